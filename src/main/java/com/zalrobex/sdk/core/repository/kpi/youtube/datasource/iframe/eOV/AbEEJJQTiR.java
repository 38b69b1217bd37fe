/*
 * Holds three public static String fields: a theme setting description and two short identifier
 * strings.
 */
package com.zalrobex.sdk.core.repository.kpi.youtube.datasource.iframe.eOV;

public class AbEEJJQTiR {
  public static String pqIITPsOpPY = "Choose how the app looks: light, dark, or as the system is set.";
  public static String ItxrkR = "SHOW_AD";
  public static String VCnEvpaggroBw = "ALegacy";
}
