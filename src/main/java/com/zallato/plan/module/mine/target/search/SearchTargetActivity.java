/*
 * Search screen with a grid of hot items, a tag list of past searches, and a results list.
 * Focusing the field shows the history and clears the results. A search key press, a hot-item tap
 * or a history tag tap calls search(), which checks the text, hides the history, records and saves
 * the term, and calls requestData for page 1. The history is kept in app preferences under one
 * key: it is read in initData and written after each search.
 */
package com.zallato.plan.module.mine.target.search;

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
import com.zallato.plan.module.mine.budget.search.SearchBudgetView;
import com.zallato.plan.pub.adapter.SaleTargetAdapter;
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

public class SearchTargetActivity extends BaseLoadRefreshActivity<SearchTargetPresenter, TestBean>
        implements SearchBudgetView<TestBean> {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view_hot)
    RecyclerView recyclerViewHot;
    @BindView(R.id.iv_trash)
    ImageView ivTrash;

    @BindView(R.id.tfl_old_search)
    TagFlowLayout tflOldSearch;
    @BindView(R.id.sv_old_search_list)
    NestedScrollView svOldSearchList;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * History shared by the tag adapter, the tag click handler and search(); the tags show its
     * list directly.
     */
    private OldSearchBean oldSearchBean;
    private TagAdapter<String> oldSearchAdapter;
    private SearchSkuAdapter hotAdapter;

    @Override
    protected SearchTargetPresenter createPresenter() {
        return new SearchTargetPresenter();
    }

    // Fills the list with placeholder items after a short delay.
    @Override
    protected void requestData(String loadMode, int targetPage) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after a one-second delay: it ends the loading and refresh states, then
                // clears the data and adds 30 rows, so each search replaces the list rather than
                // extending it.
                hideLoading();
                finishRefresh();
                adapter.getData().clear();
                for (int i = 0; i < 30; i++) {
                    adapter.addData(new TestBean());
                }
            }
        }, 1000L);
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new SaleTargetAdapter(null, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_budget;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Status bar made translucent with alpha 0 and no offset view.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolbarTitle("云造");
        hotAdapter = new SearchSkuAdapter(null, this);
        // Hot items sit in three columns. Nested scrolling is off, so the grid moves with its
        // scrolling parent instead of scrolling on its own.
        recyclerViewHot.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewHot.setAdapter(hotAdapter);
        recyclerViewHot.setNestedScrollingEnabled(false);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every hot item fills the field with the same fixed text, then searches.
                etSearch.setText("测试");
                search();
            }
        });
        for (int i = 0; i < 8; i++) {
            hotAdapter.getData().add(new TestBean());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        recyclerView.setAdapter(adapter);

        // Gaining focus shows the history, clears the results and opens the keyboard; losing focus
        // only hides the keyboard.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showOldSearchList();
                    KeyboardUtils.showKeyboard(etSearch);
                } else {
                    KeyboardUtils.hideKeyboard(etSearch);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the search action is handled and consumed; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    search();
                }
                return result;
            }
        });

        // Reads the history saved by search() under the same key. A missing entry, or one with a
        // null list, is replaced by a new OldSearchBean.
        oldSearchBean = PrefsUtil.getObject(getApplicationContext(), "OLD_SEARCH_SALE_TARGET_SKU", OldSearchBean.class);
        if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
            oldSearchBean = new OldSearchBean();
        }
        oldSearchAdapter = new TagAdapter<String>(oldSearchBean.getOldSearch()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is item_old_sku_search inflated with no parent and filled with the
                // term.
                TextView tv = (TextView) LayoutInflater.from(SearchTargetActivity.this).inflate(R.layout.item_old_sku_search, null);
                tv.setText(s);
                return tv;
            }
        };
        tflOldSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Turning focusable off clears the field's focus, and turning focusable in touch
                // mode back on lets a later tap focus it again, which reopens the history.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(true);
                KeyboardUtils.hideKeyboard(etSearch);
                // The position indexes the same list the tag adapter displays.
                String searchStr = oldSearchBean.getOldSearch().get(position);
                etSearch.setText(searchStr);
                hideOldSearchList();

                search();
                return false;
            }
        });
        tflOldSearch.setAdapter(oldSearchAdapter);
    }

    private void search() {
        // Trimmed text; empty or blank input only shows a toast.
        String searchStr = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            ToastUtil.showToast(GlobalAppContext.getContext(), "请输入搜索内容");
        } else {
            hideOldSearchList();
            KeyboardUtils.hideKeyboard(etSearch);
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(true);
            // Rebuilds the history if it is missing or has no list, so addNewSearch has a bean to
            // work on.
            if (oldSearchBean == null || oldSearchBean.getOldSearch() == null) {
                oldSearchBean = new OldSearchBean();
            }
            oldSearchBean.addNewSearch(searchStr);
            // Refreshes the tags so the new term shows the next time the history opens.
            oldSearchAdapter.notifyDataChanged();
            PrefsUtil.putObject(getApplicationContext(), "OLD_SEARCH_SALE_TARGET_SKU", oldSearchBean);
            // Always asks for page 1 with load mode "default".
            requestData("default", 1);
        }
    }

    private void showOldSearchList() {
        // The history panel appears only when at least one past term exists.
        if (oldSearchBean.getOldSearch().size() > 0) {
            svOldSearchList.setVisibility(View.VISIBLE);
        }
        // Clears and hides the results, so only the history is visible while editing.
        if (llContent != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            llContent.setVisibility(View.GONE);
        }
    }

    private void hideOldSearchList() {
        if (svOldSearchList != null) {
            svOldSearchList.setVisibility(View.GONE);
        }
        // Shows the results area again when the history hides.
        llContent.setVisibility(View.VISIBLE);
    }
}
