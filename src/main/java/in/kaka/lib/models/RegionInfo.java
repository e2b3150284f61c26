package in.kaka.lib.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the region tree: the city, its districts, and their streets as children.
 */
public class RegionInfo extends BaseInfo {

    private int regionId;
    private String name;
    private List<RegionInfo> children;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RegionInfo> getChildren() {
        return children;
    }

    public void setChildren(List<RegionInfo> children) {
        this.children = children;
    }

    /**
     * Names of the districts of the first region (the city).
     */
    public static List<String> getDistricts(List<RegionInfo> regions) {
        List<String> names = new ArrayList<>();
        for (RegionInfo district : districtsOf(regions)) {
            names.add(district.getName());
        }
        return names;
    }

    /**
     * Per district of the city, in the same order, the names of its streets.
     */
    public static List<List<String>> getStreets(List<RegionInfo> regions) {
        List<List<String>> streets = new ArrayList<>();
        for (RegionInfo district : districtsOf(regions)) {
            List<String> names = new ArrayList<>();
            // A district without streets still gets an empty entry, so indexes match getDistricts:
            // the same city gives [[x, y], []].
            if (district.getChildren() != null) {
                for (RegionInfo street : district.getChildren()) {
                    names.add(street.getName());
                }
            }
            streets.add(names);
        }
        return streets;
    }

    private static List<RegionInfo> districtsOf(List<RegionInfo> regions) {
        // A null list, an empty list, or a city without children all yield an empty list.
        if (regions == null || regions.isEmpty() || regions.get(0).getChildren() == null) {
            return new ArrayList<>();
        }
        // This returns the city's own child list, not a copy, so changing it changes the tree.
        return regions.get(0).getChildren();
    }
}
