package app.coroutine

/**
 * Runs when a cancellable continuation is cancelled; CompletedContinuation keeps the one it had.
 */
interface CancelHandler
