/*
 * Holds one public, non-final static string, a message about a null cell or base-station argument.
 */
package N5.pVJ;

public class fgfww {
  public static String jsTk = "bindWcdmaData: cellInfo or baseStation is null";
}
