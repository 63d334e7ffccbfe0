/*
 * Swing panel that shows one document template (file name, language, owning element, description)
 * and offers buttons to upload a file, save a copy and open it in Word, or open it in Word
 * directly. setDokumentVorlage binds the panel to a template: it moves the panel's listener
 * registration from the old template to the new one and fills the fields. attributeChanged rebinds
 * when the template with the bound id changes, and checkDelete switches the two Word buttons on or
 * off. The constructor builds all components through getJPCenter, so this must happen before any
 * binding. Drops and Swing transfers on the panel both go to the editor's document template
 * transfer handler.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.MeisGraphic;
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

/**
 * Bearbeitet eine Dokumentenvorlage im Vorlageneditor.
 */
public class TabDokumentVorlage extends JPanel implements EMPSObjectListener, HasObject<DokumentenVorlage>, UIKonstanten {
	private static final Logger log = LoggerFactory.getLogger(TabDokumentVorlage.class);

	/**
	 * Size markers used in the TableLayout specs below, next to fixed pixel sizes such as 3 and
	 * 30.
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
	private final VLE vorlagenEditor;
	private final DropTarget dropTarget;

	public TabDokumentVorlage(LauncherInterface launcher, VLE vorlagenEditor) {
		this.launcher = launcher;
		this.vorlagenEditor = vorlagenEditor;
		this.dict = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.graphic = launcher.getGraphic();

		// The outer grid puts a 3-pixel margin around one filling cell, "1,1", which holds the
		// centre panel.
		double size[][] = { { 3, FILL, 3 },
				            { 3, FILL, 3 } };
		setLayout(new TableLayout(size));

		// This has to run in the constructor, because setDokumentVorlage, checkDelete and the
		// listeners use the fields that getJPCenter creates.
		add(getJPCenter(), "1,1");

		// The DropTarget and the Swing transfer handler share the editor's one handler object, so
		// both kinds of drop on this panel reach the editor.
		dropTarget = new DropTarget();
		dropTarget.setComponent(this);
		try {
			dropTarget.addDropTargetListener(vorlagenEditor.getDokumentenVorlageTransferhandler());
		} catch (TooManyListenersException e) {
			log.error("Caught Exception", e);
		}
		this.setTransferHandler(vorlagenEditor.getDokumentenVorlageTransferhandler());
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Only a change to the template with the same id as the bound one triggers a rebind, which
		// re-registers the listener and refreshes every field.
		if (theObject instanceof DokumentenVorlage) {
			DokumentenVorlage dv = (DokumentenVorlage) theObject;
			if (dokumentVorlage.getId() == dv.getId()) {
				setDokumentVorlage(dv);
			}
		}
		// Runs for every attribute change; with no template set both Word buttons are disabled.
		checkDelete();
	}

	/**
	 * Both Word buttons are enabled together only when a template is bound and it has a file name;
	 * otherwise both are disabled.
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

	/**
	 * Asks for a save path (FileChoice mode 1), creates that file, writes the bound template's
	 * bytes into it and returns what JxFile.byte2File returns. Returns null if the dialog gives no
	 * path. A failure in createNewFile is only logged, and the write is still attempted.
	 */
	private File getFile() {

		FileChoice fc = new FileChoice(vorlagenEditor, "dot", dict.translate("*.dot"), 1, dict.translate("Dokument speichern"), null); //$NON-NLS-1$ //$NON-NLS-2$

		if (fc.getPath() == null) {
			return null;
		}

		File file = new File(fc.getPath());

		try {
			file.createNewFile();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		return JxFile.byte2File(dokumentVorlage.getDatei(), file);
	}

	private JPanel getJPCenter() {
		if (jPNorth == null) {
			jPNorth = new JPanel();

			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 100, 0);
			jTName.setEditable(false);

			// The language list is sorted by a comparator built from the logged-in person's
			// language; a selection is written straight into the bound template.
			jCBSprache = new JxComboBoxPanel<Sprachen>(
					launcher,
					"Sprache",
					Sprachen.class,
					null,
					false,
					null,
					new ComparatorPersistentEMPSObject(
							launcher.getLoginPerson().getSprache(),
							false));
			jCBSprache.addSelectionListener(new SelectionListener<Sprachen>() {
				@Override
				public void itemGotSelected(Sprachen o) {
					dokumentVorlage.setSprache(o);
				}
			});

			jBAdd = new JxButton(launcher, graphic.getIconsForNavigation().getAdd(), true);
			jBAdd.setToolTipText(dict.translate("Hochladen der Datei"));
			jBAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Upload opens a dialog (FileChoice mode 0) and passes the chosen path,
					// together with the bound template, to the editor's addFile; a cancelled
					// dialog does nothing.
					FileChoice dateiaus = new FileChoice(vorlagenEditor, ".dot", "*.dot", 0, dict.translate("Datei laden"), null);

					if (dateiaus.getPath() != null) {
						JxFile file = new JxFile(dateiaus.getPath());
						vorlagenEditor.addFile(dokumentVorlage, file);
					}
				}
			});

			jBOpen = new JxButton(launcher, graphic.getIconsForAnything().getWord(), true);
			jBOpen.setToolTipText(dict.translate("Speichern und mit Word öffnen"));
			// Both Word buttons start disabled until checkDelete finds a bound template with a
			// file name.
			jBOpen.setEnabled(false);
			jBOpen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openWordDokument();
				}
			});

			jBOpenDirekt = new JxButton(launcher, graphic.getIconsForAnything().getWord(), true);
			jBOpenDirekt.setToolTipText(dict.translate("Mit Word öffnen direkt"));
			jBOpenDirekt.setEnabled(false);
			jBOpenDirekt.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openWordDokumentDirekt();
				}
			});

			jTObject = new JxTextField(launcher, dict.translate("Elementzugehörigkeit"), dict, 100, 0);
			jTObject.setEditable(false);

			jDescriptionPanel = new AdmileoBeschreibungsPanel(vorlagenEditor.getFrame(), vorlagenEditor, launcher);
			jDescriptionPanel.setCaptionTranslated(dict.translate("Beschreibung")); //$NON-NLS-1$

			// The inner grid has 12 columns: the name spans columns 0–4, and the three 30-pixel
			// buttons sit in columns 6, 8 and 10, with 3-pixel gaps between. The rows are name and
			// buttons, then language and owning element, then a filling row.
			double size[][] = {
					{ PREFERRED, 3, PREFERRED, 3, FILL, 3, 30, 3, 30, 3, 30, 3 },
					{ PREFERRED, 3, PREFERRED, 3, FILL } };

			jPNorth.setLayout(new TableLayout(size));
			jPNorth.add(jTName, "0,0, 4,0");
			jPNorth.add(jBAdd, "6,0"); //$NON-NLS-1$
			jPNorth.add(jBOpen, "8,0"); //$NON-NLS-1$
			jPNorth.add(jBOpenDirekt, "10,0");
			jPNorth.add(jCBSprache, "0,2"); //$NON-NLS-1$
			jPNorth.add(jTObject, "2,2"); //$NON-NLS-1$
			// The description fills the last row, index 4.
			jPNorth.add(jDescriptionPanel, "0,4, 8,4"); //$NON-NLS-1$

		}
		return jPNorth;
	}

	/**
	 * Ignores the point and returns the bound template, which is null before any binding.
	 */
	@Override
	public DokumentenVorlage getObject(Point point) {
		return dokumentVorlage;
	}

	/**
	 * Creation and deletion events only refresh the Word buttons' state.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		checkDelete();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		checkDelete();

	}

	/**
	 * Writes the template to a file the user chooses, via getFile, and opens it with MSWord. If
	 * the chosen name does not end in ".dot" (case-insensitive), entferneVorlage is called:
	 * "brief.doc" calls it, "Brief.DOT" does not.
	 */
	private void openWordDokument() {
		File file = getFile(); // Diese Datei wird geöffnet
		if (file != null) {
			try {
				MSWord word = new MSWord(file);
				if (!file.getName().toLowerCase().endsWith(".dot")) {
					word.entferneVorlage();
				}
			} catch (WordException e) {
				// A Word failure logs both the wrapper and its real exception, then shows an error
				// dialog on the editor frame.
				log.error("Caught Exception", e);
				log.error("Real Exception", e.getRealException());
				UiUtils.showMessage(vorlagenEditor.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic, UiUtils.TYPE_FEHLER);
			}
		}
	}

	/**
	 * Opens the bound template in Word from the launcher and template, with no file dialog; errors
	 * are handled as in openWordDokument.
	 */
	private void openWordDokumentDirekt() {
		MSWord word;
		try {
			word = new MSWord(launcher, dokumentVorlage);
			word.show();
		} catch (WordException e1) {
			log.error("Caught Exception", e1);
			log.error("Real Exception", e1.getRealException());
			UiUtils.showMessage(vorlagenEditor.getFrame(), dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"), dict, graphic, UiUtils.TYPE_FEHLER);
		}
	}

	/**
	 * Selecting an object has no effect on this panel.
	 */
	@Override
	public void selectObject(DokumentenVorlage ziel) {}

	/**
	 * Order matters: the old template loses this listener before the field is replaced, so events
	 * from it stop. Passing null clears the binding but leaves the text fields showing the
	 * previous values; checkDelete then disables the Word buttons.
	 */
	public void setDokumentVorlage(DokumentenVorlage dv) {
		if (dokumentVorlage != null) {
			dokumentVorlage.removeEMPSObjectListener(this);
		}

		dokumentVorlage = dv;

		if (dokumentVorlage != null) {
			dokumentVorlage.addEMPSObjectListener(this);

			dokumentVorlage = dv;
			jTName.setText(dokumentVorlage.getDateiName());
			jCBSprache.setSelectedItem(dokumentVorlage.getSprache());

			// A template with no owning element shows "--".
			if (dokumentVorlage.getObject() != null) {
				jTObject.setText(dokumentVorlage.getObject().getName());
			} else {
				jTObject.setText("--"); //$NON-NLS-1$
			}

			// Once a file name exists, the upload tooltip warns that the existing file will be
			// overwritten.
			if (dokumentVorlage.getDateiName() != null) {
				jBAdd.setToolTipText(dict.translate("<html>Hochladen einer neuen Datei.<br>Die vorhandene Datei wird überschrieben</html>"));
			} else {
				jBAdd.setToolTipText(dict.translate("Hochladen einer Datei"));
			}
		}

		checkDelete();

	}
}
