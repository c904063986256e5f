/*
 * Serves as a base for full-screen dialog fragments that inflate a subclass-supplied ViewBinding
 * and draw edge to edge. onCreateView calls setBinding and returns its root. onViewCreated then
 * stops the dialog window from fitting system windows and pads the root by the system bar and
 * keyboard insets. The keyboard is hidden on both view and fragment teardown, and the binding is
 * released only in onDestroy.
 */
package am.nikita.fortunecup.ui.base

import am.nikita.fortunecup.R
import am.nikita.fortunecup.extentions.hideKeyboard
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Used as a base for all [DialogFragment]s, inflates and instantiates
 * the ViewBinding class to initialise in UI without worrying about
 * generic functions
 */
abstract class BaseDialogFragment<T : ViewBinding, A> : DialogFragment() {
    var binding: T? = null
        protected set

    protected var baseActivity: A? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseActivity = activity as? A
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog, because the theme
        // is applied when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = setBinding(inflater, container)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireDialog().window!!.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)

            binding?.apply {
                root?.let { viewRoot ->
                    ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { _, windowInsets ->
                        val insets = windowInsets.getInsets(
                            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                        )
                        // Left and right padding are kept, while top and bottom take the combined
                        // insets, using the larger value per side. For example, a 48px navigation
                        // bar with a 300px keyboard open gives a bottom padding of 300.
                        viewRoot.setPadding(
                            viewRoot.paddingLeft,
                            insets.top,
                            viewRoot.paddingRight,
                            insets.bottom
                        )
                        // Consuming the insets stops them reaching child views, so no child pads
                        // itself a second time.
                        WindowInsetsCompat.CONSUMED
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onDestroy() {
        hideKeyboard()

        binding = null
        super.onDestroy()
    }

    abstract fun setBinding(inflater: LayoutInflater, container: ViewGroup?): T
}
