/*
 * Converts a speed-test configuration to and from Gson JSON trees, including its nested profile
 * info, download and upload stream profiles, ping settings, and the connection settings inside
 * each stream profile. Each nested type has its own serializer, registered on a dedicated Gson
 * instance held in the companion object; the top-level serializer hands each sub-tree to the
 * matching instance. Deserialization builds read-only Impl objects that read every value once, in
 * their property initializers. Any key missing from the JSON falls back to a default object, so
 * partial JSON still yields a complete configuration.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import app.strings.gONzD
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.repository.kpi.youtube.datasource.iframe.eOV.AbEEJJQTiR
import com.zalrobex.sdk.core.repository.sqlite.user.model.qun.IaUncmxp
import com.zalrobex.weplansdk.ChunkUnit
import com.zalrobex.weplansdk.ConnectionSettings
import com.zalrobex.weplansdk.DownloadSettings
import com.zalrobex.weplansdk.PingSettings
import com.zalrobex.weplansdk.ProfileInfo
import com.zalrobex.weplansdk.SpeedTestConfig
import com.zalrobex.weplansdk.StreamSettings
import com.zalrobex.weplansdk.UploadSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.collections.emptyList
import x2.ppVM.LoZOw

/**
 * Writes each configuration value under its own key in one flat JSON object, and reads it back as
 * a SpeedTestConfigImpl. Null input gives a null result in both directions.
 */
class SpeedTestConfigSerializer: ItemSerializer<SpeedTestConfig> {

    override fun serialize(
        src: SpeedTestConfig?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        val jsonObject = JsonObject()

        // The nested value goes through profileInfoGson, so SpeedTestProfileInfoSerializer writes
        // it as a JSON object rather than Gson doing it by reflection.
        jsonObject.add("profileInfo", profileInfoGson.toJsonTree(src.g(), ProfileInfo::class.java))

        // The list is written with the List<StreamSettings> type token, so Gson uses the stream
        // serializer registered on downloadGson for the elements.
        jsonObject.add(AbEEJJQTiR.bffsVIskJlpglkR, downloadGson.toJsonTree(src.e(), downloadProfilesType))
        // Uses the same list type token as the download list, but through uploadGson, whose
        // registered serializer carries the upload defaults.
        jsonObject.add("uploadProfiles", uploadGson.toJsonTree(src.i(), downloadProfilesType))

        jsonObject.add("ping", pingGson.toJsonTree(src.getPingParams(), PingSettings::class.java))
        // The four flags and the wait time are stored as JSON primitives directly on the top-level
        // object.
        jsonObject.addProperty("doPingIcmp", src.j())
        jsonObject.addProperty("doPingHttp", src.c())
        jsonObject.addProperty("doDownload", src.f())
        jsonObject.addProperty("doUpload", src.k())
        jsonObject.addProperty("waitTimeMillis", src.b())
        // The header lists need no custom adapter, so the plain gson instance writes them as JSON
        // arrays of strings.
        jsonObject.add("downloadHeaderList", gson.toJsonTree(src.a(), stringListType))
        jsonObject.add("uploadHeaderList", gson.toJsonTree(src.h(), stringListType))

        jsonObject.addProperty("includeRawSnapshotBytes", src.l())

        return jsonObject
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SpeedTestConfig? {
        json ?: return null

        // The cast throws ClassCastException when the element is a JSON array or primitive, so
        // only objects are accepted.
        return SpeedTestConfigImpl(json as JsonObject)
    }

    /**
     * Every value is resolved when the object is constructed, and the accessors below only return
     * the stored fields. An absent key takes the matching value from the default objects, and a
     * present key is converted by Gson's typed getter, which throws if the value has the wrong
     * shape.
     */
    class SpeedTestConfigImpl(jsonObject: JsonObject): SpeedTestConfig {
        /**
         * If the key is absent, ProfileInfo.Default is used. If it is present but not an object,
         * asJsonObject throws instead of falling back.
         */
        private val profileInfo: ProfileInfo = jsonObject["profileInfo"]?.asJsonObject?.let {
            profileInfoGson.fromJson(it, ProfileInfo::class.java)
        } ?: ProfileInfo.Default

        /**
         * A missing array makes getAsJsonArray return null, Gson's fromJson then returns null, and
         * the list becomes empty. Each element that is read is wrapped so that it satisfies
         * DownloadSettings.
         */
        private val downloadProfiles: List<DownloadSettings> = downloadGson.fromJson<List<StreamSettings>?>(
            jsonObject.getAsJsonArray("downloadProfiles"), downloadProfilesType
        )?.map { DownloadSettingsWrapper(it) } ?: emptyList()

        /**
         * This parses through uploadGson, so stream fields missing from an upload profile take
         * UploadSettings.Default values rather than the download defaults.
         */
        private val uploadProfiles: List<UploadSettings> = uploadGson.fromJson<List<StreamSettings>?>(
            jsonObject.getAsJsonArray("uploadProfiles"), downloadProfilesType
        )?.map { UploadSettingsWrapper(it) } ?: emptyList()

        override val pingParams: PingSettings = jsonObject["ping"]?.asJsonObject?.let {
            pingGson.fromJson(it, PingSettings::class.java)
        } ?: PingSettings.Default

        /**
         * For example, {"doDownload": false} gives doDownload = false, while doUpload, doPingIcmp
         * and doPingHttp come from SpeedTestConfig.Default.
         */
        private val doDownload: Boolean = jsonObject["doDownload"]?.asBoolean ?: SpeedTestConfig.Default.f()
        private val doUpload: Boolean = jsonObject["doUpload"]?.asBoolean ?: SpeedTestConfig.Default.k()
        private val doPingIcmp: Boolean = jsonObject["doPingIcmp"]?.asBoolean ?: SpeedTestConfig.Default.j()
        private val doPingHttp: Boolean = jsonObject["doPingHttp"]?.asBoolean ?: SpeedTestConfig.Default.c()

        /**
         * The value is read as a Long. A fractional JSON number is truncated by Gson's conversion
         * rather than rejected.
         */
        private val waitTimeMillis: Long = jsonObject["waitTimeMillis"]?.asLong ?: SpeedTestConfig.Default.b()
        /**
         * A missing header array yields an empty list, the same way the profile lists do above.
         */
        private val downloadHeaderList: List<String> = gson.fromJson<List<String>?>(jsonObject.getAsJsonArray("downloadHeaderList"), stringListType) ?: emptyList()
        private val uploadHeaderList: List<String> = gson.fromJson<List<String>?>(jsonObject.getAsJsonArray("uploadHeaderList"), stringListType) ?: emptyList()

        private val includeRawSnapshotBytes: Boolean = jsonObject["includeRawSnapshotBytes"]?.asBoolean ?: SpeedTestConfig.Default.l()

        /**
         * These overrides expose the fields fixed at construction. Every call returns the same
         * instance, with no re-parsing of the JSON.
         */
        override fun a(): List<String> {
            return downloadHeaderList
        }

        override fun b(): Long {
            return waitTimeMillis
        }

        override fun c(): Boolean {
            return doPingHttp
        }

        override fun e(): List<DownloadSettings> {
            return downloadProfiles
        }

        override fun f(): Boolean {
            return doDownload
        }

        override fun g(): ProfileInfo {
            return profileInfo
        }

        override fun h(): List<String> {
            return uploadHeaderList
        }

        override fun i(): List<UploadSettings> {
            return uploadProfiles
        }

        override fun j(): Boolean {
            return doPingIcmp
        }

        override fun k(): Boolean {
            return doUpload
        }

        override fun l(): Boolean {
            return includeRawSnapshotBytes
        }
    }

    /**
     * Kotlin delegation forwards every StreamSettings member to the wrapped instance. This adds
     * only the DownloadSettings type, so the parsed stream settings can fill a
     * List<DownloadSettings>.
     */
    class DownloadSettingsWrapper(settings: StreamSettings): DownloadSettings, StreamSettings by settings

    /**
     * This is the upload counterpart of DownloadSettingsWrapper, with the same forwarding.
     */
    class UploadSettingsWrapper(settings: StreamSettings): UploadSettings, StreamSettings by settings

    /**
     * Stream settings and their connection settings share one flat JSON object. The connection
     * keys are written first, then the stream keys are added to the same object. Any key missing
     * on read takes its value from defaultSettings, which is supplied per Gson instance.
     */
    class SpeedtestStreamSettingsSerializer(private val defaultSettings: StreamSettings):
        ItemSerializer<StreamSettings> {

        /**
         * Connection defaults come from the stream defaults' own connection settings, so download
         * and upload serializers fall back to different connection values.
         */
        private val connectionSerializer = SpeedtestConnectionSettingsSerialized(defaultSettings.d())

        override fun serialize(
            src: StreamSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            val settings = src ?: return null

            // The connection serializer creates the object, and every stream property below is
            // added to that same object, not nested under a sub-key.
            val jsonElement = connectionSerializer.serialize(src.d(), typeOfSrc, context)
            // If the connection step yields no object, the whole stream serializes to null rather
            // than to an object without connection keys.
            val jsonObject = jsonElement as JsonObject? ?: return null

            jsonObject.addProperty("profileName", settings.c())
            jsonObject.addProperty("chunkSize", settings.k())
            jsonObject.addProperty(IaUncmxp.FrmiqhQyDKsKef, settings.f().c())
            jsonObject.addProperty("maxChunks", settings.n())
            jsonObject.addProperty("parallelStreams", settings.o())
            jsonObject.addProperty("streamDelay", settings.g())
            jsonObject.addProperty("removeEvery", settings.r())
            jsonObject.addProperty("maxTimeSeconds", settings.l())
            jsonObject.addProperty("samplingMillis", settings.a())
            jsonObject.addProperty("timeAuto", settings.h())
            jsonObject.addProperty("snapshotsWindowCount", settings.j())
            jsonObject.addProperty("percentageThreshold", settings.i())
            jsonObject.addProperty("maxTimeReductionPerSnapshot", settings.m())
            jsonObject.addProperty("maxFollowingSnapshotsForceEnd", settings.p())
            jsonObject.addProperty("snapshotPercentageStart", settings.e())
            jsonObject.addProperty("snapshotPercentageEnd", settings.b())

            return jsonObject
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): StreamSettings? {
            json ?: return null

            // The connection serializer is given the whole flat object and picks out only its own
            // keys. The stream Impl reads the remaining keys from the same object.
            val connectionDeserialized = connectionSerializer.deserialize(
                json, typeOfT, context
            )

            return SpeedtestStreamSettingsImpl(
                json as JsonObject, defaultSettings, connectionDeserialized ?: defaultSettings.d()
            )
        }

        /**
         * Reads each stream value once from the flat JSON, falling back field by field to
         * defaultSettings. The connection settings are passed in already resolved.
         */
        class SpeedtestStreamSettingsImpl(
            json: JsonObject,
            defaultSettings: StreamSettings,
            private val connectionSettings: ConnectionSettings
        ): StreamSettings {

            private val profileName: String =
                json["profileName"]?.asString ?: defaultSettings.c()

            private val chunkSize: Int =
                json[LoZOw.eYgyieDsrnj]?.asInt ?: defaultSettings.k()

            /**
             * Unlike the other fields, a missing unit does not fall back to defaultSettings. It is
             * always ChunkUnit.MB, so {"chunkSize": 5} with no unit means 5 MB, whatever the
             * default profile uses.
             */
            private val chunkUnit: ChunkUnit =
                json["chunkUnit"]?.asString?.let {
                    ChunkUnit.fromString(it)
                } ?: ChunkUnit.MB

            private val maxChunks: Int =
                json["maxChunks"]?.asInt ?: defaultSettings.n()

            private val parallelStreams: Int =
                json["parallelStreams"]?.asInt ?: defaultSettings.o()

            private val streamDelay: Long =
                json["streamDelay"]?.asLong ?: defaultSettings.g()

            private val removeEvery: Int =
                json["removeEvery"]?.asInt ?: defaultSettings.r()

            private val maxTimeSeconds: Int =
                json["maxTimeSeconds"]?.asInt ?: defaultSettings.l()

            private val samplingMillis: Long =
                json["samplingMillis"]?.asLong ?: defaultSettings.a()

            private val timeAuto: Boolean =
                json["timeAuto"]?.asBoolean ?: defaultSettings.h()

            private val snapshotsWindowCount: Int =
                json["snapshotsWindowCount"]?.asInt ?: defaultSettings.j()

            /**
             * Gson converts the number to the declared type. An integer such as 10 is read as 10.0
             * here, while the Int fields truncate fractional values.
             */
            private val percentageThreshold: Double =
                json["percentageThreshold"]?.asDouble ?: defaultSettings.i()

            private val maxTimeReductionPerSnapshot: Long =
                json["maxTimeReductionPerSnapshot"]?.asLong ?: defaultSettings.m()

            private val maxFollowingSnapshotsForceEnd: Int =
                json["maxFollowingSnapshotsForceEnd"]?.asInt ?: defaultSettings.p()

            private val snapshotPercentageStart: Float =
                json["snapshotPercentageStart"]?.asFloat ?: defaultSettings.e()

            private val snapshotPercentageEnd: Float =
                json["snapshotPercentageEnd"]?.asFloat ?: defaultSettings.b()

            /**
             * Each override returns the value chosen at construction. The connection settings are
             * the object passed in, not a copy.
             */
            override fun a(): Long {
                return samplingMillis
            }

            override fun b(): Float {
                return snapshotPercentageEnd
            }

            override fun c(): String {
                return profileName
            }

            override fun d(): ConnectionSettings {
                return connectionSettings
            }

            override fun e(): Float {
                return snapshotPercentageStart
            }

            override fun f(): ChunkUnit {
                return chunkUnit
            }

            override fun g(): Long {
                return streamDelay
            }

            override fun h(): Boolean {
                return timeAuto
            }

            override fun i(): Double {
                return percentageThreshold
            }

            override fun j(): Int {
                return snapshotsWindowCount
            }

            override fun k(): Int {
                return chunkSize
            }

            override fun l(): Int {
                return maxTimeSeconds
            }

            override fun m(): Long {
                return maxTimeReductionPerSnapshot
            }

            override fun n(): Int {
                return maxChunks
            }

            override fun o(): Int {
                return parallelStreams
            }

            override fun p(): Int {
                return maxFollowingSnapshotsForceEnd
            }

            override fun r(): Int {
                return removeEvery
            }
        }

        companion object {

        }
    }

    /**
     * Writes three ping values as JSON primitives. A missing key on read falls back to
     * PingSettings.Default.
     */
    class PingSettingsSerializer(private val defaultSettings: PingSettings): ItemSerializer<PingSettings> {
        override fun serialize(src: PingSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            src ?: return null

            val jsonObject = JsonObject()
            jsonObject.addProperty("packetSize", src.a())
            jsonObject.addProperty("count", src.c())
            jsonObject.addProperty("intervalSeconds", src.b())

            return jsonObject
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): PingSettings? {
            // Null JSON gives null, and a non-object element fails the cast below with
            // ClassCastException.
            json ?: return null

            return PingSettingsImpl(json as JsonObject)
        }

        /**
         * The three values are resolved at construction. For example, {"count": 4} keeps count 4
         * and takes the packet size and interval from PingSettings.Default.
         */
        class PingSettingsImpl(jsonObject: JsonObject): PingSettings {
            private val packetSize: Int = jsonObject["packetSize"]?.asInt ?: PingSettings.Default.a()
            private val count: Int = jsonObject["count"]?.asInt ?: PingSettings.Default.c()
            private val intervalSeconds: Double = jsonObject["intervalSeconds"]?.asDouble ?: PingSettings.Default.b()

            override fun a(): Int {
                return packetSize
            }

            override fun b(): Double {
                return intervalSeconds
            }

            override fun c(): Int {
                return count
            }

        }

        companion object {

        }
    }

    /**
     * Serializes the five socket-level connection values. On read, each missing key falls back to
     * the defaultSettings given to the constructor.
     */
    class SpeedtestConnectionSettingsSerialized(private val defaultSettings: ConnectionSettings):
        ItemSerializer<ConnectionSettings> {

        override fun serialize(
            src: ConnectionSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            src ?: return null

            // A fresh object is returned here, and the stream serializer then adds its own keys to
            // it.
            val jsonObject = JsonObject()

            jsonObject.addProperty("forceIpv4", src.d())
            jsonObject.addProperty("connectTimeout", src.a())
            jsonObject.addProperty("soTimeout", src.c())
            jsonObject.addProperty(gONzD.PBbjtQk, src.b())
            jsonObject.addProperty("sendBuffer", src.e())

            return jsonObject
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ConnectionSettings? {
            json ?: return null

            // The same defaultSettings is used for every object this serializer reads, so all
            // streams parsed through one Gson instance share the same connection fallbacks.
            return ConnectionSettingsImpl(json as JsonObject, defaultSettings)
        }

        /**
         * Each value is read once and then only returned. An absent key uses defaultSettings,
         * while a present but non-numeric value makes the Gson getter throw.
         */
        class ConnectionSettingsImpl(jsonObject: JsonObject, defaultSettings: ConnectionSettings):
            ConnectionSettings {
            private val forceIpv4: Boolean =
                jsonObject["forceIpv4"]?.asBoolean ?: defaultSettings.d()

            private val connectTimeout: Int =
                jsonObject["connectTimeout"]?.asInt ?: defaultSettings.a()

            private val soTimeout: Int =
                jsonObject["soTimeout"]?.asInt ?: defaultSettings.c()

            private val recvBuffer: Int =
                jsonObject["recvBuffer"]?.asInt ?: defaultSettings.b()

            private val sendBuffer: Int =
                jsonObject["sendBuffer"]?.asInt ?: defaultSettings.e()

            override fun a(): Int {
                return connectTimeout
            }

            override fun b(): Int {
                return recvBuffer
            }

            override fun c(): Int {
                return soTimeout
            }

            override fun d(): Boolean {
                return forceIpv4
            }

            override fun e(): Int {
                return sendBuffer
            }
        }

        companion object {

        }
    }

    /**
     * Writes each profile name under one key: default, wifi, and one per coverage generation.
     * Reading uses ProfileInfo.Default for any missing key.
     */
    class SpeedTestProfileInfoSerializer: ItemSerializer<ProfileInfo> {
        override fun serialize(src: ProfileInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            src ?: return null
            val jsonObject = JsonObject()

            // Each key has a counterpart in ProfileInfoImpl below, so the key names must be
            // changed on both sides together.
            jsonObject.addProperty("default", src.b())
            jsonObject.addProperty("wifi", src.a())
            jsonObject.addProperty("coverage2G", src.e())
            jsonObject.addProperty("coverage3G", src.f())
            jsonObject.addProperty("coverage4G", src.c())
            jsonObject.addProperty("coverage5G", src.d())

            return jsonObject
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ProfileInfo? {
            json ?: return null
            return ProfileInfoImpl(json as JsonObject)
        }

        /**
         * For example, {"wifi": "fast"} yields "fast" for the wifi profile, and the other five
         * names come from ProfileInfo.Default.
         */
        class ProfileInfoImpl(jsonObject: JsonObject): ProfileInfo {
            private val defaultProfile: String = jsonObject["default"]?.asString ?: ProfileInfo.Default.b()
            private val wifiProfile: String = jsonObject["wifi"]?.asString ?: ProfileInfo.Default.a()
            private val coverage2G = jsonObject["coverage2G"]?.asString ?: ProfileInfo.Default.e()
            private val coverage3G = jsonObject["coverage3G"]?.asString ?: ProfileInfo.Default.f()
            private val coverage4G = jsonObject["coverage4G"]?.asString ?: ProfileInfo.Default.c()
            private val coverage5G = jsonObject["coverage5G"]?.asString ?: ProfileInfo.Default.d()

            override fun a(): String {
                return wifiProfile
            }

            override fun b(): String {
                return defaultProfile
            }

            override fun c(): String {
                return coverage4G
            }

            override fun d(): String {
                return coverage5G
            }

            override fun e(): String {
                return coverage2G
            }

            override fun f(): String {
                return coverage3G
            }

        }

        companion object {

        }
    }

    /**
     * The Gson instances are created once for the class and shared by every serializer call. Each
     * one registers a single adapter, so which instance parses a sub-tree decides which defaults
     * apply.
     */
    companion object {
        /**
         * This registers the same serializer class as uploadGson, with download defaults. A
         * profile list must be parsed with the instance that matches its direction.
         */
        private val downloadGson: Gson =
            GsonBuilder().apply {
                registerTypeAdapter(StreamSettings::class.java, SpeedtestStreamSettingsSerializer(DownloadSettings.Default))
            }.create()

        private val uploadGson: Gson =
            GsonBuilder().apply {
                registerTypeAdapter(StreamSettings::class.java, SpeedtestStreamSettingsSerializer(UploadSettings.Default))
            }.create()

        /**
         * The ping adapter is registered with SpeedTestConfig.Default's ping parameters as its
         * defaultSettings.
         */
        private val pingGson: Gson =
            GsonBuilder().apply {
                registerTypeAdapter(PingSettings::class.java, PingSettingsSerializer(SpeedTestConfig.Default.pingParams))
            }.create()

        private val profileInfoGson: Gson =
            GsonBuilder().apply {
                registerTypeAdapter(ProfileInfo::class.java, SpeedTestProfileInfoSerializer())
            }.create()

        /**
         * The anonymous TypeToken subclass keeps the generic List<StreamSettings> type despite
         * erasure. Gson needs it to choose the element adapter, and both profile lists use it.
         */
        private val downloadProfilesType: Type =
            object: TypeToken<List<StreamSettings>>() {}.type

        /**
         * This plain instance has no custom adapters and is used only for the string header lists.
         */
        private val gson: Gson =
            GsonBuilder().create()

        /**
         * This captures List<String> the same way, so the header arrays parse as lists of strings.
         */
        private val stringListType: Type =
            object : TypeToken<List<String>>(){}.type
    }

}
