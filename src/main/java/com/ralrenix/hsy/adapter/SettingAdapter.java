/*
 * Binds each settings row and routes taps on it. convert sets the title and a divider height
 * chosen by the row's sign. The verification and company rows show a status taken from the user's
 * isStep, the clear row shows the cache size and the about row the version name. A tap with a
 * logged-in, unexpired session and loaded user info opens the row's screen; the verification and
 * pay-password rows first pass openAuthPage's isStep check. Without such a session only clear and
 * about act and every other row goes to login, and confirmClearCache asks before
 * CacheClearClickListener is run.
 */
package com.ralrenix.hsy.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.CreatePayPassActivity;
import com.ralrenix.hsy.activity.dialog.CommonTipsDialog;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.activity.account.member.AboutSystemActivity;
import com.ralrenix.hsy.activity.account.member.CheckPayPasswordActivity;
import com.ralrenix.hsy.activity.account.member.UpdateLoginPassWordActivity;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.activity.account.real.RealInfoActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.mall.MallAddressActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.base.BaseApplication;
import com.ralrenix.hsy.model.SettingModel;
import com.ralrenix.hsy.model.UserInfoModel;
import com.ralrenix.hsy.utils.CacheUtils;
import com.ralrenix.hsy.utils.DensityUtils;

import java.util.List;

public class SettingAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SettingModel, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Every row uses the seting_item layout, and the list is handed to the base adapter as given.
     */
    public SettingAdapter(List<SettingModel> data) {
        super(R.layout.seting_item, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SettingModel model) {
        // line is the divider view whose height setItemHeight changes; textView holds the status
        // text that some signs fill in.
        final LinearLayout line = helper.getView(R.id.line);
        TextView textView = helper.getView(R.id.item_value);


        helper.setText(R.id.item_text,model.title);
        // Read once per bind and captured by the click lambda, so a tap sees the info from bind
        // time; openAuthPage reads it again when tapped.
        final UserInfoModel userInfoModel = UserSession.getUserInfo();
        Log.d("====userInfoModel===", "convert: " + userInfoModel);
        /**
         * 这里根据返回的当前状态判断应该显示的文字
         */
        switch (model.sign) {
            // 实名认证
            case "enterprise_real":
                setItemHeight(line,1);
                // With no user info the text is not set here, so the row keeps whatever its view
                // already holds.
                if(userInfoModel!=null){
                    // Verification label by isStep: 2 or 3 show verified, 8 under review, 7
                    // failed, and 0 or any unlisted value, such as 4, shows not verified.
                    switch (userInfoModel.isStep){
                        case 0:
//                        未认证
                            textView.setText(mContext.getResources().getString(R.string.non_real_name));
                            break;
                        case 2:
                        case 3:
//                        已认证
                            textView.setText(mContext.getResources().getString(R.string.real_name));
                            break;
                        case 8:
//                        审核中
                            textView.setText(mContext.getResources().getString(R.string.in_auth));
                            break;
                        case 7:
//                        认证失败
                            textView.setText(mContext.getResources().getString(R.string.auth_no_pass));
                            break;
                        default:
                            textView.setText(mContext.getResources().getString(R.string.non_real_name));
                            break;
                    }

                }

                break;
            // 企业信息
            case "enterprise_info":
                setItemHeight(line,1);
                if(userInfoModel!=null){
                    // The company row reads the same isStep differently: 2, 3, 6 and 7 show
                    // settled, 4 under audit, 5 not passed, and anything else, such as 0 or 8, not
                    // settled.
                    switch (userInfoModel.isStep) {
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                            textView.setText(mContext.getResources().getString(R.string.settled));
                            break;
                        case 4:
                            textView.setText(mContext.getResources().getString(R.string.in_audit));
                            break;
                        case 5:
                            textView.setText(mContext.getResources().getString(R.string.not_pass));
                            break;
                        default:
                            textView.setText(mContext.getResources().getString(R.string.non_settled));
                            break;
                    }
                }

                break;
            // 修改登录密码
            case "modify_login_password":
                // Only the login-password and address rows get 10 dp; every other sign, including
                // unknown ones, gets 1 dp.
                setItemHeight(line,10);
                break;
            // 修改交易密码
            case "modify_pay_password":
                setItemHeight(line,1);
                break;
            // 忘记交易密码
            case "forget_pay_password":
                setItemHeight(line,1);
                break;
            // 收货信息
            case "address":
                setItemHeight(line,10);
                break;
            // 缓存清理
            case "clear":
                setItemHeight(line,1);
                // Getting the cache size can throw; the row then keeps its previous text and the
                // error is only printed.
                try {
                    textView.setText(CacheUtils.getTotalCacheSize(BaseApplication.getInstance()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // 关于
            case "about":
                setItemHeight(line,1);
                textView.setText(DensityUtils.getVersionName(mContext));
                break;
            default:
                setItemHeight(line,1);
        }
        // 条目点击事件
        helper.itemView.setOnClickListener(view -> {
            if(UserSession.isLoggedIn()&&!UserSession.isLoginExpired()){
                // With a valid session but no user info, the tap does nothing, not even for the
                // clear or about rows.
                if(userInfoModel==null) return;
                Intent intent;
                switch (model.sign){
                    // 实名认证
                    case "enterprise_real":
                        openAuthPage(view,"enterprise_real");
                        break;
                    // 企业信息
                    case "enterprise_info":
//                        先判断是否实名，未实名就跳实名，实名了就跳企业界面
                        if(userInfoModel.isStep == 0||userInfoModel.isStep == 5){
                            intent = new Intent(view.getContext(), RealOneActivity.class);
                            // Starting an activity from a context that is not an activity requires
                            // FLAG_ACTIVITY_NEW_TASK, and the view's context may not be one, so
                            // every launch here sets it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                            view.getContext().startActivity(intent);
                        }else{
                            intent = new Intent(view.getContext(), RealInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                            view.getContext().startActivity(intent);
                        }

                        break;
                    // 修改登录密码
                    case "modify_login_password":
                        intent = new Intent(view.getContext(), UpdateLoginPassWordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                        break;
                    // 修改交易密码
                    case "modify_pay_password":
                        openAuthPage(view,"modify_pay_password");
                        break;
                    // 忘记交易密码
                    case "forget_pay_password":
                        openAuthPage(view,"forget_pay_password");
                        break;
                    // 收货信息
                    case "address":
                        intent = new Intent(view.getContext(),MallAddressActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        view.getContext().startActivity(intent);
                        break;
                    // 缓存清理
                    case "clear":
                        // The position is read at tap time, so it reflects the row's current
                        // place; it can be RecyclerView.NO_POSITION (-1) while the row is being
                        // removed.
                        confirmClearCache(helper.getAdapterPosition(),model);
                        break;
                    // 关于
                    case "about":
                        intent = new Intent(view.getContext(),AboutSystemActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        view.getContext().startActivity(intent);
                        break;
                    default:
                }
            }else{
                // Without a valid session only clear and about act; every other sign, including
                // unknown ones, opens login.
                switch (model.sign){
                    case "clear":
                        confirmClearCache(helper.getAdapterPosition(),model);
                        break;
                    case "about":
                        Intent intent = new Intent(view.getContext(),AboutSystemActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        view.getContext().startActivity(intent);
                        break;
                    default:
                        DensityUtils.toLogin(view.getContext());
                }
            }


        });
    }

    private void setItemHeight(LinearLayout llayout, Integer value) {
        LinearLayout line = llayout;
        // The cast needs the divider's parent to be a RelativeLayout; with any other parent it
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // The Integer is unboxed and passed with the divider's context to DensityUtils.dp2px, and
        // the result becomes the divider's new height.
        params.height = DensityUtils.dp2px(line.getContext(),value);
        line.setLayoutParams(params);
    }

    /**
     * 跳转认证页面
     */
    private void openAuthPage(View view,String sign){
        // Fetches the session user again, so this check uses the info current at tap time; null
        // ends the tap with nothing shown.
        UserInfoModel userInfo = UserSession.getUserInfo();
        if(userInfo==null) return;
        Dialog dialog;
        Intent intent;
//        0或5需要去弹框
        if(userInfo.isStep==0||userInfo.isStep==5){
            UpdateDialog.UpdateBuilder dialogBuilder = new UpdateDialog.UpdateBuilder(view.getContext());
            dialogBuilder.setTitle(view.getContext().getResources().getString(R.string.real_auth_tips));
            dialogBuilder.setMessage("您尚未完成企业信息认证，请通过后再操作");
            dialogBuilder.setConfirmButton(view.getContext().getResources().getString(R.string.immediate_settled), new RealNameClickListener(this));
            dialog = dialogBuilder.create();
            dialog.show();
            // The cancel flags are set after show and still apply to the open dialog, so back or a
            // tap outside closes it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }else if(userInfo.isStep==4){
//            4 是审核中
            CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder(view.getContext());
            builder.setTitle(view.getContext().getResources().getString(R.string.real_auth_tips));
            builder.setMessage("您的企业信息认证正在审核中，请通过后再操作");
            dialog = builder.create();
            dialog.show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }else{
            // Only these three signs open a screen, for example forget_pay_password leads to
            // CreatePayPassActivity; any other sign does nothing.
            switch (sign){
                case "enterprise_real":
                    intent = new Intent(view.getContext(), RealAuthActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    break;
                case "modify_pay_password":
                    intent = new Intent(view.getContext(), CheckPayPasswordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    break;

                case "forget_pay_password":
                    intent = new Intent(view.getContext(), CreatePayPassActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 再次确认清理缓存
     */
    private void confirmClearCache(int position,SettingModel model){
        // Built on the adapter's mContext rather than the tapped view's context; the confirm
        // listener receives this adapter, the row's model and its position.
        UpdateDialog.UpdateBuilder dialogBuilder = new UpdateDialog.UpdateBuilder(mContext);
        dialogBuilder.setTitle("缓存清理");
        dialogBuilder.setMessage("你确定要清理缓存吗？请点击【确定】按钮进行清理操作？");
        dialogBuilder.setConfirmButton("确定", new CacheClearClickListener(this,model,position));
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
