/*
 * Shows a project node as a virtual child beneath a personal portfolio node, so the same project
 * node can appear under several portfolios. getInstance returns a single shared wrapper for each
 * (project node, portfolio node) pair and keeps it in a static map, and equals and hashCode
 * compare that same pair. While at least one listener is registered, the wrapper listens to its
 * project node and its parent wrapper, and turns their events into its own: a name change becomes
 * a "target" event, and a person_id change or a created project node becomes a structure event.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirtualProjektknotenUnterPortfolioknoten
extends VirtualEMPSObject
implements EMPSObjectListener {

	/**
	 * The key is a two-element list. Lists compare by their elements, so two lookups for the same
	 * pair hit the same entry.
	 */
	private static final Map<List<? extends Object>, VirtualProjektknotenUnterPortfolioknoten> allInstances = new HashMap<List<? extends Object>, VirtualProjektknotenUnterPortfolioknoten>();

	/**
	 * Synchronized so that two threads asking for the same new pair can't both create a wrapper
	 * and register it.
	 */
	public static final synchronized VirtualProjektknotenUnterPortfolioknoten getInstance(ProjektKnoten projektKnoten, PersoenlicherOrdnungsknoten portfolioknoten, ObjectStore objectStore) {
		List<? extends Object> key = Arrays.asList(projektKnoten, portfolioknoten);
		VirtualProjektknotenUnterPortfolioknoten ret = allInstances.get(key);
		if (ret == null) {
			ret = new VirtualProjektknotenUnterPortfolioknoten(projektKnoten, portfolioknoten, objectStore);
			allInstances.put(key, ret);
		}
		return ret;
	}

	private final ProjektKnoten projektKnoten;
	private final PersoenlicherOrdnungsknoten portfolioKnoten;
	/**
	 * Copy-on-write lets listeners be added or removed while an event is being sent to them.
	 */
	private final List<EMPSObjectListener> listeners = new CopyOnWriteArrayList<EMPSObjectListener>();

	private static final HashSet<String> attributesToNotify = new HashSet<String>(Arrays.asList("name"));
	private static final HashSet<String> attributesToNotifyStructure = new HashSet<String>(Arrays.asList("person_id"));


	public final static String STRUCTURE_ATTRIBUTE = "target_structure";
	private VirtualProjektknotenUnterPortfolioknoten(ProjektKnoten projektKnoten, PersoenlicherOrdnungsknoten portfolioknoten, ObjectStore objectStore) {
		super(objectStore);
		this.projektKnoten = projektKnoten;
		this.portfolioKnoten = portfolioknoten;
	}


	public IAbstractPersistentEMPSObject getParent() {
		ProjektKnoten parentKnoten = getProjektKnoten().getParent();
		if (parentKnoten != null) {
			// A parent project node is wrapped under the same portfolio, so the whole chain stays
			// virtual up to the top project node, whose parent is the portfolio node itself.
			return getInstance(parentKnoten, portfolioKnoten, getObjectStore());
		} else {
			return portfolioKnoten;
		}
	}

	public ProjektKnoten getProjektKnoten() {
		return projektKnoten;
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		// Only the first listener hooks this wrapper onto the project node and its parent. The
		// last removal unhooks it again, so a wrapper nobody listens to receives no events.
		if (listeners.size() == 0) {
			getProjektKnoten().addEMPSObjectListener(this);
			getParent().addEMPSObjectListener(this);
		}
		return listeners.add(l);
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		listeners.remove(l);
		if (listeners.size() == 0) {
			getProjektKnoten().removeEMPSObjectListener(this);
			getParent().removeEMPSObjectListener(this);
		}
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((portfolioKnoten == null) ? 0 : portfolioKnoten.hashCode());
		result = prime * result + ((projektKnoten == null) ? 0 : projektKnoten.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		VirtualProjektknotenUnterPortfolioknoten other = (VirtualProjektknotenUnterPortfolioknoten) obj;
		if (portfolioKnoten == null) {
			if (other.portfolioKnoten != null) {
				return false;
			}
		} else if (!portfolioKnoten.equals(other.portfolioKnoten)) {
			return false;
		}
		if (projektKnoten == null) {
			if (other.projektKnoten != null) {
				return false;
			}
		} else if (!projektKnoten.equals(other.projektKnoten)) {
			return false;
		}
		return true;
	}


	@Override
	public String getName() {
		return getProjektKnoten().getName();
	}


	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return getProjektKnoten().isAvailableFor(context);
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A name change is passed on as attribute "target" with a null value; listeners read the
		// new name through getName.
		if (attributesToNotify.contains(attribute)) {
			for (EMPSObjectListener l : listeners) {
				l.attributeChanged(this, "target", null);
			}
		}
		if (attributesToNotifyStructure.contains(attribute)) {
			for (EMPSObjectListener l : listeners) {
				l.attributeChanged(this, STRUCTURE_ATTRIBUTE, null);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new project node anywhere in what this wrapper listens to is reported as a structure
		// change, not as a creation.
		if (theObject instanceof ProjektKnoten) {
			for (EMPSObjectListener l : listeners) {
				l.attributeChanged(this, STRUCTURE_ATTRIBUTE, null);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted project node is reported as the deletion of this wrapper itself.
		if (theObject instanceof ProjektKnoten) {
			for (EMPSObjectListener l : listeners) {
				l.objectDeleted(this);
			}
		}
	}

	public PersoenlicherOrdnungsknoten getPortfolioKnoten() {
		return portfolioKnoten;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
