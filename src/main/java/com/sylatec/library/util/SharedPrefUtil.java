/*
 * Keeps a shared-preferences flag recording whether the user has entered the main page, in a file
 * named after the package. isFirstEnterMainPage reads the flag with a default of true, and
 * enterMainPage sets it to false.
 */
package com.sylatec.library.util;

import android.content.Context;
import android.text.TextUtils;

import unnamed.AppContextHolder;
import unnamed.SpHelper;

public class SharedPrefUtil {
    public static String sPREFERENCES_NAME = "";
    public static final String SP_KEY_IS_FIRST_ENTER_MAIN_PAGE= "i_f_e_m_p";

    /**
     * For package com.example.app the name is "com.example.app_xmachbird"; it is computed once and
     * cached, and recomputed only while the cache is empty.
     */
    public static String PREFERENCES_NAME(Context context) {
        String name = sPREFERENCES_NAME;
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName() + "_xmachbird";
            sPREFERENCES_NAME = name;
        }

        return name;
    }


    /**
     * 用户是否第一次进入主页
     *
     *
     */
    public static boolean isFirstEnterMainPage(){
        Context context = AppContextHolder.getContext();
        // The true default makes a fresh install report a first entry until enterMainPage has
        // stored false.
        return SpHelper.getBoolean(context, PREFERENCES_NAME(context), SP_KEY_IS_FIRST_ENTER_MAIN_PAGE,
                true);
    }

    /**
     * 设置用户已经进入过主页
     *
     *
     */
    public static void enterMainPage(){
        Context context = AppContextHolder.getContext();
        SpHelper.putBoolean(context,
                PREFERENCES_NAME(context), SP_KEY_IS_FIRST_ENTER_MAIN_PAGE, false);
    }

}
