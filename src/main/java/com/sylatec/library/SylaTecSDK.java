/*
 * Static entry point for the SDK. Every public method forwards its arguments unchanged to one
 * BaseSylaTecSDK instance, chosen on first use from the SylatecSDK_Name manifest meta-data entry
 * and created by reflection. GetSDK caches that instance in SDK, so the lookup runs only until it
 * succeeds. No wrapper keeps state or checks input; behaviour lives in the chosen implementation,
 * such as SylaTecForeignSDK.
 */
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

public class SylaTecSDK {
    /**
     * Stays null until GetSDK succeeds. Because the field is public, code that assigns it first
     * makes GetSDK skip the manifest lookup.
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
                // A NameNotFoundException for the app's own package becomes an unchecked exception
                // carrying only the original message.
                throw new RuntimeException(e.getMessage());
            }

            // With no meta-data bundle, this block is skipped and null is returned without an
            // error. The next call tries the lookup again.
            if (appInfo.metaData != null) {
                Object sdkObject = appInfo.metaData.get("SylatecSDK_Name");
                Log.i("SylatecSDK", "sdkName=" + sdkObject);
                // The entry must be a string value; any other type makes this cast throw
                // ClassCastException before the try below.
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
        return SDK;
    }

    // Application
    public static void initUMeng(Context context) {
        // Like every wrapper here, this may be the call that triggers GetSDK's reflective lookup,
        // so it can throw RuntimeException when the manifest entry is wrong.
        GetSDK().initUMeng(context);
    }

    /**
     * environment, debug, customEventFlag and appIndex are passed through as given; no checking
     * happens here.
     */
    public static void install(Application application, final int environment, final String appKey, final boolean debug,
                               String channel, int customEventFlag, int appIndex) {
        GetSDK().install(application, environment, appKey, debug, channel, customEventFlag, appIndex);
    }

    public static String getChannelID() {
        // Returns whatever the implementation returns. Nothing is cached in this class, so each
        // call asks the implementation again.
        return GetSDK().getChannelID();
    }

    public static boolean canUpdate() {
        return GetSDK().canUpdate();
    }

    public static void manualCheckUpdate() {
        GetSDK().manualCheckUpdate();
    }

    public static boolean isNewUser() {
        // Boolean queries such as this one and isEurope are answered by the implementation on
        // every call, with no caching here.
        return GetSDK().isNewUser();
    }

    public static boolean isEurope() {
        return GetSDK().isEurope();
    }
    /**
     * The file name is handed to the implementation untouched.
     */
    public static void registerCloudUpdateListener(CloudFileUpdateListener cloudFileListener, String fileName) {
        GetSDK().registerCloudUpdateListener(cloudFileListener, fileName);
    }

    public static String getCloudAttributeValue(final String path, String key) {
        // Both path and key go to the implementation unchanged. Any result for a missing key is
        // the implementation's choice.
        return GetSDK().getCloudAttributeValue(path, key);

    }

    public static String getCloudFilePath(String fileName) {
        return GetSDK().getCloudFilePath(fileName);
    }

    public static void setPersonalizedAdAgree(boolean agree) {
        // With SylaTecForeignSDK, this also reports the choice through GdprReporter after the base
        // class handles it.
        GetSDK().setPersonalizedAdAgree(agree);
    }

    public static boolean isPersonalizedAdEnable() {
        // With SylaTecForeignSDK, the answer comes from ConsentChecker on the current top context,
        // not from the last value passed to setPersonalizedAdAgree.
        return GetSDK().isPersonalizedAdEnable();
    }

    public static void logGdprPageShow() {
        // The three GDPR log calls take no arguments. Which event each one records is decided by
        // the implementation.
        GetSDK().logGdprPageShow();
    }

    public static void logGdprAgree() {
        GetSDK().logGdprAgree();
    }

    public static void logGdprDisagree() {
        GetSDK().logGdprDisagree();
    }

    public static void logLogin() {
        // logLogin has three forms: no arguments, account id and level, and those two plus
        // serverId then roleId. Each goes to the matching implementation overload.
        GetSDK().logLogin();
    }

    public static void logLogin(String accountId, String accountLevel) {
        GetSDK().logLogin(accountId, accountLevel);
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
     * advIsReady is forwarded as an int with no scaling.
     */
    public static void logAdvReady(String trigger, String type, int advIsReady) {
        GetSDK().logAdvReady(trigger, type, advIsReady);
    }

    public static void logAdvOpen(String trigger, String type) {
        // The ad log calls pass trigger and then type; logAdvRewarded takes the trigger alone.
        GetSDK().logAdvOpen(trigger, type);
    }

    public static void logAdvContentShow(String trigger, String type) {
        GetSDK().logAdvContentShow(trigger, type);
    }

    public static void logAdvClose(String trigger,String type) {
        GetSDK().logAdvClose(trigger,type);
    }

    public static void logAdvContentClick(String trigger,String type) {
        GetSDK().logAdvContentClick(trigger,type);
    }

    public static void logAdvRewarded(String trigger) {
        GetSDK().logAdvRewarded(trigger);
    }

    public static void logCoreClick(String operation) {
        // This is the one-argument logCoreClick. A four-argument form further down adds roleId,
        // serverId and accountId.
        GetSDK().logCoreClick(operation);
    }

    public static void logCoreShow(String name) {
        GetSDK().logCoreShow(name);
    }

    public static void logCoreOperation(String operation, String status) {
        GetSDK().logCoreOperation(operation, status);
    }

    public static void logDebug(String statusName, String action, String text, String resultCode, String flag) {
        // All five debug fields are Strings, resultCode included, and are forwarded as given.
        GetSDK().logDebug(statusName, action, text, resultCode, flag);
    }

    public static void logEvent(int eventId, Bundle bundle) {
        // The Bundle reference itself is forwarded; no copy is made in this class.
        GetSDK().logEvent(eventId, bundle);
    }

    public static void setStatusCollector(UnityStatusCollectorInterface collector) {
        // The collector is handed to the implementation; this class keeps no reference to it.
        GetSDK().setStatusCollector(collector);
    }

    // Error Handle
    public static void silentUploadThrowable(String logString, String stackTrace) {
        // With SylaTecForeignSDK, this enables Hera upload and reports a RuntimeException built
        // from both strings.
        GetSDK().silentUploadThrowable(logString, stackTrace);
    }

    // System

    public static void openURL(String url) {
        GetSDK().openURL(url);
    }


    public static void shareText(String shareDialogTitle, String title, String content) {
        // The dialog title comes first, then the share title and the content.
        GetSDK().shareText(shareDialogTitle, title, content);
    }

    public static void shareImage(final byte[] data) {
        // The same array object is forwarded; no copy is made here.
        GetSDK().shareImage(data);
    }


    public static String getCloudFileContent(String path) {
        // getCloudFileContent takes a path, while getCloudFilePath takes a file name and returns a
        // path. Both leave all the work to the implementation.
        return GetSDK().getCloudFileContent(path);
    }


    public static void logMainPageShow() {
        GetSDK().logMainPageShow();
    }

    public static void logBuy(String itemName) {
        // logBuy and logSell each have three forms: item name only, item name with role, server
        // and account ids, and item name with a count and total price.
        GetSDK().logBuy(itemName);
    }

    public static void logBuy(String itemName, String roleId, String serverId, String accountId) {
        GetSDK().logBuy(itemName, roleId, serverId, accountId);
    }


    /**
     * itemNum stays a long and itemTotalPrice a double, with no conversion between them.
     */
    public static void logBuy(String itemName, long itemNum, double itemTotalPrice) {
        GetSDK().logBuy(itemName,itemNum,itemTotalPrice);
    }

    public static void logSell(String itemName) {
        GetSDK().logSell(itemName);
    }

    public static void logSell(String itemName, String roleId, String serverId, String accountId) {
        GetSDK().logSell(itemName, roleId, serverId, accountId);
    }

    public static void logSell(String itemName, long itemNum, double itemTotalPrice) {
        GetSDK().logSell(itemName,itemNum,itemTotalPrice);
    }

    public static void logClick(String name) {
        GetSDK().logClick(name);
    }

    public static void logClick(String name, Bundle bundle) {
        // The Bundle form adds parameters; the one-argument logClick sends only the name.
        GetSDK().logClick(name, bundle);
    }


    public static void logCoreClick(String name, String roleId, String serverId, String accountId) {
        GetSDK().logCoreClick(name, roleId, serverId, accountId);
    }


    public static void logByAdjust(String eventName) {
        // This form carries no revenue. The three-argument logByAdjust adds revenue and currency.
        GetSDK().logByAdjust(eventName);
    }

    /**
     * revenue is forwarded as a double exactly as received.
     */
    public static void logByAdjust(String eventName, double revenue, String currency) {
        GetSDK().logByAdjust(eventName, revenue, currency);
    }

    public static void logByFacebook(String eventName, Bundle eventParams) {
        // With SylaTecForeignSDK, the event also goes to a new Facebook AppEventsLogger created on
        // each call.
        GetSDK().logByFacebook(eventName, eventParams);
    }

    public static void logByFlurry(String eventName) {
        // With SylaTecForeignSDK, both logByFlurry forms reach Flurry only after
        // SylaTecForeignProvider.initFlurry found an API key and set FLURRY_ENABLE.
        GetSDK().logByFlurry(eventName);
    }

    public static void logByFlurry(String name, HashMap<String, String> args) {
        GetSDK().logByFlurry(name, args);
    }

    public static void logByBranch(String eventName) {
        GetSDK().logByBranch(eventName);
    }

    public static void logByBranch(String name, Bundle bundle) {
        GetSDK().logByBranch(name, bundle);
    }

    public static void logSubscribe(final String transactionId, final String paymentType, final String currencyType, final double realCoinNum) {
        // The seven-argument logSubscribe adds roleId, serverId and cid after the same four
        // payment values.
        GetSDK().logSubscribe(transactionId, paymentType, currencyType, realCoinNum);
    }

    public static void logSubscribe(String transactionId, String paymentType, String currencyType, double realCoinNum, String roleId, String serverId, String cid) {
        GetSDK().logSubscribe(transactionId, paymentType, currencyType, realCoinNum, roleId, serverId, cid);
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

    public static void logPageDurationEvent(long duration) {
        // duration is forwarded as a long with no unit conversion here.
        GetSDK().logPageDurationEvent(duration);
    }

    public static String getCommonDesParams(){
        return GetSDK().getCommonDesParams();
    }

    public static void logCustomEvent(String eventName ,String customParamsJson){
        // customParamsJson is passed on as a raw string; no JSON parsing or validation happens in
        // this class.
        GetSDK().logCustomEvent(eventName,customParamsJson);
    }

    /**
     * The quest overloads differ only in argument shape. The int questId is always first, and
     * the remaining arguments keep their order.
     */
    public static void logQuestBegin(int questId){
        GetSDK().logQuestBegin(questId);
    }

    public static void logQuestFailed(int questId){
        GetSDK().logQuestFailed(questId);
    }

    public static void logQuestCompleted(int questId){
        GetSDK().logQuestCompleted(questId);
    }

    public static void logQuestCompleted(int questId, long completedTime){
        GetSDK().logQuestCompleted(questId, completedTime);
    }

    public static void logQuestBegin(int questId,String category , String questType , String roleId , String serverId , String accountId){
        GetSDK().logQuestBegin(questId,category,questType,roleId,serverId,accountId);
    }

    public static void logQuestFailed(int questId,String category , String questType , String roleId , String serverId , String accountId){
        GetSDK().logQuestFailed(questId,category,questType,roleId,serverId,accountId);
    }

    /**
     * This overload carries questName and the numeric progress and time in place of roleId,
     * serverId and accountId, and takes questType before category.
     */
    public static void logQuestFailed(int questId,String questType , String category , String questName , int progress , int time){
        GetSDK().logQuestFailed(questId,questType,category,questName,progress,time);
    }

    public static void logQuestCompleted(int questId,String category , String questType , String roleId , String serverId , String accountId){
        GetSDK().logQuestCompleted(questId,category,questType,roleId,serverId,accountId);
    }

    public static void logQuestCompleted(int questId,String questType , String category , String questName , int progress , int time){
        GetSDK().logQuestCompleted(questId,questType,category,questName,progress,time);
    }

    /**
     * The trailing completedTime is a long and is forwarded without unit conversion.
     */
    public static void logQuestCompleted(int questId,String questType , String category , String questName , int progress , int time, long completedTime){
        GetSDK().logQuestCompleted(questId,questType,category,questName,progress,time,completedTime);
    }

    public static void logQuestBegin(int questId,String questType , String category , String questName , int progress , int time){
        GetSDK().logQuestBegin(questId,questType,category,questName,progress,time);
    }

    public static void logLogin(String accountId,String accountLevel,String serverId, String roleId){
        GetSDK().logLogin(accountId,accountLevel,serverId,roleId);
    }

    /**
     * age and gender are ints here, where the four-argument logLogin takes only Strings.
     */
    public static void logRegister(String accountId,String accountType,int age,int gender){
        GetSDK().logRegister(accountId,accountType,age,gender);
    }

    public static void logTaskCompleted(String taskId, String taskType, String roleId, String serverId, String accountId){
        // The task calls take a String taskId, unlike the quest calls, which take an int questId.
        GetSDK().logTaskCompleted(taskId,taskType,roleId,serverId,accountId);
    }

    public static void logTaskBegin(String taskId, String taskType, String roleId, String serverId, String accountId){
        GetSDK().logTaskBegin(taskId,taskType,roleId,serverId,accountId);
    }

    public static void logTaskFailed(String taskId, String taskType, String roleId, String serverId, String accountId){
        GetSDK().logTaskFailed(taskId,taskType,roleId,serverId,accountId);
    }

    public static void logRoleUpgrade(String roleId, String serverId, String accountId){
        // roleId, serverId and accountId keep this order across the role, equip, card and reward
        // calls.
        GetSDK().logRoleUpgrade(roleId,serverId,accountId);
    }

    public static void logEquipWield(String equipId, String roleId, String serverId, String accountId){
        GetSDK().logEquipWield(equipId,roleId,serverId,accountId);
    }

    public static void logEquipUnwield(String equipId, String roleId, String serverId, String accountId){
        GetSDK().logEquipUnwield(equipId,roleId,serverId,accountId);
    }

    public static void logEquipAcquire(String equipId, String roleId, String serverId, String accountId){
        GetSDK().logEquipAcquire(equipId,roleId,serverId,accountId);
    }

    public static void logEquipUpgrade(String equipId, String roleId, String serverId, String accountId){
        GetSDK().logEquipUpgrade(equipId,roleId,serverId,accountId);
    }

    public static void logCardWield(String cardId, String cardType, String cardInfo, String roleId, String serverId,String accountId){
        // The card calls put cardType and cardInfo between cardId and the three shared ids.
        GetSDK().logCardWield(cardId,cardType,cardInfo,roleId,serverId,accountId);
    }

    public static void logCardUnwield(String cardId, String cardType, String cardInfo, String roleId, String serverId,String accountId){
        GetSDK().logCardUnwield(cardId,cardType,cardInfo,roleId,serverId,accountId);
    }

    public static void logCardAcquire(String cardId, String cardType, String cardInfo, String roleId, String serverId,String accountId){
        GetSDK().logCardAcquire(cardId,cardType,cardInfo,roleId,serverId,accountId);
    }

    public static void logCardUpgrade(String cardId, String cardType, String cardInfo, String roleId, String serverId,String accountId){
        GetSDK().logCardUpgrade(cardId,cardType,cardInfo,roleId,serverId,accountId);
    }

    public static void logRewardAcquire(String rewardId, String roleId, String serverId, String accountId){
        GetSDK().logRewardAcquire(rewardId,roleId,serverId,accountId);
    }

    /**
     * realCoinNum is a double and virtualCoinNum and iapNum are longs. All are forwarded without
     * conversion or range checks.
     */
    public static void logPaySuccess(String transactionId, String paymentType, String currencyType, double realCoinNum , long virtualCoinNum, String iapName, long iapNum){
        GetSDK().logPaySuccess(transactionId, paymentType, currencyType, realCoinNum, virtualCoinNum, iapName, iapNum);
    }
}
