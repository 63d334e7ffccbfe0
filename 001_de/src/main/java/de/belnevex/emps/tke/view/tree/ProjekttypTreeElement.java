/*
 * A synthetic tree node that pairs one Geschaeftsbereich with one Projekttyp, so that the tree can
 * group ProjektUntertyp objects by type under each business area. getChildren filters the parent's
 * ProjektUntertyp list by matching Projekttyp and subscribes to each match once. Attribute changes
 * on those subtypes are then re-fired as changes of this element.
 */
package de.belnevex.emps.tke.view.tree;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ProjekttypTreeElement extends PersistentEMPSObject implements
		EMPSObjectListener {

	private Geschaeftsbereich geschaeftsbereich;
	private Projekttyp projekttyp;
	/**
	 * Kept as int and widened to long by getId.
	 */
	private int id;
	private Set<Long> listeningTo = new HashSet<Long>();

	/**
	 * Shared by all instances: each constructor takes the current value and decrements it, so the
	 * first element gets -12345, the next -12346, and so on.
	 */
	private static int currentId = -12345;

	@Override
	public long getId() {
		return id;
	}

	public ProjekttypTreeElement(Geschaeftsbereich geschaeftsbereich,
			Projekttyp projekttyp) {
		super();
		this.geschaeftsbereich = geschaeftsbereich;
		this.projekttyp = projekttyp;
		id = currentId--;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public Geschaeftsbereich getParent() {
		return geschaeftsbereich;
	}

	public String getName() {
		return getProjekttyp().getName();
	}

	public String getDescription() {
		return getProjekttyp().getBeschreibung();
	}

	/**
	 * The listeningTo set of ids makes sure a subtype receives this listener at most once,
	 * although getChildren runs on every tree query.
	 */
	private void listenTo(ProjektUntertyp projektUntertyp) {
		long id = projektUntertyp.getId();
		if (!listeningTo.contains(id)) {
			listeningTo.add(id);
			projektUntertyp.addEMPSObjectListener(this);
		}
	}

	/**
	 * Rebuilt on each call in the parent's list order, with Projekttyp compared by equals; it
	 * returns an empty list when nothing matches.
	 */
	public List<ProjektUntertyp> getChildren() {
		List<ProjektUntertyp> projektUntertypen = new LinkedList<ProjektUntertyp>();

		List<ProjektUntertyp> allProjektUntertypen = getParent()
				.getProjektUntertypen();

		for (ProjektUntertyp projektUntertyp : allProjektUntertypen) {
			if (projektUntertyp.getProjekttyp().equals(getProjekttyp())) {
				projektUntertypen.add(projektUntertyp);
				listenTo(projektUntertyp);
			}
		}

		return projektUntertypen;
	}

	public Projekttyp getProjekttyp() {
		return projekttyp;
	}



	public void setGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		this.geschaeftsbereich = geschaeftsbereich;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {
		// Only events from ProjektUntertyp sources are forwarded, with the attribute name suffixed
		// and the value dropped; for example "name" becomes "name__proxy" with null.
		if (theObject instanceof ProjektUntertyp) {
			this.fireObjectChange(attribute + "__proxy", null);
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}
}
