// What the Kotlin Android Extensions plugin generates for layout activity_born.
package kotlinx.android.synthetic.main.activity_born

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * These work only after setContentView with a layout that holds these ids; otherwise the first
 * read throws. Each read walks the view tree again, so keep a local val when using one repeatedly.
 */
val Activity.tv_birthday_next: TextView get() = findViewById(R.id.tv_birthday_next)!!
val Activity.ll_select_born: LinearLayout get() = findViewById(R.id.ll_select_born)!!
val Activity.tv_man: TextView get() = findViewById(R.id.tv_man)!!
val Activity.tv_woman: TextView get() = findViewById(R.id.tv_woman)!!
val Activity.tv_sex_guide_again: TextView get() = findViewById(R.id.tv_sex_guide_again)!!
val Activity.tv_choose_birthday: TextView get() = findViewById(R.id.tv_choose_birthday)!!
