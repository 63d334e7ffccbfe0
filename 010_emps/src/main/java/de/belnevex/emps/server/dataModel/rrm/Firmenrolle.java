/*
 * Models a company-specific role that points to one Systemrolle and collects rights, notification
 * recipients and assignments that depend on it. Removal, the counting methods and the recipient
 * query all follow the same pattern: called on a client, they forward to the server through
 * executeOnServer. On the server they compute the result from the dependant lists. Removal first
 * removes every dependant and only then deletes the role row itself. Roles sort by their priority
 * value.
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
 * Eine Firmeneigene Rolle, wird einer Systemrolle wird durch Vererbung zugeordnet.
 */
public class Firmenrolle extends FirmenrolleBean
{
	public static final long MAX_PRIORITAET = 256;

    private static final TranslatableString KLASSENNAME = new TranslatableString("Firmenrolle");

    @Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation is announced to the DataServer of this object store and to the linked
        // Systemrolle.
        return Arrays.asList(new PersistentEMPSObject[] {
            DataServer.getInstance(getObjectStore()),
            getSystemrolle()
        });
    }
     
	@Override
	public void removeFromSystem() {
		// On a client, the call is only forwarded, and nothing is removed locally; the real
		// cascade runs in the server branch.
		if(!isServer()) {executeOnServer();}
		else {
			// Dependants are gathered in this order: document category rights, notification
			// recipients, group node rights, assignments, workflow links, future organisation
			// links, XML export rights and access right objects.
			List<RemovableObject> toRemove = new ArrayList<RemovableObject>();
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
			// The role row is deleted only after every collected dependant has run its own
			// removeFromSystem.
			deleteObject();
		}
	}
	
	public Collection<ZugriffsrechtObject> getAllZugriffsrechtObjekteOfFirmenrolle(){
		return getLazyList(ZugriffsrechtObject.class, getDependants(ZugriffsrechtObject.class));
	}
    
	private List<Firmenrolle> getAllPaamGruppenknotenRecht(){
	    return (List<Firmenrolle>)super.getGreedyList(PaamGruppenknotenRecht.class, super.getDependants(PaamGruppenknotenRecht.class));
	}
	
	private List<Firmenrolle> getAllDokumentenkategorieRecht(){
		 return (List<Firmenrolle>)super.getGreedyList(DokumentenkategorieRecht.class, super.getDependants(DokumentenkategorieRecht.class));
	}
	
	public Collection<ZugriffsrechtObject> getXmlExportrechteOfFirmenrolle(){
		// Keeps only those access right objects whose XML export reference is non-null, so the
		// result is a subset of getAllZugriffsrechtObjekteOfFirmenrolle.
		Collection<ZugriffsrechtObject> list = new ArrayList<ZugriffsrechtObject>();
		Collection<ZugriffsrechtObject> allZugriffsrechtObjekteOfFirmenrolle= getAllZugriffsrechtObjekteOfFirmenrolle();
		for(ZugriffsrechtObject zugriffsrechtObject:allZugriffsrechtObjekteOfFirmenrolle){
			if(zugriffsrechtObject.getXmlExport() != null){
				list.add(zugriffsrechtObject);
			}
		}
		return list;
	}
	
    public List<Rollenzuweisung> getZuweisungen() {
        // A raw list is used so that the four differently typed link lists can be combined and
        // returned as one List<Rollenzuweisung>, in the order ordering node, project element,
        // person, team.
        List ret = new ArrayList();

        ret.addAll(getLazyList(XOrdnungsknotenFirmenrollePerson.class, getDependants(XOrdnungsknotenFirmenrollePerson.class)));
        ret.addAll(getLazyList(XProjektelementFirmenrollePerson.class, getDependants(XProjektelementFirmenrollePerson.class)));
        ret.addAll(getLazyList(XPersonFirmenrolle.class, 			  getDependants(XPersonFirmenrolle.class)));
        ret.addAll(getLazyList(XTeamFirmenrollePerson.class, 		  getDependants(XTeamFirmenrollePerson.class)));

    	return ret;
    }
    
    public List<XPersonFirmenrolle> getAllPersonFirmenrolle() {
        List ret = new ArrayList();

        ret.addAll(getLazyList(XPersonFirmenrolle.class,getDependants(XPersonFirmenrolle.class)));

    	return ret;
    }
    
	public Systemrolle getSystemrolle() {
		return (Systemrolle)getSystemrolleId();
	}
	
	public void setSystemrolle(Systemrolle newObj) {
		setSystemrolleId(newObj);
	}
	
    public long getNumberOfAssignedPersonen() {
        if(!isServer()) {
            // The server result comes back as an Object and is unboxed from Long here.
            return (Long)executeOnServer();
        } else {
            // This counts every assignment of all four kinds, not only direct person links. A role
            // linked to two teams and one person returns 3.
            return getZuweisungen().size();
        }
    }
    
    public long getNumberOfAssignedMeldungsEmpfaenger() {
		if (!isServer()) {return (Long)executeOnServer();}
		else {
			List<Meldungsempfaenger> ret = getMeldungsempfaengerOfFirmenrolle();
			// A null result from the query is reported as 0 recipients.
			if(ret != null) {
				return ret.size();
			} else {return 0;}
		}
	}

	public List<Meldungsempfaenger> getMeldungsempfaengerOfFirmenrolle() {
		if (!isServer()) {return (List<Meldungsempfaenger>)executeOnServer();}
		else {
			// The id is concatenated into the filter, so a recipient matches when this role is its
			// primary or its alternative role. For id 42, the filter reads "firmenrolle_id = 42 OR
			// alternativ_firmenrolle_id = 42".
			return getAll(Meldungsempfaenger.class, "firmenrolle_id = " + getId()+ " OR alternativ_firmenrolle_id = " + getId(), null);
		}
	}
	
    @Override
	public String getToolTipText() {
		return getName();
	}

	public long getNumberOfAssignedWorkflowElements() {
        if(!isServer()) {
            return (Long)executeOnServer();
        } else {
            List<XWorkflowElementPersonRolle> ret = getLazyList(XWorkflowElementPersonRolle.class, getDependants(XWorkflowElementPersonRolle.class));

            // A null list and an empty list both give 0; the same rule holds in the three counters
            // below.
            if(ret != null && !ret.isEmpty()) {
                return ret.size();
            } else {
                return 0;
            }
        }
    }

    public long getNumberOfAssignedXmlExport() {
        if(!isServer()) {
            return (Long)executeOnServer();
        } else {
        	Collection<ZugriffsrechtObject> ret = getXmlExportrechteOfFirmenrolle();
            if(ret != null && !ret.isEmpty()) {
                return ret.size();
            } else {
                return 0;
            }
        }
    }

    public long getNumberOfAssignedDokumentenkategorieRechte() {
        if(!isServer()) {
            return (Long)executeOnServer();
        } else {
            List<DokumentenkategorieRecht> ret = getLazyList(DokumentenkategorieRecht.class, getDependants(DokumentenkategorieRecht.class));

            if(ret != null && !ret.isEmpty()) {
                return ret.size();
            } else {
                return 0;
            }
        }
    }

    public long getNumberOfAssignedGruppenknotenRechte() {
        if(!isServer()) {
            return (Long)executeOnServer();
        } else {
            List<PaamGruppenknotenRecht> ret = getLazyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));
            if(ret != null && !ret.isEmpty()) {
                return ret.size();
            } else {
                return 0;
            }
        }
    }

    
	// ////////////////////////////////////////////////////////
	// Sortierung
	// ////////////////////////////////////////////////////////
	@Override
	public int compareTo(Object o) {
		if (o instanceof Firmenrolle) {
			// Priorities are subtracted and cast to int, so the lower priority sorts first.
			// Priorities 3 and 10 give -7. Objects that are not a Firmenrolle fall back to the
			// inherited comparison.
			return (int)(this.getPrioritaet() - ((Firmenrolle)o).getPrioritaet());
		} else {
			return super.compareTo(o);
		}
	}


    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(
            DeletionCheckResultEntry parent) {
        // Deleting the referenced Systemrolle produces a warning that this role still uses it.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

}
