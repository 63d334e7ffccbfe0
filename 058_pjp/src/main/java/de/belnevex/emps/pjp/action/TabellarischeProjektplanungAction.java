/*
 * Opens tabular planning for the selected project element, or its parent, after askPlanungszustand
 * confirms. valueChanged collects every rule that the element breaks, and the action is enabled
 * only when none apply. Otherwise the tooltip lists each reason as an HTML bullet. The constructor
 * registers the listener and computes the initial state once.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.TabellarischeProjektplanung;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TabellarischeProjektplanungAction extends AbstractPJPAction implements TreeSelectionListener {

	public TabellarischeProjektplanungAction(PJPGui gui) {
		super(
				gui,
				gui.getTranslator().translate("Tabellarische Projektplanung"),
				gui.getLauncher().getGraphic().getIconsForAnything().getTabellarischePlanung());

		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// When askPlanungszustand returns false, no planning window is opened.
		if (getGui().getPlanungszustandButton().askPlanungszustand()) {
			// The callback clears the undo stack, so earlier undo steps in this GUI are dropped
			// when it runs.
			TabellarischeProjektplanung.create(getGui(), getGui().getSelectedProjektElementOrParentProjektElement(), getGui().getLauncher(), getGui().getPJP(), true, () -> getGui().getUndoStack().clear());
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		List<String> errors = new ArrayList<>();
		// A missing element counts as not lowest, and because the remaining checks need an
		// element, an empty selection produces only this message.
		if (getGui().getSelectedProjektElementOrParentProjektElement() == null || !getGui().getSelectedProjektElementOrParentProjektElement().isUnterstesElement()) {
			errors.add(getGui().getTranslator().translate("Diese Funktion kann nur auf untersten Projektelementen aufgerufen werden."));
		}
		if (getGui().getSelectedProjektElementOrParentProjektElement() != null && getGui().getSelectedProjektElementOrParentProjektElement().isAbgeschlossen()) {
			errors.add(getGui().getTranslator().translate("Diese Funktion kann nicht auf abgeschlossenen Projektelementen aufgerufen werden."));
		}
		// Portfolio-type elements skip the bookable check.
		if (getGui().getSelectedProjektElementOrParentProjektElement() != null
				&& !getGui().getSelectedProjektElementOrParentProjektElement().getProjektTyp().isPortfolio()
				&& getGui().getSelectedProjektElementOrParentProjektElement() != null
				&& !getGui().getSelectedProjektElementOrParentProjektElement().getIsbuchbar()) {
			errors.add(getGui().getTranslator().translate("Diese Funktion kann nur auf buchbaren Projektelementen aufgerufen werden."));
		}
		// Several errors can apply at once; for example, a completed, non-bookable, non-portfolio
		// lowest element yields two bullets.
		setEnabled(errors.isEmpty());
		if (isEnabled()) {
			setToolTipText(String.format("<html><b>%s</b></html>", getGui().getTranslator().translate("Tabellarische Projektplanung")));
		} else {
			// Each error becomes one list item inside the ul of the tooltip.
			StringBuffer liste = new StringBuffer();
			for (String string : errors) {
				liste.append(String.format("<li>%s</li>", string));
			}
			setToolTipText(String.format("<html><b>%s</b><hr><ul>%s</ul></html>", getGui().getTranslator().translate("Tabellarische Projektplanung"),
					liste.toString()));
		}
	}

}
