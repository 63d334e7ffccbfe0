/*
 * Supplies four columns for bookable items: an icon, a name, a project path (or a group or PAAM
 * tree element name) and a number. Work package assignments get their path and number from
 * berechneProjektStruktur, computed on the first request. Both values are kept in two maps keyed
 * by the assignment, so one walk up the project tree fills both, and cached values are not
 * refreshed for the same key. Virtual work packages and PAAM tasks are read directly from their
 * own getters.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListSelectionDisplayBuchbar implements ListSelectionDisplay {

	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektStrukturen = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektNummern = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	private final MeisGraphic graphic;
	private final Translator dict;

	public int getColumnCount() {
		return 4;
	}

	public ListSelectionDisplayBuchbar(LauncherInterface launcher) {
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
	}

	public String getColumnName(final int col) {
		switch (col) {
		case 0:
			return "Icon";
		case 1:
			return "Arbeitspaket";
		case 2:
			return "Projekt / Gruppe";
		case 3:
			return "Nummer";
		}
		return null;
	}

	public Object getColumnValue(final Object value, final int column) {
		// Every row must implement IAbstractBuchbar; any other type makes this cast throw
		// ClassCastException.
		IAbstractBuchbar buchbar = (IAbstractBuchbar) value;

		switch (column) {
		case 0:
			// VirtuellesArbeitspaket is tested first, so an object matching several of these types
			// gets the virtual work package icon.
			if (buchbar instanceof VirtuellesArbeitspaket) {
				return graphic.getIconsForProject().getVirtuellesArbeitspaket();
			} else if (buchbar instanceof IAbstractAPZuordnung) {
				IAbstractAPZuordnung apz = (IAbstractAPZuordnung) value;
				return IconRenderer.getIcon(apz, graphic, false);
			} else if (buchbar instanceof PaamAufgabe) {
				return graphic.getIconsForPaam().getAufgabe();
			}
			return null;
		case 1:
			String name = null;
			if (buchbar instanceof VirtuellesArbeitspaket) {
				name = buchbar.getName();
			} else if (buchbar instanceof PaamAufgabe) {
				name = buchbar.getName();
			} else if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
				Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung) buchbar).getArbeitspaket();
				name = arbeitspaket.getName();
				// Only work package assignments fall back to the translated label when the name is
				// null or empty.
				if (name == null || name.length() == 0) {
					name = dict.translate("Arbeitspaket");

				}
			}

			return name;
		case 2:
			if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
				// Computing fills both maps, so a later column 3 request for the same assignment
				// finds its number already cached.
				if (projektStrukturen.get(buchbar) == null) {
					berechneProjektStrukturen((IAbstractBuchbareAPZuordnung) buchbar);
				}
				return projektStrukturen.get(buchbar);
			} else if (buchbar instanceof VirtuellesArbeitspaket) {
				return ((VirtuellesArbeitspaket) buchbar).getVirtuellesArbeitspaketGruppe().getName();
			} else if (buchbar instanceof PaamAufgabe) {
				return ((PaamAufgabe) buchbar).getPaamBaumelement().getName();
			}
		case 3:
			if (buchbar instanceof IAbstractBuchbareAPZuordnung) {
				if (projektNummern.get(buchbar) == null) {
					berechneProjektStrukturen((IAbstractBuchbareAPZuordnung) buchbar);
				}
				return projektNummern.get(buchbar);
			} else if (buchbar instanceof VirtuellesArbeitspaket) {
				return null;
			} else if (buchbar instanceof PaamAufgabe) {
				PaamAufgabe paamAufgabe = (PaamAufgabe) buchbar;
				return paamAufgabe.getNummer();
			}
			break;
		}
		return null;
	}

	public boolean isSelectable(final Object value) {
		return true;
	}

	private void berechneProjektStrukturen(final IAbstractBuchbareAPZuordnung buchbar) {
		// Index 0 of the list holds the path text and index 1 the number.
		ArrayList<String> list = berechneProjektStruktur(buchbar);
		projektStrukturen.put(buchbar, list.get(0));
		projektNummern.put(buchbar, list.get(1));
	}

	/**
	 * @param buchbareAPZuordnung
	 * @return 0 => ProjektStruktur 1 => Projektnummer
	 */
	private ArrayList<String> berechneProjektStruktur(IAbstractBuchbareAPZuordnung buchbareAPZuordnung) {
		Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
		String nummer = "";
		String struktur = "";
		ProjektElement projektElement = arbeitspaket.getProjektElement();
		// Walked from the last index to the first, so the path is built in reverse list order, and
		// the project element itself is appended after the loop.
		List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);
		for (int i = projektElemente.size() - 1; i >= 0; i--) {
			ProjektElement curElement = projektElemente.get(i);
			// Meeting a parentless archived element resets struktur to "(A) ", dropping any text
			// added in earlier iterations.
			if (curElement.getParent() == null && curElement.getIsarchiv()) {
				struktur = "(A) ";
			}
			struktur = struktur + curElement + "  /  ";
			nummer = nummer + curElement.getProjektnummer() + ".";
		}
		struktur = struktur + projektElement;
		nummer = nummer + projektElement.getProjektnummer() + "." + arbeitspaket.getNummer();
		ArrayList<String> ret = new ArrayList<String>(2);
		// An archived project element adds another "(A) " in front, after any prefix set in the
		// loop.
		if (projektElement.getIsarchiv()) {
			struktur = "(A) " + struktur;
		}
		ret.add(0, struktur);
		ret.add(1, nummer);
		return ret;
	}
}
