/*
 * Shows the logbook entries of the current query in a non-sortable, auto-filtered table inside a
 * scroll pane that fills the panel. Each child component is created lazily by its getter on first
 * use, and every getter reads the controller field, so that field must be set before any getter
 * runs. The constructor assigns the module image ID, which already builds the scroll pane and
 * table, and only then lays the panel out. As a detail panel component it is always activatable
 * and complete, reports no changes and writes nothing back on update; fill only swaps in a fresh
 * table model.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.model.TableModelLogbuch;
import de.belnevex.emps.server.base.LogbookEntry;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryPanel extends JMABPanel implements IDetailPanelKomponente {
	private final static Logger log = LoggerFactory.getLogger(HistoryPanel.class);

	private final AamController controller;

	private JMABScrollPane scrollPane;
	private AscTextPaneHtml textPane;
	private JMABLabel label;
	private AscTable<LogbookEntry> table;

	public HistoryPanel(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Historie");

		init();
	}

	@Override
	public void setEMPSModulAbbildId(String modulAbbildID, ModulabbildArgs... moduleAbbildArgs) {
		// Passes the same ID and arguments to the label, scroll pane and text pane before the
		// panel itself; because each getter creates its component on demand, this call creates any
		// of them that do not exist yet.
		getLabel().setEMPSModulAbbildId(modulAbbildID, moduleAbbildArgs);
		getScrollPane().setEMPSModulAbbildId(modulAbbildID, moduleAbbildArgs);
		getTextPane().setEMPSModulAbbildId(modulAbbildID, moduleAbbildArgs);
		super.setEMPSModulAbbildId(modulAbbildID, moduleAbbildArgs);
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getScrollPane(), BorderLayout.CENTER);
	}

	private JMABScrollPane getScrollPane() {
		if (scrollPane == null) {
			// The scroll pane wraps the table, so building it also builds the table through
			// getTable.
			scrollPane = new JMABScrollPane(controller.getLauncher(), getTable());
			scrollPane.setPreferredSize(new Dimension(200, 150));
		}
		return scrollPane;
	}

	private AscTextPaneHtml getTextPane() {
		if (textPane == null) {
			textPane = new AscTextPaneHtml(controller.getLauncher(), controller.getTranslator());
			textPane.setEditable(false);
			textPane.addHyperlinkListener(new HyperlinkListener() {
				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						log.info("{}", e.getURL());
					}
				}
			});
		}
		return textPane;
	}

	private JMABLabel getLabel() {
		if (label == null) {
			label = new JMABLabel(controller.getLauncher(), controller.tr("Historie"));
		}
		return label;
	}

	@Override
	public void fill() {
		// Replaces the whole model with one built from the query that is current at call time; the
		// model set in getTable used the query that was current when the table was first created.
		getTable().setModel(new TableModelLogbuch(controller.getCurrentQuery(), controller.getLauncher().getTranslator(), controller.getDataServer()));
	}

	private AscTable<LogbookEntry> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<LogbookEntry>(controller.getLauncher(), controller.getTranslator())
			.model(new TableModelLogbuch(controller.getCurrentQuery(), controller.getLauncher().getTranslator(), controller.getDataServer()))
			.sorted(false).autoFilter().automaticColumnWidth()
			.saveColumns(true)
			.settings(controller.getLauncher().getPropertiesForModule("AAM"), getClass().getCanonicalName())
			.considerRendererHeight().get();
		}
		return table;
	}

	@Override
	public boolean isActivatable() {
		return true;
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
	}

}
