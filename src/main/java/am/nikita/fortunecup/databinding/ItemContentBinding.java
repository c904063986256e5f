/*
 * Binds an item layout holding a title TextView and a WebView under a LinearLayout root. inflate
 * builds R.layout.item_content, and bind looks up both children by id before constructing the
 * binding.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemContentBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final TextView itemAboutTitle;

    /**
     * The WebView is found like any other child; bind does not configure it.
     */
    @NotNull
    public final WebView itemAboutWebView;

    private ItemContentBinding(@NotNull LinearLayout rootView, @NotNull TextView itemAboutTitle,
            @NotNull WebView itemAboutWebView) {
        this.rootView = rootView;
        this.itemAboutTitle = itemAboutTitle;
        this.itemAboutWebView = itemAboutWebView;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemContentBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemContentBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind always receives the layout root. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemContentBinding bind(@NotNull View rootView) {
        // Each lookup records its id so a failure can report which view is missing.
        int id;
        // The title is looked up first, so when both views are missing the error names
        // item_about_title. When only the WebView is missing, id holds R.id.item_about_web_view at
        // the break.
        missingId: {
            id = R.id.item_about_title;
            TextView itemAboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemAboutTitle == null) {
                break missingId;
            }

            id = R.id.item_about_web_view;
            WebView itemAboutWebView = ViewBindings.findChildViewById(rootView, id);
            if (itemAboutWebView == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. A root that is not a LinearLayout fails here
            // with ClassCastException.
            return new ItemContentBinding((LinearLayout) rootView, itemAboutTitle,
                    itemAboutWebView);
        }
        // Converts the failed id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
