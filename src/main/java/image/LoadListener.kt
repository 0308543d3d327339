/*
 * Two outcome callbacks, generic in the resource type; an error carries no detail.
 */
package image

/** Told how an image load ended: with the loaded resource, or with an error. */
interface LoadListener<T> {
    fun onSuccess(resource: T)

    fun onError()
}
