package app.callback

/** Run once when the shown ad closes (or could not be shown). */
interface Callback : Runnable
