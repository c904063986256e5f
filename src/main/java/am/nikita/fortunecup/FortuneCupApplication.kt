/*
 * Starts Koin when the process starts, registering the app, network and view-model modules with
 * the application context, and then installs the release logging tree.
 */
package am.nikita.fortunecup

import am.nikita.fortunecup.di.appModule
import am.nikita.fortunecup.di.networkModule
import am.nikita.fortunecup.di.viewModelsModule
import am.nikita.fortunecup.utils.ReleaseTree
import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

class FortuneCupApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Koin has to start before any component asks for an injected dependency, so it runs first
        // in onCreate and prints only error-level logs.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@FortuneCupApplication)
            modules(
                listOf(
                    appModule,
                    networkModule,
                    viewModelsModule
                )
            )
        }

        Timber.plant(ReleaseTree())

    }
}
