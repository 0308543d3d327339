// Stand-in for firebase-components' ComponentContainer (not served here): what a component
// factory builds from.
package components;

public interface ComponentContainer {
}
