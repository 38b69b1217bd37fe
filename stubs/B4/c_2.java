// Stand-in for Play in-app review's ReviewManager. The Play Store can't be had: both steps of the
// review flow complete successfully (listeners told on the main thread).
package B4;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class c_2 {
    c_2() {
    }

    // requestReviewFlow
    public Task<b_2> a() {
        return Task.forResult(new b_2());
    }

    // launchReviewFlow
    public Task<Void> b(Activity activity, b_2 reviewInfo) {
        return Task.forResult(null);
    }
}
