// Replacement for the maker's Swing library class de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel (not available): a bar above an AscTable with the row and column counts, resetting the filter and further configuration panels.
package de.belnevex.base.ui.table.config;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.RRMHandler;

public class TabellenKonfigurationsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AscTable<?> table;
	private final Translator translator;
	private final RRMHandler rrmHandler;
	private final Properties properties;
	private final String saveKey;
	private final JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	private final JPanel extraPanels = new JPanel(new BorderLayout());
	private final JLabel counts = new JLabel();
	private boolean showLineAndColumnNumbers;

	public TabellenKonfigurationsPanel(AscTable<?> table, Translator translator, RRMHandler rrmHandler) {
		this(table, translator, rrmHandler, null, null);
	}

	public TabellenKonfigurationsPanel(AscTable<?> table, Translator translator, RRMHandler rrmHandler, Properties properties, String saveKey) {
		super(new BorderLayout());
		this.table = table;
		this.translator = translator;
		this.rrmHandler = rrmHandler;
		this.properties = properties;
		this.saveKey = saveKey;
		if (table.getAutoFilter() != null) {
			JButton reset = new JButton(tr("Filter zurücksetzen"));
			reset.addActionListener(e -> table.getAutoFilter().resetFilter());
			bar.add(reset);
		}
		counts.setVisible(false);
		bar.add(counts);
		add(bar, BorderLayout.NORTH);
		add(extraPanels, BorderLayout.CENTER);
		table.getModel().addTableModelListener(e -> updateCounts());
		table.addPropertyChangeListener("model", e -> {
			table.getModel().addTableModelListener(event -> updateCounts());
			updateCounts();
		});
		if (table.getRowSorter() != null) {
			table.getRowSorter().addRowSorterListener(e -> updateCounts());
		}
		table.getColumnModel().addColumnModelListener(new javax.swing.event.TableColumnModelListener() {
			@Override
			public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
				updateCounts();
			}

			@Override
			public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
				updateCounts();
			}

			@Override
			public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
			}

			@Override
			public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
			}

			@Override
			public void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
			}
		});
	}

	public AscTable<?> getTable() {
		return table;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Properties getProperties() {
		return properties;
	}

	public String getSaveKey() {
		return saveKey;
	}

	public void setShowLineAndColumnNumbers(boolean show) {
		this.showLineAndColumnNumbers = show;
		counts.setVisible(show);
		updateCounts();
	}

	/** Adds a button with the title that shows or hides the panel under the bar. */
	public void addConfigurationPanel(final JComponent panel, String title, boolean visible) {
		final JToggleButton button = new JToggleButton(title, visible);
		panel.setVisible(visible);
		button.addActionListener(e -> {
			panel.setVisible(button.isSelected());
			revalidate();
		});
		bar.add(button);
		JPanel wrapper = new JPanel(new BorderLayout());
		wrapper.add(panel, BorderLayout.CENTER);
		extraPanels.add(wrapper, extraPanels.getComponentCount() == 0 ? BorderLayout.NORTH : BorderLayout.CENTER);
	}

	private void updateCounts() {
		if (!showLineAndColumnNumbers) {
			return;
		}
		counts.setText(tr("Zeilen") + ": " + table.getRowCount() + " / " + table.getModel().getRowCount() + "   " + tr("Spalten") + ": " + table.getColumnCount() + " / " + table.getModel().getColumnCount());
	}

	private String tr(String text) {
		return translator == null ? text : translator.translate(text);
	}
}
