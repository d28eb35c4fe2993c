package com.quadaro.smfs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test of the suite (surefire's default names leave it out): starts the app from the launcher
 * and saves a picture of each screen it reaches in target/screenshots (intro, login, and behind the
 * licence, main). Run: mvn -B -q test -Dtest=StartScreens -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {

	@Test
	public void saveScreens() throws Exception {
		Activity intro = StartState.launch();
		save(intro, "1-intro");
		Activity login = StartState.loginFrom(intro);
		save(login, "2-login");
		save(StartState.mainFrom((com.quadaro.smfs.view.login.LoginActivity) login, "산림조사 1"), "3-main");
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screenshots");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
