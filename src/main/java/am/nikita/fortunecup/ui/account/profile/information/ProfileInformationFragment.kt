/*
 * Shows the user passed in the navigation arguments as an editable profile form and sends changes
 * to ProfileInformationViewModel. onViewCreated fills the fields from args.user and then attaches
 * listeners, so that any edit, pick or image choice enables the save button, which starts
 * disabled. Dropdowns, dialogs and pickers store their choices in the selected fields and in
 * imageFilePath. The save click gathers these into a UserPayload once the first and last names
 * pass validation. The view model's flows drive the save button's progress state, an error
 * snackbar, the language list, and leaving the screen once a user arrives.
 */
package am.nikita.fortunecup.ui.account.profile.information

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.model.user.Gender
import am.nikita.fortunecup.data.remote.model.user.UserStatus
import am.nikita.fortunecup.data.remote.payload.UserPayload
import am.nikita.fortunecup.databinding.DialogChooseImageBinding
import am.nikita.fortunecup.databinding.FragmentProfileInformationBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.hideKeyboard
import am.nikita.fortunecup.extentions.loadImageWithSignature
import am.nikita.fortunecup.extentions.makeToast
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.ui.common.CommonArrayAdapter
import am.nikita.fortunecup.ui.common.custom.RangeTimePickerDialog
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.DialogUtil
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.vvalidator.form
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileInformationFragment : BaseFragment<FragmentProfileInformationBinding, MainActivity>() {

    private val args by navArgs<ProfileInformationFragmentArgs>()
    private val profileInformationViewModel: ProfileInformationViewModel by viewModel()

    /**
     * Each is set only by the matching dropdown, navigation result or picker below, and is read
     * when the save click builds the UserPayload. Each stays null until that happens.
     */
    private var selectedLanguage: Language? = null
    private var selectedCountry: Country? = null
    private var selectedStatus: UserStatus? = null
    private var selectedBirthDay: Date? = null
    /**
     * Holds the path of the URI returned by the image picker. It is passed to updateUser as file,
     * and is null when no image was chosen.
     */
    private var imageFilePath: String? = null

    override fun setBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileInformationBinding {
        return FragmentProfileInformationBinding.inflate(inflater, container, false).also {
            // Starts disabled so the form can't be saved before something changes. Each listener
            // in onViewCreated and in the pickers turns it back on.
            it.changeProfile.isEnabled = false
        }
    }

    /**
     * Lazy because requireContext() needs an attached fragment. It starts empty and is filled from
     * the languages flow in initObservers.
     */
    private val languageAdapter by lazy {
        object : CommonArrayAdapter<Language>(requireContext(), arrayListOf()) {
            override fun drawText(textView: TextView?, item: Language?) {
                textView?.text = item?.name
            }
        }
    }

    /**
     * Offers every UserStatus value, each shown by its string resource rather than its enum name.
     */
    private val statusAdapter by lazy {
        object : CommonArrayAdapter<UserStatus>(requireContext(), UserStatus.values().toList()) {
            override fun drawText(textView: TextView?, item: UserStatus?) {
                item?.let {
                    textView?.text = getString(it.resourceId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so languages are requested once per
        // fragment instance and not again when only the view is recreated.
        profileInformationViewModel.loadLanguages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        binding?.apply {
            setupDropDowns()
            setupPickers()

            // The fields are filled before the text listeners below are attached, so the prefilled
            // text does not enable the save button.
            val user = args.user
            profileImage.loadImageWithSignature(
                user.profilePicture?.originalPath(),
                user.profilePicture.toString()
            )
            firstName.editText?.setText(user.firstName)
            lastName.editText?.setText(user.lastName)
            country.editText?.setText(user.country?.name)
            // Passing false to setText keeps the AutoCompleteTextView from filtering and opening
            // its list for the prefilled value.
            languageInput.setText(user.language?.name, false)
            user.status?.let {
                statusInput.setText(getString(it.resourceId), false)
            }
            user.birthDate?.let {
                // Uses the same dd-MM-yyyy pattern as the date picker, so for example 5 March 1990
                // shows as 05-03-1990.
                val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                birthDate.editText?.setText(format.format(it))
            }
            birthTime.editText?.setText(user.birthHour)
            // Any other gender value leaves both radio buttons unchecked.
            when (user.gender) {
                Gender.MALE -> maleCheckBox.isChecked = true
                Gender.FEMALE -> femaleCheckBox.isChecked = true
                else -> {}
            }

            toolbar.setNavigationOnClickListener {
                baseActivity?.onBackPressed()
            }

            profileUploadImage.setOnSingleClickListener {
                generateSelectPhotoDialog(startForProfileImageResult)
            }

            // The keys firstName and lastName are how the save click reads the validated values
            // back from the result.
            val form = form {
                inputLayout(firstName, "firstName") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }
                inputLayout(lastName, "lastName") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }
            }

            // Clears the error left by a failed validation as soon as the user types, and marks
            // the form as changed.
            firstNameInput.doAfterTextChanged {
                firstName.error = null
                changeProfile.isEnabled = true
            }

            // Selecting the title label on focus lets its look follow the input's focus. The same
            // pattern repeats for each field below.
            firstNameInput.setOnFocusChangeListener { _, hasFocus ->
                firstNameTitle.isSelected = hasFocus
            }

            lastNameInput.doAfterTextChanged {
                lastName.error = null
                changeProfile.isEnabled = true
            }

            lastNameInput.setOnFocusChangeListener { _, hasFocus ->
                lastNameTitle.isSelected = hasFocus
            }

            countryInput.setOnFocusChangeListener { _, hasFocus ->
                countryTitle.isSelected = hasFocus
            }

            languageInput.setOnFocusChangeListener { _, hasFocus ->
                languageTitle.isSelected = hasFocus
            }

            statusInput.setOnFocusChangeListener { _, hasFocus ->
                statusTitle.isSelected = hasFocus
            }

            birthDateInput.setOnFocusChangeListener { _, hasFocus ->
                birthDateTitle.isSelected = hasFocus
            }

            birthTimeInput.setOnFocusChangeListener { _, hasFocus ->
                birthTimeTitle.isSelected = hasFocus
            }


            radioGroup.setOnCheckedChangeListener { _, _ ->
                binding?.changeProfile?.isEnabled = true
            }

            // Receives the country stored under selected_country as a navigation result. Observing
            // with viewLifecycleOwner stops delivery once this view is destroyed.
            getNavigationResult<Country>("selected_country")?.observe(viewLifecycleOwner, Observer {
                selectedCountry = it
                country.editText?.setText(it?.name)
                changeProfile.isEnabled = true
            })

            changePassword.setOnSingleClickListener {
                val direction = ProfileInformationFragmentDirections.actionToChangePasswordFragment()
                findNavController().navigate(direction)
            }

            changeProfile.setOnSingleClickListener {
                val result = form.validate()
                if (result.success()) {
                    // An unchecked group reports -1, which falls to the else branch, so gender is
                    // null.
                    val gender = when (radioGroup.checkedRadioButtonId) {
                        R.id.male_check_box -> Gender.MALE
                        R.id.female_check_box -> Gender.FEMALE
                        else -> null
                    }
                    // The !! calls rely on validation having passed and on these keys matching the
                    // ones named in the form block. Country and language are sent as ids only.
                    val userPayload = UserPayload(
                        firstName = result["firstName"]!!.asString(),
                        lastName = result["lastName"]!!.asString(),
                        status = selectedStatus,
                        gender = gender,
                        birthDate = selectedBirthDay,
                        country = selectedCountry?.id,
                        birthHour = birthTime.editText?.text?.toString(),
                        language = selectedLanguage?.id
                    )
                    profileInformationViewModel.updateUser(
                        userPayload = userPayload,
                        file = imageFilePath
                    )
                }
                // Runs on every click, whether or not validation passed.
                form.start()
            }

            // While the update runs, the button shows a progress indicator. When it ends,
            // hideProgress puts back the fixed label text given here.
            collectWhenStarted(profileInformationViewModel.showUpdateUserLoading) {
                if (it) {
                    changeProfile.showProgress()
                } else {
                    changeProfile.hideProgress("Պահպանել")
                }
            }

            // Every emission shows the same generic error snackbar. The emitted value itself is
            // not used.
            collectWhenStarted(profileInformationViewModel.showUpdateUserError) {
                CustomSnackBar(requireView()).showSnackBar(
                    getString(R.string.title_error),
                    getString(R.string.error_description)
                )
            }
        }
    }

    /**
     * The country field opens a dialog destination instead of a dropdown. Its end icon forwards to
     * that same click, so both paths navigate the same way.
     */
    private fun setupDropDowns() = binding?.apply {
        country.setEndIconOnClickListener {
            countryInput.performClick()
        }
        countryInput.setOnSingleClickListener {
            val direction = ProfileInformationFragmentDirections.actionToCountryDialogFragment()
            findNavController().navigate(direction)
        }

        (language.editText as? AutoCompleteTextView)?.apply {
            setAdapter(languageAdapter)
            // Stores the picked language and writes its name without filtering, so the list does
            // not reopen over the field.
            setOnItemClickListener { _, _, position, _ ->
                selectedLanguage = languageAdapter.getItem(position)
                setText(selectedLanguage?.name, false)
                changeProfile.isEnabled = true
            }
        }

        (status.editText as? AutoCompleteTextView)?.apply {
            setAdapter(statusAdapter)
            setOnItemClickListener { _, _, position, _ ->
                selectedStatus = statusAdapter.getItem(position)
                selectedStatus?.let {
                    setText(getString(it.resourceId), false)
                }
                changeProfile.isEnabled = true
            }
        }
    }

    private fun setupPickers() = binding?.apply {
        // Shared by the date listener and the dialog, so each reopen starts at the last picked
        // date, or at today before any pick.
        val myCalendar = Calendar.getInstance()
        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored unchanged.
        val datePicker = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            myCalendar.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }

            val myFormat = "dd-MM-yyyy"
            val sdf = SimpleDateFormat(myFormat, Locale.getDefault())

            birthDate.editText?.setText(sdf.format(myCalendar.time))

            // The stored Date keeps the time of day that myCalendar held when it was created,
            // because only year, month and day are set.
            selectedBirthDay = myCalendar.time
            changeProfile.isEnabled = true
        }

        birthDate.setEndIconOnClickListener {
            birthDateInput.performClick()
        }
        birthDate.editText?.setOnSingleClickListener {
            val dialog = DatePickerDialog(
                requireContext(),
                R.style.CalendarDatePickerDialog,
                datePicker,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            )
            // The limit is today, so a birth date is never in the future; a previous pick does not
            // lower it.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            dialog.show()
        }

        birthTime.setEndIconOnClickListener {
            birthTimeInput.performClick()
        }

        // Every open starts at the current time. setMax caps the pick at that same hour and minute
        // only when the picked birth date is today.
        birthTime.editText?.setOnClickListener {
            val mCurrentTime = Calendar.getInstance()
            val hour = mCurrentTime.get(Calendar.HOUR_OF_DAY)
            val minute = mCurrentTime.get(Calendar.MINUTE)
            // The last argument true asks for a 24-hour clock. The chosen time is written
            // zero-padded, so hour 9 and minute 5 become 09:05.
            val mTimePicker = RangeTimePickerDialog(context, { _, selectedHour, selectedMinute ->
                birthTime.editText?.setText(String.format("%02d:%02d", selectedHour, selectedMinute))
                changeProfile.isEnabled = true
            }, hour, minute, true)
            if (selectedBirthDay?.let { DateUtils.isToday(it.time) } == true) mTimePicker.setMax(hour, minute)
            mTimePicker.show()
        }
    }

    private fun initObservers() {
        collectWhenStarted(profileInformationViewModel.languages) {
            languageAdapter.setItems(it)
        }

        // Any non-null user from the view model hides the keyboard and pops this screen off the
        // back stack.
        collectWhenStarted(profileInformationViewModel.user) {
            if (it != null) {
                hideKeyboard()
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Registered as a property initializer so that it exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val startForProfileImageResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val resultCode = result.resultCode
        val data = result.data

        when (resultCode) {
            Activity.RESULT_OK -> {
                val fileUri = data?.data
                // Only the URI's path is kept for the upload, while the preview uses the full URI.
                imageFilePath = fileUri?.path
                binding?.profileImage?.setImageURI(fileUri)
                binding?.changeProfile?.isEnabled = true
            }
            // A picker error is shown as a toast, and a cancelled pick falls to the else branch
            // and changes nothing.
            ImagePicker.RESULT_ERROR -> {
                makeToast(ImagePicker.getError(data))
            }
            else -> {}
        }
    }

    /**
     * Lets the user choose the camera or the gallery. Each choice closes the dialog first, then
     * launches the picker through the given launcher with a 1:1 square crop, and the result comes
     * back to startForProfileImageResult.
     */
    private fun generateSelectPhotoDialog(launcher: ActivityResultLauncher<Intent>) {
        val dialogBinding = DialogChooseImageBinding.inflate(layoutInflater)
        val dialog = DialogUtil.generateCustomDialog(requireActivity(), dialogBinding.root)
        dialogBinding.chooseCamera.setOnSingleClickListener {
            dialog.dismiss()
            ImagePicker.with(this)
                .cameraOnly()
                .crop(1f, 1f)
                .createIntent { launcher.launch(it) }
        }
        dialogBinding.chooseGallery.setOnSingleClickListener {
            dialog.dismiss()
            ImagePicker.with(this)
                .galleryOnly()
                .crop(1f, 1f)
                .createIntent { launcher.launch(it) }
        }
        dialog.show()
    }
}
