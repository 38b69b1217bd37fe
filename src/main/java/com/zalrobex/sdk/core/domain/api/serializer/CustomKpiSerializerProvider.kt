/*
 * Maps each KpiMetadata kind to the Gson serializer binding that turns its records into JSON.
 * Every binding is built once as a field of this singleton, pairing a record class with one
 * serializer instance, so repeated getConverter calls hand back the same binding objects.
 * getConverter covers each named KpiMetadata value and any KpiMetadata.Other; all Other instances
 * share one fallback binding whose serializer returns null for every record.
 */
package com.zalrobex.sdk.core.domain.api.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import com.zalrobex.sdk.core.domain.api.serializer.converter.CellDataSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.GlobalThroughputSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.IndoorDataSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.LocationCellSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.LocationGroupSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.PhoneCallSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.PingInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.ScanWifiSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.SpeedTestInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.TraceRouteSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.VideoInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.WebInfoSyncableSerializer
import com.zalrobex.sdk.core.domain.api.serializer.converter.YoutubeSyncableSerializer
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.GlobalThroughput
import com.zalrobex.weplansdk.IndoorData
import com.zalrobex.weplansdk.KpiMetadata
import com.zalrobex.weplansdk.KpiSerializerProvider
import com.zalrobex.weplansdk.LegacyRecord
import com.zalrobex.weplansdk.LocationCell
import com.zalrobex.weplansdk.LocationGroup
import com.zalrobex.weplansdk.PhoneCall
import com.zalrobex.weplansdk.PingInfo
import com.zalrobex.weplansdk.ScanWifi
import com.zalrobex.weplansdk.SerializerBinding
import com.zalrobex.weplansdk.SpeedTestInfo
import com.zalrobex.weplansdk.TraceTrace
import com.zalrobex.weplansdk.VideoInfo
import com.zalrobex.weplansdk.WebInfo
import com.zalrobex.weplansdk.Youtube

import java.lang.reflect.Type

/**
 * As a Kotlin object, its fields are initialised once, on first access, and then shared by every
 * caller.
 */
object CustomKpiSerializerProvider: KpiSerializerProvider {

    private val cellDataConverter = SerializerBinding(CellData::class.java, CellDataSyncableSerializer())
    private val globalThroughputConverter = SerializerBinding(GlobalThroughput::class.java,
        GlobalThroughputSyncableSerializer())
    private val indoorDataConverter = SerializerBinding(IndoorData::class.java,
        IndoorDataSyncableSerializer())
    private val locationGroupConverter = SerializerBinding(LocationGroup::class.java,
        LocationGroupSyncableSerializer())
    private val locationCellConverter = SerializerBinding(LocationCell::class.java,
        LocationCellSyncableSerializer())
    private val phoneCallConverter = SerializerBinding(PhoneCall::class.java,
        PhoneCallSyncableSerializer())
    private val pingInfoConverter = SerializerBinding(PingInfo::class.java,
        PingInfoSyncableSerializer())
    private val scanWifiConverter = SerializerBinding(ScanWifi::class.java,
        ScanWifiSyncableSerializer())
    private val speedTestConverter = SerializerBinding(SpeedTestInfo::class.java,
        SpeedTestInfoSyncableSerializer())
    /**
     * The TraceTrace record class is the one KpiMetadata.TraceRoute resolves to below.
     */
    private val traceRouteConverter = SerializerBinding(TraceTrace::class.java,
        TraceRouteSyncableSerializer())
    private val videoInfoConverter = SerializerBinding(VideoInfo::class.java,
        VideoInfoSyncableSerializer())
    private val webInfoConverter = SerializerBinding(WebInfo::class.java,
        WebInfoSyncableSerializer())
    private val youtubeConverter = SerializerBinding(Youtube::class.java,
        YoutubeSyncableSerializer())
    // Records of other KPIs are not serialized
    private val fallbackConverter = SerializerBinding(
        LegacyRecord::class.java,
        object : JsonSerializer<LegacyRecord> {
            // Returns null whatever it is given, and ignores all three parameters, so LegacyRecord
            // values reached through this binding produce no JSON element of their own.
            override fun serialize(
                src: LegacyRecord?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement? {
                return null
            }
        }
    )

    /**
     * This is a when expression with no else branch, so it must stay exhaustive over KpiMetadata.
     * Adding a new KpiMetadata kind fails compilation until a branch is added here. The thirteen
     * named values are matched by equality. Other is matched by type with is, so any Other
     * instance gets the fallback, whatever it carries.
     */
    override fun getConverter(kpiMetadata: KpiMetadata): SerializerBinding {
        return when (kpiMetadata) {
            KpiMetadata.CellData -> cellDataConverter
            KpiMetadata.GlobalThroughput -> globalThroughputConverter
            KpiMetadata.IndoorData -> indoorDataConverter
            KpiMetadata.LocationGroup-> locationGroupConverter
            KpiMetadata.LocationCell -> locationCellConverter
            KpiMetadata.PhoneCall -> phoneCallConverter
            // Metadata names and record names differ in places: Ping maps to PingInfo, Video to
            // VideoInfo, Web to WebInfo, SpeedTest to SpeedTestInfo and TraceRoute to TraceTrace.
            KpiMetadata.Ping -> pingInfoConverter
            KpiMetadata.ScanWifi -> scanWifiConverter
            KpiMetadata.Video -> videoInfoConverter
            KpiMetadata.Web -> webInfoConverter
            KpiMetadata.SpeedTest -> speedTestConverter
            KpiMetadata.TraceRoute -> traceRouteConverter
            KpiMetadata.Youtube -> youtubeConverter
            is KpiMetadata.Other -> fallbackConverter
        }
    }
}
