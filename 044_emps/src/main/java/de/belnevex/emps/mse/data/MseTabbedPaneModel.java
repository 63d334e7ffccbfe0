package de.belnevex.emps.mse.data;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the MeldeKlasse objects in insertion order; getMeldeklassen hands out the live list, so
 * changes by callers are seen here.
 */
public class MseTabbedPaneModel {
	private final LauncherInterface launcherInterface;
	private final List<MeldeKlasse> meldeKlasseList;

	/*
	 * Konstruktor
	 */
	public MseTabbedPaneModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.meldeKlasseList = new LinkedList<MeldeKlasse>();
	}

	/*
	 * Returns the 'meldeKlasseList' list.
	 * @return List<MeldeKlasse>
	 */
	public List<MeldeKlasse> getMeldeklassen() {
		return meldeKlasseList;
	}

	/*
	 * Add the given 'MeldeKlasse' to the 'meldeKlasseList' list.
	 */
	public void addMeldeKlasse(MeldeKlasse meldeKlasse) {
		meldeKlasseList.add(meldeKlasse);
	}
	
	/*
	 * Returns the 'MeldeKlasse' object with the selected index 'index'.
	 * @param index
	 * @return MeldeKlasse
	 */
	public MeldeKlasse getMeldeKlasse(int index) {
		// Any index outside 0..size-1, including any index on an empty list, yields null instead
		// of an exception, so callers must check for null.
		if (this.meldeKlasseList != null && this.meldeKlasseList.size() > 0 && index >= 0 && index < this.meldeKlasseList.size()) {
			return this.meldeKlasseList.get(index);
		}
		return null;
	}
}
