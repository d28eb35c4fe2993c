/*
 * Lists stored notice alarms as an expandable list in which each notice is a group row (title,
 * time, type icon, new badge) with exactly one child row holding its body. setInit loads every
 * notice from the notice DB helper into list_item and gives the adapter that same list object, so
 * later inserts into list_item appear after notifyDataSetChanged. It also registers
 * realtime_notice_handler with the application, which onDestroyView clears; on message 1 the
 * handler fetches the newest notice and puts it at the top. Tapping a group clears its new flag
 * both in memory and in tbl_notice.
 */
package com.quadaro.smfs.view.help;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.localDB.DBNoticeHelper;
import com.quadaro.smfs.view.ViewInterface;
import com.quadaro.smfs.view.childItem.AlarmInfoItem;

import java.util.ArrayList;

/** 알람메세지 Fragment */
public class AlarmMessageFragment extends Fragment 
{
	ViewInterface view_interface;
	SmartMGApplication app = null;
	
	DBNoticeHelper noticeHelper = null;							//Notice DB helper

	private ArrayList<AlarmInfoItem> list_item = null;			//어뎁터용 아이템 객체
	
	ExpandableListView expandable_listview = null;
	BaseExpandableAdapter expandableAdapter = null;
	
	public AlarmMessageFragment()
	{
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement ViewInterface, or this cast throws ClassCastException.
		view_interface = (ViewInterface)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.alarm_message_fragment, null);  
		
		try 
		{
			setInit();
			setView(view);
			setFunc();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unregistering here stops the application from delivering new-notice messages to a list
		// whose view is gone; setInit registers the handler again when the view is recreated.
		app.setRealtime_notice_handler(null);
	}

	private void setInit() throws Exception 
	{
		app = (SmartMGApplication)getActivity().getApplication();
				
		noticeHelper = app.getNoticeHelper();
		
		// The handler is registered before the list is loaded, but its messages run on the thread
		// that created it, so none is handled until this setup returns.
		app.setRealtime_notice_handler(realtime_notice_handler);	//handler
		
		loadNoticeDB();//데이터 불러오기
		// The adapter keeps this exact list reference, so loadNoticeDB must run first and later
		// changes to list_item are what the adapter shows.
		expandableAdapter = new BaseExpandableAdapter(getActivity(), list_item);
	}
	
	private void setView(View v) throws Exception 
	{
		LinearLayout ll = (LinearLayout)v.findViewById(R.id.main_root_view);
		
		expandable_listview = (ExpandableListView)v.findViewById(R.id.expandable_listview);	
		expandable_listview.setAdapter(expandableAdapter);
		expandable_listview.invalidate();
		expandable_listview.deferNotifyDataSetChanged();
		
		//Listener 설정
		expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,	int groupPosition, long id) {
				Log.i("AlarmMessageFragment", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  setOnGroupClickListener");

				try {
					// The flag is cleared before the DB update; if the update throws it is set
					// back to 1, so memory keeps matching the stored row.
					list_item.get(groupPosition).setNew_flag(0);
					updateNoticeDB(list_item.get(groupPosition).getIdx());
				} catch (Exception e) {
					e.printStackTrace();
					list_item.get(groupPosition).setNew_flag(1);
				}
				
				// Returning false leaves the click unconsumed, so ExpandableListView still expands
				// or collapses the group.
				return false;
			}
		});
		
		expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
			
		});
		
		expandable_listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener(){

			@Override
			public void onGroupCollapse(int groupPosition) {
				Log.i("AlarmMessageFragment", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  setOnGroupCollapseListener");
			}
			
		});
		
		expandable_listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){

			@Override
			public void onGroupExpand(int groupPosition) {
				Log.i("AlarmMessageFragment", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@  setOnGroupExpandListener");
			}
			
		});
		
	}
	
	/**
	 * Each group position maps to one AlarmInfoItem, and its single child reads the body from that
	 * same item.
	 */
	public class BaseExpandableAdapter extends BaseExpandableListAdapter 
	{
	      private ArrayList<AlarmInfoItem> list_item = null;
	      private LayoutInflater inflater = null;
	      /**
	       * One holder field is shared by both view methods and reassigned on every call, so it
	       * only refers to the row currently being bound.
	       */
	      private ViewHolder viewHolder = null;


	    public BaseExpandableAdapter (Context c, ArrayList<AlarmInfoItem> list_item) 
	    {
	    	inflater = LayoutInflater.from(c);
	    	this.list_item = list_item;
	    }

	    @Override
	    public int getGroupCount() 
	    {
	        return list_item.size();
	    }
	 
	    @Override
	    public Object getGroup(int i) 
	    {
	        return list_item.get(i);
	    }
	    
	    @Override
	    public Object getChild(int groupPosition, int childPosition) 
	    {
	        // The child returns the group's item, because the body shown in the child row is
	        // stored on that item.
	        return list_item.get(groupPosition);
	    }

	    @Override
	    public boolean hasStableIds() 
	    {
	        // Ids are plain positions, which shift by one whenever a new notice is inserted at
	        // index 0, so they cannot be stable.
	        return false;
	    }

	    @Override
	    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	    {
	        //리스트뷰 리소스 할당
	        if (convertView == null) 
	        {
	       		// A holder created here fills only the group fields; tv_body stays null and is
	       		// used only in holders built by getChildView.
	       		viewHolder = new ViewHolder();
	       		
	            convertView = inflater.inflate(R.layout.item_alarm_msg_main, parent,false);
	            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
	            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
	            viewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
	            viewHolder.iv_new_flag = (ImageView) convertView.findViewById(R.id.iv_new_flag);
	            
	            convertView.setTag(viewHolder);
	        }
	        else 
	        {
	        	viewHolder = (ViewHolder)convertView.getTag();
	        }

	        //받은 데이터 세팅
	        viewHolder.tv_title.setText(list_item.get(groupPosition).getTitle());
	        // The item stores its time in milliseconds, and Util turns that into a date string.
	        viewHolder.tv_time.setText(Util.MillisecondToDateString(list_item.get(groupPosition).getTime()));
	        
	        //type 에 맞는 이미지 추가
	        switch(list_item.get(groupPosition).getType()) {
	        case 0:
	        	viewHolder.iv_type.setImageResource(R.drawable.ic_launcher);
	            break;
	        case 1:
	        	viewHolder.iv_type.setImageResource(R.drawable.ic_launcher);
	            break;
	        case 2:
	        	viewHolder.iv_type.setImageResource(R.drawable.ic_launcher);
	            break;
	        }
	        
	        //new flag 여부에 따라서 new 아이콘 표시
	        switch(list_item.get(groupPosition).getNew_flag()) {
	        case 0:
	        	viewHolder.iv_new_flag.setVisibility(View.GONE);
	            break;
	        case 1:
	        	viewHolder.iv_new_flag.setVisibility(View.VISIBLE);
	            break;
	        }
	        
	        return convertView;
	    }

	    @Override
	    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	    {
	        if (convertView == null) 
	        {
	       		viewHolder = new ViewHolder();
	       		
	            convertView = inflater.inflate(R.layout.item_alarm_msg_sub, parent,false);
	            viewHolder.tv_body = (TextView) convertView.findViewById(R.id.tv_body);
	            
	            convertView.setTag(viewHolder);
	        }
	        else 
	        {
	            viewHolder = (ViewHolder)convertView.getTag();
	        }
	        
	      //받은 데이터 세팅
	        viewHolder.tv_body.setText(list_item.get(groupPosition).getBody());
	        
	        return convertView;
	    }

	    @Override
	    public long getChildId(int groupPosition, int childPosition) 
	    {
	        // Since every group has exactly one child, the child id is simply the group position.
	        return groupPosition;
	    }


	    @Override
	    public long getGroupId(int groupPosition) 
	    {
	        return groupPosition;
	    }

	    @Override
	    public int getChildrenCount(int groupPosition) 
	    {
	        return 1;
	    }

	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) 
	    {
	        // Returning true lets ExpandableListView dispatch onChildClick for the body row.
	        return true;
	    }
	    
	    class ViewHolder{
	    	public TextView tv_title;                                          
            public TextView tv_time;            
            public ImageView iv_type;
            public ImageView iv_new_flag;
            public TextView tv_body;
     
        }
	}
	
	
	
	
	//Notice DB 정보 가져오기
	private void loadNoticeDB() throws Exception
	{
		// This replaces the list reference, so it is called only in setInit, before the adapter
		// captures the list.
		list_item = noticeHelper.selectAll();
	}
	
	//DB 업데이트 하기(강제)		ex) new _flag = 1  ==>  new_flag = 0
	private void updateNoticeDB(int idx) throws Exception
	{
		// idx is an int, so the concatenated text is only digits and an optional minus sign; for
		// example idx 7 gives "update tbl_notice set new_flag = 0 where idx = 7".
		String sql = "update tbl_notice set new_flag = 0 where idx = " + idx;
		noticeHelper.update(sql); 
	}
	//New Notice 데이터 가져오기
	private AlarmInfoItem getNewNoticeSelectDB() throws Exception
	{
		// May return null when there is no new row; the handler checks for that before inserting.
		return noticeHelper.selectNew();
	}
	
	//Load
	private void refreshList() throws Exception
	{
		// This makes the list re-read the counts and rebind the rows from the shared list_item.
		expandableAdapter.notifyDataSetChanged();
	}
	


	private void setFunc() throws Exception 
	{

	}


	private View.OnClickListener listener = new OnSingleClickListener() 
	{
		@Override
		public void onSingleClick(View v)
		{
			switch(v.getId())
			{	

			}
		}
	};

	//New Notice Thread Handler
	public Handler realtime_notice_handler = new Handler()	//realtime_notice_handler
	{
		@Override
		public void handleMessage(Message msg)
		{				
			// Only what == 1 means a new notice is stored; every other message is ignored.
			if(msg.what == 1)	
			{	 
				try
				{
					AlarmInfoItem new_info = getNewNoticeSelectDB();
					
					if(new_info != null)
					{
						// Inserting at index 0 puts the newest notice on top and moves every
						// existing group down one position.
						list_item.add(0, new_info);

						refreshList();//새로운 알람이 왔으므로 List 새로고침
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}	
		}
	};
}
