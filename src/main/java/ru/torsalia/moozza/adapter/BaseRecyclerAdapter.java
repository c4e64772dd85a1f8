/*
 * Holds the items of a RecyclerView list after an optional number of header rows, with a filtered
 * view of them and a set of selected items. Adapter positions count header rows first, so getItem,
 * isHeader and getItemCount all shift by getHeaderCount. filter rebuilds the shown list from the
 * full one through the matchesFilter hook, and selection is stored by item, so it does not depend
 * on the current filter. Rows get their click listeners through the getters, and each click is
 * routed to the item, long-click or overflow listener that the owner set.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ru.dara.muzza.R;

/**
 * Base of the list adapters: the items (all of them, and those the filter lets through) after
 * getHeaderCount header rows, the selected items, and the click listeners that the view holders
 * bind. A click on a row's overflow button goes to the overflow listener, any other to the item
 * listener.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder, T> extends RecyclerView.Adapter<VH> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list as passed in, used as the source for every filter pass.
     */
    private List<? extends T> allItems;
    /**
     * The items that passed the last filter; it starts as a copy of all items.
     */
    private List<T> items;
    /**
     * Selection is kept by item, not by position, so it relies on the items' equals and hashCode
     * and survives filtering.
     */
    private Set<T> selected = new HashSet<>();
    private View.OnClickListener onItemClickListener;
    private View.OnClickListener onOverflowClickListener;
    private View.OnLongClickListener onItemLongClickListener;

    private View.OnClickListener itemClickListener = v -> {
        // The overflow button is told apart by its view id; any other view in a row counts as a
        // click on the item.
        View.OnClickListener listener = v.getId() == R.id.overflow ? onOverflowClickListener : onItemClickListener;
        if (listener != null)
            listener.onClick(v);
    };
    /**
     * Without a long-click listener a long press is reported as not handled.
     */
    private View.OnLongClickListener itemLongClickListener = v -> onItemLongClickListener != null && onItemLongClickListener.onLongClick(v);

    public BaseRecyclerAdapter(Context context, List<? extends T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allItems = items;
        this.items = new ArrayList<>(items);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * The shown items, typed as the caller needs them.
     */
    @SuppressWarnings("unchecked")
    public <E extends T> List<E> getItems() {
        // An unchecked cast: the caller picks the element type, and a wrong choice only fails when
        // an element is read.
        return (List<E>) items;
    }

    public List<? extends T> getAllItems() {
        return allItems;
    }

    public int getHeaderCount() {
        return 0;
    }

    public boolean isHeader(int position) {
        // Header rows take positions 0 to getHeaderCount minus 1.
        return position < getHeaderCount();
    }

    public T getItem(int position) {
        // For example, with one header row, position 3 is the shown item at index 2.
        return items.get(position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows use view type 0, item rows type 1.
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public void bindHeader(VH holder, int position) {
    }

    /**
     * Called with an already lower-cased query and the item's index in the full list; the default
     * lets every item through.
     */
    public boolean matchesFilter(String query, int position, T item) {
        return true;
    }

    /**
     * Shows the items that match the lower-cased query; an empty query shows them all.
     */
    public void filter(String query) {
        // Lower-cased with the device's locale, so matchesFilter implementations compare against
        // the same case.
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        // A new list is built on each call, so a list already handed out by getItems keeps its old
        // contents.
        items = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            if (lowerQuery.isEmpty() || matchesFilter(lowerQuery, i, allItems.get(i)))
                items.add(allItems.get(i));
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return selected.contains(getItem(position));
    }

    public void toggleSelection(int position) {
        T item = getItem(position);
        // remove returns false when the item wasn't selected, and then it is added, so one call
        // flips the state.
        if (!selected.remove(item))
            selected.add(item);
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * The selected items in the order they are shown.
     */
    public List<T> getSelectedItems() {
        List<T> result = new ArrayList<>();
        // Walks the shown items, so the result follows the list order; a selected item hidden by
        // the filter is left out here, though getSelectedCount counts it.
        for (T item : items) {
            if (selected.contains(item))
                result.add(item);
        }
        return result;
    }

    public void clearSelection() {
        selected.clear();
        // Every row is redrawn, since the positions of the cleared items are not tracked.
        notifyDataSetChanged();
    }

    /**
     * View holders attach these to their rows; they route each click to the listeners set below.
     */
    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public View.OnLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnOverflowClickListener(View.OnClickListener listener) {
        onOverflowClickListener = listener;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
