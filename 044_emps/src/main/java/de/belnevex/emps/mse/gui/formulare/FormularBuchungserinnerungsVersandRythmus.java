/*
 * Edits the reminder schedule of a message strategy. Three comboboxes choose after how many days
 * (1 to 7) the first, second and third reminder go out, and a checkbox with a fourth combobox
 * controls repeating the third one. The model keeps the repeat interval as a nullable value: null
 * means no repetition, and any value means repeat after that many days. Listeners push user
 * choices into FormularModelBuchungserinnerungsVersandRythmus, and updateFormular pulls model
 * values back. While it sets widgets, updateFormular detaches two shared listeners so that
 * refreshing the view does not write widget defaults into the model.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.mse.data.formularModels.FormularModelBuchungserinnerungsVersandRythmus;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularBuchungserinnerungsVersandRythmus extends AbstractFormular {

    private static final long serialVersionUID = -1620441173529310634L;

    private static final Logger log = LoggerFactory.getLogger(FormularBuchungserinnerungsVersandRythmus.class);

    private JxLabel jlErsteErinnerung;
    private JxComboBox<Integer> jcbErsteErinnerung;

    private JMABCheckBox jcbDritteMeldungWiederholtSenden;
    private JxLabel jlAnzahlTageBisWiederholtErinnerung;
    private JxComboBox<Integer> jcbAnzahlTageBisWiederholtErinnerung;

    private JxLabel jlZweiteErinnerung;
    private JxLabel jlDritteErinnerung;

    private JxComboBox<Integer> jcbZweiteErinnerung;
    private JxComboBox<Integer> jcbDritteErinnerung;

    /**
     * Kept as fields so updateFormular can remove and re-add them around changes it makes itself.
     */
    private final ItemListener anzahlTageBisWiederholtErinnerungListener;
    private final ItemListener dritteMeldungWiederholtSendenListener;

	private final LauncherInterface launcherInterface;

	public FormularBuchungserinnerungsVersandRythmus(LauncherInterface launcherInterface, FormularModelBuchungserinnerungsVersandRythmus formularModel, int typ) {
		super(launcherInterface, formularModel, typ);
		// Assigned before the panels are built, because getWiederholendeErinnerungPanel registers
		// both listeners and would otherwise read the fields while they are still unassigned.
		this.anzahlTageBisWiederholtErinnerungListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Writes only on SELECTED, so each change stores the new day count once. Since a
				// non-null value also switches repetition on, updateFormular detaches this
				// listener before it selects the default.
				if(e.getStateChange()== ItemEvent.SELECTED) {
					getFormularModel().setErinnerungWiederholtSenden(jcbAnzahlTageBisWiederholtErinnerung.getSelectedItem());
				}
			}
		};

		this.dritteMeldungWiederholtSendenListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Checking stores the day count the combobox currently shows, which turns
				// repetition on; unchecking stores null, which turns it off.
				if(e.getStateChange()== ItemEvent.SELECTED) {
					getFormularModel().setErinnerungWiederholtSenden(jcbAnzahlTageBisWiederholtErinnerung.getSelectedItem());
				}
				else if(e.getStateChange()== ItemEvent.DESELECTED){
					getFormularModel().setErinnerungWiederholtSenden(null);
				}
			}
		};
		this.launcherInterface = launcherInterface;
		// The fixed reminders panel goes on top and the repeat panel below, 3 pixels apart.
		double[][] size = {{TableLayout.FILL},
				           {TableLayout.PREFERRED, 3, TableLayout.PREFERRED}};
		setLayout(new TableLayout(size));
		setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_DIE_BUCHUNGSERINNERUNG(true)));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		add(getErinnerungenPanel(), "0,0");
		add(getWiederholendeErinnerungPanel(), "0,2");
	}

    /**
     * The checkbox and its label span both columns, and the day combobox sits in the 75-pixel
     * column on the third row. The combobox starts enabled; updateFormular disables it whenever
     * the model has no repeat value.
     */
    private JMABPanel getWiederholendeErinnerungPanel() {
        double[][] size = {{75, TableLayout.PREFERRED},
                           {23, 3, 23, 3, 23, 3}};
        JMABPanel erinnerungenPanel = new JMABPanel(this.launcherInterface, new TableLayout(size));

        erinnerungenPanel.setBorder(BorderFactory.createTitledBorder("")); //$NON-NLS-1$
        ((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

        jcbDritteMeldungWiederholtSenden = new JMABCheckBox(this.launcherInterface, TranslatorTexteMse.DIE_DRITTE_MELDUNG_SOLL_WIEDERHOLT_GESENDET_WERDEN_BIS_DIE_BUCHUNGEN_VOLLZOGEN_WURDEN(true));
        jcbDritteMeldungWiederholtSenden.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
        jcbDritteMeldungWiederholtSenden.addItemListener(dritteMeldungWiederholtSendenListener);

        jlAnzahlTageBisWiederholtErinnerung = new JxLabel(this.launcherInterface, TranslatorTexteMse.BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_3_ERINNERUNG_WIEDERHOLT_GESENDET_WERDEN_SOLL(true));
        jlAnzahlTageBisWiederholtErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);

        // A selection here reaches the model only through the field listener.
        jcbAnzahlTageBisWiederholtErinnerung = new JxComboBox<Integer>(this.launcherInterface, Arrays.asList(1, 2, 3, 4, 5, 6, 7), null);
        jcbAnzahlTageBisWiederholtErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
        jcbAnzahlTageBisWiederholtErinnerung.addItemListener(anzahlTageBisWiederholtErinnerungListener);

		erinnerungenPanel.add(jcbDritteMeldungWiederholtSenden,          "0,0,1,0");
		erinnerungenPanel.add(jlAnzahlTageBisWiederholtErinnerung,       "0,2,1,2");
		erinnerungenPanel.add(jcbAnzahlTageBisWiederholtErinnerung,      "0,4");

        return erinnerungenPanel;
    }

    /**
     * Builds three label-over-combobox pairs on rows 0/2, 4/6 and 8/10, using 23-pixel rows with
     * 3-pixel gaps. Labels span both columns and comboboxes take the 75-pixel column. The label
     * texts are wrapped in html tags so Swing renders them as HTML.
     */
    private JMABPanel getErinnerungenPanel() {
        double[][] size = { { 75, TableLayout.PREFERRED },
                { 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23, 3 } };
        JMABPanel erinnerungenPanel = new JMABPanel(this.launcherInterface, new TableLayout(size));

        erinnerungenPanel.setBorder(BorderFactory.createTitledBorder("")); //$NON-NLS-1$
        ((TitledBorder) getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

        jlErsteErinnerung = new JxLabel(this.launcherInterface,
                "<html>" + TranslatorTexteMse.BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_E_BUCHUNGSERINNERUNG_GESENDET_WERDEN_SOLL(true) + "</html>"); //$NON-NLS-1$
        jlErsteErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
        jcbErsteErinnerung = new JxComboBox<Integer>(this.launcherInterface, Arrays.asList(1, 2, 3, 4, 5, 6, 7), null);
        jcbErsteErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);

        jcbErsteErinnerung.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Handling only SELECTED means each change reaches the model once; the second and
                // third comboboxes follow the same pattern.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getFormularModel().setErsteErinnerung(jcbErsteErinnerung.getSelectedItem());
                }
            }
        });

        jlZweiteErinnerung = new JxLabel(this.launcherInterface,
                "<html>" + TranslatorTexteMse.BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_Z_BUCHUNGSERINNERUNG_GESENDET_WERDEN_SOLL(true) + "</html>"); //$NON-NLS-1$
        jlZweiteErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
        jcbZweiteErinnerung = new JxComboBox<Integer>(this.launcherInterface, Arrays.asList(1, 2, 3, 4, 5, 6, 7), null);
        jcbZweiteErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);

        jcbZweiteErinnerung.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getFormularModel().setZweiteErinnerung(jcbZweiteErinnerung.getSelectedItem());
                }
            }
        });

        jlDritteErinnerung = new JxLabel(this.launcherInterface,
                "<html>" + TranslatorTexteMse.BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_D_BUCHUNGSERINNERUNG_GESENDET_WERDEN_SOLL(true) + "</html>"); //$NON-NLS-1$
        jlDritteErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
        jcbDritteErinnerung = new JxComboBox<Integer>(this.launcherInterface, Arrays.asList(1, 2, 3, 4, 5, 6, 7), null);
        jcbDritteErinnerung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);

        jcbDritteErinnerung.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getFormularModel().setDritteErinnerung(jcbDritteErinnerung.getSelectedItem());
                }
            }
        });

        erinnerungenPanel.add(jlErsteErinnerung,     "0,0,1,0");
        erinnerungenPanel.add(jcbErsteErinnerung,    "0,2");
        erinnerungenPanel.add(jlZweiteErinnerung,    "0,4,1,4");
        erinnerungenPanel.add(jcbZweiteErinnerung,   "0,6");
        erinnerungenPanel.add(jlDritteErinnerung,    "0,8,1,8");
        erinnerungenPanel.add(jcbDritteErinnerung,   "0,10");

        return erinnerungenPanel;
    }

    @Override
    public FormularModelBuchungserinnerungsVersandRythmus getFormularModel() {
        return (FormularModelBuchungserinnerungsVersandRythmus) super.getFormularModel();
    }

    @Override
    public void updateFormular(IAbstractPersistentEMPSObject object, String attribut, Object neuerWert) {
        if (!(object instanceof XMeldestrategieMeldeTyp)) {
            log.error(
                    "FEHLER FormularStrategieMeldetypBuchungserinnerung.java ---> updateFormular(PersistentEMPSObject):\n\tDas FormularObject ist keine XMeldestrategieMeldeTyp!");
            return;
        }

        if (attribut.equalsIgnoreCase("be_erste_erinnerung")) { //$NON-NLS-1$
            jcbErsteErinnerung.setSelectedItem(getFormularModel().getErsteErinnerung());
        } else if (attribut.equalsIgnoreCase("be_zweite_erinnerung")) { //$NON-NLS-1$
            jcbZweiteErinnerung.setSelectedItem(getFormularModel().getZweiteErinnerung());
        } else if (attribut.equalsIgnoreCase("be_dritte_erinnerung")) { //$NON-NLS-1$
            jcbDritteErinnerung.setSelectedItem(getFormularModel().getDritteErinnerung());
        } else if (attribut.equalsIgnoreCase("be_erinnerung_wiederholt")) { //$NON-NLS-1$
            // The listener stays attached here because unchecking makes it store null, which
            // matches the model.
            if (getFormularModel().getErinnerungWiederholtSenden() == null) {
                jcbDritteMeldungWiederholtSenden.setSelected(false);

                jcbAnzahlTageBisWiederholtErinnerung.setEnabled(false);
            } else if (getFormularModel().getErinnerungWiederholtSenden() != null) {
                // Detached while checking the box so the listener does not copy the combobox's
                // current day over the model's interval. For example, with model 5 and combobox 2
                // it would store 2 before the lines below could select 5.
                jcbDritteMeldungWiederholtSenden.removeItemListener(dritteMeldungWiederholtSendenListener);
                jcbDritteMeldungWiederholtSenden.setSelected(true);
                jcbDritteMeldungWiederholtSenden.addItemListener(dritteMeldungWiederholtSendenListener);

                jcbAnzahlTageBisWiederholtErinnerung.setEnabled(true);
            }
            if (getFormularModel().getErinnerungWiederholtSenden() != null) {
                // Re-selects only when the combobox's item is not the same object as the model
                // value; the day listener then writes that value back unchanged.
                if (getFormularModel().getErinnerungWiederholtSenden() != jcbAnzahlTageBisWiederholtErinnerung
                        .getSelectedItem()) {
                    jcbAnzahlTageBisWiederholtErinnerung
                            .setSelectedItem(getFormularModel().getErinnerungWiederholtSenden());
                }
            }

        } else {
            // Full refresh: copies all three reminder values first, then the repeat section.
            jcbErsteErinnerung.setSelectedItem(getFormularModel().getErsteErinnerung());
            jcbZweiteErinnerung.setSelectedItem(getFormularModel().getZweiteErinnerung());
            jcbDritteErinnerung.setSelectedItem(getFormularModel().getDritteErinnerung());

            if (getFormularModel().getErinnerungWiederholtSenden() == null) {
                jcbDritteMeldungWiederholtSenden.setSelected(false);

                jcbAnzahlTageBisWiederholtErinnerung.setEnabled(false);
                // With repetition off, the disabled combobox still shows the model's default
                // interval. Its listener is detached so that selecting the default does not store
                // it, which would make the value non-null and switch repetition on.
                jcbAnzahlTageBisWiederholtErinnerung.removeItemListener(anzahlTageBisWiederholtErinnerungListener);
                jcbAnzahlTageBisWiederholtErinnerung
                        .setSelectedItem(getFormularModel().getDefaultErinnerungWiederholtSenden());
                jcbAnzahlTageBisWiederholtErinnerung.addItemListener(anzahlTageBisWiederholtErinnerungListener);
            } else if (getFormularModel().getErinnerungWiederholtSenden() != null) {
                // Detached for the same reason as in the single-attribute branch.
                jcbDritteMeldungWiederholtSenden.removeItemListener(dritteMeldungWiederholtSendenListener);

                jcbDritteMeldungWiederholtSenden.setSelected(true);
                jcbDritteMeldungWiederholtSenden.addItemListener(dritteMeldungWiederholtSendenListener);

                jcbAnzahlTageBisWiederholtErinnerung.setEnabled(true);
            }
            // Brings the day combobox to the stored interval once the checkbox state is set.
            if (getFormularModel().getErinnerungWiederholtSenden() != null) {
                if (getFormularModel().getErinnerungWiederholtSenden() != jcbAnzahlTageBisWiederholtErinnerung
                        .getSelectedItem()) {
                    jcbAnzahlTageBisWiederholtErinnerung
                            .setSelectedItem(getFormularModel().getErinnerungWiederholtSenden());
                }
            }
        }
    }

    /**
     * Empty: the form takes no action on a focus request.
     */
    @Override
    public void requestFocusBeiFormularwechsel() {

    }

    /**
     * Empty: nothing is saved or reset before a form switch.
     */
    @Override
    public void formularWillChange() {

    }
}
