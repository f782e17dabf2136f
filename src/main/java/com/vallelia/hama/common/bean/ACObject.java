/*
 * A serializable string-keyed map that accepts only null, String, Integer, Long, Float, Double,
 * Boolean, List, byte[] and nested ACObject values; put and add reject other types with
 * IllegalArgumentException. Typed getters read the same HashMap and convert leniently, returning
 * 0, false, "", an empty list or a new empty ACObject where a value is absent or cannot be
 * converted. equals compares entry counts and then per-key values, and toString writes JSON-like
 * text.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ACObject implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 16777216;

    /**
     * getObjectData returns this map itself and setObjectData replaces it without calling
     * ensureType.
     */
    private HashMap<String, Object> data = new HashMap<String, Object>();

    /**
     * 检查数据类型， 不支持JsonObject与JsonArray， JsonObject的支持用户使用 ACObject，JsonArray的使用用户使用List作为其基础类型
     */
    private boolean checkType(Object value) {
        // Only the List itself is checked, not its elements; other Number types such as Short or
        // BigDecimal are rejected.
        if (null == value
                || // null
                value instanceof String
                || // String
                value instanceof Integer
                || // int
                value instanceof Long
                || // long
                value instanceof Float
                || // float
                value instanceof Double
                || // double
                value instanceof Boolean ||
                // Boolean
                value instanceof List ||
                // List
                value instanceof byte[] ||
                // Byte
                value instanceof ACObject) { // ACObject
            return true;
        }
        return false;
    }

    private void ensureType(Object value) {
        if (!checkType(value)) {
            throw new IllegalArgumentException("unsupported type");
        }
    }

    public ACObject() {

    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // An absent key gives null; a mismatched T throws ClassCastException at the caller.
        return (T) data.get(key);
    }

    public int getInt(String key) {
        Object value = data.get(key);
        int retval = 0;
        if (value instanceof Integer) {
            retval = (Integer) value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            retval = n.intValue();
        } else if (value instanceof String) {
            try {
                String raw = (String) value;
                // "12" gives 12, but "12.5" or " 12" throws NumberFormatException and yields 0;
                // Boolean and other values also yield 0.
                retval = Integer.valueOf(raw);
            } catch (NumberFormatException e) {
                retval = 0;
            }
        }
        return retval;
    }

    public long getLong(String key) {
        Object value = data.get(key);
        long retval = 0;
        if (value instanceof Long) {
            retval = (Long) value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            retval = n.longValue();
        } else if (value instanceof String) {
            try {
                String raw = (String) value;
                // A non-numeric string such as "" or "abc" yields 0.
                retval = Long.valueOf(raw);
            } catch (NumberFormatException e) {
                retval = 0;
            }
        }
        return retval;
    }

    public float getFloat(String key) {
        Object value = data.get(key);
        float retval = 0;
        if (value instanceof Float) {
            retval = (Float) value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            // A stored Double loses precision when narrowed to float.
            retval = n.floatValue();
        } else if (value instanceof String) {
            try {
                String raw = (String) value;
                retval = Float.valueOf(raw);
            } catch (NumberFormatException e) {
                retval = 0;
            }
        }
        return retval;
    }

    public double getDouble(String key) {
        Object value = data.get(key);
        double retval = 0;
        if (value instanceof Double) {
            retval = (Double) value;
        } else if (value instanceof Number) {
            Number n = (Number) value;
            // Integer, Long and Float values widen without loss.
            retval = n.doubleValue();
        } else if (value instanceof String) {
            try {
                String raw = (String) value;
                retval = Double.valueOf(raw);
            } catch (NumberFormatException e) {
                retval = 0;
            }
        }
        return retval;
    }

    public boolean getBoolean(String key) {
        Object value = data.get(key);
        boolean retval = false;
        if (value instanceof Boolean) {
            // Strings match only "true" or "false" in any case; "1", numbers and absent keys give
            // false.
            retval = (Boolean) value;
        } else if (value instanceof String) {
            String raw = (String) value;
            if ("true".equalsIgnoreCase(raw)) {
                retval = true;
            } else if ("false".equalsIgnoreCase(raw)) {
                retval = false;
            }
        }
        return retval;
    }

    public String getString(String key) {
        Object value = data.get(key);
        if (value instanceof String) {
            return (String) value;
        } else {
            // Absent or null gives ""; others use toString, e.g. Integer 7 gives "7", and a byte[]
            // gives the array's default Object text, not its contents.
            String retval = (null != value ? String.valueOf(value) : "");
            return retval;
        }
    }

    @SuppressWarnings("unchecked")
    public List<ACObject> getList(String key) {
        Object value = data.get(key);
        List<ACObject> retval = new ArrayList<ACObject>();
        if (value instanceof List) {
            // The stored list itself is returned, so changes to it show in this object; a missing
            // key gives a new list that is not stored.
            retval = (List<ACObject>) value;
        }
        return retval;
    }

    public ACObject getACObject(String key) {
        Object value = data.get(key);
        ACObject retval;
        if (value instanceof ACObject) {
            retval = (ACObject) value;
        } else {
            // This empty object is not stored, so puts on it never reach this map.
            retval = new ACObject();
        }
        return retval;
    }

    public <T> ACObject put(String key, T value) {
        // Only the value is checked; the returned this allows chained puts.
        ensureType(value);
        data.put(key, value);
        return this;
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Set<String> getKeys() {
        // A live view of the map's keys, not a copy.
        return data.keySet();
    }

    public ACObject add(String key, Object value) {
        ensureType(value);
        Object array = data.get(key);
        List arr = null;
        // Absent keys and keys mapped to null start a new list, e.g. add("a",1) then add("a",2)
        // gives [1, 2]; only an ArrayList qualifies, so any other List stored by put makes add
        // throw.
        if (array == null) {
            arr = new ArrayList();
        } else {
            if (array instanceof ArrayList) {
                arr = (List) array;
            } else {
                throw new IllegalArgumentException("this key is not an ArrayList");
            }
        }
        arr.add(value);
        // Needed when the list was just created; storing an existing list again changes nothing.
        data.put(key, arr);
        return this;
    }

    public void delete(String key) {
        if (contains(key)) {
            data.remove(key);
        }
    }

    public boolean hasObjectData() {
        return (!data.isEmpty());
    }

    public HashMap<String, Object> getObjectData() {
        return data;
    }

    public void setObjectData(HashMap<String, Object> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final ACObject acObject = (ACObject) o;

        // With counts equal, the loop checks each key of o against this object's value for that
        // key.
        if (acObject.getKeys().size() != this.getKeys().size()) {
            return false;
        }
        Iterator<String> iterator = acObject.getKeys().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            Object value = this.get(key);
            Object other = acObject.get(key);
            // Nested ACObjects compare through this method; byte[] values match only when they are
            // the same array.
            if (value == null ? other != null : !value.equals(other)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        /**
         * 逐个拼接key与value， {“key”:"value"}
         */
        int count = 0;
        // HashMap order, so output key order need not match insertion order.
        Set<String> keys = getKeys();
        for (String key : keys) {
            builder.append("\"" + key + "\":");
            if (get(key) == null) {
                builder.append("\"\"");
            } else if (get(key) instanceof byte[]) {
                byte[] bytes = (byte[]) get(key);
                // Bytes print as numbers, e.g. [1, 2].
                builder.append(Arrays.toString(bytes));
            } else if (get(key) instanceof List) {
                builder.append("[");
                List list = (List) get(key);
                int listCount = 0;
                // Null elements print as "", strings quoted, supported types by toString, and
                // other types as nothing, though the comma still follows, e.g. [1,"a",""].
                for (Object obj : list) {
                    if (obj == null) {
                        builder.append("\"\"");
                    } else if (obj instanceof String) {
                        builder.append("\"" + obj.toString() + "\"");
                    } else if (checkType(obj)) {
                        builder.append(obj.toString());
                    }
                    listCount++;
                    // A comma follows every element but the last.
                    if (listCount != list.size()) {
                        builder.append(",");
                    }
                }
                builder.append("]");
            } else if (get(key) instanceof String) {
                builder.append("\"" + get(key).toString() + "\"");
            } else if (checkType(get(key))) {
                // Numbers and booleans print bare; a nested ACObject prints through this method.
                builder.append(get(key).toString());
            }
            count++;
            // Same rule as for list elements: no comma after the last pair.
            if (count != keys.size()) {
                builder.append(",");
            }
        }
        builder.append("}");

        return builder.toString();
    }
}
