// What the Kotlin Android Extensions plugin generates for layout activity_feedback.
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.brirolio.bsb.R

/**
 * Returns the same RecyclerView each time, but through a fresh lookup on every read.
 */
val Activity.recycler_image_feedback: RecyclerView get() = findViewById(R.id.recycler_image_feedback)!!
/**
 * Each read returns the live EditText, so its text is whatever the user has typed at that moment.
 */
val Activity.edit_feedback_content: EditText get() = findViewById(R.id.edit_feedback_content)!!
val Activity.edit_feedback_phone: EditText get() = findViewById(R.id.edit_feedback_phone)!!
val Activity.tv_submit_feedback: TextView get() = findViewById(R.id.tv_submit_feedback)!!
