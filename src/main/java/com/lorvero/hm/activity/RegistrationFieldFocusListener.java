/*
 * Highlights the username underline in the theme color while its field has focus, and sets it back
 * to home_bg_color when focus leaves.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class RegistrationFieldFocusListener implements View.OnFocusChangeListener {

    final RegistrationActivity activity;

    RegistrationFieldFocusListener(RegistrationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.usernameBottomLine.setBackgroundResource(R.color.color_app_theme);
        } else {
            activity.usernameBottomLine.setBackgroundResource(R.color.home_bg_color);
        }

    }

}
