package com.ralrevik.user.http.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null String as "", so non-null Kotlin String fields never hold null. Every other
 * type, and writing, keeps Gson's own handling.
 */
class NullStringEmptyTypeAdapterFactory : TypeAdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) return null
        val delegate = gson.getDelegateAdapter(this, type) as TypeAdapter<String>
        return object : TypeAdapter<String>() {
            override fun read(reader: JsonReader): String {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return ""
                }
                return delegate.read(reader)
            }

            override fun write(writer: JsonWriter, value: String?) {
                delegate.write(writer, value)
            }
        } as TypeAdapter<T>
    }
}
