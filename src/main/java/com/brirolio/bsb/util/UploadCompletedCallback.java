/*
 * Per-file completion callback that ties an OSS put back to its media item and object key and
 * forwards the outcome to OssUploader.
 */
package com.brirolio.bsb.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brirolio.bsb.util.log.LogUtil;
import com.luck.picture.lib.entity.LocalMedia;

class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OssUploader uploader;
    final LocalMedia media;
    final String objectKey;

    UploadCompletedCallback(OssUploader uploader, LocalMedia media, String objectKey) {
        this.uploader = uploader;
        this.media = media;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtil.log("PutObject", new Object[]{"UploadSuccess"});
        // Set before notifying, because onObjectUploaded rebuilds the final URL list from each
        // media's server path.
        media.setServerPath(objectKey);
        uploader.onObjectUploaded(objectKey);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException
            serviceException) {
        LogUtil.log("OSSAsyncTask", new Object[]{"UploadError"});
        // Client and service errors are handled alike; the uploader reports only the first failure
        // of a batch.
        uploader.onUploadFailed();
    }
}
