/*
 * Dialog for editing a PepGruppe: a required name field plus a tree of the group's person links,
 * with buttons to add and remove persons. The tree is built with invokeLater after the dialog is
 * packed, so a placeholder label fills the scroll pane until then. Tree selection decides which
 * person buttons are enabled. Adding a person creates an XPersonPepGruppe link and deleting calls
 * removeFromSystem, both at once. OK only writes the edited name back; cancel or escape just close
 * the dialog.
 */
package de.belnevex.emps.orga.pepGruppe;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.orga.pepGruppe.model.TreeModelPepGruppe;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.XPersonPepGruppe;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;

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

/**
 * Implements TreeSelectionListener to enable the person buttons according to the node selected in
 * the tree.
 */
public class PepGruppenEditor extends AdmileoDialog implements TreeSelectionListener {

	private ScrollpaneWithButtons scrollpaneWithButtons = null;
	private JLabel jLLeftStart;
	private JPanel jPRightLeft;
	private final LauncherInterface launcher;
	protected JTreePepGruppen tree;
	private final ModuleInterface moduleInterface;
	/**
	 * Node last selected in the tree, typed as PersistentEMPSObject; the delete button casts it to
	 * XPersonPepGruppe.
	 */
	private PersistentEMPSObject selectedObject;
	private JMABButton personAdd;
	private JMABButton personDelete;
	private final PepGruppe gruppe;
	private final AscTextField<String> textName;

	/**
	 * Builds the whole dialog and ends by making it visible; gruppe is read right away for the
	 * name field, so it has to be non-null here.
	 */
	public PepGruppenEditor(final Window parentWindow, final ModuleInterface mod, final LauncherInterface launcher, final PepGruppe gruppe) {
		super(mod.getFrame(), mod, launcher);
		this.gruppe = gruppe;
		this.moduleInterface = mod;
		this.launcher = launcher;
		setIcon(getGraphic().getIconsForNavigation().getCalendar_Year());
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(final CommandActions commandAction) {

				// Only OK applies changes; ESC and ABBRECHEN both just dispose, and other commands
				// are ignored.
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
				default:
					break;
				}
			}
		});

		setSpaceArroundMainPanel(true);

		setTitle(launcher.getTranslator().translate("Personaleinsatzplangruppe bearbeiten"));

		textName = new TextFieldBuilderText(launcher, getTranslator()).caption(translate("Name")).get();
		textName.setIsPflichtFeld(true);
		// The field starts with the group's current name and is marked as required, which ties it
		// into the OK-button check.
		textName.setValue(gruppe.getName());

		final CaptionBorder captionBorder = new CaptionBorder(translate("Personen"));
		getScrollpaneWithButtons().setBorder(new CompoundBorder(captionBorder, getScrollpaneWithButtons().getBorder()));

		final JMABPanel panel = new JMABPanel(launcher);
		panel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.FILL}}));
		panel.add(textName, "0,0");
		panel.add(getScrollpaneWithButtons(), "0,1");

		getMainPanel().add(panel);
		// Packed while the scroll pane still holds the placeholder label; its fixed preferred size
		// of 200 by 300 keeps the layout stable once the tree replaces the label.
		pack();


		buildTreeLocation();

		// Runs when the dialog is shown: the OK state is checked once, and a listener is put on
		// the required fields of the panel so that OK follows their values.
		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentShown(final ComponentEvent e) {

				super.componentShown(e);

				setEnableStatusOkButton();

				UiUtils.addListenerOnPflichtfelder(panel, () -> setEnableStatusOkButton());
			}
		});

		setVisible(true);
	}

	/**
	 * OK is enabled only while UiUtils finds a value in every required field of the dialog, which
	 * here is the name field.
	 */
	protected void setEnableStatusOkButton() {
		setEnabledByCommand(CommandActions.OK, UiUtils.haveAllPflichtfelderAValue(this));
	}

	/**
	 * Only the name is written back; person links changed through the tree buttons are already
	 * stored by then.
	 */
	protected void doChanges() {
		gruppe.setName(textName.getValue());
	}

	/**
	 * Deferred with invokeLater so the tree model is built after the constructor returns; the tree
	 * is created only once and then replaces the placeholder in the scroll pane.
	 */
	private void buildTreeLocation() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if(tree == null) {
					tree = new JTreePepGruppen(moduleInterface, gruppe, PepGruppenEditor.this, launcher, new TreeModelPepGruppe(launcher, gruppe));
					tree.getJEMPSTree().addTreeSelectionListener(PepGruppenEditor.this);
					// Preselecting the group node fires valueChanged, which enables the add
					// button.
					if(gruppe!= null) {
						tree.getJEMPSTree().selectObject(gruppe);
					}
				}
				scrollpaneWithButtons.setComponent(tree);
			}
		});
	}

	/**
	 * Built once with the placeholder panel as content; the add button always targets the edited
	 * group, and delete targets the current tree selection.
	 */
	private ScrollpaneWithButtons getScrollpaneWithButtons() {
		if(scrollpaneWithButtons == null){
			scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), getGraphic(), "", getLeftStart());
			scrollpaneWithButtons.setMinimumSize(new java.awt.Dimension(200, 300));
			scrollpaneWithButtons.setPreferredSize(new java.awt.Dimension(200, 300));
			personAdd = new JMABButton(launcher, getGraphic().getIconsForPerson().getPerson().getIconAdd());
			personAdd.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					addPerson(gruppe);
				}
			});
			personDelete = new JMABButton(launcher, getGraphic().getIconsForPerson().getPerson().getIconDelete());
			personDelete.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					delete((XPersonPepGruppe)(Object)selectedObject);
				}
			});
			scrollpaneWithButtons.addButton(personAdd);
			scrollpaneWithButtons.addButton(personDelete);
			// Both buttons start disabled until a tree selection enables them.
			personAdd.setEnabled(false);
			personDelete.setEnabled(false);

		}
		return scrollpaneWithButtons;
	}

	/**
	 * Placeholder panel with a centred wait label shown until the tree is ready.
	 */
	private JPanel getLeftStart() {
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			final GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	/**
	 * Opens the organisation search set for persons only. The result is cast to Person, and a link
	 * is created on the given group; a null result means nothing was chosen and nothing changes.
	 */
	public void addPerson(final PepGruppe al) {
		final SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(this, moduleInterface, launcher);
		searchOrganisationselement.setSuchePersonKonfig(new SuchePersonKonfig());
		searchOrganisationselement.setFremde(false);
		searchOrganisationselement.setKtmElemente(false);
		final Person person = (Person)searchOrganisationselement.search(null);
		if(person != null) {
			al.createXPersonPepGruppe(person);
		}
	}

	/**
	 * Removes each link in turn by calling the single-link delete.
	 */
	public void delete(final List<XPersonPepGruppe> list) {
		for (final XPersonPepGruppe xaps : list) {
			delete(xaps);
		}
	}

	/**
	 * Removes the link from the system at once, independent of OK or cancel.
	 */
	public void delete(final XPersonPepGruppe xap) {
		xap.removeFromSystem();
	}

	/**
	 * Both buttons are reset first, then enabled by the type of the new selection: a link node
	 * enables add and delete, a group node enables add only, and any other or no selection leaves
	 * both off.
	 */
	@Override
	public void valueChanged(final TreeSelectionEvent e) {
		personAdd.setEnabled(false);
		personDelete.setEnabled(false);
		selectedObject = tree.getJEMPSTree().getSelectedObject();
		if((Object)selectedObject instanceof XPersonPepGruppe) {
			personAdd.setEnabled(true);
			personDelete.setEnabled(true);
		} else if (selectedObject instanceof PepGruppe) {
			personAdd.setEnabled(true);
		}
	}
}
