/*
 * Lays out the Swing dialog used to search persons by qualification; all behaviour is attached
 * from outside through its public getters. Each component is built lazily by its getter on first
 * call and cached in a field, and init triggers that chain through the header, center and button
 * panels. The center holds a row of four combo boxes above a vertical split. The upper half of
 * that split is a card panel switching between the qualification/result split and a waiting label.
 * The lower half holds a table of persons already assigned. startSuche and stopSuche flip between
 * the two cards.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenUebernehmenButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

class QapAufloesenDialog extends JDialog implements UIKonstanten {
	
	/**
	 * Card keys: SHOW_SUCHERGEBNIS is the key of the waiting label card and HIDE_SUCHERGEBNIS the
	 * key of the split holding the two tables.
	 */
	private static final String SHOW_SUCHERGEBNIS = "SHOW_SUCHERGEBNIS";
	private static final String HIDE_SUCHERGEBNIS = "HIDE_SUCHERGEBNIS";
	
	private final MeisGraphic graphic;
	private final Translator translator;
	/**
	 * These component fields stay null until their getter runs for the first time.
	 */
	private Component headerPanel;
	private final RRMHandler rrmHandler;
	private OkAbbrechenUebernehmenButtonPanel buttonPanel;
	private JPanel centerPanel;
	private JScrollPane qualifikationenScrollPane;
	private JTable qualifikationenTable;
	private JScrollPane suchergebnisseScrollPane;
	private JPanel suchergebnissePanel;
	private WaitingLabel suchergebnisWaitingPanel;
	private CardLayout suchergebnisseCardLayout;
	private AscTable<Person> suchergebnisseTable;
	private JSplitPane qualifikationSplit;
	private JScrollPane zugeordnetePersonenPanel;
	private AscTable<Person> zugeordnetePersonenTable;
	private JSplitPane centerSplit;
	private JPanel suchPanel;
	private AscComboBox suchbegriffComboBox;
	private AscComboBox suchartComboBox;
	private AscComboBox suchkriteriumComboBox;
	private AscComboBox suchpersonenComboBox;
	private JPanel qualifikationsWaitingPanel;
	private TitledBorder suchergebnisBorder;
    
	/**
	 * The three constructors differ only in owner type or modality. Each sets the fields before
	 * init, because init's getters read translator, rrmHandler and graphic.
	 */
	public QapAufloesenDialog(Dialog owner, boolean modal, RRMHandler rrmHandler, MeisGraphic graphic, Translator translator) {
		super(owner, modal);
		this.rrmHandler = rrmHandler;
		this.graphic = graphic;
		this.translator = translator;
		this.init();
	}

	public QapAufloesenDialog(Frame owner, boolean modal, RRMHandler rrmHandler, MeisGraphic graphic, Translator translator) {
		super(owner,modal);
		this.rrmHandler = rrmHandler;
		this.graphic = graphic;
		this.translator = translator;
		this.init();
	}
	
	public QapAufloesenDialog(Window owner, ModalityType modalityType, RRMHandler rrmHandler, MeisGraphic graphic, Translator translator) {
		super(owner,modalityType);
		this.rrmHandler = rrmHandler;
		this.graphic = graphic;
		this.translator = translator;
		this.init();
	}

	/**
	 * pack first lets the components realize; setSize then replaces the packed size with 800x600.
	 * The proportional divider is set only after that, because
	 * JSplitPane.setDividerLocation(double) uses the pane's current size, giving 40% of the width
	 * to the qualifications table.
	 */
	private void init() {
		this.setTitle(translator.translate("Qualifikations-Zuordnung auflösen"));
		
		this.setLayout(new BorderLayout(3,3));
		this.add(this.getHeaderPanel(), BorderLayout.NORTH);
		this.add(this.getCenterPanel(), BorderLayout.CENTER);
		this.add(this.getButtonPanel(), BorderLayout.SOUTH);

		this.pack();
		this.setSize(800,600);
		final JSplitPane qualifikationSplit = this.getQualifikationSplit();
        qualifikationSplit.setDividerLocation(.40);
		this.doLayout();
	}
	
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout(3,3));
			centerPanel.add(getSuchPanel(), BorderLayout.NORTH);
			centerPanel.add(getCenterSplit(), BorderLayout.CENTER);
		}
		return centerPanel;
	}

	/**
	 * All four combos sit in row 0 and are placed left to right. Extra width is shared by weight
	 * 1.0 : 0.5 : 0.5 : 0.5, so with 250 px to spare the term combo gets 100 px and each of the
	 * others gets 50 px.
	 */
	private Component getSuchPanel() {
		if (suchPanel == null) {
			suchPanel = new JPanel(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridy = 0;
			gbc.insets = new Insets(3,0,3,0);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;
			suchPanel.add(getSuchbegriffComboBox(), gbc);
			gbc.weightx= .5;
			suchPanel.add(getSuchartComboBox(), gbc);
			suchPanel.add(this.getSuchkriteriumComboBox(), gbc);
			suchPanel.add(getSuchpersonenGruppeComboBox(), gbc);
		}
		return suchPanel;
	}
	
    /**
     * The controller fills this combo with SUCHART values and casts the selection back to that
     * type.
     */
    public JComboBox getSuchartComboBox() {
        if (suchartComboBox == null) {
        	suchartComboBox = new AscComboBox(rrmHandler);
        	suchartComboBox.setCaption(translator.translate("Suchart"));
        }
        return suchartComboBox;
    }
    
    /**
     * The controller fills this combo with SUCHKRITERIUM values and casts the selection back to
     * that type.
     */
    public JComboBox getSuchkriteriumComboBox() {
    	if (suchkriteriumComboBox == null) {
    		suchkriteriumComboBox = new AscComboBox(rrmHandler);
    		suchkriteriumComboBox.setCaption(translator.translate("Suchkriterium"));
    	}
    	return suchkriteriumComboBox;
    }
    
    /**
     * The controller reads the selected item of this combo as the search text and reorders its
     * items after each change.
     */
    public JComboBox getSuchbegriffComboBox() {
    	if (suchbegriffComboBox == null) {
    		suchbegriffComboBox = new AscComboBox(rrmHandler);
    		suchbegriffComboBox.setCaption(translator.translate("Suchbegriff"));
    		suchbegriffComboBox.setEditMode(ComboBoxEditMode.EDIT_ONLY);
    	}
    	return suchbegriffComboBox;
    }
    
    public JComboBox getSuchpersonenGruppeComboBox() {
    	if (suchpersonenComboBox == null) {
    		suchpersonenComboBox = new AscComboBox(rrmHandler);
    		suchpersonenComboBox.setCaption(translator.translate("Personengruppe"));
    		suchpersonenComboBox.setEditMode(ComboBoxEditMode.EDIT_ONLY);
    	}
    	return suchpersonenComboBox;
    }
	
	/**
	 * resizeWeight 0.5 splits any change in height equally between the upper card panel and the
	 * assigned-persons table.
	 */
	private Component getCenterSplit() {
		if (centerSplit == null) {
			centerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.getQualifikationsWaitingPanel(), getZugeordnetePersonenPanel());
			centerSplit.setDividerLocation(.5);
			centerSplit.setResizeWeight(.5);
		}
		return centerSplit;
	}
	
	private JScrollPane getZugeordnetePersonenPanel() {
		if (zugeordnetePersonenPanel == null) {
			zugeordnetePersonenPanel = new JScrollPane(getZugeordnetePersonenTable());
			zugeordnetePersonenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("bereits Zugeordnete Personen")));
		}
		return zugeordnetePersonenPanel;
	}
	
	private AscTable<Person> getZugeordnetePersonenTable() {
		if (zugeordnetePersonenTable == null) {
			zugeordnetePersonenTable = new GenericTableBuilder(rrmHandler, translator)
					.automaticColumnWidth()
					.sorted(false)
					.get();
			zugeordnetePersonenTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return zugeordnetePersonenTable;
	}
	
	/**
	 * CardLayout shows the first card added at the start, so the table split is visible until
	 * startSuche is called.
	 */
	private JPanel getQualifikationsWaitingPanel() {
		if (qualifikationsWaitingPanel == null) {
			qualifikationsWaitingPanel = new JPanel(getSuchergebnisseCardLayout());
			qualifikationsWaitingPanel.add(getQualifikationSplit(), HIDE_SUCHERGEBNIS);
			qualifikationsWaitingPanel.add(getSuchergebnisWaitingPanel(), SHOW_SUCHERGEBNIS);
		}
		return qualifikationsWaitingPanel;
	}
	
	private JSplitPane getQualifikationSplit() {
		if (qualifikationSplit == null) {
			qualifikationSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, this.getQualifikationenScrollPane(), this.getSuchergebnisseScrollPane());
		}
		return qualifikationSplit;
	}
	
	private WaitingLabel getSuchergebnisWaitingPanel() {
		if (suchergebnisWaitingPanel == null) {
			suchergebnisWaitingPanel = new WaitingLabel();
			suchergebnisWaitingPanel.setText(translator.translate("Bitte warten, Suchanfrage wird bearbeitet ..."));
			suchergebnisWaitingPanel.setVerticalTextPosition(SwingConstants.BOTTOM);
			suchergebnisWaitingPanel.setHorizontalTextPosition(SwingConstants.CENTER);
			suchergebnisWaitingPanel.setHorizontalAlignment(SwingConstants.CENTER);
			suchergebnisWaitingPanel.setBackground(SystemColor.window);
		}
		return suchergebnisWaitingPanel;
	}

    /**
     * Both methods change the visible card and are meant to be called on the event thread; the
     * controller calls startSuche from a listener and stopSuche from SwingWorker.done.
     */
    public void startSuche() {
        getSuchergebnisseCardLayout().show(getQualifikationsWaitingPanel(),SHOW_SUCHERGEBNIS);
    }
    
    public void stopSuche() {
        getSuchergebnisseCardLayout().show(getQualifikationsWaitingPanel(),HIDE_SUCHERGEBNIS );
    }

	/**
	 * The same CardLayout instance must both lay out the card panel and receive the show calls,
	 * which is why it is shared through this getter.
	 */
	private CardLayout getSuchergebnisseCardLayout() {
		if (suchergebnisseCardLayout == null) {
			suchergebnisseCardLayout = new CardLayout();
		}
		return suchergebnisseCardLayout;
	}

	private JScrollPane getSuchergebnisseScrollPane() {
		if (suchergebnisseScrollPane == null) {
			suchergebnisseScrollPane = new JScrollPane(getSuchergebnisseTable());
			suchergebnisseScrollPane.setBorder(getSuchergebnisBorder());
		}
		return suchergebnisseScrollPane;
	}
	
	/**
	 * Public so the controller can replace the title with the hit count after each search.
	 */
	public TitledBorder getSuchergebnisBorder()
    {
	    if (suchergebnisBorder == null)
	    {
	        suchergebnisBorder = BorderFactory.createTitledBorder(translator.translate("Suchergebnisse"));
        }
	    return suchergebnisBorder;
    }

	/**
	 * Single selection ensures the controller only ever sees one selected person.
	 */
	public AscTable<Person> getSuchergebnisseTable() {
		if (suchergebnisseTable == null) {
			suchergebnisseTable = new GenericTableBuilder(rrmHandler, translator)
					.automaticColumnWidth()
					.restSpalte(1)
					.sorted(false)
					.get();
			suchergebnisseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			// The default String renderer is captured before it is replaced, so the wrapper
			// delegates to it instead of calling itself. For rows whose person is not
			// buchungspflichtig, the wrapper recolours the rendered component and adds an
			// explanatory tooltip.
			final TableCellRenderer defaultRenderer = suchergebnisseTable.getDefaultRenderer(String.class);
			suchergebnisseTable.setDefaultRenderer(String.class, new TableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus,
						int row, int column) {
					Component ret = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if (ret instanceof JComponent) {
						JComponent c = (JComponent) ret;
						if (!getSuchergebnisseTable().getObjectAtRow(row).isBuchungspflichtig()) {
							c.setForeground(new Color(180,156,108));
							c.setToolTipText(translator.translate("<html>Diese Person kann nicht ausgewählt werden, <br>da sie <b>nicht buchungspflichtig</b> ist.</html>"));
						}
					}
					return ret;
				}
			});
		}
		return suchergebnisseTable;
	}

	private JScrollPane getQualifikationenScrollPane() {
		if (qualifikationenScrollPane == null) {
			qualifikationenScrollPane = new JScrollPane(getQualifikationenTable());
			qualifikationenScrollPane.setBorder(BorderFactory.createTitledBorder(translator.translate("Qualifikationen")));
		}
		return qualifikationenScrollPane;
	}

	public JTable getQualifikationenTable() {
		if (qualifikationenTable == null) {
			qualifikationenTable = new GenericTableBuilder(rrmHandler, translator)
					.automaticColumnWidth()
					.restSpalte(0)
					.sorted(false)
					.get();
		}
		return qualifikationenTable;
	}
	
	private OkAbbrechenUebernehmenButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new OkAbbrechenUebernehmenButtonPanel(false, false,
					0,
					translator.translate("OK"),
					translator.translate("Abbrechen"),
					translator.translate("Übernehmen"));
		}
		return buttonPanel;
	}
	
	/**
	 * Header picture at 200x70 using the person skills icon and the same translated caption as the
	 * window title.
	 */
	private Component getHeaderPanel() {
		if (headerPanel == null) {
			headerPanel = this.graphic.getGraphicsDialog().getDialogPicture(
					this.graphic.getIconsForPerson().getSkillsPerson(),
					new Dimension(200,70),
					translator.translate("Qualifikations-Zuordnung auflösen"),
					JxHintergrundPanel.PICTURE_RED);
		}
		return headerPanel;
	}
	
	/**
	 * Layout preview without data: every column value is null, and one model is shared by the
	 * results and assigned-persons tables.
	 */
	@SuppressWarnings("unchecked")
    public static void main(final String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		// The cast picks the Dialog constructor. A bare null would match both the Dialog and the
		// Frame overload, and the Window overload is excluded because its second parameter is a
		// ModalityType, not a boolean.
		QapAufloesenDialog dlg = new QapAufloesenDialog((Dialog)null,true,new NullRRMHandler(), MeisGraphic.createGraphic(null), TranslatorFactory.createTranslator(null));
		final ColumnValue<Skills> nullColumnValue = new ColumnValue<Skills>() {
            @Override
            public Object getValue(Skills object) {
                return null;
            }
        };

        ListTableModel<Skills> qModel = new ListTableModel<Skills>() ;
		qModel.addColumn(new ColumnDelegate<String>(String.class, "Qualifikation QAP", nullColumnValue));
		qModel.addColumn(new ColumnDelegate<String>(String.class, "Qualifikation Person", nullColumnValue));
		dlg.getQualifikationenTable().setModel(qModel);

		ListTableModel<Skills> sModel = new ListTableModel<Skills>();
		sModel.addColumn(new ColumnDelegate<String>(String.class, "Status", nullColumnValue));
		sModel.addColumn(new ColumnDelegate<String>(String.class, "Name", nullColumnValue));
		sModel.addColumn(new ColumnDelegate<String>(String.class, "Team", nullColumnValue));
		sModel.addColumn(new ColumnDelegate<String>(String.class, "Team Kurzz.", nullColumnValue));
		sModel.addColumn(new ColumnDelegate<String>(String.class, "Telefon", nullColumnValue));
		dlg.getSuchergebnisseTable().setModel(sModel);
		dlg.getZugeordnetePersonenTable().setModel(sModel);
		
		dlg.setLocationRelativeTo(null);
		dlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		dlg.setVisible(true);
	}
}
