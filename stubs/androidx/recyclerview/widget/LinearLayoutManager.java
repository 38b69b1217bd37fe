// Stand-in for AndroidX LinearLayoutManager: the vertical list layout RecyclerView uses.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
