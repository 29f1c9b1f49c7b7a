/*
 * Keyword search screen for products that keeps separate search history per launch type and shows
 * hot-search tags, then opens a different screen for a tapped result depending on that type.
 * initData reads the "type" extra and uses it both as the history key in preferences and as the
 * switch for result taps. It also wires the history and hot tag lists, shows the history, and asks
 * the presenter for hot products once. A search starts from the keyboard action or a tag tap and
 * goes through performSearch, which hides the history, may save the query, and calls requestData
 * to send the current text to the presenter. Result rows arrive through the inherited list view,
 * and hot products arrive through onHotSearchLoaded.
 */
package com.zallato.plan.module.cloud.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.BaseApplication;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;
import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.module.data.newsku.NewSkuSaleActivity;
import com.zallato.plan.module.mine.budget.BudgetActivity;
import com.zallato.plan.module.mine.target.SaleTargetActivity;
import com.zallato.plan.pub.adapter.SkuAdapter;
import com.zallato.plan.pub.bean.OldSearchBean;
import com.zallato.plan.pub.bean.ProductBean;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索云造sku
 */

public class SearchCloudSkuActivity extends BaseLoadRefreshActivity<SearchCloudSkuPresenter, ProductPoJo>
        implements SearchCloudSkuView<ProductPoJo> {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_trash)
    TextView tvTrash;
    @BindView(R.id.tfl_old_search)
    TagFlowLayout tflOldSearch;
    @BindView(R.id.sv_old_search_list)
    NestedScrollView svOldSearchList;
    @BindView(R.id.tfl_hot_search)
    TagFlowLayout tflHotSearch;
    @BindView(R.id.fl_trash)
    FrameLayout flTrash;
    @BindView(R.id.tv_hot_label)
    TextView tvHotLabel;
    @BindView(R.id.line_segmentation)
    View lineSegmentation;
    private TagAdapter<String> oldSearchAdapter;
    private TagAdapter<ProductHotPoJo> hotSearchAdapter;
    private OldSearchBean oldSearchBean;
    /**
     * Preference key for the search history; initData overwrites it with searchType, so each
     * launch type keeps its own separate history.
     */
    private String cacheKey = "TYPE_COMMON_SEARCH";
    /**
     * The same list instance is handed to hotSearchAdapter and is never reassigned;
     * onHotSearchLoaded only clears and refills it, so the tags follow its contents.
     */
    private List<ProductHotPoJo> hotProducts = new ArrayList<>();
    private String searchType;

    @Override
    protected SearchCloudSkuPresenter createPresenter() {
        return new SearchCloudSkuPresenter();
    }

    /**
     * Starts without a "type" extra, so initData keeps the common-search default;
     * FLAG_ACTIVITY_NEW_TASK is added because Android requires it when starting an activity from a
     * non-Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchCloudSkuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The type string chosen here picks both the history key and what a result tap opens; see the
     * switch in initData.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SearchCloudSkuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<ProductPoJo, ?> createAdapter() {
        return new SkuAdapter(null, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_cloud_sku;
    }

    /**
     * No keyword exists when the screen opens, so results are requested only from performSearch.
     */
    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("云造");
        // Default used when the intent carries no extras; if it carries any extras, the "type"
        // extra replaces this value.
        searchType = "TYPE_COMMON_SEARCH";

        Intent intent = getIntent();
        if (null != intent && intent.getExtras() != null) {
            searchType = intent.getStringExtra("type");
        }

        cacheKey = searchType;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position from a list that showSearchHistory may have just
                // cleared.
                if (SearchCloudSkuActivity.this.adapter.getData().size() > position) {
                    ProductPoJo product = SearchCloudSkuActivity.this.adapter.getData().get(position);
                    // Routing by launch type: new-product opens sales data with a ProductBean
                    // holding only the guid and name; sale-target and budget need a non-empty guid
                    // or show a toast instead; any other type, including the common search, opens
                    // the product detail.
                    switch (searchType) {
                        case "TYPE_COMMON_NEW_PRODUCT":
                            ProductBean productBean = new ProductBean();
                            productBean.setProductGuid(product.getProductGuid());
                            productBean.setProductName(product.getProductName());
                            NewSkuSaleActivity.start(SearchCloudSkuActivity.this, "4",
                                    null, null, productBean);
                            break;
                        case "TYPE_SALE_TARGET":
                            if (!TextUtils.isEmpty(product.getProductGuid())) {
                                SaleTargetActivity.startWithProduct(SearchCloudSkuActivity.this, product.getProductGuid());
                            } else {
                                ToastUtil.showToast(SearchCloudSkuActivity.this, "产品编号为空");
                            }
                            break;
                        case "TYPE_DEMAND_BUDGET":
                            if (!TextUtils.isEmpty(product.getProductGuid())) {
                                BudgetActivity.start(SearchCloudSkuActivity.this, product.getProductGuid());
                            } else {
                                ToastUtil.showToast(SearchCloudSkuActivity.this, "产品编号为空");
                            }
                            break;
                        default:
                            CloudDetailActivity.start(SearchCloudSkuActivity.this, product);
                            break;
                    }

                }
            }
        });
        recyclerView.setAdapter(adapter);

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field reopens the history, and showSearchHistory also empties the
                // result list.
                if (hasFocus) {
                    showSearchHistory();
                    KeyboardUtils.showKeyboard(etSearch);
                } else {
                    KeyboardUtils.hideKeyboard(etSearch);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(true);
                    return true;
                }
                return false;
            }
        });

        // Falls back to a new bean when nothing is stored under this key or its list is null,
        // because later code calls size() and get() on getOldSearch() with no null check.
        oldSearchBean = PrefsUtil.getObject(getApplicationContext(), cacheKey, OldSearchBean.class);
        if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
            oldSearchBean = new OldSearchBean();
        }

        // Tags are built from getOldSearch() at this moment; later additions or clears appear only
        // after notifyDataChanged.
        oldSearchAdapter = new TagAdapter<String>(oldSearchBean.getOldSearch()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(SearchCloudSkuActivity.this)
                        .inflate(R.layout.item_old_sku_search, null);
                view.setText(s);
                return view;
            }
        };

        hotSearchAdapter = new TagAdapter<ProductHotPoJo>(hotProducts) {
            @Override
            public View getView(FlowLayout parent, int position, ProductHotPoJo pojo) {
                TextView view = (TextView) LayoutInflater.from(SearchCloudSkuActivity.this)
                        .inflate(R.layout.item_old_sku_search, null);
                view.setText(pojo.getFuzzyQueryParam());
                return view;
            }
        };

        tflOldSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Making the field unfocusable drops its focus, which runs the focus listener's
                // hide-keyboard branch; turning touch-mode focus back on lets a later tap focus it
                // again and reopen the history.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(true);
                KeyboardUtils.hideKeyboard(etSearch);
                // Looks up the text by tag position in the bean's list, which matches the adapter
                // only while both hold the same entries.
                String s = oldSearchBean.getOldSearch().get(position);
                etSearch.setText(s);
                hideSearchHistory();
                performSearch(true);
                return false;
            }
        });

        tflOldSearch.setAdapter(oldSearchAdapter);
        tflHotSearch.setAdapter(hotSearchAdapter);

        tflHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(true);
                KeyboardUtils.hideKeyboard(etSearch);
                String s = hotProducts.get(position).getFuzzyQueryParam();
                etSearch.setText(s);
                hideSearchHistory();
                // Hot tags run the search without adding the term to history, unlike history tags,
                // which pass true.
                performSearch(false);
                return false;
            }
        });

        showSearchHistory();

        // Hot products are requested once per initData; the reply arrives through
        // onHotSearchLoaded.
        presenter.loadHotProducts();
    }

    /**
     * needSave controls only whether the term is added to history; the bean is written to
     * preferences either way.
     */
    private void performSearch(boolean needSave) {
        String searchText = etSearch.getText().toString().trim();
        // Text is trimmed first, so input of only spaces counts as empty and sends no request.
        if (TextUtils.isEmpty(searchText)) {
            ToastUtil.showToast(SearchCloudSkuActivity.this, "请输入搜索内容");
        } else {
            hideSearchHistory();
            KeyboardUtils.hideKeyboard(etSearch);
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(true);
            if (needSave) {
                if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
                    oldSearchBean = new OldSearchBean();
                }
                oldSearchBean.addNewSearch(searchText);
                oldSearchAdapter.notifyDataChanged();
            }
            PrefsUtil.putObject(getApplicationContext(), cacheKey, oldSearchBean);
            showLoading();
            // Always restarts from the start page in "default" mode, so a new keyword replaces the
            // earlier results instead of adding to them.
            this.requestData("default", getStartPage());
        }
    }

    @Override
    protected void requestData(String mode, int page) {
        // Reads the query from the field each time instead of storing it, so every request uses
        // whatever the field holds at that moment.
        presenter.search(mode, etSearch.getText().toString().trim(), page, getPageSize());
    }

    private void showSearchHistory() {
        svOldSearchList.setVisibility(View.VISIBLE);

        // The clear-history control is shown only when there is at least one saved term.
        if (oldSearchBean.getOldSearch().size() > 0) {
            flTrash.setVisibility(View.VISIBLE);
        } else {
            flTrash.setVisibility(View.GONE);
        }

        // Clears the results so the history panel is not shown above results from an earlier
        // keyword.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    private void hideSearchHistory() {
        svOldSearchList.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_trash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trash:
                // Same null fallback as in initData, so clear() always has a list to work on.
                if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
                    oldSearchBean = new OldSearchBean();
                }
                oldSearchBean.getOldSearch().clear();
                flTrash.setVisibility(View.GONE);
                oldSearchAdapter.notifyDataChanged();
                // Saves the emptied bean under the same per-type key, so the cleared history is
                // still empty on the next launch.
                PrefsUtil.putObject(BaseApplication.instance(), cacheKey, oldSearchBean);
                break;
        }
    }

    @Override
    public void onHotSearchLoaded(boolean isSuccess, String message, List<ProductHotPoJo> hotProducts) {
        // On failure nothing changes, and any hot tags, label and divider from before stay as they
        // were.
        if (isSuccess) {
            this.hotProducts.clear();
            // A successful reply with a null or empty list still clears the old tags and hides the
            // label and divider.
            if (hotProducts != null && hotProducts.size() > 0) {
                this.hotProducts.addAll(hotProducts);
                tvHotLabel.setVisibility(View.VISIBLE);
                lineSegmentation.setVisibility(View.VISIBLE);
            } else {
                tvHotLabel.setVisibility(View.GONE);
                lineSegmentation.setVisibility(View.GONE);
            }
            hotSearchAdapter.notifyDataChanged();
        }
    }
}
