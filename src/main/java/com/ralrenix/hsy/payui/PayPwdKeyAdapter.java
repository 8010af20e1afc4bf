/*
 * Feeds key presses from PwdInputMethodView into PayPwdView's password list and redraws the view
 * after each change to the list.
 */
package com.ralrenix.hsy.payui;

class PayPwdKeyAdapter implements PwdInputMethodView.PwdKeyListener {

    final PayPwdView payView;

    PayPwdKeyAdapter(PayPwdView payView) {
        this.payView = payView;
    }

    @Override
    public void onKeyPress(String number) {
        // "-1" is the delete key
        if (number.equals("-1")) {
            // Delete on an empty list does nothing.
            if (!payView.passwordList.isEmpty()) {
                payView.passwordList.remove(payView.passwordList.size() - 1);
                payView.invalidate();
                return;
            }
        } else if (payView.passwordList.size() < payView.maxLength) {
            payView.passwordList.add(number);
            payView.invalidate();
            // Runs after the add so that the check sees the new length.
            payView.checkInputComplete();
        }
    }

}
