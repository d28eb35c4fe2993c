/*
 * Splash screen that writes a default server address into the shared static URL holder, shows a
 * random background and asks for runtime permissions before moving on. Once permissions are
 * settled, goNextActivity prepares local files, parses server.cfg into a server list and picks a
 * server by the file's connect option, either at random or by name. In that case IPConvertTask
 * rebuilds the base URLs in the background and then schedules the delayed jump to login.
 * URL.serverConnectInfo, URL.HOST_URL and URL.REQ_URL are static state read elsewhere, so each
 * launch overwrites them. A storage-access path with request codes 5040 and 5050 creates a root
 * folder or takes a persisted grant on it, and re-enters goNextActivity through onActivityResult.
 */
package com.quadaro.smfs.view.intro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.quadaro.smfs.BaseActivity;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.ServerCfgInfo;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.SAF.SAFUtil;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.view.login.LoginActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class IntroActivity extends BaseActivity {

	public static final String TAG = "IntroActivity";
	/**
	 * Alias of this activity, used wherever the helpers, dialogs and the application cast in
	 * goLoginActivity need a Context.
	 */
	Context mContext = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//상단 상태바 감추기
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.intro_activity);
		
		// The three steps run in order inside one try, so if setInit or setView throws, no
		// permission request is made and the screen never navigates on.
		try {
			setInit();
			setView();
			setFunc();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 변수 초기화
	 * @throws Exception
	 */
	private void setInit() throws Exception {
		// A fresh info object replaces any earlier selection; later code reads this default until
		// goNextActivity picks a server from the config.
		URL.serverConnectInfo = new ServerCfgInfo();

		String default_server_url = "http://server.example:9090/";

		String url = default_server_url;
		// Only a leading protocol prefix is stripped, and then every slash is removed, including
		// the trailing one, leaving host and optional port.
		if (url.startsWith(URL.PROTOCOL_HTTP)) url = default_server_url.replaceFirst(URL.PROTOCOL_HTTP, "");
		url = url.replaceAll("/", "");	//url 기본 패턴 제거

		String domain = url;	//domain, port 식별용 변수 초기화
		String port = "";
		// Splits at the first colon: once the prefix matches, the shown default becomes
		// "server.example:9090", giving domain "server.example" and port "9090"; with no colon the
		// port stays empty.
		if (url.contains(":")) {	//포트 식별자가 있을경우
			int split_idx = url.indexOf(":");
			domain = url.substring(0, split_idx);
			port = url.substring(split_idx + 1, url.length());
		}
		URL.serverConnectInfo.setDomain(domain);	//domain 설정
		URL.serverConnectInfo.setPort(port);		//port 설정

		String data_mg_name = URL.serverConnectInfo.getCheckServerType();
		URL.serverConnectInfo.setName(data_mg_name);

		// With an empty port the ":port" part is left out of HOST_URL; REQ_URL is always HOST_URL
		// plus "fis/", and IPConvertTask repeats the same composition.
		if (TextUtils.isEmpty(URL.serverConnectInfo.getPort())) {
			URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getDomain() + "/";	//웹서버 기본 URL 설정
		}
		else {
			URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getDomain() + ":" + URL.serverConnectInfo.getPort() + "/";	//웹서버 기본 URL 설정
		}
		URL.REQ_URL = URL.HOST_URL + "fis/";
	}

	/**
	 * 각종 뷰 설정
	 * @throws Exception
	 */
	private void setView() throws Exception {
		RelativeLayout rel_intro = (RelativeLayout)findViewById(R.id.rel_intro);
		Random rnd = new Random();
		// nextInt(7) yields 0 to 6, one value per case below, so every draw sets a background;
		// adding a drawable needs both the bound and a new case.
		int ranIntroBgNo = rnd.nextInt(7);
		switch(ranIntroBgNo) {
			case 0:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg1);
				break;
			case 1:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg2);
				break;
			case 2:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg3);
				break;
			case 3:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg4);
				break;
			case 4:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg5);
				break;
			case 5:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg6);
				break;
			case 6:
				rel_intro.setBackgroundResource(R.drawable.fis_intro_bg7);
				break;
		}
	}

	/**
	 * 기타 함수 설정
	 * @throws Exception
	 */
	private void setFunc() throws Exception {
		setPermission();
	}
	
	/**
	 * App 권한 설정
	 * @throws Exception
	 */
	private void setPermission() throws Exception {
		//안드로이드 권한 체크 (API 23 버전 이상에서만 적용)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Only denied permissions are collected; permissionCheck3 starts as denied and is read
			// only when GLV.checkApi30() is true, so READ_PHONE_NUMBERS is requested on those
			// versions alone.
			Vector<String> perList = new Vector<>();
			int permissionCheck3 = PackageManager.PERMISSION_DENIED;

			int permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);								//카메라
			int permissionCheck1 = checkSelfPermission(Manifest.permission.READ_CONTACTS);						//연락처
			int permissionCheck11 = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);					//연락처
			int permissionCheck2 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);					//전화
			int permissionCheck5 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);				//외부 읽기
			int permissionCheck6 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);				//외부 쓰기
			int permissionCheck8 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);				//gps
			int permissionCheck9 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
			int permissionCheck10 = checkSelfPermission(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);

			if (GLV.checkApi30()) {
				permissionCheck3 = checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS);						//전화번호
			}


			if(permissionCheck == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.CAMERA);
			}
			//API31 이상에서는 이 권한을 요청하지 않음
			if(GLV.checkApi31() == false && permissionCheck1 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.READ_CONTACTS);
			}
			if(permissionCheck11 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.WRITE_CONTACTS);
			}
			//API31 이상에서는 이 권한을 요청하지 않음
			if(GLV.checkApi31() == false && permissionCheck2 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.READ_PHONE_STATE);
			}
			if(permissionCheck5 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if(permissionCheck6 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if(permissionCheck8 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			if(permissionCheck9 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if(permissionCheck10 == PackageManager.PERMISSION_DENIED) {
				perList.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
			}
			if (GLV.checkApi30()) {
				if(permissionCheck3 == PackageManager.PERMISSION_DENIED) {
					perList.add(Manifest.permission.READ_PHONE_NUMBERS);
				}
			}

			// All denied permissions go out in one request whose code 999999 must match the case
			// in onRequestPermissionsResult; an empty list means everything is already granted.
			if(perList.size() > 0) {
				String[] perArr = new String[perList.size()];
				// requestPermissions takes a String array, so the Vector is copied over element by
				// element.
				for(int i=0; i<perList.size(); i++) perArr[i] = perList.elementAt(i).toString();
				requestPermissions(perArr, 999999);
			}
			else {
				//권한이 전부 승인 되었을경우

				if (GLV.checkApi30()) {
					goNextActivity();
				}
				else {
					goNextActivity();
				}
			}

		}
		else {
			// Below API 23 permissions are granted at install time, so navigation proceeds without
			// any runtime check.
			goNextActivity();
		}
	}

	/**
	 * Builds a tree URI for a fixed folder on primary external storage, asks SAFUtil for a
	 * matching intent and launches it; the answer arrives in onActivityResult under reqCode, which
	 * is 5050 when called from reqPermissionFisRootDir. Failures only print the stack trace and
	 * leave the screen as it is.
	 */
	private void callPermissionRootDir(int reqCode) {
		try {
			DocumentFile documentFile = DocumentFile.fromTreeUri(mActivity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AFIS"));
			Uri uri = documentFile.getUri();
			Intent permissionIntent = SAFUtil.callPermissionDir(mContext, uri);
			startActivityForResult(permissionIntent, reqCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 999999:
				// If request is cancelled, the result arrays are empty.
				boolean allGranted = grantResults.length > 0;
				// allGranted starts false for an empty array, the cancelled-request case, so
				// cancellation counts as a denial; one non-granted entry also clears it.
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
				}
				// Any denial reaches finish(), which closes the screen without going to login.
				if (allGranted) {
					// Permission was granted...
					try {
						//권한이 전부 승인 되었을경우
						if (GLV.checkApi30()) {
							goNextActivity();
						}
						else {
							goNextActivity();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {
					// Permission denied or request cancelled
					//권한중 하나라도 취소할경우 app을 종료한다.
					finish();
				}
				return;
		}
	}

	/**
	 * SAF관련 추가작업 (Api 30 >=- )
	 */
	private void callCreateFisRootDir() {
		try {
			// The dialog cannot be cancelled and its key listener consumes the first press of the
			// search key, so the Create button is its only way out.
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setMessage(R.string.create_fis_root_dir_explain).setTitle(R.string.notification).setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							switch (keyCode) {
								case KeyEvent.KEYCODE_SEARCH:
									if (event.getRepeatCount() == 0) {
										return true; // Do nothing
									}
							}
							return false;
						}
					}).setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							//폴더 생성
							try {
								// Starts from the tree URI of the storage root;
								// SAFUtil.callCreateDir2 builds an intent to create a directory
								// named AppPath.PathAppName, and the result is checked under code
								// 5040.
								DocumentFile documentFile = DocumentFile.fromTreeUri(mActivity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A"));
								Uri uri = documentFile.getUri();
								Intent createDirIntent = SAFUtil.callCreateDir2(mContext, uri, AppPath.PathAppName);
								startActivityForResult(createDirIntent, 5040);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			alert.create().show();
		} catch (Exception ignored) {}
	}

	/**
	 * SAF관련 추가작업 (Api 30 >=- )
	 */
	private void reqPermissionFisRootDir() {
		try {
			// Same blocking dialog pattern as callCreateFisRootDir; its Yes button launches the
			// folder grant picker under code 5050.
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setMessage(R.string.request_folder_share).setTitle(R.string.notification).setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							switch (keyCode) {
								case KeyEvent.KEYCODE_SEARCH:
									if (event.getRepeatCount() == 0) {
										return true; // Do nothing
									}
							}
							return false;
						}
					}).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								callPermissionRootDir(5050);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			alert.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three outcomes: a missing root folder opens the creation dialog; an existing folder whose
	 * stored URI is still among the persisted grants goes straight on; otherwise the grant is
	 * requested again. The stored URI is written in onActivityResult after a successful 5050
	 * result.
	 */
	private void setApi30RootDir() {
		try {
			File fisRootDir = new File(AppPath.AppMainPath);

			if (fisRootDir.exists() == false) {	//FIS루트 폴더 존재하지 않는경우
				callCreateFisRootDir();
			}
			else {	//FIS루트 폴더 존재하는경우
				String callUri = pref.getString("KEY_PERMISSION_ROOT_DIR_URI", "");

				if (callUri.equals("") == false) {	//fis 루트디렉토리에 대한 접근권한이 설정된경우
					boolean pre_allow1 = SAFUtil.checkUriPermission(getContentResolver().getPersistedUriPermissions(), Uri.parse(callUri));
					if (pre_allow1) {	//접근권한 허가상태 확인
						goNextActivity();
					}
					else {	//접근권한을 다시 설정함.
						reqPermissionFisRootDir();
					}
				}
				else {	//fis 루트디렉토리에 대한 접근권한이 설정안된 경우
					reqPermissionFisRootDir();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Activity 구동
	 */
	private void goNextActivity() {
		try {
			// These run before getServerCfgList, which reads server.cfg from
			// AppPath.PathServerConfig immediately afterwards.
			app.createLocalPath(getApplicationContext());
			app.copyServerConfigFile(getApplicationContext());
			
			// getServerCfgList also refills connectOption as a side effect, so it must run before
			// the checks below.
			ArrayList<ServerCfgInfo> svr_list = getServerCfgList();
			app.setServer_list(svr_list);
			if(svr_list == null || svr_list.size() == 0) {
				goLoginActivity();
			}
			else {
				// An empty connect option means no automatic selection, so the default from
				// setInit stays in place for login.
				if(TextUtils.isEmpty(connectOption)) {
					goLoginActivity();
				}
				else {
					boolean chk = false;
					if("random".equalsIgnoreCase(connectOption)) {
						//server 리스트 중에서 random 으로 하나 추출...
						chk = true;
						
						Random ran = new Random();
						// nextInt(size) returns 0 to size-1; size is above zero here because of
						// the earlier check, so with three servers the index is 0, 1 or 2.
						int ran_idx = ran.nextInt(svr_list.size());
						URL.serverConnectInfo = svr_list.get(ran_idx);
						IPConvertTask task = new IPConvertTask(URL.serverConnectInfo.getDomain());
						task.execute();
					}
					else {
						//server 리스트 중에서 이름이 일치하는걸 찾는다..
						//없으면 로그인 화면으로 이동...
						for(int ii=0; ii<svr_list.size(); ii++) {
							// Names are matched case-insensitively and the first match wins; with
							// no match chk stays false and login proceeds with setInit's default.
							if(connectOption.equalsIgnoreCase(svr_list.get(ii).getName())) {
								//찾음...
								URL.serverConnectInfo = svr_list.get(ii);
								IPConvertTask task = new IPConvertTask(URL.serverConnectInfo.getDomain());
								task.execute();
								
								chk = true;
								break;
							}
						}
					}
					
					// When a task was started, its onPostExecute schedules login instead, so each
					// path schedules login only once.
					if(!chk) {
						goLoginActivity();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 로그인 화면으로 이동 (1.5초 지연)
	 * @throws Exception
	 */
	private void goLoginActivity() throws Exception {
		((SmartMGApplication) mContext.getApplicationContext()).createMagnetLibMain();
		// The Handler posts to the looper of the calling thread, here the main thread; after 1.5
		// seconds LoginActivity starts and finish() drops the intro screen from the back stack.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(IntroActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}, 1500L);
	}
	
	/**
	 * Looks up the chosen domain off the main thread, then rewrites HOST_URL and REQ_URL before
	 * login is scheduled.
	 */
	private class IPConvertTask extends AsyncTask<Void, Void, String> {
		String domain;
		private IPConvertTask(String domain) {
			this.domain = domain;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String ip = "";
			try {
				// An unknown host leaves ip empty, which selects the config's ip field as the URL
				// host below.
				InetAddress address = InetAddress.getByName(this.domain);
				ip = address.getHostAddress();
			} 
			catch (UnknownHostException e1) {
			}
			
			try {
				// A successful lookup keeps the domain name in the URL; the resolved address only
				// decides which field is used and is returned as the task result.
				if(!TextUtils.isEmpty(ip)) {
					if (TextUtils.isEmpty(URL.serverConnectInfo.getPort())) {
						URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getDomain() + "/";	//웹서버 기본 URL 설정
					}
					else {
						URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getDomain() + ":" + URL.serverConnectInfo.getPort() + "/";	//웹서버 기본 URL 설정
					}
				}
				else {
					if (TextUtils.isEmpty(URL.serverConnectInfo.getPort())) {
						URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getIp() + "/";	//웹서버 기본 URL 설정
					}
					else {
						URL.HOST_URL = URL.PROTOCOL_HTTP + URL.serverConnectInfo.getIp() + ":" + URL.serverConnectInfo.getPort() + "/";	//웹서버 기본 URL 설정
					}
				}

				URL.REQ_URL = URL.HOST_URL + "fis/";
			} catch (Exception ignore) {}
			
			return ip;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				// Runs on the main thread after doInBackground and goes to login whatever the
				// lookup produced.
				goLoginActivity();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Filled from the "connect" line of server.cfg: "random" picks any server, any other text
	 * names one, and empty means no automatic selection.
	 */
	private String connectOption = "";
	
	/**
	 * 등록된 서버정보 리스트
	 * @return
	 */
	public ArrayList<ServerCfgInfo> getServerCfgList() {
		ArrayList<ServerCfgInfo> servercfg_list = new ArrayList<>();
		
		// Lines are read as EUC-KR and keys matched by case-insensitive prefix; each value starts
		// one character after the key, so "name=Main" gives "Main" and "connect random" gives
		// "random".
		File cfgfile = new File(AppPath.PathServerConfig + "server.cfg");
		if(cfgfile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(cfgfile), "EUC-KR"));
				// Reset before reading, so a file without a connect line leaves the option empty.
				connectOption = "";
				ServerCfgInfo cfg = null;
				String temp;
				while ((temp = reader.readLine()) != null) {
					try {
						if (temp.toLowerCase().startsWith("connect".toLowerCase())) {
							connectOption = temp.substring(8);
							
						} else if (temp.toLowerCase().startsWith("name".toLowerCase())) {
							// Each name line closes the previous entry and starts a new one;
							// domain, ip or port lines before the first name are dropped because
							// cfg is still null.
							if (cfg != null)	servercfg_list.add(cfg);
							cfg = new ServerCfgInfo();			
							
							try {
								cfg.setName(temp.substring(5));
							}
							catch (Exception e) {}
							
						} else if (temp.toLowerCase().startsWith("domain".toLowerCase())) {
							if (cfg != null)	cfg.setDomain(temp.substring(7));
							
						} else if (temp.toLowerCase().startsWith("ip".toLowerCase())) {
							if (cfg != null)	cfg.setIp(temp.substring(3));
							
						} else if (temp.toLowerCase().startsWith("port".toLowerCase())) {
							if (cfg != null)	cfg.setPort(temp.substring(5));
						}
					} catch (Exception e) {}
	            }
				
				// The last entry has no following name line to close it, so it is added here.
				if (cfg != null)	servercfg_list.add(cfg);
			} 
			catch (Exception e1) {
			}
			finally {
				// Close errors are swallowed, including the case where the reader was never opened
				// and is still null.
				try { reader.close(); } catch (Exception ignored) {
				}
			}
		}
		
		// A missing file gives an empty list and a read error returns whatever was parsed before
		// it; the result is never null.
		return servercfg_list;
	}


	/**
	 * 액티비티 Result 관련 작업
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results, such as a cancelled picker, are ignored and the screen stays as it is.
		if (resultCode == RESULT_OK) {
			try {
				if (requestCode == 5040) {	//fis루트 폴더 생성 요청 (api 30 버전 이상만 적용)
					Uri callUri = data.getData();
					DocumentFile createFisRootDF = DocumentFile.fromSingleUri(mContext, callUri);
					// The created document must be a directory with exactly the app folder name,
					// and its real path plus a separator must equal AppMainPath; a folder made
					// anywhere else ends with the toast.
					if (createFisRootDF.isDirectory() && createFisRootDF.getName().equals(AppPath.PathAppName)) {	//권한이 부여된 uri경로가 지정한 이름의 이름으로 된 디렉토리 형식인경우
						String convertUriToPath = SAFUtil.getRealPathFromURI(mContext, callUri) + File.separator;
						if (convertUriToPath.equals(AppPath.AppMainPath)) {	//요청한 경로와 일치하는 경우
							reqPermissionFisRootDir();
						}
						else {	//루트 폴더 생성에 실패함.
							Toast.makeText(mContext, R.string.fis_folder_not_created, Toast.LENGTH_SHORT).show();
						}
					}
					else {	//루트 폴더 생성에 실패함.
						Toast.makeText(mContext, R.string.fis_folder_not_created, Toast.LENGTH_SHORT).show();
					}

				}
				else if (requestCode == 5050) {	//fis루트 폴더에 대한 접근권한 클릭 요청 (api 30 버전 이상만 적용)
					Uri callUri = data.getData();
					String scheme = callUri.toString();
					String fisRootStr = "%3AFIS";
					if (scheme.contains(fisRootStr)) {	//지정한 패턴을 포함하고 있는지 확인
						// Taking the text from the last occurrence of the pattern to the end
						// equals the pattern only when the URI ends there, so picking a subfolder
						// or another folder brings the grant dialog back.
						int idx = scheme.lastIndexOf(fisRootStr);	//지정한 패턴이 어느위치에 있는지 확인
						String rootFolder = scheme.substring(idx, scheme.length());	//uri 구조에서 지정한 패턴 이후 부분을 잘라냄
						if (rootFolder.equals(fisRootStr)) {	//패턴으로 끝나는 루트 경로인지 확인
							// Only the read and write bits of the returned intent are kept, since
							// only those can be persisted; the persisted grant and the stored URI
							// let setApi30RootDir check access on later launches.
							int takeFlags = data.getFlags()
									& (Intent.FLAG_GRANT_READ_URI_PERMISSION
									| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							getContentResolver().takePersistableUriPermission(callUri, takeFlags);
							Log.d(TAG, "Permissions: " + getContentResolver().getPersistedUriPermissions());

							editor.putString("KEY_PERMISSION_ROOT_DIR_URI", callUri.toString());
							// commit writes synchronously, so the URI is saved before
							// goNextActivity continues.
							editor.commit();
							goNextActivity();
						}
						else {
							reqPermissionFisRootDir();
						}
					}
					else {
						reqPermissionFisRootDir();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is not consumed here; other keys get the default handling.
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
