/*
 * Shows a list of contact pairs suspected to be duplicates and lets the user compare and judge
 * them. The upper table holds one KontaktDifference per row, and its third column writes the "no
 * duplicate" flag back through the data server. Its selection listener passes the chosen pair to
 * the lower table's model, which rebuilds one row of labelled values per compared attribute. A
 * context menu on the upper table removes a row from the view or opens either contact in its
 * source module. The constructor builds both tables, places them in a split pane, then shows the
 * dialog, and any button action disposes it.
 */
package de.belnevex.emps.base.ui.dublettencheck;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.LaunchModuleAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.GeschaeftsManagement;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.dubletten.KontaktDifference;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that registers itself as its own DoActionListener, so the button panel's actions reach
 * doActionAndDispose.
 */
public class DublettentestDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	protected Translator dict;
	private final DataServer dataserver;

	protected DublettenTableModel dublettenTableModel;
	private DetailTableModel detailTableModel;

	protected AscTable<KontaktDifference> dublettenTable;
	private AscTable<List<String>> detailTable;

	/**
	 * The differences passed in; the upper table's model copies them into its rows, and later
	 * removals go through that model.
	 */
	private final List<KontaktDifference> list;

	/**
	 * Both launcher and moduleInterface are dereferenced at once, so neither may be null; dict
	 * must be assigned before the tables are built because their builders and the context menu use
	 * it.
	 */
	public DublettentestDialog(final List<KontaktDifference> differences, LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.list = differences;
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		dataserver = launcher.getDataserver();
		dict = launcher.getTranslator();

		this.setTitle(translate("Dublettentest"));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		this.setIcon(launcher.getGraphic().getIconsForPerson().getPerson().getIconSearch());
		addDoActionListenerList(this);

		// Three rows and three columns with zero-sized borders, so the fill cell "1,1" used below
		// takes all the space.
		this.getMainPanel().setLayout(new JxTableLayout(new double[][]{
				{0, JxTableLayout.FILL, 0},
				{0, JxTableLayout.FILL, 0}}));

		final AscSplitPane jxSplitPane = new AscSplitPane(1);
		// getDublettenTable installs a listener that writes to detailTableModel, which only
		// getDetailTable on the next line creates; both run here, before the dialog is visible and
		// any row can be selected.
		jxSplitPane.setTopComponent(new JxScrollPane(launcher, getDublettenTable()));
		jxSplitPane.setBottomComponent(new JxScrollPane(launcher, getDetailTable()));

		getMainPanel().add(jxSplitPane, "1,1");

		// The dialog sizes and shows itself, so callers only construct it.
		this.pack();
		this.setVisible(true);
	}

	/**
	 * Built only on the first call; later calls return the same table, so the listener and context
	 * menu are attached once. sorted(false) keeps the rows in list order.
	 */
	private AscTable<KontaktDifference> getDublettenTable() {
		if (dublettenTable == null) {
			dublettenTableModel = new DublettenTableModel(list);
			dublettenTable = new GenericTableBuilder<>(launcher, dict).model(dublettenTableModel).autoFilter().sorted(false).get();

			dublettenTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Adjusting events are skipped so the detail rows are rebuilt once per
					// finished selection, not on every intermediate step.
					if (!e.getValueIsAdjusting()) {
						final KontaktDifference selectedObject = dublettenTable.getSelectedObject();
						// No selected object, for example after the selected row was removed,
						// empties the detail table instead of leaving the old comparison.
						if (selectedObject != null) {
							detailTableModel.setKontaktDifference(selectedObject);
						} else {
							detailTableModel.clear();
						}
					}
				}
			});

			getTableKontextmenu().setParent(dublettenTable);
		}

		return dublettenTable;
	}

	/**
	 * Each call creates a new menu; kontextMenue receives the clicked row object and only a
	 * KontaktDifference gets items, any other object leaves the menu empty.
	 */
	private AbstractKontextMenueEMPS getTableKontextmenu() {
		return new AbstractKontextMenueEMPS(DublettentestDialog.this, moduleInterface, launcher) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
                if (obj instanceof KontaktDifference) {
                    final KontaktDifference difference = (KontaktDifference) obj;

                    final String titleEntfernen = dict.translate("Aus der Liste entfernen");
                    final JMABMenuItem itemEntfernen = new JMABMenuItem(launcher, titleEntfernen, graphic.getIconsForNavigation().getDelete());
                    itemEntfernen.setToolTipText(
                            titleEntfernen,
                            dict.translate("Entfernt die ausgewählte Zeile temporär aus der Liste. Bei einem erneuten Dublettentest ist die Zeile wieder vorhanden.")
                    );
                    itemEntfernen.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Removes the row from the table model only; the KontaktDifference and
                            // its flag on the server are not changed here.
                            dublettenTableModel.remove(difference);
                        }
                    });
                    add(itemEntfernen);
                    addSeparator();

                    // Both contacts are cast to PersistentEMPSObject, so a contact of another type
                    // raises a ClassCastException when the menu opens.
                    LaunchModuleAction moduleActionA = new LaunchModuleAction(launcher,
                            GeschaeftsManagement.getQuellmodulForKontakt(difference.getKontaktA()),
                            (PersistentEMPSObject) difference.getKontaktA());
                    // The text keeps its %s placeholder; it is not filled in here.
                    moduleActionA.setName(dict.translate("Kontakt im %s öffnen"));
                    JMABMenuItem itemActionA = new JMABMenuItem(launcher, moduleActionA);
                    // Copies the action's module image id to the menu item, with an empty argument
                    // array.
                    itemActionA.setEMPSModulAbbildId(moduleActionA.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
                    add(itemActionA);
                    LaunchModuleAction moduleActionB = new LaunchModuleAction(launcher,
                            GeschaeftsManagement.getQuellmodulForKontakt(difference.getKontaktB()),
                            (PersistentEMPSObject) difference.getKontaktB());
                    moduleActionB.setName(dict.translate("Dublette im %s öffnen"));
                    JMABMenuItem itemActionB = new JMABMenuItem(launcher, moduleActionB);
                    itemActionB.setEMPSModulAbbildId(moduleActionB.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
                    add(itemActionB);
                }
            }
		};
	}

	/**
	 * Built once; the instance in detailTableModel is the one the upper table's listener feeds.
	 */
	private AscTable<List<String>> getDetailTable() {
		if (detailTable == null) {
			detailTableModel = new DetailTableModel();
			detailTable = new GenericTableBuilder<>(launcher, dict).model(detailTableModel).considerRendererHeight().get();
		}

		return detailTable;
	}

	/**
	 * Rows are the KontaktDifference objects themselves; the two name columns are read-only, only
	 * the boolean column has a setter.
	 */
	private class DublettenTableModel extends ListTableModel<KontaktDifference> {
		private static final long serialVersionUID = 1L;

		public DublettenTableModel(List<KontaktDifference> list) {
			final Translator translator = launcher.getTranslator();
			// Rows are added before the columns are defined.
			addAll(list);

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Kontakt"),
					new ColumnValue<KontaktDifference>() {
						@Override
						public Object getValue(KontaktDifference e) {
							return e.getKontaktA().getName();
						}
					}));

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Dublette"),
					new ColumnValue<KontaktDifference>() {
						@Override
						public Object getValue(KontaktDifference e) {
							return e.getKontaktB().getName();
						}
					}));

			addColumn(new ColumnDelegate<>(
					Boolean.class,
					translate("Keine Dublette"),
					UiUtils.getToolTipText(
							translate("Keine Dublette"),
							translate("Markiert die beiden Kontakte für zukünftige Dublettentests als falsch erkannt,<br>" +
									" eine erneute manuelle Prüfung kann entfallen.")
					),
					new ColumnValue<KontaktDifference>() {
						@Override
						public Object getValue(KontaktDifference e) {
							return e.isNichtDublette();
						}
					},
					new ColumnValueSetter<KontaktDifference>() {
						@Override
						public void setValue(KontaktDifference e, Object newValue) {
							// Each toggle of the checkbox is sent to the data server at once; the
							// cast expects the Boolean value of the checkbox column.
							e.setNichtDublette(dataserver, (Boolean) newValue);
						}
					}));
		}
	}

	/**
	 * Each row is a list of three strings: attribute label, value of contact A, value of contact
	 * B; the three columns read indexes 0, 1 and 2, so every added row needs at least three
	 * elements.
	 */
	private class DetailTableModel extends ListTableModel<List<String>> {
		private static final long serialVersionUID = 1L;
		private List<TelefonTyp> allTelefonTypen;
		private List<AdressTyp> allAdressTypen;

		public DetailTableModel() {
			final Translator translator = launcher.getTranslator();

			// Phone and address types are loaded once when the model is created and reused for
			// every selected pair.
			allTelefonTypen = launcher.getDataserver().getAllTelefonTypen();
			allAdressTypen = launcher.getDataserver().getAllAdressTypen();

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Attribut"),
					new ColumnValue<List<String>>() {
						@Override
						public Object getValue(List<String> e) {
							return e.get(0);
						}
					}));

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Original"),
					new ColumnValue<List<String>>() {
						@Override
						public Object getValue(List<String> e) {
							return e.get(1);
						}
					}));

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Mögliche Dublette"),
					new ColumnValue<List<String>>() {
						@Override
						public Object getValue(List<String> e) {
							return e.get(2);
						}
					}));
		}

		/**
		 * Clears and rebuilds all rows in a fixed order: type-specific rows, then phone rows
		 * grouped by phone type, then one row per address type. Contact B is cast to contact A's
		 * class, so both must be of the same kind.
		 */
		public void setKontaktDifference(KontaktDifference kontaktDifference) {
			final KontaktInterface kontaktA = kontaktDifference.getKontaktA();
			final KontaktInterface kontaktB = kontaktDifference.getKontaktB();
			clear();

			// A contact that is neither Person nor Company gets no header rows, only phone and
			// address rows.
			if (kontaktA instanceof Person) {
				final Person personA = (Person) kontaktA;
				final Person personB = (Person) kontaktB;

				add(Arrays.asList(translate("Typ"),
						personA.getPersonenGruppe().getTranslatableString().toString(),
						personB.getPersonenGruppe().getTranslatableString().toString()));
				add(Arrays.asList(translate("Anrede"),
						translate(personA.getSalutation().getName()),
						translate(personB.getSalutation().getName())));
				// A missing title becomes an empty string before translation, so the row is still
				// added.
				add(Arrays.asList(translate("Titel"),
						translate(personA.getTitle() != null ? personA.getTitle().getName() : ""),
						translate(personB.getTitle() != null ? personB.getTitle().getName() : "")));
				add(Arrays.asList(translate("Name"), personA.getSurname(), personB.getSurname()));
				add(Arrays.asList(translate("Vorname"), personA.getFirstname(), personB.getFirstname()));
				// A null company gives an empty cell instead of failing.
				final Company companyA = GeschaeftsManagement.getCompanyForKontakt(personA);
				final Company companyB = GeschaeftsManagement.getCompanyForKontakt(personB);
				add(Arrays.asList(translate("Firma"),
						companyA != null ? companyA.getName() : "",
						companyB != null ? companyB.getName() : ""));

			} else if (kontaktA instanceof Company) {
				final Company companyA = (Company) kontaktA;
				final Company companyB = (Company) kontaktB;

				add(Arrays.asList(translate("Typ"),
						companyA.getTyp().getTranslatableString().toString(),
						companyB.getTyp().getTranslatableString().toString()));
				add(Arrays.asList(translate("Name"), companyA.getName(), companyB.getName()));
			}

			// Matched numbers are removed from these lists while looping, so each number is
			// assigned to one type and later types scan fewer entries; a number whose type is not
			// in allTelefonTypen is never shown.
			final List<Telefonnummer> telefonNummernA = kontaktA.getAllTelefonTypNummern();
			final List<Telefonnummer> telefonNummernB = kontaktB.getAllTelefonTypNummern();
			for(TelefonTyp telefonTyp : allTelefonTypen) {
				List<Telefonnummer> telefonnummerA = new ArrayList<>();
				for(Iterator<Telefonnummer> iterator = telefonNummernA.iterator(); iterator.hasNext(); ) {
					Telefonnummer telefonnummer = iterator.next();
					if (telefonnummer.getTelefonTyp().equals(telefonTyp)) {
						telefonnummerA.add(telefonnummer);
						iterator.remove();
					}
				}

				List<Telefonnummer> telefonnummerB = new ArrayList<>();
				for(Iterator<Telefonnummer> iterator = telefonNummernB.iterator(); iterator.hasNext(); ) {
					Telefonnummer telefonnummer = iterator.next();
					if (telefonnummer.getTelefonTyp().equals(telefonTyp)) {
						telefonnummerB.add(telefonnummer);
						iterator.remove();
					}
				}

				// A phone type with no numbers on either side produces no row.
				if (telefonnummerA.isEmpty() && telefonnummerB.isEmpty()) {
					continue;
				}

				// The label is the type name plus a translated business or private suffix, taken
				// from the type's business flag.
				final String typString = telefonTyp.getGeschaeftlich() ? (telefonTyp.getName() + dict.translate(TelefonTyp.ZUSATZ_GESCHAEFTLICH))
						: (telefonTyp.getName() + dict.translate(TelefonTyp.ZUSATZ_PRIVAT));

				// Numbers are paired by position and the shorter side is padded; e.g. A with two
				// numbers of a type and B with one gives two rows, the second with an empty B
				// cell.
				for(int i = 0; i<Math.max(telefonnummerA.size(), telefonnummerB.size()); i++) {
					add(Arrays.asList(typString,
							i<telefonnummerA.size() ? telefonnummerA.get(i).getTelefonKomplett() : "",
							i<telefonnummerB.size() ? telefonnummerB.get(i).getTelefonKomplett() : ""));
				}
			}

			// Both contacts are cast to PersistentAdmileoObject to reach their address links.
			final List<XObjectAdresse> adressenA = ((PersistentAdmileoObject) kontaktA).getXObjectAdressen();
			final List<XObjectAdresse> adressenB = ((PersistentAdmileoObject) kontaktB).getXObjectAdressen();
			for(AdressTyp adressTyp : allAdressTypen) {
				Adresse adresseA = null;
				// The loop does not stop at the first match, so if several addresses share a type,
				// the last one in the list is shown.
				for(XObjectAdresse adresse : adressenA) {
					if (adressTyp.equals(adresse.getAdressTyp())) {
						adresseA = adresse.getAdresse();
					}
				}

				Adresse adresseB = null;
				for(XObjectAdresse adresse : adressenB) {
					if (adressTyp.equals(adresse.getAdressTyp())) {
						adresseB = adresse.getAdresse();
					}
				}

				// An address type missing on both sides produces no row.
				if (adresseA == null && adresseB == null) {
					continue;
				}

				// The address is joined with <br> and wrapped in html so the cell shows it on
				// several lines.
				add(Arrays.asList(adressTyp.getName(),
						adresseA != null ? "<html>" + adresseA.getFormattedAdresse("<br>", false) + "</html>" : "",
						adresseB != null ? "<html>" + adresseB.getFormattedAdresse("<br>", false) + "</html>" : ""));
			}
		}
	}

	/**
	 * Every command action, whatever its value, disposes the dialog; only a close panel is
	 * configured.
	 */
	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		dispose();
	}

}
