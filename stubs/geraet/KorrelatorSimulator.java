/*
 * Stand-in for the correlator device: it is not part of the program and not in its jar, and is run
 * on its own on the device end of a pseudo-terminal pair:
 *
 *   socat pty,raw,echo=0,link=/tmp/pc pty,raw,echo=0,link=/tmp/korrelator &
 *   java stubs/geraet/KorrelatorSimulator.java /tmp/korrelator PEAK TP HP WINDOW LINE FFT DATE TIME PIECE [PIECE...]
 *
 *   PEAK    bar (0-169) of the correlation chart where the peak lies
 *   TP HP   low-pass and high-pass index (Messwerte.TIEFPAESSE and HOCHPAESSE)
 *   WINDOW  time-window index (Messwerte.ZEITFENSTER)
 *   LINE    maximum line, FFT the FFT length
 *   DATE    dd.mm.yy, TIME hh:mm
 *   PIECE   one to four pipe pieces, each material:diameter:speed:length with the material number
 *           (1-13), the diameter index (Messwerte.DURCHMESSER), the speed in m/s and the length
 *           in metres with up to two decimals, e.g. 1:7:1380:120.5
 *
 * It waits for the bytes 200 205 206 207 that the program sends while it waits for a measurement,
 * then sends one record laid out as Lokal300EventObject reads it, and ends.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class KorrelatorSimulator {

    private static final int[] INIT = {200, 205, 206, 207};

    public static void main(String[] args) throws IOException {
        if (args.length < 10 || args.length > 13) {
            System.err.println("usage: KorrelatorSimulator DEVICE PEAK TP HP WINDOW LINE FFT dd.mm.yy hh:mm PIECE [PIECE...]");
            System.exit(2);
        }
        byte[] record = record(args);
        try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
            int matched = 0;
            while (matched < INIT.length) {
                int b = in.read();
                if (b < 0) {
                    throw new IOException("device closed before the program asked for a measurement");
                }
                matched = b == INIT[matched] ? matched + 1 : (b == INIT[0] ? 1 : 0);
            }
            out.write(record);
            out.flush();
        }
        System.out.println("record sent: " + record.length + " bytes");
    }

    static byte[] record(String[] args) {
        byte[] r = new byte[311];
        put(r, 0, "PC-START");
        // the program turns the correlation block around: byte 10 becomes bar 169
        int peak = Integer.parseInt(args[1]);
        for (int bar = 0; bar < 170; bar++) {
            r[10 + 169 - bar] = (byte) Math.max(5, 120 - 3 * Math.abs(bar - peak));
        }
        for (int i = 0; i < 64; i++) {
            r[182 + i] = (byte) Math.max(5, 100 - 3 * Math.abs(i - 32));
        }
        int pieces = args.length - 9;
        r[248] = (byte) (pieces - 1);
        r[251] = (byte) Integer.parseInt(args[4]);
        put16(r, 254, Integer.parseInt(args[5]));
        put16(r, 258, Integer.parseInt(args[6]));
        r[262] = (byte) Integer.parseInt(args[2]);
        r[265] = (byte) Integer.parseInt(args[3]);
        String[] date = args[7].split("\\.");
        r[268] = (byte) Integer.parseInt(date[0]);
        r[269] = (byte) Integer.parseInt(date[1]);
        r[270] = (byte) Integer.parseInt(date[2]);
        String[] time = args[8].split(":");
        r[273] = (byte) Integer.parseInt(time[0]);
        r[274] = (byte) Integer.parseInt(time[1]);
        for (int i = 0; i < pieces; i++) {
            String[] piece = args[9 + i].split(":");
            r[277 + i] = (byte) Integer.parseInt(piece[0]);
            r[283 + i] = (byte) Integer.parseInt(piece[1]);
            put16(r, 289 + i * 2, Integer.parseInt(piece[2]));
            long hundredths = Math.round(Double.parseDouble(piece[3]) * 100);
            put16(r, 299 + i * 3, (int) (hundredths / 100));
            r[301 + i * 3] = (byte) (hundredths % 100);
        }
        // "OP" at the end tells the program's reader that the record is complete
        byte[] stop = "PC-STOP".getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[r.length + stop.length];
        System.arraycopy(r, 0, all, 0, r.length);
        System.arraycopy(stop, 0, all, r.length, stop.length);
        return all;
    }

    private static void put(byte[] r, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, r, at, bytes.length);
    }

    private static void put16(byte[] r, int at, int value) {
        r[at] = (byte) (value >> 8);
        r[at + 1] = (byte) value;
    }
}
