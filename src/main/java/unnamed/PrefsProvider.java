/*
 * Answers the IPrefsService calls by reading and writing the SharedPreferences file that each key
 * names, both for callers in its own process and, through onTransact, for other processes. Each
 * write uses its own editor and apply, so it shows in memory at once and is saved in the
 * background. getAll packs a whole file into one Bundle, marshals it and places the bytes in a
 * one-cell CursorWindow so the file crosses the binder as one blob.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The preference service itself, kept in the SDK provider's process: a binder over the
 * SharedPreferences files named by key. Calls from other processes arrive in onTransact.
 */
public class PrefsProvider extends Binder implements IPrefsService {
    /** Set when the files are shared across processes; they are then opened MODE_MULTI_PROCESS. */
    public static boolean multiProcess;
    public final Context context;

    public PrefsProvider(Context context) {
        this.context = context;
        // Attaching the interface makes queryLocalInterface with DESCRIPTOR return this object, so
        // callers in the same process call it directly without parcels.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public final SharedPreferences prefs(String key) {
        return SharedPrefsFactory.getSharedPreferences(context, key);
    }

    @Override
    public void putBoolean(String key, String name, boolean value) {
        prefs(key).edit().putBoolean(name, value).apply();
    }

    @Override
    public String getString(String key, String name, String defaultValue) {
        return prefs(key).getString(name, defaultValue);
    }

    @Override
    public int getInt(String key, String name, int defaultValue) {
        return prefs(key).getInt(name, defaultValue);
    }

    @Override
    public long getLong(String key, String name, long defaultValue) {
        return prefs(key).getLong(name, defaultValue);
    }

    @Override
    public void putStringList(String key, String name, List<String> value) {
        // A HashSet keeps neither the list's order nor its duplicates; a null list is passed on as
        // a null set, which removes the entry.
        prefs(key).edit().putStringSet(name, value == null ? null : new HashSet<String>(value)).apply();
    }

    @Override
    public void remove(String key, String name) {
        prefs(key).edit().remove(name).apply();
    }

    @Override
    @SuppressWarnings({"deprecation", "unchecked"})
    public void putBundle(String key, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(key).edit();
        // Any type not matched below is stored as its string form, so a Double 1.5 becomes the
        // string "1.5".
        for (String name : bundle.keySet()) {
            Object value = bundle.get(name);
            if (value == null) {
                editor.remove(name);
            } else if (value instanceof Boolean) {
                editor.putBoolean(name, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(name, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(name, (Float) value);
            } else if (value instanceof List) {
                // Lists are stored as string sets, so order and duplicates are lost as in
                // putStringList.
                editor.putStringSet(name, new HashSet<String>((List<String>) value));
            } else {
                editor.putString(name, String.valueOf(value));
            }
        }
        editor.apply();
    }

    @Override
    public boolean getBoolean(String key, String name, boolean defaultValue) {
        return prefs(key).getBoolean(name, defaultValue);
    }

    @Override
    public void putLong(String key, String name, long value) {
        prefs(key).edit().putLong(name, value).apply();
    }

    @Override
    public void putInt(String key, String name, int value) {
        prefs(key).edit().putInt(name, value).apply();
    }

    @Override
    public List<String> getStringList(String key, String name) {
        Set<String> set = prefs(key).getStringSet(name, null);
        // The list follows the set's iteration order, not the order it was written in.
        return set == null ? null : new ArrayList<String>(set);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CursorWindow getAll(String key) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : prefs(key).getAll().entrySet()) {
            String name = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(name, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(name, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(name, (Float) value);
            } else if (value instanceof Set) {
                // Sets go back out as ArrayLists, the form putBundle and putStringList accept.
                bundle.putStringArrayList(name, new ArrayList<String>((Set<String>) value));
            } else {
                bundle.putString(name, (String) value);
            }
        }
        // The Bundle is turned into raw bytes, and the parcel is recycled once the bytes are
        // taken.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        byte[] data = parcel.marshall();
        parcel.recycle();
        // One column and one allocated row give the single cell (0,0) that holds the blob; a
        // reader must unmarshal the bytes into a Parcel and read a Bundle from it.
        CursorWindow window = new CursorWindow(key);
        window.setNumColumns(1);
        window.allocRow();
        window.putBlob(data, 0, 0);
        return window;
    }

    @Override
    public void clear(String key) {
        prefs(key).edit().clear().apply();
    }

    /** Runs a call marshalled by PrefsServiceFactory.Proxy: number, then the arguments. */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // FIRST_CALL_TRANSACTION is 1, so code 1 becomes call 1 (putBoolean) and code 7 becomes
        // call 7 (putBundle); any other code goes to Binder's own handling.
        int call = code - FIRST_CALL_TRANSACTION + 1;
        if (call < 1 || call > 13) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // Arguments arrive as one Object array, key first; this class's loader is given so that
        // Bundle and List values can be read back.
        Object[] args = data.readArray(PrefsProvider.class.getClassLoader());
        String key = (String) args[0];
        // name is taken only when the second argument is a String, so for putBundle, whose second
        // argument is the Bundle, it stays null.
        String name = args.length > 1 && args[1] instanceof String ? (String) args[1] : null;
        Object result = null;
        switch (call) {
            case 1: putBoolean(key, name, (Boolean) args[2]); break;
            case 2: result = getString(key, name, (String) args[2]); break;
            case 3: result = getInt(key, name, (Integer) args[2]); break;
            case 4: result = getLong(key, name, (Long) args[2]); break;
            case 5: putStringList(key, name, (List<String>) args[2]); break;
            case 6: remove(key, name); break;
            case 7: putBundle(key, (Bundle) args[1]); break;
            case 8: result = getBoolean(key, name, (Boolean) args[2]); break;
            case 9: putLong(key, name, (Long) args[2]); break;
            case 10: putInt(key, name, (Integer) args[2]); break;
            case 11: result = getStringList(key, name); break;
            case 12: result = getAll(key); break;
            // Only call 13, clear, reaches the default case, since the range check has already
            // dropped every other number.
            default: clear(key); break;
        }
        // The no-exception marker goes first, then the result, which is null for the calls that
        // return nothing.
        reply.writeNoException();
        reply.writeValue(result);
        // The window is closed once it has been written into the reply.
        if (result instanceof CursorWindow) {
            ((CursorWindow) result).close();
        }
        return true;
    }
}
