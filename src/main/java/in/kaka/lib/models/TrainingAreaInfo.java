package in.kaka.lib.models;

/**
 * A training area a coach can work at.
 */
public class TrainingAreaInfo extends BaseInfo {

    /**
     * This is an int, so an id missing from the answer reads as 0.
     */
    private int trainingAreaId;
    private String name;
    /**
     * This stays null when the answer omits it.
     */
    private String mapImgUrl;

    public int getTrainingAreaId() {
        return trainingAreaId;
    }

    public void setTrainingAreaId(int trainingAreaId) {
        this.trainingAreaId = trainingAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    public void setMapImgUrl(String mapImgUrl) {
        this.mapImgUrl = mapImgUrl;
    }
}
