/*
 * Shared mutable settings that the options screen's listeners write. Quality starts at 100, with
 * compression and resizing off.
 */
package app.cleanup.actions

/**
 * The common settings of the photo compression screen: [isRunning] compresses every photo alike
 * (the first radio button), [compressEnabled] lowers the quality to [sliderProgress],
 * [resizeChecked] applies the size limits.
 */
class CompressState(var isRunning: Boolean) {
    var compressEnabled = false
    var resizeChecked = false
    var sliderProgress = 100
}
