/*
 * Saves, deletes, checks and lists DayProductDetailXmlConfig rows through one HmDataAccessor built
 * for that class, looking up the HmAppDbHelper from the given Context on each call.
 */
package com.lorvero.hm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.HmDataAccessor;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import java.util.List;

public class DayProductDetailDao
{
	HmDataAccessor dao = null;

	public DayProductDetailDao()
	{
		if (null == dao)
		{
			dao = new HmDataAccessor(DayProductDetailXmlConfig.class);
		}

	}

	public void saveProductDetail(Context context, DayProductDetailXmlConfig p)
	{
		// The collect date is the sum of getLastSyncTime() and the current clock, so a last sync
		// time of 0 leaves the plain current time.
		long collectDate = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
		p.setUserId(AccountManager.getInstance().getCurrentUser().getId());
		p.setCollectDate(collectDate);
		HmAppDbHelper db = HmAppDbHelper.getInstance(context);
		dao.replaceOne(db, p);
	}

	public void deleteProductDetail(Context context, DayProductDetailXmlConfig p)
	{
		HmAppDbHelper db = HmAppDbHelper.getInstance(context);
		dao.deleteOne(db, p);
	}

	public boolean hasProductDetail(Context context, DayProductDetailXmlConfig p)
	{
		// The selection is built from this DAO and p, and is the only filter on the query.
		DayProductIdSelection selection = new DayProductIdSelection(this, p);

		HmAppDbHelper db = HmAppDbHelper.getInstance(context);
		List<?> list = dao.queryList(db, selection, null, null, null);

		// A null or empty result both count as no match.
		return list != null && list.size() > 0;
	}

	@SuppressLint("HandlerLeak")
	public List<?> listProductDetails(Context context)
	{
		HmAppDbHelper db = HmAppDbHelper.getInstance(context);
		// With no filter, every stored row comes back, newest collect date first.
		return dao.queryList(db, null, null, null, "COLLECT_DATE desc");
	}
}
