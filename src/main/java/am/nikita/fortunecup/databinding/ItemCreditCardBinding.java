/*
 * Binds a card list item. inflate builds R.layout.item_credit_card under a LinearLayout root, and
 * bind looks up five children in a fixed order: two text fields, a RoundedImageView and two
 * ImageViews. The first id not found ends the lookups and is reported by name. The binding is
 * built only when all five exist and the root casts to LinearLayout.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemCreditCardBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final TextView cardGolderName;

    /**
     * The view at card_image must be a RoundedImageView, or the typed assignment in bind fails
     * with ClassCastException.
     */
    @NotNull
    public final RoundedImageView cardImage;

    @NotNull
    public final TextView cardNumber;

    @NotNull
    public final ImageView itemCardCheck;

    @NotNull
    public final ImageView itemCardMenu;

    private ItemCreditCardBinding(@NotNull LinearLayout rootView,
            @NotNull TextView cardGolderName, @NotNull RoundedImageView cardImage,
            @NotNull TextView cardNumber, @NotNull ImageView itemCardCheck,
            @NotNull ImageView itemCardMenu) {
        this.rootView = rootView;
        this.cardGolderName = cardGolderName;
        this.cardImage = cardImage;
        this.cardNumber = cardNumber;
        this.itemCardCheck = itemCardCheck;
        this.itemCardMenu = itemCardMenu;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemCreditCardBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemCreditCardBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. The parent only supplies layout params and must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_credit_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemCreditCardBinding bind(@NotNull View rootView) {
        // Each lookup records its id so a failure can report which view is missing.
        int id;
        // For example, a layout that has card_golder_name, card_image and card_number but lacks
        // item_card_check breaks out with id set to R.id.item_card_check. In that case
        // item_card_menu is never looked up.
        missingId: {
            id = R.id.card_golder_name;
            TextView cardGolderName = ViewBindings.findChildViewById(rootView, id);
            if (cardGolderName == null) {
                break missingId;
            }

            id = R.id.card_image;
            RoundedImageView cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.card_number;
            TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardNumber == null) {
                break missingId;
            }

            id = R.id.item_card_check;
            ImageView itemCardCheck = ViewBindings.findChildViewById(rootView, id);
            if (itemCardCheck == null) {
                break missingId;
            }

            id = R.id.item_card_menu;
            ImageView itemCardMenu = ViewBindings.findChildViewById(rootView, id);
            if (itemCardMenu == null) {
                break missingId;
            }

            // All five children were found here, and the root cast is the last check.
            return new ItemCreditCardBinding((LinearLayout) rootView, cardGolderName, cardImage,
                    cardNumber, itemCardCheck, itemCardMenu);
        }
        // Resolves the id left over from the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
