/*
 * Shows and edits one document template in a panel: its file name, language, owning element and
 * description, plus buttons to upload a file, to save the file and open it, or to open it
 * directly. setDokumentVorlage fills the fields and registers the panel as listener on the new
 * template, after removing it from the previous one. Because of this, attribute changes of the
 * shown template refresh the panel. checkDelete keeps the two open buttons in step with whether
 * the template has a file, and it runs after each set and each event received. Drops on the panel
 * go to the editor's document template transfer handler, and uploads go through the editor's
 * addFile.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.HasObject;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.TooManyListenersException;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabDokumentVorlage extends JPanel implements EMPSObjectListener, HasObject<DokumentenVorlage>, UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(TabDokumentVorlage.class);

	/**
	 * Used in the layout size arrays below, next to fixed sizes such as 3 and 30.
	 */
	private static final double FILL = -1.0;

	private static final double PREFERRED = -2.0;

	private static final long serialVersionUID = 1L;

	private final DataServer dataserver;
	private final Translator dict;
	private DokumentenVorlage dokumentVorlage;
	private final MeisGraphic graphic;

	private JxButton jBAdd;
	private JxButton jBOpen;
	private JxButton jBOpenDirekt;

	private JxComboBoxPanel<Sprachen> jCBSprache;
	private AdmileoBeschreibungsPanel jDescriptionPanel;
	private JPanel jPNorth;
	private JxTextField jTName;
	private JxTextField jTObject;
	private final LauncherInterface launcher;
	/**
	 * The owning editor supplies the frame, the transfer handler and addFile, and it is the parent
	 * of the file choosers.
	 */
	private final VLE vorlagenEditor;

	/** DropTarget **/
	private final DropTarget dropTarget;

	public TabDokumentVorlage(LauncherInterface launcher, VLE vorlagenEditor) {
		super();
		this.launcher = launcher;
		this.vorlagenEditor = vorlagenEditor;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.graphic = launcher.getGraphic();
		// One content cell with a 3-wide border on every side; the editor panel goes into the
		// middle cell 1,1.
		final double[][] size = { { 3, FILL, 3 }, { 3, FILL, 3 } };
		this.setLayout(new TableLayout(size));
		this.add(getJPCenter(), "1,1");
		// The drop target passes drag-and-drop events on this panel to the editor's transfer
		// handler.
		this.dropTarget = new DropTarget();
		this.dropTarget.setComponent(this);
		try {
			dropTarget.addDropTargetListener(vorlagenEditor.getDokumentenVorlageTransferhandler());
		} catch (TooManyListenersException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
		}

		this.setTransferHandler(vorlagenEditor.getDokumentenVorlageTransferhandler());
	}

	public void attributeChanged(final IAbstractPersistentEMPSObject theObjec, final String attribute, final Object value) {
		if (theObjec instanceof DokumentenVorlage) {
			final DokumentenVorlage vorlage = (DokumentenVorlage) theObjec;
			// Templates are matched by id, so a changed instance with the shown id replaces the
			// shown one and refills the fields.
			if (dokumentVorlage.getId() == vorlage.getId()) {
				setDokumentVorlage(vorlage);
			}
		}
		// Runs for every event, including changes to other objects, so the buttons follow the
		// current state.
		checkDelete();
	}

	/**
	 * The open buttons are enabled only when a template is set and has a file name, which means a
	 * file was uploaded.
	 */
	private void checkDelete() {
		if (dokumentVorlage != null && dokumentVorlage.getDateiName() != null) {
			jBOpen.setEnabled(true);
			jBOpenDirekt.setEnabled(true);
		} else {
			jBOpen.setEnabled(false);
			jBOpenDirekt.setEnabled(false);
		}
	}

	private File getFile() {

		final FileChoice fc = new FileChoice(vorlagenEditor, "dotx", dict.translate("*.dotx"), 1, //$NON-NLS-1$ //$NON-NLS-2$
				dict.translate("Dokument speichern"), null); //$NON-NLS-1$
		// A null path means the chooser was cancelled, and the method returns null without writing
		// anything.
		if (fc.getPath() == null) {
			return null;
		} else {
			final File file = new File(fc.getPath());
			try {
				// A failure here is only logged; byte2File still writes the template bytes, and
				// its result is returned.
				file.createNewFile();
			} catch (final IOException e) {
				log.error("Caught Exception", e); //$NON-NLS-1$
			}

			// Requires a shown template; the open button that leads here is enabled by checkDelete
			// only when a template is set and has a file name.
			return JxFile.byte2File(dokumentVorlage.getDatei(), file);
		}
	}

	/**
	 * Baut das Panel mit den Feldern und Schaltflächen der Dokumentenvorlage auf.
	 * 
	 * @return JPanel mit den Editor-Komponenten
	 * 
	 */
	private JPanel getJPCenter() {
		// Built only once: the constructor calls this before any template is set, and later calls
		// return the same panel.
		if (jPNorth == null) {
			jPNorth = new JPanel();

			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 100, 0); //$NON-NLS-1$
			jTName.setEditable(false);
			jCBSprache = new JxComboBoxPanel<Sprachen>(launcher, "Sprache", Sprachen.class, null, false, null, //$NON-NLS-1$
					new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false)
					);

			jCBSprache.addSelectionListener(new SelectionListener<Sprachen>() {

				public void itemGotSelected(final Sprachen o) {
					// The choice is written straight to the shown template, so this listener
					// relies on a template having been set.
					dokumentVorlage.setSprache(o);
				}
			});

			jBAdd = new JxButton(launcher, graphic.getIconsForNavigation().getAdd(), true); //$NON-NLS-1$
			jBAdd.setToolTipText(dict.translate("Hochladen der Datei")); //$NON-NLS-1$
			jBAdd.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					FileChoice dateiaus;
					dateiaus = new FileChoice(vorlagenEditor, ".dotx", "*.dotx", 0, //$NON-NLS-1$//$NON-NLS-2$
							dict.translate("Datei laden"), null); //$NON-NLS-1$
					if (dateiaus.getPath() != null) {
						final JxFile file = new JxFile(dateiaus.getPath());
						// The editor attaches the chosen file to the shown template; a null path
						// adds nothing.
						vorlagenEditor.addFile(dokumentVorlage, file);
					}
				}
			});

			jBOpen = new JxButton(launcher, graphic.getIconsForAnything().getWord(), true); // $NON-NLS-1$
			jBOpen.setToolTipText(dict.translate("Speichern und mit Word öffnen")); //$NON-NLS-1$
			// Both open buttons start disabled until checkDelete finds a template with a file.
			jBOpen.setEnabled(false);
			jBOpen.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					openWordDokument();
				}
			});

			jBOpenDirekt = new JxButton(launcher, graphic.getIconsForAnything().getWord(), true); // $NON-NLS-1$
			jBOpenDirekt.setToolTipText(dict.translate("Mit Word öffnen direkt")); //$NON-NLS-1$
			jBOpenDirekt.setEnabled(false);
			jBOpenDirekt.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					openWordDokumentDirekt();
				}
			});

			jTObject = new JxTextField(launcher, dict.translate("Elementzugehörigkeit"), dict, 100, 0); //$NON-NLS-1$
			jTObject.setEditable(false);
			jDescriptionPanel = new AdmileoBeschreibungsPanel(vorlagenEditor.getFrame(), vorlagenEditor, launcher);
			jDescriptionPanel.setCaptionTranslated(dict.translate("Beschreibung")); //$NON-NLS-1$

			// Columns hold the name and language fields at 0 and 2, a filling column at 4, and
			// three 30-wide button columns at 6, 8 and 10, separated by 3-wide gaps; rows 0 and 2
			// take the preferred height.
			final double[][] size = {
					{ PREFERRED, 3, PREFERRED, 3, FILL, 3, 30, 3, 30, 3, 30, 3 },
					{ PREFERRED, 3, PREFERRED, 3, FILL } };

			jPNorth.setLayout(new TableLayout(size));
			// The name field spans columns 0 to 4 of the first row, up to the buttons.
			jPNorth.add(jTName, "0,0, 4,0");
			jPNorth.add(jBAdd, "6,0");
			jPNorth.add(jBOpen, "8,0");
			jPNorth.add(jBOpenDirekt, "10,0");

			jPNorth.add(jCBSprache, "0,2");
			jPNorth.add(jTObject, "2,2");
			// The description fills the last row, index 4.
			jPNorth.add(jDescriptionPanel, "0,4, 8,4");
		}
		return jPNorth;
	}

	@Override
	public DokumentenVorlage getObject(final Point p) {
		// The point is ignored; the shown template is returned, which may be null.
		return dokumentVorlage;
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObjec) {
		checkDelete();
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObjec) {
		checkDelete();
	}

	private void openWordDokument() {
		// The template file is first written to a chosen location; nothing opens if that chooser
		// is cancelled.
		final File thefile = getFile();
		if (thefile != null) {
			try {
				MSWord word = new MSWord(thefile);
				// The check ignores case: "Brief.DOTX" skips entferneVorlage, while "Brief.docx"
				// calls it.
				if (!thefile.getName().toLowerCase().endsWith(".dotx")) {
					word.entferneVorlage();
				}
			} catch (final WordException e) {
				// Both the wrapper and its real exception are logged before the user sees the
				// error message.
				log.error("Caught Exception", e); //$NON-NLS-1$
				log.error("Real Exception", e.getRealException()); //$NON-NLS-1$
				UiUtils.showMessage(
						vorlagenEditor.getFrame(),
						dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic, UiUtils.TYPE_FEHLER); //$NON-NLS-1$
			}
		}
	}

	private void openWordDokumentDirekt() {
		try {
			// Works from the template itself through MSWord, without asking for a save location.
			final MSWord word = new MSWord(launcher, dokumentVorlage);
			word.show();
		} catch (final WordException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
			log.error("Real Exception", e.getRealException()); //$NON-NLS-1$
			UiUtils.showMessage(
					vorlagenEditor.getFrame(),
					dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic, UiUtils.TYPE_FEHLER); //$NON-NLS-1$
		}
	}

	@Override
	public void selectObject(final DokumentenVorlage o) {
		// doNothing
	}

	/**
	 * Setzt die angezeigte Dokumentenvorlage.
	 * 
	 * @param dokumentenVorlage
	 * 
	 */
	public void setDokumentVorlage(final DokumentenVorlage dokumentenVorlage) {

		if (dokumentVorlage != null) {
			// Removing the listener from the old template keeps its later events from reaching
			// this panel.
			dokumentVorlage.removeEMPSObjectListener(this);
		}

		dokumentVorlage = dokumentenVorlage;

		// For null, the reference is cleared but the fields keep their previous text.
		if (dokumentVorlage != null) {
			dokumentVorlage.addEMPSObjectListener(this);

			dokumentVorlage = dokumentenVorlage;
			jTName.setText(dokumentVorlage.getDateiName());

			jCBSprache.setSelectedItem(dokumentVorlage.getSprache());

			if (dokumentVorlage.getObject() != null) {
				jTObject.setText(dokumentVorlage.getObject().getName());
			} else {
				// The field shows "--" when the template has no owning element.
				jTObject.setText("--"); //$NON-NLS-1$
			}

			// A template with a file name already holds a file, so the tooltip warns that an
			// upload replaces it.
			if (dokumentVorlage.getDateiName() != null) {
				jBAdd.setToolTipText(
						dict.translate("<html>Hochladen einer neuen Datei.<br>Die vorhandene Datei wird überschrieben</html>")
						);
			} else {
				jBAdd.setToolTipText(dict.translate("Hochladen einer Datei")); //$NON-NLS-1$
			}
		}

		// Runs even when the template is null; the open buttons are then disabled.
		checkDelete();
	}
}
