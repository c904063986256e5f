/*
 * Collects the personal details for a divination order, then submits them and moves on to payment.
 * It reuses the profile-information layout by hiding the profile group, showing the divination
 * title and relabelling the button. The view is set up in this order: fields are prefilled from
 * the stored user, the dropdowns and date/time pickers are wired, and a validator form is built.
 * The continue button validates the form, writes a DivinationUserPayload into the payload received
 * as a navigation argument, and hands it to the view model. The view model's flows then drive the
 * button's progress state, an error snackbar, and navigation to a payment screen chosen by login
 * state.
 */
package am.nikita.fortunecup.ui.makedivination.info

import am.nikita.fortunecup.R
import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.remote.model.Country
import am.nikita.fortunecup.data.remote.model.Language
import am.nikita.fortunecup.data.remote.model.user.Gender
import am.nikita.fortunecup.data.remote.model.user.UserStatus
import am.nikita.fortunecup.data.remote.payload.DivinationUserPayload
import am.nikita.fortunecup.databinding.FragmentProfileInformationBinding
import am.nikita.fortunecup.extentions.collectWhenStarted
import am.nikita.fortunecup.extentions.getNavigationResult
import am.nikita.fortunecup.extentions.setOnSingleClickListener
import am.nikita.fortunecup.ui.MainActivity
import am.nikita.fortunecup.ui.base.BaseFragment
import am.nikita.fortunecup.utils.CustomSnackBar
import am.nikita.fortunecup.utils.NotEmptyTrimAssertion

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.vvalidator.form
import com.afollestad.vvalidator.util.hide
import com.afollestad.vvalidator.util.show
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DivinationInfoFragment : BaseFragment<FragmentProfileInformationBinding, MainActivity>() {

    /**
     * Carries the payload from the previous screen; on submit its userData is overwritten in place
     * before it is sent.
     */
    private val args: DivinationInfoFragmentArgs by navArgs()
    private val divinationInfoViewModel: DivinationInfoViewModel by viewModel()
    private val appPreferences: AppPreferences by inject()
    /**
     * Written only by the status dropdown's item click, so it stays null until the user picks a
     * status in this view.
     */
    private var selectedStatus: UserStatus? = null

    override fun setBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentProfileInformationBinding {
        // The layout is shared with the profile screen; these four changes turn it into the
        // divination form.
        return FragmentProfileInformationBinding.inflate(inflater, container, false).apply {
            groupProfile.hide()
            divinationInformationTitle.show()
            changeProfile.text = getString(R.string.continuee)
            toolbarTitle.text = getString(R.string.divination_data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so languages load once per fragment
        // instance and not again each time the view is recreated.
        divinationInfoViewModel.loadLanguages()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the form is built, so the loading and navigation collectors are active
        // before the first submit.
        initObservers()

        binding?.apply {
            // Prefill happens only when a user is stored; otherwise every field starts empty.
            val user = appPreferences.getUser()
            if (user != null) {
                firstName.editText?.setText(user.firstName)
                lastName.editText?.setText(user.lastName)
                country.editText?.setText(user.country?.name)
                language.editText?.setText(user.language?.name)
                // The status is shown by its localized label, so the field text cannot be mapped
                // back to a UserStatus; submit falls back to the stored user's status.
                user.status?.let { status.editText?.setText(getString(it.resourceId)) }
                user.birthDate?.let {
                    // Uses the same pattern as the date picker, so prefilled and picked dates
                    // share one shape, e.g. 5 March 1990 becomes "05-03-1990".
                    val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    birthDate.editText?.setText(format.format(it))
                }
                birthTime.editText?.setText(user.birthHour)
                user.gender?.let {
                    // Any gender other than MALE or FEMALE leaves both buttons unchecked, which
                    // submit reads back as UNSPECIFIED.
                    when (it) {
                        Gender.MALE -> maleCheckBox.isChecked = true
                        Gender.FEMALE -> femaleCheckBox.isChecked = true
                        else -> {}
                    }
                }
            }
            setupDropDowns()
            setupPickers()
            toolbar.setNavigationOnClickListener { baseActivity?.onBackPressed() }

            // Each field is registered under a key that submit uses to read its value back; the
            // two name fields use a trimming assertion, so text that is only whitespace fails,
            // while the rest only have to be non-empty.
            val form = form {
                inputLayout(firstName, "firstName") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }

                inputLayout(lastName, "lastName") {
                    assert(NotEmptyTrimAssertion()).description(getString(R.string.error_input_not_empty))
                }

                inputLayout(country, "country", true) {
                    isNotEmpty()
                }

                inputLayout(language, "language", true) {
                    isNotEmpty()
                }

                inputLayout(status, "status", true) {
                    isNotEmpty()
                }

                inputLayout(birthDate, "birthDate", true) {
                    isNotEmpty()
                }

                inputLayout(birthTime, "birthHour", true) {
                    isNotEmpty()
                }
            }

            // Typing in a name field clears that field's error at once instead of waiting for the
            // next validation.
            firstNameInput.doAfterTextChanged {
                firstName.error = null
            }
            // The title's selected state tracks focus, so its styling follows whichever field is
            // being edited.
            firstNameInput.setOnFocusChangeListener { _, isFocused ->
                firstNameTitle.isSelected = isFocused
            }
            lastNameInput.doAfterTextChanged {
                lastName.error = null
            }

            lastNameInput.setOnFocusChangeListener { _, isFocused ->
                lastNameTitle.isSelected = isFocused
            }

            countryInput.setOnFocusChangeListener { _, isFocused ->
                countryTitle.isSelected = isFocused
            }
            languageInput.setOnFocusChangeListener { _, isFocused ->
                languageTitle.isSelected = isFocused
            }
            statusInput.setOnFocusChangeListener { _, isFocused ->
                statusTitle.isSelected = isFocused
            }
            birthDateInput.setOnFocusChangeListener { _, isFocused ->
                birthDateTitle.isSelected = isFocused
            }
            birthTimeInput.setOnFocusChangeListener { _, isFocused ->
                birthTimeTitle.isSelected = isFocused
            }

            // The country dialog returns its pick under "selected_country"; only the name is put
            // in the field, and submit sends that text.
            getNavigationResult<Country>("selected_country")?.observe(viewLifecycleOwner) { selectedCountry ->
                country.editText?.setText(selectedCountry?.name)
            }

            changeProfile.setOnSingleClickListener {
                // From the first press on, the form validates in real time with no delay, so
                // errors update as the user corrects fields.
                form.useRealTimeValidation(0)

                val result = form.validate()

                if (result.success()) {
                    // When no radio button is checked, the id matches neither case and the gender
                    // becomes UNSPECIFIED.
                    val gender = when (radioGroup.checkedRadioButtonId) {
                        R.id.male_check_box -> Gender.MALE
                        R.id.female_check_box -> Gender.FEMALE
                        else -> Gender.UNSPECIFIED
                    }

                    // The name fields are read with a non-null assertion, while the other fields
                    // use a safe call and may pass null into the payload.
                    val firstName = result["firstName"]!!.asString()
                    val lastName = result["lastName"]!!.asString()
                    val country = result["country"]?.asString()
                    // The status is taken from the last dropdown pick, not from the field text; a
                    // status prefilled from the stored user but never re-picked is sent as that
                    // user's status.
                    val status = (selectedStatus ?: appPreferences.getUser()?.status)?.name ?: "UNSPECIFIED"
                    val language = result["language"]?.asString()
                    val birthDate = result["birthDate"]?.asString()
                    val birthHour = result["birthHour"]?.asString()

                    // The result is not returned here: success, loading and failure all come back
                    // through the view model flows collected in initObservers and below.
                    divinationInfoViewModel.addDivination(
                        payload = args.payload.apply {
                            userData = DivinationUserPayload(
                                firstName = firstName,
                                lastName = lastName,
                                status = status,
                                language = language,
                                country = country,
                                birthDate = birthDate,
                                birthHour = birthHour,
                                gender = gender.name
                            )
                        }
                    )
                }
                form.start()
            }

            // Each emission shows the same generic title and description; nothing from the failure
            // itself is displayed.
            collectWhenStarted(divinationInfoViewModel.showAddDivinationError) {
                CustomSnackBar(requireView())
                    .showSnackBar(
                        getString(R.string.title_error),
                        getString(R.string.error_description)
                    )
            }
        }
    }

    private fun setupDropDowns() {
        binding?.apply {
            // Starts empty and is filled from the languages flow; getView is overridden so the
            // field shows the language name rather than the object's string form.
            val languageAdapter = object : ArrayAdapter<Language>(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                mutableListOf<Language>()
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (super.getView(position, convertView, parent) as TextView).apply {
                        text = getItem(position)?.name
                    }
            }
            // Each emission replaces the whole list, so a repeated or changed load never leaves
            // duplicate entries.
            collectWhenStarted(divinationInfoViewModel.languages) { languages ->
                languageAdapter.clear()
                languageAdapter.addAll(languages)
                languageAdapter.notifyDataSetChanged()
            }
            // Holds every UserStatus in declaration order, and each row shows the label from the
            // status's resource.
            val statusAdapter = object : ArrayAdapter<UserStatus>(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                UserStatus.values().toList()
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (super.getView(position, convertView, parent) as TextView).apply {
                        text = getItem(position)?.let { getString(it.resourceId) }
                    }
            }

            country.apply {
                // The end icon forwards to the input's click handler, so both open the country
                // dialog.
                setEndIconOnClickListener { countryInput.performClick() }
                countryInput.setOnSingleClickListener { findNavController().navigate(DivinationInfoFragmentDirections.actionToCountryDialogFragment()) }
            }

            (language.editText as? AutoCompleteTextView)?.apply {
                setAdapter(languageAdapter)
                // Passing false to setText stops the auto-complete from filtering again and
                // reopening the list after a choice.
                setOnItemClickListener { _, _, position, _ ->
                    val language = adapter.getItem(position) as? Language
                    setText(language?.name, false)
                }
            }

            (status.editText as? AutoCompleteTextView)?.apply {
                setAdapter(statusAdapter)
                // The enum value is kept in selectedStatus for submit, because the field itself
                // holds only the localized label.
                setOnItemClickListener { _, _, position, _ ->
                    val status = adapter.getItem(position) as? UserStatus
                    selectedStatus = status
                    status?.let {
                        setText(getString(it.resourceId), false)
                    }
                }
            }
        }
    }

    private fun setupPickers() {
        binding?.apply {
            // A single calendar is shared by the listener and the dialog, so reopening the picker
            // starts at the last picked date, or at today before any pick.
            val calendar = Calendar.getInstance()

            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; picking
            // March gives 2, which the dd-MM-yyyy format prints as "03".
            val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                birthDate.editText?.setText(format.format(calendar.time))
            }

            birthDate.setEndIconOnClickListener { birthDateInput.performClick() }
            birthDate.editText?.setOnSingleClickListener {
                DatePickerDialog(
                    requireContext(),
                    R.style.CalendarDatePickerDialog,
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).apply {
                    // A birth date cannot lie in the future
                    datePicker.maxDate = System.currentTimeMillis()
                    show()
                }
            }

            birthTime.setEndIconOnClickListener { birthTimeInput.performClick() }
            birthTime.editText?.setOnSingleClickListener {
                // Unlike the date picker, the time picker always opens at the current time, not at
                // the previous pick, and it uses 24-hour mode.
                val timeCalendar = Calendar.getInstance()
                val hour = timeCalendar.get(Calendar.HOUR_OF_DAY)
                val minute = timeCalendar.get(Calendar.MINUTE)
                TimePickerDialog(
                    requireContext(),
                    R.style.CalendarDatePickerDialog,
                    { _, hourOfDay, minuteOfHour ->
                        val hours = if (hourOfDay < 10) "0${hourOfDay}" else hourOfDay
                        val mins = if (minuteOfHour < 10) "0${minuteOfHour}" else minuteOfHour

                        birthTime.editText?.setText("$hours:$mins")
                    },
                    hour,
                    minute,
                    true
                ).show()
            }
        }
    }

    private fun initObservers() {
        // Once a divination is created, its id is passed to the logged-in or the unauthenticated
        // payment screen, depending on the login flag at that moment.
        collectWhenStarted(divinationInfoViewModel.addedDivination) { addedDivination ->
            if (appPreferences.isUserLogged) {
                findNavController().navigate(
                    DivinationInfoFragmentDirections.actionToPayRequestFragment(addedDivination.id)
                )
            } else {
                findNavController().navigate(
                    DivinationInfoFragmentDirections.actionToPayRequestUnAuthFragment(
                        addedDivination.id
                    )
                )
            }
        }

        // While loading, the button shows a progress indicator; when loading ends, its "continue"
        // label is restored.
        collectWhenStarted(divinationInfoViewModel.showAddDivinationLoading) {
            binding?.apply {
                if (it) {
                    changeProfile.showProgress()
                } else {
                    changeProfile.hideProgress(getString(R.string.continuee))
                }
            }
        }
    }
}
