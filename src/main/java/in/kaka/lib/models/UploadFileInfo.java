package in.kaka.lib.models;

/**
 * Answer to a file upload: the name (a loadable URL) the server stored the file under.
 */
public class UploadFileInfo extends BaseInfo {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // This prints only fileName and leaves out the inherited code and message.
        return "UploadFileInfo{" +
                "fileName='" + fileName + '\'' +
                '}';
    }
}
