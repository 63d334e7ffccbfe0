/*
 * Shows a company's persons and contacts in a five-column table, with add, edit and delete buttons
 * and a radio choice between all contacts and those of one address. fill stores the company and
 * address tab, then on the event thread sets editability, disables edit and delete, and passes the
 * company to the table model. The model's fireTableDataChanged rebuilds the shared row list
 * ansprVec from currentCompany and the radio choice, then swaps the border title and shows or
 * hides the legend. The renderer colours rows that are not contacts blue on the legend's light
 * blue. Mouse release re-enables buttons from the current selection and isEditable.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.company.dialoge.LoescheAnsprechpartnerDialog;
import de.belnevex.emps.base.ui.dialog.NeuUndEditAnsprechpartnerDialog;
import de.belnevex.emps.base.ui.dialog.WizardAnsprechpartnerKLM;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class KundeAnsprechpartnerTablePanel extends JMABPanel {

	DataServer server;
	/**
	 * Row list shared by the model: getRowCount, getData and fireTableDataChanged all read or
	 * refill this one list in place.
	 */
	List<Person> ansprVec = new ArrayList<Person>();
	double preferredSize = TableLayout.PREFERRED;
	double fillSize = TableLayout.FILL;

	private final AnsprechPartnerTableModel tableModel;
	private final JxTable<Person> jxTable;
	private final JMABPanel buttonPanel;
	/**
	 * Set once the first automatic column sizing has run, so later fill calls do not resize the
	 * columns again.
	 */
	protected boolean columnWidthDone;
	private final JxImageIcon male;
	private final JxImageIcon female;

	private final JMABMenuItem loescheAnsprechpartner;
	private final JMABMenuItem bearbeiteAnsprechpartner;
	private final JMABMenuItem insertAnsprechpartner;
	private final JMABRadioButton bShowAll;
	private final JMABRadioButton bShowNotAll;

	private final LauncherInterface launcher;
	private Company currentCompany;
	/**
	 * Address tab passed to fill; used only when bShowNotAll is selected, to pick that address's
	 * contacts.
	 */
	private int selectedAdressTab;
	/**
	 * Column index of the E-Mail column, the fifth column added in the model, so index 4 here must
	 * stay in step with the addSpalte order.
	 */
	private final int EMAIL = 4;
	/**
	 * Set in fill; false when there is no company or export is allowed. Double-click editing and
	 * the mouse-release button logic both check it.
	 */
	protected boolean isEditable;
	/**
	 * Background for rows that are not contacts; the legend swatch lCM uses the same colour, and
	 * selected rows use its darker() shade.
	 */
	private final Color isNoAnsprechPartner = new Color(200,220,250);

	public KundeAnsprechpartnerTablePanel(final LauncherInterface launcher, final ModuleInterface modInterface) {
		super(launcher);
		this.launcher = launcher;
		setEMPSModulAbbildId("$KundeAnsprechpartner_X");
		server = launcher.getDataserver();
		male = launcher.getGraphic().getIconsForPerson().getManExtern();
		female = launcher.getGraphic().getIconsForPerson().getWomanExtern();
		// Outer grid: one filled column between 5 px margins; rows are button bar, table (fills),
		// a 5 px gap, legend, and a bottom margin.
		setLayout(new TableLayout(new double[][] { { 5, fillSize, 5 },
				{ 5, preferredSize, fillSize, 5, preferredSize, 5 } }));
		setBorder(BorderFactory.createTitledBorder(null, tr("Ansprechpartner")));

		buttonPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { preferredSize, preferredSize, preferredSize, preferredSize, preferredSize },
				{ preferredSize } }));
		loescheAnsprechpartner = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getDelete()).makeButtonView();
		loescheAnsprechpartner.setEMPSModulAbbildId("$KundeAnsprechpartner_X.A_del");
		loescheAnsprechpartner.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The table is refilled after the dialog call with the same company and tab, so
				// deleted rows disappear.
				new LoescheAnsprechpartnerDialog(launcher, modInterface, jxTable.getSelectedObject());
				fill(currentCompany, selectedAdressTab);
			}
		});
		bearbeiteAnsprechpartner = new JMABMenuItem(launcher,
				launcher.getGraphic().getIconsForNavigation().getEdit()).makeButtonView();
		bearbeiteAnsprechpartner.setEMPSModulAbbildId("$KundeAnsprechpartner_X.A_edit");
		bearbeiteAnsprechpartner.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new NeuUndEditAnsprechpartnerDialog(modInterface, launcher, server, jxTable.getSelectedObject(), currentCompany);
				fill(currentCompany, selectedAdressTab);
			}
		});
		insertAnsprechpartner = new JMABMenuItem(launcher,
				launcher.getGraphic().getIconsForNavigation().getAdd()).makeButtonView();
		insertAnsprechpartner.setEMPSModulAbbildId("$KundeAnsprechpartner_X.A_add");
		insertAnsprechpartner.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final WizardAnsprechpartnerKLM wizardAnsprechpartnerKLM = new WizardAnsprechpartnerKLM(launcher, modInterface);
				wizardAnsprechpartnerKLM.setCompany(currentCompany);
				final AscWizard wizard = wizardAnsprechpartnerKLM.getWizard();
				wizard.setVisible(true);

			}
		});
		insertAnsprechpartner.setToolTipText(tr("Ansprechpartner hinzufügen"));
		bShowAll = new JMABRadioButton(launcher, tr("Zeige alle Ansprechpartner"));
		bShowNotAll = new JMABRadioButton(launcher, tr("Zeige Ansprechpartner der gewählten Adresse"));
		final ButtonGroup allOrOneAnsprechpartner = new ButtonGroup();
		allOrOneAnsprechpartner.add(bShowAll);
		allOrOneAnsprechpartner.add(bShowNotAll);
		// The initial selection is made before the listeners are added, because tableModel is not
		// yet assigned here and a listener firing now would call it on null.
		bShowAll.doClick();
		bShowAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Either radio button rebuilds the rows: fireTableDataChanged reads
				// bShowAll.isSelected() to choose all contacts or those of selectedAdressTab.
				tableModel.fireTableDataChanged();
			}
		});
		bShowNotAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tableModel.fireTableDataChanged();
			}
		});
		buttonPanel.add(insertAnsprechpartner, "0,0");
		buttonPanel.add(bearbeiteAnsprechpartner, "1,0");
		buttonPanel.add(loescheAnsprechpartner, "2,0");
		buttonPanel.add(bShowAll, "3,0");
		buttonPanel.add(bShowNotAll, "4,0");

		//legende
		final JMABLabel lTM = new JMABLabel(launcher, tr("Mitarbeiter"));
		final JMABLabel lCM = new JMABLabel(launcher, "               ");
		String tooltip = tr("<html>Bei %1$s Lieferanten werden in dieser Tabelle neben den <br>"
				+ "Ansprechpartnern auch die angestellten Mitarbeiter angezeigt.<br><br>"
				+ "Mitarbeiter werden durch die Ansprechpartnersuche nicht <br>gefunden und können an dieser Stelle nicht angelegt, geändert<br>oder gelöscht werden.<br><br>"
				+ "Verwenden Sie für die genannten Funktionen den %2$s.</html>");
		String flmTranslatedStr = launcher.translateModul("FLM");
		// Both placeholders %1$s and %2$s receive the same translated module name.
		tooltip = String.format(tooltip, flmTranslatedStr, flmTranslatedStr);
		lCM.setOpaque(true);
		lCM.setBackground(isNoAnsprechPartner);
		lCM.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		final JMABLabel lTA = new JMABLabel(launcher, tr("Ansprechpartner"));
		final JMABLabel lCA = new JMABLabel(launcher, "               ");
		lCA.setOpaque(true);
		lCA.setBackground(Color.WHITE);
		lCA.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		// Legend grid: swatch, 10 px gap, label, 35 px gap, swatch, 10 px gap, label, matching the
		// add calls at columns 0, 2, 4 and 6.
		pLegende = new JMABPanel(launcher, new TableLayout(new double[][] {{ preferredSize, 10, preferredSize, 35, preferredSize, 10, preferredSize } ,{preferredSize }})) {
		 	@Override public Dimension getPreferredSize() {
		 		// When hidden the legend reports height 0, so the preferred-height row it sits in
		 		// collapses instead of leaving an empty strip.
		 		if (isVisible()) {
		 			return super.getPreferredSize();
		 		} else {
		 			return new Dimension(super.getPreferredSize().width,0);
		 		}
		 	}
		};
		pLegende.setToolTipText(tooltip);
		pLegende.add(lCM, "0, 0");
		pLegende.add(lTM, "2, 0");
		pLegende.add(lCA, "4, 0");
		pLegende.add(lTA, "6, 0");
		
		/*
		 * Table
		 */
		tableModel = new AnsprechPartnerTableModel(null);

		jxTable = new JxTable<Person>(launcher, tableModel, true, "KLMkundeansprechpartnertablepanel") {
			private static final long serialVersionUID = 1L;
			private JxTableRenderer ansprechTableRenderer;

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// One renderer is created lazily and returned for every cell, so all columns share
				// its colouring rules.
				if(ansprechTableRenderer == null) {
					ansprechTableRenderer = new KundeAnsprechpartnerTableRenderer(launcher);
				}
				return ansprechTableRenderer;
			}

			@Override
			public String getToolTipText(MouseEvent event)
			{
				Person person = getObjectAtRow(rowAtPoint(event.getPoint()));
				if (person != null) {
					return person.getToolTipText();
				} else {
					return null;
				}
			}
		};
		jxTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Right-click first selects the row under the pointer, so the selection matches
				// the clicked row.
				if(SwingUtilities.isRightMouseButton(e)) {
					jxTable.selectObject(jxTable.getObject(e.getPoint()));
				}
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					if (isEditable && bearbeiteAnsprechpartner.isVisible()) {
						final Person person = jxTable.getSelectedObject();
						// Double-click on the E-Mail column opens a mail to the person's address;
						// anywhere else it opens the edit dialog, but only for contacts.
						if (jxTable.columnAtPoint(e.getPoint()) == EMAIL && person.getEmail() != null) {							
							launcher.sendMail(person.getEmail(),null,null,null);
						} else {
							if (person.isAnsprechpartner()) {							
								new NeuUndEditAnsprechpartnerDialog(modInterface, launcher, server, person, currentCompany);
							}
						}
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Buttons follow the selection: insert needs only isEditable, while edit and
				// delete also need a selected row whose person is a contact.
				if (isEditable) {
					insertAnsprechpartner.setEnabled(true);
					if (jxTable.getSelectedObjects().size() != 0) {
						if (jxTable.getSelectedObject().isAnsprechpartner()) {
							loescheAnsprechpartner.setEnabled(true);
							bearbeiteAnsprechpartner.setEnabled(true);
						} else {
							loescheAnsprechpartner.setEnabled(false);
							bearbeiteAnsprechpartner.setEnabled(false);
						}
					}
					else {
						loescheAnsprechpartner.setEnabled(false);
						bearbeiteAnsprechpartner.setEnabled(false);
					}
				}
				else {
					loescheAnsprechpartner.setEnabled(false);
					bearbeiteAnsprechpartner.setEnabled(false);
					insertAnsprechpartner.setEnabled(false);
				}
			}
		});
		jxTable.addMouseMotionListener(new MouseMotionListener() {

			@Override public void mouseDragged(MouseEvent e) {}

			@Override
			public void mouseMoved(MouseEvent e) {
				// The hand cursor appears only over E-Mail cells that have a value, hinting that a
				// double-click there sends mail.
				if (jxTable.columnAtPoint(e.getPoint()) == EMAIL && jxTable.getValueAt(jxTable.rowAtPoint(e.getPoint()), EMAIL) != null) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		// A context menu whose kontextMenue hook does nothing when called.
		jxTable.setKontextmenue(new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher){

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
			}
		});

		JScrollPane scrPane = new JScrollPane(jxTable);
		add(buttonPanel, 	"1,1, l, c");
		add(scrPane, 		"1,2");
		add(pLegende, 		"1,4");
	}

	/**
	 * Set during each rebuild of the rows; when true the border reads Ansprechpartner/Mitarbeiter
	 * and the legend is shown.
	 */
	public boolean auchPersonenVorhanden;
	private final JMABPanel pLegende;

	class AnsprechPartnerTableModel extends JxEmpsTableModel<Person> {

		public AnsprechPartnerTableModel(PersistentEMPSObject parent) {
			super(Person.class, parent, KundeAnsprechpartnerTablePanel.this.launcher);

			// The first column has a blank header and holds the gender icon; the order of these
			// calls fixes the column indices used in getValue and EMAIL.
			this.addSpalte(" ", null, Icon.class);
			this.addSpalte(tr("Name"), null, String.class);
			this.addSpalte(tr("Funktion"), null, String.class);
			this.addSpalte(tr("Telefon"), null, String.class);
			this.addSpalte(tr("E-Mail"), null, String.class);
		}

		@Override
		public int getRowCount() {
			return ansprVec.size();
		}

		@Override
		protected Object getValue(Person person, int col) {
			// Numbers are sorted into phone, fax and mobile lists; a default number is inserted at
			// index 0 and others are appended. Example: A, then default B, then C gives [B, A, C].
			final List<Telefonnummer> telefonNummern = person.getTelefonNummern();

			List<Telefonnummer> telList = new ArrayList<Telefonnummer>();
			List<Telefonnummer> faxList = new ArrayList<Telefonnummer>();
			List<Telefonnummer> mobilList = new ArrayList<Telefonnummer>();

			// Telefontypen: 1/2 Telefon, 3/4 Fax, 5/6 Mobil
			for (Telefonnummer telefonnummer : telefonNummern) {
				if ((telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.FAX_GESCHAEFTLICH ||
						telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.FAX_PRIVAT)) {
					if (telefonnummer.getDefaultTelefonnummer()) {
						faxList.add(0,telefonnummer);						
					} else {
						faxList.add(telefonnummer);						
					}
				} else if ((telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_GESCHAEFTLICH ||
						telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.TELEFON_PRIVATE)) {
					if (telefonnummer.getDefaultTelefonnummer()) {
						telList.add(0,telefonnummer);						
					} else {
						telList.add(telefonnummer);						
					}
				} else if((telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.MOBIL_GESCHAEFTLICH ||
						telefonnummer.getTelefonTyp().getJavaConstant() == TelefonTyp.MOBIL_PRIVAT)) {
					if (telefonnummer.getDefaultTelefonnummer()) {
						mobilList.add(0,telefonnummer);						
					} else {
						mobilList.add(telefonnummer);						
					}
				}
			}
			// Column 3 returns the whole phone list and column 4 the e-mail list; the renderer
			// shows only the first entry of each, so with [B, A, C] it shows B.
			switch (col) {
			case 0:
				// getIsMale true gives the male icon; any other case gives the female icon.
				return (person.getSalutation().getIsMale() ? male : female);
			case 1:
				return person.getName();
			case 2:
				return person.getFunktion();
			case 3:
				return telList;
			case 4:
				return person.getEmailAdressen();
			}
			return null;
		}

		@Override
		protected List<Person> getData() {
			return ansprVec;
		}

		@Override
		public void fireTableDataChanged() {
			// Rows are rebuilt from scratch on every call: persons from getAllPersonen first, then
			// either every contact or those of selectedAdressTab. With no company the list stays
			// empty.
			ansprVec.clear();
			if (currentCompany != null) {
				ansprVec.addAll(currentCompany.getAllPersonen());
				if (bShowAll.isSelected()) {
					ansprVec.addAll(currentCompany.getAnsprechpartner(null,false));
				}
				else {
					ansprVec.addAll(currentCompany.getAnsprechpartner(selectedAdressTab));
				}
			}
			auchPersonenVorhanden = false;
			for (Person ihp : ansprVec) {
				if (ihp instanceof Person) {
					auchPersonenVorhanden = true;
					break;
				}
			}
			if (auchPersonenVorhanden) {
				setBorder(BorderFactory.createTitledBorder(null, tr("Ansprechpartner/Mitarbeiter")));
				pLegende.setVisible(true);
			} else {
				setBorder(BorderFactory.createTitledBorder(null, tr("Ansprechpartner")));
				pLegende.setVisible(false);
			}
			// The base notification runs last, after ansprVec, the title and the legend are
			// updated, so the table reads the new rows.
			super.fireTableDataChanged();
		}
	}

	/**
	 * Safe to call with null: the table then empties, insert is disabled and the panel stays
	 * read-only.
	 */
	public void fill(final Company comp, int selectedAdressTab) {
		currentCompany = comp;
		this.selectedAdressTab = selectedAdressTab;
		// currentCompany is set at once, so the button handlers see the new company immediately.
		// The rest runs later on the event thread. A null company empties the table.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Without a company, or for a company with export allowed, the panel is read-only,
				// and double-click editing is blocked through isEditable.
				if (comp == null || comp.getIsExportErlaubt()) {
					isEditable = false;
					insertAnsprechpartner.setEnabled(false);
				} else {
					insertAnsprechpartner.setEnabled(true);
					isEditable = true;
				}
				loescheAnsprechpartner.setEnabled(false);
				bearbeiteAnsprechpartner.setEnabled(false);
				if(!columnWidthDone) {
					// Sizing is queued behind the current task, so it runs after setParent below
					// has handed the company to the model.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							jxTable.automaticTableColumnWidth();
							columnWidthDone = true;
						}
					});

				}
				tableModel.setParent(comp);
			}
		});

	}

	public JxTable<Person> getAnsprechpartnerTable()
	{
		return jxTable;
	}

	/**
	 * Passes every label through the launcher's translator.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	//Renderer

	class KundeAnsprechpartnerTableRenderer extends JxTableRenderer {

		public KundeAnsprechpartnerTableRenderer(
				LauncherInterface launcher) {
			super(launcher);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The base renderer sets defaults first; the code below then replaces the text for
			// list values and sets the colours and border.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value instanceof List) {
				List list = (List)value;
				//Anzeige der ersten Telefonnummer/E-Mail Adresse
				if (!list.isEmpty()) {
					final Object firstOne = list.get(0);
					// A non-empty list starting with a Telefonnummer shows its full number; any
					// other first element is cast to Email.
					if (firstOne instanceof Telefonnummer) {
						setText(((Telefonnummer)firstOne).getTelefonKomplett());
					} else {
						setText(((Email)firstOne).toString());
					}
				} else {
					setText("");
				}
			}
			// Colours depend on the row's person, not the cell value. Contacts are black on white
			// (light gray when selected); others are blue on the legend colour (darker when
			// selected).
			final boolean isAnspr = jxTable.getObjectAtRow(row).isAnsprechpartner();
			if (isSelected) {
				if (isAnspr) {
					setBackground(Color.LIGHT_GRAY);
					setForeground(Color.BLACK);
				}
				else {
					setForeground(Color.BLUE);
					setBackground(isNoAnsprechPartner.darker());
				}
				// Both branches use 1,5,1,5 insets, so cell text does not shift when a row is
				// selected.
				setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1,5,1,5));
			}
			else {
				if (isAnspr) {
					setBackground(Color.WHITE);
					setForeground(Color.BLACK);
				}
				else {
					setForeground(Color.BLUE);
					setBackground(isNoAnsprechPartner);
				}
				setBorder(BorderFactory.createEmptyBorder(1,5,1,5));
			}
			return this;
		}

	}

	/**
	 * The buttons are exposed so other code can change them; hiding the edit button also turns off
	 * double-click editing.
	 */
	public JMABMenuItem getLoescheAnsprechpartner() {
		return loescheAnsprechpartner;
	}

	public JMABMenuItem getBearbeiteAnsprechpartner() {
		return bearbeiteAnsprechpartner;
	}

	public JMABMenuItem getInsertAnsprechpartner() {
		return insertAnsprechpartner;
	}

	public JMABRadioButton getbShowAll() {
		return bShowAll;
	}

	public JMABRadioButton getbShowNotAll() {
		return bShowNotAll;
	}
}
