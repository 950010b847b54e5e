// Clean-room stand-in for the Android data binding runtime, which no registry serves.
// Written from the app's own use of the API.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout root (or several merge roots) into its binding object. Each module's
 * generated mapper extends this; {@link MergedDataBinderMapper} asks several in turn.
 */
public abstract class DataBinderMapper {

    /** Returns the binding for a single-root layout, or null if the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId);

    /** Returns the binding for a layout with several roots, or null if not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId);

    /** Maps a root tag such as "layout/activity_main_0" to its layout id, or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    /** Returns the BR field name for an id, or null if unknown. */
    public abstract String convertBrIdToString(int id);

    /** Other mappers this one needs consulted too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
