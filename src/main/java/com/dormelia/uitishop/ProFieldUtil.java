/*
 * Groups SKU property strings into deduplicated option lists and finds the SKU matching a chosen
 * pair of options. getData turns the SKUs' property names into one Enty list per property
 * position. getSkus parses a JSON SKU array, indexes it by Properties and looks up a key built
 * from two Enty choices.
 */
package com.dormelia.uitishop;

import com.alibaba.fastjson.JSON;
import com.dormelia.entity.ProductSkus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProFieldUtil {
	
	public static ProSkus getSkus(String data, Enty e1, Enty E2){
		Map<String, ProSkus> map = ReadData(data);
		// Builds "fKey:key;fKey:key" in e1-then-E2 order, so only SKUs with exactly two properties
		// in that order can match. For example, fKey A with key a1 and fKey B with key b1 give
		// "A:a1;B:b1". No match returns null.
		return map.get(e1.fKey+":"+e1.entys.key+";"+E2.fKey+":"+E2.entys.key);
	}
	
	private static Map<String, ProSkus> ReadData(String data){
		List<ProSkus> list = JSON.parseArray(data, ProSkus.class);
		Map<String, ProSkus> map = new HashMap<String, ProSkus>();
		for(int i=0;i<list.size();i++){
			// Entries sharing a Properties string overwrite each other, so the last one in the
			// array wins.
			map.put(list.get(i).Properties, list.get(i));
		}
		return map;
	}
	
	public static class ProSkus{
		/**"ID":"ed2f1f64390040bb972b1014c4d1a58c",
	    "ProductId":"afc8562b5bb441bfbd72387c21ddb5f3",
	    "Price":100,
	    "stock":111,
	    "Properties":"11111111-1111-1111-1111-111111111111:8191b7cb3c9b4f5698239f016d77b125;9602063e-0b1d-4c05-85cf-9d419ff28a9b:d96ca24db679462abcaf1d478c2fe1c6",
	    "PropertyNames":"尺寸:17寸;胎面:160宽"*/
		
		String ID;
		String ProductId;
		int Price;
		int stock;
		String Properties;
		String PropertyNames;
		public ProSkus(){}
		
		public ProSkus(String iD, String productId, int price, int stock, String properties,String name) {
			ID = iD;
			ProductId = productId;
			Price = price;
			this.stock = stock;
			Properties = properties;
			PropertyNames = name;
		}
		
		
	}
	
	/**
	 * 自定义该数据格式
	 */
	public static class Enty {
		public String fKey;
		public String fValue;
		/**
		 * fKey为父key键，key为唯一值，fValue为父值，value值
		 */
		public Entys entys;

		public Enty(String enty) {
			// Needs at least four colon-separated parts, read as fKey, key, fValue and value;
			// fewer parts throw ArrayIndexOutOfBoundsException.
			String[] string = enty.split(":");
			fKey = string[0];
			fValue = string[2];
			entys = new Entys(string);
		}

		@Override
		public boolean equals(Object o) {
			// Only key and value decide equality, so getData's contains() merges entries that
			// differ only in fKey or fValue.
			Enty enty = (Enty) o;
			return enty.entys.key.equals(entys.key)&&enty.entys.value.equals(entys.value);
		}
		
	}

	public static class Entys {
		/**
		 * value值
		 */
		public String value;
		/**
		 * key为唯一键
		 */
		public String key;

		public Entys(String[] strs) {
			key = strs[1];
			value = strs[3];
		}
	}
	
	/**
	 * 获取数据，按属性分组并去重
	 * 
	 * @param session
	 * @return
	 */
	public static List<List<Enty>> getData(List<ProductSkus> session){
		// Rows come from the first SKU's part count and columns from the SKU count. The list must
		// therefore be non-empty, and every SKU needs the same number of ';'-separated parts.
		int[] values = {session.get(0).getPropertyNames().split(";").length,session.size()};
		//尺寸：17寸；胎面：160宽
		String[][] strs = new String[values[0]][values[1]];
		
		for(int i=0;i<session.size();i++){
			String[] spl = session.get(i).getPropertyNames().split(";");
			for(int j=0;j<spl.length;j++){
				// The data is stored transposed: row j collects the j-th property of every SKU.
				// Parts (S1,T1) and (S2,T1) give rows [S1,S2] and [T1,T1], and the second row
				// shrinks to [T1] below.
				strs[j][i] = spl[j];
			}
		}
		
		List<List<Enty>> datass = new ArrayList<List<Enty>>();
		
		for(int i=0;i<strs.length;i++){
			List<Enty> temp = new ArrayList<Enty>();
			for(int j=0;j<strs[i].length;j++){
				Enty tt = new Enty(strs[i][j]);
				if(!temp.contains(tt))
				temp.add(tt);
			}
			datass.add(temp);
		}
		return datass;
	}
}
