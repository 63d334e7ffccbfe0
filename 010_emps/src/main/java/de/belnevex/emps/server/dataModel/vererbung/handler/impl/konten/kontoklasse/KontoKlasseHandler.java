/*
 * Manages a single property, the Konto-Klasse of an account, over the unfiltered account tree.
 * createPropertyValue reads the current class as an SKontoKlasse and returns an empty value
 * flagged false for Bilanzkonto, Rechenkonto and Erlöskonto nodes. getPropertyValueIssues reports
 * those node types as information and warns when a replaced class is still referenced by a
 * non-deleted KvPosition. storePropertyValue resolves the chosen class through DataServer and
 * writes it onto the KontoElement. Init, validation and storage are all flagged to run on the
 * server, and null is accepted so a class can be cleared.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.konten.kontoklasse;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNodeType;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.konten.AKontoStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class KontoKlasseHandler extends AKontoStrukturHandler {

	private static final long serialVersionUID = -7323032389224023070L;

	/**
	 * The property's values are SKontoKlasse objects, which storePropertyValue turns back into a
	 * KontoKlasse by id.
	 */
	private final Property propertyKontoKlasse = new Property(SKontoKlasse.class, "kontoklasse",
			new TranslatableString("Konto-Klasse", new Object[0]), new TranslatableString("Konto-Klasse", new Object[0]),
			new TranslatableString("Konto-Klasse", new Object[0]));

	/**
	 * Fixed issue instances, reused for every matching node; they have type INFORMATION rather
	 * than WARNING.
	 */
	private final PropertyIssue issueRechenkonto = new PropertyIssue(new TranslatableString(
			"Einem Rechenkonto kann keine Konto-Klasse zurgeordnet werden", new Object[0]) , PropertyIssueType.INFORMATION);

	private final PropertyIssue issueBilanzkonto = new PropertyIssue(new TranslatableString(
			"Einem Bilanzkonto kann keine Konto-Klasse zurgeordnet werden", new Object[0]), PropertyIssueType.INFORMATION);

	private final PropertyIssue issueErloeskonto = new PropertyIssue(new TranslatableString(
			"Einem Erlöskonto kann keine Konto-Klasse zurgeordnet werden", new Object[0]), PropertyIssueType.INFORMATION);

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
		return true;
	}

	@Override
	public boolean isStoreOnServer() {
		return true;
	}

	@Override
	public List<Property> getProperties() {
		return Collections.singletonList(propertyKontoKlasse);
	}

	/**
	 * No reaction to edits here; the checks on a changed value run in getPropertyValueIssues
	 * instead.
	 */
	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) {
	}

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		if(object instanceof KontoElement) {
			KontoElement kontoElement = (KontoElement) object;
			// This list must stay in step with the three node types checked in
			// getPropertyValueIssues.
			List<PropertiesTreeNodeType> invalidTypes = Arrays.asList(typeBilanzkonto, typeRechenkonto, typeKontoErloes);
			if(invalidTypes.contains(getPropertiesTreeNodeType(object))) {
				return new PropertyValue(null, false);
			}else {
				// The class is read with a null date argument. An account with no class gets a
				// null value flagged true, unlike the excluded types, which are flagged false.
				KontoKlasse kontoKlasse = kontoElement.getKontoKlasseAtDate(null);
				if(kontoKlasse == null) {
					return new PropertyValue(null, true);
				}else {
					return new PropertyValue(new SKontoKlasse(kontoKlasse), true);
				}
			}
		}
		return new PropertyValue(null, false);
	}

	/**
	 * Uses every child with no type filter, so nested groups and all their accounts appear in the
	 * tree.
	 */
	@Override
	protected List<Object> getChildren(Object object) {
		return getAllChildren(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		List<PropertyIssue> issues = new ArrayList<>();

		// Types are compared with the shared static instances by equals. A type issue and the
		// usage warning below can both end up in the same list.
		if(Objects.equals(typeRechenkonto, treeNode.getType())
				|| Objects.equals(typeBilanzkonto, treeNode.getType())
				|| Objects.equals(typeKontoErloes, treeNode.getType())
				) {

			if(Objects.equals(typeRechenkonto, treeNode.getType())) {
				issues.add(issueRechenkonto);
			}else if(Objects.equals(typeBilanzkonto, treeNode.getType())) {
				issues.add(issueBilanzkonto);
			}else if(Objects.equals(typeKontoErloes, treeNode.getType())) {
				issues.add(issueErloeskonto);
			}
		}

		// Runs only after the value was edited, and checks the class being replaced, not the new
		// one. A previously empty value skips the check.
		if(treeNode.isNewValueChanged(property)) {
			SKontoKlasse sKontoKlasse = (SKontoKlasse) treeNode.getOldValue(property);

			if(sKontoKlasse != null){
				KontoKlasse kontoKlasse = (KontoKlasse) dataServer.getObject(sKontoKlasse.getId());
				// Loads every KvPosition, so the cost grows with the number of positions. Deleted
				// positions are then ignored by the filter.
				List<KvPosition> alleKvPositionen = dataServer.getAllEMPSObjects(KvPosition.class, null);

				boolean wirdVerwendet = alleKvPositionen.stream()
						.filter(pos -> !pos.isGeloescht())
						.anyMatch(pos -> Objects.equals(pos.getKontoKlasse(), kontoKlasse));

				if(wirdVerwendet) {
					PropertyIssue issue = new PropertyIssue(new TranslatableString(
							"Die zuvor konfigurierte Konto-Klasse '" + kontoKlasse.getName() + "' wird in Zusammenhang mit diesem Konto bereits in Projekten verwendet.", new Object[0]),
							PropertyIssueType.WARNING);

					issues.add(issue);
				}
			}
		}

		return issues;
	}

	/**
	 * Returns false for any property other than Konto-Klasse. A null new value leaves kontoKlasse
	 * null, which clears the account's class through setKontoKlasse.
	 */
	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		if(Objects.equals(property, propertyKontoKlasse)) {
			SKontoKlasse sKontoKlasse = (SKontoKlasse) treeNode.getNewValue(property);
			KontoKlasse kontoKlasse = null;
			if(sKontoKlasse != null) {
				kontoKlasse = (KontoKlasse) dataServer.getObject(sKontoKlasse.getId());
			}
			// treeNode.getId() is the id produced by getId for this node's KontoElement.
			KontoElement kontoElement = (KontoElement) dataServer.getObject(treeNode.getId());
			kontoElement.setKontoKlasse(kontoKlasse);
			return true;
		}
		return false;
	}

	/**
	 * Allowing null is what lets a user remove an account's class, which storePropertyValue then
	 * writes as null.
	 */
	@Override
	public boolean userCanSetNewValueNull(Property property) {
		return true;
	}

}
