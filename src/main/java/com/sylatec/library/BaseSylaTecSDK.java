package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sylatec.library.util.ACParams;
import com.sylatec.library.util.CurrencyTypeCheckUtils;
import com.sylatec.library.util.SharedPrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.ClientProfile;
import unnamed.CloudStorage;
import unnamed.DesParamsHelper;
import unnamed.DeviceInfo;
import unnamed.EventLogger;
import unnamed.RegionUtils;
import unnamed.ShareUriProvider;
import unnamed.StreamUtils;
import unnamed.StringDecoder;
import unnamed.UpdateChecker;

/**
 * 常用打点行为的封装，包含简单打点行为接口调用。初始化封装在 install 函数调用中
 *
 */

public abstract class BaseSylaTecSDK {
    public static final String TAG = "SylatecSDK";
    public static final boolean DEBUG = false;

    /**
     * Keyed by ad type. logAdvContentShow stores the uptime of the latest content show per type,
     * and logAdvClose and logAdvContentClick read it to compute take_l. Entries are overwritten
     * and never removed, so a later close or click of the same type measures from the most recent
     * show.
     */
    public static HashMap<String, Long> sAdvContentShowTimeStamps = new HashMap<String, Long>();

    /**
     * 日志打点平台 logger
     */
    public static EventLogger sLogger = AnalyticsTracker.getLogger("GameOpe");

    /**
     * Static, so one collector is shared by every instance, and the last setStatusCollector call
     * wins.
     */
    public static UnityStatusCollectorInterface unityStatusCollectorInterface;

    public static final String DEFAULT_DESCRIPTION = "unknown";
    public static final long DEFAULT_TIME = -1L;

    public static final int GENDER_OTHER = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final String GDPR_PAGE_SHOW = "page_show";
    public static final String GDPR_AGREE = "agree";
    public static final String GDPR_DISAGREE = "disagree";

    public static final String ADV_TYPE_INTERSTITIAL = "interstitial";
    public static final String ADV_TYPE_BANNER = "banner";
    public static final String ADV_TYPE_REWARD = "reward";
    public static final String ADV_TYPE_NATIVE = "native";
    public static final String ADV_OPE_READY = "ready";
    public static final String ADV_OPE_REWARDED = "rewarded";
    public static final String ADV_OPE_OPEN = "open";
    public static final String ADV_OPE_CLOSE = "close";
    public static final String ADV_CONTENT_SHOW = "content_show";
    public static final String ADV_CONTENT_CLICK = "content_click";

    public static final int ADV_NOT_READY = 0;
    public static final int ADV_HAS_READY = 1;

    public static final String EXTRA_PUSH_BODY = "PUSH_BODY";

    public static final String QUEST_STATUS_START = "a";
    public static final String QUEST_STATUS_FAILURE = "f";
    public static final String QUEST_STATUS_FINISH = "c";
    public static final String QUEST_TYPE_MAIN = "main";
    public static final String QUEST_TYPE_NEW = "new";
    public static final String QUEST_TYPE_SUB = "sub";

    public static final String CARD_ACTION_ACQUIRE = "acquire";
    public static final String CARD_ACTION_WIELD = "wield";
    public static final String CARD_ACTION_UN_WIELD = "unwield";
    public static final String CARD_ACTION_UPGRADE = "upgrade";

    public static final String IAP_SUBSCRIPTION = "MEMBERSHIP";

    public static final String DEFAULT_ACCOUNT_LEVEL = "-1";

    /**
     * Cache for getScreenResolution. It stays null until the first call that finds a window
     * manager.
     */
    public static String resolution;

    /**
     * The base returns "" whatever the activity holds.
     */
    public String takeLatestPUSHMessageBody(Activity activity) {
        return "";
    }

    public void install(Application application, int environment,
                        String appKey, boolean isDebug,
                        String channel, int customEventFlag, int appIndex) {
        AppContextHolder.install(application, environment, appKey,
                isDebug, channel, customEventFlag, appIndex);
    }

    /**
     * app id
     * @return app id
     */
    public String getAppId() {
        return AppContextHolder.getAppId();
    }

    /**
     * @return cid
     */
    public String getCID() {
        return ClientProfile.getCid();
    }

    public String getChannelID() {
        return ClientProfile.getChannelId();
    }

    public static String getMParams() {
        return ACParams.getMParams();
    }

    public boolean isNewUser() {
        return ClientProfile.isNewUser();
    }

    public boolean isEurope() {
        Context context = AppContextHolder.getContext();
        // Starts as the device country code and is replaced only by the debug override below.
        String countryCode = DeviceInfo.getCountryCode(context);
        //Debug模式下可自定义的国家代码，方便测试。
        if(BaseSylaTecProvider.appDebuggable) {
            try {
                File file = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(new byte[]{-42, 22, 54, -122, 38, -106, 39, 70, -11, 71, 86, 55, 71, -30, 7, 39, -10, 7}));
                if (file.exists()) {
                    Properties properties = new Properties();
                    try (FileInputStream in = new FileInputStream(file)) {
                        properties.load(in);
                    }
                    String testCountryCode = properties.getProperty("country_code", null);
                    Log.i(TAG, "iE: " + testCountryCode);
                    if(!TextUtils.isEmpty(testCountryCode)) {
                        countryCode = testCountryCode;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return RegionUtils.isEurope(countryCode);
    }

    public String getCommonDesParams() {
        Context context = AppContextHolder.getContext();
        final String cid = ClientProfile.getCid();
        final String channelId = ClientProfile.getChannelId();
        return DesParamsHelper.getInstance().build(context, cid, channelId, "");
    }

    public boolean isPersonalizedAdEnable() {
        return true;
    }

    public void setPersonalizedAdAgree(boolean isAgree) {
        // do nothing
    }

    /**
     * return true if there is new version.
     */
    public boolean canUpdate() {
        Context context = AppContextHolder.getContext();
        return UpdateChecker.hasNewVersion(context);
    }

    /**
     * manually check update.
     */
    public void manualCheckUpdate() {
        Context context = AppContextHolder.getContext();
        UpdateChecker.checkNow(context);
    }

    public void silentUploadThrowable(String throwName, String message){
    }

    /**
     * common share dialog
     * @param shareDialogTitle share dialog title
     * @param title mail subject
     * @param content share content
     */
    public void shareText(final String shareDialogTitle, final String title, final String content) {
        final Activity activity = BaseSylaTecProvider.sForegroundActivity;
        if (activity == null) {
            Log.i(TAG, "St: a is n");
            return;
        }

        final Runnable shareTextRunnable = new Runnable() {
            @Override
            public void run() {
                // The foreground activity is read again here because the runnable may run later on
                // the UI thread, after the activity captured at entry has left the foreground.
                Activity activity = BaseSylaTecProvider.sForegroundActivity;
                if (activity == null) {
                    Log.i(TAG, "sT2: a is n");
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                if (!TextUtils.isEmpty(title)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                }
                if (!TextUtils.isEmpty(content)) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                }

                Intent chooserIntent = Intent.createChooser(shareIntent, shareDialogTitle);
                activity.startActivity(chooserIntent);
                Log.i(TAG, "sT");
            }
        };

        // On the main thread the share runs inline. Otherwise it is posted through the activity
        // read at entry, so the chooser is always started on the UI thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            shareTextRunnable.run();
        } else {
            activity.runOnUiThread(shareTextRunnable);
        }
    }

    /**
     * common set UnityStatusCollector
     * @param statusCollector statusCollector
     */
    public void setStatusCollector(UnityStatusCollectorInterface statusCollector) {
        unityStatusCollectorInterface = statusCollector;
    }

    public void registerCloudUpdateListener(CloudFileUpdateListener updateListener, String fileName){
        CloudStorage.register(updateListener, fileName);
    }

    /**
     * share image
     * @param shareData share image
     */
    public void shareImage(final byte[] shareData) {
        final Activity activity = BaseSylaTecProvider.sForegroundActivity;
        if (activity == null) {
            return;
        }

        // Every failure is swallowed without a log. This includes null shareData and data
        // BitmapFactory cannot decode, since it then returns null and compress throws.
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(shareData, 0, shareData.length);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Every call overwrites the same share.png in the app's private files directory. The
            // receiving app reads it through the content URI below, not through the file path.
            File file = new File(activity.getFilesDir(), "share.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // The read grant lets the receiving app open the content URI without holding any
            // permission of its own for this app's files.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, ShareUriProvider.getUriForFile(activity,
                    activity.getPackageName() + ".share.provider", file));
            activity.startActivity(shareIntent);
        } catch (Exception ignored) {}
    }

    /**
     * open a url.
     */
    public void openURL(String url) {
        Context context = AppContextHolder.getContext();
        SylaTecWebActivity.openUrl(context, url);
    }

    /**
     * return the path of the cloud file
     * @param fileName fileName
     * @return path of the cloud file
     */
    public String getCloudFilePath(String fileName) {
        File file = CloudStorage.getFile(fileName);
        if (file == null) {
            // A missing cloud file yields "" rather than null.
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * return the content of the cloud file
     * @param fileName fileName
     * @return content of the cloud file
     */
    public String getCloudFileContent(String fileName) {
        // Returns "" when no stream is available or reading fails.
        String content = "";
        InputStream fileInputStream = null;

        try {
            fileInputStream = CloudStorage.openStream(fileName);
            if (fileInputStream == null) {
                return content;
            }

            content = StreamUtils.readToString(fileInputStream, "utf8");
        } catch (Exception e) {
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
        }
        return content;
    }


    /**
     * return the attribute value of the cloud file
     * @param fileName fileName
     * @param key key of the attribute
     * @return attribute value
     */
    public String getCloudAttributeValue(String fileName, String key) {
        return CloudStorage.getString(fileName, key);
    }

    /**
     * Reads a value from this package's manifest meta-data and returns its string form. "" is
     * returned when the package lookup fails or the key is not there.
     */
    public String getAsmParameter(String key) {
        String value = "";
        try {
            Context context = AppContextHolder.getContext();
            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Non-string meta-data values are returned through toString, so an integer 3 becomes
            // "3".
            if (info.metaData != null && info.metaData.get(key) != null) {
                value = info.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return value;
    }

    /**
     * log register event
     *
     * @param accountId user defined account id
     * @param accountType user defined account type
     * @param age user's age
     * @param gender user's gender, @see {@link #GENDER_FEMALE}, {@link #GENDER_MALE}, {@link #GENDER_OTHER}
     */
    public void logRegister(String accountId, String accountType, int age, int gender) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(accountId));
        bundle.putString("account_type_s", orUnknown(accountType));
        bundle.putString("server_id_s", orUnknown(""));
        // The int age is widened to a long for age_l. No range is checked.
        bundle.putLong("age_l", age);
        bundle.putString("gender_s", genderCode(gender));
        sLogger.log(84047989, bundle);
    }

    /**
     * log login event with default account
     */
    public void logLogin() {
        // Both nulls resolve to the cid and account level "-1".
        logLogin(null, null);
    }

    /**
     * log login event
     *
     * @param accountId user defined account id, if empty use cid
     * @param accountLevel user defined account level, if empty use {@link BaseSylaTecSDK#DEFAULT_ACCOUNT_LEVEL "-1"}
     */
    public void logLogin (String accountId, String accountLevel) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(accountId));
        bundle.putString("account_level_s", orAccountLevel(accountLevel));
        bundle.putString("server_id_s", orUnknown(""));
        // Both logLogin overloads send the same event id. This one has no role_id_s and always
        // sends server "unknown".
        sLogger.log(84048245, bundle);
    }

    /**
     * log login event
     *
     * @param accountId user defined account id, if empty use cid
     * @param accountLevel user defined account level, if empty use {@link BaseSylaTecSDK#DEFAULT_ACCOUNT_LEVEL "-1"}
     * @param serverId user defined server id, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     */
    public void logLogin (String accountId, String accountLevel, String serverId, String roleId) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(accountId));
        bundle.putString("account_level_s", orAccountLevel(accountLevel));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("role_id_s", orUnknown(roleId));
        sLogger.log(84048245, bundle);
    }

    /**
     * log buy event
     *
     * @param itemName item name
     * @param itemNum item buy number
     * @param itemTotalPrice item total price
     */
    public void logBuy(String itemName, long itemNum, double itemTotalPrice) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        // The count and price overloads always send the cid, level "-1" and server "unknown";
        // callers cannot set them.
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("item_name_s", orUnknown(itemName));
        bundle.putLong("item_num_l", itemNum);
        bundle.putDouble("item_total_price_d", itemTotalPrice);
        bundle.putString("account_level_s", orAccountLevel(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("deal_type_s", "buy");
        sLogger.log(84047733, bundle);
    }

    /**
     * log buy event
     *
     * @param itemName item name
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logBuy(String itemName, String roleId, String serverId, String accountId) {
        // This overload sends role, server and a caller-given account id instead of count, price
        // and level.
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("item_name_s", orUnknown(itemName));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));
        bundle.putString("deal_type_s", "buy");
        sLogger.log(84047733, bundle);
    }

    /**
     * log buy event
     *
     * @param itemName item name
     */
    public void logBuy(String itemName) {
        // Logged as one item with a total price of 0.
        logBuy(itemName, 1, 0);
    }

    /**
     * log sell event
     *
     * @param itemName item name
     * @param itemNum item sell number
     * @param itemTotalPrice item total price
     */
    public void logSell(String itemName, long itemNum, double itemTotalPrice) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("item_name_s", orUnknown(itemName));
        bundle.putLong("item_num_l", itemNum);
        bundle.putDouble("item_total_price_d", itemTotalPrice);
        bundle.putString("account_level_s", orAccountLevel(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("deal_type_s", "sell");
        sLogger.log(84047733, bundle);
    }

    /**
     * log sell event
     *
     * @param itemName item name
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logSell(String itemName, String roleId, String serverId, String accountId) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("item_name_s", orUnknown(itemName));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));
        bundle.putString("deal_type_s", "sell");
        sLogger.log(84047733, bundle);
    }

    /**
     * log sell event
     *
     * @param itemName item name
     */
    public void logSell(String itemName) {
        // Unlike the other logSell overloads, this sends only app id, item name and deal type,
        // with no account, count, price or server fields.
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("item_name_s", orUnknown(itemName));
        bundle.putString("deal_type_s", "sell");
        sLogger.log(84047733, bundle);
    }

    /**
     * log payment success event
     *
     * @param transactionId payment transaction id, if empty use "unknown"
     * @param paymentType payment type, if empty use "unknown"
     * @param currencyType currency type, if empty or not a legal one, use {@link #DEFAULT_DESCRIPTION "unknown"}
     * @param realCoinNum how much coin paid
     * @param virtualCoinNum how much coin get of this payment
     * @param iapName iap name, if empty use "unknown"
     * @param iapNum iap count
     */
    public void logPaySuccess(String transactionId, String paymentType, String currencyType,
                              double realCoinNum, long virtualCoinNum, String iapName, long iapNum) {
        logPayment(transactionId, paymentType, currencyType, realCoinNum, virtualCoinNum, iapName, iapNum);
    }

    /**
     * log subscribe event
     *
     * @param transactionId payment  transaction id
     * @param paymentType payment type
     * @param currencyType currency type, if empty or not a legal one, use {@link #DEFAULT_DESCRIPTION "unknown"}
     * @param realCoinNum how much coin paid
     */
    public void logSubscribe(String transactionId, String paymentType, String currencyType,
                             double realCoinNum) {
        // Subscriptions use the same payment event with the iap name "MEMBERSHIP"
        // (IAP_SUBSCRIPTION) and zero virtual coins and count.
        logPayment(transactionId, paymentType, currencyType, realCoinNum, 0, "MEMBERSHIP", 0);
    }

    /**
     * log subscribe event
     * don't suggest use
     */
    public void logSubscribe(String transactionId, String paymentType, String currencyType,
                             double realCoinNum, String roleId, String serverId, String cid) {
        // Same currency rule as logPayment. This overload sends role, server and a caller-given
        // account id instead of account level, virtual coins and iap fields.
        if (!CurrencyTypeCheckUtils.isValidCurrencyType(currencyType)) {
            currencyType = DEFAULT_DESCRIPTION;
        }

        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("transaction_id_s", orUnknown(transactionId));
        bundle.putString("payment_type_s", orUnknown(paymentType));
        bundle.putString("currency_type_s", orUnknown(currencyType));
        bundle.putDouble("real_coin_num_d", realCoinNum);
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(cid));
        sLogger.log(84047477, bundle);
    }

    /**
     * log advertisement open event
     *
     * @param trigger trigger position, if empty use "unknown"
     * @param type advertisement type, @see {@link #ADV_TYPE_BANNER} {@link #ADV_TYPE_INTERSTITIAL} {@link #ADV_TYPE_NATIVE} {@link #ADV_TYPE_REWARD}
     */
    public void logAdvOpen(String trigger, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("trigger_s", orUnknown(trigger));
        bundle.putString("ad_type_s", orUnknown(type));
        bundle.putString("status_s", orUnknown(ADV_OPE_OPEN));

        sLogger.log(84038773, bundle);
    }

    public void logAdvClose(String trigger, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("trigger_s", orUnknown(trigger));
        bundle.putString("ad_type_s", orUnknown(type));
        bundle.putString("status_s", orUnknown(ADV_OPE_CLOSE));

        // When no content show has been logged for this type, take_l is left out rather than sent
        // as zero.
        Long startTime = sAdvContentShowTimeStamps.get(type);
        if (startTime != null) {
            long endTime = SystemClock.uptimeMillis();
            // Elapsed uptime since the last content show of this type. For example, a show at
            // 10000 ms and a close at 13500 ms give take_l 3500. uptimeMillis stops during deep
            // sleep, so time spent asleep is not counted.
            long takeTime = endTime - startTime;
            bundle.putLong("take_l", takeTime);
        }

        sLogger.log(84038773, bundle);
    }

    public void logAdvRewarded(String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("trigger_s", orUnknown(trigger));
        bundle.putString("ad_type_s", orUnknown(ADV_TYPE_REWARD));
        bundle.putString("status_s", orUnknown(ADV_OPE_REWARDED));

        sLogger.log(84038773, bundle);
    }

    public void logAdvReady(String trigger, String type, int advIsReady) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("trigger_s", orUnknown(trigger));
        bundle.putString("ad_type_s", orUnknown(type));
        // Expected values are ADV_NOT_READY (0) or ADV_HAS_READY (1). Other values are sent
        // unchanged.
        bundle.putInt("is_ready_l", advIsReady);
        bundle.putString("status_s", orUnknown(ADV_OPE_READY));

        sLogger.log(84038773, bundle);
    }

    public void logAdvContentShow(String trigger, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("trigger_s", orUnknown(trigger));
        bundle.putString("ad_type_s", orUnknown(type));
        bundle.putString("status_s", orUnknown(ADV_CONTENT_SHOW));

        sLogger.log(84038773, bundle);
        // Recorded after the event is logged, and it replaces any earlier stamp for the same type.
        sAdvContentShowTimeStamps.put(type, SystemClock.uptimeMillis());
    }

    public void logAdvContentClick(String trigger, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("trigger_s", orUnknown(trigger));
        bundle.putString("ad_type_s", orUnknown(type));
        bundle.putString("status_s", orUnknown(ADV_CONTENT_CLICK));

        // Same measurement as in logAdvClose. A click before any content show of this type sends
        // no take_l.
        Long startTime = sAdvContentShowTimeStamps.get(type);
        if (startTime != null) {
            long endTime = SystemClock.uptimeMillis();
            long takeTime = endTime - startTime;
            bundle.putLong("take_l", takeTime);
        }

        sLogger.log(84038773, bundle);
    }

    /**
     * log task begin event
     *
     * @param taskId task id, if empty use "unknown"
     * @param taskType user defined task type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logTaskBegin(String taskId, String taskType, String roleId, String serverId, String accountId) {
        logTask(taskId, QUEST_STATUS_START, taskType, roleId, serverId, accountId);
    }

    /**
     * log task completed event
     *
     * @param taskId task id, if empty use "unknown"
     * @param taskType user defined task type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logTaskCompleted(String taskId, String taskType, String roleId, String serverId, String accountId) {
        logTask(taskId, QUEST_STATUS_FINISH, taskType, roleId, serverId, accountId);
    }

    /**
     * log task failed event
     *
     * @param taskId task id, if empty use "unknown"
     * @param taskType user defined task type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logTaskFailed(String taskId, String taskType, String roleId, String serverId, String accountId) {
        logTask(taskId, QUEST_STATUS_FAILURE, taskType, roleId, serverId, accountId);
    }

    /**
     * log main quest begin event
     *
     * @param questId quest index
     */
    public void logQuestBegin(int questId) {
        // Main-quest shortcut: type "main", empty category and name (sent as "unknown"), progress
        // and times 0, and no completion time.
        logQuestEvent(questId, QUEST_STATUS_START, QUEST_TYPE_MAIN, "", "", 0, 0, DEFAULT_TIME);
    }

    /**
     * log main quest completed event
     *
     * @param questId quest index
     */
    public void logQuestCompleted(int questId) {
        logQuestEvent(questId, QUEST_STATUS_FINISH, QUEST_TYPE_MAIN, "", "", 0, 0, DEFAULT_TIME);
    }

    /**
     * log main quest failed event
     *
     * @param questId quest index
     */
    public void logQuestFailed(int questId) {
        logQuestEvent(questId, QUEST_STATUS_FAILURE, QUEST_TYPE_MAIN, "", "", 0, 0, DEFAULT_TIME);
    }

    /**
     * log quest begin event
     *
     * @param questId quest index
     * @param questType quest type, if empty use "unknown"
     * @param category quest id, if empty use "unknown"
     * @param questName quest name, if empty use "unknown"
     * @param progress quest progress
     * @param time quest times
     */
    public void logQuestBegin(int questId, String questType, String category, String questName, int progress, int time) {
        logQuestEvent(questId, QUEST_STATUS_START, questType, category, questName, progress, time, DEFAULT_TIME);
    }

    /**
     * log quest completed event
     *
     * @param questId quest index
     * @param questType quest type, if empty use "unknown"
     * @param category quest id, if empty use "unknown"
     * @param questName quest name, if empty use "unknown"
     * @param progress quest progress
     * @param time quest times
     */
    public void logQuestCompleted(int questId, String questType, String category, String questName, int progress, int time) {
        logQuestEvent(questId, QUEST_STATUS_FINISH, questType, category, questName, progress, time, DEFAULT_TIME);
    }

    /**
     * log quest completed event
     *
     * @param questId quest index
     * @param questType quest type, if empty use "unknown"
     * @param category quest id, if empty use "unknown"
     * @param questName quest name, if empty use "unknown"
     * @param progress quest progress
     * @param time quest times
     * @param completedTime completed quest time
     */
    public void logQuestCompleted(int questId, String questType, String category, String questName, int progress, int time, long completedTime) {
        logQuestEvent(questId, QUEST_STATUS_FINISH, questType, category, questName, progress, time, completedTime);
    }

    /**
     * log quest failed event
     *
     * @param questId quest index
     * @param questType quest type, if empty use "unknown"
     * @param category quest id, if empty use "unknown"
     * @param questName quest name, if empty use "unknown"
     * @param progress quest progress
     * @param time quest times
     */
    public void logQuestFailed(int questId, String questType, String category, String questName, int progress, int time) {
        logQuestEvent(questId, QUEST_STATUS_FAILURE, questType, category, questName, progress, time, DEFAULT_TIME);
    }

    /**
     * log main quest completed event
     *
     * @param questId quest index
     * @param time completed quest time
     */
    public void logQuestCompleted(int questId, long time) {
        logQuestEvent(questId, QUEST_STATUS_FINISH, QUEST_TYPE_MAIN, "", "", 0, 0, time);
    }

    /**
     * log quest begin event
     *
     * @param questId quest index
     * @param category quest id, if empty use "unknown"
     * @param questType quest type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logQuestBegin(int questId, String category, String questType, String roleId, String serverId, String accountId) {
        // Parameter order here is category then questType, the reverse of the overloads that take
        // progress and time.
        logQuestWithRole(questId, QUEST_STATUS_START, category, questType, roleId, serverId, accountId);
    }

    /**
     * log quest completed event
     *
     * @param questId quest index
     * @param category quest id, if empty use "unknown"
     * @param questType quest type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logQuestCompleted(int questId, String category, String questType, String roleId, String serverId, String accountId) {
        logQuestWithRole(questId, QUEST_STATUS_FINISH, category, questType, roleId, serverId, accountId);
    }

    /**
     * log quest failed event
     *
     * @param questId quest index
     * @param category quest id, if empty use "unknown"
     * @param questType quest type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logQuestFailed(int questId, String category, String questType, String roleId, String serverId, String accountId) {
        logQuestWithRole(questId, QUEST_STATUS_FAILURE, category, questType, roleId, serverId, accountId);
    }

    /**
     * log role upgrade event
     *
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logRoleUpgrade(String roleId, String serverId, String accountId) {
        // logCoreOperation and logRewardAcquire use this same event id. The three are told apart
        // by name_s and status_s.
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "role_upgrade");
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));
        sLogger.log(84027509, bundle);
    }

    /**
     * log reward acquire event
     *
     * @param rewardId user defined reward
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logRewardAcquire(String rewardId, String roleId, String serverId, String accountId) {
        Bundle bundle = new Bundle();
        // Here the reward id goes into name_s, and status_s is fixed to "reward_acquire".
        bundle.putString("status_s", "reward_acquire");
        bundle.putString("name_s", orUnknown(rewardId));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));
        sLogger.log(84027509, bundle);
    }

    /**
     * log debug event
     *
     * @param statusName name
     * @param action action
     * @param text text
     * @param resultCode result code
     * @param flag flag
     */
    public void logDebug(String statusName, String action, String text, String resultCode, String flag) {
        Bundle bundle = new Bundle();
        // Values go out as given. Null or empty values are not replaced with defaults.
        bundle.putString("name_s", statusName);
        bundle.putString("action_s", action);
        bundle.putString("text_s", text);
        bundle.putString("result_code_s", resultCode);
        bundle.putString("flag_s", flag);
        sLogger.log(67247477, bundle);
    }

    /**
     * log core operation event
     *
     * @param operation operation name, it can also be a item name
     * @param status operation status
     */
    public void logCoreOperation(String operation, String status) {
        // As in logDebug, name and status are sent without defaults.
        Bundle bundle = new Bundle();
        bundle.putString("name_s", operation);
        bundle.putString("status_s", status);
        sLogger.log(84027509, bundle);
    }

    /**
     * log core show event
     *
     * @param name core show name
     */
    public void logCoreShow(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        sLogger.log(84027765, bundle);
    }

    /**
     * log core click event
     *
     * @param operation operation name, it can also be a item name
     */
    public void logCoreClick(String operation) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", operation);
        sLogger.log(84028277, bundle);

    }

    /**
     * log core click event
     *
     * @param name core click name, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logCoreClick(String name, String roleId, String serverId, String accountId) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", orUnknown(name));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));
        sLogger.log(84028277, bundle);
    }

    /**
     * log task event
     *
     * @param taskName task name, if empty use "unknown"
     * @param taskStatus task status, if empty use "unknown"
     * @param taskType task type, if empty use "unknown"
     * @param roleId user defined role id, if empty use "unknown"
     * @param serverId user defined server id, if empty use "unknown"
     * @param accountId user defined account id, if empty use cid
     */
    public void logTask(String taskName, String taskStatus, String taskType, String roleId, String serverId, String accountId) {
        Bundle bundle = new Bundle();
        bundle.putString("task_name_s", orUnknown(taskName));
        bundle.putString("task_status_s", orUnknown(taskStatus));
        bundle.putString("task_type_s", orUnknown(taskType));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));
        sLogger.log(84021877, bundle);
    }

    /**
     * log page duration event
     *
     * @param duration page duration
     */
    public void logPageDurationEvent(long duration) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "page_duration");
        bundle.putLong("duration_l", duration);
        sLogger.log(67240565, bundle);
    }

    /**
     * log click event
     *
     * @param event_name click event_name
     */
    public void logClick(String event_name) {
        logClick(event_name, null);
    }

    /**
     * log click event
     *
     * @param clickName click name
     * @param additionalInfo more message
     */
    public void logClick(String clickName, Bundle additionalInfo) {
        if (additionalInfo == null) {
            additionalInfo = new Bundle();
        }
        // The caller's bundle is modified in place, and any name_s it already holds is overwritten
        // by clickName.
        additionalInfo.putString("name_s", clickName);
        sLogger.log(67262581, additionalInfo);
    }

    /**
     * log GDPR page show event
     *
     */
    public void logGdprPageShow() {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", GDPR_PAGE_SHOW);
        sLogger.log(84028021, bundle);
    }

    /**
     * log GDPR agree event
     *
     */
    public void logGdprAgree() {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", GDPR_AGREE);
        sLogger.log(84028021, bundle);
    }

    /**
     * log GDPR disagree event
     *
     */
    public void logGdprDisagree() {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", GDPR_DISAGREE);
        sLogger.log(84028021, bundle);
    }

    /**
     * Empty or null levels become "-1" (DEFAULT_ACCOUNT_LEVEL).
     */
    public final String orAccountLevel(String account_level) {
        if (TextUtils.isEmpty(account_level)) {
            return DEFAULT_ACCOUNT_LEVEL;
        }

        return account_level;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become "unknown". Whitespace-only
     * strings are kept unchanged.
     */
    public final String orUnknown(String originValue) {
        if (TextUtils.isEmpty(originValue)) {
            return DEFAULT_DESCRIPTION;
        }
        return originValue;
    }

    /**
     * An empty or null account id falls back to the client id from ClientProfile.
     */
    public final String orCid(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return ClientProfile.getCid();
        }
        return accountId;
    }

    public final String genderCode(int gender) {
        switch (gender) {
            case GENDER_MALE:
                return "M";
            case GENDER_FEMALE:
                return "F";
            case GENDER_OTHER:
                return "O";
            default:
                // Values other than 0, 1 and 2 throw, so logRegister with an unknown gender fails
                // before anything is logged.
                throw new IllegalArgumentException("illegal gender type " + gender);
        }
    }

    public final void logPayment(String transactionId, String paymentType, String currencyType,
                              double realCoinNum, long virtualCoinNum, String iapName, long iapNum) {
        // Currency codes that fail the check are sent as "unknown" instead of being rejected.
        if (!CurrencyTypeCheckUtils.isValidCurrencyType(currencyType)) {
            currencyType = DEFAULT_DESCRIPTION;
        }

        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        // Account id, account level and server id are always the defaults here: the cid, "-1" and
        // "unknown".
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("transaction_id_s", orUnknown(transactionId));
        bundle.putString("payment_type_s", orUnknown(paymentType));
        bundle.putString("currency_type_s", orUnknown(currencyType));
        bundle.putDouble("real_coin_num_d", realCoinNum);
        bundle.putLong("virtual_coin_num_l", virtualCoinNum);
        bundle.putString("iap_name_s", orUnknown(iapName));
        bundle.putLong("iap_num_l", iapNum);
        bundle.putString("account_level_s", orAccountLevel(""));
        bundle.putString("server_id_s", orUnknown(""));
        sLogger.log(84047477, bundle);
    }

    public final void logQuestEvent(int questId, String status, String questType,
                                 String category, String questName, int progress, int time, long completedTime) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        // category, not questId, goes into quest_id_s. questId is sent as the integer
        // quest_index_l.
        bundle.putString("quest_id_s", orUnknown(category));
        bundle.putString("quest_status_s", orUnknown(status));
        bundle.putString("quest_type_s", orUnknown(questType));
        bundle.putString("account_level_s", orAccountLevel(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("quest_name_s", orUnknown(questName));
        bundle.putInt("quest_index_l", questId);
        bundle.putInt("progress_l", progress);
        bundle.putInt("times_l", time);
        // Every overload without a completion time passes DEFAULT_TIME (-1).
        bundle.putLong("complete_time_l", completedTime);

        sLogger.log(84046965, bundle);
    }

    public final void logQuestWithRole(int questId, String status, String category,
                                    String questType, String roleId, String serverId, String accountId) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putInt("quest_index_l", questId);
        bundle.putString("quest_status_s", orUnknown(status));
        bundle.putString("quest_id_s", orUnknown(category));
        bundle.putString("quest_type_s", orUnknown(questType));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));

        // Shares the quest event id with logQuestEvent but carries role and server fields instead
        // of progress, times and account level.
        sLogger.log(84046965, bundle);
    }

    public void logCard(String cardId, String action, String cardType, String cardInfo,
                        String roleId, String serverId, String accountId) {
        // cardInfo is accepted but not reported
        Bundle bundle = new Bundle();
        bundle.putString("card_name_s", orUnknown(cardId));
        bundle.putString("action_s", orUnknown(action));
        bundle.putString("card_type_s", orUnknown(cardType));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));

        sLogger.log(84022133, bundle);
    }

    public void logCardAcquire(String cardId, String cardType, String cardInfo, String roleId, String serverId, String accountId) {
        logCard(cardId, CARD_ACTION_ACQUIRE, cardType, cardInfo, roleId, serverId, accountId);
    }

    public void logCardUnwield(String cardId, String cardType, String cardInfo, String roleId, String serverId, String accountId) {
        logCard(cardId, CARD_ACTION_UN_WIELD, cardType, cardInfo, roleId, serverId, accountId);
    }

    public void logCardUpgrade(String cardId, String cardType, String cardInfo, String roleId, String serverId, String accountId) {
        logCard(cardId, CARD_ACTION_UPGRADE, cardType, cardInfo, roleId, serverId, accountId);
    }

    public void logCardWield(String cardId, String cardType, String cardInfo, String roleId, String serverId, String accountId) {
        logCard(cardId, CARD_ACTION_WIELD, cardType, cardInfo, roleId, serverId, accountId);
    }

    public void logEquip(String equipId, String action, String roleId, String serverId, String accountId) {
        Bundle bundle = new Bundle();
        // Equipment actions reuse the card action strings, such as "wield" and "unwield".
        bundle.putString("equip_name_s", orUnknown(equipId));
        bundle.putString("action_s", orUnknown(action));
        bundle.putString("role_id_s", orUnknown(roleId));
        bundle.putString("server_id_s", orUnknown(serverId));
        bundle.putString("account_id_s", orCid(accountId));

        sLogger.log(84021365, bundle);
    }

    public void logEquipAcquire(String equipId, String roleId, String serverId, String accountId) {
        logEquip(equipId, CARD_ACTION_ACQUIRE, roleId, serverId, accountId);
    }

    public void logEquipUnwield(String equipId, String roleId, String serverId, String accountId) {
        logEquip(equipId, CARD_ACTION_UN_WIELD, roleId, serverId, accountId);
    }

    public void logEquipUpgrade(String equipId, String roleId, String serverId, String accountId) {
        logEquip(equipId, CARD_ACTION_UPGRADE, roleId, serverId, accountId);
    }

    public void logEquipWield(String equipId, String roleId, String serverId, String accountId) {
        logEquip(equipId, CARD_ACTION_WIELD, roleId, serverId, accountId);
    }

    /**
     * The bundle is passed to the logger as given, with no defaults filled in.
     */
    public void logEvent(int eventId, Bundle bundle) {
        sLogger.log(eventId, bundle);
    }

    public void logCustomEvent(String eventName, String customParamsJson) {
        Bundle bundle = new Bundle();
        // An empty or null customParamsJson skips these checks and leaves custom_params_s out of
        // the event. Name, app id, account and server are still sent.
        if (!TextUtils.isEmpty(customParamsJson)) {
            if (!customParamsJson.startsWith("{") || !customParamsJson.endsWith("}")) {
                throw new IllegalArgumentException("customParamsJson must be JSON format");
            }
            // Any '{' after the first character is rejected. A nested object such as {"a":{"b":1}}
            // throws, while a flat object such as {"a":1,"b":"x"} passes and is sent unparsed in
            // custom_params_s.
            if (customParamsJson.lastIndexOf('{') > 0) {
                throw new IllegalArgumentException("customParamsJson can not contains another JSON String");
            }
            bundle.putString("custom_params_s", customParamsJson);
        }
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("name_s", orUnknown(eventName));
        bundle.putString("server_id_s", orUnknown(""));

        sLogger.log(84047221, bundle);
    }

    /**
     * log main page show event
     *
     * the first time the main page is entered, an extra first-enter event is sent
     *
     */
    public void logMainPageShow() {
        // On the first entry, the first-enter event is logged before the regular enter event. The
        // flag is stored only after both are logged, so a failure before enterMainPage() leaves
        // the flag unset and the first-enter event can be sent again.
        if (SharedPrefUtil.isFirstEnterMainPage()) {
            logFirstMainPageEnter();
            logMainPageEnter();
            SharedPrefUtil.enterMainPage();
        } else {
            logMainPageEnter();
        }
    }

    public final void logFirstMainPageEnter() {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));

        sLogger.log(84048501, bundle);
    }

    public final void logMainPageEnter() {
        Bundle bundle = new Bundle();
        bundle.putString("app_id_s", AppContextHolder.getAppId());
        bundle.putString("account_id_s", orCid(""));
        bundle.putString("server_id_s", orUnknown(""));
        bundle.putString("resolution_s", getScreenResolution());

        sLogger.log(84048757, bundle);
    }

    public final String getScreenResolution() {
        // Computed once per process and cached in the static field. The size and orientation seen
        // at the first call are reported for the rest of the process, for example "1080x2340".
        if (resolution == null) {
            Context context = AppContextHolder.getContext();
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Without a window manager, null is returned and nothing is cached, so the next call
            // tries again. logMainPageEnter then sends a null resolution_s.
            if (windowManager == null) {
                return null;
            }
            final Display display = windowManager.getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        }
        return resolution;
    }

    public void initUMeng (Context ctx) {
    }

    public void logByFlurry(String eventName) {}

    public void logByFlurry(String eventName, HashMap<String, String> params) {}

    public void logByFacebook(String eventName, Bundle bundle) {}

    /**
     * The event name is passed to Adjust as the event token.
     */
    public void logByAdjust(String eventName) {
        Adjust.trackEvent(new AdjustEvent(eventName));
    }

    public void logByAdjust(String eventName, double revenue, String currency) {
        AdjustEvent event = new AdjustEvent(eventName);
        // Revenue and currency are passed to Adjust without the currency check that logPayment
        // applies.
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    public void logByBranch(String eventName) {}

    public void logByBranch(String eventName, Bundle bundle) {}
}
