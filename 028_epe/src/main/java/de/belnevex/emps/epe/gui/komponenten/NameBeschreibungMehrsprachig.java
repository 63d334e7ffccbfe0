/*
 * Groups a multilingual name and description editor with a file-name field in one titled panel,
 * and binds both to an XmlExport that is passed in later through setObject. The file-name field
 * writes each change straight into the current XmlExport, so setObject has to run before that
 * field reports any change. setEnabled and setEMPSModulAbbildId pass each call on to both child
 * components and then to the panel itself.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;

import javax.swing.BorderFactory;

/**
 * Panel für:
 * <ul>
 * <li>Übersetzbarer Name
 * <li>Übersetzbare Beschreibung
 * <li>Dateiname ohne Endung
 * </ul>
 */
public class NameBeschreibungMehrsprachig extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	/**
	 * Not final because setObject replaces it. It is null until setObject runs, and the file-name
	 * listener below reads it.
	 */
	private XmlExport xmlExport;
	private final Text_Multilanguage nameBeschreibung;
	private final JxTextField filenameTextField;
	private final Translator translator;

	/**
	 * @param moduleInterface {@link ModuleInterface}
	 * @param launcherInterface {@link LauncherInterface}
	 * @param title Titel des Panels
	 */
	public NameBeschreibungMehrsprachig(ModuleInterface moduleInterface, LauncherInterface launcherInterface, String title) {
		super(launcherInterface);
		
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();

		nameBeschreibung = new Text_Multilanguage(this.launcherInterface, null, this.moduleInterface, true, true);
		nameBeschreibung.setFehlendeFreieTexteKreieren(true);
		nameBeschreibung.setMaxErlaubteSprachen( this.launcherInterface.getDataserver().getSprachenFreigegeben());
		filenameTextField = new JxTextField(launcherInterface, translator.translate("Name der XML Datei"), translator, JxTextField.MAX_CHARACTER_ENDLESS, 11);
		filenameTextField.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String xmlDateiname) {
				// Each edit goes straight into the bound XmlExport. This panel has no separate
				// apply or save step.
				xmlExport.setXmlDateiname(xmlDateiname);
			}
		});
		
		// One full-width column. The rows hold the name editor, a 3-pixel gap and the file-name
		// field, so the adds below use rows 0 and 2.
		setLayout(new TableLayout(new double[][] {{TableLayout.FILL},{TableLayout.PREFERRED, 3, TableLayout.PREFERRED}}));
		setBorder(BorderFactory.createTitledBorder(title));
		add(nameBeschreibung, "0,0");
		add(filenameTextField, "0,2");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Sets the panel's own id first, then passes the same id and args to both children so they
		// all share one mapping.
		super.setEMPSModulAbbildId(id, args);
		nameBeschreibung.setEMPSModulAbbildId(id, args);
		filenameTextField.setEMPSModulAbbildId(id, args);
	}
	
	/**
	 * Erlaubt es das Panel im Nachhinein mit dem {@link XmlExport} zu befüllen
	 * 
	 * @param xmlExport {@link XmlExport}
	 */
	public void setObject(XmlExport xmlExport) {
		// The export is stored before the fields are filled, so any change event raised while
		// filling them already has a target.
		this.xmlExport = xmlExport;
		nameBeschreibung.setObject(this.xmlExport);
		filenameTextField.setText(this.xmlExport.getXmlDateiname());
		nameBeschreibung.setIsNameOfSystemspracheToPflichtfeld(true, false);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The multilingual editor is switched with setEnabled. The file-name field only changes
		// its editability, so it stays enabled but read-only.
		nameBeschreibung.setEnabled(enabled);
		filenameTextField.setEditable(enabled);
		super.setEnabled(enabled);
	}
}
