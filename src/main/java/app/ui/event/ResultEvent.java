/*
 * Pairs a callback type number with its ordered arguments; both are fixed at construction.
 */
package app.ui.event;

/**
 * Result event posted on EventBus for GameActivity: the type tells which Unity callback
 * receives it, the args are that callback's arguments in order.
 */
public class ResultEvent {
    private final int type;
    private final Object[] args;

    public ResultEvent(int type, Object... args) {
        this.type = type;
        // The varargs array is kept as given, and getArgs returns that same array.
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
