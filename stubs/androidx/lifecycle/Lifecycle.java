// Stand-in for androidx.lifecycle.Lifecycle (with LifecycleRegistry's setter): the state of an owner,
// such as a fragment's view, and the listeners told when it changes (LiveData uses it).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    private State state = State.INITIALIZED;
    private final List<Consumer<State>> observers = new ArrayList<>();

    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (Consumer<State> observer : new ArrayList<>(observers)) {
            observer.accept(state);
        }
    }

    public void addObserver(Consumer<State> observer) {
        observers.add(observer);
    }

    public void removeObserver(Consumer<State> observer) {
        observers.remove(observer);
    }
}
