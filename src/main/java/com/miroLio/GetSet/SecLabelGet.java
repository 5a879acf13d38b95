/*
 * Holds two section label strings, a String catid and an int QueID. The label accessors use the
 * lower-case forms setiso9001 and getiso9001 rather than capitalised names.
 */
package com.miroLio.GetSet;

public class SecLabelGet
{
    String iso9001, iso14001,catid;
    /**
     * The explicit 0 matches the int default.
     */
    int QueID = 0;

	public int getQueID() {
		return QueID;
	}

	public void setQueID(int queID) {
		QueID = queID;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setiso9001(String _iso9001)
    {
        iso9001 = _iso9001;
    }

    public void setiso14001(String _iso14001)
    {
        iso14001 = _iso14001;
    }

    // get data
    public String getiso9001()
    {
        return iso9001;
    }

    public String getiso14001()
    {
        return iso14001;
    }
}
