/*
 * Models a measure attached to a Risiko, with its status held as a string that must equal the name
 * of a MASSNAHMESTATUS constant. A static table, built lazily on first lookup, maps each constant
 * to a MassnahmeStatus holding colour, translatable name and allowed successor states; the
 * instance helpers parse the stored string and consult this table for text, colour and the choices
 * offered to the user. A link to a buffer project element is kept as dependant
 * XProjektelementMassnahme objects, and those methods forward to the server when called elsewhere.
 * Deletion checks decide how references through each column are judged when something referenced
 * is deleted.
 */
package de.belnevex.emps.server.dataModel.rcm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XProjektelementMassnahme;
import de.belnevex.emps.server.dataModel.beans.MassnahmeBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

public class Massnahme extends MassnahmeBean
{

	/**
	 * The stored status string is compared against name() of these constants, so renaming a
	 * constant breaks existing stored values.
	 */
	public enum MASSNAHMESTATUS
	{
		AUSSTEHEND, IN_DURCHFUEHRUNG, ABGESCHLOSSEN, ABGEBROCHEN;
	}

	public static HashMap<MASSNAHMESTATUS, String> statusTexte;

	/**
	 * Filled only on the first call of getMassnahmeStatus(MASSNAHMESTATUS) and then reused by
	 * every status lookup.
	 */
	private static HashMap<MASSNAHMESTATUS, MassnahmeStatus> massnahmeStatus;

    @Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(new PersistentAdmileoObject[]{getDataServer(), this.getRisiko()});
    }

    /**
     * Returns null when the stored string matches no constant.
     */
    public MASSNAHMESTATUS getMassnahmeStatus() {
        return getStatusByStatusString(getStatus());
    }

    /**
     * Builds the transition table on first use, even when status is null: AUSSTEHEND may go to
     * IN_DURCHFUEHRUNG or ABGEBROCHEN, IN_DURCHFUEHRUNG to ABGEBROCHEN or ABGESCHLOSSEN, and
     * ABGEBROCHEN and ABGESCHLOSSEN have no successors.
     */
    public static MassnahmeStatus getMassnahmeStatus(MASSNAHMESTATUS status) {
        if (null == massnahmeStatus) {
            massnahmeStatus = new HashMap<MASSNAHMESTATUS, MassnahmeStatus>(MASSNAHMESTATUS.values().length);

            MassnahmeStatus statusAusstehend = new MassnahmeStatus(MASSNAHMESTATUS.AUSSTEHEND, new Color(0, 0, 255), new TranslatableString("Ausstehend"));
            statusAusstehend.addFollowingState(MASSNAHMESTATUS.IN_DURCHFUEHRUNG);
            statusAusstehend.addFollowingState(MASSNAHMESTATUS.ABGEBROCHEN);
            massnahmeStatus.put(MASSNAHMESTATUS.AUSSTEHEND, statusAusstehend);


            MassnahmeStatus statusInDurchfuehrung = new MassnahmeStatus(MASSNAHMESTATUS.IN_DURCHFUEHRUNG, new Color(255, 255, 0), new TranslatableString("In Durchführung"));
            statusInDurchfuehrung.addFollowingState(MASSNAHMESTATUS.ABGEBROCHEN);
            statusInDurchfuehrung.addFollowingState(MASSNAHMESTATUS.ABGESCHLOSSEN);
            massnahmeStatus.put(MASSNAHMESTATUS.IN_DURCHFUEHRUNG, statusInDurchfuehrung);

            MassnahmeStatus statusAbgebrochen = new MassnahmeStatus(MASSNAHMESTATUS.ABGEBROCHEN, new Color(255, 0, 0), new TranslatableString("Abgebrochen"));
            massnahmeStatus.put(MASSNAHMESTATUS.ABGEBROCHEN, statusAbgebrochen);


            MassnahmeStatus statusAbgeschlossen = new MassnahmeStatus(MASSNAHMESTATUS.ABGESCHLOSSEN, new Color(0, 255, 0), new TranslatableString("Abgeschlossen"));
            massnahmeStatus.put(MASSNAHMESTATUS.ABGESCHLOSSEN, statusAbgeschlossen);

        }

        if (null == status) {
            return null;
        }
        // All four constants are put above, so this white entry named after the constant only
        // takes effect for a constant added to the enum without an entry in the table.
        if (!massnahmeStatus.containsKey(status)) {
            massnahmeStatus.put(status, new MassnahmeStatus(status, Color.WHITE, new TranslatableString(status.name())));
        }
        return massnahmeStatus.get(status);
    }

    /**
     * The status must be non-null: for null, getMassnahmeStatus returns null and the call on it
     * fails with a NullPointerException.
     */
    public static String getStatusText(MASSNAHMESTATUS status) {
        return getMassnahmeStatus(status).getName();
    }

    public static Color getStatusColor(MASSNAHMESTATUS status) {
        return getMassnahmeStatus(status).getColor();
    }

    /**
     * The stored string must parse to a constant, for the same reason as in the static variant.
     */
    public String getStatusText() {
        return getMassnahmeStatus(getStatusByStatusString(getStatus())).getName();
    }

    public Color getStatusColor() {
        return getMassnahmeStatus(getStatusByStatusString(getStatus())).getColor();
    }


    /**
     * Exact, case-sensitive match against constant names; null or an unknown text gives null.
     */
    public static MASSNAHMESTATUS getStatusByStatusString(String text) {
		for (MASSNAHMESTATUS status : MASSNAHMESTATUS.values())
        {
			if (status.name().equals(text))
            {
				return status;
			}
		}
		return null;
	}

	public Risiko getRisiko() {
		return (Risiko) super.getRisikoId();
	}

	/**
	 * The current status comes first, then its successors in enum declaration order: AUSSTEHEND
	 * yields [AUSSTEHEND, IN_DURCHFUEHRUNG, ABGEBROCHEN], IN_DURCHFUEHRUNG yields
	 * [IN_DURCHFUEHRUNG, ABGESCHLOSSEN, ABGEBROCHEN], and an ended measure yields only its own
	 * status.
	 */
	public List<MASSNAHMESTATUS> getPossibleStatusItems() {
		List<MASSNAHMESTATUS> returnList = new LinkedList<MASSNAHMESTATUS>();
        MassnahmeStatus thisStatus = getMassnahmeStatus(getMassnahmeStatus());
        returnList.add(thisStatus.getStatus());

        for (MASSNAHMESTATUS status : MASSNAHMESTATUS.values()) {
            if (thisStatus.isFollowingState(status)) {
                returnList.add(status);
            }
        }

		return returnList;
	}

	/**
	 * Resolves the stored creator reference by its id through getAdmileoObject.
	 */
	public Person getAnleger() {
        return (Person) getAdmileoObject(getPersonAnleger().getId());
	}

	/**
	 * Returns an empty string when no creation date is set, otherwise the date in FormatUtils'
	 * day-month-year format.
	 */
	public String getAngelegtAmString() {
		Date angelegtAm = getAngelegtAm();
		String angelegtAmStr = "";
		if (angelegtAm != null) {
			angelegtAmStr = FormatUtils.DATE_FORMAT_DMY.format(angelegtAm);
		}
		return angelegtAmStr;
	}

	/**
	 * Only a measure that has not ended may be removed; Risiko.removeAllowed and
	 * Risiko.removeFromSystem rely on this.
	 */
	public boolean removeAllowed() {
		return !this.isBeendet();
	}

	public boolean isInDurchfuehrung() {
		return this.getStatus().equals(Massnahme.MASSNAHMESTATUS.IN_DURCHFUEHRUNG.name());
	}

	/**
	 * On a client this only forwards to the server; on the server it removes every
	 * XProjektelementMassnahme link depending on this measure.
	 */
	void removePufferelement() {
        if (!isServer()) {
            executeOnServer();
            return;
        }
		List<XProjektelementMassnahme> pufferelemente = getLazyList(XProjektelementMassnahme.class, getDependants(XProjektelementMassnahme.class));
		for (XProjektelementMassnahme pufferelement : pufferelemente) {
			pufferelement.removeFromSystem();
		}
	}

	/**
	 * Passing the already linked element changes nothing; otherwise all existing links are removed
	 * first, so at most one remains, and null just clears the link.
	 */
	public void setPufferelement(ProjektElement element) {
        if (!isServer()) {
            executeOnServer(element);
            return;
        }
        if (null != element && element.equals(this.getPufferelement())) {
            return;
        }
		removePufferelement();
		if (null != element) {
			// The new link object is created with the element's id and this measure's id under
			// these attribute names.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("projektelement_id", element.getId());
			map.put("massnahme_id", this.getId());
			createObject(XProjektelementMassnahme.class, map);
		}
	}

	/**
	 * Returns the element of the first link, or null when there is none.
	 */
	public ProjektElement getPufferelement() {
        if (!isServer()) {
            return (ProjektElement) executeOnServer();
        }
        List<XProjektelementMassnahme> pufferelemente = getLazyList(XProjektelementMassnahme.class, getDependants(XProjektelementMassnahme.class));
		if (0 < pufferelemente.size()) {
			return pufferelemente.get(0).getProjektElement();
		}
		return null;
	}

	/**
	 * A measure has ended when it was cancelled (ABGEBROCHEN) or completed (ABGESCHLOSSEN).
	 */
	public boolean isBeendet()
	{
		return this.getStatus().equals(MASSNAHMESTATUS.ABGEBROCHEN.name()) || this.getStatus().equals(MASSNAHMESTATUS.ABGESCHLOSSEN.name());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Maßnahme");
	}

	/**
	 * A reference through the project query column only produces a warning, while a reference
	 * through the creator blocks deletion with an error and one through the risk is accepted.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRisikoId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Runs the inherited checks first and then adds the checks for documents attached to this
	 * measure.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	/**
	 * An empty list: no objects are named as logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
