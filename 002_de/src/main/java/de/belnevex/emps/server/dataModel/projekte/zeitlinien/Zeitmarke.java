/*
 * Zeitmarke is a dated mark on a time line that project nodes can reference by start_zeitmarke_id
 * or end_zeitmarke_id. getAllStartLinks and getAllEndLinks collect those nodes over eight node
 * types. getMaximumDate and getMinimumDate derive the allowed date range from them, bounded by the
 * project element's real start and end. Links to MTA jourfixes are XMtajourfixeZeitmarke rows:
 * they are notified of the mark's creation, exposed as inline objects, removed before the mark
 * itself, and decide isFinished. On the client, date-range queries and removal go through
 * executeOnServer.
 */
package de.belnevex.emps.server.dataModel.projekte.zeitlinien;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.ZeitmarkeBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Zeitmarke extends ZeitmarkeBean {


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the owning line and every jourfixe link row are notified of this mark's creation.
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		retList.add(getZeitlinie());
		retList.addAll(getXMtaJourfixeZeitmarken());
		
		return retList;
	}

    @Override
    public void removeFromSystem() {
        if (!isServer())
            executeOnServer();
        else {
            // Link rows are removed before the mark is deleted, iterating over a copy of the list.
            List<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();
            toRemove.addAll(getXMtaJourfixeZeitmarken());
            for(PersistentEMPSObject object : toRemove)
            {
                object.removeFromSystem();
            }
            deleteObject();
        }
    }

	public Zeitlinie getZeitlinie() {
		return (Zeitlinie) getZeitlinieId();
	}

	public DateUtil getMinimumDate() {
		if (!isServer())
			return (DateUtil) executeOnServer();
		else {
			//the date must not be before the start of the project.
            //it must also lie after the end of every node linked to it by its end, plus that node's buffer time.
			DateUtil ret = getZeitlinie().getProjektElement().getRealDatumStart();

			List<ProjektKnoten> endLinks = getAllEndLinks();

			for(ProjektKnoten knoten : endLinks) {
				// Each node's end plus its buffer is compared with the current result, so the order
				// of the nodes does not affect the result.
				DateUtil kandidat = knoten.getRealDatumEnde().addDay((int)knoten.getEndZeitmarkePufferzeit());
				// Example: with the project starting on day 1, a node ending on day 10 with buffer
				// 3 gives day 13, and another ending on day 5 with buffer 0 gives day 5, so the
				// result is day 13. With no end links the project start is returned. Only a
				// strictly later date replaces the current one.
				if (kandidat.after(ret)) {
					ret = kandidat;
				}
			}

			return ret;
		}
	}

    /**
     * Queries eight node types for records whose end_zeitmarke_id equals this mark's id and joins
     * the results type by type. The list is empty when nothing points here. getMinimumDate and
     * Zeitlinie.hasVerknuepfungen read it.
     */
    public List<ProjektKnoten> getAllEndLinks() {
        List<ProjektKnoten> knoten = new ArrayList<ProjektKnoten>();

        knoten.addAll(getAll(ProjektElement.class,  "end_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(Arbeitspaket.class,  "end_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(APZuordnungPerson.class,  "end_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(APZuordnungTeam.class,  "end_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(APZuordnungSkills.class,  "end_zeitmarke_id=" + getId(), null));
		
        knoten.addAll(getAll(XProjektLieferLeistungsart.class,  "end_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(XTeamXProjektLieferLeistungsart.class,  "end_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(XSkillsXProjektLLA.class,  "end_zeitmarke_id=" + getId(), null));

        return knoten;
    }

    /**
     * Uses the same eight types as getAllEndLinks, matched on start_zeitmarke_id; getMaximumDate
     * takes its upper bound from these nodes.
     */
    public List<ProjektKnoten> getAllStartLinks() {
        List<ProjektKnoten> knoten = new ArrayList<ProjektKnoten>();

        knoten.addAll(getAll(ProjektElement.class,  "start_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(Arbeitspaket.class,  "start_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(APZuordnungPerson.class,  "start_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(APZuordnungTeam.class,  "start_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(APZuordnungSkills.class,  "start_zeitmarke_id=" + getId(), null));
		
        knoten.addAll(getAll(XProjektLieferLeistungsart.class,  "start_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(XTeamXProjektLieferLeistungsart.class,  "start_zeitmarke_id=" + getId(), null));
        knoten.addAll(getAll(XSkillsXProjektLLA.class,  "start_zeitmarke_id=" + getId(), null));
		
        return knoten;
    }

	public DateUtil getMaximumDate() {
		if (!isServer())
			return (DateUtil) executeOnServer();
		else {
			// The latest allowed date starts at the project end. Each start-linked node whose
			// start minus the node's buffer is earlier pulls it back to that date. For example, a
			// start on day 20 with a buffer of 2 gives day 18.
			DateUtil ret = getZeitlinie().getProjektElement().getRealDatumEnde();

			List<ProjektKnoten> startLinks = getAllStartLinks();

			for(ProjektKnoten knoten : startLinks) {
				DateUtil kandidat = knoten.getRealDatumStart().addDay((int) -knoten.getStartZeitmarkePufferzeit());
				// With no start links the project's real end is returned. Only a strictly earlier
				// candidate replaces the current bound.
				if (kandidat.before(ret)) {
					ret = kandidat;
				}
			}

			return ret;
		}
	}

    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        // The jourfixe link rows come before whatever the superclass adds.
        List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
        retList.addAll(getXMtaJourfixeZeitmarken());
        
        retList.addAll(super.getInlineObjects());

        return retList;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        List<Dependency> retList = new ArrayList<Dependency>();
        // Declares the link rows as an inline dependency with "datum_zeitmarke" as its column
        // list, the same list getXMtaJourfixeZeitmarken uses.
        retList.add(getDependancy(XMtajourfixeZeitmarke.class,  Arrays.asList("datum_zeitmarke")));

        retList.addAll(super.getInlineDependencies());

        return retList;
    }

	public List<XMtajourfixeZeitmarke> getXMtaJourfixeZeitmarken(){
		return getGreedyList(XMtajourfixeZeitmarke.class, getDependants(XMtajourfixeZeitmarke.class, Arrays.asList("datum_zeitmarke")));
	}

	/**
	 * 
	 * @return true, wenn sie mit einem abgeschlossenen MTA-Jourfixe verknüpft ist.
	 */
	public boolean isFinished(){
		boolean retbool = false;
		// Stops at the first finished link row; with no link rows the result is false.
		for (XMtajourfixeZeitmarke jourfixeZeitmarke: getXMtaJourfixeZeitmarken()) {
			if (jourfixeZeitmarke.getIsFinished()) {
				return true;
			}
		}
		return retbool;
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitmarke");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitlinieId(DeletionCheckResultEntry parent) {
		// Deletion checked through the line column always passes for a mark.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
	
}
