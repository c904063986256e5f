/*
 * Carries the required divinationId String for the pay request screen and moves it between a
 * Bundle, a SavedStateHandle and this object. Both readers reject a missing key or a null value
 * with IllegalArgumentException, so the instances they return always hold a non-null id. The
 * writers emit the key only when it is present. The nested Builder keeps a separate map, seeded
 * from an id or from an existing instance, which build copies into a new args object.
 */
package am.nikita.fortunecup.ui.makedivination.paydivination;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PayRequestFragmentArgs implements NavArgs {
  /**
   * Map from argument name to value; only "divinationId" is stored, and no method of this class
   * changes it after construction.
   */
  private final HashMap arguments = new HashMap();

  private PayRequestFragmentArgs() {
  }

  private PayRequestFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so a Builder reused after build does not alter instances it has already
    // produced.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PayRequestFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PayRequestFragmentArgs __result = new PayRequestFragmentArgs();
    bundle.setClassLoader(PayRequestFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("divinationId")) {
      String divinationId;
      // Bundle.getString returns null both for a stored null and for a value of another type under
      // this key, so the check below rejects both.
      divinationId = bundle.getString("divinationId");
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("divinationId", divinationId);
    } else {
      throw new IllegalArgumentException("Required argument \"divinationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PayRequestFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PayRequestFragmentArgs __result = new PayRequestFragmentArgs();
    if (savedStateHandle.contains("divinationId")) {
      String divinationId;
      // SavedStateHandle.get is generic, so the String type is inferred here; a stored value of
      // another type fails at this assignment with ClassCastException.
      divinationId = savedStateHandle.get("divinationId");
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("divinationId", divinationId);
    } else {
      throw new IllegalArgumentException("Required argument \"divinationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getDivinationId() {
    return (String) arguments.get("divinationId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every way of creating an instance puts the key, so this guard only matters for a map that
    // lacks it, which then gives an empty bundle.
    if (arguments.containsKey("divinationId")) {
      String divinationId = (String) arguments.get("divinationId");
      __result.putString("divinationId", divinationId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("divinationId")) {
      String divinationId = (String) arguments.get("divinationId");
      __result.set("divinationId", divinationId);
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
    PayRequestFragmentArgs that = (PayRequestFragmentArgs) object;
    // Presence is compared before the values, so a missing key and a null value are not treated as
    // the same.
    if (arguments.containsKey("divinationId") != that.arguments.containsKey("divinationId")) {
      return false;
    }
    if (getDivinationId() != null ? !getDivinationId().equals(that.getDivinationId()) : that.getDivinationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, an id whose hash is 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + (getDivinationId() != null ? getDivinationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PayRequestFragmentArgs{"
        + "divinationId=" + getDivinationId()
        + "}";
  }

  /**
   * Mutable builder that either requires an id or copies one from an existing args object.
   * setDivinationId replaces the id and returns the builder for chaining, and build copies the
   * current map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PayRequestFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String divinationId) {
      // The annotation alone does not block null at runtime, so a null id fails here instead of
      // surfacing later in the screen.
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
    }

    @NonNull
    public PayRequestFragmentArgs build() {
      PayRequestFragmentArgs result = new PayRequestFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setDivinationId(@NonNull String divinationId) {
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDivinationId() {
      return (String) arguments.get("divinationId");
    }
  }
}
