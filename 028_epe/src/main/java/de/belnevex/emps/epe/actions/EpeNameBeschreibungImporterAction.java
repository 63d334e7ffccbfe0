/*
 * Opens the importer window for multilingual names and descriptions of EPE structures; label and
 * tooltip are fixed German strings rather than translated texts, and the icon comes from the
 * launcher's graphics.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.data.importExport.EpeNameBeschreibungImporter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Diese Klasse verknüpft ein ActionEvent mit dem Start des Imports der Namen und Beschreibungen von den im EPE enthaltenen Strukturen.
 * 
 *
 */
public class EpeNameBeschreibungImporterAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final EpeController epeController;
	/**
	 * Passed on to the importer together with the controller's main window and module interface.
	 */
	private final LauncherInterface launcherInterface;
	
	/**
	 * Standardkonstruktor.
	 * @param epeController
	 * @param launcherInterface
	 */
	public EpeNameBeschreibungImporterAction(final EpeController epeController, final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;
		
		this.putValue(EpeNameBeschreibungImporterAction.NAME, "Name und Beschreibung mehrsprachig importieren");
		this.putValue(EpeNameBeschreibungImporterAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getImport());
		this.putValue(EpeNameBeschreibungImporterAction.SHORT_DESCRIPTION, "Name und Beschreibung mehrsprachig importieren");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Each firing creates its own importer instance with the EPE window as parent, then shows
		// it.
		EpeNameBeschreibungImporter epeNameBeschreibungImporter = new EpeNameBeschreibungImporter(epeController.getEpeGui(), launcherInterface, epeController.getModuleInterface());
		epeNameBeschreibungImporter.setVisible(true);
	}
}
