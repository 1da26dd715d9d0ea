/*
 * Screen for viewing and editing a user's profile: avatar, nickname, sex, birthday and address.
 * initData starts a background task that parses province.json into three parallel lists for a
 * three-level address picker, builds the birthday picker, and asks the presenter to load the
 * profile, which comes back through showPersonalInfo. Each row click opens a dialog or picker; on
 * confirm the row text is updated locally and mPresenter.updatePersonalInfo is called with the
 * chosen value, the other fields being empty strings or left out. A new avatar returns through
 * onActivityResult, is uploaded by OssUploader, and its server path is sent to the presenter. The
 * option lists are written on a background thread, and jsonBean is assigned last so the main
 * thread can use it as a readiness flag.
 */
package com.brirolio.bsb.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.AsyncTask
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.PersonalInfoView
import com.brirolio.bsb.presenter.EditPersonalInfoPresenter
import com.brirolio.bsb.model.bean.PersonalInfoBean
import com.brirolio.bsb.model.bean.ProvinceBean
import com.brirolio.bsb.ui.dialog.SelectPicDialog
import com.brirolio.bsb.ui.view.wheel.WheelView
import com.brirolio.bsb.util.AssetFileUtils
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.LoadingDialogHelper
import com.brirolio.bsb.util.NickNameValidator
import com.brirolio.bsb.util.OssUploader
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UploadListenerHelper
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils

import kotlinx.android.synthetic.main.activity_edit_personal_info.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONArray

@Route(path = "/jump/editUserInfo")
class EditPersonalInfoActivity : BaseActivity<PersonalInfoView, EditPersonalInfoPresenter>(), PersonalInfoView,
        View.OnClickListener {
    override var mPresenter: EditPersonalInfoPresenter = EditPersonalInfoPresenter()
    private var mPicSelectDialog: SelectPicDialog? = null
    private var mEditNickNameDialog: Dialog? = null
    private var mSexDialog: Dialog? = null
    /**
     * Rebuilt by initSexData each time the sex dialog opens, so reversing it for one opening does
     * not carry over to the next.
     */
    private val mSexList = ArrayList<String>()
    /**
     * Null until showPersonalInfo runs; the sex row does nothing while it is null.
     */
    private var mPersonalInfoBean: PersonalInfoBean? = null
    var ossUploadUtils: OssUploader? = null
    /**
     * Province list; index i here lines up with options2Items[i] and options3Items[i].
     */
    private var options1Items: List<ProvinceBean> = ArrayList()
    /**
     * options2Items[i][c] is the name of city c in province i.
     */
    private val options2Items = ArrayList<ArrayList<String>>()
    /**
     * options3Items[i][c][a] is area a of city c in province i, so all three lists must be filled
     * in the same order.
     */
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Written by the background task and read on the main thread in onClick; non-null and
     * non-empty means the three option lists are ready.
     */
    @Volatile
    private var jsonBean: ArrayList<ProvinceBean>? = null

    override fun getLayout(): Int {
        return R.layout.activity_edit_personal_info
    }

    override fun initView() {
        setTitleText(R.string.edit_info)
        initClick()
    }

    override fun initData() {
        //初始化地址选择器的数据
        initAreaTask(mContext = getMActivity(), mIsShow = false, mIsShowDialog = false).execute(0)
        // Must run before the birthday row is tapped, since that click only calls show on
        // pvCustomLunar when it is non-null.
        initBirthdayPicker()
        mPresenter.loadPersonalInfo()
    }

    override fun setStatusBar() {
        StatusBarUtil.setStatusBar(getMActivity())
    }

    override fun showPersonalInfo(data: PersonalInfoBean) {
        mPersonalInfoBean = data
        ImageLoader.loadImage(getMActivity(), data.headImage, R.drawable.img_icon_defaultheadimg, iv_edit_head_img)
        tv_edit_nickname.text = data.nickname
        // Sex 1 shows male, 2 shows female, and any other value or null shows the prompt text.
        if (data.sex == 1) {
            tv_edit_sex.text = "男"
        } else if (data.sex == 2) {
            tv_edit_sex.text = "女"
        } else {
            tv_edit_sex.text = "请选择"
        }
        if (data.brithday == null) {
            tv_edit_birthday.text = "请选择"
        } else {
            tv_edit_birthday.text = data.brithday
        }
        // The address shows only when all three parts are present; they are joined with no
        // separator, the same form the address picker writes.
        if (data.province == null || data.city == null || data.area == null) {
            tv_edit_address.text = "请选择"
        } else {
            tv_edit_address.text = "${data.province}${data.city}${data.area}"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_update_head -> {
                //初始化OSS上传工具
                initUploadUtils()
                //弹出选择图片对话框
                mPicSelectDialog = SelectPicDialog(getMActivity())
                mPicSelectDialog?.show()
                trackRowClick("头像")
            }
            R.id.rl_edit_nickname -> {
                showEditNickNameDialog()
                trackRowClick("昵称")
            }
            R.id.rl_edit_sex -> {
                mPersonalInfoBean?.let { showSexDialog(it.sex!!) }
                trackRowClick("性别")
            }
            R.id.rl_edit_birthday -> {
                pvCustomLunar?.show()
                trackRowClick("生日")
            }
            R.id.rl_edit_address -> {
                // When the preload has not finished or produced nothing, the task runs again with
                // a loading dialog and opens the picker itself once parsing ends.
                if (null != jsonBean && jsonBean!!.size > 0)
                    showPickerView()
                else
                // 如果没有数据，则从新获取。
                    initAreaTask(mContext = getMActivity(), mIsShow = true, mIsShowDialog = true).execute(0)
                trackRowClick("所在地")
            }
        }
    }

    /**
     * Creates the uploader only once per activity; a second avatar change reuses the same instance
     * and listener.
     */
    private fun initUploadUtils() {
        if (ossUploadUtils != null)
            return
        ossUploadUtils = OssUploader(this, object : OssUploader.UploadListener {
            override fun onStartUpload(localMedia: MutableList<LocalMedia>) {
                UploadListenerHelper.notifyListener(this, localMedia)
            }

            override fun onAllUploadSuccess(serverPath: List<String>?, localMedia: List<LocalMedia>?) {
                // Previews the compressed local file rather than waiting for the server copy, then
                // sends only the first server path as headImage, with every other field as an
                // empty string.
                ImageLoader.loadImage(getMActivity(), localMedia?.get(0)?.compressPath
                        , R.drawable.img_icon_defaultheadimg, iv_edit_head_img)
                serverPath?.get(0)?.apply {
                    mPresenter.updatePersonalInfo(nickname = "", sex = "", brithday = "", province = "",
                            city = "", area = "", headImage = this)
                }
            }

            override fun onUploadError() {
                hideProgress()
                ToastUtils.showShort("修改失败，请重试！")
            }
        })
    }

    private fun initClick() {
        rl_update_head.setOnClickListener(this)
        rl_edit_nickname.setOnClickListener(this)
        rl_edit_sex.setOnClickListener(this)
        rl_edit_birthday.setOnClickListener(this)
        rl_edit_address.setOnClickListener(this)
    }

    /**
     * A fresh view is inflated on each opening while the Dialog object is reused, so the button
     * listeners below are bound to the new view every time.
     */
    private fun showEditNickNameDialog() {
        val nickNameView = LayoutInflater.from(getMActivity())
                .inflate(R.layout.layout_edit_nick_name_dialog, null)
        if (mEditNickNameDialog == null)
            mEditNickNameDialog = Dialog(getMActivity(), R.style.update_dialog)
        mEditNickNameDialog?.setContentView(nickNameView)
        mEditNickNameDialog?.setCancelable(false)
        mEditNickNameDialog?.setCanceledOnTouchOutside(false)
        mEditNickNameDialog?.show()


        nickNameView.findViewById<TextView>(R.id.tv_edit_nick_cancle).setOnClickListener() {
            mEditNickNameDialog?.dismiss()
        }

        // Prefills the current nickname and puts the cursor at its end.
        nickNameView.findViewById<EditText>(R.id.et_edit_nickname).setText(tv_edit_nickname.text)
        if (null != tv_edit_nickname.text)
            nickNameView.findViewById<EditText>(R.id.et_edit_nickname).setSelection(tv_edit_nickname.text.length)

        nickNameView.findViewById<TextView>(R.id.tv_edit_nickname_ok).setOnClickListener() {
            val nickName = nickNameView.findViewById<EditText>(R.id.et_edit_nickname).text.toString()
            // Checks run in order: a name that is blank after trimming, such as three spaces, gets
            // the first message; a 17-character name, or one NickNameValidator rejects, gets the
            // second; any other name is shown and sent to the presenter.
            when {
                TextUtils.isEmpty(nickName.trim()) ->  ToastUtils.showShort("请输入1-16个字符")
                nickName.length>16 || !NickNameValidator.isValid(nickName)  ->  ToastUtils.showShort("请使用1-16位汉子,字母,数字及下划线组合")
                NickNameValidator.isValid(nickName)-> {
                    tv_edit_nickname.text = nickName
                    mPresenter.updatePersonalInfo(nickname = nickName)
                    mEditNickNameDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Like the nickname dialog, the Dialog is reused but a new view and WheelView are inflated
     * each time.
     */
    private fun showSexDialog(sex: Int) {
        if (mSexDialog == null)
            mSexDialog = Dialog(getMActivity(), R.style.ShareDialogStyle)
        val sexView = LayoutInflater.from(getMActivity()).inflate(R.layout.layout_edit_sex_dialog, null)
        mSexDialog?.setContentView(sexView)
        mSexDialog?.window!!.setGravity(Gravity.BOTTOM)
        mSexDialog?.window!!.setWindowAnimations(R.style.MyDialogBottomInOut)
        val wheelView = sexView.findViewById<WheelView>(R.id.wheel_view_edit_sex)
        mSexDialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT)
        initSexData()
        //女是2
        if (sex==2)
            mSexList.reverse()
        wheelView.setData(mSexList)
        sexView.findViewById<TextView>(R.id.tv_edit_sex_cancle).setOnClickListener(){
            mSexDialog?.dismiss()
        }
        sexView.findViewById<TextView>(R.id.tv_edit_sex_ok).setOnClickListener(){
            tv_edit_sex.text = wheelView.selectedText
            // The label female maps to "2" and any other selection to "1", matching the codes read
            // in showPersonalInfo.
            mPresenter.updatePersonalInfo(nickname = "", sex = if (wheelView.selectedText == "女") "2" else "1")
            mSexDialog?.dismiss()
        }

        mSexDialog?.show()
    }

    private fun initSexData() {
        mSexList.clear()
        mSexList.add("男")
        mSexList.add("女")
    }

    private var pvCustomLunar: TimePickerView? = null
    private fun initBirthdayPicker() {
        val selectedDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January; the picker opens on 1970-01-01.
        selectedDate.set(1970, 0, 1)


        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        // Initialised to the current moment, so the latest selectable birthday is today.
        val endDate = Calendar.getInstance()

        val year = endDate.get(Calendar.YEAR)
        val month = endDate.get(Calendar.MONTH)
        val day = endDate.get(Calendar.DATE)
        // The upper bound is today.
        endDate.set(year, month, day)
        //时间选择器 ，自定义布局


        val pvTime = TimePickerBuilder(getMActivity(), OnTimeSelectListener { date, v -> //选中事件回调
            tv_edit_birthday.text = getTime(date)
            // The text sent to the presenter is the same yyyy-MM-dd string shown in the row.
            mPresenter.updatePersonalInfo(nickname = "", sex = "", brithday = getTime(date))
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, { v ->
                    val tvSubmit = v.findViewById<View>(R.id.tv_finish) as TextView
                    val ivCancel = v.findViewById<View>(R.id.tv_cancel) as TextView
                    // returnData makes the picker call the OnTimeSelectListener above with the
                    // selected date, so the row and the presenter update before the picker closes.
                    tvSubmit.setOnClickListener {
                            pvCustomLunar?.returnData()
                            pvCustomLunar?.dismiss()
                    }
                    ivCancel.setOnClickListener {
                            pvCustomLunar?.dismiss()
                    }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(-0x777778)
                .build()
        pvCustomLunar = pvTime

    }


    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        // Choosing 5 March 1990 gives "1990-03-05".
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)

    }

    @SuppressLint("SetTextI18n")
    private fun showPickerView() {// 弹出选择器

        // The three indexes address the parallel lists; a province with no cities yields an empty
        // city, and a city with no areas yields an empty area, so the text and update still go
        // through with the parts found.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val optProvince = if (options1Items.isNotEmpty()) options1Items[options1].pickerViewText else ""
            val optCity = if (options2Items.size > 0 && options2Items[options1].size > 0)
                options2Items[options1][options2]
            else ""
            val optArea = if (options2Items.size > 0
                && options3Items[options1].size > 0
                && options3Items[options1][options2].size > 0)
                options3Items[options1][options2][options3]
            else
                ""
            // For province "A", city "B" and area "C" the row shows "ABC".
            tv_edit_address.text = optProvince + optCity + optArea
            mPresenter.updatePersonalInfo(nickname = "", sex = "", brithday = "", province = optProvince
                    , city = optCity
                    , area = optArea)
        })
                .setSubmitColor(resources.getColor(R.color.colorPrimary))
                .setDividerType(com.contrarywind.view.WheelView.DividerType.WRAP)
                .setDividerColor(Color.BLACK)
                .setCancelColor(resources.getColor(R.color.colorPrimary))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<Any>()
        // Lists of different lengths or orders would show cities or areas under the wrong
        // province.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    /**
     * Runs in doInBackground. It fills options1Items, options2Items and options3Items, which the
     * picker later reads on the main thread; jsonBean is set last, so a tap on the address row
     * finds it only once all three lists are filled.
     */
    private fun initJsonData() {//解析数据

        // If parsing fails, parseData returns only the entries read before the error, possibly
        // none, which the task's onPostExecute reports as a failure.
        val JsonData = AssetFileUtils.readAssetText(getMActivity(), "province.json")//获取assets目录下的json文件数据

        val provinces = parseData(JsonData)//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = provinces

        // Cities and their area lists are appended in the same loop, so index c in CityList
        // matches index c in Province_AreaList.
        for (i in provinces.indices) {//遍历省份
            val CityList = ArrayList<String>()//该省的城市列表（第二级）
            val Province_AreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三极）

            for (c in 0 until provinces[i].cityList.size) {//遍历该省份的所有城市
                val CityName = provinces[i].cityList[c].name
                CityList.add(CityName)//添加城市
                val City_AreaList = ArrayList<String>()//该城市的所有地区列表

                City_AreaList.addAll(provinces[i].cityList[c].area)

                Province_AreaList.add(City_AreaList)//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList)

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList)
        }
        // Assigned after all three lists are filled, so a main-thread check of jsonBean never sees
        // half-built lists.
        jsonBean = provinces

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, and the progress indicator is never shown for
        // them.
        if (resultCode!= Activity.RESULT_OK)
            return
        when (requestCode) {
        //上传图片
            PictureConfig.CHOOSE_REQUEST -> {
                // An empty or missing selection returns before showProgress, so no spinner is left
                // showing.
                val selectImage  = PictureSelector.obtainMultipleResult(data)
                if (selectImage.isNullOrEmpty())
                    return
                // The spinner is hidden again by the uploader's error callback.
                showProgress()
                ossUploadUtils?.startUpload(selectImage)
            }
        }
    }

    /**
     * 解析数据
     *
     * @param result 省份Json
     * @return 数据对象列表
     */
    private fun parseData(result: String): ArrayList<ProvinceBean> {//Gson 解析
        // Each array element is converted separately; an exception stops the loop but keeps the
        // entries already added, and text that is not a JSON array yields an empty list.
        val detail = ArrayList<ProvinceBean>()
        try {
            val data = JSONArray(result)
            for (i in 0 until data.length()) {
                val entity = Gson().fromJson(data.optJSONObject(i).toString(), ProvinceBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return detail
    }

    /**
     * Loads the address data off the main thread; mIsShow decides whether the picker opens
     * afterwards and mIsShowDialog whether a loading dialog is shown.
     */
    private inner class initAreaTask(internal var mContext: Context,
                                     internal var mIsShow: Boolean,
                                     internal var mIsShowDialog: Boolean) : AsyncTask<Int, Int, ArrayList<ProvinceBean>>() {
        internal var progressDialog: Dialog? = null
        init {
            if (mIsShowDialog)
                // Built in the constructor, which runs on the calling main thread, and shown in
                // onPreExecute before the background work starts.
                progressDialog = LoadingDialogHelper.showDialog(getMActivity(), "请稍等")
        }


        override fun onPreExecute() {

            if (mIsShowDialog)
                progressDialog?.show()
        }

        override fun doInBackground(vararg params: Int?): ArrayList<ProvinceBean> {
            initJsonData()
            // Returns the list initJsonData just assigned, so onPostExecute sees the same data the
            // click check uses.
            return jsonBean!!
        }

        /**
         * Runs on the main thread, where it closes the dialog and either opens the picker or
         * reports that no province data was found.
         */
        override fun onPostExecute(result: ArrayList<ProvinceBean>) {
            if (mIsShowDialog)
                progressDialog?.dismiss()
            if (result.size > 0) {
                if (mIsShow)
                    showPickerView()
            } else {
                ToastUtils.showShort("数据初始化失败")
            }

        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackPageStart(getMActivity(), "我的", "编辑资料")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any upload still running, since its callbacks touch this activity's views and
        // presenter.
        ossUploadUtils?.cancel()
        // The picture library's cache is cleared only when storage write permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            //清空图片缓存，包括裁剪、压缩后的图片 注意:必须要在上传完成后调用 必须要获取权限
            PictureFileUtils.deleteExternalCacheDirFile(getMActivity())
        }
    }

    private fun trackRowClick(element: String) {
        // Every row click is logged under the same page labels used in onResume, with the row name
        // as the element.
        AnalyticsUtil.trackClick(getMActivity(), "我的", "编辑资料",element)

    }
}
