/*
 * Turns any Datable into a small JSON object with its timestamp in millis, its local timezone, and
 * its local date in ISO 8601 form under the key uuid. The timestamp and timezone key names can be
 * changed through the constructor, while uuid is always fixed.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import com.zalrobex.weplansdk.Datable
import com.zalrobex.weplansdk.DateFormatter

import java.lang.reflect.Type

class DatableKpiSerializer(
    private val timestampKey: String = "timestamp",
    private val timezoneKey: String = "timezone"
) : JsonSerializer<Datable> {
    fun serializeDatable(
        src: Datable?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null source gives null, not an empty object.
        src ?: return null
        val rawObject = JsonObject()
        rawObject.addProperty(timestampKey, src.date.millis)
        rawObject.addProperty(timezoneKey, src.date.toLocalDate().timezone)

        val hour = DateFormatter.getIso8601Local(src.date.toLocalDate())
        rawObject.addProperty("uuid", hour)
        return rawObject
    }

    override fun serialize(src: Datable?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return serializeDatable(src, typeOfSrc, context)
    }
}
