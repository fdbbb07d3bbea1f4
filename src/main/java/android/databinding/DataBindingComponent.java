package android.databinding;

/**
 * The component the data binding runtime hands to every binding. All binding adapters of this app
 * are static, so it has nothing to provide.
 */
public interface DataBindingComponent {
}
