package com.miroLio.GetSet;

/**
 * Holds a category id and name; the id reads 0 until set, and 0 stands for "All".
 */
public class category_GetSet {
	int cat_id;
	String catname;
	public int getCat_id() {
		return cat_id;
	}
	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}
	public String getCatname() {
		return catname;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}

}
