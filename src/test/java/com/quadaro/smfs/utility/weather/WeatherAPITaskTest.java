package com.quadaro.smfs.utility.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadaro.smfs.control.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.WeatherServiceStandIn;

/** The weather of a position, asked of the service (its stand-in here) at the address of the setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherAPITaskTest {
	private WeatherServiceStandIn service;
	private final List<Message> received = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		service = new WeatherServiceStandIn(0);
		Application app = RuntimeEnvironment.getApplication();
		new PreferencesManager(app).getSharedPreferencesEditor()
				.putString("WEATHER_API_URL", "http://localhost:" + service.port() + WeatherServiceStandIn.PATH).commit();
	}

	@After
	public void tearDown() {
		service.stop();
	}

	@Test
	public void observationsOfThePositionsGridCellReachTheHandler() throws Exception {
		// The service's published grid: Seoul City Hall lies in cell (60, 127), Jeju in (53, 38).
		LatXLngY seoul = WeatherUtil.convertGRID_GPS(WeatherUtil.TO_GRID, 37.5665, 126.9780);
		assertEquals(60, (int) seoul.x);
		assertEquals(127, (int) seoul.y);
		LatXLngY jeju = WeatherUtil.convertGRID_GPS(WeatherUtil.TO_GRID, 33.4996, 126.5312);
		assertEquals(53, (int) jeju.x);
		assertEquals(38, (int) jeju.y);

		service.observe(60, 127, "T1H", "21.5");
		service.observe(60, 127, "REH", "60");
		service.observe(60, 127, "VEC", "92");
		service.observe(60, 127, "WSD", "3.2");
		Weather2 w = ask(37.5665, 126.9780);
		assertEquals(21.5, w.getT1H(), 1e-9);
		assertEquals(60, w.getREH(), 1e-9);
		assertEquals("동", w.resultWindDirection());
		assertEquals("3.2", w.resultWind());
		assertEquals(8, w.getBaseDate().length());

		// A cell the service has no observation for gives an empty reading, not the neighbour's.
		assertEquals("", ask(33.4996, 126.5312).getBaseDate());
	}

	private Weather2 ask(double lat, double lon) throws Exception {
		received.clear();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(Message.obtain(msg));
			}
		};
		new WeatherAPITask(RuntimeEnvironment.getApplication(), lat, lon, handler).execute(0);
		for (int i = 0; i < 100 && received.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(WeatherAPITask.WEATHER_INFO, received.get(0).what);
		assertNotNull(received.get(0).obj);
		return (Weather2) received.get(0).obj;
	}
}
