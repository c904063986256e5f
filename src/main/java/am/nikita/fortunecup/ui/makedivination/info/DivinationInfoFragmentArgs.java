/*
 * Carries the single required "payload" argument, a DivinationPayload, for the divination info
 * screen and converts it to and from a Bundle or a SavedStateHandle. Values live in a private map
 * keyed by argument name. fromBundle and fromSavedStateHandle read and check the key, and toBundle
 * and toSavedStateHandle write it back. The nested Builder fills its own map, which build copies
 * into a new instance. Both readers throw IllegalArgumentException when the key is absent or its
 * value is null, so an instance they return always has a non-null payload.
 */
package am.nikita.fortunecup.ui.makedivination.info;

import am.nikita.fortunecup.data.remote.payload.DivinationPayload;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class DivinationInfoFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the shown code only ever stores the "payload" key. No
   * method of this class changes the map after construction, so its contents are fixed once
   * fromBundle, fromSavedStateHandle or build returns.
   */
  private final HashMap arguments = new HashMap();

  private DivinationInfoFragmentArgs() {
  }

  /**
   * Copies the entries instead of keeping the caller's map, so later edits through a Builder do
   * not reach an instance it has already built.
   */
  private DivinationInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DivinationInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DivinationInfoFragmentArgs __result = new DivinationInfoFragmentArgs();
    // The class loader is set before any read so the stored payload object can be rebuilt with
    // this app's classes.
    bundle.setClassLoader(DivinationInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("payload")) {
      // Picks the read path by the payload type: the read goes ahead if DivinationPayload is
      // Parcelable or Serializable, and UnsupportedOperationException is thrown otherwise.
      if (Parcelable.class.isAssignableFrom(DivinationPayload.class) || Serializable.class.isAssignableFrom(DivinationPayload.class)) {
        // Bundle.get returns the stored object however it was put, so one cast covers both the
        // Parcelable and the Serializable case.
        DivinationPayload payload = (DivinationPayload) bundle.get("payload");
        if (payload == null) {
          throw new IllegalArgumentException("Argument \"payload\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("payload", payload);
      } else {
        throw new UnsupportedOperationException(DivinationPayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Payload has no default, so a bundle without the key is rejected rather than producing an
      // args object with no payload.
      throw new IllegalArgumentException("Required argument \"payload\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DivinationInfoFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DivinationInfoFragmentArgs __result = new DivinationInfoFragmentArgs();
    // Unlike fromBundle, no class loader or type check is used here; the handle already holds the
    // object, which is cast directly.
    if (savedStateHandle.contains("payload")) {
      DivinationPayload payload = (DivinationPayload) savedStateHandle.get("payload");
      if (payload == null) {
        throw new IllegalArgumentException("Argument \"payload\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("payload", payload);
    } else {
      throw new IllegalArgumentException("Required argument \"payload\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public DivinationPayload getPayload() {
    return (DivinationPayload) arguments.get("payload");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key yields an empty bundle rather than an exception.
    if (arguments.containsKey("payload")) {
      DivinationPayload payload = (DivinationPayload) arguments.get("payload");
      // Parcelable is tried before Serializable, so a type that is both is written with
      // putParcelable.
      if (Parcelable.class.isAssignableFrom(DivinationPayload.class) || payload == null) {
        __result.putParcelable("payload", Parcelable.class.cast(payload));
      } else if (Serializable.class.isAssignableFrom(DivinationPayload.class)) {
        __result.putSerializable("payload", Serializable.class.cast(payload));
      } else {
        throw new UnsupportedOperationException(DivinationPayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Follows the same Parcelable-first order as toBundle, but stores the value in a new
    // SavedStateHandle through set.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("payload")) {
      DivinationPayload payload = (DivinationPayload) arguments.get("payload");
      if (Parcelable.class.isAssignableFrom(DivinationPayload.class) || payload == null) {
        __result.set("payload", Parcelable.class.cast(payload));
      } else if (Serializable.class.isAssignableFrom(DivinationPayload.class)) {
        __result.set("payload", Serializable.class.cast(payload));
      } else {
        throw new UnsupportedOperationException(DivinationPayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DivinationInfoFragmentArgs that = (DivinationInfoFragmentArgs) object;
    // Key presence is compared first because an instance lacking the key and one holding a null
    // value both return null from getPayload and would otherwise compare equal.
    if (arguments.containsKey("payload") != that.arguments.containsKey("payload")) {
      return false;
    }
    if (getPayload() != null ? !getPayload().equals(that.getPayload()) : that.getPayload() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and multiplies by 31 before adding the payload hash. For example, a payload hash
    // of 5 gives 31 * 1 + 5 = 36, and a null payload gives 31.
    result = 31 * result + (getPayload() != null ? getPayload().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DivinationInfoFragmentArgs{"
        + "payload=" + getPayload()
        + "}";
  }

  /**
   * Mutable builder with its own map. A constructor seeds the map either from a required payload
   * or by copying another instance's arguments, setPayload replaces the value, and build copies
   * the map into a new args object that has no setters.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DivinationPayload payload) {
      // @NonNull does not stop a null at runtime, so this explicit check turns a null argument
      // into an IllegalArgumentException right away.
      if (payload == null) {
        throw new IllegalArgumentException("Argument \"payload\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payload", payload);
    }

    public Builder(@NonNull DivinationInfoFragmentArgs original) {
      // Copies the original's entries, so edits made through this builder leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public DivinationInfoFragmentArgs build() {
      DivinationInfoFragmentArgs result = new DivinationInfoFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setPayload(@NonNull DivinationPayload payload) {
      if (payload == null) {
        throw new IllegalArgumentException("Argument \"payload\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("payload", payload);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DivinationPayload getPayload() {
      return (DivinationPayload) arguments.get("payload");
    }
  }
}
