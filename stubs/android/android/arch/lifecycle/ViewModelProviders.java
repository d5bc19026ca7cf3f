// Stand-in for the architecture components' ViewModelProviders.
package android.arch.lifecycle;

public class ViewModelProviders
{
    public static ViewModelProvider of(LifecycleFragment fragment) {
        return new ViewModelProvider(fragment);
    }
}
