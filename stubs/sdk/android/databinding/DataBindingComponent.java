// Stand-in for the Android data binding runtime library (3.x, not served by Maven Central): DataBindingComponent.
package android.databinding;

/** Supplies instance binding adapters; every adapter this app uses is static, so it declares none. */
public interface DataBindingComponent {
}
