/*
 * Holds the required divinationId String for the pay request screen used without sign-in and
 * converts it between a Bundle, a SavedStateHandle and this object. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException for a missing key or a null value, so the
 * instances they build always carry an id. toBundle and toSavedStateHandle write the key back only
 * if it is present. A nested Builder assembles its own map and build copies it into a new
 * instance.
 */
package am.nikita.fortunecup.ui.makedivination.paydivination;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PayRequestUnAuthFragmentArgs implements NavArgs {
  /**
   * Argument map keyed by name; only "divinationId" is ever put, and no method of this class
   * changes it after construction.
   */
  private final HashMap arguments = new HashMap();

  private PayRequestUnAuthFragmentArgs() {
  }

  private PayRequestUnAuthFragmentArgs(HashMap argumentsMap) {
    // Copies the given entries, so later changes to the Builder's map do not affect this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PayRequestUnAuthFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PayRequestUnAuthFragmentArgs __result = new PayRequestUnAuthFragmentArgs();
    bundle.setClassLoader(PayRequestUnAuthFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("divinationId")) {
      String divinationId;
      // getString yields null for a stored null and also for a non-String value under the key, and
      // the next check turns either case into an IllegalArgumentException.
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
  public static PayRequestUnAuthFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PayRequestUnAuthFragmentArgs __result = new PayRequestUnAuthFragmentArgs();
    if (savedStateHandle.contains("divinationId")) {
      String divinationId;
      // The generic get lets the compiler infer String; a value of another type would fail here
      // with ClassCastException before the null check runs.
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
    // Each creation path stores the key, so in practice the id is always written; a map without it
    // would produce an empty bundle.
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
    PayRequestUnAuthFragmentArgs that = (PayRequestUnAuthFragmentArgs) object;
    // Checks key presence before the values, so an instance lacking the key and one holding null
    // do not compare equal.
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
    // Hash is 31 plus the id's hash, or 31 alone when the id is null. For example, an id hash of 2
    // gives 33.
    result = 31 * result + (getDivinationId() != null ? getDivinationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PayRequestUnAuthFragmentArgs{"
        + "divinationId=" + getDivinationId()
        + "}";
  }

  /**
   * Builder seeded either from a required id or from an existing args object. setDivinationId
   * overwrites the id and returns the builder, and build snapshots the map into a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PayRequestUnAuthFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String divinationId) {
      // Rejects null explicitly, since @NonNull is not enforced at runtime.
      if (divinationId == null) {
        throw new IllegalArgumentException("Argument \"divinationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("divinationId", divinationId);
    }

    @NonNull
    public PayRequestUnAuthFragmentArgs build() {
      PayRequestUnAuthFragmentArgs result = new PayRequestUnAuthFragmentArgs(arguments);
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
