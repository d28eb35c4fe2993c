/*
 * Builds the fixture for the achievement tests. It opens MainActivity behind the licence, empties
 * the achievement data folder, adds a work of the given type through workoperation, reads the work
 * list back and selects its first entry. Each library call is followed by idle(), so the replies
 * it posts to the main looper are handled before the next step reads the library's lists. The
 * helpers then store a plot with its result, store measured points, and look up the files the
 * screens wrote for this work.
 */
package com.quadaro.smfs.view.achievement;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadaro.fislib.communicate;
import com.quadaro.fislib.job.currentoperation;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.job.workoperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.fisDB.FisResultDB;
import com.quadaro.smfs.utility.fisDB.FisStandardDB;
import com.quadaro.smfs.view.main.MainActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.Date;
import java.util.Vector;

/** Behind the offline login (StartState): MainActivity with one selected work of the given type, and the plots, results and points the tests store in it. */
public class ResultWork {
	public final SmartMGApplication app;
	public final MainActivity act;
	/**
	 * The entry at index 0 of the library's work list after the add; the constructor counts on the
	 * work it just added being listed first.
	 */
	public final workinfo work;

	public ResultWork(int workType) throws Exception {
		// No work name is passed here; the work is created below with the requested type instead.
		act = StartState.mainBehindLicence(null);
		app = (SmartMGApplication) act.getApplication();
		FileUtils.cleanDirectory(new File(AppPath.AchieveDataPath));	// external storage outlives a test
		workoperation op = new workoperation(app.getMagnet_libmain());
		// A listener that drops every event; the fixture reads results from the library's lists,
		// not from the events.
		op.setEventListener((magnetListner) (o, s, i) -> {});
		workinfo w = new workinfo();
		w.workName = "시험작업";
		w.workType = workType;
		w.workCalib.calibFile = "사용 안 함";
		w.workLocation.workLocationName = "강릉";
		op.Add_Job(w);
		// The add must be processed before the list request, or the list read below could miss the
		// new work.
		idle();
		op.Get_JobList(new listpage());
		idle();
		// Get_JobList fills getWorkInfoList only when its reply runs, which is why the idle above
		// comes first.
		work = app.getMagnet_libmain().getWorkInfoList().get(0);
		listpage page = new listpage();
		// Selection goes by the work's workIndex placed in pick_itemIDX, not by position.
		page.pick_itemIDX.add(work.workIndex);
		op.Select_Job(page);
	}

	public static void idle() {
		// Runs every task already queued on Robolectric's main looper; the library delivers its
		// replies there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A circular plot (radius 10 m) at the position; returns its result's idx. */
	int addPlotResult(String imban, String soban, String tree, int diaMin, int diaMax) {
		FisStandardVO std = new FisStandardVO();
		std.setJobIdx(work.workIndex); std.setNum(1); std.setImban(imban); std.setSoban(soban);
		// Size "314" matches radius "10" as a circle's area: 3.14159 × 10² ≈ 314 m².
		std.setLat("37.5"); std.setLon("127.0"); std.setType(1); std.setR("10"); std.setSize("314"); std.setRegDate(new Date());
		FisStandardDB.insertData(app, vector(std));
		FisResultVO res = new FisResultVO();
		// getLastData returns the standard row just inserted, and its idx links the result to it
		// through stdIdx.
		res.setStdIdx(FisStandardDB.getLastData(app).getIdx()); res.setTree(tree); res.setWorkType(work.workType);
		res.setStartDate(new Date()); res.setDiaMin(diaMin); res.setDiaMax(diaMax);
		FisResultDB.insertData(app, vector(res));
		// Read back the same way, so the idx returned is that of the result row just inserted.
		return FisResultDB.getLastData(app).getIdx();
	}

	/** Stores one measured point (stake-out or current survey) through its operation, as the measuring screens do. */
	void addPoint(boolean stakeout, String name, double lat, double lon) {
		magnetListner none = (o, s, i) -> {};
		communicate op;
		// Both operations are communicate, so after this choice Add_Job is called the same way for
		// either kind.
		if (stakeout) {
			stakeoutoperation so = new stakeoutoperation(app.getMagnet_libmain());
			so.setEventListener(none);
			op = so;
		} else {
			currentoperation co = new currentoperation(app.getMagnet_libmain());
			co.setEventListener(none);
			op = co;
		}
		measurepoint mp = new measurepoint();
		// Every point gets the same height of 12.5.
		mp.setMeasurePointName(name); mp.setLatO(lat); mp.setLonO(lon); mp.setHeightO(12.5);
		op.Add_Job(vector(mp));
		// The point is stored only once the operation's reply has run, so the idle is needed
		// before a test reads it.
		idle();
	}

	/** The written file whose name starts with "<work>_<part>_" and ends with ext. */
	File file(String part, String ext) {
		// For work "시험작업", part "X" and ext ".csv", a file "시험작업_X_1.csv" matches; the first match
		// in listing order is returned.
		for (File f : new File(AppPath.AchieveDataPath).listFiles())
			if (f.getName().startsWith(work.workName + "_" + part + "_") && f.getName().endsWith(ext)) return f;
		// Ends the test with the missing part and extension in the message instead of returning
		// null.
		throw new AssertionError("no file " + part + ext);
	}

	@SafeVarargs
	static <T> Vector<T> vector(T... items) {
		Vector<T> v = new Vector<>();
		for (T t : items) v.add(t);
		return v;
	}
}
