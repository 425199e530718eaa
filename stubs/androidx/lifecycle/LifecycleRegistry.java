package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx's LifecycleRegistry (it ships only in an AAR): it keeps the owner's state
 * and moves each observer through every event between the observer's state and the owner's.
 */
public class LifecycleRegistry extends Lifecycle {
    /**
     * Held strongly; androidx keeps only a weak reference to the owner.
     */
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState observerState = new ObserverState(observer,
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, observerState);
        observerState.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * No main-thread check; androidx throws when called off the main thread.
     */
    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (ObserverState observerState : observers.values().toArray(new ObserverState[0])) {
            observerState.moveTo(state);
        }
    }

    private class ObserverState {
        private final LifecycleEventObserver observer;
        private State state;

        ObserverState(LifecycleObserver observer, State state) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void moveTo(State target) {
            while (state != target) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                // This stub jumps silently where no event leads on; androidx throws
                // IllegalStateException.
                if (event == null) {
                    state = target;
                    return;
                }
                state = event.getTargetState();
                observer.onStateChanged(owner, event);
            }
        }
    }
}
