/*
 * Robolectric tests for product search. The screen is reached from the home search bar or built by
 * open() with an optional "type" extra. search() types text and fires the keyboard search action,
 * then returns the result list. The tests cover hot words, paging, opening a detail, search
 * history kept per type and cleared by the trash button, the toast for blank input, and the screen
 * a result tap leads to for each type.
 */
package com.zallato.plan.module.cloud;

import static com.zallato.plan.AppTestSupport.describe;
import static com.zallato.plan.AppTestSupport.waitFor;
import static com.zallato.plan.AppTestSupport.data;
import static com.zallato.plan.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zallato.plan.AppTestSupport;
import com.zallato.plan.R;
import com.zallato.plan.module.cloud.detail.CloudDetailActivity;
import com.zallato.plan.module.cloud.search.SearchCloudSkuActivity;
import com.zallato.plan.module.data.newsku.NewSkuSaleActivity;
import com.zallato.plan.module.mine.budget.BudgetActivity;
import com.zallato.plan.module.mine.target.SaleTargetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product search. */
@RunWith(RobolectricTestRunner.class)
public class SearchCloudSkuTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void searchFromHomeShowsHotWordsPagesResultsAndOpensTheDetail() {
        CloudSteps.home().getView().findViewById(R.id.ll_search).performClick();
        // The search activity is built from the intent that the home tap started.
        SearchCloudSkuActivity search = Robolectric.buildActivity(SearchCloudSkuActivity.class, AppTestSupport.started()).setup().get();
        ViewGroup hot = search.findViewById(R.id.tfl_hot_search);
        waitFor("hot words", () -> hot.getChildCount() > 0);
        // The first hot word shown is "坚果".
        assertTrue(describe(hot).startsWith("  坚果\n"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_hot_label).getVisibility());

        RecyclerView results = search(search, "6900"); // every product's bar code starts so
        // The first page holds ten results.
        waitFor("first page", () -> data(results).size() == 10);
        // Reaching row 9, the last of the first page, is what requests the next page, which brings
        // the total to 12.
        row(results, 9);
        waitFor("second page", () -> data(results).size() == 12);

        row(results, 0).performClick();
        Intent detail = AppTestSupport.started();
        assertEquals(CloudDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped product is passed whole in the "productPoJo" extra.
        assertEquals("P001", ((com.zallato.plan.module.cloud.pojo.ProductPoJo) detail.getSerializableExtra("productPoJo")).getProductGuid());
    }

    @Test
    public void historyIsKeptPerSearchTypeAndTheTrashClearsIt() {
        CloudSteps.home();
        // null opens the common type, without a "type" extra.
        search(open(null), "坚果");
        SearchCloudSkuActivity target = open("TYPE_SALE_TARGET");
        // With no history for this type, the trash control is hidden.
        assertEquals(View.GONE, target.findViewById(R.id.fl_trash).getVisibility());
        search(target, "鲜奶");

        SearchCloudSkuActivity common = open(null);
        // Each type shows only its own history: the common screen shows the common search, and the
        // sale target screen its own.
        assertEquals("  坚果\n", describe(common.findViewById(R.id.tfl_old_search)));
        assertEquals("  鲜奶\n", describe(open("TYPE_SALE_TARGET").findViewById(R.id.tfl_old_search)));
        // A history tag searches again.
        ((ViewGroup) common.findViewById(R.id.tfl_old_search)).getChildAt(0).performClick();
        RecyclerView results = common.findViewById(R.id.common_recycler_view);
        waitFor("results", () -> data(results).size() == 1);

        // The trash clears only the current type's history; the sale target history remains.
        common.findViewById(R.id.tv_trash).performClick();
        assertEquals(View.GONE, common.findViewById(R.id.fl_trash).getVisibility());
        assertEquals("", describe(open(null).findViewById(R.id.tfl_old_search)));
        assertEquals("  鲜奶\n", describe(open("TYPE_SALE_TARGET").findViewById(R.id.tfl_old_search)));
    }

    @Test
    public void anEmptySearchToastsAndATapRoutesByType() {
        CloudSteps.home();
        SearchCloudSkuActivity empty = open(null);
        // Text made only of spaces counts as empty.
        search(empty, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextIntent());

        // Each pair maps a search type to the activity that a result tap should start.
        String[][] routes = {{"TYPE_COMMON_NEW_PRODUCT", NewSkuSaleActivity.class.getName()},
                {"TYPE_SALE_TARGET", SaleTargetActivity.class.getName()},
                {"TYPE_DEMAND_BUDGET", BudgetActivity.class.getName()}};
        for (String[] route : routes) {
            RecyclerView results = search(open(route[0]), "每日坚果");
            waitFor(route[0], () -> data(results).size() == 1);
            row(results, 0).performClick();
            assertEquals(route[1], CloudSteps.startedName());
        }
    }

    /** The search screen as SearchCloudSkuActivity.start(context[, type]) opens it. */
    private static SearchCloudSkuActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCloudSkuActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(SearchCloudSkuActivity.class, intent).setup().get();
    }

    /** Types the text and presses the keyboard's search key; returns the result list. */
    private static RecyclerView search(SearchCloudSkuActivity screen, String text) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(text);
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idleFor(10);
        return screen.findViewById(R.id.common_recycler_view);
    }
}
