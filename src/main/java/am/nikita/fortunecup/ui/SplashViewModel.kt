/*
 * Picks the app's default language from the country the repository resolves for the device's IP
 * address, and exposes it as an observable value. Calling setDefaultLanguage runs the lookup on
 * the IO dispatcher, and the result is written to languageCode.
 */
package am.nikita.fortunecup.ui

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ipaddress.CountryCode
import am.nikita.fortunecup.data.remote.model.ipaddress.LanguageCode
import am.nikita.fortunecup.data.repository.IpAddressRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SplashViewModel(
    private val repository: IpAddressRepository,
) : ViewModel() {

    /**
     * Stays null until the coroutine started by setDefaultLanguage assigns it, so observers can
     * tell a pending lookup from a chosen language.
     */
    private val _languageCode = MutableStateFlow<String?>(null)

    val languageCode = _languageCode.asStateFlow()


    fun setDefaultLanguage() {
        viewModelScope.launch {
            val ipAddressInfoState = withContext(Dispatchers.IO) { repository.getIpAddressInfo() }

            // Country AM maps to Armenian, RU to Russian and a missing country to English, while a
            // failed lookup falls back to Armenian.
            when (ipAddressInfoState) {
                is UiState.Success -> {
                    val countryCode = ipAddressInfoState.data.countryCode
                    _languageCode.value = when (countryCode) {
                        CountryCode.AM -> LanguageCode.ARM.code
                        CountryCode.RU -> LanguageCode.RUS.code
                        null -> LanguageCode.ENG.code
                    }
                }

                is UiState.Error -> _languageCode.value = LanguageCode.ARM.code
            }
        }
    }
}
