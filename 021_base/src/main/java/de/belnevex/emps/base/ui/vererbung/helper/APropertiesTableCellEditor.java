/*
 * Base cell editor that holds a launcher, module and window set by its owner through setters. It
 * also offers a mouse adapter that passes right-button releases from an editor component on to the
 * table's own mouse listeners. The class sets none of the three fields itself, so they stay null
 * until their setters are called.
 */
package de.belnevex.emps.base.ui.vererbung.helper;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public abstract class APropertiesTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private LauncherInterface launcher;
	private ModuleInterface module;
	private Window window;

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public void setLauncher(final LauncherInterface launcher) {
		this.launcher = launcher;
	}

	public ModuleInterface getModule() {
		return module;
	}

	public void setModule(final ModuleInterface module) {
		this.module = module;
	}

	public Window getWindow() {
		return window;
	}

	public void setWindow(final Window window) {
		this.window = window;
	}

	public class TableKontextMenuMouseAdapter extends MouseAdapter {
		private JTable table = null;

		public TableKontextMenuMouseAdapter() {
			super();
		}

		public TableKontextMenuMouseAdapter(final JTable table) {
			this.table = table;
		}

		public JTable getTable() {
			return table;
		}

		public void setTable(final JTable table) {
			this.table = table;
		}

		@Override
		public void mouseReleased(final MouseEvent e) {
			// Without a table, e.g. after the no-argument constructor, the adapter does nothing.
			if (getTable() == null) {
				return;
			}

			// Takes the pointer's current position relative to the table, not the event's
			// coordinates, which belong to the editor component; null means the pointer is outside
			// the table.
			final Point point = getTable().getMousePosition();
			if (point == null) {
				return;
			}

			// Rebuilds the event with the table as source and the popup-trigger flag set to true.
			final MouseEvent tableEvent = new MouseEvent(getTable(), e.getID(), e.getWhen(), e.getModifiers(), (int) point.getX(), (int) point.getY(), e.getClickCount(), true);

			// Rechtsklick an die übrigen MouseListener der Tabelle weiterreichen
			if (SwingUtilities.isRightMouseButton(e)) {
				// Skips this adapter itself, so if it is also registered on the table it does not
				// call itself again.
				Arrays.asList(getTable().getMouseListeners())
				.stream()
				.filter(listener -> !Objects.equals(this, listener))
				.forEach(listener -> listener.mouseReleased(tableEvent));
			}
		}

	}

}
