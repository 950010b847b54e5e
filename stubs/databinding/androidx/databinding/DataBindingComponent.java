// Clean-room stand-in for the Android data binding runtime, which no registry serves.
// Written from the app's own use of the API.
package androidx.databinding;

/**
 * Marker for the per-app component that the data binding compiler would normally generate to
 * supply instance binding adapters. The app uses none, so the stand-in is an empty interface.
 */
public interface DataBindingComponent {
}
