/*
 * Holds one recommendation row's views, an avatar of type RoundImageView plus name, role, status
 * and quota text, each bound by xUtils from its ViewInject id and read as public fields.
 */
package com.ralrenix.hsy.activity.account.member.holder;

import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.RoundImageView;

import org.xutils.view.annotation.ViewInject;

public class RecommendationHolder {

    @ViewInject(R.id.businessAvatar)
    public RoundImageView businessAvatar;

    @ViewInject(R.id.businessName)
    public TextView businessName;

    @ViewInject(R.id.role)
    public TextView role;

    @ViewInject(R.id.businessStatus)
    public TextView businessStatus;

    @ViewInject(R.id.businessQuota)
    public TextView businessQuota;
}
