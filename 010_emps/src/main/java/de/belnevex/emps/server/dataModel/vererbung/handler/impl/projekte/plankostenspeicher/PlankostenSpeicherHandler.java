/*
 * Exposes a project settings holder's list of planned-cost stores as the single property
 * "speicher" in the inheritance property tree. createPropertyValue turns each stored
 * XProjektSettingsDefaultPlankostenspeicher into an SPlankostenSpeicher wrapper.
 * storePropertyValue syncs the edited wrapper list back to the holder in three passes: it creates
 * entries without an id, updates entries with an id, and removes stores that are no longer listed.
 * Every account reference is resolved by id on the DataServer.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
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
import java.util.Set;
import java.util.stream.Collectors;

public class PlankostenSpeicherHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = -6991274420277844045L;

	private final Property propertyPlankostenSpeicher = new Property(List.class, "speicher", //$NON-NLS-1$
			new TranslatableString("Plankosten-Speicher"), //$NON-NLS-1$
			new TranslatableString("Plankosten-Speicher"), new TranslatableString("Plankosten-Speicher"), //$NON-NLS-1$ //$NON-NLS-2$
			// serializable clone function that copies the list value
			(Property.ICloneProperty & Serializable) obj -> (ArrayList<?>) ((ArrayList<?>) obj).clone()
			);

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
		return Arrays.asList(propertyPlankostenSpeicher);
	}

	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) {
	}

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		ProjektSettingsHolder obj = (ProjektSettingsHolder) object;

		if (Objects.equals(propertyPlankostenSpeicher, property)) {
			// Each wrapper is built fresh from the holder's current stores, so the list always
			// reflects the server state at the time it is created.
			final List<SPlankostenSpeicher> list = obj.getPlankostenSpeicher().stream()
			        .map(elem -> {return new SPlankostenSpeicher(elem);})
			        .collect(Collectors.toList());
			return new PropertyValue(list, true);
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
		// The holder is loaded from the DataServer by node id so that creation, update and removal
		// act on the server-side object.
		final ProjektSettingsHolder obj = (ProjektSettingsHolder) dataServer.getObject(treeNode.getId());

		if (Objects.equals(propertyPlankostenSpeicher, property)) {
			@SuppressWarnings("unchecked")
			final List<SPlankostenSpeicher> list = (List<SPlankostenSpeicher>) treeNode.getNewValue(propertyPlankostenSpeicher);
			// The stores present before any is created; only these can have been dropped.
			final List<XProjektSettingsDefaultPlankostenspeicher> vorhandene = new ArrayList<>(obj.getPlankostenSpeicher());
			// A null id marks a store the user added; each one's account is resolved by id and
			// created on the holder, so getKontoElement must not be null.
			list.stream().filter(elem -> elem.getId() == null).forEach(elem -> {
				final KontoElement konto = (KontoElement)dataServer.getObject(elem.getKontoElement().getId());
				obj.createPlankostenSpeicher(elem.getName(), elem.getProjektnummerString(), konto);
			});

			// Entries with an id refer to existing stores; the real object is fetched and its
			// account, name and project number string are overwritten from the wrapper.
			list.stream().filter(elem -> elem.getId() != null).forEach(elem -> {
				final XProjektSettingsDefaultPlankostenspeicher realObj = (XProjektSettingsDefaultPlankostenspeicher) dataServer.getObject((long)elem.getId());
				final KontoElement konto = (KontoElement)dataServer.getObject(elem.getKontoElement().getId());
				realObj.setKontoelement(konto);
				realObj.setName(elem.getName());
				realObj.setProjektelementString(elem.getProjektnummerString());
			});

			// Any store present before whose id is not in the edited list was dropped by the user
			// and is removed. The stores created above were not present, so they are kept.
			final Set<Long> ids = list.stream().filter(elem -> elem.getId() != null).map(elem -> elem.getId()).collect(Collectors.toSet());
			vorhandene.stream().filter(elem -> !ids.contains(elem.getId())).forEach(elem -> elem.removeFromSystem());

		}

		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		// Null is refused because storePropertyValue streams over the new list without a null
		// check.
		return false;
	}
}
