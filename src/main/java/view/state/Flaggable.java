/*
 * Declares one yes-or-no check, isActive, for implementing objects to provide.
 */
package view.state;

public interface Flaggable {

    boolean isActive();
}
