/*
 * Collects the target of a cost-based change: a mandatory value field, a mandatory project element
 * and an account. The account comes either from a Kostengruppe combo box with a dependent account
 * combo box, or from a plain account selection panel, depending on the data server's Kostengruppen
 * setting. Sub-components are created lazily by their getters and placed once in init. Choosing a
 * group refills the account list, and while the panel is displayed a data server listener refills
 * the groups whenever a Kostengruppe is created or deleted. setKostenaenderung loads an existing
 * change and keeps it, so later group refreshes can restore its group.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchProjektelementPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoElementPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Window;
import java.text.ParseException;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class KostenaenderungsZielPanelKosten extends JMABPanel {
	private final static int GAP = 3;
	/**
	 * FILL and PREFERRED are TableLayout's negative size markers for "take the remaining space"
	 * and "use preferred size"; GAP is the spacing between cells.
	 */
	private final static double FILL = -1.0;
	private final static double PREFERRED = -2.0;
	private final ProjectQuery query;
	private SelectKontoElementPanel selectKontoPanel;
	private JMABPanel kostenGruppeKontoPanel;
	private JxComboBoxPanel<Kostengruppe> comboboxKostengruppe;
	private Kostenaenderung planaenderung;
	private SearchProjektelementPanel selectProjektelementPanel;
	private JxTextField textfieldWert;
	/**
	 * Parsed value of the text field; it stays null until setKostenaenderung runs or the text
	 * changes, so getWertKosten can return null.
	 */
	private Double wert;
	private final LauncherInterface launcher;
	private JFrame parentFrame;
	private JDialog parentDialog;
	private AscComboBox comboboxKonto;
	private ListComboBoxModel<KontoElement> comboboxKontoModel;

	public KostenaenderungsZielPanelKosten(AamController controller, Window parent, ProjectQuery query) {
		super(controller.getLauncher());
		this.query = query;
		launcher = controller.getLauncher();

		parentDialog = null;
		parentFrame = null;
 
		// At most one of parentDialog and parentFrame is set. If parent is neither, both stay null
		// and the sub-panels are built with a null frame.
		if (parent instanceof JDialog) {
			parentDialog = (JDialog) parent;
		}

		if (parent instanceof JFrame) {
			parentFrame = (JFrame) parent;
		}

		init();
	}
	
	/**
	 * Attribute changes are ignored; only creating or deleting a Kostengruppe alters the group
	 * list, so only those two events trigger a refresh.
	 */
	private final EMPSObjectListener newKostenGruppePlanAenderungsZielListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Kostengruppe) {
				updateKostenGruppen();
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Kostengruppe) {
				updateKostenGruppen();
			}
		}
	};

	private String tr(final String key) {
		return launcher.getTranslator().translate(key);
	}

	private void init() {
		setName("PlanaenderungsZielKosten");
		
		// One content column between zero-width margins. Rows 1 to 3 hold the value, the project
		// element and the account at preferred height, framed by zero-height rows at top and
		// bottom.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ 0, FILL, 0 },
				{ 0, PREFERRED, PREFERRED, PREFERRED, PREFERRED, 0 }
		});
		tableLayout.setVGap(GAP);
		tableLayout.setHGap(GAP);
		setLayout(tableLayout);

		add(getTextfieldWert(), "1, 1");
		add(getPanelSelectProjektelement(), "1, 2");
		// Only one of the two account widgets is placed; getKonto and getKostengruppe read the
		// same setting to know which widget holds the selection.
		if (AamController.useKostengruppen(launcher.getDataserver())) {
			add(getPanelKostenGruppeKonto(), "1, 3");

		} else {
			add(getPanelSelectKonto(), "1, 3");
		}
	}

	/**
	 * The data server listener is registered only while the panel is displayed, so the panel is
	 * not kept reachable after its dialog closes.
	 */
	@Override
	public void addNotify() {
		super.addNotify();
		launcher.getDataserver().addEMPSObjectListener(newKostenGruppePlanAenderungsZielListener);
	}

	@Override
	public void removeNotify() {
		launcher.getDataserver().removeEMPSObjectListener(newKostenGruppePlanAenderungsZielListener);
		super.removeNotify();
	}
	
	private void updateKostenGruppen() {
		// Rebuilds the group list: a leading null entry lets the user pick no group, followed by
		// every Kostengruppe the data server returns.
		getComboboxKostengruppe().removeAllItems();

		getComboboxKostengruppe().addItem(null);
		getComboboxKostengruppe().addAllItems(launcher.getDataserver().getAllEMPSObjects(Kostengruppe.class, "name"));
		
		// Clearing the items dropped the selection, so the loaded change's group is selected
		// again; before setKostenaenderung there is nothing to restore.
		if (planaenderung != null) {
			getComboboxKostengruppe().setSelectedItem(planaenderung.getKostengruppe());
		}
		
		// The account list depends on the selected group, so it is rebuilt after every group
		// refresh.
		updateComboboxKonto();
	}

	private SelectKontoElementPanel getPanelSelectKonto() {
		if (selectKontoPanel == null) {
			if (parentDialog != null) {
				selectKontoPanel = new SelectKontoElementPanel(parentDialog, launcher, null, false);
			} else {
				selectKontoPanel = new SelectKontoElementPanel(parentFrame, launcher, null, false);
			}
		}

		return selectKontoPanel;
	}

	private JMABPanel getPanelKostenGruppeKonto() {
		if (kostenGruppeKontoPanel == null) {
			kostenGruppeKontoPanel = new JMABPanel(launcher, new TableLayout(new double[][] {
					{ FILL, 3, FILL },
					{ PREFERRED }
			}));
			kostenGruppeKontoPanel.add(getComboboxKostengruppe(), "0,0");
			kostenGruppeKontoPanel.add(getComboboxKonto(), "2,0");
		}

		return kostenGruppeKontoPanel;
	}

	private AscComboBox getComboboxKonto() {
		if (comboboxKonto == null) {
			comboboxKonto = new AscComboBox(launcher, getComboboxKontoModel());
			comboboxKonto.setCaption(tr("Konto"));
		}

		return comboboxKonto;
	}

	private ListComboBoxModel<KontoElement> getComboboxKontoModel() {
		if (comboboxKontoModel == null) {
			comboboxKontoModel = new ListComboBoxModel<KontoElement>() {
				@Override
				protected String getDisplayStringForItem(KontoElement item) {
					// Shows number and name; the null entry renders as null.
					return item != null ? item.getNummerUndName() : null;
				}
			};
		}
		
		return comboboxKontoModel;
	}

	private JxComboBoxPanel<Kostengruppe> getComboboxKostengruppe() {
		if (comboboxKostengruppe == null) {
			// The account combo box is created first because the group panel is built around it.
			// The field is assigned before updateKostenGruppen because that method calls this
			// getter again; the other order would recurse without end.
			comboboxKostengruppe = new JxComboBoxPanel<Kostengruppe>(launcher, tr("Kostengruppe"), getComboboxKonto());
			updateKostenGruppen();
			
			comboboxKostengruppe.addSelectionListener(new SelectionListener<Kostengruppe>() {
				@Override
				public void itemGotSelected(Kostengruppe item) {
					updateComboboxKonto();
				}
			});
		}

		return comboboxKostengruppe;
	}
	
	private void updateComboboxKonto() {
		// Example: with the leading null group selected, the list stays empty and the account box
		// is disabled; a group with two KontoElemente gives two entries and enables it.
		getComboboxKontoModel().removeAllElements();

		Kostengruppe kg = getComboboxKostengruppe().getSelectedItem();
		if (kg != null) {
			getComboboxKontoModel().addAll(kg.getKontoElemente());
		}

		getComboboxKonto().setEnabled(!getComboboxKontoModel().isEmpty());
	}

	private SearchProjektelementPanel getPanelSelectProjektelement() {
		if (selectProjektelementPanel == null) {
			if (parentDialog != null) {
				selectProjektelementPanel = new SearchProjektelementPanel(parentDialog, launcher, query.getProjektElement(), null);
			} else {
				selectProjektelementPanel = new SearchProjektelementPanel(parentFrame, launcher, query.getProjektElement(), null);
			}
			
			selectProjektelementPanel.setIsPflichtFeld(true);
		}

		return selectProjektelementPanel;
	}

	private JxTextField getTextfieldWert() {
		if (textfieldWert == null) {
			textfieldWert = new JxTextField(launcher, tr("Wert"), launcher.getTranslator(), 15, 8);
			textfieldWert.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					try {
						// Text that fails to parse sets the value to 0.0, as with the input "abc".
						// In every case the finally block rewrites the field with the formatted
						// value, so it shows what getWertKosten returns.
						wert = FormatUtils.DECIMAL_MIT_NKS.parse(text).doubleValue();

					} catch (NumberFormatException e) {
						wert = 0.0;

					} catch (ParseException e) {
						wert = 0.0;

					} finally {
						textfieldWert.setText(FormatUtils.DECIMAL_MIT_NKS.format(wert));
					}
				}
			});

			textfieldWert.setIsPflichtFeld(true);
		}

		return textfieldWert;
	}

	public KontoElement getKonto() {
		if (AamController.useKostengruppen(launcher.getDataserver())) {
			// The selection is type-checked, so an empty selection yields null instead of a failed
			// cast.
			return getComboboxKonto().getSelectedItem() instanceof KontoElement ? (KontoElement) getComboboxKonto().getSelectedItem() : null;
		} else {
			return getPanelSelectKonto().getSelectedKonto();
		}
	}

	public Kostengruppe getKostengruppe() {
		if (AamController.useKostengruppen(launcher.getDataserver())) {
			return getComboboxKostengruppe().getSelectedItem();
		} else {
			return null;
		}
	}

	public Double getWertKosten() {
		return wert;
	}

	public ProjektElement getProjektElement() {
		return getPanelSelectProjektelement().getSelectedElement();
	}

	/**
	 * Requires a non-null change; it is stored so that updateKostenGruppen can restore its group
	 * later.
	 */
	public void setKostenaenderung(Kostenaenderung planaenderung) {
		this.planaenderung = planaenderung;

		if (AamController.useKostengruppen(launcher.getDataserver())) {
			getComboboxKostengruppe().setSelectedItem(planaenderung.getKostengruppe());
			// Refills the accounts for the chosen group before selecting one, so the account to
			// select is already in the list.
			updateComboboxKonto();
			
			if (planaenderung.getXKostengruppeKontoelement() != null) {
				getComboboxKonto().setSelectedItem(planaenderung.getXKostengruppeKontoelement().getKontoElement());
			}

		} else {
			getPanelSelectKonto().setSelectedKonto(planaenderung.getKontoZiel());
		}

		getPanelSelectProjektelement().setSelectedProjektElement(planaenderung.getProjektElementZiel());

		Double wertKosten = planaenderung.getWertKosten();
		// A change without a cost value is shown and reported as 0.0.
		wert = (wertKosten != null ? wertKosten : 0.0);
		getTextfieldWert().setText(FormatUtils.DECIMAL_MIT_NKS.format(wert));
	}
}
