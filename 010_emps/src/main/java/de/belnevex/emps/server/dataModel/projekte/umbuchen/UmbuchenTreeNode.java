/*
 * Tree node that wraps a ProjektKnoten for the rebooking tree and caches three facts about it: the
 * ids of the responsible persons of the related work packages, whether the node has bookings, and
 * whether the node or any sub-node can take bookings. A node can be built from a live knot, which
 * computes everything through updateTreeNode. It can be built as a deep copy of another node, or
 * rebuilt from a data map that provideDataMap filled under the keys 500 to 502. Callers use
 * isAPVerantwortlich and the two flags to decide what a person may see or pick as a rebooking
 * target.
 */
package de.belnevex.emps.server.dataModel.projekte.umbuchen;

import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class UmbuchenTreeNode extends BaseTreeNode<ProjektKnoten> {
	
	/**
	 * provideDataMap writes under these keys and the map constructor reads them back, so both must
	 * keep using the same numbers.
	 */
	private static final int AP_VERANTWORTLICHE_SET = 500;
	private static final int HAS_BUCHUNGEN = 501;
	private static final int HAS_BUCHBARE_ZUORDNUNGEN = 502;

	
	/**
	 * A set, so a person who is responsible for several work packages is stored once.
	 */
	private final Set<Long> apVerantwortliche;
	private boolean hasBuchungen;
	private boolean hasBuchbareZuordnungen;
	
	public UmbuchenTreeNode(ProjektKnoten projektKnoten) {
		super(projektKnoten);
		apVerantwortliche = new HashSet<>();
		hasBuchungen = false;
		hasBuchbareZuordnungen = false;
		// Name, icon and flags are computed at once, so a new node is complete before it is used.
		updateTreeNode();
	}
	
	public UmbuchenTreeNode(UmbuchenTreeNode treeNode) {
		super(treeNode);
		// The id set is shared with the source node, not copied, so updateTreeNode on either node
		// clears and refills the set seen by both.
		apVerantwortliche = treeNode.apVerantwortliche;
		hasBuchungen = treeNode.hasBuchungen;
		hasBuchbareZuordnungen = treeNode.hasBuchbareZuordnungen;

		// Children are copied recursively, and the cast expects every child to be an
		// UmbuchenTreeNode; any other child type throws ClassCastException.
		treeNode.getChildTreeNodes().stream().map(UmbuchenTreeNode.class::cast).forEach(child -> {
			addChildTreeNode(new UmbuchenTreeNode(child));
		});
	}

	public UmbuchenTreeNode(Map<Integer, Object> datamap) {
		super(datamap);
		// The boolean casts unbox, so a map without these keys throws NullPointerException here.
		apVerantwortliche = (Set<Long>)datamap.get(AP_VERANTWORTLICHE_SET);
		hasBuchungen = (boolean)datamap.get(HAS_BUCHUNGEN);
		hasBuchbareZuordnungen = (boolean)datamap.get(HAS_BUCHBARE_ZUORDNUNGEN);
	}

    @Override
    public Map<Integer, Object> provideDataMap(ProjektKnoten obj) {
        Map<Integer, Object> datamap = super.provideDataMap(obj);
        datamap.put(AP_VERANTWORTLICHE_SET, getAPVerantwortliche());
        datamap.put(HAS_BUCHUNGEN, hasStundenbuchungen());
        datamap.put(HAS_BUCHBARE_ZUORDNUNGEN, hasBuchbareZuordnungen());
        return datamap;
    }
    
    public void updateTreeNode() {    	
    	// Cleared first so repeated calls do not keep ids from an earlier state of the knot.
    	getAPVerantwortliche().clear();
    	
    	// Since the real object is typed as ProjektKnoten, this works as a null check; with no
    	// real object, the set stays empty and the flags keep their old values.
    	if(getRealObject() instanceof ProjektKnoten) {
    		ProjektKnoten projektKnoten = getRealObject();
    		setTreeNodeIconKey(projektKnoten.getIconKey());
    		
    		if(projektKnoten instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) projektKnoten;
				// Collects the responsible person of every work package below the element; for
				// example, packages led by ids 7, 7 and 9 give the set {7, 9}.
				getAPVerantwortliche().addAll(projektElement.getAllArbeitspakete().stream()
						.filter(ap -> ap.getAPVerantwortlicher() != null)
						.map(ap -> ap.getAPVerantwortlicher().getId())
						.collect(Collectors.toList()));
				setTreeNodeName(projektElement.getProjektnummer() + " " + projektElement.getName());
				
			} else if(projektKnoten instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) projektKnoten;
				
				if(arbeitspaket.getAPVerantwortlicher() != null) {
					getAPVerantwortliche().add(arbeitspaket.getAPVerantwortlicher().getId());
				}
				
				setTreeNodeName(String.valueOf(arbeitspaket.getNummer()) + " " + arbeitspaket.getName());
				
			} else if(projektKnoten instanceof APZuordnungPerson) {
				APZuordnungPerson apZuordnung = (APZuordnungPerson) projektKnoten;
				
				// An assignment has no responsible person of its own, so the one of its parent
				// work package is used.
				if(apZuordnung.getArbeitspaket().getAPVerantwortlicher() != null) {
					getAPVerantwortliche().add(apZuordnung.getArbeitspaket().getAPVerantwortlicher().getId());
				}
				
				setTreeNodeName(apZuordnung.getPerson_2().getName());
				
			} else if(projektKnoten instanceof APZuordnungTeam) {
				APZuordnungTeam apZuordnung = (APZuordnungTeam) projektKnoten;
				
				if(apZuordnung.getArbeitspaket().getAPVerantwortlicher() != null) {
					getAPVerantwortliche().add(apZuordnung.getArbeitspaket().getAPVerantwortlicher().getId());
				}
				
				setTreeNodeName(apZuordnung.getTeam().getName());
			}
			
			hasBuchungen = projektKnoten.hasBuchungen();
			// True when the node itself or any sub-node is bookable, so a project still counts as
			// a possible target when only its assignments take bookings.
			hasBuchbareZuordnungen = projektKnoten.getAllSubProjektKnoten().stream().anyMatch(knoten -> knoten instanceof IAbstractBuchbar) || getRealObject() instanceof IAbstractBuchbar;
			
			// Listeners are notified only after all cached fields are set.
			fireTreeNodeChanged(this);
    	}
    }
	
	private Set<Long> getAPVerantwortliche() {
		return apVerantwortliche;
	}
	
	/**
	 * A null person is never responsible; matching is by id against the cached set.
	 */
	public boolean isAPVerantwortlich(Person person) {
		if(person == null) {
			return false;
		}
		
		return getAPVerantwortliche().contains(person.getId());
	}
	
	public boolean hasStundenbuchungen() {
		return hasBuchungen;
	}
	
	public boolean hasBuchbareZuordnungen() {
		return hasBuchbareZuordnungen;
	}
}
