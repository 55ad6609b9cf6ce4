/*
 * callCamera or callAlbum resets one shared Request and returns it for chaining setCrop and
 * setCompress. start then records the request code and launches the picker. The host activity must
 * forward its onActivityResult here. A matching, successful result is decoded, optionally squared
 * and shrunk, written to the cache directory, and passed to the listener.
 */
package com.mitario.abolhealth.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the album, then hands the path of a local JPEG
 * (centre-cropped to a square when asked, scaled down to 800 px when compressed) to the listener
 * with the request code that started it.
 */
public class Camera2Util {
    private static final int MAX_SIDE = 800;
    private final Activity activity;
    private OnResultListener listener;
    /**
     * One request object is reused by every call, so only the most recently started request is
     * recognised, and its flags apply to the result.
     */
    private final Request pending = new Request();

    public interface OnResultListener {
        void onResult(String photoPath, int requestCode);
    }

    public Camera2Util(Activity activity) {
        this.activity = activity;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    public Request callCamera() {
        return pending.reset(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public Request callAlbum() {
        return pending.reset(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"));
    }

    public class Request {
        private Intent intent;
        private boolean crop, compress = true;
        private int requestCode = -1;

        /**
         * Restores the crop and compress defaults but leaves requestCode until start overwrites
         * it.
         */
        private Request reset(Intent intent) {
            this.intent = intent;
            crop = false;
            compress = true;
            return this;
        }

        public Request setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Request setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public void start(int requestCode) {
            this.requestCode = requestCode;
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Takes only the result of the request this helper started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or foreign result returns here and leaves the pending code set.
        if (requestCode != pending.requestCode || resultCode != Activity.RESULT_OK || data == null) return;
        // Cleared before decoding, so a repeated delivery of the same result is ignored.
        pending.requestCode = -1;
        try {
            Bitmap bitmap;
            // Album picks return a content URI; a camera result without a URI is read from the
            // bitmap in the data extra.
            if (data.getData() != null) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else {
                bitmap = data.getParcelableExtra("data");
            }
            if (bitmap == null) return;
            if (pending.crop) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // Centre square, e.g. 1200×800 gives side 800 taken from x 200, y 0.
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (pending.compress && max > MAX_SIDE) {
                // The longer side is scaled to 800 with integer maths, e.g. 1600×1200 becomes
                // 800×600.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / max, bitmap.getHeight() * MAX_SIDE / max, true);
            }
            File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, pending.compress ? 80 : 100, out);
            out.close();
            if (listener != null) listener.onResult(file.getAbsolutePath(), requestCode);
        } catch (Exception e) {
            // Any failure, such as an unreadable URI or a write error, is only logged, and the
            // listener is not called.
            e.printStackTrace();
        }
    }
}
