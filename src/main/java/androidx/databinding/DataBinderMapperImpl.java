/*
 * Registers the app's own mapper with MergedDataBinderMapper, so layout lookups made through this
 * merged mapper reach the app's binding classes.
 */
package androidx.databinding;

/**
 * The merged mapper that the data-binding build generates next to the app's own mapper; the
 * runtime (DataBindingUtil) uses it to find the binding of an inflated layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.iw.wealthtracker.DataBinderMapperImpl());
  }
}
