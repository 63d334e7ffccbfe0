/*
 * Shows and edits one Kostengruppe. A name field and a description panel write each text change
 * straight into the current group. A table lists the group's KontoElement entries, with buttons to
 * add a konto through a selection dialog or to remove the selected one. The owning editor hands
 * the group in through setKostengruppe, which moves this panel's listener registration to the new
 * group and refills all fields. Every change event the group reports to this panel runs doUpdate
 * again. Components are built lazily by their getters, so each exists once.
 */
package de.belnevex.emps.aam.gui.konfiguration.kostengruppen;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.projectbase.einstellungen.SelectKontoDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel fuer die Bearbeitung einer {@link Kostengruppe}
 */
public class KostengruppeDetailPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final AamController controller;

	/**
	 * Group currently shown; null when nothing is selected, and then every edit handler below does
	 * nothing.
	 */
	private Kostengruppe kostenGruppe;
	
	private JxTextField nameTf;
	private AdmileoBeschreibungsPanel beschreibungsPanel;

	private JMABPanel kontenPanel;
	private JMABScrollPane kontenSp;
	private JxTable<KontoElement> kontenTable;
	private TableModelKontos model;
	private JMABPanel buttonsPanel;
	private JMABButton buttonDelete;
	private JMABButton buttonAdd;
	/**
	 * Owning frame, used as the parent of the konto selection dialog.
	 */
	private final KostengruppenEditor editor;

	public KostengruppeDetailPanel(KostengruppenEditor editor, AamController controller) {
		super(controller.getLauncher());
		this.editor = editor;
		this.controller = controller;
		launcher = controller.getLauncher();
		// Columns 0 and 3 and rows 0 and 3 have size zero. The two middle columns split the width
		// half and half, the first middle row takes its preferred height and the second fills the
		// rest.
		setLayout(new JxTableLayout(
				new double[][]{
						{0.0, 0.5, 0.5, 0.0}, // Columns
						{0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0} // Rows
		}));
		
		add(getNameTf(),				"1,1");
		add(getBeschreibungPanel(),		"1,2");
		// Constraints are column,row: the name sits above the description on the left, while the
		// konten panel spans both rows on the right.
		add(getKontenPanel(),			"2,1, 2,2");
	}

	/**
	 * Panel für die Konto-Table
	 *
	 */
	private JMABPanel getKontenPanel() {
		if (kontenPanel == null) {
			kontenPanel = new JMABPanel(launcher, new BorderLayout());
			kontenPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Konten")));
			kontenPanel.add(getKontenSp(), BorderLayout.CENTER);
			kontenPanel.add(getButtonsPanel(), BorderLayout.LINE_END);
		}
		return kontenPanel;
	}


	/**
	 * In diesem Panel werden alle Buttons abgelegt.
	 */
	private JMABPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JMABPanel(launcher);
			buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
			buttonsPanel.add(getButtonAdd());
			buttonsPanel.add(getButtonDelete());
		}
		return buttonsPanel;
	}

	private JMABButton getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			buttonDelete.setToolTipText(launcher.getTranslator().translate("Konto aus Kostengruppe entfernen"));
			buttonDelete.setPreferredSize(new Dimension(23, 23));
			// Starts disabled; the table's selection listener enables it only while a row is
			// selected.
			buttonDelete.setEnabled(false);
			buttonDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					KontoElement selectedObject = getKontenTable().getSelectedObject();
					// The table is not touched here; it reloads only through doUpdate, for example
					// from one of the listener callbacks below.
					if (selectedObject != null && kostenGruppe != null) {
							kostenGruppe.removeKonto(selectedObject);
					}
				}
			});
		}
		return buttonDelete;
	}

	private JMABButton getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			buttonAdd.setPreferredSize(new Dimension(23, 23));
			buttonAdd.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (kostenGruppe != null) {
						// The chosen konto is read right after setVisible returns, and a null
						// result adds nothing. With no group shown the dialog is never opened.
						SelectKontoDialog dia = new SelectKontoDialog(editor, launcher, false);
						dia.setVisible(true);
						KontoElement konto = dia.getSelectedKonto();
						if (konto != null) {
							kostenGruppe.addKontoElement(konto);
						}
					}
				}
			});
		}
		return buttonAdd;
	}

	private JMABScrollPane getKontenSp() {
		if (kontenSp == null) {
			kontenSp = new JMABScrollPane(launcher, getKontenTable());
		}
		return kontenSp;
	}

	private JxTable<KontoElement> getKontenTable() {
		if (kontenTable == null) {
			kontenTable = new JxTable<KontoElement>(launcher, getKontenTableModel(), true, "AAM_" + this.getClass().getCanonicalName() + "_KontenFuerKostengruppen");
			kontenTable.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Keeps the delete button in step with the selection: enabled while a row is
					// selected, disabled when the selection becomes empty.
					getButtonDelete().setEnabled(kontenTable.getSelectedObject() != null);
				}
			});
		}
		return kontenTable;
	}

	private AdmileoBeschreibungsPanel getBeschreibungPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoBeschreibungsPanel(controller.getAam().getFrame(), controller.getAam(), launcher);
			beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
				public void textChanged(String text) {
					// The text goes straight into the group, with no separate save step. With no
					// group shown, edits stay only in the component.
					if(kostenGruppe != null) {
						kostenGruppe.setBeschreibung(text);
					}
				}
			});
		}
		return beschreibungsPanel;
	}

	private JxTextField getNameTf() {
		if (nameTf == null) {
			nameTf = new JxTextField(launcher, launcher.getTranslator().translate("Name"), launcher.getTranslator(), 35, 0);
			nameTf.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String text) {
					if (kostenGruppe != null) {
						kostenGruppe.setName(text);
					}
				}
			});
		}
		return nameTf;
	}

	/**
	 * Unregisters from the previous group before registering on the new one, so events of a group
	 * no longer shown do not reach doUpdate here. Passing null clears the panel.
	 */
	public void setKostengruppe(Kostengruppe kstGrp) {
		if (this.kostenGruppe != null) {
			this.kostenGruppe.removeEMPSObjectListener(this);
		}
		this.kostenGruppe = kstGrp;
		if (this.kostenGruppe != null) {
			this.kostenGruppe.addEMPSObjectListener(this);
		}
		doUpdate();
	}

	/**
	 * Refills the name field, the description and the konten table from the current group. With no
	 * group, or with a null description, the field shows an empty string. A null parent makes the
	 * model list no konten.
	 */
	public void doUpdate() {
		String name = "";
		String beschreibung = "";
		if (kostenGruppe != null) {
			name = kostenGruppe.getName();
			if (kostenGruppe.getBeschreibung() != null) {
				beschreibung = kostenGruppe.getBeschreibung();
			}
		}
		getNameTf().setText(name);
		getBeschreibungPanel().setText(beschreibung);
		getKontenTableModel().setParent(kostenGruppe);
	}

	/**
	 * The table and doUpdate share this one instance, so setParent on it changes what the table
	 * shows.
	 */
	private JxEmpsTableModel<KontoElement> getKontenTableModel() {
		if (model == null) {
			model = new TableModelKontos();
		}
		return model;
	}

	/**
	 * Any attribute change of the shown group rebuilds the whole view, whatever attribute it was.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		doUpdate();
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		doUpdate();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		doUpdate();
	}

	/**
	 * Lists the konten of the model's parent group in two text columns, number and designation.
	 */
	private class TableModelKontos extends JxEmpsTableModel<KontoElement>{

		private static final long serialVersionUID = -6427566305869685316L;

		public TableModelKontos() {
			// No data server is passed; rows come only from the parent set through setParent.
			super(KontoElement.class, null, launcher);
			addSpalte(
					launcher.getTranslator().translate("Nummer"),
					launcher.getTranslator().translate("Nummer des Kontos"),
					String.class);
			addSpalte(
					launcher.getTranslator().translate("Bezeichnung"),
					launcher.getTranslator().translate("Bezeichnung des Kontos"),
					String.class);
		}


		protected List<KontoElement> getData() {
			// A null parent or a parent that is not a Kostengruppe gives an empty list, so the
			// table stays empty while no group is shown.
			if (this.getParent() != null && this.getParent() instanceof Kostengruppe) {
				Kostengruppe kstgr = (Kostengruppe)this.getParent();
				return kstgr.getKontoElemente();
			}
			
			return Collections.emptyList(); 
		}

		@Override
		protected Object getValue(KontoElement obj, int col) {
			// Columns 0 and 1 follow the order of the addSpalte calls in the constructor; any
			// other index shows an empty string.
			switch (col) {
			case 0:
				return obj.getNummer();
			case 1:
				return obj.getName();
			default:
				return "";
			}
		}

	}


}
