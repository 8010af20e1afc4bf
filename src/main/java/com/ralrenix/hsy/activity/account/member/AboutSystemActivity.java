/*
 * Shows the installed version and, on request, asks the server for the latest release of the
 * "yhzx" client. If the server's version string differs from the local version name, an update
 * dialog offers to upgrade. Confirming requests storage permission and, once it is granted, starts
 * UpdateAppService with the version and the download URL. The back arrow finishes the screen.
 */
package com.ralrenix.hsy.activity.account.member;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import permission.rx.request.PermissionRequester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.service.UpdateAppService;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.DensityUtils;

import io.reactivex.functions.Consumer;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_about_system)
public class AboutSystemActivity extends BaseActivity {
    @ViewInject(R.id.tv_version_name)
    private TextView tvVersionName;
    @ViewInject(R.id.btn_check_update)
    private TextView btnCheckUpdate;

    @ViewInject(R.id.bar_image_return)
    private ImageView barImageReturn;
    @ViewInject(R.id.bar_tv_title)
    private TextView barTvTitle;

    /**
     * Posts the client type with the stored Token as Authorization. The reply is read as a flat
     * JSON object with "version" and "url" keys.
     */
    public void checkVersion() {
        Log.d("版本更新====", "onSuccess: ");
        RequestParams requestParams = new RequestParams("https://api.mall.example/version/getversion");
        requestParams.setHeader("Authorization", Token);

        requestParams.addBodyParameter("clientType", "yhzx");
        // 10*3600 is 36000, which xUtils reads as milliseconds, so the connect and read steps each
        // wait up to 36 seconds.
        requestParams.setConnectTimeout(10*3600);
        requestParams.setReadTimeout(10*3600);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("版本更新====", "onSuccess: "+result);
                JSONObject json = null;
                try {
                    json = JSON.parseObject(result);
                    // An empty reply shows nothing. A reply without "version" makes the equals
                    // call below throw, and an unparsable one throws in parseObject; the catch
                    // only logs both.
                    if(null != json && json.size() > 0){
                        String url = json.getString("url");
                        String version = json.getString("version");
                        // This is an exact string comparison. Any difference, such as server
                        // "1.2.0" against local "1.2", shows the update dialog, not only a higher
                        // version.
                        if(json.getString("version").equals(DensityUtils.getVersionName(AboutSystemActivity.this))){
                            Toast.makeText(AboutSystemActivity.this,"已是最新版本",Toast.LENGTH_LONG).show();
                            Log.d("====版本更新====", "===========已是最新版:============== ");
                        }else{

                            UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(AboutSystemActivity.this);
                            builder.setTitle("发现新版本");
                            builder.setMessage("v" + json.getString("version"));
                            builder.setConfirmButton("升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // version and url are captured when the reply arrives, so the
                                    // dialog upgrades to exactly what the server reported.
                                    upgrade(version, url);
                                }
                            });

                            Dialog dialog = builder.create();
                            dialog.show();

                            // Lets the user dismiss the dialog with back or by tapping outside it;
                            // these flags are applied after show.
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("版本更新====", "onSuccess: "+e.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.initStatusBar(this);

        barImageReturn.setOnClickListener(v -> finish());
        barTvTitle.setText("关于示例商城");
        // The version label uses the same "v" prefix as the update dialog's message.
        tvVersionName.setText("v"+ DensityUtils.getVersionName(this));
        btnCheckUpdate.setOnClickListener(v -> checkVersion());

    }

    public void upgrade(String versionName, String url) {
        Log.d("===版本===", "upgrade: "+versionName);
        PermissionRequester requester = new PermissionRequester(this);
        // The outer grant result is not checked. When it arrives, the same permission is requested
        // again, and only that second result decides whether the download service starts.
        requester.request(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                .subscribe((Consumer<Boolean>) granted -> requester.request(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                .subscribe((Consumer<Boolean>) granted1 -> {
                    // When permission is refused nothing happens and no message is shown.
                    if (granted1) {
                        Intent updateIntent = new Intent(AboutSystemActivity.this, UpdateAppService.class);
                        updateIntent.putExtra("update_version", versionName);
                        updateIntent.putExtra("download_url", url);
                        startService(updateIntent);
                    }
                })
        );
    }
}
