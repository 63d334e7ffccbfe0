/*
 * Shows, in a modal dialog, how many companies, teams and persons belong to an organisation node,
 * which may be a Team, a Company or a SimpleTreeNode folder. initialize lays out the dialog, and a
 * single-thread executor runs two tasks that each post to the event thread. The first task
 * switches the center CardLayout to the waiting card, and the second builds the data panel and
 * switches to the data card. getJPanel1 copies the counts from the node's OrgaTeamUebersicht into
 * fields, and the label builders read those fields, so they must run after the counts are set.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersicht;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTree;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Dialog mit der Anzahl der Firmen, Teams und Personen eines Orga-Knotens
 */
public class Verteilung extends JDialog {
	private Translator dict = null;
	private final MeisGraphic graphic;
	/**
	 * Stays 0 unless the node is a Company, where it becomes the summary's company count plus one.
	 */
	private int countFirma = 0;
	/**
	 * The node shown; getJPanel1 checks for Team, Company and SimpleTreeNode in that order, and
	 * any other type leaves the data panel empty.
	 */
	private final Object object;
	private final ModuleInterface moduleinterface;
	private final DataServer dataserver;
	private final LauncherInterface launcher;

	public Verteilung(final ModuleInterface mod, final LauncherInterface lau, final Object obj, final boolean operativ) {
		// The true argument makes the dialog modal, and initialize shows it, so the constructor
		// returns only after the dialog is closed.
		super(mod.getFrame(), lau.getTranslator().translate("Orga-Team-Übersicht"), true);
		moduleinterface = mod;
		launcher = lau;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		object = obj;
		dataserver = lau.getDataserver();

		setTitle(dict.translate("Orga-Team-Übersicht"));
		initialize();

	}

	/**
	 * Only ever passed to the executor, which calls its run method; it posts a switch to the
	 * waiting card onto the event thread, using middlePanel and middlePanelCL set by
	 * getMiddlePanel.
	 */
	private final Thread iniGuiThread = new Thread(new Runnable() {
		@Override
		public void run() {

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					middlePanelCL.show(middlePanel, "waiting");
				}
			});

		};
	});

	private JPanel waitPanel;

	private WaitingLabel animationLabel;

	private JPanel middlePanel;

	private CardLayout middlePanelCL;

	/**
	 * Centered waiting label on white, with its text placed below its icon.
	 */
	private JPanel getWaitPanel() {
		if (waitPanel == null) {
			waitPanel = new JPanel();
			waitPanel.setBackground(Color.WHITE);
			waitPanel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
			animationLabel = new WaitingLabel();
			animationLabel.setBackground(Color.WHITE);
			animationLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			animationLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			animationLabel.setText(dict.translate("Bitte warten, Orga-Team-Daten werden geladen ..."));
			waitPanel.add(animationLabel, "0,0, c,c");
		}
		return waitPanel;
	}

	/**
	 * The card names "waiting" and "data" must match the names the two executor tasks pass to
	 * show. CardLayout shows the first added card initially, so the wait panel appears until a
	 * task switches.
	 */
	private JPanel getMiddlePanel() {
		if (middlePanel == null) {
			middlePanel = new JPanel();
			middlePanelCL = new CardLayout();
			middlePanel.setLayout(middlePanelCL);
			middlePanel.add(getWaitPanel(), "waiting");
			// Adding the data card calls getJPanel1 here already, so counts and labels are built
			// as soon as the middle panel is first created.
			middlePanel.add(getJPanel1(), "data");
		}
		return middlePanel;
	}

	/**
	 * One worker thread, so the two submitted tasks run one after the other in submit order;
	 * because each posts with invokeLater, the event thread shows "waiting" before "data".
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(1);

	/**
	 * Calls getJPanel1() on the event thread and then shows the "data" card there.
	 */
	private final Thread getDataThread = new Thread() {
		@Override
		public void run() {
			// getMiddlePanel() may already have built the panel on the event thread; calling
			// getJPanel1() there as well keeps its null check on a single thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getJPanel1();
					middlePanelCL.show(middlePanel, "data");
				}
			});
		}
	};

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private JButton jBOk;

	private void initialize() {
		setLayout(new BorderLayout());

		add(getJPSouth(), BorderLayout.SOUTH);

		executorService.submit(iniGuiThread);

		executorService.submit(getDataThread);

		add(getMiddlePanel(), BorderLayout.CENTER);

		final JxImageIcon icon = graphic.getIconsForNavigation().getStatistics();
		final JPanel jPanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70),
				dict.translate("Verteilung"), JxHintergrundPanel.PICTURE_GREEN);
		add(jPanel, BorderLayout.NORTH);

		// pack runs after all three regions are added, so the size follows the 300x70 header
		// picture and the center and south panels.
		pack();
		setResizable(false);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		setLocationRelativeTo(moduleinterface.getFrame());
		// The dialog is modal, so this call blocks until the dialog closes; the executor is shut
		// down afterwards.
		setVisible(true);
		// shutdown lets already submitted tasks finish and accepts no new ones.
		executorService.shutdown();

	}

	private final double f = TableLayout.FILL;

	private JMABLabel jLTeam;
	private JMABLabel jLPerson;

	private JMABLabel jLFirma;

	/**
	 * Counts copied from the node's OrgaTeamUebersicht in getJPanel1 and read by getJLTeam and
	 * getJLPerson for label text; they stay 0 for a SimpleTreeNode.
	 */
	private int countTeamSichtbar;
	private int countTeamVersteckte;
	private int countPersonAktive;
	private int countPersonVersteckte;
	private int countPersonEingestellt4FLM;
	private int countPersonFremdleistung;
	private int countPersonZukuenftig;

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			if (object instanceof Team) {
				final Team theTeam = (Team) object;
				final OrgaTeamUebersicht orgaTeamUebersicht = theTeam.getOrgaTeamUebersicht();
				// The team itself is added to the visible or hidden team count by its hidden flag;
				// e.g. a summary with 3 visible and 1 hidden teams, for a visible team, gives 4
				// visible and 1 hidden.
				int sicht = 0;
				int versteck = 0;
				if (theTeam.getHidden()) {
					versteck = 1;
				} else {
					sicht = 1;
				}
				countTeamSichtbar = orgaTeamUebersicht.getTeamsSichtbar() + sicht;
				countTeamVersteckte = orgaTeamUebersicht.getTeamsVersteckt() + versteck;
				countPersonAktive = orgaTeamUebersicht.getPersonenAktiv();
				countPersonVersteckte = orgaTeamUebersicht.getPersonenVersteckt();

				countPersonEingestellt4FLM = orgaTeamUebersicht.getPersonenEingestellt();
				countPersonFremdleistung = orgaTeamUebersicht.getPersonenFLM();
				countPersonZukuenftig = orgaTeamUebersicht.getPersonenZukuenftig();

				// Two FILL rows: team label above person label.
				final double[][] size = { { f }, { f, f } };
				jPanel1.setLayout(new TableLayout(size));
				jPanel1.setBorder(BorderFactory
						.createTitledBorder(String.format(dict.translate("Team %1$s"), theTeam.getName())));
				jPanel1.add(getJLTeam(), "0,0");
				jPanel1.add(getJLPerson(), "0,1");
			} else if (object instanceof Company) {
				final Company theCompany = (Company) object;
				final OrgaTeamUebersicht orgaTeamUebersicht = theCompany.getOrgaTeamUebersicht();
				// The company itself is counted, so a summary reporting 0 companies gives 1 and
				// the singular label.
				countFirma = orgaTeamUebersicht.getFirmen() + 1;
				countTeamSichtbar = orgaTeamUebersicht.getTeamsSichtbar();
				countTeamVersteckte = orgaTeamUebersicht.getTeamsVersteckt();
				countPersonAktive = orgaTeamUebersicht.getPersonenAktiv();
				countPersonVersteckte = orgaTeamUebersicht.getPersonenVersteckt();

				countPersonEingestellt4FLM = orgaTeamUebersicht.getPersonenEingestellt();
				countPersonFremdleistung = orgaTeamUebersicht.getPersonenFLM();
				countPersonZukuenftig = orgaTeamUebersicht.getPersonenZukuenftig();

				// Three FILL rows for the company, team and person labels.
				final double[][] size = { { f }, { f, f, f } };

				jPanel1.setLayout(new TableLayout(size));
				jPanel1.setBorder(BorderFactory
						.createTitledBorder(String.format(dict.translate("Firma %1$s"), theCompany.getName())));
				jPanel1.add(getJLFirma(), "0,0");
				jPanel1.add(getJLTeam(), "0,1");
				jPanel1.add(getJLPerson(), "0,2");

			} else if (object instanceof SimpleTreeNode) {
				int countPerson = 0;
				final SimpleTreeNode stn = (SimpleTreeNode) object;

				Integer anzahlKinder = null;

				// The MISCELLANEOUS entry of the node's user data is read as a map keyed by
				// OrgaTree.VirtuelleKnotenKeys; the raw cast is unchecked.
				final Map<OrgaTree.VirtuelleKnotenKeys, Object> miscMap = (Map) stn.getUserData()
						.get(SimpleTreeNode.KEY.MISCELLANEOUS);

				// Only when the LISTE entry is a List is its element at index 3 taken as the
				// person count; otherwise, or when that element is null, the count stays 0.
				if (miscMap.get(OrgaTree.VirtuelleKnotenKeys.LISTE) instanceof List) {
					final List map = (List) miscMap.get(OrgaTree.VirtuelleKnotenKeys.LISTE);
					anzahlKinder = (Integer) map.get(3);
					if (anzahlKinder != null) {
						countPerson = anzahlKinder;
					}
				}

				final CharSequence name = stn.getTreeNodeName();

				jLPerson = new JMABLabel(launcher, graphic.getIconsForPerson().getPerson(), SwingConstants.LEFT);
				// This path builds its own person label with a fixed text suffix instead of
				// calling getJLPerson, so the module-specific formats are not used.
				jLPerson.setText(countPerson + " Personen");

				final double[][] size = { { f }, { f } };

				jPanel1.setLayout(new TableLayout(size));
				jPanel1.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Ordner %1$s"), name)));
				jPanel1.add(jLPerson, "0,0");
			}

		}
		return jPanel1;
	}

	/**
	 * Creates a new label on each call; the singular "Firma" is used only when countFirma is
	 * exactly 1, so 0 and 2 both give "Firmen".
	 */
	private JMABLabel getJLFirma() {
		jLFirma = new JMABLabel(launcher, graphic.getIconsForPerson().getCompany(), SwingConstants.LEFT);
		if (countFirma == 1) {
			jLFirma.setText(countFirma + " " + dict.translate("Firma"));
		} else {
			jLFirma.setText(countFirma + " " + dict.translate("Firmen"));
		}
		return jLFirma;
	}

	/**
	 * Creates a new label from the count fields, choosing the format by module name, ignoring
	 * case. OGM shows own persons, plus external-service persons if the launcher's modules contain
	 * FLM. PSM shows active, hidden and future persons, and any other module shows active and
	 * employed persons. The tooltip gives the sum after the translated "Insgesamt:", e.g. OGM with
	 * FLM, 5 active and 2 external gives "5/2" and a total of 7.
	 */
	private JMABLabel getJLPerson() {
		jLPerson = new JMABLabel(launcher, graphic.getIconsForPerson().getPerson(), SwingConstants.LEFT);
		if (moduleinterface.getModuleName().equalsIgnoreCase("OGM")) {
			if (launcher.getModule().contains("FLM")) {
				jLPerson.setText(countPersonAktive + "/" + countPersonFremdleistung + " "
						+ dict.translate("Personen (Eigene/Fremdleistung)"));
				jLPerson.setToolTipText(
						dict.translate("Insgesamt:") + " " + (countPersonAktive + countPersonFremdleistung));
			} else {
				jLPerson.setText(countPersonAktive + " " + dict.translate("Personen (Eigene)"));
				jLPerson.setToolTipText(dict.translate("Insgesamt:") + " " + countPersonAktive);
			}
		} else if (moduleinterface.getModuleName().equalsIgnoreCase("PSM")) {
			jLPerson.setText(countPersonAktive + "/" + countPersonVersteckte + "/" + countPersonZukuenftig + " "
					+ dict.translate("Personen (aktiv/versteckt/zukünftig)"));
			jLPerson.setToolTipText(
					dict.translate("Insgesamt:") + " " + (countPersonAktive + countPersonVersteckte + countPersonZukuenftig));
		} else {
			jLPerson.setText(countPersonAktive + "/" + countPersonEingestellt4FLM + " "
					+ dict.translate("Personen (aktiv/eingestellt)"));
			jLPerson.setToolTipText(
					dict.translate("Insgesamt:") + " " + (countPersonAktive + countPersonEingestellt4FLM));
		}
		return jLPerson;
	}

	/**
	 * Creates a new label from the team counts: OGM shows only visible teams, singular for exactly
	 * 1, and PSM shows visible/hidden. For any other module the label has an icon but no text.
	 */
	private JMABLabel getJLTeam() {
		jLTeam = new JMABLabel(launcher, graphic.getIconsForPerson().getTeam(), SwingConstants.LEFT);
		if (moduleinterface.getModuleName().equalsIgnoreCase("OGM")) {
			if (countTeamSichtbar == 1) {
				jLTeam.setText(countTeamSichtbar + " " + dict.translate("Team"));
			} else {
				jLTeam.setText(countTeamSichtbar + " " + dict.translate("Teams"));
			}
		} else if (moduleinterface.getModuleName().equalsIgnoreCase("PSM")) {
			jLTeam.setText(countTeamSichtbar + "/" + countTeamVersteckte + " "
					+ dict.translate("Teams (sichtbar/versteckt)"));
		}
		return jLTeam;
	}

	/**
	 * Panel with a fixed 100x33 preferred size holding a single Ok button that hides and disposes
	 * the dialog.
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));

			jBOk = new JButton();
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.setText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jBOk, null);
		}
		return jPanel2;
	}

}
