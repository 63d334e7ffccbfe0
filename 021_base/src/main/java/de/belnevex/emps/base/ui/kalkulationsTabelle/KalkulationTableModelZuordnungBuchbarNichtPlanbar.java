/*
 * Trims the rows this table inherits from KalkulationTableModelZuordnungBuchbar once the
 * superclass has built them. The context may be wrapped in an RSMApZuordnungDataCollection, so
 * init unwraps it first. For a team or person assignment, init copies the entry at row 11, column
 * 3 into row 9, column 3, then removes eight rows. Which eight depends on showVerfuegbar. Both
 * constructors store the flag before calling init, because init reads it.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;

import javax.swing.JFrame;

public class KalkulationTableModelZuordnungBuchbarNichtPlanbar extends KalkulationTableModelZuordnungBuchbar {
	private final boolean showVerfuegbar;

	public KalkulationTableModelZuordnungBuchbarNichtPlanbar(JFrame root, ModuleInterface module, LauncherInterface launcher, IAbstractPersistentEMPSObject tap, boolean editable, UndoStack undoStack, Object rrmContext, boolean showVerfuegbar, final TerminController terminController) {
		super(root, module, launcher, tap, editable, undoStack, rrmContext, showVerfuegbar, terminController);
		// Must be assigned before init() runs, since init picks the rows to remove from this
		// field.
		this.showVerfuegbar = showVerfuegbar;
		init();
	}

	public KalkulationTableModelZuordnungBuchbarNichtPlanbar(JFrame root, ModuleInterface module, LauncherInterface launcher, IAbstractPersistentEMPSObject tap, UndoStack undoStack, Object rrmContext, boolean showVerfuegbar, final TerminController terminController) {
		super(root, module, launcher, tap, undoStack, rrmContext, showVerfuegbar, terminController);
		this.showVerfuegbar = showVerfuegbar;
		init();
	}

	private void init() {
		// The context is whatever the superclass was built with. It is used only to pick a branch
		// here.
		Object context = getContext();

		if (context instanceof RSMApZuordnungDataCollection) {
			context = ((RSMApZuordnungDataCollection) context).getAbstractAPZuordnung();
		}

		if (context instanceof APZuordnungTeam) {
			// The copy happens before removeLines, so both indices still refer to the superclass
			// row layout.
			setEntry(9, 3, getEntry(11, 3));

			if (showVerfuegbar) {
				// The two variants differ only in whether row 8 or row 10 is kept. Any other
				// context type leaves the inherited table unchanged.
				removeLines(0, 4, 5, 6, 7, 8, 11, 12);
			}
			else {
				removeLines(0, 4, 5, 6, 7, 10, 11, 12);
			}
		}
		else if (context instanceof APZuordnungPerson) {
			setEntry(9, 3, getEntry(11, 3));

			if (showVerfuegbar) {
				removeLines(0, 4, 5, 6, 7, 8, 11, 12);
			}
			else {
				removeLines(0, 4, 5, 6, 7, 10, 11, 12);
			}
		}
	}
}
