/*
 * Positive button of the logout dialog: queues a ProxyInfoRequest built with null, then calls the
 * settings fragment's logout without waiting for that request.
 */
package in.kaka.lib.fragments;

import android.content.DialogInterface;

import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.ProxyInfoRequest;

class ConfirmLogoutListener implements DialogInterface.OnClickListener {

    final AbsSettingsFragment fragment;

    ConfirmLogoutListener(AbsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VolleyManager.add(new ProxyInfoRequest(null));
        fragment.logout();
    }
}
