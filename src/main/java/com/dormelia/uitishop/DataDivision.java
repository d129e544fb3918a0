/*
 * Turns encoded sale-attribute strings into a flat list of SaleAttributeValues, grouped by their
 * third field.
 */
package com.dormelia.uitishop;

import com.dormelia.entity.SaleAttributeValues;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据处理
 *
 */
public class DataDivision {
	public static List<SaleAttributeValues> Division(String[] items){
		
		ArrayList<String> key=new ArrayList<String>();
		// Collects the distinct ';'-separated tokens across all items in first-seen order; an
		// empty array yields an empty result.
		for (int m = 0; m < items.length; m++) {			
			//将A拆分成数组   ---用分割字符串 
			String[] strs= items[m].split(";");
			for (int i = 0; i < strs.length; i++) {			
				if(!key.contains(strs[i])){
					key.add(strs[i]);				
				}
	      	}
		}
		List<Enty> entys=new ArrayList<Enty>();
		for (int i = 0; i < key.size(); i++) {
			// Each token needs at least four ':'-separated parts, which end up as saleAttributeId,
			// ID, key and value in the order 0, 1, 2, 3; fewer parts throw
			// ArrayIndexOutOfBoundsException.
			String[] temp=key.get(i).split(":");
			Enty enty=new Enty();
			enty.fKey=temp[0];
			enty.fValue=temp[2];
			Entys entys2=new Entys();
			entys2.key=temp[1];
			entys2.value=temp[3];  
			enty.entys=entys2; 
			entys.add(enty);
		}
		
		List<String> tyes=new ArrayList<String>();
		for (int i = 0; i < entys.size(); i++) {
			if(!tyes.contains(entys.get(i).fValue)){
				tyes.add(entys.get(i).fValue);
			}
		}
		
		
		
		// Groups by the third part in first-seen order, e.g. "1:10:Color:Red;2:20:Size:L" followed
		// by "1:11:Color:Blue" gives Color/Red, Color/Blue, Size/L.
		List<List<Enty>> list1=new ArrayList<List<Enty>>();
		for (int i = 0; i < tyes.size(); i++) {
			List<Enty> en=new ArrayList<Enty>();
			for (int j = 0; j < entys.size(); j++) {
				if(entys.get(j).fValue.equals(tyes.get(i))){
					 en.add(entys.get(j));
				}					
			}
			list1.add(en);
		}
		
		List<SaleAttributeValues>  salist=new ArrayList<SaleAttributeValues>();
		for (int i = 0; i < list1.size(); i++) {
			List<Enty> b=list1.get(i);			
			for (int j = 0; j < b.size(); j++) {
				SaleAttributeValues sa=new SaleAttributeValues();
				sa.setKey(b.get(j).fValue);
				sa.setSaleAttributeId(b.get(j).fKey);
				sa.setID(b.get(j).entys.key);
				sa.setValue(b.get(j).entys.value);
				salist.add(sa);
			}
		}
		return salist;
	}
	
	/**
	 * Holds one parsed token: fKey and fValue are its first and third parts, entys its second and
	 * fourth.
	 */
	public static class Enty{
		String fKey;
		String fValue;
		Entys entys;
	}
	public static class Entys{
		String key;
		String value;
	}

}
