/*
 * Another singleton of mutable string fields: event names, JSON and map keys, flag names, a region
 * name and message prefixes. As @JvmField vars they compile to static fields that callers read and
 * overwrite directly. The object runs no logic and checks nothing about what is stored in them.
 */
package com.google.firebase.remoteconfig.interop.rollouts.strings

object RolloutStrings {
    @JvmField var setCheckoutOption = "set_checkout_option"
    @JvmField var emptyString = ""
    @JvmField var flexDurationKey = "flex_duration"
    @JvmField var demuxedUrlsEmptyMessage = "All demuxed URLs are empty for playback: "
    @JvmField var remoteConfigMergeError = "Unable to merge remote config. appId"
    @JvmField var blockKey = "block"
    @JvmField var elementsKey = "elements"
    @JvmField var httpClientSendTimeKey = "HttpClientSendRequestTime"
    @JvmField var coroutineResumeMessage = "call to 'resume' before 'invoke' with coroutine"
    /**
     * Starts with a comma and space and ends with '=', so it is meant to sit between earlier text
     * and an appended value, as typefacePrefix does.
     */
    @JvmField var positionPrefix = ", position="
    @JvmField var endIndexPrefix = "End index: "
    @JvmField var gpsKey = "gps"
    @JvmField var rolloutsStateFile = "rollouts-state"
    @JvmField var attributionMaxQueueTimeFlag = "measurement.rb.attribution.max_queue_time"
    @JvmField var versionKey = "v"
    @JvmField var zzadKey = "zzad"
    @JvmField var typefacePrefix = ", typeface="
    @JvmField var contractionCriteriaConstant = "CONTRACTION_CRITERIA_SMALLER_THAN_EXPANSION_FACTOR"
    @JvmField var awsRequestIdKey = "AWS_REQUEST_ID"
    /**
     * Holds the text "0", not a number, so it must be parsed before any arithmetic or numeric
     * comparison.
     */
    @JvmField var zeroString = "0"
    @JvmField var kilobytesUnit = "KILOBYTES"
    @JvmField var httpStatusCodePrefix = "HTTP status code "
    @JvmField var invalidStoredKeyMessage = "Invalid key stored "
    @JvmField var httpErrorCodePrefix = "Http error code - "
    @JvmField var fragmentPrefix = "Fragment "
    @JvmField var closingBrace = "}"
    @JvmField var wifiSsidKey = "wifi_ssid"
    @JvmField var customClickSignalsError = "Error occurred while adding CustomClickGestureSignals to adJson."
    @JvmField var svKey = "SV"
    @JvmField var transparentBackgroundKey = "transparentBackground"
    @JvmField var contextKey = "context"
    @JvmField var imageOnlyLandscape = "IMAGE_ONLY_LANDSCAPE"
    @JvmField var workSpecName = "WorkSpec"
    @JvmField var transferSizeTotalKey = "transferSizeTotal"
    @JvmField var ruleFunctionUndefinedMessage = "Rule function is undefined: "
    @JvmField var euWest3Region = "eu-west-3"
    /**
     * A fragment of longer key=value text. It opens with a comma, spells both resolvers as null,
     * and stops right after filePurpose= so the purpose value must follow it.
     */
    @JvmField var resolverConfigSuffix = ", dataForwardingNotAllowedResolver=null, multipleProductIdGroupsResolver=null, filePurpose="
    @JvmField var hexTokenValue = "7a806c"
    @JvmField var phenotypeInitMessage = "Must call PhenotypeFlagInitializer.maybeInit() first"
    @JvmField var proxyAuthorizationHeader = "Proxy-Authorization"
    @JvmField var crashlyticsCollectionFlag = "firebase_crashlytics_collection_enabled"
    @JvmField var paidEventListenerInterface = "com.google.android.gms.ads.internal.client.IOnPaidEventListener"
    /**
     * Starts with a comma and ends with a space, so it joins two values inside one message.
     */
    @JvmField var packageMismatchMessage = ", but package was not "
    @JvmField var billingServiceDiedMessage = "Billing service died."
}
