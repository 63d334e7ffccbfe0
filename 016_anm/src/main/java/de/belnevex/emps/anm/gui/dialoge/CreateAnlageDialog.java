/*
 * Shows a document-modal dialog that collects the name, short code and description for a new
 * Anlage and reports whether OK was pressed. The constructor assembles a header picture, a
 * scrollable form and an OK/Cancel panel. OK starts disabled, and a document listener on the name
 * field re-enables it whenever the name is non-empty. Callers show the dialog, then read
 * getOkButtonPressed and the field getters once it closes.
 */
package de.belnevex.emps.anm.gui.dialoge;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateAnlageDialog extends JDialog implements DocumentListener {
	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	
	
	private final JMABPanel panelFormular;
	
	/**
	 * These fields are assigned inside getDaten, which the constructor calls, so they are set only
	 * after construction finishes.
	 */
	private AscTextField<String> kurzzeichen;
	private AscTextField<String> name;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	
	
	public CreateAnlageDialog(final Window window,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface){
		super(window,TranslatorTexteAnm.XXX_ANLEGEN(true, TranslatorTexteAnm.ANLAGE(true)),Dialog.ModalityType.DOCUMENT_MODAL);
		this.parentWindow = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);
		
		// The button panel receives this dialog as its owner, and the OK action is installed on it
		// here.
		this.okAbbrechenButtonPanel  = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		this.okAbbrechenButtonPanel.setOKButtonAction(new OkAction(this.launcherInterface));
		this.okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteAnm.ABBRECHEN(true));
		// OK stays disabled until the name listener first reports a non-empty name, because an
		// empty form must not be confirmed.
		this.okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(),
				new Dimension(300, 70),
				TranslatorTexteAnm.XXX_ANLEGEN(true,TranslatorTexteAnm.ANLAGE(true)),
				JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		
		add(okAbbrechenButtonPanel,BorderLayout.SOUTH);
		
		
		// One column filling the width, one row at preferred height.
		this.panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}}));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, this.panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		// getDaten also creates the input fields and attaches the name listener, so it must run
		// before anything reads them.
		panelFormular.add(getDaten(),"0,0");
		add(scrollerFormular, BorderLayout.CENTER);
		
		// Links the form panel to the button panel so the registered keys act on the dialog's
		// buttons.
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		
		// pack runs after every child has been added, so the dialog gets its preferred size before
		// it is first shown.
		setVisible(false);
		pack();
	}
	
	/**
	 * Re-centres on the parent window each time the dialog is shown or hidden, because the parent
	 * may have moved since construction.
	 */
	@Override
	public void setVisible(boolean b) {
		setLocationRelativeTo(parentWindow);
		super.setVisible(b);
	}
	
	private JPanel getDaten() {
		// One full-width column and four rows at preferred height; name, short code and
		// description fill rows 0 to 2.
		JPanel panel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}}));
		((TableLayout)panel.getLayout()).setHGap(3);
		((TableLayout)panel.getLayout()).setVGap(3);
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAnm.ELEMENTDATEN(true)));
		
		
		kurzzeichen = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator(), 8)
		.caption(TranslatorTexteAnm.KUERZEL(true)).get();
		
		name = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
		.caption(TranslatorTexteAnm.NAME(true)).mandatory().get();
		// Only the name field is watched, since it is the single input that decides whether OK is
		// enabled.
		name.getDocument().addDocumentListener(this);
		
		beschreibungsPanel = new AdmileoBeschreibungsPanel(this, moduleInterface, launcherInterface);
		beschreibungsPanel.setCaptionTranslated(TranslatorTexteAnm.BESCHREIBUNG(true));
		
		panel.add(name,"0,0");
		panel.add(kurzzeichen,"0,1");
		panel.add(beschreibungsPanel,"0,2");
		
		return panel;
	}
		
	/**
	 * There is no trimming, so an empty or null name gives false, while a name of one space gives
	 * true.
	 */
	public boolean isAnlegenErlaubt(){
		if(getName() == null || getName().equals("")){
			return false;
		}
		return true;
	}
	
	public String getKurzzeichen(){
		return this.kurzzeichen.getValue();
	}
	
	@Override
	public String getName(){
		return this.name.getValue();
	}
	
	public String getBeschreibung(){
		return this.beschreibungsPanel.getText();
	}
	
	public boolean getOkButtonPressed(){
		return this.okAbbrechenButtonPanel.getOkButtonPressed();
	}

	/**
	 * The insert and remove callbacks also route here, so typing, deleting or an attribute change
	 * each re-evaluate whether OK is enabled.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		this.okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(isAnlegenErlaubt());		
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);		
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
	
}
