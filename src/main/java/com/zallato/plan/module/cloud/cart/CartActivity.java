/*
 * Shows the cart as one scrolling list of demand items grouped by repository, with one tab per
 * group, and keeps the list and tabs in step in both directions. initData wires the list, tabs and
 * toolbar, then asks CartPresenter to load. onCartLoaded rebuilds the flat adapter list and the
 * tabs from the returned groups and keeps the groups in cartList for the index-mapping helpers.
 * Item taps and the select-all icon change each item's checked flag, after which the total count
 * and bottom bar are recomputed. The order and delete buttons send the checked ids to the
 * presenter, whose results arrive in onOrderSubmitted and onCartRemoved.
 */
package com.zallato.plan.module.cloud.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo.DemandBillDetail;
import com.zallato.plan.pub.adapter.CartSkuAdapter;
import com.zallato.plan.pub.http.impl.CartCountUpdateReq;
import com.zallato.plan.pub.widget.PositionRecyclerView;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.baselib.util.ToastUtil;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.ui.BaseRefreshActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: CartActivity
 * @Description: 要货车 界面
 */
public class CartActivity extends BaseRefreshActivity implements CartView {
    /**
     * Tag used for the error logs in bindTabListeners.
     */
    private static final String TAG = CartActivity.class.getSimpleName();

    @BindView(R.id.tv_require_num)
    TextView tvRequireNum;
    @BindView(R.id.tv_all_check)
    TextView tvAllCheck;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_err)
    TextView tvErr;
    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.layout_tab)
    TabLayout layoutTab;
    @BindView(R.id.rl_cart_count)
    RelativeLayout rlCartCount;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.iv_all_check)
    ImageView ivAllCheck;
    @BindView(R.id.cl_controller)
    ConstraintLayout clController;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_net_err)
    LinearLayout llNetErr;
    @BindView(R.id.btn_net_err)
    Button btnNetErr;
    @BindView(R.id.position_recyclerView)
    PositionRecyclerView positionRecyclerView;

    /**
     * Groups from the last successful load. getRepositoryIndex and getFirstPositionOfTab walk it
     * to map between flat list positions and tab indexes, so its order must match the order in
     * which items were added to the adapter.
     */
    private List<CartDetailPoJo> cartList;
    private CartSkuAdapter adapter;

    /**
     * Cached select-all state. It is recomputed by scanning the items after each tap, and the
     * select-all icon sets it to the inverse of isAllChecked().
     */
    private boolean allChecked; // 是否全选

    /**
     * True while the bottom bar shows delete instead of order. The toolbar's right button flips
     * it, and a successful delete flips it again.
     */
    private boolean editMode; // 编辑模式

    /**
     * Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected CartPresenter createPresenter() {
        return new CartPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        hideStatusBar();

        setToolbarTitle("要货车");

        // The adapter starts with no data; onCartLoaded fills its list in place and then notifies
        // it.
        positionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartSkuAdapter(null, this);
        positionRecyclerView.setAdapter(adapter);

        // Keeps the tab strip on the group that owns the item the list reports while scrolling.
        positionRecyclerView.setOnScrollItemListener(new PositionRecyclerView.OnScrollItemListener() {
            @Override
            public void onScrollItem(int index) {
                int repositoryIndex = getRepositoryIndex(index);
                layoutTab.setScrollPosition(repositoryIndex, 0, true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the end of the current list.
                if(CartActivity.this.adapter.getData().size() > position) {
                    // Toggles only the tapped item and redraws only that row.
                    CartActivity.this.adapter.getData().get(position).setChecked(!CartActivity.this.adapter.getData().get(position).isChecked());
                    CartActivity.this.adapter.notifyItemChanged(position);

                    // Both branches rescan every item, so allChecked becomes true only when no
                    // item is left unchecked; a single unchecked item makes it false.
                    if(allChecked) {
                        boolean isAllChecked = true;
                        for(DemandBillDetail detail : CartActivity.this.adapter.getData()) {
                            if(!detail.isChecked()) {
                                isAllChecked = false;
                                break;
                            }
                        }

                        allChecked = isAllChecked;
                    } else {
                        boolean isAllChecked = true;
                        for(DemandBillDetail detail : CartActivity.this.adapter.getData()) {
                            if(!detail.isChecked()) {
                                isAllChecked = false;
                                break;
                            }
                        }

                        allChecked = isAllChecked;
                    }


                    // The select-all icon and the summed count are refreshed after every tap so
                    // they match the new checks.
                    ivAllCheck.setSelected(allChecked);
                    updateTotalNum();
                }
            }
        });

        setToolbarRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press swaps the bottom bar between its order layout and its delete layout.
                editMode = !editMode;
                updateBottomBar();
            }
        });

        // Runs once before any data arrives, so with the empty adapter the toolbar's right button
        // starts hidden.
        updateBottomBar();

        // The loading indicator is cleared in onCartLoaded for both success and failure.
        showLoading();
        ((CartPresenter) presenter).loadCartList();
    }

    /**
     * With no items, the toolbar's right button is hidden and its text cleared. Otherwise edit
     * mode shows select-all and delete, and normal mode shows select-all, title, count and order.
     * In both cases the button is labelled for switching to the other mode.
     */
    private void updateBottomBar() {
        if(adapter.getData().size() <= 0) {
            hideToolbarRight();
            setToolbarRightText("");
        } else {
            showToolbarRight();

            if(editMode) {
                tvAllCheck.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                tvRequireNum.setVisibility(View.GONE);
                btnOrder.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);

                setToolbarRightText("完成");
            } else {
                tvAllCheck.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvRequireNum.setVisibility(View.VISIBLE);
                btnOrder.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);

                setToolbarRightText("编辑");
            }

            // The select-all icon is synced from the items themselves on every refresh, not from
            // the cached allChecked.
            ivAllCheck.setSelected(isAllChecked());
        }
    }

    /**
     * Sums getDemandNum of checked items only, into a long. For example, checked items of 2 and 5
     * plus an unchecked one of 4 give "7"; no checks give "0".
     */
    private void updateTotalNum() {
        long totalCount = 0;

        for(DemandBillDetail detail : adapter.getData()) {
            if(detail.isChecked()) {
                totalCount += detail.getDemandNum();
            }
        }

        tvRequireNum.setText("" + totalCount);
    }

    /**
     * Returns true when every item is checked, and also for an empty list, since the loop never
     * runs.
     */
    private boolean isAllChecked() {
        boolean isAllChecked = true;
        for(DemandBillDetail detail : adapter.getData()) {
            if(!detail.isChecked()) {
                isAllChecked = false;
                break;
            }
        }

        return isAllChecked;
    }


    /**
     * Clicks arrive here from the view binding for the order, delete and select-all views.
     */
    @OnClick({R.id.btn_order, R.id.btn_delete, R.id.iv_all_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // Collects the ids of checked items. With none checked, a toast asks the user to
                // pick products and no request is sent.
                if(adapter.getData().size() > 0) {
                    List<String> idList = new ArrayList<>();
                    for(DemandBillDetail demandBillDetail : adapter.getData()) {
                        if(demandBillDetail.isChecked()) {
                            CartCountUpdateReq.DemandParam param = new CartCountUpdateReq.DemandParam();
                            param.setId(demandBillDetail.getId());
                            param.setDemandNum(demandBillDetail.getDemandNum());

                            idList.add(demandBillDetail.getId());
                        }
                    }
                    // The loading indicator stays until onOrderSubmitted.
                    if(idList.size() > 0) {
                        showLoading();
                        ((CartPresenter) presenter).submitCart(idList);
                    } else {
                        ToastUtil.showToast(this, "请选择要货产品");
                    }
                }
                break;

            case R.id.btn_delete:
                // Uses the same selection rule as ordering, but the ids go to removeCartItems; the
                // list is reloaded only after a successful removal.
                if(adapter.getData().size() > 0) {
                    List<String> idList = new ArrayList<>();
                    for(DemandBillDetail demandBillDetail : adapter.getData()) {
                        if(demandBillDetail.isChecked()) {
                            idList.add(demandBillDetail.getId());
                        }
                    }

                    if(idList.size() > 0) {
                        showLoading();
                        ((CartPresenter) presenter).removeCartItems(idList);
                    } else {
                        ToastUtil.showToast(this, "请选择要删除的产品");
                    }

                    // Runs right after sending, while the items are unchanged, so the count still
                    // reflects the current checks.
                    updateTotalNum();
                }
                break;

            case R.id.iv_all_check:
                // Inverts the state computed from the items: if all are checked they all become
                // unchecked, otherwise all become checked. On an empty list isAllChecked() is
                // true, so allChecked becomes false.
                allChecked = !isAllChecked();
                if(adapter.getData().size() > 0) {
                    for(DemandBillDetail detail : adapter.getData()) {
                        detail.setChecked(allChecked);
                    }
                }

                ivAllCheck.setSelected(allChecked);
                // Any row's check may have changed, so the whole list is redrawn.
                adapter.notifyDataSetChanged();

                updateTotalNum();
                break;

        }
    }

    /**
     * errCodeCode is compared with -110 to pick the error text; on success the presenter passes 0.
     */
    @Override
    public void onCartLoaded(boolean success, int errCodeCode, String msg, List<CartDetailPoJo> cartList) {
        hideLoading();
        // Ends any pull-to-refresh whatever the outcome.
        finishRefresh();

        if(success) {
            llNetErr.setVisibility(View.GONE);

            this.cartList = cartList;

            // Clears the adapter's list and the tabs before rebuilding, so a reload does not
            // append to old data.
            adapter.getData().clear();
            layoutTab.removeAllTabs();

            if(cartList != null && cartList.size() > 0) {
                llEmpty.setVisibility(View.GONE);

                showToolbarRight();

                // Items of all groups are appended in order into one flat list. The first item of
                // each non-empty group is flagged and given the group's repository name. A tab is
                // added for every group, including empty ones, so tab indexes equal group indexes
                // in cartList.
                for(CartDetailPoJo cartDetailPoJo : cartList) {
                    if(cartDetailPoJo.getDemandBillDTOS() != null && cartDetailPoJo.getDemandBillDTOS().size() > 0) {
                        cartDetailPoJo.getDemandBillDTOS().get(0).setFirst(true);
                        cartDetailPoJo.getDemandBillDTOS().get(0).setRepositoryName(cartDetailPoJo.getRepositoryName());
                        adapter.getData().addAll(cartDetailPoJo.getDemandBillDTOS());
                    }

                    layoutTab.addTab(layoutTab.newTab().setText(cartDetailPoJo.getRepositoryName()));
                }

                clController.setVisibility(View.VISIBLE);
            } else {
                hideToolbarRight();

                llEmpty.setVisibility(View.VISIBLE);
                clController.setVisibility(View.GONE);
            }

            // Tab click listeners can only be attached once the tabs exist, so this runs again on
            // every successful load.
            bindTabListeners();

            adapter.notifyDataSetChanged();

        } else {
            hideToolbarRight();

            showToast(msg);
            llNetErr.setVisibility(View.VISIBLE);

            // -110 selects the network message; any other code shows the generic load failure.
            if(-110 == errCodeCode) {
                tvErr.setText("网络出错啦～");
            } else  {
                tvErr.setText("加载失败啦～");
            }

            // The retry button reloads through onReload, which calls the presenter again.
            btnNetErr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
        }

        // Runs for both outcomes. After a failure the adapter keeps its previous items, so the bar
        // and count reflect those.
        updateBottomBar();
        updateTotalNum();
    }

    /**
     * Gives each tab's view its index as a tag. A click reads the tag back, scrolls the list to
     * the first item of that group and moves the tab indicator. An exception is logged for that
     * tab and the loop goes on.
     */
    private void bindTabListeners() {
        for(int i = 0; i < layoutTab.getTabCount(); i++) {
            TabLayout.Tab tab = layoutTab.getTabAt(i);
            if(tab == null) break;
            try {
                View tabView = tab.view;
                if(tabView == null) return;
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the index from the tag set above.
                        int tag = (int) tabView.getTag();
                        positionRecyclerView.moveToPosition(getFirstPositionOfTab(tag));
                        layoutTab.setScrollPosition(tag, 0, true);
                    }
                });
            } catch (Exception e) {
                LogUtil.errorWithTag(TAG, 3, "setTabListener error:" + e);

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCartRemoved(boolean success, String msg, List<CartDetailPoJo> cartList) {
        hideLoading();
        if(success) {
            // Deleting is only reachable in edit mode, so flipping here returns the bar to normal
            // mode once the reload calls updateBottomBar.
            editMode = !editMode;

            onReload();

            // Posts a ValueHolder holding 2 on the default EventBus after the cart changes.
            EventBus.getDefault().post(new ValueHolder<Integer>(2));
        } else {
            showToast(msg);
        }
    }

    /**
     * On success, posts the same ValueHolder event as removal, opens OrderResultActivity with
     * result type 2 and closes this screen. On failure, only the message is shown.
     */
    @Override
    public void onOrderSubmitted(boolean success, String msg) {
        hideLoading();
        if(success) {
            EventBus.getDefault().post(new ValueHolder<Integer>(2));

            OrderResultActivity.start(this, true, 2);
            finish();
        } else {
            showToast(msg);
        }
    }

    /**
     * Used by the retry button and after a successful removal.
     */
    @Override
    public void onReload() {
        ((CartPresenter) presenter).loadCartList();
    }

    /**
     * Maps a flat list position to its group index using running item counts. With group sizes 3
     * and 2, position 4 passes the first total of 3 (4 > 2) and then stops at total 5, giving 1;
     * position 0 gives 0. A position past all items ends the loop with the group count, which the
     * last line clamps to the last index. A null or empty cartList gives 0.
     */
    private int getRepositoryIndex(int adapterPosition) {
        if(cartList != null && cartList.size() > 0) {
            int total = 0;

            int repositoryIndex = 0;
            for(CartDetailPoJo cartDetailPoJo : cartList) {
                if(cartDetailPoJo.getDemandBillDTOS() != null) {
                    total += cartDetailPoJo.getDemandBillDTOS().size();
                }

                if(adapterPosition > total - 1) {
                    repositoryIndex++;
                } else {
                    return repositoryIndex;
                }
            }

            return Math.max(Math.min(cartList.size() - 1, repositoryIndex - 1), 0);
        } else {
            return 0;
        }
    }

    /**
     * Returns the flat position of group i's first item by adding the sizes of all earlier groups,
     * with null lists counting as 0. With sizes 3, 2 and 4, i = 2 adds 3 and 2 and returns 5; i =
     * 0 returns 0. An index outside cartList returns 0.
     */
    private int getFirstPositionOfTab(int i) {
        if(cartList != null && cartList.size() > i) {
            int total = 0;

            int repositoryIndex = 0;
            for(CartDetailPoJo cartDetailPoJo : cartList) {
                if(i > repositoryIndex) {
                    total += cartDetailPoJo.getDemandBillDTOS() != null ? cartDetailPoJo.getDemandBillDTOS().size() : 0;
                    repositoryIndex++;
                } else {
                    return total;
                }
            }

            return Math.max(0, total - 1);
        } else {
            return 0;
        }
    }
}
