/*
 * Holds the push SDK's process-wide state in static fields and starts it in two steps. newBuilder
 * records the application context and returns the shared Builder; initConfiguration then stores a
 * config, and build calls start. start refuses to run without that config, then initializes the
 * registrar before the dispatcher. getConfig falls back to a built-in default while no config is
 * set, and registerListener forwards listeners to the dispatcher.
 */
package com.peltevio.sdk.push;

import android.content.Context;

import androidx.annotation.Keep;

import unnamed.AnalyticsLogger;
import unnamed.DefaultAnalyticsLogger;
import unnamed.DefaultSdkConfig;
import unnamed.PushConfiguration;
import unnamed.PushDispatcher;
import unnamed.PushListener;
import unnamed.PushRegistrar;

/**
 * SDK的入口类
 */

public class PushSdk {
  public static PushSdk.Builder sBuilder = null;
  public static PushConfiguration sDefaultConfig = new DefaultSdkConfig();
  public static AnalyticsLogger logWatcher = new DefaultAnalyticsLogger();
  public static Context sAppContext;
  /**
   * push sdk 启动时间
   */
  public static long sPushStartTime = System.currentTimeMillis();
  /**
   * Lazily creates the shared Builder under the class lock, so getConfig can be called before
   * newBuilder without reading a null builder.
   */
  public static synchronized PushSdk.Builder getBuilder() {
    if (sBuilder == null) {
      sBuilder = new PushSdk.Builder();
    }
    return sBuilder;
  }


  public static class Builder {
    public PushConfiguration sConfig;

    /**
     * 第二步；设置config
     * @param config push配置
     * @return PushSdk.Builder
     */
    @Keep
    public PushSdk.Builder initConfiguration(PushConfiguration config) {
      // start and getConfig read this field only through sBuilder, so a config stored on any other
      // Builder instance is never seen.
      sConfig = config;
      return this;
    }

    @Keep
    public void build() throws Exception {
      start();
    }


  }





  public static Context getContext() {
    return sAppContext;
  }





  public static void start() throws Exception {

    PushSdk.Builder builder = sBuilder;
    if (builder == null || builder.sConfig == null) {
      throw new Exception("config must not be null");
    }

    PushRegistrar.getInstance().init();
    PushDispatcher.getInstance().init();
  }

  @Keep
  public static AnalyticsLogger getAlexLogWatcher() {
    return logWatcher;
  }


  @Keep
  public static PushConfiguration getConfig() {
    // Until initConfiguration has been called on the shared Builder, this returns sDefaultConfig.
    PushConfiguration configuration = PushSdk.getBuilder().sConfig;
    if (configuration == null) {
      configuration = sDefaultConfig;
    }
    return configuration;
  }

  /**
   * 第一步；进行push sdk构造器设置
   *
   * @param context 上下文
   * @return PushSdk.builder
   */
  @Keep
  public static Builder newBuilder(Context context) {


    // Reuses an existing Builder, so repeated calls return the same instance with its config kept;
    // only the stored context is replaced.
    if (sBuilder == null) {
      synchronized (PushSdk.class) {
        if (sBuilder == null) {
          sBuilder = new Builder();
        }
      }
    }
    initContext(context);
    return sBuilder;
  }

  public static void initContext(Context context) {
    // Keeps the application context rather than the caller's, so an Activity passed in is not held
    // by this static field.
    sAppContext = context.getApplicationContext();
  }

  /**
   * 暴露push sdk外部注册方法
   *
   * @param pushType 注册标识
   * @param pushListener 监听器
   */
  public static void registerListener(String pushType, PushListener pushListener){
    PushDispatcher.getInstance().register(pushType, pushListener);
  }

}
