/*
 * Runs a search screen for warehouse detail records. A keyword comes from the search box, a
 * history tag or a hot tag; doSearch stores it in a saved history list and asks
 * SearchStoragePresenter for pages of matching records, which fill the inherited list adapter.
 * initData reads the history from preferences under "OLD_SEARCH_STORAGE_DETAIL". The history panel
 * opens whenever the search box gains focus, and the trash button clears it. Hot keywords load
 * once at start and arrive through onHotSearchLoaded. Nothing loads on its own: a search begins
 * only through doSearch, and requestData reads the search box text again each time it runs.
 */
package com.zallato.plan.module.data.storage.detail.search;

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
import com.zallato.plan.module.cloud.batchOrder.sku.PredictedSkuActivity;
import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.zallato.plan.module.data.pojo.WarehouseDetailPoJo;
import com.zallato.plan.pub.adapter.StorageDetailAdapter;
import com.zallato.plan.pub.bean.OldSearchBean;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows warehouse detail rows through the inherited recyclerView and adapter, and implements
 * SearchStorageView so the presenter can deliver list pages and hot keywords.
 */
public class SearchStorageDetailActivity extends BaseLoadRefreshActivity<BasePresenter, WarehouseDetailPoJo.WarehouseDetail>
        implements SearchStorageView<WarehouseDetailPoJo.WarehouseDetail> {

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

    /**
     * 搜索记录数据
     */
    private OldSearchBean oldSearchBean;
    /**
     * 历史搜索适配器
     */
    private TagAdapter<String> oldSearchAdapter;
    /**
     * 热门搜索标签数据源
     */
    private List<ProductHotPoJo> hotSearchList = new ArrayList<>();
    /**
     * 热门搜索适配器
     */
    private TagAdapter<ProductHotPoJo> hotSearchAdapter;

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, such as an application or service context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchStorageDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Later code casts the presenter to SearchStoragePresenter, so an override of this factory
     * must still return that type.
     */
    protected SearchStoragePresenter createSearchPresenter() {
        return new SearchStoragePresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_cloud_sku;
    }

    /**
     * Returning false means no request is sent until the user submits a keyword.
     */
    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("云造");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the position against the current data size, because showSearchHistory can
                // empty the list while a click is still pending.
                if (SearchStorageDetailActivity.this.adapter.getData().size() > position) {
                    WarehouseDetailPoJo.WarehouseDetail item = SearchStorageDetailActivity.this.adapter.getData().get(position);
                    PredictedSkuActivity.start(SearchStorageDetailActivity.this, item.getRepositoryNo(), item.getProductGuid(), item.getProductName());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // 实现搜索框得到焦点、输入搜索内容、点击'回车'按钮的逻辑
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the history panel, which also clears the results shown so
                // far.
                if (hasFocus) { // 得到焦点，显示搜索记录
                    showSearchHistory();
                    KeyboardUtils.showKeyboard(etSearch);
                } else { // 隐藏键盘
                    KeyboardUtils.hideKeyboard(etSearch);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and it adds the keyword to
                // history; other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击了搜索按钮
                    doSearch(true);
                    return true;
                }
                return false;
            }
        });

        // 设置历史搜索适配器
        oldSearchBean = PrefsUtil.getObject(getApplicationContext(),
                "OLD_SEARCH_STORAGE_DETAIL", OldSearchBean.class);
        // Falls back to an empty bean when preferences hold nothing or hold a bean without a list,
        // because the adapter and showSearchHistory read that list directly.
        if (null == oldSearchBean || null == oldSearchBean.getOldSearch()) {
            oldSearchBean = new OldSearchBean();
        }
        oldSearchAdapter = new TagAdapter<String>(oldSearchBean.getOldSearch()) {

            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tv = (TextView) LayoutInflater.from(SearchStorageDetailActivity.this).inflate(
                        R.layout.item_old_sku_search, null);
                tv.setText(item);
                return tv;
            }
        };

        // 设置热门搜索适配器
        hotSearchAdapter = new TagAdapter<ProductHotPoJo>(hotSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, ProductHotPoJo hot) {
                TextView tv = (TextView) LayoutInflater.from(SearchStorageDetailActivity.this).inflate(
                        R.layout.item_old_sku_search, null);
                tv.setText(hot.getFuzzyQueryParam());
                return tv;
            }
        };

        // 历史搜索标签点击
        tflOldSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 重新设置焦点
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(true);
                KeyboardUtils.hideKeyboard(etSearch);
                // 根据历史数据去搜索结果
                String item = oldSearchBean.getOldSearch().get(position);
                etSearch.setText(item);
                hideSearchHistory();
                // A history tag searches with addHistory true, so the keyword goes through
                // addNewSearch again.
                doSearch(true);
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
                String keyWords = hotSearchList.get(position).getFuzzyQueryParam();
                etSearch.setText(keyWords);
                hideSearchHistory();
                // A hot tag searches with addHistory false, so hot keywords are never added to the
                // history.
                doSearch(false);
                return false;
            }
        });

        // 打开活动时，显示历史搜索记录
        showSearchHistory();
        // 请求热门搜索
        ((SearchStoragePresenter) presenter).loadHotSearch();
    }

    /**
     * 发起服务器搜索
     *
     * @param addHistory 是否新增搜索历史
     */
    private void doSearch(boolean addHistory) {
        // Text made only of spaces trims to empty, so it shows the prompt toast and sends no
        // request.
        String keywords = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtil.showToast(SearchStorageDetailActivity.this, "请输入搜索内容");
        } else {
            hideSearchHistory();
            KeyboardUtils.hideKeyboard(etSearch);
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(true);
            // 新增缓存
            if (addHistory) {
                // Null guard, the same as in initData, so addNewSearch always has a bean with a
                // list.
                if (null == oldSearchBean || null == oldSearchBean.getOldSearch()) {
                    oldSearchBean = new OldSearchBean();
                }
                oldSearchBean.addNewSearch(keywords);
                oldSearchAdapter.notifyDataChanged();
            }
            // Preferences are written on every non-empty search, even when addHistory is false; in
            // that case the unchanged history is written again.
            PrefsUtil.putObject(getApplicationContext(),
                    "OLD_SEARCH_STORAGE_DETAIL", oldSearchBean);

            showLoading();
            // Starts a "default" load from the first page; requestData reads the same trimmed box
            // text as the keyword.
            requestData("default", getStartPage());
        }
    }

    /**
     * 显示搜索历史
     */
    private void showSearchHistory() {
        svOldSearchList.setVisibility(View.VISIBLE);
        // 根据缓存数据数量显示数据
        if (oldSearchBean.getOldSearch().size() > 0) {
            flTrash.setVisibility(View.VISIBLE);
        } else {
            flTrash.setVisibility(View.GONE);
        }
        // 清除之前搜索的结果 Clear the previous search results
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭搜索历史
     */
    private void hideSearchHistory() {
        svOldSearchList.setVisibility(View.GONE);
    }

    /**
     * 点击垃圾桶，清除所有搜索历史
     */
    @OnClick(R.id.tv_trash)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_trash:
                // Guards against a missing bean or list before clear() is called.
                if (null == oldSearchBean || null == oldSearchBean.getOldSearch()) {
                    oldSearchBean = new OldSearchBean();
                }
                // 清除历史记录
                oldSearchBean.getOldSearch().clear();
                flTrash.setVisibility(View.GONE);
                oldSearchAdapter.notifyDataChanged();
                // Writes under the same key that doSearch uses, so the cleared list replaces the
                // stored history.
                PrefsUtil.putObject(BaseApplication.instance(),
                        "OLD_SEARCH_STORAGE_DETAIL", oldSearchBean);
                break;
        }
    }

    /**
     * Left empty: the result rows reach the list through the presenter's ListCallback and not
     * through this method.
     */
    @Override
    public void onDetailLoaded(boolean isSuccess, String msg, WarehouseDetailPoJo detail) {

    }

    @Override
    public void onHotSearchLoaded(boolean isSuccess, String msg, List<ProductHotPoJo> hotList) {
        // On failure nothing changes, so the old hot tags and their label stay as they were.
        if (isSuccess) {
            hotSearchList.clear();

            // A null or empty list hides the hot label and divider. The old tags are cleared
            // either way before notifyDataChanged.
            if (hotList != null && hotList.size() > 0) {
                hotSearchList.addAll(hotList);
                tvHotLabel.setVisibility(View.VISIBLE);
                lineSegmentation.setVisibility(View.VISIBLE);
            } else {
                tvHotLabel.setVisibility(View.GONE);
                lineSegmentation.setVisibility(View.GONE);
            }
            hotSearchAdapter.notifyDataChanged();
        }
    }

    /**
     * Sends an empty repository number and the current trimmed box text, so paging uses whatever
     * the box holds when the page is requested.
     */
    @Override
    protected void requestData(String loadMode, int page) {
        ((SearchStoragePresenter) presenter).loadWarehouseDetail(loadMode,
                "",
                etSearch.getText().toString().trim(),
                page, getPageSize());
    }

    @Override
    protected BaseQuickAdapter<WarehouseDetailPoJo.WarehouseDetail, ?> createAdapter() {
        // The adapter starts with no data, and rows arrive through the list loading in the base
        // class.
        return new StorageDetailAdapter(null, this);
    }
}
