// Stand-in for Firebase's component container (ComponentContainer).
package components;

public interface DependencyContainer {
}
