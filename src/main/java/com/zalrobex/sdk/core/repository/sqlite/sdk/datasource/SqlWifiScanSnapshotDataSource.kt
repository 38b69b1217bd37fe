/*
 * Stores Wi-Fi scan snapshots tagged with a subscription id and reads them back by time. getLast
 * returns the snapshot with the highest timestamp, and getData returns snapshots within a time
 * range in ascending _id order. Both deletion methods go through deleteBatch with a list of ids.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.weplansdk.ScanWifiSnapshotData
import com.zalrobex.weplansdk.SdkSubscription
import com.zalrobex.weplansdk.WifiScanSnapshotRepository
import java.sql.SQLException

class SqlWifiScanSnapshotDataSource(context: Context) :
        SdkDataOrmLiteBasicDataSource<ScanWifiSnapshotEntity>(context, ScanWifiSnapshotEntity::class.java),
        WifiScanSnapshotRepository {

    override fun deleteById(idList: List<Int>): Int = deleteBatch(idList = idList)

    /**
     * Deletion uses only each entity's id, and the other fields are ignored.
     */
    override fun deleteData(data: List<ScanWifiSnapshotEntity>): Int = deleteBatch(idList = data.map { it.id })

    override fun save(scanWifiSnapshot: ScanWifiSnapshotData, sdkSubscription: SdkSubscription) {
        saveRaw(ScanWifiSnapshotEntity().invoke(sdkSubscription.subscriptionId, scanWifiSnapshot))
    }

    override fun getLast(): ScanWifiSnapshotEntity? {
        var scanList: List<ScanWifiSnapshotEntity> = emptyList()
        try {
            // Sorting descending on timestamp with a limit of one picks the newest row, while an
            // SQLException leaves the list empty so null is returned.
            scanList = dao.queryBuilder().limit(1).orderBy("timestamp", false).query()
        } catch (sqlException: SQLException) {
        }

        return when {
            scanList.isNotEmpty() -> scanList[0]
            else -> null
        }
    }

    override fun getData(startTime: Long, endTime: Long, limit: Long): List<ScanWifiSnapshotEntity> {
        return try {
            dao.queryBuilder().limit(limit).orderBy("_id", true).let {
                // between includes both ends, and the limit applies after ordering by _id, so
                // limit 10 over 25 matching rows returns the 10 with the lowest ids.
                it.where().between("timestamp", startTime, endTime).let { where -> where.query() }
            }
        } catch (sqlException: SQLException) {

            emptyList()
        }
    }
}
