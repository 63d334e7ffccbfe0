/*
 * Declares an element of the organisation that is also a message source and an
 * IOrganisationsElement. It gives its identity and display data and the element above it, either
 * now, on a given day or for staff deployment. It also checks whether the element lies below
 * another one. Workflows come in an own form and an inherited form. Most methods serve resource
 * planning. They take a period, filter flags for finished, resting and planned work and for
 * bookable or non-bookable items, and often a set of teams, and they return the tree, the capacity
 * data or one of the detail collections.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An element of the organisation: a company, a team or a person.
 */
public interface OrganisationsElement extends IAbstractPersistentEMPSObject, IOrganisationsElement, Meldequelle {

	long getId();

	String getName();

	String getIconkey();

	TranslatableString getKlassenname();

	DataServer getDataServer();

	<T extends PersistentEMPSObject> T getObjectsByJavaConstant(Class<T> type, int javaConstant);

	/**
	 * The element above this one in the organisation.
	 */
	OrganisationsElement getParent();

	/**
	 * The element above this one on the given day.
	 */
	OrganisationsElement getParent(DateUtil datum);

	/**
	 * The element above this one for staff deployment.
	 */
	OrganisationsElement getEinsatzParent();

	boolean isAktiv();

	/**
	 * Whether the element counts as FLM is asked per day, with a DateUtil, as it is for IPerson.
	 */
	boolean isFLM(DateUtil date);

	/**
	 * The one-argument form leaves the depth of the check to the implementation; callers that need
	 * a fixed depth use the overload below and pass rekursiv.
	 */
	boolean isUnterhalbVon(OrganisationsElement organisationsElement);

	boolean isUnterhalbVon(OrganisationsElement organisationsElement, boolean rekursiv);

	/**
	 * The own form is spelled getWorkFlowEigen with a capital F, the inherited forms
	 * getWorkflowGeerbt and getWorkflowsGeerbt with a lower one, so a search for one spelling
	 * misses the others.
	 */
	Workflow getWorkFlowEigen(WorkflowType type);

	/**
	 * visibleTeams is typed as a collection of persistent objects, while the detail collections
	 * below take a collection of Team; viewType is a plain int with no enum to limit its values.
	 */
	Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt,
			boolean ignoreRuht, boolean ignorePlanung, boolean showNichtBuchungspflichtig, boolean showBuchungspflichtig, int viewType,
			Collection<IAbstractPersistentEMPSObject> visibleTeams, boolean flatView);

	String getToolTipText();

	Workflow getWorkflowGeerbt(WorkflowType type);

	List<Workflow> getWorkflowsGeerbt();

	OrgaTeamUebersicht getOrgaTeamUebersicht();

	/**
	 * Whether the booked hours of this element are transferred to the ERP system.
	 */
	boolean getErpTransfer();

	/**
	 * The persons in or below this element who book working time from the given day on.
	 */
	List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum);

	/**
	 * The result is keyed first by a String and then by a Date, each giving a Duration;
	 * arbeitszeitNetto and includePEP have no counterpart among the parameters of getRSMTree.
	 */
	Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt,
			boolean ignoreRuht, boolean ignorePlanung, boolean showBuchungspflichtige, boolean includePEP);

	/**
	 * These collection methods take the period as java.util.Date but the flat period as DateUtil,
	 * so callers have to supply both types; the flat dates are passed next to flatMode.
	 */
	RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung,
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams);

	RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt,
			boolean ignorePlanung, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Projekttyp projekttyp, List<ProjektUntertyp> projektuntertypen,
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams);

	RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			Collection<Team> selectedTeams);

	RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			Collection<Team> selectedTeams);

	RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			Collection<Team> selectedTeams);

	RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			RSMMoreInfoUrlaubDataCollection.TYP typ, boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams);
}
