/*
 * Opens the tabular view for the selected project element, or for its parent when the selection is
 * not one itself. Tree selection changes enable the action whenever such an element can be
 * resolved. The constructor runs valueChanged once for the initial state. Unlike
 * TabellarischeProjektplanungAction, it passes false and no callback to
 * TabellarischeProjektplanung.create.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.TabellarischeProjektplanung;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TabellarischeAnsichtAction extends AbstractPJPAction implements TreeSelectionListener {

	public TabellarischeAnsichtAction(PJPGui gui) {
		super(
				gui,
				gui.getTranslator().translate("Tabellarische Ansicht"),
				gui.getLauncher().getGraphic().getIconsForAnything().getTabellarischeAnsicht());

		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The false flag and null callback are what distinguish this view from the planning
		// action, which passes true and an undo-clearing callback.
		TabellarischeProjektplanung.create(getGui(), getGui().getSelectedProjektElementOrParentProjektElement(), getGui().getLauncher(), getGui().getPJP(), false, null);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// The action is disabled only when neither the selection nor a parent resolves to a
		// project element.
		boolean enabled = getGui().getSelectedProjektElementOrParentProjektElement() != null;
		setEnabled(enabled);
		if (enabled) {
			setToolTipText(String.format("<html><b>%s</b></html>", getGui().getTranslator().translate("Tabellarische Ansicht")));
		} else {
			// The disabled tooltip adds the reason below a horizontal rule in HTML.
			setToolTipText(String.format("<html><b>%s</b><hr>%s</html>", getGui().getTranslator().translate("Tabellarische Ansicht"),
					getGui().getTranslator().translate("Diese Funktion kann nur auf Projektelementen aufgerufen werden.")));
		}
	}

}
