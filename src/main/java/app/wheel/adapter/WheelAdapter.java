/*
 * Supplies a wheel with its item count and the item at each position.
 */
package app.wheel.adapter;

public interface WheelAdapter<T> {
    T getItem(int position);
    int getItemCount();
}
