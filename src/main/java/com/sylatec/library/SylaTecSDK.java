package com.sylatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

import unnamed.AppContextHolder;

/**
 * Static facade for the game side. Each method resolves the implementation through GetSDK and
 * forwards its arguments unchanged and in the same order.
 */
public class SylaTecSDK {
    /**
     * Set lazily by GetSDK and then cached for the process. Because it is public, assigning it
     * directly bypasses the manifest lookup.
     */
    public static BaseSylaTecSDK SDK;

    public static BaseSylaTecSDK GetSDK(){
        if(SDK==null) {
            // Requires AppContextHolder.init to have run. SylaTecInitProvider does this at
            // startup.
            final String packageName = AppContextHolder.getAppContext().getPackageName();
            ApplicationInfo appInfo = null;
            try {
                appInfo = AppContextHolder.getAppContext().getPackageManager()
                        .getApplicationInfo(packageName,
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup becomes an unchecked exception that keeps only the original
                // message.
                throw new RuntimeException(e.getMessage());
            }

            // Without any manifest meta-data, SDK stays null and null is returned. Every delegate
            // below then throws NullPointerException.
            if (appInfo.metaData != null) {
                Object sdkObject = appInfo.metaData.get("SylatecSDK_Name");
                Log.i("SylatecSDK", "sdkName=" + sdkObject);
                // The value must be a String. Any other meta-data type fails this cast with
                // ClassCastException.
                String sdkName = (String) sdkObject;
                if (sdkName == null) {
                    // A missing SylatecSDK_Name entry is fatal rather than silently skipped.
                    throw new RuntimeException("SylatecSDK_Name没有在 AndroidManifest.xml中配置");
                }

                try {
                    // The named class must extend BaseSylaTecSDK and have an accessible
                    // no-argument constructor. Any loading, instantiation or cast failure is
                    // rethrown as RuntimeException with the cause's message only.
                    Class c = Class.forName(sdkName);
                    SDK = (BaseSylaTecSDK) c.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
        // Once set, later calls return the cached instance without reading the manifest again.
        return SDK;
    }

    // Application
    public static void initUMeng(Context context) {
        GetSDK().initUMeng(context);
    }

    /**
     * gameType, debug, platform and certCode are passed through as given; no checking happens
     * here.
     */
    public static void install(Application application, final int gameType, final String gameKey, final boolean debug,
                               String from, int platform, int certCode) {
        GetSDK().install(application, gameType, gameKey, debug, from, platform, certCode);
    }

    public static String getChannelID() {
        return GetSDK().getChannelID();
    }

    public static boolean canUpdate() {
        return GetSDK().canUpdate();
    }

    public static void manualCheckUpdate() {
        GetSDK().manualCheckUpdate();
    }

    public static boolean isNewUser() {
        return GetSDK().isNewUser();
    }

    public static boolean isEurope() {
        return GetSDK().isEurope();
    }
    /**
     * The filter string is handed to the implementation untouched.
     */
    public static void registerCloudUpdateListener(CloudFileUpdateListener cloudFileListener, String fiter) {
        GetSDK().registerCloudUpdateListener(cloudFileListener, fiter);
    }

    public static String getCloudAttributeValue(final String path, String key) {
        return GetSDK().getCloudAttributeValue(path, key);

    }

    public static String getCloudFilePath(String fileName) {
        return GetSDK().getCloudFilePath(fileName);
    }

    public static void setPersonalizedAdAgree(boolean agree) {
        GetSDK().setPersonalizedAdAgree(agree);
    }

    public static boolean isPersonalizedAdEnable() {
        return GetSDK().isPersonalizedAdEnable();
    }

    public static void logGdprPageShow() {
        GetSDK().logGdprPageShow();
    }

    public static void logGdprAgree() {
        GetSDK().logGdprAgree();
    }

    public static void logGdprDisagree() {
        GetSDK().logGdprDisagree();
    }

    public static void logLogin() {
        GetSDK().logLogin();
    }

    public static void logLogin(String userId, String serverId) {
        GetSDK().logLogin(userId, serverId);
    }

    public static String getMParams() {
        return GetSDK().getMParams();
    }

    // AppId
    public static String getAppId() {
        return GetSDK().getAppId();
    }

    public static String getCID() {
        return GetSDK().getCID();
    }

    /**
     * expectEcpm is forwarded as an int with no scaling.
     */
    public static void logAdvReady(String type, String adid, int expectEcpm) {
        GetSDK().logAdvReady(type, adid, expectEcpm);
    }

    public static void logAdvOpen(String type, String adid) {
        GetSDK().logAdvOpen(type, adid);
    }

    public static void logAdvContentShow(String type, String adid) {
        GetSDK().logAdvContentShow(type, adid);
    }

    public static void logAdvClose(String type,String adid) {
        GetSDK().logAdvClose(type,adid);
    }

    public static void logAdvContentClick(String type,String adid) {
        GetSDK().logAdvContentClick(type,adid);
    }

    public static void logAdvRewarded(String adid) {
        GetSDK().logAdvRewarded(adid);
    }

    public static void logCoreClick(String action) {
        GetSDK().logCoreClick(action);
    }

    public static void logCoreShow(String action) {
        GetSDK().logCoreShow(action);
    }

    public static void logCoreOperation(String operation, String detail) {
        GetSDK().logCoreOperation(operation, detail);
    }

    public static void logDebug(String cat, String resId, String json, String jsonParams, String errorMsg) {
        GetSDK().logDebug(cat, resId, json, jsonParams, errorMsg);
    }

    /**
     * eventId and bundle go through as is, so a null bundle reaches the implementation unchanged.
     */
    public static void logEvent(int eventId, Bundle bundle) {
        GetSDK().logEvent(eventId, bundle);
    }

    public static void setStatusCollector(UnityStatusCollectorInterface collector) {
        GetSDK().setStatusCollector(collector);
    }

    // Error Handle
    public static void silentUploadThrowable(String logString, String stackTrace) {
        GetSDK().silentUploadThrowable(logString, stackTrace);
    }

    // System

    public static void openURL(String url) {
        GetSDK().openURL(url);
    }


    public static void shareText(String fileName, String title, String content) {
        GetSDK().shareText(fileName, title, content);
    }

    /**
     * The byte array is forwarded without copying or size checks.
     */
    public static void shareImage(final byte[] data) {
        GetSDK().shareImage(data);
    }


    public static String getCloudFileContent(String path) {
        return GetSDK().getCloudFileContent(path);
    }


    public static void logMainPageShow() {
        GetSDK().logMainPageShow();
    }

    public static void logBuy(String sku) {
        GetSDK().logBuy(sku);
    }

    public static void logBuy(String sku, String orderId, String content, String param) {
        GetSDK().logBuy(sku, orderId, content, param);
    }


    /**
     * moneyCount stays a long and arg a double, with no conversion between them.
     */
    public static void logBuy(String sku, long moneyCount, double arg) {
        GetSDK().logBuy(sku,moneyCount,arg);
    }

    public static void logSell(String sku) {
        GetSDK().logSell(sku);
    }

    public static void logSell(String sku, String channel, String content, String param) {
        GetSDK().logSell(sku, channel, content, param);
    }

    public static void logSell(String sku, long moneyCount, double arg) {
        GetSDK().logSell(sku,moneyCount,arg);
    }

    public static void logClick(String name) {
        GetSDK().logClick(name);
    }

    public static void logClick(String name, Bundle bundle) {
        GetSDK().logClick(name, bundle);
    }


    public static void logCoreClick(String a, String b, String c, String d) {
        GetSDK().logCoreClick(a, b, c, d);
    }


    public static void logByAdjust(String eventName) {
        GetSDK().logByAdjust(eventName);
    }

    /**
     * ecpmMultiple is forwarded as a double exactly as received.
     */
    public static void logByAdjust(String eventName, double ecpmMultiple, String arg) {
        GetSDK().logByAdjust(eventName, ecpmMultiple, arg);
    }

    public static void logByFacebook(String eventName, Bundle eventParams) {
        GetSDK().logByFacebook(eventName, eventParams);
    }

    public static void logByFlurry(String eventName) {
        GetSDK().logByFlurry(eventName);
    }

    public static void logByFlurry(String name, HashMap<String, String> args) {
        GetSDK().logByFlurry(name, args);
    }

    public static void logByBranch(String s) {
        GetSDK().logByBranch(s);
    }

    public static void logByBranch(String name, Bundle bundle) {
        GetSDK().logByBranch(name, bundle);
    }

    public static void logSubscribe(final String productId, final String productType, final String transactionId, final double price) {
        GetSDK().logSubscribe(productId, productType, transactionId, price);
    }

    public static void logSubscribe(String s, String a, String b, double c, String d, String e, String f) {
        GetSDK().logSubscribe(s, a, b, c, d, e, f);
    }

    /**
     * In SylaTecForeignSDK this reads and then clears the PUSH_BODY extra, so a second call for
     * the same intent returns an empty string.
     */
    public static String takeLatestPUSHMessageBody(final Activity resumedActivity) {
        return GetSDK().takeLatestPUSHMessageBody(resumedActivity);
    }

    public static String getAsmParameter(String name) {
        return GetSDK().getAsmParameter(name);
    }

    public static void logPageDurationEvent(long pause) {
        GetSDK().logPageDurationEvent(pause);
    }

    public static String getCommonDesParams(){
        return GetSDK().getCommonDesParams();
    }

    public static void logCustomEvent(String type ,String desc){
        GetSDK().logCustomEvent(type,desc);
    }

    /**
     * The quest overloads differ only in argument shape. The int questType is always first, and
     * the remaining arguments keep their order.
     */
    public static void logQuestBegin(int questType){
        GetSDK().logQuestBegin(questType);
    }

    public static void logQuestFailed(int questType){
        GetSDK().logQuestFailed(questType);
    }

    public static void logQuestCompleted(int questType){
        GetSDK().logQuestCompleted(questType);
    }

    public static void logQuestCompleted(int questType, long duration){
        GetSDK().logQuestCompleted(questType, duration);
    }

    public static void logQuestBegin(int questType,String chapterId , String chapterName , String questId , String questName , String questType2){
        GetSDK().logQuestBegin(questType,chapterId,chapterName,questId,questName,questType2);
    }

    public static void logQuestFailed(int questType,String chapterId , String chapterName , String questId , String questName , String questType2){
        GetSDK().logQuestFailed(questType,chapterId,chapterName,questId,questName,questType2);
    }

    /**
     * This overload carries numeric failReasonCode and questStatus in place of the questName and
     * questType2 strings.
     */
    public static void logQuestFailed(int questType,String chapterId , String chapterName , String questId , int failReasonCode , int questStatus){
        GetSDK().logQuestFailed(questType,chapterId,chapterName,questId,failReasonCode,questStatus);
    }

    public static void logQuestCompleted(int questType,String chapterId , String chapterName , String questId , String questName , String questType2){
        GetSDK().logQuestCompleted(questType,chapterId,chapterName,questId,questName,questType2);
    }

    public static void logQuestCompleted(int questType,String chapterId , String chapterName , String questId , int failReasonCode , int questStatus){
        GetSDK().logQuestCompleted(questType,chapterId,chapterName,questId,failReasonCode,questStatus);
    }

    /**
     * The trailing duration is a long and is forwarded without unit conversion.
     */
    public static void logQuestCompleted(int questType,String chapterId , String chapterName , String questId , int failReasonCode , int questStatus, long duration){
        GetSDK().logQuestCompleted(questType,chapterId,chapterName,questId,failReasonCode,questStatus,duration);
    }

    public static void logQuestBegin(int questType,String chapterId , String chapterName , String questId , int failReasonCode , int questStatus){
        GetSDK().logQuestBegin(questType,chapterId,chapterName,questId,failReasonCode,questStatus);
    }

    public static void logLogin(String userId,String serverId,String platform, String gender){
        GetSDK().logLogin(userId,serverId,platform,gender);
    }

    /**
     * platform and gender are ints here but Strings in the four-argument logLogin.
     */
    public static void logRegister(String userId,String serverId,int platform,int gender){
        GetSDK().logRegister(userId,serverId,platform,gender);
    }

    public static void logTaskCompleted(String taskId, String taskName, String chapterId, String moduleName, String extra){
        GetSDK().logTaskCompleted(taskId,taskName,chapterId,moduleName,extra);
    }

    public static void logTaskBegin(String taskId, String taskName, String chapterId, String moduleName, String extra){
        GetSDK().logTaskBegin(taskId,taskName,chapterId,moduleName,extra);
    }

    public static void logTaskFailed(String taskId, String taskName, String chapterId, String moduleName, String extra){
        GetSDK().logTaskFailed(taskId,taskName,chapterId,moduleName,extra);
    }

    public static void logRoleUpgrade(String roleId, String chapterId, String role_level){
        GetSDK().logRoleUpgrade(roleId,chapterId,role_level);
    }

    public static void logEquipWield(String equipId, String equipName, String chapterId, String role_level){
        GetSDK().logEquipWield(equipId,equipName,chapterId,role_level);
    }

    public static void logEquipUnwield(String equipId, String equipName, String chapterId, String role_level){
        GetSDK().logEquipUnwield(equipId,equipName,chapterId,role_level);
    }

    public static void logEquipAcquire(String equipId, String equipName, String chapterId, String role_level){
        GetSDK().logEquipAcquire(equipId,equipName,chapterId,role_level);
    }

    public static void logEquipUpgrade(String equipId, String equipName, String chapterId, String role_level){
        GetSDK().logEquipUpgrade(equipId,equipName,chapterId,role_level);
    }

    public static void logCardWield(String cardId, String cardName, String cardType, String costPoint, String grade,String rarity){
        GetSDK().logCardWield(cardId,cardName,cardType,costPoint,grade,rarity);
    }

    public static void logCardUnwield(String cardId, String cardName, String cardType, String costPoint, String grade,String rarity){
        GetSDK().logCardUnwield(cardId,cardName,cardType,costPoint,grade,rarity);
    }

    public static void logCardAcquire(String cardId, String cardName, String cardType, String costPoint, String grade,String rarity){
        GetSDK().logCardAcquire(cardId,cardName,cardType,costPoint,grade,rarity);
    }

    public static void logCardUpgrade(String cardId, String cardName, String cardType, String costPoint, String grade,String rarity){
        GetSDK().logCardUpgrade(cardId,cardName,cardType,costPoint,grade,rarity);
    }

    public static void logRewardAcquire(String rewardId, String rewardName, String chapterId, String roleLevel){
        GetSDK().logRewardAcquire(rewardId,rewardName,chapterId,roleLevel);
    }

    /**
     * price is a double and coinCounts and totalCost are longs. All are forwarded without
     * conversion or range checks.
     */
    public static void logPaySuccess(String sku, String goodsName, String chapterId, double price , long coinCounts, String roleId, long totalCost){
        GetSDK().logPaySuccess(sku, goodsName, chapterId, price, coinCounts, roleId, totalCost);
    }
}
