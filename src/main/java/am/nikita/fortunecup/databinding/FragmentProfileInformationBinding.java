/*
 * Collects typed references to every required view of the fragment_profile_information layout.
 * These include several TextInputLayout wrappers with their input fields and title texts, two
 * radio buttons with a RadioGroup, an image inside a FrameLayout, a ConstraintLayout Group, a
 * button and a toolbar. inflate always goes through bind, which resolves each view by id from the
 * root in a fixed order and hands them to the private constructor. The first id that resolves to
 * nothing stops binding with a NullPointerException naming it. Fields are public and final, so
 * callers read the views directly and the set never changes after construction.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentProfileInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextInputLayout wrapper. The text itself is read and written through the separately bound
   * birthDateInput, while the wrapper's hint and error display go through this field.
   */
  @NonNull
  public final TextInputLayout birthDate;

  /**
   * Typed AutoCompleteTextView, like the time, country, language and status inputs. Both name
   * inputs are plain EditText, so only these fields accept an adapter.
   */
  @NonNull
  public final AutoCompleteTextView birthDateInput;

  @NonNull
  public final TextView birthDateTitle;

  @NonNull
  public final TextInputLayout birthTime;

  @NonNull
  public final AutoCompleteTextView birthTimeInput;

  @NonNull
  public final TextView birthTimeTitle;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final MaterialButton changeProfile;

  @NonNull
  public final TextInputLayout country;

  @NonNull
  public final AutoCompleteTextView countryInput;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView divinationInformationTitle;

  /**
   * Typed MaterialRadioButton. bind finds it from the root on its own and does not check that it
   * sits inside radioGroup, so the grouping is set by the layout alone.
   */
  @NonNull
  public final MaterialRadioButton femaleCheckBox;

  @NonNull
  public final TextInputLayout firstName;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView firstNameTitle;

  /**
   * A ConstraintLayout Group helper, resolved like any view. Its visibility setting applies to the
   * views it references in the layout, and those views still need their own fields to be reached.
   */
  @NonNull
  public final Group groupProfile;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final TextInputLayout language;

  @NonNull
  public final AutoCompleteTextView languageInput;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final TextInputLayout lastName;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView lastNameTitle;

  /**
   * A child LinearLayout, distinct from the LinearLayout root held in rootView.
   */
  @NonNull
  public final LinearLayout liner;

  @NonNull
  public final MaterialRadioButton maleCheckBox;

  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final FrameLayout profileImageFrame;

  @NonNull
  public final ImageView profileUploadImage;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextInputLayout status;

  @NonNull
  public final AutoCompleteTextView statusInput;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores exactly what bind passes, so argument order must match bind's call. Adjacent parameters
   * of the same type, such as the TextView titles, would still compile if swapped and would
   * silently bind the wrong views.
   */
  private FragmentProfileInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout birthDate, @NonNull AutoCompleteTextView birthDateInput,
      @NonNull TextView birthDateTitle, @NonNull TextInputLayout birthTime,
      @NonNull AutoCompleteTextView birthTimeInput, @NonNull TextView birthTimeTitle,
      @NonNull TextView changePassword, @NonNull MaterialButton changeProfile,
      @NonNull TextInputLayout country, @NonNull AutoCompleteTextView countryInput,
      @NonNull TextView countryTitle, @NonNull TextView divinationInformationTitle,
      @NonNull MaterialRadioButton femaleCheckBox, @NonNull TextInputLayout firstName,
      @NonNull EditText firstNameInput, @NonNull TextView firstNameTitle,
      @NonNull Group groupProfile, @NonNull TextView informationTitle,
      @NonNull TextInputLayout language, @NonNull AutoCompleteTextView languageInput,
      @NonNull TextView languageTitle, @NonNull TextInputLayout lastName,
      @NonNull EditText lastNameInput, @NonNull TextView lastNameTitle, @NonNull LinearLayout liner,
      @NonNull MaterialRadioButton maleCheckBox, @NonNull RoundedImageView profileImage,
      @NonNull FrameLayout profileImageFrame, @NonNull ImageView profileUploadImage,
      @NonNull RadioGroup radioGroup, @NonNull TextInputLayout status,
      @NonNull AutoCompleteTextView statusInput, @NonNull TextView statusTitle,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.birthDateInput = birthDateInput;
    this.birthDateTitle = birthDateTitle;
    this.birthTime = birthTime;
    this.birthTimeInput = birthTimeInput;
    this.birthTimeTitle = birthTimeTitle;
    this.changePassword = changePassword;
    this.changeProfile = changeProfile;
    this.country = country;
    this.countryInput = countryInput;
    this.countryTitle = countryTitle;
    this.divinationInformationTitle = divinationInformationTitle;
    this.femaleCheckBox = femaleCheckBox;
    this.firstName = firstName;
    this.firstNameInput = firstNameInput;
    this.firstNameTitle = firstNameTitle;
    this.groupProfile = groupProfile;
    this.informationTitle = informationTitle;
    this.language = language;
    this.languageInput = languageInput;
    this.languageTitle = languageTitle;
    this.lastName = lastName;
    this.lastNameInput = lastNameInput;
    this.lastNameTitle = lastNameTitle;
    this.liner = liner;
    this.maleCheckBox = maleCheckBox;
    this.profileImage = profileImage;
    this.profileImageFrame = profileImageFrame;
    this.profileUploadImage = profileUploadImage;
    this.radioGroup = radioGroup;
    this.status = status;
    this.statusInput = statusInput;
    this.statusTitle = statusTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the root as LinearLayout, narrower than ViewBinding's View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. Attaching happens
    // below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_profile_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order of the constructor's parameters. id is reassigned before each one,
    // so a break leaves it on the view that failed. For example, if both country_input and status
    // are absent, only country_input is reported because its lookup comes first.
    missingId: {
      id = R.id.birth_date;
      // Each lookup's target type is the local variable's declared type. A view with this id but
      // another class passes the null check and throws ClassCastException at this assignment.
      TextInputLayout birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birth_date_input;
      AutoCompleteTextView birthDateInput = ViewBindings.findChildViewById(rootView, id);
      if (birthDateInput == null) {
        break missingId;
      }

      id = R.id.birth_date_title;
      TextView birthDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTitle == null) {
        break missingId;
      }

      id = R.id.birth_time;
      TextInputLayout birthTime = ViewBindings.findChildViewById(rootView, id);
      if (birthTime == null) {
        break missingId;
      }

      id = R.id.birth_time_input;
      AutoCompleteTextView birthTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (birthTimeInput == null) {
        break missingId;
      }

      id = R.id.birth_time_title;
      TextView birthTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthTimeTitle == null) {
        break missingId;
      }

      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_profile;
      MaterialButton changeProfile = ViewBindings.findChildViewById(rootView, id);
      if (changeProfile == null) {
        break missingId;
      }

      id = R.id.country;
      TextInputLayout country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_input;
      AutoCompleteTextView countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.divination_information_title;
      TextView divinationInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (divinationInformationTitle == null) {
        break missingId;
      }

      id = R.id.female_check_box;
      MaterialRadioButton femaleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (femaleCheckBox == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputLayout firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      // Looked up as EditText. An AutoCompleteTextView under this id would also pass because it
      // extends EditText, but the field stays EditText-typed.
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.first_name_title;
      TextView firstNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTitle == null) {
        break missingId;
      }

      id = R.id.group_profile;
      Group groupProfile = ViewBindings.findChildViewById(rootView, id);
      if (groupProfile == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.language;
      TextInputLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_input;
      AutoCompleteTextView languageInput = ViewBindings.findChildViewById(rootView, id);
      if (languageInput == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputLayout lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_title;
      TextView lastNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTitle == null) {
        break missingId;
      }

      id = R.id.liner;
      LinearLayout liner = ViewBindings.findChildViewById(rootView, id);
      if (liner == null) {
        break missingId;
      }

      id = R.id.male_check_box;
      MaterialRadioButton maleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (maleCheckBox == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // The image views fail in the order profile_image, profile_image_frame,
      // profile_upload_image, regardless of how they nest in the layout.
      RoundedImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_frame;
      FrameLayout profileImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (profileImageFrame == null) {
        break missingId;
      }

      id = R.id.profile_upload_image;
      ImageView profileUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (profileUploadImage == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // Bound next to, not through, the two radio buttons. The checked id is read from this group,
      // while each button's state can be read from its own field.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.status;
      TextInputLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_input;
      AutoCompleteTextView statusInput = ViewBindings.findChildViewById(rootView, id);
      if (statusInput == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar and toolbarTitle are separate lookups, so a toolbar without the title text view
      // still fails binding at toolbar_title.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Runs only after every lookup returned non-null. The cast adds one more requirement, a
      // LinearLayout root, and fails with ClassCastException rather than the missing-view message.
      return new FragmentProfileInformationBinding((LinearLayout) rootView, birthDate, birthDateInput,
          birthDateTitle, birthTime, birthTimeInput, birthTimeTitle, changePassword, changeProfile,
          country, countryInput, countryTitle, divinationInformationTitle, femaleCheckBox, firstName,
          firstNameInput, firstNameTitle, groupProfile, informationTitle, language, languageInput,
          languageTitle, lastName, lastNameInput, lastNameTitle, liner, maleCheckBox, profileImage,
          profileImageFrame, profileUploadImage, radioGroup, status, statusInput, statusTitle,
          toolbar, toolbarTitle);
    }
    // Resolves the numeric id to its package-qualified resource name for the message. The
    // exception is thrown rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
