/*
 * Panel listing the server assignments of one document category in a table, with add and delete
 * buttons, a context menu and double-click navigation to the server in the tree. setObject
 * switches the category: it moves this panel's listener to the new category and hands that
 * category to the table model. Created or deleted assignments of that category re-run
 * updateAddButton, so adding is offered only while assignable servers remain. The delete button
 * and the context menu share one RemoveServerFromDkAction bound to this table.
 */
package de.belnevex.emps.dke.dokumentenkategorien.server;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItemDoppelKlick;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.server.actions.SelectServerInTreeAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class Server extends JMABPanel implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private Dokumentenkategorie dokumentenkategorie;

	private ServerTableModel serverTableModel;
	private AscTable<XDokumentenkategorieDokumentenserver> serverTable;
	private ScrollpaneWithButtons scrollPane;
	private final DkeController controller;

	public Server(final DkeController controller)
	{
		super(controller.getLauncherInterface());
		this.controller = controller;
		this.launcher = controller.getLauncherInterface();
		// The super call skips the override below, which would dereference serverTable and
		// scrollPane before getPanelServerzuweisungen has created them.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieServer", new ModulabbildArgs[0]);
		setLayout(new JxTableLayout(new double[][] { { 0.0, TableLayout.FILL, 0.0 }, { 0.0, TableLayout.FILL, 0.0 } }));
		add(getPanelServerzuweisungen(), "1,1");
		// Now that the table and scroll pane exist, the override passes the same id to them as
		// well.
		setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieServer");
	}

	@Override
	public void setEMPSModulAbbildId(String abbildId, ModulabbildArgs... modulabbildArgs)
	{
		serverTable.setEMPSModulAbbildId(abbildId, modulabbildArgs);
		scrollPane.setEMPSModulAbbildId(abbildId, modulabbildArgs);
		super.setEMPSModulAbbildId(abbildId, modulabbildArgs);
	}

	private JMABPanel getPanelServerzuweisungen()
	{
		JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(),  getEMPSModulAbbildArgs());

		// dokumentenkategorie is still null during construction; setObject later supplies the
		// category through setDokumentenkategorie.
		serverTableModel = new ServerTableModel(launcher, dokumentenkategorie);
		serverTable = new GenericTableBuilder<XDokumentenkategorieDokumentenserver>(launcher, launcher.getTranslator())
		.model(serverTableModel).automaticColumnWidth().sorted(false).get();

		// Kontextmenue
		AbstractKontextMenueEMPS<XDokumentenkategorieDokumentenserver> kontextMenue = new AbstractKontextMenueEMPS<XDokumentenkategorieDokumentenserver>(controller.getFrame(), controller.getModuleInterface(), launcher) {

			private static final long serialVersionUID = 1L;

			// Adds items only when the clicked object is an assignment: tree navigation, removal
			// and cleanup, the last two as shared instances bound to serverTable.
			@Override
			protected void kontextMenue(Object o, int x, int y) {
				if (o instanceof XDokumentenkategorieDokumentenserver) {
					add(new JMABMenuItemDoppelKlick(launcher, new SelectServerInTreeAction(controller, ((XDokumentenkategorieDokumentenserver)o).getDokumentenserver())));
					addSeparator();
					add(RemoveServerFromDkAction.getInstance(controller, serverTable));
					addSeparator();
					add(ServerbereinigungAction.getInstance(controller, serverTable));
				}
			}
		};
		kontextMenue.setParent(serverTable);

		// Doppelklick auf Server
		serverTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				// Doppelklick mit der linken Maustaste.
				if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2 && e.getClickCount() % 2 == 0) {
					// Fires only for even click counts: 2 and 4 navigate, a triple click does not,
					// so a fast quadruple click navigates twice.
					int column = serverTable.columnAtPoint(e.getPoint());
					if (column == serverTableModel.getColumnIndexServername() || column == serverTableModel.getColumnIndexServername()) {
						final XDokumentenkategorieDokumentenserver dke = serverTable.getObject(e.getPoint());
						// A null result leaves the tree untouched.
						if (dke != null) {
							controller.selectObjectAtTree(dke.getDokumentenserver());
						}
					}
				}
				super.mouseReleased(e);
			}

		});

		scrollPane = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Server"), serverTable);
		scrollPane.setEMPSModulAbbildId(getEMPSModulAbbildId(),  getEMPSModulAbbildArgs());
		scrollPane.setAction(ScrollpaneWithButtons.Button.ADD, new AddServerToDkAction(launcher, this));
		scrollPane.setAction(ScrollpaneWithButtons.Button.DELETE, RemoveServerFromDkAction.getInstance(controller, serverTable));
		// Delete starts disabled because no row is selected yet.
		scrollPane.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		scrollPane.setPreferredSize(new Dimension(400, 400));
		panel.add(scrollPane, "0, 0");
		return panel;
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// The old category is detached first so that its events no longer reach this panel; a
		// non-category object stops after that, leaving the table unchanged.
		if (this.dokumentenkategorie != null) {
			this.dokumentenkategorie.removeEMPSObjectListener(this);
		}
		if (!(object instanceof Dokumentenkategorie)) {
			return;
		}
		this.dokumentenkategorie = (Dokumentenkategorie) object;
		this.dokumentenkategorie.addEMPSObjectListener(this);
		// The model gets the new category, and the add button is then set from that category's
		// assignable servers.
		serverTableModel.setDokumentenkategorie(dokumentenkategorie);

		updateAddButton();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// Eine Zuweisung wurde erzeugt
		if(theObject instanceof XDokumentenkategorieDokumentenserver)
		{
			XDokumentenkategorieDokumentenserver zuweisung = (XDokumentenkategorieDokumentenserver)theObject;
			// Fuer unsere Kategorie ?
			if(zuweisung.getDokumentenkategorie().equals(this.dokumentenkategorie)){
				// Example: assigning the last free server empties getZuweisbareDokumentenserver
				// and disables add.
				updateAddButton();
			}
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// Eine Zuweisung wurde geloescht
		if(theObject instanceof XDokumentenkategorieDokumentenserver)
		{
			XDokumentenkategorieDokumentenserver zuweisung = (XDokumentenkategorieDokumentenserver)theObject;
			// Fuer unsere Kategorie ?
			if(zuweisung.getDokumentenkategorie().equals(this.dokumentenkategorie)){
				// Deleting an assignment can make a server assignable again, which re-enables add.
				updateAddButton();
			}
		}

	}

	public void removeAllEMPSObjectListener(){}

	public Dokumentenkategorie getDokumentenkategorie(){
		return this.dokumentenkategorie;
	}

	public XDokumentenkategorieDokumentenserver getSelectedObject() {
		return serverTable.getSelectedObject();
	}

	/**
	 * "Hinzufuegen"-Button aktivieren, wenn es zuweisbare Server gibt;
	 * deaktivieren, wenn alle schon zugewiesen sind.
	 */
	private void updateAddButton() {
		// Example: with no category yet the result is false; a category with two assignable
		// servers gives true, and one with none gives false.
		scrollPane.setEnabled(ScrollpaneWithButtons.Button.ADD,
				dokumentenkategorie != null ? !dokumentenkategorie.getZuweisbareDokumentenserver().isEmpty() : false);
	}
}
