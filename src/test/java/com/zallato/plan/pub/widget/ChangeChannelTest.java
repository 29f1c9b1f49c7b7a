/*
 * Signs in as lisi, opens the 我的 and 采货 tabs, waits for their first data, and then drives the
 * channel popup that each tab's left toolbar button opens. The popup is read by reflection from
 * the fragment whose root view is the tab. Its list is laid out at a fixed size before a row is
 * clicked. One test switches to the second channel and expects both tabs to reload and show 华南渠道.
 * The other expects a toast for a user without a channel list, and expects CH01 to stay when a
 * channel is refused.
 */
package com.zallato.plan.pub.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.login.pojo.UserPoJo;
import com.zallato.plan.module.base.BaseChannelFragment;
import com.zallato.plan.module.cloud.home.CloudFragment;
import com.zallato.plan.module.mine.MineFragment;
import com.zallato.plan.pub.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The channel switch from the toolbar's left side of 采货 and 我的 (user lisi has CH01 华东渠道 and CH02 华南渠道). */
@RunWith(RobolectricTestRunner.class)
public class ChangeChannelTest {
    private FragmentActivity main;
    private View cloud;
    private View mine;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        main = AppTestSupport.login("lisi", "pass456");
        // Both tabs are opened, so both fragments have views that the channel switch must reload.
        mine = AppTestSupport.tab(main, 3, MineFragment.class).getView();
        cloud = AppTestSupport.tab(main, 0, CloudFragment.class).getView();
        View badge = mine.findViewById(R.id.tv_stay_down);
        // Setup waits for the badge and the 智能推荐 text, then idles, so the before-snapshots in the
        // tests start from settled text.
        AppTestSupport.waitFor("first data", () -> badge.getVisibility() == View.VISIBLE
                && AppTestSupport.describe(cloud).contains("智能推荐"));
        AppTestSupport.idleFor(2000);
    }

    @Test
    public void pickingAChannelSwitchesItAndReloadsBothTabs() {
        // The channel name is swapped in advance, so the reload only counts once the cloud text
        // changes beyond the name itself.
        String cloudBefore = AppTestSupport.describe(cloud).replace("华东渠道", "华南渠道");
        String mineBefore = stayDown(mine); // the badge of bills waiting to be sent
        ChangeChannelWindow window = open(cloud);
        RecyclerView list = (RecyclerView) window.getContentView().findViewById(R.id.rv_window_board);
        // Two rows, one for each of lisi's two channels.
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1).performClick();
        AppTestSupport.waitFor("reload", () -> !AppTestSupport.describe(cloud).equals(cloudBefore)
                && !stayDown(mine).equals(mineBefore) && !window.isShowing());
        assertEquals("CH02", UserManager.getInstance().getChannel().getChannelNo());
        assertEquals("华南渠道", channelShown(cloud));
        assertEquals("华南渠道", channelShown(mine));
    }

    @Test
    public void missingListToastsAndRefusedChannelKeepsTheCurrentOne() {
        UserPoJo user = UserManager.getInstance().getUser();
        // A user saved without a channel list makes the button toast instead of opening the popup.
        UserManager.getInstance().saveUser(new Gson().fromJson("{\"username\":\"lisi\"}", UserPoJo.class));
        mine.findViewById(R.id.common_ll_toolbar_left).performClick();
        assertEquals("当前渠道列表为空,请刷新后重试", ShadowToast.getTextOfLatestToast());
        // window may return null here, because no popup has been created yet.
        assertFalse(window(mine) != null && window(mine).isShowing());

        // A third channel, CH09, is added locally; choosing it must be refused.
        user.getChannelList().add(new Gson().fromJson("{\"channelNo\":\"CH09\",\"channelName\":\"无权渠道\"}", UserPoJo.Channel.class));
        UserManager.getInstance().saveUser(user);
        ChangeChannelWindow window = open(mine);
        // Position 2 is the added CH09 row.
        row((RecyclerView) window.getContentView().findViewById(R.id.rv_window_board), 2).performClick();
        AppTestSupport.waitFor("refusal", () -> !window.isShowing());
        assertEquals("无此渠道权限", ShadowToast.getTextOfLatestToast());
        // After the refusal, the current channel and its toolbar name stay CH01 / 华东渠道.
        assertEquals("CH01", UserManager.getInstance().getChannel().getChannelNo());
        assertEquals("华东渠道", channelShown(mine));
    }

    private static ChangeChannelWindow open(View tab) {
        tab.findViewById(R.id.common_ll_toolbar_left).performClick();
        ChangeChannelWindow window = window(tab);
        assertTrue(window.isShowing());
        return window;
    }

    /** The popup that the tab's fragment keeps (BaseChannelFragment.channelWindow). */
    private static ChangeChannelWindow window(View tab) {
        FragmentActivity activity = (FragmentActivity) tab.getContext();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment is matched by its root view being the very tab view passed in.
            if (f.getView() == tab) {
                try {
                    // The field is declared on BaseChannelFragment, so it is looked up there
                    // rather than on the concrete fragment class.
                    java.lang.reflect.Field field = BaseChannelFragment.class.getDeclaredField("channelWindow");
                    field.setAccessible(true);
                    return (ChangeChannelWindow) field.get(f);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no fragment");
    }

    private static String stayDown(View mine) {
        return ((TextView) mine.findViewById(R.id.tv_stay_down)).getText().toString();
    }

    private static String channelShown(View tab) {
        return ((TextView) tab.findViewById(R.id.common_tv_toolbar_left)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // An exact 720×2000 measure and layout make RecyclerView create holders for the visible
        // rows; without it the holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
