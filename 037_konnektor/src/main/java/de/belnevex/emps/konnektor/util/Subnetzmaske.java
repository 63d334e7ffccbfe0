/*
 * Stores a subnet mask as its prefix length and converts it from and to dotted-decimal notation.
 */
package de.belnevex.emps.konnektor.util;

import java.net.UnknownHostException;

public class Subnetzmaske {
    private int bits;

    public Subnetzmaske(final int bits) {
        this.bits = bits;
    }

    public Subnetzmaske(final String s) throws UnknownHostException {
        final String[] tokens = s.split("\\.");

        if (tokens.length != 4) {
            throw new UnknownHostException();
        }

        try {
            int j;
            String binary = new String();
            for (int i = 0; i < 4; i++) {
                j = Integer.parseInt(tokens[i]);

                if ((j < 0) || (j > 255)) {
                    throw new UnknownHostException();
                }

                // Pads each octet to eight binary digits, so 5 becomes "00000101" and four octets
                // give 32 characters.
                binary += new String(("00000000"
                        .substring(0, 8 - Integer.toBinaryString(j).length()) + Integer
                        .toBinaryString(j)));
            }

            if ((binary.length() != 32)
                    || (binary.indexOf('0') < binary.lastIndexOf('1'))) {
                throw new UnknownHostException();
            }

            this.bits = binary.indexOf('0');
        } catch (final Exception e) {
            throw new UnknownHostException();
        }
    }

    @Override
    public String toString() {
        final byte[] maske = new byte[4];

        for (int i = 0; i < (this.bits / 8); i++) {
            maske[i] = (byte) 255;
        }

        if ((this.bits / 8) < 4) {
            // The partial octet keeps its top bits%8 bits set. For 20 bits, ~(255 >> 4) is 240,
            // giving 255.255.240.0.
            maske[this.bits / 8] = (byte) ~(255 >> (this.bits % 8));
        }

        for (int i = (this.bits / 8) + 1; i < 4; i++) {
            maske[i] = (byte) 0;
        }

        return new String((0xff & maske[0]) + "." + (0xff & maske[1])
                + "." + (0xff & maske[2]) + "." + (0xff & maske[3]));
    }

    public int getBits() {
        return this.bits;
    }
}
