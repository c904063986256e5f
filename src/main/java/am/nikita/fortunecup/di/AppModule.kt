/*
 * Koin module that declares app-wide singletons. It provides one default Gson, preferences built
 * from the Android context and that Gson, and each repository implementation bound to its
 * interface. Repositories fetch their API services from the container by type, and none of those
 * services is declared here. They must be registered elsewhere in the same Koin setup, or
 * resolution fails when a repository is first requested.
 */
package am.nikita.fortunecup.di

import am.nikita.fortunecup.data.local.AppPreferences
import am.nikita.fortunecup.data.local.AppPreferencesImpl
import am.nikita.fortunecup.data.remote.api.AuthApiService
import am.nikita.fortunecup.data.remote.api.IpAddressApiService
import am.nikita.fortunecup.data.remote.api.MediaApiService
import am.nikita.fortunecup.data.remote.api.NotificationApiService
import am.nikita.fortunecup.data.remote.api.PaymentApiService
import am.nikita.fortunecup.data.remote.api.TellersApiService
import am.nikita.fortunecup.data.remote.api.UserApiService
import am.nikita.fortunecup.data.repository.AuthRepository
import am.nikita.fortunecup.data.repository.AuthRepositoryImpl
import am.nikita.fortunecup.data.repository.IpAddressRepository
import am.nikita.fortunecup.data.repository.IpAddressRepositoryImpl
import am.nikita.fortunecup.data.repository.MediaRepository
import am.nikita.fortunecup.data.repository.MediaRepositoryImpl
import am.nikita.fortunecup.data.repository.NotificationRepository
import am.nikita.fortunecup.data.repository.NotificationRepositoryImpl
import am.nikita.fortunecup.data.repository.PaymentRepository
import am.nikita.fortunecup.data.repository.PaymentRepositoryImpl
import am.nikita.fortunecup.data.repository.TellerRepository
import am.nikita.fortunecup.data.repository.TellerRepositoryImpl
import am.nikita.fortunecup.data.repository.UsersRepository
import am.nikita.fortunecup.data.repository.UsersRepositoryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {

    // This Gson uses default settings and is passed into preferences through get().
    single<Gson> {
        GsonBuilder()
            .create()
    }

    single<AppPreferences> {
        // androidContext() only works if the Android context was given to Koin at start-up.
        // Without it, creating this singleton throws.
        AppPreferencesImpl(androidContext(), gson = get())
    }

    single<AuthRepository> {
        // The auth repository takes both the auth and user services, but not preferences.
        AuthRepositoryImpl(get<AuthApiService>(), get<UserApiService>())
    }
    // This repository and the next three receive the same AppPreferences singleton instance.
    single<UsersRepository> {
        UsersRepositoryImpl(get<UserApiService>(), get<AppPreferences>())
    }
    single<TellerRepository> {
        TellerRepositoryImpl(get<TellersApiService>(), get<AppPreferences>())
    }
    single<NotificationRepository> {
        NotificationRepositoryImpl(get<NotificationApiService>(), get<AppPreferences>())
    }
    single<PaymentRepository> {
        PaymentRepositoryImpl(get<PaymentApiService>(), get<AppPreferences>())
    }
    single<MediaRepository> {
        // The media and IP address repositories depend only on their own API services.
        MediaRepositoryImpl(get<MediaApiService>())
    }
    single<IpAddressRepository> {
        IpAddressRepositoryImpl(get<IpAddressApiService>())
    }
}
