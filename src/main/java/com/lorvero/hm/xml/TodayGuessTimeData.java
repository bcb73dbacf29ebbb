/*
 * Holds two lists from one response, GL_DAY_PRODUCT_LIST as DayProductDetailXmlConfig items and
 * GL_DAY_PRODUCT_LIST_DETAIL as DayProductRoundDetailXmlConfig items, and is Serializable. It
 * neither extends PageInfoDataXmlConfig nor implements ListSource, so it carries no count of its
 * own.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class TodayGuessTimeData implements Serializable
{
    private static final long serialVersionUID = 5265395247753824713L;

    @XmlList(name = "GL_DAY_PRODUCT_LIST_DETAIL", required = true, itemType = DayProductRoundDetailXmlConfig.class)
    private ArrayList<DayProductRoundDetailXmlConfig> dayProductRoundDetailItems;

    /**
     * Despite the class name, this list holds DayProductDetailXmlConfig items, not TodayGuessTime.
     */
    @XmlList(name = "GL_DAY_PRODUCT_LIST", required = true, itemType = DayProductDetailXmlConfig.class)
    private ArrayList<DayProductDetailXmlConfig> guessTimeItems;

    public final ArrayList<DayProductDetailXmlConfig> getGuessTimeItems()
    {
        return guessTimeItems;
    }

    public final void setGuessTimeItems(ArrayList<DayProductDetailXmlConfig> guessTimeItems)
    {
        this.guessTimeItems = guessTimeItems;
    }

    public ArrayList<DayProductRoundDetailXmlConfig> getDayProductRoundDetailItems()
    {
        return dayProductRoundDetailItems;
    }

    public void setDayProductRoundDetailItems(ArrayList<DayProductRoundDetailXmlConfig> dayProductRoundDetailItems)
    {
        this.dayProductRoundDetailItems = dayProductRoundDetailItems;
    }

}
