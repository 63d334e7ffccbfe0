/*
 * Builds a titled settings panel with three identical groups, one for each error type, where the
 * user picks between sending at once and sending after a number of days typed into a text field.
 * User choices flow out to the listener through item and text-change callbacks. The public setters
 * push stored values in, with -1 meaning send at once. setTextFieldEnabled keeps each day field
 * enabled only while its after-days option is chosen. The sub-panel builders called from the
 * constructor assign the radio and text field fields, so those fields exist before
 * setTextFieldEnabled and the setters can run.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.EinstellungenZeitdatenfehlerPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class EinstellungenZeitdatenfehlerPanel extends JMABPanel{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Receives every user change from the radio buttons and day fields; the panel never reads
	 * values back from it.
	 */
	private final EinstellungenZeitdatenfehlerPanelListener listener;
	/**
	 * Per error type, a pair of radio buttons that share a ButtonGroup; only the send-at-once
	 * button of each pair carries an item listener.
	 */
	private JMABRadioButton ersterFehlerSofortSenden, ersterFehlerNachXTagenSenden, zweiterFehlerSofortSenden,
	zweiterFehlerNachXTagenSenden, dritterFehlerSofortSenden, dritterFehlerNachXTagenSenden;
	/**
	 * Day-count inputs, one per error type, enabled only while the after-days button of their
	 * group is selected.
	 */
	private JxTextField ersterFehlerNachXTagenSendenTextField, zweiterFehlerNachXTagenSendenTextField,
	dritterFehlerNachXTagenSendenTextField;
	/**
	 * Kept in addition to passing it to super, because every child component is constructed with
	 * it.
	 */
	private final RRMHandler rrmHandler;

	public EinstellungenZeitdatenfehlerPanel(EinstellungenZeitdatenfehlerPanelListener listener, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.listener = listener;
		this.rrmHandler = rrmHandler;
		// Columns are an 18 px indent and a filling column. The rows are a 23 px label row and
		// three rows of preferred height for the three sub-panels.
		double[][] size = {{18,TableLayout.FILL},{23,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
		setLayout(new TableLayout(size));
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.PUFFERZEIT_FUER_ZEITDATENFEHLER(true)));
		  ((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		  Character[] cha=new Character[99];
		  for (int i=1;i<100;i++)
		    cha[i-1]=(char)i;
		  JMABLabel label = new JMABLabel(rrmHandler, TranslatorTexteMse.BITTE_GEBEN_SIE_HIER_EIN_NACH_WIE_VIELEN_TAGEN_EIN_ERKANNTER_FEHLER_GEMELDET_WERDEN_SOLL(true));
		  int zeile=0;
		  // The string is built left to right, so both row parts read zeile before the increment:
		  // the first add gets "0,0,1,0", spanning both columns of row 0, and leaves zeile at 1
		  // for the next component.
		  this.add(label, "0,"+zeile+",1,"+(zeile++));
		  this.add(getErsterFehlerPanel(cha), "0,"+zeile+",1,"+(zeile++));
		  this.add(getZweiterFehlerPanel(cha), "0,"+zeile+",1,"+(zeile++));
		  this.add(getDritterFehlerPanel(cha), "0,"+zeile+",1,"+(zeile++));
		  // Each send-at-once button starts selected, so these calls leave all three day fields
		  // disabled and empty from the start.
		  setTextFieldEnabled(1);
		  setTextFieldEnabled(2);
		  setTextFieldEnabled(3);
	}

	/**
	 * Forwards the id and args to all nine input controls and then to super, so each control
	 * carries the same id as the panel.
	 */
	@Override
	public void setEMPSModulAbbildId(String id,ModulabbildArgs ...args){
		ersterFehlerSofortSenden.setEMPSModulAbbildId(id, args);
		ersterFehlerNachXTagenSenden.setEMPSModulAbbildId(id, args);
		ersterFehlerNachXTagenSendenTextField.setEMPSModulAbbildId(id, args);
		zweiterFehlerSofortSenden.setEMPSModulAbbildId(id, args);
		zweiterFehlerNachXTagenSenden.setEMPSModulAbbildId(id, args);
		zweiterFehlerNachXTagenSendenTextField.setEMPSModulAbbildId(id, args);
		dritterFehlerSofortSenden.setEMPSModulAbbildId(id, args);
		dritterFehlerNachXTagenSenden.setEMPSModulAbbildId(id, args);
		dritterFehlerNachXTagenSendenTextField.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}


	/**
	 * Builds the first error type's group and assigns its three fields; this must run before
	 * setTextFieldEnabled(1) is called, since that method reads them.
	 */
	private Component getErsterFehlerPanel(Character[] cha) {
		JMABPanel panel = new JMABPanel(rrmHandler);
	    double size[][] ={{18,TableLayout.PREFERRED},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
	    panel.setLayout(new TableLayout(size));
	    panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.ERSTE_FEHLERART(true)));
	    
	    ersterFehlerSofortSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.SOFORT_SENDEN(true));
	    // The default is set before the item listener is attached, so this initial selection is
	    // not reported to the listener.
	    ersterFehlerSofortSenden.setSelected(true);
	    ersterFehlerSofortSenden.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Since both buttons share a ButtonGroup, choosing the after-days button deselects
				// this one and fires a DESELECTED event here, so this one listener reports both
				// choices and refreshes the day field.
				if(e.getStateChange() == ItemEvent.SELECTED) {
					listener.setErsterFehlerSofortSenden(true);
				} else {
					listener.setErsterFehlerSofortSenden(false);
				}
				setTextFieldEnabled(1);
			}
		});
	    ersterFehlerNachXTagenSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.NACH_X_TAGEN_SENDEN(true));
	    ersterFehlerNachXTagenSendenTextField = new JxTextField(this.rrmHandler,"",TranslatorTexteMse.getTranslator(), 2, 3);
	    // Each change is passed on as the raw text; any parsing into a day count is left to the
	    // listener.
	    ersterFehlerNachXTagenSendenTextField.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String text) {
				listener.ersterFehlerAnzahlTagePufferzeitChanged(text);
			}
		});
	    
	    
	    // The group keeps exactly one of the two options selected once one has been chosen.
	    ButtonGroup group = new ButtonGroup();
	    group.add(ersterFehlerSofortSenden);
	    group.add(ersterFehlerNachXTagenSenden);
	    
	    // Both buttons span the two columns of rows 0 and 1, while the text field sits alone in
	    // column 1 of row 2, indented by the 18 px first column; row 3 stays empty.
	    panel.add(ersterFehlerSofortSenden, "0,0,1,0");
	    panel.add(ersterFehlerNachXTagenSenden, "0,1,1,1");
	    panel.add(ersterFehlerNachXTagenSendenTextField, "1,2");
	    
		return panel;
	}
	/**
	 * Same structure as the first group, wired to the second error type's fields and listener
	 * methods.
	 */
	private Component getZweiterFehlerPanel(Character[] cha) {
		JMABPanel panel = new JMABPanel(rrmHandler);
	    double size[][] ={{18,TableLayout.PREFERRED},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
	    panel.setLayout(new TableLayout(size));
	    panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.ZWEITE_FEHLERART(true)));
	    
	    zweiterFehlerSofortSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.SOFORT_SENDEN(true));
	    zweiterFehlerSofortSenden.setSelected(true);
	    zweiterFehlerSofortSenden.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					listener.setZweiterFehlerSofortSenden(true);
				} else {
					listener.setZweiterFehlerSofortSenden(false);
				}
				setTextFieldEnabled(2);
			}
		});
	    zweiterFehlerNachXTagenSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.NACH_X_TAGEN_SENDEN(true));
	    zweiterFehlerNachXTagenSendenTextField = new JxTextField(this.rrmHandler,"",TranslatorTexteMse.getTranslator(), 2, 3);
	    zweiterFehlerNachXTagenSendenTextField.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String text) {
				listener.zweiterFehlerAnzahlTagePufferzeitChanged(text);
			}
		});
	    
	    
	    ButtonGroup group = new ButtonGroup();
	    group.add(zweiterFehlerSofortSenden);
	    group.add(zweiterFehlerNachXTagenSenden);
	    
	    panel.add(zweiterFehlerSofortSenden, "0,0,1,0");
	    panel.add(zweiterFehlerNachXTagenSenden, "0,1,1,1");
	    panel.add(zweiterFehlerNachXTagenSendenTextField, "1,2");
	    
		return panel;
	}
	/**
	 * Same structure as the first group, wired to the third error type's fields and listener
	 * methods.
	 */
	private Component getDritterFehlerPanel(Character[] cha) {
		JMABPanel panel = new JMABPanel(rrmHandler);
	    double size[][] ={{18,TableLayout.PREFERRED},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
	    panel.setLayout(new TableLayout(size));
	    panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.DRITTE_FEHLERART(true)));
	    
	    dritterFehlerSofortSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.SOFORT_SENDEN(true));
	    dritterFehlerSofortSenden.setSelected(true);
	    dritterFehlerSofortSenden.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					listener.setDritterFehlerSofortSenden(true);
				} else {
					listener.setDritterFehlerSofortSenden(false);
				}
				setTextFieldEnabled(3);
			}
		});
	    dritterFehlerNachXTagenSenden = new JMABRadioButton(rrmHandler, TranslatorTexteMse.NACH_X_TAGEN_SENDEN(true));
	    dritterFehlerNachXTagenSendenTextField = new JxTextField(this.rrmHandler,"",TranslatorTexteMse.getTranslator(), 2, 3);
	    dritterFehlerNachXTagenSendenTextField.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String text) {
				listener.dritterFehlerAnzahlTagePufferzeitChanged(text);
			}
		});
	    
	    
	    ButtonGroup group = new ButtonGroup();
	    group.add(dritterFehlerSofortSenden);
	    group.add(dritterFehlerNachXTagenSenden);
	    
	    panel.add(dritterFehlerSofortSenden, "0,0,1,0");
	    panel.add(dritterFehlerNachXTagenSenden, "0,1,1,1");
	    panel.add(dritterFehlerNachXTagenSendenTextField, "1,2");
	    
		return panel;
	}
	
	/**
	 * Maps 1, 2 or 3 to that group's send-at-once button and day field. The field is enabled
	 * exactly when send-at-once is not selected. Selecting send-at-once also clears the field, so
	 * a day count that no longer applies is not left showing. Example: group 2 with after-days
	 * chosen keeps the field enabled and its text unchanged.
	 */
	private void setTextFieldEnabled(int nummerDerFehlerart){
		JMABRadioButton radioSofortSenden = null;
		JxTextField textField = null;
		switch (nummerDerFehlerart) {
		case 1:
			radioSofortSenden = ersterFehlerSofortSenden;
			textField = ersterFehlerNachXTagenSendenTextField;
			break;
		case 2:
			radioSofortSenden = zweiterFehlerSofortSenden;
			textField = zweiterFehlerNachXTagenSendenTextField;
			break;
		case 3:
			radioSofortSenden = dritterFehlerSofortSenden;
			textField = dritterFehlerNachXTagenSendenTextField;
			break;

		default:
			break;
		}
		
		textField.setEnabled(!radioSofortSenden.isSelected());
		if(radioSofortSenden.isSelected())
			textField.setText("");

	}
	
	/**
	 * -1 selects send-at-once; any other value, such as 5, selects after-days and shows "5".
	 * Changing the send-at-once selection here can fire the item listener above, which also
	 * informs the listener. The final call then enables or clears the field to match.
	 */
	public void setErsterFehlerAnzahlTagePufferzeit(int ersterFehlerAnzahlTagePufferzeit){
		if(ersterFehlerAnzahlTagePufferzeit == -1){
			ersterFehlerSofortSenden.setSelected(true);
			ersterFehlerNachXTagenSenden.setSelected(false);
		} else {
			ersterFehlerNachXTagenSenden.setSelected(true);
			ersterFehlerSofortSenden.setSelected(false);
			ersterFehlerNachXTagenSendenTextField.setText(ersterFehlerAnzahlTagePufferzeit + "");
		}
		setTextFieldEnabled(1);
	}
	
	/**
	 * Same mapping as the first setter: -1 means send at once; other values are shown as the day
	 * count.
	 */
	public void setZweiterFehlerAnzahlTagePufferzeit(int zweiterFehlerAnzahlTagePufferzeit){
		if(zweiterFehlerAnzahlTagePufferzeit == -1){
			zweiterFehlerSofortSenden.setSelected(true);
			zweiterFehlerNachXTagenSenden.setSelected(false);
		} else {
			zweiterFehlerNachXTagenSenden.setSelected(true);
			zweiterFehlerSofortSenden.setSelected(false);
			zweiterFehlerNachXTagenSendenTextField.setText(zweiterFehlerAnzahlTagePufferzeit + "");
		}
		setTextFieldEnabled(2);
	}
	
	/**
	 * Same mapping for the third error type, ending with the matching enable-and-clear step.
	 */
	public void setDritterFehlerAnzahlTagePufferzeit(int dritterFehlerAnzahlTagePufferzeit){
		if(dritterFehlerAnzahlTagePufferzeit == -1){
			dritterFehlerSofortSenden.setSelected(true);
			dritterFehlerNachXTagenSenden.setSelected(false);
		} else {
			dritterFehlerNachXTagenSenden.setSelected(true);
			dritterFehlerSofortSenden.setSelected(false);
			dritterFehlerNachXTagenSendenTextField.setText(dritterFehlerAnzahlTagePufferzeit + "");
		}
		setTextFieldEnabled(3);
	}

}
