/*
 * Holds shared text: log and error messages, keys, field and method names, MIME types, protocol
 * tokens and a regex. Each entry is a @JvmField var, so Java code reads it as a plain static field
 * and any caller may reassign it at runtime. The values are therefore not compile-time constants
 * and cannot be used where a constant expression is required.
 */
package app.strings

object StringConstants {
    /**
     * Has three {} placeholders, each the same token as PLACEHOLDER, filled left to right.
     */
    @JvmField var DB_CONNECTION_LOG_FORMAT = "{}: returning read-write connection {}, helper {}"
    @JvmField var NULL_STRING_MESSAGE = "s is null"
    @JvmField var UTIL_TAG = "Util"
    @JvmField var CIPMP3_DECODER_NAME = "CIPMP3Decoder"
    @JvmField var TIMESTAMP_NANOS_KEY = "timestampNanos"
    @JvmField var APP_OPEN_TYPE = "APP_OPEN"
    @JvmField var GMS_SIGNALS_START_EVENT = "GMS_SIGNALS_START"
    @JvmField var MAIN_THREAD_REQUIRED_MESSAGE = "#008 Must be called on the main UI thread."
    @JvmField var TRIGGER_TIMEOUT_KEY = "trigger_timeout"
    @JvmField var CONTEXT_KEY = "context"
    @JvmField var AUDIO_CODEC_ERROR_MESSAGE = "Audio codec error"
    @JvmField var ATTACH_INFO_FIELD = "mAttachInfo"
    @JvmField var BYTES_LIST_FIELD = "bytesList"
    @JvmField var IMAGE_MIME_PREFIX = "image/"
    @JvmField var EMPTY_STRING = ""
    @JvmField var EMPTY_REPRESENTATION_MESSAGE = "Invalid internal representation - empty"
    @JvmField var EMPTY_VALUE = ""
    /**
     * Ends with ": " so the offending index can be appended, e.g. "beginIndex < 0: -3".
     */
    @JvmField var BEGIN_INDEX_ERROR_PREFIX = "beginIndex < 0: "
    @JvmField var GEOREFERENCE_FILTER_KEY = "georeferenceFilter"
    @JvmField var GET_QUEUE_POLL_TIMEOUT_METHOD = "getQueuePollTimeoutMilli"
    @JvmField var ATTACH_SHADER_METHOD = "attachShader"
    @JvmField var WIDTH_SEPARATOR = ", w="
    @JvmField var RECV_BUFFER_FIELD = "recvBuffer"
    @JvmField var STEP_ZERO_MESSAGE = "Step is zero."
    @JvmField var DOUBLE_SPACE = "  "
    @JvmField var CLOSE_BRACE = "}"
    @JvmField var LOCK_HELD_MESSAGE = " MUST NOT hold lock on "
    /**
     * After Kotlin escaping the pattern is \{\\an[1-9]\}, which matches a literal brace, a
     * backslash, "an", one digit from 1 to 9 and a closing brace. For example, {\an8} matches and
     * {\an0} does not.
     */
    @JvmField var SSA_ALIGNMENT_TAG_REGEX = "\\{\\\\an[1-9]\\}"
    @JvmField var VI_KEY = "VI"
    @JvmField var RESUME_ORDER_MESSAGE = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var SOURCE_SUBFIELD_PREFIX = "Source subfield "
    /**
     * Ends with a space so a value or type name can follow directly.
     */
    @JvmField var CAST_ERROR_PREFIX = "Cannot cast "
    @JvmField var PERMISSIONS_KEY = "permissions"
    @JvmField var SHOW_AD_MAIN_THREAD_MESSAGE = "showAd must be called on the main UI thread."
    @JvmField var TIMEOUT_KEY = "timeout"
    @JvmField var NANOS_PREFIX = "nanos_"
    @JvmField var ZZA_VALUE = "zza"
    @JvmField var TLS_ANON_CIPHER_SUITE = "TLS_ECDH_anon_WITH_AES_128_CBC_SHA"
    /**
     * The trailing space separates the version from a status code appended after it, e.g.
     * "HTTP/1.1 200".
     */
    @JvmField var HTTP_VERSION_PREFIX = "HTTP/1.1 "
    @JvmField var RST_STREAM_FRAME = "RST_STREAM"
    @JvmField var L30_VALUE = "L30"
    @JvmField var NAME_KEY = "name"
    @JvmField var PLACEHOLDER = "{}"
    @JvmField var ENABLE_APP_VERSION_FLAG = "gads:csi:enable_app_version"
    @JvmField var THIS_PARAMETER_NAME = "<this>"
    @JvmField var APP_INSTANCE_ID_TTL_FLAG = "measurement.redaction.app_instance_id.ttl"
    @JvmField var VERSIONED_PARCEL_ERROR = "VersionedParcel encountered InvocationTargetException"
    @JvmField var ENABLE_RUNTIME_PROFILING_KEY = "com.amazonaws.sdk.enableRuntimeProfiling"
    @JvmField var NATIVE_AD_LISTENER_MISSING = "No corresponding native ad listener"
    @JvmField var TLS_ECDHE_ECDSA_CIPHER_SUITE = "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA"
    @JvmField var APP_OPEN_AD_ERROR_PREFIX = "Failed to load app open ad with error parcel: "
    @JvmField var DIALOG_REDIRECT_NAME = "DialogRedirect"
    @JvmField var EXPERIMENT_ID_KEY = "gad:dynamite_module:experiment_id"
    @JvmField var SOUL_NAME = "Soul"
    @JvmField var AMR_MIME_TYPE = "audio/amr"
    @JvmField var STREAM_TRACER_FACTORIES_KEY = "streamTracerFactories"
    @JvmField var KEY_ID_REQUIREMENT_MESSAGE = "Cannot create key without ID requirement with parameters with ID requirement"
    @JvmField var BITMAP_ENCODER_NAME = "BitmapEncoder"
}
