/*
 * Models an order document that hangs off a project element, turning the bean's raw id references
 * into typed objects such as the company, contacts, currency and revenue account. On the server,
 * changes to the net value or the company, and the creation of a document, raise project messages
 * through the message management. Those messages are deferred with invokeLater when the store is a
 * JDBCObjectStore and run at once otherwise. Creation, deletion and attribute changes clear cached
 * net values and document lists up the project element chain and fire a virtual change on the
 * element. Client calls for server-only work go through executeOnServer, and the resulting account
 * figures are cached until resetCache.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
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
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SDBeleg extends SdBelegBean implements Meldequelle {

	/**
	 * Written to only when a new account link is added to a project element while rerouting the
	 * revenue account.
	 */
	private static final Logger log = LoggerFactory.getLogger(SDBeleg.class);

	/**
	 * Attribute name compared in fireObjectChange; a change to it clears the net order value
	 * caches and the log dependants.
	 */
	public static final String NETTOWERT = "nettowert";
	/**
	 * Virtual attribute fired on the owning project element's id whenever a document is created,
	 * deleted or changes its net value.
	 */
	public static final String SDBELEGVIRTUAL = "sd_beleg_virtual";

	/**
	 * Net value before the most recent server-side setNettowert; oldCompany holds the previous
	 * company and is only updated when the company really changes.
	 */
	private Double oldNettowert;
	private Company oldCompany;

	public static enum MapDataTyp {NUMMER,
		NAME,
		NETTO,
		GUTSCHRIFT,
		RECHNUNG,
		EINGANG,
		EINGANGBEREINIGT,
		ERLOES,
		ERLOESBEREINIGT,
		ERLOESOFFENBEREINIGT,
		EINGANGOFFENBEREINIGT};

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

		/**
		 * Fixed-size list from Arrays.asList; entries can be null, for example the root element
		 * when the document has no project element, or unset contact persons.
		 */
		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
		{
			ProjektElement rootElement = null;
			ProjektElement projektElement = getProjektElement();
			if (projektElement != null)
			{
				rootElement = projektElement.getRootElement();
			}
			return Arrays.asList(DataServer.getInstance(getObjectStore()), projektElement, rootElement, getProjAnsprechpartner(), getTechnAnsprechpartner(), getKaufmAnsprechpartner(), getCompany());
		}

		/**
		 * For a root document, the account links are first detached by rerouting every document of
		 * the project to no account. Payment dates and supplementary details are then removed
		 * before the document itself.
		 */
		@Override
		public void removeFromSystem() {
			if (getIsrootbeleg()) {
				handleXprokosWhenErloeskontoChanged(null);
			}

			for (ZahlungsTermin zt : getZahlungstermine()) {
				zt.removeFromSystem();
			}

			for (ErgaenzendeAngabe ea : getErgaenzendeAngaben()) {
				ea.removeFromSystem();
			}

			// Read before super.removeFromSystem so that onDelete receives the element the
			// document belonged to, whatever the removal does to the reference.
			ProjektElement projektElement = getProjektElement();
			super.removeFromSystem();
			onDelete(projektElement);
		}

		/**
		 * On a client the call is forwarded unchanged to the server. On the server the previous
		 * value is kept in oldNettowert, the new value is stored, and then the message work is
		 * scheduled.
		 */
		@Override
		public void setNettowert(Double nettowert) {
			if (!isServer()) {
				executeOnServer(nettowert);
				return;
			}
			oldNettowert = getNettowert();
			super.setNettowert(nettowert);
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					ProjektElement projektElement = getProjektElement();

					if (projektElement != null) {
						// Auftragswert geändert
						DataServer server = DataServer.getInstance(getObjectStore());
						Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
						// The same message type constant is used by all three message paths in
						// this class; only the Meldungsdatentyp differs.
						MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class,
								28);
						boolean isKommendMeldung = true;
						PersistentEMPSObject quelle = projektElement;
						PersistentEMPSObject zuordnung = projektElement.getRootElement();
						Person ausloeser = server.getLoggedOnUser();
						// SDBeleg.this is needed because a plain this inside the anonymous
						// Runnable would refer to the Runnable.
						PersistentEMPSObject extraObjekt = SDBeleg.this;
						MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp,
								isKommendMeldung);

						// The object message is created first because the per-person messages are
						// built from it.
						Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(
								meletypMeldungsdatentyp,
								quelle,
								zuordnung,
								ausloeser,
								extraObjekt);

						server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(
								meldeTyp,
								isKommendMeldung,
								createdObjectMessage,
								quelle,
								zuordnung,
								meldungsdatenTyp,
								ausloeser,
								extraObjekt);

					}
				}
			};

			// With a JDBC store the messages are queued through invokeLater; any other store runs
			// them synchronously inside this setter.
			if (getObjectStore() instanceof JDBCObjectStore)
				((JDBCObjectStore) getObjectStore()).invokeLater(runnable);
			else
				runnable.run();
		}

		/**
		 * Walks every document of the root project element and points each one's revenue account
		 * at newKonto. On each document's element it removes the links whose account is the same
		 * instance as this document's current account. It adds newKonto at most once per element,
		 * using the list as a guard: two documents on element A and one on B give two addKonto
		 * calls. Passing null only removes links. The caller must have a project element.
		 */
		public void handleXprokosWhenErloeskontoChanged(KontoElement newKonto) {
			KontoElement oldKonto = getErloesKonto();

			// leitet alle belege ueber die das erloeskonto nutzen des alten auf des neues um
			// entfernt die xprokos des alten kontos und erstellt xprokos bei bedarf je projektelement, das belege nutzt
			List<ProjektElement> elementsXprokosGeneratedFor = new LinkedList<ProjektElement>();
			for(SDBeleg beleg: getProjektElement().getRootElement().getAllSDBelege()) {
				beleg.setErloesKontoId(newKonto);

				for(XProjektKonto xproko: beleg.getProjektElement().getXProjektKonten()) {
					if (xproko.getKontoElement() == oldKonto) {
						xproko.removeFromSystem();
					}
				}

				if (newKonto != null && !elementsXprokosGeneratedFor.contains(beleg.getProjektElement())) {
					beleg.getProjektElement().addKonto(newKonto);
					log.info("konto angelegt {}", newKonto);
					elementsXprokosGeneratedFor.add(beleg.getProjektElement());
				}
			}
		}

		/**
		 * The typed getters below cast the bean's stored reference to the expected class and
		 * return null when none is set.
		 */
		public ProjektElement getProjektElement()
		{
			return (ProjektElement) super.getProjektelementId();
		}

		/**
		 * Returns exactly the same object as getCompany.
		 */
		@Deprecated
		public Company getKundeExtern() {
			return (Company) super.getCompanyId();
		}

		public Company getCompany() {
			return (Company) super.getCompanyId();
		}

		public Waehrung getWaehrung() {
			return (Waehrung) super.getAWaehrungId();
		}

		public void setWaehrung(Waehrung waehrung) {
			super.setAWaehrungId(waehrung);
		}

		/**
		 * Orders documents by Belegnummer; against any other type it returns 0.
		 */
		@Override
		public int compareTo(Object o)
		{
			int retInt = 0;
			if (o instanceof SDBeleg)
			{
				retInt = getBelegnummer().compareTo(((SDBeleg) o).getBelegnummer());
			}
			return retInt;
		}

		public Vkgruppe getVkgruppe() {
			return (Vkgruppe) super.getAVkgruppeId();
		}

		public Filterkriterium1 getFilterkriterium1()
		{
			return (Filterkriterium1) super.getAFilterkriterium1Id();
		}

		public void setFilterkriterium1(Filterkriterium1 filterkriterium1) {
			super.setAFilterkriterium1Id(filterkriterium1);
		}

		public void setVkGruppe(Vkgruppe gruppe) {
			super.setAVkgruppeId(gruppe);
		}

		public Person getProjAnsprechpartner() {
			return (Person) super.getProjKundeAnsprechpartnerId();
		}

		public Person getTechnAnsprechpartner() {
			return (Person) super.getTechnKundeAnsprechpartnerId();
		}

		public Person getKaufmAnsprechpartner() {
			return (Person) super.getKaufmKundeAnsprechpartnerId();
		}

		public void setProjAnsprechpartner(Person kap) {
			super.setProjKundeAnsprechpartnerId(kap);
		}

		public void setTechnAnsprechpartner(Person kap) {
			super.setTechnKundeAnsprechpartnerId(kap);
		}

		public void setKaufmAnsprechpartner(Person kap) {
			super.setKaufmKundeAnsprechpartnerId(kap);
		}

		/**
		 * A client forwards the call to the server. On the server nothing happens when the new
		 * company equals the current one, so no message is raised for a no-op set.
		 */
		public void setCompany(Company comp) {
			if (!isServer()) {
				executeOnServer(comp);
				return;
			}
			if (!ObjectUtils.equals(comp, getCompany()))	{
				oldCompany = getCompany();
				super.setCompanyId(comp);
				Runnable runnable = () -> {
					ProjektElement projektElement = getProjektElement();

					// Messages only go out when the element exists and its document list is
					// non-null.
					if (projektElement != null && projektElement.getAllSDBelege() != null) {
						// Kunde eines Auftrags geändert
						DataServer server = DataServer.getInstance(getObjectStore());
						Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
						MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class,
								28);
						boolean isKommendMeldung = true;
						PersistentEMPSObject quelle = projektElement;
						PersistentEMPSObject zuordnung = projektElement.getRootElement();
						Person ausloeser = server.getLoggedOnUser();
						// Inside a lambda, this is the SDBeleg itself, unlike the anonymous class
						// in setNettowert.
						PersistentEMPSObject extraObjekt = this;
						MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp,
								isKommendMeldung);

						Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(
								meletypMeldungsdatentyp,
								quelle,
								zuordnung,
								ausloeser,
								extraObjekt);

						server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(
								meldeTyp,
								isKommendMeldung,
								createdObjectMessage,
								quelle,
								zuordnung,
								meldungsdatenTyp,
								ausloeser,
								extraObjekt);
					}
				};

				// Same deferral rule as in setNettowert.
				if (getObjectStore() instanceof JDBCObjectStore)
					((JDBCObjectStore) getObjectStore()).invokeLater(runnable);
				else
					runnable.run();
			}
		}

		@Override
		public String toString()
		{
			return super.getBelegnummer();
		}

		/**
		 * The document list caches on the whole parent chain are cleared before the creation event
		 * fires, so listeners reading them see the new document.
		 */
		@Override
		protected void fireObjectCreate()
		{
			resetProjektElemente(getProjektElement());

			super.fireObjectCreate();
			if (isServer())
			{
				ProjektElement projektElement = getProjektElement();
				if (projektElement != null)
				{
					// Cached net order values of the element and its root are dropped and
					// recomputed on next access.
					projektElement.nettoAuftragswert = null;
					projektElement.getRootElement().nettoAuftragswert = null;
					getObjectStore().fireVirtualObjectChange(projektElement.getId(), SDBELEGVIRTUAL, null);
					// On a root element the message is raised only when the root already holds
					// more than one document: the first document on a root (size 1) raises none.
					// On a non-root element every creation raises it.
					if ((projektElement.isRoot()
							&& projektElement.getAllSDBelege() != null
							&& projektElement.getAllSDBelege().size() > 1)
							|| !projektElement.isRoot())
					{
						// Aufträge angelegt
						DataServer server = DataServer.getInstance(getObjectStore());
						Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
						MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class,
								28);
						boolean isKommendMeldung = true;
						PersistentEMPSObject quelle = projektElement;
						PersistentEMPSObject zuordnung = projektElement.getRootElement();
						Person ausloeser = server.getLoggedOnUser();
						PersistentEMPSObject extraObjekt = this;
						MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp,
								isKommendMeldung);

						Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(
								meletypMeldungsdatentyp,
								quelle,
								zuordnung,
								ausloeser,
								extraObjekt);

						server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(
								meldeTyp,
								isKommendMeldung,
								createdObjectMessage,
								quelle,
								zuordnung,
								meldungsdatenTyp,
								ausloeser,
								extraObjekt);
					}
				}
			}
		}

		/**
		 * The element is captured before super.delete and then passed to the same cache
		 * invalidation used by removeFromSystem.
		 */
		@Override
		public void delete()
		{
			ProjektElement element = getProjektElement();
			super.delete();
			onDelete(element);
		}

		/**
		 * The document list caches are reset on both sides; net value caches and the virtual
		 * change only on the server and only when there was an element.
		 */
		private void onDelete(ProjektElement projektElement)
		{
			resetProjektElemente(projektElement);
			if (isServer() && projektElement != null)
			{
				projektElement.nettoAuftragswert = null;
				projektElement.getRootElement().nettoAuftragswert = null;
				getObjectStore().fireVirtualObjectChange(projektElement.getId(), SDBELEGVIRTUAL, null);
			}
		}

		/**
		 * Climbs from the given element through getParent until null, clearing both the document
		 * list field and the server cache on each level; a null start does nothing.
		 */
		private void resetProjektElemente(ProjektElement element)
		{
			while(element != null)
			{
				//for auto update
				element.allSDBelege = null;
				element.clearSDBelegCacheServer();
				element = element.getParent();
			}
		}

		/**
		 * The superclass fires first; each attribute check below is independent, so one change can
		 * match several branches.
		 */
		@Override
		public void fireObjectChange(String attribute, Object newValue)
		{
			super.fireObjectChange(attribute, newValue);
			// Server only: the element's and the root's cached net order values are cleared and
			// the virtual change is fired.
			if (isServer()
					&& attribute.equals(NETTOWERT))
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
				// Log entries depending on this document are dropped from the dependency cache
				// whenever the net value changes.
				getDependencyCacheHandler().clearDependants(getId(), LogImpl.class);
				// Unlike the server-only branch above, this runs on both sides; it is skipped if
				// the document has no project element.
				if (getProjektElement() != null)
					getProjektElement().clearNettowertCacheAndFireChange();
			}
			// A new revenue account changes the element's net values, so its cache is cleared and
			// a change fired.
			if (attribute.equals("erloes_konto_id") && getProjektElement() != null)
			{
				getProjektElement().clearNettowertCacheAndFireChange();
			}
			// A move to another element resets the caches of the new element's chain; the old
			// chain is not touched here.
			if (attribute.equalsIgnoreCase("projektelement_id"))
			{
				resetProjektElemente(getProjektElement());
			}
			// Clears the element's cached currency so it is read again.
			if (attribute.equalsIgnoreCase("a_waehrung_id") && getProjektElement() != null) {
				getProjektElement().waehrung = null;
			}
		}

		/**
		 * Sums how far the payment dates move the net value. A factor date adds (faktor - 1) × net
		 * value; an amount date subtracts its amount. With a net value of 1000, a factor of 1.1
		 * gives +100, an amount of 200 gives -200, total -100. With no dates the result is 0.0.
		 */
		public Double getNettowertZahlungsTermine()
		{
			double retDouble = 0.0;
			for (ZahlungsTermin zt : getZahlungstermine())
			{
				if (zt.getUsesFaktor())
				{
					retDouble += (zt.getFaktor() - 1.0) * getNettowert();
				}
				else
					retDouble += (zt.getBetrag() * (-1.0));
			}
			return retDouble;
		}

		/**
		 * Lazy list built from the dependency cache, unlike getZahlungstermine, which queries or
		 * filters.
		 */
		public List<ZahlungsTermin> getAllZahlungstermine()
		{
			return getLazyList(ZahlungsTermin.class, getDependants(ZahlungsTermin.class));
		}

		public List<ZahlungsTermin> getZahlungstermine()
		{
			// The server queries by sd_beleg_id ordered by termin; the client filters the project
			// element's dates by owner, keeping their order, and returns an empty list without an
			// element.
			if (isServer())
			{
				return (List<ZahlungsTermin>) getAll(ZahlungsTermin.class, "sd_beleg_id = " + getId(),
						Arrays.asList("termin"));
			}
			else
			{
				List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
				ProjektElement projektElement = getProjektElement();
				if (projektElement != null)
				{
					List<ZahlungsTermin> ztList = projektElement.getZahlungstermine();
					for (ZahlungsTermin termin : ztList)
					{
						if (termin != null && this.equals(termin.getSDBeleg()))
						{
							ret.add(termin);
						}
					}
				}
				return ret;
			}
		}

		/**
		 * Creates the payment date with the given amount and date and returns it loaded through
		 * getObject.
		 */
		public ZahlungsTermin createZahlungstermin(Date date, double betrag)
		{
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("sd_beleg_id", this);
			attributes.put("betrag", betrag);
			attributes.put("termin", date);
			return (ZahlungsTermin) getObject(createObject(ZahlungsTermin.class, attributes));
		}

		public KontoElement getErloesKonto()
		{
			return (KontoElement) super.getErloesKontoId();
		}

		/**
		 * Runs whenever the current account is null or a different instance. Every document of the
		 * project is rerouted first, while getErloesKonto still returns the old account that the
		 * link removal matches on; only then is this document's own reference stored.
		 */
		public void setErloesKonto(KontoElement kto)
		{
			if (getErloesKonto() == null || getErloesKonto() != kto) {
				handleXprokosWhenErloeskontoChanged(kto);

				super.setErloesKontoId(kto);
			}
		}

		/**
		 * Never returns null: an unset net value reads as 0.0, which the arithmetic in
		 * getNettowertZahlungsTermine relies on.
		 */
		@Override
		public Double getNettowert()
		{
			return super.getNettowert() != null ? super.getNettowert() : 0.0;
		}

		public List<ErgaenzendeAngabe> getErgaenzendeAngaben()
		{
			return getGreedyList(ErgaenzendeAngabe.class, getDependants(
					ErgaenzendeAngabe.class, "sd_beleg_id", Arrays.asList("position")));
		}

		/**
		 * The new position is one past the highest existing one: positions 1 and 3 give 4, and no
		 * entries give 1.
		 */
		public ErgaenzendeAngabe addErgaenzendeAngabe()
		{
			long nextFreePosition = 0;
			for (ErgaenzendeAngabe ergAng : getErgaenzendeAngaben())
			{
				nextFreePosition = Math.max(nextFreePosition, ergAng.getPosition());
			}
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("position", nextFreePosition + 1);
			attributes.put("sd_beleg_id", getId());
			return (ErgaenzendeAngabe) getObject(createObject(ErgaenzendeAngabe.class, attributes));
		}

		/**
		 * Company, contacts and project element come first and may be null, followed by the
		 * superclass's inline objects.
		 */
		@Override
		public Collection<PersistentEMPSObject> getInlineObjects()
		{
			List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
			ret.add(getCompany());
			ret.add(getKaufmAnsprechpartner());
			ret.add(getProjAnsprechpartner());
			ret.add(getTechnAnsprechpartner());
			ret.add(getProjektElement());
			ret.addAll(super.getInlineObjects());
			return ret;
		}

		/**
		 * True when at least one cost booking refers to this document through sd_beleg_id.
		 */
		public Boolean hasBuchungen() {
			return !getKostenBuchungDependency().getDependencies().isEmpty();
		}

		public Dependency getKostenBuchungDependency() {
			return getDependancy(KostenBuchung.class, "sd_beleg_id");
		}

		@Override
		public Collection<Dependency> getInlineDependencies() {

			List<Dependency> ret = new ArrayList<Dependency>();
			ret.addAll(super.getInlineDependencies());
			return ret;
		}


		/**
		 * The new element must be non-null; its root's document list is cleared before the
		 * reference changes.
		 */
		public void setProjektElement(ProjektElement elem){
			elem.getRootElement().allSDBelege = null;
			super.setProjektelementId(elem);
		}


		/**
		 * The client asks the server; the server returns the document its root project element
		 * reports as root.
		 */
		public SDBeleg getRootSDBeleg() {
			if (!isServer()) {
				return (SDBeleg) executeOnServer();
			}
			else {
				ProjektElement root = getProjektElement().getRootElement();
				return root.getRootSDBeleg();
			}
		}

		// Sämtliche Geschäftspartner (also Auftraggeber) werden zurückgeliefert!
		public List<Company> getCompanyListAllerSDBelegeForCurrentElemAndChilds() {
			// Returns this document's own company first, then each distinct company of every
			// document under the root element, compared with contains, so equal companies appear
			// once and nulls are skipped.
			if (!isServer())
				return (List<Company>) executeOnServer();
			else {
				List<Company> compList = new LinkedList<Company>();
				Company company = getCompany();
				if (company != null)
					compList.add(company);
				List<SDBeleg> belege = getProjektElement().getRootElement().getAllSDBelege();
				for (SDBeleg beleg : belege) {
					Company comp = beleg.getCompany();
					if (comp != null && !compList.contains(comp)) {
						compList.add(comp);
					}
				}
				return compList;
			}
		}

		public AuftragsArt getAuftragsArt() {
			return (AuftragsArt) super.getAAuftragsArtId();
		}

		/**
		 * As a message source this document stands alone; strategy, parent and role recipients all
		 * come from its project element, which must be set.
		 */
		@Override
		public Collection<? extends Meldequelle> getAllObjectsRekursive() {
			return Collections.singleton(this);
		}

		@Override
		public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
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

		/**
		 * No target or actual value is offered for any message type.
		 */
		@Override
		public Object getSollWert(int meldeTyp) {
			return null;
		}

		@Override
		public Object getIstWert(int meldeTyp) {
			return null;
		}

		/**
		 * Without its own revenue account the document uses the root document's account; the link
		 * is then looked up on this document's own element, and null is returned when no account
		 * is found.
		 */
		public XProjektKonto getXProjektKonto() {
			KontoElement erloesKonto = getErloesKonto();
			if (erloesKonto == null) {
				erloesKonto = getRootSDBeleg().getErloesKonto();
			}

			if (erloesKonto != null) {
				return getProjektElement().getXProjektKonto(erloesKonto);
			}

			return null;
		}



		/**
		 * Client-side caches for the four account figures, filled by the first server round trip
		 * and kept until resetCache; on the server they stay unused.
		 */
		Double zahlungsEingang = null;
		Double eigeneRechnungen = null;
		Double gutschriften = null;
		Double erloese = null;


		/**
		 * The server reads the payment receipt value of this document from its account link and
		 * returns its magnitude; with no link it returns 0.
		 */
		public double getZahlungsEingang() {
			if(!isServer()) {
				if (zahlungsEingang == null) {
					zahlungsEingang = (Double) executeOnServer();
				}
				return zahlungsEingang;
			}

			double ret = 0;

			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null) {
				ret = xProjektKonto.getZahlungseingangWert(this);
			}

			return Math.abs(ret);
		}

		/**
		 * Same pattern, using the obligo value of the account link.
		 */
		public double getEigeneRechnungen() {
			if(!isServer()) {
				if (eigeneRechnungen == null) {
					eigeneRechnungen = (Double) executeOnServer();
				}
				return eigeneRechnungen;
			}

			double ret = 0;

			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null) {
				ret = xProjektKonto.getObligoWert(this);
			}

			return Math.abs(ret);
		}

		/**
		 * Same pattern, using the credit note value of the account link.
		 */
		public double getGutschriften() {
			if(!isServer()) {
				if (gutschriften == null) {
					gutschriften = (Double) executeOnServer();
				}
				return gutschriften;
			}

			double ret = 0;

			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null) {
				ret = xProjektKonto.getGutschriftenWert(this);
			}

			return Math.abs(ret);
		}

		/**
		 * Uses the obligo value when the setting says own invoices count as actual revenue, and
		 * the payment receipt value otherwise; the result is always non-negative.
		 */
		public double getErloese() {
			if(!isServer()) {
				if (erloese == null) {
					erloese = (Double) executeOnServer();
				}
				return erloese;
			}

			double ret = 0;

			XProjektKonto xProjektKonto = getXProjektKonto();
			if (xProjektKonto != null) {
				if (ProjektUtils.getEigeneRechnungenSindIstErloese(getDataServer())) {
					ret = xProjektKonto.getObligoWert(this);
				} else {
					ret = xProjektKonto.getZahlungseingangWert(this);
				}
			}

			return Math.abs(ret);
		}

		/**
		 * Only clears on a client; the server computes the figures on each call and has nothing to
		 * reset.
		 */
		public void resetCache() {
			if (!isServer()) {
				zahlungsEingang = null;
				eigeneRechnungen = null;
				gutschriften = null;
				erloese = null;
			}
		}

		/**
		 * Diese Methode gibt nur dann {@code true} zurück, wenn alle
		 * ergänzenden Angaben status freigegeben haben.
		 * Wenn mindestens eine nicht freigegeben ist, wird {@code false} und wenn es
		 * gar keine gibt, wird {@code null} zurückgegeben.
		 *
		 * @return true || false || null
		 */
		public Boolean isErgAngStatusFreigegeben() {
			// ret stays null only when the loop never runs; the first non-released entry ends the
			// loop with false.
			Boolean ret = null;
			for (ErgaenzendeAngabe ergang : this.getErgaenzendeAngaben()) {
				ret = true;
				if (!ergang.isFreigegeben()) {
					ret = false;
					break;
				}
			}
			return ret;
		}

		/**
		 * Joins number and description with a space and trims, so "4711" with no description gives
		 * "4711". When both are null the name is "-".
		 */
		@Override
		public String getName() {
			String belegnummer = super.getBelegnummer();
			String name = getBezeichnung();

			StringBuilder sb = new StringBuilder();

			if (belegnummer != null) {
				sb.append(belegnummer);
				sb.append(" ");
			}

			if (name != null) {
				sb.append(name);
			}

			if (sb.length() == 0) {
				sb.append("-");
			}

			return sb.toString().trim();
		}

		@Override
		public TranslatableString getKlassenname() {
			return new TranslatableString("Auftrag");
		}

		/**
		 * A referenced auftragsart, company, account, filter criterion, contact, sales group or
		 * currency reports an in-use error from this document, which blocks its deletion.
		 */
		@Override
		public DeletionCheckResultEntry checkDeletionForColumnAAuftragsArtId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnErloesKontoId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnKaufmKundeAnsprechpartnerId(
				DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnTechnKundeAnsprechpartnerId(
				DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnProjKundeAnsprechpartnerId(
				DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnAVkgruppeId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		/**
		 * Deleting the project element is allowed from this document's side, with an OK entry.
		 */
		@Override
		public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryOK(this);
		}

		/**
		 * Besides the superclass checks, documents attached to this object are checked too.
		 */
		@Override
		public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
			super.checkDeletion(forkJoinPool, currentObjectEntry);

			Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
		}

		/**
		 * Changes to this document are logged against no other object.
		 */
		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}

}
