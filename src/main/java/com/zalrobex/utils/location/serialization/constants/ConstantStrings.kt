/*
 * Gathers log and error messages, message prefixes, map and bundle keys, MIME types, and
 * permission and cipher-suite names as compile-time constants, so callers refer to them by name.
 * Because each is a const val, Kotlin inlines the value at every use site, and a changed value
 * reaches only code recompiled against it.
 */
package com.zalrobex.utils.location.serialization.constants

object ConstantStrings {
    const val interstitialLoadFailedMessage = "Failed to load interstitial ad."
    const val recoverableSuffix = " (recoverable)"
    /**
     * Opens a parenthesis that the caller must close after appending the keys.
     */
    const val duplicatedKeysPrefix = "Duplicated keys ("
    /**
     * The {0} slot is a MessageFormat-style index that the caller fills in; nothing here formats
     * it.
     */
    const val crossoverRateMessage = "crossover rate ({0})"
    const val mimeTypeHtml = "text/html"
    const val base64Value = "XCAdtiyR5t8AMQ7u4CMXLD5NJ9dD+Tw+KRPDn9OS+vQ="
    const val mimeTypeAac = "audio/mp4a-latm"
    const val androidKeyStoreName = "AndroidKeyStore"
    const val gmpAppIdKey = "gmpAppId"
    const val accessNetworkStatePermission = "android.permission.ACCESS_NETWORK_STATE"
    const val serviceStateKey = "service_state"
    const val tooManyRedirectsMessage = "Too many redirects: "
    const val tlsEcdhEcdsaWithNullShaSuite = "TLS_ECDH_ECDSA_WITH_NULL_SHA"
    /**
     * Opens a single quote that the caller must close after appending the size text.
     */
    const val fontSizeParseErrorPrefix = "Failed to parse font size: '"
    const val pcmEncodingKey = "pcm-encoding"
    const val invalidCaseMessage = "Invalid case"
    const val genPolicyName = "genPolicy"
    const val interstitialShowErrorMessage = "Cannot show interstitial."
    /**
     * Starts with ". " so it can be appended directly to a sentence that has no final period.
     */
    const val hardwareConfigHint = ". Consider setting Downsampler#ALLOW_HARDWARE_CONFIG to false in your RequestOptions and/or in GlideBuilder.setDefaultRequestOptions"
    const val closeIconErrorMessage = "Error obtaining close icon."
    /**
     * The {} slot is a placeholder, not a printf specifier, so String.format would leave it
     * unchanged.
     */
    const val rawExecuteLogMessage = "running raw execute statement: {}"
    const val h156Value = "H156"
    const val emptyString = ""
    const val closingBrace = "}"
    const val attemptMigrationKey = "ATTEMPT_MIGRATION"
    const val equalsSign = "="
    const val deletedCorruptFileMessage = "Deleted corrupt file: "
    const val fiamActionKey = "fiam_action"
    const val callStateKey = "callState"
    const val fetchRequestInfoErrorMessage = "Fetching request info: failed for key: "
    const val contentLengthHeader = "Content-Length"
    const val lockFreeListCastMessage = "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode"
    const val dateTimeFieldNullMessage = "The DateTimeFieldType must not be null"
    const val identityPoolIdPrefix = "IdentityPoolId: "
    const val fingerprintKey = "fp"
    const val click = "click"
    const val couldNotCallPrefix = "Could not call "
    const val operatorNameLongKey = "operatorNameLong"
    /**
     * The two %s slots take the key first and then the type name, so argument order matters.
     */
    const val invalidSharedPrefsTypeMessage = "Key %s from sharedPreferences has type other than String: %s"
    const val nativeViewLoadEvent = "native:view_load"
    const val keyName = "key"
    const val dynamoDbEndpoint = "dynamodb.ap-northeast-1.amazonaws.com"
    const val createMethodName = "create()"
    const val datesKey = "dates"
    const val contextKey = "context"
}
