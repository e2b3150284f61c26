package in.kaka.lib.views.c;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * On success it sets status 2 and removes the holder's row from the adapter, at the position the row
 * has now (rows above it may have been removed while the request was running).
 */
class DeleteCallback extends ParseModelListener<BaseInfo> {

    final MessageHolder holder;


    DeleteCallback(MessageHolder holder, Class modelClass) {
        super(modelClass);
        this.holder = holder;
    }

    @Override
    public void onSuccess(BaseInfo object) {
        holder.getData().setStatus(2);
        holder.getListener().remove(holder.getAdapterPosition());
    }
}
