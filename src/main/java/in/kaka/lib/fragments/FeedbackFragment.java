/*
 * Lets the user type feedback and submit it. ViewUtils.watchInputs ties the submit button to the
 * content field, and a click passes through checkInput. submitFeedback then shows a dialog and
 * queues a FeedbackRequest that reads the field when its parameters are built, and
 * FeedbackCallback closes the dialog afterward.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.LoadingFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.util.ToastUtils;
import in.kaka.lib.util.ViewUtils;

/**
 * 反馈
 */
public class FeedbackFragment extends LoadingFragment {

    /**
     * Package-private because FeedbackRequest reads its trimmed text when building the request
     * body.
     */
    EditText contentInput;
    private View submitButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_main, container, false);
    }

    @Override
    protected void initViews() {
        contentInput = findView(R.id.editContent);
        submitButton = findView(R.id.btn_submit);

        ViewUtils.watchInputs(submitButton, contentInput);
    }

    @Override
    protected void initListeners() {
        setClickListenerById(R.id.btn_submit);
    }

    @Override
    public void onClick(View view) {
        if (R.id.btn_submit == view.getId()) {
            if (checkInput()) {
                submitFeedback();
            }
        }
    }

    private boolean checkInput() {
        boolean valid = true;
        // Whitespace-only input counts as empty because the text is trimmed before the check.
        if (TextUtils.isEmpty(ViewUtils.getTextTrimmed(contentInput))) {
            ToastUtils.showText("内容不能为空");
            valid = false;
        }
        return valid;
    }

    private void submitFeedback() {
        showDefaultDialog();
        VolleyManager.add(new FeedbackRequest(this, ApiUrls.FEEDBACK, new FeedbackCallback(this, BaseInfo.class)));
    }

}
