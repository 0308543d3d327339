package binding;

/** The view-binding interface under the name DrawableTransformer and JsBridge import. */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
