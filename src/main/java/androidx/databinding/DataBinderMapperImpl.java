/*
 * Package-private constructor: only androidx.databinding code can create this mapper, and each
 * creation registers the app mapper once.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates: it hands every lookup on to the app's
 * own mapper, which in turn adds the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.taldazo.venus.DataBinderMapperImpl());
  }
}
