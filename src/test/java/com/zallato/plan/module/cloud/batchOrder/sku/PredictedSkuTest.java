/*
 * Drives the predicted board screen under Robolectric: each test logs in, opens the activity with
 * a repository, product and product name in its intent, then reads the board back from the list
 * adapter's data. Loads are asynchronous, so every check first waits until the board's first row
 * carries the expected repository number. Switching repository goes through the popup opened from
 * view_repository. The second test also uses the error panel's retry button after such a switch.
 */
package com.zallato.plan.module.cloud.batchOrder.sku;

import static com.zallato.plan.AppTestSupport.*;
import static com.zallato.plan.module.cloud.OrderFlowSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.pojo.BoardPoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The predicted board of one product in one repository (reached from a one-click order row). */
@RunWith(RobolectricTestRunner.class)
public class PredictedSkuTest {
    /**
     * Set by open and read by every helper below, so each test must call open before anything
     * else.
     */
    private PredictedSkuActivity screen;

    @Before
    public void setUp() {
        reset();
    }

    private void open(String repositoryNo) {
        AppTestSupport.login("zhangsan", "pass123");
        // The toolbar title checked in the first test comes from the productName extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictedSkuActivity.class)
                .putExtra("repositoryNo", repositoryNo).putExtra("productGuid", "P001").putExtra("productName", "每日坚果");
        // setup() takes the activity through create, start and resume, so the first load has been
        // asked for when open returns, but the board itself arrives later.
        screen = Robolectric.buildActivity(PredictedSkuActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private List<BoardPoJo> board() {
        RecyclerView list = screen.findViewById(R.id.recycler_view_predicted);
        // Reads the adapter's data list instead of laid-out views, so rows count even before they
        // are drawn; the cast expects a BaseQuickAdapter of BoardPoJo.
        return ((BaseQuickAdapter<BoardPoJo, ?>) list.getAdapter()).getData();
    }

    private void waitForBoard(String repositoryNo) {
        // Checking the first row's repository, not just a non-empty list, keeps a wait after a
        // switch from passing on the old repository's rows.
        AppTestSupport.waitFor("board of " + repositoryNo, () -> !board().isEmpty() && repositoryNo.equals(board().get(0).getRepositoryNo()));
    }

    /** Opens the repository popup and taps the repository named. */
    private void pickRepository(String name) {
        screen.findViewById(R.id.view_repository).performClick();
        // The popup is taken as the application's latest popup window, so the wait ends only once
        // the click has shown one.
        AppTestSupport.waitFor("repository popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView repositories = popup.getContentView().findViewById(R.id.rv_window_board);
        for (int i = 0; i < repositories.getAdapter().getItemCount(); i++) {
            View row = row(repositories, i);
            if (name.equals(text(row, R.id.tv_label))) {
                row.performClick();
                // Tapping a row must also close the popup.
                assertFalse(popup.isShowing());
                return;
            }
        }
        // Reached only when no row's label equals name.
        fail("no repository " + name);
    }

    @Test
    public void boardForARepositoryAndTheRepositoryPopupSwitchesIt() {
        open("R01");
        assertEquals("每日坚果", text(screen.findViewById(android.R.id.content), R.id.common_tv_tool_bar_title));
        waitForBoard("R01");
        // Seven rows, the first dated six days before today in MMdd form.
        assertEquals(7, board().size());
        assertEquals("P001", board().get(0).getProductGuid());
        assertEquals(AppTestSupport.day(-6, "MMdd"), text(row(screen.findViewById(R.id.recycler_view_predicted), 0), R.id.tv_date));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());

        pickRepository("杭州仓");
        waitForBoard("R02");
        assertEquals(7, board().size());
    }

    @Test
    public void retryAfterASwitchReloadsTheChosenRepository() {
        open("R03"); // a repository of a channel zhangsan lacks: the load fails
        View error = screen.findViewById(R.id.ll_net_err);
        // The failed load shows ll_net_err instead of a board.
        AppTestSupport.waitFor("error panel", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("加载失败啦～", text(error, R.id.tv_err));

        pickRepository("杭州仓");
        waitForBoard("R02");
        assertEquals(View.GONE, error.getVisibility());
        // Emptying the adapter's data means the next wait can only pass on rows from the retry's
        // own reply.
        board().clear();
        // The retry must load R02, the repository picked last, not R03 from the intent.
        screen.findViewById(R.id.btn_net_err).performClick();
        waitForBoard("R02");
        assertEquals(View.GONE, error.getVisibility());
    }
}
