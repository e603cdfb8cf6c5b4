/*
 * Wraps the private SharedPreferences file share_data with typed getters and setters. Objects and
 * lists are serialised with Java serialisation, Base64-encoded into a string value and decoded
 * again on read. A value that fails either step is treated as absent. Every write uses apply.
 */
package com.zenvefen.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenvefen.base.MainApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences: strings, booleans, ints, and Serializable objects and lists (kept as
 * Base64 text). They are kept through the Application, so a Context that is null or not yet
 * attached (field initialisers of screens) reads the same values.
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * The Application's context is preferred; context is used only when
     * MainApplication.getInstance() returns null, and if both are null a NullPointerException is
     * thrown.
     */
    private static SharedPreferences sp(Context context) {
        Context app = MainApplication.getInstance();
        if (app == null) {
            app = context;
        }
        return app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Never null: a missing key gives "". */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a write sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putObject(Context context, String key, Serializable object) {
        // A null object, or one that fails to serialise, becomes a null string, which
        // SharedPreferences treats as removing the key.
        sp(context).edit().putString(key, toText(object)).apply();
    }

    /** The stored object, or null. */
    public static Object getObject(Context context, String key) {
        return fromText(sp(context).getString(key, null));
    }

    public static void putList(Context context, String key, List list) {
        // The list is copied into an ArrayList so that the stored object is Serializable; if an
        // element is not, writing fails and the key is removed.
        putObject(context, key, list == null ? null : new ArrayList(list));
    }

    /** Never null: a missing list gives an empty one. */
    public static List getList(Context context, String key) {
        Object object = getObject(context, key);
        // A missing, corrupt or non-list value gives a new empty list, which is not stored.
        if (object instanceof List) {
            return (List) object;
        }
        return new ArrayList();
    }

    public static void clearPreference(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    private static String toText(Serializable object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag used to decode it.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object fromText(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
