/*
 * Keeps one account record in the account_info table. get returns whatever getFirst yields. save
 * merges the incoming AccountInfo into that entity, or into a new one, and writes it with the DAO.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context

import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfoEntity
import com.zalrobex.weplansdk.AccountInfo
import com.zalrobex.weplansdk.AccountInfoDataSource

internal class SqlSdkAccountDataSource(context: Context) : UserOrmLiteBasicDataSource<AccountInfoEntity>(context, AccountInfoEntity::class.java), AccountInfoDataSource {

    override fun get(): AccountInfo? {
        return getFirst()
    }

    override fun save(data: AccountInfo) {
        // The stored row, if any, is updated, so get() reads the saved account back.
        val entity = (getFirst() ?: AccountInfoEntity()).update(data)
        // A new entity still has id 0, so createOrUpdate inserts it. An entity read back carries
        // its stored id, so that row is updated.
        dao.createOrUpdate(entity)
    }

}
