/*
 * Holds a department ID and name; the ID starts at 0 and the name at null until set.
 */
package com.miroLio.GetSet;

public class DeptGetSet {
	int DeptID;
	String DeptName;
	public int getDeptID() {
		return DeptID;
	}
	public void setDeptID(int deptID) {
		DeptID = deptID;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	
	

}
