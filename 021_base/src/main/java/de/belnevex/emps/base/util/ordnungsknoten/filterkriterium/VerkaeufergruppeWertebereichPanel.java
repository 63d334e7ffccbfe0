/*
 * Shows every seller group as a check box and keeps the ids of the checked ones, so a filter
 * criterion gets a non-empty set of groups. initPanel starts a SwingWorker that fetches all groups
 * from the server off the event thread. done() then sorts them, builds one check box per group in
 * a single column and adds them in a borderless scroll pane. Each toggle updates both the
 * inherited multi-value element list and selectionList, then calls updateInputValidation.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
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

public class VerkaeufergruppeWertebereichPanel extends AbstractWertebereichPanel {
	private static final long serialVersionUID = -6348697598180530327L;

	private static final Logger log = LoggerFactory.getLogger(VerkaeufergruppeWertebereichPanel.class);

	/**
	 * Ids of the currently checked groups; the listener below keeps it free of duplicates, and
	 * whether it is empty alone decides getIsValidInput.
	 */
	private final List<Long> selectionList = new LinkedList<>();

	private final LauncherInterface launcher;

	public VerkaeufergruppeWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium){
		super(launcher, ordnungsknotenkriterium);
		this.launcher = launcher;
	}

	@Override
	public boolean getIsValidInput(){

		// Valid as soon as one group is checked; until the worker has finished no boxes exist, so
		// the input stays invalid.
		if(selectionList.isEmpty()){
			return false;
		}

		return true;
	}

	@Override
	protected void initPanel() {

		SwingWorker<List<Vkgruppe>, Void> worker = new SwingWorker<List<Vkgruppe>, Void>(){

			@Override
			protected List<Vkgruppe> doInBackground() throws Exception {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				return getServer().getAllVKGruppen();
			}

			@Override
			protected void done() {
				List<Vkgruppe> allVkgruppe = null;

				try {
					allVkgruppe = get();
				} catch (InterruptedException e1) {
					log.error("Caught Exception", e1);
				} catch (ExecutionException e1) {
					log.error("Caught Exception", e1);
				}

				// If get() threw, allVkgruppe is still null here, so an empty list is used.
				if (allVkgruppe == null) {
					allVkgruppe = new LinkedList<>();
				}
				// Sorting runs after loading, so the boxes appear in comparator order whatever
				// order the server returns.
				Collections.sort(allVkgruppe, new ComparatorPersistentEMPSObject());
				JMABPanel panel = new JMABPanel(launcher);
				// Rows equal the group count in one column; with no groups this gives zero rows,
				// which GridLayout accepts because the column count is non-zero.
				panel.setLayout(new GridLayout(allVkgruppe.size(),1, 3, 3));
				for (int i = 0; i < allVkgruppe.size(); i++) {

					final Vkgruppe vkgruppe = allVkgruppe.get(i);
					JMABCheckBox checkBox = new JMABCheckBox(launcher, vkgruppe.getName());

					checkBox.addItemListener(new ItemListener() {

						@Override
						public void itemStateChanged(final ItemEvent e) {
							if(e.getStateChange() == ItemEvent.SELECTED){
								addMehrfachwerteElement(vkgruppe);
								// The contains check keeps an id from being stored twice, so the
								// single remove on deselect clears it completely.
								if(!selectionList.contains(vkgruppe.getId())){
									selectionList.add(vkgruppe.getId());
								}

								updateInputValidation();
							}
							else if (e.getStateChange() == ItemEvent.DESELECTED){
								removeMehrfachwerteElement(vkgruppe);
								selectionList.remove(vkgruppe.getId());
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
				// The scroll pane is added after the panel may already be laid out, so revalidate
				// is needed for it to appear.
				VerkaeufergruppeWertebereichPanel.this.revalidate();
				// This also runs after a failed load, leaving an empty list of boxes and the
				// normal cursor.
				setCursor(Cursor.getDefaultCursor());
			}

		};
		worker.execute();

	}

}
