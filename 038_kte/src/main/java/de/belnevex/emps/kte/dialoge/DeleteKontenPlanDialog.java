/*
 * Shows a modal confirmation dialog for deleting the whole chart of accounts and records which of
 * two follow-ups the user picked. The constructor builds the radio buttons first, then assembles
 * the icon, main and button panels and makes the dialog visible. Pressing OK sets the doit flag
 * and disposes the dialog. getDefaultWiederherstellen is read afterwards to turn that flag and the
 * selected radio button into a three-way answer.
 */
package de.belnevex.emps.kte.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.kte.Kte;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeleteKontenPlanDialog extends ParentModalFrame {
	private static final long serialVersionUID = 1L;

	private JPanel mainPanel;
	private final Kte editor;

	private OkAbbrButtonPanel buttonPanel;

	private final double preferredSize = TableLayout.PREFERRED;
	private final double fillSize = TableLayout.FILL;

	private JLabel label;
	private JMABRadioButton cbDefaultHerstellen;
	private JMABRadioButton cbKomplettLoeschen;

	private ButtonGroup buttonGroup;

	/**
	 * Only the OK listener sets this to true, so any other way of closing leaves it false.
	 */
	private boolean doit = false;

	private final MeisGraphic graphic;

	private final LauncherInterface launcher;

	public DeleteKontenPlanDialog(LauncherInterface launcher, Kte editor) {
		super(editor, true);

		this.launcher = launcher;
		this.graphic = launcher.getGraphic();

		this.editor = editor;
		// Must run before getMainPanel, which adds the label and radio buttons; otherwise those
		// fields would still be null when added.
		initComponents();
		this.setLayout(new BorderLayout(5, 5));
		this.add(getIconPanel(), BorderLayout.NORTH);
		this.add(getMainPanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);
		this.setSize(new Dimension(450, 290));
		this.setTitle(editor.tr("Kontenplan löschen"));
		this.setLocationRelativeTo(editor);
		this.setModal(true);
		this.setVisible(true);
	}

	private JPanel getMainPanel() {
		mainPanel = new JPanel();

		// One fill column between 5-pixel margins, and eleven rows alternating 5-pixel gaps with
		// preferred-height rows; only rows 1, 3 and 5 get components, so rows 7 and 9 stay empty.
		mainPanel.setLayout(new TableLayout(new double[][] {
			{
				5, fillSize, 5
			},

			{
				5, preferredSize, 5, preferredSize, 5, preferredSize, 5,
				preferredSize, 5, preferredSize, 5
			}

		}));


		mainPanel.setBorder(BorderFactory.createTitledBorder(null, editor.tr("")));
		mainPanel.add(label, "1,1");

		mainPanel.add(cbKomplettLoeschen, "1,3");
		mainPanel.add(cbDefaultHerstellen, "1,5");

		mainPanel.setPreferredSize(new Dimension(450, 200));
		return mainPanel;
	};

	private JPanel getButtonPanel()
	{
		buttonPanel = new OkAbbrButtonPanel(true);

		buttonPanel.addOKButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is set before dispose so it is already true when a caller reads the
				// result after closing.
				doit = true;
				dispose();
			}
		});

		return buttonPanel;
	}

	private void initComponents(){
		label = new JLabel(editor.tr("<html>Der gesamte Kontenplan wird gelöscht.<br><br>"
				+ " Wenn Sie dies wirklich wollen, wählen sie bitte eine der beiden Möglichkeiten,<br>"
				+ " ansonsten wählen Sie 'Abbrechen'<br></html>"));

		cbKomplettLoeschen = new JMABRadioButton(launcher, editor.tr("Komplett löschen und selbst aufbauen"));
		cbDefaultHerstellen = new JMABRadioButton(launcher, editor.tr("Default Kontenplan importieren"));

		// Complete deletion is preselected, so OK without touching the choice yields false from
		// getDefaultWiederherstellen.
		cbKomplettLoeschen.setSelected(true);

		// The group makes the two options mutually exclusive, so exactly one is selected at any
		// time.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(cbKomplettLoeschen);
		buttonGroup.add(cbDefaultHerstellen);
	}

	private JPanel getIconPanel(){
		setTitle(editor.tr("Kontenplan löschen"));
		return graphic.getGraphicsDialog().getDialogPicture(
				graphic.getIconsForProject().getAccountGroup().getIconDelete(),
				new Dimension(300, 70),
                                editor.tr("Kontenplan löschen"),
				JxHintergrundPanel.PICTURE_RED);
	}

	/**
	 * Gibt zurück ob der Default-Kontenplan wiederhergestellt werden soll
	 * @return null wenn sich nicht für "ok" entschieden wurde
	 */
	public Boolean getDefaultWiederherstellen(){
		// Returns null when OK was not pressed, true when the default import was chosen and false
		// for complete deletion.
		if(!doit){
			return null;
		}
		return cbDefaultHerstellen.isSelected();
	}

}
