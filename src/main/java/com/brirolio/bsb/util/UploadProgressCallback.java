/*
 * Progress callback attached to every put request. It keeps the uploader reference, but onProgress
 * ignores the sizes, so no progress reaches the listener.
 */
package com.brirolio.bsb.util;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final OssUploader uploader;

    UploadProgressCallback(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    }
}
