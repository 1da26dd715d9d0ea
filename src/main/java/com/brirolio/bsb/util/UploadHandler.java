/*
 * Main-thread handler that turns OssUploader's message codes into listener calls: 2 reports an
 * error, 3 one finished file, and 4 the whole batch with its URLs and media.
 */
package com.brirolio.bsb.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UploadHandler extends Handler {

    final OssUploader uploader;

    UploadHandler(OssUploader uploader, Looper looper) {
        super(looper);
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Uploader fields are read when the message is handled, not when it was posted, and a null
        // listener drops the message.
        switch (msg.what) {
            case 2:
                if (uploader.listener != null) {
                    uploader.listener.onUploadError();
                }
                break;
            case 3:
                if (uploader.listener != null) {
                    uploader.listener.onStartUpload(uploader.localMediaList);
                }
                break;
            case 4:
                if (uploader.listener != null) {
                    uploader.listener.onAllUploadSuccess(uploader.uploadedUrls, uploader.localMediaList);
                }
                break;
        }
    }
}
