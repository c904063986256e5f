/*
 * Registers how Koin builds each screen's view model, filling every constructor argument from
 * other definitions in the dependency graph. A screen asking Koin for one of these classes gets an
 * instance from the matching lambda, retained across that screen's configuration changes.
 */
package am.nikita.fortunecup.di

import am.nikita.fortunecup.ui.MainViewModel
import am.nikita.fortunecup.ui.SplashViewModel
import am.nikita.fortunecup.ui.account.AccountViewModel
import am.nikita.fortunecup.ui.account.profile.changepassword.ChangePasswordViewModel
import am.nikita.fortunecup.ui.account.profile.countrydialog.CountryDialogViewModel
import am.nikita.fortunecup.ui.account.profile.creditcards.PaymentViewModel
import am.nikita.fortunecup.ui.account.profile.information.ProfileInformationViewModel
import am.nikita.fortunecup.ui.account.settings.SettingsViewModel
import am.nikita.fortunecup.ui.account.signinup.ConfirmViewModel
import am.nikita.fortunecup.ui.account.signinup.forgotpassword.ForgotPasswordViewModel
import am.nikita.fortunecup.ui.account.signinup.login.LoginViewModel
import am.nikita.fortunecup.ui.account.signinup.register.RegisterViewModel
import am.nikita.fortunecup.ui.help.HelpViewModel
import am.nikita.fortunecup.ui.help.condition.ConditionViewModel
import am.nikita.fortunecup.ui.home.HomeViewModel
import am.nikita.fortunecup.ui.home.about.AboutViewModel
import am.nikita.fortunecup.ui.makedivination.chooseteller.ChooseTellerViewModel
import am.nikita.fortunecup.ui.makedivination.info.DivinationInfoViewModel
import am.nikita.fortunecup.ui.notification.NotificationDetailsViewModel
import am.nikita.fortunecup.ui.notification.child.NotificationChildViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Definitions may appear in any order, because each get() is resolved only when that view model is
 * requested, not when the module is built.
 */
val viewModelsModule = module {
    // Each get() is matched by parameter type; if no loaded definition provides that type, Koin
    // throws at first request of this view model, not at compile time.
    viewModel { ProfileInformationViewModel(get(), get()) }
    viewModel { NotificationDetailsViewModel(get(), get(), get()) }
    // The number of get() calls must match the constructor, so adding a parameter means adding a
    // get() here and a definition for its type.
    viewModel { MainViewModel(get(), get(), get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { RegisterViewModel(get()) }
    viewModel { ForgotPasswordViewModel(get()) }
    viewModel { ConfirmViewModel(get()) }
    viewModel { HelpViewModel(get()) }
    viewModel { PaymentViewModel(get(), get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { ChangePasswordViewModel(get()) }
    viewModel { CountryDialogViewModel(get()) }
    viewModel { SettingsViewModel(get(), get()) }
    viewModel { AccountViewModel(get(), get()) }
    viewModel { ConditionViewModel(get()) }
    viewModel { AboutViewModel(get()) }
    viewModel { HomeViewModel(get()) }
    viewModel { ChooseTellerViewModel(get()) }
    viewModel { DivinationInfoViewModel(get(), get()) }
    viewModel { NotificationChildViewModel(get()) }
}
