/*
 * Tests ZxingActivity under Robolectric, with camera and storage permissions granted before each
 * test so that setup opens the scanner. The first test checks that a CaptureFragment fills the
 * container and that back finishes with RESULT_OK and result_type -1. The second encodes a known
 * text as a QR bitmap and sends it through the album flow, expecting result_type 1 and the same
 * text; a plain white image gives result_type 2 and an empty string. pickFromAlbum saves the
 * bitmap as a PNG and answers the activity's ACTION_PICK request with that file's URI.
 */
package com.cynetix.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.cynetix.core.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** ZxingActivity: the scanner once permitted; album images decoded through zxing core; back. */
@RunWith(RobolectricTestRunner.class)
public class ZxingActivityTest {
    private ZxingActivity activity;

    @Before
    public void openWithPermissions() {
        // The grants must come before setupActivity, or creation would see the permissions as
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.setupActivity(ZxingActivity.class);
    }

    @Test
    public void permittedScreenShowsTheScannerAndBackReturnsMinusOne() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_my_container) instanceof CaptureFragment);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        // Back also reports RESULT_OK, so only result_type tells it apart; the default of 0 means
        // a missing extra fails the check as well.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("result_type", 0));
    }

    @Test
    public void albumQrCodeIsDecodedAndAnImageWithoutCodeFails() throws Exception {
        // A 240×240 module grid; every true cell is painted black below and every false cell
        // white.
        BitMatrix matrix = new QRCodeWriter().encode("spcloud://login?code=42", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        pickFromAlbum(qr);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("spcloud://login?code=42", result.getStringExtra("result_string"));

        // A new activity, because the previous one has finished and its result would otherwise be
        // read again.
        activity = Robolectric.setupActivity(ZxingActivity.class);
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // An all-white image contains no code, so decoding fails, giving result_type 2 and an
        // empty, not null, result_string.
        blank.eraseColor(Color.WHITE);
        pickFromAlbum(blank);
        result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("result_type", 0));
        assertEquals("", result.getStringExtra("result_string"));
    }

    /** Taps 相册 and answers the gallery pick with the image saved as a file. */
    private void pickFromAlbum(Bitmap image) throws Exception {
        // PNG is lossless, so the quality argument 100 has no effect and the pixels reach the
        // decoder exactly as drawn.
        File file = File.createTempFile("album", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.tv_album).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Consumes the activity-for-result request that the album tap started, so the assertions
        // check that it is a pick.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the result under the request code of that started intent, with the file's URI
        // as the picked image.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
