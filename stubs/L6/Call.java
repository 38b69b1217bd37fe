// Stand-in for OkHttp's Call (its renamed name is never written by the app): hands on to okhttp3.Call.
package L6;

import okhttp3.Callback;

public class Call {
    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    /** enqueue: the callback is the real okhttp3.Callback, called on OkHttp's own thread. */
    public void J(Callback callback) {
        call.enqueue(callback);
    }
}
