/*
 * Models a group in the tool planning tree. Groups nest through a self-reference to a parent
 * group, and each group holds tool project elements. As a tree node a group lists its subgroups
 * followed by its non-template planning projects; a top-level group also exposes a single capacity
 * node under a second child type. New subgroups store their name and description as free texts in
 * the real language, and planning projects are created through the data server's tool planning
 * management.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.MsmWerkzeugplanungsgruppeBean;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;
import de.belnevex.emps.server.dataModel.msm.wpm.tree.AbstractWpmTreeModel;
import de.belnevex.emps.server.dataModel.msm.wpm.tree.WpmKapazitaetsknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Werkzeugplanungsgruppe extends MsmWerkzeugplanungsgruppeBean implements MsmTreeNode {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Werkzeugplanungsgruppe");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A top-level group has no parent group, so the data server itself is notified; otherwise
		// the parent group is.
		if (getWerkzeugplanungsgruppe() == null) {
			return Arrays.asList(new DataServer[] { getDataServer() });
		}
		else {
			return Arrays.asList(new Werkzeugplanungsgruppe[] { getWerkzeugplanungsgruppe() });
		}
	}

	@Override
	public String getName() {
		// Name and description are read from the NAME_BESCHREIBUNG_KUERZEL free text in the
		// language returned by getRealSprache.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	/**
	 *
	 * @return die Werkzeugplanungsgruppe in der diese Werkzeugplanungsgruppe liegt. Wenn Werkzeugplanungsgruppe = null, dann liegt diese Werkzeugplanungsgruppe auf der ersten Ebene des Servers.
	 */
	public Werkzeugplanungsgruppe getWerkzeugplanungsgruppe() {
		return (Werkzeugplanungsgruppe) super.getMsmWerkzeugplanungsgruppeId();
	}

	public List<Werkzeugplanungsgruppe> getAllWerkzeugplanungsgruppen() {
		// All groups that depend on this one; getChildrenWerkzeugplanungsgruppe builds on this
		// list.
		return getGreedyList(Werkzeugplanungsgruppe.class, getDependants(Werkzeugplanungsgruppe.class));
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelementeInklTemplates() {
		return getGreedyList(WerkzeugProjektelement.class, getDependants(WerkzeugProjektelement.class));
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelementeOhneTemplates() {
		// Collectors.toList keeps encounter order even on a parallel stream, so the filtered list
		// keeps the order of the full one.
		return getAllWerkzeugProjektelementeInklTemplates().parallelStream().filter(w -> !w.getIsTemplate()).collect(Collectors.toList());
	}

	public List<WerkzeugProjektelement> getAllWerkzeugProjektelementeNurTemplates() {
		return getAllWerkzeugProjektelementeInklTemplates().parallelStream().filter(w -> w.getIsTemplate()).collect(Collectors.toList());
	}

	@Override
	public List<PersistentEMPSObject> getChildren() {
		final List<PersistentEMPSObject> children = new ArrayList<>();
		children.addAll(getChildrenWerkzeugplanungsgruppe());
		children.addAll(getChildrenWerkzeugProjektelemente());
		return children;
	}

	public List<PersistentEMPSObject> getChildrenWerkzeugplanungsgruppe() {
		final List<PersistentEMPSObject> children = new ArrayList<>();
		for (Werkzeugplanungsgruppe werkzeugplanungsgruppe : getAllWerkzeugplanungsgruppen()) {
			children.add(werkzeugplanungsgruppe);
		}
		return children;
	}

	public List<PersistentEMPSObject> getChildrenWerkzeugProjektelemente() {
		final List<PersistentEMPSObject> children = new ArrayList<>();
		for (WerkzeugProjektelement wze : getAllWerkzeugProjektelementeOhneTemplates()) {
			// Only non-template elements of type PLANUNGSPROJEKT are added. The constant is on the
			// left of equals, so a null type simply fails the test.
			if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(wze.getWerkzeugProjektelementTypEnum())) {
				children.add(wze);
			}
		}
		return children;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(int typ) {
		// typ 0 is the ordinary hierarchy, and typ 1 yields a capacity node only at the top level.
		// Every other case, including typ 1 on a nested group, returns null rather than an empty
		// list.
		if (typ == 0) {
			return getChildren();
		}
		else if (typ == 1 && getParent() == null) {
			// A new capacity node is built on each call and tied to this group only through its
			// parent id.
			final WpmKapazitaetsknoten wpmKapazitaetsknoten = new WpmKapazitaetsknoten(getObjectStore(), AbstractWpmTreeModel.KAPAZITAET.getString());
			wpmKapazitaetsknoten.setParentId(getId());
			return Arrays.asList(new WpmKapazitaetsknoten[] { wpmKapazitaetsknoten });
		}
		return null;
	}

	@Override
	public String getIconKey() {
		return "wpm_werkzeugplanungsgruppe";
	}

	@Override
	public PersistentEMPSObject getParent() {
		return getWerkzeugplanungsgruppe();
	}

	@Override
	public Map<Object, Object> getUserData() {
		// An immutable single-entry map that links the tree node to this object's id.
		return  Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, getId());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(DeletionCheckResultEntry parent) {
		// Always returns an error entry for the parent-group column, with the message that child
		// elements remain.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Hat noch Kindelemente"));
	}

	public Werkzeugplanungsgruppe createWerkzeugplanungsgruppe(String name, String beschreibung){
		// A null or empty name creates nothing and returns null.
		if(name != null && !name.isEmpty()){
			HashMap<String,Object> map = new HashMap<>();
			// Setting the new object's parent column to this group's id makes it a subgroup of
			// this group.
			map.put("msm_werkzeugplanungsgruppe_id", getId());
			Werkzeugplanungsgruppe werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) super.getObject(super.createObject(Werkzeugplanungsgruppe.class, map));
			// Name and description go into a free text in the new group's real language, which
			// getName and getBeschreibung later read back.
			FreieTexte createFreierText = werkzeugplanungsgruppe.createFreierText(
					werkzeugplanungsgruppe.getRealSprache(),
					FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
					null, name, beschreibung, false
					);
			createFreierText.getName();
			return werkzeugplanungsgruppe;
		}
		return null;
	}

	public WerkzeugProjektelement createPlanungsprojekt(String name, String beschreibung, DateUtil fertigstellungstermin){
		// Delegates fully to the tool planning management, passing this group and type
		// PLANUNGSPROJEKT.
		return super.getDataServer().getWerkzeugplanungsManagement().createWerkzeugProjektelement(this, name, beschreibung, fertigstellungstermin, WerkzeugProjektelementTyp.PLANUNGSPROJEKT);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
