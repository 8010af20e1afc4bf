/*
 * Holds a bank card row's two text views, which xUtils view injection fills from the annotated
 * layout ids.
 */
package com.ralrenix.hsy.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ViewInject;

public class BankCardHolder{
    @ViewInject(R.id.bankName)
    public TextView bankNameView;

    @ViewInject(R.id.cardno)
    public TextView cardNoView;
}
