package letest.ncertbooks.stats.article;

/**
 * One read article, as synced to the statistics server.
 */
public class ArticleStatsModel {
    private final int id;
    /**
     * title has no getter; only id is exposed.
     */
    private final String title;

    public ArticleStatsModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }
}
