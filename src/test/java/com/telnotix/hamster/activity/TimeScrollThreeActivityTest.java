/*
 * Opens the date and time wheel screen with a start value and a time_scroll_type, turns the
 * wheels, and catches what confirm posts on the default EventBus. The test instance itself is the
 * subscriber. It is registered before each test and unregistered after it, so no events arrive
 * between tests.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.util.event.TelnoTixEventMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Date/time wheels: confirm posts the chosen value with the caller's time_scroll_type; cancel posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeScrollThreeActivityTest extends ShopTestSupport {

	/**
	 * Holds the events received since the last clear.
	 */
	private final List<TelnoTixEventMessage> posted = new ArrayList<>();

	/**
	 * EventBus looks for this public onEvent method on the subscriber.
	 */
	public void onEvent(TelnoTixEventMessage event) {
		posted.add(event);
	}

	@Before
	public void register() {
		EventBus.getDefault().register(this);
	}

	@After
	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	private TimeScrollThreeActivity open(String time, int type) {
		// The start text and the type go in as the extras the screen reads.
		Intent intent = new Intent().putExtra("time_scroll", time).putExtra("time_scroll_type", type);
		return Robolectric.buildActivity(TimeScrollThreeActivity.class, intent).setup().get();
	}

	/** Taps confirm and returns what was posted. */
	private TelnoTixEventMessage confirm(TimeScrollThreeActivity activity) {
		// Clearing first means only this confirm is counted. Exactly one event must arrive, and
		// the screen must finish.
		posted.clear();
		activity.findViewById(R.id.tv_finish).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, posted.size());
		return posted.get(0);
	}

	@Test
	public void confirmPostsChosenDateTimeWithType() {
		// For example, starting at 2026-03-15 08:30 and turning the day wheel to 20 and the minute
		// wheel to 45 gives 2026-03-20 08:45. The type comes back as the event's count.
		TimeScrollThreeActivity activity = open("2026-03-15 08:30", 110);
		((NumberPicker) activity.findViewById(R.id.wheel_day)).setValue(20);
		((NumberPicker) activity.findViewById(R.id.wheel_minute)).setValue(45);
		TelnoTixEventMessage picked = confirm(activity);
		assertEquals("2026-03-20 08:45", picked.getMessage());
		assertEquals(110, picked.getCount());

		// Cancel finishes the screen without posting anything.
		TimeScrollThreeActivity cancelled = open("2026-03-15 08:30", 110);
		posted.clear();
		cancelled.findViewById(R.id.tv_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertTrue(posted.isEmpty());
	}

	/** Time-only types read and give "HH:mm"; fixed-date types give the date alone; a value in another form starts at now. */
	@Test
	public void typesAndStartValues() {
		// Type 121 hides the year wheel and returns the time as HH:mm.
		TimeScrollThreeActivity time = open("07:05", 121);
		assertEquals(View.GONE, time.findViewById(R.id.wheel_year).getVisibility());
		TelnoTixEventMessage t = confirm(time);
		assertEquals("07:05", t.getMessage());
		assertEquals(121, t.getCount());

		// Type 101 hides the hour wheel and drops the time part.
		TimeScrollThreeActivity date = open("2026-03-15 08:30", 101);
		assertEquals(View.GONE, date.findViewById(R.id.wheel_hour).getVisibility());
		assertEquals("2026-03-15", confirm(date).getMessage());

		// The slashes do not match the expected form, so the screen starts at the current date,
		// and confirm returns that date unchanged.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, confirm(open("2026/03/15", 100)).getMessage());
	}
}
