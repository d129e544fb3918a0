/*
 * Holds a style year and its list of Item entries for serialization. Items carry a tag that
 * follows the year in two ways. Item is an inner class, so a new Item takes the enclosing object's
 * current year as its tag. setYear also rewrites the tag of every Item already in the list.
 */
package com.dormelia.databack.pojo;

import java.io.Serializable;
import java.util.List;

public class BreedPojo implements Serializable{
	private static final long serialVersionUID = 7142620757018692013L;
	
	//条目
	private List<Item> breedEntityList;
	//款式年份
	private String year;

	public String getYear() {
		return year;
	}

	/**
	 * Only items in the list at this moment are retagged. Items created later pick up the year
	 * through their tag initializer instead.
	 */
	public void setYear(String year) {
		if(breedEntityList!=null){
			for (Item item : breedEntityList) {
				item.tag = year;
			}
		}
		this.year = year;
	}

	public List<Item> getBreedEntityList() {
		return breedEntityList;
	}

	public void setBreedEntityList(List<Item> breedEntityList) {
		this.breedEntityList = breedEntityList;
	}
	/**
	 * 条目
	 */
	public class Item implements Cloneable{
		//ID
		private String breedId;
		//名称
		private String breedName;
		//系列ID
		public String seriesId;
		//标记值
		public String tag = year;
		
		//ID	string
		public String getBreedId() {
			return breedId;
		}
		public void setBreedId(String breedId) {
			this.breedId = breedId;
		}
		//名称	string
		public String getBreedName() {
			return breedName;
		}
		public void setBreedName(String breedName) {
			this.breedName = breedName;
		}
		@Override
		public Object clone() throws CloneNotSupportedException {
			// This is a shallow Object.clone, made possible by Cloneable. The copy shares its
			// strings and its enclosing BreedPojo with the source.
			return super.clone();
		}
	}
}
