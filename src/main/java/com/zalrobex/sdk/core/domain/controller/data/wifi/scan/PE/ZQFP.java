package com.zalrobex.sdk.core.domain.controller.data.wifi.scan.PE;

public class ZQFP {
  public static String uRMHvUwbZG = "LIFE_CYCLE";
}
