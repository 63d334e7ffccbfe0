/*
 * Loads all locations from the server on a background thread and shows one checkbox per location,
 * sorted by ComparatorPersistentEMPSObject. Checking a box adds the location to the inherited
 * multi-values and its id to selectionList. Unchecking removes both. If the load fails, only the
 * cursor is reset and no checkboxes are built, so the list stays empty and the input stays
 * invalid.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandortWertebereichPanel extends AbstractWertebereichPanel {

	private static final long serialVersionUID = -6348697598180530327L;
	private static final Logger log = LoggerFactory.getLogger(StandortWertebereichPanel.class);
	/**
	 * Ids of checked locations, held without duplicates; an empty list makes the input invalid.
	 */
	private final List<Long> selectionList = new LinkedList<Long>();
	private final LauncherInterface launcher;

	public StandortWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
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
		SwingWorker<List<Location>, Void> worker = new SwingWorker<List<Location>, Void>() {

			@Override
			protected List<Location> doInBackground() throws Exception {
				// The wait cursor is reset in done() on both the failure path and the success
				// path.
				StandortWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				return getServer().getAllLocations();
			}

			@Override
	        protected void done() {
				List<Location> allLocations = null;
				try {
					// InterruptedException and ExecutionException are logged and leave
					// allLocations null.
					allLocations = get();
				} catch (InterruptedException e1) {
					log.error("Caught Exception", e1);
				} catch (ExecutionException e1) {
					log.error("Caught Exception", e1);
				}
				// Returns early, leaving the panel without checkboxes and selectionList empty.
				if (allLocations == null) {
					StandortWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				// Sorts the returned list itself, in place, before the checkboxes are created in
				// that order.
				Collections.sort(allLocations, new ComparatorPersistentEMPSObject());
				JMABPanel panel = new JMABPanel(launcher);
				// One column and one row per location; for example, twelve locations give a
				// 12-by-1 grid.
				panel.setLayout(new GridLayout(allLocations.size(), 1, 3, 3));
				for (int i = 0; i < allLocations.size(); i++) {
					final Location standort = allLocations.get(i);
					JMABCheckBox checkBox = new JMABCheckBox(launcher, standort.getName());
					checkBox.addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
							if(e.getStateChange() == ItemEvent.SELECTED) {
								// Any number of locations may be checked, and each becomes a
								// multi-value element.
								addMehrfachwerteElement(standort);
								// The contains check keeps each location id in the list at most
								// once.
								if(!StandortWertebereichPanel.this.selectionList.contains(standort.getId())) {
									StandortWertebereichPanel.this.selectionList.add(standort.getId());
								}
								updateInputValidation();
							} else if(e.getStateChange() == ItemEvent.DESELECTED) {
								removeMehrfachwerteElement(standort);
								// The id is removed by value, not by position, so unchecking drops
								// the matching entry.
								StandortWertebereichPanel.this.selectionList.remove(standort.getId());
								updateInputValidation();
							}
						}
					});
					panel.add(checkBox);
				}
				JxScrollPane jxScrollPane = new JxScrollPane(launcher, panel);
				jxScrollPane.setBorder(BorderFactory.createEmptyBorder());
				add(jxScrollPane);
				super.done();
				// Recomputes the layout, because the scroll pane is added after the panel may
				// already have been laid out.
				revalidate();
				StandortWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	        }
		};
		worker.execute();
	}
}
