/*
 * Deletes a selected Ordnungsknoten after a yes/no question whose text also covers its subordinate
 * nodes. doUpdate enables the action only when selectedOK is set and is neither the WURZEL node
 * nor a Restknoten, and sets a tooltip naming the rule that blocked it. actionPerformed builds the
 * question from the node's name and calls removeFromSystem on it.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeleteOkAction extends ProjektAbstractAction {

    public DeleteOkAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);
        putValue(Action.NAME, tr("Ordnungsknoten löschen") + '\u2026');
        setDefaultTooltip();
        putValue(Action.SMALL_ICON, graphic.getIconsForProject().getOrdnungsknotenBlau().getIconDelete());
		setEMPSModulAbbildId("$NewDelOrdnungsknoten");
    }

    @Override
	protected void doUpdate() {
		setEnabled(selectedOK != null);
		// Resetting the tooltip first clears any explanation left from a previous selection before
		// the checks below may add a new one.
		setToolTipText(getValue(NAME) + "", null);
        if (selectedOK != null) {
        	setEnabled(true);
        	// The WURZEL check runs before the Restknoten check, so a node matching both gets the
        	// root message.
        	if (selectedOK.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.WURZEL) {
        		setEnabled(false);
        		setToolTipText(getValue(NAME) + "", tr("Der Wurzelknoten kann nicht gelöscht werden."));
        	} else if (selectedOK.isRestknoten()) {
        		setEnabled(false);
        		setToolTipText(getValue(NAME) + "", tr("Ein Restknoten kann nicht gelöscht werden."));
        	}
		}
	}

    @Override
	public void actionPerformed(ActionEvent e) {
		List<PersistentAdmileoObject> objects = new ArrayList<PersistentAdmileoObject>();
		objects.add(selectedOK);
		for (Ordnungsknoten knoten : selectedOK.getAllSubOksOrdered(null)) {
			objects.add(knoten);
		}
		// The name is wrapped in line breaks and bold markup before insertion, so the translated
		// template needs only one %s and holds none of this markup.
		String msg = String.format(
				tr("<html>Wollen Sie den Ordnungsknoten %s und alle unterlagerten<br>Ordnungsknoten wirklich löschen?</html>"),
				"<br><strong>" + selectedOK.getName() + "</strong><br>");
		int answer = UiUtils.showMessageDialog(modInterface.getFrame(), msg, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
		// Any answer other than YES, including closing the dialog, keeps the node.
		if (answer == JOptionPane.YES_OPTION) {
			selectedOK.removeFromSystem();
		}
	}

}
