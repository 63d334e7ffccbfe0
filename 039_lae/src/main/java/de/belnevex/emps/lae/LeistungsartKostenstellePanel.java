/*
 * Shows and edits one XLeistungsartKostenstelle through three widgets stacked top to bottom: a
 * read-only cost-centre field with search and clear buttons, a "valid until" date panel, and a
 * team table. setXLeistungsartKostenstelle moves the panel's object listener from the previous
 * assignment to the new one and copies the assignment's values into the widgets. The widgets write
 * user edits straight to the assignment. When the assignment reports an attribute change,
 * attributeChanged runs setXLeistungsartKostenstelle again, so the widgets show the stored values
 * and not the raw input.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel zur Bearbeitung einer Leistungsart-Kostenstellen-Zuordnung
 *
 */
public class LeistungsartKostenstellePanel extends EMPSPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 4174073639157977185L;
	/**
	 * Der Leistungsartkostenstellenzuordnung
	 */
	private XLeistungsartKostenstelle xLeKo;

	/**
	 * parentFrame
	 */
	private final JFrame parentFrame;

	/**
	 * Lae
	 */
	private final Lae lae;

	/**
	 * JTextfeld für den Namen der Kostenstelle
	 */
	private JxTextField fKostenstelle;
	/**
	 * Suchbutton für das Dialogfenster zum suchen aller Kostenstellen
	 */
	private JxButton bSearchKostenstelle;
	/**
	 * Panel zum Suchen von Kostenstellen
	 */
	private JPanel kostenstelleSearchPanel;
	/**
	 * Button der bei einem Linksklick die Kostenstelle entfernt
	 */
	private JMABMenuItem bClearKostenstelle;

	/**
	 * Panel zum Bearbeiten des Gültig bis Attributes
	 */
	private JxPanelSingleDate endDatePanel;

	/**
	 * Team tabelle
	 */
	private TeamTablePanel teamTablePanel;

	/**
	 * Konstruktor
	 *
	 * @param lae
	 * @param launcher
	 * @param parent
	 */
	public LeistungsartKostenstellePanel(final Lae lae,
			final LauncherInterface launcher, final JFrame parent) {
		super(launcher);
		this.lae = lae;
		this.parentFrame = parent;

		// initComponents must run first, because initLayout adds the components it creates and
		// would otherwise add null fields.
		initComponents();
		initLayout();

		setEMPSModulAbbildId("M_LAE", new ModulabbildArgs[0]);
	}

	/**
	 * Layout
	 */
	private void initLayout() {
		setBorder(BorderFactory.createTitledBorder(tr("Leistungsart-Kostenstelle")));
		// Column 1 sits between two 5-pixel margins and holds all content. Rows 0 and 1 take their
		// preferred height, and row 2 (the team table) takes the remaining space. Rows 3 to 6 stay
		// empty, since only three components are added.
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{ 5, TableLayout.FILL, 5 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.FILL,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED } });

		tableLayout.setHGap(5);
		tableLayout.setVGap(5);
		setLayout(tableLayout);


		// i is post-incremented, so the constraints become "1,0", "1,1" and "1,2".
		int i = 0;
		add(kostenstelleSearchPanel, "1," + i++);

		add(endDatePanel, "1," + i++);

		add(teamTablePanel, "1," + i++);
	}

	/**
	 * Setzt die anzuzeigende Leistungsart-Kostenstellen-Zuordnung
	 *
	 * @param xLK
	 */
	public void setXLeistungsartKostenstelle(final XLeistungsartKostenstelle xLK) {

		// The listener is removed before the reference is replaced, so a previously shown
		// assignment no longer refreshes this panel. When attributeChanged passes the same object
		// again, it is removed and then added back.
		if (xLeKo != null) {
			xLeKo.removeEMPSObjectListener(this);
		}

		this.xLeKo = xLK;

		// Passing null only detaches the listener. Nothing is cleared, so the widgets keep showing
		// the previous assignment's values.
		if (xLeKo != null) {
			xLeKo.addEMPSObjectListener(this);


			final Costcentre kostenstelle = xLeKo.getKostenstelle();
			if (kostenstelle != null) {
				fKostenstelle.setText(kostenstelle.getName());
			} else {
				fKostenstelle.setText("");
			}


			endDatePanel.setDate(xLeKo.getGueltigBis());
			teamTablePanel.setXLeKo(xLeKo);
		}
	}

	/**
	 * Komponenten
	 */
	private void initComponents() {

		// Attribute
		fKostenstelle = new JxTextField(launcher,
				tr("Zugewiesene Kostenstelle"), translator, 50, 0);
		fKostenstelle.setEditable(false);
		fKostenstelle.setToolTipText(tr("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Ist eine Kostenstelle eingetragen, kann diese Leistungsart nur</p><p style=\"margin-top: 0\" align=\"left\">Teams/Personen zugewiesen werden, die ebenfalls diese</p><p style=\"margin-top: 0\" align=\"left\">Kostenstelle haben.</p><p style=\"margin-top: 0\" align=\"left\">Ist keine Kostenstelle zugewiesen, kann die Leistungsart</p><p style=\"margin-top: 0\" align=\"left\">frei vergeben werden.</p></body></html>"));
		bSearchKostenstelle = new JxButton(launcher, graphic
				.getIconsForPerson().getCostCentre(), true);
		bSearchKostenstelle.setToolTipText(tr("Kostenstelle auswählen"));
		bSearchKostenstelle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The dialog is built and its result read at once. A null result leaves the
				// assignment unchanged.
				final Costcentre cc = new SearchKostenstelleDialog(parentFrame,
						null, launcher).getKostenstelle();

				if (cc != null) {
					// The cost centre is set only if the assignment's Leistungsart does not
					// already list it among its used cost centres. Otherwise a warning is shown
					// and nothing changes.
					if (!xLeKo.getLeistungsArt().getUsedKostenstellen().contains(cc)) {
						xLeKo.setKostenstelle(cc);
					} else {
						UiUtils.showMessageDialog(LeistungsartKostenstellePanel.this, tr("Kostenstelle in Verwendung"), JOptionPane.WARNING_MESSAGE,launcher.getTranslator());
					}
				}
			}
		});

		// The clear button is built from the LaeMenuItem entry of type delXLeKo, shown as a
		// button. The extra listener below sets the current assignment's cost centre to null.
		bClearKostenstelle = LaeMenuItem.createMenu(lae, launcher, lae.getFrame(), lae.getLaeTree(), LaeMenuItem.MenuTyp.delXLeKo, tr("Kostenstellenzuordnung löschen")).makeButtonView();
		bClearKostenstelle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				xLeKo.setKostenstelle(null);
			}
		});


		kostenstelleSearchPanel = new JPanel(new TableLayout(new double[][] {
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED},
				{ TableLayout.PREFERRED } }));
		kostenstelleSearchPanel.add(fKostenstelle, "0,0");
		kostenstelleSearchPanel.add(bSearchKostenstelle, "1,0");
		// The "c, b" constraint centres the clear button horizontally and aligns it to the bottom
		// of cell 2,0.
		kostenstelleSearchPanel.add(bClearKostenstelle, "2,0, c, b");

		endDatePanel = new JxPanelSingleDate(tr("Gültig bis"), launcher, true);
		// Only the single-date callback writes to the assignment. The range variant is left empty
		// because this panel edits just one date.
		endDatePanel.addChangeListener(new DateListener() {
			public void itemDateSelected(final DateUtil date) {
				xLeKo.setGueltigBis(date);
			}

			public void itemDateSelected(final DateUtil from, final DateUtil to) {
			}
		});

		teamTablePanel = new TeamTablePanel(lae, launcher);
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject,
	 *      java.lang.String, java.lang.Object)
	 */
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object value) {
		// Every attribute change, whichever attribute or object it names, reloads the whole
		// assignment into all widgets.
		setXLeistungsartKostenstelle(xLeKo);
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectCreated(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#objectDeleted(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	public void objectDeleted(final IAbstractPersistentEMPSObject obj) {
	}
}
