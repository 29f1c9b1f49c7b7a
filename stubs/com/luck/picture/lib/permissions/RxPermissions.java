// Stand-in for PictureSelector's RxPermissions (com.luck.picture.lib.permissions.RxPermissions).
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once all permissions are granted, false when any is refused. Permissions already
     * granted answer at once; otherwise the system is asked through a headless fragment.
     */
    public Observable<Boolean> request(final String... permissions) {
        // Permissions are checked when request is called, not when the result is subscribed to as
        // in RxPermissions.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(granted);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        // A later request replaces this subject, so an earlier one still waiting never emits,
        // while RxPermissions keeps a subject per permission.
        fragment.result = result;
        fragment.requestPermissions(permissions, 42);
        return result;
    }

    /** Asks the system for permissions and passes the answer on. */
    public static class RxPermissionsFragment extends Fragment {
        PublishSubject<Boolean> result;

        /**
         * The request code is ignored here, while RxPermissions drops results that do not carry
         * its own code.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (result != null) {
                result.onNext(granted);
                result.onComplete();
            }
        }
    }
}
