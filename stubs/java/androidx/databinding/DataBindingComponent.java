/*
 * Stand-in for androidx.databinding.DataBindingComponent (androidx data-binding runtime).
 * The app's generated bindings only pass it along as a parameter type.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
