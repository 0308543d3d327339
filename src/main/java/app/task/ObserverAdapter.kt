package app.task

/**
 * Marks an observer that stands for another process; TaskRunner case 0 skips it.
 */
interface ObserverAdapter
