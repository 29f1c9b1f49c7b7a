/*
 * Lists fresh products page by page for the product tab of FreshAnalysisActivity, filtered by the
 * text in the search box. Loading goes through requestData to FreshAnalysisProductPresenter. The
 * presenter calls onProductsLoaded with the whole response, so this page can pass its date up to
 * the host activity as page 1. Tapping a row opens a new FreshAnalysisActivity for that product's
 * name. The keyboard's search action restarts loading from getStartPage.
 */
package com.zallato.plan.module.data.fresh.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.data.fresh.FreshAnalysisActivity;
import com.zallato.plan.module.data.pojo.XfreshProductPoJo;
import com.zallato.plan.pub.adapter.FreshAnalysisAdapter;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

public class FreshAnalysisProductFragment extends BaseLoadRefreshFragment<FreshAnalysisProductPresenter, XfreshProductPoJo.XfreshProduct> implements FreshAnalysisProductView<XfreshProductPoJo.XfreshProduct> {

    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * The arguments bundle is empty because this page takes no parameters.
     */
    public static FreshAnalysisProductFragment newInstance() {
        FreshAnalysisProductFragment fragment = new FreshAnalysisProductFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fresh_analysis_pruduct;
    }

    @Override
    protected FreshAnalysisProductPresenter createPresenter() {
        return new FreshAnalysisProductPresenter();
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click that arrives after detach or for a row no longer in the
                // data. Example: position 5 when only 5 items remain, at indices 0 to 4.
                if (getActivity() == null || FreshAnalysisProductFragment.this.adapter.getData().size() <= position) {
                    return;
                }
                // A product with an empty name is not opened, because the new activity would show
                // the general view instead. A toast is shown in its place.
                if (TextUtils.isEmpty(FreshAnalysisProductFragment.this.adapter.getData().get(position).getProductName())) {
                    ToastUtil.showToast(getActivity(), "产品名称为空");
                } else {
                    FreshAnalysisActivity.start(getActivity(), FreshAnalysisProductFragment.this.adapter.getData().get(position).getProductName());
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. Returning true consumes it,
                // and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoading();
                    requestData("default", getStartPage());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void requestData(String loadMode, int page) {
        // The trimmed search text is the product filter. An empty box sends an empty string.
        presenter.loadProducts(loadMode, etSearch.getText().toString().trim(), page, getPageSize());
    }

    @Override
    protected BaseQuickAdapter<XfreshProductPoJo.XfreshProduct, ?> createAdapter() {
        return new FreshAnalysisAdapter(null, getActivity());
    }

    @Override
    public void onProductsLoaded(boolean rs, String msg, XfreshProductPoJo data) {
        // A null response leaves the host's date label unchanged. rs and msg are not used here.
        if (data != null) {
            setTodayDate(data.getToday());
        }
    }

    private void setTodayDate(String date) {
        // The date goes to the host only when it is a FreshAnalysisActivity. Otherwise it is
        // dropped.
        if (getActivity() != null && getActivity() instanceof FreshAnalysisActivity) {
            ((FreshAnalysisActivity) getActivity()).setDate(1, date);
        }
    }
}
