/*
 * Lets the user pick one company from the server's getAllKunden list as the filter value.
 * initPanel loads the companies off the event thread with a SwingWorker, then sorts them and adds
 * one radio button per company inside a scroll pane. Selecting a button stores the company as the
 * single value and records its id in selectionList, which decides validity.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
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
import javax.swing.ButtonGroup;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuftraggeberWertebereichPanel extends AbstractWertebereichPanel{
	private static final long serialVersionUID = -6348697598180530327L;
	private static final Logger log = LoggerFactory.getLogger(AuftraggeberWertebereichPanel.class);

	private final List<Long> selectionList = new LinkedList<Long>();
	private final LauncherInterface launcher;

	public AuftraggeberWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		this.launcher = launcher;
	}



	/**
	 * False while no company id is recorded in selectionList.
	 */
	public boolean getIsValidInput(){
		if(this.selectionList.isEmpty()){
			return false;
		}
		return true;
	}

	protected void initPanel() {

		SwingWorker<List<Company>, Void> worker = new SwingWorker<List<Company>, Void>(){
			@Override
			protected List<Company> doInBackground() throws Exception {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Runs off the event thread; a server exception surfaces in done() as an
				// ExecutionException.
				return getServer().getAllKunden();
			}

			// done() runs on the event thread, so building and adding Swing components here is
			// allowed.
			protected void done() {
				List<Company> allAuftraggeber = null;
				try {
					// If loading fails, an empty list is used so the panel is still built.
					allAuftraggeber = get();
				} catch (InterruptedException e1) {
					log.error("Caught Exception", e1);
				} catch (ExecutionException e1) {
					log.error("Caught Exception", e1);
				}
				if (allAuftraggeber == null) {
					allAuftraggeber = new LinkedList<Company>();
				}
				// Sorted with ComparatorPersistentEMPSObject so the button order does not depend
				// on the order the server returns.
				Collections.sort(allAuftraggeber, new ComparatorPersistentEMPSObject());
				JMABPanel panel = new JMABPanel(launcher);
				// One column with one row per company; with no companies rows is 0, which
				// GridLayout accepts as any number.
				panel.setLayout(new GridLayout(allAuftraggeber.size(), 1, 3, 3));
				// The group allows only one selected button, so selecting one deselects the
				// previous one and fires its DESELECTED event.
				ButtonGroup buttonGroup = new ButtonGroup();
				for (int i = 0; i < allAuftraggeber.size(); i++) {
					final Company auftraggeber = allAuftraggeber.get(i);


					JMABRadioButton radioButton = new JMABRadioButton(launcher, auftraggeber.getName());
					radioButton.addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
							if(e.getStateChange() == ItemEvent.SELECTED){
								AuftraggeberWertebereichPanel.this.setEinzelWert(auftraggeber);
								// The contains check keeps an id from being listed twice on
								// repeated SELECTED events.
								if(! AuftraggeberWertebereichPanel.this.selectionList.contains(auftraggeber.getId())){
									AuftraggeberWertebereichPanel.this.selectionList.add(auftraggeber.getId());
								}
								updateInputValidation();
							} else {
								// Only the id is removed; the single value stays at the last
								// selected company.
								AuftraggeberWertebereichPanel.this.selectionList.remove(auftraggeber.getId());
								updateInputValidation();
							}
						}
					});
					buttonGroup.add(radioButton);
					panel.add(radioButton);

				}
				JxScrollPane jxScrollPane = new JxScrollPane(launcher, panel);
				jxScrollPane.setBorder(BorderFactory.createEmptyBorder());
				add(jxScrollPane);
				super.done();
				// Needed because the components are added after the panel may already be shown.
				AuftraggeberWertebereichPanel.this.revalidate();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		};
		worker.execute();
	}
}
