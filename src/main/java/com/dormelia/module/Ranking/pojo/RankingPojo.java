/*
 * Serializable holder for a day ranking list and a month ranking list, each with a matching String
 * field, exposed through plain getters and setters and nothing more.
 */
package com.dormelia.module.Ranking.pojo;

import com.dormelia.entity.RankingEnty;

import java.io.Serializable;
import java.util.ArrayList;

public class RankingPojo implements Serializable{

	/**
	 * A fixed id keeps serialized instances readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = -1786297151351093799L;

	private ArrayList<RankingEnty> 	dayRankList ; //日排行
	private String 					dayRank;
	private String 					monthRank;
	private ArrayList<RankingEnty>	monthRankList;
	public ArrayList<RankingEnty> getDayRankList() {
		return dayRankList;
	}
	public void setDayRankList(ArrayList<RankingEnty> dayRankList) {
		this.dayRankList = dayRankList;
	}
	/**
	 * Static accessor that only returns the serialization id; it takes no part in serialization.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDayRank() {
		return dayRank;
	}
	public void setDayRank(String dayRank) {
		this.dayRank = dayRank;
	}
	public String getMonthRank() {
		return monthRank;
	}
	public void setMonthRank(String monthRank) {
		this.monthRank = monthRank;
	}
	public ArrayList<RankingEnty> getMonthRankList() {
		return monthRankList;
	}
	public void setMonthRankList(ArrayList<RankingEnty> monthRankList) {
		this.monthRankList = monthRankList;
	}
	
	
}
