/*
 * Holds one public, non-final static string whose value is "Cell".
 */
package A4.slW;

public class RXdct {
  public static String EJyWGTIInIVJdR = "Cell";
}
