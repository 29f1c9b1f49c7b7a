/*
 * Robolectric tests that drive minimal BaseActivity and BaseFragment subclasses. ScreenActivity
 * replaces its layout with a toolbar built in code that carries the ids the base class looks up,
 * and ScreenFragment inflates common_empty_view. Both count retries, and the fragment also counts
 * lazy loads, so the tests can tell when the base classes called back. The tests cover presenter
 * attach and detach, EventBus registration, the toolbar, reuse of the loading dialog, empty and
 * error views, lazy loading, and the logout event.
 */
package com.cynetix.core.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetix.basicres.R;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.view.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** BaseActivity / BaseFragment: presenter, toolbar, loading dialog, empty and error views, logout. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * An empty presenter; only the attach state from BasePresenter is checked.
     */
    public static class ScreenPresenter extends BasePresenter<BaseView> {
    }

    /** A screen whose layout is the common toolbar (left icon and title) built in code. */
    public static class ScreenActivity extends BaseActivity<ScreenPresenter> {
        /**
         * Read through isKeepOnLogout; tests set it to keep a screen open on logout.
         */
        boolean keepOnLogout;
        int retries;

        @Override
        protected ScreenPresenter createPresenter() {
            return new ScreenPresenter();
        }

        @Override
        protected int getLayoutId() {
            // No real layout: setContentView below ignores the id it gets and builds the views
            // itself.
            return 0;
        }

        @Override
        public void setContentView(int layoutResID) {
            LinearLayout toolbar = new LinearLayout(this);
            toolbar.setId(R.id.common_toolbar);
            ImageView left = new ImageView(this);
            left.setId(R.id.common_iv_toolbar_left);
            TextView title = new TextView(this);
            title.setId(R.id.common_tv_tool_bar_title);
            // The title starts GONE, so a visible title after setToolbarTitle shows that the base
            // class turned it on.
            title.setVisibility(View.GONE);
            toolbar.addView(left);
            toolbar.addView(title);
            // Calls the View overload, so this override does not run again.
            setContentView(toolbar);
        }

        @Override
        protected void initData(@Nullable Bundle savedInstanceState) {
        }

        @Override
        protected boolean isKeepOnLogout() {
            return keepOnLogout;
        }

        @Override
        protected void onRetry() {
            retries++;
        }
    }

    public static class ScreenFragment extends BaseFragment<ScreenPresenter> {
        int lazyLoads;
        int retries;

        @Override
        public int getLayoutId() {
            // The fragment's root view is inflated from common_empty_view.
            return R.layout.common_empty_view;
        }

        @Override
        protected ScreenPresenter createPresenter() {
            return new ScreenPresenter();
        }

        @Override
        public void initData() {
        }

        @Override
        protected void lazyLoad() {
            lazyLoads++;
        }

        @Override
        protected void onRetry() {
            retries++;
        }
    }

    @Test
    public void activityAttachesPresenterSetsToolbarAndDetachesOnDestroy() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        // The presenter is captured before destroy, so its detached state can still be checked
        // afterwards.
        ScreenPresenter presenter = activity.presenter;
        assertTrue(presenter.isViewAttached());
        assertTrue(EventBus.getDefault().isRegistered(activity));

        activity.setToolbarTitle("标题");
        assertEquals("标题", activity.toolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbarTitle.getVisibility());

        // Destroy must both detach the presenter and unregister the activity from EventBus.
        controller.destroy();
        assertFalse(presenter.isViewAttached());
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void toolbarLeftIconGoesBack() {
        ScreenActivity activity = Robolectric.setupActivity(ScreenActivity.class);
        // The left toolbar icon acts as back and finishes the activity.
        activity.toolbarLeftIcon.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsTextOnlyForAnotherMessageAndHides() {
        ScreenActivity activity = Robolectric.setupActivity(ScreenActivity.class);
        activity.showLoading();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A plain showLoading hides the text line of the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_loading).getVisibility());

        activity.showLoadingDialog(R.string.common_tip_network_no);
        // Showing a message reuses the open dialog instead of creating another one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        TextView message = dialog.findViewById(R.id.tv_loading);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.common_tip_network_no), message.getText().toString());

        activity.hideLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyAndErrorViewsOfActivityAndFragment() {
        ScreenActivity activity = Robolectric.setupActivity(ScreenActivity.class);
        assertEquals("暂无数据", message(activity.getEmptyView()));
        // -110 gives the network-error text; -111 gives the general load-failure text.
        View netError = activity.createErrorView(-110);
        assertEquals("网络出错啦～", message(netError));
        View otherError = activity.createErrorView(-111);
        assertEquals("加载失败啦～", message(otherError));
        // The retry button on an error view calls onRetry once.
        otherError.findViewById(R.id.btn_net_err).performClick();
        assertEquals(1, activity.retries);

        ScreenFragment fragment = addFragment(new ScreenFragment());
        assertEquals("暂无数据", message(fragment.createDefaultEmptyView()));
        View fragmentError = fragment.createErrorView(-110);
        assertEquals("网络出错啦～", message(fragmentError));
        fragmentError.findViewById(R.id.btn_net_err).performClick();
        assertEquals(1, fragment.retries);
    }

    @Test
    public void fragmentAttachesPresenterAndLoadsLazilyOnceWhenVisible() {
        ScreenFragment fragment = new ScreenFragment();
        // The fragment is marked hidden before it is added, so adding it must not trigger a lazy
        // load.
        fragment.setUserVisibleHint(false);
        addFragment(fragment);
        assertTrue(fragment.presenter.isViewAttached());
        assertEquals(0, fragment.lazyLoads);

        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        // Showing it, hiding it and showing it again gives only one lazy load.
        assertEquals(1, fragment.lazyLoads);

        ScreenPresenter presenter = fragment.presenter;
        // Removing the fragment must detach its presenter.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(presenter.isViewAttached());
    }

    @Test
    public void logoutEventFinishesScreensUnlessKeptOpen() {
        ScreenActivity closing = Robolectric.setupActivity(ScreenActivity.class);
        ScreenActivity home = Robolectric.setupActivity(ScreenActivity.class);
        home.keepOnLogout = true;

        // The logout event is a plain String posted on the default EventBus. Idling the looper
        // runs any work delivered through the main thread.
        EventBus.getDefault().post("EVENT_LOGOUT");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(closing.isFinishing());
        // The screen whose isKeepOnLogout returns true stays open.
        assertFalse(home.isFinishing());
    }

    private static String message(View view) {
        return ((TextView) view.findViewById(R.id.common_tv_message)).getText().toString();
    }

    private static <F extends BaseFragment> F addFragment(F fragment) {
        // Each fragment gets its own host activity, and commitNow attaches it before the method
        // returns.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
