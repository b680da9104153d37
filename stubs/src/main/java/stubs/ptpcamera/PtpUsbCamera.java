package stubs.ptpcamera;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * STAND-IN for the camera on USB (a device, not rebuilt): the PtpIpCamera's operations reached
 * through PTP USB containers (length u32, type u16: 1 command, 2 data, 3 response; code u16,
 * transaction id u32, payload; little-endian) on the bulk pipes instead of PTP/IP packets.
 * write() takes what the host sends on bulk OUT; read() hands out the camera's data and response
 * containers on bulk IN, one container (or the part of it that fits) a transfer.
 */
public final class PtpUsbCamera {
    private final PtpIpCamera camera;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final Deque<ByteBuffer> replies = new ArrayDeque<>();
    /** A command whose data container is still to come: code, transaction id, parameters. */
    private int[] waiting;

    public PtpUsbCamera(PtpIpCamera camera) {
        this.camera = camera;
    }

    /** How often the cable was pulled: a connection opened before a pull gets nothing more, as on a detached device. */
    private int pulls;

    /**
     * The cable is pulled (the host's part): what was in the pipes is lost, a read waiting gets nothing (-1) and
     * the camera's session ends, so the camera plugged in again opens a new one.
     */
    public synchronized void unplug() {
        received.reset();
        replies.clear();
        waiting = null;
        camera.endSession();
        pulls++;
        notifyAll();
    }

    public synchronized int getPulls() {
        return pulls;
    }

    /** Operations whose data phase goes from the host to the camera. */
    private static boolean takesData(int op) {
        return op == 0x1016 || op == 0x943C || op == 0x946E;
    }

    /** One bulk OUT transfer; a container may span several. Returns the bytes taken. */
    public synchronized int write(byte[] data, int length) {
        if (received.size() == 0 && length < 12) {
            return length; // no container
        }
        received.write(data, 0, length);
        ByteBuffer all = ByteBuffer.wrap(received.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        while (all.remaining() >= 12 && all.remaining() >= all.getInt(all.position())) {
            int size = all.getInt();
            int type = all.getShort() & 0xFFFF;
            int op = all.getShort() & 0xFFFF;
            int tid = all.getInt();
            byte[] payload = new byte[Math.max(0, size - 12)];
            all.get(payload);
            take(type, op, tid, payload);
        }
        byte[] rest = Arrays.copyOfRange(all.array(), all.position(), all.limit());
        received.reset();
        received.write(rest, 0, rest.length);
        return length;
    }

    private void take(int type, int op, int tid, byte[] payload) {
        if (type == 1) {
            ByteBuffer p = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
            int[] command = new int[2 + payload.length / 4];
            command[0] = op;
            command[1] = tid;
            for (int i = 2; i < command.length; i++) {
                command[i] = p.getInt();
            }
            if (takesData(op)) {
                waiting = command;
            } else {
                operate(command, null);
            }
        } else if (type == 2 && waiting != null && waiting[1] == tid) {
            int[] command = waiting;
            waiting = null;
            operate(command, payload);
        }
    }

    private void operate(int[] command, byte[] data) {
        PtpIpCamera.Reply reply = camera.operate((short) command[0], Arrays.copyOfRange(command, 2, command.length), data);
        if (reply.data != null) {
            replies.add(container(2, command[0], command[1], reply.data));
        }
        ByteBuffer params = ByteBuffer.allocate(4 * reply.params.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : reply.params) {
            params.putInt(v);
        }
        replies.add(container(3, reply.code & 0xFFFF, command[1], params.array()));
        notifyAll();
    }

    private static ByteBuffer container(int type, int code, int tid, byte[] payload) {
        ByteBuffer c = ByteBuffer.allocate(12 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        c.putInt(12 + payload.length).putShort((short) type).putShort((short) code).putInt(tid).put(payload);
        c.flip();
        return c;
    }

    /** One bulk IN transfer: the bytes given, or -1 when nothing comes within timeout ms (0: no limit). */
    public synchronized int read(byte[] buffer, int length, int timeout) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeout;
        int plug = pulls;
        while (replies.isEmpty()) {
            if (pulls != plug) {
                return -1;
            }
            long left = timeout == 0 ? 0 : deadline - System.currentTimeMillis();
            if (timeout != 0 && left <= 0) {
                return -1;
            }
            wait(left);
        }
        ByteBuffer next = replies.peek();
        int n = Math.min(length, next.remaining());
        next.get(buffer, 0, n);
        if (!next.hasRemaining()) {
            replies.poll();
        }
        return n;
    }
}
