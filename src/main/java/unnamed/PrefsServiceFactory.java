/*
 * Turns the preference service's binder into an IPrefsService and carries each call across it. If
 * the implementation lives in this process, that object is returned and called directly. Otherwise
 * every Proxy method goes through call, which writes the interface token and the arguments as one
 * array, sends a transaction code derived from the method's number, rethrows an exception the
 * other side wrote, and reads back one value. The numbers 1 to 13 must match what the receiving
 * side decodes.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** Turns the preference service's binder into an IPrefsService: itself in its own process, else a proxy. */
public final class PrefsServiceFactory implements ProviderHelper.ServiceFactory {
    @Override
    public Object asInterface(IBinder binder) {
        // queryLocalInterface gives the registered object only when the binder belongs to this
        // process; for a remote binder it returns null, which fails the instanceof test, so a
        // Proxy is built.
        IInterface local = binder.queryLocalInterface(IPrefsService.DESCRIPTOR);
        return local instanceof IPrefsService ? local : new Proxy(binder);
    }

    /** Marshals each call as its number (PrefsProvider.onTransact) and its arguments. */
    public static final class Proxy implements IPrefsService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * The call number maps to code FIRST_CALL_TRANSACTION + call - 1, so call 1 sends
         * FIRST_CALL_TRANSACTION and call 13 sends FIRST_CALL_TRANSACTION + 12. Primitive
         * arguments arrive boxed through the varargs, and each must be a type Parcel.writeValue
         * accepts.
         */
        public Object call(int call, Object... args) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeArray(args);
                // Flags 0 is not FLAG_ONEWAY, so the calling thread waits here until the other
                // side replies.
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + call - 1, data, reply, 0);
                // This must come before readValue: it throws when the remote side wrote an
                // exception instead of a result, and otherwise moves past the reply header.
                reply.readException();
                // The class loader is needed to rebuild Parcelable values such as a Bundle or
                // CursorWindow.
                return reply.readValue(Proxy.class.getClassLoader());
            } finally {
                // Both parcels go back to the pool on success and on failure, and must not be
                // touched afterwards.
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void putBoolean(String key, String name, boolean value) throws RemoteException {
            call(1, key, name, value);
        }

        @Override
        public String getString(String key, String name, String defaultValue) throws RemoteException {
            return (String) call(2, key, name, defaultValue);
        }

        @Override
        public int getInt(String key, String name, int defaultValue) throws RemoteException {
            // The reply is unboxed, so a null reply throws NullPointerException and a value of
            // another type throws ClassCastException; the same holds for getLong and getBoolean.
            return (Integer) call(3, key, name, defaultValue);
        }

        @Override
        public long getLong(String key, String name, long defaultValue) throws RemoteException {
            return (Long) call(4, key, name, defaultValue);
        }

        @Override
        public void putStringList(String key, String name, List<String> value) throws RemoteException {
            call(5, key, name, value);
        }

        @Override
        public void remove(String key, String name) throws RemoteException {
            call(6, key, name);
        }

        @Override
        public void putBundle(String key, Bundle bundle) throws RemoteException {
            call(7, key, bundle);
        }

        @Override
        public boolean getBoolean(String key, String name, boolean defaultValue) throws RemoteException {
            return (Boolean) call(8, key, name, defaultValue);
        }

        @Override
        public void putLong(String key, String name, long value) throws RemoteException {
            call(9, key, name, value);
        }

        @Override
        public void putInt(String key, String name, int value) throws RemoteException {
            call(10, key, name, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<String> getStringList(String key, String name) throws RemoteException {
            // The cast is unchecked, so a list holding non-String elements fails only when an
            // element is read.
            return (List<String>) call(11, key, name);
        }

        @Override
        public CursorWindow getAll(String key) throws RemoteException {
            return (CursorWindow) call(12, key);
        }

        @Override
        public void clear(String key) throws RemoteException {
            call(13, key);
        }
    }
}
