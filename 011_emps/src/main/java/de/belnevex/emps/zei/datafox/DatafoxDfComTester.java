/*
 * Command-line check that fetches a terminal's firmware version: it builds a
 * DatafoxComunicationControllerImpl for the given address and port, opens the first active channel
 * for device 254, reads the version, closes the channel and prints the result.
 */
package de.belnevex.emps.zei.datafox;

public class DatafoxDfComTester {

	public static final int DEVICE_ID = 254;

	/**
	 * Zum Testen mit den Argumenten &lt;Terminal-Adresse&gt; &lt;Port&gt; ausfuehren.
	 */
	public static void main(String[] args) throws DatafoxException {
		if(args == null || args.length != 2) {
			System.out.println("DatafoxTest \"Terminal-Adresse\" \"Port\"");
			System.exit(1);
		}
		String adresse = args[0];
		int port = Integer.parseInt(args[1]);
		System.out.println("Terminal-Adresse: " + adresse + " Port: " + port);
		
		// JNA system property that makes JNA log how it locates and loads the native library.
		System.setProperty("jna.debug_load", "true");
		DatafoxComunicationControllerImpl datafox = new DatafoxComunicationControllerImpl(adresse, port, 5000, null, 0);
		
		int channelId = datafox.getFirstActiveChannelId();
		datafox.open(channelId, DEVICE_ID);
		String firmwareVersion = datafox.getFirmwareVersion(channelId, DEVICE_ID);
		datafox.close(channelId);
		System.out.println("firmwareVersion: "+firmwareVersion);
		System.out.println("Test fertig");
	}

}
