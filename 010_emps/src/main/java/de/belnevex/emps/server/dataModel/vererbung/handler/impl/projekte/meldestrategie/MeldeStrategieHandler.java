/*
 * Exposes a project settings holder's report strategy as the single property "strategie" in the
 * inheritance property tree. createPropertyValue wraps the holder's current MeldeStrategie in an
 * SMeldeStrategie for display. storePropertyValue takes the edited wrapper, resolves it back to
 * the real strategy on the DataServer by id, and sets it on the holder. The handler is initialised
 * and stored on the server, with validation switched off.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.meldestrategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MeldeStrategieHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = 8429874116581986158L;

	/**
	 * The property's value type is the SMeldeStrategie wrapper rather than MeldeStrategie, so tree
	 * nodes hold wrappers that carry an id and must be resolved before storing.
	 */
	private final Property propertyStrategie = new Property(SMeldeStrategie.class, "strategie", //$NON-NLS-1$
			new TranslatableString("Meldestrategie"), //$NON-NLS-1$
			new TranslatableString("Meldestrategie"), new TranslatableString("Meldestrategie")); //$NON-NLS-1$ //$NON-NLS-2$

	@Override
	public boolean isInitOnServer() {
		return true;
	}

	@Override
	public boolean isValidateProperties() {
		return false;
	}

	@Override
	public boolean isValidateOnServer() {
		return false;
	}

	@Override
	public boolean isStoreOnServer() {
		return true;
	}

	@Override
	public List<Property> getProperties() {
		return Arrays.asList(propertyStrategie);
	}

	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) {
	}

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		// The cast means any object that is not a ProjektSettingsHolder fails here with a
		// ClassCastException.
		ProjektSettingsHolder obj = (ProjektSettingsHolder) object;

		// Only the strategy property is filled; a holder without a strategy yields a null value
		// that is still flagged true, while any other property falls through to a null value
		// flagged false.
		if (Objects.equals(propertyStrategie, property)) {
			final MeldeStrategie strategie = obj.getMeldestrategie();
			return new PropertyValue(strategie == null ? null : new SMeldeStrategie(strategie), true);
		}

		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		return getChildrenOkProj(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		return null;
	}

	@Override
	public boolean storePropertyValue(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property) {
		// The holder is loaded from the DataServer by the tree node's id, not taken from the node,
		// so the change is applied to the server-side object.
		final ProjektSettingsHolder obj = (ProjektSettingsHolder) dataServer.getObject(treeNode.getId());

		if (Objects.equals(propertyStrategie, property)) {
			SMeldeStrategie sStrategie = (SMeldeStrategie) treeNode.getNewValue(propertyStrategie);
			// A null wrapper clears the holder's strategy; otherwise the wrapper's id is looked up
			// to get the real MeldeStrategie.
			final MeldeStrategie strategie = sStrategie == null ? null : (MeldeStrategie) dataServer.getObject(sStrategie.getId());

			obj.setMeldestrategie(strategie);
		}

		// Returns true for every property, including ones this handler does not store.
		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		// Null is accepted because storePropertyValue handles a null new value by clearing the
		// strategy.
		return true;
	}
}
