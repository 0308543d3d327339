package viewbinding;

/** The view-binding interface under the name the app.binding classes import. */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
