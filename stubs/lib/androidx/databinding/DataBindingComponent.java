// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the component type that generated bindings pass around. The app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
