/*
 * Models a stored document that hangs either on a reference object, held by id, or on a folder,
 * and that owns a list of versions. Versions are fetched as dependants ordered by versionsnummer,
 * and the last element is taken as the latest, so the version number, suffix and last change date
 * are all read from it. Creating versions, removing and moving first check isServer() and hand the
 * call to the server. Moving to another category rewrites per-server status entries and schedules
 * jobs for each version, while copying builds a new document and queues download jobs on the
 * target category's servers. The checkout state is the pair of checkout date and checkout person.
 */
package de.belnevex.emps.server.dataModel.dms;

import com.google.common.collect.Lists;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DokumentBean;
import de.belnevex.emps.server.dataModel.beans.DokumentenOrdnerBean;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CatiaDokumentMetadaten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Dokument extends DokumentBean implements IDokument {

	@Override
	public PersistentEMPSObject getReferenzobjekt() {
		// The reference is kept either in refId or through the folder; when refId is null the
		// folder's own reference object is returned, so a document inside a folder reports the
		// object that folder belongs to.
		Long referenzobjektId = super.getRefId();
		if (referenzobjektId ==  null) {
			// The folder is cast and dereferenced without a null check, so one of the two columns
			// must be set.
			DokumentenOrdner ordner = (DokumentenOrdner) super.getDokumentenOrdnerId();
			return ordner.getReferenzobjekt();
		} else {
			return getObject(referenzobjektId);
		}
	}

	@Override
	public PersistentEMPSObject getParentObject() {
		// Unlike getReferenzobjekt, a document held by a folder returns the folder itself here,
		// not the folder's reference object.
		Long referenzobjektId = super.getRefId();
		if (referenzobjektId == null) {
			return super.getDokumentenOrdnerId();
		} else {
			return getObject(referenzobjektId);
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the parent (reference object or folder) and the category are told about a newly
		// created document.
		return Arrays.asList(getParentObject(), getDokumentenkategorie());
	}

	public DateUtil getErstellungsDatum() {
		return super.getErstellungsdatum();
	}

	@Override
	public void setReferenzobjekt(PersistentEMPSObject object) {
		// Folders go into the folder column and any other object goes into refId by id; the other
		// column is cleared, so only one holds a value, which the getters above rely on. A null
		// object reaches the else branch and fails on getId().
		if (object instanceof DokumentenOrdner) {
			super.setDokumentenOrdnerId(object);
			super.setRefId(null);
		}
		else {
			super.setRefId(object.getId());
			super.setDokumentenOrdnerId(null);
		}
	}

	@Override
	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie) super.getDokumentenkategorieId();
	}

	@Override
	public void setDokumentenkategorie(
			Dokumentenkategorie dokumentenkategorie) {
		super.setDokumentenkategorieId(dokumentenkategorie);
	}

	public DokumentVersion getLetzteVersion() {
		// The versions are ordered by versionsnummer, so the last entry counts as the latest; with
		// no versions the result is null.
		List<DokumentVersion> all = getAllDokumentVersionen();
		if (!all.isEmpty()) {
			return all.get(all.size() - 1);
		}
		return null;
	}

	public DokumentVersion createAndGetDokumentVersion(String dateiname, Long dateigroesse, Person person, String kommentar, String extension) {
		// On a client the call is sent to the server with the same arguments, and the server's
		// result is returned.
		if (!isServer()) {
			return (DokumentVersion) executeOnServer(dateiname, dateigroesse, person, kommentar, extension);
		}
		// Numbering starts at 1; otherwise it is the latest number plus one, e.g. a latest version
		// 3 gives 4.
		long versionsnummer = 1;
		DokumentVersion letzte = getLetzteVersion();
		if (letzte != null) {
			versionsnummer = letzte.getVersionsnummer() + 1;
		}
		// Keys are column names; references such as the person and this document are passed as
		// objects.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("dateiname", dateiname);
		map.put("size", dateigroesse);
		map.put("person_id", person);
		map.put("kommentar", kommentar);
		map.put("datum", getServerDate());
		map.put("versionsnummer", versionsnummer);
		map.put("suffix", extension);
		map.put("dokument_id", this);

		// The value returned by createObject is resolved through getObject into the new
		// DokumentVersion.
		return (DokumentVersion) getObject(createObject(DokumentVersion.class, map));
	}

	public Long getVersionsnummer() {
		// bin nicht versioniert folglich keine Versionsnummer
		if (!getIsVersionierungAktiv()) {
			return null;
		}

		DokumentVersion dokumentVersion = getLetzteVersion();

		if (dokumentVersion == null) {
			// ich bin versioniert aber irgendwie kaputt weil ich keine Versionen habe
			return 0l;
		}
		return dokumentVersion.getVersionsnummer();
	}

	public DateUtil getDatumLetzteAenderung() {
		// Without any version the creation date stands in as the last change.
		DokumentVersion dokumentVersion = getLetzteVersion();
		if (dokumentVersion != null) {
			return dokumentVersion.getDatum();
		}
		else {
			return getErstellungsDatum();
		}
	}

	public String getSuffix() {
		DokumentVersion dokumentVersion = getLetzteVersion();
		if (dokumentVersion == null) {
			return null;
		}
		return dokumentVersion.getSuffix();
	}

	public List<DokumentVersion> getAllDokumentVersionen() {
		// Versions are the DokumentVersion dependants ordered by versionsnummer, wrapped in a lazy
		// list.
		return getLazyList(DokumentVersion.class, getDependants(DokumentVersion.class, Arrays.asList("versionsnummer")));
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		}
		// Versions are removed one by one before the document itself is removed.
		for(DokumentVersion dokumentVersion : getAllDokumentVersionen()) {
			dokumentVersion.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	public String getName() {
		return getDokumentname();
 	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Versions come first in the inline objects, followed by those the superclass supplies.
		ret.addAll(getAllDokumentVersionen());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		// Uses the same versionsnummer ordering as getAllDokumentVersionen.
		ret.add(getDependancy(DokumentVersion.class, Arrays.asList("versionsnummer")));
		ret.addAll(super.getInlineDependencies());
		return ret;
	}

	public boolean residesOnSameServer(Dokumentenkategorie dokumentenkategorie) {
		 // True when the current and the given category share at least one primary server;
		 // retainAll keeps only the servers found in both lists.
		 List<DokumentenServer> aktuelleServer = getDokumentenkategorie().getPrimaereServer(false);
		 List<DokumentenServer> neueServer = dokumentenkategorie.getPrimaereServer(false);
		 aktuelleServer.retainAll(neueServer);

		 if (!aktuelleServer.isEmpty()) {
			 return true;
		 }
		return false;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// On the server, a change of ref_id or of the category also raises a virtual
		// DOCUMENTS_CHANGED_ATTRIBUTE change on the affected parents; on a client the change is
		// passed through unchanged.
		if(isServer()) {
			if("ref_id".equals(attribute)) {
				// The parent is read before and after the superclass applies the change, so both
				// the old and the new parent are notified.
				PersistentEMPSObject oldReferenzObjekt = getParentObject();
				super.fireObjectChange(attribute, newValue);
				PersistentEMPSObject newReferenzObjekt = getParentObject();

				//Altes Referenzobjekt über die geänderten Dokumente informieren
				if(oldReferenzObjekt != null) {
					getObjectStore().fireVirtualObjectChange(oldReferenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
				}

				//Neues Referenzobjekt über die geänderten Dokumente informieren
				if(newReferenzObjekt != null) {
					getObjectStore().fireVirtualObjectChange(newReferenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
				}
			}
			else {
				super.fireObjectChange(attribute, newValue);
				// A category change is applied first, and then only the current parent is
				// notified.
				if("dokumentenkategorie_id".equals(attribute)) {
					//Referenzobjekt über die geänderte Kategorie informieren
					PersistentEMPSObject referenzObjekt = getParentObject();
					if(referenzObjekt != null) {
						getObjectStore().fireVirtualObjectChange(referenzObjekt.getId(), "DOCUMENTS_CHANGED_ATTRIBUTE", null);
					}
				}
			}

		}
		else {
			super.fireObjectChange(attribute, newValue);
		}
	}

	public String getDokumentnummer() {
		// The number is the object id as text, e.g. id 42 gives "42".
		return ""+getId();
	}

	@Override
	public boolean verschieben(Dokumentenkategorie zielkategorie, PersistentEMPSObject zielreferenzobjekt) {
		// No target server is given, so for versions that are not yet on a target server the
		// target category picks the transfer server.
		return verschieben(zielkategorie, null, zielreferenzobjekt);
	}


	/*
	 *	Alle DokumentenVersionen auf denen ich liege werden so bewegt, dass sie nach dem Verschieben auf jedem Fall auf denen der Zielkategorie liegen
	 */
	public boolean verschieben(Dokumentenkategorie zielkategorie, DokumentenServer zielserver, PersistentEMPSObject zielreferenzobjekt) {
		if (!isServer()){
			return (Boolean) executeOnServer(zielkategorie, zielserver, zielreferenzobjekt);
		}

		// With neither a target category nor a target reference there is nothing to do, and the
		// move counts as successful.
		if(zielkategorie == null && zielreferenzobjekt == null) {
			return true;
		}

		if (zielserver != null) {
			// A given target server must be a primary server of the target category; otherwise the
			// move fails before anything is changed.
			if (!zielkategorie.getPrimaereServer(false).contains(zielserver)) {
				return false;
			}
		}

		Dokumentenkategorie quellkategorie = getDokumentenkategorie();

		// Version and server work happens only when the category really changes; a move to another
		// reference object alone skips to the end.
		if (zielkategorie != null && !zielkategorie.equals(quellkategorie)) {
			List<DokumentenServer> primaerServerZielkategorie= zielkategorie.getPrimaereServer(false);

			setDokumentenkategorie(zielkategorie);

			for(DokumentVersion dokumentVersion: getAllDokumentVersionen()) {

				List<XDokumentVersionDokumentenServer> xDokumentVersionDokumentenServers = dokumentVersion.getAllXDokumentVersionDokumentenServer();

				for (XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer : xDokumentVersionDokumentenServers) {
					DokumentenServer dokumentenServer = xDokumentVersionDokumentenServer.getDokumentenServer();
					if (!primaerServerZielkategorie.contains(dokumentenServer)) {
						// Every server holding this version that is not primary in the target
						// category is marked IN_TRANSFER.
						dokumentVersion.setStatusForServer(dokumentenServer, XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.IN_TRANSFER);
					}
				}


				// Records whether a primary server of the target category already holds the
				// version in state OK or IN_TRANSFER.
				boolean aufServerVorhanden = false;

				for (XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer : xDokumentVersionDokumentenServers) {
					DokumentenServer dokumentenServer = xDokumentVersionDokumentenServer.getDokumentenServer();

					if (primaerServerZielkategorie.contains(dokumentenServer)) {

						XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus status = dokumentVersion.getStatusForServer(dokumentenServer);

						if (status.equals(XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK) || status.equals(XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.IN_TRANSFER)) {
							// Wenn das Dokument noch zum löschen existiert muss der Job gelöscht werden
							for (DokumentenServerJob job : dokumentVersion.getJobsLoeschen()) {
								if (job.getDokumentenServer().equals(dokumentenServer) && !job.isErledigt()) {
									job.removeFromSystem();
								}
							}

							if (XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.IN_TRANSFER.equals(status)) {
								xDokumentVersionDokumentenServer.setStatus(XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK);
							}

							aufServerVorhanden = true;
						}
					}

				}



				// If the version is already on a target server it is replicated; otherwise a
				// high-priority download job is created on the given target server or on the one
				// the target category picks for this version.
				if (aufServerVorhanden) {
					//Replizieren, damit die XDokumentVersion nach dem verschieben auch in der richtigen Kategorie liegen
					dokumentVersion.replizieren(null, false);
				} else {
					DokumentenServer transferServer = (zielserver != null) ? zielserver : zielkategorie.transferServerErmitteln(dokumentVersion);
					transferServer.createJob(DokumentenServerJob.PRIORITAET_HOCH, DokumentenServerJob.JobTyp.DOWNLOAD, dokumentVersion, null);
				}
			}
		}

		// The reference is set last, and also when the category stayed the same.
		if (zielreferenzobjekt != null) {
			setReferenzobjekt(zielreferenzobjekt);
		}

		return true;
	}

	// Checkout/Checkin
	public Person getCheckoutPerson() {
		return (Person) getPersonId();
	}

	private void setCheckoutPerson(Person person) {
		setPersonId(person);
	}

	public boolean checkout(Person person) {
		// Succeeds only when checkRechte allows it, then records the server date and the person; a
		// repeated checkout by the same person just renews the date.
		if (checkRechte(person)) {
			setCheckoutDate(getServerDate());
			setCheckoutPerson(person);
			return true;
		}
		return false;
	}

	public boolean checkin(Person person) {
		// Clears both fields, which is allowed when the document is not checked out or when the
		// caller is the checkout person.
		if (checkRechte(person)) {
			setCheckoutDate(null);
			setCheckoutPerson(null);
			return true;
		}
		return false;
	}

	public boolean checkRechte(Person person) {
		// Access is denied only when a checkout date is set and the person differs; != compares
		// references, so an equal but distinct Person instance counts as another person.
		if(!(getCheckoutDate() == null) && (person != getCheckoutPerson())) {
			return false;
		}
		else {
			return true;
		}
	}

	// CAD-Metadaten
	private CatiaDokumentMetadaten cadMetadaten = null;
	/**
	 * The metadata is kept only in this object's field and is not written through a bean setter.
	 */
	public void setCadMetadaten(CatiaDokumentMetadaten metadaten) {
		this.cadMetadaten = metadaten;
	}
	public CatiaDokumentMetadaten getCadMetadaten() {
		return cadMetadaten;
	}

	@Override
	public TranslatableString getKlassenname() {
		// Yields the simple class name "Dokument" as a translatable string.
		return new TranslatableString(Dokument.class.getSimpleName());
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		//Wenn ein Dokument noch als ausgecheckt installiert ist, kann dieser Eintrag auf null gestellt werden
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry parent) {
		//Eine Dokumentenkategorie darf nicht gelöscht werden, solange sie irgendwo noch verwendet wird
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	public DeletionCheckResultEntry checkDeletionForColumnReferenzobjektId(DeletionCheckResultEntry parent) {
		//Ein Referenzobjekt eines Dokuments darf nicht gelöscht werden, solange es assigned ist
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Each document of the object gets an error entry as a child, and when addChild accepts it the
	 * document's own deletion check continues below that entry, so attached documents block the
	 * deletion.
	 */
	public static void checkDeletionForDokument(ForkJoinPool forkJoinPool, PersistentAdmileoObject objectWithDocuments,
			DeletionCheckResultEntry currentObjectEntry) {
		for (Dokument dokument : objectWithDocuments.getAllDokumente()) {
			DeletionCheckResultEntry child = dokument.checkDeletionForColumnReferenzobjektId(currentObjectEntry);
			if (currentObjectEntry.addChild(child)) {
				dokument.checkDeletion(forkJoinPool, child);
			}
		}
	}

	/**
	 * Walks the documents the same way but with warning entries, so attached documents are
	 * reported without blocking the deletion.
	 */
	public static void checkDeletionForDokumentWarning(ForkJoinPool forkJoinPool,
			PersistentAdmileoObject objectWithDocuments, DeletionCheckResultEntry currentObjectEntry) {
		for (Dokument dokument : objectWithDocuments.getAllDokumente()) {
			DeletionCheckResultEntry child = new DeletionCheckResultEntryWarning(dokument,
					DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
			if (currentObjectEntry.addChild(child)) {
				dokument.checkDeletion(forkJoinPool, child);
			}
		}
	}

	@Override
	public void deleteReferenceForColumn(String columnName) {
		// When the checkout person reference is removed, the checkout date is cleared too, so the
		// document is not left checked out without a person; the superclass then handles the
		// column.
		switch (columnName) {
		case "person_id":
			setCheckoutDate(null);
			break;
		default:
			break;
		}
		super.deleteReferenceForColumn(columnName);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenOrdnerId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this,
				new TranslatableString("Der Ordner verfügt über Kindelemente."));
	}

	public DokumentenOrdner getDokumentenOrdner() {
		return (DokumentenOrdner) super.getDokumentenOrdnerId();
	}

	/**
	 * Gibt das Referenzobjekt zurück, wenn es existiert, ansonsten den
	 * Dokumentenordner. Dieser ist dann auch der Owner (Besitzer) des Dokuments
	 */
	public PersistentEMPSObject getOwner() {
		// The reference object comes first; the folder is returned only when getReferenzobjekt
		// yields null.
		return Stream.of(getReferenzobjekt(), getDokumentenOrdner())
				.filter(Objects::nonNull).findFirst().orElse(null);
	}

	/**
	 * Ermittelt den Pfad-String eines Dokuments
	 */
	public String getPfad() {
		// Walks from the document's folder up through getParentFolder and reverses the list so the
		// root comes first, e.g. root "A" with subfolder "B" gives "A/B"; a document without a
		// folder has no path and gets null.
		DokumentenOrdner ordner = getDokumentenOrdner();
		final List<DokumentenOrdner> ordnerListe = new ArrayList<>();

		while (ordner != null) {
			ordnerListe.add(ordner);
			ordner = ordner.getParentFolder();
		}
		if (ordnerListe.isEmpty()) {
			return null;
		}
		return Lists.reverse(ordnerListe).stream().map(DokumentenOrdnerBean::getName).collect(Collectors.joining("/"));
	}

	public void kopieren(Dokumentenkategorie zielkategorie, PersistentEMPSObject zielreferenzobjekt,
			Person loginPerson) {
		// The copy is created through the rights person with name, description, keywords, target
		// reference and target category; creation date and the versioning flag are then copied
		// over.
		Dokument dokument = getDataServer().getRechtePerson().createAndGetDokument(getDokumentname(),
				getBeschreibung(), getSchlagworte(), zielreferenzobjekt, zielkategorie);

		dokument.setErstellungsdatum(getErstellungsDatum());
		dokument.setIsVersionierungAktiv(getIsVersionierungAktiv());

		List<DokumentVersion> allDokumentVersionen = getAllDokumentVersionen();

		// Each source version becomes a new version in source order, so numbering restarts at 1;
		// date and checksum are copied, and the login person becomes the version's person.
		allDokumentVersionen.stream().forEach(quellversion -> {
			DokumentVersion zielversion = dokument.createAndGetDokumentVersion(quellversion.getDateiname(),
					quellversion.getSize(), loginPerson, quellversion.getKommentar(), quellversion.getSuffix());

			zielversion.setDatum(quellversion.getDatum());
			zielversion.setChecksum(quellversion.getChecksum());

			List<DokumentenServer> primaereServer = zielkategorie.getPrimaereServer(true);

			// For each primary server of the target category, a high-priority download job is
			// queued for the source version, with the new version's id as text as its extra
			// argument.
			primaereServer.forEach(server -> {
				server.createJob(DokumentenServerJob.PRIORITAET_HOCH, DokumentenServerJob.JobTyp.DOWNLOAD, quellversion,
						Long.toString(zielversion.getId()));
			});
		});
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no objects receive logging entries for this document.
		return Arrays.asList();
	}

}
