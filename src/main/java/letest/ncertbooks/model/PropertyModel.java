/*
 * Read-only flags and host that a ClassModel category carries, filled by the JSON parser. It is
 * Serializable so it can travel in an Intent.
 */
package letest.ncertbooks.model;

import java.io.Serializable;

public class PropertyModel implements Serializable {
    private boolean pdfContent;
    private boolean subjectContent;
    private String host;

    public boolean isPdfContent() {
        return pdfContent;
    }

    public boolean isSubjectContent() {
        return subjectContent;
    }

    public String getHost() {
        return host;
    }
}
