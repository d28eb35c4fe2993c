/*
 * Hosts every post-login screen in one container and switches between them through the fragment
 * back stack. viewScreen builds a fragment from a screen code with createScreen, attaches
 * arguments from screenArguments and replaces main_content, using the code string as both tag and
 * back stack name. viewPreviousScreen and onBackPressed reverse this, parsing those names back
 * into codes so the app's current-view value stays in step. Screens drive the activity through
 * ViewInterface for titles, progress dialogs, drawers and alerts, and the slide menus and the
 * current screen receive messages through handlers held by the app or by this activity.
 */
package com.quadaro.smfs.view.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.utility.FisBackKeyInterface;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.dgps.bluetooth.BtReceiver;
import com.quadaro.smfs.view.achievement.AchievementDataFragment;
import com.quadaro.smfs.view.achievement.AchievementRestoreFragment;
import com.quadaro.smfs.view.achievement.FisAchievementFragment;
import com.quadaro.smfs.view.achievement.FisAchievementListFragment;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.design.CategoryPointListFragment;
import com.quadaro.smfs.view.design.CrossManagementFragment;
import com.quadaro.smfs.view.design.DownloadPublicLayerFragment;
import com.quadaro.smfs.view.design.FisLoadPresidingFileFragment;
import com.quadaro.smfs.view.design.FisStandardAddFragment;
import com.quadaro.smfs.view.design.FisStandardManageFragment;
import com.quadaro.smfs.view.design.LayerManagementFragment;
import com.quadaro.smfs.view.design.PointManagementFragment;
import com.quadaro.smfs.view.design.RmapViewerFragment;
import com.quadaro.smfs.view.design.VerticalResourceFragment;
import com.quadaro.smfs.view.map.OfflineDrawingMapFragment;
import com.quadaro.smfs.view.map.PolarisCommonOnCADMapFragment;
import com.quadaro.smfs.view.measure.CrossMeasureMentCADFragment;
import com.quadaro.smfs.view.measure.CrossMeasureMentFragment;
import com.quadaro.smfs.view.measure.FisMeasurementCADFragment;
import com.quadaro.smfs.view.measure.FisMeasurementFragment;
import com.quadaro.smfs.view.measure.FisType17and18Fragment;
import com.quadaro.smfs.view.measure.FisType1and4NewFragment;
import com.quadaro.smfs.view.measure.FisType2And3Fragment;
import com.quadaro.smfs.view.measure.FisType5and6Fragment;
import com.quadaro.smfs.view.measure.FisType7and8Fragment;
import com.quadaro.smfs.view.measure.MeasureMentCADFragment;
import com.quadaro.smfs.view.measure.MenuLeftFragment;
import com.quadaro.smfs.view.measure.MenuRightFragment;
import com.quadaro.smfs.view.measure.FisSurveyCADFragmentStakeout;
import com.quadaro.smfs.view.measure.FisSurveyFragmentStakeout;
import com.quadaro.smfs.view.measure.StakOutMeasureMentCADFragment;
import com.quadaro.smfs.view.measure.StakOutMeasureMentFragment;
import com.quadaro.smfs.view.map.PolarisCommonOnMapFragment;
import com.quadaro.smfs.view.work.WorkFragment;
import com.quadaro.smfs.view.work.AddWorkFragment;
import com.quadaro.smfs.view.work.ServerFileList;
import com.quadaro.smfs.view.work.LocalFileList;
import com.quadaro.smfs.view.work.EditWorkFragment;
import com.quadaro.smfs.view.work.ViewWorkFragment;
import com.quadaro.smfs.view.settings.SettingsFragment;
import com.quadaro.smfs.view.settings.BaseSettingsFragment;
import com.quadaro.smfs.view.settings.CoordinateSettingsFragment;
import com.quadaro.smfs.view.settings.CalibrationFragment;
import com.quadaro.smfs.view.settings.CalibrationAddFragment;
import com.quadaro.smfs.view.settings.MeasureValueSettingsFragment;
import com.quadaro.smfs.view.settings.StakeoutSettingsFragment;
import com.quadaro.smfs.view.settings.CodeManagementFragment;
import com.quadaro.smfs.view.settings.CodeManagementGroupManageFragment;
import com.quadaro.smfs.view.settings.CodeManagementCodeAddFragment;
import com.quadaro.smfs.view.settings.DeviceRegSettingsFragment;
import com.quadaro.smfs.view.settings.EquipmentSettingsFragment;
import com.quadaro.smfs.view.settings.RtkSettingsFragment;
import com.quadaro.smfs.view.settings.PdcSelectModelFragment;
import com.quadaro.smfs.view.settings.PdcValueFragment;
import com.quadaro.smfs.view.fly.PolarisFly1OnMapFragment;
import com.quadaro.smfs.view.fly.PolarisFly2OnMapFragment;
import com.quadaro.smfs.view.help.SoftwareInfoFragment;
import com.quadaro.smfs.view.help.ServiceIntroduceFragment;
import com.quadaro.smfs.view.help.FAQFragment;
import com.quadaro.smfs.view.help.AlarmMessageFragment;
import com.quadaro.smfs.view.help.AgencyInfoFragment;
import com.quadaro.smfs.view.map.PolarisYskimTestOnMapFragment;
import com.quadaro.smfs.view.measure.FisInventoryListFragment;
import com.quadaro.smfs.view.measure.MeasurePointListInfoFragment;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 로그인 뒤의 화면들을 담는 Activity.
 * 메인 화면(MainFragment, tag "10000") 위에 viewScreen 으로 화면을 바꿔 올리고, 각 화면은 자기 화면 코드(ConstantValue)를 tag 로 갖는다.
 * 좌우 슬라이드 메뉴(측정 화면의 MenuLeftFragment / MenuRightFragment)는 frame_left_menu / frame_right_menu 에 놓인다.
 */
public class MainActivity extends BaseActivity implements ViewInterface {

	static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Null when the theme has no action bar; setTitle checks for that.
	 */
	public ActionBar action_bar = null;
	/**
	 * Holds both slide menus; onBackPressed closes it before any screen navigation.
	 */
	private DrawerLayout drawer_layout = null;
	/** 블루투스 방송 수신기 (등록되었을 때만) */
	private BtReceiver btReceiver = null;

	/**
	 * 설정 화면 등에서 메인으로 돌아올 때 다시 열 메뉴 (MainSubMenuPopupDialog 의 choice_menu, 0 이면 없음)
	 */
	private int autoReCreateDialog = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// Registers this instance with the app before anything else, because other parts reach the
		// activity through app.getMain_activity.
		app.setMain_activity(this);
		app.setNano_ip_address(getLocalIpAddress());

		action_bar = getSupportActionBar();
		drawer_layout = findViewById(R.id.drawer_layout);
		// setSlideMenus runs on every creation, and it uses replace so that any menu fragments
		// restored from saved state are swapped out instead of doubled.
		setSlideMenus();
		// The drawers start locked closed, so they open only through openSlideMenu until a screen
		// unlocks them.
		setLockSlideMenuActivation(true);

		try {
			registerReceiver(app.getBluetoothManager().getReceiver(), BtReceiver.getIntentFilter());
			// btReceiver is assigned only after registerReceiver succeeds, so onDestroy
			// unregisters it only if registration really happened.
			btReceiver = app.getBluetoothManager().getReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		network_state_handler.sendEmptyMessage(0);

		// MainFragment is added only on a fresh start. After recreation the fragment manager
		// restores it and the back stack itself, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_content, new MainFragment(), String.valueOf(ConstantValue.MAIN_VIEW))
					.commit();
		}
		// The current view is recovered from the name of the top back stack entry, which
		// viewScreen sets to the screen code. For example, entries "80200" then "41000" give
		// 41000, and an empty stack gives MAIN_VIEW.
		int restoredCount = getSupportFragmentManager().getBackStackEntryCount();
		app.setCurrent_view(restoredCount > 0 ? Integer.parseInt(getSupportFragmentManager().getBackStackEntryAt(restoredCount - 1).getName()) : ConstantValue.MAIN_VIEW);
		setTitle(getString(R.string.app_name), "");
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered only if onCreate managed to register it.
		if (btReceiver != null) {
			unregisterReceiver(btReceiver);
		}
		// The app reference is cleared only if it still points here, so an instance that has
		// already replaced it stays registered.
		if (app.getMain_activity() == this) {
			app.setMain_activity(null);
		}
		super.onDestroy();
	}

	/**
	 * 측정 화면의 슬라이드 메뉴 자리: 측정 쪽이 MenuLeftFragment 와 MenuRightFragment 를
	 * R.id.frame_left_menu / R.id.frame_right_menu 에 놓는다.
	 */
	private void setSlideMenus() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_left_menu, new MenuLeftFragment())
				.replace(R.id.frame_right_menu, new MenuRightFragment())
				.commit();
	}

	/**
	 * 화면 코드(ConstantValue)에 맞는 화면. 아직 앱에 없는 화면이면 null.
	 * 화면을 더할 때는 코드 하나에 case 하나를 둔다, 예: case ConstantValue.WORK_VIEW: return new WorkFragment();
	 */
	private Fragment createScreen(int index) {
		// Several codes map to the same fragment class; screenArguments then passes the code so
		// that class can tell them apart. A null result makes viewScreen show a "support later"
		// toast instead of navigating.
		switch (index) {
			case ConstantValue.WORK_VIEW:
				return new WorkFragment();
			case ConstantValue.ADD_WORK:
				return new AddWorkFragment();
			case ConstantValue.SERVER_FILE_LIST:
				return new ServerFileList();
			case ConstantValue.LOCAL_FILE_LIST:
				return new LocalFileList();
			case ConstantValue.EDIT_WORK:
				return new EditWorkFragment();
			case ConstantValue.VIEW_WORK:
				return new ViewWorkFragment();
			case ConstantValue.SETTINGS_VIEW:
				return new SettingsFragment();
			case ConstantValue.BASE_SETTINGS:
				return new BaseSettingsFragment();
			case ConstantValue.COORDINATE_SETTINGS:
				return new CoordinateSettingsFragment();
			case ConstantValue.CALIBRATION:
				return new CalibrationFragment();
			case ConstantValue.CALIBRATION_ADD:
				return new CalibrationAddFragment();
			case ConstantValue.MEASURE_VALUE_SETTINGS:
				return new MeasureValueSettingsFragment();
			case ConstantValue.STAKEOUT_SETTINGS:
				return new StakeoutSettingsFragment();
			case ConstantValue.CODE_MANAGEMENT:
				return new CodeManagementFragment();
			case ConstantValue.MANAGE_CODE_GROUP:
				return new CodeManagementGroupManageFragment();
			case ConstantValue.ADD_CODE:
				return new CodeManagementCodeAddFragment();
			case ConstantValue.DEVICE_REG_SETTINGS:
				return new DeviceRegSettingsFragment();
			case ConstantValue.MEASURE_CAD_VIEW:
				return new MeasureMentCADFragment();
			case ConstantValue.FIS_MEASURE_VIEW:
				return new FisMeasurementFragment();
			case ConstantValue.FIS_MEASURE_CAD_VIEW:
				return new FisMeasurementCADFragment();
			case ConstantValue.FIS_TYPE1_VIEW:
				return new FisType1and4NewFragment();
			case ConstantValue.FIS_TYPE4_VIEW:
				return new FisType1and4NewFragment();
			case ConstantValue.FIS_TYPE2_VIEW:
				return new FisType2And3Fragment();
			case ConstantValue.FIS_TYPE3_VIEW:
				return new FisType2And3Fragment();
			case ConstantValue.FIS_TYPE5_VIEW:
				return new FisType5and6Fragment();
			case ConstantValue.FIS_TYPE6_VIEW:
				return new FisType5and6Fragment();
			case ConstantValue.FIS_TYPE7_VIEW:
				return new FisType7and8Fragment();
			case ConstantValue.FIS_TYPE8_VIEW:
				return new FisType7and8Fragment();
			case ConstantValue.FIS_TYPE17_VIEW:
				return new FisType17and18Fragment();
			case ConstantValue.FIS_TYPE18_VIEW:
				return new FisType17and18Fragment();
			case ConstantValue.CROSS_MEASURE_VIEW:
				return new CrossMeasureMentFragment();
			case ConstantValue.CROSS_MEASURE_CAD_VIEW:
				return new CrossMeasureMentCADFragment();
			case ConstantValue.STAKEOUT_VIEW:
				return new StakOutMeasureMentFragment();
			case ConstantValue.STAKEOUT_CAD_VIEW:
				return new StakOutMeasureMentCADFragment();
			case ConstantValue.FIS_SURVEY_VIEW:
				return new FisSurveyFragmentStakeout();
			case ConstantValue.FIS_SURVEY_CAD_VIEW:
				return new FisSurveyCADFragmentStakeout();
			case ConstantValue.EQUIPMENT_SETTINGS:
				return new EquipmentSettingsFragment();
			case ConstantValue.RTK_SETTINGS:
				return new RtkSettingsFragment();
			case ConstantValue.PDC_SELECT_MODEL:
				return new PdcSelectModelFragment();
			case ConstantValue.PDC_VALUE_SETTING:
				return new PdcValueFragment();
			case ConstantValue.ACHIEVEMENT_VIEW:
				return new FisAchievementFragment();
			// These three codes fall through to one AchievementDataFragment, which receives the
			// code as "type".
			case ConstantValue.ACHIEVEMENT_MEASURE_DATA_VIEW:
			case ConstantValue.ACHIEVEMENT_CROSS_MEASURE_DATA_VIEW:
			case ConstantValue.ACHIEVEMENT_STAKEOUT_MEASURE_DATA_VIEW:
				return new AchievementDataFragment();
			case ConstantValue.ACHIEVEMENT_LIST:
				return new FisAchievementListFragment();
			case ConstantValue.ACHIEVEMENT_EMERGENCY_RESTORE_VIEW:
				return new AchievementRestoreFragment();
			case ConstantValue.LAYER_MANAGE_VIEW:
				return new LayerManagementFragment();
			case ConstantValue.DOWNLOAD_PUBLIC_LAYER:
				return new DownloadPublicLayerFragment();
			case ConstantValue.POINT_MANAGE_VIEW:
				return new PointManagementFragment();
			case ConstantValue.CROSS_MANAGE_VIEW:
				return new CrossManagementFragment();
			case ConstantValue.VERTICAL_RESOURCE_VIEW:
				return new VerticalResourceFragment();
			case ConstantValue.STANDARD_MANAGE_VIEW:
				return new FisStandardManageFragment();
			case ConstantValue.FIS_ALL_STD_MANAGE_VIEW:
				return new FisStandardManageFragment();
			case ConstantValue.FIS_STD_ADD_VIEW:
				return new FisStandardAddFragment();
			case ConstantValue.FIS_STD_EDIT_VIEW:
				return new FisStandardAddFragment();
			case ConstantValue.FIS_ALL_STD_EDIT_VIEW:
				return new FisStandardAddFragment();
			case ConstantValue.LOAD_PRESIDING_FILE_VIEW:
				return new FisLoadPresidingFileFragment();
			case ConstantValue.COMMON_MAP_VIEW:
				return new PolarisCommonOnMapFragment();
			case ConstantValue.DISPLAY_MAP_VIEW:
				return new PolarisCommonOnMapFragment();
			case ConstantValue.DRAWINGS_MAP_VIEW:
				return new PolarisCommonOnMapFragment();
			case ConstantValue.DRAWING_MAP_FOR_DESIGN_ADD_POINT:
				return new PolarisCommonOnMapFragment();
			case ConstantValue.DRAW_ADD_STD_MAP_VIEW:
				return new PolarisCommonOnMapFragment();
			case ConstantValue.DRAWING_CADMAP_FOR_DESIGN_ADD_POINT:
				return new PolarisCommonOnCADMapFragment();
			case ConstantValue.DRAWINGS_OFFMAP_VIEW:
				return new OfflineDrawingMapFragment();
			case ConstantValue.DRAWINGS_RMAP_VIEW:
				return new RmapViewerFragment();
			case ConstantValue.CATEGORY_MEASUREMENT_RESULT_POINT_LIST:
				return new CategoryPointListFragment();
			case ConstantValue.CATEGORY_STAKEOUT_RESULT_POINT_LIST:
				return new CategoryPointListFragment();
			case ConstantValue.CATEGORY_CROSS_DESIGNE_POINT_LIST:
				return new CategoryPointListFragment();
			case ConstantValue.CATEGORY_CROSS_RESULT_POINT_LIST:
				return new CategoryPointListFragment();
			case ConstantValue.CATEGORY_DESIGN_POINT_LIST:
				return new CategoryPointListFragment();
			case ConstantValue.FIS_FLIGHT:
				return new PolarisFly1OnMapFragment();
			case ConstantValue.FIS_FLIGHT_RESULT:
				return new PolarisFly2OnMapFragment();
			case ConstantValue.SOFTWARE_INFO_VIEW:
				return new SoftwareInfoFragment();
			case ConstantValue.SERVICE_INFO_VIEW:
				return new ServiceIntroduceFragment();
			case ConstantValue.FAQ_VIEW:
				return new FAQFragment();
			case ConstantValue.ALARM_MESSAGE_VIEW:
				return new AlarmMessageFragment();
			case ConstantValue.AGENCY_INFO:
				return new AgencyInfoFragment();
			case ConstantValue.DRAWINGS_YSKIM_TEST_MAP_VIEW:
				return new PolarisYskimTestOnMapFragment();
			case ConstantValue.FIS_INVENTORY_LIST_VIEW:
				return new FisInventoryListFragment();
			case ConstantValue.MEASURE_POINT_LIST_MEASURE:
				return new MeasurePointListInfoFragment();
			case ConstantValue.MEASURE_POINT_LIST_STAKEOUT:
				return new MeasurePointListInfoFragment();
			case ConstantValue.MEASURE_POINT_LIST_CROSS:
				return new MeasurePointListInfoFragment();
			default:
				return null;
		}
	}

	/**
	 * 지도 화면 (PolarisCommonOnMapFragment) 의 인자: 화면 코드가 정하는 map_type 을 (인자에 없으면) 더한다.
	 * 70000 점 고르기, 70100 점 보기, 70200 도면, 70300 설계점 추가, 70700 표준지 위치.
	 * 점 목록 (80100~80500), 측량 자료 성과 (20210~20230) 와 측점 목록 (41000 관측, 42000 측설, 43000 횡단) 은 코드를 "type" 으로 받는다.
	 * 둘 다 넘겨받은 bundle 의 사본에 더한다 (부른 화면의 인자일 수 있다).
	 */
	private static Bundle screenArguments(int index, Fragment fragment, Bundle bundle) {
		// Only these three classes count as typed. Any other fragment that is not a
		// PolarisCommonOnMapFragment gets the bundle back unchanged, which may be null.
		boolean typed = fragment instanceof CategoryPointListFragment || fragment instanceof AchievementDataFragment
				|| fragment instanceof MeasurePointListInfoFragment;
		if (!typed && !(fragment instanceof PolarisCommonOnMapFragment)) return bundle;
		bundle = bundle == null ? new Bundle() : new Bundle(bundle);
		// "type" is always overwritten with the current code, even if the caller supplied one.
		if (typed) {
			bundle.putInt("type", index);
		} else if (!bundle.containsKey("map_type")) {
			bundle.putInt("map_type", index == ConstantValue.COMMON_MAP_VIEW ? PolarisCommonOnMapFragment.MAP_TYPE_PICK_POINT
					: index == ConstantValue.DISPLAY_MAP_VIEW ? PolarisCommonOnMapFragment.MAP_TYPE_DISPLAY
					: index == ConstantValue.DRAWINGS_MAP_VIEW ? PolarisCommonOnMapFragment.MAP_TYPE_DRAWINGS
					: index == ConstantValue.DRAWING_MAP_FOR_DESIGN_ADD_POINT ? PolarisCommonOnMapFragment.MAP_DRAWING_FOR_DESIGN_ADD_POINT
					: PolarisCommonOnMapFragment.MAP_TYPE_ADD_STD);
		}
		return bundle;
	}

	/**
	 * Tag and back stack name are both String.valueOf(index). onCreate, onBackPressed and
	 * viewPreviousScreen rely on this to find fragments and to parse codes with Integer.parseInt.
	 * replace plus addToBackStack means popping the entry brings the replaced screen back.
	 */
	@Override
	public void viewScreen(int index, Bundle bundle) {
		Fragment fragment = createScreen(index);
		if (fragment == null) {
			Util.showToast(this, R.string.support_later);
			return;
		}
		fragment.setArguments(screenArguments(index, fragment, bundle));
		String tag = String.valueOf(index);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content, fragment, tag)
				.addToBackStack(tag)
				.commit();
		// The current view is updated at once, even though commit() applies the transaction later.
		app.setCurrent_view(index);
	}

	@Override
	public boolean viewPreviousScreen() {
		return viewPreviousScreen(null);
	}

	/**
	 * 앞 화면으로 돌아간다. bundle 은 다시 보이는 화면의 arguments 에 더해진다.
	 * 메인 화면에서는 돌아갈 곳이 없어 false.
	 */
	@Override
	public boolean viewPreviousScreen(Bundle bundle) {
		// The screen being returned to is the second-to-top entry, or MainFragment when only one
		// entry is left. For example, with entries "80200","41000" it is 80200; with only "80200"
		// it is MAIN_VIEW.
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		if (count == 0) {
			return false;
		}
		String previousTag = count > 1 ? fm.getBackStackEntryAt(count - 2).getName() : String.valueOf(ConstantValue.MAIN_VIEW);
		Fragment previous = fm.findFragmentByTag(previousTag);
		// Arguments are merged into the returning fragment before the pop, so they are already
		// present when its view is created again. A previous fragment with no arguments gets this
		// bundle itself.
		if (bundle != null && previous != null) {
			if (previous.getArguments() != null) {
				previous.getArguments().putAll(bundle);
			} else {
				previous.setArguments(bundle);
			}
		}
		fm.popBackStack();
		app.setCurrent_view(Integer.parseInt(previousTag));

		// Fires only when the last entry is popped back to MainFragment. The menu stored by
		// setAutoReCreateDialog is sent to MainFragment's action handler once and then reset to 0.
		if (count == 1 && autoReCreateDialog != 0 && previous instanceof MainFragment) {
			((MainFragment) previous).getAction_handler().sendEmptyMessage(autoReCreateDialog);
			autoReCreateDialog = 0;
		}
		return true;
	}

	@Override
	public void setAutoReCreateDialog(int menu) {
		this.autoReCreateDialog = menu;
	}

	/**
	 * 뒤로 가기: 화면이 FisBackKeyInterface 면 그 화면이 처리하고, 아니면 앞 화면으로, 메인 화면이면 종료를 묻는다
	 */
	@Override
	public void onBackPressed() {
		// An open drawer takes priority, so back closes it without changing screens.
		if (drawer_layout.isDrawerOpen(Gravity.LEFT) || drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
			drawer_layout.closeDrawers();
			return;
		}
		// The current screen is looked up by the tag of the current view code. A screen that
		// implements FisBackKeyInterface fully owns the back key, including any navigation.
		Fragment current = getSupportFragmentManager().findFragmentByTag(String.valueOf(app.getCurrent_view()));
		if (current instanceof FisBackKeyInterface) {
			((FisBackKeyInterface) current).eventBackKey();
		} else if (!viewPreviousScreen()) {
			// viewPreviousScreen returns false only when the back stack is empty, that is, on the
			// main screen.
			openAlertDialog(ConstantValue.APP_QUIT);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id is the APP_LOGOUT code, so onOptionsItemSelected can match it and pass the
		// same value to openAlertDialog as the dialog type.
		menu.add(Menu.NONE, ConstantValue.APP_LOGOUT, Menu.NONE, R.string.logout);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ConstantValue.APP_LOGOUT) {
			openAlertDialog(ConstantValue.APP_LOGOUT);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void openAlertDialog(int type) {
		// The message is chosen from the type. Unlisted types show the generic notification text,
		// and type is passed unchanged to alertDialog_show.
		int msg;
		switch (type) {
			case ConstantValue.APP_QUIT:
				msg = R.string.app_quit_msg;
				break;
			case ConstantValue.WORK_SELECT:
				msg = R.string.work_select_msg;
				break;
			case ConstantValue.APP_LOGOUT:
				msg = R.string.logout_msg;
				break;
			default:
				msg = R.string.notification;
				break;
		}
		try {
			alertDialog_show(this, getString(R.string.notification), getString(msg), getString(R.string.yes), getString(R.string.no), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//------------------------------------------------------------------------- slide menu
	@Override
	public void openSlideMenu(String str) {
		// Any value other than "left", including null, opens the right drawer.
		drawer_layout.openDrawer("left".equals(str) ? Gravity.LEFT : Gravity.RIGHT);
	}

	/**
	 * 메뉴를 열고 action (ConstantValue.measureFocus: 10 점 이름, 20 안테나 높이) 을 그 메뉴에 보낸다
	 */
	@Override
	public void openSlideMenu(String str, int action) {
		openSlideMenu(str);
		// Each menu's handler is read from the app. If none is set, the drawer still opens but the
		// action is dropped.
		Handler handler = "left".equals(str) ? app.getLeftHadler() : app.getRightHandler();
		if (handler != null) {
			handler.sendEmptyMessage(action);
		}
	}

	/**
	 * 잠그면 밀어서 열 수 없고 openSlideMenu 로만 열린다
	 */
	@Override
	public void setLockSlideMenuActivation(boolean isLock) {
		// Locked closed means swiping cannot open the drawer; unlocked allows swiping again.
		drawer_layout.setDrawerLockMode(isLock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	@Override
	public void rightSlideDataRefresh() {
		// Sends right_menu_all_refresh to the right menu; nothing happens if its handler is not
		// set.
		if (app.getRightHandler() != null) {
			app.getRightHandler().sendEmptyMessage(ConstantValue.measureFocus.right_menu_all_refresh);
		}
	}

	/**
	 * 오른쪽 메뉴를 화면(index)에 맞게 보인다
	 */
	@Override
	public void rightSlideViewSetting(int index) {
		// index is sent unchanged as the message what, so the right menu's handler must understand
		// that screen code.
		if (app.getRightHandler() != null) {
			app.getRightHandler().sendEmptyMessage(index);
		}
	}

	/**
	 * 지금 화면에 측점 정보를 다시 표시하게 한다
	 */
	@Override
	public void refresh_pinfo() {
		// Goes to whichever handler setHandler stored last; nothing happens if none is set.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(ConstantValue.refreshValue.refresh_pinfo);
		}
	}

	//------------------------------------------------------------------------- title, progress, handler
	@Override
	public void setTitle(String title, String sub) {
		if (action_bar != null) {
			action_bar.setTitle(title);
			action_bar.setSubtitle(sub);
		}
	}

	@Override
	public void setTitle2(String title, String sub, String workName) {
		// The subtitle becomes sub + " : " + workName, e.g. "A" and "B" give "A : B"; a null
		// workName appears as "null".
		setTitle(title, sub + " : " + workName);
	}

	@Override
	public void showProgressDialog(String str) {
		showProgressDialog(str, this);
	}

	@Override
	public void showProgressDialog(String str, boolean isCancelable) {
		showProgressDialog(str, this, isCancelable, null);
	}

	@Override
	public void showProgressDialog(String str, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener) {
		showProgressDialog(str, this, isCancelable, onCancelListener);
	}

	@Override
	public void setHandler(Handler handler) {
		// Only one handler is held, so a later screen's setHandler replaces the earlier one.
		// removeHandler clears whatever is stored, whoever set it.
		mHandler = handler;
	}

	@Override
	public void removeHandler() {
		mHandler = null;
	}

	/**
	 * 지오이드 로컬 DB 를 만든다 (BaseDBCreatePopupDialog 에서 확인한 뒤)
	 */
	@Override
	public void reqCreateLocalDB() {
		// The progress dialog wraps the setGeoidInit call. The toast then reads
		// isLocal_db_complete: the completion message on success, otherwise the same prompt to
		// initialise the DB environment.
		showProgressDialog(getString(R.string.wait_msg));
		app.setGeoidInit();
		dismissProgressDialog();
		Util.showToast(this, app.isLocal_db_complete() ? R.string.complete_create_local_db : R.string.please_init_db_env);
	}

	/**
	 * 이 기기의 IPv4 주소 (없으면 "")
	 */
	public String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address in the order the system lists interfaces
			// and addresses. If none is found or the enumeration throws, the result is "".
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
