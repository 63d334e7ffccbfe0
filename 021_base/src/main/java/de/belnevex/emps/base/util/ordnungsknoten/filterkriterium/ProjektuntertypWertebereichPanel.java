/*
 * Loads all project subtypes from the server on a background thread and shows one checkbox per
 * subtype, so any number can be chosen. Subtypes whose project type is INT, IDEE, KST, PV, EXT_ZUK
 * or INT_ZUK are left out. The rest are sorted case-insensitively by business-area name. Checking
 * a box adds the subtype to the inherited multi-values and its id to selectionList. Unchecking
 * removes both. The input is valid while at least one id is held.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektuntertypWertebereichPanel extends AbstractWertebereichPanel {

	private static final long serialVersionUID = -6348697598180530327L;
	private static final Logger log = LoggerFactory.getLogger(ProjektuntertypWertebereichPanel.class);
	/**
	 * Stores ids rather than subtype objects. contains and remove compare Long values, so each id
	 * appears at most once.
	 */
	private final List<Long> selectionList = new LinkedList<Long>();
	private final LauncherInterface launcher;

	public ProjektuntertypWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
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
		SwingWorker<List<ProjektUntertyp>, Void> worker = new SwingWorker<List<ProjektUntertyp>, Void>() {

			@Override
			protected List<ProjektUntertyp> doInBackground() throws Exception {
				// The wait cursor stays on until done() finishes building the checkboxes.
				ProjektuntertypWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				return getServer().getPM().getAllProjektUnterTypen();
			}

			@Override
	        protected void done() {
				List<ProjektUntertyp> allProjektUntertyp = null;
				try {
					// A failed or interrupted load is only logged and leaves the list null; the
					// empty-list fallback below handles that case.
					allProjektUntertyp = get();
				} catch (InterruptedException e1) {
					log.error("Caught Exception", e1);
				} catch (ExecutionException e1) {
					log.error("Caught Exception", e1);
				}
				// If loading failed, an empty list is used so the panel is still built.
				if (allProjektUntertyp == null) {
					allProjektUntertyp = new LinkedList<ProjektUntertyp>();
				}
				// The loop walks a copy so that removing from allProjektUntertyp does not throw a
				// ConcurrentModificationException.
				List<ProjektUntertyp> tempList = new ArrayList<ProjektUntertyp>(allProjektUntertyp);
				for (ProjektUntertyp projektuntertyp : tempList) {
					if(Projekttyp.INT.equals(projektuntertyp.getProjekttyp())
							|| Projekttyp.IDEE.equals(projektuntertyp.getProjekttyp())
							|| Projekttyp.KST.equals(projektuntertyp.getProjekttyp())
							|| Projekttyp.PV.equals(projektuntertyp.getProjekttyp())
							|| Projekttyp.EXT_ZUK.equals(projektuntertyp.getProjekttyp())
							|| Projekttyp.INT_ZUK.equals(projektuntertyp.getProjekttyp())) {

						// remove(Object) drops the first equal element of the list that is
						// displayed.
						allProjektUntertyp.remove(projektuntertyp);
					}
				}
				JMABPanel panel = new JMABPanel(ProjektuntertypWertebereichPanel.this.launcher);
				// The grid height is taken after filtering: one row per subtype that remains.
				panel.setLayout(new GridLayout(allProjektUntertyp.size(), 1, 3, 3));
				// Orders by business-area name, ignoring case. A null element sorts first, and
				// Collections.sort is stable, so subtypes from the same area keep their loaded
				// order.
				Collections.sort(allProjektUntertyp, new Comparator<ProjektUntertyp>() {

					@Override
					public int compare(ProjektUntertyp o1, ProjektUntertyp o2) {
						if (o1 == null) {
							return -1;
						}
						if (o2 == null) {
							return 1;
						}
						return o1.getGeschaeftsbereich().getName().compareToIgnoreCase(o2.getGeschaeftsbereich().getName());
					}
				});

				for (int i = 0; i < allProjektUntertyp.size(); i++) {
					final ProjektUntertyp projektuntertyp = allProjektUntertyp.get(i);
					// The label reads "name (business area; project type)", which tells apart
					// subtypes with the same name in different areas.
					JMABCheckBox checkBox = new JMABCheckBox(ProjektuntertypWertebereichPanel.this.launcher, projektuntertyp.getName() + " (" + projektuntertyp.getGeschaeftsbereich().getName()+ "; " + projektuntertyp.getProjekttyp().getName() + ")");
					checkBox.addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
							if(e.getStateChange() == ItemEvent.SELECTED) {
								// Checked subtypes are collected as multi-values, unlike the
								// single value used for project types.
								addMehrfachwerteElement(projektuntertyp);
								if(!ProjektuntertypWertebereichPanel.this.selectionList.contains(projektuntertyp.getId())) {
									ProjektuntertypWertebereichPanel.this.selectionList.add(projektuntertyp.getId());
								}
								updateInputValidation();
							} else if(e.getStateChange() == ItemEvent.DESELECTED) {
								removeMehrfachwerteElement(projektuntertyp);
								// The id is removed as an object, not as an index, so the matching
								// entry is dropped whatever its position.
								ProjektuntertypWertebereichPanel.this.selectionList.remove(projektuntertyp.getId());
								updateInputValidation();
							}
						}
					});
					panel.add(checkBox);
				}
				JxScrollPane jxScrollPane = new JxScrollPane(ProjektuntertypWertebereichPanel.this.launcher, panel);
				jxScrollPane.setBorder(BorderFactory.createEmptyBorder());
				// Added to this panel once, after all checkboxes exist.
				add(jxScrollPane);
				super.done();
				// The scroll pane arrives after the initial layout, so the layout must be
				// recomputed to show it.
				revalidate();
				ProjektuntertypWertebereichPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	        }
		};
		worker.execute();
	}
}
