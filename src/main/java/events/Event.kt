package events

/**
 * An event handed to an EventHandler.
 */
open class Event
