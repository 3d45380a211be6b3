package app.util.collections;

import app.util.ComponentEntryPoint;
import app.util.attributes.Attribute;

import java.util.Collection;
import java.util.HashMap;

public class AttributeMap {
    /**
     * Keyed by attribute name.
     */
    public final HashMap entries = new HashMap();

    public AttributeMap() {
    }

    /**
     * The entry point is ignored; this builds an empty map.
     */
    public AttributeMap(ComponentEntryPoint entryPoint) {
        this();
    }

    public AttributeMap(AttributeMap map) {
        this();
        // Fails with NullPointerException before touching entries if map is null.
        map.getClass();
        this.entries.clear();
        // Store a copy of every attribute of the source map under its name.
        for (Attribute attribute : (Collection<Attribute>) map.entries.values()) {
            // A later attribute with the same name replaces an earlier one.
            this.entries.put(attribute.getName(), attribute.copy());
        }
    }
}
