// Stand-in for another app's screen (com.weapp.wj), which the home tab opens with the user's
// channel, id and phone; that app is not part of this build. It shows nothing.
package com.weapp.wj.ui;

import android.app.Activity;

public class MainActivity extends Activity {
}
