/*
 * Exposes project-monitoring settings of settings holders as properties in an inherited-properties
 * tree. The constructor builds the property list from the read states. createPropertyValue reads
 * each current value and whether it may be edited. getPropertyValueIssues checks pending new
 * values, newValueChanged keeps dependent pending values in step while editing, and
 * storePropertyValue writes them back to the object fetched from the DataServer. The structure
 * type chosen at construction decides which child objects the tree walks. A threshold of 0.75 and
 * a delay of 0.08 are used both when progress monitoring is switched on and when a null value is
 * stored.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ProjektUeberwachungHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = 8581241996433584648L;

	/**
	 * Each read state decides two things for its setting: whether the property appears at all
	 * (readable, checked once in the constructor) and whether its value may be changed (writeable,
	 * checked in createPropertyValue).
	 */
	private final ReadWriteState rwUeberwachungTermine;
	private final ReadWriteState rwUeberwachungPlanstunden;
	private final ReadWriteState rwUeberwachungPlankosten;
	private final ReadWriteState rwUeberwachungLeistung;
	private final ReadWriteState rwBuchungsBeschraenkungStunden;
	private final ReadWriteState rwBuchungsBeschraenkungKosten;
	private final ReadWriteState rwHiddenNoCosts;

	/**
	 * Holds only the readable properties, in a fixed order; it is built once and returned as is by
	 * getProperties.
	 */
	private final List<Property> properties;
	private final Property propertyTermine;
	private final Property propertyPlankosten;
	private final Property propertyPlanstunden;
	private final Property propertyLeistung;
	private final Property propertyLeistungSchwellenwert;
	private final Property propertyLeistungMeldeverzoegerung;
	private final Property propertyBBStunden;
	private final Property propertyBBKosten;
	private final Property propertyHiddenNoCosts;

	private final PropertyIssue issueKeinePlankostenUeberwachung;
	private final PropertyIssue issueSchwellenwert;
	private final PropertyIssue issueMeldeverzoegerung;

	/**
	 * Fixed at construction; getChildren switches on it to pick which levels of the structure the
	 * tree includes.
	 */
	private final ProjektUeberwachungStukturTyp structureType;

	public ProjektUeberwachungHandler(
			ProjektUeberwachungStukturTyp structureType,
			ReadWriteState rwUeberwachungTermine,
			ReadWriteState rwUeberwachungPlanstunden,
			ReadWriteState rwUeberwachungPlankosten,
			ReadWriteState rwUeberwachungLeistung,
			ReadWriteState rwBuchungsbeschraenkungStunden,
			ReadWriteState rwBuchungsbeschraenkungKosten,
			ReadWriteState rwHiddenNoCosts) {
		this.structureType = structureType;

		this.rwUeberwachungTermine = rwUeberwachungTermine;
		this.rwUeberwachungPlanstunden = rwUeberwachungPlanstunden;
		this.rwUeberwachungPlankosten = rwUeberwachungPlankosten;
		this.rwUeberwachungLeistung = rwUeberwachungLeistung;
		this.rwBuchungsBeschraenkungStunden = rwBuchungsbeschraenkungStunden;
		this.rwBuchungsBeschraenkungKosten = rwBuchungsbeschraenkungKosten;
		this.rwHiddenNoCosts = rwHiddenNoCosts;

		propertyTermine = new Property(Boolean.class, "termine", new TranslatableString("Termin-Überwachung"), new TranslatableString("Überwachung<br>Termine"), new TranslatableString("Die Überwachung des End-Termins"));
		propertyPlankosten = new Property(Boolean.class, "plankosten", new TranslatableString("Plankosten-Überwachung"), new TranslatableString("Überwachung<br>Plankosten"), new TranslatableString("Die Überwachung des Verhältnisses zwischen Ist-Kosten und Plankosten"));
		propertyPlanstunden = new Property(Boolean.class, "planstunden", new TranslatableString("Planstunden-Überwachung"), new TranslatableString("Überwachung<br>Planstunden"), new TranslatableString("Die Überwachung des Verhältnisses zwischen Ist-Stunden und Planstunden"));
		propertyLeistung = new Property(Boolean.class, "leistung", new TranslatableString("Fortschrittsfaktor-Überwachung (AP)"), new TranslatableString("Überwachung<br>Fortschrittsfaktor (AP)"), new TranslatableString("Die Überwachung des Fortschrittes der Arbeitspakete"));
		propertyLeistungSchwellenwert = new Property(Double.class, "schwellenwert", new TranslatableString("Fortschrittsfaktor-Überwachung (AP) - Schwellenwert"), new TranslatableString("Fortschrittsfaktor (AP)<br>Schwellenwert"), new TranslatableString("Schwellenwert der Fortschritts-Überwachung. Der Fortschrittsfaktor resultiert aus:<br>" + "<ul>" + "<li>Durchschnittich pro Tag verbuchte Stunden,</li>" + "<li>Durchschnittich pro Tag zu verbuchende Stunden für eine termingerechten Fertigstellung.</li>" + "</ul>" + "Der Fortschrittsfaktor ist entsprechend höher, wenn häufig gebucht wird."));
		propertyLeistungMeldeverzoegerung = new Property(Double.class, "meldungsverzoegerung", new TranslatableString("Fortschrittsfaktor-Überwachung (AP)- Meldungs-Verzögerung"), new TranslatableString("Fortschrittsfaktor (AP)<br>Verzögerung"), new TranslatableString("Der Schwellenwert für die Fortschritts-Überwachung:<br>" + "Eine Fortschrittsfaktor-Meldung wird erst dann ausgelöst,<br>wenn eine Fortschrittsfaktor-Unterschreitung für länger als x% der Laufzeit vorliegt."));
		propertyBBStunden = new Property(Boolean.class, "bbStunden", new TranslatableString("Buchungsbeschränkung Stunden"), new TranslatableString("Buchungsbeschränkung<br>Stunden"), new TranslatableString("Buchungsbeschränkung Stunden"));
		propertyBBKosten = new Property(Boolean.class, "bbKosten", new TranslatableString("Buchungsbeschränkung Kosten"), new TranslatableString("Buchungsbeschränkung<br>Kosten"), new TranslatableString("Buchungsbeschränkung Kosten"));
		propertyHiddenNoCosts = new Property(Boolean.class, "hiddenNoCosts", new TranslatableString("PSE ohne Kosten/Stunden im PJP ausblenden"), new TranslatableString("PSE ohne Kosten/Stunden<br>im PJP ausblenden"), new TranslatableString("Blendet alle PSE ohne Plan- bzw. Ist-Kosten und Stunden im PJP aus"));

		// The issues are created once and shared; getPropertyValueIssues adds these same instances
		// to each result list.
		issueKeinePlankostenUeberwachung = new PropertyIssue(new TranslatableString("Keine Überwachung der Plankosten möglich."), PropertyIssueType.INFORMATION);
		issueSchwellenwert = new PropertyIssue(new TranslatableString("Der Schwellenwert muss größer als 0 und kleiner als 1 sein"), PropertyIssueType.ERROR);
		issueMeldeverzoegerung = new PropertyIssue(new TranslatableString("Die Meldeverzögerung muss größer als 0 sein"), PropertyIssueType.ERROR);

		// The order here becomes the order of getProperties: hiddenNoCosts first, then termine,
		// planstunden, plankosten, the three progress properties, then the hours and costs booking
		// limits.
		this.properties = new ArrayList<>();
		if(rwHiddenNoCosts.isReadable()) {
			properties.add(propertyHiddenNoCosts);
		}
		if(rwUeberwachungTermine.isReadable()) {
			properties.add(propertyTermine);
		}
		if(rwUeberwachungPlanstunden.isReadable()) {
			properties.add(propertyPlanstunden);
		}
		if(rwUeberwachungPlankosten.isReadable()) {
			properties.add(propertyPlankosten);
		}
		if(rwUeberwachungLeistung.isReadable()) {
			// Threshold and delay belong to progress-factor monitoring, so they share its read
			// state and are only listed together with it.
			properties.addAll(Arrays.asList(propertyLeistung, propertyLeistungSchwellenwert, propertyLeistungMeldeverzoegerung));
		}
		if(rwBuchungsBeschraenkungStunden.isReadable()) {
			properties.add(propertyBBStunden);
		}
		if(rwBuchungsBeschraenkungKosten.isReadable()) {
			properties.add(propertyBBKosten);
		}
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

	/**
	 * Each branch pairs the object's current value with whether it may be edited. Anything that is
	 * not a ProjektSettingsHolder, or a property not handled here, yields a null value that cannot
	 * be edited.
	 */
	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		if(object instanceof ProjektSettingsHolder) {

			ProjektSettingsHolder obj = (ProjektSettingsHolder) object;
			// Read once up front because the threshold and delay branches depend on it as well as
			// the progress branch.
			boolean isLeistungsUeberwachung = obj.isLeistungsUeberwachung();

			if(Objects.equals(propertyTermine, property)) {
				return new PropertyValue(obj.isTerminUeberwachung(), rwUeberwachungTermine.isWriteable() );

			} else if(Objects.equals(propertyPlankosten, property)) {
				// Work packages and their assignments always show false for plan-cost monitoring
				// and are locked, regardless of rwUeberwachungPlankosten.
				if (obj instanceof Arbeitspaket || obj instanceof IAbstractAPZuordnung)  {
					return new PropertyValue(Boolean.FALSE, false);
				} else {
					return new PropertyValue(obj.isPlankostenUeberwachung(), rwUeberwachungPlankosten.isWriteable());
				}


			} else if(Objects.equals(propertyPlanstunden, property)) {
				return new PropertyValue(obj.isPlanstundenUeberwachung(), rwUeberwachungPlanstunden.isWriteable());

			} else if(Objects.equals(propertyLeistung, property)) {
				return new PropertyValue(isLeistungsUeberwachung, rwUeberwachungLeistung.isWriteable());

			} else if(Objects.equals(propertyLeistungSchwellenwert, property)) {
				// With progress monitoring off, threshold and delay are shown empty and locked.
				// For example, a holder whose isLeistungsUeberwachung is false returns (null,
				// false) here even if it stores a threshold.
				if(isLeistungsUeberwachung) {
					return new PropertyValue(obj.getLeistungsUeberwachungSchwellenwert(), rwUeberwachungLeistung.isWriteable());
				}
				return new PropertyValue(null, false);

			} else if(Objects.equals(propertyLeistungMeldeverzoegerung, property)) {
				if(isLeistungsUeberwachung) {
					return new PropertyValue(obj.getLeistungsUeberwachungMeldungsVerzoegerung(), rwUeberwachungLeistung.isWriteable());
				}
				return new PropertyValue(null, false);

			} else if(Objects.equals(propertyBBStunden, property)) {
				// When the helper reports the booking limit as not visible, the value becomes null
				// and editing is refused even if the read state is writeable.
				boolean show = BuchungsBeschraenkungHelper.isBuchungsBeschraenkungStundenVisible(obj);

				return new PropertyValue(
						show ? obj.isBuchungsBeschraenkungStunden() : null,
						rwBuchungsBeschraenkungStunden.isWriteable() && show);
			} else if(Objects.equals(propertyBBKosten, property)) {
				boolean show = BuchungsBeschraenkungHelper.isBuchungsBeschraenkungKostenVisible(obj);

				return new PropertyValue(
						show ? obj.isBuchungsBeschraenkungKosten() : null,
						rwBuchungsBeschraenkungKosten.isWriteable() && show);
			} else if(Objects.equals(propertyHiddenNoCosts, property)) {
				// A project element needs both the writeable state and its own
				// canSetHiddenNoCosts. An Ordnungsknoten shows its default for hiding and is
				// always editable here, independent of rwHiddenNoCosts.
				if(object instanceof ProjektElement) {
					ProjektElement projektElement = (ProjektElement) object;
					boolean canEdit = rwHiddenNoCosts.isWriteable() && projektElement.canSetHiddenNoCosts();
					return new PropertyValue(projektElement.getHiddenNoCosts(), canEdit);
				} else if(object instanceof Ordnungsknoten) {
					Ordnungsknoten ordnungsknoten = (Ordnungsknoten) object;
					return new PropertyValue(ordnungsknoten.getHiddenNoCostsDefault(), true);
				}
				return new PropertyValue(null, false);
			}

			return new PropertyValue(null, false);

		}

		return new PropertyValue(null, false);
	}

	/**
	 * Delegates by structure type; an enum constant without a case yields an empty list, so the
	 * tree has no children below that object.
	 */
	@Override
	protected List<Object> getChildren(Object object) {

		switch (structureType) {
			case OK:
				return getChildrenOk(object);
			case OK_PROJ_PSE:
				return getChildrenOkProjPse(object);
			case OK_PROJ_PSE_AP_RSS:
				return getChildrenOkProjPseApRss(object);
			default:
				return Collections.emptyList();
		}
	}

	/**
	 * The pending progress value decides whether threshold and delay are checked at all. A null
	 * pending value counts as monitoring off, so in that case neither threshold nor delay produces
	 * an issue.
	 */
	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		List<PropertyIssue> result = new ArrayList<>();
		Boolean leistung = (Boolean) treeNode.getNewValue(propertyLeistung);
		final boolean leistungsUeberwachung;
		if(leistung == null) {
			leistungsUeberwachung = false;
		} else {
			leistungsUeberwachung = leistung.booleanValue();
		}
		if(Objects.equals(property, propertyLeistungSchwellenwert)
				&& leistungsUeberwachung) {
			// A missing threshold while monitoring is on is reported as an error rather than
			// replaced by a default, for example after the user clears the field.
			if(treeNode.getNewValue(property) == null) {
				result.add(issueSchwellenwert);
			} else {
				double value = (Double) treeNode.getNewValue(property);
				// This check accepts 0.1 to 1.0 inclusive: 0.75 passes, while 0.05 and 1.2 each
				// add issueSchwellenwert.
				if(value < 0.1 || value > 1.0) {
					result.add(issueSchwellenwert);
				}
			}
		} else if(Objects.equals(property, propertyLeistungMeldeverzoegerung)
				&& leistungsUeberwachung) {
			if(treeNode.getNewValue(property) == null) {
				result.add(issueMeldeverzoegerung);
			} else {
				double value = (Double) treeNode.getNewValue(property);
				// Only negative delays are flagged here; 0.0 and 0.08 both pass.
				if(value < 0.0) {
					result.add(issueMeldeverzoegerung);
				}
			}
		} else if(Objects.equals(propertyPlankosten, property)) {
			// When the node marks plan-cost monitoring as not editable, this yields an information
			// issue rather than an error, explaining that the value cannot be changed.
			if(!treeNode.isEditable(property)) {
				result.add(issueKeinePlankostenUeberwachung);
			}
		}
		return result;
	}

	/**
	 * Writes one property's pending value to the object fetched by the node's id. The object is
	 * cast to ProjektSettingsHolder, so the id must resolve to one. It returns true in every
	 * branch, including for a property not handled here.
	 */
	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		ProjektSettingsHolder obj = (ProjektSettingsHolder) dataServer.getObject(treeNode.getId());
		if(Objects.equals(property, propertyTermine)) {
			final boolean isTerminUeberwacht = (Boolean) treeNode.getNewValue(propertyTermine);
			obj.setTerminUeberwachung(isTerminUeberwacht);
		} else if(Objects.equals(property, propertyPlankosten)) {
			final boolean isPlankostenUeberwacht = (Boolean) treeNode.getNewValue(propertyPlankosten);
			obj.setPlankostenUeberwachung(isPlankostenUeberwacht);
		} else if(Objects.equals(property, propertyPlanstunden)) {
			final boolean isPlanstundenUeberwacht = (Boolean) treeNode.getNewValue(propertyPlanstunden);
			obj.setPlanstundenUeberwachung(isPlanstundenUeberwacht);
		} else if(Objects.equals(property, propertyLeistung)) {
			final boolean isLeistungUeberwacht = (Boolean) treeNode.getNewValue(propertyLeistung);
			obj.setLeistungsUeberwachung(isLeistungUeberwacht);
		} else if(Objects.equals(property, propertyLeistungSchwellenwert)) {
			final Double schwellenwert = (Double) treeNode.getNewValue(propertyLeistungSchwellenwert);
			// A null threshold or delay is stored as the same default that newValueChanged
			// proposes when monitoring is switched on (0.75 and 0.08).
			if(schwellenwert == null) {
				obj.setLeistungsUeberwachungSchwellenwert(0.75);
			} else {
				obj.setLeistungsUeberwachungSchwellenwert(schwellenwert);
			}
		} else if(Objects.equals(property, propertyLeistungMeldeverzoegerung)) {
			final Double verzoegerung = (Double) treeNode.getNewValue(propertyLeistungMeldeverzoegerung);
			if(verzoegerung == null) {
				obj.setLeistungsUeberwachungMeldungsVerzoegerung(0.08);
			} else {
				obj.setLeistungsUeberwachungMeldungsVerzoegerung(verzoegerung);
			}
		} else if(Objects.equals(property, propertyBBStunden)) {
			final boolean bbStunden = (Boolean) treeNode.getNewValue(propertyBBStunden);
			obj.setBuchungsBeschraenkungStunden(bbStunden);
		} else if(Objects.equals(property, propertyBBKosten)) {
			final boolean bbKosten = (Boolean) treeNode.getNewValue(propertyBBKosten);
			obj.setBuchungsBeschraenkungKosten(bbKosten);
		} else if(Objects.equals(property, propertyHiddenNoCosts)) {
			final boolean hiddenNoCosts = (Boolean) treeNode.getNewValue(propertyHiddenNoCosts);
			// The same property maps to different setters: the element's own flag, or the
			// Ordnungsknoten's default. Any other holder leaves the value unstored.
			if (obj instanceof ProjektElement) {
				((ProjektElement) obj).setHiddenNoCosts(hiddenNoCosts);
			} else if(obj instanceof Ordnungsknoten){
				((Ordnungsknoten) obj).setHiddenNoCostsDefault(hiddenNoCosts);
			}
		}

		return true;
	}

	@Override
	public List<Property> getProperties() {
		return properties;
	}

	/**
	 * Runs while the user edits, before anything is stored, so that validation and storing see
	 * consistent dependent pending values.
	 */
	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) {

		if(Objects.equals(property, propertyLeistung)) {
			boolean leistungUeberwacht = (Boolean) newValue;

			// Switching progress monitoring on unlocks threshold and delay and fills them with
			// 0.75 and 0.08. Switching it off locks them and clears them to null, and
			// getPropertyValueIssues then skips both because monitoring is off.
			treeNode.setEditable(propertyLeistungSchwellenwert, leistungUeberwacht);
			treeNode.setNewValue(propertyLeistungSchwellenwert, leistungUeberwacht ? Double.valueOf(0.75) : null);

			treeNode.setEditable(propertyLeistungMeldeverzoegerung, leistungUeberwacht);
			treeNode.setNewValue(propertyLeistungMeldeverzoegerung, leistungUeberwacht ? Double.valueOf(0.08) : null);
		} else if(Objects.equals(propertyBBStunden, property) && Objects.equals(typeRssPerson, treeNode.getType())) {
				treeNode.setNewValue(propertyBBKosten, newValue);
		} else if (Objects.equals(propertyBBKosten, property) && Objects.equals(typeRssPerson, treeNode.getType())) {
				treeNode.setNewValue(propertyBBStunden, newValue);
		}
	}

	/**
	 * The user may never set any of these properties to null.
	 */
	@Override
	public boolean userCanSetNewValueNull(Property property) {
		return false;
	}

}
