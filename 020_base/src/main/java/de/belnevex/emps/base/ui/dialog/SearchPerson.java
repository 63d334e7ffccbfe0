package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.model.ModelPerson;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Diese Klasse stellt eine Suchfenster für Personen zur Verfügung.
 *
 */
@Deprecated
public class SearchPerson extends JDialog implements UIKonstanten {

	private Person thePerson; 
	private final Translator dict;
	private final MeisGraphic graphic;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel1 = null;
	private JButton jButton1 = null;
	private JButton jBSuchart = null;
	private JxSearchField jxTSearchValue;
	private final String searchValue;
	private JScrollPane scrollPane = null;
	private AscTable<Person> jTable = null; 

	/**
	 * Orders persons by the string surname plus first name; with no separator, "Ab"+"c" and
	 * "A"+"bc" compare equal.
	 */
	private final class ComparatorPerson implements Comparator<Person> {

		public int compare(Person o1, Person o2) {
			if(o1 == null) {
				return (o2 == null) ? 0 : -1;
			} else {
				if(o2 == null) {
					return 1;
				} else{
					// Sorts by surname concatenated with first name, but in descending order
					// because o2 is compared to o1; null persons sort first.
					return (o2.getSurname() + o2.getFirstname())
							.compareTo(o1.getSurname() + o1.getFirstname());
				}
			}
		}
	}
	

	/**
	 * Selects the data source in searchPerson: all persons, applicants only, the given companies,
	 * or the given companies including passive persons.
	 */
	public static enum Suchort {UEBERALL, BEWERBER, COMPANY, COMPANY_MIT_PASSIVEN};
	
	private List<Person> personen =  new LinkedList<Person>();
	private List<Company> companies;
	private final DataServer dataServer;
	private final LauncherInterface launcher;
	private boolean isMehrfachauswahl = false;
	private final List<Person> unwantedPersons;
	private final Suchort suchort;
	private boolean onlyBuchungspflichtige = false;
	private TableCellRenderer personRenderer;
	private JButton jButtonOK;
	private final boolean ansprechpartnerVonKLMFirmen;
	private final Boolean austritt;
	
	/**
	 * Konstruktor: Erzeugt einen PersonSucher ohne Suchbedingungen. Jede Person
	 * im System wird gefunden.
	 * 
	 * @param parent
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * 
	 */
	@Deprecated
	public SearchPerson(final Window parent, LauncherInterface launcher) {
		this(parent, launcher, null, null);
	}

	/**
	 * Konstruktor: Erzeugt einen PersonSucher ohne Suchbedingungen. Jede Person
	 * im System wird gefunden.
	 * 
	 * @param parent
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * 
	 */
	@Deprecated
	public SearchPerson(final Window parent, LauncherInterface launcher, final String searchValue) {
		this(parent, launcher, searchValue, null);
	}

	/**
	 * Konstruktor: Erzeugt einen PersonSucher ohne Suchbedingungen. Jede Person
	 * im System wird gefunden.
	 * 
	 * @param parent
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * 
	 * @param suchort
	 *            Der Ort, wo gesucht werden soll
	 * 
	 */
	@Deprecated
	public SearchPerson(final Window parent, LauncherInterface launcher,
			final Suchort suchort, final boolean ansprechpartnerVonKLMFirmen) {
		this(parent, launcher, null, null, Boolean.valueOf(false) /*isMehrfachAuswahl*/,
			null /*excludedPersons*/, suchort, false /*nurBuchungspflichtige*/, ansprechpartnerVonKLMFirmen, null /*austritt*/);
	}

	/**
	 * Konstruktor: Erzeugt einen PersonSucher, der immer nur innerhalb der
	 * Companies, die im Parameter <em>companies</em> übergeben werden, nach Personen
	 * suchen wird. Ausserdem wird schon von Vornherein nach einem bestimmten
	 * Nachnamen gesucht, der von außen übergeben wird.
	 * 
	 * @param gui
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * @param companies
	 *            Die Companies, innerhalb der gesucht werden soll.
	 * @param searchValue
	 *            String, der den zu suchenden Nachnamen enthält
	 */
	@Deprecated
	public SearchPerson(final Window gui, final LauncherInterface launcher,
			final String searchValue, final List<Company> companies) {
		this(gui, launcher, searchValue, companies, null, null, false);
	}

	/**
	 * Konstruktor: Erzeugt einen PersonSucher, der innerhalb einer überhaupt
	 * nicht oder nur wenigen {@link Company}s
	 * nach {@link Person}en sucht, die
	 * darüberhinaus noch den String {@link searchValue}
	 * 
	 * @param gui
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * @param searchValue
	 *            String, der innerhalb der Person enthalten sein muss
	 * @param companies
	 *            List<Company>, die es betrifft
	 * @param unwantedPersons
	 *            Personen, die nicht mit in Betracht kommen
	 * @param isMehrfachauswahl
	 *            gibt an, ob der Benutzer mehr als eine Person ausgewählte darf
	 * @param onlyBuchungspflichtige
	 */
	@Deprecated
	public SearchPerson(final Window gui, final LauncherInterface launcher,
			final String searchValue, final List<Company> companies,
			final Boolean isMehrfachauswahl,
			final List<Person> unwantedPersons,
			boolean onlyBuchungspflichtige, final boolean ansprechpartnerVonKLMFirmen) {
		
		this(gui, launcher, searchValue, companies, isMehrfachauswahl,
				unwantedPersons, null, onlyBuchungspflichtige, ansprechpartnerVonKLMFirmen, null);
	}

	/**
	 * Konstruktor: Erzeugt einen PersonSucher, der innerhalb einer überhaupt
	 * nicht oder nur wenigen {@link Company}s
	 * nach {@link Person}en sucht, die
	 * darüberhinaus noch den String {@link searchValue}
	 * 
	 * @param gui
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * @param searchValue
	 *            String, der innerhalb der Person enthalten sein muss
	 * @param companies
	 *            List<Company>, die es betrifft
	 * @param unwantedPersons
	 *            Personen, die nicht mit in Betracht kommen
	 * @param isMehrfachauswahl
	 *            gibt an, ob der Benutzer mehr als eine Person ausgewählte darf
	 */
	@Deprecated
	public SearchPerson(final Window gui, LauncherInterface launcher, final String searchValue,
			final List<Company> companies, final Boolean isMehrfachauswahl,
			final List<Person> unwantedPersons, final boolean ansprechpartnerVonKLMFirmen) {
		this(gui, launcher, searchValue, companies, isMehrfachauswahl,
				unwantedPersons, null, false, ansprechpartnerVonKLMFirmen, null);
	}

	/**
	 * Konstruktor: Erzeugt einen PersonSucher, der innerhalb einer überhaupt
	 * nicht oder nur wenigen {@link Company}s
	 * nach {@link Person}en sucht, die
	 * darüberhinaus noch den String {@link searchValue} enthalten.
	 * 
	 * @param parent
	 *            die übergeordnete gui, von der aus dieser PersonSucher
	 *            aufgerufen wurde
	 * @param launcher
	 *            Launcher
	 * @param searchValue
	 *            String, der innerhalb der Person enthalten sein muss
	 * @param companies
	 *            List<Company>, die es betrifft
	 * @param unwantedPersons
	 *            Personen, die nicht mit in Betracht kommen
	 * @param isMehrfachauswahl
	 *            gibt an, ob der Benutzer mehr als eine Person ausgewählte darf
	 * @param suchort
	 * @param onlyBuchungspflichtige
	 */
	@Deprecated
	public SearchPerson(final Window parent, LauncherInterface launcher, final String searchValue,
			final List<Company> companies, final Boolean isMehrfachauswahl,
			final List<Person> unwantedPersons, final Suchort suchort, boolean onlyBuchungspflichtige,
			final boolean ansprechpartnerVonKLMFirmen, final Boolean nurEhemaligePersonen) {
		// Full constructor that all others delegate to. It builds the UI, may run an initial
		// search and then blocks in setVisible(true) because the dialog is modal, so results are
		// ready when it returns.
		super(parent);
		this.ansprechpartnerVonKLMFirmen = ansprechpartnerVonKLMFirmen;
		this.austritt = nurEhemaligePersonen;
		setModal(true);
		this.onlyBuchungspflichtige = onlyBuchungspflichtige; 
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.dataServer = launcher.getDataserver();
		this.launcher = launcher;
		this.searchValue = searchValue;
		// A null exclusion list becomes an empty list so the later removeAll needs no null check.
		this.unwantedPersons = (unwantedPersons != null) ? unwantedPersons
				: Collections.<Person> emptyList();
		AbstractAction actionClose = new AbstractAction() {
		    public void actionPerformed(final java.awt.event.ActionEvent e) {
                getTable().clearSelection();
                SearchPerson.this.dispose();
            }
		};
		 // Escape closes the dialog without setting a selection, like the cancel button.
		 getRootPane().registerKeyboardAction(actionClose, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// An explicit search location keeps companies as given, even null; only the default
		// COMPANY path replaces a null list with the single company from
		// getObjectsByJavaConstant(Company.class, Company.ROOT).
		if(suchort != null) {	
			this.suchort = suchort;
			this.companies = companies;
		} else {	//Default-Stuff
			this.suchort = Suchort.COMPANY;
			this.companies = ( companies != null )
					? companies
					: Collections.singletonList(dataServer.getObjectsByJavaConstant(Company.class, Company.ROOT));
		}

		// initialize must run before setMehrfachAuswahl, which calls jTable.setSelectionMode and
		// would fail while the table is null.
		initialize();

		// isMehrfachauswahl == null heißt "Einfachauswahl" 
        if(isMehrfachauswahl == null) {
	        setMehrfachAuswahl(false);
		} else {
	        setMehrfachAuswahl(isMehrfachauswahl);
		}

		// A non-blank start value runs the search at once; if it yields exactly one acceptable
		// person, thePerson is set and the dialog is never shown.
		if(this.searchValue != null && searchValue.trim().length() > 0) {
			jxTSearchValue.setText(searchValue);
			searchPerson(); 
			//initialisieren der Liste
		}
		
		// thePerson is only set here when the initial search found a single match, so the dialog
		// is disposed without becoming visible.
		if(thePerson != null) {
			dispose();		//Wenn genau eine Person gefunden wurde, das Fenster einfach schließen
		} else {
	        setLocationRelativeTo(parent);
			setVisible(true);
		}
	}

	private JPanel getJPanel()  {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPSuchbegriff(), BorderLayout.NORTH);
			jPanel.add(getJTable(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}
	
	private JScrollPane getJTable() {
		if(scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchergebnisse")));
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	/**
	 * Built once and reused; searchPerson later swaps only the model, so the listeners and
	 * renderer added here stay in place.
	 */
	private AscTable<Person> getTable()  {
		if(jTable == null) {
			jTable = new GenericTableBuilder(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule("SucheNachTeam"), SearchPerson.class.getCanonicalName())
				.model(new ModelPerson(null, launcher, false)).sorted(true).saveColumns(true).autoFilter().get();
            jTable.setDefaultRenderer(Object.class, getPersonRenderer());
    		jTable.addMouseListener(new MouseAdapter() {
    			public void mouseClicked(MouseEvent e) {
    				// Bei Doppelclick wird OK gedrückt
    				if(e.getClickCount() > 1 && SwingUtilities.isLeftMouseButton(e) && getJButtonOK().isEnabled()) {
    					SearchPerson.this.ok();
    				}
    			}
    		});

    		jTable.addKeyListener(new KeyAdapter() {
    			public void keyPressed(KeyEvent e) {
    				// Bei Return wird OK gedrückt
    				if (e.getKeyCode() == KeyEvent.VK_ENTER && getJButtonOK().isEnabled()) {
    					SearchPerson.this.ok();
    				}
    			}
    		});
		}
		return jTable;
	}
	
	private TableCellRenderer getPersonRenderer() {
		if(personRenderer == null ) {
			personRenderer = new JxTableRenderer(launcher) {

				@Override
				public java.awt.Component getTableCellRendererComponent(
						JTable table, Object value, boolean isSelected,
						boolean hasFocus, int row, int column) {

					Component ret =  super.getTableCellRendererComponent(table, value,
							isSelected, hasFocus, row, column);
					// Only colours the row when the table can map a row index to its Person
					// object; other tables get the default rendering.
					if ( table instanceof JxTable ) {
						Person person =(Person)((JxTable)table).getObjectAtRow(row);
						if (person.isFLM(person.getServerDate())) {
							setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
							setToolTipText(tr("<html>Fremdleistungsperson</html>"));
						}
						// This check runs after the external-service check, so for a person
						// matching both, its colour and tooltip win.
						if (onlyBuchungspflichtige && !person.isBuchungspflichtigNowOrInFuture()) {
							setForeground(new Color(180,156,108));
							setToolTipText(tr("<html>Diese Person kann nicht ausgewählt werden, " +
									"<br>da sie <b>nicht buchungspflichtig</b> ist.</html>"));
						}
					}
					return ret;
				};
			};
		}
		return personRenderer;
	}
	

	private JPanel getJPSuchbegriff() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Name")));
			
			double s= 3;
			double[][] size = {
					{TableLayout.FILL, s, 30},
					{ TableLayout.PREFERRED}
			};
			
			jPanel1.setLayout(new TableLayout(size));
			jxTSearchValue = new JxSearchField(launcher, JxSearchField.TYPE_SEARCH_PERSON);
			jxTSearchValue.setTfPreferredSize(new Dimension(1000, 23));
			jxTSearchValue.setColumns(299);
			// Each text change triggers a full search, including the server query and any message
			// dialog it shows.
			jxTSearchValue.addTextChangedListener(new TextChangedListener() {
			    public void textChanged(final String str) {
			        searchPerson();
			    }
			});
			
			jBSuchart = new JButton(graphic.getIconsForNavigation().getSearch());
			jBSuchart.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    searchPerson();
                }
            });
						
			jPanel1.add(jxTSearchValue, "0,0");
			jPanel1.add(jBSuchart, "2,0");
		}
		return jPanel1;
	}

	private JPanel getJPSouth()  {
		if(jPanel2 == null)  {
			jPanel2 = new JPanel();
			
			ListSelectionListener myListSelectionListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					checkSelectionOK();
				}
			};
			// Registered before the OK button is added so the button state follows every selection
			// change; the direct call below sets the initial disabled state.
			getTable().getSelectionModel().addListSelectionListener(myListSelectionListener);
			// Dialog initial initialisieren
			myListSelectionListener.valueChanged(null);
			
			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new Dimension(100, 21));
			jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    getTable().clearSelection();
                    SearchPerson.this.dispose();
                }
            });
			jPanel2.add(getJButtonOK(), null);
			jPanel2.add(jButton1, null);
		}
		return jPanel2;
	}
	
	private JButton getJButtonOK() {
		if(jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText(dict.translate("Ok"));
			jButtonOK.setPreferredSize(new Dimension(100, 21));
			jButtonOK.addActionListener(new ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    ok();
                }
            });
		}
		return jButtonOK;
	}

	private void searchPerson() {
		String selectedValue = jxTSearchValue.getText();
		if (selectedValue == null) {
			selectedValue = "";
		}
		// An empty or null search text does nothing and leaves the previous results in the table.
		if (!selectedValue.equals("")) {
			switch (suchort) {
				case COMPANY: { 
					if(companies != null) {
						personen = new EfficientArrayList<Person>();
						boolean auchPassive = true;
						// The HashSet removes duplicate hits from the company search before
						// sorting; the order of the set is irrelevant because the list is sorted
						// right after.
						personen.addAll(new HashSet<Person>(dataServer.getSearchObjects().searchPersons(companies, selectedValue, auchPassive, ansprechpartnerVonKLMFirmen)));	
						java.util.Collections.sort(personen, new ComparatorPerson());
					}	else {	//Ohne Firmen: Suche nach Bewerbern
						personen = new LinkedList<Person>(launcher.getDataserver().searchBewerber(selectedValue));
					}
					break;
				}
				case BEWERBER: {
					personen = new LinkedList<Person>(launcher.getDataserver().searchBewerber(selectedValue));
					break;
				}
				case UEBERALL: {
					personen = new LinkedList<Person>(launcher.getDataserver().searchPersons(selectedValue));
					break;
				}
				case COMPANY_MIT_PASSIVEN: {
					if(companies == null) {
						// Falls back to the same single default company as the constructor and
						// stores it, so later searches reuse it.
						companies = Collections.singletonList(dataServer.getObjectsByJavaConstant(Company.class, Company.ROOT));
					} 
					personen = new EfficientArrayList<Person>();
					boolean auchPassive = true;
					// Unlike the COMPANY branch this does not remove duplicates, so a person
					// returned twice shows up twice.
					personen.addAll(new java.util.LinkedList<Person>(dataServer.getSearchObjects().searchPersons(companies, selectedValue, auchPassive, ansprechpartnerVonKLMFirmen)));
					java.util.Collections.sort(personen, new ComparatorPerson());
					break;
				}	
			}
			// Runs after every branch, so excluded persons never reach the table or the single-hit
			// auto-selection.
			personen.removeAll(unwantedPersons);
			
			// austritt true keeps only persons whose first work contract has a separation date,
			// false removes them, and null skips this filter.
			if (austritt != null) {
			    /* Personen, deren erster Arbeitsvertrag ein Austrittsdatum hat */
				Set<Person> keySet = new HashSet<Person>();
				for(Person person : personen) {
					List<Workcontract> allWorkContract = (List) person.getAllWorkContract();
				
					// Persons without any work contract are never marked, so they survive the
					// false filter and are dropped by the true filter.
					if (!allWorkContract.isEmpty()) {
						Workcontract workcontract = allWorkContract.get(0);
						if (workcontract.getSeparationdate() != null) {
							keySet.add(person);
						}
					}
				}
			
				if (austritt) {
					/* Entferne alle aus "personen", die nicht in "keySet" enthalten sind */
					for(Iterator<Person> iter = personen.iterator(); iter.hasNext(); ) { 
						Person person = iter.next();
					    if (!keySet.contains(person))
					    	iter.remove();
					}				
				} else {				
					/* Entferne alle aus "personen", die in "keySet" enthalten sind */
					for(Iterator<Person> iter = personen.iterator(); iter.hasNext(); ) { 
						Person person = iter.next();
					    if (keySet.contains(person))
					    	iter.remove();
					}
				}						
			}
			
			// The translated text is used as a format string with the search text as argument; it
			// is only substituted if the translation contains a placeholder.
			if (personen.isEmpty()) {
				JOptionPane.showMessageDialog(
						getParent(), 
						String.format(dict.translate("Es wurde keine Person mit dem Namen gefunden"), 
						jxTSearchValue.getText()));
			} else if (personen.size() == 1) {
				Person person = personen.get(0);
				if(onlyBuchungspflichtige && !person.isBuchungspflichtigNowOrInFuture()) {
					JOptionPane.showMessageDialog(
							getParent(), 
							String.format(dict.translate("<html>Die gefundenen Person <b>%s</b> ist <b>nicht buchungspflichtig</b>" +
										"<br>und kann daher nicht zugewiesen werden.</html>"), 
										person.toString()));
				} else {
					thePerson = person;
					dispose();
				}
			} else {
				// Two or more hits replace the table model; the first row is selected so Enter or
				// OK can take it at once.
				ModelPerson model = new de.belnevex.emps.base.ui.model.ModelPerson(personen, launcher, false);
				jTable.setModel(model);
				jTable.getSelectionModel().setSelectionInterval(0, 0);
				jTable.grabFocus();	
			}
		}
	}

	private void initialize() {
		setTitle(dict.translate("Suche Person"));
		setContentPane(getJPanel());
		setSize(480, 250); 
		addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                getTable().clearSelection();
                dispose();
            }
        });
	}
	
	/**
	 * Liefert die gefundene Person.
	 */
	public Person getPerson() {
		return thePerson;
	}

	/**
	 * Liefert alle gefundenen Personen. Je nachdem ob Einfachauswahl 
	 * eingestellt wurde enthält die Liste nur eine oder mehrere Personen.
	 * 
	 * @return Liste von Personen
	 */
	public List<Person> getPersons() {
		if (jTable != null) {
			List<Person> persons = new LinkedList<Person>();
			if (isMehrfachauswahl) {
				for(int row : jTable.getSelectedRows()) {
					Person p = jTable.getObjectAtRow(row);
					if(p != null) {
						persons.add(p);
					}
				}
				// In multi-select mode a person chosen by the single-hit shortcut is added even
				// though it is not selected in the table.
				if (thePerson != null && !persons.contains(thePerson)) {
					persons.add(thePerson);
				}
			} else {
				persons.add(getPerson());
			}
			return persons;
		} else {
			return Collections.emptyList();
		}
	}
	
	/**
	 * Gibt an, ob der Benutzer Mehrfachauswahl durchführen darf oder nicht.
	 * 
	 * @param b
	 */
	public void setMehrfachAuswahl(boolean b) {
		this.isMehrfachauswahl = b;
		if (isMehrfachauswahl){
			this.jTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			setTitle(dict.translate("Suche Person(en)"));
		} else {
			this.jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			setTitle(dict.translate("Suche Person"));
		}
	}

	/**
	 * Deaktiviert den OK Button wenn etwas an der 
	 * Tabelle geändert wurde und nichts mehr ausgewählt /selektiert ist.
	 */
	private boolean checkSelectionOK() {
		// OK is allowed only with at least one selected row and, when booking obligation is
		// required, only if every selected person is bookable now or in future.
		boolean selectionOK = getTable().getSelectedRowCount() > 0;
		getJButtonOK().setToolTipText(null);
		if(onlyBuchungspflichtige && selectionOK) {
			for (Object selected : getTable().getSelectedObjects()) {
				Person p = (Person) selected;
				if(!p.isBuchungspflichtigNowOrInFuture()) {
					selectionOK = false;
					getJButtonOK().setToolTipText(tr("<html>Die Auswahl ist ungültig." +
							"<br>Sie haben Personen ausgewählt," +
							"<br>die <b>nicht buchungspflichtig</b> sind.</html>"));
					break;
				}
			}
		}
		getJButtonOK().setEnabled(selectionOK);
		return selectionOK;
	}
	
	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}
	
	/**
	 * Takes the selected object as the result and closes only if there is one; with nothing
	 * selected the dialog stays open and any earlier result is cleared to null.
	 */
	private void ok() {
		thePerson = jTable.getSelectedObject();
		if(thePerson != null) {
			dispose();
		}
	}

}
