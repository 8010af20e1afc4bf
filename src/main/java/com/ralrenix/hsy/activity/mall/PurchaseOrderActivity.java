/*
 * Shows the shopping cart fragment in purchase mode inside a screen whose status bar uses a fixed
 * blue-violet colour with light icons.
 */
package com.ralrenix.hsy.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.cart.ShoppingCartFragment;
import com.ralrenix.hsy.utils.ActivityUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_purchase)
public class PurchaseOrderActivity extends BaseActivity {

    private ShoppingCartFragment cartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setStatusBarColor(this, Color.rgb(73, 75, 194));
        ActivityUtils.setStatusBarLightMode(this, false);
        // After a recreation the fragment manager has already restored the cart in R.id.container,
        // so returning here avoids adding a second copy.
        cartFragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (cartFragment != null) {
            return;
        }
        cartFragment = new ShoppingCartFragment();
        Bundle bundle = new Bundle();
        // The "isPurchase" argument tells the cart fragment it runs in purchase mode.
        bundle.putBoolean("isPurchase", true);
        cartFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, cartFragment);
        transaction.commit();
    }
}
