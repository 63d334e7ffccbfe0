/*
 * Base class for the actions of LeistungsartvorselektionPanel. It listens to the panel table's
 * selection model and its table model, and calls updateSelection on every change so that
 * subclasses can adjust themselves. The tooltip combines the action name, a fixed text and an
 * extended part that subclasses may replace.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import javax.swing.Icon;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

abstract class AbstractEditAction extends AbstractMabAction {
	private final LeistungsartvorselektionPanel panel;
	private final String tooltip;
	private String extendedTooltip;

	public AbstractEditAction(final LeistungsartvorselektionPanel panel, final String name, final Icon icon, final String tooltip) {
		super(panel.getRRMHandler(), name, icon);
		this.panel = panel;
		this.tooltip = tooltip;
		// Starts as empty so that the first tooltip does not contain "null".
		this.extendedTooltip = "";
		// Relies on NAME having been set by the super constructor; a null name would throw here.
		updateTooltip();
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				updateSelection();
			}
		});
		getTableModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(final TableModelEvent e) {
				updateSelection();
			}
		});
		// Runs once so the initial state matches the table. Because this happens inside the
		// superclass constructor, subclass fields are not yet initialised when it runs.
		updateSelection();
	}
	
	protected void setExtendedTooltip(final String extendedTooltip) {
		this.extendedTooltip = extendedTooltip;
		updateTooltip();
	}
	
	private void updateTooltip() {
		putValue(SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(getValue(NAME).toString(), tooltip + " " + extendedTooltip));
	}
	
	protected AscTable<LeistungsartSelektionsvorschrift> getTable() {
		return panel.getTable();
	}
	
	protected LeistungsartvorselektionPanel getPanel() {
		return panel;
	}
	
	protected LeistungsartVorselektionTableModel getTableModel() {
		// Assumes the panel's table always uses a LeistungsartVorselektionTableModel; any other
		// model makes this cast throw.
		return (LeistungsartVorselektionTableModel) getTable().getModel();
	}
	
	protected abstract void updateSelection();
}
