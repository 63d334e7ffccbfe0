/*
 * Wraps an address as its raw byte array and converts it to and from dotted-decimal text and
 * InetAddress.
 */
package de.belnevex.emps.konnektor.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class IPAdresse {
    private final byte[] adresse;

    public IPAdresse(final byte[] ip) {
        this.adresse = ip;
    }

    public IPAdresse(final InetAddress ip) {
        this.adresse = ip.getAddress();
    }

    public IPAdresse(final String ip) throws UnknownHostException {
        this.adresse = new byte[4];

        final String[] tokens = ip.split("\\.");

        if (tokens.length != 4) {
            throw new UnknownHostException();
        }

        try {
            int j;
            for (int i = 0; i < 4; i++) {
                j = Integer.parseInt(tokens[i]);

                if ((j < 0) || (j > 255)) {
                    throw new UnknownHostException();
                }

                this.adresse[i] = (byte) j;
            }
        } catch (final NumberFormatException e) {
            throw new UnknownHostException();
        }
    }

    @Override
    public String toString() {
        // Masking with 0xff undoes Java's signed bytes, so a stored -64 prints as 192.
        return new String((short) (0xff & this.adresse[0]) + "."
                + (short) (0xff & this.adresse[1]) + "."
                + (short) (0xff & this.adresse[2]) + "."
                + (short) (0xff & this.adresse[3]));
    }

    /**
     * Overloads rather than overrides Object.equals, so it is picked only when the argument's
     * static type is IPAdresse.
     */
    public boolean equals(final IPAdresse ip) {
        return (ip != null) && Arrays.equals(this.adresse, ip.adresse);
    }

    public byte[] toBytes() {
        return this.adresse;
    }

    public InetAddress toInetAdrdress() {
        try {
            return InetAddress.getByAddress(this.adresse);
        } catch (final UnknownHostException e) {
            return null;
        }
    }
}
