/*
 * Base Swing action for deleting persistent objects. Callers set the selection with
 * setSelectedObject or setSelectedObjects, and both also enable or disable the action. When
 * triggered, actionPerformed has the data server check the deletion asynchronously behind a
 * waiting dialog. If any entry has a warning or error, the user confirms in a detail dialog
 * listing the results; otherwise a plain dialog lists the names. After confirmation the objects go
 * to the subclass's deleteObjects, and any names it reports as not deleted are shown at the end in
 * one error dialog.
 */
package de.belnevex.emps.base.ui.deletion;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Abstrakte Action zum Löschen von {@link PersistentAdmileoObject}n.
 * <p>
 * Die Methode {@link #deleteObjects(List, ArrayList)} muss klassenspefisch
 * implementiert werden.
 */
public abstract class AbstractDeletePersistentAdmileoObjectAction
		extends AbstractMabAction {
	private static final long serialVersionUID = -5019358022858460205L;

	private List<? extends PersistentAdmileoObject> objectsToDelete;

	private final Window parent;

	private final Translator translator;

	/**
	 * Format with one %s that is filled with the class name after translation; for example,
	 * klassenname "Projekt" gives "Projekt löschen" when the translation keeps the pattern.
	 */
	public static String DIALOG_TITLE = new TranslatableString(
			"%s löschen").getString();
	
	public static String DESCRIPTION_DELETE = new TranslatableString(
			"Löscht die ausgewählten Objekte.").getString();
	
	private String klassenname;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	
	public AbstractDeletePersistentAdmileoObjectAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, Window parent,
			String klassenname, String tooltipText) {

		// The title is built from launcherInterface's translator directly, because the translator
		// field is not assigned until after the super call.
		super(launcherInterface, String.format(launcherInterface.getTranslator().translate(DIALOG_TITLE), klassenname));

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.parent = parent;

		translator = launcherInterface.getTranslator();

		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());

		setKlassename(klassenname);
		// Starts disabled, since nothing is selected until one of the setSelected methods is
		// called.
		setEnabled(false);
	}

	/**
	 * Stores the class name and refreshes NAME and the short description, so the action's label
	 * follows later changes of the class name.
	 */
	public void setKlassename(String klassenname) {
		this.klassenname = klassenname;

		updateNameAndDescription();
	}

	/**
	 * Without a class name, the generic "Löschen" label and description are used; with one, the
	 * formatted title and DESCRIPTION_DELETE are used.
	 */
	private void updateNameAndDescription() {
		String name = translator.translate("Löschen");
		String description = translator
				.translate("Mit dieser Aktion können Objekte gelöscht werden.");

		if (klassenname != null) {
			name = String.format(translator.translate(DIALOG_TITLE), klassenname);
			description = translator.translate(DESCRIPTION_DELETE);
		}
		putValue(NAME, name);
		putValueShortDescription(name, description, null);
	}

	/**
	 * Same as the constructor above, plus an initial single selection, which enables the action
	 * when the object is non-null.
	 */
	public AbstractDeletePersistentAdmileoObjectAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, Window parent,
			PersistentAdmileoObject objectToDelete, String klassenname,
			String tooltipText) {

		this(moduleInterface, launcherInterface, parent, klassenname, tooltipText);

		setSelectedObject(objectToDelete);

	}

	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Wraps the single object in a new modifiable list. A null object disables the action, and the
	 * list then holds one null entry.
	 */
	public void setSelectedObject(PersistentAdmileoObject objectToDelete) {
		setEnabled(objectToDelete != null);
		objectsToDelete = new ArrayList<PersistentAdmileoObject>(
				Arrays.asList(objectToDelete));
	}

	/**
	 * Keeps the caller's list itself rather than a copy; the action is enabled only for a
	 * non-null, non-empty list.
	 */
	public void setSelectedObjects(
			List<? extends PersistentAdmileoObject> objectsToDelete) {
		setEnabled(objectsToDelete != null && objectsToDelete.size() > 0);
		this.objectsToDelete = objectsToDelete;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		List<DeletionCheckResultEntry> checkResults = new ArrayList<DeletionCheckResultEntry>();
		boolean warningOrError = false;

		// Prüfe auf Warnings und Errors
		{
			// The check runs on the server while FutureWaitingDialog shows progress; get returns
			// its entries. A cancelled check ends the method before any confirmation or deletion.
			final FutureWithProgress<List<DeletionCheckResultEntry>> checkDeletionAsync = launcherInterface.getDataserver()
					.checkDeletionAsync(objectsToDelete);
			
			final FutureWaitingDialog<List<DeletionCheckResultEntry>> futureWaitingDialog = new FutureWaitingDialog<List<DeletionCheckResultEntry>>(moduleInterface.getModuleName(), launcherInterface, parent, checkDeletionAsync, translator.translate("Löschen wird vorbereitet"), true);
			final List<DeletionCheckResultEntry> entries = futureWaitingDialog.get();
			
			if (checkDeletionAsync.isCancelled()) {
				return;
			}

			// Copies every entry for the detail dialog and notes whether at least one of them
			// carries a warning or error.
			for (final DeletionCheckResultEntry entry : entries) {
				if (entry.hasWarningOrError()) {
					warningOrError = true;
				}
				checkResults.add(entry);
			}
		}

		// deleteObjects fills this list with the names of objects it could not delete. It stays
		// empty when the user declines.
		ArrayList<String> objectNamesNotDeleted = new ArrayList<String>();
		if (warningOrError) {
			// The detail dialog lists the check results, and deletion happens only when it was
			// closed with OK.
			final ConfirmDeleteAdmileoObjectDialog confirmDeleteObjectDialog = new ConfirmDeleteAdmileoObjectDialog(
					parent, moduleInterface, launcherInterface, klassenname, checkResults);

			//Wurde das Beenden des Dialog durch ok versucht?
			confirmDeleteObjectDialog.setVisible(true);
			if (confirmDeleteObjectDialog.isOKPressed()) {
				deleteObjects(objectsToDelete, objectNamesNotDeleted);
			}

		} else {
			// The plain confirmation lists the selected objects' names plus the extra names from
			// getOtherDeleteObjectNames, so everything affected is shown.
			List<String> objectNames = new LinkedList<String>();
			for (final PersistentAdmileoObject persistentAdmileoObject : objectsToDelete) {
				objectNames.add(persistentAdmileoObject.getName());
			}
			objectNames.addAll(getOtherDeleteObjectNames());

			if (UiUtils.showConfirmDeleteDialog(parent, klassenname,
					objectNames, translator)) {
				deleteObjects(objectsToDelete, objectNamesNotDeleted);
			}
		}

		if (!objectNamesNotDeleted.isEmpty()) {
			showErrorDialog(parent, objectNamesNotDeleted, translator);
		}
	}

	/**
	 * Subclasses delete the given objects and add the name of each object that failed to
	 * objectNamesNotDeleted, which drives the error dialog in actionPerformed.
	 */
	protected abstract void deleteObjects(
			List<? extends PersistentAdmileoObject> objectsToDelete,
			ArrayList<String> objectNamesNotDeleted);
	
	/**
	 * One name gives a single message with that name in bold. Several names give an HTML list
	 * capped at ten names plus a count line; for example, 13 names show the first 10 and then "und
	 * 3 weitere".
	 */
	public void showErrorDialog(Component parent, List<String> objectNames, Translator translator) {
		if (objectNames.size() == 1) {
			String message = String.format(translator.translate("<html>Das Objekt <b>%1$s</b> konnte nicht gelöscht werden.</html>"), objectNames.get(0));
			UiUtils.showMessageDialog(parent, message, JOptionPane.ERROR_MESSAGE, translator);
		} else {
			if (objectNames.size() > 10) {
				int size = objectNames.size() - 10;
				objectNames = objectNames.subList(0, 10);
				objectNames.add(translator.translate("und <b>" + size + "</b> weitere"));
			}
			HTMLStringList htmlStringList = new HTMLStringList();
			htmlStringList.addAll(objectNames);

			final String htmlStringliste = htmlStringList
			        .getHTMLStringliste(translator.translate("Folgende Objekte konnten nicht gelöscht werden:"), "");
			UiUtils.showMessageDialog(parent, htmlStringliste,
			        JOptionPane.ERROR_MESSAGE, translator);
		}
	}

	/**
	 * Gibt die Namen von weiteren Objekten, die gelöscht werden aber nicht in
	 * der Liste der zu löschenden Objekte ( {@link #objectsToDelete}) enthalten
	 * sind, zurück. Diese Objekte müssen also zusätzlich im Dialog angezeigt
	 * werden.
	 * <p>
	 * Z.B. ausgewählte Verknüpfungen
	 */
	protected List<String> getOtherDeleteObjectNames() {
		// By default no extra objects are deleted, so only the selected objects' names are listed.
		return Collections.emptyList();
	}
};
