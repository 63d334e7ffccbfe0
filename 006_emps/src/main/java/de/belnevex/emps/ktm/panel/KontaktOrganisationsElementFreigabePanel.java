/*
 * A Swing panel that shows and edits the releases (Freigaben) of one contact to organisation
 * elements, and switches the contact between public and personal access. setKontakt loads a
 * contact: it clears the table, re-enables the controls, selects the radio button for the
 * contact's access type, registers the panel as listener on each release, and may lock controls
 * depending on the logged-in user's assignment rights. The radio buttons call changeContactType,
 * which flips the access type, grants or revokes the logged-in user's own release rights and shows
 * or hides table columns 3 to 5. setKontakt must run before the radio buttons are used, since
 * kontaktInterface starts as null.
 */
package de.belnevex.emps.ktm.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.ktm.dialoge.KontaktOrganisationsElementFreigabeHinzufuegenDialog;
import de.belnevex.emps.ktm.model.TableModelKontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Panel zum setzen und ändern der Freigaben
 *
 */
public class KontaktOrganisationsElementFreigabePanel extends JPanel implements EMPSObjectListener, UIKonstanten {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	private final DataServer dataServer;
	private final Translator dict;

	private JPanel jPCenter;
	private JMABButton jBAddValueToTable;
	private JMABButton jBDeleteValueFromTable;
	private TableModelKontaktOrganisationsElementFreigabe tableModelKontaktOrganisationsElementFreigabe;
	private JxTable<PersistentEMPSObject> kontaktFreigabeTable;

	/**
	 * The contact being edited; null until setKontakt is called, and while it is null the add
	 * button does nothing.
	 */
	private KontaktInterface kontaktInterface;

	private JxRadioButton jRBPublicContact;
	private JxRadioButton jRBPersonalContact;
	private JScrollPane jSPKontaktFreigabe;

	// TableLayout: -2.0 = bevorzugte Größe, -1.0 = füllen
	public double P = -2.0;
	public double F = -1.0;

	//Konstruktor

	/**
	 * Konstruktor
	 * @param moduleInterface
	 * @param launcher
	 */
	public KontaktOrganisationsElementFreigabePanel(ModuleInterface moduleInterface, LauncherInterface launcher) {

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		this.dataServer = this.launcher.getDataserver();
		this.dict = this.launcher.getTranslator();

		initialize();
	}

	//privat

	private void initialize() {

		// A single preferred-size cell that holds the centre panel.
		final TableLayout tableLayout = new TableLayout(new double[][]{{P},{P}});
		tableLayout.setVGap(5);
		tableLayout.setHGap(5);

		setLayout(tableLayout);

		add(getJPCenter(), "0,0");
	}

	/**
	 * Built lazily on the first call, which comes from initialize in the constructor; every other
	 * method relies on the components and table model created here.
	 */
	private JPanel getJPCenter(){
		if (jPCenter == null) {
			jPCenter = new JPanel();

			jRBPublicContact = new JxRadioButton(launcher, dict.translate("Öffentlicher Kontakt"), dict,  false, false);
			jRBPublicContact.setToolTipText(dict.translate("Als öffentlichen Kontakt festlegen"));
			jRBPublicContact.setSelected(true);
			jRBPublicContact.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {
					// Each button only flips the type when the other button is enabled: setKontakt
					// disables the personal button for non-free contacts and the public button
					// when the user lacks change-assignment rights, so a click in either state
					// leaves the access type alone.
					if(jRBPersonalContact.isEnabled()){
						changeContactType();
					}
				}
			});

			jRBPersonalContact = new JxRadioButton(launcher, dict.translate("Persönlicher Kontakt"), dict, false, false);
			jRBPersonalContact.setToolTipText(dict.translate("Als persönlichen Kontakt festlegen"));
			jRBPersonalContact.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {
					if(jRBPublicContact.isEnabled()){
						changeContactType();
					}
				}
			});

			jBAddValueToTable = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			jBAddValueToTable.setToolTipText(dict.translate("Einen Eintrag hinzufügen"));
			jBAddValueToTable.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// A non-null result from the dialog counts as a new release; it is registered
					// with this panel so that a later deletion removes its row, then appended to
					// the table.
					if(kontaktInterface != null){
						KontaktOrganisationsElementFreigabeHinzufuegenDialog kontaktOrganisationsElementFreigabeHinzufuegenDialog = new KontaktOrganisationsElementFreigabeHinzufuegenDialog(moduleInterface, launcher, kontaktInterface);
						if(kontaktOrganisationsElementFreigabeHinzufuegenDialog.getKontaktFreigabe() != null){
							PersistentEMPSObject persistentEMPSObject = kontaktOrganisationsElementFreigabeHinzufuegenDialog.getKontaktFreigabe();
							persistentEMPSObject.addEMPSObjectListener(KontaktOrganisationsElementFreigabePanel.this);
							tableModelKontaktOrganisationsElementFreigabe.addNewRow(persistentEMPSObject);
						}
					}
				}
			});

			jBDeleteValueFromTable = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			jBDeleteValueFromTable.setToolTipText(dict.translate("Einen Eintrag löschen"));
			jBDeleteValueFromTable.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if(kontaktFreigabeTable.getSelectedObject() != null){
						int choice = JOptionPane.showConfirmDialog(KontaktOrganisationsElementFreigabePanel.this,
								String.format(dict.translate("Soll der Eintrag %1$s wirklich entfernt werden?"), kontaktFreigabeTable.getSelectedObject()),
								dict.translate("Eintrag entfernen"),
								JOptionPane.YES_NO_OPTION);
						if(choice == JOptionPane.YES_OPTION){
							// The last row cannot be removed: with 2 rows one is removed, leaving
							// 1; with 1 row the user gets a message instead.
							if(tableModelKontaktOrganisationsElementFreigabe.getRowCount() > 1){
								tableModelKontaktOrganisationsElementFreigabe.removeTableEntry(kontaktFreigabeTable.getSelectedObject());
							} else{
								JOptionPane.showMessageDialog(KontaktOrganisationsElementFreigabePanel.this, dict.translate("Es muss mindestens ein Eintrag übrigbleiben"), dict.translate("Letzter Eintrag"), JOptionPane.OK_OPTION);
							}
						}
					} else{
						JOptionPane.showMessageDialog(KontaktOrganisationsElementFreigabePanel.this, dict.translate("Es muss erst ein Eintrag selektiert werden"), dict.translate("Kein Eintrag selektiert"), JOptionPane.OK_OPTION);
					}
				}
			});

			// The group holds the inner radio buttons, which makes public and personal mutually
			// exclusive.
			final ButtonGroup bg1 = new ButtonGroup();
			bg1.add(jRBPublicContact.getRadioButton());
			bg1.add(jRBPersonalContact.getRadioButton());

			/**Table Kontakt freigabe**/
			jSPKontaktFreigabe = new JScrollPane();
			tableModelKontaktOrganisationsElementFreigabe = new TableModelKontaktOrganisationsElementFreigabe(launcher);
			// The renderer is registered for PersistentEMPSObject, the element type of this table.
			kontaktFreigabeTable = new JxTable<PersistentEMPSObject>(launcher,tableModelKontaktOrganisationsElementFreigabe, true, null);
			kontaktFreigabeTable.setDefaultRenderer(PersistentEMPSObject.class, new TableRendererKontaktFreigabe(launcher));
			kontaktFreigabeTable.automaticTableColumnWidth();
			kontaktFreigabeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			kontaktFreigabeTable.setRowHeight(22);
			kontaktFreigabeTable.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher){
				protected void kontextMenue(Object obj, int x, int y){
				}
			});
			jSPKontaktFreigabe.setViewportView(kontaktFreigabeTable);
			jSPKontaktFreigabe.setPreferredSize(new Dimension( 780, 200));
			// Starts in the public layout, with columns 3 to 5 hidden and the narrow width, to
			// match the preselected public button.
			setRightColumnsVisible(false);

			/**Layout**/
			final TableLayout tableLayout = new TableLayout(new double[][]{{P,20,P },{P,	10  }});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			final JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout);

			// The table spans rows 1 to 3 of column 0; the add and delete buttons sit in the
			// 30-pixel column 1, in the two 23-pixel rows 1 and 2.
			final TableLayout tableLayout2 = new TableLayout(new double[][]{{P,30},{P,23,23,P}});
			tableLayout2.setVGap(3);
			tableLayout2.setHGap(3);
			final JPanel tmpPanel2 = new JPanel();
			tmpPanel2.setLayout(tableLayout2);
			tmpPanel2.setBorder(BorderFactory.createTitledBorder(dict.translate("Freigabe")));

			tmpPanel1.add(jRBPublicContact, "0,0" );
			tmpPanel1.add(jRBPersonalContact, "2,0" );

			tmpPanel2.add(tmpPanel1, 		"0,0 1,0");
			tmpPanel2.add(jSPKontaktFreigabe, 		"0,1 0,3");
			tmpPanel2.add(jBAddValueToTable,	"1,1");
			tmpPanel2.add(jBDeleteValueFromTable,	"1,2");

			jPCenter.add(tmpPanel2);
		}
		return jPCenter;
	}

	/**
	 * Ändert den Zugriffstyp des Kontakts
	 */
	private void changeContactType(){
		// Toggles rather than reading the clicked button: PERSOENLICH becomes OEFFENTLICH, and any
		// other type becomes PERSOENLICH. The type is stored before
		// updateLoginPersonKontaktOrganisationsElementFreigabe runs, because that method reads the
		// new type to decide between granting and revoking.
		KontaktInterface.ZUGRIFFS_TYP zugriffsTYP = this.kontaktInterface.getZugriffsTypEnum();
		if(zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH){
			this.kontaktInterface.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH);
			updateLoginPersonKontaktOrganisationsElementFreigabe();
			setRightColumnsVisible(false);
		} else{
			this.kontaktInterface.setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH);
			updateLoginPersonKontaktOrganisationsElementFreigabe();
			setRightColumnsVisible(true);
		}
	}

	//Recht bearbeiten und lesen bei eingeloggter Person setzen
	private void updateLoginPersonKontaktOrganisationsElementFreigabe(){
		// Looks for the release whose organisation element id matches the logged-in rights user's
		// id; the first match wins and null means none exists.
		KontaktOrganisationsElementFreigabe kontaktOrganisationsElementFreigabe = null;
		for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : kontaktInterface.getAllKontaktOrganisationsElementFreigaben()) {
			if(tmpKontaktOrganisationsElementFreigabe.getOrganisationsElement().getId() == launcher.getRechteUser().getId()){
				kontaktOrganisationsElementFreigabe = tmpKontaktOrganisationsElementFreigabe;
				break;
			}
		}
		KontaktInterface.ZUGRIFFS_TYP zugriffsTYP = this.kontaktInterface.getZugriffsTypEnum();
		// For a personal contact the user needs full rights: a missing release is created through
		// the Company or Person method, and contacts of any other kind get none, while an existing
		// release has its three rights set to true. For a public contact an existing release has
		// the same three rights cleared, and nothing is created.
		if(zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH){
			if(kontaktOrganisationsElementFreigabe == null){
				if(this.kontaktInterface instanceof Company){
					Company company = (Company)this.kontaktInterface;
					company.createAndGetXKontaktcompanyOrganisationselementperson((OrganisationsElement) launcher.getRechteUser(), false, true, true, true);
				} else if(this.kontaktInterface instanceof Person){
					Person person = (Person)this.kontaktInterface;
					person.createAndGetXKontaktpersonOrganisationselementperson((OrganisationsElement) launcher.getRechteUser(), false, true, true, true);
				}
			} else {
				kontaktOrganisationsElementFreigabe.setAendern(true);
				kontaktOrganisationsElementFreigabe.setAendernRechtVergabe(true);
				kontaktOrganisationsElementFreigabe.setLesenRechtVergabe(true);
			}
		} else {
			if(kontaktOrganisationsElementFreigabe != null){
				kontaktOrganisationsElementFreigabe.setAendern(false);
				kontaktOrganisationsElementFreigabe.setAendernRechtVergabe(false);
				kontaktOrganisationsElementFreigabe.setLesenRechtVergabe(false);
			}
		}
	}

	/**
	 * Macht die "rechten" Spalten in der Table sichtbar
	 * @param value
	 */
	private void setRightColumnsVisible(boolean value){
		// true gives a width of 780 and shows columns 3 to 5; false gives a width of 400 and hides
		// them. Column widths are recalculated afterwards for the new set of visible columns.
		if(value){
			jSPKontaktFreigabe.setPreferredSize(new Dimension( 780, 200));
		} else{
			jSPKontaktFreigabe.setPreferredSize(new Dimension( 400, 200));
		}

		kontaktFreigabeTable.setColumnVisible(3, value);
		kontaktFreigabeTable.setColumnVisible(4, value);
		kontaktFreigabeTable.setColumnVisible(5, value);

		kontaktFreigabeTable.automaticTableColumnWidth();
	}

	//public

	/**
	 * Setzt den Kontakt
	 * @param kontaktInterface
	 */
	public void setKontakt(KontaktInterface kontaktInterface){
		// Needs a non-null contact. All controls are re-enabled first so that locks from the
		// previously shown contact do not carry over; the restrictions below are then applied to
		// this contact only.
		this.kontaktInterface = kontaktInterface;
		this.tableModelKontaktOrganisationsElementFreigabe.removeAllTableEntry();
		this.jBAddValueToTable.setEnabled(true);
		this.jBDeleteValueFromTable.setEnabled(true);
		this.jRBPublicContact.setEnabled(true);
		this.jRBPublicContact.setEditable(true);
		this.jRBPersonalContact.setEnabled(true);
		this.jRBPersonalContact.setEditable(true);
		boolean aendernRechtVergabe = false;
		boolean lesenRechtVergabe = false;

		// A contact that is not free cannot be made personal, so its personal button is locked.
		if(!this.kontaktInterface.isFreierKontakt()){
			this.jRBPersonalContact.setEnabled(false);
			this.jRBPersonalContact.setEditable(false);
		}

		KontaktInterface.ZUGRIFFS_TYP zugriffsTYP = kontaktInterface.getZugriffsTypEnum();
		if(zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH){
			this.jRBPersonalContact.setSelected(true);
			setRightColumnsVisible(true);
		} else{
			this.jRBPublicContact.setSelected(true);
			setRightColumnsVisible(false);
		}

		// Rows are rebuilt from the contact's releases, and the panel listens on each one so that
		// objectDeleted can drop its row.
		for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : kontaktInterface.getAllKontaktOrganisationsElementFreigaben()) {
			PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject)tmpKontaktOrganisationsElementFreigabe;
			persistentEMPSObject.addEMPSObjectListener(this);
			tableModelKontaktOrganisationsElementFreigabe.addNewRow(persistentEMPSObject);
		}

		//Vergaberechte der eingeloggten Person prüfen und Bedienelemente ggf. sperren
		if(kontaktInterface.isFreierKontakt() && zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH){
			// Collects the logged-in user's rights across the releases returned for this contact,
			// with the rights user cast to Person. For example, if the only release grants
			// read-assignment but not change-assignment, the public button and delete are locked
			// but add stays enabled; if no release grants either right, or the list is empty, add
			// is locked as well.
			for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabeList : ((Person)launcher.getRechteUser()).getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface)) {
				if(tmpKontaktOrganisationsElementFreigabeList.getAendernRechtVergabe()){
					aendernRechtVergabe = true;
				}
				if(tmpKontaktOrganisationsElementFreigabeList.getLesenRechtVergabe()){
					lesenRechtVergabe = true;
				}
			}

			if(!aendernRechtVergabe){
				this.jRBPublicContact.setEnabled(false);
				this.jRBPublicContact.setEditable(false);
				this.jBDeleteValueFromTable.setEnabled(false);
				if(!lesenRechtVergabe){
					this.jBAddValueToTable.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Zum darstellen der Daten in der Tabelle
	 *
	 */
	class TableRendererKontaktFreigabe extends JxTableRenderer implements TableCellRenderer{

		public TableRendererKontaktFreigabe(LauncherInterface launcher) {
			super(launcher);
		}


		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Builds the base component first; for release values the text is replaced with the
			// organisation element's name, and other values keep the base text.
			Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if(value instanceof KontaktOrganisationsElementFreigabe){
				setText(((KontaktOrganisationsElementFreigabe)value).getOrganisationsElement().getName());
			}

			return tableCellRendererComponent;
		}
	}

	/**
	 * Attribute changes and creations are ignored; only deletions affect the table.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String theAttributName, Object theNewValue) {}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	/**
	 * Drops the row of a deleted release that this panel had registered on. Unlike the delete
	 * button, this path does not keep a last row.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof KontaktOrganisationsElementFreigabe){
			tableModelKontaktOrganisationsElementFreigabe.removeTableEntry((PersistentEMPSObject)theObject);
		}
	}

}
