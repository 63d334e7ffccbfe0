/*
 * A Swing panel for viewing and editing the bank connections (BankVerbindung) of either a Person
 * or a Company, chosen through a combo box. Picking an entry makes it the current account in
 * jCBbankkonto. The text fields then write every edit straight back into that object, and the
 * panel listens to it for changes. setPerson or setCompany loads the owner's accounts, selects the
 * default one and enables or disables the controls. The add and delete buttons create or remove
 * accounts on the owner, and the objectCreated and objectDeleted callbacks rebuild the combo
 * afterwards. Registered BankListeners hear only about accounts created through the add button.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BankVerbindung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BankverbindungBean;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class BankPanel
		extends JMABPanel
		implements EMPSObjectListener
{
	private JxButton jBAddKonto;
	/**
	 * The currently selected account: all text-field listeners and the default checkbox write into
	 * it, and while it is null, edits are silently dropped.
	 */
	private BankVerbindung jCBbankkonto;
	private JxButton jBDeleteKonto;
	private final Translator dict;
	private final MeisGraphic graphic;
	private JxCheckBoxPanel jCBDefault;
	private JxComboBoxPanel<BankVerbindung> jCBKontoAuswahl;
	private JPanel jPBankkonto;
	private JxTextField jTBLZ;
	private JxTextField jTKreditinstitutName;
	private JxTextField jTKontonummer;
	private JxTextField jTNameVornameFirma;
	private JxTextField jTOwner;
	private JxTextField jTSwift;
	private Company company;
	private final LauncherInterface launcher;
	/**
	 * Notified only from the add button, through updateListeners, never on selection or edits.
	 */
	private final Vector<BankListener> listeners = new Vector<>();
	// TableLayout: preferred size
	private final double p = TableLayout.PREFERRED;
	// TableLayout: fill
	private final double f = TableLayout.FILL;
	private Person person;
	private final ModuleInterface moduleInterface;

	/**
	 * initialize must run before initModulabbild, because the latter dereferences the components
	 * created there and would throw a NullPointerException otherwise.
	 */
	public BankPanel(ModuleInterface moduleInterface, LauncherInterface lau)
	{
		super(lau);
		this.moduleInterface = moduleInterface;
		this.launcher = lau;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		initialize();
		initModulabbild();

	}

	/**
	 * All six text fields get the same data id, while the checkbox and both buttons each get an
	 * action id of their own.
	 */
	private void initModulabbild() {
		this.setEMPSModulAbbildId("$BankPanel_X", new ModulabbildArgs[0]);
		this.jCBDefault.setEMPSModulAbbildId("$BankPanel_X.A_setKontoDefault");
		this.jBDeleteKonto.setEMPSModulAbbildId("$BankPanel_X.A_deleteKonto");
		this.jBAddKonto.setEMPSModulAbbildId("$BankPanel_X.A_addKonto");
		this.jTNameVornameFirma.setEMPSModulAbbildId("$BankPanel_X.D_Bankdaten");
		this.jTOwner.setEMPSModulAbbildId("$BankPanel_X.D_Bankdaten");
		this.jTKontonummer.setEMPSModulAbbildId("$BankPanel_X.D_Bankdaten");
		this.jTSwift.setEMPSModulAbbildId("$BankPanel_X.D_Bankdaten");
		this.jTBLZ.setEMPSModulAbbildId("$BankPanel_X.D_Bankdaten");
		this.jTKreditinstitutName.setEMPSModulAbbildId("$BankPanel_X.D_Bankdaten");

	}

	public void addBankListener(BankListener l)
	{
		listeners.add(l);
	}

	/**
	 * Enabling leaves the default checkbox as it is; disabling also unchecks it and makes it
	 * read-only.
	 */
	private void fieldsEnabled(boolean bool)
	{
		jCBKontoAuswahl.setEnabled(bool);
		jTNameVornameFirma.setEnabled(bool);
		jTKontonummer.setEnabled(bool);
		jTOwner.setEnabled(bool);
		jTSwift.setEnabled(bool);
		jTBLZ.setEnabled(bool);
		jTKreditinstitutName.setEnabled(bool);
		if (bool == false)
		{
			jCBDefault.setValue(false);
			jCBDefault.setEditable(bool);
		}
	}

	/**
	 * Requires a non-null element, and a non-null company whenever the recipient is empty. For
	 * example, an empty recipient on a company account named "Muster" shows "Muster" in the name
	 * field. The checkbox is editable only for non-default accounts, so the default can be moved
	 * but never cleared here.
	 */
	private void fillFields(BankVerbindung element)
	{

		String str = element.getEmpfaenger();
		if (str == null || str.equals(""))
		{
			if (element.getCompany().getName() != null)
			{
				str = element.getCompany().getName();
			}
			else
			{
				str = "";
			}
		}

		jTNameVornameFirma.setText(str);
		jTOwner.setText(element.getIban());
		jTKontonummer.setText(element.getKontonummer());
		jTSwift.setText(element.getSwift());
		jTBLZ.setText(element.getBankleitzahl());
		jTKreditinstitutName.setText(element.getBankname());
		jCBDefault.setValue(element.getIsdefault());
		jCBDefault.setEditable(!element.getIsdefault());
		repaint();

	}

	private JPanel getJPBankkonto()
	{
		if (jPBankkonto == null)
		{
			jPBankkonto = new JPanel();
			jCBDefault = new JxCheckBoxPanel(launcher, " ", dict);
			jCBDefault.setTextForCheckBox(dict.translate("Default"));
			// Ignores the passed value: it clears the default flag on every combo entry, makes
			// only the selected account the default and then locks the checkbox. It assumes
			// jCBbankkonto is non-null.
			jCBDefault.addChangeListener(new JxCheckBox.ChangeListener()
			{
				public void change(Boolean value)
				{
					Iterator iter = jCBKontoAuswahl.getAllItems().iterator();
					while (iter.hasNext())
					{
						BankVerbindung element = (BankVerbindung) iter.next();
						element.setIsdefault(false);
					}

					jCBbankkonto.setIsdefault(true);
					jCBDefault.setEditable(false);
				}
			});
			jTSwift = new JxTextField(launcher, dict.translate("BIC (SWIFT-Code)"), dict, 11, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			// Each field's listener follows the same pattern: copy the text into the matching
			// attribute of the selected account, if there is one.
			jTSwift.addTextChangedListener(new TextChangedListener()
			{
				public void textChanged(String str)
				{
					if (jCBbankkonto != null)
					{
						jCBbankkonto.setSwift(str);
					}
				}
			});
			jTNameVornameFirma = new JxTextField(launcher, dict.translate("Name"), dict, 255, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTNameVornameFirma.addTextChangedListener(new TextChangedListener()
			{
				public void textChanged(String str)
				{
					if (jCBbankkonto != null)
					{
						jCBbankkonto.setEmpfaenger(str);
					}
				}
			});
			jTBLZ = new JxTextField(launcher, dict.translate("BLZ"), dict, 20, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTBLZ.addTextChangedListener(new TextChangedListener()
			{
				public void textChanged(String str)
				{
					if (jCBbankkonto != null)
					{
						jCBbankkonto.setBankleitzahl(str);
					}
				}
			});
			jTKreditinstitutName = new JxTextField(launcher, dict.translate("Kreditinstitut"), dict, 255, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTKreditinstitutName.addTextChangedListener(new TextChangedListener()
			{
				public void textChanged(String str)
				{
					if (jCBbankkonto != null)
					{
						jCBbankkonto.setBankname(str);
					}
				}
			});
			jTKontonummer = new JxTextField(launcher, dict.translate("Kontonummer"), dict, 20, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTKontonummer.addTextChangedListener(new TextChangedListener()
			{
				public void textChanged(String str)
				{
					if (jCBbankkonto != null)
					{
						jCBbankkonto.setKontonummer(str);
					}
				}
			});
			jTOwner = new JxTextField(launcher, dict.translate("IBAN"), dict, 34, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			jTOwner.addTextChangedListener(new TextChangedListener()
			{
				public void textChanged(String str)
				{
					if (jCBbankkonto != null)
					{
						jCBbankkonto.setIban(str);
					}
				}
			});

			// Three columns (fill, preferred, preferred) by three preferred rows, with cells
			// addressed as "column,row". Row 0 holds name, account number and default, row 1 holds
			// institute and BLZ, and row 2 holds BIC and IBAN.
			double[][] sizes2 = {
					{ this.f, this.p, this.p },
					{ this.p, this.p, this.p }
			};
			jPBankkonto.setPreferredSize(new Dimension(315, 200));
			jPBankkonto.setBorder(BorderFactory.createTitledBorder(dict.translate("Konto")));
			TableLayout tableLayout = new TableLayout(sizes2);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPBankkonto.setLayout(tableLayout);

			jPBankkonto.add(jTNameVornameFirma, "0,0");
			jPBankkonto.add(jTKontonummer, "1,0");
			jPBankkonto.add(jCBDefault, "2,0");

			jPBankkonto.add(jTKreditinstitutName, "0,1");
			jPBankkonto.add(jTBLZ, "1,1");

			jPBankkonto.add(jTSwift, "0,2");
			jPBankkonto.add(jTOwner, "1,2");

		}
		return jPBankkonto;
	}

	private void initialize()
	{
		// The combo starts empty; entries arrive later through addAllItems in setPerson,
		// setCompany or objectCreated.
		Vector<BankverbindungBean> vector = new Vector<BankverbindungBean>();
		jCBKontoAuswahl = new JxComboBoxPanel<BankVerbindung>(launcher, dict.translate("Kontoauswahl"), vector, null);
		jCBKontoAuswahl.setEditable(false);
		// Moves the panel's object listener from the old selection to the new one, so account
		// events reach attributeChanged for the current account.
		jCBKontoAuswahl.addSelectionListener(new SelectionListener()
		{
			public void itemGotSelected(Object o)
			{
				if (jCBbankkonto != null)
				{
					jCBbankkonto.removeEMPSObjectListener(BankPanel.this);
				}

				jCBbankkonto = (BankVerbindung) o;
				if (jCBbankkonto != null)
				{
					jCBbankkonto.addEMPSObjectListener(BankPanel.this);
				}

				if (jCBbankkonto != null)
				{
					fillFields(jCBbankkonto);
				}
				else
				{
					fieldsEnabled(false);
				}

				// For a company without export permission the fields are re-enabled even when the
				// selection became null.
				if (company != null)
				{
					if (company.getIsExportErlaubt() == false)
					{
						fieldsEnabled(true);
					}
				}
			}
		});
		jBAddKonto = new JxButton(launcher, graphic.getIconsForNavigation().getAdd(), true);
		jBAddKonto.setToolTipText(dict.translate("Bankkonto hinzufügen"));
		// A person's account is created first and then a company's, so if both owners are set, the
		// company account ends up selected. Customer or supplier accounts start with an empty
		// name, and others with the translated default name. If neither owner is set, listeners
		// receive the previous selection.
		jBAddKonto.addClickListener(new ClickListener()
		{
			public void itemClick()
			{
				if (person != null)
				{
					jCBbankkonto = person.createAndGetBankkonto(dict.translate("neues Konto"));
					fieldsEnabled(true);
				}
				if (company != null)
				{
					if (company.isKunde() || company.isLieferant())
					{
						jCBbankkonto = company.createAndGetBankkonto("");
					}
					else
					{
						jCBbankkonto = company.createAndGetBankkonto(dict.translate("neues Konto"));
					}
					fieldsEnabled(true);
				}
				launcher.getDataserver().removeEMPSObjectListener(BankPanel.this);
				updateListeners(jCBbankkonto);
				jBDeleteKonto.setEnabled(true);

			}
		});
		jBDeleteKonto = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), true);
		jBDeleteKonto.setToolTipText(dict.translate("Bankkonto löschen"));
		jBDeleteKonto.setEnabled(false);
		// Default accounts are refused with an information message. Removing any other account
		// relies on objectDeleted to update the combo and the fields.
		jBDeleteKonto.addClickListener(new ClickListener()
		{
			public void itemClick()
			{
				BankVerbindung bv = jCBKontoAuswahl.getSelectedItem();
				if (bv != null)
				{
					if (bv.getIsdefault() == false)
					{
						bv.removeFromSystem();
					}
					else
					{
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + dict.translate("Die Default Bankverbindung kann nicht gelöscht werden") + "</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
					}

				}
			}
		});
		// Outer grid: the combo fills column 0 and the two buttons get 30-pixel columns. Row 1
		// holds the account panel spanning columns 0 to 2.
		double[][] sizes2 = {
				{ this.f, 30, 30 },
				{ this.p, this.p }
		};
		TableLayout tableLayout = new TableLayout(sizes2);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);
		this.add(jCBKontoAuswahl, "0,0");
		this.add(jBAddKonto, "1,0");
		this.add(jBDeleteKonto, "2,0");
		this.add(getJPBankkonto(), "0,1, 2,1");

	}

	public void removeBankListener(BankListener l)
	{
		listeners.remove(l);
	}

	/**
	 * Selects the first entry, in combo order, whose default flag is set, and subscribes to it. If
	 * no entry is marked default, nothing is selected or filled.
	 */
	private void setDefault()
	{
		Iterator iter = jCBKontoAuswahl.getAllItems().iterator();
		while (iter.hasNext())
		{
			BankVerbindung element = (BankVerbindung) iter.next();
			if (element.getIsdefault())
			{
				jCBKontoAuswahl.setSelectedItem(element);
				jCBbankkonto = element;
				fillFields(element);
				if (element != null)
				{
					element.addEMPSObjectListener(this);
				}
				break;
			}
		}
	}

	/**
	 * Shows or hides the add button instead of enabling it.
	 */
	public void setEditableChangeAdress(boolean b)
	{
		jBAddKonto.setVisible(b);
	}

	public void setEditableDeleteAdress(boolean b)
	{
		jBDeleteKonto.setEnabled(b);
	}

	/**
	 * Clears only the visible widgets: jCBbankkonto, the checkbox and the listener registrations
	 * keep their previous state.
	 */
	public void setEmptyFields()
	{
		jTSwift.setText(null);
		jTKontonummer.setText(null);
		jTOwner.setText(null);
		jTNameVornameFirma.setText(null);
		jTKreditinstitutName.setText(null);
		jTBLZ.setText(null);
		jCBKontoAuswahl.removeAllItems();
		jBDeleteKonto.setEnabled(false);
	}

	/**
	 * When export is allowed, the fields and the add button are locked and the delete button stays
	 * disabled from setEmptyFields, but the default account is still shown. Otherwise the add
	 * button is enabled, and the fields and the delete button are enabled only when accounts
	 * exist. A null company clears company but leaves person untouched.
	 */
	public void setCompany(Company com)
	{
		setEmptyFields();

		if (company != null)
		{
			company.removeEMPSObjectListener(this);
		}
		if (com != null)
		{
			company = com;
			company.addEMPSObjectListener(this);
			jCBKontoAuswahl.addAllItems(company.getBankVerbindungen());
			// An owner with 0 connections gives false, so the fields stay disabled and no default
			// is looked up.
			boolean hasVerbindungen = company.getBankVerbindungen().size() != 0;
			if (company.getIsExportErlaubt())
			{
				jTNameVornameFirma.setEnabled(false);
				jTKontonummer.setEnabled(false);
				jTOwner.setEnabled(false);
				jTSwift.setEnabled(false);
				jTBLZ.setEnabled(false);
				jTKreditinstitutName.setEnabled(false);
				jBAddKonto.setEnabled(false);

				if (hasVerbindungen)
				{
					setDefault();
				}
			}
			else
			{
				jBAddKonto.setEnabled(true);
				if (!hasVerbindungen)
				{
					fieldsEnabled(false);
				}
				else
				{
					setDefault();
					fieldsEnabled(true);
					jBDeleteKonto.setEnabled(true);
				}
			}
		}
		else
		{
			company = null;
			setEmptyFields();
		}
	}

	/**
	 * Same flow as setCompany without the export branch; the old person is unsubscribed before the
	 * swap.
	 */
	public void setPerson(Person per)
	{
		if (person != null)
		{
			person.removeEMPSObjectListener(this);
		}
		person = per;
		setEmptyFields();
		if (person != null)
		{
			person.addEMPSObjectListener(this);
			jCBKontoAuswahl.addAllItems(person.getBankVerbindungen());
			if (person.getBankVerbindungen().size() == 0)
			{
				fieldsEnabled(false);
			}
			else
			{
				setDefault();
				fieldsEnabled(true);
				jBDeleteKonto.setEnabled(true);
			}
		}
	}

	private void updateListeners(BankVerbindung bv)
	{
		Iterator<BankListener> iter = listeners.iterator();
		while (iter.hasNext())
		{
			iter.next().bankChange(bv);
		}
	}

	/**
	 * Recipient or account-number changes refresh just those two fields and repaint the combo so
	 * its entries redraw. Any other attribute refills every field from jCBbankkonto, whichever
	 * account fired the event, so jCBbankkonto must be non-null.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		if (theObject instanceof BankVerbindung)
		{
			BankVerbindung bankVerbindung = (BankVerbindung) theObject;
			if (attribute.equals("empfaenger") || attribute.equals("kontonummer"))
			{
				jTNameVornameFirma.setText(bankVerbindung.getEmpfaenger());
				jTKontonummer.setText(bankVerbindung.getKontonummer());
				jCBKontoAuswahl.repaint();
			}
			else
			{
				fillFields(jCBbankkonto);
			}
		}
	}

	/**
	 * Rebuilds the combo from the owner's list; when both owners are set, the company's list
	 * replaces the person's. A self-created account becomes the selection and fills the fields.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		jCBKontoAuswahl.removeAllItems();
		List<BankVerbindung> list = null;
		if (person != null)
		{
			list = person.getBankVerbindungen();
		}
		if (company != null)
		{
			list = company.getBankVerbindungen();
		}

		jCBKontoAuswahl.addAllItems(list);
		if (theObject instanceof BankVerbindung)
		{
			BankVerbindung created = (BankVerbindung) theObject;

			if (created.isSelfCreated())
			{
				jCBbankkonto = created;
				jCBKontoAuswahl.setSelectedItem(jCBbankkonto);
				fillFields(jCBbankkonto);
			}
		}
	}

	/**
	 * Falls back to whatever the combo selects after removal, or disables the fields when nothing
	 * is selected. The delete button stays enabled only while at least one entry remains.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		jCBKontoAuswahl.removeItem(theObject);
		BankVerbindung element = jCBKontoAuswahl.getSelectedItem();
		if (element != null)
		{
			fillFields(element);
		}
		else
		{
			fieldsEnabled(false);
		}
		jCBKontoAuswahl.removeItem(theObject);
		if (jCBKontoAuswahl.getAllItems().size() > 0)
		{
			jBDeleteKonto.setEnabled(true);
		}
		else
		{
			jBDeleteKonto.setEnabled(false);
		}
	}
}
