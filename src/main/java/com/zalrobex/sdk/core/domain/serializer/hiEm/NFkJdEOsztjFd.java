/*
 * Holds one public static String field whose value names a remove-ads item.
 */
package com.zalrobex.sdk.core.domain.serializer.hiEm;

public class NFkJdEOsztjFd {
  public static String AjQi = "flte_gold_remove_ads";
}
