/*
 * Mutable holder that bundles a request state, a coordinate pair, an oil type and paging position
 * (current page and total pages) with a list of OilPrice results. One object can then carry a page
 * of prices together with the query that produced it. Every field is set by the constructor and
 * can later be changed through its setter.
 */
package com.dormelia.event;

import com.dormelia.entity.OilPrice;

import java.util.List;

public class StationEvent {
	private int state;
	private int oilNum;
	private double lon;
	private double lat;
	private int oilType;
	private int mPageIndex;
	private int mTotalPage;

	private List<OilPrice> list;

	/**
	 * The argument order differs from the field order: list comes before mTotalPage, so callers
	 * must pass the page list seventh and the total page count last.
	 */
	public StationEvent(int state, int oilNum, double lon, double lat,
			int oilType, int mPageIndex, List<OilPrice> list, int mTotalPage) {
		super();
		this.state = state;
		this.oilNum = oilNum;
		this.lon = lon;
		this.lat = lat;
		this.oilType = oilType;
		this.mPageIndex = mPageIndex;
		this.list = list;
		this.mTotalPage = mTotalPage;
	}

	public int getmTotalPage() {
		return mTotalPage;
	}

	public void setmTotalPage(int mTotalPage) {
		this.mTotalPage = mTotalPage;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getOilNum() {
		return oilNum;
	}

	public void setOilNum(int oilNum) {
		this.oilNum = oilNum;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getOilType() {
		return oilType;
	}

	public void setOilType(int oilType) {
		this.oilType = oilType;
	}

	public int getmPageIndex() {
		return mPageIndex;
	}

	public void setmPageIndex(int mPageIndex) {
		this.mPageIndex = mPageIndex;
	}

	public List<OilPrice> getList() {
		return list;
	}

	public void setList(List<OilPrice> list) {
		this.list = list;
	}

}
