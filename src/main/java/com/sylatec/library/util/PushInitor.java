package com.sylatec.library.util;

import android.app.Application;

import com.sylatec.library.BaseSylaTecPushInitor;

/**
 * 暴露push sdk的初始化代理类，供主工程初始化使用
 */
public class PushInitor {

  /**
   * Stays null until setSylaTecPushInitor is called, and until then initPush does nothing.
   */
  public static BaseSylaTecPushInitor sylaTecPushInitor;

  /**
   * 设置push初始化代理实例
   * @param initor 初始化代理类的实例
   */
  public static void setSylaTecPushInitor(BaseSylaTecPushInitor initor){
    // Must be called before initPush to take effect.
    sylaTecPushInitor = initor;
  }

  /**
   *
   * @param application 传递application 便于初始化操作
   */
  public static void initPush(Application application){
    // initor 为空的话，主工程认为不需要初始化push
    if(sylaTecPushInitor != null){
      sylaTecPushInitor.initPush(application);
    }
  }
}
