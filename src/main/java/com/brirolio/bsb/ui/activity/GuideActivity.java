/*
 * Shows a three-page horizontal swipe guide and, from its last page, leads into the main screen.
 * The pager adapter builds one image page per entry in guideImages. The page listener uses the
 * selected position to index guideMessages and guideRadioIds, so the message text, the radio
 * indicator and the start button follow the current page. Tapping start stores IS_SECOND_START as
 * true through PreferenceUtil, routes to the main activity and finishes this one.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.util.PreferenceUtil;
import com.brirolio.bsb.util.StatusBarUtil;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 *  Description: app引导页
 */

@Route(path = "/jump/guide")
public final class GuideActivity extends SimpleActivity {

    /**
     * The page count comes from this array's length, and the two arrays below are read at the same
     * position. All three must stay the same length, or onPageSelected throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] guideImages = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    public final int[] getGuideImages() {
        return this.guideImages;
    }

    /**
     * String resource ids, passed to setText(int), so each entry must be a string resource.
     */
    private final int[] guideMessages = new int[]{R.string.guide_1, R.string.guide_2, R.string.guide_3};

    public final int[] getGuideMessages() {
        return this.guideMessages;
    }

    /**
     * View ids of the indicator radio buttons, one per page, checked inside radio_group_guide.
     */
    private final int[] guideRadioIds = new int[]{R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3};

    public final int[] getGuideRadioIds() {
        return this.guideRadioIds;
    }

    /**
     * Preference key the start button writes as true.
     */
    public static final String IS_SECOND_START = "is_second_start";

    /**
     * The only Companion instance, since its constructor is private; the class declares no
     * members.
     */
    public static final GuideActivity.Companion Companion = new GuideActivity.Companion();

    @Override
    protected int getLayout() {
        return R.layout.activity_app_guide;
    }

    @Override
    protected void initView() {
        // Declared final so the anonymous listener can capture it and disable itself.
        final TextView tv_guide_start_app = (TextView) this.findViewById(R.id.tv_guide_start_app);
        tv_guide_start_app.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                // remember that the guide was shown, then open the main screen
                tv_guide_start_app.setEnabled(false);
                PreferenceUtil.getPreference(getMActivity()).put(IS_SECOND_START, true);
                // Navigation comes before finish so the guide is removed from the back stack, and
                // Back from the main screen does not return here.
                GuideActivity.this.gotoActivity("/jump/mainActivity");
                GuideActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        UltraViewPager pager = (UltraViewPager) this.findViewById(R.id.pager_guide);
        pager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            @SuppressLint("InflateParams")
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is inflated with a null parent, which triggers the lint warning
                // suppressed above, and is attached by hand with addView below.
                Context mContext = container.getContext();
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_guide_image, null, false);
                ImageView itemImage = (ImageView) rootView.findViewById(R.id.iv_guide_image);
                itemImage.setImageResource(GuideActivity.this.getGuideImages()[position]);
                // The same view is added and returned because isViewFromObject matches pages by
                // identity against this return value.
                container.addView(rootView);
                return rootView;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object o) {
                // Removes exactly the view that instantiateItem returned for this position.
                container.removeView((View) o);
            }

            @Override
            public int getCount() {
                // For example, three images give positions 0, 1 and 2.
                return GuideActivity.this.getGuideImages().length;
            }
        };
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TextView messageView = (TextView) GuideActivity.this.findViewById(R.id.tv_guide_message);
                messageView.setText(GuideActivity.this.getGuideMessages()[position]);
                RadioGroup radioGroup = (RadioGroup) GuideActivity.this.findViewById(R.id.radio_group_guide);
                radioGroup.check(GuideActivity.this.getGuideRadioIds()[position]);
                // the start button is only visible on the last page
                if (position == GuideActivity.this.getGuideImages().length - 1) {
                    TextView tv_guide_start_app = (TextView) GuideActivity.this.findViewById(R.id.tv_guide_start_app);
                    // View.INVISIBLE below hides the button but keeps its space in the layout, so
                    // the page does not shift.
                    tv_guide_start_app.setVisibility(View.VISIBLE);
                } else {
                    TextView tv_guide_start_app = (TextView) GuideActivity.this.findViewById(R.id.tv_guide_start_app);
                    tv_guide_start_app.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Pads the pager, not a toolbar, so the guide images start below the status bar.
        StatusBarUtil.setStatusBarPadding(getMActivity(), (UltraViewPager) this.findViewById(R.id.pager_guide));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
