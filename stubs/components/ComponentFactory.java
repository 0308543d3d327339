// Stand-in for firebase-components' ComponentFactory (not served here): builds one component.
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
