/*
 * Profile hub for the signed-in agent. initData draws the user info cached in UserSession at once,
 * then loadUserInfo asks the server and ProfileCallback redraws with the reply. Row clicks open
 * the profile, balance, withdraw, password, coach and settings screens. The profile and
 * trade-password screens are started for a result, and onActivityResult updates the shown or
 * stored user info when they report success.
 */
package in.kaka.agent.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import in.kaka.agent.R;
import in.kaka.agent.activities.AddCoachCaptureActivity;
import in.kaka.agent.activities.ProfileInfoActivity;
import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.MessageListActivity;
import in.kaka.lib.activities.SetTradePasswordActivity;
import in.kaka.lib.fragments.TradePasswordFragment;
import in.kaka.lib.fragments.WithdrawFormFragment;
import in.kaka.lib.fragments.base.PlainStateFragment;
import in.kaka.lib.helper.UserSession;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.VolleyManager;
import in.kaka.lib.network.request.UserInfoRequest;
import in.kaka.lib.util.NavigationUtils;
import in.kaka.lib.util.ViewUtils;

public class ProfileCenterFragment extends PlainStateFragment {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView phoneView;


    /**
     * Starts as the session's info, is replaced by each showUserInfo call and is read again from
     * UserSession after a profile edit. The profile row passes it on, and the trade password row
     * reads its flag.
     */
    private UserInfo userInfo;
    /**
     * The two request codes tell onActivityResult which of the started screens is reporting.
     */
    private final int profileRequestCode = 1;
    private final int tradePasswordRequestCode = 0;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = UserSession.getUserInfo();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.profile_center_main, container, false);
    }

    @Override
    protected void initViews() {
        avatarView = findView(R.id.imageView);
        nameView = findView(R.id.txtName);
        phoneView = findView(R.id.txtPhone);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setClickListenerById(R.id.profileLayout);
        setClickListenerById(R.id.balanceRLayout);
        setClickListenerById(R.id.withdrawRLayout);
        setClickListenerById(R.id.addCoachRLayout);
        setClickListenerById(R.id.loginPswRLayout);
        setClickListenerById(R.id.tradePswRLayout);
        setClickListenerById(R.id.settingLayout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cached info is drawn first so the screen is filled while the request is out.
        showUserInfo(userInfo);
        loadUserInfo();
    }

    @Override public void onClickRight() {
        if (UserSession.isLoggedIn()) {
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        } else {
            NavigationUtils.openLogin();
        }
    }



    @Override
    public void onClick(View v) {
        // Checked before the id, so any row that ViewUtils.isLoginRequiredTag accepts opens login
        // instead of its own screen.
        if (ViewUtils.isLoginRequiredTag(v)) {
            NavigationUtils.openLogin();
        }  else if (R.id.profileLayout == v.getId()) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_UserInfo", userInfo);
            Intent intent = new Intent(getActivity(), ProfileInfoActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, profileRequestCode);

        } else if (R.id.balanceRLayout == v.getId()) {

            startFragmentControlActivity(FundRecordFragment.class);

        } else if (R.id.withdrawRLayout == v.getId()) {

            navigateTo(WithdrawFormFragment.class, true);

        } else if (R.id.loginPswRLayout == v.getId()) {

            startFragmentControlActivity(LoginPasswordFragment.class);

        } else if (R.id.tradePswRLayout == v.getId()) {

            // If a trade password is already set, the change screen opens. Otherwise the set
            // screen starts for a result, and success marks the flag.
            if (userInfo.isSetTradePassword()) {
                navigateTo(TradePasswordFragment.class, true);
            } else {
                startActivityForResult(new Intent(getActivity(), SetTradePasswordActivity
                        .class), tradePasswordRequestCode);
            }
        } else if (R.id.addCoachRLayout == v.getId()) {

            startActivity(new Intent(getActivity(), AddCoachCaptureActivity.class));

        } else if (R.id.settingLayout == v.getId()) {

            startFragmentControlActivity(AboutFragment.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(" resultCode = %s, requestCode %s", resultCode, requestCode);
        // Only RESULT_OK acts; a cancelled screen leaves the shown and stored info as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == tradePasswordRequestCode) {
                // Marks the info held by UserSession; the userInfo field is not reassigned here.
                UserSession.getUserInfo().setTradePassword(true);

            } else if (requestCode == profileRequestCode) {
                // Takes the info fresh from UserSession and redraws with it.
                userInfo = UserSession.getUserInfo();
                showUserInfo(userInfo);
            }
        }
    }

    private void loadUserInfo() {
        VolleyManager.add(new UserInfoRequest(new ProfileCallback(this, UserInfo.class)));
    }



    void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        Logger.e("  @@@ %s", userInfo.getHeadShowUrl());
        // Loads the avatar through the application context, so Glide does not tie the load to this
        // fragment's lifecycle.
        Glide.with(BaseApplication.getInstance()).load(userInfo.getHeadShowUrl()).into(avatarView);
        nameView.setText(this.userInfo.getNickname());
        phoneView.setText(this.userInfo.getPhone());
    }

}
