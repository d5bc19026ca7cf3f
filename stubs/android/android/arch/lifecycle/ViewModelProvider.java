// Stand-in for the architecture components' ViewModelProvider: one model per fragment and type.
package android.arch.lifecycle;

public class ViewModelProvider
{
    private final LifecycleFragment fragment;

    ViewModelProvider(LifecycleFragment fragment) {
        this.fragment = fragment;
    }

    public <T extends ViewModel> T get(Class<T> type) {
        ViewModel viewModel = fragment.viewModels.get(type);
        if (viewModel == null) {
            try {
                // Unlike the library, this takes no factory and always uses the no-argument
                // constructor.
                viewModel = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + type, e);
            }
            fragment.viewModels.put(type, viewModel);
        }
        return type.cast(viewModel);
    }
}
