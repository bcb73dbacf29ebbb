/*
 * Keeps the register button in step with the agreement checkbox. When checked, the button gets the
 * btn_common_round drawable and becomes clickable; when unchecked, it gets the shape_corner_all_g1
 * drawable and stops taking clicks.
 */
package com.lorvero.hm.activity;

import android.widget.CompoundButton;

import com.lorvero.app.R;

class RegistrationAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegistrationActivity activity;

    RegistrationAgreeCheckListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            activity.registerButton.setBackgroundResource(R.drawable.btn_common_round);
            activity.registerButton.setClickable(true);
        } else {
            activity.registerButton.setBackgroundResource(R.drawable.shape_corner_all_g1);
            activity.registerButton.setClickable(false);
        }
    }

}
