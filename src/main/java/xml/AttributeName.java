/*
 * Finds the constant for an XML attribute local name by scanning all constants with a
 * case-sensitive match; unknown names and null give UNSUPPORTED.
 */
package xml;

/**
 * The XML attributes a drawing reads, by local name.
 */
public enum AttributeName {
    ID("id"),
    CLASS("class"),
    D("d"),
    FILL("fill"),
    STROKE("stroke"),
    TRANSFORM("transform"),
    VIEW_BOX("viewBox"),
    WIDTH("width"),
    HEIGHT("height"),
    UNSUPPORTED(null);

    public final String localName;

    AttributeName(String localName) {
        this.localName = localName;
    }

    public static AttributeName fromName(String localName) {
        for (AttributeName name : values()) {
            // UNSUPPORTED's null name is skipped, so it is only ever the fallback.
            if (name.localName != null && name.localName.equals(localName)) {
                return name;
            }
        }
        return UNSUPPORTED;
    }
}
