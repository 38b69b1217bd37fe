/*
 * Gathers fixed strings into one singleton so other code can read them by field name: error
 * messages, map and JSON keys, header names, intent actions and labels. Each is a @JvmField var,
 * so Java sees a plain static field on MiscStrings with no getter. Any caller can also reassign it
 * at runtime, which changes what every later read returns, and nothing here orders such writes
 * across threads.
 */
package com.google.firebase.dynamicloading.messages

object MiscStrings {
    /**
     * Matches the text Kotlin uses when a null value is cast to the non-null TelephonyManager
     * type.
     */
    @JvmField var telephonyCastError = "null cannot be cast to non-null type android.telephony.TelephonyManager"
    @JvmField var renderConfigInit = "render-config-init"
    @JvmField var insetsKey = "insets"
    @JvmField var jClassKey = "jClass"
    @JvmField var zzdLabel = "zzd"
    @JvmField var bjLabel = "BJ"
    @JvmField var appEventPath = "/appEvent"
    /**
     * Holds the same text as thisLiteral below, but the two are separate fields, so reassigning
     * one leaves the other unchanged.
     */
    @JvmField var thisKeyword = "this"
    @JvmField var contentLengthHeader = "Content-Length"
    @JvmField var hopKey = "hop"
    @JvmField var xuSuffix = "_xu"
    @JvmField var mapperNullMessage = "The mapper function returned a null value."
    @JvmField var nativeAdSdkUrl = "https://googleads.g.doubleclick.net/mads/static/sdk/native/sdk-core-v40.html"
    @JvmField var glideRequestOriginTrace = "Glide request origin trace"
    @JvmField var rilHspaPlusTechnology = "RIL_RADIO_TECHNOLOGY_HSPAP"
    @JvmField var buildApiLevelKey = "build_api_level"
    @JvmField var tcpProtocol = "tcp"
    @JvmField var measurementPackage = "com.google.android.gms.measurement"
    @JvmField var workManagerInitMessage = "WorkManager needs to be initialized via a ContentProvider#onCreate() or an Application#onCreate()."
    @JvmField var bandN94ExtendedGsm = "BAND_N94_EXTENDED_GSM"
    /**
     * Like infoListPrefix, this is a fragment of larger text. Its brackets, commas and spaces are
     * part of the value, so trimming them alters any string built from it.
     */
    @JvmField var closingBracketPair = "])"
    @JvmField var cognitoIdpHost = "cognito-idp.us-east-1.amazonaws.com"
    @JvmField var infoListPrefix = ", info=["
    @JvmField var videoCodecKey = "videoCodec"
    @JvmField var connectEndKey = "connectEnd"
    @JvmField var connectionSpecsKey = "connectionSpecs"
    @JvmField var requireKey = "require"
    @JvmField var timezoneChangedAction = "android.intent.action.TIMEZONE_CHANGED"
    @JvmField var rtKey = "rt"
    @JvmField var localPurchasesUpdatedAction = "LOCAL_PURCHASES_UPDATED_ACTION"
    @JvmField var nonExpeditedWorkRequestAction = "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
    /**
     * Ends in a space so a code can be appended directly after it.
     */
    @JvmField var responseCodePrefix = "Response Code: "
    @JvmField var gzipBufferClosedMessage = "GzipInflatingBuffer is closed"
    @JvmField var serviceConfigParseError = "failed to parse service config"
    @JvmField var viewPrefix = "View "
    @JvmField var responseKey = "response"
    @JvmField var credentialsFailMessage = "Credentials should use fail() instead of throwing exceptions"
    @JvmField var connectionSourceKey = "connectionSource"
    @JvmField var toIndexRangeMessage = "toIndex < fromIndex"
    @JvmField var driveExternalStorageRequired = "DRIVE_EXTERNAL_STORAGE_REQUIRED"
    @JvmField var pingHttpPathKey = "pingHttpPath"
    @JvmField var eventKey = "event"
    /**
     * Written as a readable band name with its frequency, unlike the constant-style
     * BAND_N94_EXTENDED_GSM name above.
     */
    @JvmField var n3BandLabel = "5G n3 (1800 MHz)"
    @JvmField var dynamiteLoaderNotCached = "DynamiteLoaderV2 was not cached."
    @JvmField var renderWvcPath = "l.render.wvc"
    @JvmField var probesKey = "probes"
    @JvmField var omidInitError = "Failed to initialize omid in InternalNativeAd"
    @JvmField var prKey = "PR"
    @JvmField var thisLiteral = "this"
    @JvmField var ampersandSeparator = " & "
    @JvmField var videoMediaViewSuffix = "_videoMediaView"
    @JvmField var playbackBufferAfterRebufferKey = "bufferForPlaybackAfterRebufferMs"
    @JvmField var sdkcKey = "sdkc"
}
