/*
 * Holds SQL text as string constants for a local database of codes and code groups. It has CREATE
 * TABLE statements, seed INSERT lists, and query and update templates that callers complete by
 * appending a value or replacing #name# tokens. Nothing here runs SQL; the class only hands out
 * strings, and its getters return the shared arrays themselves. The CREATE statements must run
 * before any INSERT, since none uses IF NOT EXISTS and every INSERT targets those tables. Code
 * rows carry grp_Idx as a literal number and never read it from tbl_codegroup, so the two tables
 * are linked only by matching values.
 */
package com.quadaro.smfs.utility.localDB;

/**
 * 기본 테이블 - 코드리스트
 *
 */
public class localCodeDLL {

    /**
     * Seeds four groups in tbl_codegroup, each with work_Idx '0', an empty groupUrl and a memo. No
     * grp_Idx is given, so AUTOINCREMENT assigns it; on a freshly created table the four rows get
     * consecutive ids in array order. The quoted '0' goes into an integer column, and SQLite's
     * integer affinity stores it as the number 0. groupUrl is declared not null, which is why an
     * empty string is passed rather than leaving the column out. Running the array twice adds four
     * more rows, because groupName has no unique constraint.
     */
    public static final String[] insert_code_group = new String[]{
            "insert into tbl_codegroup(work_Idx,groupName,groupUrl,memo) values ('0','일반','','일반코드');",
            "insert into tbl_codegroup(work_Idx,groupName,groupUrl,memo) values ('0','도로','','도로코드');",
            "insert into tbl_codegroup(work_Idx,groupName,groupUrl,memo) values ('0','철도','','철도코드');",
            "insert into tbl_codegroup(work_Idx,groupName,groupUrl,memo) values ('0','하천','','하천코드');",
    };

    /**
     * Adds one placeholder code row with an explicit codeidx of -1 and grp_Idx 0, so the row has a
     * fixed id that callers can name without querying. Every text column gets an empty string,
     * because create_tbl_code marks all of them not null and would reject a missing value. The id
     * is set by hand, so this statement succeeds only once per table; a second run breaks the
     * primary key. A negative explicit id does not move the AUTOINCREMENT counter forward, so
     * later codes still start from the usual low positive ids. It can run before or after the
     * other code arrays.
     */
    public static final String[] insert_none_code = new String[]{
            "insert into tbl_code(codeidx, grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (-1, 0,'없음','','','','',0);",
    };

    /**
     * Seeds the code rows that carry grp_Idx 100, in the array order of codeName. Each row leaves
     * out codeidx, so AUTOINCREMENT numbers them in sequence as the array runs. codePicture is
     * always codeSign plus '.png', and codeUri is a fixed image-folder prefix followed by that
     * file name. For example, codeSign 'GR' gives codePicture 'GR.png' and a codeUri ending in
     * '/GR.png'. If a sign changes, all three fields must change together to stay consistent.
     * codeType is 0 in every row, and codeGroup holds a category label used to sort the codes.
     */
    public static final String[] insert_normal_code = new String[]{
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'CCTV','TV','기반시설','TV.png','http://files.example/polaris/images/mobile/code/TV.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가건물','KH','건물','KH.png','http://files.example/polaris/images/mobile/code/KH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가드레일','GR','구조물','GR.png','http://files.example/polaris/images/mobile/code/GR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가로등','L','안전','L.png','http://files.example/polaris/images/mobile/code/L.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가로등제어기','LJ','안전','LJ.png','http://files.example/polaris/images/mobile/code/LJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가로수','GRS','지형지물','GRS.png','http://files.example/polaris/images/mobile/code/GRS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가수준점','TBM','기준점','TBM.png','http://files.example/polaris/images/mobile/code/TBM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가스맨홀','GM','맨홀','GM.png','http://files.example/polaris/images/mobile/code/GM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'가스밸브','TB','맨홀','TB.png','http://files.example/polaris/images/mobile/code/TB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'간이화장실','GT','기반시설','GT.png','http://files.example/polaris/images/mobile/code/GT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'게시판','KP','안전','KP.png','http://files.example/polaris/images/mobile/code/KP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'경계석','KS','구조물','KS.png','http://files.example/polaris/images/mobile/code/KS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'경사면','TOBO','지형지물','TOBO.png','http://files.example/polaris/images/mobile/code/TOBO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'계단','KD','구조물','KD.png','http://files.example/polaris/images/mobile/code/KD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'공지','KG','안전','KG.png','http://files.example/polaris/images/mobile/code/KG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'과수원','B2','지형지물','B2.png','http://files.example/polaris/images/mobile/code/B2.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'관정','KW','맨홀','KW.png','http://files.example/polaris/images/mobile/code/KW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'기념비','GB','기타시설','GB.png','http://files.example/polaris/images/mobile/code/GB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'기와집','GH','건물','GH.png','http://files.example/polaris/images/mobile/code/GH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'기준점','CP','기준점','CP.png','http://files.example/polaris/images/mobile/code/CP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'기타맨홀','MH','맨홀','MH.png','http://files.example/polaris/images/mobile/code/MH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'논','N','지형지물','N.png','http://files.example/polaris/images/mobile/code/N.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'놀이터','SW','기반시설','SW.png','http://files.example/polaris/images/mobile/code/SW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'도근점','DG','기준점','DG.png','http://files.example/polaris/images/mobile/code/DG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'돌망태','MT','구조물','MT.png','http://files.example/polaris/images/mobile/code/MT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'돌쌓기','DS','지형지물','DS.png','http://files.example/polaris/images/mobile/code/DS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'등고선','HL','지형지물','HL.png','http://files.example/polaris/images/mobile/code/HL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'루핑','RH','건물','RH.png','http://files.example/polaris/images/mobile/code/RH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'묘지','MG','기타시설','MG.png','http://files.example/polaris/images/mobile/code/MG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'물방향','WF','지형지물','WF.png','http://files.example/polaris/images/mobile/code/WF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'반사경','MR','안전','MR.png','http://files.example/polaris/images/mobile/code/MR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'방호벽','HB','구조물','HB.png','http://files.example/polaris/images/mobile/code/HB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'밭','B1','지형지물','B1.png','http://files.example/polaris/images/mobile/code/B1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'배수구조물','BG','구조물','BG.png','http://files.example/polaris/images/mobile/code/BG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'버스정류장','BP','교통','BP.png','http://files.example/polaris/images/mobile/code/BP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'보도블럭','RB','구조물','RB.png','http://files.example/polaris/images/mobile/code/RB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'보링점','BH','기준점','BH.png','http://files.example/polaris/images/mobile/code/BH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'보조지지주','BGU','구조물','BGU.png','http://files.example/polaris/images/mobile/code/BGU.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'보호수','BHS','기타시설','BHS.png','http://files.example/polaris/images/mobile/code/BHS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'볼라드','BL','지형지물','BL.png','http://files.example/polaris/images/mobile/code/BL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'블럭담','BD','구조물','BD.png','http://files.example/polaris/images/mobile/code/BD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'비닐하우스','VH','건물','VH.png','http://files.example/polaris/images/mobile/code/VH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'비석1','BS','기타시설','BS.png','http://files.example/polaris/images/mobile/code/BS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'비석2','DOL','기타시설','DOL.png','http://files.example/polaris/images/mobile/code/DOL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'비포장도로','RS','교통','RS.png','http://files.example/polaris/images/mobile/code/RS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'상수도맨홀','WM','맨홀','WM.png','http://files.example/polaris/images/mobile/code/WM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'석축','SC','구조물','SC.png','http://files.example/polaris/images/mobile/code/SC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'소화전맨홀','SM','맨홀','SM.png','http://files.example/polaris/images/mobile/code/SM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'송신탑','TOWER','기반시설','TOWER.png','http://files.example/polaris/images/mobile/code/TOWER.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'송유관맨홀','UM','맨홀','UM.png','http://files.example/polaris/images/mobile/code/UM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'수도계량기','A','맨홀','A.png','http://files.example/polaris/images/mobile/code/A.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'수로','JJ','지형지물','JJ.png','http://files.example/polaris/images/mobile/code/JJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'수면','WP','지형지물','WP.png','http://files.example/polaris/images/mobile/code/WP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'수준점','BM','기준점','BM.png','http://files.example/polaris/images/mobile/code/BM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'스라브건물','SL','건물','SL.png','http://files.example/polaris/images/mobile/code/SL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'스레이트건물','XH','건물','XH.png','http://files.example/polaris/images/mobile/code/XH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'습지','NG','지형지물','NG.png','http://files.example/polaris/images/mobile/code/NG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'신호등','S','안전','S.png','http://files.example/polaris/images/mobile/code/S.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'신호등제어기','SJ','안전','SJ.png','http://files.example/polaris/images/mobile/code/SJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'심정','WW','맨홀','WW.png','http://files.example/polaris/images/mobile/code/WW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'아스팔트도로','RA','교통','RA.png','http://files.example/polaris/images/mobile/code/RA.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'아스팔트슁크건물','AH','건물','AH.png','http://files.example/polaris/images/mobile/code/AH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'안전지대','RN','교통','RN.png','http://files.example/polaris/images/mobile/code/RN.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'암반','AB','지형지물','AB.png','http://files.example/polaris/images/mobile/code/AB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'오수맨홀','OM','맨홀','OM.png','http://files.example/polaris/images/mobile/code/OM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'오수받이','O','맨홀','O.png','http://files.example/polaris/images/mobile/code/O.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'옹벽','OB','구조물','OB.png','http://files.example/polaris/images/mobile/code/OB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'우물','W','맨홀','W.png','http://files.example/polaris/images/mobile/code/W.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'우수맨홀','HM','맨홀','HM.png','http://files.example/polaris/images/mobile/code/HM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'우수받이','U','맨홀','U.png','http://files.example/polaris/images/mobile/code/U.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'우체통','PX','기반시설','PX.png','http://files.example/polaris/images/mobile/code/PX.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'운동장','GF','기반시설','GF.png','http://files.example/polaris/images/mobile/code/GF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'울타리','WTR','구조물','WTR.png','http://files.example/polaris/images/mobile/code/WTR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'이동통신','AT','기반시설','AT.png','http://files.example/polaris/images/mobile/code/AT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'이정표','EP','안전','EP.png','http://files.example/polaris/images/mobile/code/EP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'입상소화전','SP','맨홀','SP.png','http://files.example/polaris/images/mobile/code/SP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'잔디','JD','지형지물','JD.png','http://files.example/polaris/images/mobile/code/JD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'잡초지','J','지형지물','J.png','http://files.example/polaris/images/mobile/code/J.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'정화조','JM','맨홀','JM.png','http://files.example/polaris/images/mobile/code/JM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'제수변','JB','맨홀','JB.png','http://files.example/polaris/images/mobile/code/JB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'조립식건물','JH','건물','JH.png','http://files.example/polaris/images/mobile/code/JH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'중앙라인','RM1','교통','RM1.png','http://files.example/polaris/images/mobile/code/RM1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'지적말뚝','MD','기타시설','MD.png','http://files.example/polaris/images/mobile/code/MD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'집수맨홀','JSM','맨홀','JSM.png','http://files.example/polaris/images/mobile/code/JSM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'집수정','JSJ','맨홀','JSJ.png','http://files.example/polaris/images/mobile/code/JSJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'차선','RM','교통','RM.png','http://files.example/polaris/images/mobile/code/RM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'천막','CH','건물','CH.png','http://files.example/polaris/images/mobile/code/CH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'철길','LL','교통','LL.png','http://files.example/polaris/images/mobile/code/LL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'철망','IC','구조물','IC.png','http://files.example/polaris/images/mobile/code/IC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'철재맨홀','S4','맨홀','S4.png','http://files.example/polaris/images/mobile/code/S4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'철탑','ELT','기반시설','ELT.png','http://files.example/polaris/images/mobile/code/ELT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'체신맨홀','TM','맨홀','TM.png','http://files.example/polaris/images/mobile/code/TM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'체신주','T','기반시설','T.png','http://files.example/polaris/images/mobile/code/T.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'콘크리트구조물','KR','구조물','KR.png','http://files.example/polaris/images/mobile/code/KR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'콘크리트도로','RC','교통','RC.png','http://files.example/polaris/images/mobile/code/RC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'콘크리트맨홀','C4','맨홀','C4.png','http://files.example/polaris/images/mobile/code/C4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'콘테이너','CT','건물','CT.png','http://files.example/polaris/images/mobile/code/CT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'포도밭','B3','지형지물','B3.png','http://files.example/polaris/images/mobile/code/B3.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'표지판','PO','안전','PO.png','http://files.example/polaris/images/mobile/code/PO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'핀블럭','PB','구조물','PB.png','http://files.example/polaris/images/mobile/code/PB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'하천','R','지형지물','R.png','http://files.example/polaris/images/mobile/code/R.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'한전맨홀','EM','맨홀','EM.png','http://files.example/polaris/images/mobile/code/EM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'한전제어기','EJ','기반시설','EJ.png','http://files.example/polaris/images/mobile/code/EJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'한전주','E','기반시설','E.png','http://files.example/polaris/images/mobile/code/E.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'함석건물','PH','건물','PH.png','http://files.example/polaris/images/mobile/code/PH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'호안블럭','HO','구조물','HO.png','http://files.example/polaris/images/mobile/code/HO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'화단','HD','지형지물','HD.png','http://files.example/polaris/images/mobile/code/HD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'황무지','HG','지형지물','HG.png','http://files.example/polaris/images/mobile/code/HG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'횡단보도','SD','교통','SD.png','http://files.example/polaris/images/mobile/code/SD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (100,'휀스','FS','구조물','FS.png','http://files.example/polaris/images/mobile/code/FS.png',0);",
    };

    /**
     * Repeats the rows of insert_normal_code with grp_Idx 200 instead of 100, so each group gets
     * its own editable copy of the same codes. Because the copies are separate rows, editing or
     * deleting a code under grp_Idx 200 leaves the 100, 300 and 400 copies as they are. Nothing in
     * tbl_code prevents duplicates, so the shared codeName and codeSign values do not collide. A
     * query must filter on grp_Idx to avoid getting four copies of each code.
     */
    public static final String[] insert_road_code = new String[]{
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'CCTV','TV','기반시설','TV.png','http://files.example/polaris/images/mobile/code/TV.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가건물','KH','건물','KH.png','http://files.example/polaris/images/mobile/code/KH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가드레일','GR','구조물','GR.png','http://files.example/polaris/images/mobile/code/GR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가로등','L','안전','L.png','http://files.example/polaris/images/mobile/code/L.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가로등제어기','LJ','안전','LJ.png','http://files.example/polaris/images/mobile/code/LJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가로수','GRS','지형지물','GRS.png','http://files.example/polaris/images/mobile/code/GRS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가수준점','TBM','기준점','TBM.png','http://files.example/polaris/images/mobile/code/TBM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가스맨홀','GM','맨홀','GM.png','http://files.example/polaris/images/mobile/code/GM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'가스밸브','TB','맨홀','TB.png','http://files.example/polaris/images/mobile/code/TB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'간이화장실','GT','기반시설','GT.png','http://files.example/polaris/images/mobile/code/GT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'게시판','KP','안전','KP.png','http://files.example/polaris/images/mobile/code/KP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'경계석','KS','구조물','KS.png','http://files.example/polaris/images/mobile/code/KS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'경사면','TOBO','지형지물','TOBO.png','http://files.example/polaris/images/mobile/code/TOBO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'계단','KD','구조물','KD.png','http://files.example/polaris/images/mobile/code/KD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'공지','KG','안전','KG.png','http://files.example/polaris/images/mobile/code/KG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'과수원','B2','지형지물','B2.png','http://files.example/polaris/images/mobile/code/B2.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'관정','KW','맨홀','KW.png','http://files.example/polaris/images/mobile/code/KW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'기념비','GB','기타시설','GB.png','http://files.example/polaris/images/mobile/code/GB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'기와집','GH','건물','GH.png','http://files.example/polaris/images/mobile/code/GH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'기준점','CP','기준점','CP.png','http://files.example/polaris/images/mobile/code/CP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'기타맨홀','MH','맨홀','MH.png','http://files.example/polaris/images/mobile/code/MH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'논','N','지형지물','N.png','http://files.example/polaris/images/mobile/code/N.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'놀이터','SW','기반시설','SW.png','http://files.example/polaris/images/mobile/code/SW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'도근점','DG','기준점','DG.png','http://files.example/polaris/images/mobile/code/DG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'돌망태','MT','구조물','MT.png','http://files.example/polaris/images/mobile/code/MT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'돌쌓기','DS','지형지물','DS.png','http://files.example/polaris/images/mobile/code/DS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'등고선','HL','지형지물','HL.png','http://files.example/polaris/images/mobile/code/HL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'루핑','RH','건물','RH.png','http://files.example/polaris/images/mobile/code/RH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'묘지','MG','기타시설','MG.png','http://files.example/polaris/images/mobile/code/MG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'물방향','WF','지형지물','WF.png','http://files.example/polaris/images/mobile/code/WF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'반사경','MR','안전','MR.png','http://files.example/polaris/images/mobile/code/MR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'방호벽','HB','구조물','HB.png','http://files.example/polaris/images/mobile/code/HB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'밭','B1','지형지물','B1.png','http://files.example/polaris/images/mobile/code/B1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'배수구조물','BG','구조물','BG.png','http://files.example/polaris/images/mobile/code/BG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'버스정류장','BP','교통','BP.png','http://files.example/polaris/images/mobile/code/BP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'보도블럭','RB','구조물','RB.png','http://files.example/polaris/images/mobile/code/RB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'보링점','BH','기준점','BH.png','http://files.example/polaris/images/mobile/code/BH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'보조지지주','BGU','구조물','BGU.png','http://files.example/polaris/images/mobile/code/BGU.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'보호수','BHS','기타시설','BHS.png','http://files.example/polaris/images/mobile/code/BHS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'볼라드','BL','지형지물','BL.png','http://files.example/polaris/images/mobile/code/BL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'블럭담','BD','구조물','BD.png','http://files.example/polaris/images/mobile/code/BD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'비닐하우스','VH','건물','VH.png','http://files.example/polaris/images/mobile/code/VH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'비석1','BS','기타시설','BS.png','http://files.example/polaris/images/mobile/code/BS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'비석2','DOL','기타시설','DOL.png','http://files.example/polaris/images/mobile/code/DOL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'비포장도로','RS','교통','RS.png','http://files.example/polaris/images/mobile/code/RS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'상수도맨홀','WM','맨홀','WM.png','http://files.example/polaris/images/mobile/code/WM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'석축','SC','구조물','SC.png','http://files.example/polaris/images/mobile/code/SC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'소화전맨홀','SM','맨홀','SM.png','http://files.example/polaris/images/mobile/code/SM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'송신탑','TOWER','기반시설','TOWER.png','http://files.example/polaris/images/mobile/code/TOWER.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'송유관맨홀','UM','맨홀','UM.png','http://files.example/polaris/images/mobile/code/UM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'수도계량기','A','맨홀','A.png','http://files.example/polaris/images/mobile/code/A.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'수로','JJ','지형지물','JJ.png','http://files.example/polaris/images/mobile/code/JJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'수면','WP','지형지물','WP.png','http://files.example/polaris/images/mobile/code/WP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'수준점','BM','기준점','BM.png','http://files.example/polaris/images/mobile/code/BM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'스라브건물','SL','건물','SL.png','http://files.example/polaris/images/mobile/code/SL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'스레이트건물','XH','건물','XH.png','http://files.example/polaris/images/mobile/code/XH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'습지','NG','지형지물','NG.png','http://files.example/polaris/images/mobile/code/NG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'신호등','S','안전','S.png','http://files.example/polaris/images/mobile/code/S.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'신호등제어기','SJ','안전','SJ.png','http://files.example/polaris/images/mobile/code/SJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'심정','WW','맨홀','WW.png','http://files.example/polaris/images/mobile/code/WW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'아스팔트도로','RA','교통','RA.png','http://files.example/polaris/images/mobile/code/RA.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'아스팔트슁크건물','AH','건물','AH.png','http://files.example/polaris/images/mobile/code/AH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'안전지대','RN','교통','RN.png','http://files.example/polaris/images/mobile/code/RN.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'암반','AB','지형지물','AB.png','http://files.example/polaris/images/mobile/code/AB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'오수맨홀','OM','맨홀','OM.png','http://files.example/polaris/images/mobile/code/OM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'오수받이','O','맨홀','O.png','http://files.example/polaris/images/mobile/code/O.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'옹벽','OB','구조물','OB.png','http://files.example/polaris/images/mobile/code/OB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'우물','W','맨홀','W.png','http://files.example/polaris/images/mobile/code/W.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'우수맨홀','HM','맨홀','HM.png','http://files.example/polaris/images/mobile/code/HM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'우수받이','U','맨홀','U.png','http://files.example/polaris/images/mobile/code/U.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'우체통','PX','기반시설','PX.png','http://files.example/polaris/images/mobile/code/PX.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'운동장','GF','기반시설','GF.png','http://files.example/polaris/images/mobile/code/GF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'울타리','WTR','구조물','WTR.png','http://files.example/polaris/images/mobile/code/WTR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'이동통신','AT','기반시설','AT.png','http://files.example/polaris/images/mobile/code/AT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'이정표','EP','안전','EP.png','http://files.example/polaris/images/mobile/code/EP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'입상소화전','SP','맨홀','SP.png','http://files.example/polaris/images/mobile/code/SP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'잔디','JD','지형지물','JD.png','http://files.example/polaris/images/mobile/code/JD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'잡초지','J','지형지물','J.png','http://files.example/polaris/images/mobile/code/J.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'정화조','JM','맨홀','JM.png','http://files.example/polaris/images/mobile/code/JM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'제수변','JB','맨홀','JB.png','http://files.example/polaris/images/mobile/code/JB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'조립식건물','JH','건물','JH.png','http://files.example/polaris/images/mobile/code/JH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'중앙라인','RM1','교통','RM1.png','http://files.example/polaris/images/mobile/code/RM1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'지적말뚝','MD','기타시설','MD.png','http://files.example/polaris/images/mobile/code/MD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'집수맨홀','JSM','맨홀','JSM.png','http://files.example/polaris/images/mobile/code/JSM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'집수정','JSJ','맨홀','JSJ.png','http://files.example/polaris/images/mobile/code/JSJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'차선','RM','교통','RM.png','http://files.example/polaris/images/mobile/code/RM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'천막','CH','건물','CH.png','http://files.example/polaris/images/mobile/code/CH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'철길','LL','교통','LL.png','http://files.example/polaris/images/mobile/code/LL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'철망','IC','구조물','IC.png','http://files.example/polaris/images/mobile/code/IC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'철재맨홀','S4','맨홀','S4.png','http://files.example/polaris/images/mobile/code/S4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'철탑','ELT','기반시설','ELT.png','http://files.example/polaris/images/mobile/code/ELT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'체신맨홀','TM','맨홀','TM.png','http://files.example/polaris/images/mobile/code/TM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'체신주','T','기반시설','T.png','http://files.example/polaris/images/mobile/code/T.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'콘크리트구조물','KR','구조물','KR.png','http://files.example/polaris/images/mobile/code/KR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'콘크리트도로','RC','교통','RC.png','http://files.example/polaris/images/mobile/code/RC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'콘크리트맨홀','C4','맨홀','C4.png','http://files.example/polaris/images/mobile/code/C4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'콘테이너','CT','건물','CT.png','http://files.example/polaris/images/mobile/code/CT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'포도밭','B3','지형지물','B3.png','http://files.example/polaris/images/mobile/code/B3.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'표지판','PO','안전','PO.png','http://files.example/polaris/images/mobile/code/PO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'핀블럭','PB','구조물','PB.png','http://files.example/polaris/images/mobile/code/PB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'하천','R','지형지물','R.png','http://files.example/polaris/images/mobile/code/R.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'한전맨홀','EM','맨홀','EM.png','http://files.example/polaris/images/mobile/code/EM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'한전제어기','EJ','기반시설','EJ.png','http://files.example/polaris/images/mobile/code/EJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'한전주','E','기반시설','E.png','http://files.example/polaris/images/mobile/code/E.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'함석건물','PH','건물','PH.png','http://files.example/polaris/images/mobile/code/PH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'호안블럭','HO','구조물','HO.png','http://files.example/polaris/images/mobile/code/HO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'화단','HD','지형지물','HD.png','http://files.example/polaris/images/mobile/code/HD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'황무지','HG','지형지물','HG.png','http://files.example/polaris/images/mobile/code/HG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'횡단보도','SD','교통','SD.png','http://files.example/polaris/images/mobile/code/SD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (200,'휀스','FS','구조물','FS.png','http://files.example/polaris/images/mobile/code/FS.png',0);",
    };

    /**
     * Holds the same rows again under grp_Idx 300. A new code added to the shared list has to be
     * added to each of the four grouped arrays if every group is to offer it, because no group
     * reads another group's rows.
     */
    public static final String[] insert_rail_code = new String[]{
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'CCTV','TV','기반시설','TV.png','http://files.example/polaris/images/mobile/code/TV.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가건물','KH','건물','KH.png','http://files.example/polaris/images/mobile/code/KH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가드레일','GR','구조물','GR.png','http://files.example/polaris/images/mobile/code/GR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가로등','L','안전','L.png','http://files.example/polaris/images/mobile/code/L.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가로등제어기','LJ','안전','LJ.png','http://files.example/polaris/images/mobile/code/LJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가로수','GRS','지형지물','GRS.png','http://files.example/polaris/images/mobile/code/GRS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가수준점','TBM','기준점','TBM.png','http://files.example/polaris/images/mobile/code/TBM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가스맨홀','GM','맨홀','GM.png','http://files.example/polaris/images/mobile/code/GM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'가스밸브','TB','맨홀','TB.png','http://files.example/polaris/images/mobile/code/TB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'간이화장실','GT','기반시설','GT.png','http://files.example/polaris/images/mobile/code/GT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'게시판','KP','안전','KP.png','http://files.example/polaris/images/mobile/code/KP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'경계석','KS','구조물','KS.png','http://files.example/polaris/images/mobile/code/KS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'경사면','TOBO','지형지물','TOBO.png','http://files.example/polaris/images/mobile/code/TOBO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'계단','KD','구조물','KD.png','http://files.example/polaris/images/mobile/code/KD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'공지','KG','안전','KG.png','http://files.example/polaris/images/mobile/code/KG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'과수원','B2','지형지물','B2.png','http://files.example/polaris/images/mobile/code/B2.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'관정','KW','맨홀','KW.png','http://files.example/polaris/images/mobile/code/KW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'기념비','GB','기타시설','GB.png','http://files.example/polaris/images/mobile/code/GB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'기와집','GH','건물','GH.png','http://files.example/polaris/images/mobile/code/GH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'기준점','CP','기준점','CP.png','http://files.example/polaris/images/mobile/code/CP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'기타맨홀','MH','맨홀','MH.png','http://files.example/polaris/images/mobile/code/MH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'논','N','지형지물','N.png','http://files.example/polaris/images/mobile/code/N.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'놀이터','SW','기반시설','SW.png','http://files.example/polaris/images/mobile/code/SW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'도근점','DG','기준점','DG.png','http://files.example/polaris/images/mobile/code/DG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'돌망태','MT','구조물','MT.png','http://files.example/polaris/images/mobile/code/MT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'돌쌓기','DS','지형지물','DS.png','http://files.example/polaris/images/mobile/code/DS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'등고선','HL','지형지물','HL.png','http://files.example/polaris/images/mobile/code/HL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'루핑','RH','건물','RH.png','http://files.example/polaris/images/mobile/code/RH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'묘지','MG','기타시설','MG.png','http://files.example/polaris/images/mobile/code/MG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'물방향','WF','지형지물','WF.png','http://files.example/polaris/images/mobile/code/WF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'반사경','MR','안전','MR.png','http://files.example/polaris/images/mobile/code/MR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'방호벽','HB','구조물','HB.png','http://files.example/polaris/images/mobile/code/HB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'밭','B1','지형지물','B1.png','http://files.example/polaris/images/mobile/code/B1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'배수구조물','BG','구조물','BG.png','http://files.example/polaris/images/mobile/code/BG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'버스정류장','BP','교통','BP.png','http://files.example/polaris/images/mobile/code/BP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'보도블럭','RB','구조물','RB.png','http://files.example/polaris/images/mobile/code/RB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'보링점','BH','기준점','BH.png','http://files.example/polaris/images/mobile/code/BH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'보조지지주','BGU','구조물','BGU.png','http://files.example/polaris/images/mobile/code/BGU.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'보호수','BHS','기타시설','BHS.png','http://files.example/polaris/images/mobile/code/BHS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'볼라드','BL','지형지물','BL.png','http://files.example/polaris/images/mobile/code/BL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'블럭담','BD','구조물','BD.png','http://files.example/polaris/images/mobile/code/BD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'비닐하우스','VH','건물','VH.png','http://files.example/polaris/images/mobile/code/VH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'비석1','BS','기타시설','BS.png','http://files.example/polaris/images/mobile/code/BS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'비석2','DOL','기타시설','DOL.png','http://files.example/polaris/images/mobile/code/DOL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'비포장도로','RS','교통','RS.png','http://files.example/polaris/images/mobile/code/RS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'상수도맨홀','WM','맨홀','WM.png','http://files.example/polaris/images/mobile/code/WM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'석축','SC','구조물','SC.png','http://files.example/polaris/images/mobile/code/SC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'소화전맨홀','SM','맨홀','SM.png','http://files.example/polaris/images/mobile/code/SM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'송신탑','TOWER','기반시설','TOWER.png','http://files.example/polaris/images/mobile/code/TOWER.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'송유관맨홀','UM','맨홀','UM.png','http://files.example/polaris/images/mobile/code/UM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'수도계량기','A','맨홀','A.png','http://files.example/polaris/images/mobile/code/A.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'수로','JJ','지형지물','JJ.png','http://files.example/polaris/images/mobile/code/JJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'수면','WP','지형지물','WP.png','http://files.example/polaris/images/mobile/code/WP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'수준점','BM','기준점','BM.png','http://files.example/polaris/images/mobile/code/BM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'스라브건물','SL','건물','SL.png','http://files.example/polaris/images/mobile/code/SL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'스레이트건물','XH','건물','XH.png','http://files.example/polaris/images/mobile/code/XH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'습지','NG','지형지물','NG.png','http://files.example/polaris/images/mobile/code/NG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'신호등','S','안전','S.png','http://files.example/polaris/images/mobile/code/S.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'신호등제어기','SJ','안전','SJ.png','http://files.example/polaris/images/mobile/code/SJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'심정','WW','맨홀','WW.png','http://files.example/polaris/images/mobile/code/WW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'아스팔트도로','RA','교통','RA.png','http://files.example/polaris/images/mobile/code/RA.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'아스팔트슁크건물','AH','건물','AH.png','http://files.example/polaris/images/mobile/code/AH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'안전지대','RN','교통','RN.png','http://files.example/polaris/images/mobile/code/RN.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'암반','AB','지형지물','AB.png','http://files.example/polaris/images/mobile/code/AB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'오수맨홀','OM','맨홀','OM.png','http://files.example/polaris/images/mobile/code/OM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'오수받이','O','맨홀','O.png','http://files.example/polaris/images/mobile/code/O.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'옹벽','OB','구조물','OB.png','http://files.example/polaris/images/mobile/code/OB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'우물','W','맨홀','W.png','http://files.example/polaris/images/mobile/code/W.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'우수맨홀','HM','맨홀','HM.png','http://files.example/polaris/images/mobile/code/HM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'우수받이','U','맨홀','U.png','http://files.example/polaris/images/mobile/code/U.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'우체통','PX','기반시설','PX.png','http://files.example/polaris/images/mobile/code/PX.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'운동장','GF','기반시설','GF.png','http://files.example/polaris/images/mobile/code/GF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'울타리','WTR','구조물','WTR.png','http://files.example/polaris/images/mobile/code/WTR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'이동통신','AT','기반시설','AT.png','http://files.example/polaris/images/mobile/code/AT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'이정표','EP','안전','EP.png','http://files.example/polaris/images/mobile/code/EP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'입상소화전','SP','맨홀','SP.png','http://files.example/polaris/images/mobile/code/SP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'잔디','JD','지형지물','JD.png','http://files.example/polaris/images/mobile/code/JD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'잡초지','J','지형지물','J.png','http://files.example/polaris/images/mobile/code/J.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'정화조','JM','맨홀','JM.png','http://files.example/polaris/images/mobile/code/JM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'제수변','JB','맨홀','JB.png','http://files.example/polaris/images/mobile/code/JB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'조립식건물','JH','건물','JH.png','http://files.example/polaris/images/mobile/code/JH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'중앙라인','RM1','교통','RM1.png','http://files.example/polaris/images/mobile/code/RM1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'지적말뚝','MD','기타시설','MD.png','http://files.example/polaris/images/mobile/code/MD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'집수맨홀','JSM','맨홀','JSM.png','http://files.example/polaris/images/mobile/code/JSM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'집수정','JSJ','맨홀','JSJ.png','http://files.example/polaris/images/mobile/code/JSJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'차선','RM','교통','RM.png','http://files.example/polaris/images/mobile/code/RM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'천막','CH','건물','CH.png','http://files.example/polaris/images/mobile/code/CH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'철길','LL','교통','LL.png','http://files.example/polaris/images/mobile/code/LL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'철망','IC','구조물','IC.png','http://files.example/polaris/images/mobile/code/IC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'철재맨홀','S4','맨홀','S4.png','http://files.example/polaris/images/mobile/code/S4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'철탑','ELT','기반시설','ELT.png','http://files.example/polaris/images/mobile/code/ELT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'체신맨홀','TM','맨홀','TM.png','http://files.example/polaris/images/mobile/code/TM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'체신주','T','기반시설','T.png','http://files.example/polaris/images/mobile/code/T.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'콘크리트구조물','KR','구조물','KR.png','http://files.example/polaris/images/mobile/code/KR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'콘크리트도로','RC','교통','RC.png','http://files.example/polaris/images/mobile/code/RC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'콘크리트맨홀','C4','맨홀','C4.png','http://files.example/polaris/images/mobile/code/C4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'콘테이너','CT','건물','CT.png','http://files.example/polaris/images/mobile/code/CT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'포도밭','B3','지형지물','B3.png','http://files.example/polaris/images/mobile/code/B3.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'표지판','PO','안전','PO.png','http://files.example/polaris/images/mobile/code/PO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'핀블럭','PB','구조물','PB.png','http://files.example/polaris/images/mobile/code/PB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'하천','R','지형지물','R.png','http://files.example/polaris/images/mobile/code/R.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'한전맨홀','EM','맨홀','EM.png','http://files.example/polaris/images/mobile/code/EM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'한전제어기','EJ','기반시설','EJ.png','http://files.example/polaris/images/mobile/code/EJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'한전주','E','기반시설','E.png','http://files.example/polaris/images/mobile/code/E.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'함석건물','PH','건물','PH.png','http://files.example/polaris/images/mobile/code/PH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'호안블럭','HO','구조물','HO.png','http://files.example/polaris/images/mobile/code/HO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'화단','HD','지형지물','HD.png','http://files.example/polaris/images/mobile/code/HD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'황무지','HG','지형지물','HG.png','http://files.example/polaris/images/mobile/code/HG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'횡단보도','SD','교통','SD.png','http://files.example/polaris/images/mobile/code/SD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (300,'휀스','FS','구조물','FS.png','http://files.example/polaris/images/mobile/code/FS.png',0);",
    };

    /**
     * Holds the fourth copy of the code rows, under grp_Idx 400. Run in array order, its rows take
     * codeidx values after whatever the earlier arrays used. On a fresh table, running the arrays
     * one after another leaves each group's codes in one contiguous codeidx range.
     */
    public static final String[] insert_river_code = new String[]{
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'CCTV','TV','기반시설','TV.png','http://files.example/polaris/images/mobile/code/TV.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가건물','KH','건물','KH.png','http://files.example/polaris/images/mobile/code/KH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가드레일','GR','구조물','GR.png','http://files.example/polaris/images/mobile/code/GR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가로등','L','안전','L.png','http://files.example/polaris/images/mobile/code/L.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가로등제어기','LJ','안전','LJ.png','http://files.example/polaris/images/mobile/code/LJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가로수','GRS','지형지물','GRS.png','http://files.example/polaris/images/mobile/code/GRS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가수준점','TBM','기준점','TBM.png','http://files.example/polaris/images/mobile/code/TBM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가스맨홀','GM','맨홀','GM.png','http://files.example/polaris/images/mobile/code/GM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'가스밸브','TB','맨홀','TB.png','http://files.example/polaris/images/mobile/code/TB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'간이화장실','GT','기반시설','GT.png','http://files.example/polaris/images/mobile/code/GT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'게시판','KP','안전','KP.png','http://files.example/polaris/images/mobile/code/KP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'경계석','KS','구조물','KS.png','http://files.example/polaris/images/mobile/code/KS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'경사면','TOBO','지형지물','TOBO.png','http://files.example/polaris/images/mobile/code/TOBO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'계단','KD','구조물','KD.png','http://files.example/polaris/images/mobile/code/KD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'공지','KG','안전','KG.png','http://files.example/polaris/images/mobile/code/KG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'과수원','B2','지형지물','B2.png','http://files.example/polaris/images/mobile/code/B2.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'관정','KW','맨홀','KW.png','http://files.example/polaris/images/mobile/code/KW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'기념비','GB','기타시설','GB.png','http://files.example/polaris/images/mobile/code/GB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'기와집','GH','건물','GH.png','http://files.example/polaris/images/mobile/code/GH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'기준점','CP','기준점','CP.png','http://files.example/polaris/images/mobile/code/CP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'기타맨홀','MH','맨홀','MH.png','http://files.example/polaris/images/mobile/code/MH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'논','N','지형지물','N.png','http://files.example/polaris/images/mobile/code/N.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'놀이터','SW','기반시설','SW.png','http://files.example/polaris/images/mobile/code/SW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'도근점','DG','기준점','DG.png','http://files.example/polaris/images/mobile/code/DG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'돌망태','MT','구조물','MT.png','http://files.example/polaris/images/mobile/code/MT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'돌쌓기','DS','지형지물','DS.png','http://files.example/polaris/images/mobile/code/DS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'등고선','HL','지형지물','HL.png','http://files.example/polaris/images/mobile/code/HL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'루핑','RH','건물','RH.png','http://files.example/polaris/images/mobile/code/RH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'묘지','MG','기타시설','MG.png','http://files.example/polaris/images/mobile/code/MG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'물방향','WF','지형지물','WF.png','http://files.example/polaris/images/mobile/code/WF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'반사경','MR','안전','MR.png','http://files.example/polaris/images/mobile/code/MR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'방호벽','HB','구조물','HB.png','http://files.example/polaris/images/mobile/code/HB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'밭','B1','지형지물','B1.png','http://files.example/polaris/images/mobile/code/B1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'배수구조물','BG','구조물','BG.png','http://files.example/polaris/images/mobile/code/BG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'버스정류장','BP','교통','BP.png','http://files.example/polaris/images/mobile/code/BP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'보도블럭','RB','구조물','RB.png','http://files.example/polaris/images/mobile/code/RB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'보링점','BH','기준점','BH.png','http://files.example/polaris/images/mobile/code/BH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'보조지지주','BGU','구조물','BGU.png','http://files.example/polaris/images/mobile/code/BGU.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'보호수','BHS','기타시설','BHS.png','http://files.example/polaris/images/mobile/code/BHS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'볼라드','BL','지형지물','BL.png','http://files.example/polaris/images/mobile/code/BL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'블럭담','BD','구조물','BD.png','http://files.example/polaris/images/mobile/code/BD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'비닐하우스','VH','건물','VH.png','http://files.example/polaris/images/mobile/code/VH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'비석1','BS','기타시설','BS.png','http://files.example/polaris/images/mobile/code/BS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'비석2','DOL','기타시설','DOL.png','http://files.example/polaris/images/mobile/code/DOL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'비포장도로','RS','교통','RS.png','http://files.example/polaris/images/mobile/code/RS.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'상수도맨홀','WM','맨홀','WM.png','http://files.example/polaris/images/mobile/code/WM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'석축','SC','구조물','SC.png','http://files.example/polaris/images/mobile/code/SC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'소화전맨홀','SM','맨홀','SM.png','http://files.example/polaris/images/mobile/code/SM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'송신탑','TOWER','기반시설','TOWER.png','http://files.example/polaris/images/mobile/code/TOWER.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'송유관맨홀','UM','맨홀','UM.png','http://files.example/polaris/images/mobile/code/UM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'수도계량기','A','맨홀','A.png','http://files.example/polaris/images/mobile/code/A.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'수로','JJ','지형지물','JJ.png','http://files.example/polaris/images/mobile/code/JJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'수면','WP','지형지물','WP.png','http://files.example/polaris/images/mobile/code/WP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'수준점','BM','기준점','BM.png','http://files.example/polaris/images/mobile/code/BM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'스라브건물','SL','건물','SL.png','http://files.example/polaris/images/mobile/code/SL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'스레이트건물','XH','건물','XH.png','http://files.example/polaris/images/mobile/code/XH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'습지','NG','지형지물','NG.png','http://files.example/polaris/images/mobile/code/NG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'신호등','S','안전','S.png','http://files.example/polaris/images/mobile/code/S.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'신호등제어기','SJ','안전','SJ.png','http://files.example/polaris/images/mobile/code/SJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'심정','WW','맨홀','WW.png','http://files.example/polaris/images/mobile/code/WW.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'아스팔트도로','RA','교통','RA.png','http://files.example/polaris/images/mobile/code/RA.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'아스팔트슁크건물','AH','건물','AH.png','http://files.example/polaris/images/mobile/code/AH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'안전지대','RN','교통','RN.png','http://files.example/polaris/images/mobile/code/RN.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'암반','AB','지형지물','AB.png','http://files.example/polaris/images/mobile/code/AB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'오수맨홀','OM','맨홀','OM.png','http://files.example/polaris/images/mobile/code/OM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'오수받이','O','맨홀','O.png','http://files.example/polaris/images/mobile/code/O.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'옹벽','OB','구조물','OB.png','http://files.example/polaris/images/mobile/code/OB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'우물','W','맨홀','W.png','http://files.example/polaris/images/mobile/code/W.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'우수맨홀','HM','맨홀','HM.png','http://files.example/polaris/images/mobile/code/HM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'우수받이','U','맨홀','U.png','http://files.example/polaris/images/mobile/code/U.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'우체통','PX','기반시설','PX.png','http://files.example/polaris/images/mobile/code/PX.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'운동장','GF','기반시설','GF.png','http://files.example/polaris/images/mobile/code/GF.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'울타리','WTR','구조물','WTR.png','http://files.example/polaris/images/mobile/code/WTR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'이동통신','AT','기반시설','AT.png','http://files.example/polaris/images/mobile/code/AT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'이정표','EP','안전','EP.png','http://files.example/polaris/images/mobile/code/EP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'입상소화전','SP','맨홀','SP.png','http://files.example/polaris/images/mobile/code/SP.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'잔디','JD','지형지물','JD.png','http://files.example/polaris/images/mobile/code/JD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'잡초지','J','지형지물','J.png','http://files.example/polaris/images/mobile/code/J.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'정화조','JM','맨홀','JM.png','http://files.example/polaris/images/mobile/code/JM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'제수변','JB','맨홀','JB.png','http://files.example/polaris/images/mobile/code/JB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'조립식건물','JH','건물','JH.png','http://files.example/polaris/images/mobile/code/JH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'중앙라인','RM1','교통','RM1.png','http://files.example/polaris/images/mobile/code/RM1.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'지적말뚝','MD','기타시설','MD.png','http://files.example/polaris/images/mobile/code/MD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'집수맨홀','JSM','맨홀','JSM.png','http://files.example/polaris/images/mobile/code/JSM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'집수정','JSJ','맨홀','JSJ.png','http://files.example/polaris/images/mobile/code/JSJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'차선','RM','교통','RM.png','http://files.example/polaris/images/mobile/code/RM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'천막','CH','건물','CH.png','http://files.example/polaris/images/mobile/code/CH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'철길','LL','교통','LL.png','http://files.example/polaris/images/mobile/code/LL.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'철망','IC','구조물','IC.png','http://files.example/polaris/images/mobile/code/IC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'철재맨홀','S4','맨홀','S4.png','http://files.example/polaris/images/mobile/code/S4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'철탑','ELT','기반시설','ELT.png','http://files.example/polaris/images/mobile/code/ELT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'체신맨홀','TM','맨홀','TM.png','http://files.example/polaris/images/mobile/code/TM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'체신주','T','기반시설','T.png','http://files.example/polaris/images/mobile/code/T.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'콘크리트구조물','KR','구조물','KR.png','http://files.example/polaris/images/mobile/code/KR.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'콘크리트도로','RC','교통','RC.png','http://files.example/polaris/images/mobile/code/RC.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'콘크리트맨홀','C4','맨홀','C4.png','http://files.example/polaris/images/mobile/code/C4.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'콘테이너','CT','건물','CT.png','http://files.example/polaris/images/mobile/code/CT.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'포도밭','B3','지형지물','B3.png','http://files.example/polaris/images/mobile/code/B3.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'표지판','PO','안전','PO.png','http://files.example/polaris/images/mobile/code/PO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'핀블럭','PB','구조물','PB.png','http://files.example/polaris/images/mobile/code/PB.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'하천','R','지형지물','R.png','http://files.example/polaris/images/mobile/code/R.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'한전맨홀','EM','맨홀','EM.png','http://files.example/polaris/images/mobile/code/EM.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'한전제어기','EJ','기반시설','EJ.png','http://files.example/polaris/images/mobile/code/EJ.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'한전주','E','기반시설','E.png','http://files.example/polaris/images/mobile/code/E.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'함석건물','PH','건물','PH.png','http://files.example/polaris/images/mobile/code/PH.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'호안블럭','HO','구조물','HO.png','http://files.example/polaris/images/mobile/code/HO.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'화단','HD','지형지물','HD.png','http://files.example/polaris/images/mobile/code/HD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'황무지','HG','지형지물','HG.png','http://files.example/polaris/images/mobile/code/HG.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'횡단보도','SD','교통','SD.png','http://files.example/polaris/images/mobile/code/SD.png',0);",
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values (400,'휀스','FS','구조물','FS.png','http://files.example/polaris/images/mobile/code/FS.png',0);",
    };

    /**
     * Returns the shared array itself, not a copy. A caller that overwrites an element changes the
     * seed SQL for every later caller in the process, so callers should treat the result as
     * read-only. The same holds for every getter below.
     */
    public static String[] getInsert_code_group() {
        return insert_code_group;
    }

    /**
     * Returns the one-statement array holding the fixed -1 row. Run it only once per table,
     * because its explicit primary key cannot be inserted twice.
     */
    public static String[] getInsert_none_code() {
        return insert_none_code;
    }

    /**
     * Returns the grp_Idx 100 seed statements. They depend on tbl_code already existing, so
     * create_tbl_code must have run first.
     */
    public static String[] getInsert_normal_code() {
        return insert_normal_code;
    }
    /**
     * Returns the grp_Idx 200 seed statements, which have the same requirements as the grp_Idx 100
     * list.
     */
    public static String[] getInsert_road_code() {
        return insert_road_code;
    }
    /**
     * Returns the grp_Idx 300 seed statements. Running them again appends duplicate rows, because
     * tbl_code has no unique key apart from codeidx.
     */
    public static String[] getInsert_rail_code() {
        return insert_rail_code;
    }
    /**
     * Returns the grp_Idx 400 seed statements, which are the last of the four grouped code lists.
     */
    public static String[] getInsert_river_code() { return insert_river_code; }

    /**
     * Creates the code table. codeidx is an INTEGER PRIMARY KEY AUTOINCREMENT, which in SQLite
     * makes it the rowid. It also means an id freed by delete_code is not handed out again to a
     * later insert. Every other column is not null, so any insert must give all seven values,
     * using empty strings where there is no data, as insert_none_code does. There is no IF NOT
     * EXISTS, so running this against a database that already has tbl_code fails. grp_Idx is a
     * plain integer with no foreign key, so nothing checks that it matches a tbl_codegroup row.
     */
    public static final String create_tbl_code =
            "CREATE TABLE tbl_code(" +
            "  codeidx   integer     PRIMARY KEY AUTOINCREMENT," +
            " grp_Idx   integer     not null," +
            " codeName   text    not null ," +
            " codeSign   text    not null ," +
            " codeGroup   text    not null ," +
            " codePicture   text    not null ," +
            " codeUri   text    not null ," +
            " codeType   integer    not null" +
            " );";

    /**
     * Creates the code-group table. grp_Idx is auto-assigned and work_Idx, groupName and groupUrl
     * are required, while memo alone may be null. groupName has no unique constraint, but the
     * lookups below select, and delete_code_group deletes, by that name. Two groups with the same
     * name would therefore both match those statements. Like create_tbl_code, this fails if the
     * table already exists.
     */
    public static final String create_tbl_codegroup =
            "CREATE TABLE tbl_codegroup(" +
                    "  grp_Idx   integer     PRIMARY KEY AUTOINCREMENT," +
                    " work_Idx   integer     not null," +
                    " groupName   text    not null ," +
                    " groupUrl   text    not null ," +
                    "  memo      text" +
                    " );";

    /**
     * Template for adding one code. The caller must replace each #name# token before running it.
     * #grp_Idx# sits inside quotes and is stored as an integer through column affinity, while
     * #codeType# has no quotes, so its replacement must be a bare number. For example, grp_Idx
     * 100, codeName and codeSign 'GR', and codeType 0 give a row like those in insert_normal_code.
     * Substituted text lands between single quotes, so any apostrophe in a value must be doubled
     * first or the statement will not parse. codeidx is left out so AUTOINCREMENT assigns it.
     */
    public static final String insert_code =
            "insert into tbl_code(grp_Idx,codeName,codeSign,codeGroup,codePicture,codeUri,codeType) values " +
                    "('#grp_Idx#','#codeName#','#codeSign#','#codeGroup#','#codePicture#','#codeUri#',#codeType#);";

    /**
     * Prefix that needs a grp_Idx value appended. Appending 100 gives SELECT codeName FROM
     * tbl_code WHERE grp_Idx = 100, which returns only the names of that group's codes. The
     * statement has no ORDER BY, so SQL does not fix the order of the rows it returns. Appending
     * nothing leaves a statement that does not parse.
     */
    public static final String select_code_list =
            "SELECT codeName FROM tbl_code WHERE grp_Idx = ";

    /**
     * Same filter as select_code_list but returns every column. It writes grp_idx in lower case,
     * which still matches the grp_Idx column because SQLite column names are case-insensitive.
     * With 0 appended, it returns the -1 placeholder row from insert_none_code.
     */
    public static final String select_code_list_all =
            "SELECT * FROM tbl_code WHERE grp_idx = ";

    /**
     * Prefix that needs a codeidx number appended. There is no space after the equals sign, but
     * SQL does not need one, so appending 5 gives the valid ...codeidx =5. Appending -1 removes
     * the placeholder row, which only insert_none_code can put back. An id removed here is not
     * reused by AUTOINCREMENT.
     */
    public static final String delete_code =
            "delete FROM tbl_code WHERE codeidx =";

    /**
     * Returns only the group names, with no filter. The order is not fixed by SQL because there is
     * no ORDER BY.
     */
    public static final String select_code_group_list =
            "SELECT groupName FROM tbl_codegroup";

    /**
     * Returns every tbl_codegroup column, including grp_Idx, work_Idx, groupUrl and the nullable
     * memo, for all groups.
     */
    public static final String select_code_group_all =
            "SELECT * FROM tbl_codegroup";

    /**
     * Prefix that needs a group name appended. groupName is text, so the appended value must be a
     * quoted SQL literal; a bare word would be read as a column name and fail. Because names are
     * not unique, the query can return more than one grp_Idx. Two groups with the same name appear
     * as two rows.
     */
    public static final String select_code_group_idx =
            "SELECT grp_Idx FROM tbl_codegroup WHERE groupName = ";

    /**
     * Prefix like select_code_group_idx that returns work_Idx for a quoted group name. For the
     * four seeded groups that value is 0.
     */
    public static final String select_code_group_type =
            "SELECT work_Idx FROM tbl_codegroup WHERE groupName = ";

    /**
     * Template for a group added after seeding. #work_idx#, #name# and #memo# must be replaced
     * exactly as spelled, including the lower-case work_idx. groupUrl is written as an empty
     * string because the column is not null. The quoted #work_idx# value is stored as an integer
     * through column affinity. Values with apostrophes need doubling, for the same reason as in
     * insert_code. grp_Idx comes from AUTOINCREMENT, so callers that need the new id must read it
     * back afterwards, for example through select_code_group_idx.
     */
    public static final String insert_code_group_self =
            "insert into tbl_codegroup(work_Idx,groupName,groupUrl,memo) values ('#work_idx#','#name#','','#memo#');";

    /**
     * Two-stage template. First replace #name# and #memo# inside the quotes, then append the
     * numeric grp_Idx of the target group. Appending 5 after filling the tokens rewrites only
     * group 5's name and memo, leaving work_Idx and groupUrl as they were. tbl_code rows point at
     * groups by number and never by name, so a rename leaves every code attached to the group.
     */
    public static final String update_code_group =
            "UPDATE tbl_codegroup set groupName='#name#', memo='#memo#' WHERE grp_idx = ";

    /**
     * Prefix that needs a quoted group name appended, and it removes every group with that name.
     * tbl_code has no foreign key to this table, so that group's code rows stay in place with
     * their grp_Idx. They have to be removed separately if they are no longer wanted. A name that
     * matches no group deletes nothing and raises no error.
     */
    public static final String delete_code_group =
            "DELETE from tbl_codegroup WHERE groupName = ";


    /**
     * Creates tbl_kngeoid13 with an auto-assigned idx and three integer columns: lat, lon and
     * value. Each of the three defaults to 0, so an insert may give any of them or none. The
     * constant holds the CREATE statement itself, even though its name lacks the create_ prefix
     * used above. Like the other CREATE statements, it fails if the table already exists.
     */
    public static final String tbl_kngeoid13 =
            "CREATE TABLE tbl_kngeoid13(" +
                    "  idx    integer     PRIMARY KEY AUTOINCREMENT," +
                    " lat    integer default 0," +
                    " lon    integer default 0," +
                    " value  integer default 0" +
                    ");";

    /**
     * Declares tbl_kngeoid14 with exactly the same columns and defaults as tbl_kngeoid13. Only the
     * table name differs, so the two tables can hold separate rows of the same shape.
     */
    public static final String tbl_kngeoid14 =
            "CREATE TABLE tbl_kngeoid14(" +
                    "  idx    integer     PRIMARY KEY AUTOINCREMENT," +
                    " lat    integer default 0," +
                    " lon    integer default 0," +
                    " value  integer default 0" +
                    ");";
}
