/*
 * Uploads a batch of local media files to Aliyun OSS and reports the outcome to a listener on the
 * main thread. startUpload moves the uploader from idle to uploading, and requestSignature fetches
 * temporary credentials from the app server. initClient then builds an OSS client from them, and
 * prepareUploads starts one async put per file. Completion callbacks feed onObjectUploaded or
 * onUploadFailed, which share the state, task list and URL list under the instance lock and post
 * message codes to UploadHandler. A failure, full success or cancel() returns the state to idle,
 * after which late callbacks are ignored.
 */
package com.brirolio.bsb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brirolio.bsb.model.bean.OssBean;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.log.LogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.qq.e.comm.util.Md5Util;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 一次性上传多个文件到阿里云OSS的工具类，所有文件上传结束后回调UploadListener。
 * 需要传入一个LocalMedia列表和返回上传结果的Listener实例。流程如下：
 * 1.startUpload() 传入LocalMedia列表，初始化各项数据。
 * 2.requestSignature() 向服务器请求OSS登录的ID和Key.
 * 3.initClient() 用请求到的ID和Key生成OSS客户端
 * 4.prepareUploads() 创建上传Task，一个物件会开启一个Task.Task的回调中我们加入了上传成功或者失败的回调。
 */

public class OssUploader {
    /**
     * Built in initClient from the fetched credentials; it stays null until a signature arrives.
     */
    private OSS ossClient;
    /**
     * Holds one entry per started put. cancel() walks this list, so it is only changed while the
     * instance lock is held.
     */
    private List<OSSAsyncTask> uploadTasks;
    private OssBean ossBean;
    /**
     * Either idleState or uploadingState. Callbacks are accepted only while uploading, which is
     * how late or cancelled work gets dropped.
     */
    private int state;
    private final int idleState = 1;
    private final int uploadingState = 2;
    private Context context;
    UploadListener listener;
    List<LocalMedia> localMediaList;
    /**
     * Filled as uploads succeed; its size compared with localMediaList decides when the batch is
     * complete.
     */
    List<String> uploadedUrls;
    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread the OSS
     * callbacks use.
     */
    private Handler handler = new UploadHandler(this, Looper.getMainLooper());

    public interface UploadListener {
        void onStartUpload(List<LocalMedia> localMedia);
        void onUploadError();
        void onAllUploadSuccess(List<String> urlList, List<LocalMedia> localMedia);
    }

    public OssUploader(Context context, UploadListener listener) {
        if (context == null) {
            throw new NullPointerException("context is null");
        } else {
            this.context = context;
            this.listener = listener;
            state = idleState;
        }
    }

    /**
     * A call made while a batch is uploading is ignored without error. When idle, a null or empty
     * list throws NullPointerException.
     */
    public synchronized void startUpload(List<LocalMedia> uploadFiles) {
        if (state == idleState) {
            if (uploadFiles == null)
                throw new NullPointerException("uploadFiles is null or empty");
            else if (uploadFiles.isEmpty())
                throw new NullPointerException("uploadFiles is null or empty");
            else {
                // The caller's list reference is kept and read again when the batch completes, so
                // it must not change while uploading.
                this.localMediaList = uploadFiles;
                state = uploadingState;
                requestSignature();
            }
        }
    }

    /**
     * 实际执行上传处理的流程。具体过程如下：
     * 1.向服务器请求oss签名
     * 2.初始化OSS客户端
     * 3.向OSS客户端传入上传物体之列
     * 4.最终返回的是上传后的图片Url列表
     */

    @SuppressLint("CheckResult")
    private void requestSignature() {
        // The signature endpoint is sent an empty JSON body.
        JSONObject params = new JSONObject();
        RequestBody body = RequestBodyFactory.INSTANCE.createRequestBody(params, "api/file/getSignature", false);
        ApiClient.ApiManager
                .getSignature(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(RxHelper.INSTANCE.responseTransformer())
                .subscribe(ossBeanBaseResultBean -> {
                    // responseTransformer has already unwrapped the data field. A missing result,
                    // or any stream error, ends the batch through onUploadFailed.
                    if(ossBeanBaseResultBean != null && ossBeanBaseResultBean.getResult() != null) {
                        ossBean = ossBeanBaseResultBean.getResult();
                        initClient();
                    } else {
                        onUploadFailed();
                    }
                }, throwable -> onUploadFailed());
    }

    /**
     * 用获取到的OSS签名生成阿里云OSS对象
     * A signature that arrives after cancel() starts nothing. Synchronized with cancel(), so the
     * task list is never changed while cancel() walks it.
     */
    private synchronized void initClient() {
        if (state != uploadingState) return;
        ClientConfiguration conf = new ClientConfiguration();
        // Sets connect and socket timeouts of 15,000 ms and allows at most 6 concurrent requests.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(6);
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossBean.getAccessKeyId(),
                ossBean.getAccessKeySecret(),
                ossBean.getSecurity());
        // getEndPoint is used as a bare host, with the https scheme prepended here.
        ossClient = new OSSClient(this.context, "https://" + ossBean.getEndPoint(), credentialProvider, conf);
        prepareUploads();
    }

    /**
     * 创建上传用的Task并上传
     */
    private void prepareUploads() {
        // Both lists are reused across batches and cleared here, so a new batch counts from zero.
        // This runs inside initClient's lock.
        if (this.uploadTasks == null) {
            this.uploadTasks = new ArrayList<>();
        } else {
            this.uploadTasks.clear();
        }

        if (this.uploadedUrls == null)
            this.uploadedUrls = new ArrayList<>();
        else
            this.uploadedUrls.clear();

        // Puts are started in list order but may complete in any order.
        for (LocalMedia file : localMediaList) {
            uploadMedia(file);
        }
    }


    private void uploadMedia(LocalMedia localMedia) {
        // A file without a usable path cannot be uploaded, so the batch fails, as the count check
        // in onObjectUploaded could never reach the full list size.
        String objectKey = buildObjectKey(localMedia);
        if (TextUtils.isEmpty(objectKey)) {
            onUploadFailed();
            return;
        }
        // The local file is the compressed copy when one exists, otherwise the original path.
        PutObjectRequest put = new PutObjectRequest(this.ossBean.getBucketName(), objectKey, getUploadPath(localMedia));
        put.setProgressCallback(new UploadProgressCallback(this));
        // The callback carries the media and key so that a success can record the server path. The
        // task is kept so cancel() can stop it.
        OSSAsyncTask<PutObjectResult> task = this.ossClient.asyncPutObject(put, new UploadCompletedCallback(this, localMedia, objectKey));
        this.uploadTasks.add(task);
    }


    /**
     * Called from OSS completion threads; the lock keeps concurrent successes from racing on the
     * URL count.
     */
    synchronized void onObjectUploaded(String objectKey) {
        if (state != uploadingState) return;
        uploadedUrls.add(ossBean.getVisitUrl() + objectKey);
        LogUtil.log("checkUploadSuccessState:"+uploadedUrls.size()+":"+localMediaList.size());
        // With three files, the first two successes each post message 3, and the third rebuilds
        // the list and posts 4.
        if (uploadedUrls.size() == localMediaList.size()) {
            // The URLs are listed again in the order of the media list, as uploads finish in any
            // order.
            uploadedUrls.clear();
            for (LocalMedia media : localMediaList) {
                // getServerPath holds each object key, which UploadCompletedCallback sets before
                // calling here.
                uploadedUrls.add(ossBean.getVisitUrl() + media.getServerPath());
            }
            // Idle is set before the success message is posted, so the listener may start another
            // batch from onAllUploadSuccess.
            state = idleState;
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Only the first failure of a batch is reported. Once idle, further failures and any remaining
     * successes are dropped.
     */
    final synchronized void onUploadFailed() {
        if (state == uploadingState) {
            state = idleState;
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * Cancels unfinished tasks and drops pending messages so no callback reaches the listener. It
     * resets the state to idle, so the cancelled tasks' failures and a late signature are dropped.
     */
    public synchronized void cancel() {
        state = idleState;
        if (this.uploadTasks != null && !this.uploadTasks.isEmpty()) {
            for (OSSAsyncTask asyncTask : this.uploadTasks) {
                if (asyncTask != null && !asyncTask.isCompleted() && !asyncTask.isCanceled()) {
                    asyncTask.cancel();
                }
            }
        }

        if(this.handler != null) {
            // A null token removes every pending message of this handler, including a success
            // already posted but not yet delivered.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The key is uploadDir, then the Md5Util digest of "android" plus the current millis plus the
     * path, then the extension from the last dot. For example, "/sdcard/a.jpg" ends in ".jpg", and
     * a path without a dot gets no extension. The timestamp gives the same file a different key
     * when uploaded at a different millisecond.
     */
    private String buildObjectKey(LocalMedia localMedia) {
        String localPath = getUploadPath(localMedia);
        if (localMedia == null || TextUtils.isEmpty(localPath)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.ossBean.getUploadDir());
        builder.append(Md5Util.encode("android" + System.currentTimeMillis() + localPath));

        if (localPath.lastIndexOf(".") != -1) {
            builder.append(localPath.substring(localPath.lastIndexOf(".")));
        }

        return builder.toString();
    }

    /**
     * Null media yields an empty path, which buildObjectKey turns into a null key.
     */
    private String getUploadPath(LocalMedia localMedia) {
        if (localMedia == null) {
            return "";
        } else {
            return !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath();
        }
    }

}
