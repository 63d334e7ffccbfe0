package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XDokumentenkategorieDokumentenServerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Links a category to a document server, with replication settings.
 */
public class XDokumentenkategorieDokumentenserver extends XDokumentenkategorieDokumentenServerBean {

	/**
	 * Wird an Kategorie und Server gemeldet.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getDokumentenkategorie(), getDokumentenserver()});
	}

	@Override
	public void removeFromSystem() {
		// Runs before the link is gone so the other links of the category can still be counted.
		pruefeAufLetztenPrimaerenServer();

		super.removeFromSystem();
	}

	@Override
	public void delete() {
		pruefeAufLetztenPrimaerenServer();

		super.delete();
	}

	/**
	 * Deaktiviert die Kategorie, wenn ausser dieser Verknuepfung kein primaerer Server
	 * mehr mit ihr verknuepft ist.
	 */
	private void pruefeAufLetztenPrimaerenServer() {
		// Only links other than this one count; if none is primary, the category is set inactive.
		boolean gibtEsNochEinenPrimaerenServerBeiDerKategorie = false;
		List<XDokumentenkategorieDokumentenserver> list = getDokumentenkategorie().getAllXDokumentenkategorieDokumentenserver();
		for(XDokumentenkategorieDokumentenserver dokumentenkategorieDokumentenserver:list) {
			if(!dokumentenkategorieDokumentenserver.equals(this)) {
				if(dokumentenkategorieDokumentenserver.getIsPrimaerserver()) {
					gibtEsNochEinenPrimaerenServerBeiDerKategorie = true;
				}
			}
		}
		if(!gibtEsNochEinenPrimaerenServerBeiDerKategorie) {
			getDokumentenkategorie().setIsAktiv(false);
		}
	}

	// GETTER
	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie)super.getDokumentenkategorieId();
	}

	public DokumentenServer getDokumentenserver() {
		return (DokumentenServer)super.getDokumentenServerId();
	}

	@Override
	public String getName() {
		return getDokumentenkategorie().toString() + " <=> " + getDokumentenserver().toString();
	}

	// MODIFIER
	@Override
	public void setIsReplikationPermanent(boolean isReplikationPermanent) {
		super.setIsReplikationPermanent(isReplikationPermanent);
		setIsReplikationZeitgesteuert(false);
		setIsReplikationBeiAnforderung(false);
	}
	
	/**
	 * Prueft, ob die Kategorie von diesem Server aufgehoben werden darf.
	 * @return boolean
	 */
	public boolean darfAufgehobenWerden() {
		// On a client the call is forwarded to the server, which runs the loop below.
		if(!isServer()) {
			return (Boolean)executeOnServer();
		} else {
			// aus Server-Sicht
			// enthält der Server Dokumente der Kategorie, wo er der primaere Server ist?

			// liste aller Dokumente der Kategorie, die auf dem Server gespeichert sind
			for(DokumentVersion version:getDokumentVersionen()) {
				// A single version not stored safely without this server blocks the removal.
				if(!version.isStoredSafe(getDokumentenserver())) {

					// da liegen welche, die ohne den Server nicht Online geht!
					return false;
				} 
			}
		} 
		// alle Versionen sind auch ohne diesen Server sicher gespeichert => er darf aufgehoben werden
		return true;
	}

	/**
	 * Liefert alle DokumentenVersionen, die auf dem Server liegen und zur Kategorie gehoeren
	 * @return Liste mit DokumentVersion.
	 */
	@SuppressWarnings("unchecked")
	private List<DokumentVersion> getDokumentVersionen() {
		// Clients get the list computed on the server.
		if(!isServer()) {
			return (List<DokumentVersion>)executeOnServer();
		} else {
			List<DokumentVersion> ret = new ArrayList<DokumentVersion>();
			// Keeps only versions on this server whose document belongs to this category.
			for(DokumentVersion version:getDokumentenserver().getAllDokumentVersionen()) {
				if(getDokumentenkategorie().equals(version.getDokument().getDokumentenkategorie())) {
					ret.add(version);
				}
			}
			return ret;
		}
	}

	// checkDeletion
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry parent) {
		// A server that still has links always blocks its own deletion.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry parent) {
		if(darfAufgehobenWerden()) {

			return new DeletionCheckResultEntryOK(this);
		} else {
			return new DeletionCheckResultEntryError(this, new TranslatableString("enthält primäre Dokumente"));
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Dokumentenserver mit Dokumentenkategorie");
	}
}
