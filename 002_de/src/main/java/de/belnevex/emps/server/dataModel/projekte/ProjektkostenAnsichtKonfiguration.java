/*
 * Holds the per-account settings of a project cost view. For each account element it stores
 * whether the element is counted on the project root, whether it is counted below the project
 * root, and a display level for each of the two. The plain getters force both counting flags to
 * false for virtual accounts. The four Rekursiv setters share one pattern. A client call is
 * forwarded with executeOnServer. On the server the own value is written and then copied to the
 * configurations of all descendant accounts, and to those of the ancestors up to the view's root
 * account when a flag is switched on or a level is lowered.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ProjektkostenAnsichtKonfigurationBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjektkostenAnsichtKonfiguration extends ProjektkostenAnsichtKonfigurationBean {
	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return (ProjektkostenAnsicht) super.getProjektkostenAnsichtId();
	}
	
	public KontoElement getKontoElement() {
		return (KontoElement) super.getKontoelementId();
	}
	

	@Override
	public boolean getWirdGerechnetAufProjektwurzel() {
		// Virtual account elements are never counted here, whatever value is stored.
		if (getKontoElement().getIsVirtual())return false;
		return super.getWirdGerechnetAufProjektwurzel();
	}

	/**
	 * Example: switching the flag off for an account sets it off for that account and every
	 * descendant but leaves ancestors untouched; switching it on also sets it on for each ancestor
	 * up to the view's root account, so the path from the root down to this account stays counted.
	 */
	public void setWirdGerechnetAufProjektwurzelRekursiv(boolean wirdGerechnetAufProjektwurzel) {
		// On the client only the server call runs, after which the account's cached project fields
		// are cleared so they are recomputed with the new setting.
		if (!isServer()) {
			executeOnServer( wirdGerechnetAufProjektwurzel);
			getKontoElement().clearProjectCachedFields();
		}
		else {	
			setWirdGerechnetAufProjektwurzel(wirdGerechnetAufProjektwurzel);
			if (wirdGerechnetAufProjektwurzel){
				// Each ancestor's configuration is looked up through the view and receives only
				// the plain setter, so the change does not cascade again from there.
				getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
					ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
					konf.setWirdGerechnetAufProjektwurzel(wirdGerechnetAufProjektwurzel);
				});
			}
			// Descendants are always updated, whether the flag was switched on or off.
			getKontoElement().getChildrenRekursiv().stream().forEach(child ->{				
				ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
				konf.setWirdGerechnetAufProjektwurzel(wirdGerechnetAufProjektwurzel);
			});
		}
	}

	
	@Override
	public boolean getWirdGerechnetUnterProjektwurzel() {
		if (getKontoElement().getIsVirtual())return false;
		return super.getWirdGerechnetUnterProjektwurzel();
	}
	
	/**
	 * Same propagation as the root flag, applied to the below-root flag, including the cache
	 * clearing on the client.
	 */
	public void setWirdGerechnetUnterProjektwurzelRekursiv(boolean wirdGerechnetUnterProjektwurzel) {
		if (!isServer()) {
			executeOnServer( wirdGerechnetUnterProjektwurzel);
			getKontoElement().clearProjectCachedFields();
		}
		else {	
			// Eigene Einstellung ändern
			setWirdGerechnetUnterProjektwurzel(wirdGerechnetUnterProjektwurzel);
			if (wirdGerechnetUnterProjektwurzel){
				//Hochrechnen, sobald aktiviert
				getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
					ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
					konf.setWirdGerechnetUnterProjektwurzel(wirdGerechnetUnterProjektwurzel);
				});
			}
			//Für alle Kinder ebenfalls 
			getKontoElement().getChildrenRekursiv().stream().forEach(child ->{				
				ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
				konf.setWirdGerechnetUnterProjektwurzel(wirdGerechnetUnterProjektwurzel);
			});
			
		}
	}
	
	/**
	 * Ancestors follow only when the level goes down: with an old level of 3, setting 1 writes 1
	 * to this account, its ancestors and its descendants; setting 5 writes 5 to this account and
	 * its descendants only. Unlike the flag setters, the client branch clears no cached fields.
	 */
	public void setAnzeigeLevelAufProjektwurzelRekursiv(int anzeigeLevelAufProjektwurzel) {
		if (!isServer()) {
			executeOnServer( anzeigeLevelAufProjektwurzel);
		}
		else {	
			// The old value must be read before it is overwritten, because the comparison below
			// decides whether ancestors are updated.
			int oldValue = getAnzeigeLevelAufProjektwurzel();
			setAnzeigeLevelAufProjektwurzel(anzeigeLevelAufProjektwurzel);
			if (anzeigeLevelAufProjektwurzel < oldValue){
				//Hochrechnen falls Anzeigelevel verkleinert
				getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
					ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
					konf.setAnzeigeLevelAufProjektwurzel(anzeigeLevelAufProjektwurzel);
				});
			}
			getKontoElement().getChildrenRekursiv().stream().forEach(child ->{				
				ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
				konf.setAnzeigeLevelAufProjektwurzel(anzeigeLevelAufProjektwurzel);
			});
		}
	}

	/**
	 * Mirrors the root display level logic for the below-root level, with the same rule that only
	 * a lowered level reaches the ancestors.
	 */
	public void setAnzeigeLevelUnterProjektwurzelRekursiv(int anzeigeLevelUnterProjektwurzel) {
		if (!isServer()) {
			executeOnServer(anzeigeLevelUnterProjektwurzel);
		}
		else {	
			int oldValue = getAnzeigeLevelUnterProjektwurzel();
			setAnzeigeLevelUnterProjektwurzel(anzeigeLevelUnterProjektwurzel);
			if (anzeigeLevelUnterProjektwurzel < oldValue){
				//Hochrechnen falls Anzeigelevel verkleinert. 
				getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
					ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
					konf.setAnzeigeLevelUnterProjektwurzel(anzeigeLevelUnterProjektwurzel);
				});
			}
			getKontoElement().getChildrenRekursiv().stream().forEach(child ->{				
				ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
				konf.setAnzeigeLevelUnterProjektwurzel(anzeigeLevelUnterProjektwurzel);
			});
		}
	}
	
	
	/**
	 * Deleting the referenced account element or view never blocks removing this configuration.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * On creation both the owning view and the account element are notified.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getProjektkostenAnsicht(),
				getKontoElement()
				);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektkosten-Ansicht Konfiguration");
	}

	@Override
	public String getName() {
		// Label combining the view name with the account's number and name.
		return getProjektkostenAnsicht().getName() + " - " + getKontoElement().getNummerUndName();
	}
	
	/**
	 * No logging targets; returns an empty fixed-size list.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
