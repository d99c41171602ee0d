/*
 * Receives Firebase Cloud Messaging callbacks for the push SDK. Each data message is logged, its
 * sent time is stored, and it is turned into a notification by the factory and shown. A new
 * registration token is logged, saved and handed to the registrar. Every analytics event goes
 * through PushSdk's logger with the same event id and the "_push" name.
 */
package com.peltevio.sdk.push.fcm;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltevio.sdk.push.PushSdk;

import unnamed.PushNotification;
import unnamed.PushNotificationFactory;
import unnamed.PushRegistrar;
import unnamed.PrefStore;
import unnamed.TokenStore;

/**
 * Push服务
 */
public class FCMService extends FirebaseMessagingService {


  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    // Milliseconds since PushSdk was loaded; a message at 9000 ms is reported as "9000", while one
    // at 20000 ms is over the 15000 ms limit and not reported.
    long appActive = System.currentTimeMillis() - PushSdk.sPushStartTime;
    //日志打点，上报sdk启动后收到push消息的时长
    if (appActive <= 15 * 1000) {
      Bundle bundle = new Bundle();
      bundle.putString("name_s", "_push");
      bundle.putString("action_s", "app_active");
      bundle.putString("to_destination_s", String.valueOf(appActive));
      PushSdk.getAlexLogWatcher().log(67244405, bundle);
    }
    //如果这条消息包含Push信息 则开始处理
    if (remoteMessage.getData().size() > 0) {

      // Only messages with a data payload reach this point; a notification-only message is used
      // just for the startup timing event above.
      Bundle bundle = new Bundle();
      bundle.putString("name_s", "_push");
      bundle.putString("action_s", "sdk_receive_msg");
      bundle.putString("trigger_s", remoteMessage.getMessageId());
      PushSdk.getAlexLogWatcher().log(67244405, bundle);

      long serverTime = remoteMessage.getSentTime();
      // The sent time is persisted before building the notification, and the same value is passed
      // to the factory.
      PrefStore.putString(this, "_server_time", String.valueOf(serverTime));

      PushNotification pushNotification = PushNotificationFactory.create(this,
              remoteMessage.getData(), serverTime);

      // The factory may return null for data it cannot turn into a notification, and then nothing
      // is shown.
      if (pushNotification != null) {
        pushNotification.show(this);
      }
    }

    remoteMessage.getNotification();

  }

  @Override
  public void onNewToken(String newToken) {

    if (TextUtils.isEmpty(newToken)) {
      return;
    }

    // A token containing "BLACKLISTED" is logged under its own action and is neither stored nor
    // uploaded.
    if (newToken.contains("BLACKLISTED")) {
      Bundle bundle = new Bundle();
      bundle.putString("name_s", "_push");
      bundle.putString("action_s", "token_blacklisted");
      PushSdk.getAlexLogWatcher().log(67244405, bundle);
      return;
    }


    Bundle bundle = new Bundle();
    bundle.putString("name_s", "_push");
    bundle.putString("action_s", "token");
    PushSdk.getAlexLogWatcher().log(67244405, bundle);
    TokenStore.saveToken(this, newToken);
    // Clears the "_fcm_token" preference after the new token has been saved through TokenStore,
    // and before it is uploaded.
    PrefStore.putString(this, "_fcm_token", "");
    uploadToken(newToken);

  }


  public final void uploadToken(String token) {
    PushRegistrar.getInstance().updateToken(token);
  }

}
