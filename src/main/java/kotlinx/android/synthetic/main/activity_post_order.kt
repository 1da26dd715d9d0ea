// What the Kotlin Android Extensions plugin generates for layout activity_post_order.
package kotlinx.android.synthetic.main.activity_post_order

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * Each getter calls findViewById on every read, so nothing is cached and each access walks the
 * view tree again. The !! turns a missing view into a NullPointerException: reading before the
 * layout is set, or on an activity whose content lacks this id, throws instead of returning null.
 * Because these are extensions on Activity, they compile against any activity, not only the one
 * showing this layout.
 */
val Activity.tb_post_order: Toolbar get() = findViewById(R.id.tb_post_order)!!
val Activity.tv_post_order_back: TextView get() = findViewById(R.id.tv_post_order_back)!!
/**
 * Typed as plain View, so callers get only View members such as visibility and click listeners;
 * any more specific type needs a cast.
 */
val Activity.ll_choose_address: View get() = findViewById(R.id.ll_choose_address)!!
val Activity.rl_add_address: View get() = findViewById(R.id.rl_add_address)!!
val Activity.post_order_address_gone: View get() = findViewById(R.id.post_order_address_gone)!!
val Activity.recharge_phone: View get() = findViewById(R.id.recharge_phone)!!
/**
 * One of two EditText inputs here, together with user_note; callers read the current text through
 * this getter each time they need it.
 */
val Activity.user_recharge_phone: EditText get() = findViewById(R.id.user_recharge_phone)!!
val Activity.ll_note: View get() = findViewById(R.id.ll_note)!!
val Activity.rl_post_order_cash: View get() = findViewById(R.id.rl_post_order_cash)!!
val Activity.tvCash: TextView get() = findViewById(R.id.tvCash)!!
val Activity.rl_post_order_firepower_value: View get() = findViewById(R.id.rl_post_order_firepower_value)!!
val Activity.tvCash_firepower_value: TextView get() = findViewById(R.id.tvCash_firepower_value)!!
val Activity.rl_Postage: View get() = findViewById(R.id.rl_Postage)!!
val Activity.tvPostage: TextView get() = findViewById(R.id.tvPostage)!!
val Activity.tvPostOrderGoodsName: TextView get() = findViewById(R.id.tvPostOrderGoodsName)!!
val Activity.ivPostOrderGoodsImage: ImageView get() = findViewById(R.id.ivPostOrderGoodsImage)!!
val Activity.tvGoodsPrice: TextView get() = findViewById(R.id.tvGoodsPrice)!!
val Activity.tvBurningForce: TextView get() = findViewById(R.id.tvBurningForce)!!
val Activity.tvRealPrice: TextView get() = findViewById(R.id.tvRealPrice)!!
val Activity.tvNowExchange: TextView get() = findViewById(R.id.tvNowExchange)!!
val Activity.tv_receiver: TextView get() = findViewById(R.id.tv_receiver)!!
val Activity.tv_receiver_tel_num: TextView get() = findViewById(R.id.tv_receiver_tel_num)!!
val Activity.tvReceiverAdderss: TextView get() = findViewById(R.id.tvReceiverAdderss)!!
val Activity.tvAddAddress: TextView get() = findViewById(R.id.tvAddAddress)!!
val Activity.user_note: EditText get() = findViewById(R.id.user_note)!!
val Activity.reminder_phone: TextView get() = findViewById(R.id.reminder_phone)!!
