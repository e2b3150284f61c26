package in.kaka.photopicker.entity;

/**
 * A device image: its MediaStore id and file path. Two photos are equal when their ids are.
 */
public class Photo {

    /**
     * Only the id takes part in equals and hashCode; the path is ignored.
     */
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && ((Photo) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, matching equals, so photos with equal ids land in the same hash
        // bucket.
        return id;
    }
}
