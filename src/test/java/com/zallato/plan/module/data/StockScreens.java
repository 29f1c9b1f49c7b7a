package com.zallato.plan.module.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zallato.plan.AppTestSupport;
import com.zallato.plan.MainActivity;
import com.zallato.plan.module.data.home.DataFragment;
import com.zallato.plan.pub.adapter.DataSalesAdapter;

/** Small shared steps of the stock and fresh tests: open a 数据 card, find lists, tap rows. */
final class StockScreens {
    private StockScreens() {
    }

    /** Logs in, opens the 数据 tab and taps the card of the given item type; returns the screen it opens. */
    static <T extends Activity> T openDataCard(String user, String password, int itemType) {
        MainActivity main = AppTestSupport.login(user, password);
        AppTestSupport.tab(main, 2, DataFragment.class);
        RecyclerView cards = list(main, DataSalesAdapter.class);
        AppTestSupport.waitFor("the data cards", () -> position(cards, itemType) >= 0);
        tap(cards, position(cards, itemType) + ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getHeaderLayoutCount(), 0);
        return AppTestSupport.nextStarted();
    }

    private static int position(RecyclerView cards, int itemType) {
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((MultiItemEntity) data.get(i)).getItemType() == itemType) {
                return i;
            }
        }
        return -1;
    }

    /** The shown list in the screen whose adapter has the given type. */
    static RecyclerView list(Activity screen, Class<?> adapterType) {
        RecyclerView found = find(screen.getWindow().getDecorView(), adapterType);
        if (found == null) {
            throw new AssertionError("no list with " + adapterType.getSimpleName());
        }
        return found;
    }

    private static RecyclerView find(View view, Class<?> adapterType) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls to the row at the adapter position and clicks it (viewId 0) or the view with viewId in it. */
    static void tap(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the screen and lets the main thread run what the click posted. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
