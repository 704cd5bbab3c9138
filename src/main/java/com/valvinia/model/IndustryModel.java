/*
 * Holds an industry's name, id, count, a checked marker string and a selection flag. It is
 * Serializable, so Java serialization can write it under a fixed serialVersionUID.
 */
package com.valvinia.model;

import java.io.Serializable;

public class IndustryModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	int industryCount;
	String industryName,  industryID, checkedIndustry;
	/**
	 * This is a Boolean object, not a primitive, so it stays null until setSelected is called.
	 * Unboxing getSelected() into a boolean before then throws NullPointerException.
	 */
	Boolean isSelected;

	public String getIndustryName()
	{
		return industryName;
	}

	public void setIndustryName(String industryName)
	{
		this.industryName = industryName;
	}

	public Boolean getSelected()
	{
		return isSelected;
	}

	public void setSelected(Boolean selected)
	{
		isSelected = selected;
	}

	public String getIndustryID()
	{
		return industryID;
	}

	public void setIndustryID(String industryID)
	{
		this.industryID = industryID;
	}

	public int getIndustryCount()
	{
		return industryCount;
	}

	public void setIndustryCount(int industryCount)
	{
		this.industryCount = industryCount;
	}

	public String getCheckedIndustry()
	{
		return checkedIndustry;
	}

	public void setCheckedIndustry(String checkedIndustry)
	{
		this.checkedIndustry = checkedIndustry;
	}

	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}
}
