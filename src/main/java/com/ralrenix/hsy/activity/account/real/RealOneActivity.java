/*
 * Drives a two-stage verification form: the first stage collects enterprise details, and btnNext
 * validates them and switches to a second stage where credential images are picked, compressed and
 * uploaded one at a time. The role in frole, the domestic flag isChina and businessType together
 * decide which of the three credential entries in pictures are shown, checked and sent. Extra
 * certificates are kept in pictureMap keyed by name, and updateMorePicture and morePathsMap are
 * rebuilt alongside it. On submit, the fields and uploaded URLs are copied into enterpriseAccount
 * and posted by applyReal. When the member info reports isReal 2, initRealInfo first refills the
 * form from the earlier submission, and isFirst marks the request as an edit.
 */
package com.ralrenix.hsy.activity.account.real;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import lib.datepicker.widget.DatePickerDialog;
import lib.datepicker.widget.OnDateSelectListener;
import lib.datepicker.widget.bean.DateTimeType;
import com.lcw.library.imagepicker.ImagePicker;
import popwindow.ui.CustomPopWindow;

import com.mibeto.huichao.addresspickerlibrary.CityPickerDialog;
import com.mibeto.huichao.addresspickerlibrary.InitAreaTask;
import com.mibeto.huichao.addresspickerlibrary.Util;
import com.mibeto.huichao.addresspickerlibrary.address.Province;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.real.adpater.MainCategoryAdapter;
import com.ralrenix.hsy.activity.account.real.adpater.MorePictureAdapter;
import com.ralrenix.hsy.activity.account.real.adpater.PictureAdapter;
import com.ralrenix.hsy.activity.account.real.loader.GlideLoader;
import com.ralrenix.hsy.activity.account.real.model.Category;
import com.ralrenix.hsy.activity.account.real.model.EnterpriseAccount;
import com.ralrenix.hsy.activity.account.real.model.MainCategory;
import com.ralrenix.hsy.activity.account.real.model.Picture;
import com.ralrenix.hsy.activity.dialog.CommonTipsDialog;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ButtonCountDownTimer;
import com.ralrenix.hsy.utils.DateCompareUtils;
import com.ralrenix.hsy.utils.DateUtils;
import com.ralrenix.hsy.utils.FileUtils;
import com.ralrenix.hsy.utils.GoodsGroupUtils;
import com.ralrenix.hsy.utils.PasswordChecker;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import id.zelory.compressor.Compressor;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 实名认证页
 *
 */

@ContentView(R.layout.activity_real_one)
public class RealOneActivity extends BaseActivity implements InitAreaTask.onLoadingAddressListener, View.OnClickListener{
    /**
     * Each title label like this one is passed to setSpan by initStyle, which colours its last
     * character red.
     */
    @ViewInject(R.id.enterpriseNameTitle)
    private TextView enterpriseNameTitle;
    @ViewInject(R.id.enterpriseName)
    private EditText enterpriseName;
    @ViewInject(R.id.enterpriseRegistrationNo)
    private EditText enterpriseRegistrationNo;
    @ViewInject(R.id.enterpriseOwnerTitle)
    private TextView enterpriseOwnerTitle;    //企业负责人
    @ViewInject(R.id.enterpriseAddressTitle)
    private TextView enterpriseAddressTitle;  //企业地址
    @ViewInject(R.id.enterpriseAddress)
    private TextView enterpriseAddress;
    @ViewInject(R.id.detailAddress)
    private EditText detailAddress;
    @ViewInject(R.id.merchantTypeTitle)
    private TextView merchantTypeTitle;
    /**
     * Along with supplier, this sets businessType through onClick: trader gives 1 and supplier
     * gives 2. In edit mode, initRealInfo checks one of them from the server's merchantType.
     */
    @ViewInject(R.id.trader)
    private RadioButton trader;
    @ViewInject(R.id.supplier)
    private RadioButton supplier;
    /**
     * Clicking china or notChina sets isChina to 0 or 1 and shows or hides the enterpriseAddress
     * picker field.
     */
    @ViewInject(R.id.china)
    private RadioButton china;
    @ViewInject(R.id.notChina)
    private RadioButton notChina;
    @ViewInject(R.id.enterpriseAbbreviation)
    private EditText enterpriseAbbreviation;
    @ViewInject(R.id.mainCategoryTitle)
    private TextView mainCategoryTitle;   //主营类目/意向品类
    @ViewInject(R.id.mainCategory)
    private TextView mainCategory;
    @ViewInject(R.id.majorScope)
    private EditText majorScope;
    @ViewInject(R.id.contactTitle)
    private TextView contactTitle;        //联系人
    @ViewInject(R.id.contact)
    private EditText contact;
    @ViewInject(R.id.contactMobileTitle)
    private TextView contactMobileTitle;  //联系人手机号码
    @ViewInject(R.id.contactMobile)
    private EditText contactMobile;
    @ViewInject(R.id.contactEmail)
    private EditText contactEmail;
    /**
     * Hidden together with enterpriseOwnerLayout in initData when frole is 1, so that role never
     * chooses a merchant type.
     */
    @ViewInject(R.id.merchantTypeLayout)
    private LinearLayout merchantTypeLayout;
    @ViewInject(R.id.enterpriseOwnerLayout)
    private LinearLayout enterpriseOwnerLayout;
    @ViewInject(R.id.btnNext)
    private Button btnNext;
    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;

    /**
     * The first stage of the form. btnNext hides it once validation passes, and nothing in this
     * class shows it again.
     */
    @ViewInject(R.id.realOne)
    private ScrollView realOne;
    /**
     * The second stage, holding the required credential list and the grid of extra certificates.
     * It becomes visible only after btnNext succeeds.
     */
    @ViewInject(R.id.upLoadLayout)
    private NestedScrollView upLoadLayout;
    /**
     * Shows the required credential entries that adapter receives from initPicture, getData,
     * updatePermanent or initRealInfo.
     */
    @ViewInject(R.id.avatarList)
    private ListView avatarList;
    /**
     * Grid of extra certificates, three columns wide, fed by morePictureAdapter from
     * updateMorePicture.
     */
    @ViewInject(R.id.morePictureList)
    private RecyclerView morePictureList;
    @ViewInject(R.id.upLoadMore)
    private LinearLayout upLoadMore;
    @ViewInject(R.id.morePicture)
    private LinearLayout morePicture;

    /**
     * Made visible only in edit mode by initRealInfo; it is given text only when the server
     * returns a non-empty remark.
     */
    @ViewInject(R.id.checkRemark)
    private TextView checkRemark;         //拒绝原因

    /**
     * Filled by InitAreaTask on the first tap of the address field and reused after that, so the
     * area data loads only once per activity instance.
     */
    private ArrayList<Province> provinces;
    /**
     * Created in onLoading and dismissed in onLoadFinished, so the area task has to report loading
     * before it reports finishing.
     */
    private Dialog progressDialog;
    /**
     * Rebuilt and shown on every loadCategory call. The btnOk handler dismisses whichever popup
     * was built last.
     */
    private CustomPopWindow popWindow;
    private MainCategoryAdapter categoryAdapter;
    /**
     * Rebuilt from scratch by updateStatus on every toggle and capped at three items. Both the
     * btnOk summary and the majorClass list sent on submit read it.
     */
    private List<Category> categoryData;      //选择的类目
    /**
     * Replaced by each loadCategory response, with every selected flag reset to false. A
     * category's position is its index in this list.
     */
    private List<Category> categories;        //全部类目

    /**
     * Index i matches the id and initial type of the credential entry built from it in initPicture
     * and initRealInfo.
     */
    private String[] pictureName = {"上传营业执照","上传食品流通许可证","上传食品加工许可证"};     //上传凭证名称
    /**
     * Titles end with an asterisk, which btnSubmit strips before sending the title to the server.
     */
    private String[] titleName = {"营业执照 *", "食品流通许可证（食品经营许可证）*", "食品加工许可证 *"};               //凭证名称标题

    /**
     * Created once in onCreate and filled only in the btnSubmit branch, just before it is
     * serialized for applyReal.
     */
    private EnterpriseAccount enterpriseAccount;    //企业账户
    /**
     * Required credential entries in id order, so an entry's index equals its id. Upload callbacks
     * rely on this and index the list by the id stored in oneChose.
     */
    private List<Picture> pictures;                 //上传凭证对象
    /**
     * Snapshot of pictureMap values in sorted order, including the upload tile with type 999.
     * Submit reads it and skips that tile.
     */
    private List<Picture> updateMorePicture;        //其他凭证对象
    private PictureAdapter adapter;
    private MorePictureAdapter morePictureAdapter;
    /**
     * Keys are "其他证件" followed by an index for uploaded or server images, plus one fixed key for
     * the upload tile added in initAdapter.
     */
    private Map<String, Picture> pictureMap;        //修改时其他证件对应图片
    /**
     * Maps each image's index in the latest multi-pick to its local path, so onActivityResult can
     * remove the previous batch before adding a new one.
     */
    private Map<Integer, String> morePathsMap;

    /**
     * Set by oneChose before the picker opens and read in upFile's success path to decide which
     * entry in pictures receives the uploaded URL.
     */
    private Integer id;                                      //对应凭证
    public static final int REQUEST_SELECT_ONE_CODE = 1;     //自选照片放到占位图
    public static final int REQUEST_SELECT_MORE_CODE = 2;    //多选照片放其他列表
    private Integer businessType = 1;                        //主营类型(大经销商，1；超市/便利店，2)
    private Integer isChina = 0;                             //是否中国(国内，0；其他，1)
    /**
     * Sent as actType in applyReal. initData sets it to 2 when the member info reports isReal 2.
     */
    private Integer isFirst = 1;                             //是否修改 (提交，1；修改(拒绝时)，2)

    /**
     * Handed to the picker in moreChose as the preselected images, so each multi-pick returns the
     * whole current selection.
     */
    private ArrayList<String> morePaths;                     //其他证件路径

    /**
     * Filled only by initRealInfo. When zhengjian99 is non-null, its size offsets the keys given
     * to newly uploaded extra certificates, so they come after the server's images.
     */
    private JSONObject zhengjian0;                           //证件0
    private JSONObject zhengjian1;                           //证件1
    private JSONObject zhengjian2;                           //证件2
    private JSONArray  zhengjian99;                          //其他证件


    /**
     * Precondition: the label text must not be empty, because the red span starts at length minus
     * one. The span covers only the final character.
     */
    private void setSpan(TextView textView){
        SpannableStringBuilder SB = new SpannableStringBuilder(textView.getText());
        SB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.holo_red_light)),textView.length()-1,textView.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(SB);
    }


    /**
     * Needs provinces to be loaded already. The chosen names are joined with no separator; a null
     * province or city adds an empty string, and the county is added only when it and its name are
     * both present. Example: province A, city B and a null county give "AB".
     */
    private void showAddressDialog() {
        CityPickerDialog dialog = new CityPickerDialog(RealOneActivity.this, provinces,
                null, null, null, (province, city, county) -> {
                    StringBuilder sb = new StringBuilder();
                    sb.append(null != province ? province.getAreaName() : "")
                            .append(null != city ? city.getAreaName() : "");
                    if (null != county && null != county.getAreaName()) {
                        sb.append(county.getAreaName());
                    }
                    enterpriseAddress.setText(sb.toString());
                });
        dialog.show();
    }

    //提交审核
    public void applyReal(JSONObject enterpriseAccountData){
        // Posts the serialized account together with the role and isFirst as actType, so the
        // server can tell a first submission (1) from a resubmission after rejection (2).
        RequestParams rpAuth = new RequestParams("https://api.app.example/real/realnameAuth");

        // Token and frole come from BaseActivity and are sent exactly as stored.
        rpAuth.setHeader("Authorization", Token);
        rpAuth.addBodyParameter("enterpriseAccount",enterpriseAccountData.toJSONString());
        rpAuth.addBodyParameter("froleId",frole);
        rpAuth.addBodyParameter("actType",String.valueOf(isFirst));
        // Both timeouts are 36000 ms, that is 36 seconds, which is the same value every request in
        // this class uses.
        rpAuth.setConnectTimeout(36000);//设置超时

        rpAuth.setReadTimeout(36000);//设置超时

        x.http().post(rpAuth, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any failure while parsing or reading fields falls into the catch below, which
                // only prints the stack trace, so the user sees no dialog in that case.
                try{
                    JSONObject resultObject = JSON.parseObject(result);
                    final String massage,title;
                    // Status 1 sets the session's real status to 4, which marks the submission as
                    // under review. Any other status takes its dialog title from the response's
                    // "massage" field.
                    if(resultObject.getInteger("status")==1){
                        UserSession.setRealStatus(4);
                        massage = "工作人员将在1个工作日内为您审核";
                        title = "提交成功";
                    }else{
                        massage="提交失败,请退出重新提交";
                        title = resultObject.getString("massage");
                    }

                    final CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder(RealOneActivity.this);
                    builder.setTitle(title);
                    builder.setMessage(massage);
                    // The confirm button closes the activity after both success and failure.
                    builder.setConfirmButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                RealOneActivity.this.finish();
                        }
                    });
                    final Dialog dialog = builder.create();
                    dialog.show();
                    // The dialog can't be cancelled with back or an outside tap, so confirm is the
                    // only way out and it finishes the activity.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation leave the screen as it is, with no message shown.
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


    /**
     * Removes the extra certificate stored under key url together with its path at selection index
     * position, then rebuilds the grid from the sorted map. Example: if keys 其他证件0 and 其他证件1 plus
     * the tile exist, delete("其他证件1", 1) leaves 其他证件0 and the tile.
     */
    public void delete(String url,int position){
        pictureMap.remove(url);
        morePathsMap.remove(position);
        updateMorePicture = new ArrayList<>();
        // sortMap returns a map that replaces the field. The grid order comes from iterating that
        // map.
        pictureMap = GoodsGroupUtils.sortMap(pictureMap);
        for (Map.Entry<String, Picture> entry : pictureMap.entrySet()) {
            updateMorePicture.add(entry.getValue());
        }
        morePictureAdapter.addToList(updateMorePicture);
        morePictureAdapter.notifyDataSetChanged();


        // morePaths is rebuilt from the remaining map values so the next multi-pick preselects
        // only the images still kept.
        ArrayList<String> pathList = new ArrayList<String>();
        for (Map.Entry<Integer, String> entry :morePathsMap.entrySet()){
            pathList.add(entry.getValue());
        }
        morePaths = pathList;
    }

    //获取数据
    public List<Picture> getData() {
        // Picks the same subset of pictures that initPicture shows: frole 1 or a foreign merchant
        // gets entry 0 only, businessType 1 gets entries 0 and 1, and otherwise all three.
        // Example: frole 2, domestic, businessType 1 returns entries 0 and 1.
        List<Picture> picture = new ArrayList<Picture>();
        // pictures must already hold at least as many entries as the chosen branch reads, which
        // initPicture or initRealInfo provides.
        if(Integer.parseInt(frole) ==1 || isChina == 1){
            picture.add(pictures.get(0));
        }else{
            if(businessType==1){
                picture.add(pictures.get(0));
                picture.add(pictures.get(1));
            }else{
                picture.add(pictures.get(0));
                picture.add(pictures.get(1));
                picture.add(pictures.get(2));
            }
        }

        return picture;
    }

    //初始化
    public void initAdapter(){
        // Resets both lists and puts the upload tile into pictureMap, so pictureMap must exist
        // before this runs; onCreate creates it before calling initData.
        pictures = new ArrayList<>();
        updateMorePicture = new ArrayList<Picture>();
        adapter = new PictureAdapter(RealOneActivity.this);
        avatarList.setAdapter(adapter);

        //更多凭证init
        LinearLayoutManager layoutManager = new GridLayoutManager(RealOneActivity.this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        morePictureList.setLayoutManager(layoutManager);
        Picture pic = new Picture();
        // Id and type 999 mark the tile that opens the multi-picker. Submit skips type 999, and
        // delete never receives the tile's key, so the tile stays in the grid.
        pic.setId(999);
        pic.setType(999);
        pic.setTitle("其他证件");
        pic.setName("其他证件9999999999");           //(修改更多凭证对应)
        pic.setPath(R.mipmap.upload_avatar);
        pictureMap.put(pic.getName(),pic);
        updateMorePicture.add(pic);
        morePictureAdapter = new MorePictureAdapter(RealOneActivity.this,updateMorePicture,true);
        morePictureList.setAdapter(morePictureAdapter);
    }

    /**
     * Registers the click handlers and builds the adapters before the member request starts, so
     * initRealInfo can fill them when its response arrives.
     */
    public void initData(){

        // Role 1 hides the owner and merchant-type sections and relabels the category field.
        // btnNext and btnSubmit later use the same frole test.
        if(Integer.parseInt(frole)==1){
            enterpriseOwnerLayout.setVisibility(View.GONE);
            merchantTypeLayout.setVisibility(View.GONE);
            mainCategoryTitle.setText("意向品类");
        }

        china.setOnClickListener(this);
        notChina.setOnClickListener(this);
        trader.setOnClickListener(this);
        supplier.setOnClickListener(this);
        mainCategory.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        upLoadMore.setOnClickListener(this);
        enterpriseAddress.setOnClickListener(this);

        initAdapter();
        // The member response provides email, regType, username and isReal. A missing field
        // surfaces as an exception that the catch only logs.
        RequestParams rpCategory = new RequestParams("https://api.app.example/member");
        rpCategory.setHeader("Authorization", Token);
        rpCategory.setConnectTimeout(36000);//设置超时
        rpCategory.setReadTimeout(36000);    //设置超时
        x.http().post(rpCategory, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject resultObject = JSON.parseObject(result);
                    JSONObject data = resultObject.getJSONObject("data");
                    contactEmail.setText(data.getString("email"));
                    //已提供手机号码（自己手机号）
                    if(data.containsKey("regType")){
                        // regType 1 means the username is the phone number, so it is filled in as
                        // the contact mobile and locked against editing. Any other value clears
                        // the field and leaves it editable.
                        if(data.getInteger("regType") == 1){
                            contactMobile.setText(data.getString("username"));
                            contactMobile.setCursorVisible(false);
                            contactMobile.setFocusable(false);
                            contactMobile.setFocusableInTouchMode(false);
                        }else{
                            contactMobile.setText("");
                            contactMobile.setCursorVisible(true);
                            contactMobile.setFocusable(true);
                            contactMobile.setFocusableInTouchMode(true);
                        }
                    }

                    // initRealInfo only starts another request. isFirst becomes 2 right away,
                    // before the earlier submission arrives.
                    if (data.getInteger("isReal")==2){
                        initRealInfo();
                        isFirst = 2;
                    }
                }catch (Exception e){
                    e.printStackTrace();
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
    //初始化凭证类型
    public void initPicture(){
        // Builds all three entries, picks the subset for the current role, country and business
        // type, and hands it to the adapter. Entry 0 starts with isForever 0, so its dates are
        // required at submit unless updatePermanent changes that.
        List<Picture> pictures2 = new ArrayList<Picture>();
        for (int i = 0; i < pictureName.length; i++) {
            Picture pic = new Picture();
            pic.setId(i);
            pic.setType(i);
            pic.setName(pictureName[i]);
            pic.setTitle(titleName[i]);   //二级凭证名称
            if(i==0){
                pic.setIsForever(0);
            }
            pictures2.add(pic);
        }
        // Example: frole 2, domestic, businessType 2 takes the else branch below and replaces the
        // pictures list with all three entries.
        if(Integer.parseInt(frole) ==1 || isChina == 1){
            pictures.add(pictures2.get(0));
        }else{
            if(businessType==1){
                pictures.add(pictures2.get(0));
                pictures.add(pictures2.get(1));
            }else{
                // This branch replaces the list object instead of appending to it, while the other
                // branches append to the list that initAdapter created.
                pictures = pictures2;
            }
        }
        adapter.addToList(pictures);
    }
    //请求接口用户实名认证信息
    public void initRealInfo(){
        // Reloads the rejected submission: text fields, both radio choices with their flags, the
        // required credential entries and any extra certificates. It runs only from initData when
        // isReal is 2.
        RequestParams rpRealInfo = new RequestParams("https://api.app.example/real/getRealnameInfo");
        rpRealInfo.setHeader("Authorization", Token);
        rpRealInfo.setConnectTimeout(36000);//设置超时
        rpRealInfo.setReadTimeout(36000);    //设置超时
        x.http().post(rpRealInfo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject resultObject = JSON.parseObject(result);
                    JSONObject data = resultObject.getJSONObject("data");
                    JSONObject enterpriseAccount = data.getJSONObject("enterpriseAccount");
                    // The remark text is set only when it is non-empty, but the remark view is
                    // made visible either way.
                    if(enterpriseAccount.getString("checkRemark") != null && enterpriseAccount.getString("checkRemark").length()>0){
                        checkRemark.setText("拒绝原因："+ enterpriseAccount.getString("checkRemark").trim());
                    }
                    checkRemark.setVisibility(View.VISIBLE);
                    enterpriseName.setText(enterpriseAccount.getString("enterpriseName"));
                    enterpriseRegistrationNo.setText(enterpriseAccount.getString("enterpriseRegistrationNo"));
                    enterpriseAddress.setText(enterpriseAccount.getString("adress"));
                    detailAddress.setText(enterpriseAccount.getString("detailAdress"));
                    //主营类型(大经销商，1；超市/便利店，2)
                    if(enterpriseAccount.getInteger("merchantType")==1){
                        trader.setChecked(true);
                        businessType = 1;
                    }else{
                        supplier.setChecked(true);
                        businessType = 2;
                    }
                    //是否中国(国内，0；其他，1)
                    if(enterpriseAccount.getInteger("isForeign")==0){
                        isChina = 0;
                        china.setChecked(true);
                    }else{
                        isChina = 1;
                        notChina.setChecked(true);
                    }

                    majorScope.setText(enterpriseAccount.getString("majorScope"));
                    contact.setText(enterpriseAccount.getString("contacts"));
                    contactMobile.setText(enterpriseAccount.getString("mobile"));
                    contactEmail.setText(enterpriseAccount.getString("email"));
                    zhengjian0 = enterpriseAccount.getJSONObject("zhengjian0");
                    zhengjian1 = enterpriseAccount.getJSONObject("zhengjian1");
                    zhengjian2 = enterpriseAccount.getJSONObject("zhengjian2");
                    zhengjian99 = enterpriseAccount.getJSONArray("zhengjian99");

                    //上传凭证
                    for (int i = 0; i < pictureName.length; i++) {
                        Picture pic = new Picture();
                        pic.setId(i);
                        pic.setType(i);
                        pic.setName(pictureName[i]);
                        pic.setTitle(titleName[i]);
                        if(i==0){
                            pic.setIsForever(0);
                        }
                        pictures.add(pic);
                    }

                    // Only the server objects this merchant needs are read. Dates and the
                    // isForever flag are copied for entry 0 only, and entries 1 and 2 get type,
                    // URL and title.
                    if(Integer.parseInt(frole) ==1 || isChina == 1){
                        pictures.get(0).setType(zhengjian0.getInteger("type"));
                        pictures.get(0).setUrl(zhengjian0.getString("url"));
                        pictures.get(0).setTitle(zhengjian0.getString("title"));   //二级凭证名称
                        pictures.get(0).setStartDate(zhengjian0.getString("startDate"));
                        pictures.get(0).setEndDate(zhengjian0.getString("endDate"));
                        pictures.get(0).setIsForever(zhengjian0.getInteger("isForever"));
                    }else{
                        if(businessType==1){
                            pictures.get(0).setType(zhengjian0.getInteger("type"));
                            pictures.get(0).setUrl(zhengjian0.getString("url"));
                            pictures.get(0).setTitle(zhengjian0.getString("title"));   //二级凭证名称
                            pictures.get(0).setStartDate(zhengjian0.getString("startDate"));
                            pictures.get(0).setEndDate(zhengjian0.getString("endDate"));
                            pictures.get(0).setIsForever(zhengjian0.getInteger("isForever"));

                            pictures.get(1).setType(zhengjian1.getInteger("type"));
                            pictures.get(1).setUrl(zhengjian1.getString("url"));
                            pictures.get(1).setTitle(zhengjian1.getString("title"));   //二级凭证名称
                        }else{
                            pictures.get(0).setType(zhengjian0.getInteger("type"));
                            pictures.get(0).setUrl(zhengjian0.getString("url"));
                            pictures.get(0).setTitle(zhengjian0.getString("title"));   //二级凭证名称
                            pictures.get(0).setStartDate(zhengjian0.getString("startDate"));
                            pictures.get(0).setEndDate(zhengjian0.getString("endDate"));
                            pictures.get(0).setIsForever(zhengjian0.getInteger("isForever"));

                            pictures.get(1).setType(zhengjian1.getInteger("type"));
                            pictures.get(1).setUrl(zhengjian1.getString("url"));
                            pictures.get(1).setTitle(zhengjian1.getString("title"));   //二级凭证名称

                            pictures.get(2).setType(zhengjian2.getInteger("type"));
                            pictures.get(2).setUrl(zhengjian2.getString("url"));
                            pictures.get(2).setTitle(zhengjian2.getString("title"));   //二级凭证名称
                        }
                    }

                    adapter.addToList(pictures);
                    adapter.notifyDataSetChanged();

                    //多凭证
                    if (zhengjian99!=null && zhengjian99.size()>0){
                        for (int i = 0; i < zhengjian99.size(); i++) {
                            Picture pic = new Picture();
                            pic.setType(99);
                            pic.setTitle("其他证件");
                            pic.setName("其他证件" +i);
                            pic.setId(i);
                            pic.setUrl(zhengjian99.getJSONObject(i).getString("url"));
                            pictureMap.put(pic.getName(),pic);
                        }
                    }
                    // The upload tile from initAdapter is still in the map, so the rebuilt grid
                    // shows it next to the server images.
                    pictureMap = GoodsGroupUtils.sortMap(pictureMap);
                    updateMorePicture = new ArrayList<Picture>();
                    for (Map.Entry<String, Picture> entry : pictureMap.entrySet()) {
                        updateMorePicture.add(entry.getValue());
                    }
                    morePictureAdapter.addToList(updateMorePicture);
                    morePictureAdapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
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


    /**
     * The main-category title is marked only for role 2, which matches btnNext, where only role 2
     * must pick a category.
     */
    public void initStyle(){
        setSpan(enterpriseNameTitle);
        setSpan(enterpriseOwnerTitle);
        setSpan(enterpriseAddressTitle);
        setSpan(merchantTypeTitle);
        if(Integer.parseInt(frole) ==2){
            setSpan(mainCategoryTitle);
        }
        setSpan(contactTitle);
        setSpan(contactMobileTitle);
    }

    //请求接口加载品类类目
    public void loadCategory(){
        // Role 1 loads the three-class list and other roles load the one-class list. Every tap on
        // the category field requests the list again and opens a new popup.
        RequestParams rpCategory;
        if(Integer.parseInt(frole) ==1){
            rpCategory = new RequestParams("https://api.app.example/real/threeClassList");
        }else{
            rpCategory = new RequestParams("https://api.app.example/real/oneClassList");
        }

        rpCategory.setHeader("Authorization", Token);
        rpCategory.setConnectTimeout(36000);//设置超时
        rpCategory.setReadTimeout(36000);    //设置超时
        x.http().post(rpCategory, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject resultObject = JSON.parseObject(result);
                    JSONObject data = resultObject.getJSONObject("data");
                    JSONArray categoryArray = data.getJSONArray("list");
                    categories = new ArrayList<Category>();
                    for (int i = 0; i < categoryArray.size(); i++) {
                        Category category = new Category();
                        category.setClassId(categoryArray.getJSONObject(i).getInteger("id"));
                        category.setClassName(categoryArray.getJSONObject(i).getString("className"));
                        category.setSelected(false);
                        // The stored position is this category's index in categories, and
                        // updateStatus uses it to toggle the selected flag.
                        category.setPosition(i);
                        categories.add(category);
                    }
                    View popView = android.view.View.inflate(RealOneActivity.this, R.layout.dialog_main_category, null);
                    RecyclerView categoryList = (RecyclerView) popView.findViewById(R.id.categoryList);
                    Button btnOk = (Button) popView.findViewById(R.id.btnOk);

                    // Joins the chosen names with "、". With no selection it restores the bordered
                    // background and the hint and clears the text, and btnNext then rejects role 2
                    // because the text is empty.
                    btnOk.setOnClickListener((View view) -> {
                        StringBuilder main = new StringBuilder();
                        if (categoryData!=null && categoryData.size()>0){
                            for (Category item:categoryData){
                                if(main.length()>0){
                                    main.append("、");
                                }
                                main.append(item.getClassName());
                            }
                            mainCategory.setBackgroundColor(getResources().getColor(R.color.white));
                            mainCategory.setText(main.toString());
                        }else{
                            mainCategory.setBackground(getResources().getDrawable(R.drawable.editsharp));
                            mainCategory.setHint("请选择类目");
                            mainCategory.setText("");
                        }
                        popWindow.dismiss();
                    });

                    // Three-column grid. MainCategoryAdapter gets the fresh categories list, whose
                    // selected flags are all false.
                    LinearLayoutManager layoutManager = new GridLayoutManager(RealOneActivity.this, 3);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    categoryList.setLayoutManager(layoutManager);
                    categoryAdapter = new MainCategoryAdapter(RealOneActivity.this,categories);
                    categoryList.setAdapter(categoryAdapter);
                    CustomPopWindow.Builder builder = new CustomPopWindow.Builder(RealOneActivity.this);
                    builder.setAnimationStyle(CustomPopWindow.AnimationStyle.PopUp);
                    builder.setOutsideTouchable(true);
                    builder.setView(popView);
                    popWindow = builder.buildAndShow(popView);

                }catch (Exception e){
                    e.printStackTrace();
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

    /**
     * Allows up to five images and preselects morePaths, so the result is the whole new selection
     * rather than only the added images.
     */
    public void moreChose(){
        ImagePicker.getInstance().setTitle("选择图片")
                .showCamera(true)
                .setCrop(true)
                .setCompress(false)
                .setMaxCount(5)
                .setCircleCrop(true)
                .setImageLoader(new GlideLoader())
                .setImagePaths(morePaths)
                .start(this, REQUEST_SELECT_MORE_CODE);
    }


    /**
     * Picker results arrive here. Single picks upload into the entry chosen in oneChose, and
     * multi-picks replace the whole previous batch of extra certificates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_ONE_CODE) {

            if (resultCode == RESULT_OK) {  //如果点击提交或保存
                // The single picker allows one image, so this loop normally uploads one path.
                ArrayList<String> paths = data.getStringArrayListExtra("selectItems");
                for (int i = 0; i < paths.size(); i++) {
                    upFile(i,paths.get(i),false);
                }
            }

        }else if(requestCode == REQUEST_SELECT_MORE_CODE && resultCode == RESULT_OK){
            // A copy of the key set is iterated because delete removes entries from morePathsMap
            // during the loop.
            for (Integer key : new ArrayList<>(morePathsMap.keySet())){
                // The key is built the same way upFile names new images, with zhengjian99's size
                // as the offset. Example: with 2 server images and a previous pick of 3, keys
                // 其他证件2 to 其他证件4 are removed before the new pick is uploaded.
                delete("其他证件" + (zhengjian99 == null ? key : zhengjian99.size() + key), key);
            }
            morePaths = data.getStringArrayListExtra("selectItems");
            for (int i=0; i< morePaths.size();i++){
                upFile(i,morePaths.get(i),true);
                // Each new path is stored under its index in the selection, which is the same
                // index upFile uses for that image's key.
                morePathsMap.put(i,morePaths.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Toast toast;
        switch (v.getId()){
            // isChina also decides whether the address is required in btnNext and which
            // credentials are needed in initPicture, getData and btnSubmit.
            case R.id.china:
                isChina = 0;
                enterpriseAddress.setVisibility(View.VISIBLE);
                break;
            case R.id.notChina:
                isChina = 1;
                enterpriseAddress.setVisibility(View.GONE);
                break;
            case R.id.trader:
                 businessType = 1;
                break;
            case R.id.supplier:
                businessType = 2;
                break;
            // The first tap starts InitAreaTask to fill provinces. Its listener callbacks show the
            // progress dialog and then the picker. Later taps open the picker straight away.
            case R.id.enterpriseAddress:
                if(provinces==null){
                    provinces = new ArrayList<Province>();
                }
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    InitAreaTask task = new InitAreaTask(RealOneActivity.this, provinces);
                    task.execute(0);
                    task.setOnLoadingAddressListener(this);
                }
                break;
            case R.id.mainCategory:
                loadCategory();

                break;
            // Checks run in order and only the first failure is shown. A foreign merchant doesn't
            // need the area address, but both domestic and foreign merchants must give a detail
            // address.
            case R.id.btnNext:
                if (enterpriseName.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"企业名称不能为空" ,Toast.LENGTH_SHORT);
                }else if(isChina==0 && enterpriseAddress.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"企业地址不能为空" ,Toast.LENGTH_SHORT);
                }else if(isChina==0 && detailAddress.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"企业详细地址不能为空" ,Toast.LENGTH_SHORT);
                }else if(isChina==1  && detailAddress.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"企业详细地址不能为空" ,Toast.LENGTH_SHORT);
                }else if(Integer.parseInt(frole) ==2 && mainCategory.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"请选择主营类目" ,Toast.LENGTH_SHORT);
                }else if(contact.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"联系人不能为空" ,Toast.LENGTH_SHORT);
                }else if(contactMobile.getText().toString().isEmpty()){
                    toast=Toast.makeText(v.getContext(),"联系人手机不能为空" ,Toast.LENGTH_SHORT);
                }else if(!PasswordChecker.isMobile(contactMobile.getText().toString())){
                    toast=Toast.makeText(v.getContext(),"手机号码错误" ,Toast.LENGTH_SHORT);
                }else{
                    // isReal comes from BaseActivity. When it isn't 2, fresh entries are built;
                    // otherwise the entries loaded by initRealInfo are filtered through getData.
                    if(isReal!=2){
                        initPicture();
                    }else{
                        adapter.addToList(getData());
                        adapter.notifyDataSetChanged();
                    }
                    realOne.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);

                    btnSubmit.setVisibility(View.VISIBLE);
                    upLoadLayout.setVisibility(View.VISIBLE);
                    avatarList.setVisibility(View.VISIBLE);
                    morePicture.setVisibility(View.VISIBLE);

                    // Returning here skips toast.show below, because toast is assigned only on the
                    // failure paths.
                    return;
                }
                toast.show();

                break;
            case R.id.upLoadMore:
                moreChose();
                break;
            case R.id.btnSubmit:
                // Set when a required entry has no uploaded URL. Example: for businessType 1,
                // entry 1 without a URL sets it and submission stops with a toast.
                Boolean kuaijian=false;
                for (Picture picture:pictures) {
                    if (Integer.parseInt(frole) ==1 || isChina == 1){
                        if(picture.getId()==0){
                            if(picture.getUrl()==null){
                                kuaijian = true;
                                break;
                            }
                        }

                    }else{
                        if(businessType==1){

                            if (picture.getId()==0 || picture.getId()==1){
                                if(picture.getUrl()==null){
                                    kuaijian = true;
                                    break;
                                }
                            }

                        }else{
                            // For businessType 2 on a domestic role-2 account, every entry in
                            // pictures is required.
                            if(picture.getUrl()==null){
                                kuaijian = true;
                                break;
                            }
                        }

                    }

                }
                if(kuaijian){
                    Toast.makeText(RealOneActivity.this,"请将凭证上传完整",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only entry 0 carries dates. When isForever is 0, both dates must be chosen and
                // must pass the order check before anything is sent.
                if(pictures.get(0).getIsForever()==0){
                    if(pictures.get(0).getStartDate()==null){
                        Toast.makeText(RealOneActivity.this,"请选择证件开始日期",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(pictures.get(0).getEndDate()==null){
                        Toast.makeText(RealOneActivity.this,"请选择证件结束日期",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //比较开始和结束日期
                    try {
                        // A true result is reported as the end date being earlier than the start
                        // date. A ParseException only prints the stack trace and lets submission
                        // continue.
                        Boolean isEarlier = DateCompareUtils.compareDate(pictures.get(0).getStartDate(),pictures.get(0).getEndDate(),false);
                        if(isEarlier){
                           Toast.makeText(RealOneActivity.this,"结束日期不能早于开始日期",Toast.LENGTH_SHORT).show();
                           return;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                enterpriseAccount.setEnterpriseName(enterpriseName.getText().toString());
                enterpriseAccount.setEnterpriseRegistrationNo(enterpriseRegistrationNo.getText().toString());
                enterpriseAccount.setAdress(enterpriseAddress.getText().toString());
                enterpriseAccount.setDetailAdress(detailAddress.getText().toString());
                // majorClass is set only when at least one category was chosen, so role 1 without
                // a choice sends no category list.
                if(categoryData!=null && categoryData.size()>0){
                    List<MainCategory> mainCategories = new ArrayList<>();
                    for (Category item : categoryData){
                        MainCategory mainCategory = new MainCategory();
                        mainCategory.setClassId(item.getClassId());
                        mainCategory.setClassName(item.getClassName());
                        mainCategories.add(mainCategory);
                    }
                    enterpriseAccount.setMajorClass(mainCategories);
                }
                enterpriseAccount.setMajorScope(majorScope.getText().toString());
                // This local array hides the zhengjian99 field. It is built from
                // updateMorePicture, leaving out the upload tile with type 999.
                JSONArray zhengjian99 = new JSONArray();
                if(this.updateMorePicture!=null && this.updateMorePicture.size()>0){
                    for (Picture item: this.updateMorePicture){
                        if(item.getType()!=999){        //其他凭证
                            Picture image = new Picture();
                            image.setTitle("其他");
                            image.setUrl(item.getUrl());
                            image.setType(item.getType());
                            zhengjian99.add(JSON.toJSON(image));
                        }
                    }
                }
                // Holds the required credentials with the asterisk removed from their titles. Role
                // 1 or a foreign merchant sends only id 0, businessType 1 sends ids 0 and 1, and
                // businessType 2 falls through and sends every entry.
                JSONArray enterpriseCardAvatar = new JSONArray();
                if(this.pictures!=null && this.pictures.size()>0){
                    for (Picture item:this.pictures){
                        Picture picture=new Picture();
                        if (Integer.parseInt(frole) ==1 || isChina == 1){
                            if (item.getId()!=0){
                                continue;
                            }else{
                                picture = new Picture();
                            }
                        }else{
                            if(businessType==1){
                                if (item.getId()==0 || item.getId()==1){
                                    picture = new Picture();
                                }else{
                                    continue;
                                }
                            }

                        }
                        picture.setUrl(item.getUrl());
                        picture.setType(item.getType());
                        picture.setTitle(item.getTitle().replace("*","").trim());
                        picture.setIsForever(item.getIsForever());
                        picture.setStartDate(item.getStartDate());
                        picture.setEndDate(item.getEndDate());
                        enterpriseCardAvatar.add(JSON.toJSON(picture));
                    }
                }
                // The extra-certificate array is added as the last element of the credential array
                // itself, not as a separate field.
                enterpriseCardAvatar.add(zhengjian99);

                enterpriseAccount.setEnterpriseAbbr(enterpriseAbbreviation.getText().toString());
                enterpriseAccount.setEnterpriseCardAvatar(enterpriseCardAvatar);
                enterpriseAccount.setContacts(contact.getText().toString());
                enterpriseAccount.setMobile(contactMobile.getText().toString());
                enterpriseAccount.setEmail(contactEmail.getText().toString());
                // Merchant type and the foreign flag are sent only for role 2, which is the only
                // role that sees those choices.
                if(Integer.parseInt(frole) ==2){
                    enterpriseAccount.setMerchantType(businessType);
                    enterpriseAccount.setIsForeign(isChina);
                }

                JSONObject enterpriseAccountData = (JSONObject) JSON.toJSON(enterpriseAccount);

                //按钮倒计时，4000毫秒
                new ButtonCountDownTimer(btnSubmit,4000,1000,true,false).start();

                applyReal(enterpriseAccountData);
                break;
        }
    }



    /**
     * Creates the account object, maps and path list before initData, because initAdapter writes
     * to pictureMap and later callbacks read the others.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.initActionBar(this, getSupportActionBar(), R.string.real_title, true, true);
        ActivityUtils.addActivity(this);
        enterpriseAccount = new EnterpriseAccount();
        pictureMap = new HashMap<String, Picture>();
        morePathsMap = new HashMap<Integer,String>();
        morePaths = new ArrayList<>();
        initData();
        initStyle();
    }

    /**
     * Called once the area task has filled provinces. It closes the dialog opened in onLoading and
     * opens the city picker.
     */
    @Override
    public void onLoadFinished() {
        progressDialog.dismiss();
        showAddressDialog();
    }
    @Override
    public void onLoading() {
        // The dialog is stored so that onLoadFinished can dismiss the same instance.
        progressDialog = Util.createLoadingDialog(this, "请稍等...", true, 0);
        progressDialog.show();
    }

    //自选上传凭证1张
    public void oneChose(Integer id){
        // The id is kept because the picker result arrives later in onActivityResult, and upFile
        // uses it to index pictures.
        this.id = id;
        ImagePicker.getInstance().setTitle("选择图片")
                .showCamera(true)
                .setCrop(true)
                .setCompress(false)
                .setMaxCount(1)
                .setCircleCrop(true)
                .setImageLoader(new GlideLoader())
                .start(this, REQUEST_SELECT_ONE_CODE);
    }

    //初始化更新上传凭证结束日期
    public void selectEndData(){
        // Writes the chosen end date onto the entry with id 0 and refreshes the list through
        // getData. The start-date picker below does the same for the start date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setYearLimit(100);      //年的范围
        datePickerDialog.setTitle("选择时间");
        datePickerDialog.setType(DateTimeType.TYPE_YMD);
        datePickerDialog.setDateFormat("yyyy-MM-dd");
        datePickerDialog.setOnDateTimeCancelListener(null);
        datePickerDialog.setOnDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onSelect(Date date) {
                String selectDate = DateUtils.formatDate(date,false);
                for(Picture picture:pictures){
                    if(picture.getId()==0){
                        picture.setEndDate(selectDate);
                    }
                }
                adapter.addToList(getData());
                adapter.notifyDataSetChanged();
            }
        });
        datePickerDialog.show();
    }

    //初始化更新上传凭证开始日期
    public void selectStartData(){
        // Mirrors selectEndData but sets the start date. btnSubmit compares the two dates only
        // when isForever is 0.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setYearLimit(100);      //年的范围
        datePickerDialog.setTitle("选择时间");
        datePickerDialog.setType(DateTimeType.TYPE_YMD);
        datePickerDialog.setDateFormat("yyyy-MM-dd");
        datePickerDialog.setOnDateTimeCancelListener(null);

        datePickerDialog.setOnDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onSelect(Date date) {
                String selectDate = DateUtils.formatDate(date,false);
                for(Picture picture:pictures){
                    if(picture.getId()==0){
                        picture.setStartDate(selectDate);
                    }
                }
                adapter.addToList(getData());
                adapter.notifyDataSetChanged();
            }
        });

        datePickerDialog.show();
    }

    //更新长期（是）
    public void updatePermanent(Integer isForever){
        // Sets entry 0's isForever flag. A value of 0 clears both dates, so they have to be picked
        // again before submit accepts them. The list is then refreshed with the same subset rule
        // as getData.
        List<Picture> pictures2 = new ArrayList<Picture>();
        pictures.get(0).setIsForever(isForever);
        if (isForever==0){
            pictures.get(0).setStartDate(null);
            pictures.get(0).setEndDate(null);
        }
        if(Integer.parseInt(frole) ==1 || isChina == 1){
            pictures.get(0).setIsForever(isForever);
            pictures2.add(pictures.get(0));
        }else{
            if(businessType==1){
                pictures2.add(pictures.get(0));
                pictures2.add(pictures.get(1));
            }else{
                pictures2.add(pictures.get(0));
                pictures2.add(pictures.get(1));
                pictures2.add(pictures.get(2));
            }
        }
        adapter.addToList(pictures2);
        adapter.notifyDataSetChanged();
    }

    //上传单个文件
    public void upFile(int point,String path,boolean isMore){
        //调用上传文件
        File localFile = new File(path);
        //将获取的URI转为文件
        File file = FileUtils.getFileFromUri(this, Uri.fromFile(localFile));
        //压缩
        Compressor mCompressor = null;
        // Compresses the picked image and uploads it as the multipart field "file". If compression
        // throws IOException, it returns without uploading.
        File compressedFile = null;
        try {
            mCompressor = new Compressor(this);

            compressedFile = mCompressor.compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        //进行上传
        RequestParams params = new RequestParams("https://api.app.example/real/up_avatar_file");
        params.setHeader("Authorization", Token);
        params.setAsJsonContent(true);
        List<KeyValue> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValue("file",compressedFile));
        params.setRequestBody(new MultipartBody(keyValueList, "UTF-8"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException e) {
                Log.d("===取消上传===", "==============取消上传:================= ");
                Log.d("===取消原因===", "==============onCancelled:================= " + e);
            }
            @Override
            public void onError(Throwable e, boolean arg1) {
                Log.d("===上传失败===", "==============上传失败:================= ");
                Log.d("=====失败原因=======", "onError: " + e);
            }
            @Override
            public void onFinished() {
                Log.d("===上传完成===", "==============上传完成:================= ");
            }
            @Override
            public void onSuccess(String content) {
                // A status other than 1 in the data object leaves every list unchanged.
                JSONObject resultObject = JSON.parseObject(content);
                //已上传图片
                JSONObject uploadImage = resultObject.getJSONObject("data");
                if (uploadImage.getInteger("status")==1) {
                    // Multi-pick uploads become type 99 entries keyed by selection index plus the
                    // server offset. Single uploads set the URL on the entry chosen in oneChose.
                    if(isMore){
                        Picture image = new Picture();
                        image.setId(point);
                        image.setTitle("其他证件");
                        image.setName("其他证件" + (zhengjian99 == null ? point : zhengjian99.size() + point));
                        image.setUrl(uploadImage.getString("path"));
                        image.setType(99);
                        // The key is "其他证件" + the index in the current selection, after the
                        // images loaded from the server in edit mode. The picker returns the whole
                        // selection again, so a later pick re-uploads its kept images under the
                        // same keys.
                        pictureMap.put(image.getName(),image);

                        // The map is sorted and the grid rebuilt after each upload, so several
                        // uploads from one pick refresh the grid one after another.
                        if(pictureMap != null){
                            pictureMap = GoodsGroupUtils.sortMap(pictureMap);
                            updateMorePicture = new ArrayList<Picture>();
                            for (Map.Entry<String, Picture> entry : pictureMap.entrySet()) {
                                updateMorePicture.add(entry.getValue());
                            }
                            morePictureAdapter.addToList(updateMorePicture);
                            morePictureAdapter.notifyDataSetChanged();
                        }
                    }else{
                        //上传缩略图等信息
                        Toast.makeText(x.app(), uploadImage.getString("message"), Toast.LENGTH_LONG).show();

                        // id is the value stored by the most recent oneChose. Because entries are
                        // held in id order, it is also the list index.
                        pictures.get(id).setUrl(uploadImage.getString("path"));
                        adapter.addToList(getData());
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });



    }

    //更新类目选择状态
    public void updateStatus(int position,boolean status){
        // Rebuilds the selected categories from scratch on every toggle, so categoryData always
        // matches the selected flags in list order. At most three are kept. Example: positions 0,
        // 2 and 5 are selected and the user taps 1 or 7. The loop meets a fourth selected item,
        // so the tap is undone and the list is rebuilt without it.
        categoryData = new ArrayList<>();
        categories.get(position).setSelected(status);
        for (Category item: categories){
            if(item.isSelected()){
                //只有三个选择项
                if(categoryData.size()<3){
                    Category category = new Category();
                    category.setClassId(item.getClassId());
                    category.setClassName(item.getClassName());
                    categoryData.add(category);
                }else{
                    // This recursive call clears the flag just set and rebuilds the list with the
                    // three earlier picks. It doesn't recurse again because only three items are
                    // selected by then.
                    updateStatus(position, false);
                    return;
                }
            }
        }
        // The adapter gets the same categories list with updated flags, so the grid reflects the
        // selection or the undone tap.
        categoryAdapter.addToList(categories);
        categoryAdapter.notifyDataSetChanged();
    }


}
