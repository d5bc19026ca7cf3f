// Stand-in for the architecture components' ViewModel.
package android.arch.lifecycle;

public abstract class ViewModel
{
    protected void onCleared() {
    }
}
