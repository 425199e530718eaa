package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment.app.FragmentActivity (AAR only). The activities here use none
 * of its fragment support, so it is a plain Activity.
 */
public class FragmentActivity extends Activity {
}
