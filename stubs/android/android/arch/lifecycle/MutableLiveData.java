// Stand-in for the architecture components' MutableLiveData: each value reaches every observer,
// and a new observer gets the current value.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T>
{
    private final List<Observer<T>> observers = new ArrayList<>();
    private T value;
    private boolean set;

    /**
     * The owner is ignored here. LiveData delivers only while the owner is active.
     */
    public void observe(LifecycleFragment owner, Observer<T> observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(value);
        }
    }

    public void setValue(T value) {
        this.value = value;
        set = true;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
