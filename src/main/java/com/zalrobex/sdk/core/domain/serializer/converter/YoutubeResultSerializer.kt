/*
 * Converts a YoutubeResult to and from a Gson JSON tree. The serializer writes the buffering
 * counter, the buffering and playing quality lists, an optional start time and two throughput
 * blocks, with each byte statistic also given in bits per second. Deserialization wraps the JSON
 * in JsonYoutubeResult, whose properties read keys named after themselves and fall back to
 * ThroughputInfo.Empty or YoutubeResult.Empty defaults, recomputing missing percentiles from the
 * byte list. The state lists go through a shared Gson instance with YoutubeQualityInfoSerializer
 * registered, so each quality entry passes through that nested serializer in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import app.strings.gONzD

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeResult
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ThroughputInfo
import com.zalrobex.weplansdk.YoutubePlayerState
import com.zalrobex.weplansdk.YoutubeQualityInfo
import com.zalrobex.weplansdk.YoutubeVideoQuality
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Locale

import k6.pACr.tciLLE

import kotlin.math.max

import statistics.Stats

/**
 * Implements both directions of the YoutubeResult JSON mapping, so the keys written in serialize
 * must stay in step with the property names JsonYoutubeResult reads.
 */
internal class YoutubeResultSerializer: ItemSerializer<YoutubeResult> {

    companion object {
        /**
         * Gson needs these TypeToken types to keep the List element types that erasure would
         * otherwise drop.
         */
        private val longListType = object: TypeToken<List<Long>>() {}.type
        private val qualityListType = object: TypeToken<List<YoutubeQualityInfo>>() {}.type
        /**
         * Shared by serialize and the nested JSON-backed classes; registering the nested
         * serializer makes every YoutubeQualityInfo in the state lists go through it.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(YoutubeQualityInfo::class.java, YoutubeQualityInfoSerializer())
            .create()

        // Key used by the per-state quality format: state value followed by the lowercase quality value
        private fun buildKey(state: YoutubePlayerState, quality: YoutubeVideoQuality): String {
            // The quality part is lowercased with a fixed English locale, so the key does not
            // change with the device's default locale.
            return "${state.value}${quality.value.lowercase(Locale.ENGLISH)}"
        }

    }

    // Converts a byte amount measured over intervalMillis into bits per second
    private fun bitsPerSecond(longValue: Long, intervalMillis: Int): Long {
        // Dividing by at least 1 stops an interval of 0 or below from dividing by zero. For
        // example, 125000 bytes over 1000 ms gives 8000*125000/1000 = 1000000. Integer division
        // truncates, so 1 byte over 3000 ms gives 2.
        return (1000 * 8 * longValue) / max(1, intervalMillis)
    }

    /**
     * This is the same conversion for averaged statistics, and toLong truncates the fraction
     * toward zero. For example, 10.3 bytes over 1000 ms gives 82.4, which becomes 82.
     */
    private fun bitsPerSecond(doubleValue: Double, intervalMillis: Int): Long {
        return ((1000 * 8 * doubleValue) / max(1, intervalMillis)).toLong()
    }

    /**
     * Builds the flat buffering fields first, then the nested download and upload blocks; a null
     * source returns null without building anything.
     */
    override fun serialize(
        src: YoutubeResult?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if(src == null) return null
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "bufferingCounter",
            src.bufferingCounter
        )

        // Both state lists use the same list type, so the registered quality serializer writes
        // their elements.
        val qualitiesType = qualityListType


        jsonObject.add(
            "bufferingStateList",
            gson.toJsonTree(src.bufferingStates, qualitiesType))

        val videoStartTime = src.videoStartTime
        // A negative start time is treated as unknown and left out; when reading, its absence
        // triggers the fallback in JsonYoutubeResult.
        if (videoStartTime >= 0) {
            jsonObject.addProperty(
                "videoStartTime",
                videoStartTime
            )
        }

        jsonObject.add(
            "playingStateList",
            gson.toJsonTree(src.playingStates, qualitiesType)
        )

        // The download and upload blocks have the same layout, so a key change must be made in
        // both here and in both JSON-backed ThroughputInfo classes.
        val downloadInfoJson = JsonObject()

        val downloadInfo = src.downloadInfo
        downloadInfoJson.addProperty(
            "intervalMillis",
            downloadInfo.intervalMillis
        )

        val downloadBytesList = downloadInfo.bytesList
        // The raw byte list is written only when it is non-empty; an empty list leaves no key
        // behind.
        if (downloadBytesList.isNotEmpty()) {
            downloadInfoJson.add(
                gONzD.FZAT,
                gson.toJsonTree(downloadBytesList, longListType)
            )
        }

        downloadInfoJson.addProperty(
            "bytesSum",
            downloadInfo.bytesSum
        )
        downloadInfoJson.addProperty(
            "bytesMax",
            downloadInfo.bytesMax
        )
        downloadInfoJson.addProperty(
            "bytesMin",
            downloadInfo.bytesMin
        )
        downloadInfoJson.addProperty(
            "bytesMedian",
            downloadInfo.bytesMedian
        )
        downloadInfoJson.addProperty(
            "bytesAvg",
            downloadInfo.bytesAvg
        )
        downloadInfoJson.addProperty(
            "bytesStDev",
            downloadInfo.bytesStDev
        )
        downloadInfoJson.addProperty(
            "count",
            downloadInfo.count
        )

        // Each bps field runs a byte statistic through bitsPerSecond with this block's interval.
        // bytesAvg, bytesMedian and bytesStDev use the Double overload, and bytesMax and bytesMin
        // use the Long one.
        downloadInfoJson.addProperty(
            "bpsAvg",
            bitsPerSecond(downloadInfo.bytesAvg, downloadInfo.intervalMillis)
        )

        downloadInfoJson.addProperty(
            "bpsMax",
            bitsPerSecond(downloadInfo.bytesMax, downloadInfo.intervalMillis)
        )

        downloadInfoJson.addProperty(
            "bpsMedian",
            bitsPerSecond(downloadInfo.bytesMedian, downloadInfo.intervalMillis)
        )

        downloadInfoJson.addProperty(
            "bpsMin",
            bitsPerSecond(downloadInfo.bytesMin, downloadInfo.intervalMillis)
        )

        downloadInfoJson.addProperty(
            "bpsSdev",
            bitsPerSecond(downloadInfo.bytesStDev, downloadInfo.intervalMillis)
        )

        // Percentiles are Doubles but are stored as whole numbers, so toLong writes 1234.9 as
        // 1234, while the bps variant uses the unrounded value.
        downloadInfoJson.addProperty(
            "p5",
            downloadInfo.p5.toLong()
        )
        downloadInfoJson.addProperty(
            "bpsP5",
            bitsPerSecond(downloadInfo.p5, downloadInfo.intervalMillis)
        )
        downloadInfoJson.addProperty(
            "p25",
            downloadInfo.p25.toLong()
        )
        downloadInfoJson.addProperty(
            "bpsP25",
            bitsPerSecond(downloadInfo.p25, downloadInfo.intervalMillis)
        )
        downloadInfoJson.addProperty(
            "p75",
            downloadInfo.p75.toLong()
        )
        downloadInfoJson.addProperty(
            "bpsP75",
            bitsPerSecond(downloadInfo.p75, downloadInfo.intervalMillis)
        )
        downloadInfoJson.addProperty(
            "p95",
            downloadInfo.p95.toLong()
        )
        downloadInfoJson.addProperty(
            "bpsP95",
            bitsPerSecond(downloadInfo.p95, downloadInfo.intervalMillis)
        )

        jsonObject.add(
            "throughputInfoDownload",
            downloadInfoJson
        )

        // Mirrors the download block field for field, using uploadInfo.
        val uploadInfoJson = JsonObject()

        val uploadInfo = src.uploadInfo
        uploadInfoJson.addProperty(
            "intervalMillis",
            uploadInfo.intervalMillis
        )

        val uploadBytesList = uploadInfo.bytesList
        if (uploadBytesList.isNotEmpty()) {
            uploadInfoJson.add(
                gONzD.FZAT,
                gson.toJsonTree(uploadBytesList, longListType)
            )
        }

        uploadInfoJson.addProperty(
            "bytesSum",
            uploadInfo.bytesSum
        )
        uploadInfoJson.addProperty(
            "bytesMax",
            uploadInfo.bytesMax
        )
        uploadInfoJson.addProperty(
            "bytesMin",
            uploadInfo.bytesMin
        )
        uploadInfoJson.addProperty(
            "bytesMedian",
            uploadInfo.bytesMedian
        )
        uploadInfoJson.addProperty(
            "bytesAvg",
            uploadInfo.bytesAvg
        )
        uploadInfoJson.addProperty(
            "bytesStDev",
            uploadInfo.bytesStDev
        )
        uploadInfoJson.addProperty(
            "count",
            uploadInfo.count
        )

        uploadInfoJson.addProperty(
            "bpsAvg",
            bitsPerSecond(uploadInfo.bytesAvg, uploadInfo.intervalMillis)
        )

        uploadInfoJson.addProperty(
            "bpsMax",
            bitsPerSecond(uploadInfo.bytesMax, uploadInfo.intervalMillis)
        )

        uploadInfoJson.addProperty(
            "bpsMedian",
            bitsPerSecond(uploadInfo.bytesMedian, uploadInfo.intervalMillis)
        )

        uploadInfoJson.addProperty(
            "bpsMin",
            bitsPerSecond(uploadInfo.bytesMin, uploadInfo.intervalMillis)
        )

        uploadInfoJson.addProperty(
            "bpsSdev",
            bitsPerSecond(uploadInfo.bytesStDev, uploadInfo.intervalMillis)
        )

        uploadInfoJson.addProperty(
            "p5",
            uploadInfo.p5.toLong()
        )
        uploadInfoJson.addProperty(
            "bpsP5",
            bitsPerSecond(uploadInfo.p5, uploadInfo.intervalMillis)
        )
        uploadInfoJson.addProperty(
            "p25",
            uploadInfo.p25.toLong()
        )
        uploadInfoJson.addProperty(
            "bpsP25",
            bitsPerSecond(uploadInfo.p25, uploadInfo.intervalMillis)
        )
        uploadInfoJson.addProperty(
            "p75",
            uploadInfo.p75.toLong()
        )
        uploadInfoJson.addProperty(
            "bpsP75",
            bitsPerSecond(uploadInfo.p75, uploadInfo.intervalMillis)
        )
        uploadInfoJson.addProperty(
            "p95",
            uploadInfo.p95.toLong()
        )
        uploadInfoJson.addProperty(
            "bpsP95",
            bitsPerSecond(uploadInfo.p95, uploadInfo.intervalMillis)
        )

        jsonObject.add(
            "throughputInfoUpload",
            uploadInfoJson
        )

        return jsonObject
    }

    /**
     * Only a JSON object is accepted, since any other element type makes the cast throw
     * ClassCastException. All values are read eagerly in the wrapper's initializers.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): YoutubeResult? {
        if(json == null) return null
        return JsonYoutubeResult(json as JsonObject)
    }

    /**
     * A YoutubeResult backed by a parsed JSON object. Kotlin runs the property initializers and
     * the init block in declaration order, so bufferingCounter is already set when the init block
     * checks it for videoStartTime.
     */
    class JsonYoutubeResult(json: JsonObject): YoutubeResult {

        /**
         * Keys come from property references, so renaming a property also renames the JSON key it
         * reads.
         */
        override val bufferingCounter: Int = json.get(::bufferingCounter.name)?.asInt ?: YoutubeResult.Empty.bufferingCounter
        /**
         * A missing block becomes ThroughputInfo.Empty rather than null, but a key that is present
         * and not an object makes asJsonObject throw.
         */
        override val downloadInfo: ThroughputInfo = json.get("throughputInfoDownload")?.asJsonObject?.let {
            DownloadThroughputInfo(it)
        } ?: ThroughputInfo.Empty
        override val uploadInfo: ThroughputInfo = json.get("throughputInfoUpload")?.asJsonObject?.let {
            UploadThroughputInfo(it)
        } ?: ThroughputInfo.Empty


        /**
         * The download and upload versions are identical, and both read keys named after their own
         * properties.
         */
        class DownloadThroughputInfo(json: JsonObject): ThroughputInfo {

            override val intervalMillis: Int = json.get(::intervalMillis.name)?.asInt ?: ThroughputInfo.Empty.intervalMillis

            /**
             * This must be declared before the percentile properties below, which read it; if it
             * were moved after them, they would see an uninitialized list.
             */
            override val bytesList: List<Long> = json.get(::bytesList.name)?.asJsonArray?.let {
                gson.fromJson<List<Long>>(it, longListType)
            } ?: ThroughputInfo.Empty.bytesList

            override val bytesSum: Long = json.get(::bytesSum.name)?.asLong ?: ThroughputInfo.Empty.bytesSum
            override val bytesMax: Long = json.get(::bytesMax.name)?.asLong ?: ThroughputInfo.Empty.bytesMax
            override val bytesMin: Long = json.get(::bytesMin.name)?.asLong ?: ThroughputInfo.Empty.bytesMin
            override val bytesStDev: Double = json.get(::bytesStDev.name)?.asDouble ?: ThroughputInfo.Empty.bytesStDev
            override val bytesAvg: Double = json.get(::bytesAvg.name)?.asDouble ?: ThroughputInfo.Empty.bytesAvg
            override val bytesMedian: Double = json.get(::bytesMedian.name)?.asDouble ?: ThroughputInfo.Empty.bytesMedian
            override val count: Int = json.get(::count.name)?.asInt ?: ThroughputInfo.Empty.count

            /**
             * A stored percentile wins; otherwise it is recomputed from bytesList with
             * Stats.percentile, and -1.0 marks that no bytes were available. For example, a block
             * with bytesList but no p5 key gets its 5th percentile computed at load time.
             */
            override val p5: Double = json.get(::p5.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 5.0)
            override val p25: Double = json.get(::p25.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 25.0)
            override val p75: Double = json.get(::p75.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 75.0)
            override val p95: Double = json.get(::p95.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 95.0)

        }

        /**
         * Applies the same parsing rules as DownloadThroughputInfo to the upload block.
         */
        class UploadThroughputInfo(json: JsonObject): ThroughputInfo {

            override val intervalMillis: Int = json.get(::intervalMillis.name)?.asInt ?: ThroughputInfo.Empty.intervalMillis

            override val bytesList: List<Long> = json.get(::bytesList.name)?.asJsonArray?.let {
                gson.fromJson<List<Long>>(it, longListType)
            } ?: ThroughputInfo.Empty.bytesList

            override val bytesSum: Long = json.get(::bytesSum.name)?.asLong ?: ThroughputInfo.Empty.bytesSum
            override val bytesMax: Long = json.get(::bytesMax.name)?.asLong ?: ThroughputInfo.Empty.bytesMax
            override val bytesMin: Long = json.get(::bytesMin.name)?.asLong ?: ThroughputInfo.Empty.bytesMin
            override val bytesStDev: Double = json.get(::bytesStDev.name)?.asDouble ?: ThroughputInfo.Empty.bytesStDev
            override val bytesAvg: Double = json.get(::bytesAvg.name)?.asDouble ?: ThroughputInfo.Empty.bytesAvg
            override val bytesMedian: Double = json.get(::bytesMedian.name)?.asDouble ?: ThroughputInfo.Empty.bytesMedian
            override val count: Int = json.get(::count.name)?.asInt ?: ThroughputInfo.Empty.count

            override val p5: Double = json.get(::p5.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 5.0)
            override val p25: Double = json.get(::p25.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 25.0)
            override val p75: Double = json.get(::p75.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 75.0)
            override val p95: Double = json.get(::p95.name)?.asDouble
                ?: if (bytesList.isEmpty()) -1.0 else Stats.percentile(bytesList, 95.0)

        }

        /**
         * These are assigned in init rather than inline, so the fallback loop can fill them after
         * the state lists are parsed.
         */
        override val bufferingStates: MutableList<YoutubeQualityInfo>
        override val playingStates: MutableList<YoutubeQualityInfo>
        override val videoStartTime: Long

        init {
            bufferingStates = ArrayList()
            playingStates = ArrayList()

            // Parsed through the shared gson, so each element goes through
            // YoutubeQualityInfoSerializer; a missing key gives an empty list.
            val bufferingBetterQualities =  json.get("bufferingStateList")?.asJsonArray?.let {
                gson.fromJson<List<YoutubeQualityInfo>>(it, qualityListType)
            } ?: emptyList()

            val playingBetterQualities =  json.get("playingStateList")?.asJsonArray?.let {
                gson.fromJson<List<YoutubeQualityInfo>>(it, qualityListType)
            } ?: emptyList()

            // The entries are copied into fresh ArrayLists, so the exposed properties are mutable
            // lists separate from the lists Gson returned.
            bufferingBetterQualities.forEach { bufferingStates.add(it) }
            playingBetterQualities.forEach { playingStates.add(it) }

            // Without state lists, read the durations stored under per-state quality keys
            if (bufferingStates.isEmpty() && playingStates.isEmpty()) {
                // Every state and quality pair is probed with buildKey, and each key found
                // supplies the duration for that quality.
                YoutubePlayerState.values().forEach { state ->
                    YoutubeVideoQuality.values().forEach { quality ->
                        json.get(buildKey(state, quality))?.asLong?.also {
                            YoutubeQualityInfo(quality, it).apply {
                                // Other player states are matched by their keys too, but their
                                // values are discarded.
                                when (state) {
                                    YoutubePlayerState.Buffering -> bufferingStates.add(this)
                                    YoutubePlayerState.Playing -> playingStates.add(this)
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }

            // An explicit videoStartTime wins. Without it, the value comes from
            // estimateVideoStartTime only when bufferingCounter is exactly 1; otherwise it is -1,
            // a value the serializer would leave out.
            this.videoStartTime = json.get(::videoStartTime.name)?.asLong
                ?: if (bufferingCounter == 1) estimateVideoStartTime() else -1

        }
    }

    /**
     * Writes a quality info as its quality value and duration, and reads it back with defaults for
     * missing fields.
     */
    class YoutubeQualityInfoSerializer: ItemSerializer<YoutubeQualityInfo> {

        companion object {
            private const val KEY_QUALITY =  "quality"
            private const val KEY_DURATION =  "duration"
        }

        override fun serialize(
            src: YoutubeQualityInfo?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            if (src == null) {
                return null
            }
            val jsonObject = JsonObject()
            // The quality is stored as its value string, and deserialize maps it back through
            // YoutubeVideoQuality.fromValue.
            jsonObject.addProperty(tciLLE.mQlKDT, src.quality.value)
            jsonObject.addProperty(KEY_DURATION, src.duration)

            return jsonObject
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): YoutubeQualityInfo? {
            if (json == null) {
                return null
            }

            val jsonObject = json as JsonObject
            // A missing quality key gives YoutubeVideoQuality.Default and a missing duration gives
            // 0, so a partial entry still produces an object.
            val quality = jsonObject.get(KEY_QUALITY)?.asString?.let {
                YoutubeVideoQuality.fromValue(it)
            } ?: YoutubeVideoQuality.Default
            val duration = jsonObject.get(KEY_DURATION)?.asLong ?: 0L

            return YoutubeQualityInfo(
                quality = quality,
                duration = duration
            )
        }
    }

}
