/*
 * Declares the upload of a local file, given by its path, as a profile image.
 */
package am.nikita.fortunecup.data.repository

import am.nikita.fortunecup.data.UiState
import am.nikita.fortunecup.data.remote.model.File

interface MediaRepository {
    suspend fun uploadProfileImage(filePath: String): UiState<File>
}
