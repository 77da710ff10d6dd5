package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the app's own mapper (and, through its
 * collectDependencies, the libraries'). The data-binding compiler normally generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selrilix.shops.DataBinderMapperImpl());
  }
}
