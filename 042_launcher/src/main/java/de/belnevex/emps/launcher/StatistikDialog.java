/*
 * A modeless dialog owned by the launcher frame shows the dataserver's cache statistics in a
 * read-only table of translated name and value. aktualisieren empties the table and re-reads the
 * statistics into eight rows in a fixed order. The constructor, the refresh button and the reset
 * button all call it; the reset button first clears the counters. Closing disposes the dialog.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.cache.CacheStatistics;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the figures of the client's object cache (size, hits, misses, overflows, removals and
 * limits); they can be read again and the counters reset.
 */
public class StatistikDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Launcher launcher;
	private final Translator dict;
	private final DefaultTableModel model;

	public StatistikDialog(Launcher launcher) {
		super(launcher.getFrame());
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		setTitle(dict.translate("Statistik"));
		// Cells cannot be edited, so the user cannot change the shown figures.
		model = new DefaultTableModel(new Object[] { dict.translate("Name"), dict.translate("Wert") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(new JButton(new AbstractAction(dict.translate("Aktualisieren")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				aktualisieren();
			}
		}));
		buttonPanel.add(new JButton(new AbstractAction(dict.translate("Zurücksetzen")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The counters are cleared first, so the rows read afterwards show the values
				// after the reset.
				StatistikDialog.this.launcher.getDataserver().getCacheStatistics().clear();
				aktualisieren();
			}
		}));
		buttonPanel.add(new JButton(new AbstractAction(dict.translate("Schließen")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}));
		add(buttonPanel, BorderLayout.SOUTH);
		// Rows are filled before pack, so the dialog is sized to the table with its content.
		aktualisieren();
		pack();
		setLocationRelativeTo(launcher.getFrame());
	}

	private void aktualisieren() {
		CacheStatistics statistics = launcher.getDataserver().getCacheStatistics();
		// Old rows are removed first; without this, every refresh would append another eight rows.
		model.setRowCount(0);
		addZeile("Objekte im Cache", statistics.getObjectsInCache());
		addZeile("Treffer", statistics.getTotalCacheHits());
		addZeile("Fehlgriffe", statistics.getTotalCacheMisses());
		addZeile("Überläufe", statistics.getTotalCacheOverflow());
		addZeile("Entfernte Objekte", statistics.getCacheRemove());
		addZeile("Maximale Größe", statistics.getCacheMaxSize());
		addZeile("Freigabe bei Überlauf", statistics.getCacheSpareSize());
		addZeile("Minimale Größe", statistics.getCacheMinSize());
	}

	/**
	 * Only the name is translated; the value is added as the Number the statistics return.
	 */
	private void addZeile(String name, Number wert) {
		model.addRow(new Object[] { dict.translate(name), wert });
	}
}
