// Stand-in for the class the data binding compiler generates into an app for the data binding runtime library (3.x, not served by Maven Central): the root mapper DataBindingUtil uses.
package android.databinding;

/** The app's mapper and, through its collectDependencies, the baseAdapters and hotel-module mappers. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalmefen.cleentertaainer.DataBinderMapperImpl());
    }
}
