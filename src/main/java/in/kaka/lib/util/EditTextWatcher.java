/*
 * Enables the given button only while every watched input holds non-blank text, rechecking all
 * inputs after any one of them changes.
 */
package in.kaka.lib.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class EditTextWatcher implements TextWatcher {
    final EditText[] inputs;
    final View view;
    EditTextWatcher(EditText[] inputs, View view) {
        this.inputs = inputs;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty because of the trim. The loop stops at the first
        // empty input, since one is enough to disable the button.
        boolean allSet = true;
        for (EditText et : inputs) {
            final String str = et.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                allSet = false;
                break;
            }
        }

        if (allSet) {
            ViewUtils.setButtonEnabled(true, view);
        } else {
            ViewUtils.setButtonEnabled(false, view);
        }

    }
}
