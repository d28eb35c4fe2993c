/*
 * Builds a fixed set of demo OpenGL shapes and text, then draws them every frame with the matrix
 * it is given. The constructor runs sampleObjCreate, which creates the text objects and shapes,
 * places the touch marker through makeTouch and builds the axis lines through makeAxisLine.
 * SurfaceChanged stores the new size and re-initialises both text objects through changeObjSample.
 * Each draw call goes to drawObjSample with the projection matrix. currentTouch records the touch
 * point and moves the circle and dotted line through makeTouch. The axis lines are built and drawn
 * only while Environment.guide_Axis_Display equals 100.
 */
package com.quadaro.smfs.androdxfglviewer.Drawing;

import android.content.Context;
import android.graphics.Color;

import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.Environment;
import com.quadaro.smfs.androdxfglviewer.GLObject.Circle;
import com.quadaro.smfs.androdxfglviewer.GLObject.CurPointFlag;
import com.quadaro.smfs.androdxfglviewer.GLObject.DotLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.Line;
import com.quadaro.smfs.androdxfglviewer.GLObject.PolyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.PosFlag;
import com.quadaro.smfs.androdxfglviewer.GLObject.Sprite;
import com.quadaro.smfs.androdxfglviewer.GLObject.Square;
import com.quadaro.smfs.androdxfglviewer.GLObject.Text;
import com.quadaro.smfs.androdxfglviewer.GLObject.TextEng;
import com.quadaro.smfs.androdxfglviewer.GLObject.TriFlag;
import com.quadaro.smfs.androdxfglviewer.GLObject.Triangle;

public class SampleDrawing  {
	private TriFlag mTriDrawing2;
	private Triangle mTriDrawing;
	private PosFlag mCurPos;
	private CurPointFlag mCurPointFlag;
	private Line mVertLine;
	public Line x_Line, y_Line, z_Line;
	private Circle mCircle;
	private DotLine guindeLine;
	private Sprite mSprite;
	private PolyLine mVertPoly;
	private Square mVertSquare;
	private Context context;
	
	private TextEng mTestText2;
	private TextEng mTestText ;
	private static float [] YELLOW_COLOR = { 0.976f, 0.694f, 0.015f, 1.0f };

	/**
	 * Surface size, 100 by 100 until SurfaceChanged supplies real values; because the constructor
	 * builds the text objects, they are first initialised with width 100.
	 */
	private int width = 100;
	private int height = 100;
	private int text_size = Math.round(128);

	private Text glText;

	public SampleDrawing (Context context) {
		x_Line= null;
		y_Line = null;
		z_Line = null;

		this.context = context;
		sampleObjCreate();
	}
	public void SurfaceChanged(int width, int height) {
		this.width = width;
		this.height = height;

		changeObjSample(width, height);
	}

	public void draw(float currentTime,float[] mViewMatrix,float[] mProjMatrix) {
		drawObjSample(mProjMatrix);
	}

	private void sampleObjCreate() {

		glText = new Text(context.getAssets());
		glText.load( "THE명품고딕L.ttf", 128, 0, 0 );
		glText.setScale(0.005f );

		mTestText = new TextEng();
		mTestText.setContext(context);
		mTestText.init(1.0f,width, text_size);
		mTestText.setText("      안녕 Samplecorp.LTD", 1, 0.0f, Color.WHITE, 1.0f, 5.0f, 0.0f, 0.0f);

		mTestText2 = new TextEng();
		mTestText2.setContext(context);
		mTestText2.init(1.0f,width, Math.round(128));
		mTestText2.setText("         Samplecorp.LTD", 1, 0.0f, Color.RED, -4.0f, 5.0f, 0.0f, 0.0f);

		mTriDrawing = new Triangle();
		mTriDrawing2 = new TriFlag();
		mCurPos = new PosFlag();
		mCurPointFlag = new CurPointFlag();
		mVertLine = new Line(); mVertLine.SetVerts(-106.10252f,  417.59836f, 0.0f,    -105.80963f,  418.30548f, 0.0f);
		mVertLine.SetColor(0.8f, 0.8f, 0.0f, 1.0f);

		mSprite = new Sprite(context);

		// Eight points around the square from 0 to 30: (0,10), (0,20), (10,30), (20,30), (30,20),
		// (30,10), (20,0), (10,0).
		mVertPoly = new PolyLine(8);
		mVertPoly.SetVerts(0,   0.0f,  10.0f,   0.0f);
		mVertPoly.SetVerts(1,   0.0f,  20.0f,   0.0f);
		mVertPoly.SetVerts(2,   10.0f,  30.0f,  0.0f);
		mVertPoly.SetVerts(3,   20.0f,  30.0f,   0.0f);
		mVertPoly.SetVerts(4,   30.0f,  20.0f,   0.0f);
		mVertPoly.SetVerts(5,   30.0f,  10.0f,   0.0f);
		mVertPoly.SetVerts(6,   20.0f,  00.0f,   0.0f);
		mVertPoly.SetVerts(7,   10.0f,  00.0f,   0.0f);

		mVertPoly.SetColor(0.0f, 1.0f, 1.0f, 1.0f);
		mVertPoly.SetClosed(false);

		mVertSquare = new Square();
		// Corners (10,10), (10,20), (20,20), (20,10), given in that order around the square.
		mVertSquare.SetVerts(10.0f,  10.0f,  0.0f,     10.0f,  20.0f,  0.0f,     20.0f,  20.0f,  0.0f,   20.0f,  10.0f,  0.0f);
		mVertSquare.SetColor(0.0f, 0.0f, 1.0f, 1.0f);

		// The field initialisers have already run here, so this first call receives (0,0); the
		// circle and dotted line are both still null, so both are created.
		makeTouch( mCurrrentX, mCurrenttY);
		makeAxisLine();
	}


	/**
	 * Last touch position, written only by currentTouch; it starts at 0 so the first makeTouch
	 * from the constructor uses the origin.
	 */
	private float mCurrrentX = 0, mCurrenttY = 0;

	private void drawObjSample(float[] mvpMatrix) {


		mSprite.setResourceObj(R.drawable.logo_quadaro);
		mSprite.draw(mvpMatrix);




		glText.begin( 1.0f, 0.0f, 0.0f, 1.0f, mvpMatrix );
		glText.draw( "1 _zoom out !", -5.0f, 5.0f, -800.0f );
		glText.setScale( 5.f  );
		glText.end();

		glText.begin( 0.0f, 0.0f, 1.0f, 1.0f, mvpMatrix );
		glText.draw( "2 Zoom in !", -5.0f, -5.0f, 300.0f );
		glText.setScale( 10.f  );
		glText.end();

		glText.begin( 0.0f, 1.0f, 0.1f, 1.0f, mvpMatrix );
		glText.draw( "3 TEST 111111  ### !", 5.0f, 5.0f, 100.0f );
		glText.setScale( 15.f  );
		glText.end();

		if (mTestText != null) {
			mTestText.draw(mvpMatrix);
		}


		if (mTestText2 != null) {
			mTestText2.draw(mvpMatrix);
		}

		if (mTriDrawing != null) {
			mTriDrawing.draw(mvpMatrix);
		}

		if (mTriDrawing2 != null) {
			mTriDrawing2.SetColor(-30.0f, 30.0f, 1.0f, 1.0f);
			mTriDrawing2.SetScale(3.0f);
			mTriDrawing2.SetPosition(-10.0f, 10.0f, 0.0f);
			mTriDrawing2.draw(mvpMatrix);
		}

		if (mCurPos != null) {
			mCurPos.SetColor(-20.0f, -20.0f, 1.0f, 1.0f);
			mCurPos.SetScale(3.0f);
			mCurPos.SetWidth(10.0f);
			mCurPos.SetPosition(-25.0f, -25.0f, 0.0f);
			mCurPos.draw(mvpMatrix);
		}

		if (mCurPointFlag != null) {
			mCurPointFlag.SetColor(0f, 1.0f, 1.0f, 1.0f);
			mCurPointFlag.SetScale(3.0f);
			mCurPointFlag.SetWidth(10.0f);
			mCurPointFlag.SetPosition(-25.0f, -25.0f, 0.0f);
			mCurPointFlag.draw(mvpMatrix);
		}

		// One Line object draws three vertical bars per frame at x = -2, -4 and -6 in blue, green
		// and red; each SetVerts and SetColor must come before its own draw, and they replace the
		// vertices set at creation.
		if (mVertLine != null) {
			mVertLine.SetVerts(-2.0f, -2.0f, 0.0f,   -2.0f, 2.0f, 0.0f); 	mVertLine.SetColor(0.0f, 0.0f, 1.0f, 1.0f);    mVertLine.draw(mvpMatrix);
			mVertLine.SetVerts(-4.0f, -2.0f, 0.0f,   -4.0f, 2.0f, 0.0f); 	mVertLine.SetColor(0.0f, 1.0f, 0.0f, 1.0f);    mVertLine.draw(mvpMatrix);
			mVertLine.SetVerts(-6.0f, -2.0f, 0.0f,   -6.0f, 2.0f, 0.0f); 	mVertLine.SetColor(1.0f, 0.0f, 0.0f, 1.0f);    mVertLine.draw(mvpMatrix);
		}

		if (guindeLine != null) {
			guindeLine.draw(mvpMatrix);
		}

		if (mVertSquare != null) {
			mVertSquare.draw(mvpMatrix);
		}

		if (mCircle != null) {
			mCircle.draw(mvpMatrix);
		}

		if (mVertPoly != null) {
			mVertPoly.draw(mvpMatrix);
		}

		// The axes are drawn after every other object.
		drawAxisLine(mvpMatrix);
	}

	/**
	 * The three lines exist only if makeAxisLine ran while the flag was 100, so this check assumes
	 * the flag has not changed since creation.
	 */
	private void drawAxisLine(float[] mvpMatrix) {
		if (Environment.guide_Axis_Display == 100) {
			x_Line.draw(mvpMatrix);
			y_Line.draw(mvpMatrix);
			z_Line.draw(mvpMatrix);
		}
	}

	/**
	 * Both text objects are created together in sampleObjCreate, so checking mTestText alone
	 * covers mTestText2; they are rebuilt with the new width and text sizes 128 and 256.
	 */
	private void changeObjSample(int width, int height) {
		if (mTestText != null) {

			float font_skew = 1.0f;
			mTestText.init(font_skew,width, Math.round(128));
			mTestText2.init(font_skew,width, Math.round(256));
		}
	}


	/**
	 * Reruns sampleObjCreate; the circle, dotted line and axis lines already exist by then, so
	 * they are updated in place instead of being recreated.
	 */
	public void setDxfFile(String path, String filename){


		sampleObjCreate();
	}

	public void currentTouch(float x, float y) {
		mCurrrentX = x;
		mCurrenttY = y;

		makeTouch(x,y);

	}

	/**
	 * Scales a radius by Environment.mScale divided by SCREEN_MODEL_FIX_RATE; for example, when
	 * mScale is twice the fix rate, a radius of 2 becomes 4.
	 */
	private float calcRadiusFixRate(float radius) {
		return radius * (Environment.mScale / Environment.SCREEN_MODEL_FIX_RATE);
	}

	/**
	 * The first call creates a red circle with the tiny radius calcRadiusFixRate(0.001); each
	 * later call moves it to (x, y) with radius calcRadiusFixRate(2).
	 */
	public void makeTouch(float x,float y) {
		if (mCircle == null) {
			mCircle = new Circle();
			mCircle.SetPos(x,y,calcRadiusFixRate(0.001f));
			mCircle.SetColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
		else {
			mCircle.SetPos(x,y,calcRadiusFixRate(2));
		}

		// The first call sets a fixed segment from (100,100) to (5,5); each later call runs it
		// from the touch point to the origin.
		if (guindeLine == null) {
			guindeLine = new DotLine();
			guindeLine.SetVerts(100f,100f,0f,5f,5f,0f);
			guindeLine.SetWidth(10);
			guindeLine.SetColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
		else {
			guindeLine.SetVerts(x,y,0f,0f,0f,0f);
		}
	}

	/**
	 * All three lines span -5000 to 5000 along their own axis; they are allocated once and only
	 * have their vertices and colour reset on later calls.
	 */
	private void makeAxisLine() {
		if (Environment.guide_Axis_Display == 100) {
			float max_size = 5000.0f;
			if (x_Line == null) {
				x_Line = new Line();
				y_Line = new Line();
				z_Line = new Line();
			}

			x_Line.SetVerts(-max_size,0f,0f,max_size,0f,0f); 	x_Line.SetColor(1.0f, 1.0f, 1.0f, 1.0f);
			y_Line.SetVerts(0f,-max_size,0f,0f,max_size,0f); 	y_Line.SetColor(1.0f, 1.0f, 1.0f, 1.0f);
			z_Line.SetVerts(0f,0f,-max_size,0f,0f,max_size); 	z_Line.SetColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
}
