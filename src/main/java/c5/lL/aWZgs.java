/*
 * Holds two public, non-final static string identifiers, START_CELL_SERVICE and MAIN_ACTIVITY.
 */
package c5.lL;

public class aWZgs {
  public static String uStI = "START_CELL_SERVICE";
  public static String CnFuxCsjePFOW = "MAIN_ACTIVITY";
}
