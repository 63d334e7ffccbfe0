/*
 * Shows, for one project, a two-entry combo box that chooses whether hours can be booked on it,
 * and applies the choice recursively. The two labels come from the data server's special words for
 * the login person's language, with fixed fallbacks. They must exist before init builds the combo
 * box, which is why the constructor calls initSpezielleWoerter first. setProjektElement then sets
 * the screen id, the enabled state, the selection and the tooltip from the project. The renderer
 * and the editor colour the entries green for bookable and red for not bookable.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTextField;

public class ProjektBuchbarPanel extends EMPSPanel{

	private static final long serialVersionUID = 1L;

	private JxComboBoxPanel<String> cbIsBuchbar;
	private String buchbar;
	private String nichtBuchbar;
	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;
	private ProjektElement elem;
	private final String keineStunden;
	private final String stunden;
	
	
	public ProjektBuchbarPanel(LauncherInterface launcher,
			ModuleInterface modInterface, PlanungsZustandButton planungsZustandButton) {
		super(launcher);
		this.modInterface=modInterface;
		this.planungsZustandButton = planungsZustandButton;
		keineStunden=tr("Auf dieses Projekt können keine Stunden gebucht werden.");
		stunden=tr("Auf dieses Projekt können Stunden gebucht werden.");
		initSpezielleWoerter();
		init();
	}

	

	/**
	 * A null project changes nothing, so the combo box keeps its previous state.
	 */
	public void setProjektElement(ProjektElement elem) {
		this.elem = elem;
		if(elem!=null) {
			if(elem.getProjektTyp() == Projekttyp.KST) {
				setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_Buchbar");
				cbIsBuchbar.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_Buchbar");
			}else {
				setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Buchbar");
				cbIsBuchbar.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Buchbar");
			}
			
			// A closed project always locks the combo box. An open one is editable only in the
			// module named "APM" or for a KST project, so an open non-KST project in any other
			// module stays read-only.
			if(elem.isAbgeschlossen()) {
				cbIsBuchbar.setEnabled(false);
			}
			else {
				if(modInterface.getModuleName().equals("APM")|| (elem.getProjektTyp() == Projekttyp.KST)) {
					cbIsBuchbar.setEnabled(true);
				}
				else
					cbIsBuchbar.setEnabled(false);
			}
	
			if(!elem.getIsbuchbar()) {
				cbIsBuchbar.setSelectedItem(nichtBuchbar);
			}else{
				cbIsBuchbar.setSelectedItem(buchbar);
			}
			if(!elem.getIsbuchbar()) {
				cbIsBuchbar.setToolTipTextFromOutside(keineStunden);
			}else{
				cbIsBuchbar.setToolTipTextFromOutside(stunden);
			}
		}
	}
	
	/**
	 * Uses a looked-up word only when the map has a non-null value for its key; otherwise it falls
	 * back to the built-in German label.
	 */
	private void initSpezielleWoerter() {
		Map<String, String> spezWoerter = launcher.getDataserver().getAllSpezielleWoerter(launcher.getLoginPerson().getSprache());
		
		buchbar = (spezWoerter.get("buchbar")!=null) ? spezWoerter.get("buchbar") : "h-buchbar";
		nichtBuchbar = (spezWoerter.get("nichtbuchbar")!=null) ? spezWoerter.get("nichtbuchbar") : "nicht h-buchbar";
	}
	
	private void init(){
		
		// The list order matters: index 0 is the bookable label, and both the selection listener
		// and the renderer rely on that position.
		List<String> bunbu = new LinkedList<String>(Arrays.asList(buchbar,nichtBuchbar));
		cbIsBuchbar = new JxComboBoxPanel<String>(launcher, " ", bunbu, null);
		// Starts disabled; only setProjektElement can enable it.
		cbIsBuchbar.setEnabled(false);
		cbIsBuchbar.addSelectionListener(new SelectionListener<String>() {
			
			@Override
			public void itemGotSelected(String o) {
				// Index 0 marks the project and its children as bookable, and any other index
				// marks them as not bookable. The frame shows a wait cursor during the recursive
				// update.
				if(cbIsBuchbar.getSelectedIndex() == 0) {
					modInterface.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					elem.setBuchbarRekursiv(true);
					modInterface.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				else{
					modInterface.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					elem.setBuchbarRekursiv(false);
					modInterface.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}

		});
			
		
		//Renderer nur für die Liste
		cbIsBuchbar.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setOpaque(true);
				// Row 0 is drawn green and every other index is drawn red, with a darker shade
				// when the row is selected.
				if(index == 0) {
					setToolTipText(stunden);
					if(isSelected){
						setBackground(launcher.getColors().getGreen().darker());
					}else{
						setBackground(launcher.getColors().getGreen());
					}
				}else {
					setToolTipText(keineStunden);
					if(isSelected){
						setBackground(launcher.getColors().getRed().darker());
					}else{
						setBackground(launcher.getColors().getRed());
					}
				}
				return this;
			}
		});
		
		//Editor für die ComboBox
		final ComboBoxEditor originalEditor = cbIsBuchbar.getEditor();
		// Delegates everything to the original editor and only recolours its text field. For
		// example, if the current item equals the bookable label, the field turns green; any other
		// String turns it red. Because ComboBoxEditor has no tooltip method, setToolTipText here
		// sets the tooltip of the enclosing panel.
		cbIsBuchbar.setEditor(new ComboBoxEditor() {
			
			@Override
			public Component getEditorComponent() {
				JTextField tf = (JTextField)originalEditor.getEditorComponent();
				tf.setOpaque(true);
				if(getItem() instanceof String){
					String str = (String)getItem();
					if(str.equals(buchbar)){
						tf.setBackground(launcher.getColors().getGreen());
						setToolTipText(stunden);
					}else{
						tf.setBackground(launcher.getColors().getRed());
						setToolTipText(keineStunden);
					}
				}
				return tf;
			}
			
			@Override
			public void setItem(Object anObject) {
				originalEditor.setItem(anObject);
			}
			
			@Override
			public Object getItem() {
				return originalEditor.getItem();
			}
			
			@Override
			public void selectAll() {
				originalEditor.selectAll();
			}
			
			@Override
			public void addActionListener(final ActionListener l) {
				originalEditor.addActionListener(l);
			}
			
			@Override
			public void removeActionListener(final ActionListener l) {
				originalEditor.removeActionListener(l);
			}
			
		});

		setLayout(new BorderLayout(0, 0));
		add(cbIsBuchbar, BorderLayout.CENTER);
	}
	
}
