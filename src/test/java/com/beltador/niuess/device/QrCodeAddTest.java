/*
 * Tests the scanner screen, reached from sign-in through the Bluetooth search screen. The torch
 * label toggles the ZBar view's flashlight. A camera frame carrying a QR-encoded serial goes
 * straight to the view's preview callback. A decoded serial leads to a binding request: with the
 * server reachable, the success dialog shows and the server records the signed-in phone as owner;
 * with the server URL on a closed port, the fail dialog shows. openScanner pauses the
 * choreographer, so the dialog checks must move the looper clock themselves.
 */
package com.beltador.niuess.device;

import static com.beltador.niuess.device.Views.shows;
import static com.beltador.niuess.device.Views.withServerOutOfReach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.ScanningActivity;
import com.beltador.niuess.activity.SearchBluetoothDeviceActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

public class QrCodeAddTest extends AppTestCase {

    /** Job 4: the camera sees the station's QR code, the decoded serial is bound; the torch toggles. */
    @Test
    public void theScannedSerialIsBoundAndTheTorchToggles() throws WriterException {
        server.manufacture("NE070CB20240004", "700");
        ScanningActivity screen = openScanner("13900040041");
        ZBarView camera = find(R.id.zbar);

        click(find(R.id.flashlightTitleText));
        assertTrue(camera.isFlashlightOpened());
        click(find(R.id.flashlightTitleText));
        assertFalse(camera.isFlashlightOpened());

        // The QR bitmap is rendered at the same size passed to onPreviewFrame as width and height,
        // so each module pixel maps to one luminance byte.
        int size = 240;
        camera.onPreviewFrame(nv21(new QRCodeWriter().encode("NE070CB20240004", BarcodeFormat.QR_CODE, size, size)), size, size);
        await(() -> shows(lastDialog(), screen.getString(R.string.add_device_success)), "the added dialog");
        assertEquals("13900040041", server.ownerPhone("NE070CB20240004"));
    }

    /** A binding request that gets no answer (the server out of reach) ends in the fail dialog. */
    @Test
    public void aBindingWithoutAnAnswerShowsTheFailDialog() throws Exception {
        ScanningActivity screen = openScanner("13900040042");
        int size = 240;
        // The frame is built before the server is redirected; only the decode and the binding run
        // while nothing listens.
        byte[] frame = nv21(new QRCodeWriter().encode("NE070CB20240005", BarcodeFormat.QR_CODE, size, size));
        withServerOutOfReach(() -> {
            ((ZBarView) find(R.id.zbar)).onPreviewFrame(frame, size, size);
            await(() -> shows(lastDialog(), screen.getString(R.string.connecting_fail)), "the fail dialog");
        });
    }

    private ScanningActivity openScanner(String phone) {
        signIn(phone, "abc12345");
        click(find(R.id.register));
        followTo(SearchBluetoothDeviceActivity.class);
        ShadowChoreographer.setPaused(true); // frames only as the fake clock moves: the scan line animates endlessly
        click(find(R.id.setting));
        return followTo(ScanningActivity.class);
    }

    /** A grey camera frame (NV21): luminance from the code's modules, neutral chroma. */
    private static byte[] nv21(BitMatrix code) {
        int w = code.getWidth();
        int h = code.getHeight();
        // NV21 is a full w*h luminance plane followed by interleaved chroma at half that size; for
        // 240x240 that is 57600 + 28800 = 86400 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, which leaves the frame grey; the loop below then overwrites only
        // the luminance plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Dark modules become 20 and light ones 235, which gives the decoder a strong
                // contrast within the usual video luminance range.
                frame[y * w + x] = (byte) (code.get(x, y) ? 20 : 235);
            }
        }
        return frame;
    }
}
