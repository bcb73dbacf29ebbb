/*
 * Tints the address-name underline on the activity whenever the attached field's focus changes:
 * the app theme color while focused, color_g1 once focus leaves.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class AddressEditFocusListener implements View.OnFocusChangeListener {

    final AddressEditActivity activity;

    AddressEditFocusListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.findViewById(R.id.iv_addr_line_name).setBackgroundResource(hasFocus ?
                R.color.color_app_theme : R.color.color_g1);
    }

}
