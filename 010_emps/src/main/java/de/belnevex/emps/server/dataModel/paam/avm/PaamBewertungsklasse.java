/*
 * Rating class entries forming a tree, where each entry points to its parent through its own
 * rating-class column and may be a group. Children are loaded as dependents and sorted, and
 * deletion is allowed only for unused leaves or empty groups. Tasks refer to a rating class
 * through either an internal or an external column, and both are counted as usages.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.PaamBewertungsklasseBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBewertungsklasse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PaamBewertungsklasse extends PaamBewertungsklasseBean
		implements ComboboxSelectableObject, IconInterface, ITextMultilanguage {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Bewertungsklasse");
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the data server and the parent entry on creation.
		return Arrays.asList(new PersistentAdmileoObject[]{getDataServer(), getParent()});
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	public TranslateType getTranslationType() {
		return TranslateType.FREIETEXTE_ALL;
	}

	public PaamBewertungsklasse getParent() {
		// The parent is the same-class reference held in paam_bewertungsklasse_id.
		return (PaamBewertungsklasse) super.getPaamBewertungsklasseId();
	}

	public void setParent(PaamBewertungsklasse parent) {
		super.setPaamBewertungsklasseId(parent);
	}

	/**
	 * Loads the direct children afresh and sorts them in place with the comparator on every call.
	 */
	public List<PaamBewertungsklasse> getChildren() {
		LazyList<PaamBewertungsklasse> list = super.getGreedyList(
				PaamBewertungsklasse.class,
				super.getDependants(PaamBewertungsklasse.class));
		Collections.sort(list, new ComparatorPaamBewertungsklasse());
		return list;
	}

	/**
	 * Keeps only direct children that are not groups. Grandchildren below a group are not
	 * included.
	 */
	public List<PaamBewertungsklasse> getChildrenOhneGruppen() {
		List<PaamBewertungsklasse> list = new ArrayList<>();
		List<PaamBewertungsklasse> children = getChildren();
		for (PaamBewertungsklasse paamBewertungsklasse : children) {
			if (!paamBewertungsklasse.getIsGruppe()) {
				list.add(paamBewertungsklasse);
			}
		}
		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(DeletionCheckResultEntry parent) {
		// Any reference through the parent column gives an in-use warning.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * A non-group entry with no tasks returns true. A group with no children and no task types
	 * returns true. A group with one child returns false.
	 */
	public boolean isLoeschenErlaubt() {
		if (!getIsGruppe() && getAllPaamAufgaben().isEmpty()) {
			return true;
		} else if (getIsGruppe() && getChildren().isEmpty() && getAllPaamAufgabenarte().isEmpty()) {
			return true;
		}
		return false;
	}

	public List<PaamAufgabe> getAllPaamAufgaben() {
		List<PaamAufgabe> aufs = new ArrayList<>();
		// A task that uses this class both internally and externally appears twice in the result.
		aufs.addAll(super.getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class, "interne_paam_bewertungsklasse_id")));
		aufs.addAll(super.getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class, "externe_paam_bewertungsklasse_id")));
		return aufs;
	}

	public List<PaamAufgabenart> getAllPaamAufgabenarte() {
		return super.getGreedyList(PaamAufgabenart.class, super.getDependants(PaamAufgabenart.class));
	}
}
