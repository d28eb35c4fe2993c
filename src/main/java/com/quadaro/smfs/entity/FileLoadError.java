/*
 * Collects the errors found while loading a file as pairs of row and error type, and lets callers
 * get the rows that have one type or the rows of all other types. addError wraps each pair in an
 * inner FileErrorType and appends it in call order. The two queries scan that list and return rows
 * in the same order, repeats included.
 */
package com.quadaro.smfs.entity;

import java.io.Serializable;
import java.util.Vector;

public class FileLoadError implements Serializable {
	
	/**
	 * -1 is also the default type of a new FileErrorType.
	 */
	public static final int ERROR_TYPE_NO 			= -1; 
	public static final int ERROR_TYPE_FIELD		= 0;
	public static final int ERROR_TYPE_VALUE		= 1;
	public static final int ERROR_TYPE_CODE			= 2;
	
	public Vector<FileErrorType> error				= new Vector<FileErrorType>();
	
	/**
	 * @return the error
	 */
	public Vector<FileErrorType> getErrorList() {
		return error;
	}

	public void addError(int row, int type){
		
		FileErrorType errorType = new FileErrorType();
		errorType.setRow(row);
		errorType.setErrorType(type);
		
		error.add(errorType);
		
	}
	
	public Vector<Integer> getErrorListWithType(int type){
		
		// For example, errors (3, FIELD), (5, VALUE), (3, FIELD) give [3, 3] here for FIELD, and
		// [5] from getErrorListWithoutType(FIELD).
		Vector<Integer> v_idx = new Vector<Integer>();
		
		for(int i=0; i<error.size(); i++){
			if(error.get(i).getErrorType() == type){
				v_idx.add(error.get(i).getRow());
			}
		}
		
		return v_idx;
		
	}
	
	public Vector<Integer> getErrorListWithoutType(int type){
		
		Vector<Integer> v_idx = new Vector<Integer>();
		
		for(int i=0; i<error.size(); i++){
			if(error.get(i).getErrorType() != type){
				v_idx.add(error.get(i).getRow());
			}
		}
		
		return v_idx;
		
	}
	
	/**
	 * This is an inner class, not a static one, so each instance holds a reference to its
	 * FileLoadError, and serializing it also serializes that outer object.
	 */
	public class FileErrorType implements Serializable{
		
		private int row							= 0;
		private int errorType					= FileLoadError.ERROR_TYPE_NO;
		/**
		 * @return the row
		 */
		public int getRow() {
			return row;
		}
		/**
		 * @param row the row to set
		 */
		public void setRow(int row) {
			this.row = row;
		}
		/**
		 * @return the errorType
		 */
		public int getErrorType() {
			return errorType;
		}
		/**
		 * @param errorType the errorType to set
		 */
		public void setErrorType(int errorType) {
			this.errorType = errorType;
		}
		
	}
}
