/*
 * Shows a terms-of-service and privacy-policy agreement screen and returns RESULT_OK to its caller
 * once the view model signals it is done. The second start overload puts the user's past agreement
 * records and the items still needing agreement into intent extras under fixed keys. onCreate
 * creates the view model first, then getData copies those extras into the view model's lists. Each
 * emission of shouldCloseLiveData opens a dialog with the agreement time, and its button finishes
 * the activity.
 */
package kr.dravevel.neonote2022.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import kr.dravevel.neonote2022.R
import kr.dravevel.neonote2022.databinding.ActivityAgreementTermAndPolicyBinding
import kr.dravevel.neonote2022.dialog.CommonDialog
import kr.dravevel.neonote2022.model.TermAndPolicyModel
import kr.dravevel.neonote2022.util.PrefHelper
import kr.dravevel.neonote2022.viewmodel.AgreementTermAndPolicyViewModel

class AgreementTermAndPolicyActivity : FragmentActivity() {
    private lateinit var viewModel: AgreementTermAndPolicyViewModel
    private lateinit var dataBinding: ActivityAgreementTermAndPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme must be set before setContentView so the layout inflates with the dark or
        // white style.
        setTheme( if(PrefHelper.getInstance(this).themeDarkMode) R.style.Theme_Dark else R.style.Theme_White )

        viewModel = ViewModelProviders.of(this).get(AgreementTermAndPolicyViewModel::class.java)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_agreement_term_and_policy)
        dataBinding.viewModel  = viewModel
        dataBinding.lifecycleOwner = this
        dataBinding.executePendingBindings()

        initLayout(dataBinding);

        getData(intent)

        // The emitted value is ignored; any emission shows the dialog, and its OK button always
        // finishes with a result.
        viewModel.shouldCloseLiveData.observe(this) {
            CommonDialog.showDlg(
                supportFragmentManager,
                getString(
                    R.string.agreement_alert_termsNprivacy,
                    viewModel.agreementTimeString
                ),
                getString( R.string.ok )
            ) { dialogBtn ->
                activityFinish()
            }
        }
    }

    private fun activityFinish(){
        // The caller of the second start overload receives this with request code 1439.
        setResult(RESULT_OK)
        finish()
    }

    private fun getData(data:Intent) {
        // Keys must match those written in start; a missing extra gives null and that list is
        // skipped, leaving the view model list as it was.
        val termList = data.getSerializableExtra("intent.user_term_of_service_list") as ArrayList<HashMap<String, Any>>?
        val privacyList = data.getSerializableExtra("intent.user_privacy_policy_list") as ArrayList<HashMap<String, Any>>?
        val needAgreeTermList = data.getParcelableArrayListExtra<TermAndPolicyModel>("intent.term_of_service_list")
        val needAgreePrivacyList = data.getParcelableArrayListExtra<TermAndPolicyModel>("intent.privacy_policy_list")

        // addAll appends to the view model's lists rather than replacing them.
        if( termList != null ) viewModel.userTermList.addAll(termList)
        if( privacyList != null ) viewModel.userPrivacyList.addAll(privacyList)
        if( needAgreeTermList != null ) viewModel.needAgreeTermList.addAll(needAgreeTermList)
        if( needAgreePrivacyList != null ) viewModel.needPrivacyTermList.addAll(needAgreePrivacyList)

    }

    private fun initLayout(dataBinding : ActivityAgreementTermAndPolicyBinding) {
        val upTermOfService = dataBinding.textTermOfServiceLink
        makeUnderLine(upTermOfService)
        val privacyPolicy = dataBinding.textPrivacyPolicyLink
        makeUnderLine(privacyPolicy)
    }

    private fun makeUnderLine(textView: TextView) {
        // OR keeps the existing paint flags, such as anti-aliasing, and only adds the underline.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    // Back navigation is blocked on this screen
    override fun onBackPressed() {

    }

    companion object {
        /**
         * Request code passed to startActivityForResult by the second start overload.
         */
        const val AGREE_TERM_AND_POLICY = 1439

        @JvmStatic
        fun start(context: Context) {
            // No extras are added, so getData leaves all four lists untouched, and startActivity
            // delivers no result to the caller.
            val intent = Intent(context, AgreementTermAndPolicyActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(
            activity: Activity,
            termList: ArrayList<HashMap<String, Any>>,
            privacyList: ArrayList<HashMap<String, Any>>,
            needAgreeTerm: ArrayList<TermAndPolicyModel>,
            needAgreePrivacy: ArrayList<TermAndPolicyModel>
        ) {
            val intent = Intent(activity, AgreementTermAndPolicyActivity::class.java)
            // 유저의 약관동의 내역
            intent.putExtra("intent.user_term_of_service_list", termList)
            intent.putExtra("intent.user_privacy_policy_list", privacyList)

            // 애플리케이션의 약관동의해야하는 정보
            intent.putParcelableArrayListExtra("intent.term_of_service_list", needAgreeTerm)
            intent.putParcelableArrayListExtra("intent.privacy_policy_list", needAgreePrivacy)
            activity.startActivityForResult(intent, AGREE_TERM_AND_POLICY)
        }
    }
}
