/*
 * Sends two asynchronous requests, one for the board data of a repository and product and one for
 * the repository list. Each request reports to the view with a success flag, a code, a message and
 * a list. Success always passes code 0 with the received data. Failure passes the request's error
 * code and a null list, after logging the message. Every callback first checks that the view is
 * still attached, so results that arrive after detach are dropped.
 */
package com.zallato.plan.module.cloud.batchOrder.sku;

import com.calvitia.mobile.lib.network.http.callback.ResponseCallback;
import com.zallato.plan.module.cloud.pojo.BoardPoJo;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.http.impl.GetDashBoardReq;
import com.zallato.plan.pub.http.impl.GetRepositoryListReq;
import com.cynetix.baselib.util.LogUtil;
import com.cynetix.core.base.presenter.BasePresenter;

import java.util.List;

public class PredictedSkuPresenter extends BasePresenter<PredictedSkuView> {

   private static final String TAG = PredictedSkuPresenter.class.getSimpleName();

   /**
    * 请求看板数据
    */
   public void loadDashBoard(String repositoryNo,String productGuid){
       GetDashBoardReq req = new GetDashBoardReq(repositoryNo,productGuid);
       req.enqueue(new ResponseCallback<List<BoardPoJo>>() {
           @Override
           public void onSuccess(List<BoardPoJo> data, String msg) {
               handleDashBoard(data,msg);
           }

           private void handleDashBoard(List<BoardPoJo> data , String msg) {
               // The code is fixed at 0 here; the activity reads the code only on failure.
               if(isViewAttached())
                   view.showBoardData(true,0,msg,data);
           }

           @Override
           public void onError(int code, boolean cancel, String msg) {
               // The cancel flag is ignored, so a cancelled request reaches the view as an
               // ordinary failure.
               LogUtil.errorWithTag(TAG,3,"getDashBoard error:" + msg);
               // The list is null on failure; the activity's failure branch does not read it.
               if(isViewAttached())
                   view.showBoardData(false,code,msg,null);
           }
       });
   }

    /**
     * 请求仓库列表
     */
    public void loadRepositoryList(){
        GetRepositoryListReq req = new GetRepositoryListReq();
        req.enqueue(new ResponseCallback<List<RepositoryPoJo>>() {
            @Override
            public void onSuccess(List<RepositoryPoJo> data, String msg) {
                handleRepositoryList(data,msg);
            }

            private void handleRepositoryList(List<RepositoryPoJo> data , String msg) {
                // The activity caches this list only when it is non-null and non-empty.
                if(isViewAttached())
                    view.showRepositoryList(true,0,msg,data);
            }

            @Override
            public void onError(int code, boolean cancel, String msg) {
                LogUtil.errorWithTag(TAG,3,"getRepositoryList error:" + msg);
                // A null list here leaves the activity's cache empty, so the next tap asks for the
                // list again.
                if(isViewAttached())
                    view.showRepositoryList(false,code,msg,null);
            }
        });
    }

}
