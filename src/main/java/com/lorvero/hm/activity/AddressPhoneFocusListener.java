/*
 * Focus listener for the phone field of AddressEditActivity: it paints the phone underline view in
 * the app theme colour while the field has focus, and in the grey colour once focus leaves.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class AddressPhoneFocusListener implements View.OnFocusChangeListener {

    AddressPhoneFocusListener(AddressEditActivity addressEditActivity) {
        this.addressEditActivity = addressEditActivity;
    }
    /**
     * 电话输入框获得焦点时高亮其下划线
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.addressEditActivity.findViewById(R.id.iv_addr_line_phone).setBackgroundResource(
                hasFocus ? R.color.color_app_theme : R.color.color_g1);
    }

    final AddressEditActivity addressEditActivity;
}
