/*
 * Holds one guess-time entry mapped from XML: two colours, a title, an image path, two counts, a
 * lottery type, begin and end dates and three identifiers. It is Serializable. The accessors come
 * first and the annotated fields after them, and each accessor reads or replaces one field with no
 * checks or copies.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.xml.binding.XmlCollection;

public class TodayGuessTime implements Serializable
{
    /**
     * Fixed so that serialized instances stay readable after field edits; changing it breaks
     * reading previously saved streams.
     */
    private static final long serialVersionUID = 4761548754860758442L;

    public int getInColor()
    {
        return inColor;
    }

    public void setInColor(int inColor)
    {
        this.inColor = inColor;
    }

    public String getBackColor()
    {
        return backColor;
    }

    public void setBackColor(String backColor)
    {
        this.backColor = backColor;
    }

    public String getDplTitle()
    {
        return dplTitle;
    }

    public void setDplTitle(String dplTitle)
    {
        this.dplTitle = dplTitle;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public int getSuccessCount()
    {
        return successCount;
    }

    public void setSuccessCount(int successCount)
    {
        this.successCount = successCount;
    }

    public int getDplCount()
    {
        return dplCount;
    }

    public void setDplCount(int dplCount)
    {
        this.dplCount = dplCount;
    }

    public int getLotteryType()
    {
        return lotteryType;
    }

    public void setLotteryType(int lotteryType)
    {
        this.lotteryType = lotteryType;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this entry.
     */
    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public int getDplId()
    {
        return dplId;
    }

    public void setDplId(int dplId)
    {
        this.dplId = dplId;
    }

    public int getDpId()
    {
        return dpId;
    }

    public void setDpId(int dpId)
    {
        this.dpId = dpId;
    }

    public int getInId()
    {
        return inId;
    }

    public void setInId(int inId)
    {
        this.inId = inId;
    }

    /**
     * inColor is an int while backColor is a String, so the two colour values need different
     * handling.
     */
    @XmlCollection(name = "IN_COLOR")
    private int inColor;

    @XmlCollection(name = "DPC_BACK_COLOR")
    private String backColor;

    @XmlCollection(name = "DPL_TITLE")
    private String dplTitle;

    @XmlCollection(name = "IM_FILE_PATH")
    private String imagePath;

    /**
     * The counts are primitive ints and read 0 until set.
     */
    @XmlCollection(name = "DPL_SUCESS_COUNT")
    private int successCount;

    @XmlCollection(name = "DPL_COUNT")
    private int dplCount;

    @XmlCollection(name = "DPL_LOTTERY_TYPE")
    private int lotteryType;

    @XmlCollection(name = "DPL_BEGIN_DATE")
    private Date startDate;

    @XmlCollection(name = "DPL_END_DATE")
    private Date endDate;

    @XmlCollection(name = "DPL_ID")
    private int dplId;

    @XmlCollection(name = "DP_ID")
    private int dpId;

    /**
     * IN_ID is an int here, while ShopOrderFormXmlConfig keeps IN_ID as a String.
     */
    @XmlCollection(name = "IN_ID")
    private int inId;

}
