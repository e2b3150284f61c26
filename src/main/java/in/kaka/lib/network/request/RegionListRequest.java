/*
 * Requests the region list with no request-specific parameters; the results reach the listener as
 * a list.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.RegionInfo;
import in.kaka.lib.network.ApiUrls;
import in.kaka.lib.network.ParseListModelListener;

public class RegionListRequest extends ListRequest<RegionInfo>{
    public RegionListRequest(ParseListModelListener<RegionInfo> listener) {
            super(ApiUrls.REGION_LIST, listener);
    }
}
