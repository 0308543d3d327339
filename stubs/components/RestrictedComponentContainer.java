// Stand-in for firebase-components' RestrictedComponentContainer (not served here): the container
// a factory is handed, limited to the factory's declared dependencies.
package components;

public class RestrictedComponentContainer implements ComponentContainer {
}
