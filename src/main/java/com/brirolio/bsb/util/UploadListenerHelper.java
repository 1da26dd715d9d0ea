/*
 * Holds a static notifyListener whose empty body leaves its arguments untouched.
 */
package com.brirolio.bsb.util;

import java.util.List;

public final class UploadListenerHelper {
    public static void notifyListener(OssUploader.UploadListener listener, List localMedia) {
    }
}
