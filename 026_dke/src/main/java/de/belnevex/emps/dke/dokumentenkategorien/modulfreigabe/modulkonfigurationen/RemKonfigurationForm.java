/*
 * Edits, for four module tabs (REM, PSM, FLM, BWM), whether a document category appears on persons
 * and on communication notes, using eight checkboxes each bound to one boolean of the object from
 * getDokumentenkategorieModulfreigabe(). getKonfigPanel builds the panel once and calls four
 * private builders, which create the checkboxes and assign the checkbox fields. setObject copies
 * the object's flags into the checkboxes, and each checkbox's item listener writes user changes
 * straight back to that object. setObject and the panel's setEnabled read the checkbox fields, so
 * getKonfigPanel must have run first or those fields are still null.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.standard.DefaultKonfigurationForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

/**
 * Form subclass that supplies the module-specific configuration panel the superclass asks for
 * through getKonfigPanel, and keeps its checkboxes in step with the edited object.
 */
public class RemKonfigurationForm extends DefaultKonfigurationForm {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Built on the first getKonfigPanel call and reused afterwards; null until then.
	 */
	private JMABPanel konfigPanel;
	/**
	 * Each module has a persons box and a notes box, assigned only inside that module's builder
	 * method and read by setObject and the overridden setEnabled.
	 */
	private JMABCheckBox personRemCb;
	private JMABCheckBox kommunikationsnotizRemCb;

	private JMABCheckBox personPsmCb;
	private JMABCheckBox kommunikationsnotizPsmCb;

	private JMABCheckBox personBwmCb;
	private JMABCheckBox kommunikationsnotizBwmCb;

	private JMABCheckBox personFlmCb;
	private JMABCheckBox kommunikationsnotizFlmCb;

    /**
     * Creates no widgets; the superclass gets the launcher and a fixed numeric argument, and the
     * checkboxes appear only once getKonfigPanel is called.
     */
    public RemKonfigurationForm(LauncherInterface launcher) {
        super(launcher, -2.0);
    }
    
    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
    	// Runs before the reads below so that getDokumentenkategorieModulfreigabe() reflects
    	// whatever the superclass stores for the new object.
    	super.setObject(object);
    	
    	// Title is the translated word plus the translated module abbreviation in parentheses;
    	// with identity translations this reads "Konfiguration (REM)".
    	setBorder(BorderFactory.createTitledBorder(translator.translate("Konfiguration") + " (" + launcher.translateModulKuerzel("REM") + ")"));
    	
    	// Each box takes the value of its matching getter, pairing module and kind exactly: the
    	// persons box of PSM reads getIsPersonPsm, and so on for all eight.
    	personRemCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPersonRem());
    	kommunikationsnotizRemCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsKommunikationsnotizRem());
    	personPsmCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPersonPsm());
    	kommunikationsnotizPsmCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsKommunikationsnotizPsm());
    	personBwmCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPersonBwm());
    	kommunikationsnotizBwmCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsKommunikationsnotizBwm());
    	personFlmCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsPersonFlm());
    	kommunikationsnotizFlmCb.setSelected(super.getDokumentenkategorieModulfreigabe().getIsKommunikationsnotizFlm());
    	
    	// Called only after every checkbox shows the loaded state, so the visibility check sees
    	// the final values.
    	super.checkVisibility();
    }

   @Override
   protected JMABPanel getKonfigPanel() {
       if (konfigPanel == null) {
           // Columns: zero-width margins around one filling column. Rows: zero margins around four
           // preferred-height rows, one per module tab at rows 1 to 4.
           final JxTableLayout tableLayout = new JxTableLayout(new double[][]{
                   {0, JxTableLayout.FILL, 0},
                   {0,
                           JxTableLayout.PREFERRED,
                           JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0}});

           // Anonymous subclass so that enabling or disabling this panel also reaches all eight
           // checkboxes; Swing's setEnabled on a container does not pass the flag to its children.
           konfigPanel = new JMABPanel(launcher, tableLayout) {

				private static final long serialVersionUID = 1L;

			@Override
               public void setEnabled(boolean enabled) {
                   personRemCb.setEnabled(enabled);
                   kommunikationsnotizRemCb.setEnabled(enabled);
                   
                   personBwmCb.setEnabled(enabled);
                   kommunikationsnotizBwmCb.setEnabled(enabled);
                   
                   personPsmCb.setEnabled(enabled);
                   kommunikationsnotizPsmCb.setEnabled(enabled);
                   
                   personFlmCb.setEnabled(enabled);
                   kommunikationsnotizFlmCb.setEnabled(enabled);
                   
                   // The panel's own enabled state is set last, after every checkbox has been
                   // switched.
                   super.setEnabled(enabled);
               }
           };

           konfigPanel.setBorder(BorderFactory.createTitledBorder(
                   translator.translate("Dokumentenkategorie anzeigen bei ...")));
           // Gives the panel the same module identifier and arguments as the form itself.
           konfigPanel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
           // Tabs stack top to bottom as REM, PSM, FLM, BWM in rows 1 to 4; each builder call also
           // assigns that module's two checkbox fields, so after these four lines none of the
           // eight is null.
           konfigPanel.add(getRemKonfig(), "1,1");
           konfigPanel.add(getPsmKonfig(), "1,2");
           konfigPanel.add(getFlmKonfig(), "1,3");
           konfigPanel.add(getBwmKonfig(), "1,4");
       }
       return konfigPanel;
   }
   
   /**
    * Returns a new sub-panel on every call and overwrites the two REM checkbox fields;
    * getKonfigPanel's null check keeps this to one call.
    */
   private JMABPanel getRemKonfig() {
	      // Two preferred-height rows between zero margins: the persons box in row 1 and the
	      // notes box in row 2.
	      final JxTableLayout tableLayout = new JxTableLayout(new double[][]{
	              {0, JxTableLayout.FILL, 0},
	              {0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0}});

	      JMABPanel konfigPanel = new JMABPanel(launcher, tableLayout);

	      // The translated pattern gets the module abbreviation through String.format; %1s sets a
	      // minimum width of one and adds no padding, so "Registerkarte %1s ..." with "REM" gives
	      // "Registerkarte REM ...".
	      konfigPanel.setBorder(BorderFactory.createTitledBorder(String.format(launcher.getTranslator().translate("Registerkarte %1s ..."), launcher.translateModulKuerzel("REM"))));
	      personRemCb = new JMABCheckBox(launcher, translator.translate("Personen"));
	      personRemCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Personen angezeigt werden soll.");
	      // Checkboxes carry the form's module identifier and arguments, like the outer panel.
	      personRemCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      // Writes into the shared object at once on every toggle, so nothing in this class
	      // gathers values at save time.
	      personRemCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // SELECTED maps to true; the only other state a checkbox reports is DESELECTED,
	              // which maps to false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	                  getDokumentenkategorieModulfreigabe().setIsPersonRem(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsPersonRem(false);
	              }
	          }
	      });

	      kommunikationsnotizRemCb = new JMABCheckBox(launcher, translator.translate("Kommunikationsnotizen"));
	      kommunikationsnotizRemCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Kommunikationsnotizen angezeigt werden soll.");
	      kommunikationsnotizRemCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      kommunikationsnotizRemCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizRem(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizRem(false);
	              }
	          }
	      });

	      // Persons box goes in row 1 and notes box in row 2, matching the two preferred-height
	      // rows above.
	      konfigPanel.add(personRemCb, "1,1");
	      konfigPanel.add(kommunikationsnotizRemCb, "1,2");

	      return konfigPanel;
	  }
   
   /**
    * Same shape as getRemKonfig, but titled with the PSM abbreviation and bound to the Psm flags;
    * sets the two PSM checkbox fields on each call.
    */
   private JMABPanel getPsmKonfig() {
	      final JxTableLayout tableLayout = new JxTableLayout(new double[][]{
	              {0, JxTableLayout.FILL, 0},
	              {0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0}});

	      JMABPanel konfigPanel = new JMABPanel(launcher, tableLayout);

	      konfigPanel.setBorder(BorderFactory.createTitledBorder(String.format(launcher.getTranslator().translate("Registerkarte %1s ..."), launcher.translateModulKuerzel("PSM"))));
	      personPsmCb = new JMABCheckBox(launcher, translator.translate("Personen"));
	      personPsmCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Personen angezeigt werden soll.");
	      personPsmCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      personPsmCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // Selected stores true in the PSM persons flag, deselected stores false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	                  getDokumentenkategorieModulfreigabe().setIsPersonPsm(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsPersonPsm(false);
	              }
	          }
	      });

	      kommunikationsnotizPsmCb = new JMABCheckBox(launcher, translator.translate("Kommunikationsnotizen"));
	      kommunikationsnotizPsmCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Kommunikationsnotizen angezeigt werden soll.");
	      kommunikationsnotizPsmCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      kommunikationsnotizPsmCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // Selected stores true in the PSM notes flag, deselected stores false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizPsm(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizPsm(false);
	              }
	          }
	      });

	      konfigPanel.add(personPsmCb, "1,1");
	      konfigPanel.add(kommunikationsnotizPsmCb, "1,2");

	      return konfigPanel;
	  }
   
   /**
    * Same shape as getRemKonfig, but titled with the FLM abbreviation and bound to the Flm flags;
    * sets the two FLM checkbox fields on each call.
    */
   private JMABPanel getFlmKonfig() {
	      final JxTableLayout tableLayout = new JxTableLayout(new double[][]{
	              {0, JxTableLayout.FILL, 0},
	              {0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0}});

	      JMABPanel konfigPanel = new JMABPanel(launcher, tableLayout);

	      konfigPanel.setBorder(BorderFactory.createTitledBorder(String.format(launcher.getTranslator().translate("Registerkarte %1s ..."), launcher.translateModulKuerzel("FLM"))));
	      personFlmCb = new JMABCheckBox(launcher, translator.translate("Personen"));
	      personFlmCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Personen angezeigt werden soll.");
	      personFlmCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      personFlmCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // Selected stores true in the FLM persons flag, deselected stores false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	                  getDokumentenkategorieModulfreigabe().setIsPersonFlm(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsPersonFlm(false);
	              }
	          }
	      });

	      kommunikationsnotizFlmCb = new JMABCheckBox(launcher, translator.translate("Kommunikationsnotizen"));
	      kommunikationsnotizFlmCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Kommunikationsnotizen angezeigt werden soll.");
	      kommunikationsnotizFlmCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      kommunikationsnotizFlmCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // Selected stores true in the FLM notes flag, deselected stores false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizFlm(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizFlm(false);
	              }
	          }
	      });

	      konfigPanel.add(personFlmCb, "1,1");
	      konfigPanel.add(kommunikationsnotizFlmCb, "1,2");

	      return konfigPanel;
	  }
   /**
    * Same shape as getRemKonfig, but titled with the BWM abbreviation and bound to the Bwm flags;
    * sets the two BWM checkbox fields on each call.
    */
   private JMABPanel getBwmKonfig() {
	      final JxTableLayout tableLayout = new JxTableLayout(new double[][]{
	              {0, JxTableLayout.FILL, 0},
	              {0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0}});

	      JMABPanel konfigPanel = new JMABPanel(launcher, tableLayout);

	      konfigPanel.setBorder(BorderFactory.createTitledBorder(String.format(launcher.getTranslator().translate("Registerkarte %1s ..."), launcher.translateModulKuerzel("BWM"))));
	      personBwmCb = new JMABCheckBox(launcher, translator.translate("Personen"));
	      personBwmCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie auf Personen angezeigt werden soll.");
	      personBwmCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      personBwmCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // Selected stores true in the BWM persons flag, deselected stores false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	                  getDokumentenkategorieModulfreigabe().setIsPersonBwm(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsPersonBwm(false);
	              }
	          }
	      });

	      kommunikationsnotizBwmCb = new JMABCheckBox(launcher, translator.translate("Kommunikationsnotizen"));
	      kommunikationsnotizBwmCb.setToolTipText("Setzen Sie diesen Haken, wenn die Dokumentenkategorie bei Kommunikationsnotizen angezeigt werden soll.");
	      kommunikationsnotizBwmCb.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());
	      kommunikationsnotizBwmCb.addItemListener(new ItemListener() {
	          @Override
	          public void itemStateChanged(ItemEvent e) {
	              // Selected stores true in the BWM notes flag, deselected stores false.
	              if (e.getStateChange() == ItemEvent.SELECTED) {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizBwm(true);
	              } else {
	            	  getDokumentenkategorieModulfreigabe().setIsKommunikationsnotizBwm(false);
	              }
	          }
	      });

	      // Same row placement as the other tabs: persons in row 1, notes in row 2.
	      konfigPanel.add(personBwmCb, "1,1");
	      konfigPanel.add(kommunikationsnotizBwmCb, "1,2");

	      return konfigPanel;
	  }
    
    /**
     * Only delegates to the superclass; the item listeners added to the eight checkboxes stay
     * attached.
     */
    @Override
    public void removeAllEMPSObjectListener() {   	
    	super.removeAllEMPSObjectListener();
    }
}
