/*
 * Loads every Geschaeftsbereich from the server in a SwingWorker and, once the load has finished,
 * builds one checkbox per entry inside a borderless scroll pane, sorted with
 * ComparatorPersistentEMPSObject. Checking a box adds the entry as a multi-value element and
 * records its id in selectionList. Unchecking it undoes both steps. getIsValidInput reads that
 * list, so the input counts as valid once at least one box is checked.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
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

/**
 * Panel zur Auswahl der Geschaeftsbereiche zur Realisierung des Ordnungsknotentyp-Strukturelements: <br>
 * Filterkriterium -Geschaeftsbereich
 *
 */
public class GeschaeftsbereichWertebereichPanel extends AbstractWertebereichPanel {

	private static final long serialVersionUID = -6348697598180530327L;
	private static final Logger log = LoggerFactory.getLogger(GeschaeftsbereichWertebereichPanel.class);

	/**
	 * Ids of the checked entries. The item listener below keeps it free of duplicates.
	 */
	private final List<Long> selectionList = new LinkedList<Long>();
	private final LauncherInterface launcher;

	public GeschaeftsbereichWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		this.launcher = launcher;
	}

	@Override
	public boolean getIsValidInput() {
		if(selectionList.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void initPanel() {

		// The server call runs in doInBackground, off the event thread. done() runs afterwards on
		// the event thread, and the Swing components are built there.
		SwingWorker<List<Geschaeftsbereich>, Void> worker = new SwingWorker<List<Geschaeftsbereich>, Void>() {

			@Override
			protected List<Geschaeftsbereich> doInBackground() throws Exception {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				return getServer().getAllgeschaeftsbereiche();
			}

			@Override
			protected void done() {

				List<Geschaeftsbereich> allGeschaeftsbereich = null;

				try {
					// get() does not block here, because done() is only called after
					// doInBackground has finished. A server failure arrives as an
					// ExecutionException.
					allGeschaeftsbereich = this.get();
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}

				// If get() failed, the list is still null here, so an empty list is used instead.
				if (allGeschaeftsbereich == null) {
					allGeschaeftsbereich = new LinkedList<Geschaeftsbereich>();
				}
				Collections.sort(allGeschaeftsbereich, new ComparatorPersistentEMPSObject());

				JMABPanel panel = new JMABPanel(launcher);

				// One column with a row per entry and 3-pixel gaps. For an empty list the row
				// count is 0, which GridLayout treats as any number of rows.
				panel.setLayout(new GridLayout(allGeschaeftsbereich.size(), 1, 3, 3));

				for (int i = 0; i< allGeschaeftsbereich.size(); i++) {
					final Geschaeftsbereich geschaeftsbereich = allGeschaeftsbereich.get(i);
					final JMABCheckBox checkBox = new JMABCheckBox(launcher, geschaeftsbereich.getName());

					checkBox.addItemListener(new ItemListener() {

						@Override
						public void itemStateChanged(ItemEvent e) {

							if (e.getStateChange() == ItemEvent.SELECTED) {
								addMehrfachwerteElement(geschaeftsbereich);
								// A second SELECTED event for the same box would otherwise add the
								// id twice, and the single remove below drops only the first
								// matching occurrence.
								if(!selectionList.contains(geschaeftsbereich.getId())) {
									selectionList.add(geschaeftsbereich.getId());
								}
								updateInputValidation();
							} else if (e.getStateChange() == ItemEvent.DESELECTED) {
								removeMehrfachwerteElement(geschaeftsbereich);
								selectionList.remove(geschaeftsbereich.getId());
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

				// The scroll pane is added after this panel may already have been laid out, so
				// revalidate makes Swing lay it out again.
				revalidate();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};

		worker.execute();
	}

}
