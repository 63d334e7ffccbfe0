/*
 * Builds the tree of virtual work packages that a person can book time on for a chosen date, for
 * display in a Swing tree. buildTree fills treeMapChilds, a parent-to-children map, from the
 * person, the date and the remaining unbooked time reported by the TabPersonAZV tab. getChildren,
 * getParent and getRootObject then answer the tree model's questions from that map. setPerson and
 * setDate trigger a rebuild, and so do change events for persons, virtual packages, groups and
 * bookings, which arrive through the model's own overrides and through a listener attached to the
 * selected person.
 */
package de.belnevex.emps.ogm.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

public class TreeModelVirtuelleArbeitspakete extends AdmileoTreeModel {

	private Person person;
	private DateUtil datum;
	/**
	 * Holds the person's groups under the person and each group's packages under that group;
	 * buildTree empties it first. A parent with no entry has no children.
	 */
	private final HashMap<PersistentEMPSObject, TreeSet<PersistentEMPSObject>> treeMapChilds = new HashMap<PersistentEMPSObject, TreeSet<PersistentEMPSObject>>();
	private final LinkedList<VirtuellesArbeitspaketGruppe> gruppen = new LinkedList<VirtuellesArbeitspaketGruppe>();
	/**
	 * Attached only to the currently selected person. It rebuilds and fires a structure change
	 * right away, while buildTree also queues one on the Swing thread.
	 */
	private final EMPSObjectListener buildTreeListener = new EMPSObjectListener() {
		
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if(theObject instanceof Person || theObject instanceof VirtuellesArbeitspaket || theObject instanceof VirtuellesArbeitspaketGruppe
					|| theObject instanceof Stundenbuchung || theObject instanceof ManuelleBuchung) {
				buildTree();
				fireCompleteStructureChange();
			}
		}
		
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof Person || theObject instanceof VirtuellesArbeitspaket || theObject instanceof VirtuellesArbeitspaketGruppe
					|| theObject instanceof Stundenbuchung || theObject instanceof ManuelleBuchung) {
				buildTree();
				fireCompleteStructureChange();
			}
		}
		
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof Person || theObject instanceof VirtuellesArbeitspaket || theObject instanceof VirtuellesArbeitspaketGruppe
					|| theObject instanceof Stundenbuchung || theObject instanceof ManuelleBuchung) {
				buildTree();
				fireCompleteStructureChange();
			}
		}
	};
	private final DataServer dataserver;
	private final TabPersonAZV tabPersonAZV;
	
	public TreeModelVirtuelleArbeitspakete(LauncherInterface launcher, TabPersonAZV tabPersonAZV) {
		this.tabPersonAZV = tabPersonAZV; 
		this.dataserver = launcher.getDataserver();
	}
	
	/**
	 * Copies the stored children and sorts them: virtual packages come before groups, and two
	 * objects of the same kind are ordered by case-insensitive ascending ID. Any other pairing
	 * falls back to the difference of their numeric ids, narrowed to int.
	 */
	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		Collection<PersistentEMPSObject> childs = treeMapChilds.get(parent);
		if(childs == null) return;
		
		final LinkedList<PersistentEMPSObject> list = new LinkedList<PersistentEMPSObject>(childs);
		Collections.sort(list, new Comparator<PersistentEMPSObject>() {
			@Override
			public int compare(PersistentEMPSObject o1, PersistentEMPSObject o2) {
				if(o1 instanceof VirtuellesArbeitspaketGruppe) {
					VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe1 = (VirtuellesArbeitspaketGruppe) o1;
					if(o2 instanceof VirtuellesArbeitspaketGruppe) {
						VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe2 = (VirtuellesArbeitspaketGruppe) o2;
						return StringIDComparator.getInstanceCaseInsensitiveAscending().compare(virtuellesArbeitspaketGruppe1, virtuellesArbeitspaketGruppe2);
					}
					else if(o2 instanceof VirtuellesArbeitspaket) {
						// Returning 1 places a group after a package, which matches the -1 case
						// below.
						return 1;
					}
				}
				else if(o1 instanceof VirtuellesArbeitspaket) {
					VirtuellesArbeitspaket virtuellesArbeitspaket1 = (VirtuellesArbeitspaket) o1;
					if(o2 instanceof VirtuellesArbeitspaketGruppe) {
						return -1;
					}
					else if(o2 instanceof VirtuellesArbeitspaket) {
						VirtuellesArbeitspaket virtuellesArbeitspaket2 = (VirtuellesArbeitspaket) o2;
						return StringIDComparator.getInstanceCaseInsensitiveAscending().compare(virtuellesArbeitspaket1, virtuellesArbeitspaket2);
					}
				}
				
				//unbekannte Klasse
				return (int) (o1.getId() - o2.getId()); 
			}
		});
		children.addAll(list);
	}
	
	/**
	 * Mirrors buildTree's two levels: a package maps to its group and a group to the selected
	 * person. Anything else, including the person, has no parent.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if(object instanceof VirtuellesArbeitspaket) {
			return ((VirtuellesArbeitspaket) object).getVirtuellesArbeitspaketGruppe();
		}
		else if(object instanceof VirtuellesArbeitspaketGruppe) {
			return person;
		}
		return null;
	}
	
	
	/**
	 * With no person selected, the data server serves as root, and since the map then has no entry
	 * for it, the tree shows no children.
	 */
	@Override
	protected PersistentEMPSObject getRootObject() {
		if(person != null) return person;
		return dataserver;
	}
	
	public Person getPerson() {
		return person;
	}

	/**
	 * Moves the listener from the old person to the new one. The rebuild runs before the listener
	 * is attached, and the whole step is skipped when the same instance is set again.
	 */
	public void setPerson(Person person) {
		if(this.person != person) {
			if(this.person != null) {
				this.person.removeEMPSObjectListener(buildTreeListener);
			}
			this.person = person;
			buildTree();
			if(this.person != null) {
				this.person.addEMPSObjectListener(buildTreeListener);
			}
		}
	}

	/**
	 * The map is cleared on every call, so with no person or no date the tree comes out empty.
	 */
	public void buildTree() {
		treeMapChilds.clear();
		
		if(person != null && datum != null) {
			final DateUtil jetzt = new DateUtil(dataserver.getServerDate());
			// Strips the time of day so the comparison below is by calendar day only.
			jetzt.makeOnlyDate();
			
			// True for today and any later day. For example, with the server date today at 00:00,
			// choosing today gives !before, which is true, so the first case applies.
			final boolean isDatumNachHeute = !datum.before(jetzt);
			final boolean hasNochZuVerbuchen = tabPersonAZV.getNochZuVerbuchen() != null 
					&& tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION);
			
			// Example: a past date with a remaining time of zero (or null) takes the else branch.
			// A past date with 30 minutes still to book shows every group, so the time can be
			// placed anywhere.
			if(isDatumNachHeute || hasNochZuVerbuchen) {
				/* Fall 1: Zukunft oder ausgewähltes Datum hat noch Zeit zum Buchen
				 * 
				 * alle virtuellen Arbeitspakete im Baum anzeigen, so kann Zeit auf ein virtuellesArbeitspaket 
				 * verbucht werden
				 */
				final List<VirtuellesArbeitspaketGruppe> allVirtuellesArbeitspaketGruppen = person.getAllVirtuellesArbeitspaketGruppen();
				for (VirtuellesArbeitspaketGruppe gruppe : allVirtuellesArbeitspaketGruppen) {						
					// This get-or-create step does the same work as addObjectToTreeMap. If the
					// person has no groups, the person gets no entry at all.
					TreeSet<PersistentEMPSObject> currentList = treeMapChilds.get(person);
					if(currentList == null) {
						currentList = new TreeSet<PersistentEMPSObject>();
					}
					currentList.add(gruppe);
					treeMapChilds.put(person, currentList);
					
					List<VirtuellesArbeitspaket> allVirtuellesArbeitspakete = gruppe.getAllVirtuellesArbeitspakete();
					// Replaces any earlier entry for this group with all of its packages.
					treeMapChilds.put(gruppe, new TreeSet<PersistentEMPSObject>(allVirtuellesArbeitspakete));
				}
			}
			else {
				//Fall 2: Vergangenheit und es gibt heute keine nicht verbuchte Arbeit, dann soll man in de Vergangenheit nicht mehr anders buchen, als es schon irgendwann gebucht wurde
				
				final List<VirtuellesArbeitspaket> vaps = person.getAllVirtuelleArbeitspakete();
				for (VirtuellesArbeitspaket vap : vaps) {
					// Keeps only packages that already have bookings on the chosen day. A group
					// appears only if at least one of its packages qualifies.
					if(vap.hasBuchungenAtDate(datum)) {
						final VirtuellesArbeitspaketGruppe gruppe = vap.getVirtuellesArbeitspaketGruppe();
						addObjectToTreeMap(gruppe, vap);
						// Runs once per matching package, but the set keeps the group only once
						// under the person.
						addObjectToTreeMap(person, gruppe);
					}
				}
			}
		}
		
		// The structure event is queued on the Swing event thread, so callers on other threads do
		// not touch the tree directly.
		if(getRoot() != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireCompleteStructureChange();
				}
			});
		}
	}
	
	/**
	 * Rebuilds only when the new date differs from the stored one.
	 */
	public void setDate(DateUtil datum) {
		 if(!DateUtil.equals(this.datum, datum)) {
			this.datum = datum;
			buildTree();
		}
	}

	/**
	 * Creates the child set on first use. A child the set already holds is not added a second
	 * time.
	 */
	private void addObjectToTreeMap(PersistentEMPSObject parent, PersistentEMPSObject child) {		
		TreeSet<PersistentEMPSObject> currentList = treeMapChilds.get(parent);
		if(currentList == null) {
			currentList = new TreeSet<PersistentEMPSObject>();
		}
		currentList.add(child);
		treeMapChilds.put(parent, currentList);
	}
	
	/**
	 * This and the two overrides below let the base model handle the event first, then rebuild for
	 * the same five object types the person listener watches.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		
		if(theObject instanceof Person || theObject instanceof VirtuellesArbeitspaket || theObject instanceof VirtuellesArbeitspaketGruppe
				|| theObject instanceof Stundenbuchung || theObject instanceof ManuelleBuchung) {
			buildTree();
		}
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		
		if(theObject instanceof Person || theObject instanceof VirtuellesArbeitspaket || theObject instanceof VirtuellesArbeitspaketGruppe
				|| theObject instanceof Stundenbuchung || theObject instanceof ManuelleBuchung) {
			buildTree();
		}
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		
		if(theObject instanceof Person || theObject instanceof VirtuellesArbeitspaket || theObject instanceof VirtuellesArbeitspaketGruppe
				|| theObject instanceof Stundenbuchung || theObject instanceof ManuelleBuchung) {
			buildTree();
		}
	}
}
