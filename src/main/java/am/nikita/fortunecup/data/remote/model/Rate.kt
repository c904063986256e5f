package am.nikita.fortunecup.data.remote.model

/**
 * Answer of rating a teller; only the success of the request is used.
 */
class Rate
