/*
 * Shows a dialog that lists company roles of two structure-element system role types in a sorted,
 * filterable single-selection table, and assigns the chosen role to the given role holder. The
 * constructor builds the header, the table and the button bar, registers closing by window button
 * and ESC, and then makes the dialog visible itself. OK or a left double click creates the role
 * without a person. The person button hides the dialog, runs a person search, and creates the role
 * for the found person unless the holder already has it. A selection listener enables OK and the
 * person button only while a row is selected.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.TableModelFirmenRollen;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class RolleHinzufuegenDialog extends ParentModalDialog implements UIKonstanten {

	/**
	 * Holder that receives the new role; its string form also fills the title.
	 */
	private final IRollenHolder team;

	private final Translator dict;
	private final LauncherInterface launcher;

	private JPanel jSouth;

	private JxButton jBOk;

	private JxButton jBCancel;

	private final DataServer dataserver;

	protected PersistentEMPSObject selection;

	private TableModelFirmenRollen tableModelFirmenRollen;

	private AscTable<Firmenrolle> tableFirmenRollen;
	private JxButton jBPerson;


	private final ModuleInterface moduleInterface;


	/**
	 * Owner kept so that the person search and its error message have a visible parent while this
	 * dialog is hidden.
	 */
	private final Window parentWindow;

	public RolleHinzufuegenDialog(Window owner, final ModuleInterface moduleInterface, LauncherInterface launcher, IRollenHolder rollen) {
		super(owner, true);
		this.parentWindow = owner;
		team = rollen;
		this.moduleInterface = moduleInterface;
		dict = launcher.getTranslator();

		dataserver = launcher.getDataserver();
		this.launcher = launcher;

		// The translated text must keep the %1$s placeholder, because the format is applied only
		// after translation.
		final String title = String.format(dict.translate("Rollenzuordnung für %1$s anlegen"), team);
		setTitle(title);
		final JxImageIcon icon = launcher.getGraphic().getIconsForPerson().getPersonRol();
		setIconImage(icon.getImage());

		final JPanel jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon,
				new Dimension(100, 70), getTitle(), JxHintergrundPanel.PICTURE_GREEN);

		setLayout(new BorderLayout());
		add(jP, BorderLayout.NORTH);
		// The table is built before getSouth creates the buttons. Its selection listener uses jBOk
		// and jBPerson, so no selection event may fire before getSouth has run.
		add(getTableFirmenRollen(), BorderLayout.CENTER);
		add(getSouth(), BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				RolleHinzufuegenDialog.this.dispose();
			}
		});
		final AbstractAction action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				RolleHinzufuegenDialog.this.dispose();
			}
		};
		getRootPane().registerKeyboardAction(action, KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Both buttons start in the state that matches the current selection, which is normally
		// none, so they start disabled.
		jBOk.setEnabled(tableFirmenRollen.getSelectedObject() != null);
		jBPerson.setEnabled(tableFirmenRollen.getSelectedObject() != null);
		
		setSize(500, 400);
		setLocationRelativeTo(owner);
		// Showing the dialog is the last step, so everything above must already be set up.
		setVisible(true);
	}

	private Component getSouth() {
		// Built only once. The three buttons are created here, so they are null until the first
		// call.
		if (jSouth == null) {
			jSouth = new JPanel();
			jSouth.setPreferredSize(new Dimension(100, 33));
			jBOk = new JxButton(launcher, "OK", dict, false);
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					ok();
				}
			});
			jBCancel = new JxButton(launcher, "Abbrechen", dict, false);
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					RolleHinzufuegenDialog.this.setVisible(false);
					RolleHinzufuegenDialog.this.dispose();
				}
			});
			jBPerson = new JxButton(launcher, "Person wählen", dict, false);
			jBPerson.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					final Firmenrolle fr = tableFirmenRollen.getSelectedObject();
					if (fr == null) {
						JOptionPane
								.showMessageDialog(
										RolleHinzufuegenDialog.this,
										dict.translate("Es wurde keine Firmenrolle ausgewählt."),
										dict
												.translate("Angaben fehlerhaft oder unvollständig"),
										JOptionPane.ERROR_MESSAGE);
					} else {
						// Hidden before the search opens. In both outcomes, dispose below closes
						// the dialog after the search.
						RolleHinzufuegenDialog.this.setVisible(false);
						SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(parentWindow, moduleInterface, launcher);
						
						SuchePersonKonfig suchePersonKonfig = new SuchePersonKonfig();
						searchOrganisationselement.setSuchePersonKonfig(suchePersonKonfig);
						// The search result is cast to Person and passed on unchecked to hasRolle
						// and createRolle.
						Person person = (Person) searchOrganisationselement.search(null);
						
						
						// Prevents a duplicate assignment. The message goes to parentWindow
						// because this dialog is hidden at this point.
						if (team.hasRolle(fr, person)) {
							JOptionPane.showMessageDialog(parentWindow, dict
									.translate("Die Person besitzt bereits die ausgewählte Firmenrolle."),
									dict
											.translate("Angaben fehlerhaft oder unvollständig"),
									JOptionPane.ERROR_MESSAGE);
						} else {
							team.createRolle(fr, person);
						}
						// Runs after both the duplicate error and a successful creation, so a
						// chosen role and search always end the dialog.
						dispose();
					}

				}
			});
			jSouth.add(jBOk, null);
			jSouth.add(jBCancel, null);
			jSouth.add(jBPerson, null);
		}
		return jSouth;
	}

	/**
	 * Shared by the OK button and a double click. It passes null as the person, so the role is
	 * created without anyone assigned. With no selection it shows an error and keeps the dialog
	 * open.
	 */
	private void ok() {
		final Firmenrolle fr = tableFirmenRollen.getSelectedObject();
		if (fr == null) {
			JOptionPane.showMessageDialog(
					this,
					dict.translate("Es wurde keine Firmenrolle ausgewählt."),
					dict.translate("Angaben fehlerhaft oder unvollständig"),
					JOptionPane.ERROR_MESSAGE);
		} else {
			team.createRolle(fr, null);
			dispose();
		}
	}

	private Component getTableFirmenRollen() {
		final JScrollPane scrollTableFirmenRollen = new JScrollPane();
		tableModelFirmenRollen = new TableModelFirmenRollen(launcher);
		// Only roles of the two structure-element system role types are loaded, once, when the
		// dialog is built.
		final List<Firmenrolle> firmenrollen = dataserver
				.getRollenUndZugriffsrechteManagement()
				.getFirmenrollenOfSystemrollenTypen(true,
						SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE);
		tableModelFirmenRollen.addAll(firmenrollen);

		// Table settings come from the module's properties and are keyed by this class's canonical
		// name, so saved columns and sorting apply to this dialog only.
		tableFirmenRollen = new GenericTableBuilder<Firmenrolle>(launcher, launcher.getTranslator()).settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), RolleHinzufuegenDialog.class.getCanonicalName())
			.model(tableModelFirmenRollen)
			.sorted(true)
			.saveColumns(true)
			.autoFilter().get();
		
		scrollTableFirmenRollen.setViewportView(tableFirmenRollen);
		// Single selection ensures that getSelectedObject refers to exactly one role.
		tableFirmenRollen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		tableFirmenRollen.getSelectionModel()
				.addListSelectionListener(new ListSelectionListener(){

					public void valueChanged(ListSelectionEvent e) {
						jBOk.setEnabled(tableFirmenRollen
								.getSelectedObject() != null);
						jBPerson.setEnabled(tableFirmenRollen
								.getSelectedObject() != null);
					}
			
				});
		
			
		tableFirmenRollen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a left-button double click counts; single clicks just change the selection.
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					ok();
				}
			}
		});

		// The context menu handler is attached to the table, but its kontextMenue body is empty,
		// so this class adds no menu entries.
		new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
			@Override
			protected void kontextMenue(Object selectedObject, int x, int y) {
			}
		}.setParent(tableFirmenRollen);
		
		return scrollTableFirmenRollen;
	}
}
