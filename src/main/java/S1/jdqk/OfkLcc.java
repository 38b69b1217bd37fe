/*
 * Holds one public, non-final static string field that any code can reassign.
 */
package S1.jdqk;

public class OfkLcc {
  public static String OFBnDMxdaaxiD = "";
}
