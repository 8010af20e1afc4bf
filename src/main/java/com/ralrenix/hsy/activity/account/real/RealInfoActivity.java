/*
 * Shows the enterprise's real-name verification record in two tabs and lets the user edit the
 * enterprise abbreviation. onCreate wires the tab buttons and starts initRealInfo. That method's
 * POST response fills the text fields, decides which optional rows to show, and builds two picture
 * collections: pictures feeds a ListView adapter and morePictures feeds a three-column
 * RecyclerView grid. onClick switches between the base-info pane and the certificate pane. On
 * submit it posts the edited abbreviation and closes the screen when the server reports status 1.
 * Both requests send the base class's Token as the Authorization header.
 */
package com.ralrenix.hsy.activity.account.real;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.real.adpater.MorePictureAdapter;
import com.ralrenix.hsy.activity.account.real.adpater.RealInfoAdapter;
import com.ralrenix.hsy.activity.account.real.model.Picture;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.ResultModel;
import com.ralrenix.hsy.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound by the xUtils ContentView annotation, and each ViewInject field below by its
 * id, so every id must exist in that layout.
 */
@ContentView(R.layout.activity_real_info)
public class RealInfoActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.bar_btn_left)
    Button barBtnLeft;
    @ViewInject(R.id.bar_btn_right)
    Button barBtnRight;
    /**
     * realOne and realTwo are the two tab panes; each tab click in onClick makes one visible and
     * hides the other.
     */
    @ViewInject(R.id.realOne)
    ScrollView realOne;
    @ViewInject(R.id.realTwo)
    NestedScrollView realTwo;
    @ViewInject(R.id.bar_image_return)
    ImageView barImageReturn;
    /**
     * Shown only while the realOne pane is showing; onClick hides it with the other pane.
     */
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;


    @ViewInject(R.id.enterpriseName)
    TextView enterpriseName;
    /**
     * The only editable field here; its text is what the submit branch of onClick posts.
     */
    @ViewInject(R.id.enterpriseAbbreviation)
    EditText enterpriseAbbreviation;
    @ViewInject(R.id.enterpriseAddress)
    TextView enterpriseAddress;
    @ViewInject(R.id.contact)
    TextView contact;
    @ViewInject(R.id.contactMobile)
    TextView contactMobile;
    @ViewInject(R.id.merchantType)
    TextView merchantType;
    @ViewInject(R.id.enterpriseRegistrationNo)
    TextView enterpriseRegistrationNo;
    @ViewInject(R.id.enterpriseRegistrationNoLayout)
    RelativeLayout enterpriseRegistrationNoLayout;
    @ViewInject(R.id.majorScope)
    TextView majorScope;
    @ViewInject(R.id.majorScopeLayout)
    RelativeLayout majorScopeLayout;
    @ViewInject(R.id.contactEmail)
    TextView contactEmail;
    @ViewInject(R.id.contactEmailLayout)
    RelativeLayout contactEmailLayout;
    @ViewInject(R.id.avatarList)
    ListView avatarList;
    @ViewInject(R.id.mainCategory)
    TextView mainCategory;
    @ViewInject(R.id.mainCategoryLayout)
    RelativeLayout mainCategoryLayout;
    @ViewInject(R.id.mainCategoryTitle)
    TextView mainCategoryTitle;
    @ViewInject(R.id.pictureTitle)
    TextView pictureTitle;
    @ViewInject(R.id.morePictureList)
    RecyclerView morePictureList;

    JSONArray enterpriseCardAvatar;
    /**
     * Created empty in onCreate and filled in initRealInfo with Picture objects chosen by role and
     * merchant type, then handed to RealInfoAdapter.
     */
    JSONArray pictures;
    MorePictureAdapter morePictureAdapter;
    /**
     * Holds the extra zhengjian99 images shown in the grid; whether it is empty also decides if
     * pictureTitle is visible.
     */
    List<Picture> morePictures;

    /**
     * 获取实名认证信息
     */

    public void initRealInfo() {
        RequestParams params = new RequestParams("https://api.sample-platform.example/real/getRealnameInfo");
        params.setHeader("Authorization", Token);
        // xUtils timeouts are in milliseconds, so both the connect and read limits are 36 seconds.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Any exception while parsing or filling views is printed and ends the fill
                // part-way, with fields already set keeping their values. Examples are a missing
                // data or enterpriseAccount object, or a null Integer unboxed in a comparison.
                try {
                    JSONObject realInfo = JSON.parseObject(data).getJSONObject("data").getJSONObject("enterpriseAccount") ;
                    enterpriseName.setText(realInfo.getString("enterpriseName"));
                    // The abbreviation comes from the cached session user, not from this response,
                    // so the editable field starts with the locally held value.
                    if (UserSession.getUser()!=null){
                        enterpriseAbbreviation.setText(UserSession.getUser().enterpriseAbbr);
                    }
                    enterpriseAddress.setText(realInfo.getString("adress"));
                    contact.setText(realInfo.getString("contacts"));
                    contactMobile.setText(realInfo.getString("mobile"));
                    // merchantType 1 shows the first label; any other value shows the second.
                    if (realInfo.getInteger("merchantType")==1){
                        merchantType.setText("贸易商");
                    }else {
                        merchantType.setText("加工商");
                    }
                    // Each optional row is shown only when the key exists and its value is
                    // non-empty; otherwise its whole layout is GONE. A key present with a JSON
                    // null reaches length() on null and lands in the catch.
                    if (realInfo.containsKey("enterpriseRegistrationNo") && realInfo.getString("enterpriseRegistrationNo").length()>0){
                        enterpriseRegistrationNo.setText(realInfo.getString("enterpriseRegistrationNo"));
                        enterpriseRegistrationNoLayout.setVisibility(View.VISIBLE);
                    }else {
                        enterpriseRegistrationNoLayout.setVisibility(View.GONE);
                    }
                    if (realInfo.containsKey("majorScope") && realInfo.getString("majorScope").length()>0){
                        majorScope.setText(realInfo.getString("majorScope"));
                        majorScopeLayout.setVisibility(View.VISIBLE);
                    }else {
                        majorScopeLayout.setVisibility(View.GONE);
                    }
                    if (realInfo.containsKey("email") && realInfo.getString("email").length()>0){
                        contactEmail.setText(realInfo.getString("email"));
                        contactEmailLayout.setVisibility(View.VISIBLE);
                    }else {
                        contactEmailLayout.setVisibility(View.GONE);
                    }

                    // Joins each entry's className with the 、 separator, added only once the
                    // builder is non-empty; for example, class names A then B give "A、B".
                    JSONArray majorClass = realInfo.getJSONArray("majorClass");
                    StringBuilder stringBuilder = new StringBuilder();
                    if (majorClass!=null && majorClass.size()>0){


                        for (int i = 0; i < majorClass.size(); i++) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("、");
                                stringBuilder.append(majorClass.getJSONObject(i).getString("className"));
                            } else {
                                stringBuilder.append(majorClass.getJSONObject(i).getString("className"));
                            }
                        }
                        mainCategory.setText(stringBuilder);
                        // frole 1 titles the row with the first wording, any other value with the
                        // second; frole must parse as an integer or the catch ends the fill.
                        if (Integer.parseInt(frole)==1){
                            mainCategoryTitle.setText("意向品类");
                        }else {
                            mainCategoryTitle.setText("主营类目");
                        }
                        // The row is only ever made visible here; when majorClass is null or empty
                        // it keeps the layout's default visibility.
                        mainCategoryLayout.setVisibility(View.VISIBLE);
                    }
                    enterpriseCardAvatar = realInfo.getJSONArray("enterpriseCardAvatar");
                    JSONObject zhenjian0 = realInfo.getJSONObject("zhengjian0");
                    JSONObject zhenjian1 = realInfo.getJSONObject("zhengjian1");
                    JSONObject zhenjian2 = realInfo.getJSONObject("zhengjian2");
                    JSONArray zhengjian99 = realInfo.getJSONArray("zhengjian99");
                    Picture picture;
                    // frole 1 or isForeign 1 shows only zhengjian0. Otherwise merchantType 1 adds
                    // zhengjian0 and zhengjian1, and any other type adds zhengjian0, zhengjian1
                    // and zhengjian2. Each is skipped when missing or empty, and only zhengjian0
                    // carries start date, end date and isForever.
                    if (Integer.parseInt(frole)==1 || realInfo.getInteger("isForeign")==1){
                        if (zhenjian0 != null && zhenjian0.size() > 0) {
                            picture = new Picture();
                            picture.setType(zhenjian0.getInteger("type"));
                            picture.setTitle(zhenjian0.getString("title"));
                            picture.setUrl(zhenjian0.getString("url"));
                            picture.setStartDate(zhenjian0.getString("startDate"));
                            picture.setEndDate(zhenjian0.getString("endDate"));
                            picture.setIsForever(zhenjian0.getInteger("isForever"));
                            pictures.add(picture);
                        }
                    }else {
                        if (realInfo.getInteger("merchantType")==1){
                            if (zhenjian0 != null && zhenjian0.size() > 0) {
                                picture = new Picture();
                                picture.setType(zhenjian0.getInteger("type"));
                                picture.setTitle(zhenjian0.getString("title"));
                                picture.setUrl(zhenjian0.getString("url"));
                                picture.setStartDate(zhenjian0.getString("startDate"));
                                picture.setEndDate(zhenjian0.getString("endDate"));
                                picture.setIsForever(zhenjian0.getInteger("isForever"));
                                pictures.add(picture);
                            }
                            if (zhenjian1!=null && zhenjian1.size()>0){
                                picture = new Picture();
                                picture.setType(zhenjian1.getInteger("type"));
                                picture.setTitle(zhenjian1.getString("title"));
                                picture.setUrl(zhenjian1.getString("url"));
                                pictures.add(picture);
                            }
                        }else {
                            if (zhenjian0 != null && zhenjian0.size() > 0) {
                                picture = new Picture();
                                picture.setType(zhenjian0.getInteger("type"));
                                picture.setTitle(zhenjian0.getString("title"));
                                picture.setUrl(zhenjian0.getString("url"));
                                picture.setStartDate(zhenjian0.getString("startDate"));
                                picture.setEndDate(zhenjian0.getString("endDate"));
                                picture.setIsForever(zhenjian0.getInteger("isForever"));
                                pictures.add(picture);
                            }
                            if (zhenjian1 != null && zhenjian1.size() > 0) {
                                picture = new Picture();
                                picture.setType(zhenjian1.getInteger("type"));
                                picture.setTitle(zhenjian1.getString("title"));
                                picture.setUrl(zhenjian1.getString("url"));
                                pictures.add(picture);
                            }
                            if (zhenjian2!=null && zhenjian2.size()>0){
                                picture = new Picture();
                                picture.setType(zhenjian2.getInteger("type"));
                                picture.setTitle(zhenjian2.getString("title"));
                                picture.setUrl(zhenjian2.getString("url"));
                                pictures.add(picture);
                            }
                        }
                    }
                    // zhengjian99 entries are appended to morePictures in response order, each
                    // tagged with id 99 and without dates.
                    if (zhengjian99!=null && zhengjian99.size()>0){
                        for (int i=0;i<zhengjian99.size();i++){
                            Picture picture1 = new Picture();
                            picture1.setId(99);
                            picture1.setType(zhengjian99.getJSONObject(i).getInteger("type"));
                            picture1.setUrl(zhengjian99.getJSONObject(i).getString("url"));
                            picture1.setTitle(zhengjian99.getJSONObject(i).getString("title"));
                            morePictures.add(picture1);
                        }
                    }
                    if (morePictures!=null && morePictures.size()>0){
                        pictureTitle.setVisibility(View.VISIBLE);
                    }else {
                        pictureTitle.setVisibility(View.GONE);
                    }
                    // A fresh adapter is built on each successful response, given the assembled
                    // pictures list, and told to redraw.
                    RealInfoAdapter realInfoAdapter = new RealInfoAdapter(RealInfoActivity.this);
                    avatarList.setAdapter(realInfoAdapter);
                    realInfoAdapter.addToList(pictures);
                    realInfoAdapter.notifyDataSetChanged();

                    // GridLayoutManager extends LinearLayoutManager; the 3 is the span count, so
                    // the extra images fill three columns per row, rows stacking vertically.
                    LinearLayoutManager linearLayoutManager = new GridLayoutManager(RealInfoActivity.this,3);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    morePictureList.setLayoutManager(linearLayoutManager);
                    // The adapter receives the morePictures list itself.
                    morePictureAdapter = new MorePictureAdapter(RealInfoActivity.this,morePictures,false);
                    morePictureList.setAdapter(morePictureAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failure, cancellation and completion are all ignored, so a failed request leaves
            // every field at its layout default with no message to the user.
            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The three buttons share this listener and are told apart by view id.
        switch (v.getId()){
            case R.id.bar_btn_left:
                // Left tab: highlights the left button, dims the right, shows the base-info pane
                // and reveals the submit button.
                barBtnLeft.setBackground(getResources().getDrawable(R.drawable.btn_left_deep_blue_style));
                barBtnRight.setBackground(getResources().getDrawable(R.drawable.btn_right_shallow_gray_style));
                realOne.setVisibility(View.VISIBLE);
                realTwo.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                break;
            case R.id.bar_btn_right:
                // Right tab: the mirror image, showing the certificate pane and hiding the submit
                // button so nothing can be posted from it.
                barBtnLeft.setBackground(getResources().getDrawable(R.drawable.btn_left_shallow_gray_style));
                barBtnRight.setBackground(getResources().getDrawable(R.drawable.btn_right_deep_blue_style));
                realOne.setVisibility(View.GONE);
                realTwo.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                break;
            case R.id.btnSubmit:
                // An empty abbreviation only shows a toast and sends nothing; whitespace-only text
                // is not treated as empty and is posted as typed.
                if (enterpriseAbbreviation.getText().toString().isEmpty()){
                    Toast.makeText(v.getContext(),"请填写您需要修改的企业简称内容",Toast.LENGTH_LONG).show();
                    return;
                }
                RequestParams params = new RequestParams("https://api.sample-platform.example/member/updateEnterpriseAbbr");
                params.setHeader("Authorization", Token);
                // Sent as the form body parameter enterpriseAbbr.
                params.addBodyParameter("enterpriseAbbr",""+enterpriseAbbreviation.getText().toString());
                params.setConnectTimeout(36000);
                params.setReadTimeout(36000);
                // xUtils converts the response body into BaseModel<ResultModel>. The server's
                // message is toasted whenever data is present, and only status 1 closes the
                // screen, so any other status leaves the user on the form to retry.
                x.http().post(params, new Callback.CommonCallback<BaseModel<ResultModel>>() {
                    @Override
                    public void onSuccess(BaseModel<ResultModel> resultModel) {
                        if (resultModel.data!=null){
                            Toast.makeText(v.getContext(),resultModel.data.message,Toast.LENGTH_LONG).show();
                            if (resultModel.data.status == 1) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Errors and cancellations are only logged under this tag; the user sees
                        // no toast.
                        Log.d("===修改简称===","====="+"onError: ====="+throwable);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        Log.d("===修改简称===","====="+"onCancelled: ====="+e);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ViewInject fields are used right after this call, so view injection must already
        // have happened by the time it returns, or the setText calls throw.
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        barBtnLeft.setText("基础信息");
        barBtnRight.setText("证照信息");
        // Created before the request starts, because the success callback appends to it.
        morePictures = new ArrayList<>();
        initRealInfo();
        pictures = new JSONArray();
        // The return image closes the screen without saving the edited abbreviation.
        barImageReturn.setOnClickListener(v -> finish());
        barBtnLeft.setOnClickListener(this);
        barBtnRight.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }
}
