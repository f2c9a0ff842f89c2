/*
 * Launches the app from the package manager's launch intent, whichever activity that names, lets
 * the main looper run, then prints the activity's class and title and its content view tree. print
 * walks the tree depth first, indenting two more spaces per level. For each view it shows the
 * class and the id name, the text of a text view, and the resource name of an image view's
 * drawable.
 */
package com.meldetra.monkeysounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, under Robolectric, and prints what the screen shows. Not a test:
 * run it with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loading the class named by the launch component keeps this working whichever activity
		// the manifest makes the launcher.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView) {
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// A drawable not created from a resource gives a non-positive id, which is printed as
			// none.
			line += " picture " + (res > 0 ? view.getResources().getResourceEntryName(res) : "none");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
				print(((ViewGroup) view).getChildAt(n), indent + "  ");
			}
		}
	}
}
