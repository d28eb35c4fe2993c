package com.quadaro.smfs.utility.SAF;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.List;

/**
 * 저장소 접근 프레임워크(SAF)로 앱 폴더를 만들고 권한을 받는 데 쓰는 도움 함수
 */
public class SAFUtil {

	/**
	 * uri 폴더의 접근 권한을 사용자에게 요청하는 Intent
	 */
	public static Intent callPermissionDir(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
				| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
		return intent;
	}

	/**
	 * uri 아래에 name 폴더를 만드는 Intent
	 */
	public static Intent callCreateDir2(Context context, Uri uri, String name) {
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(DocumentsContract.Document.MIME_TYPE_DIR);
		intent.putExtra(Intent.EXTRA_TITLE, name);
		intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
		return intent;
	}

	/**
	 * uri 에 대한 읽기/쓰기 권한이 이미 유지되고 있는지
	 */
	public static boolean checkUriPermission(List<UriPermission> permissions, Uri uri) {
		for (UriPermission permission : permissions) {
			if (permission.getUri().equals(uri) && permission.isReadPermission() && permission.isWritePermission()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 외부 저장소 문서 uri ("primary:FIS" 형식) 를 파일 경로로 바꾼다
	 */
	public static String getRealPathFromURI(Context context, Uri uri) {
		String docId = DocumentsContract.isTreeUri(uri) && !DocumentsContract.isDocumentUri(context, uri)
				? DocumentsContract.getTreeDocumentId(uri) : DocumentsContract.getDocumentId(uri);
		String[] split = docId.split(":", 2);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		return split.length > 1 ? root + File.separator + split[1] : root;
	}
}
