/*
 * Shows a bottom dialog for choosing variants and quantities of one mall good, then buying it or
 * adding it to the cart through the hosting MallGoodsActivity. onCreateView fills the header from
 * the goods JSON and builds the tab pages either from the variant array, one tab per entry, or as
 * a single default tab, and then narrows each tab to its text. Each page is a MallDialogFragment
 * that is given this fragment. updateCheckedGoods stores the checked items for one page id in
 * goodsList and forwards the whole record to the activity.
 */
package com.ralrenix.hsy.activity.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.adapter.MallDialogAdapter;
import com.ralrenix.hsy.activity.mall.fragment.MallDialogFragment;
import com.ralrenix.hsy.activity.mall.model.MallGood;
import com.ralrenix.hsy.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class MallGoodsDialogFragment extends DialogFragment {
    /**
     * This is the variant array, and it stays null when the four-argument constructor is used.
     */
    private JSONArray dataArray;
    private String[] tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    /**
     * Package-visible so that TabSelectedListener can reach the activity's resources.
     */
    MallGoodsActivity activity;
    private MallDialogAdapter adapter;
    /**
     * Holds one selection record per built page: each entry starts with num 0 and that page's data
     * id, and updateCheckedGoods stores the page's checked list on it.
     */
    private List<MallGood> goodsList;
    private JSONObject goodsData;
    /**
     * Unboxed in onCreateView and when building page arguments, so it must not be null. A value of
     * 3 forces the single default tab.
     */
    private Integer priority;
    private boolean purchaseMode;
    private TextView sumNumView;
    private TextView sumPriceView;
    private Button submitButton;

    @SuppressLint("ValidFragment")
    public MallGoodsDialogFragment(Context context, JSONArray data, JSONObject goods, Integer priority, boolean isPurchase) {
        super();
        // The context must be a MallGoodsActivity, or this cast throws ClassCastException.
        activity = (MallGoodsActivity) context;
        this.dataArray = data;
        this.goodsData = goods;
        this.priority = priority;
        this.purchaseMode = isPurchase;
    }

    /**
     * dataArray stays null here; onCreateView reads its size unless priority is 3, where both of
     * its || conditions stop before reaching it.
     */
    public MallGoodsDialogFragment(Context context, JSONObject goods, Integer priority,boolean isPurchase) {
        super();
        activity = (MallGoodsActivity) context;
        this.goodsData = goods;
        this.priority = priority;
        this.purchaseMode = isPurchase;
    }

    public void loadGoodsArray(JSONArray data, TextView sumNumView) {
        fragments = new ArrayList<>();
        // tabTitles is sized to the whole array, but an element that throws below is logged and
        // skipped, so fragments and goodsList can end up shorter than tabTitles.
        tabTitles = new String[data.size()];
        goodsList = new ArrayList<>();
        Log.d("----数组列表---", "initData: " + data);
        for(int i = 0; i < data.size(); i++) {
            try {
                // Each element supplies the tab title under "data", the page id under "id" and its
                // variants under "verticalArray".
                tabTitles[i] = data.getJSONObject(i).getString("data");
                Fragment fragment = new MallDialogFragment(sumNumView, this, data.getJSONObject(i).getString("id"));
                Bundle bundle = new Bundle();
                bundle.putInt("priority", priority);
                bundle.putSerializable("goodsList", new MallGood(data.getJSONObject(i).getJSONArray("verticalArray")));
                fragment.setArguments(bundle);
                fragments.add(fragment);

                // 保存选中记录
                MallGood goods = new MallGood();
                goods.setNum(0);
                goods.setDataId(data.getJSONObject(i).getString("id"));
                goodsList.add(goods);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter = new MallDialogAdapter(fragments, tabTitles, getChildFragmentManager(), activity);
        // Up to four pages on each side of the current one are kept alive, so nearby pages are not
        // destroyed and rebuilt while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // set after it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        // 获取子布局文本
        TextView titleView = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.header_title);
        titleView.setTextColor(activity.getResources().getColor(R.color.hsy_icon_select));

        // Must come after the custom views are set, since TabSelectedListener looks up
        // header_title inside each tab's custom view.
        setupTabListener();
    }

    /**
     * Single-page form of loadGoodsArray: the page id is the good's "goodsId", and the whole goods
     * JSON goes into the arguments under "data" rather than "goodsList".
     */
    public void loadDefaultGood(JSONObject data, TextView sumNumView) {
        fragments = new ArrayList<>();
        tabTitles = new String[1];
        goodsList = new ArrayList<>();
        tabTitles[0] = "默认";
        Fragment fragment = new MallDialogFragment(sumNumView, this, data.getString("goodsId"));
        Bundle bundle = new Bundle();
        bundle.putInt("priority", priority);
        bundle.putSerializable("data", new MallGood(data));
        fragment.setArguments(bundle);
        fragments.add(fragment);

        // 保存选中记录
        MallGood goods = new MallGood();
        goods.setNum(0);
        goods.setDataId(data.getString("goodsId"));
        goodsList.add(goods);

        adapter = new MallDialogAdapter(fragments, tabTitles, getChildFragmentManager(), activity);
        // With only one page, keeping one offscreen page is enough.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        // 获取子布局文本
        TextView titleView = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.header_title);
        titleView.setTextColor(activity.getResources().getColor(R.color.hsy_icon_select));

        setupTabListener();
    }

    /**
     * Every goodsList entry whose dataId equals id gets the new checked list. The full list, the
     * id, the price and both sum views are then passed to activity.update.
     */
    public void updateCheckedGoods(String id, Integer price, List<MallGood> checkList) {
        for (MallGood item : goodsList) {
            if (item.getDataId().equals(id)) {
                item.setCheckList(checkList);
            }
        }
        activity.update(goodsList, id, price, sumNumView, sumPriceView, checkList);
    }

    public void setTabPadding(TabLayout tabLayout) {
        /**
         * 更改tablayout宽度
         */
        // 等布局完成后再获取宽度
        tabLayout.post(()->{
            try {
                // The first child of the TabLayout is taken as the strip that holds one view per
                // tab.
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                //设置tab之间的间隔
                int dp10 = DensityUtils.dip2px(tabLayout.getContext(), 20);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    //通过反射拿到tabView的mTextView属性
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);

                    TextView mTextView = (TextView) mTextViewField.get(tabView);
                    tabView.setPadding(0, 0, 0, 0);

                    //测量mTextView的宽度，tab宽度与文字宽度一致
                    int width = mTextView.getWidth();
                    // Before the text has been laid out its width is 0, so it is measured with
                    // unspecified size (0, 0) to get the width its text needs.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    //设置tab的外间距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Each tab becomes exactly as wide as its text, with 20 dp converted to pixels
                    // as the margin on each side, so neighbouring texts end up 40 dp apart.
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);

                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    public void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is STYLE_NORMAL. The style is set in onCreate so that it is in place before the dialog
        // is created.
        setStyle(0,R.style.BottomFullDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dialog_mall_goods, container);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        submitButton = view.findViewById(R.id.btnSubmit);
        ImageView goodsAvatar = view.findViewById(R.id.goodsAvatar);
        ImageView close = view.findViewById(R.id.close);
        TextView goodsName = view.findViewById(R.id.goodsName);
        TextView price = view.findViewById(R.id.price);
        TextView inventory = view.findViewById(R.id.inventory);
        sumNumView = view.findViewById(R.id.sumNum);
        sumPriceView = view.findViewById(R.id.sumPrice);

        // Fixed mode spreads the tabs over the full width; four or more tabs scroll unless
        // priority is 3. For example, 2 tabs are fixed and 5 are scrollable.
        if (priority == 3 || dataArray.size() < 4)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        Log.d("--弹框解决解决军--", "onCreateView: " + goodsData);
        // The avatar is loaded only when its URL text is longer than 20 characters; otherwise the
        // ImageView keeps what the layout gave it.
        if (goodsData.getString("goodsAvatars").length() > 20) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    //不忽略gif图
                    .setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .build();

            x.image().bind(goodsAvatar, goodsData.getString("goodsAvatars"), imageOptions);
        }

        goodsName.setText(goodsData.getString("goodsName"));
        price.setText("¥" + goodsData.getString("price"));
        inventory.setText("库存" + goodsData.getString("inventory"));

        // Priority 3, or priority 1 with an empty array, gives one default tab built from the
        // goods JSON; any other case builds one tab per array element.
        if(priority == 3 || (priority == 1 && dataArray.size() <= 0)) {
            loadDefaultGood(goodsData, sumNumView);
        } else {
            loadGoodsArray(dataArray, sumNumView);
        }

        // Runs once the tabs exist, and its posted work runs after layout.
        setTabPadding(tabLayout);

        submitButton.setOnClickListener(v -> {
            // The same button either buys at once or adds to the cart, depending on the mode fixed
            // at construction.
            if (purchaseMode) {
                activity.purchase();
            } else {
                activity.addCart();
            }
        });

        close.setOnClickListener(v -> {
            // Closing goes through the activity with the tag "mallTypeDialog" instead of
            // dismissing here.
            activity.dismissDialog("mallTypeDialog");
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window settings are applied here, after the dialog has been created, and again on
        // every resume.
        Window window = getDialog().getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setGravity(Gravity.BOTTOM);
        p.x = 0;
        p.y = 0;
        // -1 is MATCH_PARENT, so the sheet spans the full width.
        p.width = -1;
        // Five sevenths of the screen height, with integer division first, e.g. 1920/7 = 274,
        // times 5 = 1370 pixels.
        p.height = d.getHeight()/7*5;
        p.alpha = 1.0f;

        window.setAttributes(p);     //设置生效
    }

}
