/*
 * Implements a no-argument function returning a PaymentViewModel, so an instance can be passed
 * wherever such a producer lambda is expected. Each call reads the owner's ViewModelStore and
 * resolves the model there, using the fragment's Koin scope and the caller's qualifier and
 * parameters.
 */
package am.nikita.fortunecup.ui.account.profile.creditcards

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves [PaymentViewModel] through Koin, falling back to the fragment's default
 * creation extras when no extras producer is given or it yields none.
 */
class PaymentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> PaymentViewModel {
    /**
     * Opt-in is required because a call below is marked with KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PaymentViewModel {
        // Key is left null, so Koin derives the store key itself, and repeated calls against the
        // same owner's store return the model already held there rather than creating another.
        return resolveViewModel(
            PaymentViewModel::class, ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            key = null,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
