package in.kaka.lib.views.c;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Holds the adapter position taken when delete was clicked; on success it sets status 2 and removes
 * that row from the adapter.
 */
class DeleteCallback extends ParseModelListener<BaseInfo> {

    final MessageHolder holder;
    final int position;


    DeleteCallback(MessageHolder holder, Class modelClass, int position) {
        super(modelClass);
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseInfo object) {
        holder.getData().setStatus(2);
        // Uses the stored position, which can be out of date if rows moved while the request was
        // running.
        holder.getListener().remove(position);
    }
}
