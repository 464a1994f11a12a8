/*
 * Adds per-position selection to a RecyclerView adapter, for subclasses to read through isSelected
 * when binding rows.
 */
package com.braterel.car.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

/**
 * A RecyclerView adapter that keeps the positions the user selected.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Holds only selected positions; a position missing from the array counts as unselected, so
     * unselecting deletes the key instead of storing false.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds just that row so its selected look updates without redrawing the whole list.
        notifyItemChanged(position);
    }
}
