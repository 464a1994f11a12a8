/*
 * Declares two callbacks for an item of type T: one for a plain tap and one for asking to view its
 * solution.
 */
package com.braterel.car.listeners;

public interface ItemClickListener<T> {
    void onClick(T item);
    void viewSolution(T item);
}
