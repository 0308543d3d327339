package u6;

/** Base of AbstractBaseHolder; declares no members. */
public abstract class ValueHolder<T> {
}
