/*
 * Fetches IP address information with its own try/catch instead of safeApiCall, mapping a result
 * to UiState.Success and any exception to a fixed UiState.Error.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.api.IpAddressApiService
import am.nikita.fortunecup.data.remote.model.ErrorResponse
import am.nikita.fortunecup.data.remote.model.ipaddress.IpAddress

class IpAddressRepositoryImpl(
    private val ipAddressApiService: IpAddressApiService
) : IpAddressRepository {

    override suspend fun getIpAddressInfo(): UiState<IpAddress> {
        return try {
            val ipAddress = ipAddressApiService.getIpAddress()
            UiState.Success(ipAddress)
        } catch (e: Exception) {
            UiState.Error(
                null,
                ErrorResponse(
                    null,
                    "Call failed",
                    500,
                    null
                )
            )
        }
    }

}
