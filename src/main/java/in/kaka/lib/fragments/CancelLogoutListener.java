/*
 * Negative button of the logout dialog; it takes no action, so the user stays signed in.
 */
package in.kaka.lib.fragments;

import android.content.DialogInterface;

class CancelLogoutListener implements DialogInterface.OnClickListener {

    final AbsSettingsFragment fragment;

    CancelLogoutListener(AbsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
