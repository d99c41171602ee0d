package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Preference service kept by the SDK's provider (PrefsProvider) and reached as a binder, so every
 * process writes the same files. key names the preference file, name the entry in it.
 */
public interface IPrefsService extends IInterface {
    String DESCRIPTOR = "unnamed.IPrefsService";

    void putBoolean(String key, String name, boolean value) throws RemoteException;

    String getString(String key, String name, String defaultValue) throws RemoteException;

    int getInt(String key, String name, int defaultValue) throws RemoteException;

    long getLong(String key, String name, long defaultValue) throws RemoteException;

    void putStringList(String key, String name, List<String> value) throws RemoteException;

    /** Removes one entry. */
    void remove(String key, String name) throws RemoteException;

    /** Stores every value of bundle; a null value removes its entry. */
    void putBundle(String key, Bundle bundle) throws RemoteException;

    boolean getBoolean(String key, String name, boolean defaultValue) throws RemoteException;

    void putLong(String key, String name, long value) throws RemoteException;

    void putInt(String key, String name, int value) throws RemoteException;

    /** The stored list, or null when there is none. */
    List<String> getStringList(String key, String name) throws RemoteException;

    /** The whole file as one marshalled Bundle in cell (0,0). */
    CursorWindow getAll(String key) throws RemoteException;

    /** Removes every entry of the file. */
    void clear(String key) throws RemoteException;
}
