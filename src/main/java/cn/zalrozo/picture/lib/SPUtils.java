/*
 * Stores and reads one settings file by the runtime type of a value. put chooses the typed setter
 * from the class of value, and get chooses the typed getter from the class of defaultValue. So a
 * key must be read with a default of the type it was put with; on a mismatch SharedPreferences
 * throws ClassCastException.
 */
package cn.zalrozo.picture.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The picture library's settings store: one SharedPreferences file, values kept with the type they are put with.
 */
public class SPUtils {
    private static final String FILE_NAME = "picture_lib_sp";

    private static SharedPreferences sp(Context context) {
        // Using the application context means any caller's context reaches the same private file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Null removes the key. Any other type, such as Double 1.5, is stored as the text
            // "1.5" and must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk later, but the new value is visible to get at once.
        editor.apply();
    }

    /** The stored value, read with the type of defaultValue. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // The default here must be a String or null, or this cast throws.
        return sp.getString(key, (String) defaultValue);
    }
}
