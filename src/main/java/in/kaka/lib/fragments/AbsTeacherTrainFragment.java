/*
 * Base fragment that needs a TeacherTrainInfo before subclasses run lazyLoad. initData takes it
 * from the arguments when present; otherwise it shows loading, fetches it by teacher id, and lets
 * TeacherTrainInfoCallback store it and call lazyLoad on success.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;

import com.orhanobut.logger.Logger;

import in.kaka.lib.fragments.base.StateFragment;
import in.kaka.lib.models.TeacherTrainInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.TeacherTrainRequest;

public abstract class AbsTeacherTrainFragment extends StateFragment {

    protected TeacherTrainInfo teacherTrainInfo;

    public AbsTeacherTrainFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        teacherTrainInfo = (TeacherTrainInfo) getArguments().getSerializable("extra_TeacherInfo");
        Logger.d("TeacherTrainInfo %s", teacherTrainInfo);
        // Without a serialized info the arguments must carry "extra_teacherId"; if that fetch
        // fails, lazyLoad is not called and the error state is shown instead.
        if (teacherTrainInfo == null) {
            String teacherId = getArguments().getString("extra_teacherId");
            Logger.d("teacherId %s", teacherId);
            requestTeacherTrain(teacherId);
        } else {
            lazyLoad();
        }
    }

    private void requestTeacherTrain(String teacherId) {
        showLoading();
        TeacherTrainRequest request = new TeacherTrainRequest(teacherId, new TeacherTrainInfoCallback(this, TeacherTrainInfo.class));
        VolleyManager.add(request);
    }

    protected abstract void lazyLoad();

}
