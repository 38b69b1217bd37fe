/*
 * Holds two public, non-final static label strings that any class can read or replace.
 */
package x2.ppVM;

public class LoZOw {
  public static String iaIzbFJFfwBHA = "Cell Info";
  public static String QoFxtJDYhaBr = "Your Location";
}
