package premium;

import androidx.fragment.app.Fragment;

/**
 * A screen the back key leads to the main menu from; nothing opens it in this app.
 */
public class PremiumFragment extends Fragment {
}
