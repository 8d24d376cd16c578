/*
 * A quote row parsed by Gson from the quotes and articles replies in NetworkUtil and written
 * through insertQuotes. It has no setters.
 */
package letest.ncertbooks.model;

/**
 * A quote; text_data is HTML.
 */
public class QuoteData {
    private int id;
    /**
     * Gson matches this field by its name against the reply key by default.
     */
    private String text_data;

    public QuoteData(int id, String text_data) {
        this.id = id;
        this.text_data = text_data;
    }

    public int getId() {
        return id;
    }

    public String getText_data() {
        return text_data;
    }
}
