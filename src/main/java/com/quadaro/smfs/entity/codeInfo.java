/*
 * Extends CodeGroupInfo with three string fields for a code's name, symbol and type. Each starts
 * as "" and is reached only through plain getters and setters.
 */
package com.quadaro.smfs.entity;

public class codeInfo extends CodeGroupInfo{
	private String code_name = "";
	private String code_symbol = "";
	private String code_type = "";
	public String getCode_name() {
		return code_name;
	}
	public void setCode_name(String code_name) {
		this.code_name = code_name;
	}
	public String getCode_symbol() {
		return code_symbol;
	}
	public void setCode_symbol(String code_symbol) {
		this.code_symbol = code_symbol;
	}

	public String getCode_type() {
		return code_type;
	}

	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}
}
