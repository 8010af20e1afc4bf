/*
 * Behaves exactly like WithdrawResultCallback; the only addition is a constructor that passes the
 * activity up.
 */
package com.ralrenix.hsy.activity;

/**
 * 提现申请的回调：提示结果，同充值申请
 */
class WithdrawStatusCallback extends WithdrawResultCallback {

    WithdrawStatusCallback(RechangWithdrawActivity activity) {
        super(activity);
    }
}
