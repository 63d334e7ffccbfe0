/*
 * Computes a user's effective rights on a selected object as a map from right key to integer
 * value. getRechteForObject walks the object along a fixed chain of conversions: PAAM task to tree
 * element, virtual element to parent, assignments to work package, and work package, query or
 * SDBeleg to ProjektElement, then person to team. At each stage it collects the user's system
 * roles and sets flags that add special roles from the SpezialRollenAdapter. combineRollen then
 * fetches each role's map from the RechteMapAdapter, filters it for team, company and APV-below
 * cases, and keeps the highest value per key.
 */
package de.belnevex.emps.server.dataModel.rrm.util;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RRMCalculator {
	/**
	 * The adapter is the only state, and each call builds fresh lists and maps.
	 */
	private final RechteMapAdapter rechteMapAdapter;

	public RRMCalculator(RechteMapAdapter rechteMapAdapter) {
		this.rechteMapAdapter = rechteMapAdapter;
	}
	
	/**
	 * rechteUser must be a Person whenever the chain reaches a ProjektElement, Ordnungsknoten,
	 * Team or Company, since those steps cast it. The four Boolean flags start as null, meaning
	 * undecided; a more specific step that sets one first keeps later, broader steps from
	 * overwriting it.
	 */
	public Map<String, Integer> getRechteForObject(Object selectedObject, DataServer dataServer, IPerson rechteUser, SpezialRollenAdapter adapter, DateUtil serverDate) {
		// The original selection is kept because the team check below and combineRollen use it
		// rather than the resolved stage.
		Object selectedObjectTmp = selectedObject;
		// Copied into a new list so that adding context roles never changes the user's own role
		// collection.
		List<ISystemrolle> rollenToCombine = new ArrayList<>(rechteUser.getAllPersonenSystemRollen());
		Boolean isAPV = null;
		Boolean isAPVUnterhalb = null;
		Boolean isAEMVerantwortlich = null;
		Boolean isZugewiesen = null;
		
		if (selectedObject instanceof StmJob) {
			final StmJob job = (StmJob) selectedObject;
			rollenToCombine.addAll(job.getSystemrollenForUser(rechteUser));
		}
		
		// Identity comparison: only the exact ANY_CONTEXT marker adds the user's Strukturrollen.
		if(selectedObject == RRMHandler.ANY_CONTEXT) {
			rollenToCombine.addAll(dataServer.getRollenUndZugriffsrechteManagement().getStrukturrollenForPerson(rechteUser));
		}
		
		// Order matters: each step may replace selectedObject, and later instanceof checks test
		// the replaced value, so a PaamAufgabe can go on to the PaamBaumelement step below.
		if (selectedObject instanceof PaamAufgabe) {
			selectedObject = ((PaamAufgabe) selectedObject).getPaamBaumelement();
		}
		
		if (selectedObject instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) selectedObject;
			// Without a DataServer the parent cannot be looked up, so the virtual element itself
			// stays selected.
			if (dataServer != null) {
				selectedObject = dataServer.getObject(virtualPaamElement.getParentId().longValue());
			}
		} 
		else if (selectedObject instanceof VirtualPaamBaumelement) {
			VirtualPaamBaumelement virtualPaamBaumElement = (VirtualPaamBaumelement) selectedObject;
			if (dataServer != null) {
				selectedObject = dataServer.getObject(virtualPaamBaumElement.getParentId().longValue());
			}
		}
			
		// Roles are only ever added. Duplicates in rollenToCombine do no harm because combining
		// takes the maximum per key.
		if(selectedObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
			rollenToCombine.addAll(rechteUser.getSystemRollenWithRechtOnPAAMGruppenknoten(paamGruppenknoten, null, false));
		}
		
		if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
			rollenToCombine.addAll(rechteUser.getSystemRollenWithRechtOnPAAMBaumelement(paamBaumelement, null));
		}
		
		if(selectedObject instanceof RSMApZuordnungDataCollection) {
			final RSMApZuordnungDataCollection apc = (RSMApZuordnungDataCollection) selectedObject;
			selectedObject = apc.getAbstractAPZuordnung();
		}else if(selectedObject instanceof PersoenlicherOrdnungsknoten) {
			selectedObject = ((PersoenlicherOrdnungsknoten)selectedObject).getOrdnungsknoten();			
		}
		
		// Assignments resolve to their work package. The person and team variants also decide
		// isZugewiesen directly; for example, a team assignment counts when the user's team equals
		// the assignment's team.
		if (selectedObject instanceof APZuordnungPerson) {
			final APZuordnungPerson ap = (APZuordnungPerson) selectedObject;
			selectedObject = ap.getArbeitspaket();
			isZugewiesen = ObjectUtils.equals(rechteUser, ap.getPerson_2());
		}	
		
		if (selectedObject instanceof APZuordnungTeam) {
			final APZuordnungTeam ap = (APZuordnungTeam) selectedObject;
			selectedObject = ap.getArbeitspaket();
			isZugewiesen = ObjectUtils.equals(rechteUser.getTeam(), ap.getTeam());
		}
		
		// A skills assignment leaves isZugewiesen unset, so the Arbeitspaket step below computes
		// it.
		if (selectedObject instanceof APZuordnungSkills) {
			final APZuordnungSkills ap = (APZuordnungSkills) selectedObject;
			selectedObject = ap.getArbeitspaket();
		}
		
		// These link objects resolve to their XProjektLieferLeistungsart, which the next step
		// turns into its ProjektElement.
		if (selectedObject instanceof XTeamXProjektLieferLeistungsart) {
			final XTeamXProjektLieferLeistungsart ap = (XTeamXProjektLieferLeistungsart) selectedObject;
			selectedObject = ((XTeamXProjektLieferLeistungsart) selectedObject).getXProjektLieferLeistungsart();
		}
		
		if (selectedObject instanceof XPersonXProjektLieferLeistungsart) {
			final XPersonXProjektLieferLeistungsart ap = (XPersonXProjektLieferLeistungsart) selectedObject;
			selectedObject = ((XPersonXProjektLieferLeistungsart) selectedObject).getXProjektLieferLeistungsart();
		}
		
		if (selectedObject instanceof XSkillsXProjektLLA) {
			final XSkillsXProjektLLA ap = (XSkillsXProjektLLA) selectedObject;
			selectedObject = ((XSkillsXProjektLLA) selectedObject).getXProjektLLA();
		}
		
		if (selectedObject instanceof XProjektLieferLeistungsart) {
			final XProjektLieferLeistungsart ap = (XProjektLieferLeistungsart) selectedObject;
			selectedObject = ((XProjektLieferLeistungsart) selectedObject).getProjektElement();
		}		
		
		// isAPV is set only here, so it is true only for a work package, or an assignment resolved
		// to one, whose APVerantwortlicher is the user.
		if (selectedObject instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) selectedObject;
			selectedObject = ((Arbeitspaket) selectedObject).getProjektElement();
			isAPV = ObjectUtils.equals(ap.getAPVerantwortlicher(), rechteUser);
			// Skipped when an assignment already decided it. For example, an APZuordnungPerson for
			// another person keeps false even if the user is assigned elsewhere in the package.
			if(isZugewiesen == null) {				
				isZugewiesen = rechteUser.isZugewiesenIn(ap);
			}
		}
		
		if (selectedObject instanceof ProjectQuery) {
			final ProjectQuery query = (ProjectQuery) selectedObject;
			selectedObject = query.getProjektElement();
			final IPerson loggedOnPerson = rechteUser;
			// True when the user created the query or is responsible for it; equals is called on
			// the user, so a null person on the query gives false.
			isAEMVerantwortlich = loggedOnPerson.equals(query.getPersonAnleger()) || loggedOnPerson.equals(query.getPersonVerantwortlich());
		}
		
		if (selectedObject instanceof SDBeleg) {
			selectedObject = ((SDBeleg) selectedObject).getProjektElement();
		}
		
		if (selectedObject instanceof ProjektElement) {
			ProjektElement pe = (ProjektElement) selectedObject;
			final List<? extends ISystemrolle> projektRollen = pe.getAllEffectiveIRollenForPerson((Person) rechteUser);
			rollenToCombine.addAll(projektRollen);
			// Reached via a work package, isAPV is already set, so isAPVUnterhalb stays unset here
			// and later defaults to false.
			if(isAPV == null) {
				isAPVUnterhalb = ((Person)rechteUser).isAPVerantwortlicherIn(pe);				
			}
			if(isZugewiesen == null) {				
				isZugewiesen = ((Person)rechteUser).isZugewiesenIn(pe);
			}
			if(isAEMVerantwortlich == null) {				
				isAEMVerantwortlich = ((Person)rechteUser).isAEMVorgangsverantwortlicherIn(pe);
			}
		}

		// Reached directly or via a PersoenlicherOrdnungsknoten. The null checks let flags already
		// set by earlier steps win.
		if (selectedObject instanceof Ordnungsknoten) {
			Ordnungsknoten ok = (Ordnungsknoten)selectedObject;
			final List<Systemrolle> okRollen = ok.getAllEffectiveRollenForPerson((Person) rechteUser);
			rollenToCombine.addAll(okRollen);
			if(isAPVUnterhalb == null) {				
				isAPVUnterhalb = ((Person)rechteUser).isAPVerantwortlicherIn(ok);
			}
			if(isZugewiesen == null) {
				isZugewiesen = ((Person)rechteUser).isZugewiesenIn(ok);
			}
			if(isAEMVerantwortlich == null) {				
				isAEMVerantwortlich = ((Person)rechteUser).isAEMVorgangsverantwortlicherIn(ok);
			}
		}
		
		// Selecting the user themself adds the personal role. Any person then continues as their
		// team, so the team's Firmenrolle roles apply as well.
		if(selectedObject instanceof IPerson) {
			final IPerson person = (IPerson) selectedObject;
			if(ObjectUtils.equals(person, rechteUser)) {
				rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
			}
			selectedObject = person.getTeam();
		}

		if (selectedObject instanceof Team) {	
			final Team team = (Team)selectedObject;
			final List<XTeamFirmenrollePerson> rollenForTeam = ((Person)rechteUser).getRollenForTeam(team);
			// Each of the user's team-role links for this team contributes the Systemrolle of its
			// Firmenrolle.
			for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam) {
				rollenToCombine.add(xTeamFirmenrollePerson.getFirmenrolle().getSystemrolle());
			}
			// Compares with the original selection, so the personal role is added here only when
			// the user's own team was selected. A selected person reaches this step, but the check
			// compares the person, not the team.
			if(ObjectUtils.equals(rechteUser.getTeam(), selectedObjectTmp)) {
				rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
			}
		}
		
		if (selectedObject instanceof Company) {	
			final Company company = (Company) selectedObject;
			if(company.containsPerson((Person) rechteUser)) {
				rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
			}

		}
		
		// Only the APV flags get defaults, because isAPVUnterhalb must be a plain boolean for
		// combineRollen. isZugewiesen and isAEMVerantwortlich may stay null and are null-checked
		// below.
		if (isAPVUnterhalb == null) {		
			isAPVUnterhalb = false;
		}
		
		if (isAPV == null) {
			isAPV = false;
		}
		
		// The APV role is added once whether the user is APV of this package or APV somewhere
		// below. The difference acts only through isAPVUnterhalb, which caps that role's rights in
		// getRechteMap.
		if(isAPV) {	    	
	    	rollenToCombine.add(adapter.getSystemRolleAPV());
		}else if (isAPVUnterhalb) {	    	
	    	rollenToCombine.add(adapter.getSystemRolleAPV());
		}
		
		// Null means no step decided the assignment, and that counts as not assigned.
		if (isZugewiesen != null && isZugewiesen) {	    	
	    	rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
		}
		
		if (isAEMVerantwortlich != null && isAEMVerantwortlich) {	    	
	    	rollenToCombine.add(adapter.getSystemRolleAemVerantwortlicher());
		}	
	
		// The original selection is passed so that getRechteMap's team, company and AP-assignment
		// checks see what the caller selected.
		return combineRollen(rollenToCombine, selectedObjectTmp, rechteUser, serverDate, isAPVUnterhalb);
	}
	
    /**
     * Public entry for callers that already hold the roles. isAPVUnterhalb comes only from a
     * ProjektElement or Ordnungsknoten; any other object gives false.
     */
    public Map<String, Integer> combineRollen(Collection<ISystemrolle> systemrollen, Object selectedObject, IPerson rechteUser, DateUtil serverDate){
		boolean isAPVUnterhalb;
		if(selectedObject instanceof ProjektElement) {
			isAPVUnterhalb = rechteUser.isAPVerantwortlicherIn((ProjektElement) selectedObject);
		}else if(selectedObject instanceof Ordnungsknoten) {
			isAPVUnterhalb = rechteUser.isAPVerantwortlicherIn((Ordnungsknoten) selectedObject);			
		}else {
			isAPVUnterhalb = false;
		}
		return combineRollen(systemrollen, selectedObject, rechteUser, serverDate, isAPVUnterhalb);
    }

    /**
     * Merges by maximum per key, treating unseen keys as 0. For example, role A giving {x=1} and
     * role B giving {x=2, y=1} yield {x=2, y=1}. Role order does not matter, an empty collection
     * gives an empty map, and a negative value ends up as 0.
     */
    private Map<String, Integer> combineRollen(Collection<ISystemrolle> systemrollen, Object selectedObject, IPerson rechteUser, DateUtil serverDate, boolean isAPVUnterhalb){
		Map<String, Integer> ret = new HashMap<>();
    	for (final ISystemrolle rolle : systemrollen){
    		final Map<String, Integer> rechte = getRechteMap(rolle, selectedObject, rechteUser, serverDate, isAPVUnterhalb);
    		for (final Map.Entry<String, Integer> recht : rechte.entrySet()) {
				Integer bestehendesRecht = ret.get(recht.getKey());
				Integer neuesRecht = recht.getValue();
				if (bestehendesRecht == null) {
					bestehendesRecht = 0;
				}
				ret.put(recht.getKey(), Math.max(bestehendesRecht, neuesRecht));
			}
    	}
    	return ret;    	
    }
    
    
    /**
     * The user's FLM status at serverDate decides which of the role's two personal flags counts.
     */
    private boolean isPersoenlichesRecht(ISystemrolle systemrolle, IPerson rechteUser, DateUtil serverDate) {    	
    	return (rechteUser.isFLM(serverDate) && systemrolle.isFlmPersoenlich()) || (!rechteUser.isFLM(serverDate) && systemrolle.isPersoenlich());
    }
    
    private Map<String, Integer> getRechteMap(ISystemrolle systemrolle, Object selectedObject, IPerson rechteUser, DateUtil serverDate, boolean isAPVUnterhalb){
	    	// Copied so that the removals and caps below do not change the map the adapter
	    	// returns.
	    	final Map<String, Integer> rechteMap = new HashMap<>(rechteMapAdapter.getRechteMap(systemrolle));
	    	
	    	// Tested on the original selection, so a person that resolved to its team does not
	    	// count here.
	    	boolean forTeamOrCompany = selectedObject instanceof Team || selectedObject instanceof Company || selectedObject instanceof APZuordnungTeam;
	    	
			// Personal roles lose the m_rsm right, in both spellings, on teams, companies and team
			// assignments.
			if (forTeamOrCompany && isPersoenlichesRecht(systemrolle, rechteUser, serverDate)) {
				rechteMap.remove("m_rsm");
				rechteMap.remove("M_RSM");
			}    	
			
			// APV-Rolle unterhalb: "A_"-Rechte entfernen (außer bei AP-Zuordnungen) und alle Rechte auf höchstens 1 begrenzen
			if(isAPVUnterhalb && systemrolle.isAPV()) {
				boolean forAP = selectedObject instanceof APZuordnungPerson  || selectedObject instanceof IAbstractAPZuordnung;
				if(!forAP) {					
					// Entries are removed through the iterator, which HashMap allows during
					// iteration without a ConcurrentModificationException.
					for(Iterator<Map.Entry<String, Integer>> iter = rechteMap.entrySet().iterator(); iter.hasNext(); ) {
						Map.Entry<String, Integer> next = iter.next();
						String rechteKey = next.getKey();
						// Code point 46 is '.', so only the part after the last dot is tested. For
						// example, "mod.A_edit" becomes "A_edit" and is removed.
						final int lastIndexOf = rechteKey.lastIndexOf(46);
						if(lastIndexOf >= 0){
							rechteKey = rechteKey.substring(lastIndexOf + 1);
						}
						if (rechteKey.startsWith("A_") || rechteKey.startsWith("a_")) {
							iter.remove();
						}
					}
				}
				// Putting a value for an existing key is no structural change, so updating during
				// keySet iteration is allowed. For example, 2 becomes 1 and 0 stays 0.
				for (String key : rechteMap.keySet()) {
					rechteMap.put(key, Math.min(1, rechteMap.get(key)));					
				}
			}
	    	
	    return rechteMap;
    }
}
