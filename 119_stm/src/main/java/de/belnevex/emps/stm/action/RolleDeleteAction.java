/*
 * Deletes the role assignments selected in the role table, after a confirmation dialog that lists
 * them. It then removes them on a background worker while the controller's glass pane is shown.
 * The action is enabled whenever at least one row is selected.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;
import de.belnevex.emps.stm.StmController;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class RolleDeleteAction extends AbstractSteAction {
	public RolleDeleteAction(StmController stmController) {
		super(stmController, 
				stmController.getTranslator().translate("Ausgewählte Rollenzuordnungen löschen"), 
				stmController.getTranslator().translate("Löscht die ausgewählt(en) Rollenzuordnung(en)."), 
				stmController.getGraphic().getIconsForNavigation().getDelete());
		setEMPSModulAbbildId("m_stm.d_rollen.a_delete");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final List<XStmJobFirmenrollePerson> selectedObjects = getStmController().getRollenTable().getSelectedObjects();
		HTMLStringList rollenListe = new HTMLStringList();
		// This caps the listing: with 12 selected, ten entries appear followed by "..."; with
		// exactly 10 selected, "..." is also added after the tenth.
		int maxCount = 10;
		for (XStmJobFirmenrollePerson rolle : selectedObjects) {
			rollenListe.add("<b>" + rolle.getFirmenrolle().getName() + "</b> " + rolle.getPerson_2().getName());
			--maxCount;
			if (maxCount == 0) {
				rollenListe.add("...");
				break;
			}
		}
		if (JOptionPane.showConfirmDialog(getStmController().getModule().getFrame(), rollenListe.getHTMLStringliste(tr("Sind Sie sicher, daß sie folgende Rollenzuordnungen löschen möchten?"), ""), 
				getValue(SHORT_DESCRIPTION).toString(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			
			// The glass pane is shown before the worker starts and hidden in done, which Swing
			// runs on the event thread whether or not the removal threw.
			getStmController().setGlassPaneVisible(true);
			
			(new SwingWorker<Object, Object>() {

				@Override
				protected Object doInBackground() throws Exception {
					// The loop iterates the list captured before the dialog, so rows selected
					// later are not affected.
					for (XStmJobFirmenrollePerson rolle : selectedObjects) {
						rolle.removeFromSystem();
					}
					return null;
				}
				
				@Override
				protected void done() {
					getStmController().setGlassPaneVisible(false);
				}
				
			}).execute();
		}
	}

	@Override
	protected void updateEnabledState() {
		// An empty selection disables the action.
		setEnabled(!getObservedTable().getSelectedObjects().isEmpty());
	}

	@Override
	protected AscTable<?> getObservedTable() {
		return getStmController().getRollenTable();
	}

	public boolean hasEllipsis() {
		return true;
	}
}
