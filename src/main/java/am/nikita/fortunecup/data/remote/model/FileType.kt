package am.nikita.fortunecup.data.remote.model

/**
 * Decides which storage address a File is served from.
 */
enum class FileType {
    /**
     * Only IMAGE is special. Any other constant is served from API_FILES_URL.
     */
    IMAGE,
    FILE
}
