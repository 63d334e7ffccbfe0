/*
 * Links one document category to one document server and guards the category and its document
 * versions when the link goes away. Both delete and removeFromSystem first run
 * pruefeAufLetztenPrimaerenServer, which can deactivate the category, and only then call the
 * superclass. The deletion checks use darfAufgehobenWerden, which runs on the server side and
 * allows removal only while every version of the category's documents on this server reports
 * itself stored safe.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XDokumentenkategorieDokumentenServerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XDokumentenkategorieDokumentenserver extends XDokumentenkategorieDokumentenServerBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the category and the server are notified when a new link is created.
		return Arrays.asList(getDokumentenkategorie(), getDokumentenserver());
	}

	@Override
	public void removeFromSystem() {
		// The category can be set inactive here even if the superclass removal that follows fails.
		pruefeAufLetztenPrimaerenServer();
		
		super.removeFromSystem();
	}
	
	@Override
	public void delete() {
		pruefeAufLetztenPrimaerenServer();
		
		super.delete();
	}
	
	/**
	 * Prüft, ob es bei der Kategorie außer diesem noch einen primären Dokumentenserver gibt.
	 * Falls nicht, wird die Kategorie als inaktiv markiert.
	 */
	public void pruefeAufLetztenPrimaerenServer() {
		boolean gibtEsNochEinenPrimaerenServerBeiDerKategorie = false;
		List<XDokumentenkategorieDokumentenserver> list = getDokumentenkategorie().getAllXDokumentenkategorieDokumentenserver();
		
		for (XDokumentenkategorieDokumentenserver dokumentenkategorieDokumentenserver : list) {
			if(!dokumentenkategorieDokumentenserver.equals(this)) {
				// Only an explicit FALSE skips another link, so a link whose primary flag is null
				// counts as primary and keeps the category active.
				if(Boolean.FALSE.equals(dokumentenkategorieDokumentenserver.getIsPrimaerserver())){
					continue;
				}
				
				gibtEsNochEinenPrimaerenServerBeiDerKategorie = true;
			}
		}
		
		// Example: links A (primary) and B (not primary). Removing A finds only B, which is
		// skipped, so the category is set inactive. Removing B finds A, so the category stays
		// active. With no other link at all, the category is also set inactive.
		if(!gibtEsNochEinenPrimaerenServerBeiDerKategorie) {
			getDokumentenkategorie().setIsAktiv(false);
		}
	}
	
	public Dokumentenkategorie getDokumentenkategorie() {
		return (Dokumentenkategorie) super.getDokumentenkategorieId();
	}
	
	public DokumentenServer getDokumentenserver() {
		return (DokumentenServer) super.getDokumentenServerId();
	}
	
	@Override
	public String getName() {
		// Builds a label of the form "category <=> server", so both references must be set.
		return getDokumentenkategorie().toString()+" <=> "+getDokumentenserver().toString();
		
	}
	
	@Override
	public void setIsReplikationPermanent(boolean isReplikationPermanent){
		super.setIsReplikationPermanent(isReplikationPermanent);
		
		// Any call clears the time-controlled and on-demand flags, so passing false leaves all
		// three replication flags off.
		setIsReplikationZeitgesteuert(false);
		setIsReplikationBeiAnforderung(false);
	}
	
	public boolean darfAufgehobenWerden() {
		if(!isServer()){
			return (boolean) executeOnServer();
		}
		
		// An empty version list yields true, so a link with no versions on this server may be
		// removed.
		for (DokumentVersion version : getDokumentVersionen()) {
			if(!version.isStoredSafe(getDokumentenserver())) {
				return false;
			}
		}
		
		return true;
	}
	
	private List<DokumentVersion> getDokumentVersionen() {
		if(!isServer()){
			return (List<DokumentVersion>) executeOnServer();
		}
		
		List<DokumentVersion> ret = new ArrayList<DokumentVersion>();
		// Narrows all versions held by the linked server to those whose document belongs to this
		// link's category.
		for (DokumentVersion version : getDokumentenserver().getAllDokumentVersionen()) {
			if(getDokumentenkategorie().equals(version.getDokument().getDokumentenkategorie())) {
				ret.add(version);
			}
		}
		return ret;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(
			DeletionCheckResultEntry parent) {		
		// When this link is reached through its server column, it reports itself as in use in
		// every case.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieId(
			DeletionCheckResultEntry parent) {
		if(darfAufgehobenWerden()) return new DeletionCheckResultEntryOK(this); 
		
		return new DeletionCheckResultEntryError(this, new TranslatableString("enthält primäre Dokumente"));
	}
	
	@Override
	public TranslatableString getKlassenname(){
		return new TranslatableString("Verknüpfung Dokumentenserver mit Dokumentenkategorie");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletion(){
		// The superclass result is returned only when the version check passes. Otherwise it is
		// replaced by one error.
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();
		if(darfAufgehobenWerden()) {
			return checkDeletion;
		}else{
			return new DeletionCheckResultEntryError(this, new TranslatableString("Die Kombination aus dieser Dokumentenkategorie und diesem Dokumentenserver darf nicht gelöscht werden, da die Kategorie Dokumenten-Versionen besitzt, welche nur auf diesem Server existieren."));
		}
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The list is empty, so this link names no logging targets.
		return Arrays.asList();
	}
}
