/*
 * Loads all project types on a background thread and shows one radio button per type, leaving out
 * INT and INT_ZUK. initPanel starts the load, and done() builds the buttons on the event thread.
 * All buttons share one ButtonGroup, so at most one type is selected. Selecting a type stores it
 * as the criterion's single value and records it in selectionList. Deselecting removes it from the
 * inherited multi-values and from that list. The input is valid only while selectionList is not
 * empty.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjekttypWertebereichPanel extends AbstractWertebereichPanel {

	private static final long serialVersionUID = -6348697598180530327L;
	private static final Logger log = LoggerFactory.getLogger(ProjekttypWertebereichPanel.class);
	/**
	 * Holds the selected types with no duplicates, because of the contains check before adding. An
	 * empty list means invalid input.
	 */
	private final List<Projekttyp> selectionList = new LinkedList<Projekttyp>();
	/**
	 * Kept so done() can pass the launcher to the components it builds.
	 */
	private final LauncherInterface launcher;

	public ProjekttypWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		this.launcher = launcher;
	}

	@Override
	public boolean getIsValidInput() {
		if(this.selectionList.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	protected void initPanel() {
		SwingWorker<List<Projekttyp>, Void> worker = new SwingWorker<List<Projekttyp>, Void>() {

			@Override
			protected List<Projekttyp> doInBackground() throws Exception {
				// Shows the wait cursor for as long as the load runs; done() resets it at the end.
				ProjekttypWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				return Projekttyp.getAll();
			}

			@Override
	        protected void done() {
				List<Projekttyp> allProjekttyp = null;
				try {
					// get() returns the result of doInBackground. An InterruptedException or
					// ExecutionException is logged, and the list stays null.
					allProjekttyp = get();
				} catch (InterruptedException e1) {
					log.error("Caught Exception", e1);
				} catch (ExecutionException e1) {
					log.error("Caught Exception", e1);
				}
				// Copying into a new ArrayList means the two removals do not change the list
				// returned by getAll. remove(Object) drops the first equal element and does
				// nothing if the element is absent.
				List<Projekttyp> tempList = new ArrayList<Projekttyp>(allProjekttyp);
					tempList.remove(Projekttyp.INT);
					tempList.remove(Projekttyp.INT_ZUK);
				allProjekttyp = tempList;
				JMABPanel panel = new JMABPanel(ProjekttypWertebereichPanel.this.launcher);
				// One column and one row per remaining type; for example, five types left after
				// filtering give a 5-by-1 grid.
				panel.setLayout(new GridLayout(allProjekttyp.size(), 1, 3, 3));
				// The group deselects the previous button when a new one is selected. The
				// DESELECTED event for the old type fires before SELECTED for the new one, so
				// selectionList ends up holding only the new type.
				final ButtonGroup buttonGroup = new ButtonGroup();
				for (int i = 0; i < allProjekttyp.size(); i++) {
					final Projekttyp projekttyp = allProjekttyp.get(i);
					JMABRadioButton checkBox = new JMABRadioButton(ProjekttypWertebereichPanel.this.launcher, projekttyp.getName());
					buttonGroup.add(checkBox);
					checkBox.addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
							if(e.getStateChange() == ItemEvent.SELECTED) {
								// The selected type becomes the single value, not a multi-value
								// element.
								setEinzelWert(projekttyp);
								if(!ProjekttypWertebereichPanel.this.selectionList.contains(projekttyp)) {
									ProjekttypWertebereichPanel.this.selectionList.add(projekttyp);
								}
								updateInputValidation();
							} else if(e.getStateChange() == ItemEvent.DESELECTED) {
								// On deselection the type is removed from the inherited
								// multi-values and from selectionList, and validity is recomputed.
								removeMehrfachwerteElement(projekttyp);
								ProjekttypWertebereichPanel.this.selectionList.remove(projekttyp);
								updateInputValidation();
							}
						}
					});
					panel.add(checkBox);
				}
				JxScrollPane jxScrollPane = new JxScrollPane(ProjekttypWertebereichPanel.this.launcher, panel);
				jxScrollPane.setBorder(BorderFactory.createEmptyBorder());
				add(jxScrollPane);
				super.done();
				// The scroll pane is added after the panel may already have been laid out, so the
				// layout is recomputed to show it.
				revalidate();
				// Runs in done(), so the cursor returns to normal only after the buttons are in
				// place.
				ProjekttypWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	        }
		};
		worker.execute();
	}
}
