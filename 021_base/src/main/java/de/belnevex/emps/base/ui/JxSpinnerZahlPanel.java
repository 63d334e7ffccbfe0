/*
 * Shows an optional, translated label above a whole-number spinner that starts at 1 and is bounded
 * 0 to 200 with step 1 unless setMin or setMax change the bounds. A key listener on the spinner's
 * editor text field rejects non-digit keys, input longer than the maximum's digit count and values
 * outside the bounds. Each rejection beeps and flashes the field's border red on a short-lived
 * thread. The current value is exposed as an Integer, which also serves the context-menu interface
 * through getObject and getSelectedObjects.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSpinner;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxSpinnerZahlPanel extends JMABPanel implements HasKontextMenue<Integer>{
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(JxSpinnerZahlPanel.class);

	String labelText;
	JMABLabel label;
	Icon iAbsent;
	Icon iExistent;
	Translator translator;
	/**
	 * Falls back to the label in init and in setFocusCatcher when no component is given.
	 */
	Component focusCatcher;

	private AbstractKontextMenueEMPS menue;
	private JMABSpinner spinner;
	private final LauncherInterface lau;
	private JFormattedTextField textfield;
	private Border oldBorder;
	private SpinnerNumberModel model;

	@Override
	public void setToolTipText(String toolTip){
	    super.setToolTipText(toolTip);
	}

	/**
	 * The keyWaechter field initializer runs right after super(lau) returns, so the listener
	 * already exists when init attaches it to the text field.
	 */
	public JxSpinnerZahlPanel(String labelText, LauncherInterface lau, Component focusCatcher) {
		super(lau);
		this.labelText = labelText;
		this.lau = lau;
		this.translator = lau.getTranslator();
		this.focusCatcher = focusCatcher;
		init();
	}
	public JxSpinnerZahlPanel(String labelText, LauncherInterface lau) {
		this(labelText, lau,null);
	}

	public void setFocusComponent(Component focusCatcher){
		this.focusCatcher = focusCatcher;
	}

	private void init() {
		if (labelText != null) {
			if (translator != null) {
				label = new JMABLabel(lau, translator.translate(labelText));
			} else {
				label = new JMABLabel(lau, labelText);
			}
		}

		if (focusCatcher==null && label!=null){
		    	focusCatcher = label;
		}
		spinner=new JMABSpinner(lau);
		
		// Initial value 1, minimum 0, maximum 200, step 1; a maximum of 200 has three digits, so
		// keyTyped accepts at most three characters.
		model = new SpinnerNumberModel(1,0,200,1);
		spinner.setModel(model);
		
		JComponent editor = spinner.getEditor();
		// With a standard JSpinner, setModel installs a new default editor, so the text field has
		// to be fetched after the model is set. The cast relies on that editor being a
		// JSpinner.DefaultEditor.
		textfield = ((JSpinner.DefaultEditor)editor).getTextField();
		// Kept so showErrorMessage can put the original border back after the red flash.
		oldBorder = textfield.getBorder();
		textfield.addKeyListener(keyWaechter);

		// A single fill column with two preferred-height rows: the label in row 0 and the spinner
		// in row 1; without a label, row 0 stays empty.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));

		if (label != null) {
			add(label, "0,0");
		}
		add(spinner, "0,1");

	}

	/**
	 * Only the spinner is switched; the panel's own enabled state is not changed. setEditable
	 * below does exactly the same.
	 */
	@Override
	public void setEnabled(boolean b) {
	    spinner.setEnabled(b);
	}
	
    public void setEditable(boolean b) {
	    spinner.setEnabled(b);
    }
	
	protected void setFocusCatcher(Component focusCatcher){
		if (focusCatcher == null){
			this.focusCatcher = label;
		}
		else {
			this.focusCatcher = focusCatcher;
		}
		
	}

	/**
	 * Only stores the icons. disableInfoIcon needs a label, which exists only when labelText was
	 * non-null.
	 */
	public void enableInfoIcon(Icon iAbsent, Icon iExistent) {
		this.iAbsent = iAbsent;
		this.iExistent = iExistent;

	}

	public void disableInfoIcon() {
		label.setIcon(null);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		if (label != null) {
			label.setEMPSModulAbbildId(id, args);
		}
		spinner.setEMPSModulAbbildId(id, args);
	}

	@Override
    public JComponent getComponent() {
		return spinner;
	}

	@Override
	public Integer getObject(Point point) {
		return getInteger();		
	}

	@Override
    public List<Integer> getSelectedObjects() {
		List<Integer> l = new ArrayList<Integer>();
		l.add(getInteger());
	    return l;
    }

	/**
	 * The menu must be non-null, because its setParent is called with this panel at once.
	 */
	public void setKontextmenue(AbstractKontextMenueEMPS menue) {
       this.menue = menue;
	   this.menue.setParent(this);		
	}

	/**
	 * SpinnerNumberModel rejects null and non-Number values with an IllegalArgumentException.
	 */
	public void setValue(Object value){
	    spinner.setValue(value);   
	}
	
	public void setInteger(Integer value){
		spinner.setValue(value);
	}
	
	public JMABSpinner getJxSpinner(){
		return spinner;
	}
	
	/**
	 * The casts hold as long as the bounds are Integers, which the int constructor and
	 * setMin/setMax guarantee.
	 */
	public Integer getMinimum(){
		return (Integer) model.getMinimum();
	}
	
	public Integer getMaximum(){
		return (Integer) model.getMaximum();
	}
	
	private class KeyWaechter extends KeyAdapter {
		
		@Override
		public void keyReleased(KeyEvent e) {
			// The key char is compared against VK codes in showErrorMessage: backspace is char 8,
			// delete 127 and enter 10, which equal those constants.
			int ck = e.getKeyChar();
			
			if ((textfield.getText()!= null) && !(textfield.getText().equalsIgnoreCase(""))){
				
				// Text that is not a plain integer is left alone when a key is released.
				int value;
				try {
					value = Integer.parseInt(textfield.getText());
				} catch (NumberFormatException ex) {
					return;
				}
				// Only a value outside the bounds consumes the event and calls showErrorMessage.
				if (value < getMinimum() || value > getMaximum()){
					e.consume();
					showErrorMessage(ck);
				}
			}
		}
		
		@Override
		public void keyTyped(KeyEvent e) {
		
			int ck = e.getKeyChar();
			// Allows at most as many characters as the maximum has digits, not counting selected
			// text that the key replaces; beyond that every further key is rejected, backspace
			// included, though showErrorMessage stays silent for backspace.
			if (textfield.getText().length() - (textfield.getSelectionEnd() - textfield.getSelectionStart()) < String.valueOf(getMaximum()).length()){
			    // A non-digit is consumed, but the range check below still runs on the current
			    // text.
			    if(!Pattern.matches("[0-9]", "" + e.getKeyChar())){
			    	e.consume();
			    	showErrorMessage(ck);
			    }
			    
			    // In keyTyped the typed character is not yet in the document, so this checks the
			    // value as it was before the key.
			    if ((textfield.getText()!= null) && !(textfield.getText().equalsIgnoreCase(""))){
					// Text that is not a plain integer, e.g. with the formatter's grouping
					// separator, is left alone.
					int value;
					try {
						value = Integer.parseInt(textfield.getText());
					} catch (NumberFormatException ex) {
						return;
					}
					if (value < getMinimum() || value > getMaximum()){
						e.consume();
						showErrorMessage(ck);
					}
				}
			}else{
				e.consume();
				showErrorMessage(ck);
			}
			
		}
	}
	
	/**
	 * Shared by all flash threads; each thread overwrites it on every step.
	 */
	private Color paintColor = new Color(255, 0, 0);

	/**
	 * Beeps and briefly flashes the text field border red, except for backspace, delete and enter.
	 */
	private void showErrorMessage(int ck) {

		if(ck != KeyEvent.VK_BACK_SPACE && ck != KeyEvent.VK_DELETE && ck != KeyEvent.VK_ENTER){
			Toolkit.getDefaultToolkit().beep();
	        new Thread(new Runnable() {
				public void run() {
					// 40 steps of 10 ms take about 400 ms. Steps 0–20 are pure red; from step 21
					// the green and blue parts rise from 88 (21*8-80) to 232 at step 39, fading
					// toward white.
					for(int i = 0;i < 40;i++){
						if(i > 20){
							paintColor = new Color(255, i * 8 - 80, i * 8 - 80);
						}
						else{
							paintColor = new Color(255, 0, 0);
						}
						textfield.setBorder(BorderFactory.createLineBorder(paintColor, 1));
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}
					}
					textfield.setBorder(oldBorder);
				}
			}).start();
		}	
	}
	
	private final KeyListener keyWaechter = new KeyWaechter();

	public Object getValue() {
		if(spinner.getValue() == null){
			return null;
		}else{
			return spinner.getValue();
		}
	}
	
	/**
	 * The cast expects the spinner to hold an Integer, which holds for values set through
	 * setInteger or the int-based model.
	 */
	public Integer getInteger() {
		if(spinner.getValue() == null){
			return null;
		}else{
			return (Integer) spinner.getValue();
		}
	}

	/**
	 * The key listener reads the bounds on every key, so a new maximum also changes the length
	 * limit: setMax(5000) allows four characters.
	 */
	public void setMin(int min) {
		model.setMinimum(min);
	}
	public void setMax(int max) {
		model.setMaximum(max);
	}

}
