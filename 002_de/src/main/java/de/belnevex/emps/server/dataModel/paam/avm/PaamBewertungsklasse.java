/*
 * Models a Bewertungsklasse as a node in a tree whose parent link is the self-referencing
 * paam_bewertungsklasse_id column, so getParent reads that column and getChildren collects the
 * rows that depend on this one. Name and description come from the multilingual free texts in the
 * current language. A node flagged as group can hold children and Aufgabenarten, while a plain
 * node is referenced by tasks through their internal and external columns. isLoeschenErlaubt
 * combines these lookups to decide whether the node may be removed.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.comboboxUtils.ComboboxSelectableObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamBewertungsklasseBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBewertungsklasse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PaamBewertungsklasse extends PaamBewertungsklasseBean implements ComboboxSelectableObject, IconInterface, ITextMultilanguage{

	private static final TranslatableString KLASSENNAME = new TranslatableString("Bewertungsklasse");

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The parent is notified as well as the data server, so a new child is announced to the
		// node above it.
		return Arrays.asList(getDataServer(), getParent());
	}
/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName(){
		   return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

	}

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBeschreibung() {
        return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

	@Override
	public TranslateType getTranslationType() {
		return TranslateType.FREIETEXTE_ALL;
	}

	public PaamBewertungsklasse getParent() {
		return (PaamBewertungsklasse) super.getPaamBewertungsklasseId();
	}

	public void setParent(PaamBewertungsklasse parent) {
		super.setPaamBewertungsklasseId(parent);
	}

	public List<PaamBewertungsklasse> getChildren() {
		final LazyList<PaamBewertungsklasse> paamBewertungsklassen = getGreedyList(PaamBewertungsklasse.class,
				getDependants(PaamBewertungsklasse.class));
		// Children are sorted with ComparatorPaamBewertungsklasse on every call, so callers get
		// them in that order rather than in load order.
		Collections.sort(paamBewertungsklassen, new ComparatorPaamBewertungsklasse());
        return paamBewertungsklassen;
	}

	public List<PaamBewertungsklasse> getChildrenOhneGruppen() {
		final List<PaamBewertungsklasse> list = new ArrayList<PaamBewertungsklasse>();
		for (final PaamBewertungsklasse paamBewertungsklasse : getChildren()) {
			// Only direct children are checked; a group's own children are neither returned nor
			// searched.
			if(!paamBewertungsklasse.getIsGruppe()) {
				list.add(paamBewertungsklasse);
			}
		}
		return list;
	}

	public boolean isLoeschenErlaubt() {
        // A plain node may go only when no task uses it; a group only when it has no children and
        // no Aufgabenart. For example, a group with one child returns false even if no task uses
        // it.
        if (!getIsGruppe() && getAllPaamAufgaben().isEmpty()) {
            return true;
        } else if (getIsGruppe() && getChildren().isEmpty() && getAllPaamAufgabenarte().isEmpty()) {
            return true;
        } else {
            return false;
        }

    }

	public List<PaamAufgabe> getAllPaamAufgaben() {
		List<PaamAufgabe> list = new ArrayList<PaamAufgabe>();
		// A task that uses this node through both columns is added once per column, so it appears
		// twice.
		list.addAll(super.getGreedyList(PaamAufgabe.class,
				super.getDependants(PaamAufgabe.class, "interne_paam_bewertungsklasse_id")));
		list.addAll(super.getGreedyList(PaamAufgabe.class,
				super.getDependants(PaamAufgabe.class, "externe_paam_bewertungsklasse_id")));
		return list;
	}

	public List<PaamAufgabenart> getAllPaamAufgabenarte() {
			return super.getGreedyList(PaamAufgabenart.class,
					super.getDependants(PaamAufgabenart.class));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(
			DeletionCheckResultEntry parent) {
		// Removing the parent row this node points to yields a warning with the in-use message
		// rather than an error.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty array gives an empty list, so changes here have no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
