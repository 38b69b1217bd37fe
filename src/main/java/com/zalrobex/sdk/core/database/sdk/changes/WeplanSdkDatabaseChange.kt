/*
 * Maps a schema version number to one change object whose migrate() brings the SDK's SQLite
 * database to that version. Each change does one kind of work through the shared ORMLite
 * ConnectionSource and, where needed, the raw SQLiteDatabase: it creates an entity table, adds
 * columns after checking that they are absent, drops or clears tables, or rebuilds a table by
 * renaming it, creating a fresh one and copying its rows back. The column helpers check the live
 * schema before altering it, so running a column change again adds nothing. Many steps catch and
 * ignore their own exceptions, so one failed table or row does not stop the steps after it.
 */
package com.zalrobex.sdk.core.database.sdk.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import c5.lL.aWZgs

import com.zalrobex.sdk.core.database.user.changes.UserDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellIdentityEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AccountData
import com.zalrobex.weplansdk.CellCoverageMigration
import com.zalrobex.weplansdk.CellInfoMigration
import com.zalrobex.weplansdk.CellRangeDefaults
import com.zalrobex.weplansdk.ChannelMigration
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.DataActivity
import com.zalrobex.weplansdk.DataRoamingState
import com.zalrobex.weplansdk.DataSourceType
import com.zalrobex.weplansdk.DatabaseChange
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.EntityTableNames
import com.zalrobex.weplansdk.IpVersion
import com.zalrobex.weplansdk.LegacyRecord
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.NetworkRoamingMigration
import com.zalrobex.weplansdk.NrFrequencyRange
import com.zalrobex.weplansdk.NrState
import com.zalrobex.weplansdk.OriginType
import com.zalrobex.weplansdk.AppThroughputMigration
import com.zalrobex.weplansdk.SdkInfoMigration
import com.zalrobex.weplansdk.SubscriptionMigration
import com.zalrobex.weplansdk.TriggerType
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

import k6.pACr.tciLLE

import t4.ZK.UjmRPBcZBNiV

import O2.iURw.qvYPYh

import S1.jdqk.OfkLcc

/**
 * Base type of every change below. The constructor is private, so only the classes nested in this
 * file can extend it, and outside code gets instances through create(). The connection source is
 * kept for ORMLite table and DAO calls, and its helpers are shared by all subclasses.
 */
internal abstract class WeplanSdkDatabaseChange private constructor(
    private val connectionSource: ConnectionSource
) : DatabaseChange {

    /**
     * Creates the entity's table only when it does not exist yet. An existing table is left
     * exactly as it is, so new entity fields never reach it this way; that is why the column
     * migrations further down are separate. A SQLException is swallowed, so a failed create is
     * silent and only shows up when a later step touches the table.
     */
    fun createTable(clazz: Class<*>) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, clazz)
        } catch (e: SQLException) {
            // Ignored
        }
    }

    /**
     * Tests for one column by name against the live table rather than against the entity class.
     * Any exception, for example from a missing table, makes the result false, so a caller such as
     * addColumn then goes ahead and issues its ALTER.
     */
    fun columnExists(database: SQLiteDatabase, clazz: Class<*>, field: String): Boolean {
        var cursor: Cursor? = null
        return try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // the check reads no data however large the table is. The backticks quote the resolved
            // table name.
            cursor = database.rawQuery("SELECT * FROM `${EntityTableNames.tableName(clazz)}` LIMIT 0", null)
            // getColumnIndex returns -1 for an absent name. For a table with columns _id and
            // mobility, "mobility" gives an index of 1 and so true, while "channel" gives -1 and
            // so false.
            cursor != null && cursor.getColumnIndex(field) != -1
        } catch (e: Exception) {
            false
        } finally {
            // The cursor is closed on every path, including after a failed query, which leaves
            // cursor null.
            cursor?.close()
        }
    }

    /**
     * Same lookup as dao(), with the type argument fixed to BaseDaoImpl so callers can use
     * executeRawNoArgs and callBatchTasks on the result.
     */
    fun <T> baseDao(clazz: Class<T>): BaseDaoImpl<T, *> {
        return dao(clazz)
    }

    /**
     * ORMLite's DaoManager keeps the DAOs it creates in a cache, so repeated calls for the same
     * class on this connection source return a reused DAO instead of building a new one.
     */
    fun <DAO : Dao<T, *>, T> dao(clazz: Class<T>): DAO {
        return DaoManager.createDao<DAO, T>(connectionSource, clazz)
    }

    companion object {

        /**
         * Returns exactly one change for the given version. A caller that moves the schema across
         * several versions has to call this once for each of them and run migrate() on every
         * result.
         */
        fun create(
            context: Context,
            connectionSource: ConnectionSource,
            database: SQLiteDatabase,
            version: Int
        ): WeplanSdkDatabaseChange {
            // Worked trace: version 9 gives WifiProviderColumnsMigration, which adds wifi_bssid to
            // the wifi provider table and provider_ip_range to the cell data table. Versions that
            // are not listed, such as 6, 17, 29 or anything above 104, fall to the else branch and
            // do nothing.
            return when (version) {
                // Versions 3, 5, 20, 21, 26 and 28 map explicitly to NoOpChange, so stepping
                // through them changes no schema.
                3 -> NoOpChange(connectionSource)
                4 -> CreateSdkPreferenceTable(connectionSource)
                5 -> NoOpChange(connectionSource)
                7 -> CreateCellIdentityTable(connectionSource)
                // This is the only step here that takes a Context besides the batch steps, because
                // it writes the account into the user database as well as changing this one.
                8 -> MigrateAccountDataToUserModule(context, connectionSource, database)
                9 -> WifiProviderColumnsMigration(connectionSource, database)
                10 -> CreatePingTable(connectionSource)
                11 -> CellDataDefaultsMigration(connectionSource, database)
                12 -> ProviderRangeMigration(connectionSource, database)
                13 -> CreateScanWifiSnapshotTable(connectionSource)
                // Versions 14 and 15 both create the LocationGroupEntity table. Whichever runs
                // second finds the table already present and leaves it alone.
                14 -> CreateLocationGroupTableV14(connectionSource)
                15 -> CreateLocationGroupTable(connectionSource)
                16 -> CreateGlobalThroughputTable(connectionSource)
                18 -> CreatePhoneCallTable(connectionSource)
                19 -> ScanWifiSnapshotColumnsMigration(connectionSource, database)
                20 -> NoOpChange(connectionSource)
                21 -> NoOpChange(connectionSource)
                22 -> LocationGroupMobilityMigration(connectionSource, database)
                23 -> GlobalThroughputColumnsMigration(connectionSource, database)
                24 -> PhoneCallMobilityMigration(connectionSource, database)
                25 -> PingScreenStateMigration(connectionSource, database)
                26 -> NoOpChange(connectionSource)
                27 -> CreateIndoorTable(connectionSource)
                28 -> NoOpChange(connectionSource)
                30 -> CellDataRoamingMigration(connectionSource, database)
                31 -> WifiDataMigration(connectionSource, database)
                32 -> IndoorSimStatusMigration(connectionSource, database)
                33 -> DataSimConnectionStatusMigration(connectionSource, database)
                34 -> SdkVersionMigration(connectionSource, database)
                35 -> DataSourceTypeMigration(connectionSource, database)
                36 -> CreateLocationCellTable(connectionSource)
                37 -> SecondaryCellsMigration(connectionSource, database)
                38 -> LocationCellConnectionMigration(connectionSource, database)
                39 -> IndoorNeighbouringCellsMigration(connectionSource, database)
                40 -> RemoveCallDeprecatedClasses(connectionSource)
                // GlobalThroughputServiceStateMigration also serves version 48. On that second run
                // the service_state column already exists, so nothing is added.
                41 -> GlobalThroughputServiceStateMigration(connectionSource, database)
                42 -> DataConnectivityMigration(connectionSource, database)
                43 -> DeviceMigration(connectionSource, database)
                44 -> CoverageMigration(connectionSource, database)
                45 -> NrStateMigration(connectionSource, database)
                46 -> ServiceStateMigration(connectionSource, database)
                47 -> SecondaryCellTypeMigration(connectionSource, database)
                48 -> GlobalThroughputServiceStateMigration(connectionSource, database)
                49 -> IndoorDataConnectivityMigration(connectionSource, database)
                50 -> CreateVideoTable(connectionSource)
                // From here, versions 51, 56, 82 and 83 go through batch changes that rebuild
                // whole tables instead of adding single columns.
                51 -> CoreMigrationBatch(context, connectionSource, database)
                52 -> SubscriptionIdMigration(connectionSource, database)
                53 -> CellChannelMigration(connectionSource, database)
                54 -> CellTimestampMigration(connectionSource, database)
                55 -> ProcessInfoMigration(connectionSource, database)
                56 -> AppThroughputBatch(context, connectionSource, database)
                // Version 57 drops five legacy tables and version 79 drops four more. Neither
                // recreates anything.
                57 -> DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(connectionSource)
                58 -> AppForegroundMigration(connectionSource, database)
                59 -> IdleStateMigration(connectionSource, database)
                60 -> PrivateIpMigration(connectionSource, database)
                61 -> WifiTxMigration(connectionSource, database)
                62 -> CellDbmRangeMigration(connectionSource, database)
                63 -> CreateWebTable(connectionSource)
                64 -> SecondaryCellDataListMigration(connectionSource, database)
                65 -> PhoneCallTypeMigration(connectionSource, database)
                66 -> CellDataCallTypeMigration(connectionSource, database)
                67 -> CreateSpeedTestTable(connectionSource)
                68 -> BytesHistogramMigration(connectionSource, database)
                69 -> PhoneCallDurationMigration(connectionSource, database)
                70 -> WebVideoOriginMigration(connectionSource, database)
                71 -> HostTestIdMigration(connectionSource, database)
                72 -> WifiProviderAsnMigration(connectionSource, database)
                73 -> TriggerMigration(connectionSource, database)
                74 -> CellFallbackMigration(connectionSource, database)
                75 -> DataSubscriptionMigration(connectionSource, database)
                76 -> CellDataSubscriptionMigration(connectionSource, database)
                77 -> NrFrequencyRangeMigration(connectionSource, database)
                78 -> PhoneCallDataSubscriptionMigration(connectionSource, database)
                79 -> DeleteLegacyKpiClasses(connectionSource)
                80 -> CallTypeMigration(connectionSource, database)
                81 -> PhoneCallNeighbouringCellsMigration(connectionSource, database)
                82 -> NetworkRoamingBatch(context, connectionSource, database)
                83 -> CellInfoBatch(context, connectionSource, database)
                84 -> SdkConfigValidatedMigration(connectionSource, database)
                85 -> LatestCoverageMigration(connectionSource, database)
                86 -> CreateTraceRouteTable(connectionSource)
                87 -> CreateYoutubeTable(connectionSource)
                88 -> CreateKpiUsageTable(connectionSource)
                89 -> PingOriginMigration(connectionSource, database)
                90 -> KpiUsageCounterMigration(connectionSource, database)
                91 -> DataActivityMigration(connectionSource, database)
                92 -> NeighbouringCellListMigration(connectionSource, database)
                93 -> PingDestinationMigration(connectionSource, database)
                94 -> PingIpVersionMigration(connectionSource, database)
                95 -> WifiProviderIpv6Migration(connectionSource, database)
                // Version 96 only deletes every speed test row. It adds no column.
                96 -> SpeedTestClearMigration(connectionSource, database)
                97 -> WifiEnabledMigration(connectionSource, database)
                98 -> ContentMigration(connectionSource, database)
                99 -> ContentIdMigration(connectionSource, database)
                100 -> CallIdMigration(connectionSource, database)
                101 -> OpinionScoreMigration(connectionSource, database)
                102 -> DaMillisMigration(connectionSource, database)
                103 -> AppBytesMigration(connectionSource, database)
                104 -> ElementIdCountMigration(connectionSource, database)
                else -> NoOpChange(connectionSource)
            }
        }

    }

    /**
     * No op change
     */
    internal class NoOpChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Also the result of create()'s else branch, so unknown versions end up here.
         */
        override fun migrate() {
            // No implementation
        }
    }

    /**
     * Adds the SDK preference table for version 4. If the table is already there, nothing happens.
     */
    internal class CreateSdkPreferenceTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            // Uses the shared createTable, so a failure here is swallowed and not raised.
            createTable(SdkPreferenceEntity::class.java)
        }
    }

    /**
     * Adds the cell identity table for version 7.
     */
    internal class CreateCellIdentityTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(CellIdentityEntity::class.java)
        }
    }

    /**
     * Base of every column-adding change. It keeps the raw database so it can check the live
     * schema before each ALTER TABLE.
     */
    internal abstract class AbstractFieldChange(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Builds the optional DEFAULT part of the column SQL. "0" gives "DEFAULT 0" and null gives
         * an empty string, so the column is added with no default.
         */
        private fun defaultClause(value: String?): String {
            return if (value != null) "DEFAULT $value" else ""
        }

        /**
         * Adds one column through the entity's DAO only if columnExists says it is missing. The
         * SQL is built by joining strings, so the field name and default go in as written. Errors
         * from the ALTER itself are not caught here, so they leave migrate().
         */
        private fun addColumn(clazz: Class<*>, field: String, type: String, defaultValue: String?) {
            // The guard keeps re-runs harmless. SQLite rejects ADD COLUMN for a name the table
            // already has, so without the guard a repeated version step would fail.
            if (!columnExists(database, clazz, field)) {
                // In SQLite, an added column with a DEFAULT shows that value in every existing
                // row, while a column without one reads as NULL there.
                baseDao(clazz).executeRawNoArgs(
                    "ALTER TABLE ${EntityTableNames.tableName(clazz)} " +
                        "ADD COLUMN $field $type ${defaultClause(defaultValue)}"
                )
            }
        }

        /**
         * Example: addIntegerField(CellDataEntity, "channel", -1) runs "ALTER TABLE <cell data
         * table> ADD COLUMN channel INTEGER DEFAULT -1" when the column is absent.
         */
        fun addIntegerField(clazz: Class<*>, field: String, default: Int? = null) {
            addColumn(clazz, field, "INTEGER", default?.toString())
        }

        /**
         * The default is wrapped in single quotes to make a SQL text literal. "[]" becomes DEFAULT
         * '[]' and "0" becomes DEFAULT '0'. With no default the statement ends in a trailing space
         * and has no DEFAULT clause.
         */
        fun addTextField(clazz: Class<*>, field: String, default: String? = null) {
            addColumn(clazz, field, "TEXT", default?.let { "'$it'" })
        }
    }

    /**
     * Moves the stored account data to the user database and drops the legacy account tables.
     */
    internal class MigrateAccountDataToUserModule(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * A legacy class that only gives TableUtils the account_info table name so the table can
         * be dropped.
         */
        @DatabaseTable(tableName = "account_info")
        class AccountInfoEntity : BaseLegacyEntity()

        /**
         * A legacy class that only names the access_token table so it can be dropped.
         */
        @DatabaseTable(tableName = "access_token")
        class AccessTokenEntity : BaseLegacyEntity()

        /**
         * Reads the first row of account_info by its column names. If the table is empty,
         * moveToFirst fails and the getInt that follows throws. The same happens when a column is
         * missing, because getColumnIndex returns -1. Both exceptions are caught and give null.
         */
        private fun readAccountData(database: SQLiteDatabase): AccountData? {
            var cursor: Cursor? = null
            return try {
                cursor = database.rawQuery("SELECT * FROM `account_info` LIMIT 1", null)
                if (cursor != null) {
                    // The return value of moveToFirst is not checked. The empty-table case is
                    // handled only through the exception that the following reads raise.
                    cursor.moveToFirst()
                    val weplanId = cursor.getInt(cursor.getColumnIndex("id_weplan_account"))
                    val lineId = cursor.getInt(cursor.getColumnIndex("id_relation_line_plan"))
                    val creationTimestamp = cursor.getLong(cursor.getColumnIndex("creation_timestamp"))
                    // Builds the account value from the creation timestamp and the two integer ids
                    // read above.
                    AccountDataImpl(creationTimestamp, weplanId, lineId)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            } finally {
                // The cursor is closed whether the read succeeded, returned null or threw.
                cursor?.close()
            }
        }

        /**
         * Order: copy the account into the user database first, then drop both legacy tables.
         * Reading after the drops would find nothing.
         */
        override fun migrate() {
            val accountData = readAccountData(database)
            if (accountData != null) {
                // The account is saved through UserDatabaseChange.AccountMigration, which is built
                // from the context and not from this connection source.
                val userDatabase = UserDatabaseChange.AccountMigration(context)
                // The ids are parsed back to ints. A NumberFormatException is not caught here, so
                // it leaves migrate() before the two drops below run.
                userDatabase.saveAccount(
                    accountData.creationDate,
                    Integer.parseInt(accountData.weplanAccountId),
                    Integer.parseInt(accountData.relationLinePlanId)
                )
            }

            // Delete account info table
            try {
                // Runs whether or not an account was read. dropTable is called with ignoreErrors
                // true, and the surrounding try also catches anything else.
                TableUtils.dropTable(connectionSource, AccountInfoEntity::class.java, true)
            } catch (ignore: Exception) {
            }

            // Delete access token table
            try {
                // Drops the access token table under the same double guard, independently of
                // whether the account_info drop succeeded.
                TableUtils.dropTable(connectionSource, AccessTokenEntity::class.java, true)
            } catch (ignore: Exception) {
            }

        }
    }

    /**
     * Adds the wifi provider bssid and the cell data provider ip range columns.
     */
    internal class WifiProviderColumnsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        /**
         * Adds a nullable wifi_bssid text column. Existing wifi provider rows read it as NULL.
         */
        private fun migrateWifiBssid() {
            addTextField(clazz = WifiProviderEntity::class.java, field = "wifi_bssid")
        }

        /**
         * Adds a nullable provider_ip_range text column to the cell data table.
         */
        private fun migrateProviderIpRange() {
            addTextField(clazz = CellDataEntity::class.java, field = "provider_ip_range")
        }

        /**
         * The two columns belong to different tables, so their order does not matter. A failure in
         * the first one stops the second.
         */
        override fun migrate() {
            migrateWifiBssid()
            migrateProviderIpRange()
        }
    }

    /**
     * Adds two integer columns to cell data for version 11, both defaulting to 0.
     */
    internal class CellDataDefaultsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        private fun migrateFirstTimestamp() {
            // Existing cell data rows read first_timestamp as 0 instead of NULL.
            addIntegerField(clazz = CellDataEntity::class.java, field = "first_timestamp", default = 0)
        }

        private fun migrateReconnection() {
            // Existing cell data rows read reconnection as 0.
            addIntegerField(clazz = CellDataEntity::class.java, field = "reconnection", default = 0)
        }

        override fun migrate() {
            migrateFirstTimestamp()
            migrateReconnection()
        }
    }

    /**
     * Adds the ping table for version 10.
     */
    internal class CreatePingTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(PingEntity::class.java)
        }
    }

    /**
     * Adds range columns to the wifi provider and cell data tables for version 12. It keeps its
     * own connection source for the table clear.
     */
    internal class ProviderRangeMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        /**
         * Adds the two range columns and then deletes every wifi provider row. The returned number
         * is ORMLite's count from clearTable.
         */
        private fun migrateWifiRange(): Int {
            addTextField(clazz = WifiProviderEntity::class.java, field = "range_start")
            addTextField(clazz = WifiProviderEntity::class.java, field = "range_end")
            // After this clear, the wifi provider table holds only rows written after the change,
            // so no remaining row has NULL ranges. An error here is not caught and leaves
            // migrate() before the cell data columns are added.
            return TableUtils.clearTable(connectionSource, WifiProviderEntity::class.java)
        }

        /**
         * Cell data rows are kept, so existing ones read provider_range_start and
         * provider_range_end as NULL.
         */
        private fun migrateProviderRange() {
            addTextField(clazz = CellDataEntity::class.java, field = "provider_range_start")
            addTextField(clazz = CellDataEntity::class.java, field = "provider_range_end")
        }

        /**
         * The wifi range work runs first, so a failure there means the cell data columns are never
         * added in this run.
         */
        override fun migrate() {
            migrateWifiRange()
            migrateProviderRange()
        }
    }

    /**
     * Adds the wifi scan snapshot table for version 13.
     */
    internal class CreateScanWifiSnapshotTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(ScanWifiSnapshotEntity::class.java)
        }
    }

    /**
     * Creates the location group table for version 14. It has the same body as
     * CreateLocationGroupTable.
     */
    internal class CreateLocationGroupTableV14(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(LocationGroupEntity::class.java)
        }
    }

    /**
     * Creates the location group table for version 15. It adds nothing if version 14 already
     * created it.
     */
    internal class CreateLocationGroupTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(LocationGroupEntity::class.java)
        }
    }

    /**
     * Adds the global throughput table for version 16.
     */
    internal class CreateGlobalThroughputTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(GlobalThroughputEntity::class.java)
        }
    }

    /**
     * Adds the phone call table for version 18.
     */
    internal class CreatePhoneCallTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(PhoneCallEntity::class.java)
        }
    }

    /**
     * Adds two integer columns to the wifi scan snapshot table for version 19.
     */
    internal class ScanWifiSnapshotColumnsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        private fun migrateMobility() {
            // Existing snapshots get MobilityStatus.UNKNOWN's code as their mobility value.
            addIntegerField(ScanWifiSnapshotEntity::class.java, "mobility", MobilityStatus.UNKNOWN.code())
        }

        private fun migrateTotalWifi() {
            // Existing snapshots get a total_wifi count of 0.
            addIntegerField(ScanWifiSnapshotEntity::class.java, "total_wifi", 0)
        }

        override fun migrate() {
            migrateMobility()
            migrateTotalWifi()
        }
    }

    /**
     * Adds mobility to location groups as text without a default, so existing rows read NULL.
     */
    internal class LocationGroupMobilityMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        private fun migrateMobility() {
            addTextField(LocationGroupEntity::class.java, "mobility")
        }

        override fun migrate() {
            migrateMobility()
        }

    }

    /**
     * Adds three nullable text columns to global throughput for version 23, in the order listed in
     * migrate().
     */
    internal class GlobalThroughputColumnsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            migrateSesionStats()
            migrateMobility()
            migrateForegroundPackage()
        }

        private fun migrateSesionStats() {
            // The column name is used exactly as spelled, "sesion_stats".
            addTextField(GlobalThroughputEntity::class.java, "sesion_stats")
        }

        private fun migrateMobility() {
            addTextField(GlobalThroughputEntity::class.java, "mobility")
        }

        private fun migrateForegroundPackage() {
            addTextField(GlobalThroughputEntity::class.java, "foreground_package_name")
        }

    }

    /**
     * Adds phone call columns for version 24. offhook_time is an integer and the two mobility
     * values are text, all without defaults.
     */
    internal class PhoneCallMobilityMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "offhook_time")
            addTextField(PhoneCallEntity::class.java, "mobility_start")
            addTextField(PhoneCallEntity::class.java, "mobility_end")
        }

    }

    /**
     * Adds ping columns for version 25. The screen and call states are integers without defaults
     * and the mobility status is text.
     */
    internal class PingScreenStateMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PingEntity::class.java, "screen_state")
            addIntegerField(PingEntity::class.java, "call_state")
            addTextField(PingEntity::class.java, "mobility_status")
        }

    }

    /**
     * Adds the indoor table for version 27.
     */
    internal class CreateIndoorTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(IndoorEntity::class.java)
        }
    }

    /**
     * Adds data_roaming to cell data, defaulting existing rows to DataRoamingState.Unknown's code.
     */
    internal class CellDataRoamingMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_roaming", DataRoamingState.Unknown.code())
        }
    }
    /**
     * Adds the wifi_data text column to cell data for version 31. Existing rows read it as NULL.
     */
    internal class WifiDataMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifi_data")
        }
    }

    /**
     * Adds the SIM connection status text column to the indoor table for version 32.
     */
    internal class IndoorSimStatusMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(IndoorEntity::class.java, "data_sim_connection_status")
        }
    }
    /**
     * Adds the SIM connection status to six tables. Phone calls get it as
     * voice_sim_connection_status, the others as data_sim_connection_status. A failure on one
     * table stops the tables listed after it.
     */
    internal class DataSimConnectionStatusMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "data_sim_connection_status")
            addTextField(LocationGroupEntity::class.java, "data_sim_connection_status")
            addTextField(PhoneCallEntity::class.java, "voice_sim_connection_status")
            addTextField(PingEntity::class.java, "data_sim_connection_status")
            addTextField(ScanWifiSnapshotEntity::class.java, "data_sim_connection_status")
            addTextField(CellDataEntity::class.java, "data_sim_connection_status")
        }
    }

    /**
     * Stamps existing rows of seven tables with the fixed version pair below. The DEFAULT clause
     * makes every row written before this change read these values. That is fourteen columns in
     * all.
     */
    internal class SdkVersionMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            // Both values are written only as column defaults. Rows stored later carry whatever
            // the entity itself writes.
            val sdkVersion = 401
            val sdkVersionName = "4.13.4"
            addIntegerField(CellDataEntity::class.java, "sdk_version", sdkVersion)
            addTextField(CellDataEntity::class.java, "sdk_version_name", sdkVersionName)
            addIntegerField(GlobalThroughputEntity::class.java, "sdk_version", sdkVersion)
            addTextField(GlobalThroughputEntity::class.java, "sdk_version_name", sdkVersionName)
            addIntegerField(IndoorEntity::class.java, "sdk_version", sdkVersion)
            addTextField(IndoorEntity::class.java, "sdk_version_name", sdkVersionName)
            addIntegerField(LocationGroupEntity::class.java, "sdk_version", sdkVersion)
            addTextField(LocationGroupEntity::class.java, "sdk_version_name", sdkVersionName)
            addIntegerField(PhoneCallEntity::class.java, "sdk_version", sdkVersion)
            addTextField(PhoneCallEntity::class.java, "sdk_version_name", sdkVersionName)
            addIntegerField(PingEntity::class.java, "sdk_version", sdkVersion)
            addTextField(PingEntity::class.java, "sdk_version_name", sdkVersionName)
            addIntegerField(ScanWifiSnapshotEntity::class.java, "sdk_version", sdkVersion)
            addTextField(ScanWifiSnapshotEntity::class.java, "sdk_version_name", sdkVersionName)
        }
    }

    /**
     * Adds one integer column to cell data, named by aWZgs.wAVgT, with DataSourceType.Unknown's
     * code as its default.
     */
    internal class DataSourceTypeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, aWZgs.wAVgT, DataSourceType.Unknown.code())
        }
    }

    /**
     * Adds the location cell table for version 36.
     */
    internal class CreateLocationCellTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(LocationCellEntity::class.java)
        }
    }

    /**
     * Version 37: existing location cell rows read secondary_cells as the text default instead of
     * NULL.
     */
    internal class SecondaryCellsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "secondary_cells", "[]") // Empty json array
        }
    }

    /**
     * Adds a connection integer and a wifi text column to location cells, both without defaults.
     */
    internal class LocationCellConnectionMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(LocationCellEntity::class.java, "connection")
            addTextField(LocationCellEntity::class.java, "wifi")
        }
    }

    /**
     * Version 39: existing indoor rows read neighbouring_cells as the quoted default.
     */
    internal class IndoorNeighbouringCellsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(IndoorEntity::class.java, "neighbouring_cells", "[]") // Empty json array
        }
    }

    /**
     * Drops the legacy "call" table for version 40. Unlike the other drop steps, this one has no
     * surrounding try. It relies only on dropTable's ignoreErrors flag.
     */
    internal class RemoveCallDeprecatedClasses(
        private val connectionSource: ConnectionSource
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Only names the "call" table so that TableUtils can drop it.
         */
        @DatabaseTable(tableName = "call")
        class CallEntity : BaseLegacyEntity()

        override fun migrate() {
            TableUtils.dropTable(connectionSource, CallEntity::class.java, true)
        }
    }

    /**
     * Adds service_state to global throughput. The same class runs again for version 48 and finds
     * the column there.
     */
    internal class GlobalThroughputServiceStateMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "service_state")
        }
    }

    /**
     * Adds data_connectivity as nullable text to the location cell, global throughput and ping
     * tables.
     */
    internal class DataConnectivityMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "data_connectivity")
            addTextField(GlobalThroughputEntity::class.java, "data_connectivity")
            addTextField(PingEntity::class.java, "data_connectivity")
        }
    }

    /**
     * Adds a nullable device text column to four tables. Indoor gets its own column at version 49.
     */
    internal class DeviceMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "device")
            addTextField(GlobalThroughputEntity::class.java, "device")
            addTextField(PingEntity::class.java, "device")
            addTextField(PhoneCallEntity::class.java, "device")

        }
    }

    /**
     * Adds coverage codes defaulting to CoverageType.COVERAGE_UNKNOWN. Phone calls get separate
     * start and end columns, while global throughput and indoor get a single coverage column.
     */
    internal class CoverageMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(GlobalThroughputEntity::class.java, "coverage", CoverageType.COVERAGE_UNKNOWN.code())
            addIntegerField(IndoorEntity::class.java, "coverage", CoverageType.COVERAGE_UNKNOWN.code())
            addIntegerField(PhoneCallEntity::class.java, "coverage_start", CoverageType.COVERAGE_UNKNOWN.code())
            addIntegerField(PhoneCallEntity::class.java, "coverage_end", CoverageType.COVERAGE_UNKNOWN.code())
        }
    }

    /**
     * Existing cell data rows get NrState.None's code in nr_state.
     */
    internal class NrStateMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "nr_state", NrState.None.code())
        }
    }

    /**
     * Adds service_state to ping and indoor. Global throughput already received it at version 41.
     */
    internal class ServiceStateMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(PingEntity::class.java, "service_state")
            addTextField(IndoorEntity::class.java, "service_state")
        }
    }

    /**
     * Adds the secondary cell type as an integer and its signal strength as text to cell data,
     * both without defaults.
     */
    internal class SecondaryCellTypeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "secondary_cell_type")
            addTextField(CellDataEntity::class.java, "secondary_cell_signal_strength")
        }
    }

    /**
     * Gives the indoor table the data_connectivity and device columns that other tables received
     * at versions 42 and 43.
     */
    internal class IndoorDataConnectivityMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addTextField(IndoorEntity::class.java, "data_connectivity")
            addTextField(IndoorEntity::class.java, "device")
        }
    }

    /**
     * Adds the video table for version 50.
     */
    internal class CreateVideoTable(connectionSource: ConnectionSource) :
        WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(VideoEntity::class.java)
        }
    }

    /**
     * Runs a set of table migrations, ignoring the failure of any single one.
     */
    internal class CoreMigrationBatch(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase,
    ) : AbstractFieldChange(connectionSource, database) {

        /**
         * Lists the rebuilds in the order they will run: SDK info, cell coverage, subscription,
         * then channel. A new list is built on every call.
         */
        private fun migrations(source: ConnectionSource, database: SQLiteDatabase): List<AbstractTableMigration> {
            return listOf(
                SdkInfoMigration(source, database),
                CellCoverageMigration(source, database),
                SubscriptionMigration(source, database),
                ChannelMigration(source, database))
        }

        /**
         * WeplanDateUtils.init(context) runs before any table rebuild starts. The per-item try
         * means a throwing rebuild is skipped and the next one still runs.
         */
        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (e: Exception) {
                    // Ignore the failure of a single migration
                }
            }
        }
    }

    /**
     * Version 56 runs the app throughput rebuild, with the same init-then-guarded-run flow as
     * CoreMigrationBatch.
     */
    internal class AppThroughputBatch(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        /**
         * Holds a single rebuild. The list form keeps the loop in migrate() the same as in the
         * other batches.
         */
        private fun migrations(source: ConnectionSource, database: SQLiteDatabase): List<AbstractTableMigration> {
            return listOf(
                AppThroughputMigration(source, database)
            )
        }

        /**
         * Initialises WeplanDateUtils first, then runs each listed rebuild and ignores its
         * failure.
         */
        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (e: Exception) {
                    // Ignore the failure of a single migration
                }
            }
        }
    }

    /**
     * Adds process_info as nullable text to four tables for version 55.
     */
    internal class ProcessInfoMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "process_info")
            addTextField(LocationCellEntity::class.java, "process_info")
            addTextField(PingEntity::class.java, "process_info")
            addTextField(VideoEntity::class.java, "process_info")
        }
    }

    /**
     * Adds cell_timestamp to cell data as an integer without a default.
     */
    internal class CellTimestampMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "cell_timestamp")
        }
    }

    /**
     * Adds three integer columns to cell data. The first is named by tciLLE.katWBbb and has no
     * default. Channel defaults to -1 and the duplex mode to DuplexMode.Unknown's code.
     */
    internal class CellChannelMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, tciLLE.katWBbb)
            addIntegerField(CellDataEntity::class.java, "channel", -1)
            addIntegerField(CellDataEntity::class.java, "duplex_mode", DuplexMode.Unknown.code())
        }
    }

    /**
     * Adds subscription_id to eight tables. The wifi scan snapshot table gets it as
     * "subscriptionId", in camel case. All are nullable text.
     */
    internal class SubscriptionIdMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "subscription_id")
            addTextField(LocationCellEntity::class.java, "subscription_id")
            addTextField(PhoneCallEntity::class.java, "subscription_id")
            addTextField(PingEntity::class.java, "subscription_id")
            addTextField(VideoEntity::class.java, "subscription_id")
            addTextField(CellDataEntity::class.java, "subscription_id")
            addTextField(IndoorEntity::class.java, "subscription_id")
            addTextField(LocationGroupEntity::class.java, "subscription_id")
            addTextField(ScanWifiSnapshotEntity::class.java, "subscriptionId")
        }
    }

    /**
     * Adds wifi_key as text plus four wifi transfer counters that default to 0 in existing cell
     * data rows.
     */
    internal class WifiTxMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifi_key")
            addIntegerField(CellDataEntity::class.java, "wifi_tx_bad", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_retries", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_success", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_rx_success", 0)
        }
    }

    /**
     * Adds private_ip to the wifi provider table as nullable text.
     */
    internal class PrivateIpMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(WifiProviderEntity::class.java, "private_ip")
        }
    }

    /**
     * Adds app foreground duration and launch count to cell data as integers without defaults.
     */
    internal class AppForegroundMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "app_foreground_duration")
            addIntegerField(CellDataEntity::class.java, "app_launches")
        }
    }

    /**
     * Adds an ASN text column to cell data ("wifiProviderAsn") and to the wifi provider table
     * ("asn"), each with a quoted default.
     */
    internal class WifiProviderAsnMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifiProviderAsn", "")
            addTextField(WifiProviderEntity::class.java, "asn", "")
        }
    }

    /**
     * Adds hostTestId text to the speed test, web and video tables. Ping gets it at version 89.
     */
    internal class HostTestIdMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(SpeedTestEntity::class.java, "hostTestId", "")
            addTextField(WebEntity::class.java, "hostTestId", "")
            addTextField(VideoEntity::class.java, "hostTestId", "")
        }
    }

    /**
     * Existing web and video rows get OriginType.Unknown's code in origin.
     */
    internal class WebVideoOriginMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(WebEntity::class.java, "origin", OriginType.Unknown.code())
            addIntegerField(VideoEntity::class.java, "origin", OriginType.Unknown.code())
        }
    }

    /**
     * Existing global throughput rows read bytes_histogram as the quoted text '[]'.
     */
    internal class BytesHistogramMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "bytes_histogram", "[]")
        }
    }

    /**
     * Adds two integer phone call columns defaulting to 0 and two nullable wifi text columns.
     */
    internal class PhoneCallDurationMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "duration_5g", 0)
            addIntegerField(PhoneCallEntity::class.java, "average_dbm_nr", 0)
            addTextField(PhoneCallEntity::class.java, "wifi_start")
            addTextField(PhoneCallEntity::class.java, "wifi_end")
        }
    }

    /**
     * Adds the speed test table for version 67.
     */
    internal class CreateSpeedTestTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(SpeedTestEntity::class.java)
        }
    }

    /**
     * Existing phone call rows default to CallType.Call's code. Cell data at version 66 and the
     * other tables at version 80 default to CallType.None instead.
     */
    internal class PhoneCallTypeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "call_type", CallType.Call.code())
        }
    }

    /**
     * Existing cell data rows get CallType.None's code in call_type.
     */
    internal class CellDataCallTypeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "call_type", CallType.None.code())
        }
    }

    /**
     * Cell data gets a list column and a has-list integer. Six other tables get
     * secondary_cell_list. All have no default.
     */
    internal class SecondaryCellDataListMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "secondary_cell_data_list")
            addIntegerField(CellDataEntity::class.java, "has_secondary_cell_data_list")
            addTextField(GlobalThroughputEntity::class.java, "secondary_cell_list")
            addTextField(IndoorEntity::class.java, "secondary_cell_list")
            addTextField(LocationCellEntity::class.java, "secondary_cell_list")
            addTextField(PingEntity::class.java, "secondary_cell_list")
            addTextField(VideoEntity::class.java, "secondary_cell_list")
            addTextField(WebEntity::class.java, "secondary_cell_list")
        }
    }

    /**
     * Adds the web table for version 63.
     */
    internal class CreateWebTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(WebEntity::class.java)
        }
    }

    /**
     * The dBm range bounds default to the start and end of CellRangeDefaults.dbmRange. The four
     * wifi integer columns have no default and read NULL in existing rows.
     */
    internal class CellDbmRangeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_start", CellRangeDefaults.dbmRange.range().start())
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_end", CellRangeDefaults.dbmRange.range().end())
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_start")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_end")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi")
            addIntegerField(CellDataEntity::class.java, "wifi_frequency")
        }
    }

    /**
     * Adds call_type with CallType.None's code to seven tables. Phone call and cell data were
     * handled at versions 65 and 66.
     */
    internal class CallTypeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(GlobalThroughputEntity::class.java, "call_type", CallType.None.code())
            addIntegerField(IndoorEntity::class.java, "call_type", CallType.None.code())
            addIntegerField(LocationCellEntity::class.java, "call_type", CallType.None.code())
            addIntegerField(PingEntity::class.java, "call_type", CallType.None.code())
            addIntegerField(SpeedTestEntity::class.java, "call_type", CallType.None.code())
            addIntegerField(VideoEntity::class.java, "call_type", CallType.None.code())
            addIntegerField(WebEntity::class.java, "call_type", CallType.None.code())
        }
    }

    /**
     * Existing phone call rows read both neighbouring cell lists as '[]'.
     */
    internal class PhoneCallNeighbouringCellsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(PhoneCallEntity::class.java, "neighbouring_cells_start", "[]")
            addTextField(PhoneCallEntity::class.java, "neighbouring_cells_end", "[]")
        }
    }

    /**
     * Existing cell data rows read both idle state counters as 0.
     */
    internal class IdleStateMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "idle_state_light", 0)
            addIntegerField(CellDataEntity::class.java, "idle_state_deep", 0)
        }
    }

    /**
     * Drops five legacy tables for version 57. Each drop has its own try, so a failure on one
     * still lets the later drops run.
     */
    internal class DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(
        private val connectionSource: ConnectionSource
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Each nested class here only carries the table name TableUtils needs to drop it.
         */
        @DatabaseTable(tableName = "screen_usage")
        class ScreenUsageEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "mobility")
        class MobilitySnapshotEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "app_throughput")
        class AppThroughputEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "active_snapshot")
        class ActiveSnapshotEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "log_info")
        class SdkLogInfoEntity : BaseLegacyEntity()

        /**
         * The drops run in the order of the classes above, each with ignoreErrors true.
         */
        override fun migrate() {
            try {
                TableUtils.dropTable(connectionSource, ScreenUsageEntity::class.java, true)
            } catch (e: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, MobilitySnapshotEntity::class.java, true)
            } catch (e: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, AppThroughputEntity::class.java, true)
            } catch (e: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, ActiveSnapshotEntity::class.java, true)
            } catch (e: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, SdkLogInfoEntity::class.java, true)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Existing wifi provider rows read hasIpv6Support as 0.
     */
    internal class WifiProviderIpv6Migration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(WifiProviderEntity::class.java, "hasIpv6Support", 0)
        }
    }

    /**
     * Existing ping rows default to IpVersion.IpV4's code in ip_version.
     */
    internal class PingIpVersionMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PingEntity::class.java, "ip_version", IpVersion.IpV4.code())
        }
    }

    /**
     * Existing SDK config rows read validated as 1.
     */
    internal class SdkConfigValidatedMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(SdkConfigEntity::class.java, "validated", 1)
        }
    }

    /**
     * latest_coverage_on_cell is text with default '0'. The limited secondary cells default to
     * '[]' and the primary cell has no default.
     */
    internal class LatestCoverageMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "latest_coverage_on_cell", "0")
            addTextField(CellDataEntity::class.java, "limited_coverage_primary_cell")
            addTextField(CellDataEntity::class.java, "limited_coverage_secondary_cells", "[]")
        }
    }

    /**
     * Existing cell data rows get NrFrequencyRange.Unknown's code.
     */
    internal class NrFrequencyRangeMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "nr_frequency_range", NrFrequencyRange.Unknown.code())
        }
    }

    /**
     * Existing cell data rows read data_subscription as 1.
     */
    internal class CellDataSubscriptionMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_subscription", 1)
        }
    }

    /**
     * Adds data_subscription defaulting to 1 to seven tables. Cell data gets it separately at
     * version 76.
     */
    internal class DataSubscriptionMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(GlobalThroughputEntity::class.java, "data_subscription", 1)
            addIntegerField(IndoorEntity::class.java, "data_subscription", 1)
            addIntegerField(LocationCellEntity::class.java, "data_subscription", 1)
            addIntegerField(PingEntity::class.java, "data_subscription", 1)
            addIntegerField(SpeedTestEntity::class.java, "data_subscription", 1)
            addIntegerField(VideoEntity::class.java, "data_subscription", 1)
            addIntegerField(WebEntity::class.java, "data_subscription", 1)
        }
    }

    /**
     * Adds cell_fallback as nullable text to seven tables.
     */
    internal class CellFallbackMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "cell_fallback")
            addTextField(IndoorEntity::class.java, "cell_fallback")
            addTextField(LocationCellEntity::class.java, "cell_fallback")
            addTextField(PingEntity::class.java, "cell_fallback")
            addTextField(SpeedTestEntity::class.java, "cell_fallback")
            addTextField(VideoEntity::class.java, "cell_fallback")
            addTextField(WebEntity::class.java, "cell_fallback")
        }
    }

    /**
     * Existing rows in seven tables get TriggerType.Unknown's code in trigger.
     */
    internal class TriggerMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(GlobalThroughputEntity::class.java, "trigger", TriggerType.Unknown.code())
            addIntegerField(IndoorEntity::class.java, "trigger", TriggerType.Unknown.code())
            addIntegerField(LocationCellEntity::class.java, "trigger", TriggerType.Unknown.code())
            addIntegerField(PingEntity::class.java, "trigger", TriggerType.Unknown.code())
            addIntegerField(SpeedTestEntity::class.java, "trigger", TriggerType.Unknown.code())
            addIntegerField(VideoEntity::class.java, "trigger", TriggerType.Unknown.code())
            addIntegerField(WebEntity::class.java, "trigger", TriggerType.Unknown.code())
        }
    }

    /**
     * Drops four legacy KPI tables for version 79. Each drop is wrapped on its own, so one failure
     * does not stop the others.
     */
    internal class DeleteLegacyKpiClasses(
        private val connectionSource: ConnectionSource
    ) : WeplanSdkDatabaseChange(connectionSource) {

        @DatabaseTable(tableName = "app_cell_traffic")
        class AppCellTrafficEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "app_usage")
        class AppUsageEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "battery_status")
        class BatteryStatusEntity : BaseLegacyEntity()

        @DatabaseTable(tableName = "network_devices")
        class NetworkDevicesEntity : BaseLegacyEntity()

        /**
         * dropTable runs with ignoreErrors true, and the surrounding catch also absorbs any other
         * exception from each drop.
         */
        override fun migrate() {
            try {
                TableUtils.dropTable(connectionSource, AppCellTrafficEntity::class.java, true)
            } catch (ignore: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, AppUsageEntity::class.java, true)
            } catch (ignore: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, BatteryStatusEntity::class.java, true)
            } catch (ignore: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, NetworkDevicesEntity::class.java, true)
            } catch (ignore: Exception) {
            }

        }
    }

    /**
     * Phone call data_subscription is an integer with no default, unlike the default of 1 used at
     * versions 75 and 76.
     */
    internal class PhoneCallDataSubscriptionMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "data_subscription")
        }
    }

    /**
     * Adds the trace route table for version 86.
     */
    internal class CreateTraceRouteTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(TraceRouteEntity::class.java)
        }
    }

    /**
     * Adds the YouTube table for version 87.
     */
    internal class CreateYoutubeTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(YoutubeEntity::class.java)
        }
    }

    /**
     * Adds the KPI usage table for version 88.
     */
    internal class CreateKpiUsageTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            createTable(KpiUsageEntity::class.java)
        }
    }

    /**
     * Adds origin and hostTestId to ping, then an opinion_score integer without a default to six
     * tables. Phone calls get opinion_score at version 101.
     */
    internal class PingOriginMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PingEntity::class.java, "origin", OriginType.Unknown.code())
            addTextField(PingEntity::class.java, "hostTestId", "")
            addIntegerField(PingEntity::class.java, "opinion_score")
            addIntegerField(SpeedTestEntity::class.java, "opinion_score")
            addIntegerField(TraceRouteEntity::class.java, "opinion_score")
            addIntegerField(VideoEntity::class.java, "opinion_score")
            addIntegerField(WebEntity::class.java, "opinion_score")
            addIntegerField(YoutubeEntity::class.java, "opinion_score")
        }
    }

    /**
     * Adds data_activity with DataActivity.UNKNOWN's code as default to eleven tables.
     */
    internal class DataActivityMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(GlobalThroughputEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(IndoorEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(LocationCellEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(PhoneCallEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(PingEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(SpeedTestEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(TraceRouteEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(VideoEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(WebEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
            addIntegerField(YoutubeEntity::class.java, "data_activity", DataActivity.UNKNOWN.code())
        }
    }

    /**
     * Adds two KPI usage counters defaulting to 0. The first is named by
     * UjmRPBcZBNiV.uJTpCokhdrCbN.
     */
    internal class KpiUsageCounterMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(KpiUsageEntity::class.java, UjmRPBcZBNiV.uJTpCokhdrCbN, 0)
            addIntegerField(KpiUsageEntity::class.java, "count_analytics_event", 0)
        }
    }

    /**
     * Adds a nullable neighbouring cell list text column to eleven tables. The phone call column
     * is named by qvYPYh.gwb, and every other table uses "neighbouring_cell_list".
     */
    internal class NeighbouringCellListMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "neighbouring_cell_list")
            addTextField(GlobalThroughputEntity::class.java, "neighbouring_cell_list")
            addTextField(IndoorEntity::class.java, "neighbouring_cell_list")
            addTextField(LocationCellEntity::class.java, "neighbouring_cell_list")
            addTextField(PhoneCallEntity::class.java, qvYPYh.gwb)
            addTextField(PingEntity::class.java, "neighbouring_cell_list")
            addTextField(SpeedTestEntity::class.java, "neighbouring_cell_list")
            addTextField(TraceRouteEntity::class.java, "neighbouring_cell_list")
            addTextField(VideoEntity::class.java, "neighbouring_cell_list")
            addTextField(WebEntity::class.java, "neighbouring_cell_list")
            addTextField(YoutubeEntity::class.java, "neighbouring_cell_list")
        }
    }

    /**
     * Adds destination and ping_params to ping as nullable text.
     */
    internal class PingDestinationMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(PingEntity::class.java, "destination")
            addTextField(PingEntity::class.java, "ping_params")
        }
    }

    /**
     * Adds wifiEnabled to eleven tables as an integer without a default, so existing rows read
     * NULL.
     */
    internal class WifiEnabledMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "wifiEnabled")
            addIntegerField(GlobalThroughputEntity::class.java, "wifiEnabled")
            addIntegerField(IndoorEntity::class.java, "wifiEnabled")
            addIntegerField(LocationCellEntity::class.java, "wifiEnabled")
            addIntegerField(PhoneCallEntity::class.java, "wifiEnabled")
            addIntegerField(PingEntity::class.java, "wifiEnabled")
            addIntegerField(SpeedTestEntity::class.java, "wifiEnabled")
            addIntegerField(TraceRouteEntity::class.java, "wifiEnabled")
            addIntegerField(VideoEntity::class.java, "wifiEnabled")
            addIntegerField(YoutubeEntity::class.java, "wifiEnabled")
            addIntegerField(WebEntity::class.java, "wifiEnabled")
        }
    }

    /**
     * Deletes every speed test row and changes no columns. An error from clearTable is not caught.
     */
    internal class SpeedTestClearMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            TableUtils.clearTable(connectionSource, SpeedTestEntity::class.java)
        }
    }

    /**
     * Version 82 runs the network roaming rebuild after initialising WeplanDateUtils, ignoring its
     * failure.
     */
    internal class NetworkRoamingBatch(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        private fun migrations(source: ConnectionSource, database: SQLiteDatabase): List<AbstractTableMigration> {
            return listOf(
                NetworkRoamingMigration(source, database)
            )
        }

        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (e: Exception) {
                    // Ignore the failure of a single migration
                }
            }
        }
    }

    /**
     * Version 83 runs the cell info rebuild with the same flow.
     */
    internal class CellInfoBatch(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {

        private fun migrations(source: ConnectionSource, database: SQLiteDatabase): List<AbstractTableMigration> {
            return listOf(
                CellInfoMigration(source, database)
            )
        }

        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (e: Exception) {
                    // Ignore the failure of a single migration
                }
            }
        }
    }

    /**
     * Adds a content integer to eleven tables. The trace route column is named by OfkLcc.gmMsAib.
     */
    internal class ContentMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "content")
            addIntegerField(GlobalThroughputEntity::class.java, "content")
            addIntegerField(IndoorEntity::class.java, "content")
            addIntegerField(LocationCellEntity::class.java, "content")
            addIntegerField(PhoneCallEntity::class.java, "content")
            addIntegerField(PingEntity::class.java, "content")
            addIntegerField(SpeedTestEntity::class.java, "content")
            addIntegerField(TraceRouteEntity::class.java, OfkLcc.gmMsAib)
            addIntegerField(VideoEntity::class.java, "content")
            addIntegerField(YoutubeEntity::class.java, "content")
            addIntegerField(WebEntity::class.java, "content")
        }
    }

    /**
     * Adds content_id integers without defaults to eleven tables.
     */
    internal class ContentIdMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "content_id")
            addIntegerField(GlobalThroughputEntity::class.java, "content_id")
            addIntegerField(IndoorEntity::class.java, "content_id")
            addIntegerField(LocationCellEntity::class.java, "content_id")
            addIntegerField(PhoneCallEntity::class.java, "content_id")
            addIntegerField(PingEntity::class.java, "content_id")
            addIntegerField(SpeedTestEntity::class.java, "content_id")
            addIntegerField(TraceRouteEntity::class.java, "content_id")
            addIntegerField(VideoEntity::class.java, "content_id")
            addIntegerField(YoutubeEntity::class.java, "content_id")
            addIntegerField(WebEntity::class.java, "content_id")
        }
    }

    /**
     * Adds call_id as nullable text to eleven tables.
     */
    internal class CallIdMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "call_id")
            addTextField(GlobalThroughputEntity::class.java, "call_id")
            addTextField(IndoorEntity::class.java, "call_id")
            addTextField(LocationCellEntity::class.java, "call_id")
            addTextField(PhoneCallEntity::class.java, "call_id")
            addTextField(PingEntity::class.java, "call_id")
            addTextField(SpeedTestEntity::class.java, "call_id")
            addTextField(TraceRouteEntity::class.java, "call_id")
            addTextField(VideoEntity::class.java, "call_id")
            addTextField(YoutubeEntity::class.java, "call_id")
            addTextField(WebEntity::class.java, "call_id")
        }
    }

    /**
     * Gives phone calls the opinion_score column that other tables received at version 89.
     */
    internal class OpinionScoreMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "opinion_score")
        }
    }

    /**
     * Adds five integer duration columns to cell data, all without defaults.
     */
    internal class DaMillisMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "da_in_millis")
            addIntegerField(CellDataEntity::class.java, "da_out_millis")
            addIntegerField(CellDataEntity::class.java, "da_inout_millis")
            addIntegerField(CellDataEntity::class.java, "da_none_millis")
            addIntegerField(CellDataEntity::class.java, "da_dormant_millis")
        }
    }

    /**
     * Adds app byte counts in and out to cell data, and bytes_app to global throughput.
     */
    internal class AppBytesMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "app_bytes_in")
            addIntegerField(CellDataEntity::class.java, "app_bytes_out")
            addIntegerField(GlobalThroughputEntity::class.java, "bytes_app")
        }
    }

    /**
     * Adds element_id_count to cell data as an integer without a default.
     */
    internal class ElementIdCountMigration(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AbstractFieldChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "element_id_count")
        }
    }

    // Moves the rows of an entity table into a newly created table with the current schema
    internal abstract class AbstractTableMigration(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase,
        private val createEntityInstance: () -> Any
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * An entity instance is created once at construction just to get its class. Every copied
         * row later gets its own new instance from the same factory.
         */
        private val entityClass: Class<Any> = createEntityInstance().javaClass

        /**
         * Example: a table named x gets the backup name x_old.
         */
        private fun legacyTableName(clazz: Class<*>): String {
            return "${EntityTableNames.tableName(clazz)}_old"
        }

        /**
         * Converts one old-table row into a record. Returning null skips that row, so subclasses
         * decide which rows survive.
         */
        abstract fun toRecord(cursor: Cursor): LegacyRecord?

        private fun getOldData(tableName: String = legacyTableName(entityClass)): List<LegacyRecord> {
            // Reads every row of the backup table in cursor order. An empty or missing table gives
            // an empty list. An exception in the query or in toRecord ends the read and keeps the
            // records collected up to that point.
            val result = mutableListOf<LegacyRecord>()
            var cursor: Cursor? = null
            try {
                cursor = database.rawQuery("SELECT * FROM `$tableName`", null)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        toRecord(cursor)?.let {
                            result.add(it)
                        }
                    } while (!cursor.isLast && cursor.moveToNext())
                }
            } catch (ignore: Exception) {
            } finally {
                cursor?.close()
            }
            return result
        }

        /**
         * Rebuild order: rename the live table to the backup name, create a fresh table from the
         * current entity, copy the converted rows, then drop the backup.
         */
        private fun migrateTable(database: SQLiteDatabase) {
            val tableName = EntityTableNames.tableName(entityClass)
            val oldTableName = legacyTableName(entityClass)

            // Keep the current rows in the old table
            try {
                // The rename has to come before the create, because createTableIfNotExists leaves
                // an existing table untouched. A failed rename is ignored, and the old rows are
                // then not found under the backup name.
                val query = "ALTER TABLE $tableName RENAME TO $oldTableName"
                database.execSQL(query)
            } catch (ignore: Exception) {
            }

            // Migrate data
            createTable(entityClass)
            // The DAO is taken after the create so it writes into the fresh table.
            val dao = baseDao(entityClass)
            // ORMLite's batch mode wraps the read, the inserts and the drop, so the old rows are
            // read inside the batch as well.
            dao.callBatchTasks {
                val oldData = getOldData()
                for (record in oldData) {
                    try {
                        // Each row gets a fresh entity. If the entity is not a SyncableEntity, the
                        // cast throws, and that row is skipped by the catch below.
                        val recordObject = createEntityInstance() as SyncableEntity
                        // SDK version fields, common info keyed by the record's subscription id,
                        // and entity-specific data are copied in this order.
                        recordObject.setSdkInfo(record.sdkVersion, record.sdkVersionName)
                        recordObject.setCommonInfo(record.subscriptionId, record)
                        recordObject.setCustomData(record)
                        // createOrUpdate inserts the row or updates the one that has the same id.
                        dao.createOrUpdate(recordObject)
                    } catch (ignore: Exception) {
                    }
                }
                try {
                    // The backup is dropped even when some rows failed to convert, so those rows
                    // are not kept anywhere afterwards.
                    val query = "DROP TABLE $oldTableName"
                    database.execSQL(query)
                } catch (ignore: Exception) {
                }
            }
        }

        /**
         * Final, so subclasses supply only toRecord and the entity factory, and every rebuild
         * follows the same sequence.
         */
        final override fun migrate() {
            migrateTable(database)
        }

    }

    /**
     * Base for the legacy classes that exist only so their tables can be named and dropped.
     */
    internal abstract class BaseLegacyEntity {
        /**
         * Gives each legacy class the one annotated field ORMLite needs to build a table
         * configuration from the class.
         */
        @DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
        private var id: Int = 0
    }
}
