/*
 * Holds two public, non-final static strings, a foreground-status message and a key name.
 */
package U4.gzn;

public class HZrujvWzFMn {
  public static String FBsXbwkkPImPsQ = "IS_APP_FORGROUND? false";
  public static String ILAOVaCTdeP = "title_key";
}
