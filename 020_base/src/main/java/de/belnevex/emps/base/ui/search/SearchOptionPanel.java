/*
 * Builds a Swing panel of check boxes, one per search option, grouped under titled borders for
 * search criteria and display options, beside a column of small buttons to check all, check none,
 * reload saved settings and save them. Each check box uses its option as its button model, so the
 * option itself carries the check state. A click on an option, and the all, none and reload
 * buttons, rebuild the shared StoredStates set and hand it to every registered
 * SearchOptionListener. The save button rebuilds the set and persists it without notifying
 * listeners.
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

public class SearchOptionPanel extends JMABPanel {

	private final RRMHandler rrmHandler;
	private JMABMenuItem bAlle;
	private JMABMenuItem bNone;
	private JMABMenuItem bSave;
	/**
	 * A HashSet, so adding the same listener twice registers it once, and the notification order
	 * is not fixed.
	 */
	private final HashSet<SearchOptionListener> listeners = new HashSet<>();
	/**
	 * Filled by getOptionPanel in column-then-row order; the bulk button actions and the
	 * StoredStates rebuild all walk this list.
	 */
	private final List<SearchOptionCheckBox> soBoxes = new ArrayList<>();
	private JMABMenuItem bRestore;
	private final Window parent;
	private final LauncherInterface launcher;
	private JMABPanel buttonPanel;
	/**
	 * Handed out by getStoredStates and cleared and refilled in place on each rebuild, so any
	 * holder of it sees the new contents.
	 */
	private final StoredStates storedStates;

	public interface SearchOptionListener {
		public void searchOptionsChanged(Set<ToggleButtonModelSearchOption> searchOptions);
	}

	public SearchOptionPanel(RRMHandler rrmHandler, LauncherInterface launcher, Window parent, ToggleButtonModelSearchOption[][] searchCriteria, ToggleButtonModelSearchOption[][] displayOptions, StoredStates storedStates) {
		super(rrmHandler);
		this.rrmHandler = rrmHandler;
		this.launcher = launcher;
		this.parent = parent;
		this.storedStates = storedStates;

		// With both arrays empty, no layout is set and no boxes exist; the calls at the end still
		// run and leave storedStates empty.
		if (searchCriteria.length == 0 && displayOptions.length == 0) {
			// Hier tun wir nichts
		}
		else if (searchCriteria.length == 0) {
			// The FILL column takes the spare width, so the button panel keeps its preferred width
			// at the right edge.
			setLayout(new JxTableLayout(new double[][] { {JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
			add(getOptionPanel(displayOptions, launcher.getTranslator().translate("Anzeigekriterien")), "0,0");
			add(getButtonPanel(), "1,0");
		}
		else if (displayOptions.length == 0) {
			setLayout(new JxTableLayout(new double[][] { {JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
			add(getOptionPanel(searchCriteria, launcher.getTranslator().translate("Suchkriterien")), "0,0");
			add(getButtonPanel(), "1,0");
		}
		else {
			// With both groups, the display panel's column fills, so the search criteria sit at
			// the left and the buttons at the right.
			setLayout(new JxTableLayout(new double[][] { {JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
			add(getOptionPanel(searchCriteria, launcher.getTranslator().translate("Suchkriterien")), "0,0");
			add(getOptionPanel(displayOptions, launcher.getTranslator().translate("Anzeigekriterien")), "1,0");
			add(getButtonPanel(), "2,0");
		}
		// Boxes are synced from their options first, then storedStates is rebuilt; no listener can
		// be registered yet, so updateListeners here only refills storedStates.
		updateBoxesFromStoredStated();
		updateListeners();
	}

	public SearchOptionPanel(RRMHandler rrmHandler, LauncherInterface launcher, Window parent, List<List<? extends ToggleButtonModelSearchOption>> searchCriteria, List<List<? extends ToggleButtonModelSearchOption>> displayOptions, StoredStates storedStates) {
		// Each inner list becomes one layout column.
		this(rrmHandler, launcher, parent, convertLists2Array(searchCriteria), convertLists2Array(displayOptions), storedStates);
	}

	/**
	 * The outer index is the column and the width is the longest list, with shorter lists padded
	 * with null; lists of sizes 3 and 1 give a 2x3 array whose slots [1][1] and [1][2] stay null.
	 * An empty outer list gives a 0x0 array.
	 */
	static ToggleButtonModelSearchOption[][] convertLists2Array(List<List<? extends ToggleButtonModelSearchOption>> list) {
		int maxZeilen = 0;
		for (List<? extends ToggleButtonModelSearchOption> row : list) {
			maxZeilen = Math.max(maxZeilen, row.size());
		}
		ToggleButtonModelSearchOption[][] searchCriteria = new ToggleButtonModelSearchOption[list.size()][maxZeilen];
		for (int i = 0; i < list.size(); i++) {
			List<? extends ToggleButtonModelSearchOption> searchOptions = list.get(i);
			for (int j = 0; j < searchOptions.size(); j++) {
				ToggleButtonModelSearchOption searchOption = searchOptions.get(j);
				searchCriteria[i][j] = searchOption;
			}
		}
		return searchCriteria;
	}

	/**
	 * Adds every box's option, whether checked or not, because the check state lives in each
	 * option. Returns the same StoredStates object as a HashSet.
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
	 * Writes each option's own state into its box; a null state counts as checked, so an option
	 * without a recorded state starts selected.
	 */
	void updateBoxesFromStoredStated() {
		for (SearchOptionCheckBox box : soBoxes) {
			ToggleButtonModelSearchOption so = box.getSearchOption();
			Boolean selected = so.isSelected();
			box.setSelected((selected != null) ? selected : true);
		}
	}

	public class SearchOptionCheckBox extends JMABCheckBox {
		private final ToggleButtonModelSearchOption so;

		private SearchOptionCheckBox(RRMHandler rrmHandler, Translator translator, ToggleButtonModelSearchOption so) {
			super(rrmHandler, so.getCaptionText());
			this.so = so;
			setModel(so);
		}

		public ToggleButtonModelSearchOption getSearchOption() {
			return so;
		}

		/**
		 * An irrelevant option always reads as unchecked through the box, even when its model is
		 * selected.
		 */
		@Override
		public boolean isSelected() {
			if (so.isRelevant()) {
				return super.isSelected();
			}
			return false;
		}
	}

	/**
	 * Places options[column][row] in a grid cell "column,row" and skips null slots, leaving those
	 * cells empty. The row count comes from the first column, so every column must be at least
	 * that long.
	 */
	private JMABPanel getOptionPanel(ToggleButtonModelSearchOption[][] options, String captionText) {

		int columns = options.length;
		int rowsOrig = 0;
		if (columns > 0) {
			rowsOrig = options[0].length;
		}
		// The layout always has at least two rows, but only rowsOrig rows are filled; for example,
		// one option per column still yields a two-row layout.
		int rowsToUse = 2; // at least two rows in the layout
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
				final ToggleButtonModelSearchOption so = options[column][row];
				if (so != null) {
					// Visibility is fixed from relevance when the panel is built; a later change
					// in relevance does not show or hide the box here.
					final boolean visible = so.isRelevant();

					// A click on the option rebuilds storedStates and notifies the listeners.
					so.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							updateListeners();
						}
					});

					SearchOptionCheckBox searchOptionCheckBox = new SearchOptionCheckBox(rrmHandler, launcher.getTranslator(), so);
					searchOptionCheckBox.setVisible(visible);
					soBoxes.add(searchOptionCheckBox);
					optionPanel.add(searchOptionCheckBox, column + "," + row);
				}
			}

		}
		optionPanel.setBorder(BorderFactory.createTitledBorder(captionText));
		return optionPanel;
	}

	private JMABPanel getButtonPanel() {
		// Built once on first call and reused afterwards.
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(rrmHandler);
			// Row 0 is a 3-pixel top gap, the four buttons sit in rows 1 to 4 of the first column,
			// and the second column has zero width.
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
		listeners.add(l);
	}

	/**
	 * The rebuilt set is computed once, and that same object is handed to each listener.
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
				@Override
				public void actionPerformed(ActionEvent e) {
					// This also checks boxes hidden as irrelevant; listeners are told once, after
					// the loop.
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
				@Override
				public void actionPerformed(ActionEvent e) {
					// This also clears hidden boxes; a hidden box reads as unchecked anyway.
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
				@Override
				public void actionPerformed(ActionEvent e) {
					// storedStates is rebuilt from the boxes first, so saveStates persists the
					// current selection.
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

				@Override
				public void actionPerformed(ActionEvent e) {
					// The reload runs first so the boxes then read the options' states after it,
					// and listeners hear of the result last.
					storedStates.updateStoredStatesFromProperties();
					updateBoxesFromStoredStated();
					updateListeners();
				}
			});
		}
		return bRestore;
	}

	/**
	 * Returns the shared object that this panel clears and refills, not a copy.
	 */
	public StoredStates getStoredStates() {
		return storedStates;
	}
}
