/*
 * Singleton function object that wraps a FileGroupAdapter in a new PreviewItemProvider on every
 * call.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupAdapter
import filelist.adapter.PreviewItemProvider

object LoadFileGroupAdapterFunction : (FileGroupAdapter) -> PreviewItemProvider {
    override fun invoke(adapter: FileGroupAdapter): PreviewItemProvider {
        return PreviewItemProvider(adapter)
    }
}
