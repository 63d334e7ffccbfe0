/*
 * Holds one per-account-element setting of a project cost view: whether the element is counted at
 * the project root and below it, and at which display level it is shown there. For virtual account
 * elements, the two counting getters return false whatever value is stored. Each of the four
 * recursive setters forwards the call to the server with executeOnServer when run on a client. On
 * the server, it writes the value on this configuration and on the configuration of every
 * descendant element in the same view. Under a condition, it also writes the configurations on the
 * path from this element up to the view's own account element.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.ProjektkostenAnsichtKonfigurationBean;

import java.util.Arrays;
import java.util.Collection;

public class ProjektkostenAnsichtKonfiguration
		extends ProjektkostenAnsichtKonfigurationBean {
	public ProjektkostenAnsichtKonfiguration() {
		super();
	}

	/**
	 * The stored id reference is cast to the view this configuration belongs to.
	 */
	public ProjektkostenAnsicht getProjektkostenAnsicht() {
		return (ProjektkostenAnsicht) getProjektkostenAnsichtId();
	}

	public KontoElement getKontoElement() {
		return (KontoElement) getKontoelementId();
	}


	/**
	 * A virtual account element always reports false here, even when the stored column is true, so
	 * a recursive setter may store true on it without this getter returning true.
	 */
	@Override
	public boolean getWirdGerechnetAufProjektwurzel() {
        if(getKontoElement().getIsVirtual()) {
        	return false;
        } else {
        	return super.getWirdGerechnetAufProjektwurzel();
        }
	}

	/**
	 * Switching the flag on also switches it on for every ancestor configuration up to the view's
	 * account element, so the path above a counted element is counted too. Switching it off
	 * touches only this element and its descendants.
	 */
	public void setWirdGerechnetAufProjektwurzelRekursiv(boolean wirdGerechnetAufProjektwurzel) {
		if(!isServer()) {
			executeOnServer(wirdGerechnetAufProjektwurzel);
			// Once the server has applied the change, the client clears the account element's
			// cached project fields so later reads see the new flags.
			getKontoElement().clearProjectCachedFields();
		} else {
			setWirdGerechnetAufProjektwurzel(wirdGerechnetAufProjektwurzel);

            if(wirdGerechnetAufProjektwurzel) {
                getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
                    ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
                    // The plain setter is used, not the recursive one, so each ancestor is written
                    // exactly once and no further fan-out starts from it.
                    konf.setWirdGerechnetAufProjektwurzel(wirdGerechnetAufProjektwurzel);
                });
            }

            // Descendants always take the new value, whether it is true or false.
            getKontoElement().getChildrenRekursiv().stream().forEach(child -> {
                ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
                konf.setWirdGerechnetAufProjektwurzel(wirdGerechnetAufProjektwurzel);
            });
		}
	}

	@Override
	public boolean getWirdGerechnetUnterProjektwurzel() {
        if(getKontoElement().getIsVirtual()) {
        	return false;
        } else {
        	return super.getWirdGerechnetUnterProjektwurzel();
        }
	}

	/**
	 * Follows the same pattern as setWirdGerechnetAufProjektwurzelRekursiv, for the flag below the
	 * project root.
	 */
	public void setWirdGerechnetUnterProjektwurzelRekursiv(boolean wirdGerechnetUnterProjektwurzel) {
		if(!isServer()) {
			executeOnServer(wirdGerechnetUnterProjektwurzel);
			getKontoElement().clearProjectCachedFields();
		} else {
			setWirdGerechnetUnterProjektwurzel(wirdGerechnetUnterProjektwurzel);

            if(wirdGerechnetUnterProjektwurzel) {
                getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
                    ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
                    konf.setWirdGerechnetUnterProjektwurzel(wirdGerechnetUnterProjektwurzel);
                });
            }

            getKontoElement().getChildrenRekursiv().stream().forEach(child -> {
                ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
                konf.setWirdGerechnetUnterProjektwurzel(wirdGerechnetUnterProjektwurzel);
            });
		}
	}

	public void setAnzeigeLevelAufProjektwurzelRekursiv(int anzeigeLevelAufProjektwurzel) {
		if(!isServer()) {
			// Unlike the flag setters, this one does not clear the account element's cached fields
			// on the client.
			executeOnServer(anzeigeLevelAufProjektwurzel);
		} else {
            // The old level is read before writing, because the new level is compared with it
            // below.
            int oldValue = getAnzeigeLevelAufProjektwurzel();
			setAnzeigeLevelAufProjektwurzel(anzeigeLevelAufProjektwurzel);

            // Ancestors are changed only when the level decreases. Going from 3 to 1 sets every
            // ancestor to 1. Going from 1 to 3 sets only this element and its descendants to 3.
            if(anzeigeLevelAufProjektwurzel < oldValue) {
                getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
                    ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
                    konf.setAnzeigeLevelAufProjektwurzel(anzeigeLevelAufProjektwurzel);
                });
            }

            getKontoElement().getChildrenRekursiv().stream().forEach(child -> {
                ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
                konf.setAnzeigeLevelAufProjektwurzel(anzeigeLevelAufProjektwurzel);
            });
		}
	}

	/**
	 * Same rule as setAnzeigeLevelAufProjektwurzelRekursiv, for the display level below the
	 * project root.
	 */
	public void setAnzeigeLevelUnterProjektwurzelRekursiv(int anzeigeLevelUnterProjektwurzel) {
		if(!isServer()) {
			executeOnServer(anzeigeLevelUnterProjektwurzel);
		} else {
            int oldValue = getAnzeigeLevelUnterProjektwurzel();
			setAnzeigeLevelUnterProjektwurzel(anzeigeLevelUnterProjektwurzel);

            if(anzeigeLevelUnterProjektwurzel < oldValue) {
                getKontoElement().getAllToParent(getProjektkostenAnsicht().getKontoElement(), false).stream().forEach(parent -> {
                    ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(parent);
                    konf.setAnzeigeLevelUnterProjektwurzel(anzeigeLevelUnterProjektwurzel);
                });
            }

            getKontoElement().getChildrenRekursiv().stream().forEach(child -> {
                ProjektkostenAnsichtKonfiguration konf = getProjektkostenAnsicht().getProjektkostenAnsichtKonfiguration(child);
                konf.setAnzeigeLevelUnterProjektwurzel(anzeigeLevelUnterProjektwurzel);
            });
		}
	}

	/**
	 *  Anmerkung: die folgende Methode wird vom Code- bzw. Datenbankgenerator
	 *  automatisch erzeugt und sollte nicht editiert werden!
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 *  Anmerkung: die folgende Methode wird vom Code- bzw. Datenbankgenerator
	 *  automatisch erzeugt und sollte nicht editiert werden!
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektkostenAnsichtId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * When this configuration is created, both the view and the account element are notified.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getProjektkostenAnsicht(), getKontoElement()});
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektkosten-Ansicht Konfiguration");
	}

    @Override
    public String getName() {
        // The result is the view name, then " - ", then the account element's number and name.
        return getProjektkostenAnsicht().getName() + " - " + getKontoElement().getNummerUndName();
    }
}
