package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckArbeitspaket;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektinformationen;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckProjektstruktur;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckZeitlinien;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.CheckradZeitlinien;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.PressZeitlinienAuswahl;
import de.belnevex.emps.projectbase.pie.mspj.msexport.model.MSPModel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;

/**
 * {@link TabAllgemein} ist der erste Tab in {@link MSPView}.
 */
public class TabAllgemein extends JPanel{

/**
 * Das {@link MSPModel} aus dem die Wichtigen Informationen zum Exportieren entnommen werden.
 */
private final MSPModel model;

/**
 * Checkbox für das Exportieren der Alllgemeinen Projektinformationen des zu exportierenden Projektes.
 */
private final JCheckBox chkProjektinformationen;

/**
 * Checkbox für das Exportieren der Projektstruktur des zu exportierenden Projektes.
 */
   private final JCheckBox chkProjektstruktur;

/**
 * CheckBox für das Exportieren der Arbeitspakete im Zuge des Projektstrukturexports.
 */
   private final JCheckBox chkArbeitspakete;
/**
 * CheckBox für das Exportieren der Zeitlinien im Zuge des Projektstrukturexports.
 */
   private final JCheckBox chkZeitlinien;

/**
 * Radio Button für das Exportieren aller Zeitlinien. (Plan, Ist, Soll)
  */
   private final JRadioButton radAlle;
/** Radio-Button zum auswählen der Benutzerdefinierten Zeitlinien. (Plan, Ist, Soll)
 *
 */
   private final JRadioButton radBenutzerdefiniert;
/**
 * Button für die Auswahlanzeige der Zeitlinien zum Exportieren.
 */
   private final JButton butAuswahl;



/** Der Konstruktor erstellt {@link TabAllgemein} mit dem {@link MSPModel} und einem Translator.
 *
 * @param model
 *             {@link MSPModel}, das benötigt wird, um das {@link TabAllgemein}-Panel mit dem {@link MSPModel}
 *             zu synchronisieren.
 * @param tras
 *             Wird zum lokalisieren der API benutzt.
 */
   public TabAllgemein(MSPModel model, Translator tras) {
         // Built for MSPView as its first tab; the view reads all states from the model and only
         // reports clicks through the added listeners.
         this.setLayout(new BorderLayout());
         this.model = model;

         // Listener so the boxes follow the model; the constructor calls modelUpdated once at the
         // end to set the initial state.
         this.model.addModelChangeListener(new AbstractModelChangeListener() {
            @Override
            public void modelUpdateChanged() {
                modelUpdated();
            }
        });

         final JPanel checkboxen = new JPanel();
            checkboxen.setLayout(new BoxLayout(checkboxen, BoxLayout.Y_AXIS));

         chkProjektinformationen = new JCheckBox(tras.translate("Projektinformationen"));
            checkboxen.add(chkProjektinformationen);

         chkProjektstruktur = new JCheckBox(tras.translate("Projektstruktur"));
            checkboxen.add(chkProjektstruktur);

         chkArbeitspakete = new JCheckBox(tras.translate("Arbeitspakete"));
            // The left insets of 30 and 40 indent the sub options under Projektstruktur and
            // Zeitlinien, so the dependency is visible.
            chkArbeitspakete.setBorder(BorderFactory.createEmptyBorder(4,30,0,0));
            checkboxen.add(chkArbeitspakete);

         chkZeitlinien = new JCheckBox(tras.translate("Zeitlinien"));
            chkZeitlinien.setBorder(BorderFactory.createEmptyBorder(4,30,0,0));
            checkboxen.add(chkZeitlinien);

         radAlle = new JRadioButton(tras.translate("Alle"));
            radAlle.setBorder(BorderFactory.createEmptyBorder(4,40,0,0));
            checkboxen.add(radAlle);
            // Action command "Alle" is fixed, while the other radio button uses a translated
            // command, so listeners should compare only against "Alle".
            radAlle.setActionCommand("Alle");

         radBenutzerdefiniert = new JRadioButton(tras.translate("Benutzerdefiniert"));
           radBenutzerdefiniert.setBorder(BorderFactory.createEmptyBorder(4,40,0,0));
           radBenutzerdefiniert.setActionCommand(tras.translate("Benutzerdefiniert"));
           checkboxen.add(radBenutzerdefiniert);

  	   // The group makes the two radio buttons mutually exclusive.
  	   final ButtonGroup groupZeitlinien = new ButtonGroup();
  	     groupZeitlinien.add(radAlle);
  	     groupZeitlinien.add(radBenutzerdefiniert);

 	 	 butAuswahl = new JButton(tras.translate("Auswahl"));
 	 	 // A matte border in the background color gives the button the same 40 pixel indent as the
 	 	 // radio buttons without changing its own border.
 	 	 butAuswahl.setBorder(new CompoundBorder(BorderFactory.createMatteBorder(4, 40, 0, 0, butAuswahl.getBackground()), butAuswahl.getBorder()));
 	     checkboxen.add(butAuswahl);

         this.add(checkboxen, BorderLayout.NORTH);
         this.modelUpdated();
   }

   /**
    * Setzt die Werte der CheckBoxen und Radio-Buttons und synchronisiert sie so mit dem Model.
    *
    */
   private void modelUpdated() {
       this.chkProjektinformationen.setSelected(model.isChkProjektinformationen());
       this.chkProjektstruktur.setSelected(model.isChkProjektstruktur());
       // Arbeitspakete and Zeitlinien are enabled only while Projektstruktur is selected; their
       // selected state is still taken from the model.
       this.chkArbeitspakete.setEnabled(model.isChkProjektstruktur());
       this.chkArbeitspakete.setSelected(model.isChkArbeitspakete());
       this.chkZeitlinien.setEnabled(model.isChkProjektstruktur());
       this.chkZeitlinien.setSelected(model.isChkZeitlinien());
       // The radio buttons need both Zeitlinien and Projektstruktur, e.g. Projektstruktur off
       // disables them even with Zeitlinien on.
       this.radAlle.setEnabled(model.isChkZeitlinien() && model.isChkProjektstruktur());
       this.radAlle.setSelected(model.isRadAlleZeitlinien());
       this.radBenutzerdefiniert.setEnabled(model.isChkZeitlinien() && model.isChkProjektstruktur());
       // The radio buttons are set from one flag, so exactly one of them is always selected.
       this.radBenutzerdefiniert.setSelected(!model.isRadAlleZeitlinien());
       // Unlike the radio buttons this ignores Projektstruktur, so the button can stay enabled
       // when Projektstruktur is off but Zeitlinien and Benutzerdefiniert are set in the model.
       this.butAuswahl.setEnabled(!model.isRadAlleZeitlinien() && model.isChkZeitlinien());
   }


/**
 * Checkbox für das Exportieren der Projektstruktur des zu exportierenden Projektes
 * mit Übergabe des entsprechenden {@link CheckProjektstruktur}
 *  {@link ActionListener}.
 *
 * @param pr {@link CheckProjektstruktur} {@link ActionListener}
 */
 public void addCheckProjektstrukturAction(CheckProjektstruktur pr) {
     this.chkProjektstruktur.addActionListener(pr);
 }
/**
 * Checkbox für das Exportieren der Projektinformationen des zu exportierenden Projektes
 * mit Übergabe des entsprechenden {@link CheckProjektinformationen}
 *  {@link ActionListener}.
 *
 * @param pi {@link CheckProjektinformationen} {@link ActionListener}
 */
public void addCheckProjektinformationenction(CheckProjektinformationen pi) {
    this.chkProjektinformationen.addActionListener(pi);
}
/**
 * CheckBox für das Exportieren der Arbeitspakete im Zuge des Projektstrukturexports
 * mit Übergabe des entsprechenden {@link CheckArbeitspaket}
 *  {@link ActionListener}.
 *
 * @param ap {@link CheckArbeitspaket} {@link ActionListener}
 */
public void addCheckArbeitspaket(CheckArbeitspaket ap) {
    this.chkArbeitspakete.addActionListener(ap);
}
/**
 * CheckBox für das Exportieren der Zeitlinien im Zuge des Projektstrukturexports
 * mit Übergabe des entsprechenden {@link CheckZeitlinien}
 *  {@link ActionListener}.
 *
 * @param ze {@link CheckZeitlinien} {@link ActionListener}
 */
public void addCheckZeitlinien(CheckZeitlinien ze) {
    this.chkZeitlinien.addActionListener(ze);
}
/**
 * Button für die Auswahlanzeige der Zeitlinien zum Exportieren
 * mit Übergabe des entsprechenden{@link PressZeitlinienAuswahl}
 *  {@link ActionListener}.
 *
 * @param press {@link PressZeitlinienAuswahl} {@link ActionListener}
 */
public void addZeitlinienAuswahl(PressZeitlinienAuswahl press) {
    this.butAuswahl.addActionListener(press);
 }
/**
 * Fügt den Radio-Buttons den {@link CheckradZeitlinien} Listener hinzu.
 * @param rzl
 *           {@link CheckradZeitlinien} {@link ActionListener}
 */
 public void addCheckradZeitlinien(CheckradZeitlinien rzl) {
    // One listener serves both radio buttons; it can tell them apart by their action commands.
    this.radAlle.addActionListener(rzl);
    this.radBenutzerdefiniert.addActionListener(rzl);
 }
}
