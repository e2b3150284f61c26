/*
 * Builds two equal-width buttons in a horizontal row in code and handles both clicks itself. Back
 * only calls the owner's callback and never touches the WebView, so the page history stays with
 * the owner. Refresh reloads whichever WebView was set through setWebView. Either button does
 * nothing until its callback or WebView has been set.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Navigation bar under a web page: back goes through the callback to the page history its owner
 * keeps, refresh reloads the shown page.
 */
public class WebViewControl extends LinearLayout implements View.OnClickListener {

    public interface WebViewControlCallback {
        void onGoBack();
    }

    private WebView webView;
    private WebViewControlCallback callback;
    private Button backButton;
    private Button refreshButton;

    public WebViewControl(Context context) {
        this(context, null);
    }

    /**
     * The single-argument constructor passes null attrs here, and both buttons are created and
     * added in this constructor.
     */
    public WebViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = addButton(context, "后退");
        refreshButton = addButton(context, "刷新");
    }

    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(this);
        // A width of 0 with weight 1 splits the row evenly between the two buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setWebViewControlCallback(WebViewControlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the clicked view is compared by identity.
        if (v == backButton) {
            if (callback != null) {
                callback.onGoBack();
            }
        } else if (v == refreshButton) {
            if (webView != null) {
                webView.reload();
            }
        }
    }
}
