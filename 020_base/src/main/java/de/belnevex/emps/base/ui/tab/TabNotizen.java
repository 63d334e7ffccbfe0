/*
 * Shows the notes (Aktivitaet objects) of one persistent object in a sortable, filterable table
 * above an edit form, and lets the user add, edit and delete them. setPersistentEMPSObject gives
 * the object to the table model and registers this tab as its listener, so attributeChanged
 * reloads the tab when that object changes. Selecting a row calls setNotizToEdit, which fills the
 * form and sets which fields can be edited from three things: the panel's enabled state, the note
 * type's lock period (Sperrfrist) counted from the start date, and whether the user is the author
 * or fremdEditable is set. Form edits write straight into the selected note, and text or subject
 * edits also record the login person and server time as author and start date. When
 * zeigeNotizenFuerUnterelemente is set, the table uses TableModelNotizenUnterElemente, and a
 * double click or a menu item launches module "MPM" with the note's object.
 */
package de.belnevex.emps.base.ui.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.AscComboBoxEmptyWhenDisabled;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.AddNotiz;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mle.MLEButton;
import de.belnevex.emps.base.ui.mle.MLEMenuItem;
import de.belnevex.emps.base.ui.model.TableModelNotizen;
import de.belnevex.emps.base.ui.model.TableModelNotizenUnterElemente;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TabNotizen extends JMABScrollPane implements EMPSObjectListener, UIKonstanten
{
	private static final long serialVersionUID = 6726761889308970113L;
	/**
	 * Formats a note's start date and time for the read-only date field; it is static, so all
	 * instances of this tab share it.
	 */
	private static DateFormat FORMAT_DATUM_UHRZEIT = FormatUtils.DATE_TIME_FORMAT_DMYHM;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Object whose notes are listed. It is null until setPersistentEMPSObject is called, and that
	 * method replaces it together with the listener registration.
	 */
	private PersistentAdmileoObject thePersistentEMPSObject;
	private final Translator dict;
	private final MeisGraphic graphic;

	private AscTable<Aktivitaet> table;
	private TableModelNotizen tableModel;

	private AdmileoBeschreibungsPanel jDescriptionPanel;
	private AscTextField<String> textAutor;
	/**
	 * Note shown in the form; only setNotizToEdit sets it. Most form listeners check it for null
	 * because the table may have no selected row.
	 */
	private Aktivitaet theNotiz;
	private AscTextField<String> textBetreff;
	private JxButton jBLogbuch;

	/**
	 * Fixed at construction from the boolean parameter. It picks the table model class and turns
	 * on the object-selection menu item and the double-click launch.
	 */
	private final boolean zeigeNotizenFuerUnterelemente;

	private JMABButton jBAdd;
	private JLabel labelSperrfirst;
	private AscComboBoxEmptyWhenDisabled comboAktivitaetTyp;
	/**
	 * Backs the type combo and is refilled on each selection. It holds either every type without a
	 * lock period or only the note's own locked type.
	 */
	private final ListComboBoxModel<AktivitaetTyp> listAktivitaetTyp = new ListComboBoxModel<AktivitaetTyp>();
	private JMABButton jBDelete;
	/**
	 * Passed to both table models, to AddNotiz and to the query for types without a lock period.
	 */
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	private JMABMenuItem selectInPjmItem;
	private JMABMenuItem addNotizItem;
	private JMABMenuItem delNotizItem;
	private JxTextField jTFertigstellung;
	private MLEButton mlePrmAutoProduktPhasenKategorieButton;
	private MLEMenuItem mlePrmAutoProduktPhasenKategorieMenuItem;

	/**
	 * When false, setNotizToEdit locks text, subject and type for notes whose person does not
	 * equal launcher.getRechteUser().
	 */
	private boolean fremdEditable = true;
	private AscTextField<String> textDatumUhrzeit;
	

	/**
	 * Builds the split pane with the table and the form, then locks the form until a row is
	 * selected. setFieldsEnabled must run after setViewportView(getJPMain()), because it uses
	 * components that getJPMain creates.
	 */
	public TabNotizen(ModuleInterface moduleInterface, LauncherInterface launcher, boolean b, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit)
	{
		super(launcher);
		zeigeNotizenFuerUnterelemente = b;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.zugehoerigkeit = zugehoerigkeit;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		// The returned instance is discarded. The call is made before loescheNotiz uses
		// TranslatorTexteBase's static texts.
		TranslatorTexteBase.getInstance(this.launcher.getTranslator());
		
		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));
		
		setViewportView(getJPMain());

		// Startverhalten: Felder sperren
		setFieldsEnabled(false);
		setEMPSModulAbbildId("$TabNotizen_X");
	}

	/**
	 * Reacts only when the changed object has the same id as the shown object, not the same
	 * reference. The object from the event then replaces the field through
	 * setPersistentEMPSObject, which moves the listener registration and reloads the table model.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj)
	{
		if (theObject instanceof PersistentAdmileoObject)
		{
			PersistentAdmileoObject element = (PersistentAdmileoObject)theObject;
			if (this.thePersistentEMPSObject.getId() == element.getId())
			{
				setPersistentEMPSObject(element);
			}
		}
	}

	/**
	 * Created once and reused by every context menu. It runs the same addAktivitaet as the add
	 * button.
	 */
	private JMABMenuItem getAddNotizItem()
	{
		if (this.addNotizItem == null)
		{
			final JxImageIcon icon = graphic.getIconsForNavigation().getAdd();
			final String name = dict.translate("Notiz hinzufügen");
			this.addNotizItem = new JMABMenuItem(launcher, name, icon);
			this.addNotizItem.setEMPSModulAbbildId("$TabNotizen_X.A_NeueNotiz");
			this.addNotizItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					addAktivitaet();
				}
			});
		}

		return addNotizItem;
	}

	private JMABMenuItem getDelNotizItem()
	{
		if (this.delNotizItem == null)
		{
			final JxImageIcon icon = graphic.getIconsForNavigation().getDelete();
			final String name = dict.translate("Notiz löschen");
			this.delNotizItem = new JMABMenuItem(launcher, name, icon);
			this.delNotizItem.setEMPSModulAbbildId("$TabNotizen_X.A_LoescheNotiz");
			this.delNotizItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					loescheNotiz();
				}
			});
		}
		// Copies the delete button's state each time the item is fetched, so the context menu
		// matches the lock state of the current note. jBDelete must already exist at this point.
		delNotizItem.setEnabled(jBDelete.isEnabled());
		return delNotizItem;
	}

	/**
	 * Table in the top half and note form in the bottom half of a vertical split.
	 */
	private JMABSplitPane getJPMain()
	{
		JMABSplitPane jPMain = new JMABSplitPane(launcher);
		jPMain.setOrientation(JMABSplitPane.VERTICAL_SPLIT);
		jPMain.setTopComponent(getPanelTable());
		jPMain.setBottomComponent(getJPNotiz());
		jPMain.setDividerLocation(0.5);
		return jPMain;
	}

	/**
	 * Builds the edit form and connects each field back to theNotiz. Subject and text span all
	 * eight columns. The bottom row holds date, author, type, lock indicator, the optional
	 * completion field and the logbook button.
	 */
	private JMABPanel getJPNotiz()
	{
		final JMABPanel jPanel1 = new JMABPanel(launcher);
		jPanel1.setBorder(new EmptyBorder(3, 3, 3, 3));
		jPanel1.setEMPSModulAbbildId("$TabNotizen_X");

		// Read-only. It shows the note's start date, which setAenderung overwrites on every text
		// or subject edit.
		this.textDatumUhrzeit = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Datum/Uhrzeit")).editable(false).get();
		this.textDatumUhrzeit.setToolTipText(dict.translate("Datum/Uhrzeit"), dict.translate("Start oder Erstellungsdatum und Uhrzeit"));
		this.textDatumUhrzeit.setEMPSModulAbbildId("$TabNotizen_X");

		comboAktivitaetTyp = new AscComboBoxEmptyWhenDisabled(this.launcher, listAktivitaetTyp);
		comboAktivitaetTyp.setCaption(dict.translate("Typ"));
		comboAktivitaetTyp.setToolTipText(dict.translate("Typ"), dict.translate("Typ der Notiz"));
		comboAktivitaetTyp.setEMPSModulAbbildId("$TabNotizen_X");
		comboAktivitaetTyp.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox)
			{
				// Writes the chosen type into the note without a null check and without recording
				// author or date. It relies on the combo being enabled only while a note is shown.
				theNotiz.setAktivitaetTyp((AktivitaetTyp)comboBox.getSelectedItem());
			}
		});
		// Only listed types can be chosen; the list comes from setNotizToEdit.
		comboAktivitaetTyp.setEditMode(ComboBoxEditMode.SELECT_ONLY);
		comboAktivitaetTyp.setEnabled(false);

		this.jDescriptionPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
		this.jDescriptionPanel.setCaptionTranslated(dict.translate("Text"));
		this.jDescriptionPanel.setToolTipText(StringUtils.createToolTip(dict.translate("Text"), dict.translate("Inhalt")));
		this.jDescriptionPanel.setToolTipTextButton(dict.translate("<html>Inhalt der Notiz bearbeiten</html>"));
		this.jDescriptionPanel.setEMPSModulAbbildId("$TabNotizen_X");
		// Each text change stores the description and, through setAenderung, sets the current user
		// as author and the server time as start date.
		this.jDescriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
			public void textChanged(String text)
			{
				if (theNotiz != null)
				{
					theNotiz.setBeschreibung(text);
					setAenderung();
				}
			}
		});

		// Built with nullAllowed(false). Its commit listener also calls setAenderung.
		textBetreff = new TextFieldBuilderText(launcher, dict).nullAllowed(false).caption(dict.translate("Betreff")).get();
		textBetreff.setToolTipText(dict.translate("Betreff"), dict.translate("Thema"));
		textBetreff.setEMPSModulAbbildId("$TabNotizen_X");
		textBetreff.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> text)
			{
				if (theNotiz != null)
				{
					theNotiz.setBetreff(text.getValue());
					setAenderung();
				}
			}
		});

		textAutor = new TextFieldBuilderText(launcher, dict).nullAllowed(false).caption(dict.translate("Autor")).get();
		textAutor.setToolTipText(dict.translate("Autor"), dict.translate("Verfasser der Notiz"));
		// Never editable by the user; setNotizToEdit fills it with the name of the note's person.
		textAutor.setEditable(false);
		textAutor.setEMPSModulAbbildId("$TabNotizen_X");

	    jBLogbuch = new JxButton(launcher, graphic.getIconsForNavigation().getLogbook(), true);
		jBLogbuch.setToolTipText(dict.translate("Logbuch"));
		jBLogbuch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Opens the logbook only for the note shown in the form.
				if (theNotiz != null)
				{
					Logbuch logbuch = new Logbuch(moduleInterface, launcher, moduleInterface.getFrame(), theNotiz);
					logbuch.setVisible(true);
				}
			}
		});

		// Numeric field three characters wide; the lines below limit it to the range 0 to 100.
		jTFertigstellung = new JxTextField(launcher, dict.translate("Fertigstellung"), dict, 3, JxTextField.TYPE_NUMERIC);
		jTFertigstellung.setToolTipText(dict.translate("Fertigstellung"), dict.translate("Grad der Fertigstellung in Prozent"));
		jTFertigstellung.setZahl(0);
		jTFertigstellung.addTextChangedListener(new TextChangedListener()
		{
			@Override
			public void textChanged(String text)
			{
			}
		});
		jTFertigstellung.setMaxValue(new Double(100));
		jTFertigstellung.setMinValue(new Double(0));
		// Stores the parsed integer on every change. Unlike text and subject edits, it does not
		// call setAenderung, so author and start date stay as they are.
		jTFertigstellung.addTextChangedListener(new TextChangedListener()
		{
			@Override
			public void textChanged(String text)
			{
				if (theNotiz != null)
				{
					Integer fertigstellung = jTFertigstellung.getInteger();
					theNotiz.setFertigstellung(fertigstellung);
				}
			}
		});

		// Lock-period indicator. setNotizToEdit switches its icon between green, yellow and red
		// and sets a matching tooltip.
		labelSperrfirst = new JLabel(graphic.getIconsForAnything().getStatusGreen());
		labelSperrfirst.setText(null);
		labelSperrfirst.setEnabled(false);
		
		JPanel panelSperrfrist = new JPanel();
		// A filling row above a fixed 23-pixel row keeps the icon at the bottom of its cell.
		panelSperrfrist.setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.FILL, 23}} ));
		
		panelSperrfrist.add(labelSperrfirst, "0,1");
		
		// Eight columns and three rows: the subject row, a 136-pixel text row and the detail row.
		// The 23-pixel columns 4 and 7 hold the indicator and the logbook button.
		final double[][] size = new double[][] {
				{94, 120, 200, 200, 23, TableLayout.PREFERRED, TableLayout.FILL, 23},
				{TableLayout.PREFERRED, 136, TableLayout.PREFERRED}
		};
		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		jPanel1.setLayout(tableLayout);

		jPanel1.add(textBetreff, "0,0,7,0");
		jPanel1.add(jDescriptionPanel, "0,1,7,1");
		// Spans columns 0 to 1 so the date and time fit.
		jPanel1.add(textDatumUhrzeit, "0,2 1,2");
		jPanel1.add(textAutor, "2,2");
		jPanel1.add(comboAktivitaetTyp, "3,2");
		jPanel1.add(panelSperrfrist, "4,2");
		// The completion field is placed only for module names PSM or OGM, and only when that
		// configuration value is true. In every other case it is still built and updated but never
		// shown.
		if(moduleInterface.getModuleName().equalsIgnoreCase("PSM") || moduleInterface.getModuleName().equalsIgnoreCase("OGM"))
		{
			final Konfiguration konfiFertigstellung = launcher.getDataserver().getKonfig("orga.eigene_notizen.fertigstellung", false);
			if(konfiFertigstellung.getBool()) jPanel1.add(jTFertigstellung, "6,2" );
		}
		jPanel1.add(jBLogbuch, "7,2" );

		return jPanel1;
	}

	/**
	 * Created once and kept in the field. The button and the menu item below use the same target
	 * and tooltip text.
	 */
	private MLEButton getMleAktivitaetTypButton()
	{
		if (this.mlePrmAutoProduktPhasenKategorieButton == null)
		{
			this.mlePrmAutoProduktPhasenKategorieButton = new MLEButton(launcher, AktivitaetTyp.class, "M_MLE.F_MLE_Notiztyp", false);
			this.mlePrmAutoProduktPhasenKategorieButton.setToolTipText(String.format(dict.translate("%1s (Notiztyp)"), launcher.translateModul("MLE")));
		}

		return this.mlePrmAutoProduktPhasenKategorieButton;
	}

	private MLEMenuItem getMleAktivitaetTypMenuItem()
	{
		if (this.mlePrmAutoProduktPhasenKategorieMenuItem == null)
		{
			this.mlePrmAutoProduktPhasenKategorieMenuItem = new MLEMenuItem(launcher, AktivitaetTyp.class, "M_MLE.F_MLE_Notiztyp", String.format(dict.translate("%1s (Notiztyp)"), launcher.translateModul("MLE")));
			this.mlePrmAutoProduktPhasenKategorieMenuItem.setToolTipText(String.format(dict.translate("%1s (Notiztyp)"), launcher.translateModul("MLE")));
		}

		return this.mlePrmAutoProduktPhasenKategorieMenuItem;
	}

	/**
	 * Builds the table with its model, context menu, double-click and selection handling. A column
	 * on the right holds the add, delete and type buttons.
	 */
	private JMABPanel getPanelTable()
	{
		JMABPanel panel = new JMABPanel(launcher);
		panel.setBorder(new EmptyBorder(3, 3, 3, 3));

		
		
		if (zeigeNotizenFuerUnterelemente) {
			this.tableModel = new TableModelNotizenUnterElemente(launcher, zugehoerigkeit, moduleInterface);
		}
		else {
			this.tableModel = new TableModelNotizen(launcher, zugehoerigkeit, moduleInterface);
		}
		
		// Settings are stored under the module's properties and this class's canonical name, so
		// saved columns and sorting are kept per module.
		this.table = new GenericTableBuilder<Aktivitaet>(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), TabNotizen.class.getCanonicalName())
				.model(tableModel)
				.sorted(true)
				.saveColumns(true)
				.autoFilter()
				.get();

		/*
		 * Kontextmenü zur Tabelle
		 */

		new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher)
		{
			// The menu is filled when it opens, and each getter refreshes the enabled state of its
			// item at that moment.
			@SuppressWarnings("unchecked")
			@Override
			protected void kontextMenue(Object parent, int column, int row)
			{
				this.add(getAddNotizItem());
				this.add(getDelNotizItem());
				this.add(getMleAktivitaetTypMenuItem());
				if (zeigeNotizenFuerUnterelemente)
				{
					this.add(getSelectInPjmItem());
				}
			}
		}.setParent(this.table);
		
		this.table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Works only in sub-element mode. getSelectInPjmItem refreshes the item's enabled
				// state from the selection before doClick.
				if (zeigeNotizenFuerUnterelemente && e.getClickCount() >= 2) {
					getSelectInPjmItem().doClick();
				}
			}
		});
		
		// Every selection change refills the form. A cleared selection passes null, which locks
		// all fields.
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					setNotizToEdit(table.getSelectedObject());
				}
			}
		);

		/*
		 * BUTTONS
		 */

		jBAdd = new JMABButton(launcher, graphic.getIconsForNavigation().getAdd());
		jBAdd.setEMPSModulAbbildId("$TabNotizen_X.A_NeueNotiz");
		jBAdd.setToolTipText(dict.translate("Notiz hinzufügen"));
		jBAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addAktivitaet();
			}
		});

		// Starts disabled; setNotizToEdit enables it once a note is selected and its lock period
		// allows it.
		jBDelete = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
		jBDelete.setEnabled(false);
		jBDelete.setEMPSModulAbbildId("$TabNotizen_X.A_LoescheNotiz");
		jBDelete.setToolTipText(dict.translate("Notiz löschen"));
		jBDelete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				loescheNotiz();
			}
		});

		JMABScrollPane scroll = new JMABScrollPane(launcher, table);
		scroll.setEMPSModulAbbildId("$TabNotizen_X");
		scroll.setPreferredSize(new Dimension(700, 200));

		// Table across all rows on the left. Add, delete and type buttons sit in 23-pixel rows on
		// the right, with 3-pixel gaps between them.
		final double[][] size = new double[][] {
				{TableLayout.FILL, 3, 23},
				{23, 3, 23, 3, 23, 3 , 23, TableLayout.FILL}
		};
		panel.setLayout(new TableLayout(size));
		panel.add(scroll, "0,0, 0,7");
		panel.add(jBAdd, "2,0");
		panel.add(jBDelete, "2,2");
		panel.add(getMleAktivitaetTypButton(), "2,4");
		return panel;
	}

	/**
	 * Only creates the AddNotiz dialog for the current object and zugehoerigkeit. The object may
	 * still be null if setPersistentEMPSObject has not been called.
	 */
	private void addAktivitaet()
	{
		new AddNotiz(
								moduleInterface,
								launcher,
								thePersistentEMPSObject,
								zugehoerigkeit);
	}

	/**
	 * Gibt das dem Tab zugrunde liegende PersistentEMPSObject zurück.
	 */
	public PersistentEMPSObject getPersistentEMPSObject()
	{
		return thePersistentEMPSObject;
	}

	/**
	 * Launches module "MPM" with a map that holds the selected note's object under key 1. The
	 * item's enabled state is reset from the table selection each time it is fetched.
	 */
	private JMABMenuItem getSelectInPjmItem()
	{
		if (selectInPjmItem == null)
		{
			Icon i = launcher.getIconsForModul("MPM").scaleIcon16x16();
			String name = launcher.getTranslator().translate("Objekt selektieren");
			selectInPjmItem = new JMABMenuItemDoppelKlick(launcher, name, i);
			selectInPjmItem.setEMPSModulAbbildId("$TabNotizen_X");
			selectInPjmItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					Aktivitaet note = table.getSelectedObject();
					if (note != null)
					{
						PersistentEMPSObject obj = note.getObject();
						Map<Integer, Object> map = new HashMap<Integer, Object>();
						map.put(1, obj);
						launcher.launchModule("MPM", map);
					}
				}
			});
		}
		selectInPjmItem.setEnabled(table.getSelectedObject() != null);
		return selectInPjmItem;
	}

	private void loescheNotiz()
	{
		// All selected rows are deleted, not only the note shown in the form, except notes whose
		// lock period has run out, which the form does not let the user delete either. The form
		// is cleared afterwards because a deleted note may still be held in theNotiz.
		List<Aktivitaet> theNotizen = table.getSelectedObjects();
		// Asks once for the whole selection; any answer other than yes leaves every note and the
		// form unchanged.
		int del = JOptionPane.showConfirmDialog(
				moduleInterface.getFrame(), 
				TranslatorTexteBase.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true), 
				TranslatorTexteBase.FRAGE(true), 
				JOptionPane.YES_NO_OPTION
		);
		if (del == JOptionPane.YES_OPTION)
		{
			//loeschen:
			DateUtil jetzt = launcher.getDataserver().getServerDate();
			for (Aktivitaet aktivitaet : theNotizen)
			{
				AktivitaetTyp typ = aktivitaet.getAktivitaetTyp();
				// A note is removed if it has no type, no lock period or no start date, or if now
				// is before start plus the lock days. Example: start on day 1 with a 7-day lock
				// means the note can be deleted until day 8; after that it is skipped without a
				// message.
				if (typ == null || typ.getSperrfrist() == null || aktivitaet.getDatumStart() == null
						|| jetzt.beforeDate(aktivitaet.getDatumStart().addDay(typ.getSperrfrist().intValue())))
				{
					aktivitaet.removeFromSystem();
				}
			}
			// Clears the form and disables all fields.
			jDescriptionPanel.setText(null);
			textDatumUhrzeit.setText(null);
			textAutor.setText(null);
			textBetreff.setText(null);
			listAktivitaetTyp.clear();
			jTFertigstellung.setText(null);
			setFieldsEnabled(false);
		}
	}

	/**
	 * Creation and deletion events are ignored; only attributeChanged reloads the tab.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	/**
	 * Sets the login person as author and the server time as start date. Because the lock period
	 * is counted from the start date, each such edit restarts it.
	 */
	private void setAenderung()
	{
		theNotiz.setPerson((Person)launcher.getLoginPerson());
		Calendar cale = new GregorianCalendar();
		cale.setTime(launcher.getDataserver().getServerDate());
		theNotiz.setDatumStart(cale.getTime());
	}

	/**
	 * Sets every form control to the same state without looking at the note, its lock period or
	 * its author. setNotizToEdit narrows this for a selected note.
	 */
	public void setFieldsEnabled(boolean b)
	{
		jDescriptionPanel.setEnabled(b);
		textBetreff.setEditable(b);
		jBLogbuch.setEnabled(b);
		labelSperrfirst.setEnabled(b);
		comboAktivitaetTyp.setEnabled(b);
		jBDelete.setEnabled(b);
		jTFertigstellung.setEditable(b);
	}

	/**
	 * Clears and refills the form from the note, then decides what can be edited in this order:
	 * panel enabled state, lock period, authorship. The lock and author checks only switch
	 * controls off, or keep delete tied to the enabled state.
	 */
	private void setNotizToEdit(Aktivitaet aktivitaet)
	{
		theNotiz = aktivitaet;
		// The type list is cleared first, so the combo never offers types left from the previous
		// note.
		listAktivitaetTyp.clear();
		jDescriptionPanel.setText(null);
		textDatumUhrzeit.setText(null);
		textAutor.setText(null);
		textBetreff.setText(null);

		if (theNotiz != null)
		{
			Date date = theNotiz.getDatumStart();
			if(date != null) {
				textDatumUhrzeit.setText(FORMAT_DATUM_UHRZEIT.format(date));
			}
			jDescriptionPanel.setText(theNotiz.getBeschreibung());
			Person person = theNotiz.getPerson();
			if (person != null)
			{
				textAutor.setText(person.getName());
			}
			else
			{
				textAutor.setText(null);
			}
			textBetreff.setText(theNotiz.getBetreff());
			jTFertigstellung.setInteger(theNotiz.getFertigstellung());
			AktivitaetTyp typ = theNotiz.getAktivitaetTyp();
			// A note without a type, or with a type that has no lock period, may switch to any
			// type without a lock period. A note with a locked type shows only that type and
			// cannot change it.
			if (typ == null || typ.getSperrfrist() == null)
			{
				List<AktivitaetTyp> list = launcher.getDataserver().getAllAktivitaetTypKeineSperrfrist(zugehoerigkeit);
				listAktivitaetTyp.addAll(list);
				if (isEnabled())
				{
					comboAktivitaetTyp.setEnabled(true);
				}
				else
				{
					comboAktivitaetTyp.setEnabled(false);
				}
			}
			else
			{
				listAktivitaetTyp.add(typ);
				comboAktivitaetTyp.setEnabled(false);
			}
			// With a null type this leaves the combo empty.
			comboAktivitaetTyp.setSelectedItem(typ);
			// Only notes with a type get the lock indicator and the enabling below.
			if (theNotiz.getAktivitaetTyp() != null)
			{
				labelSperrfirst.setVisible(true);
				labelSperrfirst.setEnabled(true);
				jBLogbuch.setEnabled(true);
				if (isEnabled())
				{
					if (isEnabled())
					{
						jBDelete.setEnabled(true);
						jDescriptionPanel.setEnabled(true);
						textBetreff.setEditable(true);
					}
					else
					{
						jBDelete.setEnabled(false);
						jDescriptionPanel.setEnabled(false);
						textBetreff.setEditable(false);
					}
				}
				jTFertigstellung.setEditable(isEnabled());
				// Green means there is no lock period or no start date to count from, so the note
				// stays changeable.
				if (theNotiz.getAktivitaetTyp().getSperrfrist() == null || theNotiz.getDatumStart() == null)
				{
					labelSperrfirst.setIcon(graphic.getIconsForAnything().getStatusGreen());
					labelSperrfirst.setText(null);
					labelSperrfirst.setToolTipText(StringUtils.createToolTip(dict.translate("Sperrfristanzeige"),
							dict.translate("Die Notiz kann jederzeit geändert werden.")));
				}
				else
				{
					DateUtil erstellungsDatum = theNotiz.getDatumStart();
					// The deadline is the start date plus the type's lock days. Example: start on
					// day 10 with 5 lock days gives day 15.
					erstellungsDatum = new DateUtil(erstellungsDatum.addDay(theNotiz.getAktivitaetTyp().getSperrfrist().intValue()));
					DateUtil jetzt = launcher.getDataserver().getServerDate();
					if (jetzt.beforeDate(erstellungsDatum))
					{
						if (isEnabled())
						{
							jBDelete.setEnabled(true);
						}
						else
						{
							jBDelete.setEnabled(false);
						}
						labelSperrfirst.setIcon(graphic.getIconsForAnything().getStatusYellow());
						// The day difference is increased by one for the text. A difference of 0
						// reads as "within the next day", and a difference of 2 reads as "within
						// the next 3 days".
						int inTage = jetzt.differenzInTag(erstellungsDatum);
						inTage++;
						if (inTage == 1)
						{
							labelSperrfirst.setToolTipText(StringUtils.createToolTip(dict.translate("Sperrfristanzeige"),
									dict.translate("Die Notiz kann noch innerhalb des nächsten Tages geändert werden.")));
						}
						else
						{
							labelSperrfirst.setToolTipText(StringUtils.createToolTip(dict.translate("Sperrfristanzeige"),
									String.format(dict.translate("Die Notiz kann noch innerhalb der nächsten %1$s Tage geändert werden."), inTage)));
						}
					}
					else
					{
						// The lock period has ended. Text, subject, completion and delete are
						// switched off whatever the panel state is.
						jDescriptionPanel.setEnabled(false);
						textBetreff.setEditable(false);
						jTFertigstellung.setEditable(false);
						jBDelete.setEnabled(false);
						labelSperrfirst.setIcon(graphic.getIconsForAnything().getStatusRed());
						labelSperrfirst.setText(null);
						labelSperrfirst.setToolTipText(StringUtils.createToolTip(dict.translate("Sperrfristanzeige"),
								dict.translate("Die Notiz kann nicht mehr geändert werden.")));
					}
				}
			}
			else
			{
				labelSperrfirst.setVisible(false);
			}
			// Compares the rights user with the note's person, so a note without a person also
			// counts as someone else's. Only text, subject and type are locked here; completion
			// and delete are not changed.
			if (!launcher.getRechteUser().equals(theNotiz.getPerson()) && !isFremdEditable())
			{
				jDescriptionPanel.setEnabled(false);
				textBetreff.setEditable(false);
				comboAktivitaetTyp.setEnabled(false);
			}
		}
		else
		{
			// No note selected: every form control is disabled.
			setFieldsEnabled(false);
		}
	}

	/**
	 * Setzt das PersistentEMPSObject, aus dem die Notizen geladen werden sollen.
	 */
	public void setPersistentEMPSObject(final PersistentAdmileoObject persis)
	{
		// Unregisters from the previous object at once. The table model update and the new
		// listener registration happen in done(), which SwingWorker runs on the event thread after
		// the empty background step. done() reads the field when it runs, not the value passed in.
		if (thePersistentEMPSObject != null)
		{
			thePersistentEMPSObject.removeEMPSObjectListener(TabNotizen.this);
		}
		thePersistentEMPSObject = persis;

		new SwingWorker<Object, Object>()
		{
			@Override
			protected Object doInBackground() throws Exception
			{
				return null;
			}
			
			@Override
			protected void done()
			{
				tableModel.setParent(thePersistentEMPSObject);

				if(thePersistentEMPSObject != null)
					thePersistentEMPSObject.addEMPSObjectListener(TabNotizen.this);
			}
		}.execute();
	}

	/**
	 * Sets the add and delete controls and the editable fields from the panel state. The null
	 * checks let this run before the components exist. Subject and text also need a selected row,
	 * while delete and type need a note in the form.
	 */
	@Override
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);

		boolean isEineNotizSelektiert = false;
		if (this.table != null && table.getSelectedRowCount() > 0)
		{
			isEineNotizSelektiert = true;
		}

		if (jBAdd != null)
		{
			jBAdd.setEnabled(b);
		}
		if (jBDelete != null)
		{
			if (b && theNotiz != null)
			{
				jBDelete.setEnabled(b);
			}
			else
			{
				jBDelete.setEnabled(false);
			}
		}

		// These getters create the menu items if needed. getDelNotizItem first copies the delete
		// button's state, and the line below then overrides it with b.
		getAddNotizItem().setEnabled(b);
		getDelNotizItem().setEnabled(b);

		if (textBetreff != null)
		{
			textBetreff.setEditable(b && isEineNotizSelektiert);
		}
		if (this.jDescriptionPanel != null)
		{
			this.jDescriptionPanel.setEnabled(b && isEineNotizSelektiert);
		}
		if (comboAktivitaetTyp != null)
		{
			if (b && theNotiz != null)
			{
				comboAktivitaetTyp.setEnabled(b);
			}
			else
			{
				comboAktivitaetTyp.setEnabled(false);
			}
		}
	}

	/**
	 * Read only by setNotizToEdit, so a change takes effect at the next selection.
	 */
	public boolean isFremdEditable()
	{
		return fremdEditable;
	}

	public void setFremdEditable(boolean fremdEditable)
	{
		this.fremdEditable = fremdEditable;
	}

	/**
	 * Selects the row and fills the form directly. The selection listener may already have called
	 * setNotizToEdit, in which case the form is filled twice.
	 */
	public void selectAktivitaet(Aktivitaet aktivitaet)
	{
		this.table.selectObject(aktivitaet);
		setNotizToEdit(aktivitaet);
	}

}
