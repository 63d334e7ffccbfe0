/*
 * Wraps a six-byte hardware address and converts it to and from upper-case hex text, either
 * compact or dash-separated.
 */
package de.belnevex.emps.konnektor.util;

public class MACAdresse {
    private final byte[] mac;

    public MACAdresse(final byte[] mac) {
        this.mac = mac;
    }

    /**
     * Reads the first twelve characters as six two-digit hex pairs without separators, e.g.
     * "00A0C914C829". A shorter string or a non-hex pair throws an unchecked exception.
     */
    public MACAdresse(final String address) {
        this.mac = new byte[6];

        for (int i = 0; i < 6; i++) {
            this.mac[i] = Integer.valueOf(
                    Integer.parseInt(address.substring(i * 2, i * 2 + 2), 16))
                    .byteValue();
        }
    }

    @Override
    public String toString() {
        final String[] ausgabe = new String[6];
        for (int i = 0; i < 6; i++) {
            // Integer.toHexString sign-extends negative bytes, so 0xC9 becomes "FFFFFFC9" and is
            // cut to its last two digits. 0x0A gives "A" and is padded to "0A".
            ausgabe[i] = Integer.toHexString(this.mac[i]).toUpperCase();
            if (ausgabe[i].length() > 2) {
                ausgabe[i] = new String(ausgabe[i].substring(
                        ausgabe[i].length() - 2, ausgabe[i].length()));
            }
            if (ausgabe[i].length() < 2) {
                ausgabe[i] = new String("0" + ausgabe[i]);
            }
        }

        return String.format("%s-%s-%s-%s-%s-%s", ausgabe[0], ausgabe[1],
                ausgabe[2], ausgabe[3], ausgabe[4], ausgabe[5]);
    }

    /**
     * Produces the same pairs without dashes, the form the String constructor reads back.
     */
    public String toHexString() {
        final String[] ausgabe = new String[6];
        for (int i = 0; i < 6; i++) {
            ausgabe[i] = Integer.toHexString(this.mac[i]).toUpperCase();

            if (ausgabe[i].length() > 2) {
                ausgabe[i] = new String(ausgabe[i].substring(
                        ausgabe[i].length() - 2, ausgabe[i].length()));
            }

            if (ausgabe[i].length() < 2) {
                ausgabe[i] = new String("0" + ausgabe[i]);
            }
        }

        return String.format("%s%s%s%s%s%s", ausgabe[0], ausgabe[1], ausgabe[2],
                ausgabe[3], ausgabe[4], ausgabe[5]);
    }

    public byte[] toBytes() {
        return this.mac;
    }
}
