package am.nikita.fortunecup.ui.base

import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.utils.ContextUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * Used as a base for all Activities,
 * inflates and instantiates
 * the ViewBinding class to initialise in UI without worrying about
 * generic functions
 * */
abstract class BaseActivity<V : ViewBinding> : AppCompatActivity() {
    private val appPreferences: AppPreferences by inject()

    var binding: V? = null

    /**
     * Abstract block to be overriden by all child activities for setting up the associated
     * [ViewBinding] instance
     * */
    abstract fun setBinding(layoutInflater: LayoutInflater): V

    /**
     * Abstract block for further necessary implementation, if required, which will be
     * called after the binding setup
     * */
    abstract fun setup(savedInstanceState: Bundle?)

    /**
     * Runs before onCreate, so the locale from preferences must be applied here for resources to
     * load in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = Locale(appPreferences.languageCode)
        super.attachBaseContext(ContextUtils.updateLocale(newBase, locale))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drawing edge to edge means the root view must pad itself for system bars and keyboard,
        // done by the listener below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(getInflatedLayout(layoutInflater))

        // Subclasses set up views after the content view is attached and binding is non-null.
        setup(savedInstanceState)

        binding?.apply {
            root?.let { viewRoot ->
                ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { _, windowInsets ->
                    val insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                    )
                    // Only top and bottom are replaced by inset values; left and right keep the
                    // layout's own padding.
                    viewRoot.setPadding(
                        viewRoot.paddingLeft,
                        insets.top,
                        viewRoot.paddingRight,
                        insets.bottom
                    )
                    // Consuming the insets stops child views from applying them again.
                    WindowInsetsCompat.CONSUMED
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the binding so the view hierarchy is not held after the activity is destroyed.
        binding = null
    }

    /**
     * Inflates the binding and returns its root view
     */
    private fun getInflatedLayout(inflater: LayoutInflater): View {
        binding = setBinding(inflater)
        // Fails fast if a subclass returns a binding with no root.
        return binding?.root ?: error("Please add your inflated binding class instance")
    }
}
