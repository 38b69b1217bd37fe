package k6.pACr;

public class tciLLE {
  public static String xNxi = "android.intent.action.VIEW";
  public static String phd = "5G n2 (1900 MHz)";
}
