/*
 * Collects an asset report on one screen and posts it. onCreate reads the user and company ids
 * from the USERDATA preferences and the outlet, asset and serial from the launching intent, then
 * wires each button: the state and code buttons start other activities for a result, the camera
 * button goes through a permission check first, and the post button runs postReport.
 * onActivityResult fills stateId, the code field and imageBase64, which postReport later reads,
 * and postReport refuses to send until a state and a code are present. remoteAction sends the form
 * with Volley and passes the reply to updateLocal or the failure to handleVolley, and both of
 * these enable the post button again.
 */
package com.sydeto.salesedge;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sydeto.salesedge.databinding.ActivityReportAssetsBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports on one asset of an outlet (AID above 0, with its serial as ASN) or registers a new one
 * (AID 0): a state from AStatesActivity, the serial or QR code typed or scanned, an optional photo
 * and a remark, posted to the server.
 */
public class ReportViewActivity extends AppCompatActivity {

    /**
     * These request codes keep the three result flows and the permission request apart.
     * onActivityResult and onRequestPermissionsResult match on them, so each value must stay
     * distinct.
     */
    protected final int GET_STATE = 400;
    protected final int GET_CODE = 500;
    protected final int GET_IMAGE = 800;
    protected final int REQUEST_CODE_CAMERA = 900;
    private ActivityReportAssetsBinding binding;
    SharedPreferences session;
    /**
     * All four default to 0 when the preference or the intent extra is absent.
     */
    int uid, coid, oid, aid;
    private String outletname = "";
    /**
     * serialno is the value the intent supplied, and it goes to the server unchanged as
     * "serialno". The code field's text, possibly edited or rescanned, goes separately as
     * "qrcode".
     */
    private String serialno = "";
    /**
     * stateId stays empty until AStatesActivity returns a result, and postReport will not post
     * while it is empty.
     */
    private String stateId = "";
    /**
     * imageBase64 stays empty when no photo is taken, so the "image" parameter is then sent as an
     * empty string.
     */
    private String imageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportAssetsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.ordersToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        session = getSharedPreferences("USERDATA", MODE_PRIVATE);
        uid = session.getInt("UID", 0);
        coid = session.getInt("COID", 0);

        Intent ci = getIntent();
        oid = ci.getIntExtra(Action.OUTLETID, 0);
        aid = ci.getIntExtra(Action.ASSETID, 0);
        // The null check keeps outletname at "" when the extra exists but holds null, so the title
        // falls back to "Asset Report".
        if (ci.hasExtra(Action.OUTLETNAME) && ci.getStringExtra(Action.OUTLETNAME) != null)
            outletname = ci.getStringExtra(Action.OUTLETNAME);
        if (ci.hasExtra(Action.ASSETSNO) && ci.getStringExtra(Action.ASSETSNO) != null)
            serialno = ci.getStringExtra(Action.ASSETSNO);

        getSupportActionBar().setTitle(TextUtils.isEmpty(outletname) ? "Asset Report" : outletname);
        // Only an existing asset prefills the code field. For a new one the user must type or scan
        // the code.
        if (aid > 0) {
            binding.qrCode.setText(serialno);
        }

        binding.statusesBtn.setOnClickListener(view ->
                startActivityForResult(new Intent(ReportViewActivity.this, AStatesActivity.class), GET_STATE));
        binding.btnScanQrCode.setOnClickListener(view ->
                startActivityForResult(new Intent(ReportViewActivity.this, BarcodeScanner.class), GET_CODE));
        binding.cameraBtn.setOnClickListener(view -> {
            // With CAMERA declared in the manifest, the capture intent needs the permission
            // granted first.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        });
        binding.btn.setOnClickListener(view -> postReport());
        binding.btn0.setOnClickListener(view -> finish());
    }

    /**
     * Nothing happens when no camera app resolves the intent.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, GET_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass. An empty grantResults, as Android gives
        // when the request is cancelled, is handled as a denial.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, "Camera permission is required to take a photo", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here, so the earlier state, code and photo all stay
        // as they were.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == GET_STATE) {
            // If the extra is missing, stateId becomes null; postReport treats null as empty
            // through TextUtils.isEmpty.
            stateId = data.getStringExtra("stateId");
            binding.statusesText.setText(data.getStringExtra("stateName"));
        }
        if (requestCode == GET_CODE) {
            binding.qrCode.setText(data.getStringExtra("barcode"));
        }
        if (requestCode == GET_IMAGE && data.getExtras() != null) {
            // Without an output extra the camera returns a thumbnail in "data".
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            if (imageBitmap != null) {
                // Only the thumbnail is encoded, and a later photo replaces the earlier one. The
                // same bitmap is shown on the camera button.
                imageBase64 = Reli.getInstance(this).encodeBitmapToBase64(imageBitmap);
                binding.cameraBtn.setImageBitmap(imageBitmap);
                binding.imageTitle.setText("Photo attached");
            }
        }
    }

    private void postReport() {
        String code = binding.qrCode.getText().toString().trim();
        // The state is checked before the code, so when both are missing only the state message
        // shows.
        if (TextUtils.isEmpty(stateId)) {
            Toast.makeText(this, "Select the asset state", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "Enter or scan the serial / QR code", Toast.LENGTH_LONG).show();
            return;
        }
        // Every value is sent as a string, and the ints become text by concatenation with "".
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", "" + uid);
        params.put("coid", "" + coid);
        params.put("oid", "" + oid);
        params.put("aid", "" + aid);
        params.put("serialno", serialno);
        params.put("qrcode", code);
        params.put("stateid", stateId);
        params.put("remark", binding.remark.getText().toString().trim());
        params.put("image", imageBase64);
        params.put("date", Reli.getDate());
        // Disabling the button before sending stops a second tap from posting the report twice
        // while the request is in flight.
        binding.btn.setEnabled(false);
        UIhelper.startProgress(this, "Posting…");
        remoteAction("postAssetReport", params);
    }

    protected void remoteAction(final String actionUrl, final Map<String, String> aparams) {
        // The URL is base_url from the resources, then the action name, then "/format/json", for
        // example base_url followed by "postAssetReport/format/json".
        String url = getResources().getString(R.string.base_url) + actionUrl + "/format/json";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ReportViewActivity", response);
                        UIhelper.endProgress();
                        // The progress ends before the reply is handed on. Only this path logs the
                        // raw response.
                        updateLocal(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleVolley(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return aparams;
            }
        };
        Reli.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * The form stays for another try unless the post succeeded.
     */
    protected void updateLocal(String response) {
        binding.btn.setEnabled(true);
        UIhelper.postReply(this, "Asset Report", response);
    }

    public void handleVolley(VolleyError error) {
        // Every failure re-enables the button and ends the progress that postReport started.
        binding.btn.setEnabled(true);
        // Timeouts and missing connections share the network message. Error types that none of
        // these checks match show no toast, but the button and the progress are still reset.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, R.string.cannot_authenticate_device, Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, R.string.server_error_try_again, Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, R.string.bad_data_contact_administrator, Toast.LENGTH_LONG).show();
        }
        UIhelper.endProgress();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back and leaves the screen without posting.
        onBackPressed();
        return true;
    }
}
