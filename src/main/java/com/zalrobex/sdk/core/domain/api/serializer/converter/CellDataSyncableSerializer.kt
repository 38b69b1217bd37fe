/*
 * Builds the JSON for a CellData record, starting from the object produced by a shared
 * EventualDatableKpiSerializer and adding fields according to the record's serialization mode.
 * applyPolicy first sets the shared serializer's cell, location, network and wifi include flags
 * for that mode. serializeCellData then gets the base object and branches: AsArrayEvents adds cell
 * identity, signal, location, service state and wifi details; AsBatch adds only timestamps and
 * network and coverage type; other modes add nothing there. Counters, durations and ranges follow
 * in every mode. Typed nested values go through one lazily built Gson registered for location,
 * cell and per-technology classes.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellRangeDefaults
import com.zalrobex.weplansdk.NetworkType
import com.zalrobex.weplansdk.NetworkTypeRegistry
import com.zalrobex.weplansdk.SerializationMode

import d4.nlMk.aZtKIrbSb

import java.lang.reflect.Type

class CellDataSyncableSerializer: JsonSerializer<CellData> {

    companion object {
        /**
         * A single instance shared by every CellDataSyncableSerializer. applyPolicy changes its
         * include flags on each call, so the flags in force are those set for the most recent
         * AsBatch or AsArrayEvents record.
         */
        private val defaultSerializer = EventualDatableKpiSerializer()

        /**
         * Builds the Gson through NetworkTypeRegistry.createGson. The list holds LocationReadable,
         * Cell, and the identity and signal-strength classes of NR, LTE, WCDMA, GSM and CDMA, each
         * pair spread into the list with the spread operator.
         */
        private object SupportedTypesProvider: () -> Gson {
            override fun invoke(): Gson {
                return NetworkTypeRegistry.createGson(
                    listOf(
                        LocationReadable::class.java,
                        *NetworkType.NR.run { arrayOf(getClasses().getIdentityClass(), getClasses().getSignalStrengthClass()) },
                        *NetworkType.LTE.run { arrayOf(getClasses().getIdentityClass(), getClasses().getSignalStrengthClass()) },
                        *NetworkType.WCDMA.run { arrayOf(getClasses().getIdentityClass(), getClasses().getSignalStrengthClass()) },
                        *NetworkType.GSM.run { arrayOf(getClasses().getIdentityClass(), getClasses().getSignalStrengthClass()) },
                        *NetworkType.CDMA.run { arrayOf(getClasses().getIdentityClass(), getClasses().getSignalStrengthClass()) },
                        Cell::class.java,
                    )
                )
            }
        }

        /**
         * lazy with its default synchronized mode runs SupportedTypesProvider on the first value
         * access only, and every later getGson call reuses that Gson.
         */
        private val lazySupportedTypes: Lazy<Gson> = lazy(SupportedTypesProvider)

        fun getSupportedTypes(): Lazy<Gson> = lazySupportedTypes

        private fun getGson(): Gson = getSupportedTypes().value
    }

    // Toggles the optional fields of the shared serializer for the given mode
    private fun applyPolicy(rule: EventualDatableKpiSerializer, policy: SerializationMode): EventualDatableKpiSerializer =
        rule.also {
            // The flags are written to defaultSerializer, and also then returns rule unchanged.
            // AsBatch turns all four flags on and AsArrayEvents turns all four off. Any other mode
            // leaves the flags as the previous call set them.
            when(policy) {
                SerializationMode.AsBatch -> {
                    defaultSerializer.setIncludeCell(true)
                    defaultSerializer.setIncludeLocation(true)
                    defaultSerializer.setIncludeNetwork(true)
                    defaultSerializer.setIncludeWifi(true)
                }
                SerializationMode.AsArrayEvents -> {
                    defaultSerializer.setIncludeCell(false)
                    defaultSerializer.setIncludeLocation(false)
                    defaultSerializer.setIncludeNetwork(false)
                    defaultSerializer.setIncludeWifi(false)
                }
                else -> {
                    // Ignored
                }
            }
        }

    /**
     * Returns null for a null record. Otherwise it adds fields in place to the base JsonObject and
     * returns that same object.
     */
    fun serializeCellData(
        src: CellData?,
                          typeOfSrc: Type,
                          context: JsonSerializationContext
    ): JsonElement? {
        src ?: return null
        // The flags are set before rule.serialize is called, so that call sees the flags for this
        // record's mode.
        val rule =  applyPolicy(
            rule = defaultSerializer.withSerializationPolicy(src.serializationPolicy),
            policy = src.serializationPolicy.getSerializationMode()
        )
        // The cast expects the base serializer to return a JsonObject. Any other result, including
        // null, throws at this point.
        val innerKpi = rule.serialize(src, typeOfSrc, context) as JsonObject

        when( src.serializationPolicy.getSerializationMode() ) {
            SerializationMode.AsArrayEvents -> {

                // A record with no cellSdk is written from Cell.Empty, so cellId, type, identity
                // and signalStrength keys are still present.
                val cell = src.cellSdk ?: Cell.Empty
                innerKpi.addProperty("cellId", cell.getCellId())
                innerKpi.addProperty("type", cell.getCellType().getValue())
                getGson().run {
                    // Identity and signal strength are serialized against the classes declared by
                    // the cell's own type, so Gson uses the adapters registered for that
                    // technology.
                    innerKpi.add("identity", toJsonTree(cell.getIdentity(), cell.getCellType().getClasses().getIdentityClass()))
                    innerKpi.add("signalStrength", toJsonTree(cell.getSignalStrength(), cell.getCellType().getClasses().getSignalStrengthClass()))
                }
                val cellTimestamp = cell.getDate()
                // A date with zero or negative millis leaves cellTimestamp out entirely.
                if (cellTimestamp.millis > 0L) {
                    innerKpi.addProperty("cellTimestamp", cellTimestamp.millis)
                }

                // userLocation is added only when the record has a location.
                src.location?.let { location ->
                    innerKpi.add("userLocation", getGson().toJsonTree(location, LocationReadable::class.java))
                }

                // Present only when the cell reports a secondary signal. Its JSON uses whatever
                // class getSerializationClass returns.
                val secondaryCell = cell.getSecondaryCellSignal()
                secondaryCell?.let {
                    innerKpi.addProperty("secondaryType", it.type.getValue())
                    getGson().let { gson ->
                        innerKpi.add("secondarySignalStrength", gson.toJsonTree(secondaryCell, secondaryCell.getSerializationClass()))
                    }
                }

                with(src) {
                    // This mode names the creation time firstTimestamp, while AsBatch names it
                    // creationTimestamp. Both modes send aggregationTimestamp.
                    innerKpi.addProperty("firstTimestamp", creationDate.millis)
                    innerKpi.addProperty("aggregationTimestamp", aggregationDate.millis)

                    val serviceState = this.serviceState

                    innerKpi.addProperty("networkType", serviceState.getNetworkType().getValue())
                    innerKpi.addProperty("coverageType", serviceState.getCoverageType().getValue())

                    innerKpi.addProperty("voiceNetwork", serviceState.getVoiceNetwork().getValue())
                    innerKpi.addProperty("voiceCoverage", serviceState.getVoiceCoverage().getValue())

                    innerKpi.addProperty("dataNetwork", serviceState.getDataNetwork().getValue())
                    innerKpi.addProperty("dataCoverage", serviceState.getDataCoverage().getValue())
                    innerKpi.addProperty("dataRoaming", serviceState.getDataRoaming().getValue())

                    innerKpi.addProperty("nrState", serviceState.getNrState().getValue())
                    innerKpi.addProperty("carrierAggregation", serviceState.isCarrierAggregationEnabled())
                    // The key for the additional value comes from an external constant rather than
                    // a string literal.
                    innerKpi.addProperty(aZtKIrbSb.cdAS, serviceState.getAdditionalValue())

                    innerKpi.addProperty("duplexMode", serviceState.getDuplexMode().getValue())
                    innerKpi.addProperty("nrFrequencyRange", serviceState.getNrFrequencyRange().getValue())

                    innerKpi.addProperty("wifiEnabled", isWifiEnabled)

                    // Wifi details are written only when wifiData is present and the connection is
                    // wifi. Otherwise, of the wifi keys, only wifiEnabled is sent.
                    wifiData?.takeIf { src.connection.isWifi() }?.let { wifiData ->
                        innerKpi.addProperty("wifiRssi", wifiData.getRssi())
                        innerKpi.addProperty("wifiFrequency", wifiData.getFrequency())
                        innerKpi.addProperty("wifiProvider", wifiData.wifiProviderName)

                        val providerAsn = wifiData.wifiProviderAsn
                        // An empty ASN is left out rather than sent as an empty string; the SSID
                        // hashes below follow the same rule.
                        if (providerAsn.isNotEmpty()) {
                            innerKpi.addProperty("wifiProviderAsn", providerAsn)
                        }

                        // The four performance counters go into a nested wifiPerformance object,
                        // and only when getPerformance returns a value.
                        wifiData.getPerformance()?.takeIf { src.connection.isWifi() }?.let { perf ->
                            val perfJson = JsonObject().apply {
                                addProperty("txBad", perf.getTxBad())
                                addProperty("txRetries", perf.getTxRetries())
                                addProperty("txSuccess", perf.getTxSuccess())
                                addProperty("rxSuccess", perf.getRxSuccess())
                            }
                            innerKpi.add("wifiPerformance", perfJson)
                        }
                        innerKpi.addProperty("wifiStandard", wifiData.getStandard().getValue())
                        innerKpi.addProperty("wifiSecurity", wifiData.getSecurity().getValue())
                        innerKpi.addProperty("wifiProviderSupportsIpv6", wifiData.supportsIpV6())
                        innerKpi.addProperty("wifiBssid", wifiData.wifiBssid)
                        val ssidHash = wifiData.getSsidHash()
                        if (ssidHash.isNotEmpty()) {
                            innerKpi.addProperty("wifiSsidHash", ssidHash)
                        }
                        val normalizedSsidHash = wifiData.getNormalizedSsidHash()
                        if (normalizedSsidHash.isNotEmpty()) {
                            innerKpi.addProperty("wifiNormalizedSsidHash", normalizedSsidHash)
                        }
                        // wifiId is written only when it is not null.
                        wifiData.getWifiId()?.let {
                            innerKpi.addProperty("wifiId", it)
                        }
                        innerKpi.addProperty("wifiOffloading", wifiData.isOffloading())
                        innerKpi.addProperty("wifiChannel", wifiData.getChannel())

                        innerKpi.addProperty("wifiBand", wifiData.getBand().getValue())
                        innerKpi.addProperty("wifiLinkSpeed", wifiData.getLinkSpeed())
                    }
                }
            }
            // Batch records carry only the timestamps and top-level network and coverage type. The
            // cell, location and wifi detail is left to the include flags that applyPolicy turned
            // on.
            SerializationMode.AsBatch -> {
                with(src) {
                    innerKpi.addProperty("creationTimestamp", creationDate.millis)
                    innerKpi.addProperty("aggregationTimestamp", aggregationDate.millis)

                    innerKpi.addProperty("networkType", serviceState.getNetworkType().getValue())
                    innerKpi.addProperty("coverageType", serviceState.getCoverageType().getValue())
                }
            }
            else -> {
                // Ignored
            }
        }

        // Everything from here on is appended in every mode, including modes that the branches
        // above ignore.
        with(src) {
            innerKpi.addProperty("duration", durationInMillis)
            innerKpi.addProperty("bytesIn", bytesIn)
            innerKpi.addProperty("bytesOut", bytesOut)
            innerKpi.addProperty("appBytesIn", appBytesIn)
            innerKpi.addProperty("appBytesOut", appBytesOut)
            innerKpi.addProperty("granularity", granularityInMinutes)
            innerKpi.addProperty("reconnectionCounter", cellReconnectionCounter)
            innerKpi.addProperty("appForegroundDuration", appHostForegroundDurationInMillis)
            innerKpi.addProperty("appLaunches", appHostLaunches)

            innerKpi.addProperty("idleStateLightDuration", idleStateLightDurationMillis)
            innerKpi.addProperty("idleStateDeepDuration", idleStateDeepDurationMillis)

            innerKpi.addProperty("dataActivityInDuration", durationDataActivityInMillis)
            innerKpi.addProperty("dataActivityOutDuration", durationDataActivityOutMillis)
            innerKpi.addProperty("dataActivityInOutDuration", durationDataActivityInOutMillis)
            innerKpi.addProperty("dataActivityNoneDuration", durationDataActivityNoneMillis)
            innerKpi.addProperty("dataActivityDormantDuration", durationDataActivityDormantMillis)

            innerKpi.addProperty("elementIdCount", mediaPlayerIdCount)

            // The wifi RSSI range is sent only on a wifi connection, and only when both its bounds
            // differ from the defaults. It is written as a start and end object.
            wifiRssiRange?.takeIf { src.connection.isWifi() }?.let {
                if (it.isMeaningfulRange()) {
                    val rangeJson = JsonObject().apply {
                        addProperty("start", it.first)
                        addProperty("end", it.last)
                    }
                    innerKpi.add("wifiRssiRange", rangeJson)
                }
            }
            // cellDbmRange is checked whatever the connection type, and it is written with the
            // same start and end shape.
            cellDbmRange.takeIf { it.isMeaningfulRange() }?.let {
                val rangeJson = JsonObject().apply {
                    addProperty("start", it.first)
                    addProperty("end", it.last)
                }
                innerKpi.add("cellDbmRange", rangeJson)
            }
            innerKpi.addProperty("isLatestCoverageOnCell", isLatestCoverageOnCell)

            // Only the primary cell of a limited cell environment is serialized, using the Cell
            // class registered in getGson.
            limitedCellEnvironment?.let {
                innerKpi.add("limitedCoveragePrimaryCell",
                    getGson().toJsonTree(it.primaryCell, Cell::class.java))
            }
        }
        return innerKpi
    }

    // True when both bounds differ from the default range
    private fun IntRange.isMeaningfulRange(): Boolean {
        val defaults = CellRangeDefaults.getDefaultRange()
        // Both bounds must differ from the defaults. A range that kept the default start and
        // changed only its end counts as not meaningful, so it is left out of the JSON.
        return first != defaults.first && last != defaults.last
    }

    /**
     * Gson's entry point; it delegates to serializeCellData and adds no logic of its own.
     */
    override fun serialize(src: CellData?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return serializeCellData(src, typeOfSrc, context)
    }
}
