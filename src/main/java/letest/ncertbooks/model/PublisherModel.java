package letest.ncertbooks.model;

/**
 * A home section that lists publishers; its id is the server id of the section.
 */
public class PublisherModel {
    /**
     * All fields are final; a changed section needs a new instance.
     */
    private final int serverId;
    private final String publisherName;
    private final boolean isTabsShow;

    public PublisherModel(int serverId, String publisherName, int imageRes, int iconRes, boolean isTabsShow) {
        this.serverId = serverId;
        this.publisherName = publisherName;
        this.isTabsShow = isTabsShow;
    }

    public int getServerId() {
        return serverId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public boolean getIsTabsShow() {
        return isTabsShow;
    }
}
