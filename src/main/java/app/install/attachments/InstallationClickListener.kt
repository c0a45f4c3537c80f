/*
 * Routes a view click by an integer action code, with the owner cast to VerificationFragment on
 * use. Action 0 reloads the installation summary in the fragment's view model scope. Action 1
 * opens an InstallVerificationFragment in the hosting InstallActivity, carrying over the current
 * JobObject argument. Any other code throws.
 */
package app.install.attachments

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.install.InstallActivity
import app.install.viewmodel.fetchInstallationSummaryCoroutine
import com.brisazo.data.model.JobObject
import kotlinx.coroutines.launch

class InstallationClickListener(private val action: Int, private val owner: Any) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val viewModel = (owner as VerificationFragment).viewModel
                // The coroutine lives in the view model's scope, so the fetch outlives this click
                // and ends when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.fetchInstallationSummaryCoroutine(true)
                }
            }

            1 -> {
                val verificationFragment = owner as VerificationFragment
                // The safe cast makes this a no-op when the fragment is detached or hosted
                // elsewhere.
                val activity = verificationFragment.activity as? InstallActivity
                activity?.showFragment(
                    InstallVerificationFragment().apply {
                        // The source fragment's arguments must hold a JobObject under this key,
                        // since the non-null cast throws otherwise.
                        arguments = bundleOf(
                            "FRAGMENT_ARG_INSTALLATION_SET" to
                                    (verificationFragment.arguments?.get(
                                        "FRAGMENT_ARG_INSTALLATION_SET"
                                    ) as JobObject)
                        )
                    }
                )
            }

            else -> throw NullPointerException()
        }
    }
}
