package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil creates with "new androidx.databinding.DataBinderMapperImpl()".
 * The data-binding compiler normally generates it in the app; databinding-runtime does not ship it.
 * It hands every layout lookup to the app's own mapper (which pulls in the library mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only code in androidx.databinding, such as DataBindingUtil, can create
     * it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.garvolin.contect233621.DataBinderMapperImpl());
    }
}
