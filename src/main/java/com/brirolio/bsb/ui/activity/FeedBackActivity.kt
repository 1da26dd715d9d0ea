/*
 * Collects a feedback text, an optional contact phone and up to three images, then sends them
 * through FeedbackPresenter. A submit tap shows progress and either submits straight away or first
 * uploads the images with OssUploader, whose success callback submits the returned server paths as
 * a JSON string. The presenter reports back through submitFeedbackSuccess, which closes the
 * screen. feedbackImageAdapter is shared state: it supplies the picker's preselection, receives
 * the picker result and is the upload source. initData must run before any submit tap, because it
 * creates the uploader the submit handler uses.
 */
package com.brirolio.bsb.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.R
import com.brirolio.bsb.TextWatcherAdapter
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.FeedBackView
import com.brirolio.bsb.presenter.FeedbackPresenter
import com.brirolio.bsb.ui.adapter.FeedbackImageAdapter
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.GsonUtil
import com.brirolio.bsb.util.OssUploader
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UploadListenerHelper
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils

import kotlinx.android.synthetic.main.activity_feedback.*

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Description:意见反馈
 */
@Route(path = "/jump/feedback")
class FeedBackActivity : BaseActivity<FeedBackView, FeedbackPresenter>(), FeedBackView {

    override fun setStatusBar() {
        StatusBarUtil.setStatusBar(this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        setTitleText(R.string.feedback)

        val tvFeedbackTips = findViewById<TextView>(R.id.tv_progress_feedback_content)
        // The counter starts at zero; the string resource takes the character count as its format
        // argument, and the content watcher updates it.
        tvFeedbackTips.text = getString(R.string.feedback_tips, 0)

        // A tap on the remove button drops that image. A tap on the image opens the picker when
        // the position is the adapter's add slot; otherwise it previews the selected images,
        // starting at the tapped one.
        feedbackImageAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_feedback_remove -> {
                    adapter.remove(position)
                }
                R.id.iv_item_feedback_image -> {
                    if (feedbackImageAdapter.isAddItem(position)) {
                        selectPic()
                    } else {
                        // 预览
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, feedbackImageAdapter.data)
                    }
                }
                else -> {
                }
            }
        }


        // Thumbnails sit in one horizontal row.
        recycler_image_feedback.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_image_feedback.adapter = feedbackImageAdapter


        edit_feedback_content.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable skips both the counter update and the button check.
                if (s == null) return
                val tvFeedbackTips = findViewById<TextView>(R.id.tv_progress_feedback_content)
                tvFeedbackTips.text = getString(R.string.feedback_tips, s.length)

                checkInputState()
            }
        })

        // Phone edits also rerun checkInputState, but only the content field decides whether the
        // button is enabled.
        edit_feedback_phone.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                checkInputState()
            }
        })
        // Taps are throttled with the argument 2, so taps repeated within that window do not start
        // a second submission.
        ViewUtils.throttleClicks(tv_submit_feedback,2)
            .subscribe {
               showProgress()

                // With images, submission waits for the uploader's callback. With none, it goes
                // out at once with an empty image string.
                if (feedbackImageAdapter.data.isNotEmpty()) {
                   ossUploadUtils?.startUpload(feedbackImageAdapter.data)
                } else {
                    submitFeedback("")
                }
            }

    }

    override fun initData() {
        // When every upload succeeds, the server paths are serialized with GsonUtil.bean2json and
        // passed as the image field. The local media list is not used here.
        ossUploadUtils = OssUploader(this, object : OssUploader.UploadListener {
            override fun onAllUploadSuccess(
                serverPath: MutableList<String>,
                localMedia: MutableList<LocalMedia>
            ) {

                submitFeedback(GsonUtil.bean2json(serverPath))
            }

            // On failure, progress is hidden and the selected images stay in the adapter, so the
            // user can tap submit again.
            override fun onUploadError() {
                ToastUtils.showShort("提交失败，请重试！")
                hideProgress()
            }

            override fun onStartUpload(list: MutableList<LocalMedia>?) {
                UploadListenerHelper.notifyListener(this,list)
            }

        })
    }

    /**
     * Stays null until initData assigns it; until then the submit handler's safe call skips the
     * upload. onDestroy cancels it.
     */
    var ossUploadUtils: OssUploader? = null

    /**
     * 提交反馈内容
     */
    private fun submitFeedback(imageUrls: String) {
        // Both fields are read when the submission runs, which for image uploads is after the
        // upload ends, not at the tap.
        mPresenter.submitFeedback(
            edit_feedback_content.text.toString(),
            imageUrls,
            edit_feedback_phone.text.toString()
        )
    }

    /**
     * The presenter calls this on success; finish ends the screen, so progress is not hidden here.
     */
    override fun submitFeedbackSuccess() {
        ToastUtils.showLong(R.string.feedback_success)
        finish()
    }

    override var mPresenter = FeedbackPresenter()

    /**
     * Holds the selected LocalMedia items; isAddItem tells the trailing add slot apart from real
     * images.
     */
    private val feedbackImageAdapter = FeedbackImageAdapter()

    @SuppressLint("CheckResult")
    private fun selectPic() {
        // rxPermission comes from the base class. A denial marked "don't ask again" shows a hint
        // toast, while a plain denial does nothing.
        rxPermission
            ?.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            ?.subscribe {
                if (it.granted) {
                    getPictureSelector()
                        .selectionMedia(feedbackImageAdapter.data).forResult(PictureConfig.CHOOSE_REQUEST)
                } else {
                    if (!it.shouldShowRequestPermissionRationale) {
                        // 点击了不再询问
                        // 引导去开启权限
                        ToastUtils.showLong(R.string.permission_tips)
                    }
                }
            }
    }

    /**
     * Only RESULT_OK with CHOOSE_REQUEST changes the images; a cancelled picker leaves the current
     * selection as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // The picker was opened with the current images preselected, so this list is
                    // the full new selection and replaces the old one rather than adding to it.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    feedbackImageAdapter.setImages(selectList)
                }
                else -> {
                }
            }
        }

    }

    /**
     * Images only, at most three, compressed, no GIFs. Grid thumbnails load at 80dp square,
     * converted to pixels for this screen.
     */
    @SuppressLint("CheckResult")
    private fun getPictureSelector(): PictureSelectionModel = PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
        .maxSelectNum(3)// 最大图片选择数量 ,
        .previewImage(true)// 是否可预览图片 true or false
        .isZoomAnim(false) // 图片列表点击 缩放效果 默认true
        .isGif(false)// 是否显示gif图片 true or false
        .compress(true)// 是否压缩 true or false
        .glideOverride(AutoSizeUtils.dp2px(this, 80f), AutoSizeUtils.dp2px(this, 80f))// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度


    private fun checkInputState() {
        val tvFeedbackSubmit = findViewById<TextView>(R.id.tv_submit_feedback)
        // Whitespace-only content counts as empty: "   " trims to "", which keeps submit disabled.
        tvFeedbackSubmit.isEnabled = edit_feedback_content.text.trim().isNotEmpty()
    }

    override fun onResume() {
        super.onResume()
        // Resume and page-start events are tracked on every resume; onPause sends the matching
        // page end.
        AnalyticsUtil.trackPageResume(mActivity)
        AnalyticsUtil.trackPageStart(mActivity, "首页", "意见反馈")
    }

    override fun onPause() {
        super.onPause()
        AnalyticsUtil.trackPageEnd(mActivity, "首页", "意见反馈")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending uploads are cancelled first. The picker's external cache is cleared only while
        // write-storage permission is granted.
        ossUploadUtils?.cancel()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            PictureFileUtils.deleteExternalCacheDirFile(mActivity);
        }
    }
}
