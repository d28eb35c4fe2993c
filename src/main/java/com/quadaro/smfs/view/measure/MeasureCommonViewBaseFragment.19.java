package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.senderObject;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.UtilCadTools;
import com.quadaro.smfs.view.map.PolarisCADMapBaseFragment;
import com.quadaro.smfs.view.map.PolarisOnMapFragment;
import java.util.ArrayList;
import java.util.Vector;
import org.json.JSONObject;

/**
 * The empty protected methods do nothing in this class. Only the calculation methods, the adapter
 * and the solution checks have behaviour here.
 */
public class MeasureCommonViewBaseFragment extends PolarisCADMapBaseFragment {
	
	public static final String TAG;


	protected coord mCoord = null; //좌표계저장
	protected displayvalue mDisplay = null; //좌표계저장
	
	protected ListViewAdapter mAdapter = null;
	protected boolean lineAddFlag = true; //선추가 체크되면 true 체크해제되면 false
	
	protected Fragment map_frag = null;
	
	protected Vector<measurepoint> vecSelectList = new Vector<measurepoint>(); //선택된 List
	protected Vector<measurepoint> vecCalcList = new Vector<measurepoint>(); //계산된 List
	protected Vector<measurepoint> vecCopyCalcList = null; //계산 결과를 복사할 리스트 n등분 또는 미터단위 등분 했을시에
	protected Vector<Vector<measurepoint>> vecCrossList = null; //상호교차 계산 결과 리스트
	
	//addDesignPoint 저장 좌표
	protected Vector<measurepoint> addDesignPoint = null; 

	protected Vector<String> vecSelectObject = new Vector<String>(); //선택된 객체리스트
	
	boolean spinnerRefreshFlag = true;
	boolean moveCenterFlag = false;
	
	
	private class ViewHolder{
		public CheckBox ckb_select = null;
		public TextView tv_pick_num = null;
		public TextView tv_pick_lon = null;
		public TextView tv_pick_lat = null;
		public TextView tv_point_text = null;
	}
	
	/**
	 * 체크박스 리스트뷰 Adapter class
	 */
	protected class ListViewAdapter extends BaseAdapter {        
		private Context context = null;
		private LayoutInflater inflater = null;
		/**
		 * list_data and list_checked are parallel: index i of one belongs to index i of the other,
		 * so every add or remove must touch both.
		 */
		private ArrayList<measurepoint> list_data = new ArrayList<measurepoint>();
		private ArrayList<Boolean> list_checked = new ArrayList<Boolean>();
		
		public ListViewAdapter(Context context) {      
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addItem(measurepoint item){
			this.list_data.add(item);
			this.list_checked.add(false);
		}
		
		public void removeItem(int i) {
			this.list_data.remove(i);
			this.list_checked.remove(i);
			refresh();
		}

		public void refresh() {
			// This notifies the fragment's current mAdapter, so mAdapter must be set before
			// refresh() is called.
			MeasureCommonViewBaseFragment.this.mAdapter.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return this.list_data.size();
		}

		@Override
		public Object getItem(int position) {
			return list_data.get(position);
		}

		/**
		 * Clears both lists without notifying the view. The caller has to call refresh().
		 */
		public void removeAll() {
			int M_Size = list_data.size();
			for( int i = 0 ; i < M_Size ; i++ ) {
				this.list_data.remove(0);
			}
			
			M_Size = list_checked.size();
			for( int i = 0 ; i < M_Size ; i++ ) {
				this.list_checked.remove(0);
			}
		}

		public void setList(Vector<measurepoint> vecSelectList2) {
			// The vector is copied, so later changes to the caller's vector do not reach the
			// adapter.
			list_data = new ArrayList<measurepoint> (vecSelectList2);
			for(int i=0;i<list_data.size();i++) {
				list_checked.add(false);
			}
		}
		
		public Vector<measurepoint> getList() {
			return new Vector<measurepoint>(list_data);
		}

		public void setChecked(int position, boolean value) {
			list_checked.set(position, value);
		}

		public boolean getChecked(int position) {
			return list_checked.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 리스트 아이템을 담을 그릇을 만든다.
			final ViewHolder holder;
			final View view;
			
			// 리스트 아이템이 들어오면...
			if (convertView == null) {
				// 새롭게 화면에 붙을 리스트 아이템을 만들고...
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.point_pick_list_item, null);

				// 그릇을 채운다.
				holder.ckb_select			= (CheckBox)	view.findViewById(R.id.ckb_select);
				holder.tv_pick_num			= (TextView)	view.findViewById(R.id.tv_pick_num);
				holder.tv_pick_lon			= (TextView)	view.findViewById(R.id.tv_pick_lon);
				holder.tv_pick_lat			= (TextView)	view.findViewById(R.id.tv_pick_lat);

				// 새롭게 만든 뷰에 그릇이 담긴 이름표를 붙여준다.
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			final measurepoint mData = this.list_data.get(position);
			
			// 이름표가 붙은 그릇을 채워서 화면에 보여준다.
			
			holder.ckb_select.setChecked(list_checked.get(position));

			// Row labels are 1-based: position 0 shows "[1]".
			holder.tv_pick_num.setText("[" + String.valueOf(position+1) + "]");
			
			holder.tv_pick_lon.setText(Util.AppPointDecimalString(mData.getX(),3));
			holder.tv_pick_lat.setText(Util.AppPointDecimalString(mData.getY(),3));

			// The checkbox ignores direct touches, so the only way to toggle it is through the row
			// click below.
			holder.ckb_select.setClickable(false);
			
			// 리스트 아이템을 터치했을 때 이벤트 발생
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 체크박스 체크 여부 설정
					if (lineAddFlag == false) {
						// With lineAddFlag off, rows toggle independently, allowing multiple
						// selection.
						list_checked.set(position, !holder.ckb_select.isChecked());
						mAdapter.refresh();
					} else {
						// With lineAddFlag on, at most one row stays checked.
						if( MeasureCommonViewBaseFragment.this.mAdapter.getCount() > 0 ) {
							for (int i = 0; i < MeasureCommonViewBaseFragment.this.mAdapter.getCount(); i++){
								MeasureCommonViewBaseFragment.this.mAdapter.setChecked(i, false);
							}
							// The checkbox view has not been redrawn yet, so isChecked() still
							// shows this row's old state. Clicking the only selected row therefore
							// clears it, and clicking any other row makes it the single selection.
							list_checked.set(position, !holder.ckb_select.isChecked());
							mAdapter.refresh();
						}
					}
					
				}
			});			
			
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
	}

	//저장
	protected void saveMeasure() {
		
	}
	//측정
	protected void exeMeasure() {

	}
	//기종변경
	protected void changeNtripState(int position) throws Exception {

	}
	//측량옵션
	protected void createMeasureOption() {

	}

	protected void createReport() {
		
	}
	//시작
	protected void startMeasure() {

	}
	//일시정지
	protected void stopMeasure() {
		
	}
	//재시작
	protected  void reStartMeasure() {
		
	}

	protected void getGGA_info(String gga, int type) throws Exception {

	}

	protected void selectSpinner(int first, int second, String value) {

	}

	protected void refreshAddDesignPointComplete(Object obj) {
		spinnerRefreshFlag = true;
		moveCenterFlag = false;
		String[] coordArr = null;
		boolean index_ok = false;

		try {
			senderObject sobj = (senderObject) obj;
			String data = sobj.getRetMessage();

			JSONObject jobj = new JSONObject(data);

			String ans = jobj.getString("ans");

			if(!StringUtils.isEmpty(ans) && !"-1".equalsIgnoreCase(ans)) {
				// The -1 limit keeps trailing empty fields, so "12|13|" gives 3 entries. The count
				// then has to match addDesignPoint exactly.
				coordArr = ans.split("[|]", -1);
				if(addDesignPoint != null && addDesignPoint.size() == coordArr.length) {
					index_ok = true;
				}
			}

			// If the answer is empty, is "-1", or its count does not match the pending points, the
			// design points are requested again instead of being indexed.
			if(!index_ok) {
				reqDesignPoint();
			}else {
				for (int i = 0; i < addDesignPoint.size(); i++) {
					addDesignPoint.get(i).setMpIndex(Integer.parseInt(Util.convertStrToZero(coordArr[i])));
				}
				completeAddDesignPoint(addDesignPoint);
			}

		}catch (Exception e) {
			// Any failure, such as a bad cast, bad JSON, a missing "ans" or a non-numeric index,
			// also leads to a new request.
			reqDesignPoint();
		}

		// This toast runs on every path, including the ones that request the points again.
		Util.showToast(mActivity, R.string.success_add_point);
	}
	
	protected void completeAddDesignPoint(Vector<measurepoint> vec_mp) {
		
	}
	
	protected void saveAddLine(measurepoint smp, measurepoint emp) {
		
	}
	
	protected void reqGetStandardArea() throws Exception {
		
	}
	////////////////////리퀘스트////////////////////



	/**
	 * 선의 교점
	 */
	protected void calcTwoLineMeetPointObj() {
		Vector<measurepoint> vecInterObj = new Vector<measurepoint>();
		
		measurepoint[] m1, m2;
		
		if(vecSelectObject.size() >= 2){
			String[] temp1 = vecSelectObject.elementAt(0).split("\\|", -1);
			String[] temp2 = vecSelectObject.elementAt(1).split("\\|", -1);

			// An object with fewer than two nodes has no segment, so nothing is computed.
			if(temp1.length < 2 || temp2.length < 2){
				return;
			}

			// Each pair of neighbouring nodes forms one segment, and the last node is skipped
			// because it has nothing after it. Every segment of the first object is tested against
			// every segment of the second, so objects with 3 and 4 nodes give 2 × 3 = 6 tests.
			for(int i=0; i<temp1.length; i++){
				if(i == temp1.length-1){
					continue;
				}
				String[] node1 = temp1[i].split("\\,", -1);
				String[] node2 = temp1[i+1].split("\\,", -1);

				m1 = new measurepoint[2];
				m1[0] = new measurepoint();
				m1[0].setDisplayValue(mDisplay);
				m1[0].setWorkCoord(mCoord);
				// Node fields are read as "a,b,c,name", and setXYZ takes field 1 before field 0. A
				// node with fewer than four fields, or a field that is not a number, throws here,
				// and nothing in this method catches it.
				m1[0].setXYZ(Double.parseDouble(node1[1]), Double.parseDouble(node1[0]), Double.parseDouble(node1[2]));
				m1[0].setMeasurePointName(node1[3]);
				m1[1] = new measurepoint();
				m1[1].setDisplayValue(mDisplay);
				m1[1].setWorkCoord(mCoord);
				m1[1].setXYZ(Double.parseDouble(node2[1]), Double.parseDouble(node2[0]), Double.parseDouble(node2[2]));
				m1[1].setMeasurePointName(node2[3]);

				for(int j=0; j<temp2.length; j++){
					if(j == temp2.length-1){
						continue;
					}
					String[] node3 = temp2[j].split("\\,", -1);
					String[] node4 = temp2[j+1].split("\\,", -1);

					m2 = new measurepoint[2];
					m2[0] = new measurepoint();
					m2[0].setDisplayValue(mDisplay);
					m2[0].setWorkCoord(mCoord);
					m2[0].setXYZ(Double.parseDouble(node3[1]), Double.parseDouble(node3[0]), Double.parseDouble(node3[2]));
					m2[0].setMeasurePointName(node3[3]);
					m2[1] = new measurepoint();
					m2[1].setDisplayValue(mDisplay);
					m2[1].setWorkCoord(mCoord);
					m2[1].setXYZ(Double.parseDouble(node4[1]), Double.parseDouble(node4[0]), Double.parseDouble(node4[2]));
					m2[1].setMeasurePointName(node4[3]);

					measurepoint interP = UtilCadTools.calcSelectObjAdd(m1[0], m1[1], m2[0], m2[1]);

					if(interP != null){
						vecInterObj.add(interP);
					}

				}

			}
			Log.i(TAG, "EINTER POINT SIZE = "+vecInterObj.size());

			this.vecCalcList = new Vector<measurepoint>();

			int count = 0;
			String AppPoint = "";

			for(int k=0; k< vecInterObj.size(); k++) {
				measurepoint mp = vecInterObj.elementAt(k);
				// Intersections are renamed 1, 2, 3, … in the order they were found.
				count++;
				mp.setMeasurePointName(String.valueOf(count));

				mp.setDisplayValue(mDisplay);
				mp.setWorkCoord(mCoord);
				mp.setMpLonMap(mp.getOriginX());
				mp.setMpLatMap(mp.getOriginY());
				mp.setMpHeightMap(mp.getOriginZ());

				// With a current work and map selection 100000, the origin coordinates are copied
				// into X/Y/Z before the TM calculation. Otherwise autoCalcByDaumTmNoCalib is used.
				if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
					mp.setX(mp.getOriginX());
					mp.setY(mp.getOriginY());
					mp.setZ(mp.getOriginZ());
					mp.autoCalcByTmNoCalib();
				} else {
					mp.autoCalcByDaumTmNoCalib();
				}




				if(AppPoint.equals("")){
					// Entries here are "lat,lon,height,name" joined by '|', for example
					// "lat,lon,h,1|lat,lon,h,2".
					AppPoint = mp.getMpLatMap() +","+ mp.getMpLonMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}else{
					AppPoint = AppPoint +"|"+ mp.getMpLatMap() +","+ mp.getMpLonMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}

				// The list gets a separate point built from the map coordinates of mp, not mp
				// itself.
				measurepoint mapPoint = new measurepoint();
				mapPoint.setMeasurePointName(String.valueOf(count));
				mapPoint.setDisplayValue(mDisplay);
				mapPoint.setWorkCoord(mCoord);

				mapPoint.setMpLonMap(mp.getMpLonMap());
				mapPoint.setMpLatMap(mp.getMpLatMap());
				mapPoint.setMpHeightMap(mp.getMpHeightMap());


				if (app.getCurrentWorkInfo() != null && mCoord.workMap.getMapSelected() == 100000) {
					mapPoint.setX(mp.getMpLonMap());
					mapPoint.setY(mp.getMpLatMap());
					mapPoint.setZ(mp.getMpHeightMap());
					mapPoint.autoCalcByTmNoCalib();
				} else {
					mapPoint.autoCalcByDaumTmNoCalib();
				}

				vecCalcList.add(mapPoint);
			}

			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+AppPoint+"')");
			mAdapter.setList(vecCalcList);
			mAdapter.refresh();

		}
	}

	private void addNmeaListener() {

	}

	/**
	 * 평행선 계산
	 * @param dist
	 */
	private void calcOffsetPolyLineObj(String dist){

		// A repeat call on type 5 toggles calcFlag. Switching from another type resets calcFlag to
		// false.
		if(calcType == 5){
            calcFlag = !calcFlag;
		}else{
			calcFlag = false;
			calcType = 5;
		}

		Vector<measurepoint> aVecTemp = null;

		double distValue = Util.convertStrToDouble(dist);

		if(this.vecSelectList != null){
			// The selection is cloned so that dropping the closing point does not change
			// vecSelectList.
			aVecTemp = (Vector<measurepoint>) this.vecSelectList.clone();
		}

		if(aVecTemp == null){
			Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
			return;
		}else{
			if(aVecTemp.size() == 0){
				Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
				return;
			}
		}

		if(aVecTemp.size() > 0){
			boolean isClosed = false;
			if(aVecTemp.size() >= 4){
				// Closure is tested only with four or more points, because a closed shape needs at
				// least three distinct points plus the repeated first point.
				isClosed = UtilCadTools.compareEquals(aVecTemp.elementAt(0), aVecTemp.elementAt(aVecTemp.size()-1));
			}

			Vector<measurepoint> vecLeft = null, vecRight = null;

			if(isClosed){
				// The repeated closing point is dropped so the offset is not computed on a
				// zero-length last segment.
				aVecTemp.removeElementAt(aVecTemp.size()-1);
			}

			// Two points are always offset as an open line. A single point falls through to the
			// error toast.
			if(aVecTemp.size() == 2){
				vecLeft = UtilCadTools.getOffsetObject(aVecTemp, distValue, true, false);
				vecRight = UtilCadTools.getOffsetObject(aVecTemp, distValue, false, false);

			}else if(aVecTemp.size() >= 3){
				vecLeft = UtilCadTools.getOffsetObject(aVecTemp, distValue, true, isClosed);
				vecRight = UtilCadTools.getOffsetObject(aVecTemp, distValue, false, isClosed);
			}else{
				Util.showToast(mActivity, R.string.select_an_object_with_two_or_more_points);
				return;
			}

			// The result lists the left-offset points first, then the right-offset points.
			this.vecCalcList = new Vector<measurepoint>();

			for(int i=0; i<vecLeft.size(); i++){
				vecCalcList.add(vecLeft.elementAt(i));
			}
			for(int i=0; i<vecRight.size(); i++){
				vecCalcList.add(vecRight.elementAt(i));
			}

			int count = 0;
			String AppPoint = "";
			for(int k=0; k< this.vecCalcList.size();k++) {
				measurepoint mp = this.vecCalcList.elementAt(k);
				count++;
				mp.setMeasurePointName(String.valueOf(count));
				
				mp.setDisplayValue(mDisplay);
				mp.setWorkCoord(mCoord);
				mp.autoCalcByTmNoCalib();

				if(AppPoint.equals("")){
					// Map entries here are "lon,lat,height,name" joined by '|'.
					AppPoint = mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}else{
					AppPoint = AppPoint +"|"+ mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
				}
			}

			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+AppPoint+"')");
			((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_line('"+AppPoint+"', "+5+", "+isClosed+")");

			mAdapter.setList(vecCalcList);
			mAdapter.refresh();
		}else{
			Util.showToast(this.mActivity, R.string.dccad_no_selected_object);
			return;
		}
	}

	/**
	 * 객체 상호교차 계산
	 * @param command
	 */
	private void calcCrossLineObj(String command){
		
		if(this.calcType == 6){
			// Each repeat call cycles the cross type 0 → 1 → 2 → 3 → 0. Only the first call
			// switches to type 6 and copies calcFlag into mCrossReverse.
			this.calcCrossType = ((this.calcCrossType+1) % 4);
		}else{
			this.calcType = 6;
			this.mCrossReverse = this.calcFlag;
			initCalcOption();
		}

		Vector<measurepoint> aVecTemp = null;
		boolean aIsObjDivision = false, aIsPointDivision = false;
		boolean isClosed = false;
		double distValue = Util.convertStrToDouble(command);

		if(this.vecSelectList != null){
			aVecTemp = (Vector<measurepoint>) this.vecSelectList.clone();
		}

		if(aVecTemp == null){
			Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
			return;
		}else{
			if(aVecTemp.size() == 0){
				Util.showToast(this.mActivity, R.string.dccad_no_selected_point);
				return;
			}
		}


		if(aVecTemp.size() == 1){
			vecCrossList = UtilCadTools.getCrossLine(aVecTemp, distValue);
		}else if(aVecTemp.size() >= 2){
			if(aVecTemp.size() >= 4){
				isClosed = UtilCadTools.compareEquals(aVecTemp.elementAt(0), aVecTemp.elementAt(aVecTemp.size()-1));
			}
			if(isClosed){
				aVecTemp.removeElementAt(aVecTemp.size()-1);
			}


			switch (this.calcCrossType)
			{
				case 0:
				{
					aIsObjDivision = false;  
		            aIsPointDivision = false;
					break;
				}
		        case 1:
		        {
		        	aIsObjDivision = true;
		            aIsPointDivision = false;
		            break;
		        }
		        case 2:
		        {
		        	aIsObjDivision = false;
		            aIsPointDivision = true;
		            break;
		        }
		        case 3:
		        {
		        	aIsObjDivision = true;
		            aIsPointDivision = true;
		            break;
		        }
			}

			/** 객체의 상호 교차 */
			
			if(vecCopyCalcList == null||vecCopyCalcList.size() <= 1) {
				// A cross with two or more points needs an earlier division result with at least
				// two points in vecCopyCalcList.
				Util.showToast(this.mActivity, "n등분 또는 미터 등분후 사용하세요.");
				return;
			}
			// The same distance is passed for both distance arguments.
			vecCrossList = UtilCadTools.getCrossPolyLine(aVecTemp, vecCopyCalcList, distValue, distValue, isClosed, aIsObjDivision, aIsPointDivision, mCrossReverse);
		}

		
		

		// A null or empty result leaves the list and the map unchanged.
		if(vecCrossList != null){
			if(vecCrossList.size() > 0){
				if(this.vecCalcList != null){
					// The existing vector is emptied in place, so any other reference to it sees
					// the clear as well.
					this.vecCalcList.clear();
				}else{
					this.vecCalcList = new Vector<measurepoint>();
				}
				int count = 0;
				String AppPoint = "";
				for(Vector<measurepoint> aVec : vecCrossList){
					for(measurepoint mp : aVec){
						// Numbering runs on across all result sub-lists, starting at 1.
						++count;
						mp.setMeasurePointName(String.valueOf(count));

						mp.setDisplayValue(mDisplay);
						mp.setWorkCoord(mCoord);
						mp.autoCalcByTmNoCalib();

						vecCalcList.add(mp);

						if(AppPoint.equals("")){
							AppPoint = mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
						}else{
							AppPoint = AppPoint +"|"+ mp.getMpLonMap() +","+ mp.getMpLatMap()+","+mp.getMpHeightMap()+","+ mp.getMeasurePointName();
						}
					}
				}
				((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_point('"+AppPoint+"')");
				((PolarisOnMapFragment)map_frag).webview.loadUrl("javascript:fisMap.draw_calc_app_line('"+AppPoint+"', "+6+", "+isClosed+")");

				mAdapter.setList(vecCalcList);
				mAdapter.refresh();
			}
		}
		
	}

	/**
	 * 설계점 정보 요청
	 */
	protected void reqDesignPoint() {
		
	}

	/**
	 * 설계점 리스트 요청
	 * 
	 */
	protected void reqPointList() {

	}

	/**
	 * 설계점에 대한 특성정보 요청 AL_MAP
	 * 
	 */
	protected void reqMapPointInfo(String takeLength, String point_id) throws Exception {


	}

	/**
	 * 현장의 메모 업데이트
	 * 
	 */
	protected void reqUpdateMemo(String memo) {

	}

	/**
	 * 조사한게 맞다면 true 아니면 false 
	 * @param workcode
	 * @param pointcode
	 */
	protected boolean solutionCheck(int workcode, int pointcode) {
		boolean isSolution = false;
//		1선점 2결이 3조점 4검사 5결이+조점

		switch(pointcode) {
			// Point code 1 is accepted for any work code. Code 3 and unknown codes are never
			// accepted.
			case 1:
				isSolution = true;
				break;
			case 2: //결이
				// Code 2 passes only for work codes 2, 4 and 5.
				if(workcode == 4 || workcode == 5 || workcode == 2) {
					isSolution = true;
				}
				break;
			case 4: //검사
				if(workcode == 4) {
					isSolution = true;
				}
				break;
			case 5: //결이+조점
				if(workcode == 4 || workcode == 5) {
					isSolution = true;
				}
				break;
			default: //기타등등
				isSolution = false;
		}

		return isSolution;
	}

	protected boolean solutionCheckForFis(int workcode, int pointcode) {
		boolean isSolution = false;
//		1선점 2결이 3조점 4검사 5결이+조점

		switch(pointcode) {
			// Unlike solutionCheck, codes 1 and 2 pass for every work code.
			case 1:
				isSolution = true;
				break;
			case 2: //결이
				isSolution = true;
				break;
			case 4: //검사
				if(workcode == 4 || workcode == 5) {
					isSolution = true;
				}
				break;
			case 5: //결이+조점
				// Code 5 passes here for work code 2 as well.
				if(workcode == 4 || workcode == 5 || workcode == 2) {
					isSolution = true;
				}
				break;
			default: //기타등등
				isSolution = false;
		}

		return isSolution;
	}
	
	
	protected void showCheckDialog(int dialog_type, Vector param) {

	}

	protected void uploadPhotoFile(String filePath, String fileName) {
		
	}
	
	
}
