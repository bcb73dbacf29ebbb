/*
 * Gives the password field the same focus feedback as the username field: passwordBottomLine takes
 * the theme color on focus and home_bg_color when focus leaves.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class RegistrationSecondFieldFocusListener implements View.OnFocusChangeListener {

    final RegistrationActivity activity;

    RegistrationSecondFieldFocusListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordBottomLine.setBackgroundResource(R.color.color_app_theme);
        } else {
            activity.passwordBottomLine.setBackgroundResource(R.color.home_bg_color);
        }

    }

}
