/*
 * Robolectric tests of the general papers list in MainActivity: they compare rows with the
 * resource arrays, drive drags and taps with raw touch events, and read the order saved in the
 * generales preferences. Helpers use child indexes as positions, so they assume the list is at its
 * top, and each start builds a fresh activity to show what survives a restart.
 */
package com.DRANEZA.colombia.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.DRANEZA.colombia.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentGeneralTest {

	private MainActivity activity;
	private ListView list;

	private void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		list = activity.findViewById(android.R.id.list);
	}

	private String[] names() {
		return activity.getResources().getStringArray(R.array.generales);
	}

	/** Row i shows the name and, beside it, the logo that resources pair with that name. */
	private void assertRow(int i, String name) {
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		assertEquals(name, ((TextView) row.findViewById(R.id.titulo)).getText().toString());
		// The logo is looked up by the name's index in the resource array, not by the row's, so
		// the check still holds after rows are moved.
		String logo = activity.getResources().getStringArray(R.array.generales_logos)[Arrays.asList(names()).indexOf(name)];
		ImageView image = row.findViewById(R.id.ImageView01);
		assertEquals(activity.getResources().getIdentifier(logo, "drawable", activity.getPackageName()),
				shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/** Drags row from by its logo and releases it at (x, the middle of row to). */
	private void drag(int from, int to, Integer x) {
		View row = list.getChildAt(from);
		View logo = row.findViewById(R.id.ImageView01);
		// Logo coordinates are relative to the row, and only the row's top is added, so the row is
		// taken to start at the list's left edge.
		int downX = logo.getLeft() + logo.getWidth() / 2;
		int downY = row.getTop() + logo.getTop() + logo.getHeight() / 2;
		View target = list.getChildAt(to);
		int upX = x == null ? downX : x;
		// The middle of the target row is below its top and above the next row's, so the list's
		// drop lands on that row.
		int upY = target.getTop() + target.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, downX, downY);
		// While dragged the row is highlighted, and hidden behind its floating image.
		assertEquals(0xe00070df, ((ColorDrawable) row.getBackground()).getColor());
		assertEquals(View.INVISIBLE, row.getVisibility());
		touch(MotionEvent.ACTION_MOVE, upX, upY);
		touch(MotionEvent.ACTION_UP, upX, upY);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Taps the name of the row at position, and returns the paper that it opens. */
	private String tap(int position) {
		View row = list.getChildAt(position);
		View title = row.findViewById(R.id.titulo);
		int x = title.getLeft() + title.getWidth() / 2;
		int y = row.getTop() + title.getTop() + title.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Running a second of delayed main-looper work lets the list's posted click be performed
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("tipo", -1));
		return opened.getStringExtra("nombre");
	}

	@Test
	public void startShowsTheGeneralPapersInResourceOrder() {
		start();
		assertEquals(23, list.getCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			assertRow(i, names()[i]);
		}
	}

	@Test
	public void draggingARowReordersAndSavesTheList() {
		start();
		String[] names = names();
		View row = list.getChildAt(0);
		// Moving position 0 to 3 removes the first name and inserts it at 3, so the order becomes
		// names 1, 2, 3, 0, 4 and so on.
		drag(0, 3, null);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertRow(3, names[0]);
		assertRow(0, names[1]);

		SharedPreferences prefs = activity.getSharedPreferences("generales", Context.MODE_PRIVATE);
		assertEquals(23, prefs.getInt("GenSize", 0));
		assertEquals(names[0], prefs.getString("Generales_3", null));
		assertEquals("logo_eltiempo", prefs.getString("GeneralesIconos_3", null));

		start();
		assertRow(0, names[1]);
		assertRow(3, names[0]);
		assertRow(4, names[4]);
	}

	@Test
	public void aRowReleasedOffTheSideIsRemoved() {
		start();
		String[] names = names();
		drag(0, 2, null);
		// After the first drag the order is 1, 2, 0, 3; releasing past the right edge removes
		// position 1, leaving 1, 0, 3 with 22 rows.
		drag(1, 1, list.getWidth() + 10);
		assertEquals(22, list.getCount());
		assertRow(1, names[0]);
		// After a drop and a removal each row still opens the paper it shows.
		assertEquals(names[0], tap(1));

		drag(0, 1, null);
		// The saved size follows the removal, yet the fresh start below is expected to show all 23
		// rows again.
		assertEquals(22, activity.getSharedPreferences("generales", Context.MODE_PRIVATE).getInt("GenSize", 0));
		start();
		assertEquals(23, list.getCount());
		assertRow(0, names[0]);
	}
}
