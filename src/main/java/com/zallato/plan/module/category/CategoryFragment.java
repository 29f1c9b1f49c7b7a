/*
 * Lists the top-level categories and shows the products of the selected one in a child fragment.
 * The presenter loads the list, and onCategoryLoaded fills the adapter, selects the first entry
 * and places a CategorySkuFragment for it. Tapping another entry moves the selection and replaces
 * that child fragment. On failure an error panel offers a retry that calls onReload again.
 */
package com.zallato.plan.module.category;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.category.pojo.CategoryPoJo;
import com.zallato.plan.module.category.sku.CategorySkuFragment;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.pub.adapter.CategoryAdapter;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import java.util.List;

public class CategoryFragment extends BaseRefreshFragment<CategoryPresenter> implements CategoryView {

    @BindView(R.id.recycler_view_category)
    RecyclerView recyclerViewCategory;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.ll_net_err)
    LinearLayout llNetErr;
    @BindView(R.id.tv_err)
    TextView tvErr;
    @BindView(R.id.btn_net_err)
    Button btnNetErr;

    /**
     * Its data list is cleared and refilled in place on each successful load, and the click
     * handler reads it directly.
     */
    private CategoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initData() {

        showToolbarLeft();
        showToolbarRight();
        setToolbarRightIcon(R.drawable.ic_search);
        setToolbarRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCloudSkuActivity.start(getActivity());
            }
        });
        setToolbarTitle("品类");

        // Starts empty; items arrive in onCategoryLoaded.
        adapter = new CategoryAdapter(null, getActivity());
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click at a position no longer in the data, for example after a reload
                // cleared it.
                if (CategoryFragment.this.adapter.getData().size() > position) {
                    //1.清除所有的选中状态
                    for (CategoryPoJo categoryPoJo : CategoryFragment.this.adapter.getData()) {
                        categoryPoJo.setSelected(false);
                    }
                    //2.选中当前的位置
                    CategoryPoJo categoryPoJo = CategoryFragment.this.adapter.getData().get(position);
                    categoryPoJo.setSelected(true);
                    // A full refresh is needed because both the old and the new selection must be
                    // redrawn.
                    CategoryFragment.this.adapter.notifyDataSetChanged();
                    //3.显示对应的品类sku
                    showCategorySku(categoryPoJo);
                }
            }
        });
        recyclerViewCategory.setAdapter(adapter);

        showLoading();
        onReload();
    }

    /**
     * Replacing rather than adding keeps one product fragment in the container. Allowing state
     * loss lets the commit run even when it follows a network callback that arrives after the
     * state was saved.
     */
    private void showCategorySku(CategoryPoJo categoryPoJo) {
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container,
                CategorySkuFragment.newInstance(categoryPoJo)).commitAllowingStateLoss();
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void onReload() {
        presenter.loadCategoryList();
    }

    @Override
    public void onCategoryLoaded(boolean result, int code, String msg, List<CategoryPoJo> categoryPoJos) {
        hideLoading();
        // Both are ended so that neither the loading view nor a refresh indicator stays up.
        finishRefresh();
        if (result) {
            llNetErr.setVisibility(View.GONE);
            adapter.getData().clear();
            // A null or empty list leaves the adapter empty and keeps the previously shown product
            // fragment.
            if (null != categoryPoJos && categoryPoJos.size() > 0) {
                // The first category is marked before it is added, so it is drawn highlighted and
                // matches the product fragment shown for it.
                categoryPoJos.get(0).setSelected(true);
                showCategorySku(categoryPoJos.get(0));
                adapter.getData().addAll(categoryPoJos);
            }
            adapter.notifyDataSetChanged();
        } else {
            showToast(msg);
            llNetErr.setVisibility(View.VISIBLE);
            // Error code -110 from the presenter gets the network error text; any other code gets
            // the generic load failure text.
            if (-110 == code) {
                tvErr.setText("网络出错啦～");
            } else {
                tvErr.setText("加载失败啦～");
            }
            // The listener is set again on each failure and only reruns onReload.
            btnNetErr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });

        }
    }
}
