package com.quadaro.smfs.view.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.user.connectinfo;
import com.quadaro.fislib.user.useroperation;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;

import java.util.Vector;

/**
 * Lists the devices in the user's connect list and unregisters the checked one through
 * useroperation.
 */
public class DeviceRegSettingsFragment extends Fragment implements magnetListner {
	final static String TAG = "DeviceRegSettingsFragment";
	private SmartMGApplication app;
	useroperation user_operation = null;

	private TableLayout table_menu;	// 테이블 메뉴 구성하기 위해 추가
	private TableLayout table_info;	    // 테이블 구성 (메뉴, 정보)
	/**
	 * Row index of the device being unregistered; delete_device holds the one confirmed, which the
	 * reply removes. It is also its index in the connect list, because updateTableInfo adds rows in
	 * list order.
	 */
	private int selected_device = -1; // 선택된 단말기의 정보 가져오기 위한 것
	private int delete_device = -1;
	private Button btn_device_reg;  // 버튼(단말 등록)

	private String model_name = "";
	private String model_uuid = "";

	private View mView = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_reg_settings_fragment, null);
		mView = view;
		// Runs at once on the main thread, so the table is filled before onCreateView returns.
		getActivity().runOnUiThread(new Runnable() { // UI 작업을 처리할 경우는 메인 쓰레드의 화면 배치관리자에서 처리하도록 한다.
			@Override public void run() {
				try {
					setInit();
					setView(view);
					setFunc();
				} catch (Exception e) {e.printStackTrace();}
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setInit() throws Exception {
		app = (SmartMGApplication)getActivity().getApplication();
		user_operation = new useroperation(app.getMagnet_libmain());
		user_operation.setEventListener(this); // 반드시 해줘야 이벤트 나옴
	} // setInit() e

	private void setView(View view) throws Exception {
		LinearLayout linear = (LinearLayout)view.findViewById(R.id.main_root_view);

		// 테이블
		table_menu = (TableLayout)view.findViewById(R.id.table_device_reg_menu);
		table_info = (TableLayout)view.findViewById(R.id.table_device_reg_info);

		// 테이블 메뉴 추가
		DeviceTableRow menu_view = new DeviceTableRow(getActivity());
		TableRow.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		table_menu.addView(menu_view, param);

		// 하단 버튼(단말 등록 해제) 설정 부분
		btn_device_reg = (Button)view.findViewById(R.id.btn_device_reg);
		btn_device_reg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// Only the first checked row is used. Name and UUID are captured now, and the
				// dialog sends these captured values.
				for(int i = 0; i < table_info.getChildCount(); i++) {
					DeviceTableRow row = (DeviceTableRow)table_info.getChildAt(i);
					if(row.isChecked()) {
						selected_device = i;
						model_name = row.getDevice_reg_model_name();
						model_uuid = row.getDevice_reg_uuid();

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(R.string.notification)
								.setMessage(R.string.are_you_sure_you_want_to_unregister_device)
								.setCancelable(false)
								.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// 확인 팝업 창에서 확인 클릭시, 진행
										listpage page = new listpage();
										delete_device = selected_device;
										page.pick_deviceUUID = model_uuid;
										page.pick_deviceModelName = model_name;
										user_operation.Del_Job(page);
									}
								})
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// 취소 팝업 창에서 취소 클릭 시, 진행
										dialog.cancel();
									}
								});
						AlertDialog mDialog = builder.create();
						mDialog.show();
						return;
					}
				}// for e

				// Reached only when no row is checked, because a checked row shows the dialog and
				// returns.
				Toast.makeText(getActivity(), R.string.please_select_device, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setFunc() throws Exception {
		// Draws from the connect list already held in the user info; nothing is fetched here.
		updateTableInfo(app.getMagnet_libmain().getUserInfo().getConnectList());
	}

	@Override
	public void ariseGenEvent(senderObject result, String str, int action) {
		Log.i(TAG, "####  str = " + str +", action = " + action);
		if(action == 10400) {
			switch (result.getSubActionCode()) {
				// retCode -1 shows the server message. Any other value returns without action.
				case constraints.ACTIONCODE.DEVICELIST:
					if(result.getRetCode() == constraints.RETCODE.FAIL) {
						try {
							Toast.makeText(getActivity(), result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
						} catch(Exception e) {e.printStackTrace();}
					}
					else {
						return;
					}
					break;

				case constraints.ACTIONCODE.DEVICEDEL: // 단말 삭제
					if (result.getRetCode() == constraints.RETCODE.FAIL) {
						try {
							Toast.makeText(getActivity(), result.getMessage() + ", retCode = " + result.getRetCode(), Toast.LENGTH_SHORT).show();
						} catch(Exception e) {e.printStackTrace();}
					} else if (result.getRetCode() == constraints.RETCODE.SUCCESS) {
						// delete_device is an int, so Vector.remove(int) removes by index.
						// Boxing it to Integer would call remove(Object) instead. The local list
						// is edited and redrawn rather than fetched again.
						app.getMagnet_libmain().getUserInfo().getConnectList().remove(delete_device); // 특정 행의 단말 삭제
						updateTableInfo(app.getMagnet_libmain().getUserInfo()
								.getConnectList()); // UI 관리 함수 호출
					}
					break;

			}// inner switch e
		}// if e
	}


	private void updateTableInfo(Vector list) {
		// A null list leaves the current rows in place. An empty list clears the table.
		if(list != null) {
			try {
				table_info.removeAllViews();
				if (list.size() <= 0) {
					return;
				}

				for (int i = 0; i < list.size(); i++) {
					connectinfo connect = (connectinfo)list.elementAt(i);
					DeviceTableRow info_view = new DeviceTableRow(getActivity(), mView, connect);
					TableRow.LayoutParams row_param = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
					table_info.addView(info_view, row_param);
				}
			} catch (Exception e) {e.printStackTrace();}
		}
	}
}// class e
