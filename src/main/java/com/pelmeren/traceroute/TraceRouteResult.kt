/*
 * Holds a mutable code and message pair. instance() builds a new one, with code -1 and an empty
 * message, on every call.
 */
package com.pelmeren.traceroute

data class TraceRouteResult(
    var code: Int,
    var message: String,
) {
    companion object {
        fun instance(): TraceRouteResult {
            return TraceRouteResult(
                -1,
                ""
            )
        }
    }
}
