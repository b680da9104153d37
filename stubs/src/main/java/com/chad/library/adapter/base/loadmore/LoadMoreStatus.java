// Stand-in for BaseRecyclerViewAdapterHelper's load-more status (the library is not on Maven
// Central): the four states of a list's load-more footer, under the library's public names.
package com.chad.library.adapter.base.loadmore;

public enum LoadMoreStatus {
    Complete,
    Loading,
    Fail,
    End
}
