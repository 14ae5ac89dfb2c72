/*
 * Activity detail record extending MobileActivityVo with status flags, coordinates, contact and
 * text or HTML content, payment details and lists of linked users and farms. Every member is a
 * plain field with a getter and setter; nothing is computed or validated here.
 */
package com.talnemex.nongchangapp.model.vo;

import java.util.List;

public class MobileActivityDetailVo extends MobileActivityVo {

	/**
	 * Boxed flags, so each can be null, which is distinct from any numeric value.
	 */
	private Integer is_join; //是否参加过活动
	private Integer is_end; // 活动是否结束
	/**
	 * Boxed coordinates that may be null; nothing here checks their range.
	 */
	private Double lat;
	private Double lng;
	private String contact;
	private String content;
	private String description;// 一段描述性文字
	/**
	 * Three separate HTML strings, each set independently of content and description.
	 */
	private String content_html;
	private String desc_html;
	private String html;
	/**
	 * Cost is kept as a string, separate from the numeric moneyNum.
	 */
	private String cost;
	private String alipayNum;
	/**
	 * Primitive double, so it defaults to 0.0 and can never be null, unlike the boxed fields
	 * above.
	 */
	private double moneyNum;
	private String chargePict;

	public String getChargePict() {
		return chargePict;
	}

	public void setChargePict(String chargePict) {
		this.chargePict = chargePict;
	}

	public double getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(double moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getAlipayNum() {
		return alipayNum;
	}

	public void setAlipayNum(String alipayNum) {
		this.alipayNum = alipayNum;
	}

	public String getContent_html() {
		return content_html;
	}

	public void setContent_html(String content_html) {
		this.content_html = content_html;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getIs_join() {
		return is_join;
	}

	public void setIs_join(Integer is_join) {
		this.is_join = is_join;
	}

	public void setIs_end(Integer is_end) {
		this.is_end = is_end;
	}

	/**
	 * The linked user and farm lists are stored by reference and stay null until set.
	 */
	private List<MobileActivityUserVo> activityUsers;

	public List<MobileActivityUserVo> getActivityUsers() {
		return activityUsers;
	}

	public void setActivityUsers(List<MobileActivityUserVo> activityUsers) {
		this.activityUsers = activityUsers;
	}

	private List<MobileActivityFarmVo> activityFarms;

	public List<MobileActivityFarmVo> getActivityFarms() {
		return activityFarms;
	}

	public void setActivityFarms(List<MobileActivityFarmVo> activityFarms) {
		this.activityFarms = activityFarms;
	}

	public Integer getIs_end() {
		return is_end;
	}

	public String getDesc_html() {
		return desc_html;
	}

	public void setDesc_html(String desc_html) {
		this.desc_html = desc_html;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}
