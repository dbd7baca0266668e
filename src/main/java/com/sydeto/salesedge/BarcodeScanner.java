package com.sydeto.salesedge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads one barcode or QR code from the camera preview and returns it. Callers (PickListForm,
 * PutAwayForm, BinsFragment) start it for a result and read the String extra "barcode" on
 * RESULT_OK. Back, a refused camera permission or a missing camera give RESULT_CANCELED.
 */
public class BarcodeScanner extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final int CAMERA_PERM = 0x86;
    SurfaceHolder holder;
    Camera camera;
    TextView barcodeNumber;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean done = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        barcodeNumber = findViewById(R.id.barcodeNumber);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        setResult(RESULT_CANCELED);
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERM);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_PERM) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            Toast.makeText(this, "Camera permission is needed to scan", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    /**
     * Opens the camera and starts the preview once the surface exists and the permission is
     * granted; until then, or while the camera is open, it does nothing.
     */
    private void startCamera() {
        if (camera != null || holder == null || !hasCameraPermission()) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Toast.makeText(this, "No camera found", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            stopCamera();
            Toast.makeText(this, "Camera not available", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        stopCamera();
        holder = null;
    }

    /**
     * Each preview frame (NV21, luminance first) is decoded; frames with no readable code are
     * skipped. The first code read is shown and returned as "barcode".
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            done = true;
            barcodeNumber.setText(result.getText());
            setResult(RESULT_OK, new Intent().putExtra("barcode", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }
}
