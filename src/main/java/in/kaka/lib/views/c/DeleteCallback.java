package in.kaka.lib.views.c;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.MessageInfo;
import in.kaka.lib.network.ParseModelListener;

/**
 * On success it sets status 2 on the message deleted and removes that message's row from the adapter,
 * at the position the row has now (rows may have moved, or the holder shown another message, while the
 * request was running).
 */
class DeleteCallback extends ParseModelListener<BaseInfo> {

    final MessageHolder holder;
    final MessageInfo message;

    DeleteCallback(MessageHolder holder, Class modelClass) {
        super(modelClass);
        this.holder = holder;
        this.message = holder.getData();
    }

    @Override
    public void onSuccess(BaseInfo object) {
        message.setStatus(2);
        holder.getAdapter().remove(holder.getAdapter().indexOf(message));
    }
}
