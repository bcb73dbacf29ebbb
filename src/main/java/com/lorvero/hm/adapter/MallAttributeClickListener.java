/*
 * Records which value of a mall product attribute is chosen when its AttributeRadioButton is
 * clicked, then tells the attribute adapter's listener about the new state.
 */
package com.lorvero.hm.adapter;

import android.view.View;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.widgets.AttributeRadioButton;
import com.lorvero.hm.xml.MallProductInfoExtXmlConfig;
import com.lorvero.hm.xml.MallProductInfoValueXmlConfig;

class MallAttributeClickListener implements View.OnClickListener{
	final MallProductAttributeAdapter adapter;
	private final AttributeRadioButton button;
	private final MallProductInfoValueXmlConfig valueConfig;
	private final MallProductInfoExtXmlConfig extConfig;
    
    MallAttributeClickListener(MallProductAttributeAdapter adapter, AttributeRadioButton button, MallProductInfoValueXmlConfig valueConfig, MallProductInfoExtXmlConfig extConfig){
    	this.adapter = adapter;
    	this.button = button;
    	this.valueConfig = valueConfig;
    	this.extConfig = extConfig;
    }
    @Override
    public void onClick(View v){
    	Logger.debug("MallProductAttributeAdapter", "<<<<<<<<<<setOnClickListener ====isChecked = "
    			+ button.isChecked() + " , " + valueConfig.getIexValue());
    	// The button's checked state at click time decides the result: if checked, this value is
    	// stored as the attribute's choice; if unchecked, the choice is cleared to null.
    	extConfig.setCheckedValue(button.isChecked()
    			? valueConfig : null);
    	
    	//当前按钮check的状态改变时触发
    	if(adapter.listener != null){
    		// This step is skipped when no listener is set, but the choice stored above is updated
    		// either way.
    		adapter.listener.onValueChecked(button, button.isChecked(), valueConfig);
    	}
    }
}
