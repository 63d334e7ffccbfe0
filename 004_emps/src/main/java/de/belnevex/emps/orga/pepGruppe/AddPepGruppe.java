/*
 * Small document-modal dialog that asks for a name and creates a group on the given Person through
 * createPepGruppe. The constructor does all the work: it sets modality, wires the button handler,
 * builds the name field, packs, and finally shows the dialog. The add and OK buttons route to
 * klickOk, which creates the group and disposes the dialog. Every other command, and closing the
 * window, only disposes it.
 */
package de.belnevex.emps.orga.pepGruppe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public class AddPepGruppe extends AdmileoDialog implements UIKonstanten{

	private final Translator dict;
	private JPanel jP2;
	private final Person person;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private JxTextField jTName;
	private AdmileoEditorPanel descriptionPanel;

	public AddPepGruppe(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, Person person){
		super(parentWindow, moduleInterface, launcher);
		// Modality is set before setVisible(true) at the end, so the dialog blocks its parent's
		// document while it is open.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcher;
		this.dict 	= launcher.getTranslator();
		this.person 		= person;
		// Closing through the window frame disposes the dialog without creating anything.
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		setTitle(launcher.getTranslator().translate("Personaleinsatzplangruppe anlegen"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// HINZUFUEGEN and OK share one path. Any other command, such as close, hides and
				// disposes the dialog without touching the person.
				switch (commandAction) {
				case HINZUFUEGEN:
				case OK:
					klickOk();
					break;
				default:
					setVisible(false);
					dispose();
					break;
				}
			}

		});
		setSpaceArroundMainPanel(true);
		// getJPCenter creates jTName here, so it exists before klickOk can read it.
		getMainPanel().add(getJPCenter());
		// pack sizes the dialog to the field's preferred size. Resizing is then turned off, so
		// that size stays fixed.
		this.pack();
		setResizable(false);

		// Showing a modal dialog blocks, so the constructor returns only after the dialog has
		// closed.
		setVisible(true);
	}

	private void klickOk(){

		String name = jTName.getText();
		// A null text falls back to a translated default name, so createPepGruppe always gets a
		// non-null name.
		if (name == null){
			name =dict.translate("neue Personaleinsatzplangruppe");
		}
		// Requires a non-null person. ActionAddPepGruppe only enables itself once one is set.
		person.createPepGruppe(name);

		this.dispose();
	}

	/**
	 * Built lazily once. The single FILL column and PREFERRED row let the name field take the full
	 * width at its natural height.
	 */
	private JPanel getJPCenter(){
		if(jP2 == null){
			jP2 = new JPanel();

			double sizes[][] ={{TableLayout.FILL},
					{TableLayout.PREFERRED}};
			jP2.setLayout(new TableLayout(sizes));

			jTName = new JxTextField(launcherInterface, dict.translate("Name"), dict, 25, 0);
			jP2.add(jTName,"0,0");


		 }
		return jP2;
	}



}
