/*
 * Binds the choose-teller screen layout, whose root is a FrameLayout, to typed fields. These are a
 * teller RecyclerView, a toolbar, a confirm button, three FrameLayout slots each with a matching
 * ImageView, and an included dialog overlay. The two inflate overloads build the tree from
 * R.layout.fragment_choose_teller and pass it to bind. bind resolves the ten ids in a fixed order
 * and delegates the overlay's inner views to CustomDialogViewBinding.bind. The result either has
 * every field set or the call throws before any object is built. Callers reach the overlay's own
 * views through dialogLayout rather than through fields here.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.fragment_choose_teller: the teller grid, three image slots and the
 * included alert overlay, which is wrapped in its own binding.
 */
public final class FragmentChooseTellerBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings in this package, the root here is a FrameLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chooseImageButton1;

  @NonNull
  public final FrameLayout chooseImageButton2;

  @NonNull
  public final FrameLayout chooseImageButton3;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * This field holds a binding object, not a View, so its root and children are reached through
   * its own fields and getRoot.
   */
  @NonNull
  public final CustomDialogViewBinding dialogLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RecyclerView tellerRecycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only from bind, so all ten arguments have passed a null check or come from
   * a nested bind that returned.
   */
  private FragmentChooseTellerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chooseImageButton1, @NonNull FrameLayout chooseImageButton2,
      @NonNull FrameLayout chooseImageButton3, @NonNull MaterialButton confirmButton,
      @NonNull CustomDialogViewBinding dialogLayout, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull RecyclerView tellerRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chooseImageButton1 = chooseImageButton1;
    this.chooseImageButton2 = chooseImageButton2;
    this.chooseImageButton3 = chooseImageButton3;
    this.confirmButton = confirmButton;
    this.dialogLayout = dialogLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.tellerRecycler = tellerRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTellerBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent still supplies layout params; attaching is done by hand, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_teller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads share this bind step, so a layout that lacks any required id fails
    // the same way on every path.
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTellerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order is choose_image_button_1 to _3, confirm_button, dialog_layout, image_1 to _3,
    // teller_recycler, toolbar. If several ids are absent, only the first in this order is
    // reported. For example, if image_2 and toolbar are both missing, the message names image_2.
    missingId: {
      id = R.id.choose_image_button_1;
      FrameLayout chooseImageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImageButton1 == null) {
        break missingId;
      }

      id = R.id.choose_image_button_2;
      FrameLayout chooseImageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImageButton2 == null) {
        break missingId;
      }

      id = R.id.choose_image_button_3;
      FrameLayout chooseImageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImageButton3 == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_layout;
      // This is a plain View lookup, because the id belongs to the included layout's root and is
      // then handed to that layout's own binding.
      View dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }
      // The included layout gets its own binding, reached through dialogLayout.
      CustomDialogViewBinding binding_dialogLayout = CustomDialogViewBinding.bind(dialogLayout);

      // Any exception thrown inside CustomDialogViewBinding.bind propagates from the step above
      // before this lookup runs. That means an overlay problem is reported ahead of a missing
      // image or recycler.
      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.teller_recycler;
      RecyclerView tellerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tellerRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to pass.
      return new FragmentChooseTellerBinding((FrameLayout) rootView, chooseImageButton1,
          chooseImageButton2, chooseImageButton3, confirmButton, binding_dialogLayout, image1,
          image2, image3, tellerRecycler, toolbar);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into the
    // name shown in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
