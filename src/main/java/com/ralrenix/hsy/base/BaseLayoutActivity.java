package com.ralrenix.hsy.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen that sets its layout, then its window, then moves on to the next screen.
 */
public abstract class BaseLayoutActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void setupWindow();

    protected abstract void navigateNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupWindow();
        navigateNext();
    }
}
