package com.sylatec.library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.sylatec.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "foreign";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.3.1-beta05";
  public static final String SDK_VERSION = "2.3.1-beta05";
  public static final String ZEUS_VERSION = "1.8.1";
  public static final String EVERNOTE_JOB_VERSION = "1.2.8";
  public static final String PUUID_MANAGER_VERSION = "1.2.0";
  public static final String ALEX_VERSION = "2.2.9";
  public static final String ODIN_VERSION = "2.1.12";
  public static final String SHUMENG_VERSION = "4.1.7";
  public static final String LACHESIS_DAEMON_VERSION = "2.3.16";
  public static final String HYPERION_VERSION = "1.0.2";
  public static final String USER_TAG_VERSION = "1.3.7";
  public static final String REGISTER_VERSION = "1.3.7";
  public static final String CORE_SERVICE_PROVIDER_VERSION = "3.0.5";
  public static final String FANTASY_CORE_VERSION = "3.0.98";
  public static final String FANTASY_REPORTER_VERSION = "3.0.15";
  public static final String CRASH_GUARD_VERSION = "4.2.0-alpha01-SNAPSHOT";
  public static final String CRASH_NATIVE_GUARD_VERSION = "4.2.0-alpha01-SNAPSHOT";
  public static final String VERSION_NAME_FULL = "2.3.1-beta05-foreign-release";
  public static final String MS_BD = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.sylatec.library";
  public static final boolean LIBRARY_DEBUG = false;
  public static final boolean QA_BUILD = false;
}
