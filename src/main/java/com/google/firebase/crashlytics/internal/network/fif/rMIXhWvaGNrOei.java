package com.google.firebase.crashlytics.internal.network.fif;

/**
 * Static but not final, so a value assigned at run time replaces the one below for every reader,
 * and nothing is inlined at compile time.
 */
public class rMIXhWvaGNrOei {
  /**
   * The spaces on both sides are part of the value, so this fragment can be joined between two
   * other strings without adding separators.
   */
  public static String BfnOIS = " at path ";
  public static String DDLOeCvVD = "context";
  public static String EIOMZLUymo = "ALLOW";
  public static String FFRsOoNd = "SdkAuto";
  public static String FghtovKTYGprDP = "Network";
  public static String FlaDqdqf = "unknown";
  public static String IXOGTexYK = "from";
  public static String IeJHjZzR = "Raw event data disappeared while in transaction. appId";
  public static String IjaBEhomkM = " due to dead object exception.";
  public static String KxsKSkJnu = ", stsz sample size: ";
  public static String OdcrOh = "AVI Header List not found";
  public static String OtPDsbKfXGs = "EmojiCompatInitializer";
  public static String PebpCGykpKzm = "granted";
  public static String QkIX = "typeArgumentsSerializers";
  public static String QwKGmWHLUgcYMw = "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd";
  public static String RIRSWmtJYlm = "traceCounter";
  public static String RgYXcbUm = "index";
  public static String RxVGSz = "clientId";
  public static String SfoGh = "Log and bundle disabled. package_name";
  public static String TFxwBpXlTVN = "readExifSegment: Byte Align II";
  public static String UJQVxPEjpvjxOf = "[sgtm] Discarding data. Failed to update batch upload status.";
  public static String UzvcPAKUBpolbY = "bool";
  public static String WqMwJQjVxabwS = "_err";
  public static String XGEYwd = "zzb";
  /**
   * Holds the same text as DDLOeCvVD but is a separate field, so reassigning one leaves the other
   * unchanged.
   */
  public static String Xtr = "context";
  public static String YBq = "A call has not been made to onCreate() yet so the helper is null";
  public static String aCPIgIEsvpama = "com.google.android.gms.measurement.api.internal.IBundleReceiver";
  public static String bQUsTjDwp = ".secure";
  public static String caHoSxgwDvByf = "";
  public static String dqOL = "";
  public static String fHgDEBFSdhV = "R-2";
  public static String fiXyaKh = "#007 Could not call remote method.";
  public static String hbGluXi = "keep-alive";
  public static String hxJQh = "sizeMultiplier must be between 0 and 1";
  public static String hyHKSabzSSg = "JAVA_VM_SPECIFICATION_VERSION";
  public static String icvKkQKYYjhgnT = "sink";
  public static String jmmXukKOLiz = "PENALTY_DEATH";
  public static String kGB = "gainsboro";
  public static String kyv = "}";
  public static String lzV = "SIGNAL_ON_DISK_VALIDATION_START";
  public static String mNpRtlbxUp = "traceroute";
  public static String mPWGitNsjSIyGlq = "UINT32";
  public static String mlGI = "dataActivityKey";
  public static String nzSUNZGgnap = "time_to_live";
  public static String oPiv = ".png";
  public static String oesBf = "FA";
  public static String qTPdnzdhC = "syncableInfo";
  public static String sIPvZMJQiUo = "SFIXED64_LIST";
  public static String sRuvXXr = "text_size";
  public static String sgzNcINSoNu = "Ad inspector cannot be opened because the device is not in test mode. See https://developers.google.com/admob/android/test-ads#enable_test_devices for more information.";
  public static String srGkvoYDqIpA = "endedAt";
  public static String syEwcNrotBO = "clientProviderClass";
  /**
   * The parentheses are unbalanced on their own; the value only reads correctly when joined with
   * text before and after it.
   */
  public static String tap = ") VALUES (";
  public static String uVGdu = "light";
  public static String vYqbHzOkLM = ".jar";
}
