/*
 * Builds and shows a standalone frame with a filterable, sortable table over the given model, an
 * Excel export button, a close button and a table configuration node above the table. Column
 * settings are stored in the "RSM" module properties, while window size and position are restored
 * from and saved to properties named after the parent window's simple class name. The frame is
 * already visible when it is returned.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

public class SimpleFrameWithTable {
	public static JFrame show(final LauncherInterface launcher, final TableModel tableModel, final String title, final Window parentWindow,
			final Image iconImage) {

		final JFrame dlg = new JFrame(title);
		dlg.setLayout(new BorderLayout());

		// Column settings are keyed by "SELECTION_HANDLER" plus the parent window's full class
		// name, so each kind of parent window keeps its own column layout; parentWindow must not
		// be null.
		final AscTable table = new TableBuilder(launcher, launcher.getTranslator()).autoFilter().model(tableModel).sorted(true).automaticColumnWidth()
				.saveColumns(true).settings(launcher.getPropertiesForModule("RSM"),
						"SELECTION_HANDLER" + parentWindow.getClass().getName()).get();

		// Buttonpanel
		final JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// One row with two cells holds export and close, and the FlowLayout wrapper keeps them
		// centred at their preferred size.
		final JPanel buttonPanel = new JPanel(new GridLayout(1, 2));

		// Exportbutton
		final TableExcelExportButton exportButton = new TableExcelExportButton(parentWindow, launcher);
		exportButton.setTableOfInteresst(table);
		exportButton.setFilename(title);
		exportButton.setSheetname(title);
		buttonPanel.add(exportButton);

		// Schließen
		buttonPanel.add(new JButton(new AbstractAction(launcher.getTranslator().translate("Schlie\u00dfen")) {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// dispose alone sends no WINDOW_CLOSING, so the button calls windowClosing on
				// every listener itself; that way the window state is saved just as when the title
				// bar closes the frame.
				final WindowEvent event = new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING);
				for (final WindowListener w : dlg.getWindowListeners()) {
					w.windowClosing(event);
				}
				dlg.dispose();
			}
		}));
		buttonWrapper.add(buttonPanel);
		dlg.add(buttonWrapper, BorderLayout.SOUTH);

		// Tabellenkonfiguration
		final ComponentTree componentTree = new ComponentTree(launcher, null, null);
		// The configuration panel edits the same table and stores its settings under
		// "expand_selection_handler" in the "RSM" properties.
		final TabellenKonfigurationsPanel confPanel = new TabellenKonfigurationsPanel(table, launcher.getTranslator(), launcher, launcher
				.getPropertiesForModule("RSM"), "expand_selection_handler");
		componentTree.addNode(launcher.getTranslator().translate("Tabellenkonfiguration"), confPanel);
		dlg.add(componentTree, BorderLayout.NORTH);

		// Tabelle
		dlg.add(new JScrollPane(table), BorderLayout.CENTER);

		dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dlg.setIconImage(iconImage);
		dlg.pack();
		dlg.setLocationRelativeTo(parentWindow);

		final Properties properties = launcher.getPropertiesForModule(parentWindow.getClass().getSimpleName());
		// create may return null, and then the packed size and the position next to the parent
		// window are kept.
		final WindowState windowState = WindowState.create(properties);
		if (windowState != null) {
			windowState.apply(dlg);
		}
		// Saves the current size and position each time the frame closes, whether from the title
		// bar or from the close button.
		dlg.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				WindowState.create(dlg).save(properties);
			}
		});

		dlg.setVisible(true);

		return dlg;
	}
}
