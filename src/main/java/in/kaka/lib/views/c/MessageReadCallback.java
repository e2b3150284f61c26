package in.kaka.lib.views.c;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * Once the mark-read request succeeds, it sets the message opened to status 2 and refreshes the
 * whole list.
 */
class MessageReadCallback extends ParseModelListener<BaseInfo> {

    final MessageHolder holder;
    final MessageInfo message;

    MessageReadCallback(MessageHolder holder, Class modelClass) {
        super(modelClass);
        this.holder = holder;
        this.message = holder.getData();
    }

    @Override
    public void onSuccess(BaseInfo object) {
        message.setStatus(2);
        holder.getAdapter().notifyDataSetChanged();
    }
}
