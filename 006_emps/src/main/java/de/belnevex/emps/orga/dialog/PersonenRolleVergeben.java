/*
 * Modal dialog that assigns one company role to a person. It lists the company roles of system
 * role type PERSONEN_ROLLE in a sortable, filterable table. The OK button or a left double-click
 * on a row runs ok(), which checks the selection and adds the role to the person before closing.
 * Cancel and the window close button dispose the dialog without touching the person. The
 * constructor builds all components at once, so the table exists before any handler can call ok().
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.TableModelFirmenRollen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class PersonenRolleVergeben extends ParentModalDialog {
    private final Person person;
    private final Translator dict;
    private final LauncherInterface launcher;

    private JPanel jPanel = null;
    private JPanel jSouth = null;
    private JxButton jBOk = null;
    private JxButton jBCancel = null;
    private final DataServer dataserver;
    private JPanel center = null;

    protected PersistentEMPSObject selection;

    private JScrollPane scrollTablePersonenRollen;
	private TableModelFirmenRollen tableModelPersonenRollen;
	private AscTable<Firmenrolle> tablePersonenRollen;

	private final ModuleInterface moduleInterface;



    public PersonenRolleVergeben(ModuleInterface moduleInterface, LauncherInterface launcher, Person obj) {
        // The module frame is both the modal owner and the anchor used to center the dialog once
        // pack has sized it.
        super(moduleInterface.getFrame(), true);

		this.moduleInterface = moduleInterface;
        dict = launcher.getTranslator();
        dataserver = launcher.getDataserver();
        this.launcher = launcher;
        this.person = obj;

        // getJPanel builds the table and the button panel, so it has to run before pack, which
        // sizes the dialog from their preferred sizes.
        setContentPane(getJPanel());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(moduleInterface.getFrame());
    }

    private Container getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());

            jPanel.add(getTablePersonenRollen(), BorderLayout.CENTER);
            jPanel.add(getSouth(), BorderLayout.SOUTH);
        }
        return jPanel;
    }

    private Component getSouth() {
        if (jSouth == null) {
            jSouth = new JPanel();
            jSouth.setPreferredSize(new Dimension(100, 33));
            jBOk = new JxButton(launcher,"OK",dict, false);
            jBOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ok();
                }
            });
            jBCancel = new JxButton(launcher,"Abbrechen",dict,false);
            jBCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setVisible(false);
                    dispose();
                }
            });

            jSouth.add(jBOk, null);
            jSouth.add(jBCancel, null);
        }
        return jSouth;
    }

	/**
	 * There are three outcomes. If no row is selected, or the person already holds the selected
	 * role, an error is shown and the dialog stays open so the user can choose again. Otherwise
	 * the role is added to the person and the dialog closes. Example: picking a role the person
	 * already has shows "Die Person besitzt bereits die ausgewählte Firmenrolle." and leaves the
	 * person unchanged.
	 */
	private void ok() {
		Firmenrolle fr = tablePersonenRollen.getSelectedObject();
		if(fr == null){
			JOptionPane.showMessageDialog(this, dict.translate("Es wurde keine Firmenrolle ausgewählt."), dict.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
		}else if(person.hasPersonenrolle(fr)){
			JOptionPane.showMessageDialog(this, dict.translate("Die Person besitzt bereits die ausgewählte Firmenrolle."), dict.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
		}else{
			person.addPersonenrolle(fr);
			setVisible(false);
			dispose();
		}
	}

	private Component getTablePersonenRollen() {
		if(scrollTablePersonenRollen == null) {
			scrollTablePersonenRollen = new JScrollPane();

			tableModelPersonenRollen = new TableModelFirmenRollen(launcher);
			// The roles are loaded once, when the table is built, and are not reloaded while the
			// dialog is open.
			List<Firmenrolle> firmenrollen = dataserver.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, SystemrollenTyp.PERSONEN_ROLLE);
			tableModelPersonenRollen.addAll(firmenrollen);

			// Table settings are tied to the module's properties and keyed by this class's
			// canonical name, so every instance of this dialog shares one stored column setup.
			tablePersonenRollen = new GenericTableBuilder(launcher, launcher.getTranslator())
				            .settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), PersonenRolleVergeben.class.getCanonicalName())
				            .model(tableModelPersonenRollen)
				            .sorted(true)
				            .saveColumns(true)
				            .autoFilter()
				            .get();

			scrollTablePersonenRollen.setViewportView(tablePersonenRollen);

			// Single selection means that getSelectedObject in ok() refers to at most one role.
			tablePersonenRollen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tablePersonenRollen.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a left double-click confirms. Its first press already selects the row
					// under the pointer, so ok() sees that row.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						PersonenRolleVergeben.this.ok();
					}
				}
			});

	        // The context menu is attached to the table, but this subclass supplies no actions of
	        // its own because its kontextMenue hook is empty.
	        new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
	            @Override
	            protected void kontextMenue(Object obj, int x, int y) {
	            }

	        }.setParent(tablePersonenRollen);
		}

		return scrollTablePersonenRollen;
	}
}
