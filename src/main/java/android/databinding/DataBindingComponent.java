package android.databinding;

/**
 * The app's data-binding component, which the data-binding processor would write. The app has no
 * instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
