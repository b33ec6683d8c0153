/*
 * onCreate must run at each start: it installs this object as the process-wide default
 * uncaught-exception handler and keeps whichever handler was there before. If a report file is
 * left from an earlier crash, onCreate reads it, opens an e-mail chooser with it and deletes the
 * file. uncaughtException overwrites that one file with the trace, then hands the exception on to
 * the kept handler, so the platform's usual crash handling still follows.
 */
package priradex.flashlight.hd.free.bugreport;

import android.content.Context;
import android.content.Intent;

import com.torreza.mobile.doggie.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import priradex.flashlight.hd.free.util.Log;

/**
 * Writes the stack trace of a crash to a file in the app's private files and, on the next start,
 * offers it for sending by e-mail once.
 */
public class CrashReportUitl implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashReportUitl.class.getSimpleName();

	private static final String REPORT_FILE = "crash_report.txt";

	private final Context mContext;

	private final File mReportFile;

	/**
	 * The handler installed before this one. When it is null, nothing is called after the report
	 * is written.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public CrashReportUitl(Context context) {
		// The application context is kept because the handler stays installed process-wide and
		// sendReport starts an activity from it.
		mContext = context.getApplicationContext();
		mReportFile = new File(mContext.getFilesDir(), REPORT_FILE);
	}

	public void onCreate() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// A handler of an earlier start is replaced, not wrapped again.
		if (mDefaultHandler instanceof CrashReportUitl) {
			mDefaultHandler = ((CrashReportUitl) mDefaultHandler).mDefaultHandler;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
		if (mReportFile.exists()) {
			sendReport(readReport());
			// Deleting right after the chooser is started means a report is offered once only,
			// whatever the user does with the chooser.
			mReportFile.delete();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintStream out = new PrintStream(new FileOutputStream(mReportFile));
			ex.printStackTrace(out);
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "the crash report can't be written", e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private String readReport() {
		// The buffer is sized from the file length, and the loop fills it in chunks because a
		// single read may return fewer bytes than asked.
		byte[] buffer = new byte[(int) mReportFile.length()];
		try {
			FileInputStream in = new FileInputStream(mReportFile);
			int read = 0;
			while (read < buffer.length) {
				int n = in.read(buffer, read, buffer.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
		} catch (IOException e) {
			Log.e(TAG, "the crash report can't be read", e);
		}
		return new String(buffer);
	}

	private void sendReport(String report) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.email_subject));
		intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.email_text) + "\n" + report);
		Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.report));
		// FLAG_ACTIVITY_NEW_TASK is needed because the application context is not an activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(chooser);
	}
}
