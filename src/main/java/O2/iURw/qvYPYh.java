/*
 * Holds one public, non-final static string naming Android's fine-location permission.
 */
package O2.iURw;

public class qvYPYh {
  public static String jWClEzYlTpEfPRZ = "android.permission.ACCESS_FINE_LOCATION";
}
