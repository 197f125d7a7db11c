package com.drabeto.partner.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * What every backend reply holds: success "1" or "0", a message for the user, the method that was
 * called and, for most methods, its data. A reply without success or method reads as "" there.
 */
public class BaseHeader<T> {

	@SerializedName("success")
	private String sucess;
	private String msg;
	private String method;
	private T data;

	public String getSucess() {
		return sucess == null ? "" : sucess;
	}

	public String getMsg() {
		return msg;
	}

	public String getMethod() {
		return method == null ? "" : method;
	}

	public T getData() {
		return data;
	}
}
