/*
 * Serializable value pairing a date string with an integer sum, plus a separate create_time
 * string.
 */
package com.talnemex.nongchangapp.model.vo;

import java.io.Serializable;

public class CoordinateTable implements Serializable {
	/**
	 * Fixed version id, so serialized instances stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	// 日期，字段名保留序列化所用的名称
	private String String;
	private Integer sum;
	private String create_time;

	public CoordinateTable() {
	}

	public CoordinateTable(String date, Integer sum) {
		this.String = date;
		this.sum = sum;
	}

	/**
	 * Accessors named date read and write the field named String, so the property name and the
	 * field name differ.
	 */
	public String getDate() {
		return String;
	}

	public void setDate(String date) {
		this.String = date;
	}

	public Integer getSum() {
		return sum;
	}

	public void setSum(Integer sum) {
		this.sum = sum;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
