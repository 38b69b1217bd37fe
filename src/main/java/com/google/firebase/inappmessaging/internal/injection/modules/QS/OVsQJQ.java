package com.google.firebase.inappmessaging.internal.injection.modules.QS;

/**
 * Plain holder of string values. The fields are not final, so any code can reassign them, and
 * every reader then sees the new value.
 */
public class OVsQJQ {
  public static String AFUHwVEE = "tryGetViewHolderForPositionByDeadline created new ViewHolder";
  public static String AdTktpDHe = "appQualitySessionId";
  public static String CCFeAIiTaFPF = "application/x-protobuf";
  /**
   * Several fields here hold the same text ("<this>", "this"). Each is a separate field, so
   * changing one never changes the others.
   */
  public static String EIwJZpY = "<this>";
  public static String EbHiFU = "callback";
  public static String ErtbW = "zzp";
  /**
   * The leading space belongs to the value, so appending it directly after another string still
   * leaves a gap between the words.
   */
  public static String FsQ = " to int";
  public static String FtupynAreoDW = "Failure occurred while trying to finish a future.";
  public static String GXVjLapp = "target";
  public static String GZltAatjZNtu = "sslSocket";
  public static String GdGWpmlkxdLHk = "UINT32";
  public static String HmyTOfJ = "aqs/sessionDataStore.data";
  public static String INE = " does not implement interface method onStopNestedScroll";
  public static String INi = "getInstance";
  public static String JkgWeCweNNQZF = "{";
  public static String KRU = "KinesisRecorder";
  public static String MBDObS = "<this>";
  /**
   * Regex for one or more letters, digits, hyphens, dots, underscores or tildes. With matches(),
   * "a-b.c~1" passes and "a b" fails because of the space.
   */
  public static String MMuihCkkkucTYQ = "([0-9a-zA-Z\\-\\.\\_~])+";
  public static String NCFs = "this";
  public static String NDGTLIi = "";
  public static String NgzqjAsrfKcVW = "paidv2_publisher_option";
  public static String NqJbqAiaqWv = "ad";
  public static String NxXyTxyAwc = ") could read the stream.";
  public static String OCfbNScPRYywMYx = "endpointV2";
  public static String OQdFKilLvNBvZ = "com.google.android.gms.ads.internal.client.IAdMetadataListener";
  public static String QKzbfWyFKjbmWU = "Exceed MAX_SUBTRACE_DEEP:1";
  public static String RBZrBqkzRahAQKa = "tileMode";
  public static String RlWCSoTd = "rekognition.us-east-1.amazonaws.com";
  public static String SQxKwKvQFPTZYsK = "i1MP+hbN0GtKV+UrtunReVDE3xh08srd5laBoZPswSp8P1i6BkpyGoiKZr6P+aBQ";
  public static String TMkRHdHWKrhyz = "cannot format a {0} instance as a complex number";
  public static String WAJyCOnxPYhR = "insets";
  public static String WXBZXO = "AllServices";
  public static String WmJprNIUSf = "event";
  public static String ZCDj = "this";
  public static String ZGYlKXRXeu = "minimum_fetch_interval_in_seconds";
  public static String ZRWxAjvJQoMu = "Timed out waiting for handle get user properties, includeInternal";
  public static String aOlMuxDFsMi = "";
  public static String cEhraQ = "dateEnd";
  public static String cUSdPV = "l.al2";
  public static String fTSHjqHpfEuYpAN = "=";
  public static String hKtOlXnuXnn = "loadHtml on adWebView from html";
  public static String hwx = "inferredMobilityDetector";
  public static String ilq = "operator_name";
  public static String jbEkxB = "TEXT";
  public static String kaTINnwmEG = "ec+3";
  public static String mKIDeYht = "com.google.android.gms.ads.DynamiteOutOfContextTesterCreatorImpl";
  public static String ouX = "this";
  public static String pqdkHSohVnHX = "Could not find package. appId";
  public static String qdt = "AES";
  public static String sVsAbJsTVSspEcb = "fragment_";
  public static String tawjpzJWzwuxjFI = "networkInfo";
  public static String uaOThYrO = "AnalyticsConnector now available.";
  public static String uuF = "KEY_BATTERY_NOT_LOW_PROXY_ENABLED";
  public static String vLAMWqTT = "topLeft";
  /**
   * Ends with an opening single quote and no closing one; the matching quote has to come from text
   * appended afterwards.
   */
  public static String wEFF = " -d '";
  public static String wHLiZAPdmTzbQ = "]";
  public static String xCKVAIAHGdLqAe = "Http2Connection.Listener failure for ";
  public static String yienUpdpYPBR = "}";
  public static String zJkcm = "WEBVIEW_MEDIA_INTEGRITY_API_STATUS";
}
