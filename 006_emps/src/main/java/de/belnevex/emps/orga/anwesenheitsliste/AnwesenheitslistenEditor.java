/*
 * Edits an Anwesenheitsliste's name, description and initiator, and shows the persons on the list
 * in a tree. OK writes the three field values back to the list through doChanges and then disposes
 * the dialog; ESC and ABBRECHEN only dispose it. Adding or removing a person changes the list at
 * once, whether or not OK is pressed later. The tree is built later on the event thread and
 * replaces a "please wait" label inside the scroll pane. Tree selection sets selectedObject and
 * enables the add and delete buttons, and OK stays enabled only while every required field has a
 * value.
 */
package de.belnevex.emps.orga.anwesenheitsliste;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.orga.anwesenheitsliste.model.TreeModelAnwesenheitslisten;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XAnwesenheitslistePerson;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class AnwesenheitslistenEditor extends AdmileoDialog implements TreeSelectionListener {
	private ScrollpaneWithButtons scrollpaneWithButtons = null;
	private JLabel jLLeftStart;
	private JPanel jPRightLeft;
	private final LauncherInterface launcher;
	protected JTreeAnwesenheitslisten tree;
	private final ModuleInterface moduleInterface;
	/**
	 * Last object selected in the tree; it is set only in valueChanged and stays null until the
	 * first selection.
	 */
	private PersistentEMPSObject selectedObject;
	private JMABButton personAdd;
	private JMABButton personDelete;
	private final Anwesenheitsliste anwesenheitsliste;
	private final AscTextField<String> textName;
	private final AdmileoBeschreibungsPanel descriptionPanel;
	private final SearchPersonPanel searchPersonPanel;




	/**
	 * Builds the whole dialog and calls setVisible(true) as its last step, so every field and
	 * listener is in place before the dialog is shown; parentWindow is passed only to the
	 * initiator search panel.
	 */
	public AnwesenheitslistenEditor(Window parentWindow, ModuleInterface mod, final LauncherInterface launcher, Anwesenheitsliste anwesenheitsliste) {
		super(mod.getFrame(), mod, launcher);
		this.anwesenheitsliste = anwesenheitsliste;
		this.moduleInterface = mod;
		this.launcher = launcher;

		setIcon(getGraphic().getIconsForNavigation().getCalendar_Year());

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Only OK copies the field values into the list; the other two commands dispose the dialog
		// without writing anything.
		addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					doChanges();
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				}
			}
		});

		setSpaceArroundMainPanel(true);
		setTitle(launcher.getTranslator().translate("Anwesenheitsliste bearbeiten"));


		textName = new TextFieldBuilderText(launcher, getTranslator())
	        .caption(translate("Name")) //$NON-NLS-1$
	        .get();
		// Name and initiator are required fields, and they are what setEnableStatusOkButton checks
		// before OK may be pressed.
		textName.setIsPflichtFeld(true);
		textName.setValue(anwesenheitsliste.getName());

        descriptionPanel = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
		descriptionPanel.setCaptionTranslated(translate("Beschreibung"));
		descriptionPanel.setText(anwesenheitsliste.getBeschreibung());


		searchPersonPanel = new SearchPersonPanel(parentWindow, moduleInterface, getLauncherInterface());
		searchPersonPanel.setCaption(translate("Initiator"));
		searchPersonPanel.setIsPflichtFeld(true);
		searchPersonPanel.setObject(anwesenheitsliste.getInitiator());



		final CaptionBorder captionBorder = new CaptionBorder(translate("Personen"));

		// Wraps the scroll pane's current border inside the "Personen" caption, so the caption is
		// drawn outside the existing border.
		getScrollpaneWithButtons().setBorder(new CompoundBorder(captionBorder, getScrollpaneWithButtons().getBorder()));

        JMABPanel panel = new JMABPanel(launcher);
		// One fill column; three rows at preferred height and a last fill row, so the persons list
		// gets whatever height is left.
		panel.setLayout(new JxTableLayout(new double[][]{
			{JxTableLayout.FILL},
			{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}
		}));
		panel.add(textName, "0,0");
		panel.add(descriptionPanel, "0,1");
		panel.add(searchPersonPanel, "0,2");
		panel.add(getScrollpaneWithButtons(), "0,3");

		this.getMainPanel().add(panel);
		// Packing happens while the scroll pane still holds only the placeholder label, so the
		// size comes from its 200x300 preferred size and not from the tree.
		this.pack();


		// Runs after pack, and the tree is added later through invokeLater, so the dialog can open
		// before the tree model is built.
		buildTreeLocation();


		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				super.componentShown(e);
				setEnableStatusOkButton();


				// Registers a callback on the panel's required fields that re-evaluates the OK
				// button each time it fires; this is set up only once the dialog is shown.
				UiUtils.addListenerOnPflichtfelder(panel, () -> setEnableStatusOkButton());
			}
		});

		setVisible(true);
	}

	protected void setEnableStatusOkButton() {
		setEnabledByCommand(CommandActions.OK, UiUtils.haveAllPflichtfelderAValue(this));
	}

	/**
	 * Called only from the OK command; the person links were already created or removed when the
	 * user chose add or delete.
	 */
	protected void doChanges() {

		anwesenheitsliste.setName(textName.getValue());
		anwesenheitsliste.setBeschreibung(descriptionPanel.getTextOrNull());
		anwesenheitsliste.setInitiator(searchPersonPanel.getObject());


	}

	private void buildTreeLocation() {

		// Deferred to the event queue; the tree is created only on the first run. The selection
		// listener is added before the list is selected, so that selection reaches valueChanged
		// and sets up the buttons. The scrollpaneWithButtons field is used directly because the
		// constructor has already created it through the getter.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (tree == null) {
					tree = new JTreeAnwesenheitslisten(moduleInterface, anwesenheitsliste, AnwesenheitslistenEditor.this, launcher, new TreeModelAnwesenheitslisten(launcher, anwesenheitsliste));
					tree.getJEMPSTree().addTreeSelectionListener(AnwesenheitslistenEditor.this);
					if (anwesenheitsliste != null) {
						tree.getJEMPSTree().selectObject(anwesenheitsliste);
					}
				}
				scrollpaneWithButtons.setComponent(tree);
			}
		});
	}

	/**
	 * Creates the scroll pane, the add and delete buttons and their listeners once. Both buttons
	 * start disabled, and only valueChanged enables them.
	 */
	private ScrollpaneWithButtons getScrollpaneWithButtons() {
		if (scrollpaneWithButtons == null) {
			scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(),
					getGraphic(), "", getLeftStart());
			scrollpaneWithButtons.setMinimumSize(new Dimension(200, 300));
			scrollpaneWithButtons.setPreferredSize(new Dimension(200, 300));

			personAdd = new JMABButton(launcher, getGraphic().getIconsForPerson().getPerson().getIconAdd());
			personAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A selected Anwesenheitsliste is used directly; for a selected person link the
					// list edited by this dialog is used.
					addPerson(selectedObject instanceof Anwesenheitsliste ? (Anwesenheitsliste) selectedObject : anwesenheitsliste);
				}
			});

			personDelete = new JMABButton(launcher, getGraphic().getIconsForPerson().getPerson().getIconDelete());
			personDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// This button is enabled only while the selection is an
					// XAnwesenheitslistePerson, so the cast matches what valueChanged allowed.
					deleteXAnwesenheitslistePerson((XAnwesenheitslistePerson) (Object) selectedObject);
				}
			});

			scrollpaneWithButtons.addButton(personAdd);
			scrollpaneWithButtons.addButton(personDelete);

			personAdd.setEnabled(false);
			personDelete.setEnabled(false);

		}
		return scrollpaneWithButtons;
	}

	/**
	 * Placeholder shown in the scroll pane until buildTreeLocation swaps in the tree: a one-cell
	 * grid holding a centered bold label.
	 */
	private JPanel getLeftStart() {
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);

			jLLeftStart = new JLabel(translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14)); //$NON-NLS-1$
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}


	/**
	 * Opens an organisation search with a new default person config, without Fremde or Ktm
	 * elements, and casts the result to Person. A null result does nothing; otherwise a link for
	 * the person is created on al at once.
	 */
	public void addPerson(Anwesenheitsliste al){
		SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(this, moduleInterface,
				launcher);
		searchOrganisationselement.setSuchePersonKonfig(new SuchePersonKonfig());
		searchOrganisationselement.setFremde(false);
		searchOrganisationselement.setKtmElemente(false);
		Person person = (Person) searchOrganisationselement.search(null);
		if(person != null){
			al.createAndGetXAnwesenheitslistePerson(person);
		}
	}

	/**
	 * Removes every link in the list from the system one by one; an empty list does nothing.
	 */
	public void deleteXAnwesenheitslistePerson(List<XAnwesenheitslistePerson> list){
		for(XAnwesenheitslistePerson xaps : list){
			xaps.removeFromSystem();
		}
	}

	public void deleteXAnwesenheitslistePerson(XAnwesenheitslistePerson xap){
		xap.removeFromSystem();
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		personAdd.setEnabled(false);
		personDelete.setEnabled(false);
		selectedObject = tree.getJEMPSTree().getSelectedObject();

		if((Object) selectedObject instanceof XAnwesenheitslistePerson){
			personAdd.setEnabled(true);
			personDelete.setEnabled(true);
		}else if(selectedObject instanceof Anwesenheitsliste){
			personAdd.setEnabled(true);
		}
	}

}
