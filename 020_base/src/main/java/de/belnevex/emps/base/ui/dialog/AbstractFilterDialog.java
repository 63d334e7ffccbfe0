/*
 * Builds a filter dialog where the user picks organisation elements from a checkbox tree, a period
 * (whole year, quarter or month), gender, own or external staff, and locations. The constructor
 * first collects the valid locations of the persons belonging to the passed Team, Company,
 * Costcentre or Person for the current server year. It then builds the panels lazily, with the
 * subclass assembling the centre through getJPCenter, and setDefaultValues preselects everything.
 * After the dialog closes, callers check isCancel and read the choices through the public getters,
 * which query the widgets and the shared location sets directly.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JTreeOrgaCheckBox;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public abstract class AbstractFilterDialog extends AdmileoDialog implements UIKonstanten {

	/**
	 * Column index of the checkbox column in TableModelLocation.
	 */
	public static final int SPALTE_MARKIERT = 0;
	/**
	 * Column index of the location column in TableModelLocation.
	 */
	public static final int SPALTE_NAME = 1;

	/**
	 * Table model over alleLocations whose checkbox column is derived from, and written back to,
	 * setLocations rather than stored per row.
	 */
	public class TableModelLocation extends JxTableModel<Location> {
		public TableModelLocation(LauncherInterface launcher) {
			super(launcher.getTranslator());
			addSpalte(dict.translate("Selektiert"), null, Boolean.class);
			addSpalte(dict.translate("Standort"), null, Location.class);

		}

		/**
		 * Copies alleLocations into a fresh list, so the model never holds the set itself; row
		 * order follows HashSet iteration order.
		 */
		protected List<Location> getData() {
			List<Location> ret = new LinkedList<Location>();
			ret.addAll(alleLocations);
			return ret;
		}

		@Override
		protected Object getValue(Location obj, int col) {
			switch (col) {
			case SPALTE_MARKIERT:
				// The checkbox state is recomputed from membership in setLocations on every read.
				return setLocations.contains(obj);
			case SPALTE_NAME:
				return obj;
			default:
				return "???";
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only the checkbox column is made editable here; all other columns keep the
			// superclass rule.
			if (columnIndex == SPALTE_MARKIERT) {
				return true;
			}
			return super.isCellEditable(rowIndex, columnIndex);
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if (columnIndex == SPALTE_MARKIERT) {
				Location objectAtRow = getObjectAtRow(rowIndex);

				// aValue must be a non-null Boolean, because the cast and the unboxing fail
				// otherwise.
				if ((Boolean) aValue) {
					setLocations.add(objectAtRow);

				} else {
					setLocations.remove(objectAtRow);
				}
			} else {
				super.setValueAt(aValue, rowIndex, columnIndex);
			}
		}
	}

	/**
	 * Combo box item that pairs a display label with a zero-based quarter index, which also serves
	 * as its id; "1. Quartal" carries 0.
	 */
	class QuartalsElement extends PersistentEMPSObject {
		private final String name;
		private final int quartal;

		public QuartalsElement(String name, int quartal) {
			this.name = name;
			this.quartal = quartal;
		}

		@Override
		public String getName() {
			return name;
		}

		public int getQuartal() {
			return quartal;
		}

		@Override
		public long getId() {
			return quartal;
		}

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Collections.emptyList();
		}
	}

	/**
	 * Combo box item that pairs a month name with a one-based month number (1 to 12), which also
	 * serves as its id.
	 */
	class MonatsElement extends PersistentEMPSObject {
		private final String name;
		private final int monat;

		public MonatsElement(String name, int monat) {
			this.name = name;
			this.monat = monat;
		}

		@Override
		public long getId() {
			return monat;
		}

		@Override
		public String getName() {
			return name;
		}

		public int getMonat() {
			return monat;
		}

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Collections.emptyList();
		}
	}

	/**
	 * Formats the full month name in the default locale, giving the labels of the month combo box.
	 */
	private static final SimpleDateFormat dfMonat = new SimpleDateFormat("MMMM");

	protected final Translator dict;
	protected final ModuleInterface moduleInterface;
	protected final LauncherInterface launcher;
	protected OrganisationsElement orgaElement;
	private Person person;
	private Costcentre costcentre;

	/**
	 * Distinct locations found in the constructor; the HashSet drops duplicates when several
	 * persons share a location.
	 */
	private final Set<Location> alleLocations = new HashSet<Location>();

	/**
	 * The checked subset of alleLocations. A TreeSet without a comparator needs Location to be
	 * Comparable, and its ordering decides the order of getLocations.
	 */
	private final Set<Location> setLocations = new TreeSet<Location>();

	/**
	 * For server year Y, start is 1 January of Y and ende is 31 December of Y; persons are
	 * collected within this period.
	 */
	private final DateUtil start;

	private final DateUtil ende;

	/**
	 * Set to true by the Cancel button and by closing the window; the OK button leaves it false.
	 */
	private boolean cancel;

	private JxButton jBOk;

	private JxButton jBCancel;

	private JPanel jPanel;

	private JPanel jSouth;

	private JPanel jPMitTeams;

	private JTreeOrgaCheckBox jTreeOrga;

	private JPanel jPZeitraum;

	private AscComboBox jCBJahre;

	private JxRadioButton jRBJahr;

	private JxRadioButton jRBQuartal;

	private AscComboBox jCBQuartal;

	private JxRadioButton jRBMonat;

	private AscComboBox jCBMonat;

	private JPanel jPGeschlecht;

	private JMABRadioButton jCBGeschlechtBeide;

	private JMABRadioButton jCBGeschlechtMann;

	private JMABRadioButton jCBGeschlechtFrau;

	private JPanel jPPersonal;

	private JMABRadioButton jCBPersonalBeide;

	private JMABRadioButton jCBPersonalEigene;

	private JMABRadioButton jCBPersonalFremde;

	private JMABScrollPane jSCStandorte;

	private AscTable<Location> table;

	private ListTableModel<Location> tableModelLocatios;

	/**
	 * Index returned by addColumn for the checkbox column, used by the context menu actions.
	 */
	private int selectColumn;

	/**
	 * obj may be any object, but only an OrganisationsElement sets orgaElement, which becomes the
	 * root of the tree.
	 */
	public AbstractFilterDialog(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Object obj) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		dict = launcherInterface.getTranslator();
		this.launcher = launcherInterface;
		this.moduleInterface = moduleInterface;

		if (obj instanceof OrganisationsElement) {
			orgaElement = (OrganisationsElement) obj;
		}
		
		// Locations must be collected before getJPanel runs, because getTable fills its rows from
		// alleLocations only once, when it is created.
		Integer jahr = launcher.getDataserver().getServerDate().getYear();
		start = new DateUtil(jahr, 1, 1);
		ende = new DateUtil(jahr, 12, 31);
		
		
		cancel = false;
		// Team and Company gather persons recursively. A Costcentre uses getPersonsInZeitraum, and
		// a Person contributes only its own location. Persons without a valid location are
		// skipped, and any other object leaves alleLocations empty.
		if (obj instanceof Team) {
			Team team = (Team) obj;

			List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, ende);
			for (Person element : personsInZeitraumRekursiv) {
				Location location = element.getGueltigeLocation();
				if (location != null) {
					alleLocations.add(location);
				}
			}
		} else if (obj instanceof Company) {
			Company company = (Company) obj;
			for (Person element : company.getPersonsInZeitraumRekursiv(start, ende)) {
				Location location = element.getGueltigeLocation();
				if (location != null) {
					alleLocations.add(location);
				}
			}
		} else if (obj instanceof Costcentre) {

			costcentre = (Costcentre) obj;
			for (Person element : costcentre.getPersonsInZeitraum(start, ende)) {
				Location location = element.getGueltigeLocation();
				if (location != null) {
					alleLocations.add(location);
				}
			}
		} else if (obj instanceof Person) {
			person = (Person) obj;
			Location location = person.getGueltigeLocation();
			if (location != null) {
				alleLocations.add(location);
			}
		}

		// Building the panels also runs the subclass's getJPCenter. That happens inside this
		// superclass constructor, before the subclass's own field initialisers have run.
		setSpaceArroundMainPanel(true);

		getMainPanel().add(getJPanel());
		// jBOk exists only after getJPanel has built the south panel, so this line must follow it.
		getRootPane().setDefaultButton(jBOk.getButton());

		// Closing the window through its frame counts as a cancel.
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				cancel = true;
				dispose();
			}
		});

		// Defaults are applied after all panels exist, then pack sizes the dialog to the finished
		// layout.
		setDefaultValues();
		pack();
		setLocationRelativeTo(moduleInterface.getFrame());
	}

	/**
	 * The tree call, and the PSM branch, dereference jTreeOrga and the personal radio buttons, so
	 * getJPCenter must already have built them through getJPTeams and getJPPersonal. In PSM the
	 * personal choice is disabled but still preset to Eigene.
	 */
	protected void setDefaultValues() {
		if (moduleInterface.getModuleName().equalsIgnoreCase("PSM")) {
			jCBPersonalEigene.setEnabled(false);
			jCBPersonalBeide.setEnabled(false);
			jCBPersonalFremde.setEnabled(false);
		}

		if (jCBGeschlechtBeide != null) {
			jCBGeschlechtBeide.setSelected(true);
		}
		if (jCBPersonalEigene != null) {
			jCBPersonalEigene.setSelected(true);
		}
		jTreeOrga.selectAllOrganisationsElemente(true);
		// Every collected location starts out checked.
		setLocations.addAll(alleLocations);
	}

	/**
	 * Lazily builds the root panel once: the subclass centre, with the OK and Cancel buttons below
	 * it.
	 */
	private Container getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			jPanel.add(getJPCenter(), java.awt.BorderLayout.CENTER);
			jPanel.add(getSouth(), java.awt.BorderLayout.SOUTH);
		}
		return jPanel;
	}

	private JPanel getSouth() {
		if (jSouth == null) {
			jSouth = new JPanel();
			jSouth.setPreferredSize(new java.awt.Dimension(100, 33));

			// OK only hides and disposes the dialog, leaving cancel false so callers accept the
			// selection.
			jBOk = new JxButton(launcher, "OK", dict, false);
			jBOk.setMnemonic('O');
			jBOk.setDefaultCapable(true);
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jBCancel = new JxButton(launcher, "Abbrechen", dict, false);
			jBCancel.setMnemonic('B');
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					cancel = true;
					setVisible(false);
					dispose();
				}
			});

			jSouth.add(jBOk, null);
			jSouth.add(jBCancel, null);
		}
		return jSouth;
	}

	/**
	 * Subclasses return the centre panel here, usually composed from the getJP... builders below;
	 * it is called exactly once, during construction.
	 */
	protected abstract JPanel getJPCenter();

	/**
	 * Lazily creates the checkbox tree rooted at orgaElement, which stays null when the passed
	 * object was not an OrganisationsElement.
	 */
	protected JPanel getJPTeams() {
		if (this.jPMitTeams == null) {
			jPMitTeams = new JPanel();
			jPMitTeams.setBorder(BorderFactory.createTitledBorder(dict.translate("Teams")));

			jTreeOrga = new JTreeOrgaCheckBox(moduleInterface, launcher, orgaElement, false);
			jTreeOrga.setPreferredSize(new java.awt.Dimension(200, 260));

			double size[][] = { { TableLayout.FILL }, { TableLayout.FILL } };
			jPMitTeams.setLayout(new TableLayout(size));
			jPMitTeams.add(jTreeOrga, "0,0");

		}
		return jPMitTeams;
	}

	protected JPanel getJPZeitraum() {
		if (this.jPZeitraum == null) {
			jPZeitraum = new JPanel();
			jPZeitraum.setBorder(BorderFactory.createTitledBorder(dict.translate("Zeitraum")));

			ListComboBoxModel<Integer> listJahre = new ListComboBoxModel<Integer>();
			ListComboBoxModel<QuartalsElement> listQuartale = new ListComboBoxModel<QuartalsElement>();
			ListComboBoxModel<MonatsElement> listMonate = new ListComboBoxModel<MonatsElement>();
			// Quarters are stored as indices 0 to 3 but labelled 1 to 4.
			for (int i = 0; i < 4; i++) {
				listQuartale.add(new QuartalsElement((i + 1) + ". " + dict.translate("Quartal"), i));
			}

			for (int i = 1; i < 13; i++) {
				// Uses the field start, the first day of the server year; the local variable start
				// declared below shadows it only from that point on.
				DateUtil du = new DateUtil(start.getYear(), i, 1);

				listMonate.add(new MonatsElement(dfMonat.format(du), i));
			}

			// Years run from the system start year, or 2005 when none is set, up to the server
			// year inclusive. A start of 2005 and a server year of 2008 give diff 3 and four
			// entries, 2005 to 2008.
			DateUtil start = new DateUtil(2005, 1, 1);
			if (launcher.getDataserver().getSystemStartZeit() != null) {
				start = launcher.getDataserver().getSystemStartZeit();
			}
			DateUtil serverDate = launcher.getDataserver().getServerDate();
			int diff = serverDate.getYear() - start.getYear();
			// If the server year lay before the start year, diff would be negative and the list
			// empty.
			for (int i = 0; i <= diff; i++) {
				listJahre.add(i + start.getYear());
			}
			// Keeps each combo box enabled only while its own radio button is selected.
			ClickListener cl = new ClickListener() {

				@Override
				public void itemClick() {
					jCBMonat.setEnabled(jRBMonat.isSelected());
					jCBQuartal.setEnabled(jRBQuartal.isSelected());

				}
			};
			jCBJahre = new AscComboBox(launcher, listJahre);
			// Preselects the last entry, which is the server year; on an empty list this becomes
			// setSelectedIndex(-1), meaning no selection.
			jCBJahre.setSelectedIndex(jCBJahre.getItemCount() - 1);

			jRBJahr = new JxRadioButton(launcher, dict.translate("Ganzes Jahr"), dict, false, false);
			jRBJahr.addClickListener(cl);

			jRBQuartal = new JxRadioButton(launcher, dict.translate("Quartal"), dict, false, false);
			jRBQuartal.addClickListener(cl);
			jCBQuartal = new AscComboBox(launcher, listQuartale);

			jRBMonat = new JxRadioButton(launcher, dict.translate("Monat"), dict, false, false);
			jRBMonat.addClickListener(cl);
			jCBMonat = new AscComboBox(launcher, listMonate);

			// The group makes year, quarter and month mutually exclusive. Selecting Jahr and then
			// running the listener once starts the quarter and month combo boxes disabled.
			ButtonGroup bg = new ButtonGroup();
			bg.add(jRBJahr.getRadioButton());
			bg.add(jRBQuartal.getRadioButton());
			bg.add(jRBMonat.getRadioButton());
			jRBJahr.setSelected(true);
			cl.itemClick();
			// Two columns (radio button, combo box) and three rows, one per period type.
			double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			JxTableLayout tableLayout = new JxTableLayout(size);
			jPZeitraum.setLayout(tableLayout);

			jPZeitraum.add(jRBJahr, "0,0");
			jPZeitraum.add(jCBJahre, "1,0");

			jPZeitraum.add(jRBQuartal, "0,1");
			jPZeitraum.add(jCBQuartal, "1,1");

			jPZeitraum.add(jRBMonat, "0,2");
			jPZeitraum.add(jCBMonat, "1,2");
		}
		return jPZeitraum;
	}

	/**
	 * Builds the gender choice lazily; nothing is selected here, and setDefaultValues later
	 * selects Beide.
	 */
	protected JPanel getJPGeschlecht() {
		if (jPGeschlecht == null) {
			jPGeschlecht = new JPanel();
			jPGeschlecht.setBorder(BorderFactory.createTitledBorder(dict.translate("Geschlecht")));
			jCBGeschlechtBeide = new JMABRadioButton(launcher, dict.translate("Beide"));
			jCBGeschlechtMann = new JMABRadioButton(launcher, dict.translate("Mann"));
			jCBGeschlechtFrau = new JMABRadioButton(launcher, dict.translate("Frau"));
			ButtonGroup bg = new ButtonGroup();
			bg.add(jCBGeschlechtBeide);
			bg.add(jCBGeschlechtMann);
			bg.add(jCBGeschlechtFrau);
			double size2[][] = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			jPGeschlecht.setLayout(new TableLayout(size2));
			jPGeschlecht.add(jCBGeschlechtBeide, "0,0");
			jPGeschlecht.add(jCBGeschlechtMann, "0,1");
			jPGeschlecht.add(jCBGeschlechtFrau, "0,2");
		}
		return jPGeschlecht;
	}

	/**
	 * Builds the own/external staff choice lazily; setDefaultValues later selects Eigene.
	 */
	protected JPanel getJPPersonal() {
		if (jPPersonal == null) {
			jPPersonal = new JPanel();
			jPPersonal.setBorder(BorderFactory.createTitledBorder(dict.translate("Personal")));

			jCBPersonalBeide = new JMABRadioButton(launcher, dict.translate("Alle"));
			jCBPersonalEigene = new JMABRadioButton(launcher, dict.translate("Eigene"));
			jCBPersonalFremde = new JMABRadioButton(launcher, dict.translate("Fremde"));

			ButtonGroup bg = new ButtonGroup();
			bg.add(jCBPersonalBeide);
			bg.add(jCBPersonalEigene);
			bg.add(jCBPersonalFremde);

			double size2[][] = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			jPPersonal.setLayout(new TableLayout(size2));

			jPPersonal.add(jCBPersonalBeide, "0,0");
			jPPersonal.add(jCBPersonalEigene, "0,1");
			jPPersonal.add(jCBPersonalFremde, "0,2");

		}
		return jPPersonal;
	}

	/**
	 * Builds the location table once; getTableLocations calls this only inside its own null check,
	 * so the context menu below is attached once as well.
	 */
	private AscTable<Location> getTable() {
		if (table == null) {
			tableModelLocatios = new ListTableModel<Location>();

			// The checkbox column reads membership in setLocations and writes through to it;
			// values that are not Boolean are ignored.
			selectColumn = tableModelLocatios.addColumn(new ColumnDelegate<Location>(FormattedBoolean.class, dict.translate("Selektiert"), dict.translate("Legen Sie die benötigten Standorte fest."), new ColumnValue<Location>() {

				@Override
				public FormattedBoolean getValue(Location e) {
					boolean contains = setLocations.contains(e);
					return new FormattedBoolean(contains, null, launcher.getColors().getIsUserEditable());
				}
			}, new ColumnValueSetter<Location>() {

				@Override
				public void setValue(Location e, Object newValue) {
					if (newValue instanceof Boolean) {
						if (((Boolean) newValue)) {
							setLocations.add(e);
						} else {
							setLocations.remove(e);
						}
					}
				}

				@Override
				public boolean isEditable(Location e) {

					return true;
				}
			}));
			// The name column has no setter, so it is read-only.
			tableModelLocatios.addColumn(new ColumnDelegate(FormattedString.class, dict.translate("Standort"), dict.translate("Auswahl an Standorten"), new ColumnValue<Location>() {
				@Override
				public FormattedString getValue(Location e) {
					return new FormattedString(e.getName());
				}
			}));

			// Auto-filtered and unsorted, so rows appear in the HashSet iteration order of
			// alleLocations.
			table = new GenericTableBuilder<Location>(launcher, dict).model(tableModelLocatios).autoFilter().sorted(false).get();

			table.setRowSelectionAllowed(true);
			table.setColumnSelectionAllowed(false);
			for (Location aLocation : alleLocations) {
				tableModelLocatios.add(aLocation);
			}
		}

		AbstractKontextMenueEMPS menue = new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

			private JMenuItem getAlles() {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle markieren"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Marking goes through setValueAt, so the ColumnValueSetter above updates
						// setLocations for every row, including rows hidden by the filter only if
						// the model counts them.
						int rowCount = tableModelLocatios.getRowCount();
						for (int i = 0; i < rowCount; i++) {
							tableModelLocatios.setValueAt(Boolean.TRUE, i, selectColumn);
						}
					}
				});

				return item;
			}

			private JMenuItem getInvert() {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Markierungen invertieren"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int rowCount = tableModelLocatios.getRowCount();
						for (int i = 0; i < rowCount; i++) {
							// Relies on the checkbox column returning the FormattedBoolean built
							// in its ColumnValue.
							Boolean valueAt = ((FormattedBoolean) tableModelLocatios.getValueAt(i, selectColumn)).getTheObject();
							tableModelLocatios.setValueAt(!valueAt, i, selectColumn);
						}
					}
				});

				return item;
			}

			private JMenuItem getKein() {
				JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen löschen"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						int rowCount = tableModelLocatios.getRowCount();
						for (int i = 0; i < rowCount; i++) {
							tableModelLocatios.setValueAt(Boolean.FALSE, i, selectColumn);
						}
					}
				});

				return item;
			}

			// Fresh menu items are created every time the menu opens.
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				add(getAlles());
				add(getKein());
				add(getInvert());
			}

		};
		menue.setParent(table);

		return table;
	}

	/**
	 * Lazily wraps the location table in a titled scroll pane with a fixed preferred size.
	 */
	protected JMABScrollPane getTableLocations() {
		if (jSCStandorte == null) {
			jSCStandorte = new JMABScrollPane(launcher);
			jSCStandorte.setPreferredSize(new java.awt.Dimension(300, 200));
			jSCStandorte.setBorder(BorderFactory.createTitledBorder(dict.translate("Standorte")));
			jSCStandorte.setViewportView(getTable());
		}
		return jSCStandorte;
	}

	/**
	 * 
	 * @return Boolean, wenn Null dann egal
	 */
	public Boolean getPersonal() {
		// Eigene maps to true and Fremde to false; Alle, or no selection, falls through to null.
		if (jCBPersonalEigene.isSelected()) {
			return true;
		} else if (jCBPersonalFremde.isSelected()) {
			return false;
		}
		return null;
	}

	/**
	 * 
	 * @return Boolean, wenn Null dann egal
	 */
	public Boolean getGeschlecht() {
		// Mann maps to true and Frau to false; Beide falls through to null.
		if (jCBGeschlechtMann.isSelected()) {
			return true;
		} else if (jCBGeschlechtFrau.isSelected()) {
			return false;
		}
		return null;
	}

	/**
	 * Only meaningful once the dialog has closed; it stays false when the dialog is closed with
	 * OK.
	 */
	public boolean isCancel() {
		return cancel;
	}

	public int getJahr() {
		// Unboxes the selected year, so an empty year list, which has no selection, would fail
		// here.
		return (Integer) jCBJahre.getSelectedItem();
	}

	/**
	 * Returns the zero-based quarter index (0 to 3), or null unless the quarter option is chosen.
	 */
	public Integer getQuartal() {
		if (!jRBQuartal.isSelected()) {
			return null;
		}
		return ((QuartalsElement) jCBQuartal.getSelectedItem()).getQuartal();
	}

	/**
	 * Returns the month as 1 to 12, or null unless the month option is chosen.
	 */
	public Integer getMonat() {
		if (!jRBMonat.isSelected()) {
			return null;
		}
		return ((MonatsElement) jCBMonat.getSelectedItem()).getMonat();
	}

	/**
	 * Teams contribute getPersons(true), and directly selected persons are added as they are.
	 * Outside PSM, hidden teams are skipped. Nothing is deduplicated, so a person reached twice
	 * appears twice before sorting.
	 */
	public List<Person> getPersonen() {
		List<Person> ret = new LinkedList<Person>();

		List<IAbstractPersistentEMPSObject> list = jTreeOrga.getOrganisationsElemente();
		for (IAbstractPersistentEMPSObject element : list) {
			if (element instanceof Team) {
				Team team = (Team) element;
				if (!moduleInterface.getModuleName().equals("PSM")) {

					if (!team.getHidden()) {
						// Sonst können nur nicht-hidden Teams verwendet werden
						ret.addAll(team.getPersons(true));
					}
				} else {
					ret.addAll(team.getPersons(true));
				}
			} else if (element instanceof Person) {
				Person person = (Person) element;
				ret.add(person);
			}
		}
		Collections.sort(ret, new ComparatorPerson(false, true));
		return ret;
	}

	/**
	 * Applies the same hidden-team rule as getPersonen, but returns the teams themselves and
	 * ignores selected persons.
	 */
	public List<Team> getTeams() {
		List<Team> ret = new LinkedList<Team>();
		List<IAbstractPersistentEMPSObject> list = jTreeOrga.getOrganisationsElemente();
		for (IAbstractPersistentEMPSObject element : list) {
			if (element instanceof Team) {
				Team team = (Team) element;
				if (!moduleInterface.getModuleName().equals("PSM")) {

					if (!team.getHidden()) {
						// Sonst können nur nicht-hidden Teams verwendet werden
						ret.add(team);
					}
				} else {
					ret.add(team);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns a copy in TreeSet order, so callers can change the list without affecting the
	 * dialog's selection.
	 */
	public List<Location> getLocations() {
		List<Location> ret = new ArrayList<Location>();

		ret.addAll(setLocations);

		return ret;

	}
}
