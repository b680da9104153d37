package com.chad.library;

import androidx.databinding.MergedDataBinderMapper;

/**
 * Stand-in for the data-binding mapper that the adapter library (BaseRecyclerViewAdapterHelper, not
 * served by any registry here) generates. The library has no data-binding layouts, so the mapper
 * maps none; the app's mappers list it among their dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
