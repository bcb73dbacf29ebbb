/*
 * Focus listener for the login password field. While the field is focused it colours the password
 * underline view with the app theme colour, and it switches back to the home background colour
 * when focus leaves.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity owner;

    LoginPasswordFocusListener(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            owner.passwordBottomLine.setBackgroundResource(R.color.color_app_theme);
        } else {
            owner.passwordBottomLine.setBackgroundResource(R.color.home_bg_color);
        }
    }
}
