package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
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
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonZusammenfassung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort
		, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, 	IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		// A person can hold only person roles.
		return Arrays.asList(SystemrollenTyp.PERSONEN_ROLLE);
	}

	@Override
	public PersonenZeit getNewestErfassteZeit(long auftragId) {
		List<String> sort = new ArrayList<String>();

		// Only bookings of this person for the given order are read; the passed list is empty, so
		// no sort order is requested here.
		List<PersonenZeit> erfassungen = getAll(PersonenZeit.class, "person_id = " + getId() + " AND msm_werkzeug_projektelement_id = " + auftragId, sort);

		// A null or empty result gives null, and the caller then starts a new booking.
		if (erfassungen != null && !erfassungen.isEmpty()) {
			return erfassungen.get(0);
		} else {
			return null;
		}

	}

	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet geraet, IBdeErfassungsobjekt bezugsObjekt) {
		PersonenZeit letzteErfassung = getNewestErfassteZeit(zustand.getId());

		DatafoxReturnWrapper returnValue = new DatafoxReturnWrapper();

		// An open entry without end is closed, otherwise a new entry is started
		if (letzteErfassung != null && letzteErfassung.getEnde() == null) {
			// The order id is written again on close, so the closing booking keeps the order that
			// was looked up for it.
			letzteErfassung.setAuftrag(zustand.getId());
			letzteErfassung.setEnde(zeit);
			letzteErfassung.setEndErfassungsGeraet(geraet.getId());
			returnValue.setErfassung(letzteErfassung);
		} else {
			// With no earlier booking, or with the last one already closed, a new booking starts
			// at the given time with no end, and the next call for the same order closes it.
			Map<String, Object> map = new HashMap<>();
			map.put("person_id", getId());
			map.put("msm_werkzeug_projektelement_id", zustand.getId());
			map.put("start", zeit);
			map.put("start_datafox_geraet_id", geraet);

			// The returned wrapper always holds exactly one booking: either the one just closed or
			// the one just created.
			returnValue.setErfassung((PersonenZeit) getObject(createObject(PersonenZeit.class, map)));
		}

		return returnValue;
	}

	@Override
	public String getBarcodeString()
	{
		// The barcode text is the stored barcode with a fixed prefix put in front.
		return "ARP" + getBarcode();
	}

	@Override
	public byte[] getBarcodeBild() {
		// The stored image is passed on so that a new one is made only when none is stored yet.
		return createBarcodeBildIfNecessary(super.getBarcodeBild());
	}

	@Override
	public List<IBdeZustand> getAllZustaende() {
		List<IBdeZustand> bdeZustaende = new ArrayList<IBdeZustand>();
		// Every tool project element of the machine management is offered as a possible state, not
		// only those linked to this person.
		List<WerkzeugProjektelement> teile = getDataServer().getMaschinenManagement().getAllWerkzeugProjektelemente();
		for (WerkzeugProjektelement teil : teile) {
			bdeZustaende.add(teil);
		}

		return bdeZustaende;
	}

	public Map<XPersonDatensprache, PersonZusammenfassung> getZusammenfassungsdaten(AktivitaetTyp.Zugehoerigkeit zugehoerigkeit)
	{
		// On a client the whole computation runs on the server and only the resulting map comes
		// back.
		if (!isServer()) {
			return (Map<XPersonDatensprache, PersonZusammenfassung>) executeOnServer(zugehoerigkeit);
		}

		Map<XPersonDatensprache, PersonZusammenfassung> ret = new HashMap<XPersonDatensprache, PersonZusammenfassung>();

		// One summary per data language of the person, keyed by that language entry; a person with
		// no data languages gets an empty map.
		for (XPersonDatensprache element : getAllXPersonDatensprachen())
		{
			PersonZusammenfassung personSerializable = new PersonZusammenfassung(this, element.getSprache(), zugehoerigkeit);
			ret.put(element, personSerializable);
		}

		return ret;
	}

	private Dependency getAbwesenheitsVorlagenDependancies()
	{
		return getDependancy(AbwesenheitsVorlage.class,
				"besitzer_id");
	}

	public List<AbwesenheitsVorlage> getAbwesenheitsVorlagen()
	{
		return getLazyList(AbwesenheitsVorlage.class, getAbwesenheitsVorlagenDependancies().getDependencies());
	}

	public AbwesenheitsVorlage createAbwesenheitsVorlage(AbwesenheitsartAnTag abwesenheitsartAnTag)
	{
		HashMap<String, Object> values = new HashMap<String, Object>();
		// The new template is owned by this person and tied to the given kind of absence per day.
		values.put("besitzer_id", this);
		values.put("a_abwesenheitsart_an_tag_id", abwesenheitsartAnTag);

		long id = createObject(AbwesenheitsVorlage.class, values);

		// The template is created first and then fetched by its new id, so the caller gets the
		// loaded object.
		return (AbwesenheitsVorlage) getObject(id);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		// Any reference through this column blocks deletion with the default in-use message.
		return new DeletionCheckResultEntryError(this,DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry parent) {
		// A reference through this column does not block deletion; the column name is passed with
		// the OK result.
		return new DeletionCheckResultEntryOK(this, "x_object_adresse_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(DeletionCheckResultEntry parent) {
		// A reference through this column never blocks deletion.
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
		// The checks of the generated base run first; documents attached to the person are then
		// checked in the same pool and added under the same entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		return getGreedyList(XObjectFertigungsverfahren.class, getDependants(XObjectFertigungsverfahren.class));
	}
	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		List<Fertigungsverfahren> alleVerfahren = new ArrayList<>();
		for (XObjectFertigungsverfahren verknuepfung : getListXObjectFertigungsverfahren()) {
			alleVerfahren.add(verknuepfung.getFertigungsverfahren());
		}
		return alleVerfahren;
	}


	@Override
	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(List<Fertigungsverfahren> fertigungsverfahrenList) {
		List<PersistentAdmileoObject> list = new ArrayList<>();
		// A null or empty filter gives an empty list, not every link of the person.
		if (fertigungsverfahrenList != null && !fertigungsverfahrenList.isEmpty()) {
			for (XObjectFertigungsverfahren object : getListXObjectFertigungsverfahren()) {
				// A link is kept when its manufacturing method equals one in the filter, so
				// membership follows the equals of that method.
				if (fertigungsverfahrenList.contains(object.getFertigungsverfahren())) {
					list.add(object);
				}
			}
		}
		return list;
	}

	@Override
	public void addFertigungsverfahren(List<Fertigungsverfahren> fertigungsverfahrenList) {
		for (Fertigungsverfahren neuesFertigungsverfahren : fertigungsverfahrenList) {
			boolean bereitsEnthalten = false;
			// The current methods are read again for each new entry, so a method created earlier
			// in this loop is seen as present and is not linked twice.
			for (Fertigungsverfahren fertigungsverfahren : getAllFertigungsverfahren()) {

				if (fertigungsverfahren.equals(neuesFertigungsverfahren)) {
					bereitsEnthalten = true;
					break;
				}
			}

			// Only methods not yet linked get a new link, which keeps each manufacturing method at
			// most once per person.
			if (!bereitsEnthalten) {
				getDataServer().getWerkzeugplanungsManagement().createXObjectFertigungsverfahren(neuesFertigungsverfahren, this, null);
			}
		}
	}

	@Override
	public Double getAnteilSummeFertigungsverfahren() {
		return getDataServer().getWerkzeugplanungsManagement().getAnteilSummeFertigungsverfahren(this);
	}

	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getKapazitaetFuerFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}

	@Override
	public Duration getSchichtzeit(DateUtil startDate, DateUtil endDate) {
		long retValue = 0l;
		// Planned hours are taken only for approved absences, so pending or rejected requests do
		// not lower the shift time.
		Map<DateUtil, Duration>  sollStunden = getSollStunden(startDate, endDate, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
		for (Duration duration : sollStunden.values()) {
			// Days without a planned duration add nothing, so a range with no planned days gives a
			// duration of zero minutes.
			if (duration != null)
				retValue += duration.getMinutenAbsolut();
		}
		return new Duration(retValue);
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {
		// Only elements that name this person in ressource_person_id count towards the
		// utilisation.
		LazyList<WerkzeugProjektelement> greedyList = this.getGreedyList(WerkzeugProjektelement.class, getDependants(WerkzeugProjektelement.class, "ressource_person_id"));
		// The cast through a wildcard list reuses the loaded list as the interface type without
		// copying it.
		return (List<IWerkzeugProjektelement>)((List<?>)greedyList);
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getAllAuslastungsWerkzeugProjektelementeImZeitraum(this, startDate, endDate);
	}

	@Override
	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}

	@Override
	public Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getGesamteAuslastungDerRessourceImZeitraum(this, startDate, endDate);
	}

	public Anwesenheitsliste createAnwesenheitsliste(String name) {
		HashMap attributes = new HashMap();
		attributes.put("name", name);
		// The new attendance list belongs to this person under the given name.
		attributes.put("person_id", this);

		return (Anwesenheitsliste) getObject(createObject(Anwesenheitsliste.class, attributes));
	}

	public List<Personaleinsatz> getPersonaleinsaetze(DateUtil start, DateUtil ende) {
		LazyList<Personaleinsatz> ret = getLazyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));

		// With both bounds null every assignment is kept; with one bound set, the overlap check
		// gets null for the open side.
		if (start != null || ende != null) {
			Iterator<Personaleinsatz> iterator = ret.iterator();
			while (iterator.hasNext()) {
				Personaleinsatz personaleinsatz = iterator.next();

				boolean gueltig = DateUtil.zeitraumUeberlappend(personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum(), start, ende);
				if (!gueltig) {
					// Entries are dropped from the returned list itself, so callers get only
					// assignments whose period overlaps the given range.
					iterator.remove();
				}
			}
		}

		return ret;
	}

	@Override
	public Personaleinsatz createPersonaleinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {
		Map<String, Object> map = new HashMap<>();

		map.put("person_id", this);
		map.put("name", personaleinsatzSerializable.getName());
		map.put("beschreibung", personaleinsatzSerializable.getBeschreibung());
		map.put("startdatum", personaleinsatzSerializable.getStartdatum());
		map.put("enddatum", personaleinsatzSerializable.getEnddatum());
		// The effort is stored in whole minutes; a missing effort is stored as null, not as zero.
		map.put("aufwand_minuten", personaleinsatzSerializable.getAufwand() != null ? Long.valueOf(personaleinsatzSerializable.getAufwand().getMinutenAbsolut()) : null );
		map.put("aussendienst", personaleinsatzSerializable.isAussendienst());

		return (Personaleinsatz) getObject(createObject(Personaleinsatz.class,map));
	}


	public List<XPepPersonTeam> getXPepPersonTeam() {
		return getLazyList(XPepPersonTeam.class, getDependancy(XPepPersonTeam.class).getDependencies());
	}

	/**
	 * A reference through the planning-person column does not block deletion.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_personaleinsatzplanung_id");
	}

	/**
	 * The planning person is stored as a reference to another person.
	 */
	public void setPersonPersonaleinsatzplanung(Person person) {
		super.setPersonPersonaleinsatzplanungId(person);

	}

	public Person getPersonPersonaleinsatzplanung() {
		// The stored reference is returned as a person, so the column is expected to hold only
		// persons.
		return (Person) super.getPersonPersonaleinsatzplanungId();
	}

	public List<MdmMeldungskonfigurationsdatenObject> getMdmMeldungskonfigurationsdatenObjectList() {
		return getGreedyList(MdmMeldungskonfigurationsdatenObject.class, getDependants(MdmMeldungskonfigurationsdatenObject.class));
	}
}
