/*
 * Models a machine group as a node in a tree of groups and tool machines (Werkzeugmaschine), with
 * its name and description kept as free texts in the object's language. Parent links are stored in
 * the msm_maschinengruppe_id column. Subgroups and machines are therefore found as dependants of a
 * group, and the group returns that link as its tree parent. The create methods build children
 * through createObject with a column map and then attach a free text. Removal on the server first
 * moves archived machines to the root group.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MsmMaschinengruppeBean;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Maschinengruppe extends MsmMaschinengruppeBean implements MsmTreeNode {
	private final static TranslatableString KLASSENNAME = new TranslatableString("Maschinengruppe");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A group without a parent is a top-level group, so the data server is notified of its
		// creation; otherwise the parent group is notified.
		if (getMaschinengruppe() == null) {
			return Arrays.asList(new DataServer[] { getDataServer() });
		}
		return Arrays.asList(new Maschinengruppe[] { getMaschinengruppe() });
	}

	@Override
	public String getName() {
		String nameOfFreiTexteObject = super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// If there is no free-text name for the current language, the tree node's default name is
		// used.
		if (nameOfFreiTexteObject == null) {
			return MsmTreeNode.super.getName();
		}
		return nameOfFreiTexteObject;
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public Maschinengruppe getMaschinengruppe() {
		return (Maschinengruppe) super.getMsmMaschinengruppeId();
	}

	public void setMaschinengruppenParent(final Maschinengruppe maschinengruppe) {
		super.setMsmMaschinengruppeId(maschinengruppe);
	}

	public List<Maschinengruppe> getMaschinengruppen() {
		return getGreedyList(Maschinengruppe.class, getDependants(Maschinengruppe.class));
	}

	public List<Werkzeugmaschine> getWerkzeugmaschinen() {
		return getGreedyList(Werkzeugmaschine.class, getDependants(Werkzeugmaschine.class));
	}

	/**
	 * A machine counts as active when getActiveMaschinenstatus() returns a status;
	 * getArchivWerkzeugmaschinen is the exact complement, so the two lists together split
	 * getWerkzeugmaschinen().
	 */
	public List<Werkzeugmaschine> getActiveWerkzeugmaschinen() {
		List<Werkzeugmaschine> aktiv = new ArrayList<Werkzeugmaschine>();
		for (final Werkzeugmaschine wzm : getWerkzeugmaschinen()) {
			if (wzm.getActiveMaschinenstatus() != null) {
				aktiv.add(wzm);
			}
		}
		return aktiv;
	}

	public List<Werkzeugmaschine> getArchivWerkzeugmaschinen() {
		List<Werkzeugmaschine> archiv = new ArrayList<Werkzeugmaschine>();
		for (final Werkzeugmaschine wzm : getWerkzeugmaschinen()) {
			if (wzm.getActiveMaschinenstatus() == null) {
				archiv.add(wzm);
			}
		}
		return archiv;
	}

	@Override
	public void removeFromSystem() {
		// Called on a client, the removal is handed to the server; only the server branch does the
		// work.
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// Only machines without an active status are moved to the root group before the group
			// is removed; active machines stay attached.
			for (final Werkzeugmaschine wzm : getArchivWerkzeugmaschinen()) {
				wzm.setMaschinengruppe(getDataServer().getMaschinenManagement().getMaschinengruppeRoot());
			}
			super.removeFromSystem();
		}
	}


	public Werkzeugmaschine createWerkzeugmaschine(String name, String hersteller, String typ, String beschreibung, byte[] bild, Company serviceFirma, Person servicePerson, ISprachen sprache) {
		// A null name yields null and nothing is created; an empty name is accepted here, unlike
		// in createMaschinengruppe.
		if (name == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("hersteller", hersteller);
		map.put("typ", typ);
		map.put("bild", bild);
		map.put("service_company_id", serviceFirma);
		map.put("service_person_id", servicePerson);
		// Linking to this group's id makes the new machine a dependant of this group, so it shows
		// up in getWerkzeugmaschinen().
		map.put("msm_maschinengruppe_id", getId());

		final Werkzeugmaschine werkzeugmaschine = (Werkzeugmaschine) getObject(createObject(Werkzeugmaschine.class, map));

		// If no language is given, the free text goes into the machine's own language.
		if (sprache == null) {
			sprache = werkzeugmaschine.getRealSprache();
		}
		werkzeugmaschine.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
				name, beschreibung, true);

		return werkzeugmaschine;
	}

	public Maschinengruppe createMaschinengruppe(String name, String beschreibung) {
		if (name != null && !name.isEmpty()) {
			final HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("msm_maschinengruppe_id", getId());

			final Maschinengruppe maschinengruppe = (Maschinengruppe) super.getObject(super.createObject(Maschinengruppe.class, map));

			// Name and description are stored as a free text in the new group's language; a null
			// or empty name creates nothing and returns null.
			final FreieTexte createFreierText = maschinengruppe.createFreierText(maschinengruppe.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, name, beschreibung, false);
			createFreierText.getName();

			return maschinengruppe;
		}
		return null;
	}

	@Override
	public List<PersistentEMPSObject> getChildren() {
		// Subgroups come first, then only machines with an active status; archived machines are
		// left out of the tree.
		List<PersistentEMPSObject> children = new ArrayList<PersistentEMPSObject>();
		for (final Maschinengruppe gruppe : getMaschinengruppen()) {
			children.add(gruppe);
		}
		for (final Werkzeugmaschine wzm : getWerkzeugmaschinen()) {
			if (wzm.getActiveMaschinenstatus() != null) {
				children.add(wzm);
			}
		}
		return children;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildren(final int typ) {
		// The type argument is ignored, so every type gets the same children.
		return getChildren();
	}

	@Override
	public String getIconKey() {
		return "wpm_maschinengruppe";
	}

	@Override
	public PersistentEMPSObject getParent() {
		return getMaschinengruppe();
	}

	@Override
	public Map<Object, Object> getUserData() {
		// Returns an immutable one-entry map that links the tree node to this group's id.
		return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, getId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmMaschinengruppeId(DeletionCheckResultEntry parent) {
		// The check for the msm_maschinengruppe_id column always returns an in-use error for this
		// group.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
}
