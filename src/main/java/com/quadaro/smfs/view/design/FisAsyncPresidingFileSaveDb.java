/*
 * Runs in the background to save the given vector of presiding records through
 * FisInventoryPresidingDB.insertData and reports the result to the handler. The handler gets
 * STATE_OK only when insertData returns true. A false return or any exception produces STATE_ERR,
 * so exactly one reply is sent per run.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;

import java.util.Vector;

public class FisAsyncPresidingFileSaveDb extends AsyncTask{
	
	public static final int STATE_OK = 1;			//모두 성공적일때
	public static final int STATE_ERR = 2;			//1개라도 실패할때
	
	private SmartMGApplication app = null;
	private Context context = null;
	
	private int work_idx = 0;
	
	Handler mHandler = null;
	Vector<FisInventoryPresidingVO> vecRet = null;
	
	public FisAsyncPresidingFileSaveDb(Context _context, Vector<FisInventoryPresidingVO> _vecRet, Handler _mHandler) {
		
		this.context = _context;
		this.vecRet = _vecRet;
		this.mHandler = _mHandler;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The application object is reached through the context given to the constructor, so that
		// context must belong to a SmartMGApplication or the cast throws before any message is
		// sent.
		app = (SmartMGApplication) context.getApplicationContext();
		work_idx = app.getCurrentWorkInfo().workIndex;
		
		// If insertData throws, the exception is printed and STATE_ERR is sent, so the caller
		// still gets a reply.
		try {
			Message message = null;
			if(FisInventoryPresidingDB.insertData(app, vecRet)) {
				message = mHandler.obtainMessage(STATE_OK);
			} else {
				message = mHandler.obtainMessage(STATE_ERR);
			}
			mHandler.sendMessage(message);
		} catch(Exception e) { e.printStackTrace(); mHandler.sendEmptyMessage(STATE_ERR); }
		return null;
	}

}
