package androidx.databinding;

/**
 * Generated in the app by the data-binding compiler (not shipped in databinding-runtime). The app
 * declares no instance @BindingAdapter methods, so the component has nothing to provide.
 */
public interface DataBindingComponent {
}
