/*
 * Exposes one inherited setting, the planning strategy (DLPlanungsStrategie), in the properties
 * tree for project elements and ordering nodes. createPropertyValue reads the strategy of a
 * ProjektElement or the default strategy of an Ordnungsknoten. storePropertyValue looks the node's
 * id up on the data server and writes the new value back to whichever of the two types it finds.
 * Init and store run on the server, validation is switched off, and getChildrenOk of the base
 * handler supplies the children that inherit the value.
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
 * Handler, welcher definiert, WAS (welche Einstellungen) im Bezug auf das
 * aggregierte Ressourcen-Planung für Operative Projekt-PSEs bearbeitet,
 * gespeichert und wie es gehändelt werden kann.
 *
 */
public class DlPlanungsMethodeHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = -7999873269400412842L;

	/**
	 * The value type is DLPlanungsStrategie, and storePropertyValue casts the node's new value to
	 * it, so any value placed in the tree for this property must be of that type.
	 */
	private final Property propertyStrategie = new Property(DLPlanungsStrategie.class, "dlPlanungsStrategie",
			new TranslatableString("Planungs-Strategie"),
			new TranslatableString("Planungs-Strategie<br>Top-Down / Bottom-Up"),
			new TranslatableString("Planungs-Strategie"));

	public DlPlanungsMethodeHandler() {// NOSONAR
		super();
	}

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

	/**
	 * Empty on purpose: a changed strategy does not update any other value in the tree.
	 */
	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, //NOSONAR
			Property property, Object oldValue, Object newValue) {
	}

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		// A ProjektElement returns its own strategy and an Ordnungsknoten returns its default
		// strategy, both with the flag true. Any other object, including null (instanceof fails),
		// falls through to null with false.
		if (object instanceof ProjektElement) {
			ProjektElement pse = (ProjektElement) object;
			return new PropertyValue(pse.getDLPlanungsStrategie(), true);
		}

		if (object instanceof Ordnungsknoten) {
			Ordnungsknoten ok = (Ordnungsknoten) object;
			return new PropertyValue(ok.getDefaultDLPlanungsstrategie(), true);
		}

		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		// The base class's getChildrenOk decides which tree children take part in inheritance for
		// this setting.
		return getChildrenOk(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, //NOSONAR
			PropertiesTreeNode treeNode, Property property) {
		return null;
	}

	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		// The tree node's id is resolved to the persistent object, and the object's runtime type
		// selects the setter used.
		PersistentEMPSObject persitentObject = dataServer.getObject(treeNode.getId());

		// An object that is neither a ProjektElement nor an Ordnungsknoten is left unchanged, and
		// true is still returned.
		if (Objects.equals(property, propertyStrategie)) {
			DLPlanungsStrategie strategie = (DLPlanungsStrategie) treeNode.getNewValue(propertyStrategie);
			if (persitentObject instanceof ProjektElement) {
				ProjektElement pse = (ProjektElement) persitentObject;
				pse.setDLPlanungsStrategie(strategie);
			} else if (persitentObject instanceof Ordnungsknoten) {
				Ordnungsknoten ok = (Ordnungsknoten) persitentObject;
				ok.setDefaultDLPlanungsstrategie(strategie);
			}
		}

		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		// The user may not clear the strategy, which is why the cast at the store step never has
		// to deal with a value that was deliberately reset.
		return false;
	}

}
