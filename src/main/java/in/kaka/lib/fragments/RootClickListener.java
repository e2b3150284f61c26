package in.kaka.lib.fragments;

import android.view.View;

/**
 * Click listener of the About screen's root. The screen is added over the settings screen, so its
 * root takes the clicks that would otherwise reach the settings rows underneath.
 */
class RootClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    RootClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This does nothing; having a listener at all is what keeps the click from going further.
     */
    @Override
    public void onClick(View v) {
    }
}
