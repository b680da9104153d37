/*
 * RecyclerView adapter that shows SubscriptionCycle rows, optionally followed by one load-more
 * row. setList replaces data and addData appends a page. getItemCount adds the extra row while the
 * LoadMoreController can load more. Holders are built by a reflective createBaseViewHolder, and
 * registered child views in data rows get a HistoryClickListener when callback is set. Each bind
 * passes the position to the controller and fills the row's text from its cycle.
 */
package com.belvelia.lib.subscribe.ui.history

import adapter.AdapterSpanSizeLookup
import app.subscribe.HistoryClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.autocapture.RealmTransaction
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvelia.lib.subscribe.R
import com.belvelia.lib.subscribe.bean.SubscriptionCycle
import app.text.AppHelper
import app.ui.ClickDispatcher
import app.ui.LoadMoreController
import java.lang.ref.WeakReference
import java.lang.reflect.GenericSignatureFormatError
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.MalformedParameterizedTypeException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

class SubscriptionCycleAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val itemLayoutId = R.layout.subscription_cycle_item

    /**
     * Backing list; positions 0 until data.size map straight to it.
     */
    val data: MutableList<SubscriptionCycle> = mutableListOf()

    /**
     * Checked only when a data holder is created; holders created while it is null get no child
     * click listeners.
     */
    var callback: RealmTransaction? = null

    /**
     * Built with the adapter itself; getLoadMoreModule and the load-more row rely on it.
     */
    private val loadMoreModule: LoadMoreController? = LoadMoreController(this)

    /**
     * Ids of item child views that receive click listeners; the LinkedHashSet keeps insertion
     * order and drops duplicates.
     */
    val childClickViewIds = LinkedHashSet<Int>()

    var recyclerView: RecyclerView? = null

    /**
     * Set in onAttachedToRecyclerView; binding a data row reads it, so it must be attached first.
     */
    private lateinit var context: Context

    /**
     * Reading any of these lateinit layouts before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHeaderLayout: View

    private lateinit var mFooterLayout: View

    private lateinit var mEmptyLayout: View

    /**
     * Replaces the shown cycles with list (a refresh).
     */
    fun setList(list: Collection<SubscriptionCycle>?) {
        // A null list just empties the adapter; notifyDataSetChanged redraws every row, including
        // the load-more row.
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends a further page of cycles.
     */
    fun addData(list: Collection<SubscriptionCycle>) {
        // start is taken before addAll so the range begins at the first new item; e.g. 10 rows
        // plus 5 gives notifyItemRangeInserted(10, 5).
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int {
        // The load-more row is counted only when the controller reports it can load more; e.g. 10
        // cycles with more available gives 11.
        val load = if (loadMoreModule?.canLoadMore() == true) 1 else 0
        return data.size + load
    }

    /**
     * The id equals the position, so it changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Rows inside data are DEFAULT_VIEW; the extra row at data.size is LOAD_MORE_VIEW. E.g.
        // with 3 cycles, positions 0 to 2 are DEFAULT_VIEW and position 3 is LOAD_MORE_VIEW.
        return if (position < data.size) {
            DEFAULT_VIEW
        } else if (position - data.size < 0) {
            FOOTER_VIEW
        } else {
            LOAD_MORE_VIEW
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        WeakReference(recyclerView)
        this.recyclerView = recyclerView
        context = recyclerView.context
        // For a GridLayoutManager, the current span lookup is wrapped in an AdapterSpanSizeLookup
        // that receives the previous one.
        recyclerView.layoutManager.apply {
            if (this is GridLayoutManager) {
                spanSizeLookup = AdapterSpanSizeLookup(this@SubscriptionCycleAdapter, this, spanSizeLookup)
            }
        }
    }

    override fun onViewAttachedToWindow(viewHolder: BaseViewHolder) {
        // Non-data view types span every column under a StaggeredGridLayoutManager; other layout
        // params are left untouched.
        when (viewHolder.itemViewType) {
            EMPTY_VIEW, HEADER_VIEW, FOOTER_VIEW, LOAD_MORE_VIEW -> {
                val params = viewHolder.itemView.layoutParams
                if (params is StaggeredGridLayoutManager.LayoutParams) {
                    params.isFullSpan = true
                }
            }
        }
    }

    // Instantiates the BaseViewHolder subclass named in the generic type arguments, falling back to BaseViewHolder
    fun createBaseViewHolder(view: View): BaseViewHolder {
        var holder: BaseViewHolder? = null
        var cls: Class<*>? = this::class.java
        var z: Class<*>? = null
        // Walks up from this class through its superclasses. For this adapter, the superclass
        // RecyclerView.Adapter<BaseViewHolder> yields BaseViewHolder on the first pass, so the
        // loop stops there.
        outer@ while (z == null && cls != null) {
            try {
                val genericSuperclass = cls.genericSuperclass
                if (genericSuperclass is ParameterizedType) {
                    for (type in genericSuperclass.actualTypeArguments) {
                        if (type is Class<*>) {
                            if (BaseViewHolder::class.java.isAssignableFrom(type)) {
                                z = type
                                // continue@outer returns to the loop test, which ends the loop
                                // because z is now set, and it skips the reset below.
                                continue@outer
                            }
                        } else if (type is ParameterizedType) {
                            if (type.rawType is Class<*> && BaseViewHolder::class.java.isAssignableFrom(type.rawType as Class<*>)) {
                                z = type.rawType as Class<*>
                                continue@outer
                            }
                        }
                    }
                }
            } catch (e: GenericSignatureFormatError) {
                e.printStackTrace()
            } catch (e: TypeNotPresentException) {
                e.printStackTrace()
            } catch (e: MalformedParameterizedTypeException) {
                e.printStackTrace()
            }
            // Reached only when this level gave no match: step up one class and keep z null so the
            // loop continues.
            cls = cls.superclass
            z = null
        }
        if (z == null) {
            holder = BaseViewHolder(view)
        } else {
            var t: Any? = null
            try {
                // A non-static inner class's constructor takes the enclosing instance first, so
                // this adapter is passed before the view.
                if (z.isMemberClass && !Modifier.isStatic(z.modifiers)) {
                    t = z.getDeclaredConstructor(this.javaClass, View::class.java).apply {
                        isAccessible = true
                    }.newInstance(this, view)
                } else {
                    t = z.getDeclaredConstructor(View::class.java).apply {
                        isAccessible = true
                    }.newInstance(view)
                }
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
            holder = t as BaseViewHolder?
        }
        // If reflection produced nothing, a plain BaseViewHolder wraps the view.
        return holder ?: BaseViewHolder(view)
    }

    fun getLoadMoreModule(): LoadMoreController {
        // Throws IllegalStateException with this message when the controller is null.
        checkNotNull(loadMoreModule) { "Please first implements LoadMoreModule" }
        return loadMoreModule
    }

    private fun bindCycleHolder(holder: BaseViewHolder, position: Int) {
        // Each bind hands the position to the controller, which decides whether to fetch the next
        // page.
        loadMoreModule?.loadIfNearEnd(position)
        when (holder.itemViewType) {
            DEFAULT_VIEW -> {
                val cycle = data[position]
                // The amount is divided by 100.0, giving a Double; e.g. 1999 becomes 19.99 before
                // formatting with expense_details.
                holder.setText(R.id.expenseDetails, context.getString(R.string.expense_details, cycle.amount / 100.toDouble()))
                holder.setText(
                    R.id.subscriptionPeriod,
                    context.getString(R.string.subscription_period_format, cycle.startTime, cycle.endTime)
                )
                holder.setText(R.id.valueDays, context.getString(R.string.value_days, cycle.validDays))
                holder.setText(R.id.createRemarks, context.getString(R.string.create_remarks_five, cycle.remark))
                // invoiced and exchanged both true gives the exchange-goods status; invoiced alone
                // gives already-invoiced; invoiced false or null gives not-invoiced. exchanged is
                // checked only when invoiced is true.
                val status = if (cycle.invoiced == true) {
                    if (cycle.exchanged == true) {
                        R.string.status_exchange_goods
                    } else R.string.status_already_invoiced
                } else R.string.status_haven_t_invoiced
                holder.setText(R.id.tvToInvoice, status)
                // privilegeType 2 and 3 have their own tags; every other value shows the
                // no-privilege tag.
                when (cycle.privilegeType) {
                    2 -> holder.setText(R.id.privilegesName, R.string.privileges_tag_two)
                    3 -> holder.setText(R.id.privilegesName, R.string.privileges_tag_three)
                    else -> holder.setText(R.id.privilegesName, R.string.privileges_tag_no)
                }
            }
            HEADER_VIEW -> {
            }
            FOOTER_VIEW -> {
            }
            LOAD_MORE_VIEW -> {
                // The load-more row shows the controller's current status.
                loadMoreModule?.also { AppHelper.setLoadMoreStatus(holder, it.status) }
            }
            EMPTY_VIEW -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            FOOTER_VIEW -> {
                createBaseViewHolder(mFooterLayout)
            }
            LOAD_MORE_VIEW -> {
                // The load-more row inflates item_subscription_cycle, and tapping it goes to a
                // ClickDispatcher holding the controller.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_cycle, parent, false)
                val holder = createBaseViewHolder(v)
                holder.itemView.setOnClickListener(ClickDispatcher(0, loadMoreModule!!))
                return holder
            }
            HEADER_VIEW -> {
                createBaseViewHolder(mHeaderLayout)
            }
            EMPTY_VIEW -> {
                createBaseViewHolder(mEmptyLayout)
            }
            else -> {
                // For data rows, each registered id found in the item is made clickable and bound
                // to a HistoryClickListener for this adapter and holder. Ids missing from the
                // layout are skipped, and nothing is attached while callback is null.
                return createBaseViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)).apply {
                    if (callback != null) {
                        childClickViewIds.forEach { id ->
                            itemView.findViewById<View>(id)?.let {
                                if (!it.isClickable) {
                                    it.isClickable = true
                                }
                                it.setOnClickListener(HistoryClickListener(this@SubscriptionCycleAdapter, this))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindCycleHolder(holder, position)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind. Otherwise only the load-more row is refreshed,
        // though the controller still sees the position.
        if (payloads.isEmpty()) {
            bindCycleHolder(viewHolder, position)
        } else {
            loadMoreModule?.loadIfNearEnd(position)
            when (viewHolder.itemViewType) {
                DEFAULT_VIEW -> {
                    data[position]
                }
                HEADER_VIEW -> {
                }
                FOOTER_VIEW -> {
                }
                LOAD_MORE_VIEW -> {
                    loadMoreModule?.also { AppHelper.setLoadMoreStatus(viewHolder, it.status) }
                }
                EMPTY_VIEW -> {
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Drops the reference taken in onAttachedToRecyclerView.
        this.recyclerView = null
    }

    companion object {
        /**
         * Special view types use large constants that cannot clash with DEFAULT_VIEW, which is 0.
         */
        const val HEADER_VIEW = 0x10000111
        const val LOAD_MORE_VIEW = 0x10000222
        const val FOOTER_VIEW = 0x10000333
        const val EMPTY_VIEW = 0x10000444

        const val DEFAULT_VIEW = 0x0
    }
}
