/*
 * Models a persistent filter attached to a Bericht and a Berichtsvorlage, building on the
 * generated bean for its stored columns. Its name and description come from multilingual free
 * texts in the resolved language. The filter type is stored as a string and converted to
 * BerichtFilterType on demand. Removal runs only on the server and detaches dependent
 * BerichtDatencontainerEnum objects before the base removal. Deletion checks for both parent
 * columns report OK.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.BerichtFilterBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.List;

public class BerichtFilter extends BerichtFilterBean implements ITextMultilanguage {

	private static final TranslatableString KLASSENNAME = new TranslatableString(
			"Filter des Berichts");

	/**
	 * The prefix and suffix wrap placeholders in literal text; each _REGEX variant matches the
	 * same characters, with { and # put in character classes so a regex pattern treats them
	 * literally.
	 */
	public static final String PLATZHALTER_PREFIX = "\"{#";
	public static final String PLATZHALTER_PREFIX_REGEX = "\"[{][#]";
	public static final String PLATZHALTER_SUFFIX = "#}\"";
	public static final String PLATZHALTER_SUFFIX_REGEX = "[#][}]\"";

	@Override
	protected java.util.Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps null elements, so the list always has two entries, even when the
		// filter lacks a Bericht or a Berichtsvorlage.
		return java.util.Arrays.asList(getBericht(), getBerichtsvorlage());
	}

	@Override
	public void removeFromSystem() {
		// A client instance hands the call to the server and returns, so the cleanup below runs
		// only server side.
		if (!isServer()) {
			executeOnServer();
			return;
		}

		List<? extends PersistentEMPSObject> list = new java.util.ArrayList<PersistentEMPSObject>();

		for (PersistentEMPSObject o : list) {
			o.removeFromSystem();
		}

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerEnum();
		// Each dependent BerichtDatencontainerEnum has its filter reference set to null, so after
		// removal none of them still refers to this filter.
		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			berichtDatencontainerEnum.setBerichtFilter(null);
		}

		// Base removal comes last, after the dependants have been detached.
		super.removeFromSystem();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		// Reads the free text of type NAME_BESCHREIBUNG_KUERZEL in the language returned by
		// getRealSprache; getBeschreibung reads the same text type.
		return super.getNameOfFreiTexteObject(
		        super.getRealSprache(),
		        FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL
		        );
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(
		        super.getRealSprache(),
		        FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL
		        );
	}

	public Bericht getBericht() {
		return (Bericht) super.getBerichtId();
	}

	public Berichtsvorlage getBerichtsvorlage() {
		return (Berichtsvorlage) super.getBerichtsvorlageId();
	}
	
	public void setBerichtsvorlage(Berichtsvorlage berichtsvorlage) {
		super.setBerichtsvorlageId(berichtsvorlage);
	}

	/**
	 * A null column yields null; any other value goes through valueOf, which throws
	 * IllegalArgumentException if the string names no constant.
	 */
	public BerichtFilterType getFilterTypeEnum() {
		if (super.getFilterType() != null) {
			return BerichtFilterType.valueOf(super.getFilterType());
		} else {
			return null;
		}
	}

	public java.util.List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnum() {
		return getGreedyList(
		        BerichtDatencontainerEnum.class,
		        getDependants(BerichtDatencontainerEnum.class)
		        );
	}

	/**
	 * Deleting the referenced Bericht or Berichtsvorlage gets an OK entry for this filter, with no
	 * warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtId(
	        DeletionCheckResultEntry parent
	        ) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtsvorlageId(
	        DeletionCheckResultEntry parent
	        ) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * An empty list, so this filter has no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
