// Stand-in for the architecture components' Observer.
package android.arch.lifecycle;

public interface Observer<T>
{
    void onChanged(T t);
}
