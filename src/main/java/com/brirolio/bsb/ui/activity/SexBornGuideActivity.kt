/*
 * Collects the user's sex and birthday on one screen and saves both through UserInfoUtil. Two
 * toggle labels set isSelect, and a custom date picker writes the chosen date to
 * tv_choose_birthday and saves it at once. The Next button stays disabled until both are chosen.
 * It then saves the sex and routes to "/jump/setHeightWeight". A skip label hands off to the
 * presenter and records a skipped flag with a default sex. The back key is blocked.
 */
package com.brirolio.bsb.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.HeightGuidePresenter
import com.brirolio.bsb.mvp.contract.HeightGuideView
import com.brirolio.bsb.presenter.JumpLaterPresenterImpl
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UserInfoUtil
import kotlinx.android.synthetic.main.activity_born.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Route(path = "/jump/setSexBirthday")
class SexBornGuideActivity : BaseActivity<HeightGuideView, HeightGuidePresenter>(),  HeightGuideView{

    override fun getLayout(): Int {
        return R.layout.activity_born
    }

    private var pvCustomLunar: TimePickerView? = null
    /**
     * -1 means no sex chosen yet. It becomes 1 after tv_man and 2 after tv_woman, and Next passes
     * it unchanged to saveSex.
     */
    private var isSelect = -1
    override var mPresenter: HeightGuidePresenter = JumpLaterPresenterImpl()
    override fun initView() {
        // Next starts disabled; only btnStatus or the picker callback can enable it.
        tv_birthday_next.isClickable = false
        tv_birthday_next.isEnabled = false
        initBirthdayPicker()

        ll_select_born.setOnClickListener {
            if (pvCustomLunar != null) {
                pvCustomLunar?.show()
            }
        }
        tv_man.setOnClickListener {
            isSelect = 1
            tv_man.setBackgroundResource(R.drawable.all_button_style_cir)
            tv_man.setTextColor(Color.WHITE)
            tv_woman.setBackgroundResource(R.drawable.all_grey_style_cir)
            tv_woman.setTextColor(Color.parseColor("#868686"))
            // Enabling here depends only on the birthday label, because a sex has just been
            // chosen.
            btnStatus()
        }
        tv_woman.setOnClickListener {
            isSelect =2
            tv_woman.setBackgroundResource(R.drawable.all_button_style_cir)
            tv_woman.setTextColor(Color.WHITE)

            tv_man.setBackgroundResource(R.drawable.all_grey_style_cir)
            tv_man.setTextColor(Color.parseColor("#868686"))
            btnStatus()
        }
        // Only the sex is saved here; the birthday was already saved when the picker was
        // confirmed.
        tv_birthday_next.setOnClickListener {
            // 保存性别
            UserInfoUtil.saveSex(mActivity, isSelect)
            //跳转到下一步
            gotoActivity("/jump/setHeightWeight")

        }
        tv_sex_guide_again.setOnClickListener {
            // Marks the guide as skipped and stores sex 1 as the default. Navigation happens later
            // in showLaterTalkResult.
            mPresenter.jumpLater(1)
            UserInfoUtil.setGuideSkipped(mActivity, true)
            UserInfoUtil.setDefaultSex(mActivity,1)

        }
    }

    override fun showLaterTalkResult() {
        // Calling finish after routing keeps this screen off the back stack.
        gotoActivity("/jump/mainActivity")
        finish()
    }

    private fun btnStatus() {
        // "请选择" is the placeholder text, so it counts as no birthday. Example: choose a date
        // first, and the picker leaves Next disabled because isSelect is -1; tapping a sex then
        // lands here with a real date, which enables Next.
        if (!TextUtils.isEmpty(tv_choose_birthday.text)&&tv_choose_birthday.text!="请选择") {
            tv_birthday_next.setBackgroundResource(R.drawable.all_button_style_cir)
            tv_birthday_next.isClickable = true
            tv_birthday_next.isEnabled = true

        } else {
            tv_birthday_next.setBackgroundResource(R.drawable.all_bi_default_style_cir)
            tv_birthday_next.isClickable = false
            tv_birthday_next.isEnabled = false

        }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBar(mActivity)
    }

    override fun initData() {

    }


    private fun initBirthdayPicker() {
        //时间选择器 ，自定义布局
        val selectedDate: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the wheels open at 1 August 1990.
        selectedDate.set(1990, 7, 1)
        val startDate: Calendar = Calendar.getInstance()
        // The lower bound is 1 February 1918.
        startDate.set(1918, 1, 1)
        val endDate: Calendar = Calendar.getInstance()
        val year: Int = endDate.get(Calendar.YEAR)
        val month: Int = endDate.get(Calendar.MONTH)
        val day: Int = endDate.get(Calendar.DAY_OF_MONTH)
        // Reapplying today's year, month and day makes today the upper bound, so future dates
        // cannot be picked.
        endDate.set(year, month, day)
        pvCustomLunar = TimePickerBuilder(this,
            OnTimeSelectListener { date, v -> //选中事件回调
                if (isSelect==-1){
                    tv_birthday_next.setBackgroundResource(R.drawable.all_bi_default_style_cir)
                    tv_birthday_next.isClickable = false
                    tv_birthday_next.isEnabled = false
                }else{
                    tv_birthday_next.setBackgroundResource(R.drawable.all_button_style_cir)
                    tv_birthday_next.isClickable = true
                    tv_birthday_next.isEnabled = true
                }
                tv_choose_birthday.text = getTime(date)
                // The birthday is saved each time the picker is confirmed, even if Next is never
                // pressed.
                UserInfoUtil.saveBirthday(mActivity, getTime(date))
            })
            .setDate(selectedDate) //设置选中时间的目标点
            .setRangDate(startDate, endDate) //限制 可选择年甜范围的 2个点  点与点对应
            .setLayoutRes(R.layout.pickerview_custom_birth, CustomListener { v ->
                val tvSubmit: TextView = v.findViewById(R.id.tv_lunar_finish) as TextView
                val tvCancel: TextView = v.findViewById(R.id.tv_lunar_title) as TextView
                tvSubmit.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // returnData fires the OnTimeSelectListener above with the current wheel
                        // values, and then the picker closes.
                        pvCustomLunar?.returnData()
                        pvCustomLunar?.dismiss()
                    }
                })

                tvCancel.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        pvCustomLunar?.dismiss()
                    }
                })
            })
            .setType(booleanArrayOf(true, true, true, false, false, false)) //后三个参数分别是  时障、分、秒 ，true则显示反之亦然
            .isCenterLabel(false)
            .setDividerColor(-0x777778)
            .build()
    }

    private fun getTime(date: Date): String {
        // For example, 1 August 1990 becomes "1990-08-01", the same string shown in the label and
        // saved.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the user can leave only through Next or
            // skip.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
