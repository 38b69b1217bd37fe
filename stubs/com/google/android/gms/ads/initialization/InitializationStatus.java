// Stand-in for AdMob's InitializationStatus: passed to the init listener, never read.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
