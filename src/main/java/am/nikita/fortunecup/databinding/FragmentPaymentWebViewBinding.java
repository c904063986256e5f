/*
 * Binds the fragment_payment_web_view layout: a WebView, a toolbar with its text view, and an
 * included loading view wrapped in its own ViewLoadingBinding. Both inflate methods delegate to
 * bind. bind resolves each child by id and stops with the first missing id; otherwise it builds
 * the instance through the private constructor.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included loader, not the raw view. The loader's views are
   * reached through it.
   */
  @NonNull
  public final ViewLoadingBinding bindPaymentLoader;

  @NonNull
  public final WebView paymentWebPage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  private FragmentPaymentWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLoadingBinding bindPaymentLoader, @NonNull WebView paymentWebPage,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.bindPaymentLoader = bindPaymentLoader;
    this.paymentWebPage = paymentWebPage;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, then added by hand. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bind_payment_loader;
      // The loader is first found as a plain View and only then handed to ViewLoadingBinding.bind.
      // A missing loader is therefore reported here under its own id, before the nested bind runs.
      View bindPaymentLoader = ViewBindings.findChildViewById(rootView, id);
      if (bindPaymentLoader == null) {
        break missingId;
      }
      ViewLoadingBinding bindPaymentLoaderBinding = ViewLoadingBinding.bind(bindPaymentLoader);

      id = R.id.payment_web_page;
      WebView paymentWebPage = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebPage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, matching getRoot's return type.
      return new FragmentPaymentWebViewBinding((LinearLayout) rootView, bindPaymentLoaderBinding,
          paymentWebPage, toolbar, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
