package am.nikita.fortunecup.extentions

import am.nikita.fortunecup.databinding.DialogCommonBinding
import am.nikita.fortunecup.utils.DialogUtil
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] while [owner] is at least STARTED: collection stops when it drops below STARTED
 * and starts again, from a new collect, when it comes back. The job ends with the owner.
 */
fun <T> collectWhenStarted(owner: LifecycleOwner, flow: Flow<T>, block: suspend (T) -> Unit): Job? =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each restart begins a new collect, so a cold flow runs again and a StateFlow
            // delivers its current value again.
            flow.collect { block(it) }
        }
    }

/**
 * Tied to the view lifecycle, so it may be called only while the fragment has a view.
 */
fun <T> Fragment.collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit): Job? =
    collectWhenStarted(viewLifecycleOwner, flow, block)

/**
 * The same as [Fragment.collectWhenStarted], written on the flow. The fragment comes from the
 * calling context (compiled with -Xcontext-parameters).
 */
context(fragment: Fragment)
/**
 * This function and Fragment.collectWhenStarted both compile to collectWhenStarted(Fragment, Flow,
 * Function2), so this one needs another JVM name.
 */
@JvmName("collectFlowWhenStarted")
fun <T> Flow<T>.collectWhenStarted(block: suspend (T) -> Unit): Job? =
    fragment.collectWhenStarted(this, block)

/**
 * Also called from onDestroy, when the fragment has no view any more; the focused view of the
 * activity is used then.
 */
fun Fragment.hideKeyboard() {
    // Does nothing when neither the fragment's view nor a focused view of the activity exists.
    val view = view ?: activity?.currentFocus ?: return
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard however it was shown.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.makeToast(message: String?) {
    // requireContext throws IllegalStateException when the fragment is not attached.
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Reads a result that the next destination left with [setNavigationResult] in this destination's
 * SavedStateHandle.
 */
fun <T> Fragment.getNavigationResult(key: String): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/**
 * Chosen for calls without a type argument; those results are Booleans.
 */
@JvmName("getBooleanNavigationResult")
fun Fragment.getNavigationResult(key: String): MutableLiveData<Boolean>? =
    getNavigationResult<Boolean>(key)

/**
 * Leaves [value] for the previous destination, which reads it with [getNavigationResult].
 */
fun <T> Fragment.setNavigationResult(key: String, value: T) {
    // At the start destination there is no previous entry, and the value is dropped.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/**
 * Builds, but does not show, a dialog holding a [DialogCommonBinding]; [block] fills its views.
 */
fun Fragment.buildCustomDialog(block: DialogCommonBinding.(AlertDialog) -> Unit): AlertDialog {
    val binding = DialogCommonBinding.inflate(layoutInflater)
    // block runs after the dialog exists, so its views can dismiss the dialog they sit in.
    return DialogUtil.generateCustomDialog(requireActivity(), binding.root).also { binding.block(it) }
}
