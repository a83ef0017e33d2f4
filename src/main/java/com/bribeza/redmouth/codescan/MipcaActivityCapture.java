/*
 * Runs a QR scanner inside a fragment. It opens the camera while the fragment is visible, feeds
 * each preview frame to a ZXing QRCodeReader, and on the first decoded frame stops the camera and
 * posts the text as a GetScanEvent. A ResultScanEvent that comes back opens PayBusinessActivity
 * with that text as bid. Camera start and stop can safely repeat and are driven both by
 * onResume/onPause and by the CanseeFrag/UnCanseeFrag hooks. hasSurface tracks whether the
 * SurfaceView can take the preview yet.
 */
package com.bribeza.redmouth.codescan;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.GetScanEvent;
import com.bribeza.redmouth.index.ResultScanEvent;
import com.bribeza.redmouth.paybusiness.PayBusinessActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbFragment2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.IOException;

/**
 * 结账：扫描商家二维码，可见时打开相机
 */
public class MipcaActivityCapture extends LsfbFragment2 implements Camera.PreviewCallback, SurfaceHolder.Callback {

    @ViewInject(R.id.fragcapture_titlebar)
    private LsfbTitleBar titleBar;
    @ViewInject(R.id.fragcapture_sv)
    private SurfaceView surfaceView;

    private Camera camera;
    /**
     * Set by the surface callbacks; tells startCamera whether it can attach the preview now or
     * must leave that to surfaceCreated.
     */
    private boolean hasSurface = false;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private QRCodeReader reader = new QRCodeReader();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_capture, null);
        // Injection fills titleBar and surfaceView from this view, so it must run before either is
        // used.
        ViewInjectUtils.inject(this, view);
        CommonUtils.setfragmenttitle(titleBar, getActivity(), "扫码结账");
        // Registers for surface callbacks so that hasSurface follows the surface's lifetime.
        surfaceView.getHolder().addCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera only when the visible hint is set; otherwise CanseeFrag opens it later.
        if (getUserVisibleHint()) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        // Releases the camera before the superclass pause so it is free for other users while this
        // screen is paused.
        stopCamera();
        super.onPause();
    }

    @Override
    public void Resume() {

    }

    @Override
    public void CanseeFrag() {
        startCamera();
    }

    @Override
    public void UnCanseeFrag() {
        stopCamera();
    }

    private void startCamera() {
        // Prevents a second open when both onResume and CanseeFrag fire.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview; the frames handed to onPreviewFrame stay
            // unrotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // If the surface is not ready yet, surfaceCreated attaches it later.
            if (hasSurface) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
        } catch (Exception e) {
            LsfbLog.e("相机打开失败");
            // Releases a half-opened camera so the next start can try again.
            stopCamera();
            T.showShort(getActivity(), "无法打开相机");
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
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop rectangle covers the whole preview, so the reader sees the entire frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            // HybridBinarizer turns the luminance into black and white before the reader searches
            // for a QR code.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame with no code just returns so the next frame is tried; the finally block
            // still resets the reader.
            return;
        } finally {
            reader.reset();
        }
        // Stopping clears the preview callback, so each camera start posts at most one result.
        stopCamera();
        GetScanEvent<String> event = new GetScanEvent<>();
        event.setData(result.getText());
        LsfbEvent.getInstantiation().post(event);
    }

    /**
     * 扫码结果(IndexActivity转发)，进入商家支付
     */
    public void onEventGetResult(ResultScanEvent<String> event) {
        // Passes the scanned text unchanged as the bid extra.
        startActivity(new Intent(getActivity(), PayBusinessActivity.class).putExtra("bid", event.getData()));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera is already running, attaching the surface now makes its preview appear.
        hasSurface = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                LsfbLog.e("相机预览失败");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not stopped here; onPause or UnCanseeFrag does that.
        hasSurface = false;
    }
}
