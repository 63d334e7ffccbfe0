/*
 * Form for choosing how a parameter is processed: the left part holds a
 * ParameterVerarbeitungstypPanel, the right part a card panel with one card per
 * ParameterVerarbeitungstyp constant (free input, formula, selection list, multiple selection).
 * All subpanels are created lazily by their getters, and the editing panels take their undo stack
 * from the DefaultPaamBaumelementInfoInterface. setObject hands the object to the type panel and
 * the three editing panels, registers this form as listener and shows the matching card;
 * attributeChanged shows the card again when "parameter_verarbeitungstyp" changes on the shown
 * object. setEnabled, setEMPSModulAbbildId and removeAllEMPSObjectListener each pass through to
 * the subpanels.
 */
package de.belnevex.emps.base.ui.paam.parameter.verarbeitungstypPanel;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.PaamParameterAuswahllistencontainerPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterFormelWertPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterVerarbeitungstypPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.awt.Window;

public class ParameterVerarbeitungstypAllPanel extends AbstractDefaultForm implements EMPSObjectListener {

   private static final long serialVersionUID = 1L;

   /**
    * Supplies the undo stack for the subpanels; the constructor sets it before any lazy getter
    * runs, and every getter that builds an editing panel dereferences it.
    */
   private final DefaultPaamBaumelementInfoInterface					defaultPaamBaumelementInfoInterface;
   private ParameterVerarbeitungstypPanel								parameterVerarbeitungstypPanel;
   private JMABPanel													verarbeitungstypPanel;
   private CardLayout													verarbeitungstypCardLayout;
   private JMABPanel													verarbeitungstypCardPanel;
   private IAbstractPersistentEMPSObject								object;
   private JMABPanel													verarbeitungstypFreieEingabePanel;
   private ParameterFormelWertPanel									verarbeitungstypFormelPanel;
   private PaamParameterAuswahllistencontainerPanel					verarbeitungstypAuswahllistePanel;
   private PaamParameterAuswahllistencontainerPanel					verarbeitungstypMehrfachauswahlPanel;
   /**
    * Kept only for getUndoStack and setUndoStack; the subpanels take their stack from
    * defaultPaamBaumelementInfoInterface instead.
    */
   private UndoStack undoStack;
   private TableLayout tableLayout;

   public ParameterVerarbeitungstypAllPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
      super(parentWindow, moduleInterface, launcherInterface);
      this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
      // The outer layout has one cell, "0,0", filled by the panel that holds the selector and the
      // cards.
      setLayout(getTableLayout());
      add(getVerarbeitungstypPanel(), "0,0");

   }
   private LayoutManager getTableLayout(){
       if(tableLayout == null){
    	   // One column that fills the width and one row of preferred height, with 3 as the gap in
    	   // both directions.
    	   tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}});
    	   tableLayout.setVGap(3);
    	   tableLayout.setHGap(3);
       }
       return tableLayout;
   }

   public UndoStack getUndoStack() {
       return undoStack;
   }

   public void setUndoStack(UndoStack undoStack) {
       this.undoStack = undoStack;
   }
   public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface(){
      return defaultPaamBaumelementInfoInterface;
   }

   public ParameterVerarbeitungstypPanel getParameterVerarbeitungstypPanel(){
      if(parameterVerarbeitungstypPanel == null){
         parameterVerarbeitungstypPanel = new ParameterVerarbeitungstypPanel(getParentWindow(), getModuleInterface(),getLauncherInterface());
         // The stack comes from the info interface, not from this form's undoStack field, so
         // setUndoStack does not change it.
         parameterVerarbeitungstypPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
      }
      return parameterVerarbeitungstypPanel;
   }

   public ParameterFormelWertPanel getVerarbeitungstypFormelPanel(){
      if(verarbeitungstypFormelPanel == null){
         verarbeitungstypFormelPanel = new ParameterFormelWertPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN);
         verarbeitungstypFormelPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
      }
      return verarbeitungstypFormelPanel;
   }

   /**
    * Declared as AbstractDefaultForm although it builds a
    * PaamParameterAuswahllistencontainerPanel; the selection-list and multiple-selection cards
    * each get their own instance of that class.
    */
   public AbstractDefaultForm getVerarbeitungstypAuswahllistePanel(){
      if(verarbeitungstypAuswahllistePanel == null) {
         verarbeitungstypAuswahllistePanel = new PaamParameterAuswahllistencontainerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
         verarbeitungstypAuswahllistePanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
      }
      return verarbeitungstypAuswahllistePanel;
   }

   public AbstractDefaultForm getVerarbeitungstypMehrfachauswahlPanel(){
      if(verarbeitungstypMehrfachauswahlPanel == null) {
        verarbeitungstypMehrfachauswahlPanel = new PaamParameterAuswahllistencontainerPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
        verarbeitungstypMehrfachauswahlPanel.setUndoStack(getDefaultPaamBaumelementInfoInterface().getUndoStack());
      }
      return verarbeitungstypMehrfachauswahlPanel;
   }

   public JMABPanel getVerarbeitungstypPanel(){
      if(verarbeitungstypPanel == null){
         verarbeitungstypPanel = new JMABPanel(getRRMHandler());
         // The 0.33 and 0.67 columns split the width between the type selector and the card panel;
         // the third column, 3 wide, holds no component.
         final TableLayout tableLayout = new TableLayout(new double[][]{
               //Spalten
               {0.33,0.67, 3},
               //Zeilen
               {TableLayout.PREFERRED}
         });
         tableLayout.setHGap(3);
         tableLayout.setVGap(3);
         verarbeitungstypPanel.setLayout(tableLayout);
         // Cell "0,0" is column 0, row 0, so the selector sits left and the card panel at "1,0" to
         // its right.
         verarbeitungstypPanel.add(getParameterVerarbeitungstypPanel(), "0,0");
         verarbeitungstypPanel.add(getVerarbeitungstypCardPanel(), "1,0");
      }
      return verarbeitungstypPanel;
   }

   private CardLayout getVerarbeitungstypCardLayout(){
      if(verarbeitungstypCardLayout == null){
         verarbeitungstypCardLayout = new CardLayout();
      }
      return verarbeitungstypCardLayout;
   }

   private JMABPanel getVerarbeitungstypCardPanel(){
      if(verarbeitungstypCardPanel == null){
         verarbeitungstypCardPanel = new JMABPanel(getRRMHandler());
         verarbeitungstypCardPanel.setLayout(getVerarbeitungstypCardLayout());

         // Cards are named after the enum constant names, e.g. FORMEL becomes card "FORMEL";
         // updateVerarbeitungstyp selects cards by these names, so a value returned by
         // getParameterVerarbeitungstyp must match one of them to switch the card.
         verarbeitungstypCardPanel.add(getVerarbeitungstypFreieEingabePanel(), ParameterVerarbeitungstyp.FREIE_EINGABE.name());
         verarbeitungstypCardPanel.add(getVerarbeitungstypFormelPanel(), ParameterVerarbeitungstyp.FORMEL.name());
         verarbeitungstypCardPanel.add(getVerarbeitungstypAuswahllistePanel(), ParameterVerarbeitungstyp.AUSWAHLLISTE.name());
         verarbeitungstypCardPanel.add(getVerarbeitungstypMehrfachauswahlPanel(), ParameterVerarbeitungstyp.MEHRFACHAUSWAHL.name());
      }
      return verarbeitungstypCardPanel;
   }

   private JMABPanel getVerarbeitungstypFreieEingabePanel() {
      if(verarbeitungstypFreieEingabePanel == null){
         // The free-input card only shows a caption and a text saying no settings are needed; it
         // receives no object in setObject.
         verarbeitungstypFreieEingabePanel = new JMABPanel(getRRMHandler(), new BorderLayout());
         verarbeitungstypFreieEingabePanel.setBorder(new CaptionBorder(TranslatorTextePaam.FREIE_EINGABE(true)));
         verarbeitungstypFreieEingabePanel.add(new JMABLabel(getRRMHandler(), TranslatorTextePaam.BEI_DIESEM_VERARBEITUNGSTYP_MUESSEN_KEINE_EINSTELLUNGEN_VORGENOMMEN_WERDEN(true)), BorderLayout.CENTER);
      }
      return verarbeitungstypFreieEingabePanel;
   }

   private void updateVerarbeitungstyp() {
      // For null or any object that is not a PaamBaumelement the shown card stays as it was.
      if(getObject() instanceof PaamBaumelement){
         final PaamBaumelement paamBaumelement = (PaamBaumelement)getObject();
         // A missing type falls back to the free-input card; otherwise the card is chosen by the
         // string from getParameterVerarbeitungstyp, and CardLayout.show does nothing if no card
         // has that name.
         if(paamBaumelement.getParameterVerarbeitungstypEnum() == null){
            getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), ParameterVerarbeitungstyp.FREIE_EINGABE.name());
         }
         else{
           getVerarbeitungstypCardLayout().show(getVerarbeitungstypCardPanel(), paamBaumelement.getParameterVerarbeitungstyp());
         }
      }
   }

   public IAbstractPersistentEMPSObject getObject(){
      return object;
   }

   @Override
   public void setObject(final IAbstractPersistentEMPSObject object) {
      this.object = object;
      // Each subpanel gets the object before the card is chosen, so the card that becomes visible
      // already shows its data.
      getParameterVerarbeitungstypPanel().setObject(object);
      getVerarbeitungstypFormelPanel().setObject(object);
      getVerarbeitungstypAuswahllistePanel().setObject(object);
      getVerarbeitungstypMehrfachauswahlPanel().setObject(object);
      if(object != null) {
         // A listener on a previous object is not removed here; removeAllEMPSObjectListener has to
         // be called before switching objects.
         this.object.addEMPSObjectListener(this);
      }
      // Runs for null too, where it leaves the current card unchanged.
      updateVerarbeitungstyp();
   }

   @Override
   public void removeAllEMPSObjectListener() {
      // Detaches this form from its object, then lets each subpanel detach its own listeners.
      if(getObject() != null) {
         getObject().removeEMPSObjectListener(this);
      }
      getParameterVerarbeitungstypPanel().removeAllEMPSObjectListener();
      getVerarbeitungstypFormelPanel().removeAllEMPSObjectListener();
      getVerarbeitungstypAuswahllistePanel().removeAllEMPSObjectListener();
      getVerarbeitungstypMehrfachauswahlPanel().removeAllEMPSObjectListener();
   }

   @Override
   public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
      // Only a change of "parameter_verarbeitungstyp" on the shown PaamBaumelement switches the
      // card; changes to other attributes or other objects are ignored.
      if(getObject() instanceof PaamBaumelement){
         if(ObjectUtils.equals(theObject, getObject())){
            if("parameter_verarbeitungstyp".equals(attribute)){
               updateVerarbeitungstyp();
            }
         }
      }
   }

   /**
    * Created and deleted events need no handling, since the shown card depends only on the
    * attribute checked in attributeChanged.
    */
   @Override
   public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
   }

   @Override
   public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
   }

   @Override
   public void setEnabled(final boolean enabled) {
      // Swing's setEnabled on a container does not reach its children, so each panel and subpanel
      // is set explicitly, followed by this form itself.
      getVerarbeitungstypPanel().setEnabled(enabled);
      getParameterVerarbeitungstypPanel().setEnabled(enabled);
      getVerarbeitungstypCardPanel().setEnabled(enabled);
      getVerarbeitungstypFreieEingabePanel().setEnabled(enabled);
      getVerarbeitungstypFormelPanel().setEnabled(enabled);
      getVerarbeitungstypAuswahllistePanel().setEnabled(enabled);
      getVerarbeitungstypMehrfachauswahlPanel().setEnabled(enabled);
      super.setEnabled(enabled);
   }

   @Override
   public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
      // The superclass gets the id first, then every subpanel gets the same id and arguments.
      super.setEMPSModulAbbildId(empsModulAbbildId, args);
      getVerarbeitungstypPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
      getParameterVerarbeitungstypPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
      getVerarbeitungstypCardPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
      getVerarbeitungstypFreieEingabePanel().setEMPSModulAbbildId(empsModulAbbildId, args);
      getVerarbeitungstypFormelPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
      getVerarbeitungstypAuswahllistePanel().setEMPSModulAbbildId(empsModulAbbildId, args);
      getVerarbeitungstypMehrfachauswahlPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
   }

}
