package com.garvolin.contect233621.activity;

import android.content.Intent;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityLoginRegBinding;

/**
 * Entry of the sign-in flow, opened wherever a signed-in user is needed: it hands over to the
 * login screen (password, code login, registration and WeChat), passing its extras on, and closes.
 */
public class LoginRegActivity extends BaseActivityNew<ActivityLoginRegBinding> {

    /**
     * Set (to 233) by the screens that send the user here from a feature needing sign-in
     * (FragmentMe, ServicePkBluListActivity).
     */
    public static int REQUEST_CODE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_reg;
    }

    @Override
    public void init() {
        Intent intent = new Intent(this, LoginPassdActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
