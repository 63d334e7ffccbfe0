/*
 * Drives the dialog for creating a new tab (Registerkarte) for one ZfeObjekttyp. The user enters a
 * name, picks a .jfd form template, a 16x16 PNG icon and .properties language files, and ticks
 * modules. The file choices are kept in the fields vorlage, icon and pfad, and the language files
 * live in the dialog's list model. Every change runs check, which loads the template, resolves its
 * resource bundle from the listed files and builds a preview before the OK button is enabled.
 * create then persists the tab, its language files and its module links through ZfeManager, and
 * passes the new tab to observers.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import com.jformdesigner.model.FormModel;
import com.jformdesigner.runtime.FormCreator;
import com.jformdesigner.runtime.FormLoader;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.XZfeModulRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeModul;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.server.dataModel.zfe.ZfeSprachdatei;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.view.components.ZfeModulCheckBox;
import de.belnevex.emps.zfe.view.dialog.DialogPreview;
import de.belnevex.emps.zfe.view.dialog.DialogRegisterkarteAnlegen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Observers registered on this controller receive the newly persisted ZfeRegisterkarte as the
 * argument of notifyObservers once create succeeds.
 */
public class ControllerRegisterkarteAnlegen  extends Observable implements ZfeController {
	
	private static final Logger log = LoggerFactory.getLogger(ControllerRegisterkarteAnlegen.class);
	
	private final LauncherInterface launcher;
	private final Translator translator;
	private final ZfeManager zfeManager;
	private final ZfeObjekttyp zfeObjekttyp;
	
	/**
	 * Last file picked in any of the three choosers; each chooser opens at this location, so the
	 * choosers share one remembered place.
	 */
	private File pfad;
	/**
	 * Template file chosen in chooseOberflaechenvorlage; while it is null the template check fails
	 * and OK stays disabled.
	 */
	private File vorlage;
	/**
	 * PNG chosen in chooseIcon, kept only if it measures exactly 16x16; it is a required field in
	 * checkPflichtfelder.
	 */
	private File icon;
	/**
	 * Replaced by a new DialogPreview on every successful template check, so showPreview always
	 * shows the latest build.
	 */
	private DialogPreview preview;
	
	private final DialogRegisterkarteAnlegen dialog;
	/**
	 * Created lazily and shared by the OK button and all other buttons; it is built with this
	 * controller.
	 */
	private ZfeActionListener actionListener;

	public ControllerRegisterkarteAnlegen(ModuleInterface moduleInterface, LauncherInterface launcher, ZfeObjekttyp zfeObjekttyp) {
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.zfeManager = launcher.getDataserver().getZfeManager();
		this.zfeObjekttyp = zfeObjekttyp;
		
		// The dialog must exist before fillListModule and addAllListener run, because both read
		// its components.
		this.dialog = new DialogRegisterkarteAnlegen(moduleInterface, launcher, translator.translate("Registerkarte anlegen"));
		
		fillListModule();
		addAllListener();
	}
	
	private void addAllListener() {
		addListenerToButtons();
		addListenerToTextfield();
		addListenerToLists();
	}
	
	private void addListenerToLists() {
		final JList listModule = dialog.getListModule();
		
		listModule.addMouseListener(new MouseAdapter() {
			public void mousePressed(final MouseEvent e) {
				super.mousePressed(e);
				
				// locationToIndex returns -1 only for an empty list; a click below the last row
				// maps to the nearest row.
				final int index = listModule.locationToIndex(e.getPoint());
				if (index != -1) {
					final ZfeModulCheckBox checkbox = (ZfeModulCheckBox) listModule.getModel().getElementAt(index);
					// A JList only paints its cell components and passes no clicks to them, so the
					// checkbox state is toggled here and the list repainted to show it.
					checkbox.setSelected(!checkbox.isSelected());
					listModule.repaint();
				}
			}
		});
	}

	private void addListenerToTextfield() {
		dialog.getTextFieldName().getTextField().addCommitListener(new CommitListener<String>() {
			
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				//Überprüft, ob bereits eine Registerkarte mit demselben Namen existiert.
				final boolean zfeRegisterkareExists = registerkartenNameExists(dialog.getTextFieldName().getTextField().getValue());
				// A name that already exists for this object type is reported by throwing
				// IllegalArgumentException with the translated message out of the commit callback.
				if (zfeRegisterkareExists) {
					throw new IllegalArgumentException(translator.translate("Eine Registerkarte mit diesem Namen existiert bereits."));
				}
			}
		});
		
		dialog.getTextFieldName().getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(final DocumentEvent e) {
				// Every edit of the name revalidates the whole form without error popups. This
				// also reloads the template and rebuilds the preview on each keystroke.
				check(false);		
			}
			
			@Override
			public void insertUpdate(final DocumentEvent e) {
				check(false);			
			}
			
			@Override
			public void changedUpdate(final DocumentEvent e) {
				check(false);	
			}
		});
		
		// The bundle-name field is also written by checkOberflaechenvorlage, so these callbacks
		// fire after each template check too.
		dialog.getTextFieldBundleName().getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(final DocumentEvent e) {
				checkTextFieldBundleName();
			}
			
			@Override
			public void insertUpdate(final DocumentEvent e) {
				checkTextFieldBundleName();
			}
			
			@Override
			public void changedUpdate(final DocumentEvent e) {
				checkTextFieldBundleName();
			}
			
			private void checkTextFieldBundleName() {
				final String value = dialog.getTextFieldBundleName().getValue();
				final DefaultListModel model = (DefaultListModel) dialog.getListSprachdateien().getModel();
				
				// Without a bundle name the template needs no language files, so the list and both
				// language buttons are disabled.
				if (value == null || value.isEmpty()) {
					dialog.getListSprachdateien().setEnabled(false);
					dialog.getButtonSpracheHinzufuegen().setEnabled(false);
					dialog.getButtonSpracheLoeschen().setEnabled(false);
					
					dialog.getTextFieldBundleName().getTextField().setToolTipText(translator.translate("Bundle-Name der Oberflächenvorlage"), translator.translate("Es werden keine Sprachdateien benötigt."));
					dialog.getListSprachdateien().setToolTipText(translator.translate("Es sind keine Sprachdateien zum Anzeigen der Oberflächenvorlagen notwendig"));
					dialog.getButtonSpracheHinzufuegen().setToolTipText(translator.translate("Es sind keine Sprachdateien zum Anzeigen der Oberflächenvorlagen notwendig"));
					dialog.getButtonSpracheLoeschen().setToolTipText(translator.translate("Es sind keine Sprachdateien zum Anzeigen der Oberflächenvorlagen notwendig"));
				} 
				else {
					dialog.getListSprachdateien().setEnabled(true);
					dialog.getButtonSpracheHinzufuegen().setEnabled(true);
					
					dialog.getTextFieldBundleName().getTextField().setToolTipText(translator.translate("Bundle-Name der Oberflächenvorlage"), translator.translate("Der hier aufgeführte Bundle-Name gibt den Namen der Sprachdateien vor. Alle Sprachdateien müssen diesen Namen enthalten."));
					dialog.getListSprachdateien().setToolTipText(translator.translate("Alle hinzufegügten Sprachdateien werden hier angezeigt"));
					dialog.getButtonSpracheHinzufuegen().setToolTipText(translator.translate("Hinzufügen einer neuen Sprachdatei"));
					
					// Delete is only enabled when the list holds at least one file.
					if (model.isEmpty()) {
						dialog.getButtonSpracheLoeschen().setEnabled(false);
						dialog.getButtonSpracheLoeschen().setToolTipText(translator.translate("Es sind keine Sprachdateien in der Liste vorhanden"));
					} 
					else {
						dialog.getButtonSpracheLoeschen().setEnabled(true);
						dialog.getButtonSpracheLoeschen().setToolTipText(translator.translate("Ausgewählte Sprachdatei löschen"));
					}
				}
			}
		});		
	}
	
	private void addListenerToButtons() {
		// Guarded so the same listener instance is reused if this method runs again.
		if (actionListener == null) {
			actionListener = new ZfeActionListener(this);
		}
		dialog.addOKButtonListener(actionListener);
		addListenerToButton(dialog.getButtonPfad());
		addListenerToButton(dialog.getButtonSpracheHinzufuegen());
		addListenerToButton(dialog.getButtonSpracheLoeschen());
		addListenerToButton(dialog.getButtonVorschau());
		addListenerToButton(dialog.getButtonIcon());
	}

	private void addListenerToButton(final JButton button) {
		// Buttons the dialog does not provide are skipped.
		if (button != null) {
			button.addActionListener(actionListener);
		}
	}

	//Überprüft, ob alles richtig ist.
	private void check(final boolean showMeldung) {
		// Both checks are evaluated before the result is combined. The template check comes first
		// and writes the bundle name into its field as a side effect.
		final boolean oberflaecheChecked = checkOberflaechenvorlage(showMeldung);
		final boolean plfichtfelderChecked = checkPflichtfelder();
		
		if (oberflaecheChecked && plfichtfelderChecked) {
			dialog.setEnableOkButton(true);
		}
		else {
			dialog.setEnableOkButton(false);
		}		
	}

	//Überprüft, ob Namen eingetragen wurde und ob ein Pfad angegeben wurde.
	private boolean checkPflichtfelder() {
		final String valuePfad = dialog.getTextFieldDatei().getTextField().getValue();
		final String valueName = dialog.getTextFieldName().getTextField().getValue();
		boolean check = false;
		
		// Name, template file name and a valid icon must all be present; an empty string counts as
		// missing.
		if (valueName != null && !valueName.isEmpty() && valuePfad != null && !valuePfad.isEmpty() && icon != null) {
			check = true;
		}
		
		return check;
	}

	/**
	 * Überprüft, ob die Oberflächenvorlage funktioniert. (Ob die Oberfläche auch wirklich erstellt werden kann.)
	 * 
	 * @param showMeldung Gibt an, ob eine Fehlermeldung angezeigt werden soll, oder nicht.
	 * 
	 * @return {@code true} Wenn alles funktioniert.
	 */
	private boolean checkOberflaechenvorlage(final boolean showMeldung) {
		final DefaultListModel model = (DefaultListModel) dialog.getListSprachdateien().getModel();
		String bundleName = null;
		
		if (vorlage != null) {
			try {
				// Parse failures of the .jfd file end up in the generic catch below and yield
				// false.
				final FormModel formModel = FormLoader.load(vorlage);
				bundleName = ZfeUtils.getBundleName(formModel);
				dialog.getTextFieldBundleName().setValue(bundleName);
				
				if (bundleName != null && !bundleName.isEmpty()) {
					// Clears cached bundles so a lookup after adding or removing language files
					// does not reuse an earlier result.
					ResourceBundle.clearCache();
					try {
						// The custom Control serves the bundle from the files in the list instead
						// of the classpath. getBundle calls newBundle for each candidate locale
						// derived from the default locale, e.g. de_DE, de, then the root. A null
						// return moves on to the next candidate, and if no candidate yields a
						// bundle a MissingResourceException is thrown.
						ResourceBundle.getBundle(bundleName , Locale.getDefault(), new ResourceBundle.Control(){
							 
						  public ResourceBundle newBundle(String baseName, 
								  						 Locale locale, 
								  						 String format, 
								  						 ClassLoader loader, 
								  						 boolean reload)throws IllegalAccessException, InstantiationException, IOException {
							  for(int i=0; i < model.size(); i++) {
								final File sprachdatei = (File) model.get(i);
								
								String language;
								// The root candidate has an empty language; it is matched against
								// a file whose ZfeUtils.getFileName equals the base name.
								if (locale.getLanguage().equals("")) {
									if (ZfeUtils.getFileName(sprachdatei).equals(baseName)) {
										return ladeBundle(sprachdatei);
									}
								}
								else {
									// Only the language is compared, not the country, so
									// candidates de_DE and de both resolve to the same file whose
									// ZfeUtils.getLocale is "de".
									language = ZfeUtils.getLocale(sprachdatei);
									if (language != null && locale.getLanguage().equals(language)) {
										return ladeBundle(sprachdatei);
									}
								}
							  }
						      return null;
						  }
					
						});
					} catch (final MissingResourceException e) {
						if (showMeldung) {
							ZfeUtils.showErrorMessage(dialog, "Die Oberflächenvorlage benötigt mindestens die Standard-Sprachdatei.\n", translator);
						}
						return false;
					}
				}
				
				// Building the panel is the actual test that the template can be rendered; any
				// exception here also lands in the generic catch.
				final FormCreator formCreator = new FormCreator(formModel);
				preparePreview();
				preview.getPanelContent().add(formCreator.createPanel());
				return true;
			} catch (final MissingResourceException e) {
				log.error("Caught Exception", e);
				e.getMessage();
				if (showMeldung) {
					ZfeUtils.showErrorMessage(dialog, "Die Oberflächenvorlage benötigt mindestens die Standard-Sprachdatei.", translator);
				}
				return false;
			} catch (final Exception e) {
				if (showMeldung) {
					ZfeUtils.showErrorMessage(dialog, "Beim Pürfen der Oberfläche ist ein Fehler aufgetreten.\nDatei fehlerhaft.\n", translator);
				}
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * Erstellt mit den angegebenen Werten eine {@link ZfeRegisterkarte} in der Datenbank.
	 * Ein Rückgabewert von {@code null} gibt an, dass entweder die Oberflächenvorlage oder das Icon nicht verifiziert werden konnte.
	 * Zusätzlich deutet ein Rückgabewert von {@code null} aber auch darauf hin, dass ein Fehler bei der persistierung der Daten in der DB aufgetreten ist. 
	 * 
	 * @return Die erstellte ZfeRegisterkarte
	 */
	private ZfeRegisterkarte createRegisterkarte() {
		// Run with messages enabled, since this is the final check before persisting and the user
		// must learn why nothing was created.
		final boolean OberflaecheChecked = checkOberflaechenvorlage(true);
		
		// vorlage and icon are tested again because the template check alone does not cover the
		// icon.
		if (OberflaecheChecked && vorlage != null && icon != null) {
			final String name = dialog.getTextFieldName().getValue();
			final byte[] konvertierteOberflächenvorlage =  ZfeUtils.konvertiereDateiInByteArray(vorlage);
			final byte[] konvertiertesIcon=  ZfeUtils.konvertiereDateiInByteArray(icon);
			
			// Both files are stored as byte arrays together with their file names.
			final ZfeRegisterkarte createdZfeRegisterkarte = zfeManager.createZfeRegisterkarte(zfeObjekttyp, name, vorlage.getName(), konvertierteOberflächenvorlage, icon.getName(), konvertiertesIcon);
			
			if (createdZfeRegisterkarte == null) {
				return null;
			}
			
			return createdZfeRegisterkarte;
		}
		
		return null;
	}
	
	/**
	 * Persistiert alle zu der übergebenen Registerkarte erstellen Sprachdateien.
	 * 
	 * @param zfeRegisterkarte Die Registerkarte mit den zugehörigen Sprachdateien.
	 * 
	 * @return Wenn eine der Sprachdateien nicht persistiert werden konnte wird {@code false} zurückgegeben. Wenn alles geklappt hat {@code true}.
	 */
	private boolean createAllSprachdateien(final ZfeRegisterkarte zfeRegisterkarte) {
		final DefaultListModel model = (DefaultListModel) dialog.getListSprachdateien().getModel();
		
		// Returns at the first file that cannot be read or persisted; files persisted before that
		// point are left as they are by this method.
		for (int i = 0; i < model.size(); i++) {
			final File sprachdatei = (File) model.get(i);
			
			final byte[] konvertierteSprachdatei = ZfeUtils.konvertiereDateiInByteArray(sprachdatei);
			
			if (konvertierteSprachdatei == null) {
				return false;
			}
			
			final ZfeSprachdatei createZfeSprachdatei = zfeManager.createZfeSprachdatei(zfeRegisterkarte, sprachdatei.getName(), konvertierteSprachdatei);
			
			if (createZfeSprachdatei == null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Persistiert alle zu der übergebenen Registerkarte erstellen XZfeModulRegisterkarte Objekte für die ausgewählten Module.
	 * 
	 * @param zfeRegisterkarte Die übergebene Registerkarte.
	 * 
	 * @return Wenn eines der Objekte nicht erstellt werden konnte, wird {@code false} zurückgegeben.
	 * Wenn für alle ausgewählten Module Objekte erstellt worden sind wird {@code true} zurückgegeben.
	 */
	private boolean createAllZfeModulRegisterkarten(final ZfeRegisterkarte zfeRegisterkarte) {
		final DefaultListModel model = (DefaultListModel) dialog.getListModule().getModel();
		
		for (int i = 0; i < model.size(); i++) {
			final ZfeModulCheckBox checkbox = (ZfeModulCheckBox) model.get(i);
			
			// Only ticked modules get a link object; with none ticked the method returns true
			// without calling ZfeManager.
			if (checkbox.isSelected()) {
				final ZfeModul zfeModul = checkbox.getZfeModul();
				
				final XZfeModulRegisterkarte createXZfeModulRegisterkarten = zfeManager.createXZfeModulRegisterkarten(zfeRegisterkarte, zfeModul);

				if (createXZfeModulRegisterkarten == null) {
					return false;
				}
			}		
		}
		return true;
	}
	
	
	/**
	 * Öffnet den FileChooser um die Oberflächenvorlage auszuwählen.
	 */
	public void chooseOberflaechenvorlage() {
		// The filter accepts only .jfd files, and the accept-all filter is turned off below.
		final JFileChooser chooser = new JFileChooser(translator.translate("Oberflächenvorlage auswählen"));
	    final FileNameExtensionFilter jfdfilter = new FileNameExtensionFilter(translator.translate("jfd Dateien (*.jfd)"), "jfd");

	    if (pfad != null) {
	    	chooser.setCurrentDirectory(pfad);
	    }
	    
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(jfdfilter);
		chooser.setAcceptAllFileFilterUsed(false);
		
		final int result = chooser.showOpenDialog(dialog);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			// Both the template and the remembered location take the chosen file.
			vorlage = chooser.getSelectedFile();
			pfad = chooser.getSelectedFile();
			
			dialog.getTextFieldDatei().setValue(vorlage.getName());
			// The preview button becomes usable once a template is chosen, though showPreview
			// still rechecks it.
			dialog.getButtonVorschau().setEnabled(true);
			dialog.getButtonVorschau().setToolTipText(translator.translate("Vorschau der ausgewählten Oberflächenvorlage"));

			// Runs with messages so a broken template is reported right after it is chosen.
			check(true);
		}	
	}
	
	/**
	 * Öffnet den FileChooser um ein Icon auszuwählen.
	 */
	public void chooseIcon() {
		final JFileChooser chooser = new JFileChooser(translator.translate("Icon auswählen"));
	    final FileNameExtensionFilter jfdfilter = new FileNameExtensionFilter(translator.translate("png Dateien (*.png)"), "png");

	    if (pfad != null) {
	    	chooser.setCurrentDirectory(pfad);
	    }
	    
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(jfdfilter);
		chooser.setAcceptAllFileFilterUsed(false);
		
		final int result = chooser.showOpenDialog(dialog);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			icon = chooser.getSelectedFile();
			pfad = chooser.getSelectedFile();
			// ImageIcon reports -1 for height and width if the image cannot be loaded, so
			// unreadable files are rejected by the same size test.
			final ImageIcon imageIcon = new ImageIcon(icon.getAbsolutePath());
			if (imageIcon.getIconHeight() != 16 || imageIcon.getIconWidth() != 16) {
				ZfeUtils.showErrorMessage(dialog, translator.translate("Icon ungültig. Das Icon muss eine Auflösung von 16x16 Pixeln haben."), translator);
				
				// The rejected icon is cleared from both the field and the text box, and check
				// disables OK again.
				dialog.getTextFieldIcon().setValue(null);
				icon = null;
				check(false);
				return;
			}
			
			dialog.getTextFieldIcon().setValue(icon.getName());
			
			check(false);
		}			
	}
	
	
	/**
	 * Öffnet den FileChooser um die Sprachdateien auszuwählen.
	 */
	public void chooseSprachdatei() {
		final JFileChooser chooser = new JFileChooser(translator.translate("Sprachdatei auswählen"));
	    final FileNameExtensionFilter jfdfilter = new FileNameExtensionFilter(translator.translate("properties Dateien (*.properties)"), "properties");

	    if (pfad != null) {
	    	chooser.setCurrentDirectory(pfad);
	    }
	    
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(jfdfilter);
		chooser.setAcceptAllFileFilterUsed(false);
		// Several language files can be picked at once; each is checked on its own below.
		chooser.setMultiSelectionEnabled(true);
		
		final int result = chooser.showOpenDialog(dialog);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			final JList listSprachen = dialog.getListSprachdateien();
			final DefaultListModel model = (DefaultListModel) listSprachen.getModel();
			final String bundleName = dialog.getTextFieldBundleName().getValue();
			
			File[] selectedFiles = chooser.getSelectedFiles();
			
			for (File file : selectedFiles) {
				// With bundle name "messages", "messages.properties" and "messages_en.properties"
				// pass, while "other_en.properties" is rejected with an error and not added.
				if (file.getName().contains(bundleName + ".") || file.getName().contains(bundleName + "_")) {
					// The first file added enables the delete button, which was disabled while the
					// list was empty.
					if (model.isEmpty()) {
						dialog.getButtonSpracheLoeschen().setEnabled(true);
						dialog.getButtonSpracheLoeschen().setToolTipText(translator.translate("Ausgewählte Sprachdatei löschen"));
					}
					
					model.addElement(file);
					// The newly added file becomes the selection, so delete acts on it next.
					listSprachen.setSelectedValue(file, true);
					pfad = chooser.getSelectedFile();
					
					// Runs per accepted file so the bundle lookup and OK state reflect the new
					// list.
					check(false);
				} 
				else {
					final StringBuilder builder = new StringBuilder();
					builder.append("Die Sprachdatei '");
					builder.append(file.getName());
					builder.append("' passt nicht zum Bundle-Name.\n");
					
					ZfeUtils.showErrorMessage(dialog, builder.toString(), translator);
				}
			}
		}
	}

	private void fillListModule() {
		final DefaultListModel model = (DefaultListModel) dialog.getListModule().getModel();
		// One checkbox per module available for this object type; all start unticked unless
		// ZfeModulCheckBox sets otherwise.
		final List<ZfeModul> allModule = zfeManager.getAllZfeModule(zfeObjekttyp);
			
		for (ZfeModul modul : allModule) {
			final ZfeModulCheckBox checkbox = new ZfeModulCheckBox(modul);
			checkbox.setVisible(true);
			model.addElement(checkbox);
		}
	}
	
	private void preparePreview() {
		// The close button only disposes the preview window and leaves the main dialog open.
		preview = new DialogPreview(launcher, dialog);
	    preview.getButtonSchliessen().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				preview.dispose();
			}
	    });	
	}
	
	private static PropertyResourceBundle ladeBundle(final File datei) throws IOException {
		// The stream is closed in finally, whether or not parsing the properties succeeds.
		final FileInputStream in = new FileInputStream(datei);
		try {
			return new PropertyResourceBundle(in);
		} finally {
			in.close();
		}
	}
	
	private boolean registerkartenNameExists(final String name) {
		// Null or empty names never reach the database and count as not existing.
		if (name != null && !name.isEmpty()) {
			return zfeManager.zfeRegisterkareExists(zfeObjekttyp, name);
		} 
		
		return false;
	}	

	/**
	 * Entfernt die in der Liste ausgewählte Sprachdatei.
	 */
	public void removeSprachdatei() {
		final JList listSprachen = dialog.getListSprachdateien();
		final DefaultListModel model = (DefaultListModel) listSprachen.getModel();
	
		// Nothing is removed without a selection; an error is shown instead.
		final File selectedSprachdatei = (File) listSprachen.getSelectedValue();
		
		if (selectedSprachdatei != null) {
			model.removeElement(selectedSprachdatei);
			
			if (model.isEmpty()) {
				dialog.getButtonSpracheLoeschen().setEnabled(false);
				dialog.getButtonSpracheLoeschen().setToolTipText(translator.translate("Es sind keine Sprachdateien in der Liste vorhanden"));
			}
			else {
				// After a removal the first remaining file is selected, so repeated deletes keep
				// working without a new click.
				listSprachen.setSelectedIndex(0);
			}
			
			// Removing a file can make the bundle lookup fail, so the form is revalidated.
			check(false);
		}
		else {
			ZfeUtils.showErrorMessage(dialog, "Keine Sprachdatei ausgewählt.\n", translator);
		}
	}
	
	/**
	 * Überprüft die Oberflächenvorlage und erstellt gegebenenfalls eine Vorschau.
	 */
	public void showPreview() {
		// preview is set by this check, so it is not null when checked is true.
		final boolean checked = checkOberflaechenvorlage(true);
		
		if (checked) {
			preview.setVisible(true);
		}
	}

	/**
	 * Erstellt ein {@link ZfeRegisterkarte} Objekt und persistiert dieses in der Datenbank.
	 * Anschließend werden alle zu der Registerkarte gehörigen Sprachdateien persistiert.
	 * Als nächstes werden alle Module der {@link ZfeRegisterkarte} hinzugefügt.
	 * 
	 * Über die erstellte Registerkarte wird anschließend das Observable gesetzt.
	 * Anschließend wird der Dialog geschlossen.
	 * 
	 */
	public void create() {
		//Erstellt Registerkarte
		final ZfeRegisterkarte createdRegisterkarte = createRegisterkarte();
		
		if (createdRegisterkarte != null) {
			//Erstellt Sprachdateien
			final boolean allSprachdateienCreated = createAllSprachdateien(createdRegisterkarte);
			//Erstellt Module
			final boolean createAllZfeModulRegisterkarten = createAllZfeModulRegisterkarten(createdRegisterkarte);
			
			if (allSprachdateienCreated && createAllZfeModulRegisterkarten) {
				// Observable ignores notifyObservers unless setChanged was called first.
				setChanged();
				notifyObservers(createdRegisterkarte);
				close();
				return;
			}
		}
		
		// Reached when any step failed; the dialog is closed in this case as well.
		ZfeUtils.showErrorMessage(dialog, "Beim Erstellen der Registerkarte ist ein Fehler aufgetreten.\nAlle Änderungen werden zurückgesetzt.", translator);
		close();
	}

	@Override
	public void showFrame() {
		// Shows the dialog; the module list and listeners are already set up by the constructor.
		dialog.setVisible(true);		
	}

	@Override
	public void close() {
		// Disposing releases the dialog; the preview window is a separate dialog closed by its own
		// button.
		dialog.dispose();
	}

}
