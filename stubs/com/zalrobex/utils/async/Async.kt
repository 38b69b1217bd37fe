// Stand-in for the SDK's async helper (com.zalrobex.utils.async): runs a task on a background thread.
@file:JvmName("Async")

package com.zalrobex.utils.async

import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "sdk-async").apply { isDaemon = true }
}

fun doAsync(task: (AsyncContext) -> Unit): Future<Unit> =
    executor.submit<Unit> { task(AsyncContext()) }
