/*
 * Handles a tap on a push notification. It reads the link, type, id and service from the launching
 * intent's extras and logs a click event. It then routes the link by its prefix to the host's
 * callback, the Play Store app or a browser, and finishes itself in every case. The PushCallback
 * from PushRegistry decides whether xapplink and web links are handled inside the app.
 */
package com.peltevio.sdk.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.peltevio.sdk.push.PushSdk;

import unnamed.PushCallback;
import unnamed.PushRegistry;

public class PushTransferActivity extends Activity {

  /**
   * Restricting the intent to the Play Store package means the link opens only there; if
   * startActivity throws, the exception is swallowed and nothing opens.
   */
  public final void openInMarket(String url) {
    try {
      final Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      marketIntent.setPackage("com.android.vending");
      marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.startActivity(marketIntent);
    } catch (Exception e) {

    }
  }

  /**
   * An implicit VIEW intent lets the system choose the handler for the URL; any failure is
   * ignored.
   */
  public final void openInBrowser(String url) {
    try {
      final Intent browserIntent = new Intent();
      browserIntent.setAction("android.intent.action.VIEW");
      browserIntent.setData(Uri.parse(url));
      browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.startActivity(browserIntent);
    } catch (Exception e) {
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      String service = bundle.getString("extra_arg1");
      int type = bundle.getInt("extra_arg2");
      String url = bundle.getString("extra_uri");
      String mid = bundle.getString("extra_id");

      final Bundle clickParams = new Bundle();
      clickParams.putString("name_s", "_push");
      clickParams.putString("action_s", "push_notify_click");
      clickParams.putString("trigger_s", mid);
      // A missing "extra_arg2" reads as 0, so it is logged as "0".
      clickParams.putString("type_s", "" + type);
      clickParams.putString("url_s", url);
      PushSdk.getAlexLogWatcher().log(67244405, clickParams);

      PushCallback callback = PushRegistry.getCallback();

      if (url == null) {
        // A tap without a link is only logged.
      } else if (url.startsWith("xapplink:")) {
        //xapplink

        if (callback == null) {
          // Without a registered callback an xapplink cannot be opened, so the tap is recorded as
          // a separate bug event instead.
          Bundle bugParams = new Bundle();
          bugParams.putString("name_s", "_push");
          bugParams.putString("action_s", "push_notify_click_bug");
          PushSdk.getAlexLogWatcher().log(67244405, bugParams);
        } else {
          callback.openXapplink(url);
        }
      } else if (url.startsWith("market://details?id=") || url.startsWith(
              "https://play.google.com/store/apps/details?id=")) {
        // Store links are tested before the general http(s) branch, so a Play Store https URL goes
        // to the market rather than to the callback.
        this.openInMarket(url);
      } else if (url.startsWith("http://") || url.startsWith("https://")) {
        if (callback == null) {
          this.openInBrowser(url);
        } else {
          // With a callback present, web links open in its in-app browser and the service extra is
          // passed along.
          callback.loadUrlByLiteBrowser(service, url);
        }
      } else {
        // Any other scheme falls through to the system browser.
        this.openInBrowser(url);
      }

    }

    // Reached whether or not extras were present, so the activity never stays on screen.
    this.finish();
  }


}
