/*
 * Serializable holder for a search response: a total count, matched categories and the product
 * list, which is reachable under both productlist and products.
 */
package com.dormelia.databack.pojo;

import com.dormelia.entity.ShoppingClassifylastItem;

import java.io.Serializable;
import java.util.List;

public class SearchResultPojo implements Serializable {

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	private static final long serialVersionUID = -3905425189774361655L;
	private int productCount;

	private List<ShoppingClassifylastItem> categoryies;

	private List<ProductPojo> productlist;

	private List<ProductPojo> products;

	public List<ShoppingClassifylastItem> getCategoryies() {
		return categoryies;
	}

	public void setCategoryies(List<ShoppingClassifylastItem> categoryies) {
		this.categoryies = categoryies;
	}

	public List<ProductPojo> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<ProductPojo> productlist) {
		this.productlist = productlist;

		// Keeps products pointing at the same list, so readers of either getter see it.
		// setProducts alone leaves productlist unchanged, and when both setters run, the later
		// call decides products.
		setProducts(productlist);
	}

	public List<ProductPojo> getProducts() {
		return products;
	}

	public void setProducts(List<ProductPojo> products) {
		this.products = products;
	}

}
