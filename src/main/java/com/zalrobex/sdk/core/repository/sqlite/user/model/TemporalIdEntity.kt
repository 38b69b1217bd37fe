/*
 * ORMLite mapping for one temporal id row in the temporal_id table. It holds the ulid, the rlp id
 * and a creation timestamp in millis. It implements DateFormatter, so SqlTemporalIdDataSource.save
 * can copy one of these rows from any DateFormatter.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.DateFormatter
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "temporal_id")
internal class TemporalIdEntity: DateFormatter {

    @DatabaseField(columnName = Field.ID, generatedId = true, allowGeneratedIdInsert = true)
    var dbId: Int = 0

    @DatabaseField(columnName = Field.ULID)
    var ulid: String = ""

    @DatabaseField(columnName = Field.CREATION_TIMESTAMP)
    var creationTimestamp: Long = 0

    @DatabaseField(columnName = Field.RLP_ID)
    var idRlp: String = ""

    /**
     * Built once, from the value creationTimestamp holds on the first call to getCreationDate.
     * Changes to creationTimestamp after that call do not change the returned date.
     */
    private val lazyCreationDate: WeplanDate by lazy {
        WeplanDate(creationTimestamp)
    }

    override fun getId(): String {
        return ulid
    }

    override fun getCreationDate(): WeplanDate {
        // Every call after the first returns the same WeplanDate instance.
        return lazyCreationDate
    }

    override fun getRlpId(): String {
        return idRlp
    }

    /**
     * These names are the column names used by the annotations and by the rlp_id query in
     * SqlTemporalIdDataSource.
     */
    object Field {
        internal const val ID = "_id"
        internal const val CREATION_TIMESTAMP = "creation_timestamp"
        internal const val ULID = "ulid"
        internal const val RLP_ID = "rlp_id"
    }

}
