// What the Kotlin Android Extensions plugin generates for layout activity_burning_force_detail.
package kotlinx.android.synthetic.main.activity_burning_force_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirolio.bsb.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The declared type is only a cast on the result. If the layout puts another class under this id,
 * the read fails with a ClassCastException where the value is used.
 */
val Activity.burning_detail_c_header: ClassicsHeader get() = findViewById(R.id.burning_detail_c_header)!!
val Activity.home_burning_detail: TextView get() = findViewById(R.id.home_burning_detail)!!
val Activity.tv_current_force_title: TextView get() = findViewById(R.id.tv_current_force_title)!!
val Activity.tv_more_burning_force: TextView get() = findViewById(R.id.tv_more_burning_force)!!
/**
 * Every access repeats the lookup, so code that touches the refresh layout many times in a
 * callback does better to read it once into a local.
 */
val Activity.burningDetailRefresh: SmartRefreshLayout get() = findViewById(R.id.burningDetailRefresh)!!
val Activity.rvBurningForce: RecyclerView get() = findViewById(R.id.rvBurningForce)!!
/**
 * The FrameLayout type is what allows adding children to this container; the layout must declare a
 * FrameLayout or a subclass.
 */
val Activity.burning_force_ll_ad: FrameLayout get() = findViewById(R.id.burning_force_ll_ad)!!
val Activity.tvForceDetailBack: TextView get() = findViewById(R.id.tvForceDetailBack)!!
val Activity.ll_burning_force: LinearLayout get() = findViewById(R.id.ll_burning_force)!!
val Activity.rl_empty_burning_force: RelativeLayout get() = findViewById(R.id.rl_empty_burning_force)!!
val Activity.tv_info_more_burning_force: TextView get() = findViewById(R.id.tv_info_more_burning_force)!!
val Activity.line_more_burning: View get() = findViewById(R.id.line_more_burning)!!
val Activity.tv_current_force_num: TextView get() = findViewById(R.id.tv_current_force_num)!!
/**
 * The type is the support library Toolbar, not android.widget.Toolbar, so the layout must use that
 * same class for the cast to hold.
 */
val Activity.tbForceDetail: Toolbar get() = findViewById(R.id.tbForceDetail)!!
