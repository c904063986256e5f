/*
 * Binds a help item made of two FrameLayouts, a description text and six ImageViews under a
 * LinearLayout root. inflate builds R.layout.item_help, and bind looks up all nine children by id
 * in a fixed order, stopping at the first one missing and naming it in the exception. The private
 * constructor only stores what bind found, so a returned instance has every field set.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemHelpBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    /**
     * frame and frame2 are separate children with their own ids; neither one is the root.
     */
    @NotNull
    public final FrameLayout frame;

    @NotNull
    public final FrameLayout frame2;

    @NotNull
    public final TextView helpDecription;

    @NotNull
    public final ImageView itemHelpLeftArrow;

    @NotNull
    public final ImageView itemHelpLeftImage;

    @NotNull
    public final ImageView itemHelpRightArrow;

    @NotNull
    public final ImageView itemHelpRightImage;

    /**
     * leftHelpNumber and rightHelpNumber are typed as ImageView, so the layout must declare image
     * views at those ids or the typed assignments in bind fail with ClassCastException.
     */
    @NotNull
    public final ImageView leftHelpNumber;

    @NotNull
    public final ImageView rightHelpNumber;

    private ItemHelpBinding(@NotNull LinearLayout rootView, @NotNull FrameLayout frame,
            @NotNull FrameLayout frame2, @NotNull TextView helpDecription,
            @NotNull ImageView itemHelpLeftArrow, @NotNull ImageView itemHelpLeftImage,
            @NotNull ImageView itemHelpRightArrow, @NotNull ImageView itemHelpRightImage,
            @NotNull ImageView leftHelpNumber, @NotNull ImageView rightHelpNumber) {
        this.rootView = rootView;
        this.frame = frame;
        this.frame2 = frame2;
        this.helpDecription = helpDecription;
        this.itemHelpLeftArrow = itemHelpLeftArrow;
        this.itemHelpLeftImage = itemHelpLeftImage;
        this.itemHelpRightArrow = itemHelpRightArrow;
        this.itemHelpRightImage = itemHelpRightImage;
        this.leftHelpNumber = leftHelpNumber;
        this.rightHelpNumber = rightHelpNumber;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemHelpBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemHelpBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the LinearLayout root as what bind receives. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemHelpBinding bind(@NotNull View rootView) {
        // Each lookup records its id so a failure can report which view is missing.
        int id;
        // Lookups go in this order: frame and frame2, then the description, then the four arrow
        // and image views, then the two number views. For example, if only right_help_number is
        // missing, eight lookups succeed and the break leaves id at R.id.right_help_number.
        missingId: {
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.frame2;
            FrameLayout frame2 = ViewBindings.findChildViewById(rootView, id);
            if (frame2 == null) {
                break missingId;
            }

            id = R.id.help_decription;
            TextView helpDecription = ViewBindings.findChildViewById(rootView, id);
            if (helpDecription == null) {
                break missingId;
            }

            id = R.id.item_help_left_arrow;
            ImageView itemHelpLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (itemHelpLeftArrow == null) {
                break missingId;
            }

            id = R.id.item_help_left_image;
            ImageView itemHelpLeftImage = ViewBindings.findChildViewById(rootView, id);
            if (itemHelpLeftImage == null) {
                break missingId;
            }

            id = R.id.item_help_right_arrow;
            ImageView itemHelpRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (itemHelpRightArrow == null) {
                break missingId;
            }

            id = R.id.item_help_right_image;
            ImageView itemHelpRightImage = ViewBindings.findChildViewById(rootView, id);
            if (itemHelpRightImage == null) {
                break missingId;
            }

            id = R.id.left_help_number;
            ImageView leftHelpNumber = ViewBindings.findChildViewById(rootView, id);
            if (leftHelpNumber == null) {
                break missingId;
            }

            id = R.id.right_help_number;
            ImageView rightHelpNumber = ViewBindings.findChildViewById(rootView, id);
            if (rightHelpNumber == null) {
                break missingId;
            }

            // All nine children were found here, and the LinearLayout cast is the last check.
            return new ItemHelpBinding((LinearLayout) rootView, frame, frame2, helpDecription,
                    itemHelpLeftArrow, itemHelpLeftImage, itemHelpRightArrow, itemHelpRightImage,
                    leftHelpNumber, rightHelpNumber);
        }
        // Gives the resource name of whichever id was being searched when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
