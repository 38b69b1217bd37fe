// Stand-in for AndroidX RecyclerView: a vertical, scrolling list that binds every adapter item
// for real. Once it has both a layout manager and an adapter, it asks the adapter for each
// position: a holder (reused from the previous pass, else onCreateViewHolder(this, 0)), then
// onBindViewHolder(holder, position), and shows the holders' item views in order.
// notifyDataSetChanged() runs that pass again. No view recycling by scroll.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindAll();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.hosts.remove(this);
        holders.clear();
        rows.removeAllViews();
        this.adapter = adapter;
        if (adapter != null) adapter.hosts.add(this);
        bindAll();
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        if (adapter == null || layoutManager == null) return;
        Adapter<ViewHolder> a = (Adapter<ViewHolder>) adapter;
        List<ViewHolder> reusable = new ArrayList<>(holders);
        holders.clear();
        rows.removeAllViews();
        for (int position = 0; position < a.getItemCount(); position++) {
            ViewHolder holder = reusable.isEmpty() ? a.onCreateViewHolder(this, 0) : reusable.remove(0);
            a.onBindViewHolder(holder, position);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> hosts = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebinds every item in each RecyclerView showing this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView host : new ArrayList<>(hosts)) host.bindAll();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
