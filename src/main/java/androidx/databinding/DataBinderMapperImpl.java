/*
 * Registers the app module's generated mapper in the merged mapper, so binding lookups for the
 * app's layouts are answered by it.
 */
package androidx.databinding;

/**
 * The app's merged data binding mapper, which the data binding compiler generates and
 * DataBindingUtil loads by this name; it serves the app module's MainDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.main.binding.MainDataBinderMapper());
    }
}
