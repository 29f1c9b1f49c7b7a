/*
 * Opens OrderResultActivity directly with isSuccess true and checks the toolbar title and result
 * text for each type, the text when no type is given, and that the return-home button starts
 * MainActivity.
 */
package com.zallato.plan.module.cloud.cart;

import static com.zallato.plan.AppTestSupport.*;
import static com.zallato.plan.module.cloud.OrderFlowSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order result screen (its way in runs through the one-click order and cart tests). */
@RunWith(RobolectricTestRunner.class)
public class OrderResultTest {
    @Before
    public void setUp() {
        reset();
    }

    /**
     * A null type leaves the extra out, so the screen's own default is what gets checked.
     */
    private static View show(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderResultActivity.class).putExtra("isSuccess", true);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(OrderResultActivity.class, intent).setup().get().findViewById(android.R.id.content);
    }

    @Test
    public void titleAndTextPerTypeAndReturnHome() {
        AppTestSupport.login("zhangsan", "pass123");
        // Row type - 1 holds the expected title and result text for types 1 to 3.
        String[][] expected = {{"智能推荐", "下单成功"}, {"要货车", "要货单提交成功"}, {"下单详情", "直接下单成功"}};
        for (int type = 1; type <= 3; type++) {
            View screen = show(type);
            assertEquals(expected[type - 1][0], text(screen, R.id.common_tv_tool_bar_title));
            assertEquals(expected[type - 1][1], text(screen, R.id.tv_result));
        }
        // With no type the result text matches type 3's.
        View screen = show(null);
        assertEquals("直接下单成功", text(screen, R.id.tv_result));

        screen.findViewById(R.id.btn_return_home).performClick();
        assertTrue(AppTestSupport.nextStarted() instanceof MainActivity);
        // Started without flags: only its single-task launch mode keeps one home screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(MainActivity.class));
    }
}
