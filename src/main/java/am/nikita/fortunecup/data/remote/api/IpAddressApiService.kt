/*
 * Fetches an IpAddress from a @Url that defaults to a build-config value, which replaces the
 * base-relative path.
 */
package am.nikita.fortunecup.data.remote.api

import am.nikita.fortunecup.BuildConfig
import am.nikita.fortunecup.data.remote.model.ipaddress.IpAddress
import retrofit2.http.GET
import retrofit2.http.Url

interface IpAddressApiService {

  @GET
  suspend fun getIpAddress(@Url url: String = BuildConfig.API_IP_ADDRESS_URL): IpAddress
}
