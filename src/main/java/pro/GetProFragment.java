/*
 * Inflates the pro layout, then fills each of the three product titles from MainActivity and wires
 * each buy button and the status button to the matching MainActivity call.
 */
package pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdavio.forcelte.MainActivity;
import com.galdavio.forcelte.R;

/**
 * The ad-free offer: the three products with their prices, a buy button each, and the purchase
 * status.
 */
public class GetProFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_pro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the host to MainActivity, so the fragment throws ClassCastException under any
        // other activity; the click lambdas all capture this reference.
        MainActivity activity = (MainActivity) getActivity();
        ((TextView) view.findViewById(R.id.product1_title)).setText(activity.getFirstProductTitle());
        view.findViewById(R.id.product1_button).setOnClickListener(v -> activity.purchaseFirstProduct());
        ((TextView) view.findViewById(R.id.product2_title)).setText(activity.getSecondProductTitle());
        view.findViewById(R.id.product2_button).setOnClickListener(v -> activity.purchaseSecondProduct());
        ((TextView) view.findViewById(R.id.product3_title)).setText(activity.getThirdProductTitle());
        view.findViewById(R.id.product3_button).setOnClickListener(v -> activity.purchaseThirdProduct());
        // Clicks only forward to the activity; the purchase flow and the status display are
        // handled there, not in this fragment.
        view.findViewById(R.id.purchase_status_button).setOnClickListener(v -> activity.showPurchaseStatus());
    }
}
