/*
 * Holds one public static String field with the value blank_fragment.
 */
package com.google.firebase.remoteconfig.interop.rollouts.PxHB;

public class JKMIv {
  public static String aEMUeCetNDU = "blank_fragment";
}
