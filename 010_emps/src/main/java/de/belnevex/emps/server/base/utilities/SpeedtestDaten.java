package de.belnevex.emps.server.base.utilities;

import de.belnevex.base.ui.PerformanceMeter;

import java.io.Serializable;
import java.util.zip.CRC32;

/**
 * Messdaten, die bei einem Speedtest zwischen Client und Server verwendet werden.
 */
public class SpeedtestDaten implements Serializable
{
	private static final long serialVersionUID = -440836252038976739L;

	/** in ms */
	private final long datenErzeugungsdauer;
	private final byte[] daten;
	private final long checksumme;

	/**
	 * Fills anzahlBytes random bytes and stores their CRC32 so the receiver can detect changes
	 * after transfer; the time includes the checksum calculation.
	 */
	public SpeedtestDaten(final int anzahlBytes)
	{
		final PerformanceMeter pm = new PerformanceMeter();
		daten = new byte[anzahlBytes];
		for (int i = 0; i < anzahlBytes; i++)
		{
			// Values 0 to 256 are rounded and cast, so 256 wraps to 0 and the ends of the range
			// occur at half the rate.
			final byte random = (byte) Math.round(Math.random() * 256);
			getDaten()[i] = random;
		}

		final CRC32 crc32 = new CRC32();
		crc32.update(daten);
		checksumme = crc32.getValue();

		datenErzeugungsdauer = pm.finished(false);
	}

	/**
	 * Gibt die Zeit zurück, die benötigt wurde um die Daten zu erzeugen
	 * @return Zeit in Millisekunden
	 */
	public long getDatenErzeugungsdauer()
	{
		return datenErzeugungsdauer;
	}

	public byte[] getDaten()
	{
		return daten;
	}

	public long getChecksumme()
	{
		return checksumme;
	}

	/**
	 * Prüft, ob die Daten noch vollständig sind
	 * @return Zeit die benötigt wurde, um die Checksumme zu prüfen in ms oder <code>null</code>,
	 * 	wenn sich die Daten während der Übertragung geändert haben
	 */
	public Long checkChecksumme()
	{
		final PerformanceMeter pm = new PerformanceMeter();

		final CRC32 crc32 = new CRC32();
		crc32.update(daten);
		final long finished = pm.finished(false);
		// Null means the data no longer match the stored checksum; otherwise the time for the
		// check is returned.
		if (crc32.getValue() == getChecksumme())
		{
			return finished;
		}
		else
		{
			return null;
		}

	}

}
