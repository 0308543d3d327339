package u6;

/** Marker interface AbstractBaseHolder implements; declares no members. */
public interface TrackerOwner<T> {
}
