/*
 * RecyclerView adapter for a goods detail page, built from DetailsBean rows whose type (1, 2 or 3)
 * chooses one of three sections. Type 1 shows name, price, unit, seller details, an optional row
 * of ladder prices and an optional list of attributes. Type 2 renders HTML in a WebView. Type 3
 * shows the review count and the first review. The data come from the constructor's JSON objects,
 * not from the beans, which only pick the section. After each section is bound, getMeasureHeight
 * hooks a global layout listener that reports the section's height and view type to an
 * OnItemHeightListener set through setListener.
 */
package com.ralrenix.hsy.activity.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallEvaluateActivity;
import com.ralrenix.hsy.activity.mall.model.DetailsBean;
import com.ralrenix.hsy.activity.mall.model.SuperViewHolder;
import com.ralrenix.hsy.utils.CircleImageView;
import com.ralrenix.hsy.utils.DensityUtils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DetailsAdapter extends ListBaseAdapter<DetailsBean> {
    private String url;
    private int height = 0;
    /**
     * Read when each layout callback fires, not when it is registered, so a listener set after
     * binding still receives later heights.
     */
    private OnItemHeightListener listener;
    /**
     * Shared state between getItemViewType and getLayoutId, holding the layout of whichever
     * position's type was computed last.
     */
    private int layoutID;
    /**
     * Goods detail object that supplies every text field of the type 1 section and, under the key
     * "evaluate", the review array for type 3.
     */
    private JSONObject data;
    private JSONArray ladders;
    private JSONArray goodsTypeData;
    private Context context;

    /**
     * Callback for measured section heights; its second argument is the view type passed in by
     * onBindItemHolder, not the adapter position.
     */
    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height, int position);
    }

    public DetailsAdapter(Context context, String url, JSONObject data, JSONArray ladders, JSONArray goodsTypeData) {
        super(context);
        this.context = context;
        this.url = url;
        this.data = data;
        this.ladders = ladders;
        this.goodsTypeData = goodsTypeData;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps bean type 1, 2 or 3 to view type 1001, 1002 or 1003 and stores the matching layout
        // as a side effect. Any other type goes to the base class and leaves layoutID as it was.
        int type = mDataList.get(position).getType();
        if (type == 1) {
            layoutID = R.layout.item_details1;
            return 1001;

        } else if (type == 2) {
            layoutID = R.layout.item_details2;
            return 1002;
        } else if (type == 3) {
            layoutID = R.layout.item_details3;
            return 1003;
        }
        return super.getItemViewType(position);

    }

    @Override
    public int getLayoutId() {
        // Returns the layout stored by the most recent getItemViewType call, so it matches a row
        // only when read right after that row's type was computed; onBindItemHolder also calls
        // getItemViewType and overwrites the field.
        return layoutID;
    }

    /**
     * 计算itemView高度，并回调OnItemHeightListener
     * 设置OnGlobalLayoutListener，每次布局完成后回调
     */
    public void getMeasureHeight(View view, final int position) {

        //listener是通过setListener方法设置进来的
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener from an earlier bind of this view, kept in its tag, is removed first, and the
        // callback fires on every layout pass. Here the position argument is the view type (1001 to
        // 1003), not the adapter position.
        ViewTreeObserver.OnGlobalLayoutListener old = (ViewTreeObserver.OnGlobalLayoutListener) view.getTag(R.id.item);
        if (old != null) {
            vto.removeOnGlobalLayoutListener(old);
        }
        // View height is read on each layout pass, so the listener gets the current height
        // whenever the section grows, for example when a WebView finishes loading its content.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int viewHeight = view.getHeight();
            if (listener != null) {
                listener.setOnItemHeightListener(viewHeight, position);
            }
        };
        // The listener is stored in the view's tag so the next bind of this view can unregister it
        // before adding a new one.
        view.setTag(R.id.item, layoutListener);
        vto.addOnGlobalLayoutListener(layoutListener);


    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Bind logic is chosen by view type; the three blocks are independent, and types outside
        // 1001 to 1003 bind nothing.
        int viewType = getItemViewType(position);
        if (viewType == 1001) {
            //商品名称和价格
            LinearLayout item = holder.getView(R.id.item);
            LinearLayout laddersLayout = holder.getView(R.id.laddersLayout);
            LinearLayout price_layout = holder.getView(R.id.price_layout);
            LinearLayout goodsTypeDataLayout = holder.getView(R.id.goodsTypeDataLayout);
            TextView price = holder.getView(R.id.price);
            TextView goodsName = holder.getView(R.id.goodsName);
            TextView unitName = holder.getView(R.id.unitName);
            TextView minPurchase = holder.getView(R.id.minPurchase);
            TextView merchName = holder.getView(R.id.businessName);
            TextView goodsOriginCountryName = holder.getView(R.id.goodsOriginCountryName);
            TextView tradeModeName = holder.getView(R.id.transactionMode);
            TextView distributionModeName = holder.getView(R.id.distributionMode);
            TextView getPlace = holder.getView(R.id.getPlace);
            TextView goodsTypeTitle = holder.getView(R.id.goodsTypeTitle);
            String unit = data.getString("unitName");
            // A null or empty unitName falls back to "件", and the same unit is used in the unit
            // label, the minimum purchase text and every ladder range.
            if (unit == null || unit.length() <= 0) {
                unit = "件";
            }
            goodsName.setText(data.getString("goodsName"));
            price.setText(data.getString("price"));
            unitName.setText(" /" + unit);
            // For example minPurchase "5" with the default unit shows "5件起购".
            minPurchase.setText(data.getString("minPurchase") + unit + "起购");
            merchName.setText(data.getString("merchName"));
            goodsOriginCountryName.setText(data.getString("goodsOriginCountryName") + data.getString("goodsOriginDetail"));
            tradeModeName.setText(data.getString("tradeModeName"));
            distributionModeName.setText(data.getString("distributionModeName"));
            getPlace.setText(data.getString("getPlace"));
            // With ladders the single price block is hidden and one column per ladder is shown
            // instead; without ladders the single price is shown.
            if (this.ladders != null && this.ladders.size() > 0) {
                price_layout.setVisibility(View.GONE);
                laddersLayout.setVisibility(View.VISIBLE);
                // Ladder rows added by an earlier bind are removed first. Example with three
                // ladders starting at 1, 10 and 50: "1件起购", "10-50件", "≥50件".
                laddersLayout.removeAllViews();
                // Each ladder becomes a vertical column with its price above its range. With one
                // ladder starting at 1 only "1件起购" appears; with two starting at 1 and 10 the
                // texts are "1件起购" and "≥10件".
                for (int i = 0; i < this.ladders.size(); i++) {
                    LinearLayout lineLayout = new LinearLayout(context);
                    lineLayout.setOrientation(LinearLayout.VERTICAL);
                    lineLayout.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    lineLayout.setLayoutParams(lineLayoutParams);
                    TextView priceText = new TextView(context);
                    priceText.setText("¥" + this.ladders.getJSONObject(i).getString("price"));
                    TextView rangeText = new TextView(context);
                    if (i == 0) {
                        rangeText.setText(this.ladders.getJSONObject(i).getString("startNum") + unit + "起购");
                    } else if (i == this.ladders.size() - 1) {
                        rangeText.setText("≥" + this.ladders.getJSONObject(this.ladders.size() - 1).getString("startNum") + unit);
                    } else {
                        rangeText.setText(this.ladders.getJSONObject(i).getString("startNum") + "-" + this.ladders.getJSONObject(i + 1).getString("startNum") + unit);
                    }
                    priceText.setGravity(Gravity.CENTER);
                    rangeText.setGravity(Gravity.CENTER);
                    priceText.setTextSize(18);
                    priceText.setTextColor(context.getResources().getColor(R.color.hsy_icon_select));
                    priceText.getPaint().setFakeBoldText(true);
                    rangeText.setTextSize(14);
                    rangeText.setTextColor(context.getResources().getColor(R.color.gray_normal));
                    lineLayout.addView(priceText);
                    lineLayout.addView(rangeText);
                    laddersLayout.addView(lineLayout);
                }
            } else {
                laddersLayout.setVisibility(View.GONE);
                price_layout.setVisibility(View.VISIBLE);
            }
            Log.d("====商品属性====", "onBindItemHolder: " + this.goodsTypeData);
            // The attribute rows are rebuilt from goodsTypeData on each bind after removing the
            // rows of the earlier bind; with no attributes the title is hidden.
            if (this.goodsTypeData != null && this.goodsTypeData.size() > 0) {
                goodsTypeTitle.setVisibility(View.VISIBLE);
                goodsTypeDataLayout.removeAllViews();
                for (int j = 0; j < this.goodsTypeData.size(); j++) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    TextView goodsTypeDataName = new TextView(context);
                    // Inside this loop the name data refers to this TextView, which hides the JSON
                    // field of the same name.
                    TextView data = new TextView(context);
                    goodsTypeDataName.setText(this.goodsTypeData.getJSONObject(j).getString("goodsTypeDataName"));
                    goodsTypeDataName.setTextColor(context.getResources().getColor(R.color.gray_normal));
                    goodsTypeDataName.setTextSize(14);
                    data.setText(this.goodsTypeData.getJSONObject(j).getString("data"));
                    data.setTextColor(context.getResources().getColor(R.color.gray_normal));
                    data.setTextSize(14);
                    relativeLayout.addView(goodsTypeDataName);
                    relativeLayout.addView(data);
                    // The layout params are read after addView, because addView gives the child
                    // default RelativeLayout params; before that getLayoutParams returns null and
                    // the cast has nothing to work on.
                    RelativeLayout.LayoutParams normalName = (RelativeLayout.LayoutParams) goodsTypeDataName.getLayoutParams();
                    // The name column is fixed at 100dp wide.
                    normalName.width = DensityUtils.dp2px(context, 100);
                    goodsTypeDataName.setLayoutParams(normalName);
                    RelativeLayout.LayoutParams dataUnit = (RelativeLayout.LayoutParams) data.getLayoutParams();
                    dataUnit.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The value is aligned to the right edge with a 100dp left margin, so long
                    // values start after the name column instead of overlapping it.
                    dataUnit.setMargins(DensityUtils.dp2px(context, 100), 0, 0, 0);
                    data.setLayoutParams(dataUnit);
                    goodsTypeDataLayout.addView(relativeLayout);
                    // The row was just added to a LinearLayout, so its params are
                    // LinearLayout.LayoutParams; changing them in place gives each attribute row a
                    // 10dp top margin.
                    LinearLayout.LayoutParams goodsTypeDataLayoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                    goodsTypeDataLayoutParams.setMargins(0, DensityUtils.dp2px(context, 10), 0, 0);
                }
            } else {
                goodsTypeTitle.setVisibility(View.GONE);
            }
            // Reports the height of the whole section, including the ladder and attribute rows
            // added above.
            getMeasureHeight(item, viewType);

        }
        if (viewType == 1002) {
            //webView
            WebView webView = holder.getView(R.id.webView);
            WebSettings webSettings = webView.getSettings();

            // JavaScript is enabled and network images are not blocked, so scripts and remote
            // images in the HTML load.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);
// 设置可以支持缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(false);
            // The url field holds HTML text rather than an address. Adding an inline width of 100%
            // to every img tag makes images scale to the WebView's width.
            url = url.replaceAll("<img", "<img style='width:100%'");
            String mimeType = "text/html";
            String encoding = "utf-8";
            // Loads the string as utf-8 HTML; with a null base URL, relative links in it have no
            // site to resolve against.
            webView.loadDataWithBaseURL(null, url, mimeType, encoding, null);
            getMeasureHeight(webView, viewType);
        }
        if (viewType == 1003) {
            //商品评论
            LinearLayout item = holder.getView(R.id.item);
            // Reviews are stored as a JSON string inside the detail object, so they are parsed
            // again on every bind; only the first entry is shown.
            JSONArray evaluate = JSON.parseArray(data.getString("evaluate"));
            TextView title = holder.getView(R.id.evaluate_count);
            CircleImageView avatar = (CircleImageView)holder.getView(R.id.evaluate_avatar);
            TextView userName = holder.getView(R.id.evaluate_username);
            TextView content = holder.getView(R.id.evaluate_content);
            LinearLayout search_all = holder.getView(R.id.search_all);
            String evaluateContent = "暂无评价!";

            if (evaluate.size() > 0) {
                // The avatar is loaded only when its URL string is longer than 20 characters;
                // otherwise the image view keeps what it already shows.
                if(evaluate.getJSONObject(0).getString("memberAvatar").length() > 20) {
                    ImageOptions options= new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
                    x.image().bind(avatar,evaluate.getJSONObject(0).getString("memberAvatar"),options);
                }
                title.setText("用户评价(" + evaluate.size() + ")");
                userName.setText(evaluate.getJSONObject(0).getString("memberName"));
                // Review text longer than 20 characters is cut to its first 20 and gets "..."
                // appended, so a 25-character review shows 20 characters and the dots.
                if (evaluate.getJSONObject(0).getString("evaluateContent").length() > 20) {
                    evaluateContent = evaluate.getJSONObject(0).getString("evaluateContent").substring(0, 20) + "...";
                } else {
                    evaluateContent = evaluate.getJSONObject(0).getString("evaluateContent");
                }
            } else {
                // With no reviews the count shows 0, the default "暂无评价!" text is shown, and the
                // avatar, name and see-all entry are hidden.
                title.setText("用户评价(0)");
                avatar.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                search_all.setVisibility(View.GONE);
            }
            content.setText(evaluateContent);
            // Opens the full review list for this goods, passing goodsId as an extra.
            search_all.setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), MallEvaluateActivity.class);
                intent.putExtra("goodsId", data.getString("goodsId"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//标记为作为一个新的任务执行
                view.getContext().startActivity(intent);
            });
            getMeasureHeight(item, viewType);
        }
    }

    /**
     * May be called before or after binding, since the layout callbacks read this field each time
     * they run.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }


}
