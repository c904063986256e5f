package am.nikita.fortunecup.ui.account.signinup.login

import am.nikita.fortunecup.ui.MainViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

// Resolves the shared MainViewModel through Koin for the login dialog
class LoginDialogFragmentMainViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<MainViewModel> {

    /**
     * Every call resolves again; the store returns any existing instance.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MainViewModel {
        // The store comes from the supplied owner, not the fragment, so an activity owner yields
        // the instance shared with other screens. Caller-supplied extras take precedence; without
        // them the fragment's default creation extras are used, so SavedStateHandle and arguments
        // still reach the factory.
        return resolveViewModel(
            MainViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
