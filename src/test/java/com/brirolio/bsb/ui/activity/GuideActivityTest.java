/*
 * Drives the first-run guide pager from its route to its last page. It checks that the start
 * button becomes visible only there, and that pressing it stores the second-start flag and
 * finishes the guide.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.PreferenceUtil;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends AppTestSupport {

    @Test
    public void lastPageStartsTheAppAndIsRemembered() {
        GuideActivity guide = route("/jump/guide", GuideActivity.class);
        TextView start = guide.findViewById(R.id.tv_guide_start_app);
        // On the first page the start button is hidden but still laid out, which is why the check
        // is for INVISIBLE and not GONE.
        assertEquals(View.INVISIBLE, start.getVisibility());

        ((UltraViewPager) guide.findViewById(R.id.pager_guide)).setCurrentItem(2);
        assertEquals(guide.getString(R.string.guide_3), ((TextView) guide.findViewById(R.id.tv_guide_message)).getText().toString());
        assertEquals(R.id.radio_button_3, ((RadioGroup) guide.findViewById(R.id.radio_group_guide)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, start.getVisibility());

        // The flag is read before the click, so its true value afterwards can only have come from
        // the click.
        assertFalse(PreferenceUtil.getPreference(guide).getBoolean(GuideActivity.IS_SECOND_START));
        start.performClick();
        assertTrue(PreferenceUtil.getPreference(guide).getBoolean(GuideActivity.IS_SECOND_START));
        assertTrue(guide.isFinishing());
    }
}
