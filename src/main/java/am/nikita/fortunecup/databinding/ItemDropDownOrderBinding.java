/*
 * Binds a layout whose root is a single TextView. bind does no lookups, and text1 and getRoot
 * return the same TextView.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemDropDownOrderBinding implements ViewBinding {
    @NotNull
    private final TextView rootView;

    @NotNull
    public final TextView text1;

    private ItemDropDownOrderBinding(@NotNull TextView rootView, @NotNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NotNull
    public TextView getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemDropDownOrderBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemDropDownOrderBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind gets the TextView itself. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_drop_down_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemDropDownOrderBinding bind(@NotNull View rootView) {
        // Checked explicitly because there is no child lookup to report a missing view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a TextView.
        TextView textView = (TextView) rootView;

        return new ItemDropDownOrderBinding((TextView) rootView, textView);
    }
}
