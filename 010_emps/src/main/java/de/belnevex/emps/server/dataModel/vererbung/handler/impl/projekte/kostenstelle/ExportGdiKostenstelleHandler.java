/*
 * Manages the cost centre used for the business-area export (ExportGdiParameter) across the
 * project structure. createPropertyValue derives the shown cost centre of a ProjektElement from
 * its business area's export parameters and two ExportGdiParameter checks, and wraps it in
 * SKostenstelle. getPropertyValueIssues turns node type, editability and a missing value into
 * warnings, information and errors. storePropertyValue persists the chosen Costcentre on project
 * elements only, so values entered on other nodes reach the elements only through inheritance to
 * children given by getChildrenOkProjPse.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.kostenstelle;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Handler, welcher definiert, WAS (welche Einstellungen) im Bezug
 * auf den GB-Export fuer Projekt PSEs bearbeitet, gespeichert und wie es gehändelt werden kann.
 *
 */
public class ExportGdiKostenstelleHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = -4819198962624545406L;

	private final Property propertyKostenstelle= new Property( //NOSONAR
			SKostenstelle.class,
			"kostenstelle",
			new TranslatableString("Kostenstelle"),
			new TranslatableString("Kostenstelle"),
			new TranslatableString("Kostenstelle")
		);

	public ExportGdiKostenstelleHandler() {// NOSONAR
		super();
	}

	@Override
	public boolean isInitOnServer() {
		return true;
	}

	@Override
	public boolean isValidateProperties() {
		return true;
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
		return Arrays.asList(propertyKostenstelle);
	}

	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, //NOSONAR
			Property property, Object oldValue, Object newValue) {
	}

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		if (Objects.equals(propertyKostenstelle, property)) {
			if (object instanceof ProjektElement) {
				ProjektElement obj = (ProjektElement) object;

				// Without a business area, or when the business area has no export parameters, the
				// result is null with the flag false.
				ExportGdiParameter parameter = (obj.getGeschaeftsbereich() == null) ? null
						: obj.getGeschaeftsbereich().getExportGdiParameter();

				if (parameter == null) {
					return new PropertyValue(null, false);
				}

				// Needed and captured: the element's own cost centre, falling back to the
				// parameter's. Needed only: the parameter's. Not needed: null. For example, an
				// element with no own cost centre and both checks true shows the parameter's cost
				// centre.
				Costcentre kostenstelle = null;
				boolean isKostenstelleBenoetigt = ExportGdiParameter.isKostenstelleWirdBenoetigt(obj);
				boolean isKostenstelleErfassen = ExportGdiParameter.isKostenstelleErfassenFuer(obj);

				if (isKostenstelleBenoetigt) {
					if (isKostenstelleErfassen) {
						kostenstelle = (obj.getExportGdiKostenstelle() == null) ? parameter.getKostenstelle() : obj.getExportGdiKostenstelle();
					} else {
						kostenstelle = parameter.getKostenstelle();
					}
				}

				// The flag always follows isKostenstelleErfassen, even when the cost centre is not
				// needed and the value is therefore null.
				return new PropertyValue((kostenstelle == null) ? null : new SKostenstelle(kostenstelle),
						isKostenstelleErfassen);
			} else {
				// Any object that is not a ProjektElement gets null with the flag true.
				return new PropertyValue(null, true);
			}
		}

		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		return getChildrenOkProjPse(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, //NOSONAR
			PropertiesTreeNode treeNode, Property property) {

		// The rules are checked one after another and several messages may be added. For any other
		// property the list stays empty.
		List<PropertyIssue> result = new ArrayList<>();

		if (Objects.equals(property, propertyKostenstelle)) {
			// The warning for an ordering node appears only once some new value of that node has
			// changed.
			if (Objects.equals(treeNode.getType(), typeOrdnungsknoten) && treeNode.isAnyNewValueChanged()) { //NOSONAR
				result.add(new PropertyIssue(
								new TranslatableString("Die f\u00fcr den Ordnungsknoten getroffene Einstellung wird nicht gespeichert. Sie dient ausschlie\u00dflich zur einfacheren Vererbung an untergeordnete Projektelemente."),
								PropertyIssueType.WARNING));
			}

			if (Objects.equals(treeNode.getType(), typeProjekt)) {
				result.add(new PropertyIssue(
								new TranslatableString("Die f\u00fcr das Projekt zu verwendene Kostenstelle wird zentral verwaltet und anhand des Gesch\u00e4ftsbereiches identifiziert. Die Kostenstelle kann hier nicht angepasst werden."),
								PropertyIssueType.INFORMATION));
			}

			// The information at this step and the error at the next depend on opposite results of
			// isEditable, so a sub-project gets at most one of them.
			if (Objects.equals(treeNode.getType(), typeTeilprojekt) && !treeNode.isEditable(property)) {
				result.add(new PropertyIssue(
								new TranslatableString("F\u00fcr dieses Projektelement ist die Erfassung einer Kostenstelle nicht erforderlich. Daher kann die Kostenstelle hier nicht angepasst werden."),
								PropertyIssueType.INFORMATION));
			}

			// An editable sub-project with no new value gets an ERROR, because a cost centre is
			// mandatory there.
			if (Objects.equals(treeNode.getType(), typeTeilprojekt) && treeNode.isEditable(property) && treeNode.getNewValue(property) == null) {
				result.add(new PropertyIssue(
								new TranslatableString("Die Kostenstelle f\u00fcr dieses Projektelement muss erfasst werden. Bitte erg\u00e4nzen Sie die Kostenstelle."),
								PropertyIssueType.ERROR));
			}
		}

		return result;
	}

	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		PersistentEMPSObject obj = dataServer.getObject(treeNode.getId());

		// Only a ProjektElement is written. Other objects are skipped, and the method still
		// returns true.
		if (Objects.equals(propertyKostenstelle, property) && obj instanceof ProjektElement) {
			ProjektElement pse = (ProjektElement) obj;
			SKostenstelle sKostenstelle = (SKostenstelle) treeNode.getNewValue(propertyKostenstelle);
			// A null new value clears the element's own cost centre. Otherwise the id must resolve
			// to a Costcentre or the cast fails.
			Costcentre kostenstelle = (sKostenstelle == null) ? null
											: (Costcentre) dataServer.getObject(sKostenstelle.getId());

			pse.setExportGdiKostenstelle(kostenstelle);
		}

		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		// Null cannot be chosen by the user, even though storePropertyValue can handle a null
		// value.
		return false;
	}

}
