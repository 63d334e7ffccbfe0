package de.belnevex.emps.zfe_alt.tab.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxList;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.zfe_alt.dialog.InhaltKontaktZusatzfelderHinzufuegenDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Class, welche einen JPanel für das erstellen einer Liste darstellt, die keine ändernden Werte enthält
 */
@SuppressWarnings("serial")
public class KontaktZusatzfelderListenPanel extends JPanel {

	/**
	 * Each instance edits the given ZusatzfeldImpl directly; its Inhalt holds the list entries as
	 * one string, every entry followed by ";", e.g. "rot;blau;".
	 */
	private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final Translator dict;
    private final ZusatzfeldImpl kontaktZusatzfelder;
    private DefaultListModel defaultListModel;
    private JxList jLContent;
    private JxButton jBAddValueToList;
    private JxButton jBDeleteValueFromList;

    private final double P = TableLayout.PREFERRED;
    private final double F = TableLayout.FILL;

    /**
     * The constructor needs a launcher that returns a translator, because the translator is read
     * before any component is built.
     */
    public KontaktZusatzfelderListenPanel(ModuleInterface moduleInterface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
    	this.moduleInterface = moduleInterface;
    	this.launcher = launcher;
        this.dict = launcher.getTranslator();
        this.kontaktZusatzfelder = kontaktZusatzfelder;
        initialize();
	}

	private void initialize() {
        // The columns are list, a 20 px spacer, the add button and the delete button; these are
        // the indices used by the add calls at the end.
        TableLayout tableLayout = new TableLayout(new double[][] {
        		{ P, 20, P, P },
                { P }
                });
        tableLayout.setVGap(5);
        tableLayout.setHGap(5);
        setLayout(tableLayout);

        jBAddValueToList = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getAdd(), true);
        jBAddValueToList.setToolTipText(dict.translate("Einen Eintrag hinzufügen"));
        jBAddValueToList.addActionListener(new ActionListener() {

        	@Override
			public void actionPerformed(ActionEvent e) {
        		String inputValue = null;
				// Dialog, in welchen der Benutzer den Inhalt für die Liste eingeben kann
				InhaltKontaktZusatzfelderHinzufuegenDialog inhaltKontaktZusatzfelderHinzufuegenDialog = new InhaltKontaktZusatzfelderHinzufuegenDialog(moduleInterface, launcher,
						KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp()), kontaktZusatzfelder.getName());
				// Only a non-null, non-blank value gets added, so a cancelled dialog or blank
				// input leaves both the model and Inhalt unchanged.
				inputValue = inhaltKontaktZusatzfelderHinzufuegenDialog.getInputValue();

				// wurde der Dialog bejaht?
				if(inputValue != null && !inputValue.trim().isEmpty()) {
					// Dann Element zum defaultListenModel hinzufügen
					defaultListModel.addElement(inputValue);
					// alle Elemente des Modells in der setInhalt-Methode übertragen werden, was nun passieren soll
					String content = "";
					// Inhalt is rebuilt from the whole model, so it always follows model order,
					// e.g. the model [a, b] gives "a;b;".
					for(int i = 0; i < defaultListModel.getSize(); i++) {
						content += (defaultListModel.getElementAt(i) + ";");
					}
					// wird hier kein eintrag gefunden, so wird null gesetzt
					if(content.equals("")) {
						// This branch never runs, since an element was just added; the content
						// string always ends with ";" and is never empty here.
						kontaktZusatzfelder.setInhalt(null);
					}
					else {
						kontaktZusatzfelder.setInhalt(content);
					}
					// This stores the same string as the branch above and overwrites it with the
					// identical value.
					kontaktZusatzfelder.setInhalt(content);
				}
			}
		});

        jBDeleteValueFromList = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete(), true);
        jBDeleteValueFromList.setToolTipText(dict.translate("Einen Eintrag löschen"));
        jBDeleteValueFromList.addActionListener(new ActionListener() {
        	@Override
			public void actionPerformed(ActionEvent e) {
        		// nur etwas machen, wenn was selektiert wurde
        		if(jLContent.getSelectedValue() != null) {
        			int choice = JOptionPane.showConfirmDialog(KontaktZusatzfelderListenPanel.this,
            				String.format(dict.translate("Soll der Eintrag %1$s wirklich entfernt werden?"), jLContent.getSelectedValue()),		// Text
            				dict.translate("Eintrag entfernen"),			// Überschrift
            				JOptionPane.YES_NO_OPTION);

        			// wird die Option ausgewählt, so wird dieser Eintrag gelöscht
        			if(choice == JOptionPane.YES_OPTION) {
        				// alle Werte sammeln, mit UND ohne dem gelöschten Wert, so wird danach der komplett neue String bekannt.
        				// Der neue String muss mittels ; als Spaltentrenner versehen sein
               			String content = "";
               			// Inhalt is split on ";", so an entry that itself contains ";" would be
               			// cut into separate parts. Only the first part equal to the selected value
               			// is dropped, so further copies stay.
               			String [] contentArray = kontaktZusatzfelder.getInhalt().split(";");
               			boolean removed = false;
               			for(int i = 0; i < contentArray.length; i++) {
               				// nur die Elemente übernehmen, welche nicht dem zu löschenden Element entsprechen
               				if(removed || !contentArray[i].equals(jLContent.getSelectedValue())) {
               					content += (contentArray[i] + ";");
               				}
               				else {
               					removed = true;
               				}
               			}
               			// wird hier kein eintrag gefunden, so wird null gesetzt
               			if(content.equals("")) {
               				// Removing the last entry stores null instead of an empty string, and
               				// the startup code treats null as having no entries.
               				kontaktZusatzfelder.setInhalt(null);
               			}
               			else {
               				kontaktZusatzfelder.setInhalt(content);
               			}
            			// The model loses only the first matching element, just as Inhalt does,
            			// so the list and Inhalt stay the same.
            			defaultListModel.removeElement(jLContent.getSelectedValue());
        			}
        		}
        		else {
					// 	Dann wird ein selektieren erwartet, wenn dies nicht passier ist, gibt es eine Meldung
					JOptionPane.showMessageDialog(KontaktZusatzfelderListenPanel.this,
							dict.translate("Es muss erst ein Eintrag selektiert werden"),	// Text
							dict.translate("Kein Eintrag selektiert"),			// Überschrift
							JOptionPane.ERROR_MESSAGE);
        		}
            }
        });

		// Liste für die Inhalte
        defaultListModel = new DefaultListModel();
        // The list starts with an empty collection, and the DefaultListModel set just after
        // replaces it as the real data source.
        jLContent = new JxList(launcher, dict.translate("Inhalt"), dict, Collections.EMPTY_LIST, true);
        jLContent.setModel(defaultListModel);
        jLContent.setPreferredSize(new Dimension(250, 100));

        // Wurde mit dem Zusatzfeld Inhalt abgespeichert?
        if(kontaktZusatzfelder.getInhalt()!= null) {
        	// Wenn ja, so wird für die jeweiligen Inhalte ein Eintrag in der Liste erzeugt
        	String [] contentArray = kontaktZusatzfelder.getInhalt().split(";");
        	// Empty parts, for example from a leading ";" or from ";;", are skipped so that no
        	// blank rows appear.
        	for(int i = 0; i < contentArray.length; i++) {
        		if(!contentArray[i].equals("")) {
        			defaultListModel.addElement(contentArray[i]);
        		}
        	}
        }

        // The cell strings are "column,row" in the TableLayout defined above; column 1 stays empty
        // as the spacer.
        this.add(jLContent, "0,0");
        this.add(jBAddValueToList, "2,0");
        this.add(jBDeleteValueFromList, "3,0");
    }
}
