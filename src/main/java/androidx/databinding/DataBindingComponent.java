package androidx.databinding;

/**
 * The binding component of this app. The data-binding compiler normally generates it, with one
 * getter per instance binding adapter; the app's layouts use no such adapters, so it is empty.
 */
public interface DataBindingComponent {
}
