/*
 * Shows the jour fixes of one project element in a sortable single-selection table, with buttons
 * beside it for starting the jour fixe wizard and for opening an overview dialog of the selected
 * jour fixe. setProjektElement drives the panel: it stores the element, reloads the table model
 * from that element's jour fixes, selects the first row if nothing is selected, and from the
 * selection derives the timeline on which the add button and its tooltip depend. The table model
 * is registered with the data server as an object listener. Administrators get a context menu
 * entry for deleting a jour fixe, which asks for confirmation first.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.pjc.mta.wizard.MtaJourfixeWizard;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MtaJourfixeTablePanel extends EMPSPanel {

	private Properties properties;
	private AscTable<MtaJourfixe> table;
	private PersistentEMPSObjectListTableModel<MtaJourfixe> model;
	private final ModuleInterface modInterface;
	private ProjektElement elem;
	private final JMABMenuItemLesendGleichKeinRecht buttonAdd;
	/**
	 * Timeline of the selected jour fixe; it is handed to the wizard, and null keeps the add
	 * button disabled.
	 */
	private Zeitlinie zeitlinie;
	private JMABMenuItemLesendGleichKeinRecht buttonUebersicht;
	/**
	 * Selected jour fixe, kept current by setProjektElement and by the selection listener; the
	 * overview dialog opens for it.
	 */
	private MtaJourfixe currentJourfixe;

	MtaJourfixeTablePanel(final ModuleInterface modInterface, final LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.setLayout(new BorderLayout());

		// getTable creates the table and its model on first use, so both exist before the buttons
		// are built.
		JxScrollPane scrPane = new JxScrollPane(launcher, getTable());
		scrPane.setPreferredSize(new Dimension(100, 150));
		scrPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		buttonAdd = new JMABMenuItemLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getAdd()).makeButtonView();
		// With null the tooltip gets no extra line; setProjektElement later adds the planned date
		// when one is known.
		setAddButtonTooltip(null);

		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The timeline is read when the button is clicked, so the wizard gets the one set
				// by the latest setProjektElement.
				new MtaJourfixeWizard(modInterface, launcher, zeitlinie);
			}
		});

		// One column of preferred width; two preferred rows hold the buttons and the filling third
		// row keeps them at the top.
		JPanel buttonPanel = new JPanel(new TableLayout(new double[][] { {TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL} }));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 0));
		buttonPanel.add(buttonAdd, "0,0");
		buttonPanel.add(getButtonUebersicht(), "0,1");

		this.add(scrPane, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.EAST);
		this.setBorder(BorderFactory.createTitledBorder(tr("Jour fixes")));

		server.addEMPSObjectListener(getModel());
	}

	private void setAddButtonTooltip(String str) {
		// A non-null text is appended after a line break; null fills the placeholder with an empty
		// string.
		buttonAdd.setToolTipText(tr("Neuer Jour fixe"), String.format(tr("Ruft den Wizard auf, der durch die Bewertung der einzelnen Meilensteine führt. %s"), (str != null ? "<br>" + str : "")));
	}

	/**
	 * Created once on first call; the constructor, setProjektElement and the selection listener
	 * all share this instance.
	 */
	private JMABMenuItemLesendGleichKeinRecht getButtonUebersicht() {
		if (buttonUebersicht == null) {
			this.buttonUebersicht = new JMABMenuItemLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForProject().getJourfixe()).makeButtonView();
			this.buttonUebersicht.setToolTipText(tr("Berichtsübersicht"), tr("Öffnet einen Dialog mit einer druckbaren Ansicht des in der Tabelle ausgewählten Jour fixes."));
			this.buttonUebersicht.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					new MtaJourfixeUebersichtDialog(modInterface, launcher, currentJourfixe);
				}
			});
		}
		return buttonUebersicht;
	}

	void setProjektElement(ProjektElement elem) {
		this.elem = elem;
		// update reloads through getData, which reads this.elem, so the element must be stored
		// before this call.
		getModel().update();

		// An existing selection is kept; only when nothing is selected and the model has rows is
		// the first row selected.
		if (getTable().getSelectedObject() == null && !getModel().isEmpty()) {
			getTable().getSelectionModel().setSelectionInterval(0, 0);
		}

		currentJourfixe = getTable().getSelectedObject();
		getButtonUebersicht().setEnabled(currentJourfixe != null);

		if (currentJourfixe != null) {
			// The timeline follows the selected jour fixe, so an element without jour fixes leaves
			// the add button disabled.
			zeitlinie = currentJourfixe.getZeitlinie();
		} else {
			zeitlinie = null;
		}
		this.buttonAdd.setEnabled(zeitlinie != null);

		//Tooltip setzen
		if (zeitlinie != null) {
			MtaJourfixe latestJourfixe = zeitlinie.getLatesJourfixe();
			// The tooltip names the planned date of the next jour fixe only when the timeline's
			// latest jour fixe carries one.
			if (latestJourfixe != null && latestJourfixe.getNextJourfixeDate() != null) {
				setAddButtonTooltip(String.format(tr("Neuer Jour fixe geplant für den %1s"), DateFormat.getDateInstance(DateFormat.MEDIUM).format(latestJourfixe.getNextJourfixeDate())));
			} else {
				setAddButtonTooltip(null);
			}
		} else {
			setAddButtonTooltip(null);
		}
	}

	AscTable<MtaJourfixe> getTable() {
		if (table == null) {
			properties = launcher.getPropertiesForModule("PJC");
			// Column settings are stored in the module properties under a key built from the class
			// name.
			this.table = new GenericTableBuilder<MtaJourfixe>(launcher, launcher.getTranslator()).model(getModel())
					.settings(properties, getClass().getCanonicalName() + "oisneif")
					.maxColumnWidth(80)
					.sorted(true)
					.saveColumns(true)
					.reorderingAllowed(false)
					.get();
			// Single selection keeps getSelectedObject pointing at exactly one jour fixe or none.
			this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.table.setDefaultRenderer(Person.class, new DefaultRenderer());

			AbstractKontextMenueEMPS kontextMenu = new AbstractKontextMenueEMPS(this.modInterface.getFrame(), modInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					final MtaJourfixe jourfixe = (MtaJourfixe) obj;

					JMABMenuItem deleteMenuItem = new JMABMenuItem(launcher, tr("Löschen (Vorsicht, Admin only)"), graphic.getIconsForNavigation().getDelete());
					deleteMenuItem.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							int ret = UiUtils.showMessageDialog(MtaJourfixeTablePanel.this, "Wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, MtaJourfixeTablePanel.this.translator);
							if (ret == JOptionPane.YES_OPTION) {
								jourfixe.removeFromSystem();
							}
						}
					});

					// The basis jour fixe keeps a disabled delete entry with a tooltip saying why.
					if (jourfixe.isBasisJourfixe()) {
						deleteMenuItem.setEnabled(false);
						deleteMenuItem.setToolTipText(tr("Der erste Jour fixe ist nicht löschbar"));
					} else {
						deleteMenuItem.setToolTipText(tr("Jour fixe löschen"));
					}

					// Only administrators get the delete entry added to the menu.
					if (launcher.getLoginPerson().isAdministrator()) {
						add(deleteMenuItem);
					}
				}
			};
			kontextMenu.setParent(table);

			// User selection updates only the current jour fixe and the overview button; timeline
			// and add button are derived in setProjektElement.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					currentJourfixe = table.getSelectedObject();
					getButtonUebersicht().setEnabled(currentJourfixe != null);
				}
			});
		}
		return table;
	}

	private PersistentEMPSObjectListTableModel<MtaJourfixe> getModel() {
		if (model == null) {
			model = new PersistentEMPSObjectListTableModel<MtaJourfixe>() {
				@Override
				protected List<? extends MtaJourfixe> getData() {
					// Without an element the table shows no rows.
					if(elem != null) {
						return elem.getJourFixes();
					} else {
						return Collections.emptyList();
					}
				}
			};

			model.addColumn(new ColumnDelegate(DateUtil.class, tr("Datum"), null, new ColumnValue<MtaJourfixe>() {
				@Override
				public Object getValue(MtaJourfixe e) {
					return e.getTimestamp();
				}
				@Override
				public String getTooltipText(MtaJourfixe e) {
					// HTML tooltip: the person who held the jour fixe, then the participants,
					// sorted, as a bullet list when there are any.
					StringBuilder sb = new StringBuilder();
					sb.append("<html>");
					sb.append(String.format(tr("Durchgeführt von %1s"), e.getPerson()));

					List<XMtaJourfixePerson> xPersonen = e.getXPersonen(false);
					Collections.sort(xPersonen);

					if (!xPersonen.isEmpty()) {
						sb.append("<br><br>");
						sb.append(tr("Teilnehmer:"));
						sb.append("<ul>");
						for (XMtaJourfixePerson jourfixePerson : xPersonen) {
							sb.append("<li>");
							sb.append(jourfixePerson.getPerson_2().getName());
							sb.append("</li>");
						}
						sb.append("</ul>");
					}
					sb.append("</html>");
					return sb.toString();
				}
			}));
		}
		return model;
	}

	MtaJourfixe getLatesJourfixe() {
		// First entry in model order as returned by getData, or null when the model has no rows.
		return getModel().isEmpty() ? null : getModel().get(0);
	}
}
