/*
 * Forwards value check changes from the product attribute adapter to the detail activity's
 * onValueChecked. The arguments are reordered so the value comes first, then the checked flag.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.hm.adapter.MallProductAttributeAdapter;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.MallProductInfoValueXmlConfig;

class MallAttributeClickListener implements MallProductAttributeAdapter.OnValueCheckedListener {
    final MallDetailActivity detailActivity;
    MallAttributeClickListener(MallDetailActivity mallDetailActivity){
        detailActivity = mallDetailActivity;
    }

    @Override
    public void onValueChecked(View view, boolean b, MallProductInfoValueXmlConfig attribute) {
        // The log text says position, but the value logged is the boolean checked flag.
        Logger.debug("MallDetailActivity", ">>>>>>>>> onAttributeItemClick position " + b);
        detailActivity.onValueChecked(attribute, b);
    }
}
