/*
 * Models a risk attached to a project element, with its status held as a string that must equal
 * the name of a RISIKOSTATUS constant and its measures held as dependant Massnahme objects. A
 * lazily built static table gives each status a colour, a translatable name and allowed
 * successors, used for display, colour lookup and the choices offered to the user. Status changes
 * cascade to the measures, and removal is allowed only while the risk is open and none of its
 * measures has ended. Derived figures weight impacts by the occurrence probability in percent or
 * reduce them by what completed measures change. Several computations run only on the server and
 * are forwarded there from elsewhere through executeOnServer.
 */
package de.belnevex.emps.server.dataModel.rcm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XProjektelementRisiko;
import de.belnevex.emps.server.dataModel.beans.RisikoBean;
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

public class Risiko extends RisikoBean
{
	public enum RISIKOSTATUS
    {
        ERFASST, IN_BEARBEITUNG, EINGETRETEN, NICHT_EINGETRETEN, ABGEWENDET;
    }

	/**
	 * Filled on the first call of getRisikoStatusMap and reused afterwards.
	 */
	private static HashMap<RISIKOSTATUS, RisikoStatus> risikoStatus;
	
	/**
	 * ERFASST may go to IN_BEARBEITUNG, EINGETRETEN or NICHT_EINGETRETEN; IN_BEARBEITUNG may go to
	 * EINGETRETEN, NICHT_EINGETRETEN or ABGEWENDET; the other three states have no successors, so
	 * ABGEWENDET is offered only from IN_BEARBEITUNG.
	 */
	private static HashMap<RISIKOSTATUS, RisikoStatus> getRisikoStatusMap()
    {
        if (null == risikoStatus)
        {
            risikoStatus = new HashMap<RISIKOSTATUS, RisikoStatus>(RISIKOSTATUS.values().length);
            RisikoStatus statusErfasst = new RisikoStatus(RISIKOSTATUS.ERFASST, new Color(0, 0, 255), new TranslatableString("Erfasst"));
            statusErfasst.addFollowingState(RISIKOSTATUS.IN_BEARBEITUNG);
            statusErfasst.addFollowingState(RISIKOSTATUS.EINGETRETEN);
            statusErfasst.addFollowingState(RISIKOSTATUS.NICHT_EINGETRETEN);
            risikoStatus.put(RISIKOSTATUS.ERFASST, statusErfasst);

            RisikoStatus statusInBearbeitung = new RisikoStatus(RISIKOSTATUS.IN_BEARBEITUNG, new Color(255, 255, 0), new TranslatableString("In Bearbeitung"));
            statusInBearbeitung.addFollowingState(RISIKOSTATUS.EINGETRETEN);
            statusInBearbeitung.addFollowingState(RISIKOSTATUS.NICHT_EINGETRETEN);
            statusInBearbeitung.addFollowingState(RISIKOSTATUS.ABGEWENDET);
            risikoStatus.put(RISIKOSTATUS.IN_BEARBEITUNG, statusInBearbeitung);

            risikoStatus.put(RISIKOSTATUS.ABGEWENDET, new RisikoStatus(RISIKOSTATUS.ABGEWENDET, new Color(0, 255, 0), new TranslatableString("Abgewendet")));
            risikoStatus.put(RISIKOSTATUS.EINGETRETEN, new RisikoStatus(RISIKOSTATUS.EINGETRETEN, new Color(255, 0, 0), new TranslatableString("Eingetreten")));
            risikoStatus.put(RISIKOSTATUS.NICHT_EINGETRETEN, new RisikoStatus(RISIKOSTATUS.NICHT_EINGETRETEN, new Color(255, 125, 0), new TranslatableString("Nicht eingetreten")));
        }
        return risikoStatus;
    }

	/**
	 * For EINGETRETEN or NICHT_EINGETRETEN, every AUSSTEHEND measure is set to ABGEBROCHEN, and if
	 * any measure is IN_DURCHFUEHRUNG the risk keeps its old status. The cancelling happens even
	 * when the change is refused: measures [AUSSTEHEND, IN_DURCHFUEHRUNG] end as [ABGEBROCHEN,
	 * IN_DURCHFUEHRUNG] while the risk stays unchanged. Any other status is passed straight to the
	 * bean.
	 */
	@Override
	public void setStatus(String status) {
		boolean doIt = true;
        if (status.equals(RISIKOSTATUS.NICHT_EINGETRETEN.toString()) || status.equals(RISIKOSTATUS.EINGETRETEN.toString()))
        {
            for (Massnahme massnahme : getMassnahmen()) {
                if (massnahme.isInDurchfuehrung()) {
					doIt = false;
				}
                if (massnahme.getStatus().equals(Massnahme.MASSNAHMESTATUS.AUSSTEHEND.toString())) {
					massnahme.setStatus(Massnahme.MASSNAHMESTATUS.ABGEBROCHEN.toString());
				}
            }
		}
		if (doIt) {
			super.setStatus(status);
		}
	
	}

	/**
	 * Only fires a change event named "massnahmestatus" with ABGESCHLOSSEN; the risk's own status
	 * is not touched.
	 */
	public void massnahmeBeendet() {
		fireObjectChange("massnahmestatus", Massnahme.MASSNAHMESTATUS.ABGESCHLOSSEN);
	}

	/**
	 * Returns null for null; a constant missing from the table gets a white entry named after the
	 * constant.
	 */
	private static RisikoStatus getRisikoStatus(RISIKOSTATUS status) {
        if (null == status) {
            return null;
        }
		if (!getRisikoStatusMap().containsKey(status)) {
			getRisikoStatusMap().put(status, new RisikoStatus(status, Color.WHITE, new TranslatableString(status.name())));
        }
		return getRisikoStatusMap().get(status);
    }

	/**
	 * The five configured colours differ, so at most one configured entry matches; null or an
	 * unknown colour gives null.
	 */
	public static RisikoStatus getRisikostatusByColor(Color color) {
		for (RisikoStatus status : getRisikoStatusMap().values()) {
			if (null != status.getColor() && status.getColor().equals(color)) {
				return status;
            }
        }
		return null;
    }

	/**
	 * The status must be non-null, as getRisikoStatus returns null for it.
	 */
	public static String getStatusText(RISIKOSTATUS status) {
		return getRisikoStatus(status).getName();
    }

	public static Color getStatusColor(RISIKOSTATUS status) {
		return getRisikoStatus(status).getColor();
    }

	/**
	 * The stored string must parse to a constant for this call to succeed.
	 */
	public String getStatusText() {
		return getRisikoStatus(Risiko.getStatusByStatusString(getStatus())).getName();
    }

	public Color getStatusColor() {
		return getRisikoStatus(Risiko.getStatusByStatusString(getStatus())).getColor();
    }

	/**
	 * Exact, case-sensitive match against constant names; null or an unknown text gives null.
	 */
	public static RISIKOSTATUS getStatusByStatusString(String statusString) {
		for (RISIKOSTATUS status : RISIKOSTATUS.values()) {
			if (status.name().equals(statusString)) {
				return status;
			}
		}
		return null;
	}

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(new PersistentAdmileoObject[]{getDataServer(), this.getProjektElement()});
    }


	/**
	 * On the server, each measure is removed before the risk itself; if the per-measure check
	 * fails, the loop stops and the risk is kept.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		if (removeAllowed()) {
			for (Massnahme massnahme : getMassnahmen()) {
				if (!massnahme.removeAllowed()) {
					return;
				}
				massnahme.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	/**
	 * Not allowed once the risk is closed or as soon as any of its measures has ended.
	 */
	public boolean removeAllowed() {
		if (this.isAbgeschlossen()) {
			return false;
		}
		for (Massnahme massnahme : getMassnahmen()) {
			if (!massnahme.removeAllowed()) {
				return false;
			}
		}
		return true;
	}

	public ProjektElement getProjektElement()
	{
		return (ProjektElement) super.getProjektelementId();
	}

	public Person getAnleger() {
		return (Person) getAdmileoObject(getPersonAnleger().getId());
	}

	public List<RISIKOSTATUS> getPossibleStatusItems() {
		List<RISIKOSTATUS> returnList = new LinkedList<RISIKOSTATUS>();
		RisikoStatus thisStatus = getRisikoStatus(getStatusByStatusString(getStatus()));
		returnList.add(thisStatus.getStatus());

		for (RISIKOSTATUS status : RISIKOSTATUS.values()) {
			if (thisStatus.isFollowingState(status)) {
				returnList.add(status);
			}
		}

		return returnList;
	}

	public Person getVerantwortlicher() {
		return (Person) getAdmileoObject(getVerantwortlichId().getId());
	}

	public void setVerantwortlicher(Person verantwortlicher) {
		super.setVerantwortlichId(verantwortlicher);
	}

	/**
	 * The measures are the Massnahme objects depending on this risk.
	 */
	public List<Massnahme> getMassnahmen() {
        return getLazyList(Massnahme.class, getDependants(Massnahme.class));
	}

	/**
	 * Sums the costs of ended measures only, cancelled and completed alike; pending and running
	 * measures are left out.
	 */
	public double getMassnahmenGesamtkosten()
	{
		if (!isServer()) {
			return (Double) executeOnServer();
		}
		double kosten = 0.0;
		for (Massnahme massnahme : getMassnahmen()) {
			if (massnahme.isBeendet())
			{
				kosten += massnahme.getKosten();
			}
		}
		return kosten;
	}

	public String getAngelegtAmString() {
		Date angelegtAm = getAngelegtAm();
		String angelegtAmStr = "";
		if (angelegtAm != null) {
			angelegtAmStr = FormatUtils.DATE_FORMAT_DMY.format(angelegtAm);
		}
		return angelegtAmStr;
	}

	/**
	 * Closed means EINGETRETEN, NICHT_EINGETRETEN or ABGEWENDET; the stored status must parse to a
	 * constant, since the result is dereferenced.
	 */
	public boolean isAbgeschlossen() {
		RISIKOSTATUS status = getStatusByStatusString(getStatus());
        return status.equals(RISIKOSTATUS.EINGETRETEN) || status.equals(RISIKOSTATUS.NICHT_EINGETRETEN) || status.equals(RISIKOSTATUS.ABGEWENDET);
	}

	public boolean hasMassnahmenInDurchfuehrung() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        for (Massnahme massnahme : getMassnahmen()) {
            if (massnahme.isInDurchfuehrung()) {
                return true;
            }
        }
        return false;
    }

	/**
	 * The probability is a percentage, and the cast truncates the weighted duration: 40 % of 10
	 * gives 4, and 35 % of 10 gives 3.5, stored as 3.
	 */
	public Long getAuswirkungDauerGewichtet() {
		return (long) (getEintrittswahrscheinlichkeit() / 100.0 * getAuswirkungDauer());
    }

    /**
     * Same weighting without rounding: 25 % of 2000 gives 500.0.
     */
    public double getAuswirkungKostenGewichtet() {
        return getEintrittswahrscheinlichkeit() / 100.0 * getAuswirkungKosten();
	}

	public Double getAuswirkungKostenVeraendert() {
		return getAuswirkungKostenVeraendert(getAuswirkungKosten());
	}

	/**
	 * Starts from the given cost (null counts as 0) and subtracts getAenderungKosten of each
	 * ABGESCHLOSSEN measure: 1000 with completed measures of 200 and 150 gives 650, while
	 * cancelled measures are ignored. The result is not bounded below zero.
	 */
	public double getAuswirkungKostenVeraendert(Double kosten) {
        if (!isServer()) {
            return (Double) executeOnServer(kosten);
        }
        if (null == kosten) {
			kosten = 0.0;
		}
        for (Massnahme massnahme : getMassnahmen()) {
            if (massnahme.getStatus().equals(Massnahme.MASSNAHMESTATUS.ABGESCHLOSSEN.toString())) {
                kosten = kosten - massnahme.getAenderungKosten();
            }
		}
		return kosten;
	}

    public Long getAuswirkungDauerVeraendert() {
        return getAuswirkungDauerVeraendert(getAuswirkungDauer());
    }

	/**
	 * Same reduction for the duration, using getAenderungDauer of each completed measure; null
	 * counts as 0.
	 */
	public Long getAuswirkungDauerVeraendert(Long auswirkung) {
        if (!isServer()) {
            return (Long) executeOnServer(auswirkung);
        }
        if (null == auswirkung) {
			auswirkung = 0l;
		}
        for (Massnahme massnahme : getMassnahmen()) {
            if (massnahme.getStatus().equals(Massnahme.MASSNAHMESTATUS.ABGESCHLOSSEN.toString())) {
                auswirkung = auswirkung - massnahme.getAenderungDauer();
            }
		}
		return auswirkung;
	}

    public Long getEintrittswahrscheinlichkeitVeraendert() {
        return getEintrittswahrscheinlichkeitVeraendert(getEintrittswahrscheinlichkeit());
    }

	/**
	 * Same reduction for the probability; the primitive argument needs no null handling.
	 */
	public Long getEintrittswahrscheinlichkeitVeraendert(long wkeit) {
        if (!isServer()) {
            return (Long) executeOnServer(wkeit);
        }
        for (Massnahme massnahme : getMassnahmen()) {
            if (massnahme.getStatus().equals(Massnahme.MASSNAHMESTATUS.ABGESCHLOSSEN.toString())) {
                wkeit -= massnahme.getAenderungWahrscheinlichkeit();
            }
		}
		return wkeit;
	}

	@Override
	public String toString()
    {
        return getName() + ", Eintrittswahrscheinlicheit: " + getEintrittswahrscheinlichkeit() + ", Auswirkung Kosten: " + getAuswirkungKosten() + ", Auswirkung Dauer: " + getAuswirkungDauer();
    }

    public RISIKOSTATUS getRisikoStatus() {
        return getStatusByStatusString(getStatus());
    }

    /**
     * Casts the bean reference; the affected element is kept apart from the project element the
     * risk belongs to.
     */
    public ProjektElement getBetroffenesElement()
    {
        return (ProjektElement) this.getBetroffenesElementId();
    }

    /**
     * On a client this only forwards to the server; on the server it removes every
     * XProjektelementRisiko link depending on this risk.
     */
    void removePufferelement() {
        if (!isServer()) {
            executeOnServer();
            return;
        }
        List<XProjektelementRisiko> pufferelemente = getLazyList(XProjektelementRisiko.class, getDependants(XProjektelementRisiko.class));
        for (XProjektelementRisiko pufferelement : pufferelemente) {
            pufferelement.removeFromSystem();
        }
    }

    /**
     * Same replace logic as in Massnahme: the already linked element is kept, otherwise old links
     * are removed before one link is created with the element's id and "risiko_id"; null just
     * clears the link.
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
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("projektelement_id", element.getId());
            map.put("risiko_id", this.getId());
            createObject(XProjektelementRisiko.class, map);
        }
    }

    /**
     * Returns the element of the first link, or null when there is none.
     */
    public ProjektElement getPufferelement() {
        if (!isServer()) {
            return (ProjektElement) executeOnServer();
        }
        List<XProjektelementRisiko> pufferelemente = getLazyList(XProjektelementRisiko.class, getDependants(XProjektelementRisiko.class));
        if (0 < pufferelemente.size()) {
            return pufferelemente.get(0).getProjektElement();
        }
        return null;
    }

    @Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Risiko");
	}

	/**
	 * References through the affected element or the project element are accepted, while
	 * references through the creator or the responsible person block deletion with an error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBetroffenesElementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVerantwortlichId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Runs the inherited checks first and then adds the checks for documents attached to this
	 * risk.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
