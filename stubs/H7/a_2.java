// Stand-in for Timber (timber.log.Timber, renamed H7.a_2) and its Tree (H7.a_2.b_2):
// every call logs straight to android.util.Log.
package H7;

import android.util.Log;

public class a_2 {

    private static final b_2 UNTAGGED = new b_2(null);

    /** Timber.tag: a tree that logs under the given tag. */
    public static b_2 d(String tag) {
        return new b_2(tag);
    }

    /** Debug. */
    public static void a(String message, Object... args) {
        UNTAGGED.log(Log.DEBUG, null, message, args);
    }

    /** Info. */
    public static void b(String message, Object... args) {
        UNTAGGED.log(Log.INFO, null, message, args);
    }

    /** Error with a throwable. */
    public static void c(Throwable t, String message, Object... args) {
        UNTAGGED.log(Log.ERROR, t, message, args);
    }

    /** Warning. */
    public static void e(String message, Object... args) {
        UNTAGGED.log(Log.WARN, null, message, args);
    }

    /** Timber.Tree. */
    public static class b_2 {
        private final String tag;

        b_2(String tag) {
            this.tag = tag;
        }

        /** Debug. */
        public void a(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        /** Info. */
        public void b(String message, Object... args) {
            log(Log.INFO, null, message, args);
        }

        /** Error: the throwable's stack trace. */
        public void c(Throwable t) {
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
                if (!name.startsWith("H7.a_2")) {
                    name = name.substring(name.lastIndexOf('.') + 1);
                    int inner = name.indexOf('$');
                    return inner > 0 ? name.substring(0, inner) : name;
                }
            }
            return "Timber";
        }
    }
}
