/*
 * Runs a camera barcode scanner. The camera opens only when no camera is open, the surface has a
 * size and the permission is granted, so openCamera is called from onResume, surfaceChanged and
 * the permission result and returns early until all three hold; onPause and surfaceDestroyed
 * release it. Frames arrive one at a time through a one-shot preview callback, and a frame that
 * doesn't decode re-arms it. A decoded code either goes back to the caller or is looked up on the
 * server, and the rescan runnable re-arms scanning two seconds later.
 */
package velnetia.com.app.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import velnetia.com.app.R;
import velnetia.com.app.activity.BaseActivity;
import velnetia.com.app.activity.ShareBookActivity;
import velnetia.com.app.bean.RqcordBook;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

/**
 * Scans a book's barcode or QR code from the back camera's preview frames. With "source" true
 * the code is looked up and the book opens in ShareBookActivity; with "source" false the code
 * goes back to the caller as the "rqcord" extra.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int request_camera = 100;
    Camera camera;
    private SurfaceView preview;
    private boolean hasSurface;
    private boolean source;
    private MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_capture;
    }

    @Override
    protected int getTitleId() {
        return R.string.capture;
    }

    @Override
    protected void initView() {
        // The activity must be started with extras; a missing "source" reads as false.
        source = getIntent().getExtras().getBoolean("source");
        preview = (SurfaceView) findViewById(R.id.sv_preview);
        preview.getHolder().addCallback(this);
        // Without the permission the request goes out, and the camera opens from the result
        // callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, request_camera);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from an interrupted request, closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing until surfaceChanged has marked the surface ready.
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface counts as ready here rather than in surfaceCreated, since by now it has a
        // size.
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // The camera is released before the surface it draws on goes away.
        closeCamera();
    }

    /**
     * Starts the preview once the surface is there and the permission granted; frames then come
     * one at a time to onPreviewFrame.
     */
    private void openCamera() {
        if (camera != null || !hasSurface
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera supports it; otherwise the default
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The back camera's frames are landscape; turn the preview upright in portrait.
            camera.setDisplayOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            // One-shot delivers one frame and then clears itself, so frames never queue behind a
            // slow decode.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private Runnable rescan = new Runnable() {
        @Override
        public void run() {
            // A delayed run after the camera closed does nothing.
            if (camera != null) {
                camera.setOneShotPreviewCallback(CaptureActivity.this);
            }
        }
    };

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read for each frame to interpret the byte array.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String code = decode(data, size.width, size.height);
        if (code == null) {
            // No code in this frame: ask for the next one.
            camera.setOneShotPreviewCallback(this);
        } else if (source) {
            getBook(code);
        } else {
            Bundle b = new Bundle();
            b.putString("rqcord", code);
            resultFinish(b, RESULT_OK);
        }
    }

    /**
     * Decodes the luminance of the NV21 frame (its first width * height bytes); failing that, the
     * frame turned a quarter, since a barcode held level on a portrait screen lies across the
     * landscape frame.
     */
    private String decode(byte[] data, int width, int height) {
        String code = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (code == null) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y of a height-wide image, a
                    // clockwise quarter turn: in a 4 x 2 frame, (0, 0) goes to index 1 and (3, 1)
                    // to index 6.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // The turned image is height wide and width tall.
            code = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        }
        return code;
    }

    private String decode(PlanarYUVLuminanceSource luminance) {
        try {
            // Any ReaderException, such as no code found or a bad checksum, gives null.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(luminance))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Looks the code up; a known book opens for sharing, otherwise (the server's message is
     * shown) scanning goes on after a pause.
     */
    private void getBook(String code) {
        Map<String, String> map = new ArrayMap<>();
        // The request sends the cached token and the scanned code.
        map.put("token", Cache.getToken());
        map.put("rqcord", code);
        UpdateFractory.getBuild().name("rqcordBook").map(map).build().execute(new ResponseSubscriber<RqcordBook>() {
            @Override
            public void onFailure(Throwable e) {
                // After a failed lookup, scanning resumes two seconds later.
                preview.postDelayed(rescan, 2000);
            }

            @Override
            public void onSuccess(RqcordBook book, String msg) {
                Bundle b = new Bundle();
                // ShareBookActivity receives "por" 1 and the found book.
                b.putInt("por", 1);
                b.putSerializable("rqcordBook", book);
                startActivity(ShareBookActivity.class, b);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // After a success the activity is finishing, so no rescan is scheduled; otherwise
                // scanning resumes two seconds later.
                if (!isFinishing()) {
                    preview.postDelayed(rescan, 2000);
                }
            }
        });
    }
}
