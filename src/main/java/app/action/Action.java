/*
 * Declares one operation with no arguments and no result, run through execute.
 */
package app.action;

public interface Action {
    void execute();
}
