/*
 * JSON helpers for the bridge. JsonUtil exposes a lazily built general Gson for plain object
 * mapping and turns parse failures into null. ResInfoAdapter and SceneConfigAdapter each keep
 * their own Gson with a custom deserializer for server replies whose data field may arrive as an
 * encoded string, which ResponseTextHelper decodes into a JSON array. FetchSceneConfigJob parses
 * network replies with SceneConfigAdapter. ReadCacheInfoJob reads the cache written by toJson back
 * through the plain fromJson, because the cached form stores data as an ordinary array.
 */
package jsbridge;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.sfsub.jsbridge.model.ResInfo;
import com.sfsub.jsbridge.model.SceneConfigInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 使用 int 、long、double 注意数值范围！！
 */
public final class JsonUtil {
   public static final JsonUtil INSTANCE = new JsonUtil();
   /**
    * Created on the first getGson call by GsonLazyInit; Kotlin's default lazy is synchronized, so
    * concurrent first calls share one instance.
    */
   public static final Lazy gson$delegate = LazyKt.lazy(GsonLazyInit.INSTANCE);

   public final Gson getGson() {
      Object value = gson$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
      return (Gson)value;
   }

   /**
    * Any exception, including a type mismatch, is printed and turned into null, so callers must
    * handle a null result.
    */
   public final <T> T fromJsonElement(JsonElement element, Class<T> clazz) {
      Intrinsics.checkNotNullParameter(element, "element");
      Intrinsics.checkNotNullParameter(clazz, "clazz");

      try {
         return INSTANCE.getGson().fromJson(element, clazz);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Same contract as fromJsonElement but from text; no custom deserializer is registered on this
    * Gson, so fields map by name.
    */
   public final <T> T fromJson(String json, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(clazz, "clazz");

        try {
            return INSTANCE.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Null fields are written as explicit nulls because the shared Gson uses serializeNulls.
    */
   public final String toJson(Object obj) {
      Intrinsics.checkNotNullParameter(obj, "obj");
      String json = this.getGson().toJson(obj);
      Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(obj)");
      return json;
   }

   /**
    * Deserializes ResInfo replies, whose data field may be a JSON array, an encoded string holding
    * an array, or absent.
    */
   public static final class ResInfoAdapter {
      public static final ResInfoAdapter INSTANCE = new ResInfoAdapter();
      /**
       * Registering the method reference makes every ResInfo parsed through this Gson go through
       * deserializeResInfo.
       */
      public static final Gson gson = (new GsonBuilder()).serializeNulls().registerTypeAdapter(ResInfo.class, (JsonDeserializer<ResInfo>) ResInfoAdapter::deserializeResInfo).create();

      public static final ResInfo deserializeResInfo(JsonElement json, Type type, JsonDeserializationContext context) {
         Intrinsics.checkNotNullParameter(json, "json");

         try {
            JsonObject jsonData = json.getAsJsonObject();
            // status and msg are required: a missing key gives a null element, the call throws,
            // and the catch below turns the whole result into null.
            int status = jsonData.get("status").getAsInt();
            String msg = jsonData.get("msg").getAsString();
            JsonElement lastTimeElement = jsonData.get("lasttime");
            // A missing or JSON-null lasttime defaults to 0.
            long lastTime = lastTimeElement == null || lastTimeElement.isJsonNull() ? 0L : lastTimeElement.getAsLong();
            JsonElement dataElement = jsonData.get("data");
            List<ResInfo.Data> dataList;
            if (dataElement != null) {
               if (dataElement.isJsonArray()) {
                  dataList = new ArrayList();
                  Iterator arrayIterator = dataElement.getAsJsonArray().iterator();
                  while (arrayIterator.hasNext()) {
                     JsonElement it = (JsonElement) arrayIterator.next();
                     JsonUtil util = JsonUtil.INSTANCE;
                     Intrinsics.checkNotNullExpressionValue(it, "it");
                     Object item = util.fromJsonElement(it, ResInfo.Data.class);
                     // If one element fails to map, fromJsonElement returns null, this check
                     // throws, and the whole ResInfo becomes null rather than holding a partial
                     // list.
                     Intrinsics.checkNotNull(item);
                     dataList.add((ResInfo.Data) item);
                  }
               } else if (!dataElement.isJsonPrimitive()) {
                  dataList = null;
               } else {
                  // the data is sent as an encoded string holding a JSON array
                  String dataStr = dataElement.getAsString();

                  ResponseTextHelper helper = ResponseTextHelper.INSTANCE;
                  Intrinsics.checkNotNullExpressionValue(dataStr, "str");
                  // The decoded text must be a JSON array; anything else throws at getAsJsonArray
                  // and the whole result becomes null.
                  String realData = helper.decode(dataStr);

                  Logger logger = Logger.INSTANCE;
                  // The decoded payload is logged at error level on every parse through this
                  // branch, not only on failure.
                  logger.error("JsBridge","parse json data=" + realData);
                  dataList = new ArrayList();
                  JsonReader jsonReader = new JsonReader(new StringReader(realData));
                  // Lenient mode lets the decoded text carry minor syntax deviations such as
                  // unquoted names or single-quoted strings.
                  jsonReader.setLenient(true);
                  Iterator arrayIterator = JsonParser.parseReader(jsonReader).getAsJsonArray().iterator();

                  while (arrayIterator.hasNext()) {
                     JsonElement it = (JsonElement) arrayIterator.next();
                     JsonUtil util = JsonUtil.INSTANCE;
                     Intrinsics.checkNotNullExpressionValue(it, "it");
                     Object item = util.fromJsonElement(it, ResInfo.Data.class);
                     Intrinsics.checkNotNull(item);
                     dataList.add((ResInfo.Data) item);
                  }
               }
            } else {
               dataList = null;
            }
            Intrinsics.checkNotNullExpressionValue(msg, "msg");
            return new ResInfo(status, msg, lastTime, dataList);
         } catch (Exception e) {
            String tag = "JsBridge";
            String message = "parse res info error";
            Log.e(tag,message, e);
            return null;
         }
      }

       /**
        * Entry point for ResInfo text; failures while handling data already become null inside the
        * deserializer, so this catch only sees malformed text that Gson rejects first.
        */
       public final ResInfo fromJsonString(String json) {
        Intrinsics.checkNotNullParameter(json, "json");

           ResInfo info;
           try {
               info = gson.fromJson(json, ResInfo.class);
           } catch (JsonSyntaxException e) {
               String msg = "gson toBean parse error:" + e;
               String tag = "JsBridge";
               Log.e(tag,msg, null);
               info = null;
           }
           return info;
       }
   }

   /**
    * Deserializes SceneConfigInfo replies; unlike ResInfoAdapter, data is always treated as an
    * encoded string, with no direct-array branch and no lasttime field.
    */
   public static final class SceneConfigAdapter {
      public static final SceneConfigAdapter INSTANCE= new SceneConfigAdapter();
       public static final Gson gson= (new GsonBuilder()).serializeNulls().registerTypeAdapter(SceneConfigInfo.class, (JsonDeserializer<SceneConfigInfo>) SceneConfigAdapter::deserializeSceneConfig).create();

      public static final SceneConfigInfo deserializeSceneConfig(JsonElement json, Type type, JsonDeserializationContext context) {
         Intrinsics.checkNotNullParameter(json, "json");

         try {
            JsonObject jsonData = json.getAsJsonObject();
            int status = jsonData.get("status").getAsInt();
            String msg = jsonData.get("msg").getAsString();
            JsonElement dataElement = jsonData.get("data");
            List<SceneConfigInfo.Data> dataList;
            // A missing or JSON-null data yields a config with a null list rather than a failure.
            if (dataElement == null || dataElement.isJsonNull()) {
               dataList = null;
            } else {
               // the data is sent as an encoded string holding a JSON array
               String dataStr = dataElement.getAsString();

               ResponseTextHelper helper = ResponseTextHelper.INSTANCE;
               Intrinsics.checkNotNullExpressionValue(dataStr, "str");
               String realData = helper.decode(dataStr);

                Logger logger = Logger.INSTANCE;
                logger.error("JsBridge", "parse json data=" + realData);
                dataList = new ArrayList();
                JsonReader jsonReader = new JsonReader(new StringReader(realData));
                jsonReader.setLenient(true);
                Iterator arrayIterator = JsonParser.parseReader(jsonReader).getAsJsonArray().iterator();

                while (arrayIterator.hasNext()) {
                    JsonElement it = (JsonElement)arrayIterator.next();
                    JsonUtil util = JsonUtil.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    Object item = util.fromJsonElement(it, SceneConfigInfo.Data.class);
                    Intrinsics.checkNotNull(item);
                    // As with ResInfo, one unmappable element nulls the entire config.
                    dataList.add((SceneConfigInfo.Data)item);
                }
            }

             Intrinsics.checkNotNullExpressionValue(msg, "msg");
            return new SceneConfigInfo(status, msg, dataList);
         } catch (Exception e) {
            String tag = "JsBridge";
            String message = "parse scene config info error";
             Log.e(tag,message, e);
            return null;
         }
      }
   }
}
