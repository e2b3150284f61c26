package in.kaka.lib.models;

/**
 * One photo of a coach.
 */
public class PhotoInfo extends BaseInfo {

    /**
     * This stays null when the answer omits it.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
