package in.kaka.lib.network;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse the json string to object lists
 *
 * @param <T> a model class extends BaseInfo
 */
public abstract class ParseListModelListener<T extends BaseInfo> extends ParseModelListener<T> {

    /**
     * The model class is used to parse each element of the data array.
     */
    public ParseListModelListener(Class<T> modelClass) {
        super(modelClass);
    }

    /**
     * An error code takes priority over data. A body with neither goes to the single-model path,
     * whose onSuccess wraps it as a one-item list. A null body goes to the error path, as in the
     * single-model listener.
     */
    @Override
    public void onResponse(JSONObject jsonObject) {
        Logger.d(jsonObject == null ? "response is null" : jsonObject.toString());
        if (jsonObject != null) {
            String json = jsonObject.toString();

            if (isErrorResponse(jsonObject)) {
                BaseInfo info = JSONObject.parseObject(json, BaseInfo.class);
                handleInfo(info);
            } else if (jsonObject.containsKey("data")) {
                List<T> arrayList = JSONObject.parseArray(jsonObject.getString("data"), modelClass);
                Logger.d("T class = %s , model = %s", modelClass.getSimpleName(), arrayList);

                // Missing total or pageIndex reads as 0.
                int total = jsonObject.getIntValue("total");
                int curPage = jsonObject.getIntValue("pageIndex");

                onListResponse(arrayList, curPage, total);
            } else {
                super.onResponse(jsonObject);
            }
        } else {
            onErrorResponse(null);
        }
    }

    /**
     * Wraps one model as a list so that subclasses only implement onListResponse: page 0, total 1.
     */
    @Override
    public void onSuccess(T response) {

        List<T> arrayList = new ArrayList<T>(1);

        arrayList.add(response);

        onListResponse(arrayList, 0, 1);

    }

    public abstract void onListResponse(List<T> response, int curPage, int totalCount);
}
