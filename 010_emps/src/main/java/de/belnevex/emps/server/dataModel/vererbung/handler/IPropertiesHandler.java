package de.belnevex.emps.server.dataModel.vererbung.handler;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;

import java.io.Serializable;
import java.util.List;

/**
 * Handler, der die Properties einfuellen kann. Alle Handler muessen von diesem Interface erben
 */
public interface IPropertiesHandler
        extends Serializable {
    /**
     * Tells whether init must run on the server side.
     */
    boolean isInitOnServer();

    PropertiesTreeNode init(DataServer dataServer, Object root);

    /**
     * Werden hier Properties geprueft?
     *
     * @return true, wenn validiert wird.
     */
    boolean isValidateProperties();

    boolean isValidateOnServer();

    PropertiesTreeNode validate(DataServer dataServer, PropertiesTreeNode rootTreeNode);

    boolean isStoreOnServer();

    PropertiesTreeNode store(DataServer dataServer, PropertiesTreeNode rootTreeNode);

    /**
     * May return null, in which case the base handler skips validating and storing.
     */
    List<Property> getProperties();

    /**
     * Wird bei Aenderung eines Feldes aufgerufen.
     *
     * @param treeNode
     * @param property
     */
    void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue);

    /**
     * Tells whether the user may clear this property's new value to null.
     */
    boolean userCanSetNewValueNull(Property property);
}
