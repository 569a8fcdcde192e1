// Stand-in for BGAQRCode-Android core (cn.bingoogolapple:bga-qrcode-core, not served): the view that
// stands in for the camera preview and its scan box. There is no camera on this host, so frames
// are handed in through onPreviewFrame (NV21 bytes or a Bitmap) while the camera is "open"; the
// subclass decodes them. Results, the ambient-brightness hint and camera errors go to the Delegate
// on the main thread. Camera, spot and flashlight keep their on/off state.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class QRCodeView extends FrameLayout {
    /** Mean luminance (0-255) under which a frame counts as dark. */
    private static final int DARK_THRESHOLD = 60;
    /** Frames waiting to be decoded beyond this many are dropped, as a live preview would. */
    private static final int MAX_PENDING_FRAMES = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger pendingFrames = new AtomicInteger();
    private ExecutorService decoder;
    private Delegate delegate;
    private boolean cameraOpened;
    private boolean spotting;
    private boolean flashlightOpened;
    private boolean scanRectShown;
    private boolean dark;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF scanRect = new RectF();

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the (stand-in) camera; without the CAMERA permission it fails like a real open. */
    public void startCamera() {
        if (cameraOpened) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpened = true;
        invalidate();
    }

    public void stopCamera() {
        spotting = false;
        closeFlashlight();
        cameraOpened = false;
        dark = false;
        invalidate();
    }

    /** Starts recognising frames (opening the camera first when needed). */
    public void startSpot() {
        startCamera();
        if (cameraOpened) {
            spotting = true;
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    public void openFlashlight() {
        if (cameraOpened) {
            flashlightOpened = true;
        }
    }

    public void closeFlashlight() {
        flashlightOpened = false;
    }

    public boolean isFlashlightOpened() {
        return flashlightOpened;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
        if (decoder != null) {
            decoder.shutdownNow();
            decoder = null;
        }
    }

    /** A camera preview frame in NV21 (its first width * height bytes are the luminance). */
    public void onPreviewFrame(byte[] nv21, int width, int height) {
        if (!cameraOpened) {
            return;
        }
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < width * height; i += 10) {
            sum += nv21[i] & 0xff;
            samples++;
        }
        checkBrightness(samples == 0 ? 255 : sum / samples);
        if (spotting) {
            submit(() -> processData(nv21, width, height));
        }
    }

    /** A camera preview frame as a Bitmap. */
    public void onPreviewFrame(Bitmap frame) {
        if (!cameraOpened) {
            return;
        }
        long sum = 0;
        int samples = 0;
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) {
                int pixel = frame.getPixel(x, y);
                sum += (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                samples++;
            }
        }
        checkBrightness(samples == 0 ? 255 : sum / samples);
        if (spotting) {
            submit(() -> processBitmapData(frame));
        }
    }

    /** Decodes a picture file off the main thread; the Delegate gets the text, or null. */
    public void decodeQRCode(String picturePath) {
        executor().execute(() -> {
            String result = null;
            Bitmap bitmap = loadPicture(picturePath);
            if (bitmap != null) {
                result = processBitmapData(bitmap);
            }
            String text = result;
            mainHandler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            });
        });
    }

    /** Decodes NV21 data; returns the text or null when no code is found. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Decodes a Bitmap; returns the text or null when no code is found. */
    protected abstract String processBitmapData(Bitmap bitmap);

    private void submit(DecodeTask task) {
        if (pendingFrames.get() >= MAX_PENDING_FRAMES) {
            return;
        }
        pendingFrames.incrementAndGet();
        executor().execute(() -> {
            String result;
            try {
                result = task.decode();
            } finally {
                pendingFrames.decrementAndGet();
            }
            if (result == null || result.isEmpty()) {
                return;
            }
            mainHandler.post(() -> {
                // The first code found ends the spot; startSpot() resumes recognition.
                if (!spotting) {
                    return;
                }
                spotting = false;
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        });
    }

    private void checkBrightness(long meanLuminance) {
        boolean isDark = meanLuminance < DARK_THRESHOLD;
        if (isDark == dark) {
            return;
        }
        dark = isDark;
        mainHandler.post(() -> {
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(isDark);
            }
        });
    }

    private ExecutorService executor() {
        if (decoder == null) {
            decoder = Executors.newSingleThreadExecutor();
        }
        return decoder;
    }

    private static Bitmap loadPicture(String picturePath) {
        if (picturePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1600) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(picturePath, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cameraOpened && !scanRectShown) {
            return;
        }
        if (cameraOpened) {
            canvas.drawColor(Color.rgb(20, 20, 20));
        }
        if (!scanRectShown) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        scanRect.set(left, top, left + side, top + side);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x33000000);
        canvas.drawRect(0, 0, getWidth(), scanRect.top, paint);
        canvas.drawRect(0, scanRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, paint);
        canvas.drawRect(scanRect.right, scanRect.top, getWidth(), scanRect.bottom, paint);
        float corner = dp(20);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3));
        paint.setColor(Color.WHITE);
        canvas.drawLine(scanRect.left, scanRect.top, scanRect.left + corner, scanRect.top, paint);
        canvas.drawLine(scanRect.left, scanRect.top, scanRect.left, scanRect.top + corner, paint);
        canvas.drawLine(scanRect.right, scanRect.top, scanRect.right - corner, scanRect.top, paint);
        canvas.drawLine(scanRect.right, scanRect.top, scanRect.right, scanRect.top + corner, paint);
        canvas.drawLine(scanRect.left, scanRect.bottom, scanRect.left + corner, scanRect.bottom, paint);
        canvas.drawLine(scanRect.left, scanRect.bottom, scanRect.left, scanRect.bottom - corner, paint);
        canvas.drawLine(scanRect.right, scanRect.bottom, scanRect.right - corner, scanRect.bottom, paint);
        canvas.drawLine(scanRect.right, scanRect.bottom, scanRect.right, scanRect.bottom - corner, paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private interface DecodeTask {
        String decode();
    }

    public interface Delegate {
        /** A code was read; result is null or empty when a picture held none. */
        void onScanQRCodeSuccess(String result);

        /** The camera image turned dark (true) or light again (false). */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
