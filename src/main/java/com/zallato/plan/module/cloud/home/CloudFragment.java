/*
 * Builds the cloud home screen: a dashboard grid of indicators, four tabbed product lists of
 * CloudChildFragment, a cart badge and an explanation dialog. Startup shows loading and asks
 * CloudHomePresenter for user info. showUserInfo then saves the user, refreshes the cart and the
 * dashboard, and on a "down" reload posts ValueHolder(1) so the children reload. Children report
 * their totals back through onSizeChanged. Header tab clicks and pager swipes both go through
 * selectTab, which restyles the titles.
 */
package com.zallato.plan.module.cloud.home;

import android.annotation.SuppressLint;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.base.BaseChannelFragment;
import com.zallato.plan.module.cloud.batchOrder.OneClickOrderActivity;
import com.zallato.plan.module.cloud.cart.CartActivity;
import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.module.cloud.pojo.ProductDashboardPoJo;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.pub.adapter.BasePagerAdapter;
import com.zallato.plan.pub.adapter.CloudIndicatorAdapter;
import com.zallato.plan.pub.bean.InterpretationBean;
import com.zallato.plan.pub.callback.SizeCallback;
import com.zallato.plan.pub.jpush.PushManager;
import com.zallato.plan.pub.util.UserManager;
import com.zallato.plan.pub.widget.DividerGridItemDecoration;
import com.zallato.plan.pub.widget.FreeConstraintLayout;
import com.zallato.plan.pub.widget.InterpretationDialog;
import com.cynetix.baselib.util.ColorUtil;
import com.cynetix.baselib.util.DensityUtil;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudFragment extends BaseChannelFragment implements CloudHomeView, SizeCallback {

    @BindView(R.id.app_bars)
    AppBarLayout appBars;
    @BindView(R.id.recycler_view_cloud_data)
    RecyclerView recyclerViewCloudData;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindViews({R.id.tv_qh_num, R.id.tv_jx_num, R.id.tv_xp_num, R.id.tv_rx_num})
    public List<TextView> numTvList;
    @BindViews({R.id.tv_qh, R.id.tv_jx, R.id.tv_xp, R.id.tv_rx})
    public List<TextView> titleTvList;

    @BindView(R.id.ll_one_key_order)
    LinearLayout llOneKeyOrder;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.cl_cart)
    FreeConstraintLayout clCart;
    @BindView(R.id.cl_intelligent_recommendation)
    FreeConstraintLayout clIntelligentRecommendation;

    private BasePagerAdapter pagerAdapter;
    private List<Fragment> childFragments;
    private List<String> tabTitles;
    private List<ProductDashboardPoJo> productDashboards;
    private CloudIndicatorAdapter dashboardAdapter;
    @BindView(R.id.tv_one_key_order)
    TextView tvOneKeyOrder;
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;

    /**解读*/
    private InterpretationDialog explainDialog;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_xp)
    TextView tvXp;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.tv_rx)
    TextView tvRx;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.tv_qh_num)
    TextView tvQhNum;
    @BindView(R.id.tv_jx_num)
    TextView tvJxNum;
    @BindView(R.id.tv_xp_num)
    TextView tvXpNum;
    @BindView(R.id.tv_rx_num)
    TextView tvRxNum;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CloudHomePresenter newPresenter() {
        return new CloudHomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud;
    }

    @Override
    public void initData() {
        setToolbarTitle("云造");
        // The left toolbar text shows the current channel name, and it is updated again when a
        // Channel event arrives.
        setToolbarLeftText(UserManager.getInstance().getChannel().getChannelName());

        // The dashboard is a 3-column grid; the divider is added only while attached to an
        // activity, because the drawable lookup needs one.
        recyclerViewCloudData.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (null != getActivity()){
            recyclerViewCloudData.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                    ContextCompat.getDrawable(getActivity(), R.drawable.shape_item_white_line)));
        }
        dashboardAdapter = new CloudIndicatorAdapter(null, getActivity());
        recyclerViewCloudData.setAdapter(dashboardAdapter);


        // The index of each child in this list is its tab type (0–3), and it matches the order of
        // titleTvList and numTvList.
        childFragments = new ArrayList<>();
        childFragments.add(CloudChildFragment.newInstance(0));
        childFragments.add(CloudChildFragment.newInstance(1));
        childFragments.add(CloudChildFragment.newInstance(2));
        childFragments.add(CloudChildFragment.newInstance(3));

        tabTitles = new ArrayList<>();
        tabTitles.add("缺货商品");
        tabTitles.add("极鲜临期");
        tabTitles.add("新品");
        tabTitles.add("热销");

        pagerAdapter = new BasePagerAdapter(getChildFragmentManager(), childFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 15 is above the four pages, so every child stays alive and registered for the
        // reload event.
        viewPager.setOffscreenPageLimit(15);
        // Only the first tab's title is highlighted here; the pager already starts on page 0, so
        // it is not moved.
        selectTab(0, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cart and recommendation buttons fade out on every tab except the first, and
                // fade back in on returning to it.
                if (0 != position){
                    clIntelligentRecommendation.animate().alpha(0.0F).start();
                    clCart.animate().alpha(0.0F).start();
                }else {
                    clIntelligentRecommendation.animate().alpha(1F).start();
                    clCart.animate().alpha(1F).start();
                }
                // The pager has already moved, so isScroll is false and only the titles are
                // restyled.
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showLoading();
        ((CloudHomePresenter) presenter).loadUserInfo("default");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder){
        // Value 2 triggers a cart refresh; value 1 is left to the child lists.
        if (null != getActivity() && holder.getValue() == 2){
            refreshCart();
        }
    }

    private void refreshCart() {//刷新购物车
        ((CloudHomePresenter) presenter).loadCartList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserPoJo.Channel channel){
        setToolbarLeftText(channel.getChannelName());
        // After a channel change, the whole screen reloads as a "down" refresh, which also reloads
        // the children.
        onReload();
    }

    @Override
    public void onReload() {
        ((CloudHomePresenter) presenter).loadUserInfo("down");
    }

    @OnClick({R.id.ll_search, R.id.ll_explain, R.id.cl_cart, R.id.cl_intelligent_recommendation,
            R.id.tv_qh, R.id.tv_jx, R.id.tv_xp, R.id.tv_rx})
    public void onViewClicked(View view) {
        if (null != getActivity()){
            switch (view.getId()){
                case R.id.ll_search:
                    SearchCloudSkuActivity.start(getActivity());
                    break;
                case R.id.ll_explain:
                    // If the dashboard is not loaded yet it is fetched with isInterpretation true,
                    // and showProductDashboard opens the dialog once data arrives.
                    if (null != productDashboards && productDashboards.size() > 0){
                        showExplainDialog();
                    }else {
                        ((CloudHomePresenter) presenter).loadProductDashboard(true);
                    }
                    break;
                case R.id.cl_cart:
                    CartActivity.start(getActivity());
                    break;
                case R.id.cl_intelligent_recommendation:
                    OneClickOrderActivity.start(getActivity());
                    break;
                case R.id.tv_qh://缺货超市
                    selectTab(0, true);
                    break;
                case R.id.tv_jx://极鲜超市
                    selectTab(1, true);
                    break;
                case R.id.tv_xp://新品
                    selectTab(2, true);
                    break;
                case R.id.tv_rx://热销
                    selectTab(3, true);
                    break;
                default:
                    break;
            }
        }
    }

    private void showExplainDialog() {
        if(null == explainDialog){
            // The dialog is created once at 85% of screen width and reused; only its list is
            // rebuilt on each show.
            explainDialog = new InterpretationDialog(getActivity(), DensityUtil.getScreenWidth(getActivity(), 0.85f), 0);
        }
        // One title and explanation pair is added per dashboard item; with no items the dialog
        // opens with an empty list.
        List<InterpretationBean> interpretations = new ArrayList<>();
        if (null != productDashboards && productDashboards.size() >0){
            for (ProductDashboardPoJo productDashboard : productDashboards) {
                interpretations.add(new InterpretationBean(productDashboard.getTitle(), productDashboard.getExplain()));
            }
        }
        explainDialog.setInterpretationList(interpretations);
        explainDialog.show();
    }

    @Override
    public void showProductDashboard(boolean isInterpretation, boolean isSuccess, String msg, List<ProductDashboardPoJo> datas) {
        hideLoading();
        finishRefresh();
        if (isSuccess){
            // The list is cached even when it is null or empty, so a later explain click
            // re-requests the dashboard.
            productDashboards = datas;
            dashboardAdapter.getData().clear();
            if (null != datas && datas.size() > 0){
                // The dialog opens only for requests that came from the explain button and
                // returned items.
                if (isInterpretation){//显示解读
                    showExplainDialog();
                }
                recyclerViewCloudData.setVisibility(View.VISIBLE);
                ivHeaderBg.setVisibility(View.VISIBLE);
                dashboardAdapter.getData().addAll(datas);
            }else {
                recyclerViewCloudData.setVisibility(View.GONE);
                ivHeaderBg.setVisibility(View.GONE);
            }
            dashboardAdapter.notifyDataSetChanged();
        }else {
            showToast(msg);
        }
    }

    @Override
    public void showUserInfo(String action, boolean isSuccess, String msg, UserPoJo data) {
        // The user and push alias and tags are saved only when a user with at least one channel is
        // returned. Cart and dashboard refresh run either way.
        if (null != data && data.getChannelList().size() > 0){
            UserManager.getInstance().saveUser(data);
            PushManager.setPushAlias();
            PushManager.setPushTags();
        }
        refreshCart();
        ((CloudHomePresenter) presenter).loadProductDashboard(false);//刷新云造看板
        /**刷新子fragment*/
        if ("down".equals(action)){
            // Only a "down" reload tells the children to reload, through ValueHolder value 1.
            EventBus.getDefault().post(new ValueHolder<>(1));
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void showCartList(boolean isSuccess, int code, String msg, List<CartDetailPoJo> datas) {
        hideLoading();
        finishRefresh();
        if (isSuccess){
            if (null != datas && datas.size() > 0){
                // The badge counts demand bills, not cart entries. For example, entries holding
                // 40, 40 and 30 bills give 110, which shows "99+".
                int totalNum = 0;
                for (CartDetailPoJo data : datas) {
                    if (null != data.getDemandBillDTOS()){
                        totalNum += data.getDemandBillDTOS().size();
                    }
                }
                if (totalNum > 99){
                    tvCartNum.setVisibility(View.VISIBLE);
                    tvCartNum.setText("99+");
                }else {
                    tvCartNum.setVisibility(View.VISIBLE);
                    tvCartNum.setText(totalNum +"");
                }
            }else {
                // An empty cart and a failed request both clear and hide the badge.
                tvCartNum.setText("");
                tvCartNum.setVisibility(View.GONE);
            }
        }else {
            tvCartNum.setText("");
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSizeChanged(int position, int size) {
        // The position is the tab index from CloudChildFragment; positions beyond the four badges
        // are ignored.
        if (numTvList.size() > position){
            // A size of 0 hides the badge, 1–99 shows the number, and anything above 99 shows
            // "99+". A negative size leaves the badge unchanged.
            if (0 == size){
                numTvList.get(position).setVisibility(View.GONE);
            }else if (size > 0 && size <= 99){
                numTvList.get(position).setVisibility(View.VISIBLE);
                numTvList.get(position).setText(size +"");
            }else if (size > 99){
                numTvList.get(position).setVisibility(View.VISIBLE);
                numTvList.get(position).setText("99+");
            }
        }
    }

    private void selectTab(int current, boolean isScroll){
        // Every title is reset to gray and normal weight first, so only the current index ends up
        // themed and bold.
        for (TextView textView : titleTvList) {
            textView.setTextColor(ColorUtil.getColor(getActivity(), R.color.common_font_gray1_color));
            textView.getPaint().setFakeBoldText(false);
        }
        titleTvList.get(current).setTextColor(ColorUtil.getColor(getActivity(), R.color.common_theme));
        titleTvList.get(current).getPaint().setFakeBoldText(true);
        // Header clicks pass true to move the pager without animation; the pager listener passes
        // false because the page is already shown.
        if (isScroll){
            viewPager.setCurrentItem(current, false);
        }
    }

}
