/*
 * Supplies, checks and stores one property, the cost centre for GDI exports, on the nodes of a
 * project structure. createPropertyValue reads the value from the element or from the export
 * parameters of its business area, and sets whether it can be edited. getPropertyValueIssues
 * reports warnings, hints or errors for ordering nodes, projects and subprojects.
 * storePropertyValue writes the chosen cost centre back onto the project element. Values are set
 * up and stored on the server, but validation does not run there.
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
 * {@link PropertyHandler} zum setzen der Kostenstelle fuer die GDI Exports, bei den Projekt- und Teilprojekten.
 *
 */
public class ExportGdiKostenstelleHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = -4819198962624545406L;

	private final Property propertyKostenstelle;

	public ExportGdiKostenstelleHandler() {
		// A single Property instance is created for each handler, and every method compares
		// against it with Objects.equals, so requests for any other property fall through to empty
		// results.
		this.propertyKostenstelle = new Property(SKostenstelle.class, "kostenstelle", //$NON-NLS-1$
				new TranslatableString("Kostenstelle"), //$NON-NLS-1$
				new TranslatableString("Kostenstelle"), new TranslatableString("Kostenstelle")); //$NON-NLS-1$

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
	public void newValueChanged(final PropertiesTreeNode treeNode, final Property property, final Object oldValue, final Object newValue) {}

	@Override
	public PropertyValue createPropertyValue(final Object object, final Property property) {
		// Any other property gets an empty value that cannot be edited.
		if (Objects.equals(propertyKostenstelle, property)) {
			if (object instanceof ProjektElement) {
				final ProjektElement obj = (ProjektElement) object;
				// If the element has no business area, or that area has no export parameters, the
				// value is empty and read-only.
				final ExportGdiParameter parameter = obj.getGeschaeftsbereich() == null ? null : obj.getGeschaeftsbereich().getExportGdiParameter();
				if (parameter == null) {
					return new PropertyValue(null, false);

				} else {
					Costcentre kostenstelle = null;
					final boolean isKostenstelleBenoetigt = ExportGdiParameter.isKostenstelleWirdBenoetigt(obj);
					final boolean isKostenstelleErfassen = ExportGdiParameter.isKostenstelleErfassenFuer(obj);
					// If no cost centre is needed, kostenstelle stays null, so the value is empty
					// even when it may be entered.
					if (isKostenstelleBenoetigt) { // Kostenstelle wird benoetigt
						if (isKostenstelleErfassen) { // Kostenstelle ist erfassbar
							// The element's own cost centre wins, and the one from the parameters
							// is only a fallback. For example, an element with no cost centre of
							// its own shows the parameter's cost centre.
							kostenstelle = ((ProjektElement) object).getExportGdiKostenstelle() == null ? parameter.getKostenstelle()
									: ((ProjektElement) object).getExportGdiKostenstelle();
						} else { // Kostenstelle ist nur lesbar
							kostenstelle = parameter.getKostenstelle();
						}
					}

					// Editability follows only isKostenstelleErfassen. So needed=false with
					// erfassen=true gives an empty value that can still be edited.
					return new PropertyValue(kostenstelle == null ? null : new SKostenstelle(kostenstelle), isKostenstelleErfassen);
				}
			} else {
				// Objects that are not a ProjektElement get an empty value that can be edited.
				return new PropertyValue(null, true);
			}
		}
		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(final Object object) {
		return getChildrenOkProjPse(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property) {
		final List<PropertyIssue> result = new ArrayList<>();

		if (Objects.equals(property, propertyKostenstelle)) {

			// The warning appears only after the user has changed a value on the ordering node.
			if (Objects.equals(treeNode.getType(), typeOrdnungsknoten) && treeNode.isAnyNewValueChanged()) {
				result.add(new PropertyIssue(new TranslatableString(
						"Die für den Ordnungsknoten getroffene Einstellung wird nicht gespeichert. " //$NON-NLS-1$
								+ "Sie dient ausschließlich zur einfacheren Vererbung an untergeordnete Projektelemente."), //$NON-NLS-1$
						PropertyIssueType.WARNING));
			}

			// Projects always get this hint, whatever their value.
			if (Objects.equals(treeNode.getType(), typeProjekt)) {
				result.add(new PropertyIssue(new TranslatableString(
						"Die für das Projekt zu verwendene Kostenstelle wird zentral verwaltet und anhand des Geschäftsbereiches identifiziert." //$NON-NLS-1$
								+ " Die Kostenstelle kann hier nicht angepasst werden."), //$NON-NLS-1$
						PropertyIssueType.INFORMATION));
			}

			// For subprojects, the editable check splits two cases. A read-only node gets a hint,
			// and an editable node with no new value gets an error.
			if (Objects.equals(treeNode.getType(), typeTeilprojekt) && !treeNode.isEditable(property)) {
				result.add(new PropertyIssue(new TranslatableString(
						"Für dieses Projektelement ist die Erfassung einer Kostenstelle nicht erforderlich. Daher kann die Kostenstelle hier nicht angepasst werden."), //$NON-NLS-1$
						PropertyIssueType.INFORMATION));
			}

			if (Objects.equals(treeNode.getType(), typeTeilprojekt) && treeNode.isEditable(property) && treeNode.getNewValue(property) == null) {
				result.add(new PropertyIssue(new TranslatableString(
						"Die Kostenstelle für dieses Projektelement muss erfasst werden. Bitte ergänzen Sie die Kostenstelle."), //$NON-NLS-1$
						PropertyIssueType.ERROR));
			}
		}

		return result;
	}

	@Override
	public boolean storePropertyValue(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property) {

		// The object is loaded by the node id before the property is checked.
		final PersistentEMPSObject obj = dataServer.getObject(treeNode.getId());

		if (Objects.equals(propertyKostenstelle, property) && obj instanceof ProjektElement) {

			final ProjektElement pse = (ProjektElement) obj;
			// The new value is cast to SKostenstelle, and the real cost centre is loaded again by
			// its id. A null value clears the element's cost centre.
			final SKostenstelle sKostenstelle = (SKostenstelle) treeNode.getNewValue(propertyKostenstelle);
			final Costcentre kostenstelle = sKostenstelle == null ? null : (Costcentre) dataServer.getObject(sKostenstelle.getId());

			pse.setExportGdiKostenstelle(kostenstelle);
		}
		// The result is true for every property and every object type.
		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(final Property property) {
		// Users can never clear the value. An editable subproject without a cost centre is
		// reported as an error instead.
		return false;
	}
}
