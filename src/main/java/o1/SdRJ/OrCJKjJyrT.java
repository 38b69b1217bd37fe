/*
 * Holds one public static String field with the value GSM.
 */
package o1.SdRJ;

public class OrCJKjJyrT {
  public static String HzfXRUGmYAK = "GSM";
}
