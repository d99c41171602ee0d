/*
 * Connects the push SDK to the Unity game. It reads three required ids from manifest meta-data,
 * configures PushSdk, and then registers an interceptor and a callback that share
 * pushMessageBodyMap. When a message arrives, the interceptor stores its body under the message id
 * and lets SylatecPUSHBridge decide the result. When a message is opened, the callback looks up
 * the body. It either sends the body to Unity or starts the app's launch intent with the body in
 * the PUSH_BODY extra, which SylaTecForeignSDK.takeLatestPUSHMessageBody later reads. If the class
 * named cQ cannot be loaded, setup is skipped and only a log line is written.
 */
package com.sylatec.library;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.peltevio.sdk.push.PushSdk;

import java.util.HashMap;

import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.NotificationResources;
import unnamed.PushCallback;
import unnamed.PushConfiguration;
import unnamed.PushInterceptor;
import unnamed.PushMessage;
import unnamed.PushMessageKey;
import unnamed.PushRegistry;

public class SylaTecForeignPushInitor extends BaseSylaTecPushInitor{
    public static final String TAG = "SylatecSDK";
    public static final boolean DEBUG = false;
    /**
     * Maps push message id (the message's link) to raw body. The interceptor fills it and
     * onPushReceived reads it. An id with no entry yields an empty body.
     */
    public static HashMap<String, String> pushMessageBodyMap = new HashMap<>();
    @Override
    public void initPush(Application application) {
        try {
            // Loading cQ works as a presence check. A ClassNotFoundException jumps to the final
            // catch, so none of the push setup below runs.
            Class.forName("cQ");
            ApplicationInfo appInfo = null;
            try {
                appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (appInfo == null) {
                return;
            }
            Bundle bundle = appInfo.metaData;
            if(bundle == null){
                return;
            }

            // bundle.get is used rather than getString, so a value the manifest stores as a number
            // is still accepted and turned into text by toString.
            Object PAK = bundle.get("PUSH_APP_ID");
            Log.i(TAG,"PAK"+PAK);
            if (PAK == null) {
                return;
            }
            final String pushAppId = PAK.toString();

            Object PAI = bundle.get("PRODUCT_APP_ID");
            Log.i(TAG,"PAI"+PAI);
            if (PAI == null) {
                return;
            }
            final  String productAppId = PAI.toString();

            Object PTT = bundle.get("PUSH_TO_TYPE");
            Log.i(TAG,"PTT"+PTT);
            // All three entries are required, and each is checked before PushSdk is touched. Any
            // one missing ends setup with nothing registered.
            if (PTT == null) {
                return;
            }
            final String pushToType = PTT.toString();

            // An exception from building the configuration is swallowed, and the listener and
            // callback registration below still go ahead.
            try {
                PushSdk.newBuilder(application).initConfiguration(new PushConfiguration() {
                    @Override
                    public String getPid() {
                        return productAppId;
                    }

                    @Override
                    public String getAppId() {
                        return pushAppId;
                    }
                }).build();
            } catch (Exception e) {

            }

            // The interceptor is registered under pushToType, the PUSH_TO_TYPE meta-data value.
            PushSdk.registerListener(pushToType, new PushInterceptor() {

                @Override
                public boolean intercept(Context context, final PushMessage pushMessage, final PushMessageKey pushMessageKey) {

                    String rawPushMessage = pushMessage.body;
                    // The body is stored before the bridge decides, so a tap can later look it up
                    // by the message's link.
                    pushMessageBodyMap.put(pushMessageKey.getMessageId(), rawPushMessage);
                    return SylatecPUSHBridge.intercept(rawPushMessage);
                }

            });

            PushRegistry.register(new PushCallback() {
                public void onPushReceived(String pushMessageId) {
                    // Entries are never removed in this code, so repeated opens of the same id
                    // keep finding the same body.
                    String body = pushMessageBodyMap.get(pushMessageId);
                    if (body == null) {
                        body = "";
                    }
                    // When activityCount is exactly 1, the body goes straight to the
                    // ReceivePushMessage method on the Unity object SylaTecSDKObj. Any other
                    // count, such as 0 or 2, starts the app's launch intent with the body
                    // attached.
                    if (BaseSylaTecProvider.activityCount == 1) {
                        UnityPlayer.UnitySendMessage("SylaTecSDKObj", "ReceivePushMessage", body);
                    } else {
                        // The intent extra is named PUSH_BODY, which
                        // SylaTecForeignSDK.takeLatestPUSHMessageBody reads and then blanks.
                        Context context = AppContextHolder.getTopContext();
                        String packageName = context.getPackageName();
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        intent.putExtra("PUSH_BODY", body);
                        context.startActivity(intent);
                    }
                }

                @Override
                public NotificationResources getNotifyResources(int pushType) {
                    NotificationResources resources = new NotificationResources();
                    Context context = AppContextHolder.getTopContext();
                    Resources r = context.getResources();
                    // The icon starts as the app icon. On Lollipop and later it is replaced by the
                    // ic_alpha_logo drawable if the app has one, and otherwise by push_small_icon,
                    // since getIdentifier returns 0 when the name is not found. The second zero
                    // check covers older versions whose app icon id is 0.
                    int iconId = context.getApplicationInfo().icon;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iconId = r.getIdentifier("ic_alpha_logo", "drawable", context.getPackageName());

                        if (iconId == 0) {
                            iconId = R.drawable.push_small_icon;
                        }
                    }
                    if (iconId == 0) {
                        iconId = R.drawable.push_small_icon;
                    }
                    resources.iconRes = iconId;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Notification channels exist only from Android O. Below that, channelId
                        // and channel are left unset on the resources.
                        resources.channelId = "_push";
                        NotificationChannel channel = new NotificationChannel(resources.channelId,"Game PUSH", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setDescription("Game Tips");
                        resources.channel = channel;
                    }
                    return resources;
                }

                @Override
                public void loadUrlByLiteBrowser(String service, String url) {
                    // Both link handlers reuse onPushReceived with the url as the message id. The
                    // body is found only if the interceptor stored it under that same string;
                    // otherwise an empty body is used.
                    onPushReceived(url);
                }

                @Override
                public void openXapplink(String url) {
                    // openXapplink additionally logs an event on the push logger with source
                    // push-nofi and the url as text.
                    onPushReceived(url);
                    Bundle eventParams = new Bundle();
                    eventParams.putString("from_source_s","push-nofi");
                    eventParams.putString("text_s", url);
                    AnalyticsTracker.getLogger("push").log(67262581,eventParams);
                }
            });

        } catch (ClassNotFoundException e) {
            Log.i(TAG,"not find firebase sdk，skip push init");
        }
    }
}
