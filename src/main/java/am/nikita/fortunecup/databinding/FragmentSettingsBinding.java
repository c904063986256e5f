/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_settings and hands its root to bind, which looks up thirteen child views by id
 * and passes them to the private constructor. The loading view is wrapped in its own
 * ViewLoadingBinding rather than exposed as a raw View. Because instances come only from bind, one
 * exists only after every lookup has succeeded and the root has cast to LinearLayout, so no field
 * is null.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * This is the view passed to bind and returned by getRoot. Every other field comes from a
     * lookup under it.
     */
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final TextView accountAppVersion;

    @NotNull
    public final TextView accountRealization;

    @NotNull
    public final MaterialCardView languageBlock;

    @NotNull
    public final TextView languageTitle;

    /**
     * Holds a nested binding for the view found at R.id.loading_layout, so callers reach its parts
     * through that binding instead of a plain View.
     */
    @NotNull
    public final ViewLoadingBinding loadingLayout;

    @NotNull
    public final MaterialCardView notificationBlock;

    @NotNull
    public final ImageView settingsFlag;

    @NotNull
    public final TextView settingsLanguageName;

    @NotNull
    public final ImageView solidyLogo;

    @NotNull
    public final SwitchMaterial switchSystemNotification;

    @NotNull
    public final SwitchMaterial switchTellerNotification;

    @NotNull
    public final TextView textView;

    @NotNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to create an instance. It stores the references as given,
     * with no lookups or checks of its own.
     */
    private FragmentSettingsBinding(@NotNull LinearLayout rootView,
            @NotNull TextView accountAppVersion, @NotNull TextView accountRealization,
            @NotNull MaterialCardView languageBlock, @NotNull TextView languageTitle,
            @NotNull ViewLoadingBinding loadingLayout, @NotNull MaterialCardView notificationBlock,
            @NotNull ImageView settingsFlag, @NotNull TextView settingsLanguageName,
            @NotNull ImageView solidyLogo,
            @NotNull SwitchMaterial switchSystemNotification,
            @NotNull SwitchMaterial switchTellerNotification,
            @NotNull TextView textView, @NotNull Toolbar toolbar) {
        this.rootView = rootView;
        this.accountAppVersion = accountAppVersion;
        this.accountRealization = accountRealization;
        this.languageBlock = languageBlock;
        this.languageTitle = languageTitle;
        this.loadingLayout = loadingLayout;
        this.notificationBlock = notificationBlock;
        this.settingsFlag = settingsFlag;
        this.settingsLanguageName = settingsLanguageName;
        this.solidyLogo = solidyLogo;
        this.switchSystemNotification = switchSystemNotification;
        this.switchTellerNotification = switchTellerNotification;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attaching, so the root gets no layout params from
     * any container.
     */
    @NotNull
    public static FragmentSettingsBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, the addView call below throws.
     */
    @NotNull
    public static FragmentSettingsBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params suited
        // to that parent without adding the view. Adding is done separately so that bind always
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first id that is not found, so only that first
     * missing view is reported even when several are absent.
     */
    @NotNull
    public static FragmentSettingsBinding bind(@NotNull View rootView) {
        // Each lookup records its id so a failure can report which view is missing.
        int id;
        // A break leaves this block with id still holding the failed lookup's id. Reaching the
        // return below means all thirteen views were found.
        missingId: {
            id = R.id.account_app_version;
            TextView accountAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (accountAppVersion == null) {
                break missingId;
            }

            id = R.id.account_realization;
            TextView accountRealization = ViewBindings.findChildViewById(rootView, id);
            if (accountRealization == null) {
                break missingId;
            }

            id = R.id.language_block;
            MaterialCardView languageBlock = ViewBindings.findChildViewById(rootView, id);
            if (languageBlock == null) {
                break missingId;
            }

            id = R.id.language_title;
            TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
            if (languageTitle == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The included view is turned into its nested binding right after it is found, before
            // the remaining lookups continue.
            ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

            id = R.id.notification_block;
            MaterialCardView notificationBlock = ViewBindings.findChildViewById(rootView, id);
            if (notificationBlock == null) {
                break missingId;
            }

            id = R.id.settings_flag;
            ImageView settingsFlag = ViewBindings.findChildViewById(rootView, id);
            if (settingsFlag == null) {
                break missingId;
            }

            id = R.id.settings_language_name;
            TextView settingsLanguageName = ViewBindings.findChildViewById(rootView, id);
            if (settingsLanguageName == null) {
                break missingId;
            }

            id = R.id.solidy_logo;
            ImageView solidyLogo = ViewBindings.findChildViewById(rootView, id);
            if (solidyLogo == null) {
                break missingId;
            }

            id = R.id.switch_system_notification;
            SwitchMaterial switchSystemNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchSystemNotification == null) {
                break missingId;
            }

            id = R.id.switch_teller_notification;
            SwitchMaterial switchTellerNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchTellerNotification == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. It runs only after all
            // lookups succeed, so a wrong root type shows up as a ClassCastException, not as the
            // missing-view error.
            return new FragmentSettingsBinding((LinearLayout) rootView, accountAppVersion,
                    accountRealization, languageBlock, languageTitle, binding_loadingLayout,
                    notificationBlock, settingsFlag, settingsLanguageName, solidyLogo,
                    switchSystemNotification, switchTellerNotification, textView, toolbar);
        }
        // Turns the numeric id into its resource name. For example, if switch_teller_notification
        // is absent, id still holds R.id.switch_teller_notification and the name ends in
        // id/switch_teller_notification.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
