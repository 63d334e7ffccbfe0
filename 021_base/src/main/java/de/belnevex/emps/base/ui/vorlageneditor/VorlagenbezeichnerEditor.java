/*
 * Shows a window that lists every template identifier held by the data server, with one row per
 * identifier, and lets the user rename, add and delete them. Each row has a delete button, a name
 * field and a multilingual text panel. Name edits are written straight to the identifier object by
 * a text listener. Deleting removes the row and then the object from the system. Adding creates
 * the identifier on the server and rebuilds every row from the server's list. Only one frame
 * exists at a time, obtained through create, and closing it hides it, disposes it and reports it
 * to the launcher.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.VorlagenBezeichner;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * JFrame mit Liste der Vorlagenbezeichner, die hier bearbeitet, angelegt und gelöscht werden können
 */
public class VorlagenbezeichnerEditor extends JMABFrame implements ModuleInterface, UIKonstanten {

	/**
	 * The shared frame handed out by create; assigned on the first call only.
	 */
	private static VorlagenbezeichnerEditor instance;

	private final LauncherInterface launcher;

	private final Translator dict;

	private final MeisGraphic graphic;

	private final DataServer server;

	private JPanel scrollpanel;

	private JPanel jPSouth;

	private JButton jBCancel;

	/**
	 * The title is built from the launcher parameter because the fields are not set yet; the
	 * constructor lays out the window and makes it visible itself.
	 */
	private VorlagenbezeichnerEditor(final ModuleInterface mod, final LauncherInterface launcher) {
		super.setTitle(launcher.getTranslator().translate("Vorlagenbezeichner-Editor - ")
				+ launcher.getLoginPerson() + " - " + launcher.getServerName());

		this.launcher = launcher;
		this.server = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		initialize();
		setLocationRelativeTo(mod.getFrame());
		setVisible(true);
	}

	/**
	 * The first call builds and shows the frame; later calls only show the existing frame again
	 * and ignore the mod and launcher passed to them.
	 */
	public static VorlagenbezeichnerEditor create(final ModuleInterface mod, final LauncherInterface launcher) {
		if (instance == null) {
			instance = new VorlagenbezeichnerEditor(mod, launcher);
		} else {
			instance.setVisible(true);
		}

		return instance;
	}

	/**
	 * holt die Bezeichner aus dem Server, jeder Bezeichner wird in einem Panel angezeigt
	 *
	 */
	private void initialize() {

		// One column fills the width; the rows are a 70-pixel header picture, the identifier list
		// taking the remaining height and the button bar at preferred height, addressed below as
		// "column,row".
		final double[][] sizes = {{TableLayout.FILL},
				{70, TableLayout.FILL, TableLayout.PREFERRED}};

		setLayout(new TableLayout(sizes));
		setMinimumSize(new Dimension(600, 500));

		final JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getTable(),
				new Dimension(350, 70), dict.translate("Vorlagenbezeichner-Editor"),
				JxHintergrundPanel.PICTURE_GREEN);

		add(jpanel, "0,0");

		add(addAllebezeichnerPanel(), "0,1");

		// Closing the window runs the same close() as the Beenden button, so the launcher is
		// notified either way.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				close();
			}
		});

		add(getJSouth(), "0,2");
	}

	private JxScrollPane addAllebezeichnerPanel() {

		// Kept in a field because deleteBezeichner and addBezeichner later change its rows; the
		// vertical BoxLayout stacks one row per identifier.
		scrollpanel = new JPanel();
		scrollpanel.setLayout(new BoxLayout(scrollpanel, BoxLayout.Y_AXIS));

		final Collection<VorlagenBezeichner> allVorlagenBezeichenr = server.getAllVorlagenBezeichner();
		for (final VorlagenBezeichner bezeichner : allVorlagenBezeichenr) {
			// Null entries in the server collection are skipped and get no row.
			if (bezeichner != null) {
				final VorlagenBezeichnerPanel jPanel = new VorlagenBezeichnerPanel(bezeichner);
				scrollpanel.add(jPanel);
			}
		}
		return new JxScrollPane(launcher, scrollpanel);
	}


	/**
	 * Hides and disposes the frame before telling the launcher, and always reports success.
	 */
	@Override
	public boolean close() {
		this.setVisible(false);
		this.dispose();
		launcher.close(this);
		return true;
	}

	/**
	 * The remaining ModuleInterface methods return null or do nothing; only getFrame supplies a
	 * real value.
	 */
	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(final IAbstractPersistentEMPSObject obj) {}

	@Override
	public void setFortschrittsanzeige(final String meldung, final int prozent) {}

	@Override
	public void setModulJToolBar(final JMABMenuBar bar) {}

	@Override
	public void setTextError(final String error) {}

	@Override
	public void setTextInfo(final String info) {}

	@Override
	public void setTextOk(final String ok) {}

	/**
	 * klasse, zeichnet fuer jede Zeile in der Tabelle Vorlagenbezeichner
	 *
	 *
	 */
	class VorlagenBezeichnerPanel extends JPanel {

		/**
		 * Package-visible so that deleteBezeichner can reach the object behind a row.
		 */
		final VorlagenBezeichner vorlagenBezeichner;
		private final JxTextField jTName;

		VorlagenBezeichnerPanel(final VorlagenBezeichner vorlagenBezeichner) {
			this.vorlagenBezeichner = vorlagenBezeichner;


			setBorder(BorderFactory.createTitledBorder(""));

			// Columns are 23 pixels for the delete button, 30 percent of the width for the name
			// and the rest for the multilingual text.
			final double[][] sizes = {{23, 0.3, TableLayout.FILL},
					{TableLayout.FILL}};
			setLayout(new TableLayout(sizes));

			jTName = new JxTextField(launcher, dict.translate("Bezeichner"), dict, 100, 0);
			jTName.setText(vorlagenBezeichner.getName());
			// Every change is set on the identifier at once; this class has no separate save step.
			jTName.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(final String str) {

					vorlagenBezeichner.setName(str);

				}
			});

			final Text_Multilanguage multilanguage = new Text_Multilanguage(launcher, null, VorlagenbezeichnerEditor.this, true, false);
			multilanguage.setObject(vorlagenBezeichner);

			final JxMenuButton delete = new JxMenuButton(launcher,
					launcher.getGraphic().getIconsForNavigation().getDelete());
			delete.setToolTipText(dict.translate("Löschen"));
			delete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Passes its own row so the editor can remove both the row and the identifier
					// behind it.
					deleteBezeichner(VorlagenBezeichnerPanel.this);
				}
			});
			add(delete, "0,0, c,c");
			add(jTName, "1,0");
			add(multilanguage, "2,0");

		}
	}

	/**
	 * The row leaves the list before the object is removed from the system; revalidate lays out
	 * the remaining rows again.
	 */
	void deleteBezeichner(final VorlagenBezeichnerPanel panel) {
		scrollpanel.remove(panel);
		scrollpanel.revalidate();
		panel.vorlagenBezeichner.removeFromSystem();

	}


	/**
	 * Built once on the first call; later calls return the same bar.
	 */
	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();

			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));

			final JxMenuButton add = new JxMenuButton(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			add.setToolTipText(dict.translate("Hinzufügen"));
			add.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					addBezeichner();
				}
			});

			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText(dict.translate("Beenden"));
			jBCancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent evt) {
					close();
				}
			});
			jPSouth.add(add, null);
			jPSouth.add(jBCancel, null);
		}

		return jPSouth;
	}


	/**
	 * Creates the new identifier under a fixed default name and then rebuilds every row from the
	 * server's current list instead of appending one row, so the rows follow the order the server
	 * returns.
	 */
	private void addBezeichner() {

		server.createAndGetVorlagenBezeichner("neuer Bezeichner");

		// Discards all old row panels along with their listeners before the new ones are added.
		scrollpanel.removeAll();
		scrollpanel.revalidate();

		final Collection<VorlagenBezeichner> allVorlagenBezeichenr = server.getAllVorlagenBezeichner();
		for (final VorlagenBezeichner bezeichner : allVorlagenBezeichenr) {
			if (bezeichner != null) {
				final VorlagenBezeichnerPanel jPanel = new VorlagenBezeichnerPanel(bezeichner);
				scrollpanel.add(jPanel);
			}
		}
		scrollpanel.revalidate();
	}
}
