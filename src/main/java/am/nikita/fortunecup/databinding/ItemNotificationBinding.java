/*
 * Binds the item_notification layout, whose FrameLayout root holds a back ConstraintLayout, an
 * audio row, delete and play icons, and title, description and date texts. inflate builds the tree
 * and passes its root to bind. bind finds the children one by one in a fixed order and throws a
 * NullPointerException naming the first missing id. The root is exposed twice, through getRoot and
 * as itemBorderLayout.
 */
package am.nikita.fortunecup.databinding;

import am.nikita.fortunecup.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteNotification;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final ConstraintLayout itemBackLayout;

  /**
   * This is the same FrameLayout object as rootView. bind takes it from the root itself instead of
   * from a child lookup.
   */
  @NonNull
  public final FrameLayout itemBorderLayout;

  @NonNull
  public final LinearLayoutCompat notificationAudio;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final TextView notificationTitle;

  private ItemNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deleteNotification, @NonNull ImageView exoPlay,
      @NonNull ConstraintLayout itemBackLayout, @NonNull FrameLayout itemBorderLayout,
      @NonNull LinearLayoutCompat notificationAudio, @NonNull TextView notificationDate,
      @NonNull TextView notificationDescription, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.deleteNotification = deleteNotification;
    this.exoPlay = exoPlay;
    this.itemBackLayout = itemBackLayout;
    this.itemBorderLayout = itemBorderLayout;
    this.notificationAudio = notificationAudio;
    this.notificationDate = notificationDate;
    this.notificationDescription = notificationDescription;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, because false makes inflate return the layout's
    // own root. The root is attached below only when asked, and attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.delete_notification;
      ImageView deleteNotification = ViewBindings.findChildViewById(rootView, id);
      if (deleteNotification == null) {
        break missingId;
      }

      // This id comes from the media3 UI library's resources rather than the app's R. The layout
      // must use that library's play button id for this lookup to succeed.
      id = androidx.media3.ui.R.id.exo_play;
      ImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.item_back_layout;
      ConstraintLayout itemBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemBackLayout == null) {
        break missingId;
      }

      // No lookup is made for the border layout because it is the root itself, and
      // findChildViewById searches only below the root. The cast assumes the root is a
      // FrameLayout.
      FrameLayout itemBorderLayout = (FrameLayout) rootView;

      id = R.id.notification_audio;
      LinearLayoutCompat notificationAudio = ViewBindings.findChildViewById(rootView, id);
      if (notificationAudio == null) {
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

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time here. Both casts refer to the same object,
      // so the binding holds it twice.
      return new ItemNotificationBinding((FrameLayout) rootView, deleteNotification, exoPlay,
          itemBackLayout, itemBorderLayout, notificationAudio, notificationDate,
          notificationDescription, notificationTitle);
    }
    // Lookups run in the order listed. For example, with both notification_date and
    // notification_title missing, only notification_date is named, because the block exits at the
    // first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
