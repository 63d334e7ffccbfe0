/*
 * Collects per-attribute search criteria: each addElement call wraps an attribute name, its type,
 * an optional value list and an optional reference table and column in an inner Container, and
 * appends the name to a parallel name list. All addElement overloads end in the five-argument
 * form, so the two lists stay the same length and in insertion order. The lookups scan the
 * containers in order and return the first match, so for a duplicate name only its first entry is
 * found, though getAttributes lists it twice. Unknown names give null from every lookup.
 */
package de.belnevex.emps.server.dataModel.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttributeSearchContainer
implements Serializable {

    private static final long serialVersionUID = -1287484842918193791L;

    /**
     * Holds names only, in step with containerList; getAttributes hands out this live list, so a
     * name added to it directly has no container and its lookups return null.
     */
    private final List<String>      attributes;
    private final List<Container>   containerList;
    /**
     * Kept apart from the per-attribute entries; it is only set and read, never used by the
     * lookups.
     */
    private Class typeOfTabel;


    public AttributeSearchContainer() {
        attributes      = new ArrayList<String>();
        containerList   = new ArrayList<AttributeSearchContainer.Container>();
    }

    public Class getTypeOfTabel() {
        return typeOfTabel;
    }

    public void setTypeOfTable(Class typeOfTabel) {
        this.typeOfTabel = typeOfTabel;
    }

    /**
     * Stores no values and no reference table or column; those parts read back as null.
     */
    @SuppressWarnings("unchecked")
    public void addElement(String attribute, Class typeOfAttribute) {
        addElement(attribute, typeOfAttribute, null, null, null);
    }

    @SuppressWarnings("unchecked")
    public void addElement(String attribute, Class typeOfAttribute, List values) {
        addElement(attribute, typeOfAttribute, values, null, null);
    }

    @SuppressWarnings("unchecked")
    public void addElement(String attribute, Class typeOfAttribute, String referenceTableName, String referenceColumn) {
        addElement(attribute, typeOfAttribute, null, referenceTableName, referenceColumn);
    }

    /**
     * Parts the caller does not have are passed as null and read back as null. The container is
     * added before the name, matching the order the two lists are kept in.
     */
    public void addElement(String attribute, Class typeOfAttribute, List<Object> value, String referenceTableName, String referenceColumn) {
        Container container = new Container();
        container.setAttribute(attribute);
        container.setType(typeOfAttribute);
        container.setValues(value);
        container.setReferenceTableName(referenceTableName);
        container.setReferenceColumn(referenceColumn);

        getContainerList().add(container);
        getAttributes().add(attribute);
    }

    public List<String> getAttributes() {
        return attributes;
    }

    @SuppressWarnings("unchecked")
    public Class getTypeOfAttribute(String attribute) {
        // Calls the lookup twice, once to test for null and once to read, so each call scans the
        // list twice.
        return (getContainerOfAttribute(attribute) == null ? null : getContainerOfAttribute(attribute).getType());
    }

    public List<Object> getValues(String attribute) {
        return (getContainerOfAttribute(attribute) == null ? null : getContainerOfAttribute(attribute).getValues());
    }

    /**
     * Linear scan using equals on the stored name, so the stored name must not be null. An entry
     * added with a null attribute throws NullPointerException when the scan reaches it; a null
     * argument just finds nothing.
     */
    public Container getContainerOfAttribute(String attribute) {
        for(Container container : getContainerList()) {
            if (container.getAttribute().equals(attribute)) {
                return container;
            }
        }
        return null;
    }

    public Object getReferenceTableNameOfAttribute(String attribute) {
        return (getContainerOfAttribute(attribute) == null ? null : getContainerOfAttribute(attribute).getReferenceTableName());
    }

    public Object getReferenceColumnOfAttribute(String attribute) {
        return (getContainerOfAttribute(attribute) == null ? null : getContainerOfAttribute(attribute).getReferenceColumn());
    }

    /**
     * Holds one attribute's settings; it is private, so outside code reaches these fields only
     * through the outer class's lookups by name.
     */
    @SuppressWarnings("unused")
    private class Container
    implements Serializable {

        private static final long serialVersionUID = 3086374391200691442L;

        private String          attribute;
        @SuppressWarnings("unchecked")
        private Class           type;
        private List<Object>    values;
        private String          referenceTableName;
        private String          referenceColumn;

        public Container() {
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        @SuppressWarnings("unchecked")
        public Class getType() {
            return type;
        }

        @SuppressWarnings("unchecked")
        public void setType(Class type) {
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        public List<Object> getValues() {
            return values;
        }

        @SuppressWarnings("unchecked")
        public void setValues(List<Object> values) {
            this.values = values;
        }

        public String getReferenceTableName() {
            return referenceTableName;
        }

        public void setReferenceTableName(String referenceTableName) {
            this.referenceTableName = referenceTableName;
        }

        public String getReferenceColumn() {
            return referenceColumn;
        }

        public void setReferenceColumn(String referenceColumn) {
            this.referenceColumn = referenceColumn;
        }
    }

    private List<Container> getContainerList() {
        return containerList;
    }
}
