/*
 * Shows, in a frame that starts hidden, the teams reached from a team role assignment (an
 * XTeamFirmenrollePerson). Above the table it shows the person's name and the role's name. The
 * information panel and the team table are built once, lazily, from whichever assignment is bound
 * first. Calling setVisible(boolean, XTeamFirmenrollePerson) rebinds the frame to a new
 * assignment: it refreshes both labels and points the table model at the new assignment's
 * getRootOfVererbteRollen(). Double-clicking a table row launches the module "OGM" with the
 * clicked row's team.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;

public class WeitereTeamsDerTeamrolleDialog extends JMABFrame{

	/**
	 *Serialisierungs-ID
	 */
	private static final long serialVersionUID = -5905715417769657251L;

	private final LauncherInterface launcherInterface;

	private final Frame parent;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private JMABPanel informationPanel;

	private JxLabel nameOfPerson;

	private JxLabel nameOfFirmenrolle;

	private JxTable<de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson> teamTabel;

	private JxEmpsTableModel<de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson> teamTableModel;

	private XTeamFirmenrollePerson teamFirmenrollePerson;

	private JxScrollPane scrollerTeamTable;



	public WeitereTeamsDerTeamrolleDialog(final LauncherInterface launcherInterface, final Frame parent, final XTeamFirmenrollePerson firmenrollePerson) {
		super("Weitere Teams");
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		// One filling column. The rows are: picture header (0), information panel (1), team table
		// taking the remaining height (2) and the button panel (3). The "0,n" cell strings below
		// refer to these rows.
		this.setLayout(new TableLayout(new double[][]{ { TableLayout.FILL } , { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } }));
		setSize(400, 450);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(parent);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false);
		okAbbrechenButtonPanel.setOKButtonAction(new OkAction(this.launcherInterface, this));
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForPerson().getTeam(), new Dimension(500, 70), "Weitere Teams", JxHintergrundPanel.PICTURE_GREEN), "0,0");
		add(okAbbrechenButtonPanel, "0,3");

		// With a null assignment, rows 1 and 2 stay empty until setTeamFirmenrollePerson receives
		// a non-null value and builds them.
		if(firmenrollePerson != null) {
			this.teamFirmenrollePerson = firmenrollePerson;
			getInformationPanel();
			getTeamTablePanel();
		}
		// The frame stays hidden until a caller shows it via setVisible(true, assignment).
		super.setVisible(false);
	}

	/**
	 * Adds the panel to row 1 only on the first call and returns the same instance afterwards, so
	 * rebinding never adds a second panel. Label texts are refreshed by setTeamFirmenrollePerson,
	 * not here.
	 */
	private Component getInformationPanel() {
		if(informationPanel != null) {
			return informationPanel;
		}
		// A 3-pixel left margin and two 18-pixel label rows separated by a 3-pixel gap.
		informationPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][]{ { 3, TableLayout.FILL }, { 18, 3, 18 }}));
		informationPanel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Informationen")));
		nameOfPerson = new JxLabel(launcherInterface, getPersonName());
		nameOfFirmenrolle = new JxLabel(launcherInterface, getFirmenrollenName());

		informationPanel.add(nameOfPerson, "1,0");
		informationPanel.add(nameOfFirmenrolle, "1,2");

		add(informationPanel, "0,1");

		return informationPanel;
	}

	/**
	 * Built once from the assignment bound at that moment. Later assignments reach the table only
	 * through teamTableModel.setParent in setTeamFirmenrollePerson.
	 */
	private JxScrollPane getTeamTablePanel() {
		if(scrollerTeamTable != null) {
			return scrollerTeamTable;
		}

		teamTableModel = new WeiterTeamDerTeamrollenTableModel(XTeamFirmenrollePerson.class, getTeamFirmenrollePerson().getRootOfVererbteRollen(), getLauncherInterface());
		teamTabel = new JxTable<XTeamFirmenrollePerson>(getLauncherInterface(), teamTableModel, true, "WeitereTeamsDerTeamrolle");

		teamTabel.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(final MouseEvent e) {
				// Only a double click launches. The team of the selected row is passed under the
				// ModuleInterface.OBJECT key.
				if(e.getClickCount() == 2) {
					final Map<Integer, Object> map = new HashMap<Integer, Object>();

					// Doppelklick öffnet das Team im Modul OGM
					map.put(ModuleInterface.OBJECT, teamTabel.getSelectedObject().getTeam());
					getLauncherInterface().launchModule("OGM", map);
				}
			}
		});
		scrollerTeamTable = new JxScrollPane(launcherInterface, teamTabel);
		this.add(scrollerTeamTable, "0,2");

		return scrollerTeamTable;
	}

	/**
	 * Setzt die Aktion, die beim Betätigen des OK-Buttons ausgeführt wird.
	 * 
	 * @param a Action, die die Aktion definiert.
	 */
	public void setOkButtonAction(final AbstractAction a) {
		okAbbrechenButtonPanel.setOKButtonAction(a);
	}


	/**
	 * Setzt die Aktion, die beim Betätigen des Abbrechen-Buttons ausgeführt wird.
	 * 
	 * @param a Action, die die Aktion definiert.
	 */
	public void setAbbrechenButtonAction(final AbstractAction a) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(a);
	}

	/**
	 * Plain delegation that neither recentres the frame nor rebinds its content. The two-argument
	 * variant does both.
	 */
	@Override
	@Deprecated
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * set Visible
	 * @param visible
	 * @param teamFirmenrollePerson
	 */
	public void setVisible(final boolean visible, final XTeamFirmenrollePerson teamFirmenrollePerson) {
		// Recentres on the parent on every call, including when hiding.
		this.setLocationRelativeTo(parent);
		// Only showing rebinds. Hiding keeps the last assignment, so its labels and table stay as
		// they were.
		if(visible) {
			setTeamFirmenrollePerson(teamFirmenrollePerson);
		}
		super.setVisible(visible);
	}

	/**
	 * @return the teamFirmenrollePerson
	 */
	public XTeamFirmenrollePerson getTeamFirmenrollePerson() {
		return teamFirmenrollePerson;
	}

	/**
	 * @param teamFirmenrollePerson the teamFirmenrollePerson to set
	 */
	public void setTeamFirmenrollePerson(final XTeamFirmenrollePerson teamFirmenrollePerson) {
		// A null assignment hides the frame and leaves the previous binding and its display
		// untouched.
		if(teamFirmenrollePerson == null) {
			super.setVisible(false);
			return;
		}
		this.teamFirmenrollePerson = teamFirmenrollePerson;
		// Ensures both panels exist, because the constructor may have received null. On the very
		// first binding the labels are created with the right text, and the setText calls below
		// simply repeat it.
		getInformationPanel();
		getTeamTablePanel();
		nameOfPerson.setText(getPersonName());
		nameOfFirmenrolle.setText(getFirmenrollenName());
		teamTableModel.setParent(this.teamFirmenrollePerson.getRootOfVererbteRollen());
		teamTabel.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	private String getFirmenrollenName() {
		// Label text is the translated prefix followed by the name of the assignment's role.
		return launcherInterface.getTranslator().translate("Name der Firmenrolle: ") + getTeamFirmenrollePerson().getFirmenrolle().getName(); //$NON-NLS-1$
	}

	private String getPersonName() {
		// With no person assigned, the label reads the translated prefix plus the translated
		// "nicht vergeben" instead of a name.
		Person p = getTeamFirmenrollePerson().getPerson_2();
		String name = launcherInterface.getTranslator().translate("nicht vergeben"); //$NON-NLS-1$
		if(p != null) {
			name = p.getName();
		}
		return launcherInterface.getTranslator().translate("Name der Person: ") + name; //$NON-NLS-1$
	}

	/**
	 * @return the launcherInterface
	 */
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}





}
