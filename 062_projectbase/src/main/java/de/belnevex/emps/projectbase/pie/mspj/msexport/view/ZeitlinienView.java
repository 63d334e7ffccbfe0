/*
 * A modal dialog that lets the user toggle a set of named timelines. It shows one checkbox per
 * entry of the given name-to-flag map and rebuilds such a map from the checkboxes on request. An
 * OK/cancel button panel sits at the bottom, and the OK action goes to a controller attached
 * through pressZeitlinienDialogOK.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.emps.projectbase.pie.mspj.msexport.controller.PressZeitlinienDialogOK;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ZeitlinienView extends JDialog{
	
	private final Set<JCheckBox> checkboxen = new HashSet<JCheckBox>();
	final private OkAbbrButtonPanel panel;
	
	@SuppressWarnings("rawtypes")
	public ZeitlinienView(HashMap<String, Boolean> zeitlinien, Translator translator, Window parent){
		super(parent);
		
		this.setTitle(translator.translate("Auswahl"));
		this.setLayout(new BorderLayout());
		this.setLocationRelativeTo(parent);
		
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));
		
		Iterator it;
		it = zeitlinien.entrySet().iterator();
		
		// HashMap iteration order is unspecified, so the checkboxes appear in no guaranteed order.
		// A null value would fail when unboxed for setSelected.
		while(it.hasNext()){
			Map.Entry linie = (Map.Entry) it.next();
			
			// The string concatenation turns a null key into the text "null" instead of failing.
			String Name = linie.getKey()+"";
			
			JCheckBox tmp = new JCheckBox(Name);
			tmp.setSelected((Boolean) linie.getValue());
			
			content.add(tmp);
			checkboxen.add(tmp);
			
		}
		
		this.add(content);
		
		panel = new OkAbbrButtonPanel(true, true);
		this.add(panel, BorderLayout.SOUTH);
		// Because the dialog is modal, setVisible(true) blocks the caller until the dialog closes.
		this.setModal(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.pack();
	}
	
	@SuppressWarnings({ "rawtypes" })
	public HashMap<String, Boolean> getZeitlinien(){
		HashMap<String, Boolean> zeitlinien = new HashMap<String, Boolean>();
		
		Iterator it = checkboxen.iterator();
		while(it.hasNext()){
			JCheckBox tmp = (JCheckBox) it.next();
			zeitlinien.put(tmp.getText().toString(), tmp.isSelected());
		}
		
		return zeitlinien;
	}
	
	 public void pressZeitlinienDialogOK(PressZeitlinienDialogOK pressok) {
	        panel.addOKButtonListener(pressok);
	    }

}
