/*
 * Shows a horizontally scrolling board of predicted SKU data for one repository and product. start
 * packs the repository number, product id and name into the intent. initData reads them, sets up
 * the list with sticky headers and a scroll offset shared by all cells, then asks the presenter
 * for the board. The presenter answers through showBoardData and showRepositoryList. The
 * repository list is fetched the first time the repository view is tapped and then cached. Picking
 * a repository in the bottom window stores it and reloads the board, so retries and later loads
 * use the new repository.
 */
package com.zallato.plan.module.cloud.batchOrder.sku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.BoardPoJo;
import com.zallato.plan.module.mine.pojo.RepositoryPoJo;
import com.zallato.plan.pub.adapter.PredictedSkuAdapter;
import com.zallato.plan.pub.widget.ChangeRepositoryWindow;
import com.zallato.plan.pub.widget.SSRecyclerView;
import com.cynetix.core.base.ui.BaseActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class PredictedSkuActivity extends BaseActivity<PredictedSkuPresenter> implements PredictedSkuView {

	@BindView(R.id.recycler_view_predicted) SSRecyclerView recyclerViewPredicted;
	@BindView(R.id.ll_net_err) LinearLayout llNetErr;
	@BindView(R.id.ll_empty) LinearLayout llEmpty;

	@BindView(R.id.btn_net_err) Button btnNetErr;
	@BindView(R.id.tv_err) TextView tvErr;
	@BindView(R.id.view_repository) View viewRepository;

	private PredictedSkuAdapter skuAdapter;
	private LinearLayoutManager layoutManager;
	private String repositoryNo;
	private String productName;
	private String productGuid;

	private List<RepositoryPoJo> repositoryList;
	private ChangeRepositoryWindow repositoryWindow;

	/**
	 * The extra keys here must match the ones read in initData. A context that is not an Activity
	 * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	public static void start(Context context, String repositoryNo, String productGuid, String productName) {
		Intent intent = new Intent(context, PredictedSkuActivity.class);
		intent.putExtra("repositoryNo", repositoryNo);
		intent.putExtra("productGuid", productGuid);
		intent.putExtra("productName", productName);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_predicted_sku;
	}

	@Override
	protected PredictedSkuPresenter createPresenter() {
		return new PredictedSkuPresenter();
	}

	@Override
	protected void initData(@Nullable Bundle bundle) {
		Intent intent = getIntent();
		// If there are no extras, all three fields stay null and the board request below is sent
		// with null values.
		if (intent != null && intent.getExtras() != null) {
			repositoryNo = intent.getStringExtra("repositoryNo");
			productGuid = intent.getStringExtra("productGuid");
			productName = intent.getStringExtra("productName");
		}
		StatusBarUtil.setTranslucentForImageView(this, 0, null);
		setToolbarTitle(productName);
		// This horizontal orientation must match both the adapter's scroll direction and
		// SSRecyclerView's orientation, which are set below.
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerViewPredicted.setLayoutManager(layoutManager);

		 skuAdapter = new PredictedSkuAdapter(null);
		 recyclerViewPredicted.setAdapter(skuAdapter);

		// 绑定滚动条件
		skuAdapter.setScrollDirection(LinearLayoutManager.HORIZONTAL);
		StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(skuAdapter);
		recyclerViewPredicted.addItemDecoration(headersDecoration);

		// 设置SSRecyclerView的滚动方向 注意与layoutManager的方向一致
		recyclerViewPredicted.setOrientation(LinearLayoutManager.HORIZONTAL);

		// The view's height is known only after layout. The listener reads it once and then
		// removes itself, so the maximum distance is not recomputed on every layout pass.
		recyclerViewPredicted.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// For example, if dp_66 is 200px and the list is 1000px tall, the maximum distance
				// is 200*16 - 1000 = 2200px. If the list is taller than 16 items, the result is
				// negative.
				int recyclerViewHeight = recyclerViewPredicted.getHeight();
				// 设置滚动的最大距离，每个item高度 * 16 - recyclerView的高度(即一屏所显示的高度)
				recyclerViewPredicted.setMaxDistance(
						getResources().getDimensionPixelSize(R.dimen.dp_66) * 16 - recyclerViewHeight);
				recyclerViewPredicted.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		// 监听滚动时按照实际的偏移移动可见的条目。
		recyclerViewPredicted.setOnScrollListener(new SSRecyclerView.OnScrollListener() {
			@Override
			public boolean onIntercept(int dx, int dy) {
				// 这里可根据dx, dy决定是否要拦截
				return false;
			}

			@Override
			public void onScroll(float dx) {
				// The offset is stored in the adapter first, and the loop below reads it back
				// through getScrollOffset for each visible cell.
				skuAdapter.setScrollOffset((int) dx);
				// 重绘可见的每个条目
				int firstPosition = layoutManager.findFirstVisibleItemPosition();
				int lastPosition = layoutManager.findLastVisibleItemPosition();
				// Only visible positions are moved directly. getViewByPosition can return null for
				// a position with no bound view, and such positions are skipped.
				for (int i = firstPosition; i <= lastPosition; i++) {
					View cellView = skuAdapter.getViewByPosition(recyclerViewPredicted, i, R.id.ll_container);
					if (cellView != null) {
						// The layout manager set above is horizontal, so the else branch runs and
						// each cell's content shifts along y by the offset.
						if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {// 设置横向移动
							cellView.scrollTo(skuAdapter.getScrollOffset(), 0);
						} else { // 设置竖向移动
							cellView.scrollTo(0, skuAdapter.getScrollOffset());
						}
					}
				}
				skuAdapter.notifyItemChanged(-1);
			}

			@Override
			public void onUp(float dx) {
				// When the finger lifts, the final offset is stored and every row is rebound.
				skuAdapter.setScrollOffset(((int) dx));
				skuAdapter.notifyDataSetChanged();
			}
		});

		skuAdapter.setOnHeaderClickListener(new PredictedSkuAdapter.OnHeaderClickListener() {
			@Override
			public void onHeaderClick() {
			}
		});

		// Both outcomes of showBoardData hide this loading indicator.
		showLoading();
		presenter.loadDashBoard(repositoryNo,productGuid);
	}

	/**
	 * On success, the old data is cleared and either the new list is added or the empty view is
	 * shown. On failure, the error panel shows text picked by the code: -110 selects the
	 * network-error text, and any other code selects the load-failed text.
	 */
	@Override
	public void showBoardData(boolean succ, int code, String msg, List<BoardPoJo> list) {
		hideLoading();
		if(succ){
			llNetErr.setVisibility(View.GONE);
			// Clearing first replaces the data instead of appending to it. The plain list clear
			// does not notify the adapter, so the empty branch calls notifyDataSetChanged itself.
			skuAdapter.getData().clear();
			if(list != null && list.size() > 0){
				llEmpty.setVisibility(View.GONE);
				skuAdapter.addData(list);
			}else{
				llEmpty.setVisibility(View.VISIBLE);
				skuAdapter.notifyDataSetChanged();
			}
		}else{
			llNetErr.setVisibility(View.VISIBLE);
			showToast(msg);
			if (-110 == code) {
				tvErr.setText("网络出错啦～");
			} else {
				tvErr.setText("加载失败啦～");
			}
			// Each failure replaces the retry listener. The retry reads repositoryNo when clicked,
			// so it uses the repository chosen most recently.
			btnNetErr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.loadDashBoard(repositoryNo, productGuid);
				}
			});
		}
	}

	/**
	 * A non-empty list is cached and the window opens. An empty list or a failure only shows a
	 * toast and leaves the cache unset, so the next tap fetches the list again.
	 */
	@Override
	public void showRepositoryList(boolean succ, int code, String msg, List<RepositoryPoJo> list) {
		hideLoading();
		if (succ) {
			if (list != null && list.size() > 0) {
				this.repositoryList = list;
				showRepositoryWindow();
			} else {
				showToast("仓库列表为空");
			}
		} else {
			showToast(msg);
		}
	}

	/**
	 * The window is created once and reused; its list and listener are set again each time it is
	 * shown.
	 */
	private void showRepositoryWindow(){
		if(repositoryWindow == null)
			repositoryWindow = new ChangeRepositoryWindow(this);
		repositoryWindow.setRepotoryList(repositoryList);
		repositoryWindow.setOnRepositoryChangeListener(new ChangeRepositoryWindow.OnRepositoryChangeListener() {
			@Override
			public void onRepositoryChange(String repositoryNo) {
				// The qualified this is needed because the parameter shadows the field.
				PredictedSkuActivity.this.repositoryNo = repositoryNo;
				repositoryWindow.dismiss();
				showLoading();
				presenter.loadDashBoard(repositoryNo,productGuid);
			}
		});
		repositoryWindow.showAtBottom(viewRepository);
	}

	/**
	 * A tap uses the cached list when there is one. Otherwise it fetches the list, and
	 * showRepositoryList opens the window when the list arrives.
	 */
	@OnClick({R.id.view_repository})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.view_repository:
				if (repositoryList != null && repositoryList.size() > 0) {
					showRepositoryWindow();
				} else {
					showLoading();
					presenter.loadRepositoryList();
				}
				break;
		}
	}
}
