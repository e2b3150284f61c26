/*
 * Prepares a Umeng social share for WeChat. It builds a share controller with the Tencent and Sina
 * platforms removed, registers WeChat chat and Moments handlers, then attaches share content for
 * both. shareContent fills the title from the product name, the body from the item's title, a
 * fixed local icon and the item's link, and returns the configured controller.
 */
package in.kaka.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import in.kaka.lib.R;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.models.ShareContentInfo;

public class ShareHelper {
    private static UMSocialService createSocialService(Context context) {
        // Each call reconfigures the service obtained for this descriptor, removing the same
        // platforms and registering the WeChat handlers again.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
        addWeixinPlatform(context);
        return mController;
    }

    public static void addWeixinPlatform(Context context) {
        UMWXHandler wxHandler2 = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler2.addToSocialSDK();

        // A second handler with the circle flag set targets WeChat Moments; the first one, left
        // unflagged, targets ordinary WeChat chats.
        UMWXHandler wxCircleHandler = new UMWXHandler(context, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    public static UMSocialService shareContent(ShareContentInfo info) {
        Context context = BaseApplication.getInstance();
        UMSocialService mController = createSocialService(BaseApplication.getInstance());
        UMImage imageLocal = new UMImage(BaseApplication.getInstance(),
                R.drawable.share_to_wx_icon);

        String content;
        // A null or empty title falls back to the product name, so the share body is filled either
        // way.
        if (TextUtils.isEmpty(info.getTitle())) {
            content = context.getString(R.string.product_name);
        } else {
            content = info.getTitle();
        }

        // 朋友圈
        CircleShareContent scc = new CircleShareContent();
        scc.setTitle(context.getString(R.string.product_name));
        scc.setTargetUrl(info.getLink());
        scc.setShareContent(content);
        scc.setShareImage(imageLocal);
        mController.setShareMedia(scc);

        // weixin
        WeiXinShareContent ws = new WeiXinShareContent();
        ws.setTitle(context.getString(R.string.product_name));
        ws.setShareContent(content);
        ws.setShareImage(imageLocal);
        ws.setTargetUrl(info.getLink());
        // Both content objects go on one controller: one is Moments content and the other chat
        // content.
        mController.setShareMedia(ws);

        return mController;
    }

}
