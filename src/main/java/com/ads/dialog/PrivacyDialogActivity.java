/*
 * Shows a dialog-style activity whose window fills the width, wraps its height and sits centred.
 * Only a click on the view with id fzw closes it. Back presses and touches on the activity do
 * nothing.
 */
package com.ads.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.djzf.mi.R;

import app.core.common.screen.config.ScreenConfig;

public class PrivacyDialogActivity extends FragmentActivity implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fzw){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No orientation is requested on API level 26; every other level takes the configured
        // orientation.
        if (Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ScreenConfig.getInstance().getOrientation());
        ScreenConfig.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5c);
        findViewById(R.id.fzw).setOnClickListener(this);
        // Size and gravity are set after setContentView, which turns the window into a centred
        // strip.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that reach the activity unhandled.
        return false;
    }
}
