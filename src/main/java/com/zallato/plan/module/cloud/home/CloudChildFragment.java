/*
 * Shows one paged product list for a single tab type, hosted inside CloudFragment. Page requests
 * go to CloudProductPresenter with the tab type. Returned products are stamped with that type as
 * their item type before the base class fills the SkuAdapter. For tabs 0 and 1 the total record
 * count is reported to the parent through SizeCallback, which drives the badges above the tabs. An
 * EventBus ValueHolder with value 1 makes the list reload its first page.
 */
package com.zallato.plan.module.cloud.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;
import com.zallato.plan.module.cloud.pojo.CloudProductPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.pub.adapter.SkuAdapter;
import com.zallato.plan.pub.callback.SizeCallback;
import com.cynetix.core.model.ValueHolder;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseLoadRefreshFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**<p>根据类型展示产品列表</p>
 */
public class CloudChildFragment extends BaseLoadRefreshFragment<BasePresenter, ProductPoJo> implements CloudProductView<ProductPoJo> {

    /** tab类型:0：缺货超市，1：极鲜临期，2：新品，3：大流热销 */
    private int type;

    /**
     * This is set only when the parent fragment implements SizeCallback; otherwise it stays null
     * and no counts are reported.
     */
    private SizeCallback parentCallback;

    @BindView(R.id.layout_load_view)
    LinearLayout layoutLoadView;

    public static CloudChildFragment newInstance(int type) {
        CloudChildFragment instance = new CloudChildFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (null != args) {
            type = args.getInt("type");
        }

        // getParentFragment is read in onAttach, so this fragment must be added as a child
        // fragment for the callback to be found.
        if (getParentFragment() instanceof SizeCallback){
            parentCallback = (SizeCallback) getParentFragment();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CloudProductPresenter newPresenter() {
        return new CloudProductPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_child;
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The size check stops a click on a row that is no longer in the data from
                // indexing past the list.
                if (null != getActivity() && adapter.getData().size() > position) {
                    ProductPoJo product = adapter.getData().get(position);
                    CloudDetailActivity.start(getActivity(), product);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Registration happens in initData and is undone in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseQuickAdapter<ProductPoJo, ?> createAdapter() {
        return new SkuAdapter(null, getActivity());
    }

    @Override
    protected boolean isAutoLoadOnVisible() {
        // Returns false for types 0 and 1 and true for every other type. For example, type 2 loads
        // when shown, while type 0 waits for the reload event.
        return 1 != type && type != 0;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.layout.cloud_net_err_view;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.cloud_empty_view;
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check avoids unregistering a fragment whose initData never ran.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder){
        // Only value 1 is handled here; other ValueHolder values, such as the 2 used for cart
        // refresh, are ignored.
        if (null != getActivity() && holder.getValue() == 1){
            // Tabs 0 and 1 always reload on this event; the other tabs reload only once they have
            // already loaded data, so tabs not yet seen are not fetched early.
            if (dataLoaded || !isAutoLoadOnVisible()){
                ((CloudProductPresenter) presenter).loadProductList("default", type, getStartPage(), getPageSize());
            }
        }
    }

    @Override
    protected String getEmptyMessage() {
        // Types outside 0–3 keep the base class message.
        String message = super.getEmptyMessage();
        switch (type) {
            case 0:
                message = "暂无缺货商品";
                break;
            case 1:
                message = "暂无极鲜临期商品";
                break;
            case 2:
                message = "暂无新品";
                break;
            case 3:
                message = "暂无热销商品";
                break;
            default:
                break;
        }
        return message;
    }

    @Override
    protected void requestData(String refreshType, int pageNo) {
        ((CloudProductPresenter) presenter).loadProductList(refreshType, type, pageNo, getPageSize());
    }

    @Override
    protected void setAdapterData(boolean isRefresh, List productPoJos) {

        // The item type is set to the tab type, presumably so SkuAdapter can choose a row layout
        // per tab. A null or empty page skips the loop and still reaches the base class.
        if (null != productPoJos && productPoJos.size() > 0) {
            for (ProductPoJo productPoJo : (List<ProductPoJo>) productPoJos) {
                productPoJo.setItemType(type);
            }
        }

        super.setAdapterData(isRefresh, productPoJos);
    }

    @Override
    public void showProductList(boolean isRefresh, CloudProductPoJo pageInfo) {
        // Only tabs 0 and 1 report counts; tabs 2 and 3 leave their badges untouched.
        if (null != pageInfo && null != pageInfo.getQuery()){
            switch (type){
                case 0:
                    if (null != parentCallback){
                        parentCallback.onSizeChanged(0, pageInfo.getQuery().getTotalRecored());
                    }
                    break;
                case 1:
                    if (null != parentCallback){
                        parentCallback.onSizeChanged(1, pageInfo.getQuery().getTotalRecored());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
