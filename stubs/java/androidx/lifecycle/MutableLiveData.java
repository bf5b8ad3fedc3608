/* Stand-in for androidx MutableLiveData: a value with observers. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T> {
    private final List<y_2> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        g(value);
    }

    public void g(T value) {
        this.value = value;
        set = true;
        for (y_2 o : new ArrayList<>(observers)) {
            o.a(value);
        }
    }

    public T getValue() {
        return value;
    }

    public void observeForever(y_2 observer) {
        observers.add(observer);
        if (set) {
            observer.a(value);
        }
    }
}
