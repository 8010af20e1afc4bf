package com.ralrenix.hsy.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_business_service)
public class BusinessServiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 信用认证
     */
    @ViewInject(R.id.credit)
    private LinearLayout creditLayout;

    /**
     * 项目融资
     */
    @ViewInject(R.id.project)
    private LinearLayout projectLayout;

    /**
     * 还款周转
     */
    @ViewInject(R.id.repayment)
    private LinearLayout repaymentLayout;

    /**
     * 代理结算
     */
    @ViewInject(R.id.cost)
    private LinearLayout costLayout;

    /**
     * 物流服务
     */
    @ViewInject(R.id.logistics)
    private LinearLayout logisticsLayout;

    /**
     * 报关报检
     */
    @ViewInject(R.id.customs)
    private LinearLayout customsLayout;

    /**
     * 保险理赔
     */
    @ViewInject(R.id.insurance)
    private LinearLayout insuranceLayout;

    /**
     * Set in onViewCreated, so the check in lazyLoad always returns once the views exist.
     */
    private boolean loaded = false;

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        creditLayout.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
        customsLayout.setOnClickListener(this);
        repaymentLayout.setOnClickListener(this);
        costLayout.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);

        loaded = true;

        // The click listeners are wired above before this call, so lazyLoad sees loaded as true.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Returns early both when hidden and when already loaded; there is no loading step after
        // this check.
        if (!isVisible || loaded) {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // The cases below have no break between them, so all seven items show the same "in
        // development" toast.
        switch (view.getId()) {
            // 信用认证
            case R.id.credit:
                // 项目融资
            case R.id.project:
                // 物流服务
            case R.id.logistics:
                // 报关报检
            case R.id.customs:
                // 还款周转
            case R.id.repayment:
                // 代理结算
            case R.id.cost:
                // 保险理赔
            case R.id.insurance:
                Toast.makeText(view.getContext(), "正在努力开发中...", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
