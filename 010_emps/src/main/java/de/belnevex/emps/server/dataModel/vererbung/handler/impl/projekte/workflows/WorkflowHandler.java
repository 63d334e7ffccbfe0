/*
 * Exposes the nine workflow assignments of a project-settings object as inheritable properties:
 * one project-completion workflow and eight query/change workflow kinds. The constructor builds
 * all nine Property descriptors but lists only those whose ReadWriteState is readable, so
 * getProperties returns 0, 1, 8 or 9 entries. createPropertyValue reads a Workflow from a
 * ProjektSettingsHolder and wraps it in the matching serializable S* subclass, taking writability
 * from the matching state. storePropertyValue goes the other way: it resolves the wrapper's ID to
 * a Workflow through DataServer and sets it on the holder. Both methods pick the branch by
 * comparing the given Property with Objects.equals against the same field instances built in the
 * constructor.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class WorkflowHandler extends AProjektStrukturHandler {

	private static final long serialVersionUID = 5920083398419241929L;

	/**
	 * Governs only the project-completion property; rwQueryChange governs all eight query/change
	 * properties, both for listing (readable) and for editing (writeable).
	 */
	private final ReadWriteState rwProjektAbschluss;
	private final ReadWriteState rwQueryChange;
	/**
	 * Holds only the readable subset, in insertion order: project completion first, then the
	 * query/change group.
	 */
	private final List<Property> properties;
	private final Property propertyProjektAbschluss;
	private final Property propertyAnfrage;
	private final Property propertyMehrung;
	private final Property propertyMinderung;
	private final Property propertyInterneAenderung;
	private final Property propertyQualitaet;
	private final Property propertyClaim;
	private final Property propertyRisiko;
	private final Property propertyChance;

	public WorkflowHandler(ReadWriteState rw,
			ReadWriteState rwQueryChange) {
		this.rwProjektAbschluss = rw;
		this.rwQueryChange = rwQueryChange;
		// Every descriptor pairs its S* wrapper class with a key and three translatable texts;
		// here the third text is empty, while the eight query/change descriptors use a
		// "Vorgangstyp: ..." text.
		propertyProjektAbschluss = new Property(SWorkflowProjektAbschluss.class, "wfProjektAbschluss",
				new TranslatableString("Projekt-Abschluss"), new TranslatableString("Projekt-Abschluss"),
				new TranslatableString(""));
		propertyAnfrage = new Property(SWorkflowQueryChangeAnfrage.class, "wfAnfrage", new TranslatableString("Anfrage"),
				new TranslatableString("Anfrage"), new TranslatableString("Vorgangstyp: Anfrage"));
		propertyMehrung = new Property(SWorkflowQueryChangeMehrung.class, "wfMehrung", new TranslatableString("Mehrung"),
				new TranslatableString("Mehrung"), new TranslatableString("Vorgangstyp: Mehrung"));
		propertyMinderung = new Property(SWorkflowQueryChangeMinderung.class, "wfMinderung", new TranslatableString("Minderung"),
				new TranslatableString("Minderung"), new TranslatableString("Vorgangstyp: Minderung"));
		propertyQualitaet = new Property(SWorkflowQueryChangeQualitaet.class, "wfQualitaet", new TranslatableString("Qualitaet"),
				new TranslatableString("Qualitaet"), new TranslatableString("Vorgangstyp: Qualitaet"));
		propertyClaim = new Property(SWorkflowQueryChangeClaim.class, "wfClaim", new TranslatableString("Claim"), new TranslatableString("Claim"), 
				new TranslatableString("Vorgangstyp: Claim"));
		propertyRisiko = new Property(SWorkflowQueryChangeRisiko.class, "wfRisiko", new TranslatableString("Risiko"),
				new TranslatableString("Risiko"), new TranslatableString("Vorgangstyp: Risiko"));
		propertyChance = new Property(SWorkflowQueryChangeChance.class, "wfChance", new TranslatableString("Chance"),
				new TranslatableString("Chance"), new TranslatableString("Vorgangstyp: Chance"));
		propertyInterneAenderung = new Property(SWorkflowQueryChangeInterneAenderung.class, "wfInterneAenderung",
				new TranslatableString("Interne Aenderung"), new TranslatableString("Interne Aenderung"),
				new TranslatableString("Vorgangstyp: Interne Aenderung"));

		// All nine descriptors exist even when hidden, so the equality checks in
		// createPropertyValue and storePropertyValue never compare against an unset field.
		properties = new ArrayList<>();

		if (rw.isReadable()) {
			properties.add(propertyProjektAbschluss);
		}

		if (rwQueryChange.isReadable()) {
			// This list order (Claim before Qualitaet, Chance before Risiko) differs from the
			// field order and from the branch order in createPropertyValue; only this order
			// reaches getProperties.
			properties.addAll(Arrays.asList(propertyAnfrage, propertyMehrung, propertyMinderung, propertyClaim, propertyQualitaet,
					propertyInterneAenderung, propertyChance, propertyRisiko));
		}
	}

	/**
	 * Initialization and storage run on the server; both validation flags below are false,
	 * matching getPropertyValueIssues, which reports nothing.
	 */
	@Override
	public boolean isInitOnServer() {
		return true;
	}

	@Override
	public boolean isValidateOnServer() {
		return false;
	}

	@Override
	public boolean isValidateProperties() {
		return false;
	}

	@Override
	public boolean isStoreOnServer() {
		return true;
	}

	@Override
	public List<Property> getProperties() {
		return properties;
	}

	/**
	 * Left empty, so changing one workflow property triggers no update of other properties.
	 */
	@Override
	public void newValueChanged(PropertiesTreeNode treeNode, Property property, Object oldValue, Object newValue) {
	}

	/**
	 * The object must be a ProjektSettingsHolder, otherwise the cast throws ClassCastException.
	 * Example: for propertyMehrung with a workflow set and rwQueryChange writeable, the result is
	 * PropertyValue(new SWorkflowQueryChangeMehrung(workflow), true); if the getter returns null,
	 * the value is null but writability still comes from the state.
	 */
	@Override
	public PropertyValue createPropertyValue(Object object, Property property) {
		final ProjektSettingsHolder obj = (ProjektSettingsHolder) object;
		if (Objects.equals(propertyProjektAbschluss, property)) {
			final Workflow workflow = obj.getWorkflowProjektabschluss();
			// Writability depends only on the ReadWriteState, not on whether a workflow is
			// currently assigned.
			return new PropertyValue(workflow == null
					? null : new SWorkflowProjektAbschluss(workflow), rwProjektAbschluss.isWriteable());
		}
		if (Objects.equals(propertyAnfrage, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeAnfrage();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeAnfrage(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyMehrung, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeMehrung();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeMehrung(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyMinderung, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeMinderung();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeMinderung(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyClaim, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeClaim();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeClaim(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyQualitaet, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeQualitaet();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeQualitaet(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyInterneAenderung, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeInterneAenderung();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeInterneAenderung(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyRisiko, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeRisiko();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeRisiko(workflow), rwQueryChange.isWriteable());
		}
		if (Objects.equals(propertyChance, property)) {
			final Workflow workflow = obj.getWorkflowQueryChangeChance();
			return new PropertyValue(workflow == null
					? null : new SWorkflowQueryChangeChance(workflow), rwQueryChange.isWriteable());
		}
		// Reached only for a property that is none of the nine fields; it yields an empty,
		// read-only value.
		return new PropertyValue(null, false);
	}

	@Override
	protected List<Object> getChildren(Object object) {
		// Delegates child lookup to the inherited getChildrenOkProj helper of
		// AProjektStrukturHandler.
		return getChildrenOkProj(object);
	}

	@Override
	public List<PropertyIssue> getPropertyValueIssues(DataServer dataServer, PropertiesTreeNode treeNode,
			Property property) {
		return null;
	}

	/**
	 * Looks the holder up by the tree node's ID, then reads the edited value for the one matching
	 * property. The value is cast to the SWorkflow base type, so any of the nine wrapper
	 * subclasses is accepted in every branch.
	 */
	@Override
	public boolean storePropertyValue(DataServer dataServer, PropertiesTreeNode treeNode, Property property) {
		final ProjektSettingsHolder obj = (ProjektSettingsHolder) dataServer.getObject(treeNode.getId());
		if (Objects.equals(property, propertyProjektAbschluss)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyProjektAbschluss);
			// The wrapper is resolved through its ID with dataServer.getObject and cast to
			// Workflow; a null wrapper skips the lookup and clears the assignment, and an ID that
			// names a non-Workflow object fails the cast.
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowProjektabschluss(swot);
		} else if (Objects.equals(property, propertyAnfrage)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyAnfrage);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeAnfrage(swot);
		} else if (Objects.equals(property, propertyMehrung)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyMehrung);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeMehrung(swot);
		} else if (Objects.equals(property, propertyMinderung)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyMinderung);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeMinderung(swot);
		} else if (Objects.equals(property, propertyClaim)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyClaim);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeClaim(swot);
		} else if (Objects.equals(property, propertyQualitaet)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyQualitaet);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeQualitaet(swot);
		} else if (Objects.equals(property, propertyInterneAenderung)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyInterneAenderung);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeInterneAenderung(swot);
		} else if (Objects.equals(property, propertyRisiko)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyRisiko);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeRisiko(swot);
		} else if (Objects.equals(property, propertyChance)) {
			final SWorkflow sSwot = (SWorkflow) treeNode.getNewValue(propertyChance);
			final Workflow swot = sSwot == null ? null : (Workflow) dataServer.getObject(sSwot.getId());
			obj.setWorkflowQueryChangeChance(swot);
		}
		// Returns true for every branch, including a property that matched none of them and so
		// changed nothing.
		return true;
	}

	@Override
	public boolean userCanSetNewValueNull(Property property) {
		return true;
	}

}
