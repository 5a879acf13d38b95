/*
 * Holds a section record: ID ints and two label strings. Catid is an int here, while SecLabelGet
 * and the question beans keep catid as a String, so copying between them needs a conversion. U_ID
 * corresponds by name to the UID fields elsewhere but is a separate field with its own accessors.
 */
package com.miroLio.GetSet;

public class SectionGetSet {
	
	/**
	 * All five ints read as 0 until set, and the strings read as null.
	 */
	int  AID ,Catid,QueID,QID, U_ID;
	String ISO9001, ISO14001;
	
	
	
	public int getU_ID() {
		return U_ID;
	}

	public void setU_ID(int u_ID) {
		U_ID = u_ID;
	}

	public int getQID() {
		return QID;
	}

	public void setQID(int qID) {
		QID = qID;
	}

	public int getAID() {
		return AID;
	}

	public void setAID(int aID) {
		AID = aID;
	}

	public int getCatid() {
		return Catid;
	}

	public void setCatid(int catid) {
		Catid = catid;
	}

	public int getQueID() {
		return QueID;
	}

	public void setQueID(int queID) {
		QueID = queID;
	}

	public String getISO9001() {
		return ISO9001;
	}

	public void setISO9001(String iSO9001) {
		ISO9001 = iSO9001;
	}

	public String getISO14001() {
		return ISO14001;
	}

	public void setISO14001(String iSO14001) {
		ISO14001 = iSO14001;
	} 
	
	

}
