// Replacement for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not served):
// the base activity that hosts the app's support fragments.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
