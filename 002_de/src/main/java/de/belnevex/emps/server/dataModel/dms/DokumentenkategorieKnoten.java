/*
 * Models a node under a document category's module release that groups business areas and carries
 * links to project types. Both kinds of link are separate objects that point back at the node by
 * its id. getName builds the node's label from the business-area links. removeFromSystem deletes
 * both kinds of link before the node itself. On the server, fireObjectCreate adds the project-type
 * links after the superclass handling, and the inline overrides add the same two link classes to
 * what the superclass reports.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieKnotenBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DokumentenkategorieKnoten extends DokumentenkategorieKnotenBean {

	/**
	 * Hands the parent Modulfreigabe to the creation-notification hook as the only entry.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DokumentenkategorieModulfreigabe[] {
				getDokumentenkategorieModulfreigabe() });
	}

	/**
	 * Joins the names of all linked business areas, or returns a translated placeholder when there
	 * are none.
	 */
	public String getName() {
		if (getAllDokumentenkategorieKnotenAGeschaeftsbereich().isEmpty()) {
			return new TranslatableString("Leere Geschäftsbereichsgruppe", new Object[0]).getString();
		} else {
			String text = "";
			// Each name is appended with a trailing separator, so for areas A and B the text
			// becomes "A, B, ".
			for (DokumentenkategorieKnotenAGeschaeftsbereich dokumentenkategorieKnotenAGeschaeftsbereich : getAllDokumentenkategorieKnotenAGeschaeftsbereich()) {
				text = text.concat(dokumentenkategorieKnotenAGeschaeftsbereich.getGeschaeftsbereich().getName() + ", ");
			}
			if (!text.isEmpty()) {
				// Cuts the last two characters, the final ", ", so the example ends as "A, B".
				text = text.substring(0, text.length() - 2);
			}
			return text;
		}
	}

	/**
	 * Deletes every business-area and project-type link first, then the node, so no link is left
	 * referring to a removed node.
	 */
	public void removeFromSystem() {
		// Links are gathered into a separate list, so the removal loop runs over a list built
		// before any link is removed.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		list.addAll(getAllDokumentenkategorieKnotenAGeschaeftsbereich());
		list.addAll(getAllDokumentenkategorieKnotenAProjekttyp());
		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		// Project-type links are created only when running on the server.
		if (isServer()) {
			List<Projekttyp> allProjekttypen = Projekttyp.getAll();
			for (Projekttyp projekttyp : allProjekttypen) {
				// For module code "APM" the condition groups as EXT || (INT && not Auftraege): EXT
				// always gets a link, INT only on a project node, and any other type none; every
				// other module code links all project types.
				if (getDokumentenkategorieModulfreigabe().getModulKuerzel().equals("APM")) {
					if (projekttyp.equals(Projekttyp.EXT) || projekttyp.equals(Projekttyp.INT) && !getIsAuftraege())
						createDokumentenkategorieKnotenAProjekttyp(projekttyp);
				} else {
					createDokumentenkategorieKnotenAProjekttyp(projekttyp);
				}
			}
		}
	}

	/**
	 * Builds the column map from this node's id and the type's name(), and returns the object
	 * getObject resolves from createObject's result.
	 */
	private DokumentenkategorieKnotenAProjekttyp createDokumentenkategorieKnotenAProjekttyp(Projekttyp projekttyp) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dokumentenkategorie_knoten_id", getId());
		map.put("projekt_typ_str", projekttyp.name());
		return (DokumentenkategorieKnotenAProjekttyp) getObject(createObject(DokumentenkategorieKnotenAProjekttyp.class, map));
	}

	public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabe() {
		return (DokumentenkategorieModulfreigabe) super.getDokumentenkategorieModulfreigabeId();
	}

	public List<DokumentenkategorieKnotenAProjekttyp> getAllDokumentenkategorieKnotenAProjekttyp() {
		return getGreedyList(DokumentenkategorieKnotenAProjekttyp.class, getDependants(DokumentenkategorieKnotenAProjekttyp.class));
	}

	public List<DokumentenkategorieKnotenAGeschaeftsbereich> getAllDokumentenkategorieKnotenAGeschaeftsbereich() {
		return getGreedyList(DokumentenkategorieKnotenAGeschaeftsbereich.class, getDependants(DokumentenkategorieKnotenAGeschaeftsbereich.class));
	}

	public List<Geschaeftsbereich> getGeschaeftsbereiche() {
		List<Geschaeftsbereich> ret = new ArrayList<>();
		for (DokumentenkategorieKnotenAGeschaeftsbereich knoten : getAllDokumentenkategorieKnotenAGeschaeftsbereich()) {
			ret.add(knoten.getGeschaeftsbereich());
		}
		return ret;
	}

	/**
	 * Each call creates a new link, so adding the same area twice yields two links.
	 */
	public void addGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		createDokumentenkategorieKnotenAGeschaeftsbereich(geschaeftsbereich);
	}

	/**
	 * Removes every link whose area equals the argument; an area that is not linked leaves the
	 * node unchanged.
	 */
	public void removeGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		for (DokumentenkategorieKnotenAGeschaeftsbereich knoten : getAllDokumentenkategorieKnotenAGeschaeftsbereich()) {
			if (knoten.getGeschaeftsbereich().equals(geschaeftsbereich))
				knoten.removeFromSystem();
		}
	}

	private DokumentenkategorieKnotenAGeschaeftsbereich createDokumentenkategorieKnotenAGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dokumentenkategorie_knoten_id", getId());
		map.put("a_geschaeftsbereich_id", geschaeftsbereich.getId());
		return (DokumentenkategorieKnotenAGeschaeftsbereich) getObject(createObject(DokumentenkategorieKnotenAGeschaeftsbereich.class, map));
	}

	/**
	 * Adds both link classes to the superclass's dependencies, matching the objects
	 * getInlineObjects adds.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		final ArrayList<Dependency> ret = new ArrayList<>(super.getInlineDependencies());

		ret.add(getDependancy(DokumentenkategorieKnotenAGeschaeftsbereich.class));
		ret.add(getDependancy(DokumentenkategorieKnotenAProjekttyp.class));

		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		final ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());

		ret.addAll(getAllDokumentenkategorieKnotenAGeschaeftsbereich());
		ret.addAll(getAllDokumentenkategorieKnotenAProjekttyp());

		return ret;
	}

	/**
	 * Always OK, so the reference to the Modulfreigabe never blocks deletion.
	 */
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieModulfreigabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Returns an empty list: no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();

	}

}
