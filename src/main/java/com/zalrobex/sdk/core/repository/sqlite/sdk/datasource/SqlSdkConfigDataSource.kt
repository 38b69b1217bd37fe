/*
 * Persists the SDK configuration by wrapping ConfigData in an SdkConfigEntity and saving it, and
 * reads back the first stored row.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.weplansdk.ConfigData
import com.zalrobex.weplansdk.SdkConfigRepository

class SqlSdkConfigDataSource(context: Context) :
        SdkDataOrmLiteBasicDataSource<SdkConfigEntity>(context, SdkConfigEntity::class.java),
        SdkConfigRepository {

    override fun create(config: ConfigData) = SdkConfigEntity().invoke(config = config)

    /**
     * Each save builds a new entity from config through create before passing it to saveRaw.
     */
    override fun save(config: ConfigData) {
        saveRaw(create(config = config))
    }

    override fun get(): SdkConfigEntity? = getFirst()

}
