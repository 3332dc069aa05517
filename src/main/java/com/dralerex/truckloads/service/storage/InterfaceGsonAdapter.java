/*
 * Wraps a value in a JSON object that records its class name under CLASSNAME and its normal
 * serialized form under INSTANCE. This lets a field declared as an interface or supertype be read
 * back as the concrete class it held. serialize writes the name and passes the value to Gson's
 * context. deserialize loads that class by name and asks the context to parse INSTANCE as that
 * class.
 */
package com.dralerex.truckloads.service.storage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Stores a value together with its class name so the concrete type can be restored.
 */
public class InterfaceGsonAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

  @Override
  public T deserialize(final JsonElement jsonElement, final Type type,
      final JsonDeserializationContext jsonDeserializationContext)
      {
    final JsonObject jsonObject = jsonElement.getAsJsonObject();
    final String canonicalClassName = ((JsonPrimitive) jsonObject.get("CLASSNAME"))
        .getAsString();
    // Tries the name as written, then replaces one more dot with $ on each pass; for example,
    // a.b.Outer.Inner fails and a.b.Outer$Inner loads.
    Class clazz = null;
    String className = canonicalClassName;
    while (clazz == null) {
      try {
        clazz = Class.forName(className);
      } catch (final ClassNotFoundException e) {
        // Class.forName needs the binary name, so a nested class written with its canonical name
        // (Outer.Inner) is looked up again as Outer$Inner.
        final int dot = className.lastIndexOf('.');
        // With no dot left every variant has failed, so the lookup error is rethrown as a
        // JsonParseException.
        if (dot < 0) {
          throw new JsonParseException(e);
        }
        className = className.substring(0, dot) + '$' + className.substring(dot + 1);
      }
    }
    return jsonDeserializationContext.deserialize(jsonObject.get("INSTANCE"), clazz);
  }

  @Override
  public JsonElement serialize(final T src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    final JsonObject jsonObject = new JsonObject();
    // src must belong to a class that has a canonical name, such as a non-anonymous, non-local
    // class, because deserialize loads the class from this name.
    final String className = src.getClass().getCanonicalName();
    jsonObject.addProperty("CLASSNAME", className);
    final JsonElement element = context.serialize(src);
    jsonObject.add("INSTANCE", element);
    return jsonObject;
  }

}
