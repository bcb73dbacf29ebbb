/*
 * Holds the RESULT list of MessageXmlConfig entries from a response; unlike the paged wrappers, it
 * has no page info and does not implement ListSource.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class ResultDataXmlConfig {
    
    @XmlList(name = "RESULT", required = true, itemType = MessageXmlConfig.class)
    private ArrayList<MessageXmlConfig> result;
    public final ArrayList<MessageXmlConfig> getResult() {
        return result;
    }
    public final void setResult(ArrayList<MessageXmlConfig> result) {
        this.result = result;
    }    
}
