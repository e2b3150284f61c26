/*
 * A generic RecyclerView row holder. The constructor wraps the item view in a ViewHelper, and bind
 * stores the item and position, then hands the item to the subclass's onBind with the view's
 * context. Subclasses look up views through findView and setText, both of which go through the
 * helper. They may override the show, hide and recycle hooks, which do nothing here, and the swipe
 * and selection flags, which default to true.
 */
package in.kaka.lib.views.b.c;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.kaka.lib.views.b.b.ViewHelper;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final ViewHelper helper;

    /**
     * -1 marks that bind has not supplied a position yet, so getItemPosition falls back to the
     * adapter position.
     */
    private int position = -1;
    private T data;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // createHelper runs from the constructor, so an override in a subclass runs before that
        // subclass's own fields are initialised.
        helper = createHelper(itemView);
    }

    ViewHelper createHelper(View itemView) {
        return new ViewHelper(itemView);
    }

    @SuppressWarnings("unchecked")
    public void bind(Object item, int position) {
        // The cast is unchecked; an item of the wrong type is only caught once the subclass's
        // onBind receives it as T.
        this.data = (T) item;
        // Position is stored before onBind so the subclass sees the current value through
        // getItemPosition.
        this.position = position;
        onBind(helper.getView().getContext(), data);
    }

    protected abstract void onBind(Context context, T item);

    public T getData() {
        return data;
    }

    // Position passed to bind(), or the adapter position when none was given
    public int getItemPosition() {
        if (position != -1) {
            return position;
        } else {
            return getAdapterPosition();
        }
    }

    public View getItemView() {
        return helper.getView();
    }

    public Context getContext() {
        return getItemView().getContext();
    }

    public Resources getResources() {
        return getItemView().getResources();
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onRecycle() {
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * This T belongs to the method, not the class; the return type is inferred from the variable
     * it is assigned to.
     */
    public <T extends View> T findView(int viewId) {
        return helper.findView(viewId);
    }

    protected void setText(@IdRes int viewId, String text) {
        final TextView tv = findView(viewId);
        tv.setText(text);
    }
}
