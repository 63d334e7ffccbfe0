/*
 * Builds a wizard page that lists the given company roles with a checkbox column. The marked state
 * lives in a separate HashSet, not in the table rows. Ticking a cell, or using the context menu's
 * mark-all and clear entries, changes that set. `checkNextButtonEnabled` keeps the wizard's next
 * button enabled only while the set is non-empty, and it runs from the model listener, from the
 * menu actions and on each activation. On finish, when the reference object is a Person, the page
 * refuses to complete if that person already holds any marked role.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class WizardPanelRollenselection extends AscWizardPanel {

	private Translator tra;

	private HashSet<Firmenrolle> markiertSet;
	private ListTableModel<Firmenrolle> listTableModel;
	private IRollenHolder referenceObject;
	private AscTable<Firmenrolle> ascTable;

	public WizardPanelRollenselection(LauncherInterface launcher, ModuleInterface mod, List<Firmenrolle> items, IRollenHolder referenceObject) {
		super(launcher, launcher.getTranslator().translate("Rollenwahl"));
		this.referenceObject = referenceObject;
		this.tra = launcher.getTranslator();
		createTableModel(items);
		setLayout(new BorderLayout());

		ascTable = new GenericTableBuilder(launcher, tra).model(listTableModel).autoFilter().sorted(false).get();

		// Entries appear only when the clicked object is a Firmenrolle. getMenuItemAlleSelektieren
		// is added first and clears all marks, then getMenuItemAlleDeselektieren marks every role,
		// then open-with entries for the role's Systemrolle.
		AbstractKontextMenueEMPS<Firmenrolle> kontextMenueEMPS = new AbstractKontextMenueEMPS<Firmenrolle>(getWizard(), mod, launcher) {

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				if (obj instanceof Firmenrolle) {
					add(getMenuItemAlleSelektieren());
					add(getMenuItemAlleDeselektieren());

					getKontextmenueErweiterungOeffnenMit().calculateAndAddMenuItems(((Firmenrolle) obj).getSystemrolle(), null);
				}
			}

			private JMenuItem getMenuItemAlleDeselektieren() {
				JMenuItem jMenuItem = new JMenuItem(tra.translate("Alle auswählen"), this.launcher.getGraphic().getIconsForAnything().getAlleauswaehlen());
				jMenuItem.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Changing the set fires no table event, so the table is repainted and the
						// next button is checked explicitly.
						markiertSet.addAll(listTableModel);
						ascTable.repaint();
						checkNextButtonEnabled();
					}
				});
				return jMenuItem;
			}

			private JMenuItem getMenuItemAlleSelektieren() {
				JMenuItem jMenuItem = new JMenuItem(tra.translate("Auswahl aufheben"), this.launcher.getGraphic().getIconsForAnything().getKeineauswaehlen());
				jMenuItem.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						markiertSet.clear();
						ascTable.repaint();
						checkNextButtonEnabled();
					}
				});
				return jMenuItem;
			}
		};
		kontextMenueEMPS.setParent(ascTable);

		JMABScrollPane jmabScrollPane = new JMABScrollPane(launcher, ascTable);

		JMABPanel jmabPanel = new JMABPanel(launcher);
		final double[][] size = { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } };
		jmabPanel.setLayout(new JxTableLayout(size));
		jmabPanel.add(new InformationComponentTree(launcher, tra, tra.translate("Diese Seite ermöglicht es Ihnen eine oder mehrere Rollen auszuwählen, die zugewiesen werden sollen."), true), "0,0");
		jmabPanel.add(jmabScrollPane, "0,1");
		add(jmabPanel);
	}

	/**
	 * markiertSet must exist before the Markiert column reads it. The listener is attached after
	 * addAll, so loading the initial items does not run checkNextButtonEnabled; onActivate runs it
	 * instead.
	 */
	private void createTableModel(List<Firmenrolle> items) {
		listTableModel = new ListTableModel<Firmenrolle>();

		setMarkiertSet(new HashSet<Firmenrolle>());

		listTableModel.addColumn(new ColumnDelegate(FormattedBoolean.class, tra.translate("Markiert"), new ColumnValue<Firmenrolle>() {
			@Override
			public Object getValue(Firmenrolle e) {
				// The checkbox state is computed from set membership on every read, so it depends
				// on Firmenrolle's equals and hashCode.
				return new FormattedBoolean(getMarkiertSet().contains(e), null, null);
			}
		}, new ColumnValueSetter<Firmenrolle>() {

			@Override
			public void setValue(Firmenrolle e, Object newValue) {
				// The edited cell delivers a Boolean: true adds the role to the marked set, and
				// false removes it.
				if ((Boolean) newValue) {
					getMarkiertSet().add(e);
				} else {
					getMarkiertSet().remove(e);
				}
			}
		}));

		listTableModel.addColumn(new ColumnDelegate(String.class, tra.translate("Firmenrolle"), new ColumnValue<Firmenrolle>() {

			@Override
			public Object getValue(Firmenrolle e) {
				return e.getName();
			}
		}));

		listTableModel.addColumn(new ColumnDelegate(String.class, tra.translate("Systemrolle"), new ColumnValue<Firmenrolle>() {

			@Override
			public Object getValue(Firmenrolle e) {
				return e.getSystemrolle().getName();
			}
		}));
		listTableModel.addAll(items);

		listTableModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				checkNextButtonEnabled();
			}
		});
	}

	/**
	 * Enables the next button only while at least one role is marked.
	 */
	protected void checkNextButtonEnabled() {
		if (markiertSet.isEmpty()) {
			setNextButtonEnabled(false);
		} else {
			setNextButtonEnabled(true);
		}
	}

	public HashSet<Firmenrolle> getMarkiertSet() {
		return markiertSet;
	}

	/**
	 * Replacing the set changes what the Markiert column reads, but it neither repaints the table
	 * nor rechecks the next button.
	 */
	public void setMarkiertSet(HashSet<Firmenrolle> markiertSet) {
		this.markiertSet = markiertSet;
	}

	@Override
	public void onActivate() {
		super.onActivate();
		ascTable.automaticColumnWidth();
		
		// Rechecking on activation brings the next button in line with the marks when the user
		// returns to this page.
		checkNextButtonEnabled();
	}

	/**
	 * Checks the marked roles in HashSet order. At the first role the person already holds, it
	 * shows an error naming that role and returns false, which blocks finishing. Reference objects
	 * that are not a Person always pass.
	 */
	@Override
	public boolean finishButtonTriggered() {
		if (referenceObject instanceof Person) {
			Person person = (Person) referenceObject;
			
			for (Firmenrolle fr : markiertSet) {
				if (person.hasPersonenrolle(fr)) {
					JOptionPane.showMessageDialog(this,
							String.format(tra.translate("Die Person besitzt bereits die Firmenrolle %s"), fr.getName()), tra.translate("Angaben fehlerhaft oder unvollständig"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
				
			}
		}

		return true;
	}
}
