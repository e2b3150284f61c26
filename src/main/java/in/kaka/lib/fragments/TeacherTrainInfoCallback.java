/*
 * Receives the fetched TeacherTrainInfo for AbsTeacherTrainFragment and stores it before lazyLoad,
 * so subclasses can read teacherTrainInfo there.
 */
package in.kaka.lib.fragments;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.ParseModelListener;

class TeacherTrainInfoCallback extends ParseModelListener<TeacherTrainInfo> {

    final AbsTeacherTrainFragment fragment;

    TeacherTrainInfoCallback(AbsTeacherTrainFragment fragment, Class modelClass) {
        super(modelClass);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TeacherTrainInfo teacherTrainInfo) {
        fragment.showContent();
        fragment.teacherTrainInfo = teacherTrainInfo;
        fragment.lazyLoad();
    }

    @Override
    public void handleInfo(BaseInfo baseInfo) {
        super.handleInfo(baseInfo);
        // After the base handling of the error info, the fragment switches to its error state and
        // lazyLoad is not run.
        fragment.showError();
    }

}
