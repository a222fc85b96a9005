/*
 * Uploads a local file to the configured OSS bucket under a fresh random key and reports the
 * outcome to a single listener on the main thread. The constructor reads the bucket, endpoint and
 * credentials from string resources. setOnOSSUploadFileListener must be called before an upload
 * completes, because both callbacks use the listener without a null check. onSuccess hands back
 * the original local path along with the URL, so a caller running several uploads can match each
 * result.
 */
package com.zallavel.admin.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zallavel.admin.R;

import java.util.UUID;

/** Uploads local files to the image store (OSS) and reports on the main thread. */
public class OSSHelper {

    private final OSSClient mOss;
    private final String mBucket;
    /**
     * Both upload callbacks are re-posted through this handler so the listener always runs on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnOSSUploadFileListener mListener;

    public OSSHelper(Context context) {
        mBucket = context.getString(R.string.oss_bucket);
        mOss = new OSSClient(context, context.getString(R.string.oss_endpoint), new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)));
    }

    public void setOnOSSUploadFileListener(OnOSSUploadFileListener listener) {
        mListener = listener;
    }

    /** Uploads the file under a new key; the listener gets its public URL. */
    public void asyncPut(final String localPath) {
        // The key keeps the file's extension: "/sdcard/p.png" gives "scheduling/<uuid>.png", and a
        // path with no dot gets no extension.
        int dot = localPath.lastIndexOf('.');
        final String key = "scheduling/" + UUID.randomUUID() + (dot < 0 ? "" : localPath.substring(dot));
        mOss.asyncPutObject(new PutObjectRequest(mBucket, key, localPath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Builds the URL handed to the listener from the same bucket and key the upload
                // used.
                String url = mOss.presignPublicObjectURL(mBucket, key);
                mHandler.post(() -> mListener.onSuccess(localPath, url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mHandler.post(() -> mListener.onError());
            }
        });
    }

    public interface OnOSSUploadFileListener {
        void onSuccess(String filePath, String url);

        void onError();
    }
}
