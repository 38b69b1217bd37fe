/*
 * Stores temporal ids in the temporal_id table, each tied to an rlp id. save copies a
 * DateFormatter into a new TemporalIdEntity. The reads return entities, and deleteData removes
 * rows by their generated dbId.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context

import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.weplansdk.DateFormatter
import com.zalrobex.weplansdk.TemporalIdDataSource

internal class SqlTemporalIdDataSource(context: Context) : UserOrmLiteBasicDataSource<TemporalIdEntity>(context, TemporalIdEntity::class.java), TemporalIdDataSource {

    override fun deleteData(elements: List<TemporalIdEntity>) {
        // Rows are matched only by dbId, so the list should hold entities read back from this
        // table.
        deleteBatch(elements.map{ it.dbId })
    }

    override fun getAll(): List<TemporalIdEntity> {
        return try {
            dao.queryForAll()
        } catch (e: Exception) {
            // A failed read yields an empty list, the same result as a table with no rows.
            emptyList()
        }
    }

    /**
     * Calls to this method on one instance run one at a time.
     */
    @Synchronized
    override fun getAllByRlp(rlpId: String): List<TemporalIdEntity> {
        return try {
            // Only rows whose rlp_id column equals rlpId are returned. An rlpId with no matching
            // rows gives an empty list.
            dao.queryBuilder()
                .where()
                .eq(TemporalIdEntity.Field.RLP_ID, rlpId)
                .query()
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun save(temporalIdInfo: DateFormatter) {
        // A new entity is built on every call. The creation date is stored as its millis value.
        val entity = TemporalIdEntity()
        entity.idRlp = temporalIdInfo.getRlpId()
        entity.ulid = temporalIdInfo.getId()
        entity.creationTimestamp = temporalIdInfo.getCreationDate().millis
        saveRaw(entity)
    }
}
