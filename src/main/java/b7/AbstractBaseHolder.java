/*
 * An abstract value holder that is also a tracker owner, with no members of its own.
 */
package b7;

import u6.TrackerOwner;
import u6.ValueHolder;

public abstract class AbstractBaseHolder<T> extends ValueHolder<T> implements TrackerOwner<T> {

}
