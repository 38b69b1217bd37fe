/*
 * ORMLite mapping for one SIM subscription row in sdk_sim. The SdkSim properties have private
 * setters, so only invoke and the update methods change them. Coverage is held as integer codes:
 * CoverageType.code() writes them and fromCode reads them back. invoke fills every column from any
 * SdkSim and returns this, and that is how SqlSdkSimDataSource.create builds new rows. The update
 * methods change single values in memory, and writing the entity back is left to the caller.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.SdkSim
import com.zalrobex.weplansdk.SubscriptionCoverage
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sdk_sim")
internal class SdkSimEntity: SdkSim, (SdkSim) -> SdkSimEntity {

    @DatabaseField(columnName = Field.ID, generatedId = true, allowGeneratedIdInsert = true)
    var id: Int = 0

    /**
     * Holds the value of getWeplanAccountId under the user_account column.
     */
    @DatabaseField(columnName = Field.USER_ACCOUNT)
    private var userId: String = ""

    /**
     * Holds the value of getRelationLinePlanId under the sub_id column.
     */
    @DatabaseField(columnName = Field.SUB_ID)
    private var subId: String = ""

    @DatabaseField(columnName = Field.CREATION_TIMESTAMP)
    private var creationTimestamp: Long = 0

    @DatabaseField(columnName = Field.SUBSCRIPTION_ID)
    override var subscriptionId = -1
        private set

    @DatabaseField(columnName = Field.COUNTRY_ISO)
    override var countryIso: String = ""
        private set

    @DatabaseField(columnName = Field.MCC)
    override var mcc: Int = 0
        private set

    @DatabaseField(columnName = Field.MNC)
    override var mnc: Int = 0
        private set

    @DatabaseField(columnName = Field.CARRIER_NAME)
    override var carrierName: String = ""
        private set

    @DatabaseField(columnName = Field.DISPLAY_NAME)
    override var displayName: String = ""
        private set

    @DatabaseField(columnName = Field.NETWORK_COVERAGE)
    private var networkCoverageCode: Int = CoverageType.COVERAGE_UNKNOWN.code()

    @DatabaseField(columnName = Field.CELL_COVERAGE)
    private var cellCoverageCode: Int = CoverageType.COVERAGE_UNKNOWN.code()

    /**
     * Overwrites every mapped field except id, so applying it to an entity read back replaces all
     * of its data but keeps its row.
     */
    override fun invoke(sim: SdkSim): SdkSimEntity {
        this.userId = sim.getWeplanAccountId()
        this.subId = sim.getRelationLinePlanId()
        this.creationTimestamp = sim.getCreationDate().millis

        this.subscriptionId = sim.subscriptionId
        this.countryIso = sim.countryIso
        this.mcc = sim.mcc
        this.mnc = sim.mnc
        this.carrierName = sim.carrierName
        this.displayName = sim.displayName
        this.networkCoverageCode = sim.getNetworkCoverage().code()
        this.cellCoverageCode = sim.getCellCoverage().code()

        return this
    }

    override fun getNetworkCoverage(): CoverageType {
        // The stored integer goes through fromCode, so the value returned depends on how
        // CoverageType maps each code.
        return CoverageType.fromCode(networkCoverageCode)
    }

    override fun getCellCoverage(): CoverageType {
        return CoverageType.fromCode(cellCoverageCode)
    }

    override fun getCreationDate(): WeplanDate {
        return WeplanDate(creationTimestamp)
    }

    override fun getWeplanAccountId(): String {
        return userId
    }

    override fun getRelationLinePlanId(): String {
        return subId
    }

    /**
     * Changes the carrier name in memory only. Nothing is written here.
     */
    fun updateCarrierName(carrierName: String) {
        this.carrierName = carrierName
    }

    object Field {
        internal const val ID = "_id"
        internal const val USER_ACCOUNT = "user_account"
        internal const val SUB_ID = "sub_id"
        internal const val CREATION_TIMESTAMP = "creation_timestamp"
        internal const val SUBSCRIPTION_ID = "subscription_id"
        internal const val COUNTRY_ISO = "country_iso"
        internal const val MCC = "mcc"
        internal const val MNC = "mnc"
        internal const val CARRIER_NAME = "carrier_name"
        internal const val DISPLAY_NAME = "display_name"
        internal const val NETWORK_COVERAGE = "network_coverage"
        internal const val CELL_COVERAGE = "cell_coverage"
    }

    /**
     * Copies both coverage values as codes. Other columns are left unchanged.
     */
    fun updateSubscriptionCoverageInfo(subscriptionCoverage: SubscriptionCoverage) {
        this.networkCoverageCode = subscriptionCoverage.getNetworkCoverage().code()
        this.cellCoverageCode = subscriptionCoverage.getCellCoverage().code()
    }

    /**
     * Changes only the in-memory value. SqlSdkSimDataSource.updateSubscriptionId saves the entity
     * after calling this.
     */
    fun updateSubscriptionId(subscriptionId: Int) {
        this.subscriptionId = subscriptionId
    }
}
