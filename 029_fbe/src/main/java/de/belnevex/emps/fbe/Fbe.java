/*
 * Swing window that maps colour functions to a colour palette. A combo box picks a group; that
 * group's functions fill a left column table. A one-row table on top holds the palette colours,
 * and a matrix of radio-button cells links function rows to palette columns. Only one frame is
 * built: create makes it once, and the private constructor lays out the UI, loads the first group,
 * registers layout ids and resets the matrix links, in that order. The side tables share
 * scroll-bar models with the matrix and use the fixed 20-pixel columns from initTable so cells
 * line up. The function-to-colour assignment is written to and read from properties files keyed by
 * lower-cased attribute names, through the shared eigeneProperties cache, while window size and
 * position go to the module properties.
 */
package de.belnevex.emps.fbe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.Farbe;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.fbe.model.TableModelColumn0;
import de.belnevex.emps.fbe.model.TableModelMatrix;
import de.belnevex.emps.fbe.model.TableModelMatrixHeader;
import de.belnevex.emps.fbe.renderer.TableRenderer;
import de.belnevex.emps.fbe.utils.Gruppe;
import de.belnevex.emps.fbe.utils.JColorRadioButton;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Fbe extends JMABFrame implements ModuleInterface
{
	private static final Logger log = LoggerFactory.getLogger(Fbe.class);

	/**
	 * Singleton, instance of this Frame
	 */
	private static Fbe instance;

	private final Translator dict;

	/**
	 * Colour properties shared by the file loader, makeEigeneProperties, saveColorsToFile and
	 * createTMPFile; null means not yet built, and setColorsFromFile sets it back to null to force
	 * a fresh read.
	 */
	private Properties eigeneProperties;

	/**
	 * Returns the single frame, constructing it only on the first call; later calls ignore
	 * launcher and parameter and return the same object.
	 */
	public static Fbe create(LauncherInterface launcher, Map<Integer,Object> parameter)
	{
		if(instance == null)
			instance = new Fbe(launcher, parameter);
		return instance;
	}

	// TableLayout: fill
	private final double f = -1.0;
	/**
	 * File last passed to setColorsFromFile; makeHashMapFromFile reads from it and getFile exposes
	 * it.
	 */
	private File file = null;

	private JButton jButton2 = null;

	private JComboBox jCBAuswahl;

	private JPanel jContentPane = null;

	private JxLabel jLIconsSystem;

	private JxLabel jLIconsSystemGruppe;

	private JxLabel jLIconsSystemGruppeValue;

	private JxLabel jLIconsSystemValue;

	private JxLabel jlVorlage;

	private JPanel jPanel2;

	private JMABPanel jPNorth;

	private JMABPanel jPStatistik;

	private JPanel jPWest;

	private JMABTabbedPane jTabbedPane;

	private JTable jTableColumn0;

	private JTable jTableHeader;

	private JTable jTableHeaderLeft;

	private JTable jTableMatrix;
	private final LauncherInterface launcher;
	private Menueleiste menueleiste;
	private TableModelColumn0 modelColum0;
	private TableModelMatrix modelMatrix;
	private TableModelMatrixHeader modelMatrixHeader;
	// TableLayout: preferred
	private final double p = -2.0;
	/**
	 * Module properties that hold the window size and location; initialize reads them and
	 * savePositions writes them back.
	 */
	private final Properties properties;
	private JScrollPane spColumn0;

	private JScrollPane spHeader;
	private JScrollPane spHeaderLeft;
	private JScrollPane spMatrix;
	private JPanel tmpP;

	/**
	 * All colour functions known to the launcher; setGruppeInModel filters this list each time a
	 * group is chosen.
	 */
	private final List<Farbe> SYSTEM_farben;

	/**
	 * This is the default constructor
	 *
	 */
	private Fbe(LauncherInterface lun, Map<Integer,Object> parameter)
	{
		super();

		super.setTitle(lun.translateModul(getModuleName()));
		launcher = lun;

		// Must be loaded before initialize, which parses the stored window geometry from these
		// properties.
		properties = launcher.getPropertiesForModule("FBE");

		dict = lun.getTranslator();

		// Set before initialize because the menu bar, getFrame and the colour chooser's parent all
		// read the static field while the window is still being built.
		instance = this;

		// Filled before initialize because building the group combo box fires its listener, which
		// filters this list.
		SYSTEM_farben = launcher.getColors().getFarbFunktionen();

		// Builds the whole UI and, through the combo box listener, already loads group index 0
		// into the models.
		this.initialize();

		// Runs after initialize because it needs the panels that initialize created.
		this.iniModuleAbbild();

		// Comes last, after the startup group load has marked the default colours in the matrix.
		this.setGruppeVerbindungen();
	}

	/**
	 * Initialisiert die Moduleabbildids aller Panels
	 */
	private void iniModuleAbbild()
	{
		// Assigns the layout identifiers for the frame and its three main panels; the child ids
		// are prefixed with the frame id.
		this.setEMPSModulAbbildId("M_FBE", new ModulabbildArgs[0]);
		this.jPNorth.setEMPSModulAbbildId("M_FBE.D_Auswahlgruppe", new ModulabbildArgs[0]);
		this.jPStatistik.setEMPSModulAbbildId("M_FBE.D_Statistik", new ModulabbildArgs[0]);
		this.jTabbedPane.setEMPSModulAbbildId("M_FBE.L_Tabelle", new ModulabbildArgs[0]);
	}

	/**
	 * Setzt beim Initialisieren des Formulars die Verbindungen der Matrix und die Farben der Farbpalette zurück
	 *
	 */
	private void setGruppeVerbindungen()
	{
		// Clears the matrix links and the palette colours through the two models.
		this.modelMatrix.resetVerbindungen();
		this.modelMatrixHeader.resetColors();
	}

	/**
	 * Beendet diese View
	 *
	 * @return true
	 */
	@Override
	public boolean close()
	{
		// Geometry is saved first because savePositions reads the frame's size and location, and
		// only then is the frame hidden, disposed and handed back to the launcher.
		this.savePositions();
		this.setVisible(false);
		this.dispose();
		launcher.close(this);
		return true;
	}

	/**
	 * Diese Methode hat keinen Zweck, da dieses Modul in einem JMABFrame läuft.
	 * <p/>
	 * Implementiert siehe Interface.
	 */
	@Override
	public Component getComponent()
	{
		// Always null; the module shows itself through getFrame instead.
		return null;
	}

	/**
	 * Implementiert siehe Interface.
	 *
	 * @return
	 */
	@Override
	public JFrame getFrame()
	{
		// Returns the static singleton, which is this frame once the constructor has run.
		return instance;
	}

	/**
	 * This method initializes the Panel with the select List for the groups
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getGruppe()
	{
		if (jPNorth == null)
		{
			jPNorth = new JMABPanel(launcher);
			// One column 150 pixels wide and one row 23 pixels high, holding only the combo box.
			double[][] size = { { 150. }, { 23. } }; //Rows

			jPNorth.setLayout(new TableLayout(size));
			final List gruppen = this.makeGruppen();
			jCBAuswahl = new JComboBox(gruppen.toArray());
			jCBAuswahl.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// On each selection, renames the first tab to the group name, loads that
					// group's functions into both models, marks their default colours in the
					// matrix and shows the group name in the statistics panel.
					String title = ((Gruppe) jCBAuswahl.getSelectedItem()).getName();
					jTabbedPane.setTitleAt(0, title);

					Gruppe g = (Gruppe) jCBAuswahl.getSelectedItem();
					setGruppeInModel(g);
					setDefaultColorsInMatrix();

					jLIconsSystemGruppe.setText(dict.translate("Gruppe: ") + g.getName());
				}
			});
			jPNorth.add(jCBAuswahl, "0,0"); //Col,Row
			jPNorth.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Gruppe")));
			// Selecting index 0 makes JComboBox fire its action event, so the "Alle" group is
			// loaded during construction; the listener needs the models and labels to exist
			// already.
			jCBAuswahl.setSelectedIndex(0);
		}
		return jPNorth;
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new java.awt.BorderLayout());
			// Tabbed pane is added before the west panel, because building the west panel fires
			// the group listener, which uses the table models the tabbed pane creates.
			jContentPane.setMinimumSize(new java.awt.Dimension(600, 480));
			jContentPane.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getJWest(), java.awt.BorderLayout.WEST);
			jContentPane.add(getJSouth(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Creates the panel with the button to close the module
	 *
	 * @return
	 */
	private Component getJSouth()
	{
		// Lazily creates the south panel with the single close button; its action runs the same
		// close path as the window's close box.
		if (tmpP == null)
		{
			tmpP = new JPanel();
			jButton2 = new JButton();
			jButton2.setText(dict.translate("Beenden"));
			jButton2.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					close();
				}
			});
			tmpP.add(jButton2);
		}

		return tmpP;
	}

	/**
	 * This method initializes the Jtabedpanel for showing the tables
	 *
	 * @return javax.swing.JTabedPanel
	 */
	private JTabbedPane getJTabbedPane()
	{

		if (jTabbedPane == null)
		{
			jTabbedPane = new JMABTabbedPane(launcher);

			jPanel2 = new JPanel();

			// A 2x2 grid: the left column is 150 pixels wide and the top row 24 pixels high; the
			// matrix cell takes the remaining space. Layout: top-left label, top palette, left
			// function names, matrix.
			double[][] size = { { 150., f }, { 24., f } }; //Rows
			jPanel2.setLayout(new TableLayout(size));

			spMatrix = new JScrollPane(this.getJTableMatrix());
			spColumn0 = new JScrollPane(this.getJTableColumn0());
			spHeader = new JScrollPane(this.getJTableHeader());
			spHeaderLeft = new JScrollPane(this.getJTableHeaderLeft());

			//Col,Row
			jPanel2.add(spHeaderLeft, "0,0");
			jPanel2.add(spHeader, "1,0");
			jPanel2.add(spColumn0, "0,1");
			jPanel2.add(spMatrix, "1,1");

			// Function names reuse the matrix's vertical scroll model and the palette reuses its
			// horizontal one, so all three scroll together; their own bars are hidden so only the
			// matrix's bars can be dragged.
			spColumn0.getVerticalScrollBar().setModel(spMatrix.getVerticalScrollBar().getModel());
			spColumn0.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			spHeader.getHorizontalScrollBar().setModel(spMatrix.getHorizontalScrollBar().getModel());
			spHeader.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			// Tab index 0 is the one the group listener renames.
			JxImageIcon table = launcher.getGraphic().getIconsForAnything().getTable();
			jTabbedPane.addTab(dict.translate("Alle"), table, jPanel2, null);

		}
		return jTabbedPane;

	}

	/**
	 * Table which contains the color functions of the selected group
	 *
	 * @return
	 */
	private JTable getJTableColumn0()
	{
		// Lazily builds the function-name column; it has no table header of its own and uses the
		// 20-pixel row height shared by all the tables.
		if (jTableColumn0 == null)
		{
			modelColum0 = new TableModelColumn0(launcher);
			jTableColumn0 = new JTable(modelColum0);
			jTableColumn0.setShowGrid(false);
			jTableColumn0.setShowHorizontalLines(true);
			jTableColumn0.setGridColor(java.awt.Color.GRAY);
			jTableColumn0.setTableHeader(null);
			jTableColumn0.setRowHeight(20);
		}
		return jTableColumn0;
	}

	/**
	 * Table which contains the color palette. A click on a color opens a dialog to change it
	 *
	 * @return
	 */
	protected JTable getJTableHeader()
	{
		if (jTableHeader == null)
		{
			modelMatrixHeader = new TableModelMatrixHeader(launcher);

			// Colour cells of the palette are drawn by TableRenderer; auto-resize is off so the
			// fixed column widths from initTable stay in force.
			jTableHeader = new JTable(modelMatrixHeader);
			jTableHeader.setDefaultRenderer(java.awt.Color.class, new TableRenderer(launcher));
			jTableHeader.setTableHeader(null);
			jTableHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTableHeader.setGridColor(java.awt.Color.GRAY);
			jTableHeader.setRowHeight(20);
			jTableHeader.addMouseMotionListener(new java.awt.event.MouseMotionListener()
			{

				@Override
				public void mouseDragged(MouseEvent e)
				{
				}

				@Override
				public void mouseMoved(MouseEvent e)
				{
					// Shows a hand cursor only over row 0, the row that opens the colour chooser
					// when clicked.
					int row = jTableHeader.rowAtPoint(e.getPoint());

					// Änderung des Cursors
					if (row == 0)
						jTableHeader.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
					else
						jTableHeader.setCursor(java.awt.Cursor.getDefaultCursor());
				}

			});
			jTableHeader.addMouseListener(new java.awt.event.MouseListener()
			{

				@Override
				public void mouseClicked(MouseEvent e)
				{
				}

				@Override
				public void mouseEntered(MouseEvent e)
				{
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					// Restores the default cursor when the pointer leaves, since mouseMoved no
					// longer fires then.
					jTableHeader.setCursor(java.awt.Cursor.getDefaultCursor());
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					// Column and row are taken from the press point; column is final because the
					// popup's action listener reads it later.
					final int column = jTableHeader.columnAtPoint(e.getPoint());
					int row = jTableHeader.rowAtPoint(e.getPoint());

					if (SwingUtilities.isLeftMouseButton(e) && row == 0)
					{
						final java.awt.Color oldColor = (java.awt.Color) jTableHeader.getValueAt(row, column);
						// JColorChooser returns null when the dialog is cancelled, in which case
						// the old colour is written back to the column unchanged.
						java.awt.Color newColor = javax.swing.JColorChooser.showDialog(instance,
								dict.translate("Wähle neue Farbe"), oldColor);
						if (newColor != null)
						{
							modelMatrixHeader.setBackground(newColor, column);
							// Only a confirmed new colour is passed on to the matrix model for
							// that palette column.
							modelMatrix.changeFarbpalette(column);
						}
						else
						{
							modelMatrixHeader.setBackground(oldColor, column);
						}

						// Column widths are applied again after the model change so the palette
						// keeps its 20-pixel columns.
						initTable(20, jTableHeader);
					}
					// A right click anywhere in the palette offers to put back the default colour
					// of the clicked column.
					if (SwingUtilities.isRightMouseButton(e))
					{
						JPopupMenu theMenu = new JPopupMenu();
						JMenuItem jDuplicate;

						jDuplicate = new JMenuItem(dict.translate("Default-Farbe kopieren"), launcher.getGraphic().getIconsForNavigation().getCopy());
						jDuplicate.addActionListener(new java.awt.event.ActionListener()
						{
							@Override
							public void actionPerformed(java.awt.event.ActionEvent e)
							{
								// Restores only the palette model; unlike a chooser change, the
								// matrix model is not told.
								java.awt.Color defaultColor = modelMatrixHeader.getDefaultColor(column);
								modelMatrixHeader.setBackground(defaultColor, column);
							}
						});
						theMenu.add(jDuplicate);

						theMenu.show(jTableHeader, e.getX(), e.getY());
					}
				}

				@Override
				public void mouseReleased(MouseEvent e)
				{
				}
			});
			initTable(20, jTableHeader);
		}
		return jTableHeader;
	}

	/**
	 * Header for the left side of the scrollpane
	 *
	 * @return
	 */
	private JTable getJTableHeaderLeft()
	{
		if (jTableHeaderLeft == null)
		{
			// Fixed one-cell table showing the translated-free label above the function column,
			// sized to match the palette row.
			String data[][] =
			{ { "Farbpalette" } };
			String columnNames[] =
			{ "" };

			jTableHeaderLeft = new JTable(data, columnNames);
			jTableHeaderLeft.setShowGrid(false);
			jTableHeaderLeft.setShowHorizontalLines(true);
			jTableHeaderLeft.setTableHeader(null);
			jTableHeaderLeft.setGridColor(java.awt.Color.GRAY);
			jTableHeaderLeft.setRowHeight(20);
		}
		return jTableHeaderLeft;
	}

	/**
	 * This Method generates the table from the assigning of the colors (with colum0 -> columnheader).
	 *
	 * @return javax.swing.JTable
	 */
	 JTable getJTableMatrix()
	{
		if (jTableMatrix == null)
		{
			modelMatrix = new TableModelMatrix(launcher);

			jTableMatrix = new JTable(modelMatrix);
			// Boolean cells of the matrix use TableRenderer; the header is removed because the
			// palette table above serves as the column header.
			jTableMatrix.setDefaultRenderer(Boolean.class, new TableRenderer(launcher));
			jTableMatrix.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTableMatrix.setShowGrid(false);
			jTableMatrix.setShowHorizontalLines(true);
			jTableMatrix.setGridColor(java.awt.Color.GRAY);
			jTableMatrix.setRowHeight(20);
			jTableMatrix.setTableHeader(null);
			// Fixes every column to 20 pixels so matrix columns sit under the matching palette
			// columns.
			initTable(20, jTableMatrix);

			jTableMatrix.addMouseListener(new java.awt.event.MouseListener()
			{

				@Override
				public void mouseClicked(MouseEvent e)
				{
				}

				@Override
				public void mouseEntered(MouseEvent e)
				{
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					if (e.getClickCount() > 0)
					{
						int row = jTableMatrix.rowAtPoint(e.getPoint());
						int col = jTableMatrix.columnAtPoint(e.getPoint());

						// Any press marks the clicked cell as true in the matrix model, then the
						// widths are re-applied.
						modelMatrix.setValueAt(true, row, col);


						initTable(20, jTableMatrix);
					}
				}

				@Override
				public void mouseReleased(MouseEvent e)
				{
				}

			});
		}
		return jTableMatrix;
	}

	/**
	 * This method initializes the Jpanel lying on the very left side
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJWest()
	{
		if (jPWest == null)
		{
			jPWest = new JPanel();
			// One filling column and two rows at preferred height: the group chooser above the
			// statistics.
			double[][] size = { { f }, { p, p } }; //Rows
			jPWest.setLayout(new TableLayout(size));

			// arrangiert und fügt die einzelnen panels dem JPanel hinzu
			jPWest.add(this.getGruppe(), "0,0"); //Col,Row
			// getGruppe is called here, so the group load happens while the west panel is being
			// built.
			jPWest.add(this.getStatistik(), "0,1");
		}
		return jPWest;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems()
	{
		return null;
	}

	/**
	 * Gets the modulename
	 *
	 * @return the modulename
	 */
	@Override
	public String getModuleName()
	{
		return "FBE";
	}

	/**
	 * Implements the Abstractmethod getModulJToolBar from ModuleInterface
	 *
	 * @return null
	 */
	@Override
	public JMABMenuBar getModulJToolBar()
	{
		return null;
	}

	/**
	 * Implements the Abstractmethod getSKMConfigurationPanel from ModuleInterface
	 *
	 * @return null
	 */
	@Override
	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	/**
	 * This method initializes the Statistikpanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getStatistik()
	{
		if (jPStatistik == null)
		{
			jPStatistik = new JMABPanel(launcher);
			// Fractions 0.7 and 0.3 split the width between label and value columns; three rows of
			// 20 pixels hold the heading, the total count and the group count.
			double[][] size = { { 0.7, 0.3 }, { 20, 20, 20 } }; //Rows
			jPStatistik.setLayout(new TableLayout(size));
			jPStatistik.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Statistik")));

			// Fügt dem Statistik-Panel die Beschriftungen und Werte hinzu
			jPStatistik.add(jlVorlage, "0,0,1,0"); //Col,Row,Col,Row
			// Labels come from initFields, which initialize calls before the content pane is
			// built; without it these adds would receive null.
			jPStatistik.add(jLIconsSystem, "0,1");
			jPStatistik.add(jLIconsSystemValue, "1,1");
			jPStatistik.add(jLIconsSystemGruppe, "0,2");
			jPStatistik.add(jLIconsSystemGruppeValue, "1,2");
		}
		return jPStatistik;

	}

	/**
	 * Implements the Abstractmethod historySelect from ModuleInterface
	 *
	 */
	@Override
	public void historySelect(IAbstractPersistentEMPSObject o)
	{
	}

	private void initFields()
	{
		// Creates the statistics labels; the two value labels start at 0 and are right-aligned.
		// The group value is overwritten by setGruppeInModel and the total by initialize.
		jlVorlage = new JxLabel(launcher, dict.translate("<html><strong>Farbfunktionen</strong></html>"));
		jLIconsSystem = new JxLabel(launcher, dict.translate("Gesamt:"));
		jLIconsSystemValue = new JxLabel(launcher, "0");
		jLIconsSystemValue.setHorizontalAlignment(SwingConstants.RIGHT);

		jLIconsSystemGruppe = new JxLabel(launcher, dict.translate("Gruppe:"));
		jLIconsSystemGruppeValue = new JxLabel(launcher, "0");
		jLIconsSystemGruppeValue.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setIconImage(launcher.getIconsForModul("FBE").getImage());

		initFields();

		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;

		// Stored geometry defaults to 940x470 at 0,0; a stored value that is not an integer makes
		// parseInt throw and aborts construction.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));

		this.setSize(sx, sy);
		this.setContentPane(getJContentPane());
		this.setLocation(lx, ly);

		// The window's close box runs the same close method as the button, so geometry is saved
		// either way.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				close();
			}
		});
		// After the frame is visible the total count is set from the launcher's full function
		// list, independent of the selected group.
		this.setVisible(true);

		// zeigt die Gesamtanzahl der Farbfunktionen an
		this.jLIconsSystemValue.setText("" + launcher.getColors().getFarbFunktionen().size());

		// Menu bar is given the singleton, which already points to this frame because the
		// constructor set it first.
		menueleiste = new Menueleiste(launcher, instance);
		this.setJMenuBar(menueleiste);
	}

	/**
	 * This initializes the Table
	 *
	 * @param columnWidth
	 * @param table
	 */
	protected void initTable(int columnWidth, JTable table)
	{
		// Sets every column of the given table to the given width as both preferred and minimum,
		// with no column margin and no user resizing. Called with 20 for the palette and the
		// matrix, both with auto-resize off, so their columns match.
		javax.swing.table.TableColumn column = null;
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			javax.swing.table.TableColumnModel columnModel = table.getColumnModel();
			column = columnModel.getColumn(i);

			columnModel.setColumnMargin(0);
			column.setPreferredWidth(columnWidth);
			column.setMinWidth(columnWidth);
			column.setResizable(false);
		}
	}

	/**
	 * Generates the values, which should be shown in the selectbox
	 *
	 * @return
	 */
	private List makeGruppen()
	{
		// Group entries in combo box order; the number is the group id compared with each
		// function's group, and -1 means all groups. "Alle" comes first because index 0 is
		// selected at startup.
		ArrayList<Gruppe> list = new ArrayList<Gruppe>();
		list.add(new Gruppe(dict.translate("Alle"), -1));
		list.add(new Gruppe(dict.translate("Kalender"), 3));
		list.add(new Gruppe(dict.translate("Projekt"), 2));
		list.add(new Gruppe(dict.translate("Sonstiges"), 0));
		list.add(new Gruppe(dict.translate("Zeit"), 4));
		return list;
	}

	/**
	 * Liest die Properties aus der Datei file, falls sie noch nicht vorhanden sind
	 *
	 * @return Properties mit den Farbdaten
	 */
	private Properties makeHashMapFromFile()
	{
		// Reads the file only when nothing is cached; if opening or loading fails, a warning is
		// logged and the current cache value is returned.
		if (eigeneProperties == null)
		{
			try
			{
				java.io.FileInputStream propInFile = new java.io.FileInputStream(file);
				eigeneProperties = new Properties();
				eigeneProperties.load(propInFile);
			}
			catch (Exception ex)
			{
				log.warn("Fehler beim Laden der Farben-Datei");
			}
		}
		return eigeneProperties;
	}

	/**
	 * Erstellt eine Liste mit den speicherbaren Farb Datensätzen
	 *
	 * @return Liste aller Datensätze
	 */
	protected List readyToSave()
	{
		List list = new ArrayList();
		// Collects, for each palette column whose current colour is null, the column index once
		// per selected matrix cell in that column. Example: column 2 with no colour and rows 0 and
		// 3 selected adds 2 twice.
		for (int j = 0; j < modelMatrixHeader.getDefaultFarben().length; j++)
		{
			if (modelMatrixHeader.getFarben()[j] == null)
			{
				for (int i = 0; i < modelMatrix.getRowCount(); i++)
				{
						JColorRadioButton value = (JColorRadioButton) modelMatrix.getValueAt(i, j);

						if (value.isSelected())
								list.add(j);


				}
			}

		}
		return list;
	}

	/**
	 * Erstellt aus den in der Matrix ausgewählten Farben die eigenen Properties
	 */
	protected void makeEigeneProperties()
	{
		// The properties are rebuilt from scratch each call, so keys for functions no longer
		// selected disappear.
		if (eigeneProperties == null)
		{
			eigeneProperties = new Properties();
		}
		eigeneProperties.clear();
		List list = modelColum0.getData();

		for (int i = 0; i < list.size(); i++)
		{
			Farbe _element = (Farbe) list.get(i);
			for (int j = 0; j < modelMatrixHeader.getDefaultFarben().length; j++)
			{
				// Es wird geprüft, welcher Radiobutton ausgewählt ist
				final JColorRadioButton radio = ((JColorRadioButton) modelMatrix.getValueAt(i, j));

				if (radio.isSelected())
				{
					// A selected column with no colour writes no key for this function.
					if (modelMatrixHeader.getFarben()[j] != null)
					{
						eigeneProperties.setProperty(_element.getAttributName().toLowerCase(),
								Colors.makeStringFromColor(modelMatrixHeader.getFarben()[j]));
					}
					// Stops at the first selected column, so at most one colour is stored per
					// function. Example: row "X" selected in columns 1 and 4 stores only column
					// 1's colour under "x".
					break;
				}
			}
		}
	}

	/**
	 * Speichert die eigenen Farben in eine ini-Datei
	 *
	 * @param string
	 *            (Pfad der Datei)
	 */
	protected void saveColorsToFile(String string)
	{
		this.makeEigeneProperties();

		try
		{
			java.io.File theFile;
			// Every ".ini" in the path is removed before one is appended, so "a.ini" stays "a.ini"
			// and "a" becomes "a.ini".
			if (string.contains(".ini"))
			{
				string = string.replace(".ini", "");
			}

			theFile = new File(string + ".ini");
			// createNewFile leaves an existing file alone; the output stream then overwrites its
			// contents.
			theFile.createNewFile();

			java.io.FileOutputStream propOutFile = new java.io.FileOutputStream(theFile);
			eigeneProperties.store(propOutFile, "#Eigene Farben");
			propOutFile.close();
		}
		catch (Exception ex)
		{
			log.warn("Fehler beim Schreiben der Farben-Datei");
		}
	}

	private void savePositions()
	{
		if (properties != null)
		{
			// Size and location are read from the root pane's parent, which is this frame once the
			// content pane is installed.
			properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
			properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());
			properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
			properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());
		}
	}

	/**
	 * <strong>Eigene Methode</strong><br>
	 * Setzt die Farben aus einer Datei ein
	 *
	 * @param newFile
	 *            (die Datei mit den Farbdaten)
	 */
	public void setColorsFromFile(File newFile)
	{
		file = newFile;
		// Clearing the cache makes makeHashMapFromFile read the new file instead of returning the
		// previous colours.
		eigeneProperties = null;
		String funktionsName;
		Properties pro = this.makeHashMapFromFile();

		// Pass one: gives each function of the current group the colour stored under its
		// lower-cased attribute name.
		for (int zeile = 0; zeile < modelColum0.getData().size(); zeile++)
		{
			Farbe farbe = (Farbe) modelColum0.getData().get(zeile);
			// Keys are looked up with the attribute name lower-cased, as makeEigeneProperties
			// writes them; a function with no entry gets whatever makeColorFromString
			// returns for null.
			funktionsName = (String) pro.get(farbe.getAttributName().toLowerCase());

			farbe.setColor(Colors.makeColorFromString(funktionsName));

		}
		modelColum0.fireTableDataChanged();


		// Pass two: collects the distinct colour strings in row order. Example: rows red, blue,
		// red give [red, blue].
		List list = new ArrayList();
		for (int zeile = 0; zeile < modelColum0.getData().size(); zeile++)
		{
			Farbe farbe = (Farbe) modelColum0.getData().get(zeile);

			if (farbe.getColor() != null)
			{
				String farbString = Colors.makeStringFromColor(farbe.getColor());

				if (!list.contains(farbString))
					list.add(farbString);
			}
		}


		// Pass three: the distinct colours become palette columns 0, 1, ... in that order; columns
		// beyond the list keep whatever colour they had.
		for (int i = 0; i < list.size(); i++)
		{
			java.awt.Color col = Colors.makeColorFromString((String) list.get(i));
			modelMatrixHeader.setBackground(col, i);
		}


		// All matrix links are cleared before each coloured row is linked again.
		modelMatrix.noVerbindungen();
		for (int zeile = 0; zeile < modelColum0.getData().size(); zeile++)
		{
			Farbe farbe = (Farbe) modelColum0.getData().get(zeile);

			if (farbe.getColor() != null)
			{
				for (int spalte = 0; spalte < modelMatrixHeader.getFarben().length; spalte++)
				{
					java.awt.Color color = farbe.getColor();
					// Colours are compared by their toString text, which lists the red, green and
					// blue parts. Each row links to the first matching column, so in the example
					// red, blue, red the rows go to columns 0, 1 and 0.
					if (color.toString().equals(modelMatrixHeader.getFarben()[spalte].toString()))
					{
						modelMatrix.setColor(zeile, spalte);
						break;
					}
				}

			}
		}
		jTableMatrix.repaint();
		modelMatrix.fireTableDataChanged();
	}

	/**
	 * Trägt die Default Farben in die Matrix ein
	 */
	private void setDefaultColorsInMatrix()
	{

		// The default palette is indexed like the current palette columns, so column j here is
		// column j in the matrix.
		List<Farbe> farben = modelColum0.getData();
		java.awt.Color[] headerFarben = modelMatrixHeader.getDefaultFarben();

		for (int i = 0; i < farben.size(); i++)
		{
			Farbe _element = farben.get(i);
			java.awt.Color _theColor = _element.getDefaultColor();


			for (int j = 0; j < headerFarben.length; j++)
			{
				java.awt.Color defaultColor = headerFarben[j];

				// Compares by the string form from Colors; there is no break, so a function is
				// marked in every column whose default colour has the same string.
				if (Colors.makeStringFromColor(defaultColor).equals(Colors.makeStringFromColor(_theColor)))
					modelMatrix.setDefaultColor(i, j);
			}
		}
	}

	/**
	 * This method checks the corresponding checkboxes of the own colors in the matrix
	 */
	protected void setEigeneFarbenInMatrix()
	{

		List<Farbe> farben = modelColum0.getData();

		// Walks the functions in row order, so index i is also the matrix row.
		for (int i = 0; i < farben.size(); i++)
		{
			Farbe _element = farben.get(i);
			java.awt.Color _theColor = _element.getColor();



			if (_theColor != null)
			{
				List headerFarben = null;

					for (int j = 0; j < headerFarben.size(); j++)
					{
						String string = (String) headerFarben.get(j);

						if (string != null && string.equals(Colors.makeStringFromColor(_theColor)))
							jTableMatrix.setValueAt(true, i, j);
					}
			}

		}
	}

	/**
	 * Setzt die Farbfunktionen der gewählten Gruppe in die Modelle
	 */
	private void setGruppeInModel(Gruppe g)
	{
		// Group -1 takes every function; otherwise only functions whose group id equals the chosen
		// one are taken.
		List list = new ArrayList();
		for (int i = 0; i < SYSTEM_farben.size(); i++)
		{
			Farbe farbe = SYSTEM_farben.get(i);

			if (farbe.getGruppe() == g.getGruppe())
				list.add(farbe);
			else if (g.getGruppe() == -1)
				list.add(farbe);
		}
		// The group count is the number of functions taken, and the same list goes to both the
		// name column and the matrix so their rows stay paired.
		jLIconsSystemGruppeValue.setText("" + list.size());
		modelColum0.setData(list);
		modelMatrix.setData(list);
	}

	/**
	 * Implements the Abstractmethod setModulJToolBar from ModuleInterface
	 *
	 * @param toolbar
	 */
	@Override
	public void setModulJToolBar(JMABMenuBar toolbar)
	{
	}

	/**
	 * Implements the Abstractmethod setTextError from ModuleInterface
	 *
	 * @param string
	 *            (the string to be set)
	 */
	@Override
	public void setTextError(String string)
	{
	}

	/**
	 * Implements the Abstractmethod setTextInfo from ModuleInterface
	 *
	 * @param string
	 *            (the string to be set)
	 */
	@Override
	public void setTextInfo(String string)
	{
	}

	/**
	 * Implements the Abstractmethod setTextOk from ModuleInterface
	 *
	 * @param string
	 *            (the string to be set)
	 */
	@Override
	public void setTextOk(String string)
	{
		/* Nicht notwendig */
	}

	public File getFile()
	{
		return file;
	}

	/**
	 * Erstellt eine temporäre Datei mit den eigenen Farben
	 *
	 * @return File
	 */
	public File createTMPFile()
	{
		// Stores the colours from the current matrix selection, just as saveColorsToFile does.
		this.makeEigeneProperties();

		try
		{
			File tmpFile = File.createTempFile("color", "ini");

			java.io.FileOutputStream propOutFile = new java.io.FileOutputStream(tmpFile);
			eigeneProperties.store(propOutFile, "#Eigene Farben");
			// deleteOnExit removes the temporary file when the JVM ends, so a caller must use it
			// before then.
			tmpFile.deleteOnExit();
			propOutFile.close();

			return tmpFile;
		}
		catch (Exception ex)
		{
			log.warn("Fehler beim Schreiben der Farben-Datei");
		}
		// Null is returned only after a write failure, once the warning has been logged.
		return null;
	}

	public void setFortschrittsanzeige(String text, int value)
	{

	}
}
