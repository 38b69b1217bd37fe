package com.google.firebase.abt.xMc;

/**
 * String constants read elsewhere by field reference. The fields are static but not final, so they
 * are not compile-time constants, and every read sees whatever value was last assigned at run
 * time.
 */
public class WUIy {
  public static String BtHNZZIeWXemS = "Failed to get native ad assets from app install ad mapper";
  public static String Dap = "kpiSerializerProvider";
  public static String GzYYvpsqQi = "about_app";
  /**
   * Format pattern for two lowercase hex digits, zero-padded: 10 formats as "0a" and 255 as "ff".
   */
  public static String JiKaDMmG = "%02x";
  public static String LQd = "FirebaseApp";
  public static String LdihgWYd = "syncPolicy";
  public static String OqnVBNzY = "Key size mismatch";
  public static String RsWrBloXRGsrSD = "coverage";
  /**
   * The leading comma and space are part of the value, as in the other fragments here; trimming
   * them changes any text built by joining these pieces.
   */
  public static String SiLfAdrUCJUeguK = ", retryRequestIsInProgress=";
  public static String bEpPUhFL = "hostInfo";
  public static String dForzLKrSx = "ID";
  public static String ecCYKzrK = "Industro-Goth";
  public static String elHLIIil = "ServiceException in submit all, the last request is presumed to be the cause and will be dropped";
  public static String evREGgz = "com.google.android.gms.ads.internal.client.IAdManager";
  public static String fDzVp = "timezone";
  public static String fdv = "BOOL_LIST_PACKED";
  public static String iyKRpiUwDZeHXtt = "Index > length: ";
  public static String jEsRTopWHj = "UNKNOWN";
  public static String jdw = "Both createFromAsset() and createFromFile() was called on this Builder but the database can only be created using one of the two configurations.";
  public static String kfaN = "<set-?>";
  public static String lENmWEC = "applicationContext";
  public static String lkHab = "There should be no outstanding pingFuture";
  public static String mrMoouhuMpOheg = "22.0.2";
  public static String mwsqWmMntyV = "inflaterInput has unconsumed bytes";
  public static String oHpiyFCcQZwC = ", ";
  public static String pmXWyjFOcN = "context";
  public static String provdCFYfQOk = "'";
  public static String qNHCHcgZwL = "END_HEADERS|PRIORITY";
  public static String qYW = "getAdMetadata must be called on the main UI thread.";
  public static String qzdZpYOlI = "sdkSubscription";
  public static String rahscj = "format";
  public static String tDtWyOEtupc = ", UpStreamBandwidth: ";
  public static String uuzoVYZNaMOT = "Dynamite loader version < 2, falling back to loadModule2";
  public static String wTfqTXwuHnpdQ = "Invalid metadata interval: ";
  public static String wTy = "waitTime";
  public static String xBvVe = "Unbalanced enter/exit";
  public static String xTBiuekG = "A_PCM/INT/LIT";
  public static String yFwQHzSAOgYODb = "it";
  public static String yuDNpc = "call";
  public static String yuJRRinZhLxxbI = "Missing required properties:";
}
