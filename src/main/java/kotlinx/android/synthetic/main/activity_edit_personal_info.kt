// What the Kotlin Android Extensions plugin generates for layout activity_edit_personal_info.
package kotlinx.android.synthetic.main.activity_edit_personal_info

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * Extensions on Activity only, so they resolve against the activity's own content view and are not
 * available from a Fragment or adapter.
 */
val Activity.iv_edit_head_img: ImageView get() = findViewById(R.id.iv_edit_head_img)!!
val Activity.tv_edit_nickname: TextView get() = findViewById(R.id.tv_edit_nickname)!!
val Activity.tv_edit_sex: TextView get() = findViewById(R.id.tv_edit_sex)!!
val Activity.tv_edit_birthday: TextView get() = findViewById(R.id.tv_edit_birthday)!!
val Activity.tv_edit_address: TextView get() = findViewById(R.id.tv_edit_address)!!
/**
 * Each row container and the TextView inside it are separate lookups, so click handling and text
 * updates use different properties.
 */
val Activity.rl_update_head: RelativeLayout get() = findViewById(R.id.rl_update_head)!!
val Activity.rl_edit_nickname: RelativeLayout get() = findViewById(R.id.rl_edit_nickname)!!
val Activity.rl_edit_sex: RelativeLayout get() = findViewById(R.id.rl_edit_sex)!!
val Activity.rl_edit_birthday: RelativeLayout get() = findViewById(R.id.rl_edit_birthday)!!
val Activity.rl_edit_address: RelativeLayout get() = findViewById(R.id.rl_edit_address)!!
