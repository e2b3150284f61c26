package in.kaka.lib.views.c;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Once the mark-read request succeeds, it sets the bound message to status 2 and refreshes the
 * whole list.
 */
class MessageReadCallback extends ParseModelListener<BaseInfo> {

    final MessageHolder holder;

    MessageReadCallback(MessageHolder holder, Class modelClass) {
        super(modelClass);
        this.holder = holder;
    }

    @Override
    public void onSuccess(BaseInfo object) {
        holder.getData().setStatus(2);
        holder.getListener().notifyDataSetChanged();
    }
}
