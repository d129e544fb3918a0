/*
 * Serializable pair of a servicing item's numeric id and its name, built empty or with both values
 * set at once.
 */
package com.dormelia.module.service.pojo;

import java.io.Serializable;

public class TopServicingItems implements Serializable {

	private int servicingItemId;
	
	private String servicingItemName;
	
	/**
	 * Leaves the id at 0 and the name null until the setters run.
	 */
	public TopServicingItems() {
	}
	
	public TopServicingItems(int servicingItemId, String servicingItemName) {
		this.servicingItemId = servicingItemId;
		this.servicingItemName = servicingItemName;
	}

	public int getServicingItemId() {
		return servicingItemId;
	}

	public void setServicingItemId(int servicingItemId) {
		this.servicingItemId = servicingItemId;
	}

	public String getServicingItemName() {
		return servicingItemName;
	}

	public void setServicingItemName(String servicingItemName) {
		this.servicingItemName = servicingItemName;
	}

}
