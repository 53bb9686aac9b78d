// Stand-in for the Android data binding runtime library (com.android.databinding:library 3.x, not served by Maven Central): DataBinderMapper.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** One module's table from layout ids to binding classes; the generated mappers extend it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
