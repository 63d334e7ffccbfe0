/*
 * Manages the Konto-Klasse property of account elements: it reads the currently assigned class
 * into a serializable SKontoKlasse, validates changes and writes the chosen class back on the
 * server. Balance, calculation and revenue accounts still appear in the tree but get an empty
 * value with the false flag and an information issue. Validation warns when the class being
 * replaced is still referenced by a non-deleted KvPosition. Storing looks up both the class and
 * the element again through the DataServer by id, so the tree node only carries ids and
 * serializable values.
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

/**
 * Handler für die Zuordnung der {@link KontoKlasse} zu einem {@link KontoElement}.
 */
public class KontoKlasseHandler extends AKontoStrukturHandler {

	private static final long serialVersionUID = -7323032389224023070L;

	/**
	 * The single property handled here. Its value type is SKontoKlasse, which
	 * getPropertyValueIssues and storePropertyValue cast back.
	 */
	private final Property propertyKontoKlasse = new Property(SKontoKlasse.class, "kontoklasse", new TranslatableString("Konto-Klasse"),
			new TranslatableString("Konto-Klasse"), new TranslatableString("Konto-Klasse"));

	/**
	 * Information-level notes, one per account type that cannot hold a class.
	 * getPropertyValueIssues picks one from the node type.
	 */
	private final PropertyIssue issueRechenkonto = new PropertyIssue(new TranslatableString("Einem Rechenkonto kann keine Konto-Klasse zurgeordnet werden"), PropertyIssueType.INFORMATION);
	private final PropertyIssue issueBilanzkonto = new PropertyIssue(new TranslatableString("Einem Bilanzkonto kann keine Konto-Klasse zurgeordnet werden"), PropertyIssueType.INFORMATION);
	private final PropertyIssue issueErloeskonto = new PropertyIssue(new TranslatableString("Einem Erlöskonto kann keine Konto-Klasse zurgeordnet werden"), PropertyIssueType.INFORMATION);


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

	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) { }

	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		if (object instanceof KontoElement) {
			// These three types get an empty value with the false flag, the same as non-account
			// objects. Every other account gets true even when no class is set.
			final List<PropertiesTreeNodeType> invalidTypes = Arrays.asList(typeBilanzkonto, typeRechenkonto, typeKontoErloes);
			if(invalidTypes.contains(getPropertiesTreeNodeType(object))) {
				return new PropertyValue(null, false);
			}
			else {
				final KontoElement kontoElement = (KontoElement) object;
				// The serializable wrapper is built only when a class is found. A missing class
				// gives a null value with the flag true.
				final KontoKlasse kontoKlasse = kontoElement.getKontoKlasseAtDate(null);

				if(kontoKlasse == null) {
					return new PropertyValue(null, true);
				}
				else {
					return new PropertyValue(new SKontoKlasse(kontoKlasse), true);
				}
			}
		}
		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		// Unlike the type-filtered variant, all children are returned, so every account kind
		// appears in the tree and can show the information issues.
		return getAllChildren(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property) {
		final List<PropertyIssue> issues = new ArrayList<>();

		// At most one information issue is added, since the node type can match only one branch of
		// this chain.
		if(Objects.equals(typeRechenkonto, treeNode.getType())) {
			issues.add(issueRechenkonto);
		}
		else if(Objects.equals(typeBilanzkonto, treeNode.getType())) {
			issues.add(issueBilanzkonto);
		}
		else if(Objects.equals(typeKontoErloes, treeNode.getType())) {
			issues.add(issueErloeskonto);
		}

		// The usage check looks at the old value, the class being replaced. It runs on any change,
		// including a switch to another class or to null.
		if(treeNode.isNewValueChanged(property)) {
			final SKontoKlasse sKontoKlasse = (SKontoKlasse) treeNode.getOldValue(property);
			if(sKontoKlasse != null) {
				final KontoKlasse kontoKlasse = dataServer.getObject(sKontoKlasse.getId());
				// Loads every KvPosition and scans them one by one, so the cost grows with the
				// number of positions. Deleted positions are skipped.
				final List<KvPosition> alleKvPositionen = dataServer.getAllEMPSObjects(KvPosition.class, null);
				final boolean wirdVerwendet = alleKvPositionen.stream()
						.filter( pos -> !pos.isGeloescht() )
						.anyMatch( pos -> Objects.equals(pos.getKontoKlasse(), kontoKlasse));
				if(wirdVerwendet) {
					PropertyIssue issue =
							new PropertyIssue(new TranslatableString("Die zuvor konfigurierte Konto-Klasse "
									+ "'" + kontoKlasse.getName() + "' wird in Zusammenhang mit diesem Konto"
									+ " bereits in Projekten verwendet.")
									, PropertyIssueType.WARNING);
					issues.add(issue);
				}
			}
		}
		return issues;
	}

	@Override
	public boolean storePropertyValue(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property) {
		if(Objects.equals(property, propertyKontoKlasse)) {
			// A null new value is allowed because userCanSetNewValueNull returns true, and it
			// removes the class from the element.
			final SKontoKlasse sKontoKlasse = (SKontoKlasse) treeNode.getNewValue(property);
			KontoKlasse kontoKlasse = null;

			if(sKontoKlasse != null) {
				kontoKlasse = dataServer.getObject(sKontoKlasse.getId());
			}

			final KontoElement kontoElement = dataServer.getObject(treeNode.getId());
			kontoElement.setKontoKlasse(kontoKlasse);

			return true;
		}

		// Any other property is not stored here, which is signalled by false.
		return false;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		return true;
	}

}
