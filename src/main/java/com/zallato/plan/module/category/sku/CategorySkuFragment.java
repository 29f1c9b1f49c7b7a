/*
 * Shows the products of one parent category. Its children appear both as a scrolling tab bar and
 * as a three-column grid that slides down under a fading mask when the fold button is tapped.
 * Choosing a child by tab or by grid stores it in selectedCategory and selectedTabPosition, shows
 * loading, and requests its first page through requestData. It then calls selectTab to mark the
 * child in both places and close the grid. Paging, refreshing and the product list come from
 * BaseLoadRefreshFragment, which calls createAdapter and requestData; isFolded records whether the
 * grid is open.
 */
package com.zallato.plan.module.category.sku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.category.pojo.CategoryPoJo;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.adapter.CategoryProductAdapter;
import com.zallato.plan.pub.adapter.CategorySkuAdapter;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

import java.util.Objects;

public class CategorySkuFragment extends BaseLoadRefreshFragment<CategorySkuPresenter, ProductPoJo> implements CategorySkuView {

    @BindView(R.id.recycler_view_category_product)
    RecyclerView recyclerViewCategoryProduct;
    @BindView(R.id.iv_fold)
    ImageView ivFold;
    @BindView(R.id.fl_mask)
    FrameLayout flMask;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.ll_fold)
    LinearLayout llFold;
    /**
     * Grid of child categories. It is given the parent's own children list, so setSelected calls
     * on those children change what the grid draws.
     */
    private CategoryProductAdapter categoryAdapter;
    private CategoryPoJo parentCategory;
    /**
     * The child whose products are loaded; while it is null, requestData only ends loading and
     * shows a toast.
     */
    private CategoryPoJo selectedCategory;
    /**
     * True while the grid and mask are shown.
     */
    private boolean isFolded;
    /**
     * Index into the children list of the chosen child. Tabs and grid share it because both are
     * built from that list in the same order.
     */
    private int selectedTabPosition;

    /**
     * The category travels in the arguments bundle as a Serializable, so it is restored with the
     * fragment; onAttach reads it back under the same key.
     */
    public static CategorySkuFragment newInstance(CategoryPoJo categoryPoJo) {

        CategorySkuFragment fragment = new CategorySkuFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("categoryPoJo", categoryPoJo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            parentCategory = (CategoryPoJo) bundle.getSerializable("categoryPoJo");
        }
    }

    @Override
    protected CategorySkuPresenter createPresenter() {
        return new CategorySkuPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_sku;
    }

    @Override
    public void initData() {

        // Opens the detail screen for the tapped product; the size check drops taps on rows that a
        // reload removed.
        adapter = new CategorySkuAdapter(null, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != getActivity()) {
                    if (CategorySkuFragment.this.adapter.getData().size() > position) {
                        ProductPoJo product = CategorySkuFragment.this.adapter.getData().get(position);
                        CloudDetailActivity.start(getActivity(), product);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        categoryAdapter = new CategoryProductAdapter(null, getActivity());
        recyclerViewCategoryProduct.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCategoryProduct.setAdapter(categoryAdapter);
        // Spaces grid cells by column using (index + 1) mod 3. Index 0 gets 12dp left and 6dp
        // right, index 1 gets 6dp on each side, and index 2 gets 6dp left and 12dp right. Outer
        // columns therefore sit 12dp from the edges and neighbours are 12dp apart. The -1 that
        // RecyclerView returns for a view with no adapter position gets no offset.
        recyclerViewCategoryProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                if (index >= 0 && index < categoryAdapter.getData().size()) {
                    if (categoryAdapter.getData().size() > 0) {
                        if ((index + 1) % 3 == 1) {
                            outRect.set(DensityUtil.dp2px(parent.getContext(), 12), 0, DensityUtil.dp2px(parent.getContext(), 6), 0);
                        } else if ((index + 1) % 3 == 2) {
                            outRect.set(DensityUtil.dp2px(parent.getContext(), 6), 0, DensityUtil.dp2px(parent.getContext(), 6), 0);
                        } else {
                            outRect.set(DensityUtil.dp2px(parent.getContext(), 6), 0, DensityUtil.dp2px(parent.getContext(), 12), 0);
                        }
                    }
                }
            }
        });

        layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (null != getActivity()) {
                    // A tab index beyond the grid data is ignored, so both must hold the same
                    // children.
                    if (categoryAdapter.getData().size() > tab.getPosition()) {
                        selectedCategory = categoryAdapter.getData().get(tab.getPosition());
                        selectedTabPosition = tab.getPosition();
                        showLoading();
                        // Restarts at the base class's first page in "default" mode, so a newly
                        // chosen child never continues the previous child's paging.
                        requestData("default", getStartPage());
                        selectTab(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The grid changes the category without selecting a tab, so the tab bar's own
                // selection can differ from selectedTabPosition.
                if (tab.getPosition() != selectedTabPosition) {
                    // Treats the tap as a normal selection, so a tab that differs from the grid's
                    // choice loads that tab's category. An equal position means that category is
                    // already shown, and nothing reloads.
                    onTabSelected(tab);
                }
            }
        });

        // Same steps as tab selection; a grid position equals the tab index because both come from
        // the parent's children in order.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != getActivity()) {
                    if (categoryAdapter.getData().size() > position) {
                        selectedCategory = categoryAdapter.getData().get(position);
                        selectedTabPosition = position;
                        showLoading();
                        requestData("default", getStartPage());
                        selectTab(position);
                    }
                }
            }
        });

        if (null != parentCategory) {
            if (null != parentCategory.getChildren()) {
                // Clears earlier tabs so the bar holds exactly one tab per child.
                layoutTab.removeAllTabs();
                for (CategoryPoJo categoryPoJo : parentCategory.getChildren()) {
                    layoutTab.addTab(layoutTab.newTab().setText(categoryPoJo.getClassifyName()));
                }

                //TAB栏布局完成
                layoutTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] lastLoc = new int[2];
                        if (layoutTab.getTabCount() > 0 && null != layoutTab.getTabAt(layoutTab.getTabCount() - 1)) {
                            View lastView = Objects.requireNonNull(layoutTab.getTabAt(layoutTab.getTabCount() - 1)).view;
                            lastView.getLocationOnScreen(lastLoc);
                            int[] layoutTabLoc = new int[2];
                            layoutTab.getLocationOnScreen(layoutTabLoc);
                            if (lastLoc[0] + lastView.getWidth() < layoutTabLoc[0] + layoutTab.getWidth()) {
                                //最后一个View已经在tab栏中，隐藏llFold
                                llFold.setVisibility(View.GONE);
                            }
                        }

                        layoutTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                // The grid gets the same list object as parentCategory, which selectTab relies on
                // when it changes selection flags.
                categoryAdapter.setNewData(parentCategory.getChildren());
            }
        }

        // The first child becomes the category that requestData loads. With no children there is
        // nothing to pick, so the fold button is hidden.
        if (null != parentCategory && null != parentCategory.getChildren() && parentCategory.getChildren().size() > 0) {
            selectedCategory = parentCategory.getChildren().get(0);
            selectedCategory.setSelected(true);
        } else {
            llFold.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the grid if it is open. For a valid position it then clears every child's selection,
     * marks the one at position, redraws the grid, and scrolls both the grid and the tab bar to
     * it. An out-of-range position still closes the grid but changes nothing else.
     */
    private void selectTab(int position) {
        if (isFolded) {
            isFolded = !isFolded;
            hideMask();
        }
        if (null != parentCategory) {
            if (null != parentCategory.getChildren()) {
                if (parentCategory.getChildren().size() > position) {
                    for (CategoryPoJo categoryPoJo : parentCategory.getChildren()) {
                        categoryPoJo.setSelected(false);
                    }
                    parentCategory.getChildren().get(position).setSelected(true);
                    categoryAdapter.notifyDataSetChanged();
                    recyclerViewCategoryProduct.smoothScrollToPosition(position);
                    // setScrollPosition moves only the indicator and scroll offset without
                    // selecting the tab, so the tab listener does not fire again.
                    layoutTab.setScrollPosition(position, 0, true);
                }
            }
        }
    }

    @Override
    protected BaseQuickAdapter<ProductPoJo, ?> createAdapter() {
        return new CategorySkuAdapter(null, getActivity());
    }

    /**
     * Called by the base class for refresh and paging as well as by the selection handlers above.
     * The null branch ends the loading and refresh states itself because no request is made.
     */
    @Override
    protected void requestData(String loadMode, int page) {
        if (null != selectedCategory) {
            presenter.loadProducts(loadMode, selectedCategory, page, getPageSize());
        } else {
            hideLoading();
            finishRefresh();
            ToastUtil.showToast(getActivity(), "类目为空");
        }
    }

    @OnClick({R.id.fl_mask, R.id.ll_fold})
    public void onViewClicked(View view) {
        if (null != getActivity()) {
            switch (view.getId()) {
                case R.id.fl_mask:
                    isFolded = !isFolded;
                    hideMask();
                    break;
                case R.id.ll_fold:
                    // The remembered position is marked before the grid opens.
                    if (!isFolded) selectTab(selectedTabPosition);
                    isFolded = !isFolded;
                    // After the toggle, true means the grid has just been opened.
                    if (isFolded) {
                        showMask();
                    } else {
                        hideMask();
                    }
                    break;
            }
        }
    }

    private void showMask() {
        flMask.setVisibility(View.VISIBLE);
        // This listener only calls super, but it replaces the one hideMask installs, so finishing
        // the fade-in does not set the mask back to GONE.
        flMask.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
        // Translation 0 returns the grid to its laid-out place; hideMask moves it up by its own
        // height.
        recyclerViewCategoryProduct.animate().translationY(0).start();
        recyclerViewCategoryProduct.setVisibility(View.VISIBLE);
        ivFold.animate().rotation(180).start();
    }

    private void hideMask() {
        flMask.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The mask becomes GONE only after it has faded out, so it stops catching taps
                // once it is invisible.
                flMask.setVisibility(View.GONE);
            }
        }).start();
        // Slides the grid up by its own height, for example -300 for a 300px grid, which places it
        // just above its laid-out position.
        recyclerViewCategoryProduct.animate().translationY(-recyclerViewCategoryProduct.getHeight()).start();
        ivFold.animate().rotation(0).start();
    }
}
