package stubs.ptpcamera;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the camera (a device, not rebuilt): a small PTP/IP camera (ISO 15740) on 127.0.0.1.
 * It answers the command and event channels the client opens, from its own state: a session, one
 * storage holding two JPEG images and their thumbnails (drawn at start), a few device properties
 * (white balance, F-number, exposure index, exposure bias, metering, compression, shutter speed, AF area
 * mode, AWB lock status, image area and image size, a string) and the events that a change queues for
 * the client's GetEvent poll (0x90C7). The auto-capture settings, silent mode and post-release burst
 * are vendor properties with 32-bit
 * codes (listed by 0x9439, described, read and set by 0x943A/0x943B/0x943C); 0x945C changes the
 * auto-capture mode, refused while the prohibit condition is set; 0x945D (focus measuring) is taken and 0x9471
 * (timing options) sets 0x1D058/0x1D059, 0x945E gives the capture area grid (a 20 x 15 grid of 32-pixel cells
 * over a 640 x 480 frame) and 0x945F/0x9460 read and write its 52-byte cell block. 0x946D hands
 * out the camera's setting block (a 64-byte name field, then the setting data) and 0x946E takes
 * new setting data (the name stays); 0x946F is only listed in the device info, where the client looks for it before
 * it offers the setting write. 0x952B hands out a pairing code and 0x935A takes the host's pairing
 * outcome.
 * Remote shooting: ChangeCameraMode, StartLiveView/EndLiveView (0x9201/0x9202,
 * kept in the live view status 0xD1A2), GetLiveViewImage (0x9203: a live view header and a small JPEG, or
 * NotLiveView 0xA00B while live view is off), DeviceReady, AfDrive, and InitiateCaptureRecInMedia (0x9207),
 * which stores a new picture; as a camera does, it reports the picture (ObjectAdded, CaptureComplete) once the
 * picture is written to the card, 300 ms after the DeviceReady that ends the shot; the prohibition conditions and
 * the retracted-lens warning read 0. ChangeAfArea (0x9205) keeps the AF point and the power zoom drive (0x9464)
 * each request, for the tests to read. 0x9434 lists every object's handle with its capture time; 0x9421
 * and 0x9431 give an object's 64-bit size and a part of it from a 64-bit offset. Operations it does not know get OperationNotSupported.
 * The port comes from the system property {@code ptpcamera.port} (default 15740, the PTP/IP port);
 * {@code new PtpIpCamera(0)} takes an ephemeral one (see getPort). The model name and serial number of its device
 * info are "PTP-IP Camera" and "0000001", or those given to the constructor (or the system properties
 * {@code ptpcamera.model} and {@code ptpcamera.serial}).
 */
public final class PtpIpCamera {
    public static final int STORAGE_ID = 0x00010001;
    public static final short OK = 0x2001;

    /** Device properties: code, data type, current value, allowed values (enumeration form). */
    private static final class Property {
        final short code;
        final short dataType;
        long value;
        final long[] allowed;
        /** allowed holds minimum, maximum and step instead of the values. */
        boolean range;
        /** A string property (data type 0xFFFF): its texts, which value and allowed index. */
        String[] texts;

        Property(int code, int dataType, long value, long... allowed) {
            this.code = (short) code;
            this.dataType = (short) dataType;
            this.value = value;
            this.allowed = allowed;
        }

        int size() {
            return dataType == 2 || dataType == 1 ? 1 : dataType == 3 || dataType == 4 ? 2 : 4;
        }
    }

    /** One stored image. */
    private static final class StoredObject {
        final int handle;
        final String name;
        final byte[] data;
        final byte[] thumb;

        StoredObject(int handle, String name, byte[] data, byte[] thumb) {
            this.handle = handle;
            this.name = name;
            this.data = data;
            this.thumb = thumb;
        }
    }

    private final ServerSocket server;
    private final Map<Integer, StoredObject> objects = new LinkedHashMap<>();
    private final Map<Short, Property> properties = new LinkedHashMap<>();
    private final Map<Integer, Property> extended = new LinkedHashMap<>();
    private final Deque<int[]> events = new ArrayDeque<>();
    /** The events of the picture being written to the card, and when they are queued (0: the shot still runs). */
    private final List<int[]> recording = new ArrayList<>();
    private long recordedAt = 0;
    /** The camera's setting block: its name field and the setting data. */
    private final byte[] settingName = Arrays.copyOf("USER_SETTING.BIN".getBytes(StandardCharsets.US_ASCII), 64);
    private byte[] settingData = "stand-in camera settings".getBytes(StandardCharsets.US_ASCII);
    private byte[] captureArea = new byte[52];
    private final List<Socket> sockets = new ArrayList<>();
    private int sessionId = 0;
    private int connectionNumber = 0;
    private int pairingResult = 0;
    private volatile boolean running = true;
    /** Set only by a test's own call: the transfer of this object stops halfway and the connection drops (0: none). */
    private volatile int cutOffHandle = 0;

    /** The model name and serial number the device info gives. */
    private volatile String model;
    private final String serial;

    public PtpIpCamera() throws IOException {
        this(Integer.getInteger("ptpcamera.port", 15740), System.getProperty("ptpcamera.model", "PTP-IP Camera"),
                System.getProperty("ptpcamera.serial", "0000001"));
    }

    public PtpIpCamera(int port) throws IOException {
        this(port, "PTP-IP Camera", "0000001");
    }

    /** A camera of the given model and serial number (device info), on port (0: an ephemeral one). */
    public PtpIpCamera(int port, String model, String serial) throws IOException {
        this.model = model;
        this.serial = serial;
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        // A handle carries the object's kind in its top five bits, as the client reads it (0x28000000: JPEG).
        objects.put(0x28000001, new StoredObject(0x28000001, "DSC_0001.JPG", jpeg(640, 480, Color.RED), jpeg(160, 120, Color.RED)));
        objects.put(0x28000002, new StoredObject(0x28000002, "DSC_0002.JPG", jpeg(640, 480, Color.BLUE), jpeg(160, 120, Color.BLUE)));
        properties.put((short) 0x5005, new Property(0x5005, 4, 2, 2, 4, 5, 6, 0x8012, 0x8013));  // WhiteBalance (0x8012: colour temperature, 0xD01E; 0x8013: preset manual, 0xD01F)
        properties.put((short) 0x5007, new Property(0x5007, 4, 560, 280, 400, 560, 800)); // FNumber
        properties.put((short) 0x500F, new Property(0x500F, 4, 400, 100, 200, 400, 800)); // ExposureIndex
        properties.put((short) 0x5010, new Property(0x5010, 3, 0, -1000, 0, 1000));       // ExposureBias
        properties.put((short) 0x500B, new Property(0x500B, 4, 3, 2, 3, 4));             // ExposureMeteringMode
        properties.put((short) 0x5004, new Property(0x5004, 2, 4, 2, 4, 7));             // CompressionSetting
        properties.put((short) 0xD100, new Property(0xD100, 6, 0x000100FA, 0x000100FA, 0x0001007D)); // shutter speed 1/250, 1/125
        properties.put((short) 0xD05D, new Property(0xD05D, 4, 0, 0, 1, 5));             // still focus metering (AF area) mode
        properties.put((short) 0xD030, new Property(0xD030, 2, 0, 0));                   // image area (0: FX)
        properties.put((short) 0x5003, strings(0x5003, 0, "8256x5504", "6192x4128", "4128x2752")); // ImageSize: FX large, medium, small
        properties.put((short) 0x500E, new Property(0x500E, 4, 2, 1, 2, 3, 4));          // exposure program mode (2: P)
        properties.put((short) 0x5001, new Property(0x5001, 2, 80, 80));                 // battery level (%)
        properties.put((short) 0xD1F1, new Property(0xD1F1, 6, 500, 500));               // remaining shots on the card
        properties.put((short) 0xD054, range(0xD054, 2, 0, 0, 1, 1));                   // ISO auto control off/on (a range, as the client reads it)
        properties.put((short) 0xD12F, new Property(0xD12F, 2, 0, 0, 1));               // AWB lock status (0: off)
        properties.put((short) 0xD01E, range(0xD01E, 4, 5000, 2500, 10000, 10));         // white balance colour temperature (K)
        properties.put((short) 0xD01F, range(0xD01F, 2, 1, 1, 6, 1));                   // white balance preset number (1 to 6)
        properties.put((short) 0xD061, new Property(0xD061, 2, 0, 0, 1, 4));             // still focus mode (0: AF-S, 1: AF-C, 4: MF)
        properties.put((short) 0xD14E, new Property(0xD14E, 4, 5, 0, 1, 2, 3, 5));       // Active D-Lighting (5: auto)
        // remote shooting: still capture mode (1 single frame), its quick-position value, burst number,
        // continuous shooting count; the remote-capture and live view prohibition conditions (0: none),
        // the retracted-lens warning (0: none) and the live view status (1 while live view runs)
        properties.put((short) 0x5013, new Property(0x5013, 4, 1, 1));
        properties.put((short) 0xD0F6, new Property(0xD0F6, 4, 0, 0));
        properties.put((short) 0x5018, new Property(0x5018, 4, 1, 1));
        properties.put((short) 0xD1B4, new Property(0xD1B4, 4, 0, 0));
        properties.put((short) 0xD0BD, new Property(0xD0BD, 6, 0, 0));
        properties.put((short) 0xD1A4, new Property(0xD1A4, 6, 0, 0));
        properties.put((short) 0xD09C, new Property(0xD09C, 2, 0, 0));
        properties.put(LIVE_VIEW_STATUS, new Property(LIVE_VIEW_STATUS, 2, 0, 0, 1));
        // auto capture: mode, prohibit condition, criteria bits (motion 0, subject 1, distance 2),
        // motion speed/subject size/direction, subject size/type, recording and wait times,
        // user preset, focus near/far (distance, 0.1 m) and the focus range the camera allows
        extended.put(AUTO_CAPTURE_MODE, new Property(AUTO_CAPTURE_MODE, 2, 0, 0, 1, 2, 3, 4, 5, 6, 7));
        extended.put(PROHIBIT_CONDITION, new Property(PROHIBIT_CONDITION, 2, 0, 0, 1));
        extended.put(0x1D052, range(0x1D052, 2, 1, 1, 7, 1));
        extended.put(0x1D053, range(0x1D053, 2, 3, 1, 5, 1));
        extended.put(0x1D054, range(0x1D054, 2, 2, 1, 5, 1));
        extended.put(0x1D055, range(0x1D055, 2, 0x0F, 0, 0xFF, 1));
        extended.put(0x1D056, range(0x1D056, 2, 2, 1, 5, 1));
        extended.put(0x1D057, new Property(0x1D057, 2, 1, 1, 2, 3, 4, 6));
        extended.put(0x1D058, new Property(0x1D058, 4, 5, 0, 1, 2, 3, 5, 10, 20, 30, 60));
        extended.put(0x1D059, new Property(0x1D059, 4, 0, 0, 1, 2, 3, 5, 10, 20, 30, 60));
        extended.put(0x1D05A, range(0x1D05A, 2, 1, 1, 5, 1));
        extended.put(0x1D02E, range(0x1D02E, 4, 10, 5, 1000, 1));
        extended.put(0x1D02F, range(0x1D02F, 4, 100, 5, 1000, 1));
        extended.put(FOCUS_RANGE, new Property(FOCUS_RANGE, 0x4004, 0, 0));  // read as an array (0x943B)
        extended.put(0x1D011, new Property(0x1D011, 2, 0, 0, 1));          // silent mode off/on
        extended.put(0x1D025, new Property(0x1D025, 2, 0, 0, 3, 5, 0x0A));           // pre-release burst (0: none)
        extended.put(0x1D026, new Property(0x1D026, 2, 0x0A, 0x0A, 0x14, 0x1E, 0xFF)); // post-release burst
        Thread acceptor = new Thread(this::acceptLoop, "ptpcamera-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static final int AUTO_CAPTURE_MODE = 0x1D02B;
    private static final short LIVE_VIEW_STATUS = (short) 0xD1A2;
    /** The live view frame the camera sends: a small JPEG drawn at start. */
    private final byte[] liveViewJpeg = jpeg(64, 48, Color.GREEN);
    private int pictures = 0;
    public static final int PROHIBIT_CONDITION = 0x1D030;
    private static final int FOCUS_RANGE = 0x1D061;

    private static Property range(int code, int dataType, long value, long min, long max, long step) {
        Property p = new Property(code, dataType, value, min, max, step);
        p.range = true;
        return p;
    }

    private static Property strings(int code, int value, String... texts) {
        long[] allowed = new long[texts.length];
        for (int i = 0; i < texts.length; i++) {
            allowed[i] = i;
        }
        Property p = new Property(code, 0xFFFF, value, allowed);
        p.texts = texts;
        return p;
    }

    /** The current value of a string property, e.g. 0x5003 (ImageSize). */
    public synchronized String getPropertyText(int code) {
        Property prop = properties.get((short) code);
        return prop.texts[(int) prop.value];
    }

    /** The current value of a vendor (32-bit code) property, e.g. AUTO_CAPTURE_MODE. */
    public synchronized long getExtendedValue(int code) {
        return extended.get(code).value;
    }

    /** The camera's own state that forbids auto capture (no card, a menu open...): 1 forbids, 0 allows. */
    public synchronized void setAutoCaptureProhibited(boolean prohibited) {
        extended.get(PROHIBIT_CONDITION).value = prohibited ? 1 : 0;
    }

    /** The setting data the camera holds (the part after the 64-byte name field). */
    public synchronized byte[] getSettingData() {
        return settingData.clone();
    }

    /** The user changes the camera's settings on the camera itself. */
    public synchronized void setSettingData(byte[] data) {
        settingData = data.clone();
    }

    /** Test switch: the next transfers (GetObject, GetPartialObject) of this handle send half the data, then the camera drops the command channel. */
    public void cutOffTransferOf(int handle) {
        cutOffHandle = handle;
    }

    private volatile int heldHandle = 0;

    /** Test switch: the transfers (GetObject, GetPartialObject) of this handle wait until {@link #releaseTransfers} (or stop). */
    public void holdTransferOf(int handle) {
        heldHandle = handle;
    }

    public void releaseTransfers() {
        synchronized (this) {
            heldHandle = 0;
            notifyAll();
        }
    }

    /** A test names another model before it connects. */
    public void setModel(String model) {
        this.model = model;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The pairing outcome the host last sent (0x2001: paired), 0 before any. */
    public synchronized int getPairingResult() {
        return pairingResult;
    }

    public synchronized int getSessionId() {
        return sessionId;
    }

    /** The number of pictures taken by the host's capture requests (0x9207). */
    public synchronized int getPicturesTaken() {
        return pictures;
    }

    private int afDrives = 0;
    private int[] afArea = null;
    private final List<int[]> zoomDrives = new ArrayList<>();
    private int liveViewImagesSent = 0;

    /** True while live view runs (between StartLiveView and EndLiveView). */
    public synchronized boolean isLiveViewOn() {
        return properties.get(LIVE_VIEW_STATUS).value == 1;
    }

    /** The number of live view images (0x9203) handed out. */
    public synchronized int getLiveViewImagesSent() {
        return liveViewImagesSent;
    }

    /** The number of AF drives (0x90C1) asked for. */
    public synchronized int getAfDrives() {
        return afDrives;
    }

    /** The last AF area point (0x9205) as x, y; null before any. */
    public synchronized int[] getAfArea() {
        return afArea;
    }

    /** Every power zoom drive (0x9464) asked for, each its mode, direction and speed. */
    public synchronized List<int[]> getZoomDrives() {
        return new ArrayList<>(zoomDrives);
    }

    private int nextSetAnswer = 0;

    /** Test switch: the next SetDevicePropValue gets this response code (0x2019 DeviceBusy, 0x2005 OperationNotSupported) and sets nothing. */
    public synchronized void answerNextSet(int responseCode) {
        nextSetAnswer = responseCode;
    }

    /** True until a set has taken the answer given to answerNextSet. */
    public synchronized boolean isSetAnswerPending() {
        return nextSetAnswer != 0;
    }

    public synchronized long getPropertyValue(int code) {
        return properties.get((short) code).value;
    }

    /** The camera's own shutter button pressed (the photographer's part): a picture stored, its ObjectAdded queued while a session is open. */
    public synchronized void pressShutter() {
        int handle = storePicture();
        if (sessionId != 0) {
            events.add(new int[]{0x4002, handle}); // ObjectAdded
        }
    }

    /** A new picture on the card (the next DSC_000n.JPG): its handle. */
    private int storePicture() {
        int handle = 0x28000001 + objects.size();
        objects.put(handle, new StoredObject(handle, String.format("DSC_%04d.JPG", objects.size() + 1),
                jpeg(640, 480, Color.GREEN), jpeg(160, 120, Color.GREEN)));
        return handle;
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (sockets) {
            for (Socket s : sockets) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static byte[] jpeg(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                synchronized (sockets) {
                    sockets.add(socket);
                }
                Thread t = new Thread(() -> serve(socket), "ptpcamera-channel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- packets: 4-byte length (header included), 4-byte type, payload; all little-endian

    private static final class Packet {
        final int type;
        final ByteBuffer payload;

        Packet(int type, byte[] payload) {
            this.type = type;
            this.payload = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    private static Packet read(DataInputStream in) throws IOException {
        byte[] header = new byte[8];
        in.readFully(header);
        ByteBuffer bb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int length = bb.getInt();
        int type = bb.getInt();
        if (length < 8) {
            throw new IOException("bad packet length " + length);
        }
        byte[] payload = new byte[length - 8];
        in.readFully(payload);
        return new Packet(type, payload);
    }

    private static void write(OutputStream out, int type, byte[] payload) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(8 + payload.length).putInt(type).put(payload);
        synchronized (out) {
            out.write(bb.array());
            out.flush();
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Packet first = read(in);
            if (first.type == 1) {
                commandChannel(in, out);
            } else if (first.type == 3) {
                eventChannel(first, in, out);
            } else {
                write(out, 5, le(4).putInt(1).array()); // Init Fail
            }
        } catch (IOException ignored) {
            // the client closed the channel
        }
    }

    private void commandChannel(DataInputStream in, OutputStream out) throws IOException {
        byte[] name = "PTP Stand-in Camera\0".getBytes(StandardCharsets.UTF_16LE);
        UUID guid = UUID.nameUUIDFromBytes(name);
        int number;
        synchronized (this) {
            number = ++connectionNumber;
        }
        ByteBuffer ack = le(4 + 16 + name.length + 4).putInt(number);
        ack.order(ByteOrder.BIG_ENDIAN).putLong(guid.getMostSignificantBits()).putLong(guid.getLeastSignificantBits());
        ack.order(ByteOrder.LITTLE_ENDIAN).put(name).putInt(0x00010000);
        write(out, 2, ack.array());
        while (running) {
            Packet p = read(in);
            if (p.type != 6) {
                continue; // cancel and stray data packets
            }
            int dataPhase = p.payload.getInt();
            short code = p.payload.getShort();
            int tid = p.payload.getInt();
            int[] params = new int[p.payload.remaining() / 4];
            for (int i = 0; i < params.length; i++) {
                params[i] = p.payload.getInt();
            }
            byte[] dataIn = null;
            if (dataPhase == 2) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                Packet d;
                do {
                    d = read(in);
                    if (d.type == 10 || d.type == 12) {
                        d.payload.getInt();
                        data.write(d.payload.array(), d.payload.position(), d.payload.remaining());
                    }
                } while (d.type != 12);
                dataIn = data.toByteArray();
            }
            if (((code & 0xFFFF) == 0x1009 || (code & 0xFFFF) == 0x101B) && params.length > 0 && params[0] == heldHandle) {
                synchronized (this) {
                    while (running && heldHandle != 0 && params[0] == heldHandle) {
                        try {
                            wait(100);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                }
            }
            Reply reply = operate(code, params, dataIn);
            if (reply.data != null && ((code & 0xFFFF) == 0x1009 || (code & 0xFFFF) == 0x101B) && params.length > 0 && params[0] == cutOffHandle) {
                write(out, 9, le(12).putInt(tid).putLong(reply.data.length).array());
                write(out, 10, le(4 + reply.data.length / 2).putInt(tid).put(reply.data, 0, reply.data.length / 2).array());
                throw new IOException("transfer cut off"); // the channel closes
            }
            if (reply.data != null) {
                write(out, 9, le(12).putInt(tid).putLong(reply.data.length).array());
                write(out, 12, le(4 + reply.data.length).putInt(tid).put(reply.data).array());
            }
            ByteBuffer response = le(6 + 4 * reply.params.length).putShort(reply.code).putInt(tid);
            for (int v : reply.params) {
                response.putInt(v);
            }
            write(out, 7, response.array());
        }
    }

    private void eventChannel(Packet init, DataInputStream in, OutputStream out) throws IOException {
        int number = init.payload.getInt();
        synchronized (this) {
            if (number != connectionNumber) {
                write(out, 5, le(4).putInt(1).array()); // Init Fail: no such command channel
                return;
            }
        }
        write(out, 4, new byte[0]);
        while (running) {
            Packet p = read(in);
            if (p.type == 13) {
                write(out, 14, new byte[0]); // Probe Response
            }
        }
    }

    // ---- operations

    static final class Reply {
        final short code;
        final byte[] data;
        final int[] params;

        Reply(int code, byte[] data, int... params) {
            this.code = (short) code;
            this.data = data;
            this.params = params;
        }
    }

    /** The camera's USB side lost power (its cable pulled): the open session ends, as a real camera's does. */
    synchronized void endSession() {
        sessionId = 0;
    }

    /** One PTP operation: its code, parameters and the data the host sent (null when none). */
    synchronized Reply operate(short code, int[] params, byte[] dataIn) {
        int op = code & 0xFFFF;
        if (op == 0x1001) {
            return new Reply(OK, deviceInfo());
        }
        if (op == 0x1002) {
            if (sessionId != 0) {
                return new Reply(0x201E, null, sessionId); // SessionAlreadyOpen
            }
            sessionId = params.length > 0 ? params[0] : 1;
            return new Reply(OK, null);
        }
        if (sessionId == 0) {
            return new Reply(0x2003, null); // SessionNotOpen
        }
        int p0 = params.length > 0 ? params[0] : 0;
        switch (op) {
            case 0x1003: // CloseSession
                sessionId = 0;
                return new Reply(OK, null);
            case 0x1004: // GetStorageIDs
            case 0x9209: // GetVendorStorageIDs: the card in slot 1 (its id's slot bit 0x00010000)
                return new Reply(OK, intArray(STORAGE_ID));
            case 0x1005: // GetStorageInfo
                return p0 == STORAGE_ID ? new Reply(OK, storageInfo()) : new Reply(0x2008, null);
            case 0x1006: // GetNumObjects
                return new Reply(OK, null, objects.size());
            case 0x1007: { // GetObjectHandles
                int[] handles = new int[objects.size()];
                int i = 0;
                for (int h : objects.keySet()) {
                    handles[i++] = h;
                }
                return new Reply(OK, intArray(handles));
            }
            case 0x1008: // GetObjectInfo
                return objects.containsKey(p0) ? new Reply(OK, objectInfo(objects.get(p0))) : new Reply(0x2009, null);
            case 0x1009: // GetObject
                return objects.containsKey(p0) ? new Reply(OK, objects.get(p0).data) : new Reply(0x2009, null);
            case 0x100A: // GetThumb
                return objects.containsKey(p0) ? new Reply(OK, objects.get(p0).thumb) : new Reply(0x2009, null);
            case 0x101B: { // GetPartialObject(handle, offset, maxBytes)
                StoredObject o = objects.get(p0);
                if (o == null || params.length < 3) {
                    return new Reply(0x2009, null);
                }
                int from = Math.min(params[1], o.data.length);
                int to = Math.min(o.data.length, from + params[2]);
                byte[] part = java.util.Arrays.copyOfRange(o.data, from, to);
                return new Reply(OK, part, part.length);
            }
            case 0x1014: { // GetDevicePropDesc
                Property prop = properties.get((short) p0);
                return prop == null ? new Reply(0x200A, null) : new Reply(OK, propDesc(prop));
            }
            case 0x1015: { // GetDevicePropValue
                Property prop = properties.get((short) p0);
                return prop == null ? new Reply(0x200A, null) : new Reply(OK, value(prop, prop.value));
            }
            case 0x1016: { // SetDevicePropValue
                Property prop = properties.get((short) p0);
                if (prop == null) {
                    return new Reply(0x200A, null);
                }
                if (nextSetAnswer != 0) { // a test's refusal: the value stays
                    Reply refused = new Reply(nextSetAnswer, null);
                    nextSetAnswer = 0;
                    return refused;
                }
                Reply reply = setValue(prop, dataIn);
                if (reply.code == OK) {
                    events.add(new int[]{0x4006, p0 & 0xFFFF}); // DevicePropChanged
                }
                return reply;
            }
            case 0x9439: // GetVendorCodes: 9 the operations, 0xD the properties
                if (p0 == 9) {
                    return new Reply(OK, intArray(0x943A, 0x943B, 0x943C, 0x945C, 0x945D, 0x945E, 0x945F, 0x9460, 0x9471));
                }
                return new Reply(OK, intArray(extended.keySet().stream().mapToInt(Integer::intValue).toArray()));
            case 0x943A: { // GetDevicePropDescEx
                Property prop = extended.get(p0);
                return prop == null ? new Reply(0x200A, null) : new Reply(OK, propDescEx(p0, prop));
            }
            case 0x943B: { // GetDevicePropValueEx
                if (p0 == FOCUS_RANGE) { // an array: a 32-bit count, then 16-bit entries (focus limits, 0.1 m)
                    return new Reply(OK, le(4 + 2 * 4).putInt(4).putShort((short) 5).putShort((short) 5).putShort((short) 1000).putShort((short) 1000).array());
                }
                Property prop = extended.get(p0);
                return prop == null ? new Reply(0x200A, null) : new Reply(OK, value(prop, prop.value));
            }
            case 0x943C: { // SetDevicePropValueEx
                Property prop = extended.get(p0);
                return prop == null ? new Reply(0x200A, null) : setValue(prop, dataIn);
            }
            case 0x945C: { // ChangeAutoCaptureMode
                if (p0 == 1 && extended.get(PROHIBIT_CONDITION).value != 0) {
                    return new Reply(0x200F, null); // AccessDenied: auto capture is prohibited now
                }
                return setValue(extended.get(AUTO_CAPTURE_MODE), new byte[]{(byte) p0});
            }
            case 0x945D: // start or stop measuring the auto-capture focus
                return new Reply(OK, null);
            case 0x9471: // auto-capture timing options: recording time and wait after shooting (seconds), read back as 0x1D058/0x1D059
                extended.get(0x1D058).value = p0;
                extended.get(0x1D059).value = params.length > 1 ? params[1] : 0;
                return new Reply(OK, null);
            case 0x945E: // the capture area grid: left, top, right, bottom, cell width, height, columns, rows
                return new Reply(OK, le(16).putShort((short) 0).putShort((short) 0).putShort((short) 640)
                        .putShort((short) 480).putShort((short) 32).putShort((short) 32).putShort((short) 20)
                        .putShort((short) 15).array());
            case 0x945F: // get the capture area cells
                return new Reply(OK, captureArea.clone());
            case 0x9460: // set the capture area cells
                if (dataIn == null || dataIn.length < 52) {
                    return new Reply(0x201D, null); // InvalidParameter
                }
                captureArea = Arrays.copyOf(dataIn, 52);
                return new Reply(OK, null);
            case 0x9421: // GetObjectSize: the object's size as a 64-bit value
                return objects.containsKey(p0) ? new Reply(OK, le(8).putLong(objects.get(p0).data.length).array()) : new Reply(0x2009, null);
            case 0x9431: { // GetPartialObjectEx(handle, offset low/high, max bytes low/high)
                StoredObject o = objects.get(p0);
                if (o == null || params.length < 5) {
                    return new Reply(0x2009, null);
                }
                long offset = (params[1] & 0xFFFFFFFFL) | ((long) params[2] << 32);
                long max = (params[3] & 0xFFFFFFFFL) | ((long) params[4] << 32);
                int from = (int) Math.min(offset, o.data.length);
                int to = (int) Math.min(o.data.length, from + max);
                return new Reply(OK, Arrays.copyOfRange(o.data, from, to));
            }
            case 0x9434: { // GetObjectsMetaData: a header, the count, then each object's handle, flag and capture time
                ByteBuffer bb = le(8 + 16 * objects.size()).putInt(0).putInt(objects.size());
                for (int h : objects.keySet()) {
                    bb.putInt(h).putInt(1).put((byte) 0).put((byte) 5).put((byte) 4).put((byte) 3).put((byte) 2).put((byte) 1)
                            .putShort((short) 2024);
                }
                return new Reply(OK, bb.array());
            }
            case 0x946D: { // get the camera setting block
                byte[] block = Arrays.copyOf(settingName, 64 + settingData.length);
                System.arraycopy(settingData, 0, block, 64, settingData.length);
                return new Reply(OK, block);
            }
            case 0x946E: // send camera setting data
                settingData = dataIn == null ? new byte[0] : dataIn;
                return new Reply(OK, null);
            case 0x952B: // the PTP/IP pairing code: a count, then that many bytes
                return new Reply(OK, le(8).putInt(4).put(new byte[]{1, 2, 3, 4}).array());
            case 0x935A: // the host's pairing outcome (a response code) is kept
                pairingResult = p0;
                return new Reply(OK, null);
            case 0x90C1: // AfDrive
                afDrives++;
                return new Reply(OK, null);
            case 0x9205: // ChangeAfArea(x, y): the AF area moves to that point of the whole image
                afArea = new int[]{p0, params.length > 1 ? params[1] : 0};
                return new Reply(OK, null);
            case 0x9464: // power zoom drive (start 1 / stop 0, direction 1 wide / 2 tele, speed)
                zoomDrives.add(params.clone());
                return new Reply(OK, null);
            case 0x90C8: // DeviceReady: a shot under way ends; its picture is on the card 300 ms later
                if (!recording.isEmpty() && recordedAt == 0) recordedAt = System.currentTimeMillis() + 300;
                return new Reply(OK, null);
            case 0x90C2: // ChangeCameraMode (0 camera, 1 host)
            case 0x920C: // TerminateCapture
                return new Reply(OK, null);
            case 0x9201: // StartLiveView
                properties.get(LIVE_VIEW_STATUS).value = 1;
                return new Reply(OK, null);
            case 0x9202: // EndLiveView
                properties.get(LIVE_VIEW_STATUS).value = 0;
                return new Reply(OK, null);
            case 0x9203: // GetLiveViewImage: the live view header, then the JPEG
                if (properties.get(LIVE_VIEW_STATUS).value == 0) {
                    return new Reply(0xA00B, null);
                }
                liveViewImagesSent++;
                return new Reply(OK, liveViewImage());
            case 0x9207: { // InitiateCaptureRecInMedia(release mode, media): the picture is stored on the card
                int handle = storePicture();
                pictures++;
                recording.add(new int[]{0x4002, handle}); // ObjectAdded
                recording.add(new int[]{0x400D, 0}); // CaptureComplete
                return new Reply(OK, null);
            }
            case 0x90C7: { // GetEvent: the events queued since the last poll
                if (recordedAt != 0 && System.currentTimeMillis() >= recordedAt) {
                    events.addAll(recording);
                    recording.clear();
                    recordedAt = 0;
                }
                ByteBuffer bb = le(2 + 6 * events.size()).putShort((short) events.size());
                while (!events.isEmpty()) {
                    int[] e = events.poll();
                    bb.putShort((short) e[0]).putInt(e[1]);
                }
                return new Reply(OK, bb.array());
            }
            default:
                return new Reply(0x2005, null); // OperationNotSupported
        }
    }

    /**
     * GetLiveViewImage's data, big-endian as the client reads it: a 384-byte header (the JPEG's
     * length at offset 4, then the JPEG's size 64 x 48 and the whole frame's size 640 x 480, the frame
     * that the AF area and the capture area are given in; the other fields 0: no rotation, no focus or
     * zoom data; the three exposure values -1, not given) followed by the JPEG.
     */
    private byte[] liveViewImage() {
        ByteBuffer bb = ByteBuffer.allocate(384 + liveViewJpeg.length);
        bb.putInt(0).putInt(liveViewJpeg.length);
        bb.putShort((short) 64).putShort((short) 48).putShort((short) 640).putShort((short) 480);
        bb.position(52);
        bb.putInt(-1).putInt(-1).putInt(-1);
        bb.position(384);
        bb.put(liveViewJpeg);
        return bb.array();
    }

    private static Reply setValue(Property prop, byte[] dataIn) {
        if (prop.texts != null && dataIn != null && dataIn.length > 0) { // a PTP string: a count, then UTF-16 units with the final 0
            String text = new String(dataIn, 1, Math.max(0, Math.min(dataIn.length - 1, 2 * (dataIn[0] & 0xFF) - 2)), StandardCharsets.UTF_16LE);
            int index = Arrays.asList(prop.texts).indexOf(text);
            if (index < 0) {
                return new Reply(0x201C, null); // InvalidDevicePropValue
            }
            prop.value = index;
            return new Reply(OK, null);
        }
        if (dataIn == null || dataIn.length < prop.size()) {
            return new Reply(0x201D, null); // InvalidParameter
        }
        ByteBuffer bb = ByteBuffer.wrap(dataIn).order(ByteOrder.LITTLE_ENDIAN);
        long v = prop.size() == 1 ? bb.get() & 0xFF : prop.size() == 2
                ? (prop.dataType == 3 ? bb.getShort() : bb.getShort() & 0xFFFF) : bb.getInt() & 0xFFFFFFFFL;
        boolean ok = false;
        if (prop.range) {
            ok = v >= prop.allowed[0] && v <= prop.allowed[1] && (v - prop.allowed[0]) % prop.allowed[2] == 0;
        } else {
            for (long a : prop.allowed) {
                ok |= a == v;
            }
        }
        if (!ok) {
            return new Reply(0x201C, null); // InvalidDevicePropValue
        }
        prop.value = v;
        return new Reply(OK, null);
    }

    // ---- datasets

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] intArray(int... values) {
        ByteBuffer bb = le(4 + 4 * values.length).putInt(values.length);
        for (int v : values) {
            bb.putInt(v);
        }
        return bb.array();
    }

    private static void putString(ByteArrayOutputStream out, String s) {
        if (s.isEmpty()) {
            out.write(0);
            return;
        }
        out.write(s.length() + 1);
        byte[] chars = (s + "\0").getBytes(StandardCharsets.UTF_16LE);
        out.write(chars, 0, chars.length);
    }

    private static void putShorts(ByteArrayOutputStream out, int... codes) {
        ByteBuffer bb = le(4 + 2 * codes.length).putInt(codes.length);
        for (int c : codes) {
            bb.putShort((short) c);
        }
        out.write(bb.array(), 0, bb.capacity());
    }

    private static void put(ByteArrayOutputStream out, ByteBuffer bb) {
        out.write(bb.array(), 0, bb.position());
    }

    private byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, le(8).putShort((short) 100).putInt(0).putShort((short) 100));
        putString(out, "");
        put(out, le(2).putShort((short) 0));
        putShorts(out, 0x1001, 0x1002, 0x1003, 0x1004, 0x1005, 0x1006, 0x1007, 0x1008, 0x1009, 0x100A,
                0x101B, 0x1014, 0x1015, 0x1016, 0x90C7, 0x9439, 0x943A, 0x943B, 0x943C, 0x945C, 0x945D, 0x945E,
                0x945F, 0x9460, 0x9471, 0x946D, 0x946E, 0x946F, 0x952B, 0x935A, 0x90C1, 0x90C2, 0x90C8, 0x9201,
                0x9202, 0x9203, 0x9207, 0x920C, 0x9434, 0x9205, 0x9464,
                0x9421, 0x9431, 0x9209);
        putShorts(out, 0x4002, 0x4003, 0x4006, 0x400D);
        int[] props = new int[properties.size()];
        int i = 0;
        for (short code : properties.keySet()) {
            props[i++] = code & 0xFFFF;
        }
        putShorts(out, props);
        putShorts(out, 0x3801);
        putShorts(out, 0x3801);
        putString(out, "Stand-in");
        putString(out, model);
        putString(out, "1.0");
        putString(out, serial);
        return out.toByteArray();
    }

    private static byte[] storageInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, le(26).putShort((short) 0x0003).putShort((short) 0x0002).putShort((short) 0x0000)
                .putLong(64L << 20).putLong(60L << 20).putInt(1000));
        putString(out, "SD");
        putString(out, "");
        return out.toByteArray();
    }

    private static byte[] objectInfo(StoredObject o) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, le(52).putInt(STORAGE_ID).putShort((short) 0x3801).putShort((short) 0).putInt(o.data.length)
                .putShort((short) 0x3808).putInt(o.thumb.length).putInt(160).putInt(120)
                .putInt(640).putInt(480).putInt(24).putInt(0).putShort((short) 0).putInt(0).putInt(0));
        putString(out, o.name);
        putString(out, "20240102T030405");
        putString(out, "20240102T030405");
        putString(out, "");
        return out.toByteArray();
    }

    private static byte[] value(Property prop, long v) {
        if (prop.texts != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            putString(out, prop.texts[(int) v]);
            return out.toByteArray();
        }
        ByteBuffer bb = le(prop.size());
        if (prop.size() == 1) {
            bb.put((byte) v);
        } else if (prop.size() == 2) {
            bb.putShort((short) v);
        } else {
            bb.putInt((int) v);
        }
        return bb.array();
    }

    private static byte[] propDesc(Property prop) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, le(5).putShort(prop.code).putShort(prop.dataType).put((byte) 1));
        out.write(value(prop, prop.allowed[0]), 0, prop.size());
        out.write(value(prop, prop.value), 0, prop.size());
        if (prop.range) {
            out.write(1); // range form: minimum, maximum, step
        } else {
            put(out, le(3).put((byte) 2).putShort((short) prop.allowed.length));
        }
        for (long a : prop.allowed) {
            out.write(value(prop, a), 0, prop.size());
        }
        return out.toByteArray();
    }

    private static byte[] propDescEx(int code, Property prop) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, le(7).putInt(code).putShort(prop.dataType).put((byte) 1));
        out.write(value(prop, prop.allowed[0]), 0, prop.size());
        out.write(value(prop, prop.value), 0, prop.size());
        if (prop.range) {
            out.write(1);
        } else {
            put(out, le(3).put((byte) 2).putShort((short) prop.allowed.length));
        }
        for (long a : prop.allowed) {
            out.write(value(prop, a), 0, prop.size());
        }
        return out.toByteArray();
    }

    /** Starts a camera on the port the settings give and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        PtpIpCamera camera = new PtpIpCamera();
        System.out.println("PTP/IP stand-in camera on 127.0.0.1:" + camera.getPort());
        Thread.currentThread().join();
    }
}
