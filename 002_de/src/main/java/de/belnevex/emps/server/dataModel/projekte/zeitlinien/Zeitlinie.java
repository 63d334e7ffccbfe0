/*
 * Zeitlinie is a time line inside a project element that owns dated marks (Zeitmarke), a colour, a
 * form and a milestone flag. Its mutating methods run their body only when isServer() is true and
 * otherwise call executeOnServer. Switching the milestone flag on records an mta_jourfixe with one
 * link row per mark carrying that mark's date; switching it off removes the jourfixes. The
 * position field serves as an index into the project element's getZeitlinien() list, and the move
 * methods rely on this when swapping neighbours.
 */
package de.belnevex.emps.server.dataModel.projekte.zeitlinien;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZeitlinieBean;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Zeitlinie extends ZeitlinieBean {

	/**
	 * Marks are removed before the line record is deleted. The loop walks a copy, so it does not
	 * iterate the list from getZeitmarken while its marks are being removed.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer())
			executeOnServer();
		else {
			List<RemovableObject> list = new ArrayList<RemovableObject>();
			list.addAll(getZeitmarken());
			for (RemovableObject obj : list)
				obj.removeFromSystem();
			deleteObject();
		}
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] { getProjektElement() });
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) getProjektelementId();
	}

	public List<Zeitmarke> getZeitmarken() {
		return getLazyList(Zeitmarke.class, getDependants(Zeitmarke.class,
				Collections.singletonList("date")));
	}

	/**
	 * Color(int) takes red, green and blue from the low 24 bits and makes the colour opaque, so
	 * alpha stored by setFarbe is lost: a stored 0x80FF0000 reads back as opaque red.
	 */
	public Color getFarbe() {
		return new Color(getRgb());
	}

	public Zeitmarke addMarke(String name, Date date) {
		HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("date", date);
		attributes.put("zeitlinie_id", this);
		return (Zeitmarke)getObject(createObject(Zeitmarke.class, attributes));
	}

	public ZeitlinienForm getForm() {
		return (ZeitlinienForm) getZeitlinienFormId();
	}

	public void setFarbe(Color color) {
		super.setRgb(color.getRGB());
	}

	public void setForm(ZeitlinienForm form) {
		super.setZeitlinienFormId(form);
	}

	public void moveOneUp() {
		if (!isServer())
			executeOnServer();
		else {
			ProjektElement projektElement = getProjektElement();
			// Locking the project element keeps two moves on the same element object from
			// interleaving their swaps.
			synchronized (projektElement) {
				// At position 3 the line at index 2 gets position 3 and this one gets 2; at
				// position 0, i is -1 and nothing changes.
				int i = getPosition() - 1;
				if (i >= 0) {
					Zeitlinie other = projektElement
							.getZeitlinien().get(i);
					other.setPosition(getPosition());
					setPosition(i);
				}
			}
		}
	}

	public void moveOneDown() {
		if (!isServer())
			executeOnServer();
		else {
			ProjektElement projektElement = getProjektElement();
			synchronized (projektElement) {
				int i = getPosition() + 1;
				// With three lines, position 2 gives i = 3, which fails the check, so the last
				// line stays put.
				if (i < projektElement.getZeitlinien().size()) {
					Zeitlinie other = projektElement
							.getZeitlinien().get(i);
					other.setPosition(getPosition());
					setPosition(i);
				}
			}
		}
	}

    public boolean hasVerknuepfungen(){
        if (!isServer())
            return (Boolean) executeOnServer();
        else {
            // Returns true at the first mark with any start or end link; a line without marks
            // gives false.
            for (Zeitmarke zm : getZeitmarken()) {
                if (zm.getAllStartLinks().size() > 0 || zm.getAllEndLinks().size() > 0)
                    return true;
            }
        }
		return false;
    }

	@Override
	public void setIsMilestone(boolean isMilestone) {
		if (!isServer())
			executeOnServer(isMilestone);
		else 
		{
			Long mtaJourfixeID = null;

			if (isMilestone) {
				// The jourfixe and its link rows are created only on the change from off to on;
				// setting true on a line that is already a milestone creates nothing.
				if (!getIsMilestone()) {
					HashMap<String, Object> attrMap = new HashMap<String, Object>();

					attrMap.put("person", getDataServer().getLoggedOnUser().getId());
					attrMap.put("timestamp", getDataServer().getServerDate());
					attrMap.put("zeitlinie_id", getId());
					mtaJourfixeID = getObjectStore().createObject("mta_jourfixe", attrMap, getDataServer().getLoggedOnUser());

					for (Zeitmarke zm : getZeitmarken()) {
						attrMap = new HashMap<String, Object>();

						attrMap.put("datum_zeitmarke", zm.getDate());
						attrMap.put("mta_jourfixe_id", mtaJourfixeID);
						attrMap.put("zeitmarke_id", zm.getId());
						attrMap.put("zeitmarke_id", zm.getId());
						getObjectStore().createObject("x_mtajourfixe_zeitmarke", attrMap, getDataServer().getLoggedOnUser());
					}
				}
			} else {
				// Switching off removes the jourfixes made for this line.
				for (MtaJourfixe jourfixe : getJourfixes()) {
					jourfixe.removeFromSystem();
				}
			}
			// Stored last, so the getIsMilestone check above still saw the previous value.
			super.setIsMilestone(isMilestone);
		}
	}

    /**
     * Adds a mark and links it to an existing jourfixe, with the link row holding the mark's date;
     * no new jourfixe is created.
     */
    public void addZeitmarkeAsMilestone(MtaJourfixe jourfixe, String name, DateUtil date){
        Zeitmarke zm = addMarke(name, date);

        HashMap<String, Object> attrMap = new HashMap<String, Object>();
        attrMap.put("zeitmarke_id", zm.getId());
        attrMap.put("datum_zeitmarke", zm.getDate());
        attrMap.put("mta_jourfixe_id", jourfixe.getId());
        getObjectStore().createObject("x_mtajourfixe_zeitmarke", attrMap, getDataServer().getLoggedOnUser());
    }

	/**
	 * Gives null when the line is not a milestone or has no jourfixes. Otherwise it returns the
	 * last element after sorting by MtaJourfixe's natural order, so latest means greatest under
	 * compareTo. The sort reorders the list from getJourfixes in place.
	 */
	public MtaJourfixe getLatesJourfixe() {
		MtaJourfixe latestMtaJourfixe = null;

		if (getIsMilestone()) {
			List<MtaJourfixe> xMtaJourfixes = getJourfixes();
			
			Collections.sort(xMtaJourfixes);

			if (!xMtaJourfixes.isEmpty()) {
				latestMtaJourfixe = xMtaJourfixes.get(xMtaJourfixes.size() - 1);
			}
		}
		
		return latestMtaJourfixe;
	}

	public List<MtaJourfixe> getJourfixes() {
		return getGreedyList(MtaJourfixe.class, getDependancy(
				MtaJourfixe.class).getDependencies());
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitlinie") ;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitlinienFormId(DeletionCheckResultEntry parent) {
		// Any check through the form column reports this line as in use, while a check through the
		// project element column passes.
		return new DeletionCheckResultEntryError(this,DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
