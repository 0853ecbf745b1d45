/*
 * Shows a product's price history as a line chart with up to three selectable series, plus a
 * price-drop reminder button. onResume calls loadData while no history is held. The response fills
 * historyPrice, labels the radio buttons and checks one, which fires onCheckedChanged to draw that
 * series. For a logged-in user a second request fetches the stored reminder, and setSubscribeState
 * updates the button and the price field. A reminder click passes the entered price and the
 * current flag to the SubscribeListener, and onDestroy disposes both requests.
 */
package app.pricealert;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.common.widget.LineChartMarkView;
import com.privinia.core.compat.common.widget.MyLineChart;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.api.CacheApiImpl;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.core.user.login.LoginHelper;
import com.google.gson.JsonObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 历史价格-关注降价提醒
 */
public class PriceRemindFragment extends BaseDetailTabFragment implements RadioGroup.OnCheckedChangeListener {
    public EditText priceEdit;
    public ImageView deleteView;
    public TextView historyPriceText;
    public MyLineChart lineChart;
    public View remindLayout;
    public ImageView remindIcon;
    public TextView remindText;
    public RadioGroup typeGroup;
    public RadioButton lineButton1, lineButton2, lineButton3;
    /**
     * Starts empty, so the button loop in loadData runs zero times until onCreateView fills it
     * with the three buttons.
     */
    public RadioButton[] lineButtons = new RadioButton[0];

    /**
     * Set only by a successful loadData response; once it is non-null, onResume and loadData make
     * no further requests.
     */
    public WikiBuyInfoBea.HistoryPriceBean historyPrice;
    /**
     * Set through setListener; while it is null, a reminder click only reports the click.
     */
    public SubscribeListener listener;
    /**
     * Each instance of this fragment keeps its own subscription flag.
     */
    public boolean subscribed = false;//本地模拟用户是否订阅成功了
    /**
     * Holds the reminder-state request; it is disposed before being replaced and again in
     * onDestroy.
     */
    public Disposable disposable;

    /**
     * loadData and the reminder request later cast the base class's dataSource and viewCallback to
     * concrete types.
     */
    public PriceRemindFragment(ApiClient apiClient, Contracts viewCallback, String cacheKey) {
        super(apiClient, viewCallback);
    }

    /**
     * Returns null if onCreateView has not run yet.
     */
    public static EditText getPriceEdit(PriceRemindFragment fragment) {
        return fragment.priceEdit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired only on the first call; later calls return the cached
        // rootView without repeating the listener and chart setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_price_remind, container, false);
            priceEdit = rootView.findViewById(R.id.et_price);
            deleteView = rootView.findViewById(R.id.iv_del);
            historyPriceText = rootView.findViewById(R.id.tv_history_price);
            lineChart = rootView.findViewById(R.id.line_chart);
            remindIcon = rootView.findViewById(R.id.iv_remind);
            remindText = rootView.findViewById(R.id.tv_remind);
            typeGroup = rootView.findViewById(R.id.rg_type);
            lineButton1 = rootView.findViewById(R.id.rbtn_line_1);
            lineButton2 = rootView.findViewById(R.id.rbtn_line_2);
            lineButton3 = rootView.findViewById(R.id.rbtn_line_3);
            lineButtons = new RadioButton[]{lineButton1, lineButton2, lineButton3};
            typeGroup.setOnCheckedChangeListener(this);

            if (priceEdit != null) {
                try {
                    // A failed font load is ignored and the field keeps its default typeface.
                    priceEdit.setTypeface(Typeface.createFromAsset(priceEdit.getContext().getAssets(), "D-DIN-Bold.ttf"));
                } catch (Exception ignore) {
                }
            }
            priceEdit.addTextChangedListener(new PriceTextWatcher(this));

            //1、设置折线图
            int grayLine = ResourcesCompat.getColor(getResources(), R.color.colorf5, lineChart.getContext().getTheme());
            // Base chart look: no border, description or legend, labels hidden on both axes, and
            // all zoom gestures off while dragging stays allowed.
            lineChart.setDrawBorders(false);//是否在折线图上添加边框
            lineChart.getDescription().setEnabled(false);//不显示描述
            lineChart.getLegend().setEnabled(false);//先隐藏图例
            lineChart.setNoDataText("暂无数据");
            lineChart.setNoDataTextColor(ResourcesCompat.getColor(getResources(), R.color.color666, lineChart.getContext().getTheme()));
            lineChart.setDoubleTapToZoomEnabled(false);//禁止双错放大缩小
            lineChart.setDragEnabled(true);//是否可以拖动
            lineChart.setPinchZoom(false);//两个轴上的缩放
            lineChart.setScaleEnabled(false);//双指捏合进行缩放
            lineChart.setExtraBottomOffset(15);//底部额外留白
            //2、x 轴展示样式
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴位置
            xAxis.setDrawGridLines(false);//不显示网格线
            xAxis.setDrawLabels(false);//隐藏X轴坐标值
            xAxis.setTextColor(tipColor);
            xAxis.setTextSize(12);
            xAxis.setGranularityEnabled(true);
            //3、左边 y 轴展示样式
            YAxis axisLeft = lineChart.getAxisLeft();
            YAxis axisRight = lineChart.getAxisRight();//隐藏右侧的坐标轴
            axisRight.setEnabled(false);//不显示右边的代表y轴的值
            axisLeft.setDrawGridLines(true);//显示网格线
            axisLeft.setDrawLabels(false);//不显示Y轴的值
            axisLeft.setTextColor(tipColor);
            axisLeft.setTextSize(12);
            axisLeft.setYOffset(6);
            // No extra headroom is added above or below the y range, which onCheckedChanged sets
            // explicitly.
            axisLeft.setSpaceTop(0);
            axisLeft.setSpaceBottom(0);
            axisLeft.setGranularity(1);
            axisLeft.setGridColor(grayLine);

            deleteView.setOnClickListener(v -> {
                priceEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            remindLayout = rootView.findViewById(R.id.ll_remind);
            remindLayout.setOnClickListener(v -> {
                String price = priceEdit.getText() != null ? priceEdit.getText().toString() : "";
                // The subscribe call needs a listener, a primary id, a non-empty price and history
                // that carries subscription data; otherwise the click is only reported. The
                // current subscribed flag is passed along unchanged, together with a
                // SubscribeCallbackImpl built on this fragment.
                if (listener != null && !TextUtils.isEmpty(primaryId) && !TextUtils.isEmpty(price) && historyPrice != null && historyPrice.getDingyue() != null) {
                    //订阅
                    listener.subscribe(subscribed, price, primaryId, historyPrice.getDingyue(), new SubscribeCallbackImpl(this));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing both requests keeps their callbacks from touching views after the fragment is
        // destroyed.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is retried on each resume until a response succeeds, for example after
        // showNetError left historyPrice null.
        if (historyPrice == null) {
            loadData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //折扣点切换
        WikiBuyInfoBea.PriceHistory priceHistory;
        // Maps the checked id to series index 0, 1 or 2. Any other id falls to index 2.
        // getPriceHistory returns null when that index is missing, and the chart is then left as
        // it was.
        if (checkedId == R.id.rbtn_line_1) {
            priceHistory = getPriceHistory(0);
        } else if (checkedId == R.id.rbtn_line_2) {
            priceHistory = getPriceHistory(1);
        } else {
            priceHistory = getPriceHistory(2);
        }
        if (priceHistory != null) {
            try {
                int grayLine = ResourcesCompat.getColor(getResources(), R.color.colorf5, lineChart.getContext().getTheme());
                // The lists come from four getters. getSpot_list gives the plotted y values,
                // getDate_list gives the x extent and the marker texts, getData_list gives the
                // x-axis labels, and getPrice_list gives the y-axis ticks.
                List<String> date_list = priceHistory.getSpot_list();
                List<String> price_date = priceHistory.getDate_list();
                List<String> price_list = priceHistory.getSpot_list();
                List<String> data_list = priceHistory.getDate_list();
                List<String> location_price = priceHistory.getData_list();
                List<String> location_date = priceHistory.getPrice_list();

                // A value that fails to parse, or a null list that the guard does not check,
                // throws into the catch below and leaves the previous chart in place.
                if (lineChart != null && price_list != null && date_list != null && price_list.size() != 0 && data_list != null && data_list.size() != 0 && price_date != null && price_date.size() != 0) {
                    //1、收尾价格提醒线
                    YAxis axisLeft = lineChart.getAxisLeft();
                    // The tick count is forced, and the first and last ticks become the axis
                    // bounds. For example, ticks "100", "150" and "200" give an axis from 100 to
                    // 200 with three evenly spaced labels.
                    axisLeft.setLabelCount(location_date.size(), true);
                    float left = Float.parseFloat(location_date.get(0));
                    float right = Float.parseFloat(location_date.get(location_date.size() - 1));
                    axisLeft.setAxisMinimum(left);
                    axisLeft.setAxisMaximum(right);
                    // Clearing first keeps limit lines from stacking up when the user switches
                    // between series.
                    axisLeft.removeAllLimitLines();
                    //历史最高、历史最低，虚线
                    float max = Float.parseFloat(priceHistory.getPrice_max());
                    float min = Float.parseFloat(priceHistory.getPrice_min());
                    LimitLine limitMax = new LimitLine(max);
                    limitMax.setLineColor(grayLine);
                    limitMax.enableDashedLine(3, 3, 0);
                    axisLeft.addLimitLine(limitMax);
                    LimitLine limitMin = new LimitLine(min);
                    limitMin.setLineColor(grayLine);
                    limitMin.enableDashedLine(3, 3, 0);
                    axisLeft.addLimitLine(limitMin);
                    //2、设置X轴上折线点的范围
                    XAxis xAxis = lineChart.getXAxis();
                    // The label count is one more than the label list. The x range runs from 0 to
                    // n-1 over the date list, so 30 dates give 0 to 29.
                    xAxis.setLabelCount(location_price.size() + 1, true);
                    xAxis.setAxisMaximum(data_list.size() - 1);//设置X轴的最大值
                    xAxis.setAxisMinimum(0f);//设置x轴的最小值
                    //3、设置显示折线
                    List<Entry> values = new ArrayList<>();//点集合
                    // Each spot value at index i becomes the point (i, value), so a point's x
                    // position is its list index.
                    for (int i = 0; i < date_list.size(); i++) {
                        values.add(new Entry(i, Float.parseFloat(date_list.get(i))));
                    }
                    // DateAxisFormatter receives the label list that the x values are formatted
                    // from.
                    xAxis.setValueFormatter(new DateAxisFormatter(this, location_price));

                    LineDataSet set = new LineDataSet(values, "");//这里的label指的是打印点的数值
                    set.setColor(Color.parseColor("#f04848"));
                    set.setLineWidth(2f);//设置线宽
                    set.setDrawCircles(false);//不显示点
                    set.setDrawValues(false);//不显示数值
                    set.setMode(LineDataSet.Mode.LINEAR);

                    //4、点击标记View
                    MarkerView mv = new LineChartMarkView(getContext(), price_date);
                    mv.setChartView(lineChart);
                    lineChart.setMarker(mv);        // Set the marker to the chart
                    //5、设置值
                    LineData data = new LineData(set);
                    data.setDrawValues(false);
                    // The new data only appears after the invalidate below forces a redraw.
                    lineChart.setData(data);
                    //6、刷新折线图
                    lineChart.invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reported after drawing, and also when no series exists for the checked index.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    public final WikiBuyInfoBea.PriceHistory getPriceHistory(int position) {
        // Returns null for a negative or out-of-range index, or when any level of the nesting is
        // missing; otherwise the element is cast to PriceHistory.
        if (position >= 0 && historyPrice != null && historyPrice.getPrice_logs() != null && historyPrice.getPrice_logs().getPrice_history() != null &&
                position < historyPrice.getPrice_logs().getPrice_history().size()) {
            return (WikiBuyInfoBea.PriceHistory) historyPrice.getPrice_logs().getPrice_history().get(position);
        }
        return null;
    }

    @Override
    public void loadData() {
        // Makes no request without a data source, or once history has already been loaded.
        if (dataSource == null || historyPrice != null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // This same map is reused as the query for the reminder-state request below.
        params.put("hash_id", primaryId);
        if (!TextUtils.isEmpty(secondaryId)) {
            params.put("attr_value_ids", secondaryId);
        }
        // Requests only the history-price tab, without the tab list.
        params.put("tab_type", "history_price");
        params.put("with_tab", "0");
        requestDisposable = ((app.data.api.ApiClient) dataSource).requestGet("https://api.example/v1/cms/wiki/wiki_buy", params, WikiBuyInfoBea.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bea -> {
                    // On a failed or incomplete reply historyPrice stays null, so the next
                    // onResume retries.
                    if (bea == null || !bea.isSuccess() || bea.getData() == null || bea.getData().getHistory_price() == null) {
                        showNetError();
                        return;
                    }
                    historyPrice = bea.getData().getHistory_price();
                    //价格
                    if (historyPrice.getPrice_logs() != null) {
                        if (!TextUtils.isEmpty(historyPrice.getPrice_logs().getPrice_avg())) {
                            // The average price is shown with a ¥ prefix only when present.
                            historyPriceText.setText("¥" + historyPrice.getPrice_logs().getPrice_avg());
                        }
                        //选择折扣点及折线图
                        if (historyPrice.getPrice_logs().getPrice_history() != null) {
                            boolean hasDefault = false;
                            // Iterates up to the smaller of three buttons and the series count, so
                            // two series fill buttons 1 and 2 and leave the third untouched. A
                            // null entry leaves its button as it was. A series whose is_default is
                            // "1" gets its button checked, which fires onCheckedChanged and draws
                            // the chart.
                            for (int i = 0, count = Math.min(lineButtons.length, historyPrice.getPrice_logs().getPrice_history().size()); i < count; i++) {
                                RadioButton button = lineButtons[i];
                                WikiBuyInfoBea.PriceHistory priceHistory = (WikiBuyInfoBea.PriceHistory) historyPrice.getPrice_logs().getPrice_history().get(i);
                                if (priceHistory != null) {
                                    button.setVisibility(View.VISIBLE);
                                    button.setText(priceHistory.getTitle());
                                    if (TextUtils.equals("1", priceHistory.getIs_default())) {
                                        button.setChecked(true);
                                        hasDefault = true;
                                    }
                                }
                            }
                            // With no default series, the first button is checked so a chart is
                            // still drawn.
                            if (!hasDefault) {
                                lineButton1.setChecked(true);
                            }
                        }
                    }
                    if (historyPrice.getDingyue() != null) {
                        if (!TextUtils.isEmpty(historyPrice.getDingyue().getPro_discount_price())) {
                            // Pre-fills the price field with the subscription's discount price.
                            priceEdit.setText(historyPrice.getDingyue().getPro_discount_price());
                        }
                        //订阅
                        if (viewCallback != null) {
                            ((CacheApiImpl) viewCallback).createNavigator();
                            CacheApiImpl.UserHomeNavigator navigator = (CacheApiImpl.UserHomeNavigator) ((CacheApiImpl) viewCallback).createNavigator();
                            // A logged-in user's reminder state is read from the server; a
                            // logged-out user is shown as not subscribed.
                            if (LoginHelper.isLoggedIn()) {
                                historyPrice.getDingyue().getArticle_url();
                                if (getActivity() != null && dataSource != null && viewCallback != null) {
                                    if (disposable != null) {
                                        // Dropping the earlier request means only the newest reply
                                        // updates the button.
                                        disposable.dispose();
                                    }
                                    // The reminder the server keeps for the user.
                                    disposable = ((CacheApiImpl) viewCallback).getRemindApi()
                                            .requestGet(WebModuleController.BASE_URL + "remind", params, JsonObject.class)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(reply -> {
                                                // Reads the reply's "data" object: its "subscribed"
                                                // and "price" fields set the state. Missing data or
                                                // a failed request both show the user as not
                                                // subscribed, with no price.
                                                JsonObject remind = LoginHelper.getJsonObject(reply, "data");
                                                setSubscribeState(remind != null && remind.get("subscribed").getAsBoolean(),
                                                        remind == null ? null : remind.get("price").getAsString());
                                            }, e -> setSubscribeState(false, null));
                                }
                            } else {
                                subscribed = false;
                                setSubscribeState(subscribed, null);
                            }
                        }
                    }
                }, t -> showNetError());
    }

    /**
     * Must be set before the reminder button is tapped, or taps do nothing beyond reporting.
     */
    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    public interface SubscribeListener {
        /**
         * Receives the current flag, the entered price, primaryId as hashId, the subscription
         * bean, and a callback.
         */
        void subscribe(boolean subscribed, String price, String hashId, WikiProductAttrBean.ProductBean product, SubscribeCallback callback);
    }

    /**
     * Declares no methods; the listener receives a SubscribeCallbackImpl built on this fragment.
     */
    public interface SubscribeCallback {

    }

    /**
     * 设置订阅状态
     *
     * @param subscribed 是否开启订阅提醒
     */
    public void setSubscribeState(boolean subscribed, String remindPrice) {
        // The flag is stored before any view call, so it stays updated even if a view update below
        // throws and is swallowed.
        this.subscribed = subscribed;
        try {
            // When subscribed, price input is locked and the button shows a grey "已关注" with no
            // icon. Otherwise input is unlocked and a white "关注" appears on a gradient. The button
            // stays clickable in both states.
            if (subscribed) {
                priceEdit.setEnabled(false);
                remindLayout.setClickable(true);
                remindIcon.setVisibility(View.GONE);
                remindText.setText("已关注");
                remindText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color999, getContext().getTheme()));
                remindLayout.setBackgroundResource(R.drawable.bg_eee_corner_6dp);
            } else {
                priceEdit.setEnabled(true);
                remindLayout.setClickable(true);
                remindIcon.setVisibility(View.VISIBLE);
                remindText.setText("关注");
                remindText.setTextColor(Color.WHITE);
                remindLayout.setBackgroundResource(R.drawable.bg_gradient_e62828_fc6621_corner_6dp);
            }
            // A non-empty reminder price replaces the field's text; null or empty keeps what is
            // there.
            if (!TextUtils.isEmpty(remindPrice)) {
                priceEdit.setText(remindPrice);
            }
        } catch (Exception ignore) {
        }
    }
}
