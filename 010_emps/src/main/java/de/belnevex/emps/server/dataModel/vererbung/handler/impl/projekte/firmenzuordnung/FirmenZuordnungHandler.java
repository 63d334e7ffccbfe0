/*
 * Edits the list of companies from which persons may be chosen during resource assignment, for
 * objects implementing ProjektSettingsHolder. Reading maps each Company of the holder to an
 * SCompany for the tree. Storing reverses this: it resolves each SCompany id on the data server
 * and sets the resulting Company list on the holder. Init and store run on the server, no
 * validation is done, and getChildrenOkProj supplies the inheriting children.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.firmenzuordnung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 *
 * Einstellung der Firmen, aus denen bei der Ressourcen-Zuweisung Personen gewählt werden können
 *
 */
public class FirmenZuordnungHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = -6664058168811502504L;

	/**
	 * The clone function casts the value to ArrayList and uses ArrayList.clone, a shallow copy in
	 * which both lists share the same SCompany elements. Any other List implementation would fail
	 * with a ClassCastException when cloned.
	 */
	private final Property propertyFirmen = new Property(//NOSONAR
			List.class,
			"firmen",
			new TranslatableString("Firmen f\u00fcr die Ressourcen-Zuweisung"),
			new TranslatableString("Firmen f\u00fcr die Ressourcen-Zuweisung"),
			new TranslatableString("Einschr\u00e4nkung der Firmen, aus denen w\u00e4hrend der Ressourcen-Planung die Personen gew\u00e4hlt werden k\u00f6nnen"),
			(Property.ICloneProperty & Serializable) (obj -> ((ArrayList) obj).clone())
		);

	public FirmenZuordnungHandler() {// NOSONAR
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
		return Arrays.asList(propertyFirmen);
	}

	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) { //NOSONAR
	}

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		// The cast comes before the property check, so an object that is not a
		// ProjektSettingsHolder fails here whatever property is asked for.
		ProjektSettingsHolder obj = (ProjektSettingsHolder) object;

		if (Objects.equals(propertyFirmen, property)) {
			// One SCompany per assigned company, in the holder's order. For example, a holder with
			// two companies yields a two-element list, returned with the flag true.
			List<SCompany> list = obj.getFirmenFurRessourcen().stream().map(SCompany::new).collect(Collectors.toList());
			return new PropertyValue(list, true);
		}

		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		return getChildrenOkProj(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, //NOSONAR
			PropertiesTreeNode treeNode, Property property) {
		return null;
	}

	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		ProjektSettingsHolder obj = (ProjektSettingsHolder) dataServer.getObject(treeNode.getId());

		if (Objects.equals(propertyFirmen, property)) {
			// The new value is expected to be a non-null list, as userCanSetNewValueNull forbids
			// null. An empty list stores an empty company list.
			@SuppressWarnings("unchecked")
			List<SCompany> sFirmen = (List<SCompany>) treeNode.getNewValue(propertyFirmen);
			// Each id is looked up separately and cast to Company, and the order is kept. An id
			// that resolves to another type throws a ClassCastException.
			List<Company> firmen = sFirmen.stream().map(sCompany -> (Company) dataServer.getObject(sCompany.getId()))
											.collect(Collectors.toList());

			obj.setFirmenFurRessourcen(firmen);
		}

		// Returns true for every property, including ones this handler does not write.
		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		return false;
	}
}
