/*
 * Focus listener for the login username field. While the field is focused it colours the username
 * underline view with the app theme colour, and it returns to the home background colour on blur.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class LoginUsernameFocusListener implements View.OnFocusChangeListener {
    final LoginActivity owner;

    LoginUsernameFocusListener(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            owner.userNameBottomLine.setBackgroundResource(R.color.color_app_theme);
        } else {
            owner.userNameBottomLine.setBackgroundResource(R.color.home_bg_color);
        }
    }
}
