/*
 * Robolectric tests for the refreshable, paging list base classes, covering page requests,
 * load-more, stale replies, empty and error views, and pull to refresh. ListActivity and
 * ListFragment put a SmartRefreshLayout around a RecyclerView built in code and log each
 * requestData call as its type followed by its page number. Replies are fed in through
 * ListCallback objects made by callback(), the same way presenters hand results over. The tests
 * then read the screen's response from the adapter data, the request log, dialogs and toasts.
 */
package com.cynetix.core.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetix.basicres.R;
import com.cynetix.core.base.callback.ListCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.ListDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.zallato.plan.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** BaseRefresh* / BaseLoadRefresh*: pull to refresh, paging, empty and error views. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /** A pull-to-refresh list (common_layout_swipe_refresh around common_recycler_view) built in code. */
    static View listViews(Context context) {
        // The ids are the ones the base classes look up for the refresh layout and the list.
        SmartRefreshLayout refresh = new SmartRefreshLayout(context);
        refresh.setId(R.id.common_layout_swipe_refresh);
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.common_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(context));
        refresh.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return refresh;
    }

    static BaseQuickAdapter<String, ?> rowsAdapter() {
        // A null list is passed as the initial data; each row shows its string in text1.
        return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
    }

    public static class ListActivity extends BaseLoadRefreshActivity<BasePresenter, String> {
        final List<String> requests = new ArrayList<>();

        @Override
        protected BasePresenter createPresenter() {
            // These screens run with no presenter.
            return null;
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public void setContentView(int layoutResID) {
            setContentView(listViews(this));
        }

        @Override
        protected void initViews(Bundle savedInstanceState) {
            super.initViews(savedInstanceState);
            // The base class's adapter field is set only by the time super.initViews returns, so
            // it is attached to the list afterwards.
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected void requestData(String type, int pageNum) {
            // Entries look like "default1" or "up2", which is what the tests compare against.
            requests.add(type + pageNum);
        }

        @Override
        protected BaseQuickAdapter<String, ?> createAdapter() {
            return rowsAdapter();
        }
    }

    public static class ListFragment extends BaseLoadRefreshFragment<BasePresenter, String> {
        final List<String> requests = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.common_empty_view;
        }

        @Override
        protected void initViews() {
            ((ViewGroup) rootView).addView(listViews(getActivity()));
            recyclerView = rootView.findViewById(R.id.common_recycler_view);
            super.initViews();
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected BasePresenter createPresenter() {
            return null;
        }

        @Override
        public void initData() {
        }

        @Override
        protected boolean isAutoLoadOnVisible() {
            // The fragment loads on its own the first time it becomes visible, as
            // fragmentLoadsWhenFirstVisibleAndPagesTheSameWay checks.
            return true;
        }

        @Override
        protected void requestData(String type, int pageNum) {
            requests.add(type + pageNum);
        }

        @Override
        protected BaseQuickAdapter<String, ?> createAdapter() {
            return rowsAdapter();
        }
    }

    /** Hands a reply to the screen the way presenters do, through ListCallback. */
    static ListCallback<List<String>> callback(final ListDataView view, final String mode, final int page) {
        // Each callback carries the load mode and page it answers. The screen uses them to place
        // the rows or to ignore a reply that no longer matches.
        return new ListCallback<List<String>>() {
            @Override
            protected ListDataView getView() {
                return view;
            }

            @Override
            protected List<?> extractList(List<String> result) {
                return result;
            }

            @Override
            protected int getPage() {
                return page;
            }

            @Override
            protected String getLoadMode() {
                return mode;
            }
        };
    }

    static List<String> rows(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user scrolls to the end of the list. */
    static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row and idling the looper gives the adapter a chance to fire its
        // load-more request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void pagesFromOneBySizeTenArmLoadMoreAfterAFullPageAndDropStalePages() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        // Setting up the screen requests page 1 in "default" mode and shows a loading dialog.
        assertEquals(Arrays.asList("default1"), activity.requests);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A full first page of 10 rows hides the dialog. Scrolling to the end then asks for page 2
        // in "up" mode.
        callback(activity, "default", 1).onSuccess(rows(10), "");
        scrollToEnd(activity.recyclerView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("default1", "up2"), activity.requests);

        // A reply for page 3 while page 2 is still awaited is stale and is dropped, so the data
        // stays at 10 rows.
        callback(activity, "up", 3).onSuccess(rows(10), "");
        assertEquals(10, activity.adapter.getData().size());

        // The page 2 reply is appended, giving 20 rows, and the next scroll to the end asks for
        // page 3.
        callback(activity, "up", 2).onSuccess(rows(10), "");
        scrollToEnd(activity.recyclerView);
        assertEquals(20, activity.adapter.getData().size());
        assertEquals(Arrays.asList("default1", "up2", "up3"), activity.requests);

        // An empty page 3 ends the paging, so a further scroll sends no request.
        callback(activity, "up", 3).onSuccess(Collections.<String>emptyList(), "");
        scrollToEnd(activity.recyclerView);
        assertEquals(Arrays.asList("default1", "up2", "up3"), activity.requests);
    }

    @Test
    public void aShortFirstPageArmsNoLoadMore() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        // Seven rows is fewer than a page of 10. All 7 are laid out, yet no "up2" request follows.
        callback(activity, "default", 1).onSuccess(rows(7), "");
        idle();
        assertEquals(7, activity.recyclerView.getChildCount());
        assertEquals(Arrays.asList("default1"), activity.requests);
    }

    @Test
    public void emptyPageShowsEmptyViewAndErrorShowsRetryingErrorView() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        // An empty first page puts the empty view, with its message, inside the list.
        callback(activity, "default", 1).onSuccess(Collections.<String>emptyList(), "");
        idle();
        assertEquals("暂无数据", shownMessage(activity.recyclerView));

        // An error both toasts the message it carries and shows the network error view for code
        // -110.
        callback(activity, "default", 1).onError(-110, false, "请求失败");
        idle();
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals("网络出错啦～", shownMessage(activity.recyclerView));

        // Retry sends the page 1 request again and shows the loading dialog.
        activity.recyclerView.findViewById(R.id.btn_net_err).performClick();
        assertEquals(Arrays.asList("default1", "default1"), activity.requests);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullReloadsFromPageOneOnlyWithANetwork() {
        ListActivity activity = Robolectric.setupActivity(ListActivity.class);
        callback(activity, "default", 1).onSuccess(rows(3), "");
        idle();
        View refresh = activity.findViewById(R.id.common_layout_swipe_refresh);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, a pull only toasts the no-network tip and sends no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppTestSupport.pull(refresh);
        assertEquals(activity.getString(R.string.common_tip_network_no), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("default1"), activity.requests);

        // The main-thread clock is moved on one second, and the network is restored, before the
        // second pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        AppTestSupport.pull(refresh);
        // A pull with a network reloads from page 1 in "down" mode.
        assertEquals(Arrays.asList("default1", "down1"), activity.requests);
    }

    @Test
    public void fragmentLoadsWhenFirstVisibleAndPagesTheSameWay() {
        ListFragment fragment = new ListFragment();
        // Marked hidden before it is added, so attaching the fragment sends no request.
        fragment.setUserVisibleHint(false);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.requests.isEmpty());

        // Becoming visible sends the first request at once.
        fragment.setUserVisibleHint(true);
        assertEquals(Arrays.asList("default1"), fragment.requests);

        callback(fragment, "default", 1).onSuccess(rows(10), "");
        scrollToEnd(fragment.recyclerView);
        assertEquals(Arrays.asList("default1", "up2"), fragment.requests);
        // Page 5 was never asked for, so its reply is ignored and the data stays at 10 rows.
        callback(fragment, "up", 5).onSuccess(rows(10), "");
        assertEquals(10, fragment.adapter.getData().size());
    }

    private static String shownMessage(RecyclerView list) {
        // Looks for the message anywhere under the list, which is where the empty and error views
        // are placed.
        return ((TextView) list.findViewById(R.id.common_tv_message)).getText().toString();
    }
}
