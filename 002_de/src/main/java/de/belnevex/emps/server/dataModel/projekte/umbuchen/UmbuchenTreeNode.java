/*
 * Wraps a project node (project element, work package, or person or team assignment) as a
 * rebooking tree node and caches its display name, icon key, the ids of the persons responsible
 * for the covered work packages, and two booking flags. updateTreeNode derives these values from
 * the wrapped node. provideDataMap writes them into an integer-keyed map, and the map constructor
 * reads them back under the same keys. The copy constructor rebuilds the whole subtree
 * recursively.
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
	 * Map keys for the three cached fields; provideDataMap and the map constructor must use the
	 * same values or the round trip loses or miscasts them.
	 */
	private static final int AP_VERANTWORTLICHE_SET = 500;
	private static final int HAS_BUCHUNGEN = 501;
	private static final int HAS_BUCHBARE_ZUORDNUNGEN = 502;

	/**
	 * Ids of the persons responsible for the work packages covered by this node;
	 * isAPVerantwortlich checks membership by id.
	 */
	private final Set<Long> apVerantwortliche;
	private boolean hasBuchungen;
	private boolean hasBuchbareZuordnungen;

	public UmbuchenTreeNode(ProjektKnoten root) {
		super(root);
		this.apVerantwortliche = new HashSet<>();
		this.hasBuchungen = false;
		this.hasBuchbareZuordnungen = false;
		this.updateTreeNode();
	}

	public UmbuchenTreeNode(UmbuchenTreeNode other) {
		super(other);
		// The set is not copied: the copy and other hold the same instance, so updateTreeNode on
		// either clears and refills both.
		this.apVerantwortliche = other.apVerantwortliche;
		this.hasBuchungen = other.hasBuchungen;
		this.hasBuchbareZuordnungen = other.hasBuchbareZuordnungen;
		// Each child must be an UmbuchenTreeNode or the cast throws ClassCastException; each child
		// is copied through this same constructor, so the copy reaches every level of the subtree.
		other.getChildTreeNodes().stream()
				.map(UmbuchenTreeNode.class::cast)
				.forEach(child -> this.addChildTreeNode(new UmbuchenTreeNode(child)));
	}

	@SuppressWarnings("unchecked")
	public UmbuchenTreeNode(Map<Integer, Object> map) {
		super(map);
		this.apVerantwortliche = (Set<Long>) map.get(AP_VERANTWORTLICHE_SET);
		// Unboxing casts throw NullPointerException if the map lacks either key; unlike the root
		// constructor, no updateTreeNode call follows, so the values stay exactly as sent.
		this.hasBuchungen = (boolean) map.get(HAS_BUCHUNGEN);
		this.hasBuchbareZuordnungen = (boolean) map.get(HAS_BUCHBARE_ZUORDNUNGEN);
	}

	@Override
	public Map<Integer, Object> provideDataMap(ProjektKnoten obj) {
		final Map<Integer, Object> dataMap = super.provideDataMap(obj);
		dataMap.put(AP_VERANTWORTLICHE_SET, this.getAPVerantwortliche());
		dataMap.put(HAS_BUCHUNGEN, this.hasStundenbuchungen());
		dataMap.put(HAS_BUCHBARE_ZUORDNUNGEN, this.hasBuchbareZuordnungen());
		return dataMap;
	}

	public void updateTreeNode() {
		// Clearing first keeps ids from an earlier call out of the result; when the real object is
		// null the instanceof test fails and only this clearing happens.
		this.getAPVerantwortliche().clear();
		if (this.getRealObject() instanceof ProjektKnoten) {
			final ProjektKnoten projektKnoten = this.getRealObject();
			this.setTreeNodeIconKey(projektKnoten.getIconKey());
			if (projektKnoten instanceof ProjektElement) {
				final ProjektElement projektElement = (ProjektElement) projektKnoten;
				// A project element collects the responsible person of every work package it
				// contains, skipping packages without one; duplicates collapse in the set.
				this.getAPVerantwortliche().addAll(
						projektElement.getAllArbeitspakete().stream()
							.filter(ap -> ap.getAPVerantwortlicher() != null)
							.map(ap -> ap.getAPVerantwortlicher().getId())
							.collect(Collectors.toList())
						);
				// Number and name joined by a space, e.g. number P7 and name Alpha give "P7
				// Alpha".
				this.setTreeNodeName(projektElement.getProjektnummer() + " " + projektElement.getName());
			}
			else if (projektKnoten instanceof Arbeitspaket) {
				final Arbeitspaket arbeitspaket = (Arbeitspaket) projektKnoten;
				if (arbeitspaket.getAPVerantwortlicher() != null) {
					this.getAPVerantwortliche().add(arbeitspaket.getAPVerantwortlicher().getId());
				}
				this.setTreeNodeName(arbeitspaket.getNummer() + " " + arbeitspaket.getName());
			}
			else if (projektKnoten instanceof APZuordnungPerson) {
				final APZuordnungPerson apZuordnung = (APZuordnungPerson) projektKnoten;
				if (apZuordnung.getArbeitspaket().getAPVerantwortlicher() != null) {
					this.getAPVerantwortliche().add(apZuordnung.getArbeitspaket().getAPVerantwortlicher().getId());
				}
				this.setTreeNodeName(apZuordnung.getPerson_2().getName());
			}
			else if (projektKnoten instanceof APZuordnungTeam) {
				final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) projektKnoten;
				if (apZuordnungTeam.getArbeitspaket().getAPVerantwortlicher() != null) {
					this.getAPVerantwortliche().add(apZuordnungTeam.getArbeitspaket().getAPVerantwortlicher().getId());
				}
				this.setTreeNodeName(apZuordnungTeam.getTeam().getName());
			}
			hasBuchungen = projektKnoten.hasBuchungen();
			// True when the node itself or any of its sub nodes is bookable.
			hasBuchbareZuordnungen = projektKnoten.getAllSubProjektKnoten().stream().anyMatch(knoten -> knoten instanceof IAbstractBuchbar) || getRealObject() instanceof IAbstractBuchbar;
			this.fireTreeNodeChanged(this);
		}
	}

	private Set<Long> getAPVerantwortliche() {
		return apVerantwortliche;
	}

	public boolean isAPVerantwortlich(Person person) {
		if (person == null) {
			return false;
		}
		return this.getAPVerantwortliche().contains(person.getId());
	}

	public boolean hasStundenbuchungen() {
		return hasBuchungen;
	}

	public boolean hasBuchbareZuordnungen() {
		return hasBuchbareZuordnungen;
	}
}
