package com.mellevia.atrapamesipuedes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game as Android does, with Robolectric as the host, and plays the steps given in
 * -Dplay (see the README): tap:ID, type:ID=TEXT, back and wait:MS, separated by spaces. After the
 * launch and after each step it prints the current activity and every view with an id that is
 * shown. The tests drive the game through the same host.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private int toasts;

	@Test
	public void play() throws Exception {
		if (System.getProperty("lang") != null) {
			language(System.getProperty("lang"));
		}
		launch();
		print("launch");
		for (String step : System.getProperty("play", "").trim().split("\\s+")) {
			if (!step.isEmpty()) {
				step(step);
				print(step);
			}
		}
	}

	/** Sets the device's language, as a user does in the settings. */
	static void language(String lang) {
		RuntimeEnvironment.setQualifiers(lang);
		Locale.setDefault(new Locale(lang));
	}

	/** Opens the manifest's launcher activity. */
	Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		open(main);
		return current();
	}

	Activity current() {
		return stack.peek().get();
	}

	void step(String step) throws Exception {
		if (step.equals("back")) {
			current().onBackPressed();
			follow();
		} else if (step.startsWith("tap:")) {
			tap(step.substring(4));
		} else if (step.startsWith("type:")) {
			String[] field = step.substring(5).split("=", 2);
			((EditText) view(field[0])).setText(field.length > 1 ? field[1] : "");
		} else if (step.startsWith("wait:")) {
			waitFor(Long.parseLong(step.substring(5)));
		} else {
			throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/** Clicks the view, as a finger does: only when it is shown. */
	boolean tap(String id) throws Exception {
		View v = view(id);
		if (v == null || !v.isShown()) {
			System.out.println(id + " is not shown: nothing tapped");
			return false;
		}
		v.performClick();
		follow();
		return true;
	}

	View view(String id) {
		Activity a = current();
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	/** Lets the time pass on the main looper's clock and in real time, for the game's threads. */
	void waitFor(long ms) throws Exception {
		for (long passed = 0; passed < ms; passed += 50) {
			long slice = Math.min(50, ms - passed);
			Thread.sleep(slice);
			ShadowLooper.idleMainLooper(slice, TimeUnit.MILLISECONDS);
			follow();
		}
	}

	/**
	 * Does what the host does with the activities: one that is started becomes current, and one
	 * that finishes gives way to the one below it.
	 */
	void follow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("opens outside the game: " + next.getData());
			} else {
				open(next);
			}
		}
		while (stack.size() > 1 && current().isFinishing()) {
			stack.pop().pause().stop().destroy();
			stack.peek().restart().resume();
		}
	}

	void open(Intent intent) throws Exception {
		ActivityController<? extends Activity> below = stack.peek();
		if (below != null) {
			below.pause();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
		if (below != null) {
			below.stop();
			if (below.get().isFinishing()) {
				stack.pop();
				below.destroy();
			}
		}
		stack.push(started);
	}

	void print(String step) {
		StringBuilder line = new StringBuilder(step + " | " + current().getClass().getSimpleName() + " |");
		describe(current().getWindow().getDecorView(), line);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			line.append(" | toast '").append(ShadowToast.getTextOfLatestToast()).append("'");
		}
		System.out.println(line);
	}

	private void describe(View v, StringBuilder line) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() != View.NO_ID && v.getId() >>> 24 == 0x7f) {
			String id = v.getResources().getResourceEntryName(v.getId());
			if (v instanceof ProgressBar) {
				line.append(' ').append(id).append('=').append(((ProgressBar) v).getProgress());
			} else if (v instanceof TextView) {
				line.append(' ').append(id).append("='").append(((TextView) v).getText()).append('\'');
			} else if (v instanceof ImageView) {
				line.append(' ').append(id);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), line);
			}
		}
	}
}
