/*
 * Stores key-value preferences as SdkPreferenceEntity rows, each holding its value as a string.
 * Every read and write runs the database work through doAsync and blocks the calling thread on a
 * CountDownLatch for up to three seconds, so callers get a synchronous API. A save first loads the
 * current entity through getPreference, then updates it and saves it.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.PreferenceRepository
import java.sql.SQLException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SqlPreferenceDataSource(context: Context) : SdkDataOrmLiteBasicDataSource<SdkPreferenceEntity>(context, SdkPreferenceEntity::class.java), PreferenceRepository {

    private fun createDefault(key: String): SdkPreferenceEntity = SdkPreferenceEntity().invoke(key = key)

    private fun updatePreference(key: String, value: Any?) {

        // Loading first means an existing row for the key is the one updated, while a missing key
        // yields a new default entity.
        val preference = getPreference(key)
        // Every type is stored as its toString form, for example true becomes "true" and 42L
        // becomes "42".
        preference.update(value.toString())

        val countDownLatch = CountDownLatch(1)
        doAsync {
            saveRaw(preference)
            countDownLatch.countDown()
        }

        // Wait until write is completed
        try {
            // The result of await is ignored, so after three seconds the method returns even if
            // the write has not finished.
            countDownLatch.await(3, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    private fun getPreference(key: String): SdkPreferenceEntity {

        var preference: SdkPreferenceEntity? = null

        val countDownLatch = CountDownLatch(1)
        doAsync {
            try {
                // A missing row gives a default entity for the key, while an SQLException leaves
                // preference null.
                preference = dao.queryBuilder().where().eq("key", key).queryForFirst() ?: createDefault(key)
            } catch (e: SQLException) {
            }
            countDownLatch.countDown()
        }

        // Wait until read is completed
        try {
            countDownLatch.await(3, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }

        // Null here covers both a failed query and a read that did not finish within the timeout.
        return preference ?: createDefault(key)
    }


    /**
     * toBoolean yields true only for "true", ignoring case, and defaultValue applies only when the
     * stored value is null.
     */
    override fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean = getPreference(key).value?.toBoolean() ?: defaultValue

    override fun getLongPreference(key: String, defaultValue: Long): Long = getPreference(key).value?.toLong() ?: defaultValue

    override fun getStringPreference(key: String, default: String): String = getPreference(key).value ?: default

    override fun saveBooleanPreference(key: String, value: Boolean) {
        updatePreference(key, value)
    }

    override fun saveLongPreference(key: String, value: Long) {
        updatePreference(key, value)
    }

    override fun saveStringPreference(key: String, value: String) {
        updatePreference(key, value)
    }
}
