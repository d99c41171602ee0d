/*
 * Builds a signed, encoded query value describing the device. buildACParams adds a Shumeng id, a
 * JSON list of network interfaces with their hardware addresses and the Android id, unless the
 * caller already supplied them. It joins all entries as key=value pairs, signs the string with a
 * key from SignKeyProvider, encodes the result and URL-encodes it. getMParams feeds it the common
 * and business risk scores and cheating levels from RiskScoreProvider.
 */
package com.sylatec.library.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AndroidIdProvider;
import unnamed.AppContextHolder;
import unnamed.MacFormatter;
import unnamed.NetworkInterfaceLister;
import unnamed.ParamSigner;
import unnamed.RiskScoreProvider;
import unnamed.ShumengIdProvider;
import unnamed.SignKeyProvider;

public class ACParams {

  public static String SHUMENG_ID = "shumeng_id";
  public static String ANDROID_ID = "android_id";
  public static String MAC = "mac_addr";
  public static final boolean DEBUG = false;
 
  /**
   * Produces a JSON array with one object per interface, e.g.
   * [{"name":"wlan0","mac":"...","up":true}]; an empty list yields "[]" and any exception yields
   * null.
   */
  public static String getMacs() {
    try {
      JSONArray jsonArray = new JSONArray();
      ArrayList<NetworkInterfaceLister.NetworkInterfaceInfo> networkInfoList = NetworkInterfaceLister.getNetworkInterfaces();
      if (!networkInfoList.isEmpty()) {
        int networkSize = networkInfoList.size();

        for (int j = 0; j < networkSize; ++j) {
          JSONObject jsonObject = new JSONObject();
          NetworkInterfaceLister.NetworkInterfaceInfo networkInfo = networkInfoList.get(j);
          byte[] macAddrs = networkInfo.hardwareAddress;
          String macStr = MacFormatter.wrap(macAddrs).toMacString();
          jsonObject.put("name", networkInfo.name);
          jsonObject.put("mac", macStr);
          jsonObject.put("up", networkInfo.up);
          jsonArray.put(jsonObject);
        }
      }


      return jsonArray.toString();
    } catch (Exception e) {

      return null;
    }
  }

  public static String getMParams() {
    Bundle bundle = new Bundle();
    RiskScoreProvider.RiskScorePair scorePair = RiskScoreProvider.getScores();
    RiskScoreProvider.RiskScore commonScore = scorePair.getCommonScore();
    RiskScoreProvider.RiskScore bizScore = scorePair.getBizScore();
    // Scores and levels are stored as strings because buildACParams reads every value with
    // getString.
    bundle.putString("commonScore", String.valueOf(commonScore.getScore()));
    bundle.putString("commonCheatingLevel", String.valueOf(commonScore.getCheatingLevel()));
    bundle.putString("bizScore", String.valueOf(bizScore.getScore()));
    bundle.putString("bizCheatingLevel", String.valueOf(bizScore.getCheatingLevel()));
    return buildACParams(AppContextHolder.getContext(), bundle);
  }

  public static String buildACParams(Context context, Bundle params) {
    String query = "";
    if (params == null) {
      params = new Bundle();
    }

    // Caller-supplied values win; each identifier is looked up only when its key is absent.
    if (!params.containsKey(SHUMENG_ID)) {
      String shumengId = ShumengIdProvider.getShumengId(context);
      params.putString(SHUMENG_ID, shumengId);
    }

    if (!params.containsKey(MAC)) {
      String macAddrs = getMacs();

      // getMacs may return null; the key is then still present and its null value is appended as
      // "null" when the string is joined.
      params.putString(MAC, macAddrs);
    }

    if (!params.containsKey(ANDROID_ID)) {
      String androidId = AndroidIdProvider.getAndroidId(context);

      params.putString(ANDROID_ID, androidId);
    }

    StringBuilder sb = new StringBuilder();

    boolean first = true;
    Set<String> keys = params.keySet();

    // Keys are taken in the Bundle's own iteration order with no sorting here, and empty keys are
    // skipped.
    for (String k : keys) {
      if (TextUtils.isEmpty(k)) {

        continue;
      }


      String v = params.getString(k);


      // The flag puts "&" only between pairs, so {a=1, b=2} joins as "a=1&b=2"; values are not
      // escaped at this stage.
      if (first) {
        first = false;
      } else {
        sb.append("&");
      }

      sb.append(k);
      sb.append("=");
      sb.append(v);
    }

    String key = SignKeyProvider.getKey();

    String content = sb.toString();

    // The joined string is signed first and the signed result is then encoded, so both steps see
    // the full content.
    String midValue = ParamSigner.sign(content, key);


    String value = ParamSigner.encode(midValue);



    try {
      // If URL encoding throws, query keeps its initial "", so callers get an empty string rather
      // than null.
      query = URLEncoder.encode(value, "UTF-8");
    } catch (Exception ignored) {
    }

    return query;
  }
}
