package androidx.databinding;

/**
 * DataBindingUtil's static initializer instantiates this class, which the data-binding annotation
 * processor would generate. It merges the mappers of the app and of its subscription library, so
 * that DataBindingUtil finds their bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvelia.norvabex.DataBinderMapperImpl());
        addMapper(new com.belvelia.lib.subscribe.DataBinderMapperImpl());
    }
}
