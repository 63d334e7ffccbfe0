/*
 * Action for the tabular project planning that passes true to create: it is enabled only when the
 * selected element passes three checks, and on invocation it first asks the planning-state button
 * before opening the planning. Each tree selection change rebuilds the list of failed checks, and
 * that list doubles as the disabled tooltip.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.TabellarischeProjektplanung;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Diese Action aktiviert die Tabellarische Planung
 *
 */
public class TabellarischeProjektplanungAction extends AbstractPJPAction
		implements TreeSelectionListener {

	public TabellarischeProjektplanungAction(PJPGui gui) {
		super(gui, gui.getTranslator().translate("Tabellarische Projektplanung"), gui.getLauncher().getGraphic().getIconsForAnything().getTabellarischePlanung());
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(getGui().getPlanungszustandButton().askPlanungszustand()){
			// Create is skipped when askPlanungszustand returns false; the lambda handed over
			// clears the GUI's undo stack whenever create invokes it.
			TabellarischeProjektplanung.create(getGui(), getGui().getSelectedProjektElement(), getGui().getLauncher(), getGui().getPJP(), true, () -> getGui().getUndoStack().clear());
		}
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		List<String> errors = new ArrayList<>();
		
		// With no selection only this message is added, because the next two checks require a
		// non-null element, so a null selection yields exactly one reason.
		if(getGui().getSelectedProjektElement() == null || !getGui().getSelectedProjektElement().isUnterstesElement()){
			errors.add(getGui().getTranslator().translate("Diese Funktion kann nur auf untersten Projektelementen aufgerufen werden."));
		}
		if(getGui().getSelectedProjektElement() != null && getGui().getSelectedProjektElement().isAbgeschlossen()){
			errors.add(getGui().getTranslator().translate("Diese Funktion kann nicht auf abgeschlossenen Projektelementen aufgerufen werden."));
		}
		if(getGui().getSelectedProjektElement() != null && !getGui().getSelectedProjektElement().getIsbuchbar()){
			errors.add(getGui().getTranslator().translate("Diese Funktion kann nur auf buchbaren Projektelementen aufgerufen werden."));
		}

		// Enabled means no check failed; for example a lowest-level element that is closed yields
		// one reason and disables the action.
		setEnabled(errors.isEmpty());
		
		if(isEnabled()){
			setToolTipText(String.format("<html><b>%s</b></html>", getGui().getTranslator().translate("Tabellarische Projektplanung")));
		} else {
			// Each reason becomes an HTML list item, so two failed checks produce a two-entry
			// bullet list under the bold title.
			StringBuffer liste = new StringBuffer();
			for (String string : errors) {
				liste.append(String.format("<li>%s</li>", string));
			}
			setToolTipText(String.format("<html><b>%s</b><hr><ul>%s</ul></html>", getGui().getTranslator().translate("Tabellarische Projektplanung"), liste.toString()));
		}
	}

}
