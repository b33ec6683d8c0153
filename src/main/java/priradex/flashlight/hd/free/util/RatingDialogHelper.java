/*
 * Shows a rating prompt when Rating says one is due and, on OK, records the rating and opens the
 * app's store page. One shared helper is kept, but the static context is replaced on every
 * getInstance call. The dialog, its click handler and doRating all use whichever context was set
 * last.
 */
package priradex.flashlight.hd.free.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class RatingDialogHelper {
	private static RatingDialogHelper mRatingDialogHelper;
	static Context mContext;
	public static RatingDialogHelper getInstance(Context context) {
		mContext = context;
		if (mRatingDialogHelper == null) {
			mRatingDialogHelper = new RatingDialogHelper();
		}
		return mRatingDialogHelper;
	}

	public void ratingApp() {
		
		// isShouldShowRating may raise the stored run count, so this is not a read-only check.
		if (Rating.getInstance(mContext).isShouldShowRating()) {
			showRateDialog();
		}
	}

	private void showRateDialog() {
		// Cancel passes a null listener, so it only closes the dialog and the rated flag stays
		// unset; the prompt appears again on the next ratingApp call that finds it due.
		new AlertDialog.Builder(mContext).setTitle("Rate me in market")
                .setMessage("Dear users, If you like our app, please give us 5 stars. Your sustained support is the source of our improvement.")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Rating.getInstance(mContext).saveIsHasRated();
						doRating(mContext.getPackageName());
					}
				}).setNegativeButton("Cancel", null).create().show();
	}


	public void doRating(String packageName ) {
		// The store is opened only when the com.android.vending package is present; otherwise a
		// toast is shown, and OK has already marked the app rated.
		if (!RatingDialogHelper.isPackageInstalled(mContext,
				MARKET_PACKAGE_NAME)) {
			Toast.makeText(mContext, "Can't find Google Market Client.",
					Toast.LENGTH_SHORT).show();
		} else {
			Uri marketUri = Uri.parse("market://details?id=" + packageName);
			Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			mContext.startActivity(i);
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		PackageManager pm = context.getPackageManager();
		// A missing package makes getPackageInfo throw NameNotFoundException, which is caught and
		// leaves installed false.
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	public static final String MARKET_PACKAGE_NAME = "com.android.vending";

}
