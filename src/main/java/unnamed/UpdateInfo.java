package unnamed;

/** A newer version of the app, as the cloud attributes of the "update" file describe it. */
public class UpdateInfo {
    public int versionCode;
    public String title;
    public String content;
    public String message;
    public String positiveText;
    public String icon;
    public String url;
    public boolean force;

    public boolean isForceUpdate() {
        return force;
    }
}
