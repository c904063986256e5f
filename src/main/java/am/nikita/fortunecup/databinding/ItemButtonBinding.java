/*
 * Binds a layout whose root is itself a MaterialButton. bind performs no child lookups, and
 * getRoot and usageCondition refer to the same button.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemButtonBinding implements ViewBinding {
    @NotNull
    private final MaterialButton rootView;

    @NotNull
    public final MaterialButton usageCondition;

    private ItemButtonBinding(@NotNull MaterialButton rootView,
            @NotNull MaterialButton usageCondition) {
        this.rootView = rootView;
        this.usageCondition = usageCondition;
    }

    @Override
    @NotNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemButtonBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemButtonBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the button is the returned root. The parent, when given,
        // only shapes its layout params, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemButtonBinding bind(@NotNull View rootView) {
        // The null check is explicit because there is no lookup that would otherwise report a
        // missing view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a MaterialButton.
        MaterialButton button = (MaterialButton) rootView;

        return new ItemButtonBinding((MaterialButton) rootView, button);
    }
}
