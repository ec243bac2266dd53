package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.device.ImmersiveController;

import com.symevex.android42.activity.J42Data_Activity;
import com.symevex.games.j42doctorrorschach.Fragment_DATA;

/**
 * Fragment counterpart of BaseActivity: with fragment data, the data is restored when the fragment is created
 * and saved on every pause, so it outlives the activity.
 */
public abstract class BaseFragment extends Fragment {

    /** Holds the fragment's data. */
    public static class DataHolder {
        public J42Data_Activity data;
    }

    public final boolean hasFragmentData;
    public final boolean isHeadless;
    public final boolean sequenceLogging;
    public final DataHolder dataHolder = new DataHolder();

    public BaseFragment(final boolean hasFragmentData, final boolean isHeadless, final boolean sequenceLogging) {
        this.hasFragmentData = hasFragmentData;
        this.isHeadless = isHeadless;
        this.sequenceLogging = sequenceLogging;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasFragmentData) {
            dataHolder.data = (J42Data_Activity) ImmersiveController.loadConfig(requireContext(), new Fragment_DATA());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasFragmentData && dataHolder.data != null) {
            ImmersiveController.saveConfig(requireContext(), dataHolder.data);
        }
    }
}
