/*
 * Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (not served): shows a
 * picture loaded from a file or content Uri with a centred crop window (of the aspect ratio, if one is set)
 * and cuts that window out of the picture. Loading and cropping run on a worker thread and report on the
 * main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;

public class CropImageView extends FrameLayout {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap mBitmap;

        CropResult(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        /**
         * @return the cut-out crop window, or null when no picture was loaded
         */
        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ImageView mImageView;
    private final ProgressBar mProgressBar;
    private final Paint mWindowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private int mAspectRatioX;
    private int mAspectRatioY;
    private boolean mShowProgressBar = true;
    private int mRunningTasks;
    private OnSetImageUriCompleteListener mOnSetImageUriCompleteListener;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mWindowPaint.setStyle(Paint.Style.STROKE);
        mWindowPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mWindowPaint.setColor(Color.WHITE);
        updateProgressBar();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        mShowProgressBar = showProgressBar;
        updateProgressBar();
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
        invalidate();
    }

    /**
     * Fixes the crop window to the ratio aspectRatioX : aspectRatioY, as large as the picture allows.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        invalidate();
    }

    /**
     * Loads the picture on a worker thread, shows it and reports to the OnSetImageUriCompleteListener
     * on the main thread, with the error if it could not be read.
     */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        startTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(stream);
                    } finally {
                        stream.close();
                    }
                    if (bitmap == null) {
                        error = new IllegalArgumentException("Failed to decode image: " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception loadError = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endTask();
                        if (loaded != null) {
                            mBitmap = loaded;
                            mImageView.setImageBitmap(loaded);
                        }
                        if (mOnSetImageUriCompleteListener != null) {
                            mOnSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, loadError);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Cuts the crop window out of the picture on a worker thread and reports it to the
     * OnCropImageCompleteListener on the main thread.
     */
    public void getCroppedImageAsync() {
        final Bitmap bitmap = mBitmap;
        startTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                if (bitmap != null) {
                    Rect window = getCropWindow(bitmap);
                    cropped = Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
                }
                final CropResult result = new CropResult(cropped);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endTask();
                        if (mOnCropImageCompleteListener != null) {
                            mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The whole picture, or with an aspect ratio the largest centred window of that ratio.
     */
    private Rect getCropWindow(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mAspectRatioX > 0 && mAspectRatioY > 0) {
            if ((long) width * mAspectRatioY > (long) height * mAspectRatioX) {
                width = (int) ((long) height * mAspectRatioX / mAspectRatioY);
            } else {
                height = (int) ((long) width * mAspectRatioY / mAspectRatioX);
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBitmap != null) {
            // The window in picture pixels, mapped to where the image view shows the picture.
            RectF window = new RectF(getCropWindow(mBitmap));
            mImageView.getImageMatrix().mapRect(window);
            window.offset(mImageView.getLeft() + mImageView.getPaddingLeft(), mImageView.getTop() + mImageView.getPaddingTop());
            if (mCropShape == CropShape.OVAL) {
                canvas.drawOval(window, mWindowPaint);
            } else {
                canvas.drawRect(window, mWindowPaint);
            }
        }
    }

    private void startTask() {
        mRunningTasks++;
        updateProgressBar();
    }

    private void endTask() {
        mRunningTasks--;
        updateProgressBar();
    }

    private void updateProgressBar() {
        mProgressBar.setVisibility(mShowProgressBar && mRunningTasks > 0 ? VISIBLE : GONE);
    }
}
