package com.ralrenix.hsy.activity;

import com.ralrenix.hsy.base.BaseActivity2;

/**
 * xUtils-injected AppCompat screen (layout from @ContentView).
 */
public class BaseAppCompatActivity extends BaseActivity2 {
}
