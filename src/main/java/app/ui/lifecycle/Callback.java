package app.ui.lifecycle;

public interface Callback {
    void created();
}
