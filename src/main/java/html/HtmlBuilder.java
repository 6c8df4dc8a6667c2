/*
 * Appends each fragment to the given builder in argument order, adding no separators between them.
 */
package html;

/**
 * Appends page fragments in order.
 */
public final class HtmlBuilder {
    private HtmlBuilder() {
    }

    public static void append(StringBuilder page, String... parts) {
        for (String part : parts) {
            page.append(part);
        }
    }
}
