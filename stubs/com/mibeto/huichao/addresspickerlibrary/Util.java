// Stand-in for the address picker library (com.mibeto.huichao.addresspickerlibrary): only the members this app calls.
package com.mibeto.huichao.addresspickerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Util {
    /** A small dialog with a spinning wheel and a tip; theme 0 takes the context's dialog theme. */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable, int theme) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.addView(new ProgressBar(context));
        TextView tip = new TextView(context);
        tip.setText(msg);
        view.addView(tip);
        Dialog dialog = new Dialog(context, theme);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);
        return dialog;
    }
}
