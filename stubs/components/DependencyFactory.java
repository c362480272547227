// Stand-in for Firebase's component factory (ComponentFactory).
package components;

public interface DependencyFactory {

    Object createComponent(DependencyContainer container);
}
