/*
 * Binds the terms screen layout. inflate builds R.layout.fragment_terms, and bind finds the
 * loading view, the swipe-refresh container, the recycler and the toolbar under the root, then
 * passes them to the private constructor. The loading view is wrapped in a ViewLoadingBinding as
 * soon as it is found. An instance exists only once all four lookups succeed and the root casts to
 * LinearLayout.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentTermsBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    /**
     * This is the nested binding for the view at R.id.loading_layout, not the raw View.
     */
    @NotNull
    public final ViewLoadingBinding loadingLayout;

    @NotNull
    public final SwipeRefreshLayout swipeRefresh;

    @NotNull
    public final RecyclerView termsRecycler;

    @NotNull
    public final Toolbar toolbar;

    private FragmentTermsBinding(@NotNull LinearLayout rootView,
            @NotNull ViewLoadingBinding loadingLayout, @NotNull SwipeRefreshLayout swipeRefresh,
            @NotNull RecyclerView termsRecycler, @NotNull Toolbar toolbar) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.swipeRefresh = swipeRefresh;
        this.termsRecycler = termsRecycler;
        this.toolbar = toolbar;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FragmentTermsBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FragmentTermsBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root. The parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_terms, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static FragmentTermsBinding bind(@NotNull View rootView) {
        // Each lookup records its id so a failure can report which view is missing.
        int id;
        // Lookups stop at the first missing id, which stays in id when the break leaves this
        // block. For example, a layout without terms_recycler fails with a name ending in
        // id/terms_recycler, even if toolbar is also absent.
        missingId: {
            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.terms_recycler;
            RecyclerView termsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (termsRecycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after every lookup has succeeded.
            return new FragmentTermsBinding((LinearLayout) rootView, binding_loadingLayout,
                    swipeRefresh, termsRecycler, toolbar);
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
