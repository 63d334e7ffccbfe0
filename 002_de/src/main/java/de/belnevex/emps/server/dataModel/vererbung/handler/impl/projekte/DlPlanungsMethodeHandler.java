/*
 * Reads and stores the DL planning strategy for project elements and ordering nodes. A
 * ProjektElement exposes its own strategy, while an Ordnungsknoten exposes a default strategy.
 * Both are edited through the one property and written back on the server after the object is
 * looked up by the node id. Validation is switched off and no issues are produced, and child nodes
 * come from getChildrenOk of the base handler.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Handler für die DL-Planungsstrategie von Projektelementen und Ordnungsknoten.
 */
public class DlPlanungsMethodeHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = -7999873269400412842L;

	private final Property propertyStrategie = new Property(DLPlanungsStrategie.class, "dlPlanungsStrategie",
			new TranslatableString("Planungs-Strategie"),
			new TranslatableString("Planungs-Strategie<br>Top-Down / Bottom-Up"),
			new TranslatableString("Planungs-Strategie"));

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
		// One property only. storePropertyValue matches it by equals.
		return Arrays.asList(propertyStrategie);
	}

	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) { }

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		// ProjektElement is tested first. Objects of neither class get a null value with the flag
		// false.
		if (object instanceof ProjektElement) {
			final ProjektElement pse = (ProjektElement) object;
			return new PropertyValue(pse.getDLPlanungsStrategie(), true);
		}

		if (object instanceof Ordnungsknoten) {
			final Ordnungsknoten ok = (Ordnungsknoten) object;
			return new PropertyValue(ok.getDefaultDLPlanungsstrategie(), true);
		}

		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		return getChildrenOk(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		// Returns null rather than a list. Both validation flags are false for this handler.
		return null;
	}

	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		// The object is loaded before the property check, so every call performs a lookup.
		PersistentEMPSObject persitentObject = dataServer.getObject(treeNode.getId());

		if (Objects.equals(property, propertyStrategie)) {
			DLPlanungsStrategie strategie = (DLPlanungsStrategie) treeNode.getNewValue(propertyStrategie);

			// Objects of any other class are left unchanged, and the method still returns true.
			if (persitentObject instanceof ProjektElement) {
				((ProjektElement) persitentObject).setDLPlanungsStrategie(strategie);
			} else if (persitentObject instanceof Ordnungsknoten) {
				((Ordnungsknoten) persitentObject).setDefaultDLPlanungsstrategie(strategie);
			}
		}

		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		// The user may not set null as a new strategy.
		return false;
	}

}
