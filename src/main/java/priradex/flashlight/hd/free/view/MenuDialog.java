/*
 * A single vertical LinearLayout is the dialog's content. setMenu clears it and adds one row per
 * matching item, with a divider image between rows when a divider drawable is set. The divider and
 * the title colour are read only while rows are built, so they must be set before setMenu to take
 * effect.
 */
package priradex.flashlight.hd.free.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the options menu: one row per visible item of a group, with its icon and title.
 * A tapped row hands its item to the activity's onOptionsItemSelected.
 */
public class MenuDialog extends Dialog {

	private final Activity mActivity;
	private final LinearLayout mLayout;
	private Drawable mDividerDrawable;
	/**
	 * Opaque white is the default title colour.
	 */
	private int mTitleColor = 0xFFFFFFFF;

	public MenuDialog(Activity activity) {
		super(activity);
		mActivity = activity;
		// requestWindowFeature must be called before setContentView, which is why it comes before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLayout = new LinearLayout(activity);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(mLayout);
	}

	public void setDividerDrawable(Drawable drawable) {
		mDividerDrawable = drawable;
	}

	public void setTitleColor(int color) {
		mTitleColor = color;
	}

	public void setMenu(int groupId, Menu menu) {
		mLayout.removeAllViews();
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			if (item.getGroupId() != groupId || !item.isVisible()) {
				continue;
			}
			// A divider is added only between rows. Before the first row the child count is still
			// 0, so no divider goes above it.
			if (mLayout.getChildCount() > 0 && mDividerDrawable != null) {
				ImageView divider = new ImageView(mActivity);
				divider.setImageDrawable(mDividerDrawable);
				divider.setScaleType(ImageView.ScaleType.FIT_XY);
				mLayout.addView(divider);
			}
			mLayout.addView(createRow(item));
		}
	}

	private View createRow(final MenuItem item) {
		LinearLayout row = new LinearLayout(mActivity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(mActivity);
		icon.setImageDrawable(item.getIcon());
		row.addView(icon);
		TextView title = new TextView(mActivity);
		title.setText(item.getTitle());
		title.setTextColor(mTitleColor);
		row.addView(title);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The item handled is the one captured when this row was built.
				mActivity.onOptionsItemSelected(item);
			}
		});
		return row;
	}
}
