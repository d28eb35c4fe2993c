/*
 * Title-less dialog showing a circular progress bar with a description and percent text.
 * startProgress starts a worker thread that posts an update to the handler every 400 ms. Each
 * update shows pStatus, then advances it, wrapping back after 100. setStopProgress ends the loop.
 */
package com.quadaro.smfs.androdxfglviewer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadaro.smfs.R;

public class DcProgressCircleBar extends Dialog {

    private Context _context;
    private ProgressBar progressBar;
    private TextView txtDesc;
    private TextView txtProgress;

    private int pStatus = 0;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the dialog; that must be the UI thread, since the updates touch views.
     */
    private Handler DChandler = new Handler();    
    /**
     * volatile because the worker thread reads these flags while other threads write them.
     */
    private volatile boolean run_stop = true;
    private volatile Thread worker;
    
    

    public DcProgressCircleBar(Context context) {
        super(context);
        _context = context;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dcprogressdialog);

        txtDesc = (TextView)findViewById(R.id.circle_txtDesc);
        txtProgress = (TextView)findViewById(R.id.circle_txtProgress);
        progressBar = (ProgressBar)findViewById(R.id.circular_Progressbar);
    
    }

    //상태 메시지 설정
    public void setProgressMessage(String strMessage) {
    	txtDesc.setText(strMessage);
    }

    public void setStopProgress() {
	   try {
		   // Holds pStatus at 100 and blocks the calling thread for 100 ms before the loop is told
		   // to end.
		   pStatus = 100;
           Thread.sleep(100);
	   } catch(Exception e) {
		   e.printStackTrace();
	   }
       run_stop = false;
    }
    
    public void startProgress() {  
    	pStatus = 0;
        run_stop = true;
    
       Thread t = new Thread(new Runnable() {
           public void run() {
               // Exits when stopped, or when a later startProgress call has replaced worker, so
               // only the newest thread keeps posting.
               while (run_stop && worker == Thread.currentThread()) {

                   DChandler.post(new Runnable() {
                       public void run() {
                           progressBar.setProgress(pStatus);
                           txtProgress.setText(pStatus + " %");

                           // After a stop, an already posted update still shows the current value
                           // but no longer advances it.
                           if (!run_stop) {
                               return;
                           }
                           // Wraps the counter: at 100 it shows 100 %, resets to 0, and the
                           // increment makes the next shown value 1.
                           if (pStatus >= 100) {
                               pStatus = 0;
                           }
                           pStatus++;
                       }
                   });

                   try {
                       Thread.sleep(400);
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                   }
               }
           }
       });
       worker = t;
       t.start();
    }

}
