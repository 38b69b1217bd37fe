/*
 * Holds one public, non-final static string that labels a 5G band.
 */
package a3.mPC;

public class AZOTdWfNzifSI {
  public static String snxvTx = "5G n3 (1800 MHz)";
}
