/*
 * Wraps android.util.Log with per-tag instances for debug and info output, and with static error
 * methods that always log under the CellInfo tag.
 */
package logging;

import android.util.Log;

/**
 * A small logging facade over android.util.Log; messages are String.format patterns.
 */
public class Logger {
    private static final String DEFAULT_TAG = "CellInfo";
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void debug(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    /**
     * The message is logged as it is and is never run through String.format.
     */
    public void info(String message) {
        Log.i(tag, message);
    }

    public static void error(String message, Object... args) {
        Log.e(DEFAULT_TAG, format(message, args));
    }

    public static void exception(Throwable throwable, String message) {
        Log.e(DEFAULT_TAG, message, throwable);
    }

    /**
     * Skips String.format when no args are given, so a literal % in a plain message logs as
     * written; with args, a bad pattern throws IllegalFormatException.
     */
    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }
}
