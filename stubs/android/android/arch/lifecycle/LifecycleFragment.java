// Stand-in for the architecture components' LifecycleFragment: it keeps its view models
// and clears them when it is destroyed.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class LifecycleFragment extends Fragment
{
    final Map<Class<?>, ViewModel> viewModels = new HashMap<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ViewModel viewModel : viewModels.values()) {
            viewModel.onCleared();
        }
        viewModels.clear();
    }
}
