/*
 * Holds one public static String field whose value names a 4G band.
 */
package com.galdavio.forcelte.Utils.tM;

public class nwRoMG {
  public static String RDr = "4G Band 42 (TDD 3500 MHz)";
}
