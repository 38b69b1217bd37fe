// Stand-in for the SDK's async helper (com.zalrobex.utils.async): the context a background task runs in.
package com.zalrobex.utils.async

class AsyncContext
