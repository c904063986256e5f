/*
 * Declares the suspend operations for tellers: listing them with an optional text argument,
 * fetching or adding a divination, and rating a teller, each returning its result in a UiState.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.Divination
import am.nikita.fortunecup.data.remote.model.DivinationPure
import am.nikita.fortunecup.data.remote.model.Rate
import am.nikita.fortunecup.data.remote.model.Teller
import am.nikita.fortunecup.data.remote.payload.DivinationPayload
import am.nikita.fortunecup.data.remote.payload.RatePayload

interface TellerRepository {
    suspend fun getTellers(text: String?): UiState<List<Teller>>

    suspend fun getDivinationById(divinationId: String): UiState<Divination>

    /**
     * Adding a divination returns DivinationPure, not the Divination type that getDivinationById
     * returns.
     */
    suspend fun addDivination(payload: DivinationPayload): UiState<DivinationPure>

    suspend fun rateTeller(tellerId: String, payload: RatePayload): UiState<Rate>
}
