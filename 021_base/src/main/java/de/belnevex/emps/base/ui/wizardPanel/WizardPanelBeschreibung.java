/*
 * A wizard page that shows one editor in the centre of a BorderLayout and copies the editor text
 * into the current IBeschreibung whenever a key is released. setIBeschreibung swaps the target and
 * loads its text into the editor, or clears the editor when the target is null. While no target is
 * set, typing changes only the editor.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.IBeschreibung;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 
 * Ein Panel zum setzten oder veraendern von Beschreibungen.
 * 
 */
public class WizardPanelBeschreibung extends AscWizardPanel {
	private static final long serialVersionUID = 1L;
	
	private AscEditorPanel jxEditorPanel;
	private IBeschreibung iBeschreibung;
	
	/**
	 * The public constructor passes a LauncherInterface here, so LauncherInterface must be
	 * assignable to RRMHandler for this to compile.
	 */
	private WizardPanelBeschreibung(RRMHandler rrmHandler, LayoutManager layout, String title) {
		super(rrmHandler, layout, title);
	}
	
	/**
	 * Erzeuge ein Panel zum eingeben und veraendern einer Beschreibung.
	 * 
	 * @param ascWizard
	 * @param launcherInterface
	 * @param moduleInterface
	 */
	public WizardPanelBeschreibung(AscWizard ascWizard, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		this(launcherInterface, new BorderLayout(), launcherInterface.getTranslator().translate("Beschreibung"));
		
		jxEditorPanel = new AdmileoEditorPanel(ascWizard, moduleInterface, launcherInterface);
		jxEditorPanel.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				super.keyPressed(e);
				
				// The target may be null or replaced at any time, so it is read again on each key
				// release.
				if(iBeschreibung != null) {
					iBeschreibung.setBeschreibung(jxEditorPanel.getText());
				}
			}
		});
		add(jxEditorPanel, BorderLayout.CENTER);
	}

	/**
	 * Setze eine iBeschreibung.
	 * Jede Veraenderung in der Beschreibung wird in dieses IBeschreibung
	 * geschrieben
	 * 
	 * @param iBeschreibung
	 */
	public void setIBeschreibung(IBeschreibung iBeschreibung) {
		// The target is stored first, so the next key release writes to the new object.
		this.iBeschreibung = iBeschreibung;
		
		if(iBeschreibung == null) {
			// A null target leaves the editor empty, so no text from the previous description
			// stays visible.
			jxEditorPanel.setText(null);
		} else {
			jxEditorPanel.setText(iBeschreibung.getBeschreibung());
		}
		
		getNextButtonEnabled();
	}
}
