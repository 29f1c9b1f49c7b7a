/*
 * Sends keyword searches and hot-product requests over the network and hands the results to the
 * attached view. Search results go through a ListCallback that also carries the load mode and
 * page. Hot products are reported through onHotSearchLoaded, and only while a view is attached.
 */
package com.zallato.plan.module.cloud.search;

import android.util.Log;

import com.zallato.plan.module.cloud.pojo.ProductHotPoJo;
import com.zallato.plan.module.cloud.pojo.ProductPoJo;
import com.calvitia.mobile.lib.network.http.callback.ResultCallback;
import com.zallato.plan.pub.http.impl.GetProductHotReq;
import com.zallato.plan.pub.http.impl.SearchProductListReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;

import java.util.List;

public class SearchCloudSkuPresenter extends BasePresenter<SearchCloudSkuView> {
  private static final String TAG = SearchCloudSkuPresenter.class.getSimpleName();

  public void search(final String mode, String key, final int page, int pagesize) {
    // The second request argument is always an empty string here; only the key and the paging
    // values vary.
    SearchProductListReq req = new SearchProductListReq(key, "", page, pagesize);
    // ListCallback receives the view, mode and page, so the list delivered to the view is tagged
    // with the request it answers.
    req.enqueue(new ListCallback<List<ProductPoJo>>() {
      @Override
      protected List<?> extractList(List<ProductPoJo> responseBody) {
        return responseBody;
      }

      @Override
      protected ListDataView getView() {
        return view;
      }

      @Override
      protected String getLoadMode() {
        return mode;
      }

      @Override
      protected int getPage() {
        return page;
      }
    });
  }

  public void loadHotProducts() {
    new GetProductHotReq().enqueue(new ResultCallback<List<ProductHotPoJo>>() {
      @Override
      public void onSuccess(List<ProductHotPoJo> result, String message) {
        handleHotProducts(result, message);
      }

      private void handleHotProducts(List<ProductHotPoJo> result, String message) {
        if(isViewAttached()){
          view.onHotSearchLoaded(true, message, result);
        }
      }

      @Override
      public void onError(int code, boolean argumentsError, String message) {
        LogUtil.errorWithTag(TAG, Log.DEBUG, "getProductHot error:" + message);
        if (isViewAttached()) {
          view.onHotSearchLoaded(false, message, null);
        }
      }
    });
  }
}
