/*
 * Resolves service endpoint URLs by alias. get first asks the Configuration created by init. Only
 * when that returns null does it fall back to a built-in URL for each known alias, or log an error
 * and return "" for an unknown one. init must run before get, because get calls sInstances
 * directly.
 */
package com.sylatec.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

/**
 * 三方服务地址配置中心 统一管理所有SDK的地址配置
 */
public class Configurations {


  /**
   * Log tag used by the unknown-alias message in get.
   */
  public static final String TAG = "SampleSDK";

  //url
  public static final String ALEX_URL = "ALEX_URL";
  public static final String ALEX_ADVERTISEMENT_URL = "ALEX_ADVERTISEMENT_URL";
  public static final String CLOUD_ATTRIBUTE_URL = "CLOUD_ATTRIBUTE_URL";
  public static final String CLOUD_FILE_URL = "CLOUD_FILE_URL";
  public static final String HERA_URL = "HERA_URL";
  public static final String GDPR_REPORT_URL = "GDPR_REPORT_URL";
  public static final String ODIN_DEVICE_STABLE_URL = "ODIN_DEVICE_STABLE_URL";
  public static final String ODIN_DEVICE_DYNAMIC_URL = "ODIN_DEVICE_DYNAMIC_URL";
  public static final String ODIN_USER_URL = "ODIN_USER_URL";

  public static final String REG_URL = "REG_URL";
  public static final String REG_USERTAG_URL = "REG_USERTAG_URL";
  /**
   * The lint suppression is needed because this static field holds an object built from a Context.
   */
  @SuppressLint("StaticFieldLeak")
  public static Configuration sInstances = null;

  public static String get(String alias) {
    String configuration = sInstances.get(alias);
    // Any non-null value from Configuration, even an empty string, takes precedence over the
    // built-in defaults.
    if (configuration != null){
      return configuration;
    }
    // A string switch matches with equals, so the alias must match a constant's text exactly;
    // "ALEX_URL" yields the statistics endpoint, while "alex_url" lands in default.
    switch (alias) {
      case ALEX_URL:
        configuration = "https://analytics-statistics.sdk.example/v5/r/w";
        break;
      case ALEX_ADVERTISEMENT_URL:
        configuration = "https://analytics-track.sdk.example/v5/s/w";
        break;
      case CLOUD_ATTRIBUTE_URL:
        configuration = "https://analytics-update.sdk.example/v6/c/u";
        break;
      case CLOUD_FILE_URL:
        configuration = "https://analytics-update.sdk.example/v6/f/u";
        break;
        case ODIN_DEVICE_STABLE_URL:
        configuration = "https://analytics-suser.sdk.example/v4/ds/w";
        break;
       case ODIN_DEVICE_DYNAMIC_URL:
        configuration = "https://analytics-suser.sdk.example/v4/dd/w";
        break;
       case ODIN_USER_URL:
        configuration = "https://analytics-suser.sdk.example/v4/u/w";
        break;
      case HERA_URL:
        configuration = "https://c1.sdk.example/report_v2.php";
        break;
      case GDPR_REPORT_URL:
        configuration = "https://analytics-pri-api.sdk.example";
        break;
      case REG_URL:
        configuration = "https://r.sdk.example";
        break;
      case REG_USERTAG_URL:
        configuration = "https://analytics-update.sdk.example";
        break;
      // Unknown aliases are logged and mapped to an empty string, so get does not return null from
      // this branch.
      default:
        android.util.Log.e(TAG, "get: configuration value is null , key[" + alias +"]");
        configuration = "";
        break;
    }
    return configuration;
  }

  public static void init(Context context) {
    // Each call replaces the previous instance, so overrides come from the most recent context
    // passed in.
    Configurations.sInstances = new Configuration(context);
  }
}
