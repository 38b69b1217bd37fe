// Stand-in for MaterialAlertDialogBuilder (com.google.android.material.dialog, renamed i4.b_2):
// the platform's AlertDialog.Builder under the names the app calls.
package i4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b_2 extends AlertDialog.Builder {

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** setMessage. */
    public b_2 f(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setNegativeButton. */
    public b_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** setPositiveButton. */
    public b_2 j(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setTitle. */
    public b_2 m(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** setView. */
    public b_2 n(View view) {
        setView(view);
        return this;
    }

    /** create. */
    public AlertDialog a() {
        return create();
    }

    /** show. */
    public AlertDialog o() {
        return show();
    }
}
