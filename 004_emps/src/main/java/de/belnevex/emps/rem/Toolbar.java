/*
 * Builds the toolbar of the REM module as one TableLayout row and wires each control to searches,
 * dialogs and the module's selection history. The constructor collects the companies that are not
 * FLM into the shared eigeneFirmen map and then builds the controls in column order. Building the
 * person-group menu fills that map with checked states and creates the four group check items. The
 * ID/name search, the skill search and close() all read that map and those items later. ID, name,
 * history and favourite picks go to moduleInterface.historySelect, while the skill search opens a
 * result dialog. setSelection rebuilds the Word menu for the selected person, and close() writes
 * the group and company choices into the module properties, which the group menu reads on its next
 * build.
 */
package de.belnevex.emps.rem;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.rem.action.ActionPersoenlicheBlackliste;
import de.belnevex.emps.rem.dialog.FeineSuche;
import de.belnevex.emps.rem.dialog.Suchergebnis;
import de.belnevex.emps.rem.dialog.WizardPersonREM;
import de.belnevex.emps.rem.tree.JTreeRem;
import de.belnevex.emps.rem.util.JxFavoritenMenu;
import de.belnevex.emps.rem.util.Kriterien;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.SearchObjects;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.search.FilterBesitzerfirma;
import de.belnevex.emps.server.dataModel.search.SearchSkill;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Toolbar extends JMABMenuBar implements UIKonstanten
{
	private static final Logger log = LoggerFactory.getLogger(Toolbar.class);
	/**
	 * Property keys under which close() stores the group check states and the company selection;
	 * the group menu reads them back when it is built.
	 */
	private static final String SUCHE_IN_PSM = "suche_in_psm";
	private static final String SUCHE_IN_FLM = "suche_in_flm";
	private static final String SUCHE_IN_BWM = "suche_in_bwm";
	private static final String SUCHE_IN_REM = "suche_in_rem";
	private static final String SUCHE_IN_FIRMEN = "suche_in_firmen";

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private JMABMenu menueSucheInPersonengruppen;
	private final MeisGraphic graphic;
	private final Translator dict;
	private JMABCheckBoxMenuItem checkMenueREM;
	private JMABCheckBoxMenuItem checkMenuePSM;
	private JMABCheckBoxMenuItem checkMenueFLM;
	private JMABCheckBoxMenuItem checkMenueBWM;
	private JxHistoryMenu2 historymenu;
	private JxMenuButton jMIInsertREMPerson;
	private JMABButton jBFeineSuche;
	private JMABButton jBSchabloneVerwalten;
	private JxComboBox<Workingtimemodel> feineSuchSchablone;
	private JxSearchField jGrobeSearchField;
	private JxMenuButton jMIFavoriten;
	private JxFavoritenMenu favoritenMenu;
	private final DataServer dataserver;
	/**
	 * Maps each candidate company to whether searches include it. The values are null placeholders
	 * until the group menu replaces them with check states, so the unboxing in the searches and in
	 * close() depends on that menu having been built.
	 */
	private Map<Company, Boolean> eigeneFirmen;
	private final JEMPSTree remTree;
	private SplitPaneQuickResizeButton jBEinAusblenden;
	private final SimpleTreeNode root;
	private final Rem rem;
	private JMABMenu menueWord;
	/**
	 * Properties of the REM module: read when the group menu is built and written by close().
	 */
	private final Properties properties;
	private JxSearchField jCSearchVal;

	/**
	 * Check item that carries its company, so that its change listener can write the new state
	 * into eigeneFirmen under the right key.
	 */
	class JCheckBoxMenuItemCompany extends JMABCheckBoxMenuItem
	{
		Company company = null;

		public JCheckBoxMenuItemCompany(String text, JxImageIcon arg_icon)
		{
			super(Toolbar.this.launcher, text, arg_icon);
		}

		public Company getCompany()
		{
			return company;
		}

		public void setCompany(Company company)
		{
			this.company = company;
		}
	}

	/**
	 * Fields are set before any control is built, because the lazy getters called below use
	 * launcher, graphic, dict, properties and eigeneFirmen.
	 */
	public Toolbar(Rem rem, ModuleInterface moduleInterface, LauncherInterface launcher, JTreeRem jTreeRem)
	{
		super(launcher);
		this.rem = rem;
		this.remTree = jTreeRem.getJEMPSTree();
		this.root = jTreeRem.getRoot();
		setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		dataserver = launcher.getDataserver();
		this.properties = launcher.getPropertiesForModule("REM");

		// Welche Firmen sind "eigene Firmen"?
		setEigeneFirmen(new HashMap<Company, Boolean>());
		// Every company that is not FLM at its own server date becomes a candidate, with a null
		// placeholder value.
		List<Company> all = launcher.getDataserver().getAllCompaniesReal();
		for (Company c : all)
		{
			if (!c.isFLM(c.getServerDate()))
			{
				getEigeneFirmen().put(c, null);
			}
		}

		// Seventeen columns in a single 23-pixel row, and each index matches an add call below.
		// For example, column 1 (width 100) holds the name/ID field and column 11 (width 200)
		// holds the skill search field, while the PREFERRED columns take three separators and the
		// Word menu.
		double[][] size = { { 3, 100, 23, 23, TableLayout.PREFERRED, 23, TableLayout.PREFERRED, 23, 23, 23, TableLayout.PREFERRED, 200, 23, 23, 23, TableLayout.PREFERRED, 23 },
				{ 23 } };
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(0);
		setLayout(tableLayout);

		add(getSuchBegriff(), "1,0");
		// Must run before any search fires or close() is called, since it replaces the null
		// placeholders in eigeneFirmen and creates the group check items that those paths
		// dereference.
		add(getMenueSucheInPersonengruppen(), "2,0");
		add(getHistoryMenu(), "3,0");
		add(new Separator(), "4,0");
		add(getInsertPerson(), "5,0");
		add(new Separator(), "6,0");
		add(getFavoritenMenu(), "7,0");
		add(getEditFavoriten(), "8,0");
		ActionPersoenlicheBlackliste actionPersoenlicheBlackliste = new ActionPersoenlicheBlackliste(
				moduleInterface.getFrame(), moduleInterface, launcher);
		JMABButton buttonPersoenlicheBlackliste = new JMABButton(launcher, actionPersoenlicheBlackliste);
		// The button shows only the action's icon, not its text.
		buttonPersoenlicheBlackliste.setHideActionText(true);
		add(buttonPersoenlicheBlackliste, "9,0");
		add(new Separator(), "10,0");
		add(getGrobeSuchBegriff(), "11,0");
		add(new Separator(), "12,0");
		add(getFeineSuche(), "13,0");
		add(new Separator(), "14,0");
		add(getMenueWord(), "15,0");
		add(getEinAusblenden(), "16,0");
	}

	/**
	 * Created disabled and empty; setSelection fills and enables it. setSelection uses the field
	 * directly, so this getter must already have run, which the constructor ensures.
	 */
	private JMABMenu getMenueWord()
	{
		if (menueWord == null)
		{
			menueWord = new JMABMenu(launcher);
			menueWord.setAlwaysVisible(true);
			menueWord.setIcon(graphic.getIconsForAnything().getWord());
			menueWord.setToolTipText(dict.translate("Mit Word öffnen"));
			menueWord.setEnabled(false);
		}

		return menueWord;
	}

	/**
	 * Field for a person ID or a name; each text change starts either a direct ID lookup or a
	 * background name search.
	 */
	private JxSearchField getSuchBegriff()
	{
		if (jCSearchVal == null)
		{
			jCSearchVal = new JxSearchField(launcher, 0);
			jCSearchVal.setTfPreferredSize(new Dimension(100, 23));
			String str = dict
					.translate("<html>Suche nach Nachnamen (es werden die selektierten Personengruppen berücksichtigt)<br> oder nach Id</html>");
			jCSearchVal.setToolTipText(str);
			jCSearchVal.addTextChangedListener(new TextChangedListener()
			{

				@Override
				public void textChanged(String text)
				{
					// Null or empty text is ignored. Text that parses as a long, such as "42" or
					// "-5", is treated as an ID. Anything else, such as "Mey" or " 42" with a
					// space, throws NumberFormatException and goes to the name search in the catch
					// block.
					if (text != null && !text.equals(""))
					{
						Person person = null;

						try
						{
							long id = Long.parseLong(text);
							PersistentEMPSObject object = dataserver.getObject(id);
							// Only a Person with résumé release is selected. Another person gets a
							// warning naming them, and a non-person object gets a "no person with
							// this id" warning; neither changes the selection.
							if (object instanceof Person)
							{
								Person foundPerson = (Person) object;

								if (foundPerson.getFreigabeResuemee())
								{
									person = foundPerson;
								}
								else
								{
									UiUtils.showMessageDialog(moduleInterface.getFrame(),
											String.format(dict.translate("<html>Die Person <b>%s</b> hat die Id <b>%s</b>.<br>"
													+ "Sie kann allerdings nicht im %s dargestellt werden, da sie keine Freigabe für Resümee hat.</html>"),
													foundPerson
															.getAnredeTitelVornameNachname(launcher.getLoginPerson().getSprache()),
													id, launcher.translateModul("REM")),
											JOptionPane.WARNING_MESSAGE, dict);
								}
							}
							else
							{
								UiUtils.showMessageDialog(moduleInterface.getFrame(),
										String.format(
												dict.translate("<html>Es gibt keine Person mit der Id <b>%s</b>.</html>"),
												id),
										JOptionPane.WARNING_MESSAGE, dict);
							}

							if (person != null)
							{
								moduleInterface.historySelect(person);
							}

						}
						catch (NumberFormatException e)
						{
							// The name search runs on a SwingWorker. done() runs on the event
							// thread and selects a non-null result; a null result leaves the
							// selection unchanged, and failures are only logged.
							new SwingWorker<OrganisationsElement, Void>()
							{

								@Override
								protected OrganisationsElement doInBackground() throws Exception
								{
									SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(
											moduleInterface.getFrame(), moduleInterface, launcher);
									// Inactive and departed persons are included, and the
									// employee-leasing filter is given null.
									searchOrganisationselement.setNurAktiv(false);
									SuchePersonKonfig suchePersonKonfig = new SuchePersonKonfig();
									List<Person.PERSONEN_GRUPPE> personengruppen = new LinkedList<Person.PERSONEN_GRUPPE>();
									suchePersonKonfig.setPersonengruppen(personengruppen);
									suchePersonKonfig.setAuchAusgetretene(true);
									suchePersonKonfig.setArbeitnehmerueberlassung(null);
									// Company filter made of the IDs of eigeneFirmen entries
									// checked in the group menu. A null value here would throw on
									// booleanValue().
									Set<Long> companyIds = getEigeneFirmen().entrySet().stream()
											.filter(e -> e.getValue().booleanValue())
											.map(e -> e.getKey().getId()).collect(Collectors.toSet());
									searchOrganisationselement.setFilterSubset(new FilterBesitzerfirma(companyIds));
									searchOrganisationselement.setSuchePersonKonfig(suchePersonKonfig);
									Map<String, IAbstractPersistentEMPSObject> treemodelNamen = new HashMap<String, IAbstractPersistentEMPSObject>();

									// Each checked group adds its tree's model name mapped to the
									// object behind that tree's root, plus its person groups, and
									// REM adds both REM and KLM. With only REM and PSM checked,
									// the map has two entries and the groups are REM, KLM and PSM.
									if (getCheckMenueREM().isSelected())
									{
										JTreeRem treeRem = rem.getTreeRem();

										String treemodelName = treeRem.getTreemodelName();
										@SuppressWarnings("unchecked")
										IAbstractPersistentEMPSObject realObject = ((IAbstractPersistentEMPSObject) treeRem
												.getRoot().getRealObject());
										treemodelNamen.put(treemodelName, realObject);

										personengruppen.add(Person.PERSONEN_GRUPPE.REM);
										personengruppen.add(Person.PERSONEN_GRUPPE.KLM);
									}

									if (getCheckMenuePSM().isSelected())
									{
										JTreeRem treePSM = rem.getTreePSM();

										String treemodelName = treePSM.getTreemodelName();
										@SuppressWarnings("unchecked")
										IAbstractPersistentEMPSObject realObject = ((IAbstractPersistentEMPSObject) treePSM
												.getRoot().getRealObject());
										treemodelNamen.put(treemodelName, realObject);

										personengruppen.add(Person.PERSONEN_GRUPPE.PSM);
									}

									if (getCheckMenueFLM().isSelected())
									{
										JTreeRem treeFLM = rem.getTreeFLM();

										String treemodelName = treeFLM.getTreemodelName();
										@SuppressWarnings("unchecked")
										IAbstractPersistentEMPSObject realObject = ((IAbstractPersistentEMPSObject) treeFLM
												.getRoot().getRealObject());
										treemodelNamen.put(treemodelName, realObject);

										personengruppen.add(Person.PERSONEN_GRUPPE.FLM);
									}

									if (getCheckMenueBWM().isSelected())
									{
										JTreeRem treeBWM = rem.getTreeBWM();

										String treemodelName = treeBWM.getTreemodelName();
										@SuppressWarnings("unchecked")
										IAbstractPersistentEMPSObject realObject = ((IAbstractPersistentEMPSObject) treeBWM
												.getRoot().getRealObject());
										treemodelNamen.put(treemodelName, realObject);

										personengruppen.add(Person.PERSONEN_GRUPPE.BWM);
									}

									searchOrganisationselement.setTreemodelNamen(treemodelNamen);

									OrganisationsElement organisationsElement = searchOrganisationselement
											.search(text);

									return organisationsElement;
								}

								@Override
								protected void done()
								{
									try
									{
										OrganisationsElement element = get();

										if (element != null)
										{
											moduleInterface.historySelect(element);
										}
									}
									catch (InterruptedException e1)
									{
										log.error("Caught Exception", e1);
									}
									catch (ExecutionException e1)
									{
										log.error("Caught Exception", e1);
									}
								}

							}.execute();
						}
					}
				}

			});
		}
		return jCSearchVal;
	}

	/**
	 * Builds the menu of group check items and one check item per candidate company, restoring
	 * states saved by close().
	 */
	private JMABMenu getMenueSucheInPersonengruppen()
	{
		if (menueSucheInPersonengruppen == null)
		{
			menueSucheInPersonengruppen = new JMABMenu(launcher);
			menueSucheInPersonengruppen.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
			menueSucheInPersonengruppen.setIcon(graphic.getIconsForPerson().getPerson().getIconSearch());
			String str = dict.translate("<html>Auswahl der zu durchsuchenden Personengruppen</html>");
			menueSucheInPersonengruppen.setToolTipText(str);

			String sucheInStr = dict.translate("Suche in %1$s");
			setCheckMenueREM(new JMABCheckBoxMenuItem(launcher, String.format(sucheInStr,
					launcher.translateModul("REM")),
					launcher.getIconsForModul("REM").scaleIcon16x16()));
			// A saved state takes precedence. Without one, REM and PSM default to checked, and FLM
			// and BWM default to whether their module is active.
			boolean rem = Boolean.parseBoolean(properties.getProperty(SUCHE_IN_REM, "" + Boolean.TRUE));
			getCheckMenueREM().setSelected(rem);

			setCheckMenuePSM(new JMABCheckBoxMenuItem(launcher, String.format(sucheInStr,
					launcher.translateModul("PSM")),
					launcher.getIconsForModul("PSM").scaleIcon16x16()));
			boolean psm = Boolean.parseBoolean(properties.getProperty(SUCHE_IN_PSM, "" + Boolean.TRUE));
			getCheckMenuePSM().setSelected(psm);

			setCheckMenueFLM(new JMABCheckBoxMenuItem(launcher, String.format(sucheInStr,
					launcher.translateModul("FLM")),
					launcher.getIconsForModul("FLM").scaleIcon16x16()));
			boolean flm = Boolean.parseBoolean(
					properties.getProperty(SUCHE_IN_FLM, "" + launcher.isModuleActive("FLM")));
			getCheckMenueFLM().setSelected(flm);

			setCheckMenueBWM(new JMABCheckBoxMenuItem(launcher, String.format(sucheInStr,
					launcher.translateModul("BWM")),
					launcher.getIconsForModul("BWM").scaleIcon16x16()));
			boolean bwm = Boolean.parseBoolean(
					properties.getProperty(SUCHE_IN_BWM, "" + launcher.isModuleActive("BWM")));
			getCheckMenueBWM().setSelected(bwm);

			menueSucheInPersonengruppen.add(getCheckMenueREM());
			menueSucheInPersonengruppen.add(getCheckMenuePSM());
			// The FLM and BWM items are shown only when their module is active. They are created
			// either way, and the searches and close() still read their state.
			if (launcher.isModuleActive("FLM"))
			{
				menueSucheInPersonengruppen.add(getCheckMenueFLM());
			}

			if (launcher.isModuleActive("BWM"))
			{
				menueSucheInPersonengruppen.add(getCheckMenueBWM());
			}

			menueSucheInPersonengruppen.addSeparator();

			// The saved format is "id value" pairs joined by ';', for example "12 true;40 false".
			// An entry is skipped silently when it fails to parse, when it lacks a value part, or
			// when its object is not a Company. A missing property gives one empty entry, which is
			// skipped the same way.
			String suche_in_firmen = properties.getProperty("suche_in_firmen", "");
			String[] split = suche_in_firmen.split(";");
			Map<Company, Boolean> map = new HashMap<Company, Boolean>();

			for (String string : split)
			{
				try
				{
					String[] split2 = string.split(" ");
					long id = Long.parseLong(split2[0]);
					Company company = (Company) this.dataserver.getObject(id);
					boolean value = Boolean.parseBoolean(split2[1]);
					map.put(company, value);
				}
				catch (Exception e)
				{
				}
			}

			Person loginPerson = (Person) launcher.getLoginPerson();

			for (final Company company : getEigeneFirmen().keySet())
			{
				JCheckBoxMenuItemCompany checkMenueItem = new JCheckBoxMenuItemCompany(dict.translate(company
						.getName()), graphic.getIconsForPerson().getCompany());

				checkMenueItem.setCompany(company);

				Boolean value = map.get(company);

				// A company without a saved state defaults to checked if it is the login person's
				// employer (compared by reference), if the login person is an admin, or if
				// developer mode is on.
				if (value == null)
				{
					value = company == loginPerson.getAngestelltCompany() || loginPerson.getIsAdmin()
							|| launcher.getDeveloperMode();
				}

				checkMenueItem.setSelected(value);
				// Keeps eigeneFirmen in step with the item. A ChangeListener also fires on changes
				// that are not selection changes, such as rollover or arming, and then simply
				// writes the same value again.
				checkMenueItem.addChangeListener(new ChangeListener()
				{

					@Override
					public void stateChanged(ChangeEvent changeEvent)
					{
						JCheckBoxMenuItemCompany source = (JCheckBoxMenuItemCompany) changeEvent.getSource();
						getEigeneFirmen().put(source.getCompany(), source.isSelected());
					}

				});
				menueSucheInPersonengruppen.add(checkMenueItem);
				// Replaces the constructor's null placeholder with the initial checked state.
				getEigeneFirmen().put(company, checkMenueItem.isSelected());
			}
		}
		return menueSucheInPersonengruppen;
	}

	/**
	 * Public, so the module can reach the history. Picking an entry re-selects that object through
	 * historySelect.
	 */
	public JxHistoryMenu2 getHistoryMenu()
	{
		if (historymenu == null)
		{
			historymenu = new JxHistoryMenu2(moduleInterface.getModuleName(), root, launcher);
			historymenu.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
			historymenu.addHistoryMenuListener(new HistoryMenuListener()
			{
				@Override
				public void historyItemSelected(PersistentEMPSObject item)
				{
					moduleInterface.historySelect(item);
				}
			});
		}
		return historymenu;
	}

	/**
	 * Button that opens the person wizard.
	 */
	private JxMenuButton getInsertPerson()
	{
		if (jMIInsertREMPerson == null)
		{
			jMIInsertREMPerson = new JxMenuButton(launcher, graphic.getIconsForPerson().getPerson().getIconAdd());
			jMIInsertREMPerson
					.setEMPSModulAbbildId("M_REM.A_Aktionen.A_PersonAnlegen", new ModulabbildArgs[0]);
			jMIInsertREMPerson.setToolTipText(
					StringUtils.createToolTip(dict.translate("Resümeeperson hinzufügen"),
							dict.translate("Durch diese Aktion öffnet sich ein Wizard zum Anlegen einer Resümeeperson.")));

			jMIInsertREMPerson.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// After setVisible(true) returns, whatever person the wizard reports is
					// selected in the REM tree.
					WizardPersonREM wizardPersonREM = new WizardPersonREM(launcher, rem);
					AscWizard wizard = wizardPersonREM.getWizard();

					wizard.setVisible(true);
					Person person = wizardPersonREM.getPerson();
					remTree.selectObject(person);
				}
			});
		}

		return jMIInsertREMPerson;
	}

	/**
	 * Opens the fine search dialog, preset with the criteria saved in the REM properties when they
	 * can be read.
	 */
	private JMABButton getFeineSuche()
	{
		if (jBFeineSuche == null)
		{
			jBFeineSuche = new JMABButton(launcher, graphic.getIconsForNavigation().getSearch());
			jBFeineSuche.setEMPSModulAbbildId("M_REM.F_FeineSuche", new ModulabbildArgs[0]);
			jBFeineSuche.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Kriterien aus den Properties fuer den Suchdialog extrahieren.
					try
					{
						// Presets are stored as a serialized Kriterien under that class's
						// canonical name. Any exception along the way, such as an unreadable entry
						// or a null object reaching getKriterien, opens the dialog without presets
						// instead.
						Kriterien kriterienObject = null;
						Properties propertiesForModule = launcher.getPropertiesForModule("REM");
						String generateSerializedString = (String) propertiesForModule.get(Kriterien.class
								.getCanonicalName());
						kriterienObject = (Kriterien) ObjectUtils.fromSerializedString(generateSerializedString);
						Map<String, Object> kriterien = kriterienObject.getKriterien(dataserver);
						new FeineSuche(rem, moduleInterface, launcher, kriterien);
					}
					catch (Exception ex)
					{
						new FeineSuche(rem, moduleInterface, launcher, null);
					}
				}
			});
			jBFeineSuche.setToolTipText(dict.translate("Feine Suche"));
		}

		return jBFeineSuche;
	}

	private JMABButton getSchabloneVerwalten()
	{
		if (jBSchabloneVerwalten == null)
		{
			jBSchabloneVerwalten = new JMABButton(launcher, graphic.getIconsForNavigation().getSettings());
			jBSchabloneVerwalten.setEMPSModulAbbildId("M_REM.F_FeineSuche", new ModulabbildArgs[0]);
			jBSchabloneVerwalten.setToolTipText(dict.translate("Verwalten von Schablonen"));
		}

		return jBSchabloneVerwalten;
	}

	private JxComboBox<Workingtimemodel> getFeineSuchSchablone()
	{
		if (feineSuchSchablone == null)
		{
			feineSuchSchablone = new JxComboBox<Workingtimemodel>(launcher, null);
			feineSuchSchablone.setEMPSModulAbbildId("M_REM.F_FeineSuche", new ModulabbildArgs[0]);
			feineSuchSchablone.setToolTipText(dict.translate("Schablone für Suche"));
		}

		return feineSuchSchablone;
	}

	/**
	 * Skill search field. It runs the search on its own thread and shows the hits in a result
	 * dialog.
	 */
	private JxSearchField getGrobeSuchBegriff()
	{
		if (jGrobeSearchField == null)
		{
			jGrobeSearchField = new JxSearchField(launcher, 18);
			jGrobeSearchField.setEMPSModulAbbildId("M_REM.A_Aktionen.A_GrobeSuche", new ModulabbildArgs[0]);
			String str = dict
					.translate("<html>Suche nach Fähigkeiten,<br>es werden die selektierten Personengruppen berücksichtigt<br><br>"
							+ "Es können mehrere Suchbegriffe eingeben werden (mit Leerzeichen getrennt).<br>"
							+ "Es werden dann nur die Personen gefunden, bei denen alle Suchbegriffe in den Fähigkeiten gefunden werden konnten.</html>");
			jGrobeSearchField.setToolTipText(str);
			jGrobeSearchField.addTextChangedListener(new TextChangedListener()
			{

				@Override
				public void textChanged(String text)
				{
					// Only null is rejected, so empty text also starts a search. The waiting
					// dialog is shown and the field is disabled before the thread starts, and the
					// event-thread callback re-enables the field for both outcomes.
					if (text != null)
					{
						final WaitingDialog wd = new WaitingDialog(moduleInterface.getFrame(), dict,
								"Suchergebnisse");
						wd.setVisible(true);
						getGrobeSuchBegriff().setEnabled(false);

						new Thread()
						{
							@Override
							public void run()
							{
								// Group flags are signalled by key presence with null values. The
								// full text is also put into every free-text criterion further
								// down.
								Map<String, Object> kriterien = new HashMap<String, Object>();
								kriterien.put("beruf", text);

								if (getCheckMenueREM().isSelected())
								{
									kriterien.put("rem", null);
								}

								if (getCheckMenuePSM().isSelected())
								{
									kriterien.put("psm", null);
								}

								if (getCheckMenueFLM().isSelected())
								{
									kriterien.put("flm", null);
								}

								if (getCheckMenueBWM().isSelected())
								{
									kriterien.put("bwm", null);
								}

								Set<Company> companies = new HashSet<Company>();

								// Only checked companies are passed on. The unboxing of the map
								// value depends on the group menu having replaced the null
								// placeholders.
								for (Company company : getEigeneFirmen().keySet())
								{
									if (getEigeneFirmen().get(company))
									{
										companies.add(company);
									}
								}

								kriterien.put("firmen", companies);

								SearchObjects searchObjects = dataserver.getSearchObjects();

								List<SearchSkill> listSkills = new LinkedList<SearchSkill>();
								// Each space-separated word is looked up separately and all
								// matching skills are collected. For example, "java sql" gives the
								// skills found for "java" plus those found for "sql". The
								// qualifications key is set only when at least one skill matched.
								String[] search = text.split(" ");

								for (String string : search)
								{
									Set<Skills> searchQualifikationen = searchObjects.searchQualifikationen(string);

									for (Skills skills : searchQualifikationen)
									{
										listSkills.add(new SearchSkill(skills, null, false));
									}
								}

								if (!listSkills.isEmpty())
								{
									kriterien.put("qualifikationen", listSkills);
								}

								kriterien.put("schwerpunkte", text);
								kriterien.put("taetigkeit", text);
								kriterien.put("studium", text);
								kriterien.put("ausbildung", text);
								kriterien.put("schule", text);
								kriterien.put("komm_notizen", text);
								final SortedMap<Person, List> searchRem = searchObjects.searchRem(kriterien, true);
								// A null or empty result counts as no hit. The dialogs are then
								// built on the event thread through invokeLater.
								final boolean suchergebnis = searchRem != null && searchRem.size() > 0;

								SwingUtilities.invokeLater(new Runnable()
								{

									@Override
									public void run()
									{
										getGrobeSuchBegriff().setEnabled(true);
										if (suchergebnis)
										{
											// On hits, the waiting dialog is passed to the result
											// dialog. Otherwise it is hidden here before the
											// information message appears.
											new Suchergebnis(rem, moduleInterface, launcher, searchRem, wd,
													null, true);
										}
										else
										{
											wd.setVisible(false);
											UiUtils.showMessage(moduleInterface.getComponent(),
													dict.translate("Es wurde keine Person gefunden"),
													dict, graphic, UiUtils.TYPE_INFORMATION);
										}
									}
								});
							};
						}.start();
					}
				}

			});
		}
		return jGrobeSearchField;
	}

	private JxMenuButton getEditFavoriten()
	{
		if (jMIFavoriten == null)
		{
			jMIFavoriten = new JxMenuButton(launcher, graphic.getIconsForNavigation().getSettings());
			jMIFavoriten.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
			jMIFavoriten.setToolTipText(dict.translate("Favoriten verwalten"));
			jMIFavoriten.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// SortierungDialog
					LinkedList<SortableTreeElement> list = new LinkedList<SortableTreeElement>();
					// Copies the login person's REM favourites into a list and opens the sort
					// dialog for it with removal enabled.
					for (SortableTreeElement element : ((Person) launcher.getLoginPerson()).getFavoritenREM())
					{
						list.add(element);
					}
					Sortierung sortierung = new Sortierung(moduleInterface, launcher, list);
					sortierung.enableRemoveElements(true);
					sortierung.setVisible(true);
				}
			});
		}
		return jMIFavoriten;
	}

	/**
	 * Public accessor. Picking a favourite re-selects it through historySelect, just as the
	 * history menu does.
	 */
	public JxFavoritenMenu getFavoritenMenu()
	{
		if (favoritenMenu == null)
		{
			favoritenMenu = new JxFavoritenMenu(launcher);
			favoritenMenu.setEMPSModulAbbildId("M_REM", new ModulabbildArgs[0]);
			favoritenMenu.setIcon(graphic.getIconsForPerson().getPersonRol());
			favoritenMenu.addHistoryMenuListener(new HistoryMenuListener()
			{
				@Override
				public void historyItemSelected(PersistentEMPSObject item)
				{
					moduleInterface.historySelect(item);
				}
			});
		}

		return favoritenMenu;
	}

	/**
	 * Replacing an item after the group menu is built changes what the searches and close() read,
	 * but not the item shown in the menu.
	 */
	public void setCheckMenueREM(JMABCheckBoxMenuItem checkMenueREM)
	{
		this.checkMenueREM = checkMenueREM;
	}

	public JCheckBoxMenuItem getCheckMenueREM()
	{
		return checkMenueREM;
	}

	public void setCheckMenuePSM(JMABCheckBoxMenuItem checkMenuePSM)
	{
		this.checkMenuePSM = checkMenuePSM;
	}

	public JCheckBoxMenuItem getCheckMenuePSM()
	{
		return checkMenuePSM;
	}

	public void setCheckMenueFLM(JMABCheckBoxMenuItem checkMenueFLM)
	{
		this.checkMenueFLM = checkMenueFLM;
	}

	public JCheckBoxMenuItem getCheckMenueFLM()
	{
		return checkMenueFLM;
	}

	public void setCheckMenueBWM(JMABCheckBoxMenuItem checkMenueBWM)
	{
		this.checkMenueBWM = checkMenueBWM;
	}

	public JCheckBoxMenuItem getCheckMenueBWM()
	{
		return checkMenueBWM;
	}

	public void setEigeneFirmen(Map<Company, Boolean> eigeneFirmen)
	{
		this.eigeneFirmen = eigeneFirmen;
	}

	/**
	 * Returns the live map, so a caller's changes affect the company filter of later searches and
	 * what close() saves.
	 */
	public Map<Company, Boolean> getEigeneFirmen()
	{
		return eigeneFirmen;
	}

	private Component getEinAusblenden()
	{
		if (jBEinAusblenden == null)
		{
			// Requires moduleInterface to be a Rem, since the cast throws otherwise. The button
			// resizes that module's split pane.
			Rem rem = (Rem) this.moduleInterface;
			jBEinAusblenden = new SplitPaneQuickResizeButton(rem.getJSplitPane(), launcher,
					launcher.getGraphic(), launcher.getTranslator());
			jBEinAusblenden.setName(dict.translate("Navigation"));
			jBEinAusblenden.setSize(new Dimension(23, 23));
			jBEinAusblenden.setPreferredSize(new Dimension(23, 23));
		}

		return jBEinAusblenden;
	}

	/**
	 * Returns one Word item for each template of the module's template structure whose language is
	 * one of the person's data languages. The list is empty for a null person, for a module name
	 * other than REM, BWM, OGM, PSM or FLM, or when no language matches.
	 */
	private List<JMABMenuItem> getMenuItemsWord(Person person)
	{
		List<JMABMenuItem> list = new ArrayList<JMABMenuItem>();

		if (person == null)
		{
			return list;
		}

		VorlagenStruktur vorlageStruktur = null;

		// The module name selects the template structure by its Java constant: 3 for REM, 2 for
		// BWM and 0 for OGM, PSM and FLM; the comparison ignores case.
		if (moduleInterface.getModuleName().equalsIgnoreCase("REM"))
		{
			vorlageStruktur = launcher.getDataserver()
					.getObjectsByJavaConstant(VorlagenStruktur.class, 3);
		}
		else if (moduleInterface.getModuleName().equalsIgnoreCase("BWM"))
		{
			vorlageStruktur = launcher.getDataserver()
					.getObjectsByJavaConstant(VorlagenStruktur.class, 2);
		}
		else if (moduleInterface.getModuleName().equalsIgnoreCase("OGM"))
		{
			vorlageStruktur = launcher.getDataserver()
					.getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		}
		else if (moduleInterface.getModuleName().equalsIgnoreCase("PSM"))
		{
			vorlageStruktur = launcher.getDataserver()
					.getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		}
		else if (moduleInterface.getModuleName().equalsIgnoreCase("FLM"))
		{
			vorlageStruktur = launcher.getDataserver()
					.getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		}

		if (vorlageStruktur != null)
		{
			Set<Sprachen> sprachen = new HashSet<Sprachen>();
			List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();

			for (XPersonDatensprache personDatensprache : allXPersonDatensprachen)
			{
				sprachen.add(personDatensprache.getSprache());
			}

			List<DokumentenVorlage> dokumentenVorlagen = vorlageStruktur.getDokumentenVorlagen();

			// Menu items follow the order given by ComparatorPersistentEMPSObject.
			Collections.sort(dokumentenVorlagen, new ComparatorPersistentEMPSObject());

			if (dokumentenVorlagen != null && dokumentenVorlagen.size() > 0 && sprachen.size() > 0)
			{
				for (DokumentenVorlage element : dokumentenVorlagen)
				{
					// A template qualifies when its language is in sprachen. For example, a person
					// with only German data gets only the German templates.
					if (sprachen.contains(element.getSprache()))
					{
						list.add(getWordAnPersonAusVorlage(element, person));
					}
				}
			}
		}

		return list;
	}

	private JMABMenuItem getWordAnPersonAusVorlage(final DokumentenVorlage dokumentenVorlage,
			final Person person)
	{
		Icon icon = graphic.getIconsForAnything().getWord();

		String txt = String.format(dict.translate("Vorlage %1$s"), dokumentenVorlage.getName());
		JMABMenuItem menuItem = new JMABMenuItem(launcher, txt, icon);
		menuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The user first picks the editing person. A null from that choice cancels without
				// creating a document.
				Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);

				if (bearbeiter == null)
				{
					return;
				}

				try
				{
					MSWord word = new MSWord(launcher, dokumentenVorlage);

					Set<PersistentEMPSObject> problemObjecteResumee = word.resumee(bearbeiter, person,
							dokumentenVorlage);

					// A non-null problem set triggers an information message, which mentions the
					// qualifications when any problem object is a Skills. The document is still
					// shown afterwards.
					if (problemObjecteResumee != null)
					{
						boolean skills = false;

						for (PersistentEMPSObject persistentEMPSObject : problemObjecteResumee)
						{
							if (persistentEMPSObject instanceof Skills)
							{
								Skills skill = (Skills) persistentEMPSObject;
								skills = true;
							}
						}

						String translate = null;

						if (skills)
						{
							translate = dict
									.translate("Es gab Probleme bei der Erstellung des Resümees, bitte prüfen sie die Qualifikationen");
						}
						else
						{
							translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees");
						}

						UiUtils.showMessage(moduleInterface.getFrame(), translate, dict, graphic,
								UiUtils.TYPE_INFORMATION);
					}

					word.show();
				}
				catch (WordException we)
				{
					// A Word failure logs both the wrapper and its underlying exception and shows
					// an error message instead of the document.
					log.error("Caught Exception", we);
					log.error("Real Exception", we.getRealException());
					UiUtils.showMessage(moduleInterface.getFrame(),
							dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"),
							dict, graphic, UiUtils.TYPE_FEHLER);
				}
			}
		});

		return menuItem;
	}

	/**
	 * The menu is enabled only for a non-null person with at least one data language. Its items
	 * are rebuilt from scratch on each call, so the menu can be enabled yet empty when no template
	 * matches.
	 */
	public void setSelection(Person selectedObject)
	{
		menueWord.setEnabled(selectedObject == null ? false : !selectedObject.getAllXPersonDatensprachen()
				.isEmpty());
		menueWord.removeAll();

		for (JMABMenuItem element : getMenuItemsWord(selectedObject))
		{
			menueWord.add(element);
		}
	}

	/**
	 * Writes the group and company choices into the module properties object; the group menu reads
	 * them back on its next build.
	 */
	public void close()
	{
		boolean psm = getCheckMenuePSM().isSelected();
		boolean flm = getCheckMenueFLM().isSelected();
		boolean rem = getCheckMenueREM().isSelected();
		boolean bwm = getCheckMenueBWM().isSelected();
		properties.setProperty(SUCHE_IN_PSM, "" + psm);
		properties.setProperty(SUCHE_IN_FLM, "" + flm);
		properties.setProperty(SUCHE_IN_REM, "" + rem);
		properties.setProperty(SUCHE_IN_BWM, "" + bwm);

		String suche_in_companys = "";

		// Appends "id value;" for each company and drops the trailing ';', giving for example "12
		// true;40 false". The order follows HashMap iteration and is unspecified. An empty map
		// stores an empty string.
		for (Company company : getEigeneFirmen().keySet())
		{
			long id = company.getId();
			boolean value = getEigeneFirmen().get(company);
			suche_in_companys += id + " " + value + ";";
		}

		if (suche_in_companys.length() > 0)
		{
			suche_in_companys = suche_in_companys.substring(0, suche_in_companys.length() - 1);
		}

		properties.setProperty(SUCHE_IN_FIRMEN, "" + suche_in_companys);
	}
}
