/*
 * Reads and writes preference entries through an IPrefsService that ProviderHelper supplies under
 * "_shared_pref", addressed by a file key and an entry name. When the service is missing or throws
 * RemoteException or SecurityException, the getters fall back to local SharedPreferences from
 * SharedPrefsFactory. Writes, clear, remove and putBundle have no fallback and only report or
 * swallow failure. getAll unpacks the whole file from a Bundle parceled into a CursorWindow blob,
 * or reads local SharedPreferences when PrefsProvider.multiProcess is set. A lazily created
 * PrefsProvider and one shared ProviderCallbackImpl are held statically.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PrefsManager {
    /**
     * volatile so the double-checked locking in getOrCreateInstance hands other threads a fully
     * constructed provider.
     */
    public static volatile PrefsProvider instance;
    public static final ProviderHelper.ProviderCallback serviceCallback;

    public static PrefsProvider getInstance(Context context) {
        return getOrCreateInstance(context);
    }

    public static final PrefsProvider getOrCreateInstance(Context context) {
        if (PrefsManager.instance == null) {
            synchronized (PrefsManager.class) {
                if (PrefsManager.instance == null) {
                    // The application context is preferred so the singleton keeps no reference to
                    // a shorter-lived context; the given context is used only if
                    // getApplicationContext returns null.
                    final Context appContext = context.getApplicationContext();
                    final Context instanceContext = (appContext != null) ? appContext : context;
                    PrefsManager.instance = new PrefsProvider(instanceContext);
                }
            }
        }
        return PrefsManager.instance;
    }
    /**
     * Returns true once the value has been passed to the service, and false when no service is
     * found or the remote call throws RemoteException. Nothing is written locally in either case.
     */
    public static boolean putBoolean(final Context context, final String key, final String name,
                                      final boolean value) {
        try {
            final IPrefsService service = getService(context);
            if (service != null) {
                service.putBoolean(key, name, value);
                return true;
            }
        } catch (RemoteException ignored) {
        }
        return false;
    }

    /**
     * Same as putBoolean with the success flag discarded.
     */
    @Deprecated
    public static void putBooleanCompat(final Context context,
                                            final String key,
                                            final String name,
                                            final boolean value) {
        putBoolean(context, key, name, value);
    }

    /**
     * Adds the single static serviceCallback to ProviderHelper; every call passes the same object.
     */
    public static void registerService(final Context context) {
        ProviderHelper.addCallback(PrefsManager.serviceCallback);
    }

    /**
     * Looks the service up a second time if the first lookup returns null. The put methods use
     * this, while the getters, clear, remove, putBundle and getAll look up only once.
     */
    public static IPrefsService getService(final Context context) {
        IPrefsService service = getSharedPrefService(context);
        if (service == null) {
            service = getSharedPrefService(context);
        }
        return service;
    }

    @Deprecated
    public static void putIntCompat(final Context context, final String key, final String name,
                                        final int value) {
        putInt(context, key, name, value);
    }

    /**
     * Whenever a service is found, its answer is returned. Only a missing service, RemoteException
     * or SecurityException reads the local file named by key, which gives defaultValue if the
     * entry is absent.
     */
    public static String getString(final Context context, final String key, final String name,
                                            final String defaultValue) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                return service.getString(key, name, defaultValue);
            }
        } catch (RemoteException | SecurityException ignore) {
        }
        return SharedPrefsFactory.getSharedPreferences(context, key).getString(name, defaultValue);
    }

    /**
     * Same lookup order and fallback as getString, for int values.
     */
    public static int getInt(final Context context, final String key, final String name,
                                        final int defaultValue) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                return service.getInt(key, name, defaultValue);
            }
        } catch (RemoteException | SecurityException ignore) {
        }
        return SharedPrefsFactory.getSharedPreferences(context, key).getInt(name, defaultValue);
    }

    /**
     * Same lookup order and fallback as getString, for long values.
     */
    public static long getLong(final Context context, final String key, final String name,
                                        final long defaultValue) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                return service.getLong(key, name, defaultValue);
            }
        } catch (RemoteException | SecurityException ignore) {
        }
        return SharedPrefsFactory.getSharedPreferences(context, key).getLong(name, defaultValue);
    }

    /**
     * Same lookup order and fallback as getString, for boolean values.
     */
    public static boolean getBoolean(final Context context, final String key, final String name,
                                              final boolean defaultValue) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                return service.getBoolean(key, name, defaultValue);
            }
        } catch (RemoteException | SecurityException ignore) {
        }
        return SharedPrefsFactory.getSharedPreferences(context, key).getBoolean(name, defaultValue);
    }

    /**
     * With no service, or on RemoteException, nothing is cleared and no error is reported;
     * SecurityException is not caught here, unlike in the getters.
     */
    public static void clear(final Context context, final String key) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                service.clear(key);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void remove(final Context context, final String key, final String name) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                service.remove(key, name);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static boolean putLong(final Context context, final String key, final String name,
                                           final long value) {
        try {
            final IPrefsService service = getService(context);
            if (service != null) {
                service.putLong(key, name, value);
                return true;
            }
        } catch (RemoteException ignored) {
        }
        return false;
    }

    @Deprecated
    public static void putLongCompat(final Context context, final String key, final String name,
                                        final long value) {
        putLong(context, key, name, value);
    }

    public static boolean putInt(final Context context, final String key, final String name,
                                         final int value) {
        try {
            final IPrefsService service = getService(context);
            if (service != null) {
                service.putInt(key, name, value);
                return true;
            }
        } catch (RemoteException ignored) {
        }
        return false;
    }

    public static boolean putStringList(final Context context, final String key, final String name,
                                        final List<String> value) {
        try {
            final IPrefsService service = getService(context);
            if (service != null) {
                service.putStringList(key, name, value);
                return true;
            }
        } catch (RemoteException ignored) {
        }
        return false;
    }

    @Deprecated
    public static void putStringListCompat(final Context context,
                                              final String key,
                                              final String name,
                                              final List<String> value) {
        putStringList(context, key, name, value);
    }

    /**
     * The local fallback keeps the list as a string set, so it comes back in the set's iteration
     * order with duplicates gone. An absent or empty set yields null, not an empty list.
     */
    public static List<String> getStringList(final Context context, final String key, final String name) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                return service.getStringList(key, name);
            }
        } catch (RemoteException | SecurityException ignore) {
        }
        final SharedPreferences prefs = SharedPrefsFactory.getSharedPreferences(context, key);
        final Set<String> set = prefs.getStringSet(name, null);
        if ((set == null) || (set.isEmpty())) {
            return null;
        }
        final List<String> list = new ArrayList<String>();
        list.addAll(set);
        return list;
    }

    public static IPrefsService getSharedPrefService(final Context context) {
        // Callers treat a null result as no service being available.
        return (IPrefsService) ProviderHelper.getService(context, "_shared_pref", new PrefsServiceFactory());
    }

    public static void putBundle(final Context context, final String key, final Bundle bundle) {
        try {
            final IPrefsService service = getSharedPrefService(context);
            if (service != null) {
                service.putBundle(key, bundle);
            }
        }
        catch (RemoteException ex) {}
    }

    public static Map<String, ?> getAll(final Context context, final String key) {
        // In multi-process mode, the local file is read directly with MODE_PRIVATE and the service
        // is not consulted.
        if (PrefsProvider.multiProcess) {
            return context.getSharedPreferences(key, Context.MODE_PRIVATE).getAll();
        }
        final IPrefsService service = getSharedPrefService(context);
        if (service != null) {
            CursorWindow cursor = null;
            try {
                cursor = service.getAll(key);
                if (cursor != null) {
                    // The whole Bundle arrives as one blob in row 0, column 0. It is unmarshalled
                    // into a Parcel, rewound to position 0 so createFromParcel reads from the
                    // start, and then copied entry by entry into a HashMap.
                    final byte[] data = cursor.getBlob(0, 0);
                    if (data != null) {
                        final Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(data, 0, data.length);
                        parcel.setDataPosition(0);
                        final Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
                        parcel.recycle();
                        final Map<String, Object> map = new HashMap<String, Object>();
                        final Set<String> set = bundle.keySet();
                        if (set != null) {
                            for (final String k : set) {
                                map.put(k, bundle.get(k));
                            }
                            return map;
                        }
                    }
                }
            }
            catch (RemoteException ex) {
            }
            finally {
                // The window is closed on every path, including after a RemoteException.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached when the service is missing, returns no window or blob, the bundle has no key
        // set, or the call throws RemoteException.
        return null;
    }

    static {
        // Created once at class load; registerService always passes this same instance.
        serviceCallback = new ProviderCallbackImpl();
    }
}
