package in.kaka.lib.views.recycler.adapter;

/**
 * The adapter a row belongs to, handed to item-click listeners along with the row's model.
 */
public interface ItemDataSource<T> {
}
