/*
 * Asks whether the new project is plannable and, if it is, which planning method it uses. Two
 * radio groups drive the shared fields planbar and planmethode. Each button shows its own
 * description while hovered and falls back to the description of the current choice when the
 * pointer leaves. A change of plannability shows or hides the method group and is reported to the
 * wizard's PlanbarListener, which must be registered before any plannability button is clicked.
 * Portfolio types force plannable and disable the other option, and getData turns the choices into
 * attribute values.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Oberflächenelemente für die Abfrage, ob das erstellte Projekt planbar sein soll oder nicht
 *
 */
public class NewProjectWizardPlanbarPanel extends AscWizardPanel {
    private final LauncherInterface launcher;
    
    private JTextPane descriptionPane1;
    private JTextPane descriptionPane2;
    
    /**
     * False by default; it changes only through setPlanbar when a plannability button is pressed.
     */
    protected boolean planbar;
    /**
     * TOP_DOWN by default, matching the method button clicked at the end of init.
     */
    protected Planungsmethode planmethode = Planungsmethode.TOP_DOWN;
    
    private JMABPanel planMethodenPanel;
    
    private NewProjectWizard.PlanbarListener planbarListener;
    private PlanbarRadioButton planbarButton;
    
    private Projekttyp projekttyp;
    private PlanbarRadioButton nichtPlanbarButton;
    
    /**
     * Radio button for one of the two plannability choices; the constructor flag fixes which
     * choice it stands for.
     */
    public class PlanbarRadioButton extends JMABRadioButton{
        private final String nichtPlanbarBeschreibung;
        private final String planbarBeschreibung;
        
        PlanbarRadioButton(final LauncherInterface launcher, final boolean planbar) {
            super(launcher);
            
            this.planbarBeschreibung = launcher.getTranslator().translate("Einem planbaren Projekt können Planwerte zugeordnet werden. Diese können sowohl stundenbezogen als auch kostenbezogen sein. Mit Hilfe dieser Pläne kann eine unbeabsichtigte Überbuchung verhindert werden.");
            this.nichtPlanbarBeschreibung = launcher.getTranslator().translate("Auf ein nicht planbares Projekt können ohne vorherige Planung Arbeitsleistungen gebucht werden. Es wird genutzt, wenn Stunden lediglich themenbezogen erfasst werden aber nicht durch Pläne reglementiert werden sollen.");
            
            setText(launcher.getTranslator().translate(planbar ? launcher.getTranslator().translate("planbar") : launcher.getTranslator().translate("nicht planbar") ));
            
            // Change events fire for rollover, press and selection alike. On each event the pane
            // first previews this button's description. The choice is applied only while the
            // button is pressed. Once the pointer is off the button, the pane reverts to the
            // description of the panel's current value. Example: hovering "nicht planbar" while
            // planbar is true previews its text, and leaving restores the plannable text.
            addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    AbstractButton button = (AbstractButton)e.getSource();

                    descriptionPane1.setText(planbar ? planbarBeschreibung : nichtPlanbarBeschreibung);

                    if(button.getModel().isPressed()){
                        setPlanbar(planbar);
                    }

                    if (!button.getModel().isRollover()){
                        // The qualified field name is needed because the constructor parameter
                        // planbar shadows the panel's field.
                        descriptionPane1.setText(NewProjectWizardPlanbarPanel.this.planbar ? planbarBeschreibung : nichtPlanbarBeschreibung);
                    }
                }
            });
        }
        
    }
    
    /**
     * Uses the same preview-and-revert pattern for the planning method in the second pane.
     * Pressing a button sets planmethode directly and notifies no listener.
     */
    public class PlanungsmethodeRadioButton extends JMABRadioButton {
    	
        PlanungsmethodeRadioButton(LauncherInterface launcher, final Planungsmethode pm) {
    		super(launcher);
    		setText(launcher.getTranslator().translate(pm.getName()));
    		addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					AbstractButton button = (AbstractButton)e.getSource();

                    descriptionPane2.setText(pm.getBeschreibung().toString());

                    if(button.getModel().isPressed()){
                        planmethode = pm;
                    }

                    if (!button.getModel().isRollover()){
                        descriptionPane2.setText(planmethode.getBeschreibung().toString());
                    }
				}
			});
        }
        
    }
    
    public NewProjectWizardPlanbarPanel(LauncherInterface launcher) {
        super(launcher, launcher.getTranslator().translate("Planungsmethode festlegen"));
        this.launcher = launcher;
        init();
    }
    
    private void init(){
        
        descriptionPane1 = new JTextPane();
        descriptionPane1.setBackground(SystemColor.control);
        descriptionPane1.setPreferredSize(new Dimension(1000, 60));
        descriptionPane1.setEditable(false);
        
        descriptionPane2 = new JTextPane();
        descriptionPane2.setBackground(SystemColor.control);
        descriptionPane2.setPreferredSize(new Dimension(1000, 60));
        descriptionPane2.setEditable(false);
        
        JMABPanel planbarPanel = new JMABPanel(launcher);
        planbarPanel.setLayout(new JxTableLayout(
            new double[][]{
                { 200, JxTableLayout.FILL },
                {  JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
            }
        ));
        planbarPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Planbar/nicht planbar")));
        
        ButtonGroup bg1 = new ButtonGroup();
        planbarButton = new PlanbarRadioButton(launcher, true);
        nichtPlanbarButton = new PlanbarRadioButton(launcher, false);
        bg1.add(planbarButton);
        bg1.add(nichtPlanbarButton);
        
        planbarPanel.add(planbarButton, "0,0");
        planbarPanel.add(nichtPlanbarButton, "0,1");
        
        // The description pane spans both button rows in the second column.
        planbarPanel.add(descriptionPane1, "1,0, 1,1");
        
        planMethodenPanel = new JMABPanel(launcher);
        planMethodenPanel.setLayout(new JxTableLayout(
        		new double[][]{
        				{ 200, JxTableLayout.FILL },
        				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
        		}
        		));
        planMethodenPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Planungsmethode")));
        
        ButtonGroup bg2 = new ButtonGroup();
        PlanungsmethodeRadioButton pm1 = new PlanungsmethodeRadioButton(launcher, Planungsmethode.TOP_DOWN);
        PlanungsmethodeRadioButton pm2 = new PlanungsmethodeRadioButton(launcher, Planungsmethode.TOP_LEAF);
        PlanungsmethodeRadioButton pm3 = new PlanungsmethodeRadioButton(launcher, Planungsmethode.BOTTOM_UP);
        bg2.add(pm1);
        bg2.add(pm2);
        bg2.add(pm3);
        planMethodenPanel.add(pm1, "0,0");
        planMethodenPanel.add(pm2, "0,1");
        planMethodenPanel.add(pm3, "0,2");
        
        planMethodenPanel.add(descriptionPane2, "1,0, 1,2");
        
        this.setLayout(new JxTableLayout(
            new double[][]{
                { JxTableLayout.FILL },
                { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
            }
        ));
        
        add(planbarPanel, "0,0");
        add(planMethodenPanel, "0,1");
        // Clicking TOP_DOWN selects it and fills the method description pane through its listener.
        // No plannability button is clicked here, because setPlanbar would call a listener that is
        // not registered yet.
        pm1.doClick();
    }
    
    
    /**
     * Wird beim Ablauf des Wizards ausgeführt (das Panel wird angezeigt)
     */
    @Override
    public void onActivate() {
        // Reports the current value again each time the panel is shown, so addPlanbarListener must
        // have been called before.
        planbarListener.planbarChanged(planbar);
    }
    
    protected Object getData(){
        HashMap<String, Object> retMap = new HashMap<String, Object>();
        // PV projects are always stored as not plannable. The method depends on the raw planbar
        // field: a non-plannable choice stores BOTTOM_UP whatever method is selected (planbar
        // false with TOP_LEAF selected yields "BOTTOM_UP"), while a PV project left plannable
        // keeps the selected method.
        retMap.put("isplanbar", (this.projekttyp == Projekttyp.PV ? false : planbar));
        retMap.put("planungsmethode_str", (planbar ? planmethode.name() : Planungsmethode.BOTTOM_UP.name()));
        
        return retMap;
    }
    
    /**
     * Clicking the plannable button selects it and immediately notifies the new listener with
     * true, which makes plannable the initial choice.
     */
    public void addPlanbarListener(NewProjectWizard.PlanbarListener planbarListener) {
        this.planbarListener = planbarListener;
        planbarButton.doClick();
    }

    /**
     * Setzt den Projekttyp evtl. Besonderheiten bei planbar/nicht planbar zu berücksichtigen
     * @param projekttyp der Projekttyp
     */
    public void setProjektTyp(Projekttyp projekttyp) {
        this.projekttyp = projekttyp;
        boolean isZukunftsprojekt = projekttyp.isPortfolio();
        
        // Portfolio types select plannable, notifying the listener, before the other button is
        // disabled; other types keep the current choice and re-enable that button.
        if(isZukunftsprojekt){
            planbarButton.doClick();
        }
        
        nichtPlanbarButton.setEnabled(!isZukunftsprojekt);
        nichtPlanbarButton.setToolTipText(isZukunftsprojekt ? launcher.getTranslator().translate("<html>Sie haben als Projekttyp ein Zukunftsprojekt gewählt.<br>Zukunftsprojekte sind immer planbar") : null);
    }

    /**
     * Setzt die Planbarkeit und informiert den von außen hinzugefügten Listener
     * @param planbar ob das Projekt planbar ist
     */
    private void setPlanbar(boolean planbar){
        this.planbar = planbar;
        // The method matters only for plannable projects, so its group is hidden otherwise, while
        // planmethode keeps its value.
        planMethodenPanel.setVisible(planbar);
        descriptionPane2.setVisible(planbar);
        planbarListener.planbarChanged(planbar);
    }
    
}
