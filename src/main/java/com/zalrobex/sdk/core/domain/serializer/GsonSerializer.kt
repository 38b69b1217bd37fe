/*
 * Converts objects and lists of clazz to and from JSON strings through a d_2 instance that is
 * built lazily on first use. When ItemSerializerRegistry has an entry for clazz, that entry is
 * passed to e before b builds the instance.
 */
package com.zalrobex.sdk.core.domain.serializer

import S4.d_2
import S4.e_2
import com.zalrobex.weplansdk.ItemSerializerRegistry
import com.zalrobex.weplansdk.Serializer
import com.google.gson.reflect.TypeToken

internal class GsonSerializer(private val clazz: Class<*>): Serializer {

    private val gsonLazy = lazy {
        e_2().c().apply {
            ItemSerializerRegistry.get(clazz)?.let {
                e(clazz, it)
            }
        }.b()
    }

    private val gson: d_2
        get() = gsonLazy.value

    override fun deserialize(json: String): Any? =
        gson.m(json, clazz)

    override fun serialize(data: Any?): String =
        gson.w(data, clazz)

    override fun serialize(list: List<*>, typeToken: TypeToken<*>): String =
        gson.w(list, typeToken.type)

    /**
     * Any exception yields an empty list, so malformed input looks the same as an empty JSON
     * array.
     */
    override fun deserialize(json: String, typeToken: TypeToken<*>): List<*> =
        try {
            gson.n(json, typeToken.type)
        } catch (e: Exception) {
            ArrayList<Any?>()
        }
}
