/*
 * Opens a dialog listing a histogram's data sources in a table when a popup-trigger mouse event
 * arrives, and forwards double clicks to histogram.fireMoreInfoRequested. In the dialog the user
 * can toggle each source's visibility and reorder the bar sources. The table holds bar sources,
 * then one null separator row, then line sources. addAllDataSources rebuilds it after every change
 * from the order list held by the histogram model. One dialog at a time is kept in popup; a new
 * trigger disposes the old one, and so does removal of the histogram from its component hierarchy.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistogramRasterMouseAdapter extends MouseAdapter {

	private static final Logger log = LoggerFactory.getLogger(HistogramRasterMouseAdapter.class);

	private final HistogramRaster histogram;
	/**
	 * The dialog from the latest popup trigger; it is kept after disposal and replaced on the next
	 * trigger.
	 */
	private JDialog popup;


	public HistogramRasterMouseAdapter(HistogramRaster histogram) {
		this.histogram = histogram;
		// Closes the dialog when the histogram leaves its component hierarchy, so it does not
		// outlive the chart.
		this.histogram.addAncestorListener(new AncestorAdapter() {
			@Override
			public void ancestorRemoved(AncestorEvent event) {
				disposePopup();
			}
		});
	}

	private void disposePopup() {
		if (popup != null) {
			popup.dispose();
		}
	}


	/**
	 * The popup trigger is tested on press, release and click because Swing platforms report it on
	 * different events.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		handlePopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		handlePopup(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		handlePopup(e);
		// A double click asks the histogram for more information, after any popup handling for the
		// same event.
		if (e.getClickCount() == 2){
			histogram.fireMoreInfoRequested();
		}
	}

	/**
	 * Base for the three table columns; it supplies the source description as tooltip, and none
	 * for the null separator row.
	 */
	abstract class HistogramDataSourceColumnValue extends ColumnValue<HistogramDataSource> {
		@Override
		public String getTooltipText(HistogramDataSource e) {
			if (e != null) {
				return e.getDescription();
			}
			return null;
		}
	}

	private void handlePopup(MouseEvent e) {
		// Only popup triggers open the dialog, and only when the histogram has a model, since the
		// order list is read from it.
		if (e.isPopupTrigger() && histogram.getModel() != null) {
			// Closes any earlier dialog so only one is open.
			disposePopup();
			// An owner window is used only when the top-level ancestor is a Window; otherwise the
			// dialog has no owner.
			Window parent = null;
			if (histogram.getTopLevelAncestor() instanceof Window) {
				parent = (Window) histogram.getTopLevelAncestor();
			}
			popup = new JDialog(parent);
			popup.setTitle(histogram.launcher.getTranslator().translate("Sichtbarkeit und Sortierung"));
			popup.setResizable(false);
			ListTableModel<HistogramDataSource> model = new ListTableModel<>();
			// Column 0, the visibility checkbox; it shows the inverse of isGraphInvisible and is
			// editable for every row except the separator.
			model.addColumn(new ColumnDelegate<>(Boolean.class, "Sichtbar", new HistogramDataSourceColumnValue() {
				@Override
				public Object getValue(HistogramDataSource e) {
					if (e == null) {
						return null;
					}
					return !histogram.isGraphInvisible(e);
				}
			}, new ColumnValueSetter<HistogramDataSource>() {
				@Override
				public void setValue(HistogramDataSource e, Object newValue) {
					if (newValue instanceof Boolean) {
						boolean visible = (Boolean)newValue;
						if (! visible) {
							histogram.addInvisibleGraph(e);
						} else {
							histogram.removeInvisibleGraph(e);
						}
						// Rebuilds the rows after each toggle so the table reflects the
						// histogram's new state.
						addAllDataSources(model);
					}
				}
				@Override
				public boolean isEditable(HistogramDataSource e) {
					return e != null;
				}
			}));
			// Bar sources get a ColorIcon that includes their hatch colour; line sources get a
			// LineColorIcon.
			model.addColumn(new ColumnDelegate<HistogramDataSource>(Icon.class, "Farbe", new HistogramDataSourceColumnValue() {
				@Override
				public Object getValue(HistogramDataSource e) {
					if (e == null) {
						return null;
					}
					if (e.getType() == HistogramType.HISTOGRAM_SAEULE) {
						return new ColorIcon(e.getColor(), e.getHatchedColor());
					} else {
						return new LineColorIcon(e.getColor());
					}
				}
			}));
			model.addColumn(new ColumnDelegate<>(String.class, "Name", new HistogramDataSourceColumnValue() {
				@Override
				public Object getValue(HistogramDataSource e) {
					if (e == null) {
						return null;
					}
					return e.toString();
				}
			}));

			addAllDataSources(model);

			final AscTable<HistogramDataSource> table = new GenericTableBuilder<>(histogram.launcher, histogram.translator)
				.model(model)
				.automaticColumnWidth().get();
			popup.setLayout(new BorderLayout(3, 3));
			table.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			JPanel commandButtonPanel = new JPanel();
			commandButtonPanel.setLayout(new BoxLayout(commandButtonPanel, BoxLayout.PAGE_AXIS));
			final JButton upButton = new JButton(new AbstractAction("", histogram.launcher.getGraphic().getIconsForNavigation().getArrowUp()) {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Swaps the selected source with the row above through the model's order list.
					// It acts only when both rows are of the same type, so a source never crosses
					// the separator.
					HistogramDataSource selected = table.getSelectedObject();
					int index = model.indexOf(selected);
					if (index >= 0) {
						HistogramDataSource other = model.get(index - 1);
						if (other != null && selected.getType() == other.getType()) {
							histogram.getModel().getOrder().moveUp(selected.getName(), other.getName());
						}
					}
					addAllDataSources(model);
				}
			});
			commandButtonPanel.add(upButton);
			final JButton downButton = new JButton(new AbstractAction("", histogram.launcher.getGraphic().getIconsForNavigation().getArrowDown()) {
				@Override
				public void actionPerformed(ActionEvent evt) {
					HistogramDataSource selected = table.getSelectedObject();
					int index = model.indexOf(selected);
					if (index < model.size()) {
						HistogramDataSource other = model.get(index + 1);
						if (other != null && selected.getType() == other.getType()) {
							// Moving down is done by moving the next source up past the selected
							// one.
							histogram.getModel().getOrder().moveUp(other.getName(), selected.getName());
						}
					}
					addAllDataSources(model);
				}
			});
			commandButtonPanel.add(downButton);
			JButton resetButton = new JButton(new AbstractAction(histogram.launcher.getTranslator().translate("Sortierung zur\u00fccksetzen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Empties the saved order and hands it back to the model; addDataSources then
					// lists the sources in the iteration order of getDataSourcesByName.
					histogram.getModel().getOrder().getOrder().clear();
					histogram.getModel().setOrder(histogram.getModel().getOrder());
					addAllDataSources(model);
				}
			});
			commandButtonPanel.add(resetButton);
			commandButtonPanel.add(Box.createRigidArea(new Dimension(3, 3)));
			// Writes true to the visibility column of every non-separator row; the button below
			// does the same with false.
			commandButtonPanel.add(new JButton(new AbstractAction(histogram.launcher.getTranslator().translate("Alle anw\u00e4hlen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (HistogramDataSource histogramDataSource : model) {
						if (histogramDataSource != null) {
							model.setValueAt(true, model.indexOf(histogramDataSource), 0);
						}
					}
				}
			}));
			commandButtonPanel.add(new JButton(new AbstractAction(histogram.launcher.getTranslator().translate("Alle abw\u00e4hlen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (HistogramDataSource histogramDataSource : model) {
						if (histogramDataSource != null) {
							model.setValueAt(false, model.indexOf(histogramDataSource), 0);
						}
					}
				}
			}));
			commandButtonPanel.add(Box.createVerticalGlue());
			commandButtonPanel.add(new JButton(new AbstractAction(histogram.launcher.getTranslator().translate("Schlie\u00dfen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					disposePopup();
				}
			}));
			// Lifts the maximum width of each button so the vertical BoxLayout stretches all of
			// them to the panel width.
			for (Component c : commandButtonPanel.getComponents()) {
				if (c instanceof JButton) {
					c.setMaximumSize(new Dimension(Integer.MAX_VALUE, c.getMaximumSize().height));
				}
			}
			// Enables the arrows only for bar rows, which lie above the separator: up needs a bar
			// row above, down a bar row below. With rows [A, B, null, L], selecting A enables only
			// down, B enables only up, and L enables neither.
			final Runnable enabledUpdater = new Runnable() {
				@Override
				public void run() {
					boolean upEnabled = table.getSelectedRow() > 0 && table.getSelectedObject() != null && table.getSelectedRow() < model.indexOf(null);
					boolean downEnabled = table.getSelectedRow() < model.size() -1 && table.getSelectedObject() != null && table.getSelectedRow() < model.indexOf(null)-1;
					upButton.setEnabled(upEnabled);
					downButton.setEnabled(downEnabled);
				}
			};
			// The arrow state is re-evaluated whenever the selection or the rows change.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					enabledUpdater.run();
				}
			});
			model.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent e) {
					enabledUpdater.run();
				}
			});
			// Sets the initial arrow state before any selection exists.
			enabledUpdater.run();
			popup.add(table, BorderLayout.CENTER);
			popup.add(commandButtonPanel, BorderLayout.EAST);

			table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			final JTextComponent textField = new JTextPane();
			textField.setEditable(false);
			textField.setPreferredSize(new Dimension(textField.getPreferredSize().width, 75));
			// Shows the selected source's name below the table, or empty text for the separator or
			// when nothing is selected; adjusting events are skipped.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						HistogramDataSource selectedObject = table.getSelectedObject();
						String description = "";
						if (selectedObject != null) {
							description = selectedObject.getName();
						}
						textField.setText(description);
					}
				}
			});
			popup.add(new JScrollPane(textField), BorderLayout.SOUTH);
			popup.pack();
			popup.setAlwaysOnTop(true);
			// Places the dialog at the mouse position, converted from histogram coordinates to
			// screen coordinates.
			Point pointOnScreen = new Point(e.getX(), e.getY());
			SwingUtilities.convertPointToScreen(pointOnScreen, histogram);
			popup.setLocation(pointOnScreen);
			popup.setResizable(true);
			popup.setVisible(true);
			// Packs again on a later event-queue turn, after the visible dialog has been laid out
			// with its contents.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					popup.pack();
				}
			});
		}
	}

	/**
	 * Builds the row list as bar sources, a null separator, then line sources, and hands it to the
	 * table model's synchronize.
	 */
	public void addAllDataSources(ListTableModel<HistogramDataSource> model) {
		List<HistogramDataSource> tmpModel = new ArrayList<>();
		addDataSources(tmpModel, HistogramType.HISTOGRAM_SAEULE);
		tmpModel.add(null);
		addDataSources(tmpModel, HistogramType.HISTOGRAM_LINIE);
		model.synchronize(tmpModel, true);
	}

	/**
	 * Appends the sources of one type to the list: first those named in the order list, in that
	 * order, then the rest in map order. Each name found is removed from the map. Example: order
	 * [c, a] with bar sources a, b, c yields c, a, b; a name with no source is skipped.
	 */
	public void addDataSources(List<HistogramDataSource> model, HistogramType type) {
		// Inserts start at the current end, so the separator and earlier entries stay in front.
		int index = model.size();
		Map<String, HistogramDataSource> dataSources = histogram.getDataSourcesByName();
		for (String description : histogram.getModel().getOrder().getOrder()) {
			HistogramDataSource dataSource = dataSources.remove(description);
			if (dataSource != null) {
				if (dataSource.getType() == type) {
					model.add(index++, dataSource);
				}
			}
		}
		model.addAll(index, dataSources.values().stream().filter(d -> d.getType() == type).collect(Collectors.toList()));
	}
}
