/*
 * Holds one public static String field whose value names a GSM band.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream.download.Lxp;

public class aUmRjfueynP {
  public static String ETnDcntuih = "DCS-1800";
}
