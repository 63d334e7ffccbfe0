/*
 * Builds a scrollable overview that lists the rows of a given table model in a titled panel and
 * hands a double-clicked row's object to the module's history selection. The constructor stores
 * its collaborators before calling initialize, which builds the table and content panel; the
 * constructor then sets the panel's border title.
 */
package de.belnevex.emps.zem.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class JPOverview extends JMABScrollPane {

	private final Translator dict;
	private JScrollPane jScrollPane = null;
	private JxTable jTable = null;
	private final TableModel model;
	private JPanel jPContent;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	public JPOverview(ModuleInterface module, JxEmpsTableModel mod,
			String title, LauncherInterface l) {

		super(l);

		this.dict = l.getTranslator();

		this.model = mod;
		this.launcher = l;
		this.moduleInterface = module;
		// Must run after the fields above are set, because it reads launcher, model and
		// moduleInterface, and before setBorder, because it creates jPContent.
		initialize();
		String str = null;
		// The row count is read once here, so a model with 12 rows gives a title ending in "
		// (12)".
		if (model != null)
			str = this.dict.translate("Übersicht") + " "
					+ this.dict.translate(title) + " ("
					+ this.model.getRowCount() + ")";
		else
			str = this.dict.translate("Übersicht") + " "
					+ this.dict.translate(title);
		this.jPContent.setBorder(BorderFactory
				.createTitledBorder(str));
	}

	/**
	 * Initialisiert die Listen- und Mausadapter und setzt die grafischen
	 * Komponenten in die Tabs und deren Seiten, um die Liste darzustellen.
	 */
	private void initialize() {

		this.setPreferredSize(new Dimension(400, 300));
		jScrollPane = new JScrollPane();
		jTable = new JxTable(launcher, this.model, true, moduleInterface
				.getModuleName() + ".Uebersichtstabelle");
		jTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Reacts only to a left-button double click, checked on release.
				if (e.getClickCount() == 2
						&& SwingUtilities.isLeftMouseButton(e)) {

					// The cast requires the table's selected object to be a PersistentEMPSObject.
					PersistentEMPSObject selectedObject = (PersistentEMPSObject) jTable
							.getSelectedObject();
					moduleInterface.historySelect(selectedObject);

				}
			}
		});

		jScrollPane.setViewportView(jTable);
		jTable.automaticTableColumnWidth();
		this.jPContent = new JPanel();
		this.jPContent.setLayout(new BorderLayout());
		this.jPContent.add(jScrollPane, BorderLayout.CENTER);

		// Nests the scroll panes: this outer pane shows the titled panel, which holds the inner
		// pane with the table.
		this.setViewportView(jPContent);
	}
}
