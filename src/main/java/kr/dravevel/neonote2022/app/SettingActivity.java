/*
 * Settings screen that applies the dark or white theme from preferences, inflates a data-bound
 * layout and wires each row to open its settings fragment through that fragment's static show
 * helper. The back button closes the screen.
 */
package kr.dravevel.neonote2022.app;

import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ActivitySettingBinding;
import kr.dravevel.neonote2022.fragment.SettingEmailFragment;
import kr.dravevel.neonote2022.fragment.SettingExternalServiceFragment;
import kr.dravevel.neonote2022.fragment.SettingPenFragment;
import kr.dravevel.neonote2022.fragment.TranscribeFragment;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.SettingViewModel;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding mBinding;
    private SettingViewModel settingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before DataBindingUtil inflates the layout below, so the views pick
        // it up.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            this.setTheme(R.style.Theme_Dark);
        } else {
            this.setTheme(R.style.Theme_White);
        }

        // Sets the content view and returns a binding whose fields are the layout's views, used
        // below to attach click listeners.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);

        // The pen, transcribe, external-service and email rows each pass this activity's fragment
        // manager to the fragment's show helper.
        mBinding.settingPenLayout.setOnClickListener(view -> {
            SettingPenFragment.show(getSupportFragmentManager());
        });

        mBinding.settingVersionLayout.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "[준비중] 버전 정보", Toast.LENGTH_SHORT).show();
        });

        mBinding.settingTranscribeLayout.setOnClickListener(view -> {
            TranscribeFragment.show(getSupportFragmentManager());
        });

        mBinding.settingExternalServicesLayout.setOnClickListener(view -> {
            SettingExternalServiceFragment.show(getSupportFragmentManager());
        });

        mBinding.settingEmailLayout.setOnClickListener(view -> {
            SettingEmailFragment.show(getSupportFragmentManager());
        });

        mBinding.settingSupportLayout.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "[준비중] 제품 및 서비스 문의", Toast.LENGTH_SHORT).show();
        });

        mBinding.settingEulaLayout.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "[준비중] 이용약관", Toast.LENGTH_SHORT).show();
        });

        mBinding.settingPrivacyLayout.setOnClickListener(view -> {
            Toast.makeText(getApplicationContext(), "[준비중] 개인정보 처리방침", Toast.LENGTH_SHORT).show();
        });

        // Closes the settings screen and returns to the previous activity.
        mBinding.btnBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
