package in.kaka.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

/**
 * Static access to one SharedPreferences file, chosen once at startup through {@link Builder}.
 * Objects are stored as JSON of all their fields (private ones included, with or without
 * getters), so they come back as they were saved.
 */
public class SharedPrefs {

    /**
     * Set only by an enabled Builder's build; every accessor needs that to have run first.
     */
    private static SharedPreferences prefs;

    /**
     * Both configs are field-based; changing only one would make saved objects read back
     * differently.
     */
    private static final SerializeConfig serializeConfig = new SerializeConfig(true);
    private static final ParserConfig parserConfig = new ParserConfig(true);

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once in this
        // process.
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A null object removes the key, so getObject then gives null.
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            // Stored as a plain string, so getString on the same key returns the JSON.
            putString(key, JSON.toJSONString(value, serializeConfig));
        }
    }

    public static void saveObject(String key, Object value) {
        // Same as putObject.
        putObject(key, value);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        // Parsed on every call, so each call returns a new object.
        return JSON.parseObject(json, clazz, parserConfig);
    }

    public static class Builder {
        private Context context;
        /**
         * Private unless setMode is called.
         */
        private int mode = Context.MODE_PRIVATE;
        private String name;
        private boolean enabled;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * An enabled builder makes the named file the store every static method uses.
         */
        public void build() {
            // A disabled build leaves the store as it was, even when none was set yet.
            if (enabled) {
                // A later enabled build replaces the store for every caller.
                prefs = context.getSharedPreferences(name, mode);
            }
        }
    }
}
