package de.belnevex.emps.tte;

/**
 * Klasse zum Konvertieren einer MACAdresse aus einem String oder aus einem byte array Erzeugung eines Object
 * MACAdresse mit dem passenden Konstruktor Ausgabe entweder als String mit 12stelligen format mit Gedankenstrichen
 * moeglich oder aber als 6 byte Array das die MacAdresse repraesentiert
 *
 */
public class MACAdresse {

    /**
     * The array is kept as passed, not copied; toBytes returns this same array.
     */
    private final byte[] mac;
    public MACAdresse(final byte[] mac) {
        super();
        this.mac = mac;
    }

    /**
     * Reads the first 12 characters as six two-digit hex pairs with no separators, e.g.
     * "0A1B2C3D4E5F"; shorter input throws StringIndexOutOfBoundsException and non-hex input
     * NumberFormatException. Characters after the twelfth are ignored.
     */
    public MACAdresse(final String address) {
        super();

        mac = new byte[6];

        for (int i = 0; i < 6; i++) {
            mac[i] = Integer.valueOf(Integer.parseInt(address.substring(i * 2, (i * 2) + 2), 16)).byteValue();
        }
    }

    @Override
    public String toString() {
        String[] ausgabe = new String[6];

        for (int i = 0; i < 6; i++) {
            // A negative byte widens to a negative int, e.g. (byte)0xAB gives "FFFFFFAB", so only
            // the last two digits are kept; a value below 16, e.g. 0x0A, gives "A" and is padded
            // to "0A".
            ausgabe[i] = Integer.toHexString(mac[i]).toUpperCase();

            if (ausgabe[i].length() > 2) {
                ausgabe[i] = new String(ausgabe[i].substring(ausgabe[i].length() - 2, ausgabe[i].length()));
            }

            if (ausgabe[i].length() < 2) {
                ausgabe[i] = new String("0" + ausgabe[i]);
            }
        }
        // Example output: "0A-1B-2C-3D-4E-5F".
        return String.format("%s-%s-%s-%s-%s-%s", ausgabe[0], ausgabe[1], ausgabe[2], ausgabe[3], ausgabe[4], ausgabe[5]);
    }

    public String toHexString() {
        String[] ausgabe = new String[6];

        for (int i = 0; i < 6; i++) {
            ausgabe[i] = Integer.toHexString(mac[i]).toUpperCase();

            if (ausgabe[i].length() > 2) {
                ausgabe[i] = new String(ausgabe[i].substring(ausgabe[i].length() - 2, ausgabe[i].length()));
            }

            if (ausgabe[i].length() < 2) {
                ausgabe[i] = new String("0" + ausgabe[i]);
            }
        }
        // Same per-byte formatting as toString without separators, e.g. "0A1B2C3D4E5F", which the
        // String constructor parses back.
        return String.format("%s%s%s%s%s%s", ausgabe[0], ausgabe[1], ausgabe[2], ausgabe[3], ausgabe[4], ausgabe[5]);
    }

    public byte[] toBytes() {
        return mac;
    }
}
