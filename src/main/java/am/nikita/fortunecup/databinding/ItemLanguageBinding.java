/*
 * Binds a layout whose root is a single AppCompatImageView. bind skips child lookups, and
 * tellerLanguageFlag refers to the same view that getRoot returns.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemLanguageBinding implements ViewBinding {
    @NotNull
    private final AppCompatImageView rootView;

    @NotNull
    public final AppCompatImageView tellerLanguageFlag;

    private ItemLanguageBinding(@NotNull AppCompatImageView rootView,
            @NotNull AppCompatImageView tellerLanguageFlag) {
        this.rootView = rootView;
        this.tellerLanguageFlag = tellerLanguageFlag;
    }

    @Override
    @NotNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemLanguageBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemLanguageBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the image view itself is passed to bind. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemLanguageBinding bind(@NotNull View rootView) {
        // The check is explicit because there is no lookup that could report a missing view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the root is not an AppCompatImageView.
        AppCompatImageView appCompatImageView = (AppCompatImageView) rootView;

        return new ItemLanguageBinding((AppCompatImageView) rootView, appCompatImageView);
    }
}
