package com.dralerex.truckloads.service.storage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Stores a value together with its class name so the concrete type can be restored.
 */
public class InterfaceGsonAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

  /**
   * Reads the wrapper written by serialize: CLASSNAME holds the class name and INSTANCE the value.
   */
  @Override
  public T deserialize(final JsonElement jsonElement, final Type type,
      final JsonDeserializationContext jsonDeserializationContext)
      {
    final JsonObject jsonObject = jsonElement.getAsJsonObject();
    // A missing CLASSNAME or a non-primitive value throws here before any lookup.
    final String canonicalClassName = ((JsonPrimitive) jsonObject.get("CLASSNAME"))
        .getAsString();
    Class clazz = null;
    try {
      // Class.forName needs the binary name, so nested classes written with a canonical name
      // (Outer.Inner) are not found and clazz stays null.
      clazz = Class.forName(canonicalClassName);
    } catch (final ClassNotFoundException e) {
      e.printStackTrace();
    }
    return jsonDeserializationContext.deserialize(jsonObject.get("INSTANCE"), clazz);
  }

  @Override
  public JsonElement serialize(final T src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    final JsonObject jsonObject = new JsonObject();
    // src must not be null, or getClass throws.
    final String className = src.getClass().getCanonicalName();
    jsonObject.addProperty("CLASSNAME", className);
    // Serializes by runtime class so fields of the concrete type are kept.
    final JsonElement element = context.serialize(src);
    jsonObject.add("INSTANCE", element);
    return jsonObject;
  }

}
