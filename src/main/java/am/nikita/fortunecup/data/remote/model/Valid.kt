package am.nikita.fortunecup.data.remote.model

/**
 * Answer of the confirm-code check; only the success of the request is used.
 */
class Valid
