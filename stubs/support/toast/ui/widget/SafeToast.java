// Stand-in for SafeToast (support.toast.ui.widget.SafeToast): a toast wrapper; no public library
// of this name exists, the code's name is kept.
package support.toast.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class SafeToast {
    /** A toast on the application context, so it outlives the screen that shows it. */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
