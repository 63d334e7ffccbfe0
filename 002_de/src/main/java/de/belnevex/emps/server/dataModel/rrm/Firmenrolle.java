/*
 * Models a company role that belongs to a Systemrolle and has a priority used for ordering. It
 * collects the objects that depend on the role: document-category and group-node rights, message
 * recipients, four kinds of role assignment, workflow and future-organisation links, and
 * access-right objects. Deletion, the counting methods and the message-recipient lookup check
 * isServer first. On a client they forward the call with executeOnServer; on the server they load
 * the dependants and remove or count them. Creation is announced to the DataServer and to the
 * Systemrolle.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.FirmenrolleBean;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Firmenrolle
 */
public class Firmenrolle extends FirmenrolleBean {
    /**
     * Built once and shared by all instances, because the class name does not vary.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Firmenrolle");

    public static final long MAX_PRIORITAET = 256L;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced both to the DataServer of this object's store and to the assigned
		// Systemrolle.
		return Arrays.asList((PersistentEMPSObject)DataServer.getInstance(getObjectStore()), (PersistentEMPSObject)getSystemrolle());
	}

	@Override
	public void removeFromSystem() {
		// Removal runs only on the server. A client call is forwarded with executeOnServer, and
		// nothing else happens locally.
		if (isServer()){

			// All dependants are gathered into one list first, and each is removed before
			// deleteObject deletes the role itself.
			List<RemovableObject> toRemove = new ArrayList<>();
	
			toRemove.addAll(getAllDokumentenkategorieRecht());
			toRemove.addAll(getMeldungsempfaengerOfFirmenrolle());
			toRemove.addAll(getAllPaamGruppenknotenRecht());
			
			toRemove.addAll(getZuweisungen());

			toRemove.addAll(getLazyList(XWorkflowElementPersonRolle.class, getDependants(XWorkflowElementPersonRolle.class)));
			toRemove.addAll(getLazyList(XZukunftsOrganisationTeamFirmenrollePerson.class, getDependants(XZukunftsOrganisationTeamFirmenrollePerson.class)));

			toRemove.addAll(getXmlExportrechteOfFirmenrolle());
			toRemove.addAll(getAllZugriffsrechtObjekteOfFirmenrolle());
	
			for (RemovableObject object : toRemove) {
				object.removeFromSystem();
	        }
			deleteObject();
		}

		else {
			executeOnServer();
		}
	}


	public Collection<ZugriffsrechtObject> getAllZugriffsrechtObjekteOfFirmenrolle() {
		// Loaded lazily from the ZugriffsrechtObject dependants that refer to this role.
		return getLazyList(ZugriffsrechtObject.class, getDependants(ZugriffsrechtObject.class));
	}


	/**
	 * Gibt alle Gruppenknotenrechte zur aktuellen Firmenrolle zurück.
	 *
	 * @return list
	 */
	private List<Firmenrolle> getAllPaamGruppenknotenRecht() {
		return super.getGreedyList(PaamGruppenknotenRecht.class, super.getDependants(PaamGruppenknotenRecht.class));
	}

	/**
	 * Gibt alle Dokumentenkategorierechte zur aktuellen Firmenrolle zurück.
	 *
	 * @return list
	 */
	private List<Firmenrolle> getAllDokumentenkategorieRecht() {
		return super.getGreedyList(DokumentenkategorieRecht.class, super.getDependants(DokumentenkategorieRecht.class));
	}

	/**
	 * Keeps only access-right objects whose getXmlExport is non-null. For example, if three
	 * objects exist and one has an export set, the result holds one. The result is a fresh list.
	 */
	public Collection<ZugriffsrechtObject> getXmlExportrechteOfFirmenrolle() {
		Collection<ZugriffsrechtObject> list = new ArrayList<>();
		Collection<ZugriffsrechtObject> allZugriffsrechtObjekteOfFirmenrolle = getAllZugriffsrechtObjekteOfFirmenrolle();
		for (ZugriffsrechtObject zugriffsrechtObject : allZugriffsrechtObjekteOfFirmenrolle) {
			if (zugriffsrechtObject.getXmlExport() != null) {
				list.add(zugriffsrechtObject);
			}
		}

		return list;
	}


	/**
	 * Merges the four kinds of assignment (ordering node, project element, person and team) into
	 * one new list. getNumberOfAssignedPersonen counts this list, so it counts assignments of all
	 * four kinds.
	 */
	public List<Rollenzuweisung> getZuweisungen() {
		List<Rollenzuweisung> ret = new ArrayList<>();
		ret.addAll(getLazyList(XOrdnungsknotenFirmenrollePerson.class, getDependants(XOrdnungsknotenFirmenrollePerson.class)));
		ret.addAll(getLazyList(XProjektelementFirmenrollePerson.class, getDependants(XProjektelementFirmenrollePerson.class)));
		ret.addAll(getLazyList(XPersonFirmenrolle.class, getDependants(XPersonFirmenrolle.class)));
		ret.addAll(getLazyList(XTeamFirmenrollePerson.class, getDependants(XTeamFirmenrollePerson.class)));
		
		return ret;
	}


	/**
	 * Copies only the direct person assignments into a new list. These are a subset of what
	 * getZuweisungen returns.
	 */
	public List<XPersonFirmenrolle> getAllPersonFirmenrolle() {
		List<XPersonFirmenrolle> ret = new ArrayList<>();
		ret.addAll(getLazyList(XPersonFirmenrolle.class, getDependants(XPersonFirmenrolle.class)));
		return ret;
	}


    public Systemrolle getSystemrolle() {
        return (Systemrolle) getSystemrolleId();
    }

    public void setSystemrolle(final Systemrolle newObj) {
        setSystemrolleId(newObj);
    }

    public long getNumberOfAssignedPersonen(){
    	if (!isServer()){
    		// On a client the server computes the count, and the returned object is cast back to
    		// long.
    		return (long)executeOnServer();
    	} else { //isServer()
    		return getZuweisungen().size();
    	}
    }

    public long getNumberOfAssignedMeldungsEmpfaenger(){
    	if (!isServer()){
    		return (long)executeOnServer();
    	} else { //isServer()
    		List<Meldungsempfaenger> ret = getMeldungsempfaengerOfFirmenrolle();
    		// A null recipient list counts as zero.
    		if(ret != null ){
    			return (long)ret.size();
    		}
    		return 0;
    	}
    }

    public List<Meldungsempfaenger> getMeldungsempfaengerOfFirmenrolle(){
    	if (!isServer()) {
			return (List<Meldungsempfaenger>) executeOnServer();
		} else { //isServer()
			// Selects recipients for which this role is either the main role or the alternative
			// role. The id is inserted directly into the filter text.
			return super.getAll(Meldungsempfaenger.class, "firmenrolle_id = " + getId() + " OR alternativ_firmenrolle_id = " + getId(), null );
    	}
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    public long getNumberOfAssignedWorkflowElements(){
    	if (!isServer()) {
			return (long)executeOnServer();
		} else { //isServer()
			List<XWorkflowElementPersonRolle> ret =  getLazyList(XWorkflowElementPersonRolle.class, getDependants(XWorkflowElementPersonRolle.class));
			// A null or empty list gives 0. Otherwise the result is the number of workflow links.
			if(ret != null && !ret.isEmpty()){
				return (long)ret.size();
			}
			return 0;
    	}
    }

    public long getNumberOfAssignedXmlExport(){
    	if (!isServer()) {
			return (long)executeOnServer();
		} else { //isServer()
			Collection<ZugriffsrechtObject> ret = getXmlExportrechteOfFirmenrolle();
			// Null and empty both give 0. For example, two access-right objects with an XML export
			// give 2.
			if(ret != null && !ret.isEmpty()){
				return (long)ret.size();
			}
			return 0;
    	}
    }

	public long getNumberOfAssignedDokumentenkategorieRechte() {
		if (!isServer()) {
			return (long)executeOnServer();
		} else { //isServer()
			List<DokumentenkategorieRecht> ret = getLazyList(DokumentenkategorieRecht.class, getDependants(DokumentenkategorieRecht.class));
			if(ret != null && !ret.isEmpty()){
				return (long)ret.size();
			}
			return 0;
    	}
	}

	public long getNumberOfAssignedGruppenknotenRechte() {
		if (!isServer()) {
			return (long)executeOnServer();
		} else { //isServer()
			List<PaamGruppenknotenRecht> ret = getLazyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));
			if(ret != null && !ret.isEmpty()){
				return (long)ret.size();
			}
			return 0;
    	}
	}

    @Override
    public int compareTo(final Object o) {
        if (o instanceof Firmenrolle) {
            // Sorts by ascending priority. For example, priority 3 against 10 gives -7, so the
            // role with priority 3 comes first.
            return (int)(getPrioritaet() - ((Firmenrolle) o).getPrioritaet());
        }
        // Objects that are not Firmenrolle fall back to the base class ordering.
        return super.compareTo(o);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry parent) {
        // Deleting the referenced Systemrolle produces an in-use warning for this role.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

}
