/*
 * ORMLite mapping for the single account row. It stores the account id and the creation time as a
 * long millis value, and getCreationDate builds a new WeplanDate from those millis on each call.
 * update sets both fields. invoke sets only the timestamp, and updateExtra sets only the account
 * id.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccountData
import com.zalrobex.weplansdk.AccountInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "account_info")
internal class AccountInfoEntity : AccountInfo, (WeplanDate) -> AccountInfoEntity {

    /**
     * With allowGeneratedIdInsert, an id set explicitly is inserted as given. Otherwise the
     * database generates it.
     */
    @DatabaseField(columnName = Field.ID, generatedId = true, allowGeneratedIdInsert = true)
    var id: Int = 0

    @DatabaseField(columnName = Field.CREATION_TIMESTAMP)
    private var creationTimestamp: Long = 0

    @DatabaseField(columnName = Field.USER_ACCOUNT)
    private var weplanAccountId: String = ""

    override fun getWeplanAccountId(): String {
        return weplanAccountId
    }

    /**
     * Lets the entity be applied as a function of a date. It returns this so calls can be chained.
     */
    override fun invoke(date: WeplanDate): AccountInfoEntity {
        this.creationTimestamp = date.millis
        return this
    }

    /**
     * Used by SqlSdkAccountDataSource.save to overwrite the account id and timestamp before the
     * row is written.
     */
    fun update(data: AccountInfo): AccountInfoEntity {
        weplanAccountId = data.getWeplanAccountId()
        creationTimestamp = data.getCreationDate().millis
        return this
    }

    override fun getCreationDate(): WeplanDate {
        return WeplanDate(creationTimestamp)
    }

    fun updateExtra(accountExtra: AccountData) {
        weplanAccountId = accountExtra.getWeplanAccountId()
    }

    /**
     * These names are the table's column names as declared in the annotations. Renaming one
     * changes the column that is read and written.
     */
    object Field {
        internal const val ID = "_id"
        internal const val CREATION_TIMESTAMP = "creation_timestamp"
        internal const val USER_ACCOUNT = "user_account"
    }

}
