/*
 * Shows a settings screen for two notification switches and the app language, backed by
 * SettingsViewModel flows and AppPreferences. Loading starts in onCreate, and onViewCreated
 * registers the collectors and fills the switches from stored preferences. When the settings flow
 * emits, the fragment writes the server values into preferences, sets the switches and then
 * attaches listeners that send each toggle through changeDeviceSettings. A successful change
 * updates preferences again. The languages flow fills the current language label and a
 * single-choice dialog, and a pick is saved before the main activity is reopened.
 */
package am.nikita.fortunecup.ui.account.settings

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.payload.FirebaseSettingsPayload
import am.nikita.fortunecup.databinding.FragmentSettingsBinding
import am.nikita.fortunecup.extentions.changeVisible
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.loadImage
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment<FragmentSettingsBinding, MainActivity>() {

    private val settingsViewModel by viewModel<SettingsViewModel>()
    private val appPreferences: AppPreferences by inject()

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    /**
     * The requests are made here rather than in onViewCreated, so they run once per fragment
     * instance and not each time only the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel.loadLanguages()
        settingsViewModel.getDeviceSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        binding?.run {
            toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressed()
            }
            // Shows the locally stored flags at once, before the settings flow has emitted
            // anything.
            switchSystemNotification.isChecked = appPreferences.isSystemNotificationEnable
            switchTellerNotification.isChecked = appPreferences.isTellerNotificationEnable
            solidyLogo.setOnSingleClickListener {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://studio.example")
                })
            }
            accountAppVersion.text = getString(R.string.version, "2.0.9")
        }
    }


    private fun initObservers() {
        collectWhenStarted(settingsViewModel.showSettingsLoading) {
            binding?.loadingLayout?.loadingView?.changeVisible(it, true)
        }

        collectWhenStarted(settingsViewModel.settings) { settings ->
            settings?.let { settingsResponse ->
                binding?.let { binding ->
                    appPreferences.isTellerNotificationEnable = settingsResponse.isNotificationEnableFromTeller
                    // Server values overwrite the stored flags, so the next view creation starts
                    // from them.
                    appPreferences.isSystemNotificationEnable = settingsResponse.isNotificationEnableFromSystem
                    binding.switchSystemNotification.isChecked = settingsResponse.isNotificationEnableFromSystem
                    binding.switchTellerNotification.isChecked = settingsResponse.isNotificationEnableFromTeller
                    // On the first emission the listeners are attached only after isChecked is
                    // set, so loading server values does not send change requests. Each payload
                    // passes the device id and one flag; the other flag takes the payload's
                    // default.
                    binding.switchSystemNotification.setOnCheckedChangeListener { _, isChecked ->
                        settingsViewModel.changeDeviceSettings(
                            FirebaseSettingsPayload(
                                firebaseId = appPreferences.deviceId,
                                isNotificationEnableFromSystem = isChecked
                            )
                        )
                    }
                    binding.switchTellerNotification.setOnCheckedChangeListener { _, isChecked ->
                        settingsViewModel.changeDeviceSettings(
                            FirebaseSettingsPayload(
                                firebaseId = appPreferences.deviceId,
                                isNotificationEnableFromTeller = isChecked
                            )
                        )
                    }
                }
            }
        }

        // Null results leave preferences untouched. Otherwise both flags from the response replace
        // the stored ones.
        collectWhenStarted(settingsViewModel.successChange) {
            it?.let {
                appPreferences.isSystemNotificationEnable = it.isNotificationEnableFromSystem
                appPreferences.isTellerNotificationEnable = it.isNotificationEnableFromTeller
            }
        }

        // Every emission shows the same generic error snackbar, whatever value it carries.
        collectWhenStarted(settingsViewModel.showLanguageError) {
            CustomSnackBar(requireView())
                .showSnackBar(getString(R.string.title_error), getString(R.string.error_description))
        }

        collectWhenStarted(settingsViewModel.languages) { languages ->
            binding?.run {
                // Matches the stored language code against the list. The result is -1 when nothing
                // matches, for example when no code is stored or the code is absent from the list.
                val selectedLanguage = languages.indexOfFirst { it.code == appPreferences.languageCode }
                // Without a match, the label and flag keep whatever the layout shows.
                if (selectedLanguage != -1) {
                    settingsLanguageName.text = languages[selectedLanguage].name
                    settingsFlag.loadImage(languages[selectedLanguage].icon?.originalPath())
                }
                // Dialog rows keep the order of languages, so the clicked index which maps
                // straight back to languages[which].
                val items = languages.map { it.name }.toTypedArray()
                languageBlock.setOnSingleClickListener {
                    val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCustom)
                    builder.setTitle(getString(R.string.choose_language))
                    // A selectedLanguage of -1 opens the list with no row checked.
                    builder.setSingleChoiceItems(
                        items,
                        selectedLanguage
                    ) { dialog, which ->
                        appPreferences.languageCode = languages[which].code
                        // The dialog is dismissed before the main activity is reopened, so the
                        // screen restarts with the newly stored language code.
                        dialog.dismiss()
                        // Reopen the main screen so the new language is applied
                        settingsViewModel.openMainActivity(requireContext())
                    }
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                }

            }
        }
    }

}
