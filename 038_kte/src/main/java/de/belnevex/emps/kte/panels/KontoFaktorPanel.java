/*
 * Edits the KontoFaktor entries of an account element, each a starting month, starting year and
 * factor, in a four-column table. setKontoelement takes the list returned by getKontoFaktoren and
 * registers the panel as a listener on the element and on each factor, tracked in hasListenerList.
 * It then appends a null entry that shows as the add row. Clicking column 0 adds a factor through
 * the element or removes the editable one, and other columns start FaktorTableEditor, whose
 * widgets write straight into the selected factor. When a factor is created or deleted,
 * objectCreated and objectDeleted rebuild everything by calling setKontoelement again. Only the
 * last real factor can be edited or deleted, and the panel is 120 pixels high only when
 * getIsRechenKonto is true.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.MonateJahreHelper;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoFaktor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KontoFaktorPanel extends JMABPanel  implements EMPSObjectListener {
    private static final Logger log = LoggerFactory.getLogger(KontoFaktorPanel.class);
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;

	// Referenz auf Kontelement
    private KontoElement kto;
    //Mit einem Temp-Liste arbeiten
    private List<KontoFaktor> faktorList = new LinkedList<KontoFaktor>();
    // List mit bei dem der EMPSObjectListener gesetzt wurde,
    // evt. ist dieser nicht bei allen
    private final List<KontoFaktor> hasListenerList = new LinkedList<KontoFaktor>();

	/**
	 * Created lazily by getFaktorTable and kept for the panel's lifetime.
	 */
	private JxTable<KontoFaktor> faktorTable;
	private FaktorTableModel faktorTableModel;
	/**
	 * Shared editor for every cell, returned by both getCellEditor overrides of the table.
	 */
	private FaktorTableEditor faktorTableEditor;
	private final JMABScrollPane scrPane;
	private final DataServer server;
    /**
     * Background colour marking cells the user may edit.
     */
    private final Color isUserEditableColor;
	/**
	 * Builds the table at construction; it stays empty until setKontoelement supplies a list.
	 */
	public KontoFaktorPanel(LauncherInterface launcher) {
		super(launcher);
        this.launcher = launcher;
        this.isUserEditableColor = launcher.getColors().getIsUserEditable();
        this.translator = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.server = launcher.getDataserver();

		this.setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(this.translator.translate("Rechnungsfaktoren")));

		this.scrPane = new JMABScrollPane(launcher);


		this.scrPane.setViewportView(getFaktorTable());
		add(scrPane, BorderLayout.CENTER);
	}


	/**
	 * Creates the model, editor and table only on the first call. The renderers below are replaced
	 * with a new instance on every call, including each call from setKontoelement.
	 */
	private JxTable<KontoFaktor> getFaktorTable() {
		if(faktorTable == null){

			this.faktorTableModel = new FaktorTableModel();

			// Needed so getValue is also asked for the trailing null row, which yields the add
			// icon.
			faktorTableModel.setGetValueAtEvenForNullObjects(true);

			// The argument is ignored; the editor's constructor makes its own text field.
			faktorTableEditor = new FaktorTableEditor(null);

			faktorTable = new JxTable<KontoFaktor>(launcher, faktorTableModel, false, "KTEkontofaktorpanel") {

				private static final long serialVersionUID = 1L;

				@Override
				public TableCellEditor getCellEditor() {
					return faktorTableEditor;
				};
				@Override
				public TableCellEditor getCellEditor(int row, int col) {
					return faktorTableEditor;
				};
			};

			faktorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			faktorTable.setRowHeight(20);
			faktorTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The mouse press has already moved the single selection to the clicked row,
					// so the selected object is the factor under the pointer, or null on the add
					// row.
					KontoFaktor faktor = faktorTable.getSelectedObject();
					if(e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(e)){
						int columnAtPoint = faktorTable.columnAtPoint(e.getPoint());
						int rowAtPoint = faktorTable.rowAtPoint(e.getPoint());

						if (columnAtPoint == 0) {
							if (faktor == null) {
								if (kto != null) {
									// The table is not refreshed here; the list is rebuilt when
									// the objectCreated or objectDeleted notification arrives.
									kto.addKontoFaktor();
								}
							} else if (faktorTableModel.isFaktorEditable(faktor)) {
								faktor.removeFromSystem();
							}
						} else {
							// Starts editing on a single click. JTable.editCellAt still refuses
							// cells for which isCellEditable is false.
							faktorTable.editCellAt(rowAtPoint, columnAtPoint);
						}
					}
				}
			});
		}

	    FaktorTableRenderer renderer = new FaktorTableRenderer(launcher);
	    faktorTable.setDefaultRenderer(Integer.class, renderer);
        faktorTable.setDefaultRenderer(Double.class, renderer);


		return faktorTable;
	}

    /**
     * Colours numeric cells by editability: the edit colour or white, each darkened and framed
     * with a dark border when selected.
     */
    class FaktorTableRenderer extends JxTableRenderer {
        private static final long serialVersionUID = -897920846583662842L;
        public FaktorTableRenderer(LauncherInterface launcher) {
            super(launcher);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Without opacity the label would not paint the background set below.
            if(c instanceof JLabel) {
                ((JLabel)c).setOpaque(true);
                if (isSelected) {
                    setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
                    if (faktorTableModel.isCellEditable(row, column)) {
                        setBackground(isUserEditableColor.darker());
                    } else {
                        setBackground(Color.white.darker());
                    }
                } else {
                    if (faktorTableModel.isCellEditable(row, column)) {
                        setBackground(isUserEditableColor);
                    } else {
                        setBackground(Color.white);
                    }
                }
            }
            return c;
        }
    }

	class FaktorTableModel extends JxTableModel<KontoFaktor> {

		private static final long serialVersionUID = 1L;

		public FaktorTableModel() {
			super(launcher.getTranslator());
			// Column 0 holds the add or delete icon; columns 1 to 3 map to month, year and factor
			// in getValue.
			addSpalte(" ", null, ImageIcon.class);
			addSpalte(translator.translate("ab Monat"), null, Integer.class);
			addSpalte(translator.translate("ab Jahr"), null, Integer.class);
			addSpalte(translator.translate("Faktor"), null, Double.class);

		}

		@Override
		protected List<KontoFaktor> getData() {
			return faktorList;
		}

		@Override
		public int getRowCount() {
			return faktorList.size();
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Column 0 is never editable; it reacts to clicks through the mouse listener instead.
			return columnIndex > 0 && isFaktorEditable(getObjectAtRow(rowIndex));
		}

		/**
		 * if faktor ist letzter != null
		 */
		public boolean isFaktorEditable(final KontoFaktor faktor) {
			// Because a null is always appended last, the entry at size-2 is the newest real
			// factor. For [f1, f2, null], size 3 selects index 1, so only f2 is editable. For
			// [null] alone, size is below 2 and nothing is editable. The comparison is by
			// identity.
			return getData().size() >= 2 && faktor == getData().get(getData().size()-2);
		}

		@Override
		protected Object getValue(KontoFaktor faktor, int col) {
			switch(col) {
			// Null is the add row; the editable factor gets an active delete icon, and older
			// factors get a disabled delete icon.
			case 0:	//Hinzufügen
				if(faktor == null){
					return graphic.getIconsForNavigation().getAdd();
				}else if(isFaktorEditable(faktor)){
					return graphic.getIconsForNavigation().getDelete();
				}else{
					return graphic.getIconsForNavigation().getDelete().getIconAddDisabled();
				}
			case 1:
				return (faktor != null) ? faktor.getGueltigAbMonat() : null;
			case 2:
				return (faktor != null) ? faktor.getGueltigAbJahr() : null;
			case 3:
				return (faktor != null) ? faktor.getFaktor() : null;
			default:
				return null;
			}

		}
	}

	/**
	 * Builds a new widget on every call for the factor selected in the table, not the row passed
	 * in, and returns null when nothing is selected or the column is 0.
	 */
	class FaktorTableEditor extends DefaultCellEditor {
		public FaktorTableEditor(final JTextField tf) {
			super(new JTextField());
		}

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			final KontoFaktor kf = faktorTable.getSelectedObject();
			if (kf != null) {
				Integer gueltigAbJahr = kf.getGueltigAbJahr();
				Integer gueltigAbMonat = kf.getGueltigAbMonat();
				switch (column) {
				case 1:
					// Month choices come from MonateJahreHelper. A selection is written to the
					// factor at once and then ends the edit; the year combo below works the same
					// way.
					final JxComboBox<Integer> cbm = new JxComboBox<Integer>(launcher, MonateJahreHelper.getMonate(server), null);
					if (gueltigAbMonat != null) {
						cbm.setSelectedItem(gueltigAbMonat);
					}
					cbm.addSelectionListener(new SelectionListener<Integer>() {
						@Override
						public void itemGotSelected(Integer o) {
							kf.setGueltigAbMonat(o);
									faktorTableEditor.stopCellEditing();
						}
					});
					return cbm;

				case 2:
					final JxComboBox<Integer> cbj = new JxComboBox<Integer>(launcher, MonateJahreHelper.getJahre(server), null);
					if (gueltigAbJahr != null) {
						cbj.setSelectedItem(gueltigAbJahr);
					}
					cbj.addSelectionListener(new SelectionListener<Integer>() {
						@Override
						public void itemGotSelected(Integer o) {
							kf.setGueltigAbJahr(o);
									faktorTableEditor.stopCellEditing();
						}
					});
					return cbj;
				case 3:
					JxTextField tf = new JxTextField(launcher, null, translator, 4, 8);
					// The factor is shown with DECIMAL_MIT_NKS and parsed back on every text
					// change. Text that does not parse, such as an empty field, is only logged, so
					// the factor keeps its last parsed value.
					tf.setText(FormatUtils.DECIMAL_MIT_NKS.format(kf.getFaktor()));
					tf.addTextChangedListener(new TextChangedListener() {
						@Override
						public void textChanged(String str) {
							try {
								kf.setFaktor(FormatUtils.DECIMAL_MIT_NKS.parse(str).doubleValue());
							} catch (ParseException e) {log.error("Caught Exception", e);}
						}
					});
					return tf;
				}
			}
			return null;
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if(kto != null && kto.getIsRechenKonto()){
			// Fixed heights: 120 pixels shows the table only for accounts where getIsRechenKonto
			// is true, and 0 collapses it otherwise.
			return new Dimension(super.getPreferredSize().width, 120);
		}else{
			return new Dimension(super.getPreferredSize().width, 0);
		}
	}

	/**
	 * Überträgt das Kontoelement an das Panel
	 */
	public void setKontoelement(KontoElement kto) {
		// Moves the element listener first, so the panel never listens on two elements at once.
		if(this.kto != null){
			this.kto.removeEMPSObjectListener(this);
		}

		this.kto = kto;

		if(kto != null){
			kto.addEMPSObjectListener(this);
		}

		// For other accounts faktorList and the factor listeners are left as they were.
		if (kto != null  && kto.getIsRechenKonto()) {

	   		faktorList = kto.getKontoFaktoren();

	   		// Drops listeners from the previous factors before registering on the current ones, so
	   		// each factor carries at most one registration from this panel.
	   		for(KontoFaktor faktor : hasListenerList) {
	   			faktor.removeEMPSObjectListener(this);
	   		}
	   		hasListenerList.clear();

	   		for(KontoFaktor ktoFaktor : faktorList) {
	   			ktoFaktor.addEMPSObjectListener(this);
	   			hasListenerList.add(ktoFaktor);
	   		}
			// The trailing null becomes the add row and puts the newest real factor at index
			// size-2, which isFaktorEditable relies on.
			faktorList.add(null);
		}

		if(faktorTableModel != null) {
			faktorTableModel.fireTableDataChanged();
		}

		// Column widths are recomputed because the row contents may have changed.
		getFaktorTable().automaticTableColumnWidth();

	}


	/**
	 * Attribute changes do not rebuild the table; the editors write to the factors directly.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Any KontoFaktor creation triggers a full rebuild, whichever element the factor belongs
		// to.
		if (theObject instanceof KontoFaktor)
		{
			setKontoelement(kto);
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof KontoFaktor)
		{
			setKontoelement(kto);
		}

	}

}
