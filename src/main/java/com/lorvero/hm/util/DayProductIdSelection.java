/*
 * Query condition that selects rows whose DPL_ID equals the given product's id.
 */
package com.lorvero.hm.util;

import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import yjc.toolkit.data.QueryArgs;

class DayProductIdSelection implements QueryArgs
{
	final DayProductDetailDao owner;
	private final DayProductDetailXmlConfig prod;

	DayProductIdSelection(DayProductDetailDao owner, DayProductDetailXmlConfig prod)
	{
		this.owner = owner;
		this.prod = prod;
	}

	@Override
	public String getSelection()
	{
		return "DPL_ID=?";
	}

	@Override
	public String[] getSelectionArgs()
	{
		// The id is passed as a bound argument for the "?" placeholder rather than being joined
		// into the selection text.
		return new String[]{String.valueOf(prod.getId())};
	}
}
