/*
 * Shows and edits, as three mutually exclusive radio buttons, how a
 * DokumentenkategorieModulfreigabe is configured per module. setObject reads the object's two
 * flags and selects the matching button. Each button's item listener writes both flags back when
 * that button becomes selected, so the selection and the flags stay in step. The object field is
 * the only state shared between setObject and the listeners, and setObject must have stored an
 * object before any button can be selected, because the listeners use that field without a null
 * check.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class Konfigurationsauswahl extends JMABPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Assigned only by setObject and null until then; the three item listeners write their flags
	 * straight into whatever object this field holds at the moment of selection.
	 */
	private DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe;

	private final JMABRadioButton dkOhneEinschraenkung;
	private final JMABRadioButton dkMitEinschraenkung;
	private final JMABRadioButton dkKonfiAndereDkVerwenden;
	private final Translator translator;

	public Konfigurationsauswahl(LauncherInterface launcherInterface) {
		super(launcherInterface);
		// Calls the parent's version directly, not the override below, because the radio buttons
		// are still null here and the override would dereference them.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe", new ModulabbildArgs[] {});
		translator =  launcherInterface.getTranslator();
		// Columns are zero margin, fill, zero margin; rows are a zero margin, three
		// preferred-height rows and a zero margin, so cells "1,1" to "1,3" are the three button
		// rows.
		this.setLayout(new JxTableLayout(new double[][]{
				{0.0, JxTableLayout.FILL, 0.0},
				{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));

		setBorder(BorderFactory.createTitledBorder(translator.translate("Konfigurationsauswahl")));

		dkOhneEinschraenkung = new JMABRadioButton(launcherInterface, translator.translate("keine modulspezifische Konfiguration"));
		dkOhneEinschraenkung.setToolTipText(translator.translate("keine modulspezifische Konfiguration"), 
				translator.translate("<html>Es werden hier keine weiteren Einstellungen vorgenommen. Die Dokumentenkategorie ist &#252;berall im Modul sichtbar.</html>"));
		dkOhneEinschraenkung.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Reacts only to SELECTED, so the DESELECTED event that the group sends to the
				// previously chosen button writes nothing; this button stores the pair (false,
				// false).
				if(e.getStateChange() == ItemEvent.SELECTED) {
					dokumentenkategorieModulfreigabe.setIsModulspezifischKonfiguriert(false);
					dokumentenkategorieModulfreigabe.setIsModulspezifischeKonfigurationKopiert(false);
				}
			}
		});

		dkMitEinschraenkung = new JMABRadioButton(launcherInterface, translator.translate("Modulspezifische Konfiguration"));
		dkMitEinschraenkung.setToolTipText(translator.translate("Modulspezifische Konfiguration"), 
				translator.translate("<html>Ganz unten kann eine modulspezifische Konfiguration vorgenommen werden.<br>"
						+ "Mit der modulspezifischen Konfiguration wird die Sichtbarkeit der Dokumentenkategorie innerhalb eines Moduls auf bestimmte "
						+ "Elemente beschr&#228;nkt.<br><b>Hinweis:</b><br>Die modulspezifische Konfiguration ist nur dann editirbar, wenn dieser Punkt "
						+ "angehakt ist.</html>"));
		dkMitEinschraenkung.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Stores the pair (Konfiguriert true, Kopiert false).
				if(e.getStateChange() == ItemEvent.SELECTED) {
					dokumentenkategorieModulfreigabe.setIsModulspezifischKonfiguriert(true);
					dokumentenkategorieModulfreigabe.setIsModulspezifischeKonfigurationKopiert(false);
				}
			}
		});
		
		dkKonfiAndereDkVerwenden = new JMABRadioButton(launcherInterface, translator.translate("Modulspezifische Konfiguration von anderer Dokumentenkategorie verwenden"));
		dkKonfiAndereDkVerwenden.setToolTipText(translator.translate("Modulspezifische Konfiguration von anderer Dokumentenkategorie verwenden"), 
				translator.translate("<html>&#220;ber die unten aufgef&#252;hrte Auswahlliste kann eine Dokumentenkategorie ausgew&#228;hlt werden, bei der bereits eine "
						+ "modulspezifische Konfiguration vorgenommen wurde.<br><b>Hinweis:</b><br>Die Auswahlliste ist nur dann editierbar, wenn "
						+ "dieser Punkt angehakt ist. Die Auswahlliste enth&#228;lt nur die Dokumentenkategorien, bei denen der Punkt &quot;Dokumentenkategorie "
						+ "modulspezifisch konfigurieren&quot; angehakt ist.</html>"));
		dkKonfiAndereDkVerwenden.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Stores the pair (Konfiguriert false, Kopiert true), the only button that sets
				// Kopiert.
				if(e.getStateChange() == ItemEvent.SELECTED) {
					dokumentenkategorieModulfreigabe.setIsModulspezifischKonfiguriert(false);
					dokumentenkategorieModulfreigabe.setIsModulspezifischeKonfigurationKopiert(true);
				}
			}
		});

		// The group keeps at most one button selected, so at any time only one of the three flag
		// pairs is in force.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(dkOhneEinschraenkung);
		buttonGroup.add(dkMitEinschraenkung);
		buttonGroup.add(dkKonfiAndereDkVerwenden);

		// Screen order differs from creation order: the copy option is placed in row 2 and the
		// module-specific option in row 3.
		add(dkOhneEinschraenkung,"1,1");
		add(dkKonfiAndereDkVerwenden, "1,2");
		add(dkMitEinschraenkung,"1,3");
		
		// Runs after all buttons exist, so the override can pass the same id to every button and
		// to the panel; no arguments are given, so the varargs array is empty.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
	}

	/**
	 * Forwards the id and arguments to each radio button before the panel itself, so all three
	 * buttons and the panel carry the same module mapping.
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... arguments) {
		dkOhneEinschraenkung.setEMPSModulAbbildId(empsModulAbbildId, arguments);
		dkMitEinschraenkung.setEMPSModulAbbildId(empsModulAbbildId, arguments);
		dkKonfiAndereDkVerwenden.setEMPSModulAbbildId(empsModulAbbildId, arguments);
		super.setEMPSModulAbbildId(empsModulAbbildId, arguments);
	}

	/**
	 * A null or any other type fails instanceof and returns early, leaving the previous object and
	 * selection unchanged. Kopiert is tested first, so an object with both flags true shows the
	 * copy button. If that button was not already selected, its listener fires on the newly stored
	 * object and rewrites the pair to (false, true).
	 */
	public void setObject(PersistentEMPSObject theDokumentenkategorieModulfreigabe) {
		if (!(theDokumentenkategorieModulfreigabe instanceof DokumentenkategorieModulfreigabe)) {
			return;
		} else {
			dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) theDokumentenkategorieModulfreigabe;
			if(dokumentenkategorieModulfreigabe.getIsModulspezifischeKonfigurationKopiert()) {
				dkKonfiAndereDkVerwenden.setSelected(true);
			} else if (dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()) {
				dkMitEinschraenkung.setSelected(true);
			} else {
				dkOhneEinschraenkung.setSelected(true);
			}
		}
	}
}
