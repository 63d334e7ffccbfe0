/*
 * Runs a desktop time-clock terminal: a person enters a card number and password, picks a database
 * server from a list read from System/DBServer.Lst, and books an arrival or a departure. The
 * constructor loads the translator, then builds the window. The parallel server arrays filled
 * there feed the combo box and, through its selected index, the PostgreSQL URL that iniDB builds
 * on the first booking. makeBooking checks the credentials against the person table and, on a
 * match, inserts a booking row and commits. The connection is kept in a field and reused, so the
 * first server chosen stays in use.
 */
package de.belnevex.emps.zem.terminal;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.LoginGen;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisualZT extends LoginGen {
	private static final Logger log = LoggerFactory.getLogger(VisualZT.class);

	/**
	 * Static, and assigned in the constructor before initialize runs, because every label and
	 * button text goes through it.
	 */
	static Translator dict;
	private Date theBookDate;
	/**
	 * Number of server entries read so far; it is both the next free slot in the four arrays and
	 * the count of combo box items.
	 */
	private int ServerAnz;
	/**
	 * Set only when the person query returns a row, and reset to false at the start of each
	 * booking.
	 */
	private boolean login = false;
	private JComboBox cbServer;
	/**
	 * The four arrays are parallel: index i of each belongs to line i of the server list.
	 */
	private String[] ServerIP;
	private String[] ServerPort;
	private String[] ServerInfo;
	private String[] ServerName;
	private JLabel jLBigTime = null;
	private JLabel jLDate = null;
	private JTextField jTPersonId = null;
	private JTextField jTPersonPass = null;
	private JLabel jLKartennummer = null;
	private JLabel jLPasswort = null;
	private JButton jBCancel = null;
	private JLabel jLStatus = null;
	private JButton jBCome = null;
	private JButton jBGo = null;
	private Date theDate = null;
	private JLabel jLUserStatus = null;
	/**
	 * Opened lazily by iniDB and never closed here; it stays null while no connection could be
	 * made, which makeBooking reports as offline.
	 */
	private Connection dataBase;
	private Time theBookTime;

	public VisualZT() {
		super("Zeitterminal", null);

		Image ima = Toolkit.getDefaultToolkit().getImage(
				this.getClass().getResource("/asc/util/iconstyle0/clock.gif"));
		super.setIconImage(ima);
		try {
			dict = TranslatorFactory.createTranslator(VisualZT.class
					.getResource("System/language_ger.txt"));
		} catch (IOException ex) {
			log.error("Caught Exception", ex);
		}
		super.setTitle(dict.translate("Zeitterminal"));
		this.setResizable(false);
		theDate = new Date();
		initialize();
	}

	/**
	 * Items are added in file order, so the combo index equals the array index for the matching
	 * IP, port and name.
	 */
	public int getServer() {
		return cbServer.getSelectedIndex();
	}

	/**
	 * With an empty list the selected index is -1, and the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getServerIP() {
		int index = cbServer.getSelectedIndex();
		return ServerIP[index];
	}

	public String getServerInfo() {
		int index = cbServer.getSelectedIndex();
		return ServerInfo[index];
	}

	/**
	 * Only the text before the first space is parsed, so a port entry such as "5432 extra" yields
	 * 5432.
	 */
	public int getServerPort() {
		int index = cbServer.getSelectedIndex();
		String stri = ServerPort[index];
		int p = stri.indexOf(" ");
		if (p != -1)

			stri = stri.substring(0, p);
		return Integer.parseInt(stri);

	}

	/**
	 * Reads the server list, then creates all components and places them with absolute bounds on
	 * the inherited aPanel.
	 */
	private void initialize() {
		// Capacity is fixed at 50 entries; a longer list throws ArrayIndexOutOfBoundsException,
		// which the generic catch reports as a broken list while keeping the entries already read.
		ServerIP = new String[50];
		ServerPort = new String[50];
		ServerName = new String[50];
		ServerInfo = new String[50];
		ServerAnz = 0;
		String datName = "DBServer.Lst";
		try {
			File theFile = new File("System/" + datName);
			FileInputStream in = new FileInputStream(theFile);
			// Aufruf von read mittels BufferedReader o.ae.
			BufferedReader aReader = new BufferedReader(new InputStreamReader(
					in));
			while (aReader.ready()) {
				String zeile = aReader.readLine();
				// Each line has the form ip:port;name|info. For example, "host:5432;zeit|Main"
				// gives host, port 5432, database zeit and combo text Main. A missing separator
				// makes indexOf return -1, so substring throws and reading ends.
				int p1 = zeile.indexOf(":");
				int p2 = zeile.indexOf(";");
				int p3 = zeile.indexOf("|");
				ServerIP[ServerAnz] = zeile.substring(0, p1);
				ServerPort[ServerAnz] = zeile.substring(p1 + 1, p2);
				ServerName[ServerAnz] = zeile.substring(p2 + 1, p3);
				ServerInfo[ServerAnz] = zeile.substring(p3 + 1);
				ServerAnz++;
			}
			aReader.close();
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
			JOptionPane
					.showMessageDialog(
							null,
							"Die Serverliste konnte nicht gefunden werden",
							"Fehlermeldung", JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			log.error("Caught Exception", e);
			JOptionPane.showMessageDialog(null, "Die Serverliste ist defekt",
					"Fehlermeldung", JOptionPane.ERROR_MESSAGE);
		}
		// Das Itemlisting der Combobox
		cbServer = new JComboBox();
		for (int i = 0; i < ServerAnz; i++)
			cbServer.addItem(ServerInfo[i]);
		if (ServerAnz > 0)
			cbServer.setSelectedIndex(0);

		aPanel.add(cbServer);
		// The clock and date labels are filled once from theDate, captured in the constructor, and
		// are not refreshed here.
		DateFormat tdate = DateFormat.getTimeInstance(DateFormat.SHORT);
		DateFormat dfMonat = new SimpleDateFormat("MMMM");
		DateFormat dfWochentag = new SimpleDateFormat("EEEE");
		DateFormat dfJahr = new SimpleDateFormat("yyyy");
		DateFormat dfTag = new SimpleDateFormat("d");
		jLStatus = new JLabel();
		String status = dict.translate("online");
		jLStatus.setText(dict.translate("Serverstatus: ") + status);
		jLStatus.setForeground(Color.BLACK);
		jLUserStatus = new JLabel();
		jLUserStatus.setText("");
		jLUserStatus.setForeground(Color.WHITE);
		jLPasswort = new JLabel();
		jLPasswort.setHorizontalAlignment(SwingConstants.RIGHT);
		jLPasswort.setText(dict.translate("Bitte Passwort eingeben"));
		jLPasswort.setForeground(Color.WHITE);
		jLKartennummer = new JLabel();
		jLKartennummer.setText(dict.translate("Bitte Kartennummer eingeben"));
		jLKartennummer.setHorizontalAlignment(SwingConstants.RIGHT);
		jLKartennummer.setForeground(Color.WHITE);
		jLDate = new JLabel();
		jLDate.setText("JLabel");
		jLBigTime = new JLabel();
		jLBigTime.setText("JLabel");
		// HTML lets the JLabel show three right-aligned lines: the weekday, then the day and month
		// name joined by a dot, then the year.
		jLDate.setText("<html><div align=right>" + dfWochentag.format(theDate)
				+ "<br>" + dfTag.format(theDate) + "."
				+ dfMonat.format(theDate) + "<br>" + dfJahr.format(theDate)
				+ "</div></html>");
		jLBigTime.setText(tdate.format(theDate));
		jLBigTime.setFont(new Font("Arial", Font.PLAIN, 48));
		jLBigTime.setBorder(BorderFactory.createLineBorder(Color.WHITE, 1));
		jLBigTime.setForeground(Color.WHITE);
		aPanel.add(jLBigTime, null);
		aPanel.add(jLDate, null);
		jLDate.setHorizontalAlignment(SwingConstants.CENTER);
		jLBigTime.setHorizontalAlignment(SwingConstants.CENTER);
		jTPersonId = new JTextField();
		jTPersonPass = new JTextField();
		// The field ends up as a JPasswordField, so the password is masked; getText still returns
		// its content for the query.
		jTPersonPass = new JPasswordField(20);
		// Positionierung der Elemente
		jLStatus.setBounds(new Rectangle(5, 1, 100, 23));
		jLDate.setBounds(new Rectangle(510, 1, 200, 50));
		jLBigTime.setBounds(new Rectangle(50, 170, 200, 50));
		jLUserStatus.setBounds(new Rectangle(41, 68, 306, 33));
		cbServer.setBounds(320, 300, 300, 25);
		jLPasswort.setBounds(new Rectangle(255, 400, 255, 23));
		jLKartennummer.setBounds(new Rectangle(255, 350, 256, 23));
		jTPersonId.setBounds(new Rectangle(520, 350, 100, 23));
		jTPersonPass.setBounds(new Rectangle(520, 400, 100, 23));
		jLUserStatus.setBounds(new Rectangle(300, 480, 200, 23));

		// jLDate and jLBigTime were added above; adding them again to the same container only
		// moves them to the end of the child order.
		aPanel.add(jLStatus);
		aPanel.add(jLDate, null);
		aPanel.add(jLBigTime, null);
		aPanel.add(jTPersonPass, null);
		aPanel.add(jTPersonId, null);
		aPanel.add(jLUserStatus, null);
		aPanel.add(jLPasswort, null);
		aPanel.add(jLKartennummer, null);
		// The getters create the buttons lazily, so the buttons exist before setBounds is called.
		this.getJBCome().setBounds(new Rectangle(300, 450, 100, 23));
		this.getJBGo().setBounds(new Rectangle(410, 450, 100, 23));
		this.getJBCancel().setBounds(new Rectangle(520, 450, 100, 23));
		aPanel.add(getJBCancel(), null);
		aPanel.add(getJBGo(), null);
		aPanel.add(getJBCome(), null);
		// Stays hidden until makeBooking has a connection.
		jLStatus.setVisible(false);
	}

	private JButton getJBGo() {
		if (jBGo == null) {
			jBGo = new JButton();
			jBGo.setText(dict.translate("Gehen"));
			jBGo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					makeBooking(false);
				}
			});
		}
		return jBGo;
	}

	private JButton getJBCome() {
		if (jBCome == null) {
			jBCome = new JButton();
			jBCome.setText(dict.translate("Kommen"));
			jBCome.setMnemonic('o');
			jBCome.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					makeBooking(true);
				}
			});
		}
		return jBCome;
	}

	private JButton getJBCancel() {
		if (jBCancel == null) {
			jBCancel = new JButton();
			jBCancel.setText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					exit();
				}
			});
		}
		return jBCancel;
	}

	/**
	 * boo only picks the message: true for arrival, false for departure; the inserted row is the
	 * same either way. The steps run in order: connect, verify, insert and commit, then report.
	 */
	protected void makeBooking(boolean boo) {

		// A failed connect leaves dataBase null, and the check below then reports offline without
		// running any query.
		this.iniDB();
		login = false;
		if (dataBase == null) {
			jLUserStatus.setText(dict.translate("Serverstatus: ")
					+ dict.translate("offline"));
			return;
		}
		jLStatus.setVisible(true);
		try {

			// The card number is parsed as an int and turned back into a string, so an entry with
			// leading zeros such as "007" is queried as "7".
			int userID = Integer.parseInt(jTPersonId.getText());

			PreparedStatement lvStmt = dataBase.prepareStatement("select * from person where "
					+ "pnummer =? and " + "password=?");
			lvStmt.setString(1, String.valueOf(userID));
			lvStmt.setString(2, jTPersonPass.getText());
			ResultSet rs = lvStmt.executeQuery();
			// Any matching row counts as a successful login; its columns are not read.
			if (rs.next()) {
				login = true;
				log.info("Server online");
				jLUserStatus.setText(dict.translate("Registrierung... ok"));
			}
			rs.close();

		} catch (SQLException se) {

			log.error("Caught Exception", se);

		}
		boolean booked = false;
		if (!login) {
			jLUserStatus
					.setText(dict
							.translate("ID und Passwort stimmen nicht überein"));
		} else {
			try {

				int pid = Integer.parseInt(jTPersonId.getText());
				PreparedStatement stmt = dataBase
						.prepareStatement("insert into "
								+ "booking (pnumber, stampeddate," + " "
								+ "stampedtime) values (?,?,?)");
				stmt.setInt(1, pid);
				// One timestamp feeds the date column, the time column and the message text, so
				// all three agree.
				theBookDate = new Date();
				java.sql.Date theDate = new java.sql.Date(theBookDate.getTime());
				theBookTime = new Time(theBookDate.getTime());
				stmt.setDate(2, theDate);
				stmt.setTime(3, theBookTime);
				stmt.executeUpdate();
				stmt.close();
				// Needed because iniDB turns auto-commit off; without it the insert would stay in
				// an open transaction.
				dataBase.commit();
				booked = true;

			} catch (SQLException se) {

				log.error("Caught Exception", se);
				try {
					// Discards the uncommitted insert, so the shared connection has no pending
					// statement at the next booking.
					dataBase.rollback();
				} catch (SQLException re) {
					log.error("Caught Exception", re);
				}
				jLUserStatus.setText(dict.translate("Buchung fehlgeschlagen"));

			}
		}
		DateFormat tdate = DateFormat.getTimeInstance(DateFormat.SHORT);
		String booktype;
		// The pattern's %1$s is filled with the short time format of the default locale; for
		// example, 08:15 gives "Kommen um 08:15 Uhr gebucht" in the untranslated text.
		if (boo)
			booktype = dict.translate("Kommen um %1$s Uhr gebucht");
		else
			booktype = dict.translate("Gehen um %1$s Uhr gebucht");
		// The cancel button is relabelled after every attempt, including failed ones.
		jBCancel.setText(dict.translate("Exit"));
		// Only a committed booking overwrites the status line; otherwise the failure text set
		// above stays.
		if (booked)
			jLUserStatus.setText(String.format(booktype, tdate.format(theBookDate)));

	}

	private void iniDB() {
		try {
			if (dataBase == null) {
				dataBase = DriverManager.getConnection("jdbc:postgresql://" + getServerIP() + ":" + getServerPort() + "/" + ServerName[getServer()]);
				// Auto-commit is switched off so that makeBooking controls commit and rollback.
				dataBase.setAutoCommit(false);
			}
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
	}

	private void exit() {
		System.exit(0);

	}

	/**
	 * Look-and-feel failures are only logged, and the default look stays in place.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e1) {
			log.error("Caught Exception", e1);
		} catch (InstantiationException e1) {
			log.error("Caught Exception", e1);
		} catch (IllegalAccessException e1) {
			log.error("Caught Exception", e1);
		} catch (UnsupportedLookAndFeelException e1) {
			log.error("Caught Exception", e1);
		}

		VisualZT zt = new VisualZT();
		String defaultusername = null;
		String defaultpassword = null;

		// Two or more arguments prefill the card number and password. With fewer, both fields get
		// null, which a Swing text field shows as empty.
		if (args != null && args.length >= 2) {
			defaultusername = args[0];
			defaultpassword = args[1];
		}
		zt.setUName(defaultusername);
		zt.setUPass(defaultpassword);
		zt.setVisible(true);
	}

	private void setUName(String defaultusername) {
		jTPersonId.setText(defaultusername);
	}

	private void setUPass(String defaultpassword) {
		jTPersonPass.setText(defaultpassword);
	}
}
