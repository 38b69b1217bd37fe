// Stand-in for Timber and its Tree:
// every call logs straight to android.util.Log.
package timber.log;

import android.util.Log;

public class Timber {

    private static final Tree UNTAGGED = new Tree(null);

    /** A tree that logs under the given tag. */
    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    /** Debug. */
    public static void d(String message, Object... args) {
        UNTAGGED.log(Log.DEBUG, null, message, args);
    }

    /** Info. */
    public static void i(String message, Object... args) {
        UNTAGGED.log(Log.INFO, null, message, args);
    }

    /** Error with a throwable. */
    public static void e(Throwable t, String message, Object... args) {
        UNTAGGED.log(Log.ERROR, t, message, args);
    }

    /** Warning. */
    public static void w(String message, Object... args) {
        UNTAGGED.log(Log.WARN, null, message, args);
    }

    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        /** Debug. */
        public void d(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        /** Info. */
        public void i(String message, Object... args) {
            log(Log.INFO, null, message, args);
        }

        /** Error: the throwable's stack trace. */
        public void e(Throwable t) {
            log(Log.ERROR, t, null);
        }

        void log(int priority, Throwable t, String message, Object... args) {
            if (message != null && args != null && args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                String trace = Log.getStackTraceString(t);
                message = message == null || message.isEmpty() ? trace : message + "\n" + trace;
            }
            Log.println(priority, tag != null ? tag : callerTag(), message == null ? "" : message);
        }

        /** Without a tag, the simple name of the calling class, as Timber's debug tree does. */
        private static String callerTag() {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                String name = e.getClassName();
                if (!name.startsWith("timber.log.Timber")) {
                    name = name.substring(name.lastIndexOf('.') + 1);
                    int inner = name.indexOf('$');
                    return inner > 0 ? name.substring(0, inner) : name;
                }
            }
            return "Timber";
        }
    }
}
