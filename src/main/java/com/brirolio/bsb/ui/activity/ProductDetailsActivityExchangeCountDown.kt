/*
 * A countdown that rewrites the product's buy button with the remaining days, hours, minutes and
 * seconds, and reloads the product detail when it ends.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView

import com.brirolio.bsb.R

class ProductDetailsActivityExchangeCountDown(private val activity: ProductDetailsActivity, private val exchangeCountDown: String, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // Reloads the product, which lets the page pick up its state after the countdown ends.
        activity.mPresenter.loadProductDetail(activity.goodsId!!.toString())
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // computeTime must run first, because it sets the day, hour, min and mSecond fields read
        // on the next line.
        activity.computeTime()
        activity.findViewById<TextView>(R.id.product_detail_tv_now_buy).text = "兑换时间:" + activity.day + "天" + activity.hour + "时" + activity.min + "分" + activity.mSecond + "秒"
    }

}
