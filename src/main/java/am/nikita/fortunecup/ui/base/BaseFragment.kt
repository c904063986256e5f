package am.nikita.fortunecup.ui.base

import am.nikita.fortunecup.extentions.hideKeyboard
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Used as a base for all fragments, inflates and instantiates
 * the ViewBinding class to initialise in UI without worrying about
 * generic functions
 */
abstract class BaseFragment<T : ViewBinding, A> : Fragment() {
    protected var baseActivity: A? = null

    protected var binding: T? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the hosting activity is not an A.
        baseActivity = activity as? A
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = setBinding(inflater, container)

        // Safe to assert here since setBinding returns a non-null binding.
        return binding!!.root
    }

    override fun onDestroyView() {
        hideKeyboard()
        // The binding goes with the view, so a fragment kept on the back stack holds no views.
        binding = null
        super.onDestroyView()
    }

    /**
     * The keyboard is hidden again as the fragment itself goes away.
     */
    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    /**
     * Abstract block to be overriden by all child fragments for setting up the associated
     * [androidx.viewbinding.ViewBinding] instance
     * */
    abstract fun setBinding(inflater: LayoutInflater, container: ViewGroup?): T
}
