/*
 * Holds one public, non-final static string that any code can read or reassign.
 */
package t4.ZK;

public class UjmRPBcZBNiV {
  public static String NoTgntMOivK = "AAdvanced";
}
