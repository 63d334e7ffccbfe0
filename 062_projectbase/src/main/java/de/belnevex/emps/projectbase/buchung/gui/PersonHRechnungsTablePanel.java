/*
 * Lists the person-hour entries of one cost booking in a table, with buttons to add and delete
 * entries. On each update the inner table model rebuilds its row list from the booking, enables or
 * disables the buttons according to isAllowedToChange, and moves this panel's listener
 * registration to that booking. The listener callbacks then trigger the same rebuild. Insert opens
 * a person/activity dialog and creates the entry through the booking's project account. Delete
 * removes the selected entry after the user confirms.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.projectbase.buchung.dialog.ChoosePersonACtivityDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XCostBookingPerson;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class PersonHRechnungsTablePanel extends EMPSPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	protected ChoosePersonACtivityDialog choosePersonDialog;
	private XCostbookingPersonTableModel tableModel;
	private KostenBuchung buchung;
	private JxTable<XCostBookingPerson> jxTable;
	public LinkedList<XCostBookingPerson> xCoPeList;
	private JMABMenuItem insert;
	private JMABMenuItem loeschen;
	private final ModuleInterface modInterface;

	public PersonHRechnungsTablePanel(ModuleInterface modInterface,	LauncherInterface launcher, final Window parent, KostenBuchung rechnung) {
		super(launcher);
		this.modInterface = modInterface;
		buchung = rechnung;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(tr("Zugehörige Personen")));

		JMABPanel editPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));

		// The delete button starts disabled. Only a mouse release over a selection in a changeable
		// booking enables it.
		loeschen = new JMABMenuItem(	launcher,	graphic.getIconsForPerson().getPerson().getIconDelete())	.makeButtonView();
		loeschen.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_personHLoeschen");
		loeschen.setToolTipText(tr("Personenzuordnung löschen"));
		loeschen.setEnabled(false);
		loeschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				XCostBookingPerson xCoBe = jxTable.getSelectedObject();

				if (xCoBe != null) {
					int antwort = JOptionPane.showConfirmDialog(parent, String.format(
									tr("<html>Soll die Personenzuordnung<br>%s" + "<br>wirklich gelöscht werden?</html>"), xCoBe.getName()),
							tr("Personenzuordnung löschen?"), JOptionPane.OK_CANCEL_OPTION);
					// The dialog offers OK/Cancel, and JOptionPane.OK_OPTION and YES_OPTION share
					// the value 0, so pressing OK passes this check.
					if (antwort == JOptionPane.YES_OPTION) {
						// The table is not changed here directly; refreshing is left to the
						// object-listener callbacks at the end of the class.
						xCoBe.removeFromSystem();
					}
				}
			}
		});

		insert = new JMABMenuItem(	launcher,	graphic.getIconsForPerson().getPerson().getIconAdd())	.makeButtonView();
		insert.setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_personHInsert");
		insert.setToolTipText(tr("Personenzuordnung hinzufügen"));
		insert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (buchung != null) {
					// The account may have no project element, in which case the dialog receives
					// null.
					ProjektElement elem = buchung.getXProjektKonto().getProjektElement().orElse(null);
					choosePersonDialog = new ChoosePersonACtivityDialog(modInterface,	launcher, parent, buchung.getXProjektKonto(), elem);
					choosePersonDialog.setVisible(true);
					// The result is read right after setVisible returns. Slot 0 holds the Person,
					// slot 1 the Activity and slot 2 the Duration, as the casts below show.
					Object[] personActivity = choosePersonDialog.getPersonACtivity();
					// If any of the three slots is null, for example when no activity was picked,
					// nothing is created.
					if (personActivity[0] != null && personActivity[1] != null	&& personActivity[2] != null) {
						// The chosen Duration is converted to absolute milliseconds, which is the
						// form createHRechnung takes.
						Long millis = ((Duration) personActivity[2]).getMilliSekundenAbsolut();

						buchung.getXProjektKonto().createHRechnung(buchung,(Person) personActivity[0], millis, (Activity) personActivity[1]);
					}
				}
			}
		});

		// This text replaces the tooltip set a few lines above, so it is the one shown.
		insert.setToolTipText(tr("Ressource hinzufügen"));

		editPanel.add(insert, "0,0");
		editPanel.add(loeschen, "1,0");

		// The model must be created after insert and loeschen exist, because its constructor calls
		// updateXCoPes, which toggles both. It takes the booking from the outer field, not from
		// the null argument.
		tableModel = new XCostbookingPersonTableModel(null);
		jxTable = new JxTable<XCostBookingPerson>(launcher, tableModel, true,
				"APMpersonhrechnungstab") {
			private static final long serialVersionUID = 1L;
			private JxTableRenderer xCoPeTableRenderer;

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// A single renderer is created lazily on the first request and reused for every
				// cell.
				if (xCoPeTableRenderer == null) {
					xCoPeTableRenderer = new JxTableRenderer(this.launcher);
				}
				return xCoPeTableRenderer;
			}
		};

		jxTable.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent e) {
				// With a selection, delete is enabled only for a changeable booking and otherwise
				// left as it is. Without a selection it is always disabled.
				if (jxTable.getSelectedObjects().size() != 0) {
					if (buchung != null && buchung.isAllowedToChange()) {
						loeschen.setEnabled(true);
					}
				} else {
					loeschen.setEnabled(false);
				}
			}
		});

		// Column widths are computed later on the event thread, after the constructor has finished
		// building the table.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jxTable.automaticTableColumnWidth();
			}
		});

		JScrollPane scrPane = new JScrollPane(jxTable);
		scrPane.setPreferredSize(new Dimension(550, 100));
		this.add(editPanel, BorderLayout.NORTH);
		this.add(scrPane, BorderLayout.CENTER);
	}

	public void updateXCoPesInTable(KostenBuchung buchung) {
		tableModel.updateXCoPes(buchung);
	}

	public void setBuchung(KostenBuchung buchung) {
		this.buchung = buchung;
	}

	/**
	 * Detaches this panel from the booking held in the field and attaches it to the given one,
	 * without storing that booking. Which booking loses the listener therefore depends on what
	 * setBuchung last stored.
	 */
	public void updateListeners(KostenBuchung buchung) {
		if (this.buchung != null) {
			this.buchung.removeEMPSObjectListener(this);
		}

		if (buchung != null) {
			buchung.addEMPSObjectListener(this);
		}
	}

    class XCostbookingPersonTableModel extends JxEmpsTableModel<XCostBookingPerson> {
		private static final long serialVersionUID = 1L;
		public XCostbookingPersonTableModel(KostenBuchung parent) {
			super(XCostBookingPerson.class, parent,	PersonHRechnungsTablePanel.this.launcher);
			// Filled from the outer buchung field before the columns are declared.
			updateXCoPes(buchung);
			addSpalte(tr("Person"), null, String.class);
			addSpalte(tr("LA"), tr("Leistungsart"), String.class);
			addSpalte(tr("Kosten/h"), null, String.class);
			addSpalte(tr("h"), null, String.class);
		}

		/**
		 * The parameter shadows the outer buchung field. A null booking gives an empty list and
		 * disables both buttons.
		 */
		public void updateXCoPes(KostenBuchung buchung) {
			if (buchung != null && buchung.isAllowedToChange()) {
				insert.setEnabled(true);
			} else {
				loeschen.setEnabled(false);
				insert.setEnabled(false);
			}

			if (buchung != null) {
				// The booking's persons are copied into a new list, so the rows stay fixed until
				// the next update.
				xCoPeList = new LinkedList<XCostBookingPerson>(buchung.getXPerson());
			} else {
				xCoPeList = new LinkedList<XCostBookingPerson>();
			}

			// Re-registering on every rebuild keeps the listener on the booking whose rows are
			// shown.
			updateListeners(buchung);
			fireTableDataChanged();
		}

		@Override
		public int getRowCount() {
			return xCoPeList.size();
		}

		@Override
		protected Object getValue(XCostBookingPerson xCoPe, int col) {
			// Column 0 is the person, column 1 the activity and column 3 the decimal hours. Column
			// 2 is the activity's hourly rate for that person at the booking's document date.
			switch (col) {
			case 0:
				return xCoPe.getPerson_2();
			case 1:
				return xCoPe.getActivity();
			case 2:
				return xCoPe.getActivity().getStundensatzAtDate(xCoPe.getKostenbuchung().getDatumdokument(),
								xCoPe.getPerson_2());
			case 3:
				return xCoPe.getStundenDuration().getStundenDezimal();
			}
			return null;
		}

		protected List<XCostBookingPerson> getData() {
			return xCoPeList;
		}
	}

	/**
	 * All three callbacks rebuild the whole table from the booking in the field, whatever object
	 * or attribute changed.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		updateXCoPesInTable(buchung);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		updateXCoPesInTable(buchung);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		updateXCoPesInTable(buchung);
	}
}
