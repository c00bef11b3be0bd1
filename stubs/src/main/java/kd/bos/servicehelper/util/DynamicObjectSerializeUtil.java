// Stand-in for the platform class kd.bos.servicehelper.util.DynamicObjectSerializeUtil: entity data from text.
package kd.bos.servicehelper.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.dataentity.entity.OrmLocaleValue;

public class DynamicObjectSerializeUtil {

    /**
     * The stand-in's text form: Base64 of UTF-8 JSON, an array of objects (or one object). In an
     * object, an array of objects is an entry collection, an object is a localised text (language
     * to text), anything else a plain value (references by id).
     */
    public static Object[] deserialize(String text, DynamicObjectType type) {
        Object json = JSON.parse(new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8));
        JSONArray items = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
        if (json instanceof JSONObject) {
            items.add(json);
        }
        Object[] objs = new Object[items.size()];
        for (int i = 0; i < objs.length; i++) {
            objs[i] = toObject(items.getJSONObject(i), type);
        }
        return objs;
    }

    private static DynamicObject toObject(JSONObject json, DynamicObjectType type) {
        DynamicObject obj = new DynamicObject(type);
        for (Map.Entry<String, Object> field : json.entrySet()) {
            Object value = field.getValue();
            if (value instanceof JSONArray) {
                DynamicObjectCollection rows = obj.getDynamicObjectCollection(field.getKey());
                for (int i = 0; i < ((JSONArray) value).size(); i++) {
                    rows.add(toObject(((JSONArray) value).getJSONObject(i), rows.getDynamicObjectType()));
                }
            } else if (value instanceof JSONObject) {
                OrmLocaleValue text = new OrmLocaleValue();
                for (Map.Entry<String, Object> item : ((JSONObject) value).entrySet()) {
                    text.put(item.getKey(), String.valueOf(item.getValue()));
                }
                obj.set(field.getKey(), text);
            } else {
                obj.set(field.getKey(), value);
            }
        }
        return obj;
    }
}
