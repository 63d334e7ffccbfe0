package de.belnevex.emps.mdm;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABMenuBar;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;

/**
 * Toolbar in welcher die Verschiedenen Aktionen angezeigt werden die auf den Meldungen durchgeführt werden können.
 *
 *
 */
public class ActionToolBar extends JMABMenuBar {
	private static final long serialVersionUID = 6301250557269660362L;
	private final JMABButton action;
	private final JMABButton source;
	private final JMABButton pSource;
	private final JMABButton extraObject;
	private final JMABButton storage;
	private final JMABButton activate;
	private final JMABButton shiftGelesen;
	private final JMABButton shiftInArbeit;
	private final JMABButton deleteMessage;
	private final JMABButton config;
	private final ModulabbildArgs objectMap;

	/**
	 * @param rrmHandler
	 * 		rrmHandler des Launchers
	 * @param panel
	 * 		Panel mit den Sichten der Meldungen
	 * @param detailsCheckBox
	 * 		CheckBox um die Details anzuzeigen oder nicht
	 * @param alwaysOnTopAction
	 * 		CheckBox um das Modul im Vordergrund zu halten oder nicht.
	 * @param objectMap
	 * 		ModulAbbildId des übergeodneten Modulabbildes
	 */
	public ActionToolBar(RRMHandler rrmHandler, ScopePanel panel, JMABCheckBox detailsCheckBox, JMABCheckBox alwaysOnTopAction, ModulabbildArgs objectMap) {
		super(rrmHandler);
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		setLayout(flowLayout);
		this.objectMap = objectMap;

		action = new JMABButton(rrmHandler);
		action.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_MeldungsAktion" , new ModulabbildArgs[]{});
		// All action buttons use a fixed 23x23 size so icon-only buttons line up.
		action.setPreferredSize(new Dimension(23, 23));

		source = new JMABButton(rrmHandler);
		source.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_QuelleAnwaehlen" , new ModulabbildArgs[]{});
		source.setPreferredSize(new Dimension(23, 23));

		pSource = new JMABButton(rrmHandler);
		pSource.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_ZuordnungAnwaehlen" , new ModulabbildArgs[]{});
		pSource.setPreferredSize(new Dimension(23, 23));

		extraObject = new JMABButton(rrmHandler);
		extraObject.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_ExtraObjectAnwaehlen" , new ModulabbildArgs[]{});
		extraObject.setPreferredSize(new Dimension(23, 23));

		shiftGelesen = new JMABButton(rrmHandler);
		shiftGelesen.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_StatusWechselnInGelesen" , new ModulabbildArgs[]{});
		shiftGelesen.setPreferredSize(new Dimension(23, 23));

		shiftInArbeit = new JMABButton(rrmHandler);
		shiftInArbeit.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_StatusWechselnInInArbeit" , new ModulabbildArgs[]{});
		shiftInArbeit.setPreferredSize(new Dimension(23, 23));

		storage = new JMABButton(rrmHandler);
		storage.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_InsArchivSchieben" , new ModulabbildArgs[]{});
		storage.setPreferredSize(new Dimension(23, 23));

		activate = new JMABButton(rrmHandler);
		activate.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_InOperativSchieben" , new ModulabbildArgs[]{});
		activate.setPreferredSize(new Dimension(23, 23));

		deleteMessage = new JMABButton(rrmHandler);
		deleteMessage.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_Delete" , new ModulabbildArgs[]{});
		deleteMessage.setPreferredSize(new Dimension(23, 23));

		config = new JMABButton(rrmHandler);
		config.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_MDM_Konfiguration" , new ModulabbildArgs[]{});
		config.setPreferredSize(new Dimension(23, 23));

		// Every button starts hidden and only becomes visible when its setter receives a non-null
		// action.
		action.setVisible(false);
		source.setVisible(false);
		pSource.setVisible(false);
		extraObject.setVisible(false);
		shiftGelesen.setVisible(false);
		shiftInArbeit.setVisible(false);
		storage.setVisible(false);
		activate.setVisible(false);
		deleteMessage.setVisible(false);
		config.setVisible(false);

		// Add order defines the left-to-right button order under the left aligned flow layout.
		this.add(action);
		this.add(source);
		this.add(pSource);
		this.add(extraObject);
		this.add(shiftGelesen);
		this.add(shiftInArbeit);
		this.add(storage);
		this.add(activate);
		this.add(deleteMessage);
		this.add(config);
		this.add(detailsCheckBox);
		this.add(alwaysOnTopAction);
		this.add(panel);
	}

	/**
	 * Setzt die Action des Meldungs-Buttons.
	 * @param a
	 * 		Action welche das DetailsPanel aufbaut
	 */
	public void setMessageAction(AbstractAction a){
		// setAction copies the action's name into the button text, so the text is cleared
		// afterwards to show only the icon.
		action.setAction(a);
		if(a != null){
			action.setText(null);
			action.setVisible(true);
		}else{
			action.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann das Quellobjekt der ausgewählten Meldungen angezeigt werden
	 * @param a
	 * 		Action welche das Quellobjekt anzeigen soll
	 */
	public void setSourceAction(AbstractAction a){
		// Unlike setMessageAction, the text is cleared even for a null action.
		source.setAction(a);
		source.setText(null);
		if(a != null){
			source.setVisible(true);
		}else{
			source.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann das Parent Quellobjekt der ausgewählten Meldungen angezeigt werden
	 * @param a
	 * 		Action welche das Quellobjekt vom Parent anzeigen soll
	 */
	public void setParentSourceAction(AbstractAction a){
		pSource.setAction(a);
		pSource.setText(null);
		if(a != null){
			pSource.setVisible(true);
		}else{
			pSource.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann ein Zusätzliches Objekt der ausgewählten Meldungen angezeigt werden
	 * @param a
	 * 		Action welche das <i>Extra</i> Objekt anzeigen soll
	 */
	public void setExtraObjectAction(AbstractAction a){
		extraObject.setAction(a);
		extraObject.setText(null);
		if(a != null){
			extraObject.setVisible(true);
		}else{
			extraObject.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann der Status der Meldungen auf Gelesen geschoben werden.
	 * @param a
	 * 		Action welche den Status der Meldungen auf Gelesen ändert
	 */
	public void setShiftGelesenAction(AbstractAction a){
		shiftGelesen.setAction(a);
		if(a != null){
			shiftGelesen.setText(null);
			shiftGelesen.setVisible(true);
		}else{
			shiftGelesen.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann der Status der Meldungen auf In Arbeit geschoben werden.
	 * @param a
	 * 		Action welche den Status der Meldungen auf In Arbeit ändert
	 */
	public void setShiftInArbeitAction(AbstractAction a){
		shiftInArbeit.setAction(a);
		if(a != null){
			shiftInArbeit.setText(null);
			shiftInArbeit.setVisible(true);
		}else{
			shiftInArbeit.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann die ausgewählte Meldung ins Archiv geschoben werden
	 * @param a
	 * 		Action welche die Meldungen ins Archiv verschiebt
	 */
	public void setStorageAction(AbstractAction a){
		storage.setAction(a);
		if(a != null){
			storage.setText(null);
			storage.setVisible(true);
		}else{
			storage.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann die ausgewählte Meldung aus den Archiv ins Operative Scope verschoben werden
	 * @param a
	 * 		Action welche die Meldung ins Operative Scope verschiebt
	 */
	public void setActivateAction(AbstractAction a){
		activate.setAction(a);
		if(a != null){
			activate.setText(null);
			activate.setVisible(true);
		}else{
			activate.setVisible(false);
		}
	}

	/**
	 * Mit dieser Aktion können die ausgewählten Meldungen gelöscht werden.
	 * @param a
	 * 		Action welche die Meldung löscht
	 */
	public void setDeleteMessageAction(AbstractAction a){
		deleteMessage.setAction(a);
		if(a != null){
			deleteMessage.setText(null);
			deleteMessage.setVisible(true);
		}else{
			deleteMessage.setVisible(false);
		}
	}

	/**
	 * Mit dieser Action kann die Konfiguration aufgerufen werden
	 * @param c
	 * 		Action welche die Konfiguration anzeigt
	 */
	public void setConfigAction( AbstractAction c ){
		config.setAction(c);
		if( c != null ){
			config.setText(null);
			config.setVisible(true);
		}else{
			config.setVisible(false);
		}
	}

	/**
	 * Setzt den Text der Buttons, welche Quelle, Parentquelle Quelle bzw Extraobjekt anzeigen Null
	 */
	public void setButtonTextNull( ){
		// Needed when the actions' names change later, since the button would otherwise show the
		// new text again.
		source.setText(null);
		pSource.setText(null);
		extraObject.setText(null);
	}

}
