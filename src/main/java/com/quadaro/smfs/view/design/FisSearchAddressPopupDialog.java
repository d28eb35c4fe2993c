/*
 * Drives a four-level cascading address picker in a dialog, with spinners for the ctprvn, sig, emd
 * and li levels. Picking an entry at one level sends a FisOperation request built from that
 * entry's code, and the reply comes back asynchronously through ariseGenEvent. Its "ans" field
 * names the level, and setSpinnerList uses it to refill that level's vector and spinner. Each
 * vector keeps a blank placeholder at index 0 beside the "--select--" item, so spinner positions
 * index the vectors directly. On search, the chosen objects are stored in FisGlobal, and the
 * address text is handed to the target fragment through onActivityResult.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.fis.FisOperation;
import com.quadaro.fislib.magnetListner;
import com.quadaro.fislib.senderObject;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisAddressCtprvnVO;
import com.quadaro.smfs.entity.fis.FisAddressEmdVO;
import com.quadaro.smfs.entity.fis.FisAddressLiVO;
import com.quadaro.smfs.entity.fis.FisAddressSigVO;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisUrl;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.GLV;
import com.quadaro.smfs.utility.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FisSearchAddressPopupDialog extends DialogFragment implements magnetListner{

	public static final String TAG = "FisSearchAddressPopupDialog";
	
	/*
	 * Activity, Context
	 */
	private Activity mActivity = null;
	
	/*
	 * Application 클래스
	 */
	private SmartMGApplication app = null;
	
	/*
	 * FisOperation object
	 */
	private FisOperation fisAddressOperation = null;
	
	/*
	 * 작업 타입
	 */
	public static final int REQ_CTPRVN = 2000;
	/**
	 * The four level codes are consecutive, so setSpinnerList can reach the parent level by
	 * subtracting one (REQ_LI 2003 - 1 = REQ_EMD 2002).
	 */
	public static final int REQ_SIG = 2001;
	public static final int REQ_EMD = 2002;
	public static final int REQ_LI = 2003;
	public static final int REQ_ALL_ADDRESS = 2050;
	public static final int REQ_ALL_INFO_BY_LONLAT = 2060;
	public static final int REQ_FILE_DOWNLOAD = 3000;
	
	/*
	 * 시도, 시군구, 읍면동, 리 목록
	 */
	Vector<FisAddressCtprvnVO> vec_ctprvn = new Vector<>();
	/**
	 * Once a level is filled, element 0 is an empty VO placeholder, so spinner position n maps to
	 * vector element n.
	 */
	Vector<FisAddressSigVO> vec_sig = new Vector<>();
	Vector<FisAddressEmdVO> vec_emd = new Vector<>();
	Vector<FisAddressLiVO> vec_li = new Vector<>();
	
	/*
	 * Spinner adapter
	 */
	private ArrayAdapter<String> adapter_ctprvn = null, adapter_sig = null, adapter_emd = null, adapter_li = null;
	
	/*
	 * UI
	 */
	private Spinner spinner_ctprvn = null, spinner_sig = null, spinner_emd = null, spinner_li = null;	// 시도, 시군구, 읍면동, 리 표출용 스피너
	private TextView tv_address = null;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with GLV.onNetworkArrow in setInit; it is called from both teardown callbacks.
		GLV.offNetworkArrow();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GLV.offNetworkArrow();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		View view = inflater.inflate(R.layout.fis_search_address_dialog, null);
		
		// The order matters: setInit creates fisAddressOperation, which setFunc's first request
		// needs, and setView finds the spinners that initSpinnerList binds adapters to. Any
		// exception is only printed, and the dialog is still built and returned.
		try {
			// 초기화
			setInit();
			
			// UI
			setView(view);
			
			// function
			setFunc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		builder.setView(view);
		return builder.create();
	}
	
	/**
	 * 초기화
	 * @throws Exception
	 */
	private void setInit() throws Exception{
		mActivity = getActivity();
		app = (SmartMGApplication) getActivity().getApplication();
		
		GLV.onNetworkArrow();
		
		// Registers this dialog as the listener, so every reply to Get_JobList arrives in
		// ariseGenEvent rather than as a return value.
		fisAddressOperation = new FisOperation(app.getMagnet_libmain(), FisUrl.address);
		fisAddressOperation.setEventListener(this);
	}
	
	/**
	 * UI 셋팅
	 * @throws Exception
	 */
	private void setView(View Dial) throws Exception{
		spinner_ctprvn = Dial.findViewById(R.id.spinner_ctprvn);
		spinner_sig = Dial.findViewById(R.id.spinner_sig);
		spinner_emd = Dial.findViewById(R.id.spinner_emd);
		spinner_li = Dial.findViewById(R.id.spinner_li);
		
		tv_address = Dial.findViewById(R.id.tv_address);
		
		/*
		 * 검색
		 */
		Dial.findViewById(R.id.btn_search).setOnClickListener(listener);
		
		/*
		 * 닫기
		 */
		Dial.findViewById(R.id.btn_close).setOnClickListener(listener);
	}

	/**
	 * 기능 셋팅
	 * @throws Exception
	 */
	private void setFunc() throws Exception{
		// Adapters must be in place before the first request, because setSpinnerList replaces the
		// ctprvn adapter when the reply arrives.
		initSpinnerList();
		
		// Position 0 is passed only to fill the signature; the ctprvn request carries no parent
		// code.
		reqAddress(REQ_CTPRVN, 0);
	}
	
	/**
	 * 스피너 초기화
	 */
	private void initSpinnerList() {
		try {
			List<String> list = new ArrayList<String>();
			
			// Each spinner starts with only the "--select--" entry until its level's data arrives.
			list.add("--"+this.getString(R.string.select)+"--");
			
			adapter_ctprvn = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
			adapter_ctprvn.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_ctprvn.setAdapter(adapter_ctprvn);
			spinner_ctprvn.setOnItemSelectedListener(spinner_listener);
			
			adapter_sig = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
			adapter_sig.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_sig.setAdapter(adapter_sig);
			spinner_sig.setOnItemSelectedListener(spinner_listener);
			
			adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
			adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_emd.setAdapter(adapter_emd);
			spinner_emd.setOnItemSelectedListener(spinner_listener);
			
			adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
			adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
			spinner_li.setAdapter(adapter_li);
			spinner_li.setOnItemSelectedListener(spinner_listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 클릭 리스너
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_search:
				try {
	        		// 리 목록이 있고 리 스피너의 선택 값이 0번(--선택--) 일때 
	    			if(vec_li.size() > 0 && spinner_li.getSelectedItemPosition() == 0){
	    				// When an li list exists but no li is chosen, the user is asked to confirm
	    				// before search runs.
	    				alertDialog_show(R.string.notification, R.string.do_you_want_to_search_address, R.string.fis_search, R.string.cancel);
	    			}else{
	    				search();
	    			}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case R.id.btn_close:
				closePopup();
				break;
			}
		}
	};
	
	/**
	 * 스피너 클릭 리스너
	 */
	protected AdapterView.OnItemSelectedListener spinner_listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The text is rebuilt on every selection, including resets to position 0, so it always
			// reflects the current spinner positions.
			try {
				// 스피너 클릭 시 주소 텍스트 업데이트
				refreshAddressText();
				
				// spinner_li has no case here, because li is the last level and choosing one only
				// updates the address text.
				int id_parent = parent.getId();
				switch (id_parent) {
				case R.id.spinner_ctprvn:
					// A real entry requests the next level down, while returning to "--select--"
					// clears every level below this one.
					if(position != 0){
						reqAddress(REQ_SIG, position);
					}else{
						selectSpinnerZero(REQ_CTPRVN);
					}
					break;
				case R.id.spinner_sig:
					if(position != 0){
						reqAddress(REQ_EMD, position);
					}else{
						selectSpinnerZero(REQ_SIG);
					}
					break;
				case R.id.spinner_emd:
					if(position != 0){
						reqAddress(REQ_LI, position);
					}else{
						selectSpinnerZero(REQ_EMD);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	/**
	 * TextView 텍스트 설정
	 */
	private void refreshAddressText() {
		try {
			// Each level contributes its name only when a non-placeholder entry is selected;
			// otherwise it adds "". For example, with only ctprvn chosen the text is that name
			// followed by three spaces.
			String selectedItemText_ctprvn = spinner_ctprvn.getSelectedItemPosition() != 0?vec_ctprvn.elementAt(spinner_ctprvn.getSelectedItemPosition()).getCtpKorNm():"";
			String selectedItemText_sig = spinner_sig.getSelectedItemPosition() != 0?vec_sig.elementAt(spinner_sig.getSelectedItemPosition()).getSigKorNm():"";
			String selectedItemText_emd = spinner_emd.getSelectedItemPosition() != 0?vec_emd.elementAt(spinner_emd.getSelectedItemPosition()).getEmdKorNm():"";
			String selectedItemText_li = spinner_li.getSelectedItemPosition() != 0?vec_li.elementAt(spinner_li.getSelectedItemPosition()).getLiKorNm():"";
			
			String address = selectedItemText_ctprvn + " " + selectedItemText_sig + " " + selectedItemText_emd + " " + selectedItemText_li;
			tv_address.setText(address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void reqAddress(int reqStatus, int position) {
		try {
			// The REQ_SIG, REQ_EMD and REQ_LI cases ignore position 0, because the placeholder has
			// no parent code to send.
			switch (reqStatus) {
			case REQ_CTPRVN:
				reqCtprvn(reqStatus);
				break;
			case REQ_SIG:
				if(position != 0){
					reqSig(reqStatus, position);
				}
				break;
			case REQ_EMD:
				if(position != 0){
					reqEmd(reqStatus, position);
				}
				break;
			case REQ_LI:
				if(position != 0){
					reqLi(reqStatus, position);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void reqCtprvn(int reqStatus) {
		try {
			JSONObject obj = new JSONObject();
			// "req_type" tells the server which level to list; the reply echoes it back in "ans".
			obj.put("req_type", reqStatus);
			
			fisAddressOperation.Get_JobList(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void reqSig(int reqStatus, int position) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("req_type", reqStatus);
			// The sig list is requested with the code of the ctprvn entry at the selected spinner
			// position, which is valid because of the index-0 placeholder.
			obj.put("ctprvn_cd", vec_ctprvn.get(position).getCtprvnCd());
			
			fisAddressOperation.Get_JobList(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void reqEmd(int reqStatus, int position) {
		try {
			JSONObject obj = new JSONObject();
	    	obj.put("req_type", reqStatus);
			// The code for the emd request comes from the selected sig entry, at the same spinner
			// index.
			obj.put("sig_cd", vec_sig.get(position).getSigCd());
			
			fisAddressOperation.Get_JobList(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reqLi(int reqStatus, int position) {
		try {
			JSONObject obj = new JSONObject();
	    	obj.put("req_type", reqStatus);
			// The code for the li request comes from the selected emd entry, at the same spinner
			// index.
			obj.put("emd_cd", vec_emd.get(position).getEmdCd());
			
			fisAddressOperation.Get_JobList(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 스피너 선택 값이 0일때 하위 스피너 클리어
	 */
	private void selectSpinnerZero(int spinnerNumber){
		try {
			List<String> list = new ArrayList<String>();
			
			list.add("--"+this.getString(R.string.select)+"--");
			
	        // Each case empties the vectors and spinners strictly below the given level and leaves
	        // the given level itself untouched. For example, REQ_SIG clears emd and li but keeps
	        // sig.
	        switch (spinnerNumber) {
            case REQ_CTPRVN:
                vec_sig.clear();
                vec_emd.clear();
                vec_li.clear();
            	
                adapter_sig = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
    			adapter_sig.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    			spinner_sig.setAdapter(adapter_sig);
    			
    			adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
    			adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    			spinner_emd.setAdapter(adapter_emd);
    			
    			adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
    			adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    			spinner_li.setAdapter(adapter_li);
                break;
            case REQ_SIG:
                vec_emd.clear();
                vec_li.clear();
            	
    			adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
    			adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    			spinner_emd.setAdapter(adapter_emd);
    			
    			adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
    			adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    			spinner_li.setAdapter(adapter_li);
                break;
            case REQ_EMD:
                vec_li.clear();
            	
    			adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
    			adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
    			spinner_li.setAdapter(adapter_li);
                break;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 주소 검색
	 */
	private void search(){
		try {
			// A level only has to be chosen when its vector is non-empty, so a ctprvn without sig
			// data passes straight to the result.
			if(vec_sig.size() > 0 && spinner_sig.getSelectedItemPosition() == 0){
				Util.showToast(mActivity, R.string.please_select_sig);
			}else if(vec_emd.size() > 0 && spinner_emd.getSelectedItemPosition() == 0){
				Util.showToast(mActivity, R.string.please_select_emd);
			}else{
				// When a vector is filled but left at position 0, the stored result is that
				// level's blank placeholder VO rather than null.
				FisGlobal.resultCtprvnVO = vec_ctprvn.size() > 0?vec_ctprvn.elementAt(spinner_ctprvn.getSelectedItemPosition()):null;
				FisGlobal.resultSigVO = vec_sig.size() > 0?vec_sig.elementAt(spinner_sig.getSelectedItemPosition()):null;
				FisGlobal.resultEmdVO = vec_emd.size() > 0?vec_emd.elementAt(spinner_emd.getSelectedItemPosition()):null;
				FisGlobal.resultLiVO = vec_li.size() > 0?vec_li.elementAt(spinner_li.getSelectedItemPosition()):null;
				
				// The activity's own intent is reused as the result carrier, with the display text
				// added under "address".
				Intent intent  = getActivity().getIntent();
				intent.putExtra("address", tv_address.getText().toString());
				// The result is delivered directly to the fragment set as target, with its request
				// code; this expects a target fragment to have been set.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
				
				closePopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 팝업을 닫음
	 */
	private void closePopup(){
		// Dismissing the dialog triggers onDestroyView and onDestroy, which turn the network arrow
		// off.
		getDialog().dismiss();
	}
	
	/**
	 * spinnerNumber is one of the REQ_* level codes. An empty array clears that level and every
	 * level below it.
	 */
	private void setSpinnerList(int spinnerNumber, JSONArray jArray){
		try {
			// An empty reply clears the levels below the parent, which here means this level and
			// everything under it. For REQ_CTPRVN, 2000 - 1 = 1999 matches no case in
			// selectSpinnerZero, so nothing is cleared.
			if(jArray.length() == 0){
				selectSpinnerZero(spinnerNumber - 1);
			}
			if(jArray.length() > 0){
				List<String> list = new ArrayList<String>();
				
				list.add("--"+this.getString(R.string.select)+"--");
				
		        switch (spinnerNumber) {
				case REQ_CTPRVN:
					if(vec_ctprvn != null){
						vec_ctprvn.clear();
					}
					// This placeholder keeps vector indices in step with the adapter list, which
					// starts with "--select--".
					vec_ctprvn.add(new FisAddressCtprvnVO());
					
					for(int i=0;i<jArray.length(); i++){
						JSONObject jsonobject = jArray.getJSONObject(i);
						FisAddressCtprvnVO vo = new FisAddressCtprvnVO().convertJsonToClass(jsonobject);
						
						vec_ctprvn.add(vo);
						list.add(vo.getCtpKorNm());
					}
					
					adapter_ctprvn = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
					adapter_ctprvn.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
					spinner_ctprvn.setAdapter(adapter_ctprvn);					

					// If an earlier search stored a ctprvn, the matching entry is found by OgcFid
					// and reselected. Its index in the vector equals its spinner position.
					if(FisGlobal.resultCtprvnVO != null){
						int i = 0;
						for(FisAddressCtprvnVO vo : vec_ctprvn){
							if(vo.getOgcFid() == FisGlobal.resultCtprvnVO.getOgcFid()){
								// Through spinner_listener, this selection can request the next
								// level, whose reply in turn restores the stored sig, emd and li
								// in cascade.
								spinner_ctprvn.setSelection(i);
								break;
							}
							i++;
						}
					}
				
					break;
				case REQ_SIG:
					if(vec_sig != null){
						vec_sig.clear();
					}
					vec_sig.add(new FisAddressSigVO());
					
					for(int i=0;i<jArray.length(); i++){
						JSONObject jsonobject = jArray.getJSONObject(i);
						FisAddressSigVO vo = new FisAddressSigVO().convertJsonToClass(jsonobject);
						
						vec_sig.add(vo);
						list.add(vo.getSigKorNm());
					}
					
					adapter_sig = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
					adapter_sig.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
					spinner_sig.setAdapter(adapter_sig);
			        
					// The same restore as for ctprvn, matched against the stored sig.
					if(FisGlobal.resultSigVO != null){
						int i = 0;
						for(FisAddressSigVO vo : vec_sig){
							if(vo.getOgcFid() == FisGlobal.resultSigVO.getOgcFid()){
								spinner_sig.setSelection(i);
								break;
							}
							i++;
						}
					}
					break;
				case REQ_EMD:
					if(vec_emd != null){
						vec_emd.clear();
					}
					vec_emd.add(new FisAddressEmdVO());
					
					for(int i=0;i<jArray.length(); i++){
						JSONObject jsonobject = jArray.getJSONObject(i);
						FisAddressEmdVO vo = new FisAddressEmdVO().convertJsonToClass(jsonobject);
						
						vec_emd.add(vo);
						list.add(vo.getEmdKorNm());
					}
					
					adapter_emd = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
					adapter_emd.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
					spinner_emd.setAdapter(adapter_emd);
			        
					// The same restore as for ctprvn, matched against the stored emd.
					if(FisGlobal.resultEmdVO != null){
						int i = 0;
						for(FisAddressEmdVO vo : vec_emd){
							if(vo.getOgcFid() == FisGlobal.resultEmdVO.getOgcFid()){
								spinner_emd.setSelection(i);
								break;
							}
							i++;
						}
					}
					break;
				case REQ_LI:
					if(vec_li != null){
						vec_li.clear();
					}
					vec_li.add(new FisAddressLiVO());
					
					for(int i=0;i<jArray.length(); i++){
						JSONObject jsonobject = jArray.getJSONObject(i);
						FisAddressLiVO vo = new FisAddressLiVO().convertJsonToClass(jsonobject);
						
						vec_li.add(vo);
						list.add(vo.getLiKorNm());
					}
					
					adapter_li = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom_item, list);
					adapter_li.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
					spinner_li.setAdapter(adapter_li);
		        	
					// The same restore as for ctprvn, matched against the stored li; li has no
					// lower level to request.
					if(FisGlobal.resultLiVO != null){
						int i = 0;
						for(FisAddressLiVO vo : vec_li){
							if(vo.getOgcFid() == FisGlobal.resultLiVO.getOgcFid()){
								spinner_li.setSelection(i);
								break;
							}
							i++;
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a non-cancelable confirm dialog from string resource IDs. The positive button runs
	 * search despite the unselected li, and the negative button only closes the confirm dialog.
	 */
	public void alertDialog_show(int present_arg, int arg1, int arg2, int arg3) throws Exception{
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			// setCancelable(false) stops back and outside touches from closing it, so the user
			// must pick one of the two buttons.
			alert.setMessage(arg1).setTitle(present_arg).setCancelable(false)
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
	                // 검색 키 입력 무시
	                return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
				}
			})
			.setPositiveButton(arg2, new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			// Runs search with li at position 0, so FisGlobal.resultLiVO becomes the blank
	    			// placeholder.
	    			search();
	    		}
			})
			.setNegativeButton(arg3, new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			dialog.dismiss();
	    		}
			});
			AlertDialog dialog = alert.create();
		    dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void ariseGenEvent(senderObject object, String ret_Value, int act_code) {
		String ans = "";
		// act_code 10400 is the only code handled; all others are ignored.
		Log.i(TAG, "####  str = "+ret_Value+", action = "+act_code);
		switch (act_code) {
		case 10400:
			// If logoutConcurrent reports true for this return code, the reply is dropped without
			// touching the spinners.
			if(app.logoutConcurrent(object.getRetCode(), mActivity)){
				return;
			}else{
				try {
					String retMessage = object.getRetMessage();
					// An empty message is parsed as an empty object, so "ans" keeps its default
					// "".
					JSONObject jObject = "".equals(retMessage)?new JSONObject():new JSONObject(retMessage);
					if(jObject.has("cmd")){
						jObject.getString("cmd");
					}
					if(jObject.has("ans")){
						ans = jObject.getString("ans");
					}
					
					// Only FIS_LIST sub-actions are processed. A FAIL shows a toast built from the
					// response, and a SUCCESS fills a spinner.
					switch (object.getSubActionCode()) {
					case constraints.ACTIONCODE.FIS_LIST:
						switch (object.getRetCode()) {
							case constraints.RETCODE.FAIL:
								try {
									Util.showToastForLibResponse(mActivity, object);
								} catch (Exception e) {
									e.printStackTrace();
								}
							break;
							case constraints.RETCODE.SUCCESS:
								try {
									Vector<?> retObject_o = object.getRetObject();
									if(retObject_o != null && retObject_o.size() > 0){
										// Only the first element of the returned vector is used,
										// converted to a string and parsed as a JSON array of
										// address rows.
										JSONArray resArray = new JSONArray(FisUtil.convertStr(retObject_o.get(0)));
										// "ans" must hold one of the REQ level codes as text. If
										// it is missing, parsing "" throws, the inner catch prints
										// it, and no spinner changes.
										setSpinnerList(Integer.parseInt(ans), resArray);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							break;
							default:
								break;
						}
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;
		default:
			break;
		}
	}
}
