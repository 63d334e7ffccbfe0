package de.belnevex.emps.server.admileoweb.search.index.config;

/**
 * Definiert eine Filter-Feld-Konfiguration.
 */
public class AdmileoFilterFieldConfig {
    /**
     * Immutable after construction; the name is stored as given and is not checked for null or
     * empty.
     */
    private final String fieldName;
    private final boolean multivalued;
    private final boolean hierarchical;

    /**
     * Definiert eine Filter-Feld-Konfiguration.
     *
     * @param fieldName Name des Filterfelds
     */
    public AdmileoFilterFieldConfig(final String fieldName) {
        // Defaults to a single-valued, non-hierarchical field, so only the field name has to be
        // given.
        this(fieldName, false, false);
    }

    /**
     * Definiert eine Filter-Feld-Konfiguration.
     *
     * @param fieldName Name des Filterfelds
     * @param multivalued Flag für Mehrfachauswahl
     * @param hierarchical Flag für hierarchisches Feld
     */
    public AdmileoFilterFieldConfig(final String fieldName, final boolean multivalued, final boolean hierarchical) {
        // The two flags are independent; a field may be both multivalued and hierarchical.
        this.fieldName = fieldName;
        this.multivalued = multivalued;
        this.hierarchical = hierarchical;
    }

    /**
     * Liefer den Feldnamen.
     * @return Feldname
     */
    public String getFieldName() {
            return fieldName;
    }

    /**
     * Fragt ab, ob es sich um ein multivalued-Feld handelt.
     * @return Multivalued als boolean
     */
    public boolean isMultivalued() {
        return multivalued;
    }

    /**
     * Fragt ab, ob es sich um ein hierarchical-Feld handelt.
     * @return Hierarchical als boolean
     */
    public boolean isHierarchical() {
        return hierarchical;
    }
}
