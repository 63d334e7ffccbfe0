/*
 * Swing action that opens the tabular project planning for the project element selected in the
 * tree, passing false and no callback to TabellarischeProjektplanung.create. As a tree selection
 * listener it enables itself only while an element is selected and swaps its HTML tooltip to
 * match.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.TabellarischeProjektplanung;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class TabellarischeAnsichtAction extends AbstractPJPAction implements
		TreeSelectionListener {

	
	public TabellarischeAnsichtAction(PJPGui gui) {
		super(	gui, 
				gui.getTranslator().translate("Tabellarische Ansicht"), 
				gui.getLauncher().getGraphic().getIconsForAnything().getTabellarischeAnsicht());
		gui.addTreeSelectionListener(this);
		// The null event is never read; this call sets the initial enabled state and tooltip
		// before the first selection change.
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TabellarischeProjektplanung.create(
				getGui(), 
				getGui().getSelectedProjektElement(),
				getGui().getLauncher(),
				getGui().getPJP(),false, null);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		
		boolean enabled = getGui().getSelectedProjektElement() != null;
		
		setEnabled(enabled);
		
		if(enabled){
			setToolTipText(String.format("<html><b>%s</b></html>", getGui().getTranslator().translate("Tabellarische Ansicht")));
		} else {
			// When disabled, the tooltip adds a horizontal rule and the translated reason below
			// the bold title.
			setToolTipText(String.format("<html><b>%s</b><hr>%s</html>", 
					getGui().getTranslator().translate("Tabellarische Ansicht"), 
					getGui().getTranslator().translate("Diese Funktion kann nur auf Projektelementen aufgerufen werden.")));
		}
	}
	
}
