// What the Kotlin Android Extensions plugin generates for layout activity_game_webview.
package kotlinx.android.synthetic.main.activity_game_webview

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.brirolio.bsb.R

val Activity.tv_game_back: TextView get() = findViewById(R.id.tv_game_back)!!
val Activity.tv_game_close: TextView get() = findViewById(R.id.tv_game_close)!!
val Activity.tv_game_title: TextView get() = findViewById(R.id.tv_game_title)!!
/**
 * The WebView is looked up again on every access; keep one reference while configuring it.
 */
val Activity.wv_game: WebView get() = findViewById(R.id.wv_game)!!
