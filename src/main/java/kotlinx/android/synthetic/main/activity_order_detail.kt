// What the Kotlin Android Extensions plugin generates for layout activity_order_detail.
package kotlinx.android.synthetic.main.activity_order_detail

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * Support library Toolbar; the layout must declare that class, or reading the property throws a
 * ClassCastException.
 */
val Activity.tbOrderDetail: Toolbar get() = findViewById(R.id.tbOrderDetail)!!
val Activity.tvOrderDetailBack: TextView get() = findViewById(R.id.tvOrderDetailBack)!!
/**
 * Each property is a separate findViewById call on the activity's content view, and a missing id
 * throws through the !!.
 */
val Activity.rl_order_online_service: RelativeLayout get() = findViewById(R.id.rl_order_online_service)!!
val Activity.ll_choose_address: LinearLayout get() = findViewById(R.id.ll_choose_address)!!
val Activity.tv_receiver: TextView get() = findViewById(R.id.tv_receiver)!!
val Activity.tv_receiver_tel_num: TextView get() = findViewById(R.id.tv_receiver_tel_num)!!
val Activity.tvReceiverAdderss: TextView get() = findViewById(R.id.tvReceiverAdderss)!!
val Activity.tvGoodsName: TextView get() = findViewById(R.id.tvGoodsName)!!
val Activity.tvGoodsImage: ImageView get() = findViewById(R.id.tvGoodsImage)!!
val Activity.tvGoodsNum: TextView get() = findViewById(R.id.tvGoodsNum)!!
val Activity.rl_OrderDetailPostage: RelativeLayout get() = findViewById(R.id.rl_OrderDetailPostage)!!
val Activity.tvOrderDetailPostage: TextView get() = findViewById(R.id.tvOrderDetailPostage)!!
/**
 * Each order date comes as a LinearLayout container and a TextView, so a date row is shown or
 * hidden through its container while its text goes to the TextView.
 */
val Activity.llOrderId: LinearLayout get() = findViewById(R.id.llOrderId)!!
val Activity.tvOrderID: TextView get() = findViewById(R.id.tvOrderID)!!
val Activity.llOrderTime: LinearLayout get() = findViewById(R.id.llOrderTime)!!
val Activity.tvOrderTime: TextView get() = findViewById(R.id.tvOrderTime)!!
val Activity.llSendTime: LinearLayout get() = findViewById(R.id.llSendTime)!!
val Activity.tvSendTime: TextView get() = findViewById(R.id.tvSendTime)!!
val Activity.llFinishTime: LinearLayout get() = findViewById(R.id.llFinishTime)!!
val Activity.tvFinishTime: TextView get() = findViewById(R.id.tvFinishTime)!!
val Activity.rl_order_call_phone: RelativeLayout get() = findViewById(R.id.rl_order_call_phone)!!
val Activity.rl_logistics_information: RelativeLayout get() = findViewById(R.id.rl_logistics_information)!!
/**
 * These values are lookups only; any number formatting happens in the calling code.
 */
val Activity.tvOrderDetailGoosPrice: TextView get() = findViewById(R.id.tvOrderDetailGoosPrice)!!
val Activity.rl_packet: RelativeLayout get() = findViewById(R.id.rl_packet)!!
val Activity.tv_packet_cash: TextView get() = findViewById(R.id.tv_packet_cash)!!
/**
 * Declared as plain View, so only View members such as visibility are reachable without a cast.
 */
val Activity.view_order_line: View get() = findViewById(R.id.view_order_line)!!
val Activity.ll_order_service: LinearLayout get() = findViewById(R.id.ll_order_service)!!
val Activity.ivGolds: ImageView get() = findViewById(R.id.ivGolds)!!
val Activity.ivOrderGold: ImageView get() = findViewById(R.id.ivOrderGold)!!
val Activity.tvActualPay: TextView get() = findViewById(R.id.tvActualPay)!!
val Activity.tvConfirmFinish: TextView get() = findViewById(R.id.tvConfirmFinish)!!
val Activity.rlConfirmFinish: RelativeLayout get() = findViewById(R.id.rlConfirmFinish)!!
val Activity.tvCancelOrder: TextView get() = findViewById(R.id.tvCancelOrder)!!
val Activity.tvPayOrder: TextView get() = findViewById(R.id.tvPayOrder)!!
val Activity.ll_confirm: LinearLayout get() = findViewById(R.id.ll_confirm)!!
val Activity.tvOrderStatusSingle: TextView get() = findViewById(R.id.tvOrderStatusSingle)!!
/**
 * The status images are independent lookups; showing one does not hide the others.
 */
val Activity.iv_status_finish: ImageView get() = findViewById(R.id.iv_status_finish)!!
val Activity.iv_status_waitsend: ImageView get() = findViewById(R.id.iv_status_waitsend)!!
val Activity.iv_status_send: ImageView get() = findViewById(R.id.iv_status_send)!!
val Activity.iv_status_colsed: ImageView get() = findViewById(R.id.iv_status_colsed)!!
val Activity.iv_status_waitpay: ImageView get() = findViewById(R.id.iv_status_waitpay)!!
val Activity.tvOrderStatus: TextView get() = findViewById(R.id.tvOrderStatus)!!
val Activity.tvConfirmOrderTime: TextView get() = findViewById(R.id.tvConfirmOrderTime)!!
val Activity.tv_order_phone_number: TextView get() = findViewById(R.id.tv_order_phone_number)!!
/**
 * The last lookup, like every one above, runs on each read and needs the activity_order_detail
 * layout to be the content view.
 */
val Activity.tv_logistics_num: TextView get() = findViewById(R.id.tv_logistics_num)!!
