/*
 * Wraps one shared Gson instance, so every entity is read and written with the same Date handling.
 */
package ru.livetex.sdk.logic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** The SDK's JSON mapper; dates travel as epoch milliseconds. */
public final class JsonMapper {
    public static final JsonMapper instance = new JsonMapper();

    /**
     * The serializer writes Date.getTime(), so 1.5 seconds after the epoch becomes 1500; the
     * deserializer reads that long back into a Date.
     */
    public final Gson gson = new GsonBuilder()
            .registerTypeAdapter(java.util.Date.class, (com.google.gson.JsonSerializer<java.util.Date>) (d, t, c) -> new com.google.gson.JsonPrimitive(d.getTime()))
            .registerTypeAdapter(java.util.Date.class, (com.google.gson.JsonDeserializer<java.util.Date>) (j, t, c) -> new java.util.Date(j.getAsLong()))
            .create();

    public String toJson(Object entity) {
        return gson.toJson(entity);
    }

    public Object fromJson(String json, Class type) {
        return gson.fromJson(json, type);
    }
}
