package com.quadaro.smfs.utility;

import androdxf.quadaro.com.androdcdxf.DXFCanvas;
import androdxf.quadaro.com.androdcdxf.DXFDocument;
import androdxf.quadaro.com.androdcdxf.Vec3;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.achievement.DxfOutputOption;
import java.io.FileWriter;
import java.util.Vector;

public class FisResultUtil {

	/*********************************************************************************************** @brief DXFライブラリ二次元計測データ出力
	 * 
	 * @detail DXFライブラリ二次元計測データ出力　メイン処理
	 * 
	 * @param mActivity		ActivityContext
	 * @param meaLists	計測点リスト
	 * @param fileName		出力ファイルパス
	 */
	private static void saveToDxfTrackFile(Activity mActivity, Vector<measurepoint> meaLists, String fileName) {
		// textSize also sets the label line height (1.2x) and column width (1.5x), so it drives
		// label spacing as well as glyph size.
		float textSize = 0;		// 文字サイズ

		// DxfOutputOption インスタンス取得
		SmartMGApplication appState = ((SmartMGApplication) mActivity.getApplication());
		DxfOutputOption dxfOutputOption = makeDxfOutputOption(appState);

		// DxfOutputOptionから各設定値取得 -> bool変数（取得に失敗した以降の項目は false）
		boolean bPoint = false;
		boolean bPointName = false;
		boolean bCoord = false;
		boolean bLevel = false;
		boolean bCode = false;
		boolean bLine = false;
		// The getters run in order. If one throws, that flag and every flag after it stay false,
		// and the file is written with those elements turned off.
		try {
			bPoint = dxfOutputOption.isCbPoint();
			bPointName = dxfOutputOption.isCbPointName();
			bCoord = dxfOutputOption.isCbCoord();
			bLevel = dxfOutputOption.isCbLevel();
			bCode = dxfOutputOption.isCbCode();
			bLine = dxfOutputOption.isCbLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// DxfOutputOptionから各設定値取得 -> 変換色変数
		int pColor = getDxfColor(dxfOutputOption.getColorPoint());
		int nColor = getDxfColor(dxfOutputOption.getColorPointName());
		int cColor = getDxfColor(dxfOutputOption.getColorCoord());
		int lColor = getDxfColor(dxfOutputOption.getColorLevel());
		int dColor = getDxfColor(dxfOutputOption.getColorCode());
		int lineColor = getDxfColor(dxfOutputOption.getColorLine());

		// DxfOutputOptionから各設定値取得 -> そのまま変数
		textSize = dxfOutputOption.getTextSize();
		float pointSize = dxfOutputOption.getPointSize();
		//POINTスタイル 点を使わない場合は 0 とする
		int pointStyle = 0;

		// その他変数初期化処理
		// テキスト要素数取得
		int elementCount = 0;
		if (bPoint) {	pointStyle = dxfOutputOption.getPointStyle(); }	// 点を使っている場合 -> スタイル設定値取得
		if (bPointName) {	elementCount++; }	// 点名を使っている場合 -> カウントアップ
		if (bCoord) {	elementCount++; }	// 座標を使っている場合 -> カウントアップ
		if (bLevel) {	elementCount++;	}	// 標高を使っている場合 -> カウントアップ
		if (bCode) {	elementCount++;	}	// コードを使っている場合 -> カウントアップ
		// 1行あたりの高さ変数宣言
		double elementHeight = 1.2 * (double) textSize;
		// 1行あたりの幅変数宣言
		double elementWidth = 1.5 * (double) textSize;

		// 計測点要素生成
		@SuppressWarnings("unused")
		measurepoint wgs84Point = new measurepoint();
		// ポリライン頂点リスト宣言
		Vector<Vec3> points = new Vector<Vec3>();

		// 座標範囲最大最小値変数
		double maxX = 0.00;
		double maxY = 0.00;
		double maxZ = 0.00;
		double minX = 0.00;
		double minY = 0.00;
		double minZ = 0.00;

		// 表示測地系設定 -> 座標計算 -> 座標範囲特定
		for (int i = 0; i < meaLists.size(); i++) {
			// 計測点要素を取得する
			measurepoint mea = meaLists.elementAt(i);

			// 表示測地系変換
			// measurepointのDisplayValue(表示測地系)をセットする
			mea.setDisplayValue(appState.getCurrentWorkInfo().workDisplay);
			// measurepointのワーク座標系をセットする
			mea.setWorkCoord(appState.getCurrentWorkInfo().workCoord);
			// ジオイド高が算出されていない場合は取得する
			if(mea.geoid_H == 0.0) {
				// Only a value of exactly 0.0 counts as not yet computed, so a point whose real
				// geoid height is zero is looked up again on every export.
				mea.geoid_H = Util.getGeoidHeight(mActivity, mea);
			}
			// measurepointの座標を計算する
			mea.autoCalcByOne();

			// 点0のとき
			if (i == 0) {
				// The bounds are taken after autoCalcByOne, so they are in the work coordinate
				// system. With an empty list, all six stay 0.0 and the box height is 0.
				maxX = mea.getX();
				maxY = mea.getY();
				maxZ = mea.getZ();
				minX = mea.getX();
				minY = mea.getY();
				minZ = mea.getZ();
			}

			// Y座標最小値
			if (minY > mea.getY()) {
				minY = mea.getY();
			}
			// X座標最小値
			if (minX > mea.getX()) {
				minX = mea.getX();
			}
			// Z座標最小値
			if (minZ > mea.getZ()) {
				minZ = mea.getZ();
			}
			// Y座標最大値
			if (maxY < mea.getY()) {
				maxY = mea.getY();
			}
			// X座標最大値
			if (maxX < mea.getX()) {
				maxX = mea.getX();
			}
			// Z座標最大値
			if (maxZ < mea.getZ()) {
				maxZ = mea.getZ();
			}

		}

		// バウンディングボックス縦長さ
		double boundingBoxHeight = Math.abs(minY - maxY);
		// 上マージン
		double topMarginRatio = 0.1;
		// For example, minY 100 and maxY 200 give a height of 100, a margin of 10 and boundingBoxY
		// 90.
		double topMargin = topMarginRatio * boundingBoxHeight;
		// バウンディングボックス上側座標
		double boundingBoxY = minY - topMargin;
		// バウンディングボックス中央座標
		double boundingBoxX = (minX + maxX) / 2.00;

		// DXFObject インスタンス取得
		DXFDocument doc = new DXFDocument(pointStyle, pointSize, boundingBoxY, boundingBoxX, boundingBoxHeight, "Licensed by Sample Maker");
		DXFCanvas cv = doc.getCanvas();

		// 白ペイント要素生成
		Paint pWhite = new Paint();
		// ...色設定
		pWhite.setColor(Color.WHITE);
		// ...フォント設定
		pWhite.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pWhite.setTextSize(textSize);
		// 点色ペイント要素生成
		Paint pPoint = new Paint();
		// ...色設定
		pPoint.setColor(pColor);
		// ...フォント設定
		pPoint.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pPoint.setTextSize(textSize);
		// 点名文字色ペイント要素生成
		Paint pName = new Paint();
		// ...色設定
		pName.setColor(nColor);
		// ...フォント設定
		pName.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pName.setTextSize(textSize);
		// 座標文字色ペイント要素生成
		Paint pCoord = new Paint();
		// ...色設定
		pCoord.setColor(cColor);
		// ...フォント設定
		pCoord.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pCoord.setTextSize(textSize);
		// 高さ文字色ペイント要素生成
		Paint pLevel = new Paint();
		// ...色設定
		pLevel.setColor(lColor);
		// ...フォント設定
		pLevel.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pLevel.setTextSize(textSize);
		// コード文字色ペイント要素生成
		Paint pDescription = new Paint();
		// ...色設定
		pDescription.setColor(dColor);
		// ...フォント設定
		pDescription.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pDescription.setTextSize(textSize);
		// 線色ペイント要素生成
		Paint pLine = new Paint();
		// ...色設定
		pLine.setColor(lineColor);
		// ...フォント設定
		pLine.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pLine.setTextSize(textSize);

		// 計測点リスト分、下記を繰り返す
		for (int i = 0; i < meaLists.size(); i++) {

			// The first loop has already converted the coordinates, and this loop only reads them.
			// Every canvas call takes (Y, X, Z), so getY is the drawing x and getX is the drawing
			// y.
			measurepoint mea = meaLists.elementAt(i);
			// 点描画
			cv.drawPoint(getDxfLibValue(mea.getY()),
							getDxfLibValue(mea.getX()),
							getDxfLibValue(mea.getZ()),
							pPoint);
			// 座標範囲特定
			// 点0のとき
			if (i == 0) {
				maxX = mea.getX();
				maxY = mea.getY();
				maxZ = mea.getZ();
				minX = mea.getX();
				minY = mea.getY();
				minZ = mea.getZ();
			}

			// Y座標最小値
			if (minY > mea.getY()) {
				minY = mea.getY();
			}
			// X座標最小値
			if (minX > mea.getX()) {
				minX = mea.getX();
			}
			// Z座標最小値
			if (minZ > mea.getZ()) {
				minZ = mea.getZ();
			}
			// Y座標最大値
			if (maxY < mea.getY()) {
				maxY = mea.getY();
			}
			// X座標最大値
			if (maxX < mea.getX()) {
				maxX = mea.getX();
			}
			// Z座標最大値
			if (maxZ < mea.getZ()) {
				maxZ = mea.getZ();
			}

			// 文字挿入位置初期化：点名・座標・高さ・コードの順に上の行から並べる
			int insertCount = elementCount - 1;

			// 点名指定
			if (bPointName) {
				// Labels are spread along X, and the first enabled one gets the largest offset.
				// With textSize 10 and all four enabled, elementWidth is 15. The name sits at
				// X+15, the coordinates at X, the height at X-15 and the code at X-30, all at
				// Y+22.
				cv.drawText(mea.getMeasurePointName(),
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pName);
				insertCount--;
			}
			// 座標指定
			if (bCoord) {
				// The coordinates are printed as (X,Y) using Java's default double formatting.
				String geographic_coordinates = "(" + mea.getX() + "," + mea.getY() + ")";
				cv.drawText(geographic_coordinates,
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pCoord);
				insertCount--;
			}
			// 高さ指定
			if (bLevel) {
				String level = "" + mea.getZ();
				cv.drawText(level,
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pLevel);
				insertCount--;
			}
			// コード指定
			if (bCode) {
				// getCode must return a code instance. Otherwise the cast throws and nothing is
				// written.
				String description = ((code) mea.getCode()).codeName;
				cv.drawText(description,
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pDescription);
				insertCount--;
			}
			// 線指定
			if (bLine) {
				// Option 0 collects vertices for a single polyline that is drawn after the loop.
				// Option 1 draws one segment from the previous point, so the first point starts no
				// segment.
				if (dxfOutputOption.getTrackLineOpt() == 0) {
					Vec3 d = new Vec3();
					d.x = getDxfLibValue(mea.getY());
					d.y = getDxfLibValue(mea.getX());
					d.z = getDxfLibValue(mea.getZ());
					points.add(d);
				} else {
					if (dxfOutputOption.getTrackLineOpt() == 1) {
						if (i > 0) {
							measurepoint mea_p = meaLists.elementAt(i - 1);
							cv.drawLine(getDxfLibValue(mea_p.getY()),
										getDxfLibValue(mea_p.getX()),
										getDxfLibValue(mea_p.getZ()),
										getDxfLibValue(mea.getY()),
										getDxfLibValue(mea.getX()),
										getDxfLibValue(mea.getZ()),
										pLine);
						}
					}
				}
			}
		}

		// The polyline is drawn only once, after all vertices have been collected.
		if (dxfOutputOption.getTrackLineOpt() == 0) {
			cv.drawPolyLine(0, points, pLine);
		}

		// DXF文字列生成
		String dxfText = doc.toDXFString();

		//ファイル操作
		FileWriter fileWriter = null;
		// Write errors are only printed, so the caller cannot tell whether the file was written.
		try {
			//ファイルオープン
			fileWriter = new FileWriter(fileName);
			//書き込み
			fileWriter.write(dxfText);
			fileWriter.flush();
		} catch (Exception e) {
			//例外エラー処理
			e.printStackTrace();
		} finally {
			//ファイルクローズ
			try {
				// If the FileWriter constructor threw, fileWriter is still null here and the
				// exception from close is ignored.
				fileWriter.close();
			} catch (Exception ex) {}
		}
	}
}
