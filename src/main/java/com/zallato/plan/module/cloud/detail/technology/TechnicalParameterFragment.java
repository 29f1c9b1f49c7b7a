/*
 * Shows the technical parameters of one product, which is passed in through the fragment
 * arguments. Loading starts when the page becomes visible or on retry, and runs through
 * TechnicalParameterPresenter using the product's GUID. The reply comes back through
 * onTechniqueParamLoaded. There each parameter group is followed by a row holding its delivery
 * details, and the list is handed to the adapter.
 */
package com.zallato.plan.module.cloud.detail.technology;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.zallato.plan.module.cloud.pojo.TechniqueParamBean;
import com.zallato.plan.module.cloud.pojo.TechniqueParamPoJo;
import com.zallato.plan.pub.adapter.TechniqueParamAdapter;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshFragment;

import java.util.ArrayList;
import java.util.List;

/**<p>技术参数</p>
 */
public class TechnicalParameterFragment extends BaseRefreshFragment implements TechniqueParamView {

    private TechniqueParamAdapter adapter;

    private ProductPoJo product;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The product travels as a Serializable under the key "productPoJo", which is the same key
     * onAttach reads back.
     */
    public static TechnicalParameterFragment newInstance(ProductPoJo productPoJo){
        TechnicalParameterFragment instance = new TechnicalParameterFragment();

        Bundle args = new Bundle();
        args.putSerializable("productPoJo", productPoJo);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        // With no arguments, product stays null and onReload only shows a toast and stops the
        // loading and refresh indicators.
        if (null != args){
            product = (ProductPoJo) args.getSerializable("productPoJo");
        }
    }

    protected TechnicalParameterPresenter newPresenter() {
        return new TechnicalParameterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_technical_parameter;
    }

    @Override
    public void initData() {
        // The adapter starts with no rows, and is filled only by onTechniqueParamLoaded, so
        // initData must run before any reply arrives.
        adapter = new TechniqueParamAdapter(null, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }



    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The loading indicator shown here is hidden by either branch of onReload or by the reply
        // callback.
        showLoading();
        onReload();
    }

    @Override
    public void onReload() {
        if (null != product){
            ((TechnicalParameterPresenter) presenter).requestTechniqueParam(product.getProductGuid());
        }else {
            showToast("产品为空");
            hideLoading();
            finishRefresh();
        }

    }

    @Override
    public void onTechniqueParamLoaded(boolean isSuccess, int code, String msg, List<TechniqueParamPoJo> datas) {
        hideLoading();
        finishRefresh();
        if (isSuccess){
            // Old rows are cleared first so a reload or retry replaces the list instead of
            // appending to it.
            adapter.getData().clear();
            if (null != datas && datas.size() > 0){
                // This is a raw list because it mixes two row types: each TechniqueParamPoJo is
                // followed by a TechniqueParamBean wrapping its partner delivery details, so 3
                // groups become 6 alternating rows.
                List list = new ArrayList<>();
                for (TechniqueParamPoJo data : datas) {
                    list.add(data);
                    TechniqueParamBean bean = new TechniqueParamBean();
                    bean.setData(data.getPartnerDeliverDetailDTOList());
                    list.add(bean);
                }
                adapter.getData().addAll(list);
            }else {
                // A successful but empty or null reply shows the default empty view instead of
                // rows.
                adapter.setEmptyView(createDefaultEmptyView());
            }
            adapter.notifyDataSetChanged();
        }else {
            showToast(msg);
            // On failure the error view is chosen from the response code.
            adapter.setEmptyView(createErrorView(code));
        }
    }

    @Override
    protected void onRetry() {
        showLoading();
        onReload();
    }
}
