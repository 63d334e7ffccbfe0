package de.belnevex.emps.zfe_alt.tab.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.TableModelCheckbox;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.zfe_alt.dialog.InhaltKontaktZusatzfelderHinzufuegenDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Class, welche einen JPanel für das erstellen einer CheckBox-Liste darstellt, die keine ändernden Werte enthält
 */
@SuppressWarnings("serial")
public class KontaktZusatzfelderTabellenPanel extends JPanel {

	private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final Translator dict;
    private final ZusatzfeldImpl kontaktZusatzfelder;
    private JxTable<String> checkboxTable;
    private TableModelCheckbox tableModelCheckbox;
    private JxButton jBAddValueToTable;
    private JxButton jBDeleteValueFromTable;

    private final double P = TableLayout.PREFERRED;
    private final double F = TableLayout.FILL;

    /**
     * This panel stores its values in the same ";"-terminated Inhalt format as the list panel, but
     * shows them as table rows.
     */
    public KontaktZusatzfelderTabellenPanel(ModuleInterface moduleInteface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
    	this.moduleInterface = moduleInteface;
    	this.launcher = launcher;
        this.dict = launcher.getTranslator();
        this.kontaktZusatzfelder= kontaktZusatzfelder;
        initialize();
	}

	private void initialize() {
        TableLayout tableLayout = new TableLayout(new double[][] {
        		{ P, 20, P, P },
                { P }
                });
        tableLayout.setVGap(5);
        tableLayout.setHGap(5);
        this.setLayout(tableLayout);

        jBAddValueToTable = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getAdd(), true);
        jBAddValueToTable.setToolTipText(dict.translate("Einen Eintrag hinzufügen"));
        jBAddValueToTable.addActionListener(new ActionListener() {

        	@Override
			public void actionPerformed(ActionEvent e) {
        		String inputValue = null;
				// Dialog, in welches der Benutzer den Inhalt für die Liste eingeben kann
				InhaltKontaktZusatzfelderHinzufuegenDialog inhaltKontaktZusatzfelderHinzufuegenDialog = new InhaltKontaktZusatzfelderHinzufuegenDialog(moduleInterface, launcher,
						KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp()), kontaktZusatzfelder.getName());
				inputValue = inhaltKontaktZusatzfelderHinzufuegenDialog.getInputValue();

				// wurde der Dialog bejaht?
				if(inputValue != null && !inputValue.trim().isEmpty()) {
					// The new row is added first because Inhalt is rebuilt from the table model
					// right after. Adding it later would leave the new value out of Inhalt.
					tableModelCheckbox.addNewRow(inputValue);
					// alle Elemente des Modells in der setInhalt-Methode übertragen werden, was nun passieren soll
					String content = "";
					for(int i = 0; i < tableModelCheckbox.getRowCount(); i++) {
						content += tableModelCheckbox.getObjectAtRow(i) + ";";
					}
					// wird hier kein eintrag gefunden, so wird null gesetzt
					if(content.equals("")) {
						// This branch cannot run, because a row was just added.
						kontaktZusatzfelder.setInhalt(null);
					}
					else {
						kontaktZusatzfelder.setInhalt(content);
					}
				}
			}
		});

        jBDeleteValueFromTable = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete(), true);
        jBDeleteValueFromTable.setToolTipText(dict.translate("Einen Eintrag löschen"));
        jBDeleteValueFromTable.addActionListener(new ActionListener() {
        	@Override
			public void actionPerformed(ActionEvent e) {
        		// nur etwas machen, wenn was selektiert wurde
        		if(checkboxTable.getSelectedObject() != null) {
        			int choice = JOptionPane.showConfirmDialog(KontaktZusatzfelderTabellenPanel.this,
            				String.format(dict.translate("Soll der Eintrag %1$s wirklich entfernt werden?"), checkboxTable.getSelectedObject()),		// Text
            				dict.translate("Eintrag entfernen"),			// Überschrift
            				JOptionPane.YES_NO_OPTION);

        			// wird die Option ausgewählt, so wird der Eintrag gelöscht
        			if(choice == JOptionPane.YES_OPTION) {
        				// alle Werte sammeln, mit UND ohne dem gelöschten Wert, so wird danach der komplett neue String bekannt.
        				// Der neue String muss mittels ; als Spaltentrenner versehen sein
               			String content = "";
               			// A row that is present while Inhalt is null makes getInhalt().split fail.
               			// The entity's Inhalt must stay in step with the rows.
               			String [] contentArray = kontaktZusatzfelder.getInhalt().split(";");
               			for(int i = 0; i < contentArray.length; i++) {
               				// Each part is compared with equals against the selected object, so
               				// only an equal String matches and every copy is removed.
               				if(!contentArray[i].equals(checkboxTable.getSelectedObject())) {
               					content += (contentArray[i] + ";");
               				}
               			}
               			// wird hier kein eintrag gefunden, so wird null gesetzt
               			if(content.equals("")) {
               				kontaktZusatzfelder.setInhalt(null);
               			}
               			else {
               				kontaktZusatzfelder.setInhalt(content);
               			}
              			// The table model is updated after Inhalt. The selection is read again
              			// here, so it must not change between the two steps.
              			tableModelCheckbox.removeTableEntry(checkboxTable.getSelectedObject());
        			}
        		}
        		else {
					// 	Dann wird ein selektieren erwartet, wenn dies nicht passier ist, gibt es eine Meldung
					JOptionPane.showMessageDialog(KontaktZusatzfelderTabellenPanel.this,
							dict.translate("Es muss erst ein Eintrag selektiert werden"),	// Text
							dict.translate("Kein Eintrag selektiert"),			// Überschrift
							JOptionPane.ERROR_MESSAGE);
        		}
            }
        });

		// Tabelle für die Inhalte
        tableModelCheckbox = new TableModelCheckbox(dict);
        // The table sits inside the scroll pane added below, so rows beyond the 100 px preferred
        // height can be scrolled.
        checkboxTable = new JxTable<String>(launcher, tableModelCheckbox, false, null);
        checkboxTable.automaticTableColumnWidth();
        checkboxTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Wurde mit dem Zusatzfeld schon was abgespeichert?
        if(kontaktZusatzfelder.getInhalt()!= null) {
        	// Wenn ja, so wird für die jeweiligen Inhalte ein Eintrag in der Liste erzeugt
        	String [] contentArray = kontaktZusatzfelder.getInhalt().split(";");
        	for(int i = 0; i < contentArray.length; i++) {
        		// Empty parts from ";" runs are skipped so the table shows no blank rows.
        		if(!contentArray[i].equals("")) {
        			tableModelCheckbox.addNewRow(contentArray[i]);
        		}
        	}
        }

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(checkboxTable);
        scrollPane.setPreferredSize(new Dimension(400, 100));
        this.add(scrollPane, "0,0");
        this.add(jBAddValueToTable, "2,0");
        this.add(jBDeleteValueFromTable, "3,0");
    }
}
