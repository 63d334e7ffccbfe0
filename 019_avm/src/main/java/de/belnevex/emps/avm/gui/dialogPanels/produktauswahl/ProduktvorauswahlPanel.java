/*
 * Shows a form with two mandatory full-text-search combo boxes: a root tree element (product,
 * module or component) and the version in which something was found. When a tree element is
 * committed, the version list is rebuilt from that element. After either commit, the data server
 * is queried with the person list and both selections, and the result goes to the
 * ProduktauswahlPanelInterface callback through versionChanged. setObject resets the element list
 * and preselects values from a PaamAufgabe. getVersion works out which version applies to a given
 * data collection, climbing the tree when it has to.
 */
package de.belnevex.emps.avm.gui.dialogPanels.produktauswahl;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Window;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;

public class ProduktvorauswahlPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;
	/**
	 * Key passed to setObjectOfSelection when the tree-element box commits; the version box passes
	 * PaamVersion.class instead, so only the query stage runs for it.
	 */
	public static final String PRODUKT_MODUL_KOMPONENTEN_AUSWAHL = "PRODUKT_MODUL_KOMPONENTEN_AUSWAHL";
	private final ProduktauswahlPanelInterface produktauswahlPanelInterface;
	private AscComboBox produktModulComponenteCombobox;
	private ListComboBoxModel<PaamBaumelement> produktModulComponenteModel;
	private AscComboBox festgestelltInVersionCombobox;
	private ListComboBoxModel<PaamVersion> festgestelltInVersionModel;
	/**
	 * Result of the last data server query, or null when no tree element is selected; getVersion
	 * searches it to resolve the version of a parent element.
	 */
	private List<AvmProduktauswahlAufgabeAnlegenDataCollection> dataCollectionList;
	/**
	 * Filters both data server queries; changes made through addPerson, removePerson or
	 * clearPersons only take effect at the next refill or commit.
	 */
	private final List<Person> personList = new ArrayList<Person>();

	public ProduktvorauswahlPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final ProduktauswahlPanelInterface produktauswahlPanelInterface) {
		super(parentWindow, moduleInterface,launcherInterface);
		this.produktauswahlPanelInterface = produktauswahlPanelInterface;
		// Three columns of roughly a third each and one row of 37 pixels; only cells 0,0 and 1,0
		// are filled, so the third column stays empty.
		final TableLayout tableLayout = new TableLayout(new double[][] { { 0.33, 0.33, 0.34},
												{ 37} });

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.VORAUSWAHL_DES_PRODUKTS7DES_MODULS7DER_KOMPONENTE(true)));
		setLayout(tableLayout);

		add(getProduktModulComponenteCombobox(), "0,0");
		add(getFestgestelltInVersionCombobox(), "1,0");
	}

	public ProduktauswahlPanelInterface getProduktauswahlPanelInterface() {
		return produktauswahlPanelInterface;
	}

	protected List<Person> getPersons() {
		return personList;
	}

	public void addPerson(final Person person) {
		getPersons().add(person);
	}

	public void removePerson(final Person person) {
		getPersons().remove(person);
	}

	public void clearPersons() {
		getPersons().clear();
	}

	/**
	 * Created lazily; its commit listener reports the selection under
	 * PRODUKT_MODUL_KOMPONENTEN_AUSWAHL so that the version box is rebuilt.
	 */
	private AscComboBox getProduktModulComponenteCombobox() {
		if (produktModulComponenteCombobox == null) {
			produktModulComponenteCombobox = new AscComboBox(getRRMHandler(), getProduktModulComponenteModel());
			produktModulComponenteCombobox.setCaption(TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true));
			produktModulComponenteCombobox.setToolTipText(TranslatorTexteAsm.XXX_AUSWAEHLEN(true, TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true)), TranslatorTexteAsm.XXX_AUSWAEHLEN(true, TranslatorTexteAsm.PRODUKT7MODUL7KOMPONENTE(true)));
			produktModulComponenteCombobox.setIsPflichtFeld(true);
			produktModulComponenteCombobox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

			produktModulComponenteCombobox.addCommitListener(new ComboBoxCommitListener() {

				public void valueCommited(final AscComboBox comboBox) {
					setObjectOfSelection(PRODUKT_MODUL_KOMPONENTEN_AUSWAHL, comboBox.getSelectedItem());
				}
			});
		}

		return produktModulComponenteCombobox;
	}

	private ListComboBoxModel<PaamBaumelement> getProduktModulComponenteModel() {
		if (produktModulComponenteModel == null) {
			produktModulComponenteModel = new ListComboBoxModel<PaamBaumelement>() {

				private static final long serialVersionUID = -8734898676799313064L;

				@Override
				protected String getDisplayStringForItem(final PaamBaumelement item) {
					if (item == null) {
						return null;
					}

					String kurzzeichen = "";
					String anlage = "";
					if (item.getIsAnlagenPaamBaumelement()) {
						anlage = "Anlage: " + item.getPaamAnlage();
						// The short sign is prefixed only when the Anlage and its Kurzzeichen are
						// both present; otherwise the Anlage is appended without it.
						if (item.getPaamAnlage() != null && item.getPaamAnlage().getKurzzeichen() != null) {
							anlage = "Anlage: " + item.getPaamAnlage().getKurzzeichen() + " " + item.getPaamAnlage();
						}
					}
					else {
						anlage = "Anlage: -";
					}

					return item.getName() + " (" + anlage + ")";
				}
			};
		}

		return produktModulComponenteModel;
	}

	private AscComboBox getFestgestelltInVersionCombobox() {
		if (festgestelltInVersionCombobox == null) {
			festgestelltInVersionCombobox = new AscComboBox(getRRMHandler(), getFestgestelltInVersionModel());
			festgestelltInVersionCombobox.setCaption(TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true));
			festgestelltInVersionCombobox.setToolTipText(TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true), TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true));
			festgestelltInVersionCombobox.setIsPflichtFeld(true);
			festgestelltInVersionCombobox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

			// Commits here pass PaamVersion.class, so setObjectOfSelection only re-runs the query
			// and keeps the version list as it is.
			festgestelltInVersionCombobox.addCommitListener(new ComboBoxCommitListener() {

				public void valueCommited(final AscComboBox comboBox) {
					setObjectOfSelection(PaamVersion.class, comboBox.getSelectedItem());
				}
			});
		}

		return festgestelltInVersionCombobox;
	}

	private ListComboBoxModel<PaamVersion> getFestgestelltInVersionModel() {
		if (festgestelltInVersionModel == null) {
			festgestelltInVersionModel = new ListComboBoxModel<PaamVersion>() {

				private static final long serialVersionUID = -5786491342348967622L;

				@Override
				protected String getDisplayStringForItem(final PaamVersion item) {
					if (item == null) {
						return null;
					}
					return item.getName();
				}
			};
		}

		return festgestelltInVersionModel;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		getFestgestelltInVersionCombobox().setEnabled(false);
		refillRootPaamBaumelementeCombobox();

		if (object instanceof PaamAufgabe) {
			PaamAufgabe paamAufgabe = (PaamAufgabe)object;
			getProduktModulComponenteCombobox().setSelectedItem(paamAufgabe.getProduktwurzelDesPaamBaumelemets());

			PaamVersion festgestelltInPaamVersion = paamAufgabe.getFestgestelltInPaamVersion();

			if (festgestelltInPaamVersion != null) {
				getFestgestelltInVersionCombobox().setSelectedItem(festgestelltInPaamVersion);
			}
		}
	}

	public void refillRootPaamBaumelementeCombobox() {
		// Reloads the root elements available to the current persons, puts a null entry first so
		// the box can show an empty choice, and then sorts.
		List<PaamBaumelement> allAvailableRootPaamBaumelemente = getLauncherInterface().getDataserver().getPaamManagement().getAllAvailableRootPaamBaumelemente(getPersons());
		getProduktModulComponenteModel().clear();
		getProduktModulComponenteModel().add(null);
		getProduktModulComponenteModel().addAll(allAvailableRootPaamBaumelemente);

		getProduktModulComponenteModel().sort(new Comparator<PaamBaumelement>() {
			@Override
			public int compare(PaamBaumelement o1, PaamBaumelement o2) {
				// Nulls sort before every element, so the empty entry stays at the top after
				// sorting.
				if (o1 == null && o2 == null) {
					return 0;
				}
				if (o1 == null) {
					return -1;
				}
				if (o2 == null) {
					return 1;
				}

				// The sort key is built like the display label but without the Anlage short sign.
				String anlage1 = "";
				if (o1.getIsAnlagenPaamBaumelement()) {

					anlage1 = "Anlage: " + o1.getPaamAnlage();
				}
				else {
					anlage1 = "Anlage: -";
				}

				String anlage2 = "";
				if (o2.getIsAnlagenPaamBaumelement()) {

					anlage2 = "Anlage: " + o2.getPaamAnlage();

				}
				else {
					anlage2 = "Anlage: -";
				}
				String s1 = o1.getName() + " (" + anlage1 + ")";
				String s2 = o2.getName() + " (" + anlage2 + ")";

				// Collator.getInstance uses the default locale, so the order follows that locale's
				// rules rather than raw character codes.
				return Collator.getInstance().compare(s1, s2);
			}
		});
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * Runs in two stages. For the tree-element key it rebuilds the version list and then reassigns
	 * type so that the query stage below also runs; for PaamVersion.class only the query stage
	 * runs.
	 */
	public void setObjectOfSelection(Object type, final Object object) {
		// Aktualisieren der festgestellt in Version Combobox
		if (PRODUKT_MODUL_KOMPONENTEN_AUSWAHL.equals(type)) {
			Object selectedItem = getProduktModulComponenteCombobox().getSelectedItem();
			List<PaamVersion> allFestgestelltInVersion = new ArrayList<PaamVersion>();
			PaamVersion version = null;
			if (selectedItem instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) selectedItem;
				// Reverses the element's version list by inserting each entry at index 0; for
				// example, [V1, V2, V3] becomes [V3, V2, V1].
				allFestgestelltInVersion = paamBaumelement.getAllFestgestelltInVersion(true);

				// An Anlage element carries its own fixed version, which is preselected and locked
				// further down.
				if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
					version = paamBaumelement.getPaamVersion();
				}
				if (allFestgestelltInVersion != null && !allFestgestelltInVersion.isEmpty()) {
					final List<PaamVersion> temp = new ArrayList<PaamVersion>();
					for (final PaamVersion paamVersion : allFestgestelltInVersion) {
						temp.add(0, paamVersion);
					}
					allFestgestelltInVersion = temp;
				}
			}

			// The box starts disabled and optional; it becomes enabled and mandatory only when it
			// holds more than the null entry. For example, one version gives two items, so it is
			// enabled.
			getFestgestelltInVersionCombobox().setEnabled(false);
			((IPflichtFeld)getFestgestelltInVersionCombobox()).setIsPflichtFeld(false);

			getFestgestelltInVersionModel().clear();
			getFestgestelltInVersionModel().add(null);
			getFestgestelltInVersionModel().addAll(allFestgestelltInVersion);

			if (getFestgestelltInVersionCombobox().getItemCount() > 1) {
				getFestgestelltInVersionCombobox().setEnabled(true);
				((IPflichtFeld)getFestgestelltInVersionCombobox()).setIsPflichtFeld(true);
				// Selects the Anlage version and disables the box so the user cannot pick a
				// different one.
				if (version != null) {
					getFestgestelltInVersionCombobox().setEnabled(false);
					getFestgestelltInVersionCombobox().setSelectedItem(version);
				}
			}
			type = PaamVersion.class;
		}

		if (PaamVersion.class.equals(type)) {
			// The version passed to the query may be null when the empty entry is selected;
			// without a tree element, the list is cleared and the callback gets null.
			if (getProduktModulComponenteCombobox().getSelectedItem() instanceof PaamBaumelement) {
				dataCollectionList = getLauncherInterface().getDataserver().getPaamManagement()
						.getAllAvmProduktauswahlAufgabeAnlegenDataCollection(getPersons(), (PaamBaumelement)getProduktModulComponenteCombobox().getSelectedItem(),
								(PaamVersion) getFestgestelltInVersionCombobox().getSelectedItem());
				getProduktauswahlPanelInterface().versionChanged(dataCollectionList);
			} else {
				dataCollectionList = null;
				getProduktauswahlPanelInterface().versionChanged(null);
			}
		}
	}

	public PaamVersion getVersion(final AvmProduktauswahlAufgabeAnlegenDataCollection dataCollection) {
		// Returns null for a null collection. Otherwise there are three cases: an element that is
		// not the selection and was not created through a root element uses its own view version;
		// a collection that does not adopt versioning looks up the view version matching the
		// selected version's id; any other collection takes the selected version directly.
		PaamVersion paamVersion = null;
		if (dataCollection != null) {
			PaamBaumelement paamBaumelement = dataCollection.getPaamBaumelement(getLauncherInterface().getDataserver());
			Object selectedItem = getSelectedPaamBaumelement();

			// wenn das paamBaumelement nicht das ausgewählte paamBaumelement ist und die DataCollection nicht über Wurzel-Elemente angelegt wurde
			// dann muss nach der Version des übergeordneten paamBaumElements gesucht werden
			if (!paamBaumelement.equals(selectedItem) && !dataCollection.isVersionUeberWurzelelement()) {
				paamVersion = paamBaumelement.getPaamVersionForView();
				if (paamVersion == null && paamBaumelement.getIsUnterelement()) {
					// gehe im Baum solange nach oben, bis dieser Baumelement kein Unterelement mehr ist
					while (paamBaumelement != null && paamBaumelement.getIsUnterelement()) {
						paamBaumelement = paamBaumelement.getParentPaamBaumelement();
					}
					if (dataCollectionList != null) {
						for (final AvmProduktauswahlAufgabeAnlegenDataCollection theDataCollection : dataCollectionList) {
							if (paamBaumelement.getId() == theDataCollection.getId()) {
								// Recurses with the matching collection; if none matches, the
								// result stays null.
								return getVersion(theDataCollection);
							}
						}
					}
				}
			}
			else if (!dataCollection.isVersionierungUebernehmen() && getFestgestelltInVersionCombobox().getSelectedItem() instanceof PaamVersion) {
				final PaamVersion paamVersion2 = (PaamVersion)getFestgestelltInVersionCombobox().getSelectedItem();
				paamVersion = dataCollection.getPaamVersionForView(paamVersion2.getId(), getLauncherInterface().getDataserver());
				// Falls back to the selected version only when the collection belongs to the
				// selected element itself.
				if (paamVersion == null && paamBaumelement.equals(selectedItem)) {
					paamVersion = (PaamVersion) getFestgestelltInVersionCombobox().getSelectedItem();
				}
			}
			else {
				paamVersion = (PaamVersion) getFestgestelltInVersionCombobox().getSelectedItem();
			}
		}
		return paamVersion;
	}

	public PaamBaumelement getSelectedPaamBaumelement() {
		// Returns null while the empty entry is selected.
		return (PaamBaumelement)getProduktModulComponenteCombobox().getSelectedItem();
	}

	public void setSelectedPaamBaumelement(PaamBaumelement paamBaumelement) {
		getProduktModulComponenteCombobox().setSelectedItem(paamBaumelement);
	}

	public PaamVersion getSelectedPaamVersion() {
		return (PaamVersion) getFestgestelltInVersionCombobox().getSelectedItem();
	}

	public void setSelectedPaamVersion(PaamVersion paamVersion) {
		getFestgestelltInVersionCombobox().setSelectedItem(paamVersion);
	}

	/**
	 * Receives the collections found for the current element and version after each commit, or
	 * null when no tree element is selected.
	 */
	public interface ProduktauswahlPanelInterface {

		void versionChanged(List<AvmProduktauswahlAufgabeAnlegenDataCollection> dataCollections);

	}

}
