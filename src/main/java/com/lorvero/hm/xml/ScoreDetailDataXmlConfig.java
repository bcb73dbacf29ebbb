/*
 * Wraps a paged USERS_INTEGRAL_LOG response as a ListSource of ScoreDetailXmlConfig items, with
 * the page data inherited from PageInfoDataXmlConfig.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class ScoreDetailDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<ScoreDetailXmlConfig>
{
	@XmlList(name = "USERS_INTEGRAL_LOG", required = true, itemType = ScoreDetailXmlConfig.class)
	private ArrayList<ScoreDetailXmlConfig> scoreDetailItems;

	public ArrayList<ScoreDetailXmlConfig> getScoreDetailItems()
    {
        return scoreDetailItems;
    }

    public void setScoreDetailItems(ArrayList<ScoreDetailXmlConfig> scoreDetailItems)
    {
        this.scoreDetailItems = scoreDetailItems;
    }

    @Override
	public List<ScoreDetailXmlConfig> getList() {
		return scoreDetailItems;
	}

	/**
	 * Takes the count from the first page-info entry instead of scoreDetailItems.size(), so it
	 * gives that entry's item count, which need not equal the list's length.
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}
}
