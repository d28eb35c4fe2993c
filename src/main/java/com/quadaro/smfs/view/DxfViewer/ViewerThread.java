/*
 * Runs a drawing loop on its own thread. Each pass locks the surface canvas, has the owning view
 * draw onto it while holding the surface holder's monitor, pauses 10 ms, then posts the canvas.
 * The loop runs only while the running flag is set, so setRunning(true) must come before start(),
 * and setRunning(false) ends the loop after the current pass.
 */
package com.quadaro.smfs.view.DxfViewer;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class ViewerThread extends Thread {
    private DxfViewerDraw mainView = null;
    /**
     * Volatile, so a change made on another thread is seen at the loop's next check.
     */
    private volatile boolean running = false;
    private  SurfaceHolder surfaceholder = null;

    public ViewerThread(SurfaceHolder pSurfaceHolder, DxfViewerDraw parent) {
        this.surfaceholder = pSurfaceHolder;
        this.mainView = parent;
    }

    public SurfaceHolder getSurfaceholder() {
        return this.surfaceholder;
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public void run() {
        Log.i("DXFTOUCH", "###########  run called" + this.running);
        Canvas c;
        try {
            while (this.running) {
                c = null;
                try {
                    c = this.surfaceholder.lockCanvas(null);
                    // Drawing holds the holder's monitor, so any other code synchronizing on the
                    // same holder waits for the frame to finish.
                    synchronized (this.surfaceholder) {
                        try {
                            this.mainView.onDraw(c);
                            subDrawCanvas(c);
                            // The 10 ms pause caps the loop at about 100 passes a second, fewer
                            // once drawing time is added.
                            Thread.sleep(10);
                        } catch (Exception ex) {
                            // A drawing error is logged and the loop carries on with the next
                            // frame.
                            Log.e("Log", ex.toString());
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    // Posting sits in finally so a locked canvas is released even when drawing
                    // throws. A null canvas was never locked and is skipped.
                    if (c != null) {
                        this.surfaceholder.unlockCanvasAndPost(c);
                    }
                }
            }
        } catch (Exception ex3) {
            Log.e("DXFTOUCH", ex3.toString());
        }
    }

    private void subDrawCanvas(Canvas c) {
    }
}
