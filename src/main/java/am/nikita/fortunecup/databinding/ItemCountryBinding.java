/*
 * Binds a list item whose root is a CardView holding a ConstraintLayout and a title. bind finds
 * both by id, and when one is absent it names the first missing one in the exception.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemCountryBinding implements ViewBinding {
    @NotNull
    private final CardView rootView;

    /**
     * This is a child of the card with its own id, separate from the CardView that getRoot
     * returns.
     */
    @NotNull
    public final ConstraintLayout countryRoot;

    @NotNull
    public final TextView countryTitle;

    private ItemCountryBinding(@NotNull CardView rootView,
            @NotNull ConstraintLayout countryRoot, @NotNull TextView countryTitle) {
        this.rootView = rootView;
        this.countryRoot = countryRoot;
        this.countryTitle = countryTitle;
    }

    @Override
    @NotNull
    public CardView getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemCountryBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemCountryBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the CardView as the value passed to bind. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemCountryBinding bind(@NotNull View rootView) {
        // Each lookup records its id so a failure can report which view is missing.
        int id;
        // country_root is checked before country_title, so if both are missing the message names
        // country_root.
        missingId: {
            id = R.id.country_root;
            ConstraintLayout countryRoot = ViewBindings.findChildViewById(rootView, id);
            if (countryRoot == null) {
                break missingId;
            }

            id = R.id.country_title;
            TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
            if (countryTitle == null) {
                break missingId;
            }

            // The CardView cast runs last, after both children have been found.
            return new ItemCountryBinding((CardView) rootView, countryRoot, countryTitle);
        }
        // Gives the resource name of whichever id was being looked up at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
