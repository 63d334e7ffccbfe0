/*
 * Dialog that either edits an existing Lebenslauf entry or creates a new one for a person. It
 * works on a VLebenslauf shown in a ZeitraumPanel, and changes are applied through that object on
 * OK. In edit mode the entry's free texts of the given type are copied into the virtual entry in
 * language-name order; in create mode one empty free text is prepared for each of the person's
 * data languages. OK checks the mandatory fields, edits or creates the entry, then closes. The
 * constructor makes the dialog visible itself.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.model.VLebenslauf;
import de.belnevex.emps.orga.panel.ZeitraumPanel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JOptionPane;

public class AddEditZeitraum extends AdmileoDialog {

	private final Translator dict;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;


	private final Lebenslauf lebenslauf;
	private final FreieTexte.FreieTexteTyp zugehoerigkeit;


	private ZeitraumPanel zeitraumPanel;

	private final Person person;
	private VLebenslauf vLebenslauf;

	/**
	 * Set once in the constructor from whether an entry was passed in; on OK it chooses between
	 * editLebenslauf and createLebenslauf.
	 */
	private boolean edit;


	public AddEditZeitraum(ModuleInterface moduleInterface, LauncherInterface launcher, Lebenslauf leb, Person person,FreieTexte.FreieTexteTyp zu, boolean sortierCriteriaMinusEins) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);

		this.moduleInterface = moduleInterface;
		dict = launcher.getTranslator();
		this.launcher = launcher;

		this.lebenslauf = leb;
		this.zugehoerigkeit = zu;
		this.person = person;

		if (lebenslauf != null) {
			setTitle(dict.translate("Tätigkeit bearbeiten"), dict.translate("von")+" "+person.getName());
			edit = true;
			vLebenslauf = new VLebenslauf(lebenslauf);
			final List<IFreieTexte> freieTexteVorhanden = lebenslauf.getFreieTexte(zugehoerigkeit);
			// Sorts the texts by language name, so the virtual copies are created in that order.
			Collections.sort(freieTexteVorhanden, new Comparator<IFreieTexte>() {
				@Override
				public int compare(IFreieTexte o1, IFreieTexte o2) {
					return o1.getSprache().getName().compareTo(o2.getSprache().getName());
				}
			});

			for (IFreieTexte freierTextVorhanden : freieTexteVorhanden) {
				// Each virtual text is linked to its stored counterpart and starts with that
				// text's name and description.
				final IFreieTexte freierTextVirtuell = vLebenslauf.createFreierText(freierTextVorhanden.getSprache(), zugehoerigkeit, freierTextVorhanden);
				freierTextVirtuell.setName(freierTextVorhanden.getName());
				freierTextVirtuell.setBeschreibung(freierTextVorhanden.getBeschreibung());

			}
		}
		else {
			setTitle(dict.translate("Tätigkeit anlegen"), dict.translate("zu")+" "+person.getName());
			edit = false;
			vLebenslauf = new VLebenslauf(person);
			final List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
			for (XPersonDatensprache xPersonDatensprache : allXPersonDatensprachen) {
				vLebenslauf.createFreierText(xPersonDatensprache.getSprache(), zugehoerigkeit);
			}
		}

		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(final WindowEvent e){
				setVisible(false);
				dispose();
			}
		});

      setSpaceArroundMainPanel(true);
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getZeitraumPanel(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener(){
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch(commandAction){
					case OK:

						// Returns without closing, so the user can still fill in the missing
						// mandatory fields.
						if(!UiUtils.haveAllPflichtfelderAValue(AddEditZeitraum.this)){
							UiUtils.showMessageDialog(AddEditZeitraum.this,
									dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
							return;
						}
						if(edit) {
							vLebenslauf.editLebenslauf();
						}else {
							// When the flag is set the new entry gets sort criterion -1; otherwise
							// null is passed.
							if(sortierCriteriaMinusEins) {
								vLebenslauf.createLebenslauf(zugehoerigkeit,-1);
							}
							else {
								vLebenslauf.createLebenslauf(zugehoerigkeit, null);
							}
						}

						setVisible(false);
						dispose();


						break;
					case ABBRECHEN:
						setVisible(false);
						dispose();

						break;
					default:
						setVisible(false);
						dispose();

				}
			}
		});

		// The fixed starting size also becomes the minimum, so the dialog cannot be shrunk below
		// it.
		setSize(400,380);
		setMinimumSize(getSize());

		setLocationRelativeTo(moduleInterface.getFrame());

		// Constructing the dialog already displays it, so callers do not call setVisible
		// themselves.
		setVisible(true);
	}

	private ZeitraumPanel getZeitraumPanel() {
		if(zeitraumPanel == null) {
			zeitraumPanel = new ZeitraumPanel(launcher,moduleInterface, zugehoerigkeit, vLebenslauf,person);
			// The panel's delete control is hidden, leaving OK and cancel as the only actions in
			// this dialog.
			zeitraumPanel.setVisibleDeleteLebenslauf(false);
		}
		return zeitraumPanel;
	}



}
