/*
 * Turns the share content returned for TeacherDetailFragment into the fragment's share service and
 * calls share at once. On an error response the service is built from an empty ShareContentInfo
 * instead, so shareService is set in both cases.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.ParseModelListener;
import in.kaka.lib.util.ShareHelper;

class ShareContentCallback extends ParseModelListener<ShareContentInfo> {

    final TeacherDetailFragment fragment;

    ShareContentCallback(TeacherDetailFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShareContentInfo info) {
        fragment.shareService = ShareHelper.shareContent(info);
        fragment.share();
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        ShareContentInfo content = new ShareContentInfo();
        fragment.shareService = ShareHelper.shareContent(content);
        fragment.share();
    }

}
