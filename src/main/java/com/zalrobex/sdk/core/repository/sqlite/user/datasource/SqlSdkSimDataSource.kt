/*
 * Persists SIM subscriptions as SdkSimEntity rows in the sdk_sim table. create wraps the phone's
 * SimSubscription and the account extras in a SimParsed, so that SdkSimEntity.invoke can copy
 * every field from a single SdkSim. Reads return the entities themselves. The two update methods
 * first change the given entity in memory and then pass it to saveRaw, so the entity carries the
 * new values when it is written.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context

import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSimEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccountData
import com.zalrobex.weplansdk.CoverageType
import com.zalrobex.weplansdk.SdkSim
import com.zalrobex.weplansdk.SimDataSource
import com.zalrobex.weplansdk.SimInfo
import com.zalrobex.weplansdk.SimSubscription
import com.zalrobex.weplansdk.SubscriptionCoverage

internal class SqlSdkSimDataSource(context: Context) : UserOrmLiteBasicDataSource<SdkSimEntity>(context, SdkSimEntity::class.java), SimDataSource<SdkSimEntity> {

    override fun create(phoneSimSubscription: SimSubscription, accountExtraData: AccountData) {
        // SimParsed implements SdkSim, so invoke(SdkSim) fills the account fields, the SIM fields
        // and the coverage fields from this one object.
        SdkSimEntity().invoke(SimParsed(phoneSimSubscription, accountExtraData)).apply {
            saveRaw(this)
        }
    }

    override fun getSimSubscriptionList(): List<SdkSimEntity> {
        return try {
            // The query builder has no where clause, so this returns every row in the table.
            dao.queryBuilder().query()
        } catch (e: Exception) {
            // Any query failure returns an empty list, so callers cannot tell a failed read from a
            // table with no rows.
            emptyList()
        }
    }

    override fun updateSubscriptionCoverage(sim: SdkSimEntity, subscriptionCoverageInfo: SubscriptionCoverage) {
        // Both stored coverage codes, network and cell, are replaced together.
        sim.updateSubscriptionCoverageInfo(subscriptionCoverageInfo)
        saveRaw(sim)
    }

    override fun updateSubscriptionId(sim: SdkSimEntity, subscriptionId: Int) {
        sim.updateSubscriptionId(subscriptionId)
        saveRaw(sim)
    }

    /**
     * Adapter with no state of its own. Each getter reads its value from phoneSimSubscription or
     * accountExtraData at the moment it is called. Values are copied only when SdkSimEntity.invoke
     * reads them.
     */
    class SimParsed(
        private val phoneSimSubscription: SimSubscription,
        private val accountExtraData: AccountData
    ) : SimInfo, AccountData, SdkSim {

        override val carrierName: String
            get() = phoneSimSubscription.carrierName

        override fun getCellCoverage(): CoverageType {
            // A newly created row therefore starts with unknown cell coverage.
            // updateSubscriptionCoverage can store a real value later.
            return CoverageType.COVERAGE_UNKNOWN
        }

        override val countryIso: String
            get() = phoneSimSubscription.countryIso

        override fun getCreationDate(): WeplanDate {
            return accountExtraData.getCreationDate()
        }

        override val displayName: String
            get() = phoneSimSubscription.displayName

        override val mcc: Int
            get() = phoneSimSubscription.mcc

        override val mnc: Int
            get() = phoneSimSubscription.mnc

        override fun getNetworkCoverage(): CoverageType {
            // Network coverage also starts as unknown on creation, for the same reason as cell
            // coverage.
            return CoverageType.COVERAGE_UNKNOWN
        }

        override fun getRelationLinePlanId(): String {
            return accountExtraData.getRelationLinePlanId()
        }

        override val simId: String
            get() = phoneSimSubscription.simId

        override val subscriptionId: Int
            get() = phoneSimSubscription.subscriptionId

        override fun getWeplanAccountId(): String {
            return accountExtraData.getWeplanAccountId()
        }

        override val isOptIn: Boolean
            get() = accountExtraData.isOptIn

        override val isValid: Boolean
            get() = accountExtraData.isValid

        override val isValidOptIn: Boolean
            get() = accountExtraData.isValidOptIn
    }
}
