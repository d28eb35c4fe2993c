/*
 * Defines the project database schema. onCreate runs once when the file is first created and
 * builds the work, coordinate, layer, location, code, survey, measurement, geoid, line, IP and
 * vertical/plan tables. onUpgrade adds columns to an existing file when the version rises. Rows
 * are linked by work_Idx, and measurements by measureidx and codeidx, with no foreign-key
 * constraints declared. The columns onUpgrade adds to tbl_workinfo and tbl_measure are also in
 * their onCreate definitions, so new and upgraded files end with the same columns for those two
 * tables.
 */
package com.quadaro.fislib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbhelper extends SQLiteOpenHelper
{

	Context context = null;
	public dbhelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	//DB테이블 생성 (맨처음에만 한번 실행됨)
	@Override
	public void onCreate(SQLiteDatabase db) 
	{

		// workGroupIdx defaults to 1 while workSelect and stdMode default to 0; workGroup and
		// stdMode are also added by onUpgrade for older files.
		db.execSQL("CREATE TABLE tbl_workinfo("
				+ "  work_Idx   integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "workName    text not null, "
				+ "workRegDate    text, "
				+ "workType    text not null, "
				+ "workMemo    text , "
				+ "workStatus    integer, "
				+ "workBgFile    text , "
				+ "workCalibFile    text , "
				+ "workGroupIdx    integer default 1, "
				+ "workGroup    text default '', "
				+ "workSelect    integer default 0, "
				+ "stdMode    integer default 0"
				+ ");"); // 프로젝트 테이블 생성


		// Has no primary key. Each row carries the work_Idx of its tbl_workinfo row, so nothing
		// prevents two coordinate rows for one work.
		db.execSQL("CREATE TABLE tbl_coord("
				+ "  work_Idx   integer    not null, "
				+ "workMap   text    not null , "
				+ "workCalib   integer  default 0, "
				+ "workCoord    integer not null  default 0, "
				+ "workEllipsoid    integer  default 0, "
				+ "workGeoid    integer  default 0, "
				+ "workProjection    integer  default 0"
				+ ");"); // 좌표정보 테이블 생성
		
		// Layers per work; work_Idx may be null here, unlike in tbl_coord.
		db.execSQL("CREATE TABLE tbl_layer("
				+ "  work_Idx   integer   , "
				+ "layerName   text    not null , "
				+ "layerUrl   text   "
				+ ");"); // 레이어 테이블 생성
		
		// Named latitude/longitude points per work, stored as real with 0 defaults.
		db.execSQL("CREATE TABLE tbl_location("
				+ "  work_Idx   integer  , "
				+ "workLocationName   text   , "
				+ "workLatitude   real   default 0  , "  
				+ "workLongitude   real  default 0  "  
				+ ");"); // 위치 테이블 생성
		
		// Code groups belong to a work via work_Idx; tbl_code rows below point at a group through
		// grp_Idx.
		db.execSQL("CREATE TABLE tbl_codegroup("
				+ "  grp_Idx   integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "work_Idx   integer     not null, "
				+ "groupName   text    not null , "
				+ "groupUrl   text  ,  "
				+ "memo   text "
				+ ");"); // 코드그룹 테이블 생성

		// Every column except the key is required, so inserts must supply name, sign, group,
		// picture, URI and type.
		db.execSQL("CREATE TABLE tbl_code("
				+ "  codeidx   integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "grp_Idx   integer     not null, "
				+ "codeName   text    not null , "
				+ "codeSign   text    not null , "
				+ "codeGroup   text    not null , "
				+ "codePicture   text    not null , "
				+ "codeUri   text    not null , "
				+ "codeType   integer    not null "
				+ ");"); // 코드 테이블 생성

		
		
		// work_Idx is the primary key here, so each work holds at most one row of basic survey
		// settings.
		db.execSQL("CREATE TABLE tbl_surveybasic("
				+ "  work_Idx   integer   PRIMARY KEY, "

				+ "roadLeft   real   ,  "
				+ "roafRight   real    ,  "
				+ "roadLeftSlope   real   ,  "
				+ "roafRightSlope   real    ,  "
				+ "startStation   real   ,  "
				+ "startStationGap   real    ,  "
				+ "startStationLeft   real    ,  "
				+ "startStationRight   real "

		        + ");"); // 측량 기본정보 테이블 생성

		// Links a measurement (measureidx) to a design point (spointidx) for a work; measureidx
		// must be given, and spointidx may be null.
		db.execSQL("CREATE TABLE tbl_surveydesign("
				+ "  work_Idx   integer , "
				+ "measureidx   integer    not null,  "
				+ "spointidx   integer     "
		        + ");"); // 설계점 연결관련 table

		// codeidx ties a measurement to tbl_code. mpRegDate and mpEndDate are required text, while
		// the rest may be null or take the listed defaults.
		db.execSQL("CREATE TABLE tbl_measure("
				+ "  measureidx   integer    PRIMARY KEY "
				+ " AUTOINCREMENT,  codeidx   integer    , "
				+ "mpName   text    not null , "
				+ "mpType   integer  , "
				+ "mpSurveyType   integer  not null, "
				+ "mpCrossPointIdx   integer    default 0 , "
				+ "mpX   real     , "
				+ "mpY   real     , "
				+ "mpZ   real     , "
				+ "mpAnttenaHeight   real , "
				+ "mpGeoidHeight   real , "
				+ "mpPdop   real  , "
				+ "mpRmsH   real  , "
				+ "mpRmsV   real  , "
				+ "mpRegDate   text   not null , "
				+ "mpRepeat   integer   , "
				+ "mpMemo   text   , "
				+ "mpLatOne   real , "
				+ "mpLonOne   real , "
				+ "mpHeightOne   real     , "
				+ "mpLatThree   text     , "
				+ "mpLonThree   text     , "
				+ "mpHeightThree   text , "
				+ "mpKind   text     , "
				+ "mpSecondName   text     , "
				+ "mpR   real     , "
				+ "mpA1   real     , "
				+ "mpA2   real     , "

				+ "mpT   real     , "
				+ "mpD   real     , "
				+ "mpLEFTX   real  , "
				+ "mpLEFTY   real  , "
				+ "mpRIGHTX   real  , "
				+ "mpRIGHTY   real  ,  "
				+ "mpSolution   integer  ,  "
				+ "mpEndDate   text   not null , "
				+ "mpHdop   real  , "
				+ "mpVdop   real  , "
				+ "mpSatGpsNum   integer  , "
				+ "mpError   real    , "
				+ "delFlag   integer   default 0, "
				+ "delDate   text, "
				+ "vertPlanPointIdx   integer   default 0, "
				+ "samePointConnect   integer   default 0, "
				+ "lineIdx   text   default '0', "
				+ "mpEllipHeight   real   default 0, "   // 타원체고
				+ "photoFileIdx   integer, "
				+ "line   text    default '', "
				+ "prepointConnect   integer default 0"
		        + ");"); // 측정점 테이블 생성


		// These four geoid tables repeat the layout of the ones dbgeoidhelper creates;
		// tbl_kngeoid18 and its _v2 table are created only there.
		db.execSQL("CREATE TABLE tbl_kngeoid13("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0, "
				+ "value  integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE tbl_kngeoid14("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0, "
				+ "value  integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE tbl_kngeoid13_v2("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0"
				+ ");"); // 지오이드 테이블 생성

		db.execSQL("CREATE TABLE tbl_kngeoid14_v2("
				+ "  idx    integer     PRIMARY KEY "
				+ "AUTOINCREMENT, "
				+ "lat    integer default 0, "
				+ "lon    integer default 0"
				+ ");"); // 지오이드 테이블 생성

		/**
		 * line tbl
		 */
		db.execSQL("CREATE TABLE tbl_n_mpline "
			  	+ "(line_idx integer PRIMARY KEY AUTOINCREMENT, "
				+ "s_point_idx integer default 0,"
				+ "s_x text default '0',"
				+ "s_y text default '0',"

				+ "e_point_idx integer default 0,"
				+ "e_x text default '0',"
			  	+ "e_y text default '0',"
        
			  	+ "color text,"
			  	+ "width text"
			  	+");");

		/**
		 * ip tbl 테이블 생성
		 */

		db.execSQL("CREATE TABLE tbl_n_ip "
				+ "("
				+ "idx integer PRIMARY KEY AUTOINCREMENT, "
				+ "work_idx integer default 0,"

				+ "ip text default '0',"
				+ "x text default '0',"
				+ "y text default '0',"
				+ "z text default '0',"
				+ "a1 text default '0',"
				+ "a2 text default '0',"
				+ "r text default '0',"
				+ "reg_date text"
				+ ");");

		/**
		 * v_ip tbl
		 * 종단설계 v_ip
		 */


		db.execSQL("CREATE TABLE tbl_n_vip "
				+ "(idx integer PRIMARY KEY AUTOINCREMENT, "
				+ "work_idx integer default 0,"
				+ "station text default '0',"
				+ "dist text default '0',"
				+ "width text default '0',"
				+ "height text default '0',"

				+ "reg_date text"
				+ ");");
			
		// Coordinates, stations and azimuth are stored as text with '0' defaults, so readers must
		// parse them; broken defaults to '-'.
		db.execSQL("CREATE TABLE tbl_n_vert_plan_info "
				+ "(idx integer PRIMARY KEY AUTOINCREMENT, "
				+ "work_idx integer default 0,"
				+ "p_ip text default '0',"
				+ "sta text default '0',"
				+ "cx text default '0',"
				+ "cy text default '0',"

				+ "cz text default '0',"
				+ "az text default '0',"
				+ "lx text default '0',"
				+ "ly text default '0',"

				+ "rx text default '0',"
				+ "ry text default '0',"
				+ "broken text default '-'"
				+ ");");
		
		/**
		 * 정/종단 sub tbl
		 */

		db.execSQL("CREATE TABLE tbl_n_vert_plan_info_sub "
				+ "(idx integer PRIMARY KEY AUTOINCREMENT, "
				+ "work_idx integer default 0,"

				+ "calc_type integer default 100,"
				+ "left text default '10',"
				+ "right text default '10',"
				+ "slope_left text default '2',"

				+ "slope_right text default '2',"
				+ "start_station text default '0',"
				+ "start_station_gap text default '20',"
				+ "start_station_left text default '20',"

				+ "start_station_right text default '20'"
				+ ");");
		
	
	}
	
	/**
	 * SQLiteOpenHelper calls this only when the stored version is below the one passed to the
	 * constructor, so both version tests pass on each call.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		if( oldVersion < newVersion ) //버전이 업그레이드되면 DB에 컬럼 추가
		{
			// Each ALTER has its own try because adding a column that already exists raises an
			// error, and ignoring it lets the later columns still be added. Example: a file that
			// already has delFlag fails here and still gains delDate, lineIdx and the rest.
			try {
				db.execSQL("ALTER TABLE tbl_measure ADD COLUMN delFlag integer DEFAULT 0");
			} catch (Exception e) {
			}

			try {
				db.execSQL("ALTER TABLE tbl_measure ADD COLUMN delDate text");
			} catch (Exception e) {
			}

			try {
				db.execSQL("ALTER TABLE tbl_measure ADD COLUMN lineIdx text DEFAULT '0'");
			} catch (Exception e) {
			}

			try {
				db.execSQL("ALTER TABLE tbl_measure ADD COLUMN prepointConnect integer DEFAULT 0");
			} catch (Exception e) {
			}

			try {
				db.execSQL("ALTER TABLE tbl_workinfo ADD COLUMN workGroup text DEFAULT ''");
			} catch (Exception e) {
			}

			try {
				db.execSQL("ALTER TABLE tbl_workinfo ADD COLUMN stdMode integer DEFAULT 0");
			} catch (Exception e) {
			}

		}




		if( oldVersion < newVersion ) //버전이 업그레이드되면
		{


			// tbl_fis_std and tbl_fis_inv are not created in onCreate, so on a file without them
			// these statements fail and are ignored.
			try {
				db.execSQL("ALTER TABLE tbl_fis_std ADD COLUMN address text DEFAULT ''");
			} catch (Exception e) {
			}


			// These nine statements share one try, so the first one that fails, for instance on a
			// column already present, skips every later one in the block.
			try {
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN address text DEFAULT ''");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN user_id text DEFAULT ''");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN del_flag integer DEFAULT 0");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN s_hole_num integer DEFAULT 0");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN s_infection_height text DEFAULT ''");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN s_hj text DEFAULT ''");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN s_method text DEFAULT ''");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN s_state integer DEFAULT 0");
				db.execSQL("ALTER TABLE tbl_fis_inv ADD COLUMN s_note text DEFAULT ''");
			} catch (Exception e) {
			}

		}
	}
	
}
