/*
 * Obtains the device OAID through MdidSdkHelper and caches it in the static oaid field. fetchOaid
 * returns a cached value at once, or starts a new helper. That helper's startSdk arms a 2-second
 * timeout, initializes the SDK and reports failure immediately for the listed init codes.
 * Whichever of OnSupport, the timeout or an init failure comes first calls reportResult; the
 * finished flag lets it run once per helper. reportResult stores a real OAID, wakes threads
 * waiting in getOaid and invokes the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    /**
     * Empty means not yet known; failed lookups report "N/A" but never store it here, so later
     * calls fetch again.
     */
    public static String oaid = "";
    public long startTime;
    /**
     * Counts fetches started by getOaid and is never reset; once it reaches 2, getOaid only
     * returns the cached value.
     */
    public static int retryCount;

    public boolean finished = false;

    public OaidCallback callback;

    public Handler handler;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
    }

    public static String setOaid(String val) {
        oaid = val;
        return oaid;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static void fetchOaid(final OaidCallback callback) {
        if(!isEmpty(oaid)) {
            if(callback != null) {
                callback.onOaidResult(true, oaid);
            }
        } else {
            new OaidHelper(new OaidCallback() {
                @Override
                public void onOaidResult(boolean result, String oaid) {
                    if (callback != null) {
                        callback.onOaidResult(result, oaid);
                    }

                }
            }).startSdk();
        }
    }

    public static String getOaid() {
        if(!isEmpty(oaid)) return oaid;

        if(retryCount < 2) {
            retryCount++;
            fetchOaid(null);

            // Blocks for up to 200 ms for reportResult's notifyAll. If the SDK answers later, this
            // call still returns empty, and a later call picks up the cached value.
            if(isEmpty(oaid)) {
                synchronized (OaidHelper.class) {
                    try {
                        OaidHelper.class.wait(200);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        return oaid;
    }

    public static void notifyResult(OaidHelper oaidHelper, boolean result, String oaid) {
        oaidHelper.reportResult(result, oaid);
    }

    @Override
    public void OnSupport(boolean result, IdSupplier idSupplier) {
        // Cancels the pending 2-second timeout so it doesn't try to report a false result after
        // this one.
        handler.removeCallbacksAndMessages(null);

        String oaid = "";
        boolean hasOaid = false;

        // A false result reports "N/A". A throwing getOAID reports an empty string with hasOaid
        // false. A true result with a null supplier also reports false with an empty string.
        if(!result) {
            oaid = "N/A";
        } else if(idSupplier != null) {
            try {
                oaid = idSupplier.getOAID();
                hasOaid = true;
            }catch (Exception e) {
                oaid = "";
            }
        }

        OaidStats.report("O_S", String.valueOf(result), String.valueOf(SystemClock.elapsedRealtime() - startTime));

        reportResult(hasOaid, oaid);
    }

    public final void startSdk() {
        // Timeout: if nothing has been reported within 2000 ms, failure is reported as "N/A".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                reportResult(false, "N/A");
            }
        }, 1000 * 2);

        int errCode = MdidSdkHelper.InitSdk(AppContextHolder.getContext(), false, this);

        // these init codes mean no result will be delivered to OnSupport
        boolean isSupported;
        switch (errCode) {
            case 1008611:
                isSupported = false;
                break;
            case 1008612:
                isSupported = false;
                break;
            case 1008613:
                isSupported = false;
                break;
            case 1008615:
                isSupported = false;
                Log.e("miit", "Reflection call failed!Please call JLibrary.InitEntry(base)");

                break;
            default:
                isSupported = true;
                break;
        }

        startTime = SystemClock.elapsedRealtime();
        OaidStats.report("I_S", String.valueOf(errCode));

        if(!isSupported) {
            handler.removeCallbacksAndMessages(null);
            reportResult(false, "N/A");
        }
    }

    public final void reportResult(boolean result, String oaid) {
        // finished is checked and set under one lock, so the timeout, OnSupport and init-failure
        // paths together yield exactly one callback per helper.
        synchronized (this) {
            if(finished) return;
            finished = true;
        }
        // A real OAID fills the static cache and wakes getOaid's wait.
        if (result && !isEmpty(oaid)) setOaid(oaid);
        synchronized (OaidHelper.class) {
            OaidHelper.class.notifyAll();
        }

        callback.onOaidResult(result, oaid);
    }

    public interface OaidCallback {
        void onOaidResult(boolean result, String oaid);
    }
}
