// Stand-in for androidx.lifecycle.LiveData: a value whose observers are told of each change on the
// main thread while their owner is started (the latest value on becoming started), and dropped when
// the owner is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private Object data = NOT_SET;
    private int version = -1;
    private final Map<Observer<? super T>, Binding> bindings = new LinkedHashMap<>();

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    /**
     * Unlike the library, neither this nor setValue checks for the main thread, and a repeated
     * observer is ignored even with another owner, where the library throws
     * IllegalArgumentException.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || bindings.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(observer, lifecycle);
        bindings.put(observer, binding);
        lifecycle.addObserver(binding);
        binding.accept(lifecycle.getCurrentState());
    }

    protected void setValue(T value) {
        version++;
        data = value;
        for (Binding binding : new ArrayList<>(bindings.values())) {
            if (bindings.get(binding.observer) == binding) {
                notify(binding);
            }
        }
    }

    /**
     * Each post here is delivered in turn, while the library keeps only the latest pending value
     * when posts pile up before the main thread runs.
     */
    protected void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    @SuppressWarnings("unchecked")
    private void notify(Binding binding) {
        // A value set from inside an observer has already reached every observer: skip stale ones.
        if (!binding.isActive() || data == NOT_SET || binding.lastVersion >= version) {
            return;
        }
        binding.lastVersion = version;
        binding.observer.onChanged((T) data);
    }

    private final class Binding implements Consumer<Lifecycle.State> {
        final Observer<? super T> observer;
        final Lifecycle lifecycle;
        int lastVersion = -1;

        Binding(Observer<? super T> observer, Lifecycle lifecycle) {
            this.observer = observer;
            this.lifecycle = lifecycle;
        }

        boolean isActive() {
            return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void accept(Lifecycle.State state) {
            if (state == Lifecycle.State.DESTROYED) {
                bindings.remove(observer);
                lifecycle.removeObserver(this);
            } else {
                LiveData.this.notify(this);
            }
        }
    }
}
