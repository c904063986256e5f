/*
 * Gives typed access to the notification detail layout: toolbar, scrollable content, an image
 * slider frame with a pager and page indicator, an audio section with a media3 PlayerControlView,
 * the teller title, image, country and count texts, rate and download buttons, and an included
 * loading layout. inflate turns the layout resource into a view tree and hands its root to bind.
 * bind resolves eighteen children in a fixed order and stops at the first one that is absent. The
 * constructor only stores what bind found, so every public field is non-null once an instance
 * exists and never changes afterwards.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;
import am.nikita.fortunecup.ui.common.custom.InfiniteViewPager2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat audioSectionLinear;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ImageButton ibDownload;

  @NonNull
  public final FrameLayout imageSliderFrame;

  @NonNull
  public final InfiniteViewPager2 infiniteViewPager2;

  /**
   * Held as its own binding rather than a raw View, so the included loading layout is reached
   * through ViewLoadingBinding.
   */
  @NonNull
  public final ViewLoadingBinding loadingLayout;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call shows or hides that whole set together.
   */
  @NonNull
  public final Group notDivinationGroup;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView notificationDescription;

  /**
   * The indicator is bound as a separate view, and nothing in this class links it to the pager, so
   * the caller has to connect the two.
   */
  @NonNull
  public final CircleIndicator3 notificationDetailsImagePagerIndicator;

  @NonNull
  public final MaterialButton notificationRateButton;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Only the control UI; a player must be set on it by the caller before its buttons act on any
   * media.
   */
  @NonNull
  public final PlayerControlView playerView;

  @NonNull
  public final TextView tellerCountry;

  @NonNull
  public final TextView tellerDivinationCount;

  @NonNull
  public final RoundedImageView tellerImage;

  @NonNull
  public final TextView tellerTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat audioSectionLinear, @NonNull ScrollView content,
      @NonNull ImageButton ibDownload, @NonNull FrameLayout imageSliderFrame,
      @NonNull InfiniteViewPager2 infiniteViewPager2, @NonNull ViewLoadingBinding loadingLayout,
      @NonNull Group notDivinationGroup, @NonNull TextView notificationDate,
      @NonNull TextView notificationDescription,
      @NonNull CircleIndicator3 notificationDetailsImagePagerIndicator,
      @NonNull MaterialButton notificationRateButton, @NonNull TextView notificationTitle,
      @NonNull PlayerControlView playerView, @NonNull TextView tellerCountry,
      @NonNull TextView tellerDivinationCount, @NonNull RoundedImageView tellerImage,
      @NonNull TextView tellerTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.audioSectionLinear = audioSectionLinear;
    this.content = content;
    this.ibDownload = ibDownload;
    this.imageSliderFrame = imageSliderFrame;
    this.infiniteViewPager2 = infiniteViewPager2;
    this.loadingLayout = loadingLayout;
    this.notDivinationGroup = notDivinationGroup;
    this.notificationDate = notificationDate;
    this.notificationDescription = notificationDescription;
    this.notificationDetailsImagePagerIndicator = notificationDetailsImagePagerIndicator;
    this.notificationRateButton = notificationRateButton;
    this.notificationTitle = notificationTitle;
    this.playerView = playerView;
    this.tellerCountry = tellerCountry;
    this.tellerDivinationCount = tellerDivinationCount;
    this.tellerImage = tellerImage;
    this.tellerTitle = tellerTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout params from the layout file are not applied
   * and the root stays detached.
   */
  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the parent
    // without attaching it. Attaching is handled by the check below.
    View root = inflater.inflate(R.layout.fragment_notification_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    // Any missing child breaks out of this block to the error path after it. Reaching the return
    // inside means all eighteen lookups succeeded.
    missingId: {
      id = R.id.audio_section_linear;
      LinearLayoutCompat audioSectionLinear = ViewBindings.findChildViewById(rootView, id);
      if (audioSectionLinear == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ib_download;
      ImageButton ibDownload = ViewBindings.findChildViewById(rootView, id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.image_slider_frame;
      FrameLayout imageSliderFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderFrame == null) {
        break missingId;
      }

      id = R.id.infinite_view_pager2;
      InfiniteViewPager2 infiniteViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (infiniteViewPager2 == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // The include is looked up as a plain View and wrapped only after the null check, so a
      // missing include is reported like any other view.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      ViewLoadingBinding binding_loadingLayout = ViewLoadingBinding.bind(loadingLayout);

      id = R.id.not_divination_group;
      Group notDivinationGroup = ViewBindings.findChildViewById(rootView, id);
      if (notDivinationGroup == null) {
        break missingId;
      }

      id = R.id.notification_date;
      TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.notification_description;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_details_image_pager_indicator;
      CircleIndicator3 notificationDetailsImagePagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationDetailsImagePagerIndicator == null) {
        break missingId;
      }

      id = R.id.notification_rate_button;
      MaterialButton notificationRateButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationRateButton == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.teller_country;
      TextView tellerCountry = ViewBindings.findChildViewById(rootView, id);
      if (tellerCountry == null) {
        break missingId;
      }

      id = R.id.teller_divination_count;
      TextView tellerDivinationCount = ViewBindings.findChildViewById(rootView, id);
      if (tellerDivinationCount == null) {
        break missingId;
      }

      id = R.id.teller_image;
      RoundedImageView tellerImage = ViewBindings.findChildViewById(rootView, id);
      if (tellerImage == null) {
        break missingId;
      }

      id = R.id.teller_title;
      TextView tellerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tellerTitle == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are absent only the first is reported.
      // For example, if both teller_title and toolbar are missing, the message names teller_title.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type fails with
      // ClassCastException.
      return new FragmentNotificationDetailBinding((LinearLayout) rootView, audioSectionLinear,
          content, ibDownload, imageSliderFrame, infiniteViewPager2, binding_loadingLayout,
          notDivinationGroup, notificationDate, notificationDescription,
          notificationDetailsImagePagerIndicator, notificationRateButton, notificationTitle,
          playerView, tellerCountry, tellerDivinationCount, tellerImage, tellerTitle, toolbar);
    }
    // Reached only through a break, so id still holds the failing lookup's id. getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
