/*
 * Search screen with a grid of hot items, a tag list of past keywords and a result list. Every way
 * of searching (keyboard search action, tapping a hot item, tapping a history tag) ends in
 * performSearch. performSearch checks the keyword, switches to the results panel, adds the keyword
 * to OldSearchBean, saves it under the OLD_SEARCH_BUDGET_SKU preference and calls requestData.
 * Focusing the search box goes back to the history panel and clears the results. showSearchHistory
 * and showSearchResults switch between sv_old_search_list and ll_content.
 */
package com.zallato.plan.module.mine.budget.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.R;
import com.zallato.plan.pub.adapter.PlanDetailAdapter;
import com.zallato.plan.pub.adapter.SearchSkuAdapter;
import com.zallato.plan.pub.bean.OldSearchBean;
import com.zallato.plan.pub.bean.TestBean;
import com.zallato.plan.pub.util.KeyboardUtils;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseLoadRefreshActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchBudgetActivity extends BaseLoadRefreshActivity<SearchBudgetPresenter, TestBean>
        implements SearchBudgetView<TestBean> {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.recycler_view_hot)
    RecyclerView recyclerViewHot;
    /**
     * Adapter for the three-column hot-item grid built in initData.
     */
    private SearchSkuAdapter hotSearchAdapter;

    @BindView(R.id.iv_trash)
    ImageView ivTrash;
    @BindView(R.id.tfl_old_search)
    TagFlowLayout tflOldSearch;
    @BindView(R.id.sv_old_search_list)
    NestedScrollView svOldSearchList;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private TagAdapter<String> tagAdapter;
    /**
     * Loaded from preferences in initData and re-saved after each search; its keyword list is the
     * same list the tag adapter displays.
     */
    private OldSearchBean oldSearchBean;


    @Override
    protected SearchBudgetPresenter createPresenter() {
        return new SearchBudgetPresenter();
    }


    @Override
    protected void requestData(String loadMode, int startPage) {
        // Fills the list with placeholder items after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before adding 30 rows means each search replaces the previous results
                // instead of adding to them.
                hideLoading();
                finishRefresh();
                adapter.getData().clear();
                for (int i = 0; i < 30; i++) {
                    adapter.addData(new TestBean());
                }
            }
        }, 1000);
    }

    @Override
    protected boolean isAutoLoad() {
        // Nothing loads when the screen opens; the list fills only after a search.
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new PlanDetailAdapter(null, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_budget;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstance) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("云造");

        hotSearchAdapter = new SearchSkuAdapter(null, this);
        recyclerViewHot.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewHot.setAdapter(hotSearchAdapter);
        // Nested scrolling is turned off so the grid does not scroll on its own.
        recyclerViewHot.setNestedScrollingEnabled(false);

        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every hot item enters the same fixed keyword, whatever its position.
                etSearch.setText("测试");
                performSearch();
            }
        });

        // Eight entries make up the grid's data.
        for (int i = 0; i < 8; i++) {
            hotSearchAdapter.getData().add(new TestBean());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus returns to the history panel, which also clears the shown results.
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
                boolean isHandled = false;
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    isHandled = true;
                }
                return isHandled;
            }
        });
        oldSearchBean = PrefsUtil.getObject(getApplicationContext(),
                "OLD_SEARCH_BUDGET_SKU", OldSearchBean.class);

        // A missing saved object, or one without a list, is replaced by a new OldSearchBean before
        // the tag adapter is built.
        if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
            oldSearchBean = new OldSearchBean();
        }

        // The adapter wraps the bean's own list, so keywords added by addNewSearch appear after
        // notifyDataChanged. Each keyword is shown in one inflated item_old_sku_search TextView.
        tagAdapter = new TagAdapter<String>(oldSearchBean.getOldSearch()) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView view = (TextView) LayoutInflater.from(SearchBudgetActivity.this).inflate(
                        R.layout.item_old_sku_search, null);
                view.setText(o);
                return view;
            }
        };

        tflOldSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Turning focusable off takes focus from the box, and turning touch-mode focus
                // back on lets a later tap focus it again. This hides the history without the
                // focus listener reopening it.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(true);
                KeyboardUtils.hideKeyboard(etSearch);
                // position indexes the same list the tag adapter displays.
                etSearch.setText(oldSearchBean.getOldSearch().get(position));
                showSearchResults();
                performSearch();
                return false;
            }
        });

        tflOldSearch.setAdapter(tagAdapter);
    }

    private void performSearch() {
        String keyword = etSearch.getText().toString().trim();
        // Input made only of whitespace counts as empty after trimming; it shows a toast and
        // changes neither the panels nor the history.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(GlobalAppContext.getContext(), "请输入搜索内容");
            return;
        }
        showSearchResults();
        KeyboardUtils.hideKeyboard(etSearch);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(true);
        // Checked again here, because oldSearchBean is replaced if it is null or has no list.
        if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
            oldSearchBean = new OldSearchBean();
        }
        oldSearchBean.addNewSearch(keyword);
        tagAdapter.notifyDataChanged();

        // The whole bean is saved after every search, so the history survives a restart and is
        // read back in initData.
        PrefsUtil.putObject(getApplicationContext(), "OLD_SEARCH_BUDGET_SKU", oldSearchBean);
        // Each new search starts again from page 1.
        requestData("default", 1);
    }

    private void showSearchHistory() {
        // The history panel is shown only when at least one keyword is saved; otherwise its
        // visibility is left unchanged.
        if (oldSearchBean.getOldSearch().size() > 0) {
            svOldSearchList.setVisibility(View.VISIBLE);
        }
        // Results are cleared when switching to history, so old results do not reappear with the
        // next panel change.
        if (llContent != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            llContent.setVisibility(View.GONE);
        }
    }

    private void showSearchResults() {
        // Only svOldSearchList is null-checked; llContent is used without a check.
        if (svOldSearchList != null) {
            svOldSearchList.setVisibility(View.GONE);
        }
        llContent.setVisibility(View.VISIBLE);
    }
}
