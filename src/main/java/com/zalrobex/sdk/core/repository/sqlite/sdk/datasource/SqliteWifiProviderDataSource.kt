/*
 * Stores WifiProvider records and looks them up by BSSID or private IP. Lookups sort by descending
 * _id, so when several rows match, the most recently inserted one is returned. Every query and
 * delete catches SQLException and falls back to an empty list, to null or to doing nothing.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.WifiProvider
import com.zalrobex.weplansdk.WifiProviderRepository
import java.sql.SQLException

class SqliteWifiProviderDataSource(context: Context) :
        SdkDataOrmLiteBasicDataSource<WifiProviderEntity>(context, WifiProviderEntity::class.java),
        WifiProviderRepository {

    override fun save(data: WifiProvider) {
        val entity = WifiProviderEntity().invoke(data)
        saveRaw(entity)
    }


    fun getAll(): List<WifiProvider> {
        return try {
            dao.queryBuilder().orderBy("_id", false).query()
        } catch (sqlException: SQLException) {
            return emptyList()
        }
    }

    override fun getByBssid(bssid: String): WifiProvider? {
        return try {
            // When several rows share a BSSID, descending _id makes queryForFirst return the one
            // with the highest id.
            dao.queryBuilder().orderBy("_id", false).where().eq("wifi_bssid", bssid).let {
                it.queryForFirst()
            }
        } catch (sqlException: SQLException) {
            return null
        }
    }

    override fun deleteAll() {
        try {
            dao.deleteBuilder().delete()
        } catch (sqlException: SQLException) {
        }
    }

    override fun deleteExpired() {
        try {
            // Only rows with the fixed BSSID value whose expires_at is before now are removed, and
            // rows with any other BSSID stay regardless of expiry.
            dao.deleteBuilder().apply {
                where().eq("wifi_bssid", "02:00:00:00:00:00").and()
                        .lt("expires_at", WeplanDateUtils.nowMillis())
                delete()
            }
        } catch (sqlException: SQLException) {

        }
    }

    override fun getUnknownWifiProviderByIp(ip: String): WifiProvider? {
        return try {
            // The where builder changes in place, so the two eq calls joined by and() form one
            // condition: a matching private_ip together with the fixed BSSID value.
            dao.queryBuilder().orderBy("_id", false).where().let {
                it.eq("private_ip", ip).and()
                it.eq("wifi_bssid", "02:00:00:00:00:00")
                it.queryForFirst()
            }
        } catch (sqlException: SQLException) {
            return null
        }
    }
}
