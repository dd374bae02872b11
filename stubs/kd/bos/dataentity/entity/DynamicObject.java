// Stand-in for the platform's data row: a map of fields; a dotted path reads through reference objects.
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject extends LinkedHashMap<String, Object> {

    /**
     * A field name that the row lacks gives null here, while the platform's row throws for a
     * property its entity type does not define.
     */
    public Object get(String path) {
        Object value = this;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        Object value = get(path);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String path) {
        return (int) getLong(path);
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public DynamicObjectCollection getDynamicObjectCollection(String path) {
        Object value = get(path);
        return value == null ? new DynamicObjectCollection() : (DynamicObjectCollection) value;
    }

    public void set(String key, Object value) {
        put(key, value);
    }
}
