/*
 * Takes the current activity from ContextHolder and returns the view with the given id name only
 * if it is a FrameLayout. It returns null when there is no activity, when the name has no id
 * (getIdentifier gives 0), when the view is absent from the layout, or when the view is another
 * type.
 */
package app.ui.view.layout;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.cache.base.app.state.ContextHolder;

/**
 * Finds a container of the host activity's layout by its id name.
 */
public class LayoutFinder {
    private static final LayoutFinder INSTANCE = new LayoutFinder();

    public static LayoutFinder getInstance() {
        return INSTANCE;
    }

    public FrameLayout findLayout(String name) {
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        // The id is resolved by name at run time, so an id that is renamed or removed from the
        // resources yields null rather than a build error.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
