/*
 * Wizard page that edits a VPerson's birth date, birth name, nationality, family status and list
 * of Sprachen. The constructor builds a two-column layout. The lazy getters create each input and
 * attach a commit listener that writes the value straight into the current vPerson. setVPerson
 * binds a person by moving the change listener and loading its values into the inputs. changed()
 * reloads them when that person reports VPERSON_PERSON. updateLists keeps the Sprachen combo box
 * limited to languages the person does not yet have and refreshes the table.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Familystatus;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself with the bound VPerson in setVPerson, so changed() is called when that person
 * reports a field change.
 */
public class WizardPanelPersonaldaten extends AscWizardPanel implements
		IVirtualObjectChangeListener {

	/**
	 * The input fields are created lazily by their getters. changed() reads them directly, so it
	 * needs the constructor to have run its getters first.
	 */
	private AscSingleDatePanel ascSingleDatePanelGeburtstag;
	private AscTextField<String> textFeldGeburtsName;
	private AscComboBox comboBoxNationalitaet;
	private AscComboBox comboBoxFamilienstand;
	private AscComboBox comboBoxSprache;

	private JMABButton buttonHinzufuegen;
	private JMABButton buttonEntfernen;

	private AscTable<ISprachen> tableSprachen;

	private Translator translator;
	private VPerson vPerson;

	/**
	 * Holds only the entries of listeAlleSprachen that are not in the person's language list.
	 * updateLists rebuilds it after each add, remove or person reload.
	 */
	private DefaultPersistentEMPSObjectComboBoxModel<Sprachen> comboBoxModelSprachen;

	/**
	 * Loaded once in the constructor and used as the complete source whenever updateLists rebuilds
	 * the combo box.
	 */
	private List<Sprachen> listeAlleSprachen;

	private LauncherInterface launcherInterface;

	/**
	 * Private target of the public constructor, which passes the launcher as the RRMHandler
	 * together with the translated page title.
	 */
	private WizardPanelPersonaldaten(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelPersonaldaten(LauncherInterface launcherInterface) {
		// The title is translated inline because this(...) must be the first statement, before the
		// translator field is assigned.
		this(launcherInterface, launcherInterface.getTranslator().translate(
				"Personaldaten"));
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.listeAlleSprachen = launcherInterface.getDataserver()
				.getAllSprachen();
		// Must come after launcherInterface and translator are assigned, because setVPerson calls
		// the getters and they use both fields.
		this.setVPerson(new VPerson(launcherInterface));
		// Column 0 fills the remaining width and column 1 is fixed at 300 pixels. Each of the four
		// rows takes its preferred height. The left column holds the four inputs and the right
		// column holds the language table and the add/remove panel.
		double size[][] = { { JxTableLayout.FILL, 300 },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		JxTableLayout layout = new JxTableLayout(size);
		setLayout(layout);
		// get TextfieldButtonDeco
		TextFieldButtonDecorator textFeldGeburtsNameButton = new TextFieldButtonDecorator(
				getTextFeldGeburtsName(), false);
		// add Button
		Action action = new AbstractAction() {
			// Copies the current surname into both the text field and vPerson, so the person is
			// updated even without the field's commit listener.
			public void actionPerformed(ActionEvent e) {
				textFeldGeburtsName.setText(vPerson.getNachname());
				vPerson.setGeburtsname(vPerson.getNachname());
			}
		};
		action.putValue(
				Action.SMALL_ICON,
				launcherInterface.getGraphic().getIconsForPerson().getPerson());
		action.putValue(
				Action.SHORT_DESCRIPTION,
				StringUtils.createToolTip(translator
						.translate("Wie Nachname"), translator
						.translate("Durch bet\u00e4tigen der Aktion wird der Nachname eingetragen.")));
		textFeldGeburtsNameButton.addButton(launcherInterface, action);

		// Datensprachen
		JxScrollPane scrollSprachen = new JxScrollPane(launcherInterface,
				getTableSprachen());
		// The scroll pane's own preferred size is kept tiny, so it fills the cells it spans
		// instead of asking for the table's full height.
		scrollSprachen.setPreferredSize(new Dimension(1, 2));

		// Sprachen hinzufügen
		String captionComboSprachen = translator.translate("Sprachen");
		comboBoxModelSprachen = new DefaultPersistentEMPSObjectComboBoxModel<Sprachen>(
				launcherInterface.getDataserver(), Sprachen.class);
		comboBoxSprache = new AscComboBox(launcherInterface,
				comboBoxModelSprachen);
		comboBoxSprache.setCaption(captionComboSprachen);
		comboBoxSprache
				.setToolTipText(
						captionComboSprachen,
						translator
								.translate("W\u00e4hlen Sie hier die Sprache aus um Sie der Liste hinzuf\u00fcgen zu k\u00f6nnen."));
		buttonHinzufuegen = new JMABButton(launcherInterface);
		buttonHinzufuegen.setIcon(launcherInterface.getGraphic()
				.getIconsForNavigation().getAdd());
		buttonHinzufuegen.setToolTipText(translator.translate("Hinzuf\u00fcgen"),
				translator.translate("Hiermit f\u00fcgen Sie die Sprache der Liste hinzu."));
		buttonHinzufuegen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The chosen language goes into the person's list. updateLists then drops it from
				// the combo box, so the same entry cannot be added twice through this control.
				Sprachen sprache = (Sprachen) comboBoxSprache
						.getSelectedItem();
				vPerson.getDatenSprachen().add(sprache);
				updateLists();
			}
		});
		buttonEntfernen = new JMABButton(launcherInterface);
		buttonEntfernen.setIcon(launcherInterface.getGraphic()
				.getIconsForNavigation().getDelete());
		buttonEntfernen.setToolTipText(translator.translate("Entfernen"),
				translator.translate("Hiermit entfernen Sie die ausgew\u00e4hlte Sprache aus der Liste."));
		// Stays disabled until the table's selection listener sees a selected row.
		buttonEntfernen.setEnabled(false);
		buttonEntfernen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// After removal, updateLists puts the language back into the combo box.
				Sprachen sprache = (Sprachen) tableSprachen.getSelectedObject();
				vPerson.getDatenSprachen().remove(sprache);
				updateLists();
			}
		});

		// Two 23-by-23 cells, one each for the add and remove icon buttons.
		double sizeButton[][] = { { 23, 23 }, { 23 } };
		JxTableLayout layoutButton = new JxTableLayout(sizeButton);
		JPanel buttonPanel = new JPanel(layoutButton);
		buttonPanel.add(buttonHinzufuegen, "0,0");
		buttonPanel.add(buttonEntfernen, "1,0");
		buttonPanel.setBorder(new CaptionBorder(" "));

		double sizeSprachen[][] = { { JxTableLayout.FILL, JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED } };
		JxTableLayout layoutSprachen = new JxTableLayout(sizeSprachen);
		JPanel sprachenPanel = new JPanel(layoutSprachen);
		sprachenPanel.add(comboBoxSprache, "0,0");
		sprachenPanel.add(buttonPanel, "1,0");

		// Komponenten hinzufügen
		add(getAscSingleDatePanelGeburtstag(), "0,0");
		add(textFeldGeburtsNameButton, "0,1");
		add(getComboBoxNationalitaet(), "0,2");
		add(getComboBoxFamilienstand(), "0,3");

		// "1,0, 1,2" makes the table span column 1 from row 0 through row 2, leaving row 3 for the
		// combo box and buttons.
		add(scrollSprachen, "1,0, 1,2");
		add(sprachenPanel, "1,3");
	}

	/**
	 * Detaches from the previous person first, so edits on an old VPerson no longer reach this
	 * page. The person's language list is then used directly as the table model.
	 */
	public void setVPerson(VPerson vPerson) {
		if (this.vPerson != null) {
			this.vPerson.removeIVirtualObjectChangeListener(this);
		}
		this.vPerson = vPerson;
		if (this.vPerson == null) {
			// A null argument is replaced by a fresh VPerson, so vPerson is never left null. In
			// the recursive call the field is already null, so no listener is removed, and the
			// else branch runs once.
			this.setVPerson(new VPerson(launcherInterface));
		} else {
			this.vPerson.addIVirtualObjectChangeListener(this);
			getAscSingleDatePanelGeburtstag().setDate(vPerson.getGeburtstag());
			getTextFeldGeburtsName().setValue(vPerson.getGeburtsName());
			getComboBoxNationalitaet().setSelectedItem(
					vPerson.getNationalitaet());
			getComboBoxFamilienstand().setSelectedItem(
					vPerson.getFamilienstand());
			// Datensprachen
			getTableSprachen().setModel(
					editModel(this.vPerson.getDatenSprachen()));
			// Notifies the table of the new rows, then forces a relayout and redraw after the
			// model swap.
			this.vPerson.getDatenSprachen().fireTableDataChanged();
			getTableSprachen().revalidate();
			getTableSprachen().repaint();
			getTableSprachen().updateUI();
		}
	}

	/**
	 * Adds the single caption column only when the model has no columns. Calling setVPerson again
	 * with the same list therefore does not duplicate it. A null row element yields a null cell
	 * instead of a FormattedString.
	 */
	private ListTableModel<ISprachen> editModel(
			ListTableModel<ISprachen> model) {
		// Datensprachen
		String captionSprachen = translator.translate("Datensprachen");
		
		if (model.getColumnCount() == 0) {
			model.addColumn(new ColumnDelegate(FormattedString.class, captionSprachen,
					StringUtils.createToolTip(captionSprachen, translator
							.translate("Daten k\u00f6nnen in diesen Sprachen hinterlegt werden.")),
					new ColumnValue<ISprachen>() {
						@Override
						public Object getValue(ISprachen e) {
							if (e != null) {
								return new FormattedString(e.getName());
							} else {
								return null;
							}
						}
					}));
		}
		return model;
	}

	/**
	 * Built on first call with the current person's language list as its model. Later person swaps
	 * replace the model in setVPerson rather than rebuilding the table.
	 */
	private AscTable<ISprachen> getTableSprachen() {
		if (tableSprachen == null) {
			tableSprachen = new GenericTableBuilder(
					launcherInterface, translator).model(
					editModel(vPerson.getDatenSprachen())).get();
			tableSprachen.setAutoResizeMode(AscTable.AUTO_RESIZE_LAST_COLUMN);
			tableSprachen.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {

						@Override
						public void valueChanged(ListSelectionEvent e) {
							// Enables removal only while a row is selected. For example, clearing
							// the selection after a remove disables the button again.
							if (tableSprachen.getSelectedObject() == null) {
								buttonEntfernen.setEnabled(false);
							} else {
								buttonEntfernen.setEnabled(true);
							}
						}

					});
		}
		return tableSprachen;
	}

	/**
	 * Created on first call. Each committed selection is cast to Familystatus and stored in
	 * vPerson.
	 */
	private AscComboBox getComboBoxFamilienstand() {
		if (comboBoxFamilienstand == null) {
			String captionFamilienstand = translator.translate("Familienstand");
			DefaultPersistentEMPSObjectComboBoxModel<Familystatus> comboBoxModelFamilienstand = new DefaultPersistentEMPSObjectComboBoxModel<Familystatus>(
					launcherInterface.getDataserver(), Familystatus.class, true);
			comboBoxFamilienstand = new AscComboBox(launcherInterface,
					comboBoxModelFamilienstand);
			comboBoxFamilienstand.setCaption(captionFamilienstand);
			comboBoxFamilienstand
					.setToolTipText(captionFamilienstand, translator
							.translate("Hier k\u00f6nnen Sie den Familienstand der Person angeben."));
			comboBoxFamilienstand.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					vPerson.setFamilienstand((Familystatus) comboBox
							.getSelectedItem());
				}
			});
		}
		return comboBoxFamilienstand;
	}

	/**
	 * Created on first call. Each committed selection is cast to Country and stored as the
	 * person's nationality.
	 */
	private AscComboBox getComboBoxNationalitaet() {
		if (comboBoxNationalitaet == null) {
			String captionNationalitaet = translator.translate("Nationalit\u00e4t");

			DefaultPersistentEMPSObjectComboBoxModel<Country> comboBoxModelNationalitaet = new DefaultPersistentEMPSObjectComboBoxModel<Country>(
					launcherInterface.getDataserver(), Country.class, true);
			comboBoxNationalitaet = new AscComboBox(launcherInterface,
					comboBoxModelNationalitaet);
			comboBoxNationalitaet.setCaption(captionNationalitaet);
			comboBoxNationalitaet
					.setToolTipText(captionNationalitaet, translator
							.translate("Setzen Sie hier die Nationalit\u00e4t der Person."));
			comboBoxNationalitaet.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					vPerson.setNationalitaet((Country) comboBox
							.getSelectedItem());
				}
			});
		}
		return comboBoxNationalitaet;
	}

	/**
	 * Created on first call. Each committed text value is written to vPerson as the birth name.
	 */
	private AscTextField<String> getTextFeldGeburtsName() {
		if (textFeldGeburtsName == null) {
			String captionName = translator.translate("Geburtsname");
			textFeldGeburtsName = new TextFieldBuilderText(launcherInterface,
					translator).caption(translator.translate("Geburtsname"))
					.get();
			textFeldGeburtsName.setCaption(captionName);
			textFeldGeburtsName.setToolTipText(captionName, translator
					.translate("Setzen Sie hier den Geburtsnamen der Person."));
			textFeldGeburtsName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					vPerson.setGeburtsname(textField.getValue());
				}
			});
		}
		return textFeldGeburtsName;
	}

	/**
	 * Created on first call. Each date picked in the panel is passed to vPerson.setGeburtstag.
	 */
	private AscSingleDatePanel getAscSingleDatePanelGeburtstag() {
		if (ascSingleDatePanelGeburtstag == null) {
			String captionTag = translator.translate("Geburtstag");
			ascSingleDatePanelGeburtstag = new AscSingleDatePanel(
					launcherInterface, translator,
					launcherInterface.getGraphic(),
					launcherInterface.getColors());
			ascSingleDatePanelGeburtstag.setCaption(captionTag);
			ascSingleDatePanelGeburtstag
					.setToolTipText(captionTag, translator
							.translate("Setzen Sie hier den Geburstag der Person."));
			ascSingleDatePanelGeburtstag
					.addSingleDateListener(new SingleDateListener() {
						@Override
						public void dateSelected(DateUtil date) {
							vPerson.setGeburtstag(date);
						}
					});
		}
		return ascSingleDatePanelGeburtstag;
	}

	/**
	 * Only VPERSON_PERSON triggers a reload of all inputs and the language lists; every other feld
	 * value is ignored.
	 */
	@Override
	public void changed(VirtualObjectFeld feld) {
		switch (feld) {
		case VPERSON_PERSON:
			ascSingleDatePanelGeburtstag.setDate(vPerson.getGeburtstag());
			textFeldGeburtsName.setValue(vPerson.getGeburtsName());
			comboBoxNationalitaet.setSelectedItem(vPerson.getNationalitaet());
			comboBoxFamilienstand.setSelectedItem(vPerson.getFamilienstand());
			updateLists();
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the combo box from scratch in the order of listeAlleSprachen, skipping languages
	 * the person already has. For example, with all = [A, B, C] and person list [B], the combo box
	 * ends as [A, C]. The table is then told its data changed.
	 */
	private void updateLists() {
		comboBoxModelSprachen.removeAllElements();
		for (Sprachen element : listeAlleSprachen) {
			// Membership is decided by the list's contains, so matching follows the Sprachen
			// equality the list uses.
			if (!vPerson.getDatenSprachen().contains(element)) {
				comboBoxModelSprachen.add(element);
			}
		}
		vPerson.getDatenSprachen().fireTableDataChanged();
	}
}
