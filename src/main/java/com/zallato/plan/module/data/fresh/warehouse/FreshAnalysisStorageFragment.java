/*
 * Shows a per-warehouse breakdown of one product's stock in a sticky-header list whose rows scroll
 * sideways together. initData wires the adapter, the header decoration and the scroll listener,
 * then shows loading and calls onReload, which asks the presenter to fetch the product named in
 * the fragment arguments; the presenter answers through onWarehouseLoaded. Each warehouse in a
 * response becomes three beans, and these are appended to the adapter as three blocks by kind. The
 * horizontal offset is kept in the adapter and shared by every visible row, and a non-empty
 * successful response also passes its date to a FreshAnalysisActivity host.
 */
package com.zallato.plan.module.data.fresh.warehouse;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zallato.plan.R;
import com.zallato.plan.module.data.fresh.FreshAnalysisActivity;
import com.zallato.plan.module.data.pojo.XfreshWarehousePoJo;
import com.zallato.plan.pub.adapter.StockDistributionAdapter;
import com.zallato.plan.pub.bean.NoXfreshBean;
import com.zallato.plan.pub.bean.StorageDistrubutionBean;
import com.zallato.plan.pub.bean.XfreshBean;
import com.zallato.plan.pub.widget.SSRecyclerView;
import com.cynetix.core.base.ui.BaseRefreshFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class FreshAnalysisStorageFragment extends BaseRefreshFragment<FreshAnalysisStoragePresenter> implements FreshAnalysisStorageView {

    @BindView(R.id.recycler_view_analysis)
    SSRecyclerView recyclerViewFresh;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private StockDistributionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String productName;

    /**
     * The product name travels in the arguments bundle so it survives re-creation of the fragment;
     * onAttach reads it back under the same "productName" key.
     */
    public static FreshAnalysisStorageFragment newInstance( String productName){
        FreshAnalysisStorageFragment fragment=new FreshAnalysisStorageFragment();
        Bundle args=new Bundle();
        args.putString("productName",productName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments productName stays null and is passed to the presenter as it is.
        Bundle bundle=getArguments();
        if (bundle!=null){
            productName= bundle.getString("productName");
        }
    }

    @Override
    protected FreshAnalysisStoragePresenter createPresenter() {
        return new FreshAnalysisStoragePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fresh_analysis_storage;
    }

    @Override
    public void initData() {
        // The adapter starts with no data; onWarehouseLoaded later fills its list in place through
        // getData.
        adapter = new StockDistributionAdapter(null,getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewFresh.setLayoutManager(layoutManager);
        recyclerViewFresh.setAdapter(adapter);
        //sticky header
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerViewFresh.addItemDecoration(headersDecor);

        //scroll horizontally
        recyclerViewFresh.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = recyclerViewFresh.getWidth();
                // Treats the content as a first column of dp_70 plus the rest of the width
                // stretched 1.8 times, and keeps only the part past the visible width. With a
                // width of 1000 px and dp_70 at 210 px: 210 + 790 × 1.8 = 1632, so the maximum
                // horizontal scroll is 632 px.
                int maxDistance =  (int)(getResources().getDimensionPixelSize(R.dimen.dp_70)+(width -getResources().getDimensionPixelSize(R.dimen.dp_70)) * 1.8F)-width;

                recyclerViewFresh.setMaxDistance(maxDistance);
                // Width is only known after layout, so this is computed in a one-shot listener
                // rather than in initData.
                recyclerViewFresh.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if (getActivity()!=null){
            recyclerViewFresh.setOnScrollListener(new SSRecyclerView.OnScrollListener() {
                @Override
                public boolean onIntercept(int x, int y) {
                    // Returns true only when the touch point lies inside the on-screen bounds of a
                    // visible row's ll_root view tagged "INVALID_POS"; rows whose view is not
                    // found are skipped.
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstPos; i <= lastPos; i++) {
                        View v = adapter.getViewByPosition(recyclerViewFresh, i, R.id.ll_root);
                        if (v != null && "INVALID_POS".equals(v.getTag())) {
                            Rect r = new Rect();
                            v.getGlobalVisibleRect(r);
                            if (r.contains(x, y)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onScroll(float dx) {
                    // The offset is stored in the adapter first, so that each visible row's
                    // cl_container can be scrolled to the same value and all rows stay aligned
                    // while the finger moves.
                    adapter.setScrollOffset((int) dx);
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstPos; i <= lastPos; i++) {
                        View v = adapter.getViewByPosition(recyclerViewFresh, i, R.id.cl_container);
                        if (v != null) {
                            v.scrollTo(adapter.getScrollOffset(), 0);
                        }
                    }
                    adapter.notifyItemChanged(-1);
                }

                @Override
                public void onUp(float dx) {
                    // On release the final offset is stored and the whole list is rebound, instead
                    // of scrolling the visible containers one by one.
                    adapter.setScrollOffset((int) dx);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        showLoading();
        onReload();
    }

    @Override
    public void onReload() {
        // productName is the only input. The result arrives asynchronously in onWarehouseLoaded,
        // so initData and onRetry both show loading before they call here.
        presenter.loadWarehouse(productName);
    }

    @Override
    public void onWarehouseLoaded(boolean status, int errCode, String msg,  XfreshWarehousePoJo pojo) {
        hideLoading();
        finishRefresh();
        if(status) {
           // On success the old rows are dropped before anything is added, so an empty result
           // leaves an empty list with the empty layout shown. On failure the old rows stay and
           // only the adapter's empty view is replaced.
           adapter.getData().clear();
            if(pojo!=null&&pojo.getListData()!=null&&pojo.getListData().size()>0){
                // Index 0 and the response's today value are handed to the host, and only when the
                // host is a FreshAnalysisActivity.
                openFreshActivity(pojo.getToday());
             List<StorageDistrubutionBean> disrubutionList =new ArrayList<>();
                List<NoXfreshBean> noXfreshBeanList =new ArrayList<>();
               List<XfreshBean> xFreshBeanList =new ArrayList<>();

                // Each warehouse yields one StorageDistrubutionBean, one NoXfreshBean and one
                // XfreshBean, each carrying its name; getNxfreshStock is copied into both of the
                // first two.
                for(XfreshWarehousePoJo.XfreshWarehouse lwhBean:pojo.getListData()){
                    StorageDistrubutionBean disBean = new StorageDistrubutionBean();
                    disBean.setWarehouseName(lwhBean.getWarehouseName());//前置仓名称
                    disBean.setXfreshPercentage(lwhBean.getXfreshPercentage());//极鲜占比
                    disBean.setXfresh20(lwhBean.getXfresh20());//极鲜20天销售占比
                    disBean.setNxfreshStock(lwhBean.getNxfreshStock());
                    disrubutionList.add(disBean);
                    NoXfreshBean xfBean = new NoXfreshBean();
                    xfBean.setWarehouseName(lwhBean.getWarehouseName());//前置名
                    xfBean.setNextWeekSales(lwhBean.getNextWeekSales());//下周预计销售
                    xfBean.setNxfreshStock(lwhBean.getNxfreshStock());
                    xfBean.setNxfreshSupportDays(lwhBean.getNxfreshSupportDays());//非极鲜支撑天数
                    noXfreshBeanList.add(xfBean);
                    XfreshBean xBean = new XfreshBean();
                    xBean.setWarehouseName(lwhBean.getWarehouseName());//前置仓名称
                    xBean.setExpired(lwhBean.getExpired());//过期
                    xBean.setFirstExpire(lwhBean.getFirstExpire());
                    xBean.setNormalExpire(lwhBean.getNormalExpire());//正常
                    xBean.setSecondExpire(lwhBean.getSecondExpire());
                    xBean.setThirdExpire(lwhBean.getThirdExpire());
                    xBean.setXfreshStock(lwhBean.getXfreshStock());
                    xFreshBeanList.add(xBean);
                }

                // Appending the three lists in turn groups the rows by kind rather than by
                // warehouse. With warehouses A and B the adapter holds six items: A and B
                // StorageDistrubutionBean, then A and B NoXfreshBean, then A and B XfreshBean.
                adapter.getData().addAll(disrubutionList);
                adapter.getData().addAll(noXfreshBeanList);
                adapter.getData().addAll(xFreshBeanList);
                llEmpty.setVisibility(View.GONE);
            }else {
                llEmpty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }else{
            showToast(msg);
            // errCode chooses the error view, and msg has already been shown as a toast.
            adapter.setEmptyView(createErrorView(errCode));
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading();
        onReload();
    }

    private void openFreshActivity(String today) {
        // Any other host activity receives no date.
        if (getActivity()!=null&&getActivity() instanceof FreshAnalysisActivity){
            ((FreshAnalysisActivity) getActivity()).setDate(0,today);
        }

    }

}
