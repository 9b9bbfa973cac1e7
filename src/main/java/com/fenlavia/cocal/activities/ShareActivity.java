/*
 * Dialog-sized screen that shows the current calculation from CalculationSession and shares it as
 * an image. onCreate fills the expression and result views and hides the app-name label. The share
 * button leads through the storage permission check, an optional rationale dialog and the system
 * request, whose answer arrives in onRequestPermissionsResult under request code 1. Once
 * permission holds, shareImage reveals the label, draws the framed area into a bitmap, saves it
 * through ShareImageUtils and starts a send intent, then finishes the activity whether or not
 * saving worked.
 */
package com.fenlavia.cocal.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavia.cocal.R;
import com.fenlavia.cocal.session.CalculationSession;
import com.fenlavia.cocal.base.activity.BaseActivity;
import com.fenlavia.cocal.core.ActivityDelegate;
import com.fenlavia.cocal.utils.ShareImageUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private View captureArea;
    private TextView appNameView;

    @Override
    protected ActivityDelegate createDelegate() {
        return new ActivityDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_share_btn_cancel:
                finish();
                break;

            case R.id.activity_share_btn_share:
                requestStoragePermissionIfNeeded();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * .8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnCancel = findViewById(R.id.activity_share_btn_cancel);
        Button btnShare = findViewById(R.id.activity_share_btn_share);
        btnCancel.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        TextView tvExpression = findViewById(R.id.activity_share_expression);
        TextView tvResult = findViewById(R.id.activity_share_result);

        String expression = CalculationSession.getInstance().getExpression();
        String result = CalculationSession.getInstance().getResult(this);

        tvExpression.setText(expression);

        // The result line appears only when the session has a result that differs from the
        // expression text; e.g. expression "2+3" with result "5" shows "= 5", while expression "5"
        // with result "5" hides the line.
        if (CalculationSession.getInstance().hasResult() && !expression.equals(result)) {
            String formattedResult = String.format("= %s", result);
            tvResult.setText(formattedResult);
        } else {
            tvResult.setVisibility(View.GONE);
        }

        captureArea = findViewById(R.id.activity_share_frame);

        appNameView = findViewById(R.id.activity_share_tv_app_name);
        // INVISIBLE, unlike GONE, keeps the label's space, so making it visible at capture time
        // does not change the captured area's size.
        appNameView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 1 must match the one passed in requestStoragePermission; an empty grant
        // array, as when the request is interrupted, counts as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareImage();
            } else {
                showShareError();
            }
        }
    }

    private void requestStoragePermissionIfNeeded() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Android reports true here after an earlier denial; the dialog explains the need, and
            // its only button makes the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_permission_share_title)
                        .setMessage(R.string.dialog_permission_share_msg)
                        .setPositiveButton(R.string.got_it, this::onRationaleConfirmed)
                        .create()
                        .show();

            } else {
                requestStoragePermission();
            }

        } else {
            // Permission already granted
            shareImage();
        }
    }

    private void onRationaleConfirmed(DialogInterface dialog, int which) {
        requestStoragePermission();
        dialog.dismiss();
    }

    private void shareImage() {
        // The app name is only shown in the captured image
        appNameView.setVisibility(View.VISIBLE);
        // The bitmap matches captureArea's laid-out size at four bytes per pixel, e.g. 800 by 600
        // needs 1,920,000 bytes; the label, already laid out, is drawn now that it is visible.
        Bitmap bitmap = Bitmap.createBitmap(captureArea.getWidth(), captureArea.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        captureArea.draw(canvas);

        // Save the image
        Uri uri = ShareImageUtils.saveImage(this, bitmap);
        // A null URI means saving gave nothing to share, so only the error toast is shown.
        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/jpeg");
            startActivity(shareIntent);

        } else {
            showShareError();
        }
        // Finishing in both branches closes this dialog behind the receiving app or after the
        // error toast.
        finish();
    }

    private void showShareError() {
        Toast.makeText(this, R.string.share_error_message, Toast.LENGTH_SHORT).show();
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                1);
    }
}
