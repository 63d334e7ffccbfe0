/*
 * Builds a Swing panel of check boxes, one per ToggleButtonModelSearchOption, arranged in titled
 * groups of columns, with a narrow column of select-all, select-none, restore and save buttons
 * beside them. Each check box uses its option as its model, so the selection is held in the
 * options themselves. Whenever a user click fires a model's action, or a button changes
 * selections, updateListeners refills the shared StoredStates set from the boxes and hands it to
 * every registered SearchOptionListener. Saving and restoring go through StoredStates, which
 * writes selections into its Properties object and reads them back.
 */
package de.belnevex.emps.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;

@SuppressWarnings("serial")
public class SearchOptionPanel extends JMABPanel {

	/**
	 * Receives the StoredStates set after each change; that set holds the option of every box,
	 * selected or not, so a receiver has to read each option's own selection.
	 */
	public interface SearchOptionListener {
		public void searchOptionsChanged(Set<ToggleButtonModelSearchOption> searchOptions);
	}

	/**
	 * Check box bound directly to an option's model, so clicking the box changes the option and
	 * changing the option changes the box.
	 */
	public class SearchOptionCheckBox extends JMABCheckBox {
		private final ToggleButtonModelSearchOption so;

		private SearchOptionCheckBox(RRMHandler rrmHandler, Translator translator, ToggleButtonModelSearchOption so) {
			super(rrmHandler,  so.getCaptionText());
			this.so = so;
			setModel(so);
		}

		public ToggleButtonModelSearchOption getSearchOption() {
			return so;
		}
		
		/**
		 * An option that is not relevant reports as unselected here even while its model is
		 * selected, for example after select-all has run.
		 */
		@Override
		public boolean isSelected() {
			if (so.isRelevant()) {
				return super.isSelected();
			} else {
				return false;
			}
		}
	}

	private final RRMHandler rrmHandler;

	private JMABMenuItem bAlle;
	private JMABMenuItem bNone;
	private JMABMenuItem bSave;
	private final HashSet<SearchOptionListener> listeners = new HashSet<SearchOptionListener>();
	/**
	 * Every check box created, in column-then-row order across both groups; the buttons and the
	 * stored-state refresh iterate this list.
	 */
	private final List<SearchOptionCheckBox> soBoxes = new ArrayList<SearchOptionCheckBox>();

	private JMABMenuItem bRestore;
	private final Window parent;
	private final LauncherInterface launcher;
	private JMABPanel buttonPanel;
	private final StoredStates storedStates;
	
	public SearchOptionPanel(
			RRMHandler rrmHandler, 
			LauncherInterface launcher, final Window parent,
			ToggleButtonModelSearchOption[][] searchCriteria, 
			ToggleButtonModelSearchOption[][] displayOptions,
			StoredStates storedStates
			) {
		super(rrmHandler);
		this.rrmHandler = rrmHandler;

		this.launcher = launcher;
		this.parent = parent;
		this.storedStates = storedStates;
		// When both groups are empty the panel gets no layout, no option groups and no buttons.
		if ((searchCriteria.length != 0) || (displayOptions.length != 0)) {

			if (searchCriteria.length == 0) {
				// The option panel fills the remaining width, and the button column takes its
				// preferred size.
				setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
				add(getOptionPanel(displayOptions, launcher.getTranslator().translate("Anzeigekriterien")), "0,0");
				add(getButtonPanel(), "1,0");
			} else if (displayOptions.length == 0) {
				setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
				add(getOptionPanel(searchCriteria, launcher.getTranslator().translate("Suchkriterien")), "0,0");
				add(getButtonPanel(), "1,0");
			} else {
				// With both groups present, the search criteria take their preferred width, the
				// display options fill the rest, and the buttons sit at the right; constraints are
				// written as "column,row".
				setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
				add(getOptionPanel(searchCriteria, launcher.getTranslator().translate("Suchkriterien")), "0,0");
				add(getOptionPanel(displayOptions, launcher.getTranslator().translate("Anzeigekriterien")), "1,0");
				add(getButtonPanel(), "2,0");
			}
		}
		
		// Syncs the boxes with the models, then refills StoredStates with exactly the options that
		// got boxes; no listener can be registered yet, so nothing is notified.
		updateBoxesFromStoredStated();
		updateListeners();
	}

	public SearchOptionPanel(
			RRMHandler rrmHandler, 
			LauncherInterface launcher, final Window parent,
			List<List<? extends ToggleButtonModelSearchOption>> searchCriteria, 
			List<List<? extends ToggleButtonModelSearchOption>> displayOptions,
			StoredStates storedStates) {
		
		this(
				rrmHandler, 
				launcher, parent, 
				convertLists2Array(searchCriteria),
				convertLists2Array(displayOptions),
				storedStates
				);
	}

	/**
	 * Turns a list of columns into a rectangular array indexed [column][row], padding shorter
	 * columns with null up to the longest list; for example [[a,b,c],[d]] becomes 2 columns of 3
	 * rows, with column 1 = {d, null, null}. getOptionPanel and StoredStates.addAll skip those
	 * nulls.
	 */
	static ToggleButtonModelSearchOption[][] convertLists2Array(
			List<List<? extends ToggleButtonModelSearchOption>> list) {
		int maxZeilen = 0;
		for (List<? extends ToggleButtonModelSearchOption> list2 : list) {
			maxZeilen = Math.max(maxZeilen, list2.size());
		}
		final ToggleButtonModelSearchOption[][] searchCriteria = new ToggleButtonModelSearchOption[list.size()][maxZeilen];
		for (int i = 0; i < list.size(); i++) {
			final List<? extends ToggleButtonModelSearchOption> searchOptions = list.get(i);
			for (int j = 0; j < searchOptions.size(); j++) {
				final ToggleButtonModelSearchOption searchOption = searchOptions.get(j);
				searchCriteria[i][j] = searchOption;
				}
			}
		return searchCriteria;
	}

	/**
	 * Clears the shared set and re-adds the option of every box regardless of its selection, then
	 * returns the StoredStates instance itself rather than a copy.
	 */
	public HashSet<ToggleButtonModelSearchOption> updateStoredStatesFromBoxes() {
		storedStates.clear();
		for (SearchOptionCheckBox soBox : soBoxes) {
			ToggleButtonModelSearchOption so = soBox.getSearchOption();
			storedStates.add(so);
		}
		return storedStates;
	}

	/**
	 * Pushes each option's current selection onto its box; the restore button calls this after
	 * StoredStates has written the saved values into the models.
	 */
	void updateBoxesFromStoredStated() {
		for (SearchOptionCheckBox box : soBoxes) {
			ToggleButtonModelSearchOption so = box.getSearchOption();
			Boolean selected = so.isSelected();
			box.setSelected((selected != null) ? (boolean) selected : true);
		}
	}

	/**
	 * Takes options[0].length as the row count for every column, which holds for arrays built by
	 * convertLists2Array. The grid always has at least two rows, so one column with a single
	 * option gets two preferred rows, with the box in row 0.
	 */
	private JMABPanel getOptionPanel(ToggleButtonModelSearchOption[][] options, String captionText) {
		int columns = options.length;
		int rowsOrig = 0;

		if (columns > 0) {
			rowsOrig = options[0].length;
		}

		int rowsToUse = 2;
		if (rowsOrig > 2) {
			rowsToUse = rowsOrig;
		}

		double[][] colRows = new double[2][];
		double[] cols = new double[columns];
		for (int col = 0; col < columns; col++) {
			cols[col] = JxTableLayout.PREFERRED;
		}

		double[] rows = new double[rowsToUse];
		for (int row = 0; row < rowsToUse; row++) {
			rows[row] = JxTableLayout.PREFERRED;
		}

		colRows[0] = cols;
		colRows[1] = rows;

		JMABPanel optionPanel = new JMABPanel(rrmHandler);

		JxTableLayout layout = new JxTableLayout(colRows);
		layout.setHGap(10);
		optionPanel.setLayout(layout);

		for (int column = 0; column < columns; column++) {
			for (int row = 0; row < rowsOrig; row++) {
				ToggleButtonModelSearchOption so = options[column][row];
				if (so != null) {
					// Visibility is fixed from relevance when the group is built; nothing here
					// shows or hides the box when relevance changes later.
					boolean visible = so.isRelevant();
					// Action events come from user clicks on the box, so each click notifies the
					// listeners. Programmatic setSelected calls fire no action event, which is why
					// they are followed by an explicit updateListeners.
					so.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							updateListeners();
						}
					});
					SearchOptionCheckBox searchOptionCheckBox = new SearchOptionCheckBox(rrmHandler, launcher.getTranslator(), so);
					searchOptionCheckBox.setVisible(visible);
					soBoxes.add(searchOptionCheckBox);
	
					// The constraint "column,row" matches the [column][row] indexing of the array.
					optionPanel.add(searchOptionCheckBox, column + "," + row);
				}
			}
		}
		optionPanel.setBorder(BorderFactory.createTitledBorder(captionText));

		return optionPanel;
	}

	/**
	 * Created once and then cached. The layout has a 3-pixel spacer row at the top, followed by
	 * one row per button, all in column 0.
	 */
	private JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(rrmHandler);

			JxTableLayout layout = new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, 0 }, { 3, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } });
			buttonPanel.setLayout(layout);

			buttonPanel.add(getCbAll(), "0,1");
			buttonPanel.add(getCbNone(), "0,2");
			buttonPanel.add(getCbRestore(), "0,3");
			buttonPanel.add(getCbSave(), "0,4");
		}
		return buttonPanel;

	}

	public void addListener(SearchOptionListener l) {
		this.listeners.add(l);
	}

	/**
	 * Refills StoredStates from the boxes before notifying, so every listener receives the same
	 * up-to-date set.
	 */
	private void updateListeners() {
		HashSet<ToggleButtonModelSearchOption> updateStoredStatesFromBoxes = updateStoredStatesFromBoxes();
		for (SearchOptionListener listener : listeners) {
			listener.searchOptionsChanged(updateStoredStatesFromBoxes);
		}
	}

	private JMABMenuItem getCbAll() {
		if (bAlle == null) {
			bAlle = new JMABMenuItem(rrmHandler, launcher.getGraphic().getIconsForAnything().getAlleauswaehlen()).makeButtonView();

			bAlle.setPreferredSize(new Dimension(23, 23));
			bAlle.setToolTipText(launcher.getTranslator().translate("Alle Suchparameter anwählen"));
			bAlle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Selects every box, including hidden, non-relevant ones; those still read as
					// unselected through SearchOptionCheckBox.isSelected.
					for (SearchOptionCheckBox soBox : soBoxes) {
						soBox.setSelected(true);
					}
					updateListeners();
				}
			});
		}
		return bAlle;
	}

	private JMABMenuItem getCbNone() {
		if (bNone == null) {
			bNone = new JMABMenuItem(rrmHandler, launcher.getGraphic().getIconsForAnything().getKeineauswaehlen()).makeButtonView();
			bNone.setPreferredSize(new Dimension(23, 23));
			bNone.setToolTipText(launcher.getTranslator().translate("Alle Suchparameter abwählen"));

			bNone.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					for (SearchOptionCheckBox soBox : soBoxes) {
						soBox.setSelected(false);
					}
					updateListeners();
				}
			});
		}
		return bNone;
	}

	private JMABMenuItem getCbSave() {
		if (bSave == null) {
			bSave = new JMABMenuItem(rrmHandler, launcher.getGraphic().getIconsForNavigation().getFloppyDisk()).makeButtonView();
			bSave.setPreferredSize(new Dimension(23, 23));
			bSave.setToolTipText(launcher.getTranslator().translate("Sucheinstellungen speichern"));

			bSave.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The set is refreshed first because saveStates writes the selection of
					// whichever options the set holds, and it derives the property key from their
					// names.
					updateStoredStatesFromBoxes();
					storedStates.saveStates();
					TimerDialog.show(parent, "Einstellungen gespeichert");
				}
			});
		}
		return bSave;
	}

	private JMABMenuItem getCbRestore() {
		if (bRestore == null) {
			bRestore = new JMABMenuItem(rrmHandler, launcher.getGraphic().getIconsForAnything().getFolder()).makeButtonView();
			bRestore.setPreferredSize(new Dimension(23, 23));
			bRestore.setToolTipText(launcher.getTranslator().translate("Gespeicherte Sucheinstellungen laden"));

			bRestore.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Order matters: the models are loaded from the properties first, the boxes
					// are then updated from the models, and only after that are the listeners
					// told.
					storedStates.updateStoredStatesFromProperties();
					updateBoxesFromStoredStated();
					updateListeners();
				}
			});
		}
		return bRestore;
	}
	
	public StoredStates getStoredStates(){
		return this.storedStates;
	}
}
