package com.ralrenix.hsy.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.xutils.x;

/**
 * Plain AppCompat screen whose layout and views come from the xUtils annotations
 * (@ContentView, @ViewInject); it does not read the session.
 */
public class BaseActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }
}
