package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxReturnWrapper;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.bde.PersonenZeit;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonZusammenfassung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {
	

	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet geraet,
			IBdeErfassungsobjekt bezugsObjekt) {

		// Only the newest booking for this state is considered; an older booking left open is
		// never closed here, a new one is started instead.
		PersonenZeit letzteErfassung = getNewestErfassteZeit(zustand.getId());
		DatafoxReturnWrapper returnValue = new DatafoxReturnWrapper();

		// Bereits geöffnete Buchung
		if (letzteErfassung != null && letzteErfassung.getEnde() == null) {
			letzteErfassung.setAuftrag(zustand.getId());
			letzteErfassung.setEnde(zeit);
			letzteErfassung.setEndErfassungsGeraet(geraet.getId());
			returnValue.setErfassung(letzteErfassung);
		}
		// Neue Buchung
		else {
			// The new booking gets only a start time, so the next capture for the same state will
			// find it open and close it.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", getId());
			map.put("msm_werkzeug_projektelement_id", zustand.getId());
			map.put("start", zeit);
			// The device object itself is stored here, while the closing path stores the device id
			// via setEndErfassungsGeraet.
			map.put("start_datafox_geraet_id", geraet);

			returnValue.setErfassung((PersonenZeit) getObject(createObject(PersonenZeit.class, map)));
		}

		return returnValue;
	}

	@Override
	public String getBarcodeString() {
		// Fixed prefix before the stored barcode, so the barcode string of a person differs from
		// the bare barcode value.
		return "ARP"+getBarcode();
	}

	@Override
	public List<IBdeZustand> getAllZustaende() {
		List<IBdeZustand> bdeZustaende = new ArrayList<>();
		List<WerkzeugProjektelement> teile = getDataServer().getMaschinenManagement().getAllWerkzeugProjektelemente();

		for (WerkzeugProjektelement teil : teile) {
			bdeZustaende.add(teil);
		}

		return bdeZustaende;
	}

	/**
	 * Liefert die Zusammenfassungsdaten zu dieser Person, je eine {@link PersonZusammenfassung} für jede
	 * {@link XPersonDatensprache} der Person.
	 *
	 * @see PersonZusammenfassung
	 * @param zugehoerigkeit
	 *            Typ des Kontexts, in welchem diese Person verwendet wird
	 * @return Map mit XPersonDatensprache als Key und PersonZusammenfassung als Value
	 */
	public Map<XPersonDatensprache, PersonZusammenfassung> getZusammenfassungsdaten(AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {

		if (!isServer()) {
			// On the client the call is forwarded to the server with the same argument, and the
			// result built there is returned as it is.
			return (Map<XPersonDatensprache, PersonZusammenfassung>)executeOnServer(zugehoerigkeit);
		}

		Map<XPersonDatensprache, PersonZusammenfassung> ret = new HashMap<XPersonDatensprache, PersonZusammenfassung>();

		// One summary per data language of the person; a person with no data language gets an
		// empty map.
		for (XPersonDatensprache element : getAllXPersonDatensprachen()) {
			PersonZusammenfassung personSerializable = new PersonZusammenfassung(this, element.getSprache(), zugehoerigkeit);
			ret.put(element, personSerializable);
		}
		return ret;
	}

	// ********************************************************
	// AbwesenheitsVorlagen
	// ********************************************************

	private Dependency getAbwesenheitsVorlagenDependancies() {
		// Absence templates are bound to their owner through the besitzer_id column.
		return getDependancy(AbwesenheitsVorlage.class, "besitzer_id");
	}

	public List<AbwesenheitsVorlage> getAbwesenheitsVorlagen() {
		return getLazyList(AbwesenheitsVorlage.class, getAbwesenheitsVorlagenDependancies().getDependencies());
	}

	public AbwesenheitsVorlage createAbwesenheitsVorlage(AbwesenheitsartAnTag abwesenheitsartAnTag) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		// The new template is owned by this person and tied to the given absence type per day.
		values.put("besitzer_id", this);
		values.put("a_abwesenheitsart_an_tag_id", abwesenheitsartAnTag);
		long getId = createObject(AbwesenheitsVorlage.class, values);
		return (AbwesenheitsVorlage) getObject(getId);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		// Returning an error blocks deletion while this reference is set; the OK results below let
		// deletion go on for their column.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "x_object_adresse_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGleitzeitFremdSystemMappingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "gleitzeit_fremd_system_mapping_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUrlaubFremdSystemMappingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "urlaub_fremd_system_mapping_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewerberStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABerufId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAFuehrerscheinId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumNoteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumDauerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumAbschlussId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchuleDauerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchuleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchulNoteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEducationNoteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEducationDauerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchulabschlussId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFamilystatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEducationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLastCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSalutationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTitleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Dependent documents are checked after the generic checks of the bean, on the same pool
		// and result entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		return (List<XObjectFertigungsverfahren>) getGreedyList(
				XObjectFertigungsverfahren.class, getDependants(XObjectFertigungsverfahren.class));
	}
	
	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		List<Fertigungsverfahren> alleVerfahren = new ArrayList<Fertigungsverfahren>();
		for (XObjectFertigungsverfahren verknuepfung : getListXObjectFertigungsverfahren()) {
			alleVerfahren.add(verknuepfung.getFertigungsverfahren());
		}
		return alleVerfahren;
	}
	
	@Override
	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(
			List<Fertigungsverfahren> fertigungsverfahrenList) {
		List<PersistentAdmileoObject> list = new ArrayList<PersistentAdmileoObject>();

		// A null or empty filter yields an empty list, not all links.
		if (fertigungsverfahrenList == null || fertigungsverfahrenList.isEmpty()) {
			// nichts tun
		} else {
			for (XObjectFertigungsverfahren object : getListXObjectFertigungsverfahren()) {
				// Uses contains, so matching depends on equals of Fertigungsverfahren.
				if (fertigungsverfahrenList.contains(object.getFertigungsverfahren())) {
					list.add(object);
				}
			}
		}

		return list;
	}
	
	@Override
	public void addFertigungsverfahren(List<Fertigungsverfahren> fertigungsverfahrenList) {
		// Methods already linked are skipped, so calling this twice with the same list creates no
		// duplicate links. Duplicates inside the given list itself are not caught, since the
		// linked set is re-read for every entry but a duplicate entry later in the list would find
		// its first copy only if the create is visible to getAllFertigungsverfahren at once.
		for (Fertigungsverfahren neuesFertigungsverfahren : fertigungsverfahrenList) {
			boolean bereitsEnthalten = false;
			// The linked methods are read again for each new entry, so the cost grows with both
			// list sizes.
			for (Fertigungsverfahren fertigungsverfahren : getAllFertigungsverfahren()) {
				if (fertigungsverfahren.equals(neuesFertigungsverfahren)) {
					bereitsEnthalten = true;
					break;
				}
			}
			if (!bereitsEnthalten) {
				// The share argument is passed as null; the sum of shares is then left to
				// getAnteilSummeFertigungsverfahren.
				getDataServer().getWerkzeugplanungsManagement().createXObjectFertigungsverfahren(neuesFertigungsverfahren, this,
						null);
			}
		}
	}
	
	@Override
	public Double getAnteilSummeFertigungsverfahren() {
		return getDataServer().getWerkzeugplanungsManagement().getAnteilSummeFertigungsverfahren(this);
	}

	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren,
			DateUtil startDate, DateUtil endDate) {

		return getDataServer().getWerkzeugplanungsManagement()
				.getKapazitaetFuerFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}
	
	@Override
	public Duration getSchichtzeit(DateUtil startDate, DateUtil endDate) {
		long retValue = 0;

		// Target hours in the range, counting only approved absences; the flags are passed as they
		// stand to getSollStunden.
		Map<DateUtil, Duration> sollStunden = getSollStunden(startDate, endDate, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT));
		for (Duration duration : sollStunden.values()) {
			// Days without a target value are skipped, not counted as zero errors. Example: days
			// with 480 and 240 minutes give a duration of 720 minutes.
			if (duration != null) {
				retValue += duration.getMinutenAbsolut();
			}
		}

		return new Duration(retValue);
	}
	
	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {

		//Werkzeugprojektelemente, bei denen die Person als Ressource eingetragen ist
		LazyList greedyList = getGreedyList(
				WerkzeugProjektelement.class,
				getDependants(
						WerkzeugProjektelement.class,
						"ressource_person_id"));

		return greedyList;
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate,
			DateUtil endDate) {

		return getDataServer().getWerkzeugplanungsManagement()
				.getAllAuslastungsWerkzeugProjektelementeImZeitraum(this, startDate, endDate);
	}

	@Override
	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren,
			DateUtil startDate, DateUtil endDate) {

		return getDataServer().getWerkzeugplanungsManagement()
				.getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate,
						endDate);
	}

	@Override
	public Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement()
				.getGesamteAuslastungDerRessourceImZeitraum(this, startDate, endDate);
	}

	public Anwesenheitsliste createAnwesenheitsliste(String name) {
		HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("person_id", this);
		return (Anwesenheitsliste) getObject(createObject(Anwesenheitsliste.class, attributes));
	}
	
	public List<Personaleinsatz> getPersonaleinsaetze(DateUtil start, DateUtil ende) {

		LazyList<Personaleinsatz> ret = getLazyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));

		// With both bounds null every assignment is returned; with one bound null the filter still
		// runs and zeitraumUeberlappend receives the null bound.
		if (start != null || ende != null) {
			Iterator<Personaleinsatz> iterator = ret.iterator();
			while (iterator.hasNext()) {
				Personaleinsatz personaleinsatz = iterator.next();
				if (!DateUtil.zeitraumUeberlappend(personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum(), start,
						ende)) {
					// Removes entries from the returned list itself, so callers see only the
					// assignments overlapping the range.
					iterator.remove();
				}
			}
		}

		return ret;
	}

	@Override
	public Personaleinsatz createPersonaleinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {

		HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("name", personaleinsatzSerializable.getName());
		map.put("beschreibung", personaleinsatzSerializable.getBeschreibung());
		map.put("startdatum", personaleinsatzSerializable.getStartdatum());
		map.put("enddatum", personaleinsatzSerializable.getEnddatum());
		// Effort is stored as absolute minutes, or null when no effort is given; for example a
		// duration of 1 h 30 min is stored as 90.
		map.put("aufwand_minuten", personaleinsatzSerializable.getAufwand() != null ? Long.valueOf(personaleinsatzSerializable.getAufwand().getMinutenAbsolut()) : null);
		map.put("aussendienst", personaleinsatzSerializable.isAussendienst());
		return (Personaleinsatz) getObject(createObject(Personaleinsatz.class, map));
	}

	public List<XPepPersonTeam> getXPepPersonTeam() {
		return getLazyList(XPepPersonTeam.class,
				getDependancy(XPepPersonTeam.class).getDependencies());
	}

	public void setPersonPersonaleinsatzplanung(Person person) {
		// Stores the given person as the one responsible for staff deployment planning of this
		// person.
		super.setPersonPersonaleinsatzplanungId(person);
	}

	public Person getPersonPersonaleinsatzplanung() {
		return (Person) super.getPersonPersonaleinsatzplanungId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(
			DeletionCheckResultEntry parent) {
		// A reference to this person as deployment planner does not block deletion.
		return new DeletionCheckResultEntryOK(this, "person_personaleinsatzplanung_id");
	}

	public List<MdmMeldungskonfigurationsdatenObject> getMdmMeldungskonfigurationsdatenObjectList() {
		return (List<MdmMeldungskonfigurationsdatenObject>)getGreedyList(
				MdmMeldungskonfigurationsdatenObject.class, getDependants(MdmMeldungskonfigurationsdatenObject.class));
	}

	public MdmMeldungskonfigurationsdatenObject getMdmMeldungskonfigurationsdatenObject(MdmActionType mdmActionType) {
		// A null action type finds nothing rather than matching an entry.
		if (mdmActionType == null) {
			return null;
		}

		for (MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = object.getMdmMeldungskonfigurationsdaten();
			// Link objects without configuration data are skipped; the first entry whose action
			// type matches wins.
			if(mdmMeldungskonfigurationsdaten != null) {
				if(mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum().equals(mdmActionType)) {
					return object;
				}
			}
		}
		return null;
	}

	public List<MdmMeldungskonfigurationsdaten> getMdmMeldungskonfigurationsdatenList() {
		List<MdmMeldungskonfigurationsdaten> list = new ArrayList<MdmMeldungskonfigurationsdaten>();
		for (MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			// Configuration data is added as it is, so the list can hold null where a link object
			// has none.
			list.add(object.getMdmMeldungskonfigurationsdaten());
		}
		return list;
	}
	

}
