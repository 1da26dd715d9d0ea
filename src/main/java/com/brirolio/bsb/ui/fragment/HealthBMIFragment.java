/*
 * Shows a BMI screen: it loads the user's stored height, weight, target weight and BMI through the
 * presenter and lets the user change the values with bottom-sheet wheel pickers. initView looks up
 * the marker container, posts labels on three scale views, fills the weight wheel lists and
 * attaches the click listeners, so it must run before any data arrives. Data is requested on every
 * onSupportVisible and again after a save in showPostResult. Each request comes back through
 * showBMIData, which fills the text views and the shared value fields and places the BMI marker
 * with addBmiMarker. The weight and height dialogs are built on first use and reused by later
 * calls.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseFragment;
import com.brirolio.bsb.mvp.contract.BmiView;
import com.brirolio.bsb.presenter.BmiPresenter;
import com.brirolio.bsb.model.bean.BMIInfoBean;
import com.brirolio.bsb.ui.view.wheel.AreaDataUtil;
import com.brirolio.bsb.ui.view.wheel.WheelView;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.DensityUtil;
import com.brirolio.bsb.util.StringUtil;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

/**
 * BMI指数
 */

public final class HealthBMIFragment extends BaseFragment<BmiView, BmiPresenter> implements BmiView {


	/**
	 * Single holder for the newInstance factory, reachable from Java as
	 * HealthBMIFragment.Companion.
	 */
	public static final Companion Companion = new Companion();


	/**
	 * Kept as a string, defaulting to 170; showBMIData overwrites it only when the server height
	 * is non-zero.
	 */
	String heightValue = "170";//身高


	/**
	 * Parsed back from the one-decimal string that showBMIData displays, so the field matches the
	 * text; stays 60 when the server weight is 0.
	 */
	float weightValue = 60F;//体重


	/**
	 * Follows the same rule as weightValue, using the server's target weight.
	 */
	float targetWeightValue = 60F;//目标体重


	/**
	 * Filled from string-array resources in initView; showWeightPicker preselects wheel rows with
	 * indexOf, which yields -1 for a value not in the list.
	 */
	private ArrayList<String> weightIntegerList = new ArrayList<>();
	private ArrayList<String> weightDecimalList = new ArrayList<>();


	/**
	 * Created on the first showWeightPicker call and reused, while its content view is replaced on
	 * every call.
	 */
	Dialog weightDialog;


	/**
	 * Both start at 60, the same default as weightValue and targetWeightValue.
	 */
	float selectedWeight = 60F;
	float selectedTargetWeight = 60F;
	double bmi;
	float bmiValue;


	/**
	 * Holds the last bean passed to showBMIData, including null.
	 */
	BMIInfoBean bmiInfo;


	/**
	 * Replaces the presenter; the Kotlin intrinsic throws at once if given null.
	 */
	@Override
	protected void setMPresenter(BmiPresenter p) {
		Intrinsics.checkParameterIsNotNull(p, "<set-?>");
		this.presenter = p;
	}

	/**
	 * Created with the fragment, so getMPresenter returns a presenter even if setMPresenter is
	 * never called.
	 */
	private BmiPresenter presenter = new BmiPresenter();


	@Override
	protected BmiPresenter getMPresenter() {
		return this.presenter;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_health_bmi;
	}

	/**
	 * Looked up in the activity's window, not in this fragment's view; addBmiMarker clears it
	 * before adding its marker, so a new BMI replaces the old marker.
	 */
	private RelativeLayout bmiContainer;


	RelativeLayout contentLayout;

	/**
	 * Runs the view lookups and wiring that later callbacks depend on; a null activity raises a
	 * NullPointerException via the Kotlin intrinsic rather than failing later.
	 */
	@Override
	protected void initView() {
		Activity activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		// Must be set before showBMIData runs, or addBmiMarker finds no container and the marker
		// is never added.
		this.bmiContainer = activity.getWindow().findViewById(R.id.home_index_rl_my_health_index);
		activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		this.contentLayout = activity.findViewById(R.id.ll);
		// The label texts 18.5, 24 and 27 are the same values that bound the segments in
		// addBmiMarker.
		View labelView = this.getView().findViewById(R.id.view_1);
		Intrinsics.checkExpressionValueIsNotNull(labelView, "view_1");
		this.postLabelOnView(labelView, "18.5");
		labelView = this.getView().findViewById(R.id.view_2);
		Intrinsics.checkExpressionValueIsNotNull(labelView, "view_2");
		this.postLabelOnView(labelView, "24");
		labelView = this.getView().findViewById(R.id.view_3);
		Intrinsics.checkExpressionValueIsNotNull(labelView, "view_3");
		this.postLabelOnView(labelView, "27");
		// The integer and decimal parts are kept in separate lists because the weight dialog shows
		// them on two separate wheels.
		String[] list = this.getResources().getStringArray(R.array.weight_int);
		Intrinsics.checkExpressionValueIsNotNull(list, "list");
		this.weightIntegerList.addAll(ArraysKt.asList(list));
		String[] decimals = this.getResources().getStringArray(R.array.weight_double);
		Intrinsics.checkExpressionValueIsNotNull(decimals, "resources.getStringArray(R.array.weight_double)");
		CollectionsKt.addAll(this.weightDecimalList, decimals);
		((TextView) this.getView().findViewById(R.id.tv_bmi_height)).setOnClickListener(new HeightClickListener(this));
		((TextView) this.getView().findViewById(R.id.tv_bmi_weight)).setOnClickListener(new WeightClickListener(this));
		((TextView) this.getView().findViewById(R.id.tv_bmi_target_weight)).setOnClickListener(new TargetWeightClickListener(this));
		((TextView) this.getView().findViewById(R.id.tv_bmi_confirm)).setOnClickListener(new ConfirmClickListener(this));
	}


	@Override
	protected void initData() {
	}


	@Override
	protected void loadData() {
	}


	/**
	 * After a save it scrolls back to the top and requests the data again, so the screen is
	 * refreshed through showBMIData.
	 */
	@Override
	public void showPostResult() {
		ToastsKt.toast(this.getActivity(), "保存成功");
		NestedScrollView scrollView = this.getView().findViewById(R.id.nsv_health_bmi);
		scrollView.scrollTo(0, 0);
		this.getMPresenter().requestBmiInfo();
	}


	/**
	 * Reloads on every return to visibility, not only on first creation.
	 */
	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		this.getMPresenter().requestBmiInfo();
	}


	/**
	 * A null bean or a null result leaves every view and field unchanged. A zero height, weight or
	 * target weight shows the default text but keeps the previous field values. Example: height
	 * 175 shows "175cm" and sets both selectedHeight and heightValue to "175".
	 */
	@Override
	public void showBMIData(BMIInfoBean data) {
		this.bmiInfo = data;
		if (data != null) {
			BMIInfoBean.Result it = data.getResult();
			TextView textView;
			if (it != null) {
				// The BMI string is shown as the label unchanged and parsed for positioning; a
				// non-numeric string makes Float.parseFloat throw NumberFormatException.
				this.addBmiMarker(it.getBmi(), Float.parseFloat(it.getBmi()));
				textView = this.getView().findViewById(R.id.home_index_tv_stature_desc);
				Intrinsics.checkExpressionValueIsNotNull(textView, "home_index_tv_stature_desc");
				textView.setText(it.getBmiScr());
				if (it.getHeight() == 0) {
					textView = this.getView().findViewById(R.id.tv_bmi_height);
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bmi_height");
					textView.setText("170cm");
				} else {
					textView = this.getView().findViewById(R.id.tv_bmi_height);
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bmi_height");
					textView.setText(it.getHeight() + "cm");
					// selectedHeight is what the height wheel later matches against to preselect
					// its row.
					this.selectedHeight = String.valueOf(it.getHeight());
					this.heightValue = String.valueOf(it.getHeight());
				}

				if (it.getWeight() == 0) {
					textView = this.getView().findViewById(R.id.tv_bmi_weight);
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bmi_weight");
					textView.setText("60.0kg");
				} else {
					textView = this.getView().findViewById(R.id.tv_bmi_weight);
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bmi_weight");
					textView.setText(StringUtil.KeepOneDecimal(it.getWeight(), 1000) + "kg");
					// The same formatted string is both displayed and parsed, so weightValue
					// carries exactly the shown precision.
					String weight = StringUtil.KeepOneDecimal(it.getWeight(), 1000);
					Intrinsics.checkExpressionValueIsNotNull(weight, "StringUtil.KeepOneDecimal(it.weight, 1000)");
					this.weightValue = Float.parseFloat(weight);
				}

				if (it.getTargetWeight() == 0) {
					textView = this.getView().findViewById(R.id.tv_bmi_target_weight);
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bmi_target_weight");
					textView.setText("60.0kg");
				} else {
					textView = this.getView().findViewById(R.id.tv_bmi_target_weight);
					Intrinsics.checkExpressionValueIsNotNull(textView, "tv_bmi_target_weight");
					textView.setText(StringUtil.KeepOneDecimal(it.getTargetWeight(), 1000) + "kg");
					String targetWeight = StringUtil.KeepOneDecimal(it.getTargetWeight(), 1000);
					Intrinsics.checkExpressionValueIsNotNull(targetWeight, "StringUtil.KeepOneDecimal(it.targetWeight, 1000)");
					this.targetWeightValue = Float.parseFloat(targetWeight);
				}
			}
		}

	}


	@Override
	public void showLaterTalkResult() {
	}


	/**
	 * The integer and decimal strings preselect the two wheels, and all three arguments are passed
	 * on to every listener, which receive the starting values rather than the wheels' current
	 * ones.
	 */
	void showWeightPicker(int type, String integer, String decimal) {
		View localView = this.getLayoutInflater().inflate(R.layout.dialog_weight, null);
		// Only the first call creates the dialog; later calls reuse it with fresh content.
		if (this.weightDialog == null) {
			this.weightDialog = new Dialog(this._mActivity, R.style.WeightDialogStyle);
		}
		Intrinsics.checkExpressionValueIsNotNull(localView, "inflate");
		localView.setMinimumWidth(10000);
		Dialog dialog = this.weightDialog;
		if (dialog != null) {
			dialog.setContentView(localView);
		}
		dialog = this.weightDialog;
		if (dialog != null) {
			Window backgroundWindow = dialog.getWindow();
			if (backgroundWindow != null) {
				backgroundWindow.setBackgroundDrawableResource(android.R.color.white);
			}
		}

		dialog = this.weightDialog;
		Window window;
		if (dialog == null) {
			window = null;
		} else {
			window = dialog.getWindow();
		}

		// The window is needed for gravity and animation, so a dialog without a window raises a
		// NullPointerException here.
		if (window == null) {
			Intrinsics.throwNpe();
		}

		// The sheet is anchored to the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
		dialog = this.weightDialog;
		if (dialog == null) {
			window = null;
		} else {
			window = dialog.getWindow();
		}

		if (window == null) {
			Intrinsics.throwNpe();
		}

		// A window animation style is set on every call, though only the first call creates the
		// dialog.
		window.setWindowAnimations(R.style.WeightDialogAnimation);
		((WheelListView) localView.findViewById(R.id.wheelview_integer)).setItems(this.weightIntegerList, this.weightIntegerList.indexOf(integer));
		((WheelListView) localView.findViewById(R.id.wheelview_integer)).setSelectedTextColor(Color.parseColor("#404040"));
		((WheelListView) localView.findViewById(R.id.wheelview_integer)).setTextSize(15);
		// Divider styling for the integer wheel; the decimal wheel gets its own identical config
		// below.
		LineConfig lineConfig = new LineConfig();
		lineConfig.setColor(Color.parseColor("#ECECEC"));
		lineConfig.setAlpha(100);
		lineConfig.setThick(ConvertUtils.toPx(this._mActivity, 1.0F));
		lineConfig.setShadowVisible(false);
		((WheelListView) localView.findViewById(R.id.wheelview_integer)).setLineConfig(lineConfig);
		// The listener is attached only if the wheel exists in the inflated layout.
		WheelListView integerWheel = localView.findViewById(R.id.wheelview_integer);
		if (integerWheel != null) {
			integerWheel.setOnWheelChangeListener(new WeightIntegerChangeListener(this, integer, type, decimal));
		}

		((WheelListView) localView.findViewById(R.id.wheelview_decimal)).setItems(this.weightDecimalList, this.weightDecimalList.indexOf(decimal));
		((WheelListView) localView.findViewById(R.id.wheelview_decimal)).setSelectedTextColor(Color.parseColor("#404040"));
		((WheelListView) localView.findViewById(R.id.wheelview_decimal)).setTextSize(15);
		LineConfig decimalLineConfig = new LineConfig();
		decimalLineConfig.setColor(Color.parseColor("#ECECEC"));
		decimalLineConfig.setAlpha(100);
		decimalLineConfig.setThick(ConvertUtils.toPx(this._mActivity, 1.0F));
		decimalLineConfig.setShadowVisible(false);
		((WheelListView) localView.findViewById(R.id.wheelview_decimal)).setLineConfig(decimalLineConfig);
		// Gets the same treatment as the integer wheel, with its own listener built from the same
		// starting values.
		WheelListView decimalWheel = localView.findViewById(R.id.wheelview_decimal);
		if (decimalWheel != null) {
			decimalWheel.setOnWheelChangeListener(new WeightDecimalChangeListener(this, integer, type, decimal));
		}

		((TextView) localView.findViewById(R.id.tv_weight_cancel)).setOnClickListener(new WeightCancelListener(this, integer, type, decimal));
		((TextView) localView.findViewById(R.id.tv_weight_confirm)).setOnClickListener(new WeightConfirmListener(this, integer, type, decimal));


		// Replaced on each call, so the dismiss listener holds the latest starting values.
		dialog = this.weightDialog;
		if (dialog != null) {
			dialog.setOnDismissListener(new WeightDismissListener(this, integer, type, decimal));
		}

		dialog = this.weightDialog;
		if (dialog == null) {
			Intrinsics.throwNpe();
		}

		// The weight sheet can be closed with back or by tapping outside, unlike the height sheet.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// Guards against showing a dialog that is already visible when the trigger is tapped
		// again.
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Created lazily like weightDialog; window sizing happens only at creation.
	 */
	Dialog heightDialog;
	private AreaDataUtil areaDataUtil;
	/**
	 * Replaced on every showHeightPicker call with the list from a newly built AreaDataUtil.
	 */
	private ArrayList<String> heightOptions = new ArrayList<>();
	/**
	 * Compared with the wheel's entries by string equality, so it must match an entry's text
	 * exactly to be preselected.
	 */
	String selectedHeight = "170";

	/**
	 * Builds or reuses the height sheet, fills the wheel, preselects the current height and shows
	 * it. Back presses and outside touches are disabled, leaving the sheet's own cancel and
	 * confirm listeners to act on it.
	 */
	void showHeightPicker() {
		View inflate = this.getLayoutInflater().inflate(R.layout.dialog_height, null, false);
		// Window setup runs only when the dialog is created. The window fills the width and is
		// bottom-anchored with no padding and a transparent background.
		if (this.heightDialog == null) {
			FragmentActivity activity = this._mActivity;
			this.heightDialog = new Dialog(activity, R.style.HomeDialog);
			Dialog dialog = this.heightDialog;
			if (dialog == null) {
				Intrinsics.throwNpe();
			}

			Window window = dialog.getWindow();
			if (window != null) {
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				window.setGravity(Gravity.BOTTOM);
				window.setAttributes(params);
				window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
			}
		}

		// The content view is reset on each call, while the window setup above runs only once.
		Dialog dialog = this.heightDialog;
		if (dialog != null) {
			dialog.setContentView(inflate);
		}

		dialog = this.heightDialog;
		if (dialog != null) {
			dialog.setCancelable(false);
		}

		dialog = this.heightDialog;
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}

		Context context = this.getContext();
		FragmentActivity activity = this._mActivity;
		Intrinsics.checkExpressionValueIsNotNull(activity, "_mActivity");
		String title = activity.getResources().getString(R.string.height_list);
		// A new AreaDataUtil is built on every call with the resource title and 1.
		this.areaDataUtil = new AreaDataUtil(context, title, 1);
		Intrinsics.checkExpressionValueIsNotNull(inflate, "inflate");
		WheelView heightWheel = inflate.findViewById(R.id.wv_height_left);
		Intrinsics.checkExpressionValueIsNotNull(heightWheel, "inflate.wv_height_left");
		// Shows five rows at once.
		heightWheel.setItemNumber(5);
		AreaDataUtil dataUtil = this.areaDataUtil;
		if (dataUtil == null) {
			Intrinsics.throwNpe();
		}

		ArrayList<String> provinces = dataUtil.getProvinces();
		Intrinsics.checkExpressionValueIsNotNull(provinces, "mAreaDataUtil!!.provinces");
		this.heightOptions = provinces;
		((WheelView) inflate.findViewById(R.id.wv_height_left)).setData(this.heightOptions);
		// Every matching entry calls setDefault, so the last match wins; with no match the wheel
		// keeps its own default row.
		int i = 0;

		for (int size = this.heightOptions.size(); i < size; ++i) {
			if (Intrinsics.areEqual(this.selectedHeight, this.heightOptions.get(i))) {
				((WheelView) inflate.findViewById(R.id.wv_height_left)).setDefault(i);
			}
		}

		((TextView) inflate.findViewById(R.id.tv_height_wheel_cancel)).setOnClickListener(new HeightCancelListener(this));
		((TextView) inflate.findViewById(R.id.tv_height_wheel_comfirl)).setOnClickListener(new HeightConfirmListener(this));
		dialog = this.heightDialog;
		// Boxed so that a missing dialog shows up as null and ends in a NullPointerException
		// instead of a silent skip.
		Boolean showing = null;
		if (dialog != null) {
			showing = dialog.isShowing();
		}

		if (showing == null) {
			Intrinsics.throwNpe();
		}

		if (!showing) {
			dialog = this.heightDialog;
			if (dialog != null) {
				dialog.show();
			}
		}

		((WheelView) inflate.findViewById(R.id.wv_height_left)).setOnSelectListener(new HeightSelectListener(this));
	}

	/**
	 * The label is drawn by BmiMarkerRunnable, which is queued with view.post and so runs after
	 * the current initView pass has finished.
	 */
	private void postLabelOnView(View view, String label) {
		view.post(new BmiMarkerRunnable(this, view, label));
	}

	/**
	 * Builds a marker from a bold label with a short line under it, then offsets it horizontally
	 * in proportion to where the BMI falls on the scale, using the window x positions of ll_1 to
	 * ll_4 as segment starts. A negative or NaN BMI matches no branch and leaves the left margin
	 * at 0.
	 */
	private void addBmiMarker(String label, float bmi) {
		RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Activity activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		RelativeLayout markLayout = new RelativeLayout(activity);
		markLayout.setLayoutParams(markParams);
		markLayout.removeAllViews();
		RelativeLayout container = this.bmiContainer;
		if (container != null) {
			container.removeAllViews();
		}

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(0, 0, 0, DensityUtil.dp2px(11.0F));
		activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		TextView textView = new TextView(activity);
		textView.setLayoutParams(textParams);
		textView.setText(label);
		textView.setTextSize(12.0F);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextColor(Color.parseColor("#FF404040"));
		// Measured with UNSPECIFIED so the text's natural width and height are known before
		// layout; the line's margins and every offset below depend on them.
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(measureSpec, measureSpec);
		int lineWidth = DensityUtil.dp2px(2.0F);
		int lineHeight = DensityUtil.dp2px(7.0F);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
		// The line starts at half the text width and 1dp below the text, which puts it under the
		// label's middle.
		lineParams.setMargins(textView.getMeasuredWidth() / 2, textView.getMeasuredHeight() + DensityUtil.dp2px(1.0F), 0, DensityUtil.dp2px(1.0F));
		activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		View viewLine = new View(activity);
		viewLine.setLayoutParams(lineParams);
		activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		viewLine.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bmi_marker_line));
		markLayout.addView(viewLine);
		markLayout.addView(textView);
		// One array is reused for all four lookups, and only the x coordinate is read each time.
		int[] location = new int[2];
		LinearLayout viewLL1 = this.getView().findViewById(R.id.ll_1);
		viewLL1.getLocationInWindow(location);
		int layoutll1 = location[0];
		LinearLayout viewLL2 = this.getView().findViewById(R.id.ll_2);
		viewLL2.getLocationInWindow(location);
		int layoutll2 = location[0];
		LinearLayout viewLL3 = this.getView().findViewById(R.id.ll_3);
		viewLL3.getLocationInWindow(location);
		int layoutll3 = location[0];
		LinearLayout viewLL4 = this.getView().findViewById(R.id.ll_4);
		viewLL4.getLocationInWindow(location);
		int layoutll4 = location[0];
		LinearLayout healthLayout = this.getView().findViewById(R.id.ll_health);
		healthLayout.measure(0, 0);
		// Place the marker proportionally inside the BMI segment the value falls into
		if (bmi >= 0 && bmi <= 18.5D) {
			// Segment 0 to 18.5: BMI 9.25 gives ratio 0.5, so the marker goes to ll_1 plus half
			// the ll_1 to ll_2 distance, less half the text width and 2dp.
			double ratio = bmi / 18.5;
			double segment = layoutll2 - layoutll1;
			double start = layoutll1;
			double halfText = textView.getMeasuredWidth() / 2;
			double lineOffset = DensityUtil.dp2px(2.0F);
			double position = segment * ratio + start - halfText - lineOffset;
			markParams.setMargins((int) position, 0, 0, 0);
		} else if (bmi > 18.5D && bmi <= 24) {
			// The segment spans BMI 18.5 to 24: BMI 21.25 lands halfway between ll_2 and ll_3.
			double ratio = (bmi - 18.5) / 5.5;
			double segment = layoutll3 - layoutll2;
			double start = layoutll2;
			double halfText = textView.getMeasuredWidth() / 2;
			double lineOffset = DensityUtil.dp2px(2.0F);
			double position = segment * ratio + start - halfText - lineOffset;
			markParams.setMargins((int) position, 0, 0, 0);
		} else {
			// Segment 24 to 27: BMI 25.5 gives ratio 0.5, halfway between ll_3 and ll_4.
			float lowerBound = 24;
			if (bmi > lowerBound && bmi <= 27) {
				double ratio = (bmi - lowerBound) / 3;
				double segment = layoutll4 - layoutll3;
				double start = layoutll3;
				double halfText = textView.getMeasuredWidth() / 2;
				double lineOffset = DensityUtil.dp2px(2.0F);
				double position = segment * ratio + start - halfText - lineOffset;
				markParams.setMargins((int) position, 0, 0, 0);
			} else {
				float upperLowerBound = 27;
				if (bmi > upperLowerBound && bmi <= 42) {
					// Segment 27 to 42 ends at ll_1's x plus the bar width. BMI 34.5 gives ratio
					// 0.5, and at 42 the ratio of 1 gives the same spot as the branch below.
					double ratio = (bmi - upperLowerBound) / 15;
					LinearLayout healthBar = this.getView().findViewById(R.id.ll_health);
					Intrinsics.checkExpressionValueIsNotNull(healthBar, "ll_health");
					double segment = healthBar.getWidth() + layoutll1 - layoutll4;
					double start = layoutll4;
					double halfText = textView.getMeasuredWidth() / 2;
					double lineOffset = DensityUtil.dp2px(2.0F);
					double position = segment * ratio + start - halfText - lineOffset;
					markParams.setMargins((int) position, 0, 0, 0);
				} else if (bmi >= 42) {
					LinearLayout healthBar = this.getView().findViewById(R.id.ll_health);
					Intrinsics.checkExpressionValueIsNotNull(healthBar, "ll_health");
					// Values above 42 are pinned to the bar's right end instead of extending past
					// it.
					int px = healthBar.getWidth() + layoutll1 - textView.getMeasuredWidth() / 2 - DensityUtil.dp2px(2.0F);
					markParams.setMargins(px, 0, 0, 0);
				}
			}
		}

		// Added only if initView found the container; otherwise the marker is built and dropped.
		container = this.bmiContainer;
		if (container != null) {
			container.addView(markLayout);
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		Activity activity = this.getMActivity();
		if (activity == null) {
			Intrinsics.throwNpe();
		}

		// Records the start of this page view with two fixed labels each time the fragment
		// resumes.
		AnalyticsUtil.INSTANCE.trackPageStart(activity, "我的", "BMI健康指数");
	}


	float bmiPosition;


	int bmiIndexStart = 1;


	int decimalTypeIndex = 2;


	/**
	 * Has a private constructor, so the static Companion field is its only instance.
	 */
	public static final class Companion {
		private Companion() {
		}

		/**
		 * Returns a new fragment without arguments; all data comes later from the presenter.
		 */
		public final HealthBMIFragment newInstance() {
			return new HealthBMIFragment();
		}


	}

}
