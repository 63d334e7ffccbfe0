/*
 * Models a persisted order document that belongs to a project element and carries a company,
 * contact persons, a currency, a revenue account, payment dates and supplementary entries. Setters
 * for the net value and the company run only on the server: a client forwards the call through
 * executeOnServer, and the server records the previous value and then raises a notification
 * through the message management. The create, delete and change hooks clear cached document lists
 * and net order values along the project element chain and fire a virtual change so dependants
 * recompute. The calculation getters find an XProjektKonto through the revenue account, and on the
 * client they cache the server's answer until resetCache.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.AuftragsArt;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.SdBelegBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SDBeleg extends SdBelegBean implements Meldequelle {
	private static final Logger log = LoggerFactory.getLogger(SDBeleg.class);
	/**
	 * Attribute name that fireObjectChange matches case-sensitively to clear the net value caches.
	 */
	public static final String NETTOWERT = "nettowert";
	/**
	 * Virtual attribute fired on the project element whenever its set of documents or their net
	 * values change.
	 */
	public static final String SDBELEGVIRTUAL = "sd_beleg_virtual";

	public enum MapDataTyp {NUMMER, NAME, NETTO, GUTSCHRIFT, RECHNUNG, EINGANG, EINGANGBEREINIGT, ERLOES, ERLOESBEREINIGT, ERLOESOFFENBEREINIGT, EINGANGOFFENBEREINIGT}

	/**
	 * Value before the most recent server-side setNettowert. Because getNettowert maps null to
	 * 0.0, a document that had no value yields 0.0 here, not null.
	 */
	private Double oldNettowert;
	/**
	 * Company before the most recent effective setCompany. It is only written when the company
	 * actually changes.
	 */
	private Company oldCompany;

	public Double getOldNettowert() {
		return oldNettowert;
	}
	public void setOldNettowert(Double oldNettowert) {
		this.oldNettowert = oldNettowert;
	}
	public Company getOldCompany() {
		return oldCompany;
	}
	public void setOldCompany(Company oldCompany) {
		this.oldCompany = oldCompany;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		ProjektElement rootElement = null;
		ProjektElement projektElement = this.getProjektElement();
        if (projektElement != null)
		{
        	rootElement = projektElement.getRootElement();
		}
        return Arrays.asList(new PersistentEMPSObject[]{DataServer.getInstance(getObjectStore()), projektElement, rootElement, getProjAnsprechpartner(), getTechnAnsprechpartner(), getKaufmAnsprechpartner(), getCompany()});
	}

    @Override
    public void removeFromSystem()
    {
        // A root document first detaches the revenue account from every document of the root.
        // Passing null removes the XProjektKonto entries for the old account and adds none.
        // Payment dates and supplementary entries are removed next, before super removes the
        // document itself.
        if (getIsrootbeleg())
		{
			handleXprokosWhenErloeskontoChanged(null);
		}

        for (ZahlungsTermin zt : getZahlungstermine())
        {
            zt.removeFromSystem();
        }
        for (ErgaenzendeAngabe ea : getErgaenzendeAngaben())
        {
            ea.removeFromSystem();
        }
        super.removeFromSystem();
    }

	@Override
	public void setNettowert(final Double nettowert) {
		if (!isServer()) {
			executeOnServer(nettowert);
			return;
		}

		oldNettowert = getNettowert();
		super.setNettowert(nettowert);

        // Builds an "order value changed" message. The project element is the source, its root is
        // the assignment, the logged-on user is the trigger and this document is the extra object.
        // Person messages are then derived from the object message. Nothing is sent when there is
        // no project element.
        Runnable runnable = new Runnable() {
			@Override
			public void run() {
				ProjektElement projektElement = getProjektElement();
				if (projektElement != null) {
					DataServer server = DataServer.getInstance(getObjectStore());
					Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
					MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 28);
					boolean isKommendMeldung = true;
					PersistentEMPSObject quelle = projektElement;
					PersistentEMPSObject zuordnung = projektElement.getRootElement();
					Person ausloeser = server.getLoggedOnUser();
					PersistentEMPSObject extraObjekt = SDBeleg.this;

					MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);

					Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
				}
			}
		};
		// With a JDBCObjectStore the notification goes through invokeLater; any other store runs
		// it at once in the calling thread.
		if (getObjectStore() instanceof JDBCObjectStore) {
			((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
		}
		else {
			runnable.run();
		}
	}

    public void handleXprokosWhenErloeskontoChanged(final KontoElement newKonto)
    {
    	// The old account is captured before the loop, because the loop reassigns the account of
    	// every document, this one included. This requires a project element with a root.
    	KontoElement oldKonto = getErloesKonto();

		final List<ProjektElement> elementsXprokosGeneratedFor = new LinkedList<ProjektElement>();

		// fuer alle Belege des Wurzelelements die Projektkonten auf das neue Erloeskonto umstellen
		for (SDBeleg beleg : getProjektElement().getRootElement().getAllSDBelege())
		{
            // Each document of the root gets the new account, so all documents under one root
            // share a single revenue account.
            beleg.setErloesKontoId(newKonto);

			for (XProjektKonto xproko : beleg.getProjektElement().getXProjektKonten())
			{
	    		// Entries are matched by reference identity, so only the exact old KontoElement
	    		// instance is removed.
	    		if (xproko.getKontoElement() == oldKonto)
	    		{
	    			xproko.removeFromSystem();
	    		}
			}

			if (newKonto != null)
    		{
    			// Several documents can share a project element. The list makes sure the new
    			// account is added to each element only once. Example: three documents on two
    			// elements result in two addKonto calls.
    			if (!elementsXprokosGeneratedFor.contains(beleg.getProjektElement()))
    			{
    				beleg.getProjektElement().addKonto(newKonto);
    				log.info("konto angelegt {}", newKonto);
    				elementsXprokosGeneratedFor.add(beleg.getProjektElement());
    			}
    		}
		}
    }

	public ProjektElement getProjektElement()
	{
		return (ProjektElement) super.getProjektelementId();
	}

	/**
	 * Same result as getCompany.
	 */
	@Deprecated
    public Company getKundeExtern() {
        return (Company) super.getCompanyId();
    }

	public Company getCompany()
	{
		return (Company) super.getCompanyId();
	}

	public Waehrung getWaehrung()
	{
		return (Waehrung) super.getAWaehrungId();
	}

	public void setWaehrung(Waehrung waehrung)
	{
		super.setAWaehrungId(waehrung);
	}

	@Override
	public int compareTo(Object o) {
		int retInt = 0;
		if (o instanceof SDBeleg) {
			retInt = getBelegnummer().compareTo(((SDBeleg) o).getBelegnummer());
		}
		return retInt;
	}

	public Vkgruppe getVkgruppe()
	{
		return (Vkgruppe) super.getAVkgruppeId();
	}

	public Filterkriterium1 getFilterkriterium1()
	{
		return (Filterkriterium1) super.getAFilterkriterium1Id();
	}

	public void setFilterkriterium1(Filterkriterium1 filterkriterium1)
	{
		super.setAFilterkriterium1Id(filterkriterium1);
	}

	public void setVkGruppe(Vkgruppe gruppe) {
		super.setAVkgruppeId(gruppe);
	}

	public Person getProjAnsprechpartner()
	{
		return (Person) super.getProjKundeAnsprechpartnerId();
	}

	public Person getTechnAnsprechpartner()
	{
		return (Person) super.getTechnKundeAnsprechpartnerId();
	}

	public Person getKaufmAnsprechpartner()
	{
		return (Person) super.getKaufmKundeAnsprechpartnerId();
	}

	public void setProjAnsprechpartner(Person kap)
	{
		super.setProjKundeAnsprechpartnerId(kap);
	}

	public void setTechnAnsprechpartner(Person kap)
	{
		super.setTechnKundeAnsprechpartnerId(kap);
	}

	public void setKaufmAnsprechpartner(Person kap)
	{
		super.setKaufmKundeAnsprechpartnerId(kap);
	}

	public void setCompany(final Company comp)
	{
		if (!isServer()) {
			executeOnServer(comp);
			return;
		}

		// The change applies when the new company is null or differs by equals from the current
		// one. Setting the same company again changes nothing and sends no message. Setting null
		// when the company is already null still reassigns and notifies.
		if (comp == null || !comp.equals(getCompany()) ) {
			this.oldCompany = getCompany();
			super.setCompanyId(comp);

			// Same notification pattern as setNettowert, but with the customer-changed data type.
			// It additionally requires the element's document list to be non-null.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					ProjektElement projektElement = getProjektElement();
					if(projektElement != null && projektElement.getAllSDBelege() != null) {
						DataServer server = DataServer.getInstance(getObjectStore());
						Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
						MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 28);
						boolean isKommendMeldung = true;
						PersistentEMPSObject quelle = projektElement;
						PersistentEMPSObject zuordnung = projektElement.getRootElement();
						Person ausloeser = server.getLoggedOnUser();
						PersistentEMPSObject extraObjekt = SDBeleg.this;

						MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);

						Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
						server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
					}
				}
			};
			if (getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
			}
			else {
				runnable.run();
			}
		}
	}

	@Override
    public String toString()
    {
		return super.getBelegnummer().toString();
    }

	@Override
	protected void fireObjectCreate() {
		// Caches are cleared before super, so anything reacting to the creation, as well as the
		// size check below, does not read a stale cached document list.
		resetProjektElemente();
		super.fireObjectCreate();
		if (isServer())
		{
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null)
			{
				// Forces the element and its root to recompute the net order value on their next
				// access.
				projektElement.nettoAuftragswert = null;
				projektElement.getRootElement().nettoAuftragswert = null;
				getObjectStore().fireVirtualObjectChange(projektElement.getId(), SDBELEGVIRTUAL, null);

				// Meldung nur fuer Kind-Elemente oder wenn das Wurzelelement schon weitere Belege hat
				if ((projektElement.isRoot() && projektElement.getAllSDBelege() != null && projektElement.getAllSDBelege().size() > 1)
						|| !projektElement.isRoot())
				{
					DataServer server = DataServer.getInstance(getObjectStore());
					Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
					MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 28);
					boolean isKommendMeldung = true;
					PersistentEMPSObject quelle = projektElement;
					PersistentEMPSObject zuordnung = projektElement.getRootElement();
					Person ausloeser = server.getLoggedOnUser();
					PersistentEMPSObject extraObjekt = this;

					MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);

					Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, extraObjekt);
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser, extraObjekt);
				}
			}
		}
	}

	@Override
	protected synchronized void fireObjectDelete(final Set<Long> objectsToInformOfDelete)
	{
		resetProjektElemente();
		super.fireObjectDelete(objectsToInformOfDelete);
		if (isServer())
		{
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null)
			{
				projektElement.nettoAuftragswert = null;
				projektElement.getRootElement().nettoAuftragswert = null;
				getObjectStore().fireVirtualObjectChange(projektElement.getId(), SDBELEGVIRTUAL, null);
			}
		}
	}

	/**
	 * Walks from the own project element up through getParent until it reaches null. The cached
	 * document lists of every ancestor are cleared, not only those of the direct element.
	 */
	private void resetProjektElemente() {
		ProjektElement element = getProjektElement();
		while (element != null) {
			element.allSDBelege = null;
			element.clearSDBelegCacheServer();
			element = element.getParent();
		}
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue)
	{
		// attribute must be non-null, since every check below calls equals on it. NETTOWERT and
		// erloes_konto_id are matched case-sensitively; the last two names ignore case.
		super.fireObjectChange(attribute, newValue);

		if (isServer() && attribute.equals(NETTOWERT))
		{
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null)
			{
				projektElement.nettoAuftragswert = null;
				projektElement.getRootElement().nettoAuftragswert = null;
				getObjectStore().fireVirtualObjectChange(projektElement.getId(), SDBELEGVIRTUAL, null);
			}
		}

		if (attribute.equals(NETTOWERT))
		{
			// Runs on client and server. It drops cached LogbookEntry dependants of this document
			// and lets the project element clear and re-announce its net value.
			getDependencyCacheHandler().clearDependants(getId(), LogbookEntry.class);
			if (getProjektElement() != null)
			{
				getProjektElement().clearNettowertCacheAndFireChange();
			}
		}

		if (attribute.equals("erloes_konto_id"))
		{
			if (getProjektElement() != null)
			{
				getProjektElement().clearNettowertCacheAndFireChange();
			}
		}

		// Reads the element the document points to at this point, so it clears that element's
		// chain. setProjektElement separately clears the new root's list.
		if (attribute.equalsIgnoreCase("projektelement_id"))
		{
			resetProjektElemente();
		}

		if (attribute.equalsIgnoreCase("a_waehrung_id"))
		{
			if (getProjektElement() != null)
			{
				// Clears the element's cached currency so it is resolved again from the documents.
				getProjektElement().waehrung = null;
			}
		}
	}

	/**
	 * Adds (faktor - 1) * nettowert for factor-based payment dates and subtracts betrag for all
	 * others. Example: a net value of 1000, one date with factor 1.1 (+100) and one with amount
	 * 200 (-200) gives -100. No payment dates gives 0.0.
	 */
	public Double getNettowertZahlungsTermine() {
		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermine()) {
			if (zt.getUsesFaktor()) {
				retDouble += (zt.getFaktor()-1) * getNettowert();
			}
			else {
				retDouble += zt.getBetrag() * -1;
			}
		}
		return retDouble;
	}

	public List<ZahlungsTermin> getAllZahlungstermine() {
		// A lazy list built from the dependants, without the ordering by termin that
		// getZahlungstermine applies on the server.
		return this.getLazyList(ZahlungsTermin.class, getDependants(ZahlungsTermin.class));
	}

	public List<ZahlungsTermin> getZahlungstermine() {
		// The server queries by sd_beleg_id sorted by termin. The client filters the project
		// element's payment dates down to those whose document equals this one, in the element's
		// order.
		if (isServer()) {
			return this.getAll(ZahlungsTermin.class, "sd_beleg_id = " + getId(), Arrays.asList(new String[]{ "termin" } ));
		}
		else {
			List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null) {
				for (ZahlungsTermin termin : projektElement.getZahlungstermine()) {
					if (termin != null && this.equals(termin.getSDBeleg())) {
						ret.add(termin);
					}
				}
			}
			return ret;
		}
	}

	public ZahlungsTermin createZahlungstermin(Date date, double betrag) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("sd_beleg_id", this);
		attributes.put("betrag", betrag);
		attributes.put("termin", date);
		// Creates the record with the given amount and date linked to this document and returns
		// the resolved object.
		return (ZahlungsTermin) getObject(createObject(ZahlungsTermin.class, attributes));
	}

	public KontoElement getErloesKonto() {
		return (KontoElement) super.getErloesKontoId();
	}

	public void setErloesKonto(KontoElement kto) {
		// Runs when no account is set or the new one is a different instance. handleXprokos is
		// called before super, so it still sees the old account. Setting the same non-null account
		// does nothing; setting null while already null still runs.
		if (getErloesKonto() == null || getErloesKonto() != kto) {
			handleXprokosWhenErloeskontoChanged(kto);
			super.setErloesKontoId(kto);
		}
	}

	@Override
	public Double getNettowert() {
		// Never returns null; a missing value reads as 0.0.
		return super.getNettowert() != null ? super.getNettowert().doubleValue() : 0.0;
	}

	public List<ErgaenzendeAngabe> getErgaenzendeAngaben() {
		// Loaded eagerly and ordered by position.
		return this.getGreedyList(ErgaenzendeAngabe.class, getDependants(ErgaenzendeAngabe.class, "sd_beleg_id", Arrays.asList(new String[] {"position"})));
	}

	public ErgaenzendeAngabe addErgaenzendeAngabe() {
		// The new position is the highest existing position plus one. Example: positions 1 and 3
		// give 4; no entries give 1.
		long nextFreePosition = 0;
		//For Laufzeitgruenden, hier nicht mit Lazyobjekten arbeiten
		for (ErgaenzendeAngabe ergAng : getErgaenzendeAngaben())
		{
			nextFreePosition = Math.max(nextFreePosition, ergAng.getPosition());
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("position", nextFreePosition + 1);
		attributes.put("sd_beleg_id", getId());
		return (ErgaenzendeAngabe) getObject(createObject(ErgaenzendeAngabe.class, attributes));
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// The company, the three contacts and the project element come first, followed by super's
		// inline objects. Unset references are added as null.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getCompany());
		ret.add(getKaufmAnsprechpartner());
		ret.add(getProjAnsprechpartner());
		ret.add(getTechnAnsprechpartner());
		ret.add(getProjektElement());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	public Boolean hasBuchungen() {
		// True when at least one KostenBuchung references this document through sd_beleg_id.
		return getKostenBuchungDependency().getDependencies().size() > 0;
	}

	public Dependency getKostenBuchungDependency() {
		return getDependancy(KostenBuchung.class, "sd_beleg_id");
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Returns super's dependencies in a new list; this class adds none.
		List<Dependency> ret = new ArrayList<>();
		ret.addAll(super.getInlineDependencies());
		return ret;
	}


	public void setProjektElement(ProjektElement elem) {
		// elem must be non-null. The new root's document list is cleared before the reference
		// changes.
		elem.getRootElement().allSDBelege = null;
		super.setProjektelementId(elem);
	}

	public SDBeleg getRootSDBeleg() {
		if (!isServer()) {
			// The root document is resolved on the server through the root of the project element,
			// so it requires a project element.
			return (SDBeleg) executeOnServer();
		}
		else {
			ProjektElement root = getProjektElement().getRootElement();
			return root.getRootSDBeleg();
		}
	}

	public List<Company> getCompanyListAllerSDBelegeForCurrentElemAndChilds() {
	  if(!isServer()) {
	    return (List<Company>) executeOnServer();
	  }

	  // Holds the own company first, then the distinct non-null companies of every document under
	  // the root element, in list order. Duplicates are excluded by equals.
	  List<Company> companyList = new LinkedList<Company>();

	  if (getCompany() != null)
	  {
	    companyList.add(getCompany());
	  }

	  List<SDBeleg> belege = getProjektElement().getRootElement().getAllSDBelege();
	  for (SDBeleg beleg : belege)
	  {
	    if (beleg.getCompany() != null && !companyList.contains(beleg.getCompany()))
	    {
	      companyList.add(beleg.getCompany());
	    }
	  }

	  return companyList;
	}

	public AuftragsArt getAuftragsArt() {
		return (AuftragsArt) super.getAAuftragsArtId();
	}

	// ############# Meldungsmanagement

		/**
		 * Liefert immer sich selbst als einzige Meldequelle
		 *
		 */
		@Override
		public Collection<? extends Meldequelle> getAllObjectsRekursive() {
			// A document has no sub-sources; the only object it yields is itself.
			return Collections.singleton(this);
		}

		@Override
		public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp)
		{
			// Strategy, recipients and parent source are all taken from the project element, so
			// these calls require one to be set.
			return getProjektElement().getMeldeStrategie(meldeTyp);
		}

		@Override
		public Meldequelle getParentMeldequelle() {
			return getProjektElement();
		}

		@Override
		public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
			return getProjektElement().getPersonsOfFirmenrolle(empfaengerFrRolle);
		}

		@Override
		public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
			return getProjektElement().getPersonsOfSystemrolle(empfaengerSrRolle);
		}

		@Override
		public Object getSollWert(int meldeTyp)
		{
			// This source supplies no target value for any message type.
			return null;
		}

		@Override
		public Object getIstWert(int meldeTyp)
		{
			// This source supplies no actual value for any message type.
			return null;
		}

		// #########################################################################
		// ########## Berechnungsmethoden ##########################################
		public XProjektKonto getXProjektKonto()
		{
			// Uses the document's own revenue account, falls back to the root document's account,
			// and returns null when neither is set.
			KontoElement erloesKonto = getErloesKonto();
			if (erloesKonto == null)
			{
				erloesKonto = getRootSDBeleg().getErloesKonto();
			}

			if (erloesKonto != null)
			{
				return getProjektElement().getXProjektKonto(erloesKonto);
			}
			return null;
		}

		/**
		 * Client-side caches for the four calculation getters. They are filled by the first call
		 * on the client and cleared only by resetCache.
		 */
		Double zahlungsEingang = null;
		Double eigeneRechnungen = null;
		Double gutschriften = null;
		Double erloese = null;

		public double getZahlungsEingang()
		{
			// The client asks the server once and keeps the answer. The server recomputes on every
			// call and returns the magnitude. Example: -250 becomes 250, and no XProjektKonto
			// gives 0.0.
			if (!isServer())
			{
				if (zahlungsEingang == null)
				{
					zahlungsEingang = (Double) executeOnServer();
				}
				return zahlungsEingang;
			}

			double ret = 0.0;
			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null)
			{
				ret = xProjektKonto.getZahlungseingangWert(this);
			}
			return Math.abs(ret);
		}

		public double getEigeneRechnungen()
		{
			if (!isServer())
			{
				if (eigeneRechnungen == null)
				{
					eigeneRechnungen = (Double) executeOnServer();
				}
				return eigeneRechnungen;
			}

			double ret = 0.0;
			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null)
			{
				// The obligo value counts as the document's own invoices.
				ret = xProjektKonto.getObligoWert(this);
			}
			return Math.abs(ret);
		}

		public double getGutschriften()
		{
			if (!isServer())
			{
				if (gutschriften == null)
				{
					gutschriften = (Double) executeOnServer();
				}
				return gutschriften;
			}

			double ret = 0.0;
			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null)
			{
				// The credit note value; it is reported as a magnitude like the other totals.
				ret = xProjektKonto.getGutschriftenWert(this);
			}
			return Math.abs(ret);
		}

		public double getErloese()
		{
			if (!isServer())
			{
				if (erloese == null)
				{
					erloese = (Double) executeOnServer();
				}
				return erloese;
			}

			double ret = 0.0;
			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null)
			{
				// je nach Einstellung zaehlen eigene Rechnungen oder Zahlungseingaenge als Ist-Erloese
				if (ProjektUtils.getEigeneRechnungenSindIstErloese(getDataServer()))
				{
					ret = xProjektKonto.getObligoWert(this);
				}
				else
				{
					ret = xProjektKonto.getZahlungseingangWert(this);
				}
			}
			return Math.abs(ret);
		}

		// ############## Berechnungsmethoden - Ende ################

		public void resetCache()
		{
			// Only the client holds cached values, so on the server this method does nothing.
			if (!isServer())
			{
				zahlungsEingang = null;
				eigeneRechnungen = null;
				gutschriften = null;
				erloese = null;
			}
		}

		public Boolean isErgAngStatusFreigegeben()
		{
			// A three-way result: null when there are no supplementary entries, false as soon as
			// one is not released, and true when all are released.
			Boolean ret = null;
			for (ErgaenzendeAngabe ergang : getErgaenzendeAngaben())
			{
				ret = true;
				if (!ergang.isFreigegeben())
				{
					ret = false;
					break;
				}
			}
			return ret;
		}

		@Override
		public String getName()
		{
			// Example: number 4711 and name Pumpe give "4711 Pumpe". A number alone gives "4711"
			// after the trailing space is trimmed. Neither gives "-".
			String belegnummer = super.getBelegnummer();
			String name = getBezeichnung();
			StringBuilder sb = new StringBuilder();
			if (belegnummer != null)
			{
				sb.append(belegnummer);
				sb.append(" ");
			}
			if (name != null)
			{
				sb.append(name);
			}
			if (sb.length() == 0)
			{
				sb.append("-");
			}
			return sb.toString().trim();
		}

		@Override
		public de.belnevex.base.multilingual.TranslatableString getKlassenname()
		{
			// A display class name wrapped for translation.
			return new TranslatableString("Auftrag");
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAAuftragsArtId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			// Like the other column checks below, deleting the referenced object is refused with
			// the in-use message while this document points to it. Only the project element column
			// returns OK.
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnCompanyId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnErloesKontoId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKaufmKundeAnsprechpartnerId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnTechnKundeAnsprechpartnerId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnProjKundeAnsprechpartnerId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAVkgruppeId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent) {
			// A project element may be deleted even though this document references it.
			return new DeletionCheckResultEntryOK(this);
		}

		@Override
		public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
			// After the inherited checks, the documents attached to this record are checked as
			// well.
			super.checkDeletion(forkJoinPool, currentObjectEntry);
			Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
		}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty fixed-size list, so changes to this document name no logging targets.
		return Arrays.asList();
	}
}
