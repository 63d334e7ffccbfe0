/*
 * Builds a fixed 7-row by 4-column calculation table for a bookable team item in three blocks:
 * runtime, status and plan data. Cells are translated text labels, method-call entries that name a
 * getter by string, or getter entries, and nearly every cell gets a module mapping id. A running
 * offset `add` moves the plan block up by one row, and by one more when the available-hours row is
 * left out, so rows stay contiguous. Background colours and the context are set last, after every
 * entry exists.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class KalkulationTableModelZuordnungTeamNichtBuchbar extends KalkulationTableModelArbeitspaket {
	public KalkulationTableModelZuordnungTeamNichtBuchbar(JFrame root, ModuleInterface module, LauncherInterface launcher, IAbstractBuchbar tap, UndoStack undoStack, boolean showVerfuegbar, final TerminController terminController) {
		// The short form always builds a read-only table by passing editable = false.
		this(root, module, launcher, tap, false, undoStack, showVerfuegbar, terminController);
	}

	public KalkulationTableModelZuordnungTeamNichtBuchbar(JFrame root, ModuleInterface module, LauncherInterface launcher, IAbstractBuchbar tap, boolean editable, UndoStack undoStack, boolean showVerfuegbar, final TerminController terminController) {
		// The table size is fixed at 7 rows and 4 columns. Rows left unused by the layout below
		// stay as the superclass created them.
		super(root, module, launcher, 7, 4, undoStack, terminController);
		Translator t = launcher.getTranslator();

		// Row offset for the blocks below. It starts at 0 and is decremented to close gaps.
		int add = 0;
		{
			setEntry(add + 0, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Start")));
			getEntry(add + 0, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Laufzeit");
			setEntry(add + 0, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Ende")));
			getEntry(add + 0, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Laufzeit");

			setEntry(add + 1, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), getStringForLaufzeit(tap, t)));
			getEntry(add + 1, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Laufzeit");
			// Start and end are read from the context through the named methods, so the strings
			// must match methods the context object has.
			setEntry(add + 1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealLaufzeitStart"));
			getEntry(add + 1, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Laufzeit");
			setEntry(add + 1, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealLaufzeitEnde"));
			getEntry(add + 1, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Laufzeit");

			setEntry(add + 1, 3, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "hasEigeneLaufzeit"));

			// The own-runtime flag gets a mapping id and tooltip only when the item is not done
			// and the table is editable. Otherwise it has neither.
			if (!tap.isErledigt() && editable) {
				getEntry(add + 1, 3).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Laufzeit");
				getEntry(add + 1, 3).setToolTipText(
						"<html>Legt fest, ob dieses Element eine eigene Laufzeitangabe besitzt,<br> oder ob die Laufzeit vom Übergeordneten Element geerbt wird.</html>");
				getEntry(add + 1, 3).setToolTipText(
						t.translate("<html>Gibt an, ob das Element eine <b>eigene Laufzeit</b> hat (Haken gesetzt), <br>oder ob die Laufzeit vom Elternelement <b>geerbt</b> ist (Haken gelöscht).</html>"));
			}
		}
		{
			setEntry(add + 2, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Status")));
			getEntry(add + 2, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Status");
			setEntry(add + 2, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetValueForAPStatus()));
			getEntry(add + 2, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_Status");

			// The third status cell shows the project's bookable status and has its own mapping
			// id, separate from the status row.
			setEntry(add + 2, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForProjektBuchbarStatus()));
			getEntry(add + 2, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.D_ProjektBuchbarStatus");
		}
		{
			// The Plandaten block starts one row up: with add at -1, add + 4 is row 3, directly
			// below the status row.
			add--;
			setEntry(add + 4, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Stunden")));
			getEntry(add + 4, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten");
			setEntry(add + 4, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Datum")));
			getEntry(add + 4, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten");

			// With the flag set, available hours use row 4 (add + 5 = 4). Add then drops to -2, so
			// the current plan goes on row 5.
			if (showVerfuegbar) {
				setEntry(add + 5, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("für Zuordnungen verfügbar")));
				getEntry(add + 5, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten.D_Verfuegbar");
				setEntry(add + 5, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getVerfuegbar"));
				getEntry(add + 5, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten.D_Verfuegbar");

			}
			else {
				// Without the available row, add falls to -3 after the next decrement, so the
				// current plan moves up to row 4 (add + 7 = 4).
				add--;
			}
			add--;
			setEntry(add + 7, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("aktueller Plan")));
			getEntry(add + 7, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten.D_Anfangsplan");

			// Column 2 holds the date of the current plan and column 1 holds its hours, matching
			// the "Stunden" and "Datum" headers.
			setEntry(add + 7, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getStandAktuellerPlan"));
			getEntry(add + 7, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten.D_Anfangsplan");
			setEntry(add + 7, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForAktuellerPlan()));
			getEntry(add + 7, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_Zuordnungen.L_TeamAPNBB.L_Plandaten.D_Anfangsplan");

		}

		// Shades the whole table first, then lightens value cells. Judging by this call's order
		// (first column, first row, last column, last row), the next calls cover columns 1–3 of
		// rows 1–2 and of rows 4–6.
		setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);
		setBackgroundColorForRange(1, 1, 3, 2, SystemColor.control);
		setBackgroundColorForRange(1, 4, 3, 6, SystemColor.control);
		// Set last, once all entries exist, so every method-call and getter entry has the item to
		// read from.
		setContext(tap);
	}
}
