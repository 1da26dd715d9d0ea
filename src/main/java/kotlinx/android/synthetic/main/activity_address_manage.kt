// What the Kotlin Android Extensions plugin generates for layout activity_address_manage.
package kotlinx.android.synthetic.main.activity_address_manage

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * Each property calls findViewById on every read, with no caching. The !! throws a
 * NullPointerException if the current content view lacks the id.
 */
val Activity.toolbar_parent: View get() = findViewById(R.id.toolbar_parent)!!
val Activity.tvAddAddress: TextView get() = findViewById(R.id.tvAddAddress)!!
val Activity.rvAddrManageList: RecyclerView get() = findViewById(R.id.rvAddrManageList)!!
