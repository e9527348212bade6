/*
 * Robolectric tests that drive the exchange-rate and unit-conversion screens only through their
 * views. They seed the "huilv" preferences to pick the four currency wheels, click the header and
 * type buttons, type into one box and parse the numbers the other boxes then show. Rate-update
 * tests start StubServer before the screen exists, click the head button and then pump the main
 * looper with short sleeps until the update arrives or a deadline passes. One test sends raw touch
 * events to a unit wheel and lets its scroll settle on virtual time before reading the new row.
 * Each test builds its own activity.
 */
package com.velrito.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evbevan.calculator.R;
import com.velrito.jsq.activity.FunctionExchangeRateActivity;
import com.velrito.jsq.activity.MFDanweiHuansuanActivity;
import com.velrito.jsq.wiget.WheelViewDw;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Exchange rate (J7) and unit conversion (J8) screens, and their wheels. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

	/**
	 * Focuses the box before replacing its text, as a user's typing would, so any reaction tied to
	 * the focused box treats this one as the source of the conversion.
	 */
	private static void type(EditText box, String text) {
		box.requestFocus();
		box.setText(text);
	}

	/**
	 * Double.parseDouble throws on empty or non-numeric text, so this is only used on boxes that
	 * must hold a number.
	 */
	private static double num(View root, int id) {
		return Double.parseDouble(((TextView) root.findViewById(id)).getText().toString());
	}

	/** The four exchange wheels as the screen restores them from its preferences. */
	private FunctionExchangeRateActivity exchangeScreen(int c1, int c2, int c3, int c4) {
		// commit writes synchronously, so the values are stored before setup runs onCreate and
		// restores the wheels from them.
		RuntimeEnvironment.getApplication().getSharedPreferences("huilv", Context.MODE_PRIVATE).edit()
				.putInt("country", c1).putInt("country2", c2).putInt("country3", c3).putInt("country4", c4).commit();
		return Robolectric.buildActivity(FunctionExchangeRateActivity.class).setup().get();
	}

	@Test
	public void hundredDollarsShowCnyEurJpyFromBuiltInTable() {
		// USD, CNY, EUR, JPY
		FunctionExchangeRateActivity a = exchangeScreen(3, 0, 2, 6);
		assertEquals("USD  美元", ((TextView) a.findViewById(R.id.huilvtextone)).getText().toString());
		type((EditText) a.findViewById(R.id.huilveditone), "100");
		// 100 USD at 6.1387 CNY each is 613.87 CNY, and each other box divides that CNY amount by
		// its own rate: 613.87 / 8.15 ≈ 75.32 EUR and 613.87 / 0.0622 ≈ 9869.3 JPY.
		assertEquals(613.87, num(a.getWindow().getDecorView(), R.id.huilvedittwo), 1e-6);
		assertEquals(100 * 6.1387 / 8.15, num(a.getWindow().getDecorView(), R.id.huilveditthree), 1e-6);
		assertEquals(100 * 6.1387 / 0.0622, num(a.getWindow().getDecorView(), R.id.huilveditfour), 1e-6);
	}

	@Test
	public void rateUpdateFromServiceChangesConversionAndShowsTime() throws Exception {
		StubServer.start();
		FunctionExchangeRateActivity a = exchangeScreen(3, 0, 2, 6);
		TextView time = (TextView) a.findViewById(R.id.huilvgengxinshijian);
		a.findViewById(R.id.headtype).performClick();
		// A 20-second deadline keeps the test from hanging if no update arrives. Each pass idles
		// the main looper so a posted result can run, then sleeps so the background request can
		// progress.
		long end = System.currentTimeMillis() + 20000;
		while (!time.getText().toString().startsWith("当前汇率获取时间:") && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The text passed as the message shows what was actually displayed when the time format
		// fails to match.
		assertTrue(time.getText().toString(),
				time.getText().toString().matches("当前汇率获取时间:\\d{4}:\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// the stand-in's table: USD 7.1, EUR 7.8, JPY 0.047 CNY
		type((EditText) a.findViewById(R.id.huilveditone), "100");
		// 100 × 7.1 = 710 CNY; 710 / 7.8 ≈ 91.03 EUR and 710 / 0.047 ≈ 15106.4 JPY. The tolerance
		// widens as the magnitude grows.
		assertEquals(710, num(a.getWindow().getDecorView(), R.id.huilvedittwo), 1e-6);
		assertEquals(710 / 7.8, num(a.getWindow().getDecorView(), R.id.huilveditthree), 1e-3);
		assertEquals(710 / 0.047, num(a.getWindow().getDecorView(), R.id.huilveditfour), 1e-1);
	}

	@Test
	public void oneKilometreIsThousandMetresAndHundredPascalsOneMillibar() {
		MFDanweiHuansuanActivity a = Robolectric.buildActivity(MFDanweiHuansuanActivity.class).setup().get();
		// rows start on 光年, 天文单位, 千米, 米
		assertEquals("千米/公里  (km)", ((TextView) a.findViewById(R.id.danwentextthree)).getText().toString());
		type((EditText) a.findViewById(R.id.danweneditthree), "1");
		// The fourth row starts on metres, so 1 km in the third row gives 1000.
		assertEquals(1000, num(a.getWindow().getDecorView(), R.id.danweneditfour), 1e-9);
		// 压力: rows 千帕, 帕, 巴, 毫巴
		a.findViewById(R.id.headtype).performClick();
		a.findViewById(R.id.yali).performClick();
		// On the pressure rows 100 Pa is typed into the second row, and the fourth row (mbar) must
		// read 1.
		type((EditText) a.findViewById(R.id.danwenedittwo), "100");
		assertEquals(1, num(a.getWindow().getDecorView(), R.id.danweneditfour), 1e-9);
	}

	@Test
	public void aDroppedLeadingZeroLeavesTheCursorAtTheEnd() {
		MFDanweiHuansuanActivity a = Robolectric.buildActivity(MFDanweiHuansuanActivity.class).setup().get();
		EditText km = (EditText) a.findViewById(R.id.danweneditthree);
		// The expected result is that the leading zero is dropped, leaving "5" with the cursor
		// after it. Inserting at the selection then gives "53", not "35", and 53 km is 53000 m.
		type(km, "05");
		km.getText().insert(km.getSelectionStart(), "3"); // the next digit typed
		assertEquals("53", km.getText().toString());
		assertEquals(53000, num(a.getWindow().getDecorView(), R.id.danweneditfour), 1e-9);
	}

	@Test
	public void temperatureGoesThroughWenducount() {
		MFDanweiHuansuanActivity a = Robolectric.buildActivity(MFDanweiHuansuanActivity.class).setup().get();
		a.findViewById(R.id.headtype).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.xuanzheleixingliner).getVisibility());
		a.findViewById(R.id.wendu).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.xuanzeqi).getVisibility());
		assertEquals("华氏度", ((TextView) a.findViewById(R.id.danwentexttwo)).getText().toString());
		type((EditText) a.findViewById(R.id.danweneditone), "100");
		// 100 °C is 100 × 9/5 + 32 = 212 °F and 100 + 273.15 = 373.15 K.
		assertEquals(212, num(a.getWindow().getDecorView(), R.id.danwenedittwo), 1e-9);
		assertEquals(373.15, num(a.getWindow().getDecorView(), R.id.danweneditthree), 1e-9);
	}

	@Test
	public void nonNumberShowsToastAndKeepsOtherBoxes() {
		MFDanweiHuansuanActivity a = Robolectric.buildActivity(MFDanweiHuansuanActivity.class).setup().get();
		EditText km = (EditText) a.findViewById(R.id.danweneditthree);
		type(km, "2");
		// "2-" cannot be parsed, so a toast appears. The box keeps the raw text and the metre box
		// keeps the 2000 it got from "2".
		type(km, "2-");
		assertEquals("当前换算的值已超出我的容量，需要清空数据。请重新输入较小的值，非常抱歉！", ShadowToast.getTextOfLatestToast());
		assertEquals("2-", km.getText().toString());
		assertEquals(2000, num(a.getWindow().getDecorView(), R.id.danweneditfour), 1e-9);
		// emptied: the other boxes keep their values
		type(km, "");
		assertEquals(2000, num(a.getWindow().getDecorView(), R.id.danweneditfour), 1e-9);
	}

	@Test
	public void draggingAWheelRelabelsItsRowAndClearsBoxes() {
		MFDanweiHuansuanActivity a = Robolectric.buildActivity(MFDanweiHuansuanActivity.class).setup().get();
		type((EditText) a.findViewById(R.id.danweneditthree), "1");
		WheelViewDw wheel = (WheelViewDw) a.findViewById(R.id.country4);
		assertTrue(wheel.getHeight() > 0);
		// drag up by a little more than one row: 米 -> 分米
		float row = wheel.getHeight() / 5f;
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two moves spread over 400 ms, then a release one second later, keep the release slow, so
		// the wheel settles on the next row rather than flinging further.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y - row / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, y - row * 1.2f, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, x, y - row * 1.2f, 0));
		// Idles 2.5 s of virtual time in steps so the wheel's settling scroll and its change
		// callback can finish.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		// Moving up one row from 米 selects index 4 (分米). The row is relabelled, and its box is
		// cleared instead of being reconverted.
		assertEquals(4, wheel.getCurrentItem());
		assertEquals("分米  (dm)", ((TextView) a.findViewById(R.id.danwentextfour)).getText().toString());
		assertEquals("", ((TextView) a.findViewById(R.id.danweneditfour)).getText().toString());
	}

	@Test
	public void rateUpdateAnsweredAfterTheScreenClosedIsDropped() throws Exception {
		StubServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("huilv", Context.MODE_PRIVATE).edit()
				.putInt("country", 3).putInt("country2", 0).putInt("country3", 2).putInt("country4", 6).commit();
		ActivityController<FunctionExchangeRateActivity> c =
				Robolectric.buildActivity(FunctionExchangeRateActivity.class).setup();
		c.get().findViewById(R.id.headtype).performClick();
		// The activity is destroyed before the looper runs, so any answer to the update click
		// arrives after the screen has closed.
		c.pause().stop().destroy();
		// Pumps the looper for about two seconds, 80 × 25 ms, so a late answer has time to be
		// delivered.
		for (int i = 0; i < 80; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// The test expects a late answer to leave the "first" key unwritten, so it reads as its
		// default of 0.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("huilv", Context.MODE_PRIVATE).getInt("first", 0));
	}
}
