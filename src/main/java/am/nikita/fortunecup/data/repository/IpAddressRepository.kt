/*
 * Declares one suspending lookup of IP address information, returned as a UiState.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.ipaddress.IpAddress

interface IpAddressRepository {
    suspend fun getIpAddressInfo(): UiState<IpAddress>
}
