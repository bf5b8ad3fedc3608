/* Stand-in for androidx MutableLiveData: a value with observers. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T> {
    private final List<Observer> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        setValue(value);
    }

    /**
     * Unlike androidx, setValue here does not check that it runs on the main thread.
     */
    public void setValue(T value) {
        this.value = value;
        set = true;
        for (Observer o : new ArrayList<>(observers)) {
            o.onChanged(value);
        }
    }

    public T getValue() {
        return value;
    }

    public void observeForever(Observer observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(value);
        }
    }
}
