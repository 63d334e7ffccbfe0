/*
 * Builds a Swing settings panel that reads and writes system-wide Konfiguration records: the user
 * limit, system start time, auto-exit of the planning state, CTI activation, latency thresholds,
 * the organisation-structure separation level and per-language help links. Most widgets are built
 * once by lazy getters, and initialize places them in a table layout. Edits flow straight from
 * widget listeners and input verifiers into the matching Konfiguration. Changes the other way
 * reach the widgets through attributeChanged, which calls update. The start time is the exception
 * and has its own listener. initialize must load konfigMaxUsers and konfigCTIAktiv before its
 * closing update call, because update dereferences both.
 */
package de.belnevex.emps.skm.gui.system;

import de.belnevex.base.ui.NumericDocument;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.wiedervorlage.ActionWiedervorlageEmailConfig;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as listener on the user-limit, CTI and planning-state configs, so that any
 * change to them rebuilds the widget state.
 */
public class SystemPanel extends JMABPanel implements EMPSObjectListener
{

	private static final Logger log = LoggerFactory.getLogger(SystemPanel.class);

	private static final long serialVersionUID = 1L;

	private JMABCheckBox jCheckBoxLimitUsers = null;
	private JxTextField jTextFieldUserCount = null;
	private JLabel jLabel = null;
	private final LauncherInterface launcher;
	/**
	 * A null number on this config means no user limit; it is assigned in initialize after the
	 * panels are built.
	 */
	private Konfiguration konfigMaxUsers;

	private JPanel jPanelMaxUsers;
	private JMABPanel jPanelSystemStart;
	private Konfiguration konfiSystemStartZeit;
	/**
	 * Kept apart from this panel so that a start-time change only resets the date picker and does
	 * not run the full update.
	 */
	private EMPSObjectListener konfiSystemStartzeitListener;
	private JxPanelSingleDate panelSingleDateSystemStartzeit;
	private JPanel jPanelPlanungszustand;
	private JTextField jTextFieldPlanungszustand;
	private Konfiguration konfigPlanungszustand;
	private JPanel panelCTI;

	private JPanel jPLatenz;
	private JTextField jTextFieldUntereLatenz;
	private JTextField jTextFieldObereLatenz;

	private JPanel jPEbenenTrennung;
	private JMABComboBox jCBEbenenTrennungAuswahl;

	private JPanel browserHilfeLinkPanel;
	private AscTable<Object> browserHilfeLinkTable;
	/**
	 * Loaded in initialize with default false; the CTI checkbox writes its selection here.
	 */
	private Konfiguration konfigCTIAktiv;
	private JMABCheckBox checkboxCTI;

	private final ModuleInterface moduleInterface;


	/**
	 * moduleInterface is assigned before initialize because createPanelWiedervorlage, called from
	 * initialize, passes it to the Wiedervorlage action.
	 */
	public SystemPanel(ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		super(launcher);

		this.moduleInterface = moduleInterface;

		this.launcher = launcher;
		initialize();
	}

	/**
	 * Ignores which object and attribute changed and refreshes all listened-to values at once; the
	 * empty objectCreated and objectDeleted handlers make attribute changes the only trigger.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value)
	{
		update();
	}

	/**
	 * Ticking stores a limit of 100 and unticking stores null (unlimited). The text field's
	 * editable state and text are only refreshed by update, not by this listener.
	 */
	private JCheckBox getJCheckBoxLimitUsers()
	{
		if (jCheckBoxLimitUsers == null)
		{
			jCheckBoxLimitUsers = new JMABCheckBox(launcher);
			jCheckBoxLimitUsers.setEMPSModulAbbildId("M_SKM.L_System.D_LimitUsers");
			jCheckBoxLimitUsers.setText(tr("Maximale Anzahl gleichzeitig angemeldeter Benutzer beschränken"));
			jCheckBoxLimitUsers.setVerticalTextPosition(SwingConstants.TOP);
			jCheckBoxLimitUsers.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if (jCheckBoxLimitUsers.isSelected())
					{
						konfigMaxUsers.setZahl(100L);
					}
					else
					{
						konfigMaxUsers.setZahl(null);
					}
				}
			});
		}
		return jCheckBoxLimitUsers;
	}

	private JPanel getJPanelPlanungszustand()
	{
		if (jPanelPlanungszustand == null)
		{
			jPanelPlanungszustand = new JPanel(new FlowLayout());
			jPanelPlanungszustand.setBorder(BorderFactory.createTitledBorder(tr("Autom. verlassen des Planungszustandes")));

			jPanelPlanungszustand.add(new JLabel(tr("nach")));
			jPanelPlanungszustand.add(getJTextFieldPlanungszustand());
			jPanelPlanungszustand.add(new JLabel(tr("Minuten")));
		}

		return jPanelPlanungszustand;
	}

	private JTextField getJTextFieldPlanungszustand()
	{
		if (jTextFieldPlanungszustand == null)
		{
			jTextFieldPlanungszustand = new JTextField(new NumericDocument(), "", 5);

			// Runs when focus tries to leave the field; returning false keeps the focus there.
			// Empty or zero input becomes 30, for example "" → 30 and "45" → 45. The result is
			// written back to both the field and the config.
			jTextFieldPlanungszustand.setInputVerifier(new InputVerifier()
			{
				@Override
				public boolean verify(JComponent input)
				{
					boolean ok = true;
					// Components that are not text components always pass.
					if (input instanceof JTextComponent)
					{
						String text = "";
						JTextComponent textComponent = (JTextComponent) input;
						text = textComponent.getText();
						try
						{
							long zahl = 0;

							if (text.trim().length() > 0)
							{
								zahl = Long.parseLong(text);
							}
							// empty or zero input falls back to 30 minutes
							if (zahl == 0)
							{
								zahl = 30;
							}
							getJTextFieldPlanungszustand().setText("" + zahl);
							getKonfigPlanungszustand().setZahl(zahl);

						}
						catch (NumberFormatException e)
						{
							ok = false;
							log.error("Caught Exception", e);
						}
					}
					return ok;
				}
			});
		}
		return jTextFieldPlanungszustand;
	}

	/**
	 * Fetches the config with a default of 30 and registers this panel on first access. That first
	 * access normally comes from the deferred step in update.
	 */
	private Konfiguration getKonfigPlanungszustand()
	{
		if (konfigPlanungszustand == null)
		{
			konfigPlanungszustand = launcher.getDataserver().getKonfig("pjp.endPlanungszustandAfterMinutes", 30L);
			konfigPlanungszustand.addEMPSObjectListener(this);
		}
		return konfigPlanungszustand;
	}

	private JPanel getPanelCTI()
	{
		if (panelCTI == null)
		{
			panelCTI = new JPanel();
			panelCTI.setBorder(BorderFactory.createTitledBorder(tr("CTI")));
			panelCTI.add(getCheckboxCTIAktiv());
		}
		return panelCTI;
	}

	/**
	 * Stores the checkbox state as a boolean in konfigCTIAktiv; per its tooltip, the effect
	 * requires a client restart.
	 */
	private JMABCheckBox getCheckboxCTIAktiv()
	{
		if (checkboxCTI == null)
		{
			checkboxCTI = new JMABCheckBox(launcher, tr("CTI aktiviert"));
			checkboxCTI.setToolTipText(tr("CTI aktiviert"), tr("Systemweite Aktivierung der CTI-Funktionalität. Es muss zusätzlich ein entsprechender Konnektor installiert und konfiguriert werden. Erfordert einen Client-Neustart, anschließend muss der Anwender in den Einstellungen sein Telefon auswählen."));
			checkboxCTI.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent e)
				{
					konfigCTIAktiv.setBool(checkboxCTI.isSelected());
				}
			});
		}
		return checkboxCTI;
	}

	private JPanel getJPEbenenTrennung()
	{
		if (jPEbenenTrennung == null)
		{
			jPEbenenTrennung = new JPanel();
			jPEbenenTrennung.setBorder(BorderFactory.createTitledBorder(String.format(tr("Organisationsstruktur-Trennung für den %1$s"), launcher.translateModul("KTM"))));
			jPEbenenTrennung.add(new JLabel(tr("auf der Ebene")));
			jPEbenenTrennung.add(getJCBEbenenTrennungsAuswahl());
		}
		return jPEbenenTrennung;
	}

	/**
	 * Offers levels 1 to 4 as Integer items at twice the natural width. The stored Long is
	 * converted with intValue, because a Long would not equal any Integer item and nothing would
	 * be selected.
	 */
	private JComboBox getJCBEbenenTrennungsAuswahl()
	{
		if (jCBEbenenTrennungAuswahl == null)
		{
			jCBEbenenTrennungAuswahl = new JMABComboBox(launcher, Arrays.asList(1, 2, 3, 4).toArray());

			jCBEbenenTrennungAuswahl.setPreferredSize(new Dimension(2 * jCBEbenenTrennungAuswahl.getPreferredSize().width, jCBEbenenTrennungAuswahl.getPreferredSize().height));

			Konfiguration konf = launcher.getDataserver().getKonfig("crm.ebene.trennung.zahl", 2);
			if (konf != null)
			{
				Long value = konf.getZahl();
				jCBEbenenTrennungAuswahl.setSelectedItem(value.intValue());
			}
			else
			{
				// Index 2 selects the level 3.
				jCBEbenenTrennungAuswahl.setSelectedIndex(2);
			}

			// Added after the initial selection, so loading the stored value does not trigger the
			// change check.
			jCBEbenenTrennungAuswahl.addActionListener(new EbenenTrennungListener());
		}
		return jCBEbenenTrennungAuswahl;
	}

	private JPanel getBrowserHilfeLinkPanel()
	{
		if (browserHilfeLinkPanel == null)
		{
			// One fill column and one fixed 75-pixel row; the scroll pane handles lists longer
			// than that.
			browserHilfeLinkPanel = new JPanel(new TableLayout(new double[][]
			{
				{ TableLayout.FILL },
				{ 75 }
			}));
			browserHilfeLinkPanel.setBorder(BorderFactory.createTitledBorder(tr("Link zur Hilfe-Webseite (http://www...../index.html)")));
			browserHilfeLinkPanel.add(new JScrollPane(getBrowserHilfeLinkTable()), "0,0");
		}
		return browserHilfeLinkPanel;
	}

	private AscTable<Object> getBrowserHilfeLinkTable()
	{
		if (browserHilfeLinkTable == null)
		{
			// Rows come from getAllHilfeWebseitenKonfiguration, with one Konfiguration per row.
			PersistentEMPSObjectListTableModel<Konfiguration> model = new PersistentEMPSObjectListTableModel<Konfiguration>()
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected List<Konfiguration> getData()
				{
					return launcher.getDataserver().getAllHilfeWebseitenKonfiguration();
				}
			};

			model.addColumn(new ColumnDelegate(String.class, tr("Sprache"), new ColumnValue<Konfiguration>()
			{
				@Override
				public Object getValue(Konfiguration konfiguration)
				{
					// The language is taken from the last three characters of the config name, so
					// names need at least three characters. An unknown code leaves the cell empty.
					String konfiString = konfiguration.getName();
					String iso2 = "";
					iso2 = konfiString.substring(konfiString.length() - 3, konfiString.length());
					Sprachen sprache = launcher.getDataserver().getSpracheByIso2(iso2);
					if (sprache != null)
					{
						return tr(sprache.getName());
					}
					return null;
				}
			}));

			// The only editable column; edits are written straight into the row's Konfiguration
			// text.
			model.addColumn(new ColumnDelegate(String.class, tr("Link"), new ColumnValue<Konfiguration>()
			{
				@Override
				public Object getValue(Konfiguration konfiguration)
				{
					return konfiguration.getText();
				}
			}, new ColumnValueSetter<Konfiguration>()
			{
				@Override
				public void setValue(Konfiguration konfiguration, Object newValue)
				{
					konfiguration.setText((String) newValue);
				}
			}));

			// The table is built unsorted, with the panel's RRM handler and translator.
			browserHilfeLinkTable = new TableBuilder(getRRMHandler(), launcher.getTranslator()).model(model).sorted(false).get();

			// Column widths are computed on a later event-queue turn, after the table has been set
			// up.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					browserHilfeLinkTable.automaticColumnWidth();
				}
			});
		}
		return browserHilfeLinkTable;
	}

	/**
	 * Allows a level change only while no GuiPanel objects exist. In that case it stores the
	 * level, creating the config if it is missing, and re-registers the organisation tree models.
	 * Otherwise it shows an information dialog and puts the stored level back into the combo box.
	 */
	private class EbenenTrennungListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			String selectedItem = null;
			selectedItem = jCBEbenenTrennungAuswahl.getSelectedItem().toString();
			if (selectedItem != null)
			{
				if (launcher.getDataserver().getAllEMPSObjects(GuiPanel.class, null).isEmpty())
				{
					Konfiguration konf = launcher.getDataserver().getKonfig("crm.ebene.trennung.zahl");
					if (konf == null)
					{
						// Items are Integer values such as 3, so their string form parses
						// directly, for example "3" → 3L.
						launcher.getDataserver().createKonfigZahl("crm.ebene.trennung.zahl", Long.parseLong(selectedItem));
					}
					else
					{
						konf.setZahl(Long.parseLong(selectedItem));
					}

					launcher.getDataserver().registerTreeModelsOrganisationsElementEbenenTrennung();
				}
				else
				{
					String msgStr = tr("<html>Die Zahl kann erst geändert werden, wenn alle zuvor erstellten Registerkarten im %1$s gelöscht wurden</html>");
					msgStr = String.format(msgStr, launcher.translateModul("RKE"));

					JOptionPane.showMessageDialog(SystemPanel.this, msgStr, tr("Information"), JOptionPane.INFORMATION_MESSAGE);

					// reset the selection to the stored value
					Konfiguration konf = launcher.getDataserver().getKonfig("crm.ebene.trennung.zahl");
					if (konf != null)
					{
						Long value = konf.getZahl();
						jCBEbenenTrennungAuswahl.setSelectedItem(value.intValue());
					}
				}
			}
		}
	}

	/**
	 * Every visible text goes through the launcher's translator.
	 */
	private String tr(String string)
	{
		return launcher.getTranslator().translate(string);
	}

	private JMABPanel getJPanelSystemStart()
	{
		if (jPanelSystemStart == null)
		{
			jPanelSystemStart = new JMABPanel(launcher, new BorderLayout());
			jPanelSystemStart.setBorder(BorderFactory.createTitledBorder(tr("Systemstartzeit")));
			jPanelSystemStart.add(getJxPanelSingleDateSystemStartzeit(), BorderLayout.CENTER);
		}
		return jPanelSystemStart;
	}

	/**
	 * The picker starts at the stored start time, and the latest selectable day is one day back
	 * from a fresh DateUtil. Each picked date is written to the config at once.
	 */
	private JxPanelSingleDate getJxPanelSingleDateSystemStartzeit()
	{
		if (panelSingleDateSystemStartzeit == null)
		{
			panelSingleDateSystemStartzeit = new JxPanelSingleDate("", launcher);
			panelSingleDateSystemStartzeit.setLastSelectableDate(new DateUtil().addDay(-1));
			panelSingleDateSystemStartzeit.setDate(getKonfiSystemStartZeit().getZeit());
			panelSingleDateSystemStartzeit.addChangeListener(new DateListener()
			{
				@Override
				public void itemDateSelected(DateUtil date)
				{
					getKonfiSystemStartZeit().setZeit(date);
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to)
				{

				}
			});
		}
		return panelSingleDateSystemStartzeit;
	}

	/**
	 * getOrCreateKonfig supplies the record; the null guard ensures the listener is added only
	 * once.
	 */
	private Konfiguration getKonfiSystemStartZeit()
	{
		if (konfiSystemStartZeit == null)
		{
			konfiSystemStartZeit = launcher.getDataserver().getOrCreateKonfig("emps.systemStartZeit");
			konfiSystemStartZeit.addEMPSObjectListener(getKonfiSystemStartzeitListener());
		}
		return konfiSystemStartZeit;
	}

	/**
	 * Reacts only to the "zeit" attribute and accepts either a DateUtil or a plain Date, wrapping
	 * the latter. Values of other types are ignored.
	 */
	private EMPSObjectListener getKonfiSystemStartzeitListener()
	{
		if (konfiSystemStartzeitListener == null)
		{
			konfiSystemStartzeitListener = new EMPSObjectAdapter()
			{
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value)
				{
					if (attribute.equals("zeit"))
					{
						if (value instanceof DateUtil)
						{
							getJxPanelSingleDateSystemStartzeit().setDate((DateUtil) value);
						}
						else if (value instanceof Date)
						{
							getJxPanelSingleDateSystemStartzeit().setDate(new DateUtil((Date) value));
						}
					}
				}
			};
		}

		return konfiSystemStartzeitListener;
	}

	/**
	 * The checkbox spans two grid columns at column 0. The label sits in column 0 and the count
	 * field in column 1, anchored west and stretched only vertically.
	 */
	private JPanel getJPanelMaxUsers()
	{
		if (jPanelMaxUsers == null)
		{
			jPanelMaxUsers = new JPanel();
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(1, 1, 1, 1);
			jPanelMaxUsers.setLayout(new GridBagLayout());
			jLabel = new JLabel();
			jLabel.setText(tr("Anzahl Benutzer:"));
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = 2;
			gbc.gridx = 0;
			jPanelMaxUsers.add(getJCheckBoxLimitUsers(), gbc);
			gbc.gridwidth = 1;
			jPanelMaxUsers.add(jLabel, gbc);
			gbc.gridx = 1;
			gbc.fill = GridBagConstraints.VERTICAL;
			gbc.anchor = GridBagConstraints.WEST;

			jPanelMaxUsers.add(getJTextFieldUserCount(), gbc);
			jPanelMaxUsers.setBorder(BorderFactory.createTitledBorder(tr("Maximale Anzahl Benutzer")));
		}
		return jPanelMaxUsers;
	}

	/**
	 * Each text change that parses as a long is stored at once. Text that does not parse, such as
	 * an empty field, leaves the stored limit as it is.
	 */
	private JxTextField getJTextFieldUserCount()
	{
		if (jTextFieldUserCount == null)
		{
			jTextFieldUserCount = new JxTextField(launcher, null, launcher.getTranslator(), 5, 3);
			jTextFieldUserCount.setEMPSModulAbbildId("M_SKM.L_System.D_LimitUsers");
			jTextFieldUserCount.setColumns(5);
			jTextFieldUserCount.addTextChangedListener(new TextChangedListener()
			{
				@Override
				public void textChanged(String text)
				{
					try
					{
						konfigMaxUsers.setZahl(Long.parseLong(text));
					}
					catch (NumberFormatException e)
					{
						// keep the stored value
					}
				}
			});
		}
		return jTextFieldUserCount;
	}

	/**
	 * Two fill columns and seven preferred-height rows; only row 0 uses the right column, for the
	 * Wiedervorlage panel. The panels are built before the configs load, which is possible because
	 * their listeners touch konfigMaxUsers and konfigCTIAktiv only when clicked.
	 */
	private void initialize()
	{
		setLayout(new JxTableLayout(new double[][]
		{
			{ TableLayout.FILL, TableLayout.FILL },
			{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED }
		}));
		add(getJPanelMaxUsers(), "0,0");
		add(createPanelWiedervorlage(), "1,0");
		add(getJPanelSystemStart(), "0,1");
		add(getJPanelPlanungszustand(), "0,2");
		add(getPanelCTI(), "0,3");
		add(getJPLatenz(), "0,4");
		add(getJPEbenenTrennung(), "0,5");
		add(getBrowserHilfeLinkPanel(), "0,6");

		konfigMaxUsers = launcher.getDataserver().getKonfig("emps.maxUsers");
		if (konfigMaxUsers == null)
		{
			// A missing user-limit config is created with a null number, meaning unlimited.
			konfigMaxUsers = launcher.getDataserver().createKonfigZahl("emps.maxUsers", null);
		}
		konfigMaxUsers.addEMPSObjectListener(this);

		konfigCTIAktiv = launcher.getDataserver().getKonfig("cti.active", false);
		konfigCTIAktiv.addEMPSObjectListener(this);

		// Must come last, since it reads both configs loaded just above.
		update();
	}

	/**
	 * Builds a fresh panel holding one button for the Wiedervorlage email configuration; it is
	 * called only from initialize.
	 */
	private Component createPanelWiedervorlage()
	{
		JMABPanel panel = new JMABPanel(launcher);
		panel.setBorder(new TitledBorder("Wiedervorlage"));
		JMABButtonLesendGleichKeinRecht button = new JMABButtonLesendGleichKeinRecht(launcher, new ActionWiedervorlageEmailConfig(launcher, moduleInterface));

		panel.setLayout(new JxTableLayout(new double[][]
		{
			{ TableLayout.PREFERRED },
			{ TableLayout.PREFERRED }
		}));
		panel.add(button, "0,0");
		return panel;
	}

	/**
	 * Two rows of label and field. gridx stays relative, so each field lands to the right of its
	 * label, and incrementing gridy starts the second row.
	 */
	private Component getJPLatenz()
	{
		if (jPLatenz == null)
		{
			jPLatenz = new JPanel(new GridBagLayout());
			jPLatenz.setBorder(new TitledBorder("Schwellwerte für die Latenzmessung"));

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(2, 2, 2, 2);

			gbc.gridy = 0;
			jPLatenz.add(new JLabel(tr("Untere Schwelle (in ms)")), gbc);
			jPLatenz.add(getJTextFieldUntereLatenz(), gbc);

			gbc.gridy++;
			jPLatenz.add(new JLabel(tr("Obere Schwelle (in ms)")), gbc);
			jPLatenz.add(getJTextFieldObereLatenz(), gbc);
		}
		return jPLatenz;
	}

	private JTextField getJTextFieldUntereLatenz()
	{
		if (jTextFieldUntereLatenz == null)
		{
			// The field shows the stored value once at creation; later config changes do not
			// refresh it.
			jTextFieldUntereLatenz = new JTextField(new NumericDocument(), String.valueOf(getKonfigUntereLatenz().getZahl()), 10);
			jTextFieldUntereLatenz.setInputVerifier(createInputVerifier(getKonfigUntereLatenz()));
		}
		return jTextFieldUntereLatenz;
	}

	/**
	 * One verifier type serves both latency fields and tells them apart by comparing the passed
	 * config with a freshly fetched lower config. The lower value must be 1 to upper−1, and the
	 * upper value must be lower+1 to 1000. With an upper value of 500, a lower value of 499
	 * passes, while 500 is rejected with "zwischen 1 und 499". With a lower value of 200, the
	 * upper value may be 201 to 1000. Only passing values are stored, and a rejection keeps focus
	 * in the field.
	 */
	private InputVerifier createInputVerifier(final Konfiguration konfig)
	{
		return new InputVerifier()
		{
			@Override
			public boolean verify(final JComponent input)
			{
				boolean isOK = true;
				if (input instanceof JTextComponent)
				{
					isOK = false;
					final boolean isUntereSchwelle = konfig.equals(getKonfigUntereLatenz());

					JTextComponent tc = (JTextComponent) input;
					// Text that does not parse, such as an empty field, counts as 0, which lies
					// outside both ranges and so shows the range message.
					long value;
					try
					{
						value = Long.parseLong(tc.getText());
					}
					catch (NumberFormatException e)
					{
						value = 0;
					}
					final String message = "Bitte geben Sie eine Zahl zwischen %d und %d ein!";
					// lower threshold must stay below the upper one, upper one above the lower one and at most 1000
					if (isUntereSchwelle)
					{
						if ((value >= 1) && (value < getKonfigObereLatenz().getZahl()))
						{
							isOK = true;
						}
						else
						{
							JOptionPane.showMessageDialog(SystemPanel.this, String.format(message, 1, getKonfigObereLatenz().getZahl() - 1));
						}
					}
					else
					{
						if ((value > getKonfigUntereLatenz().getZahl()) && (value <= 1000))
						{
							isOK = true;
						}
						else
						{
							JOptionPane.showMessageDialog(SystemPanel.this, String.format(message, getKonfigUntereLatenz().getZahl() + 1, 1000));
						}
					}
					if (isOK)
					{
						konfig.setZahl(value);
					}
				}
				return isOK;
			}
		};

	}

	/**
	 * Not cached: each call asks the data server again, with a default constant if nothing is
	 * stored.
	 */
	private Konfiguration getKonfigUntereLatenz()
	{
		return launcher.getDataserver().getKonfig("sus.clientMediumLatency", Konfiguration.SUS_CLIENT_LATENCY_MEDIUM_DEFAULT);
	}

	private JTextField getJTextFieldObereLatenz()
	{
		if (jTextFieldObereLatenz == null)
		{
			jTextFieldObereLatenz = new JTextField(new NumericDocument(), String.valueOf(getKonfigObereLatenz().getZahl()), 10);
			jTextFieldObereLatenz.setInputVerifier(createInputVerifier(getKonfigObereLatenz()));
		}
		return jTextFieldObereLatenz;
	}

	/**
	 * Also fetched anew on each call, with its own default constant.
	 */
	private Konfiguration getKonfigObereLatenz()
	{
		return launcher.getDataserver().getKonfig("sus.clientHighLatency", Konfiguration.SUS_CLIENT_LATENCY_HIGH_DEFAULT);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{

	}

	/**
	 * The limit checkbox is ticked and the count field editable only when a limit is stored; no
	 * limit shows an empty field. The planning-state text is set later on the event queue. That
	 * deferred call is also what first fetches the planning config and registers this panel on it.
	 */
	private void update()
	{
		Long zahl = konfigMaxUsers.getZahl();
		getJCheckBoxLimitUsers().setSelected((zahl != null));
		getJTextFieldUserCount().setEditable((zahl != null));
		getJTextFieldUserCount().setText((zahl != null ? zahl.toString() : ""));

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				getJTextFieldPlanungszustand().setText("" + getKonfigPlanungszustand().getZahl());
			}
		});

		getCheckboxCTIAktiv().setSelected(konfigCTIAktiv.getBool());

	}

}
