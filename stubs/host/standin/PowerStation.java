// Stand-in for the power station (NE-700 / NE-1200 families), a device that cannot be had here. It
// runs under Robolectric's Bluetooth shadows: it advertises its serial number as its LE name, takes
// GATT connections (service FFF1: notify FFF2 with descriptor 2902, write FFF3), and answers the
// frames the app writes (FA cmd len data sum) from the state it keeps: status and boot-state
// queries, the control commands, the serial-number query and the firmware upgrade (cmd 20). Its
// Wi-Fi side listens on TCP on this machine and answers the same frames. Notifications reach the
// app's GATT callback on the main looper; advertising repeats every second of the fake clock.
// Written from the protocol the app speaks (util/CollectionUtils and the presenters), not from any vendor source.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PowerStation {
    /** Firmware modules, as named in firmware file names. */
    public static final String USB = "USB", INV = "INV", BMS = "BMS", MPPT = "MPPT";

    static final UUID SERVICE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long ADVERTISING_INTERVAL_MS = 1000;
    /** How long an LE connection attempt to an unreachable device lasts before status 133. */
    private static final long CONNECT_ATTEMPT_MS = 30000;
    private static final int HEAD = 0xFA;
    private static final int CMD_UPGRADE = 0x20;
    /** Upgrade reply detail codes (byte 7) and status codes (byte 8). */
    private static final int OK = 0, DETAIL_LENGTH = 1, DETAIL_LENGTH_FIELD = 2, DETAIL_MODULE = 3,
            DETAIL_STEP = 4, DETAIL_HANDSHAKE = 5, DETAIL_CHECKSUM = 6, DETAIL_FAILED = 7, DETAIL_ADDRESS = 9;
    private static final int STATUS_INDEX = 2, STATUS_DATA_LENGTH = 4, STATUS_CRC = 5;

    private final String serial;
    private final String mac;
    private final boolean model1200;
    private final List<String> modules;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final List<String> received = new ArrayList<>();
    private final Runnable advertising = this::advertise;

    private boolean on;
    private static final int RSSI = -60;
    private ScanResult advert;

    // readings
    private int deviceStatus;
    private int runTime = 600;
    private int temperature = 25;
    private int battery = 80;
    private int acLoad;
    private int dcLoad;
    private int acInput;
    private int solarInput;
    private final int[] portLoads = new int[6]; // Type-C1, Type-C2, USB-A1..A4
    // settings the commands change
    private boolean ac;
    private boolean dc;
    private boolean xTurbo;
    private int lamp;
    private int chargingRate;
    private int keySound;
    private int chargeLimit = 100;
    private int dischargeLimit;
    private int standbyTime = 1;
    private int screenOffTime = 1;
    private boolean ambientOn;
    private int ambientMode;
    private int ambientColour = 1;
    // firmware
    private boolean onlineUpgrade = true;
    private final Map<String, String> versions = new LinkedHashMap<>();
    private final Map<String, Boolean> bootMode = new LinkedHashMap<>();
    private Upgrade upgrade;
    private int framesToDrop;
    private boolean garbleNextPacket;
    // Wi-Fi access point
    private ServerSocket wifi;
    private int wifiPort = -1;
    private final List<Socket> wifiClients = new CopyOnWriteArrayList<>();

    /** A station with this serial (its advertised name); switched off until powerOn(). */
    public PowerStation(String serial) {
        this.serial = serial;
        String flag = serial.length() >= 5 ? serial.substring(2, 5) : "";
        model1200 = flag.equals("120") || flag.equals("12P");
        modules = model1200 ? Arrays.asList(USB, INV, BMS, MPPT) : Arrays.asList(USB, INV, BMS);
        for (String module : modules) {
            versions.put(module, module.equals(INV) ? "2.3" : "5");
            bootMode.put(module, false);
        }
        int hash = serial.hashCode();
        mac = String.format(Locale.US, "C4:7F:%02X:%02X:%02X:%02X", (hash >> 24) & 0xFF, (hash >> 16) & 0xFF,
                (hash >> 8) & 0xFF, hash & 0xFF);
    }

    // ---- power and radio ----

    /** Switches on: advertises (and listens on Wi-Fi again if it did before). */
    public PowerStation powerOn() {
        synchronized (this) {
            on = true;
        }
        BluetoothDevice device = device();
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(serial);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setGattConnectionInterceptor(this::onNewGatt);
        if (wifiPort >= 0) {
            startWifi();
        }
        main.removeCallbacks(advertising);
        main.post(advertising);
        reachableAgain();
        return this;
    }

    /** Switches off: links drop, advertising and the Wi-Fi access point stop; the state is kept. */
    public void powerOff() {
        synchronized (this) {
            on = false;
        }
        main.removeCallbacks(advertising);
        main.post(this::dropLinks);
        closeWifi();
    }

    public String serial() {
        return serial;
    }

    public String mac() {
        return mac;
    }

    /** The Bluetooth device the phone sees (the same one BluetoothAdapter.getRemoteDevice(mac) gives). */
    public BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /** An app link is up: connected and not closed by the app. */
    public boolean isConnected() {
        for (Link link : links) {
            if (link.alive()) {
                return true;
            }
        }
        return false;
    }

    /** Every frame sent to the station (BLE or Wi-Fi, lost ones too), in upper-case hex, oldest first. */
    public synchronized List<String> framesReceived() {
        return new ArrayList<>(received);
    }

    private synchronized boolean reachable() {
        return on;
    }

    // ---- readings (what its sensors report) ----

    public synchronized PowerStation setBattery(int percent) {
        battery = percent;
        return this;
    }

    public synchronized PowerStation setTemperature(int celsius) {
        temperature = celsius;
        return this;
    }

    /** Remaining run time in minutes. */
    public synchronized PowerStation setRunTime(int minutes) {
        runTime = minutes;
        return this;
    }

    /** Status byte 0 (0 standby, 1 and 3 are shown as charging). */
    public synchronized PowerStation setDeviceStatus(int status) {
        deviceStatus = status;
        return this;
    }

    /** Charging power in W from the AC mains and from solar. */
    public synchronized PowerStation setInput(int acWatts, int solarWatts) {
        acInput = acWatts;
        solarInput = solarWatts;
        return this;
    }

    /** Loads in W plugged into the AC outlets, the DC outlet and the ports (C1, C2, A1..A4); only switched-on outputs deliver. */
    public synchronized PowerStation setLoads(int acWatts, int dcWatts, int... portWatts) {
        acLoad = acWatts;
        dcLoad = dcWatts;
        Arrays.fill(portLoads, 0);
        System.arraycopy(portWatts, 0, portLoads, 0, Math.min(portWatts.length, portLoads.length));
        return this;
    }

    // ---- settings (changed by the app's commands; setters give a starting state) ----

    public synchronized boolean isAcOn() {
        return ac;
    }

    public synchronized PowerStation setAc(boolean on) {
        ac = on;
        return this;
    }

    public synchronized boolean isDcOn() {
        return dc;
    }

    /** 0 off, 1 weak, 2 strong, 3 SOS. */
    public synchronized int lamp() {
        return lamp;
    }

    /** Charging-rate byte as last set (cmd 06): 1 = slow-charge switch on. */
    public synchronized int chargingRate() {
        return chargingRate;
    }

    /** Key-sound byte as last set (cmd 0A). */
    public synchronized int keySound() {
        return keySound;
    }

    /** Charging upper limit in percent (cmd 0B). */
    public synchronized int chargeLimit() {
        return chargeLimit;
    }

    public synchronized PowerStation setChargeLimit(int percent) {
        chargeLimit = percent;
        return this;
    }

    /** Status byte 25: lower discharge limit in percent, or the DC mode on old firmware (cmd 0C). */
    public synchronized int dischargeLimit() {
        return dischargeLimit;
    }

    /** Standby time choice 1..6 (cmd 08). */
    public synchronized int standbyTime() {
        return standbyTime;
    }

    /** Screen-off time choice 1..6 (cmd 09). */
    public synchronized int screenOffTime() {
        return screenOffTime;
    }

    public synchronized boolean isAmbientOn() {
        return ambientOn;
    }

    /** The ambient light switched on the station itself. */
    public synchronized PowerStation setAmbientOn(boolean on) {
        ambientOn = on;
        return this;
    }

    /** Ambient light mode (cmd 07 bytes 2-3): 0 single colour, 1 second mode, 2..4 effects. */
    public synchronized int ambientMode() {
        return ambientMode;
    }

    /** Ambient colour code: 1 red, 2 green, 3 blue, 4 yellow, 5 purple, 6 cyan. */
    public synchronized int ambientColour() {
        return ambientColour;
    }

    // ---- firmware ----

    /** Without online upgrade the station does not answer the boot-state query. */
    public synchronized PowerStation setOnlineUpgrade(boolean supported) {
        onlineUpgrade = supported;
        return this;
    }

    /**
     * A module's firmware version: "5" (with online upgrade the app reads USB, BMS and MPPT as one
     * whole number), "3.5" without online upgrade; INV is always "major.minor" (0..7 . 0..15).
     */
    public synchronized PowerStation setVersion(String module, String version) {
        versions.put(module, version);
        return this;
    }

    public synchronized String version(String module) {
        return versions.get(module);
    }

    /** A module in boot mode has no firmware: only an upgrade brings it back. */
    private synchronized boolean isFirmwareMissing(String module) {
        return Boolean.TRUE.equals(bootMode.get(module));
    }

    /** The next upgrade data packet arrives damaged (one data byte changed on the way). */
    public synchronized void garbleNextPacket() {
        garbleNextPacket = true;
    }

    /** The next n frames the app sends are lost on the way (no effect, no reply). */
    public synchronized void dropFrames(int n) {
        framesToDrop = n;
    }

    /**
     * A firmware image for a module: a header the station reads when it flashes the image
     * ("FW <module> <version>"), then filler bytes up to size.
     */
    public static byte[] firmwareImage(String module, String version, int size) {
        byte[] header = ("FW " + module + " " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[Math.max(size, header.length)];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 31 + 7);
        }
        System.arraycopy(header, 0, image, 0, header.length);
        return image;
    }

    // ---- Wi-Fi access point ----

    /**
     * Opens the station's access point: TCP on 127.0.0.1 (kept across power cycles, closed by
     * powerOff). Returns "host:port" for the system property niuess.device.ap.
     */
    public String startWifi() {
        try {
            synchronized (this) {
                if (!on) {
                    throw new IllegalStateException("the station is switched off");
                }
                if (wifi == null) {
                    ServerSocket socket = new ServerSocket();
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(wifiPort, 0)));
                    wifi = socket;
                    wifiPort = socket.getLocalPort();
                    Thread accept = new Thread(() -> acceptWifi(socket), serial + " wifi");
                    accept.setDaemon(true);
                    accept.start();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("station Wi-Fi", e);
        }
        return "127.0.0.1:" + wifiPort;
    }

    private void acceptWifi(ServerSocket server) {
        try {
            while (true) {
                Socket client = server.accept();
                client.setTcpNoDelay(true);
                wifiClients.add(client);
                Thread serve = new Thread(() -> serveWifi(client), serial + " wifi client");
                serve.setDaemon(true);
                serve.start();
            }
        } catch (IOException closed) {
            // the access point went down
        }
    }

    /** One frame at a time off the stream (the 2-byte length of cmd 20 included), one reply write each. */
    private void serveWifi(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int head = in.read();
                if (head < 0) {
                    return;
                }
                if (head != HEAD) {
                    continue;
                }
                int cmd = in.readUnsignedByte();
                int header = cmd == CMD_UPGRADE ? 4 : 3;
                int len = cmd == CMD_UPGRADE ? in.readUnsignedShort() : in.readUnsignedByte();
                byte[] frame = new byte[header + len + 1];
                frame[0] = (byte) HEAD;
                frame[1] = (byte) cmd;
                if (cmd == CMD_UPGRADE) {
                    frame[2] = (byte) (len >> 8);
                    frame[3] = (byte) len;
                } else {
                    frame[2] = (byte) len;
                }
                in.readFully(frame, header, len + 1);
                for (byte[] reply : receive(frame, true)) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (IOException dropped) {
            // the phone left
        } finally {
            wifiClients.remove(client);
        }
    }

    private void closeWifi() {
        ServerSocket server;
        synchronized (this) {
            server = wifi;
            wifi = null;
        }
        try {
            if (server != null) {
                server.close();
            }
            for (Socket client : wifiClients) {
                client.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    // ---- advertising ----

    private void advertise() {
        synchronized (this) {
            if (!on) {
                return;
            }
        }
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null && reachable()) {
            ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
            ScanResult result = advertisement();
            // a scan started later hears it at once
            shadow.addScanResult(result);
            try {
                for (ScanCallback callback : shadow.getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            } catch (ConcurrentModificationException e) {
                // a scan started or stopped meanwhile; heard again on the next round
            }
        }
        main.postDelayed(advertising, ADVERTISING_INTERVAL_MS);
    }

    /** Flags, the complete local name (the serial) and service FFF1, as an LE advertisement. */
    private synchronized ScanResult advertisement() {
        if (advert == null) {
            retract();
            byte[] name = serial.getBytes(StandardCharsets.US_ASCII);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.write(2);
            bytes.write(0x01);
            bytes.write(0x06);
            bytes.write(name.length + 1);
            bytes.write(0x09);
            bytes.write(name, 0, name.length);
            bytes.write(3);
            bytes.write(0x03);
            bytes.write(0xF1);
            bytes.write(0xFF);
            advert = new ScanResult(device(), ScanRecord.parseFromBytes(bytes.toByteArray()), RSSI,
                    SystemClock.elapsedRealtimeNanos());
        }
        return advert;
    }

    /** Takes the advertisement back from the scanner, so that a new scan no longer hears it. */
    private synchronized void retract() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (advert != null && scanner != null) {
            Set<ScanResult> heard = ReflectionHelpers.getField(Shadow.extract(scanner), "scanResults");
            heard.remove(advert);
        }
    }

    // ---- GATT ----

    /** The app called connectGatt on this device: the link it gets, answered on the main looper. */
    private void onNewGatt(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        Link link = new Link(gatt, shadow.getGattCallback(), notify);
        shadow.setGattCallback(link);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        links.add(link);
        main.post(() -> tryConnect(link));
    }

    private void tryConnect(Link link) {
        ShadowBluetoothGatt shadow = Shadow.extract(link.gatt);
        if (link.failed || link.wasConnected || shadow.isClosed()) {
            return;
        }
        if (reachable()) {
            link.wasConnected = true;
            shadow.notifyConnection(mac);
        } else if (!link.waiting) {
            link.waiting = true;
            main.postDelayed(() -> {
                if (!shadow.isClosed() && !link.wasConnected) {
                    link.failed = true;
                    link.app.onConnectionStateChange(link.gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                }
            }, CONNECT_ATTEMPT_MS);
        }
    }

    private void reachableAgain() {
        main.post(() -> {
            for (Link link : links) {
                tryConnect(link);
            }
        });
    }

    private void dropLinks() {
        retract();
        for (Link link : links) {
            if (link.alive()) {
                ShadowBluetoothGatt shadow = Shadow.extract(link.gatt);
                link.notifying = false;
                shadow.notifyDisconnection(mac);
            }
        }
    }

    private void notifyApp(Link link, byte[] value) {
        if (!link.alive() || !link.notifying) {
            return;
        }
        link.notify.setValue(value);
        link.app.onCharacteristicChanged(link.gatt, link.notify, value);
    }

    /** Sits between the shadow GATT and the app's callback: sees the writes, passes everything on. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;
        volatile boolean notifying;
        boolean waiting;
        boolean failed;
        boolean wasConnected;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        boolean alive() {
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            return shadow.isConnected() && !shadow.isClosed();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCC.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            if (WRITE.equals(characteristic.getUuid()) && value != null && alive()) {
                for (byte[] reply : receive(value, false)) {
                    main.post(() -> notifyApp(this, reply));
                }
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            app.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            app.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            app.onReliableWriteCompleted(g, status);
        }
    }

    // ---- frames ----

    /** Handles one frame from the app; returns the frames it answers with. */
    synchronized List<byte[]> receive(byte[] frame, boolean overWifi) {
        List<byte[]> replies = new ArrayList<>();
        received.add(hex(frame));
        if (framesToDrop > 0) {
            framesToDrop--;
            return replies;
        }
        if (frame.length < 4 || (frame[0] & 0xFF) != HEAD) {
            return replies;
        }
        int cmd = frame[1] & 0xFF;
        if (cmd == CMD_UPGRADE) {
            replies.add(upgrade(frame, overWifi));
            return replies;
        }
        int len = frame[2] & 0xFF;
        if (frame.length != 3 + len + 1 || sum(frame, frame.length - 1) != (frame[frame.length - 1] & 0xFF)) {
            return replies; // a damaged control frame is dropped
        }
        int[] data = new int[len];
        for (int i = 0; i < len; i++) {
            data[i] = frame[3 + i] & 0xFF;
        }
        int value = len > 0 ? data[0] : 0;
        switch (cmd) {
            case 0x01:
                lamp = value & 0x03;
                break;
            case 0x02:
                ac = value == 1;
                break;
            case 0x03:
                dc = value == 1;
                break;
            case 0x04:
                xTurbo = value == 1;
                break;
            case 0x06:
                chargingRate = value & 0x01;
                break;
            case 0x07:
                if (model1200 && len == 4) {
                    ambientOn = data[0] == 1;
                    if (ambientOn) {
                        ambientMode = data[1] << 8 | data[2];
                        ambientColour = data[3];
                    }
                }
                break;
            case 0x08:
                standbyTime = value;
                break;
            case 0x09:
                screenOffTime = value;
                break;
            case 0x0A:
                keySound = value & 0x01;
                break;
            case 0x0B:
                chargeLimit = value;
                break;
            case 0x0C:
                dischargeLimit = value;
                break;
            case 0x10:
                // in boot mode a module cannot report: no status until the firmware is back
                if (!bootMode.containsValue(true)) {
                    replies.add(statusFrame());
                }
                break;
            case 0x13:
                replies.add(frame(0x13, serial.getBytes(StandardCharsets.ISO_8859_1)));
                break;
            case 0x16:
                if (onlineUpgrade) {
                    byte[] states = new byte[modules.size()];
                    for (int i = 0; i < states.length; i++) {
                        states[i] = (byte) (isFirmwareMissing(modules.get(i)) ? 1 : 0);
                    }
                    replies.add(frame(0x16, states));
                }
                break;
            default:
                break;
        }
        return replies;
    }

    /** Status frame: FA 10 26 p0..p37 sum (positions as the app's EnergyDeviceInfo reads them). */
    private byte[] statusFrame() {
        int[] ports = new int[6];
        int portsTotal = 0;
        for (int i = 0; i < ports.length; i++) {
            ports[i] = dc ? portLoads[i] : 0;
            portsTotal += ports[i];
        }
        int acOut = ac ? acLoad : 0;
        int dcOut = dc ? dcLoad : 0;
        byte[] p = new byte[38];
        p[0] = (byte) deviceStatus;
        put2(p, 1, runTime);
        p[3] = (byte) temperature;
        p[4] = (byte) battery;
        put2(p, 5, acOut + dcOut + portsTotal);
        put2(p, 7, acInput + solarInput);
        p[9] = (byte) ((ac ? 1 : 0) | (lamp & 3) << 1 | (dc ? 1 << 3 : 0) | (acInput > 0 ? 1 << 4 : 0)
                | (solarInput > 0 ? 1 << 5 : 0) | (dc ? 3 << 6 : 0));
        p[10] = (byte) (dc ? 0x0F : 0);
        put2(p, 11, acOut);
        p[13] = (byte) dcOut;
        put2(p, 14, acInput);
        put2(p, 16, solarInput);
        for (int i = 0; i < ports.length; i++) {
            p[18 + i] = (byte) ports[i];
        }
        p[24] = (byte) chargeLimit;
        p[25] = (byte) dischargeLimit;
        p[26] = (byte) standbyTime;
        p[27] = (byte) screenOffTime;
        p[28] = (byte) ((chargingRate & 1) | (keySound & 1) << 1 | (xTurbo ? 1 << 2 : 0));
        putVersion(p, 29, versions.get(USB));
        String[] inv = (versions.get(INV) + ".0").split("\\.");
        p[32] = (byte) ((Integer.parseInt(inv[0]) & 0x07) << 4 | (Integer.parseInt(inv[1]) & 0x0F));
        putVersion(p, 33, versions.get(BMS));
        if (model1200) {
            p[35] = (byte) ((ambientOn ? 1 : 0) | (ambientColour & 0x0F) << 1);
            putVersion(p, 36, versions.get(MPPT));
        }
        return frame(0x10, p);
    }

    /** "a.b" as bytes a, b; a whole number n as 0, n. */
    private static void putVersion(byte[] p, int at, String version) {
        String[] parts = version.split("\\.");
        p[at] = (byte) (parts.length > 1 ? Integer.parseInt(parts[0]) : 0);
        p[at + 1] = (byte) Integer.parseInt(parts[parts.length - 1]);
    }

    private static void put2(byte[] p, int at, int value) {
        p[at] = (byte) (value >> 8);
        p[at + 1] = (byte) value;
    }

    // ---- firmware upgrade (cmd 20) ----

    /** One module's upgrade in progress: erased at the start, the image collected packet by packet. */
    private static final class Upgrade {
        final String module;
        final ByteArrayOutputStream image = new ByteArrayOutputStream();
        int nextIndex;
        long fileSize = -1;
        int crc = -1;

        Upgrade(String module) {
            this.module = module;
        }
    }

    /**
     * FA 20 LLLL 21 module step address [packet] sum; answers FA 20 0006 22 index detail status sum.
     * Steps: 01 start (erases the module), 02 data packet, 03 write (checks the image, flashes it).
     */
    private byte[] upgrade(byte[] frame, boolean overWifi) {
        int index = frame.length >= 14 ? (frame[12] & 0xFF) << 8 | (frame[13] & 0xFF) : 0;
        int len = frame.length >= 4 ? (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF) : 0;
        boolean packet = frame.length > 6 && frame[6] == 0x02;
        if (packet && garbleNextPacket && frame.length > 23) {
            garbleNextPacket = false;
            frame = frame.clone();
            frame[22] ^= 0x5A;
        }
        if (frame.length != 4 + len + 1) {
            return ack(index, DETAIL_LENGTH, OK);
        }
        if (sum(frame, frame.length - 1) != (frame[frame.length - 1] & 0xFF)) {
            return ack(index, DETAIL_CHECKSUM, OK);
        }
        if (len < 4) {
            return ack(index, DETAIL_LENGTH_FIELD, OK);
        }
        if ((frame[4] & 0xFF) != 0x21) {
            return ack(index, DETAIL_HANDSHAKE, OK);
        }
        int code = frame[5] & 0xFF;
        String module = code == 1 ? BMS : code == 2 ? INV : code == 3 ? USB : code == 4 ? MPPT : null;
        if (module == null || !modules.contains(module)) {
            return ack(index, DETAIL_MODULE, OK);
        }
        if ((frame[7] & 0xFF) != (overWifi ? 0x00 : 0x7E)) {
            return ack(index, DETAIL_ADDRESS, OK);
        }
        switch (frame[6]) {
            case 0x01:
                upgrade = new Upgrade(module);
                bootMode.put(module, true); // the old firmware is erased
                return ack(0, OK, OK);
            case 0x02:
                return dataPacket(frame, module, index, len);
            case 0x03:
                return flash(module);
            default:
                return ack(index, DETAIL_STEP, OK);
        }
    }

    private byte[] dataPacket(byte[] frame, String module, int index, int len) {
        if (len < 18) {
            return ack(index, DETAIL_LENGTH_FIELD, OK);
        }
        int size = (frame[10] & 0xFF) << 8 | (frame[11] & 0xFF);
        long fileSize = (long) (frame[14] & 0xFF) << 24 | (frame[15] & 0xFF) << 16 | (frame[16] & 0xFF) << 8 | (frame[17] & 0xFF);
        int crc = (frame[18] & 0xFF) << 8 | (frame[19] & 0xFF);
        int dataLength = (frame[20] & 0xFF) << 8 | (frame[21] & 0xFF);
        if (dataLength != len - 18) {
            return ack(index, DETAIL_LENGTH_FIELD, OK);
        }
        if (upgrade == null || !upgrade.module.equals(module)) {
            return ack(index, DETAIL_FAILED, OK);
        }
        if (index == upgrade.nextIndex - 1) {
            return ack(index, OK, OK); // a resend of a packet already taken
        }
        if (index != upgrade.nextIndex || (long) index * size != upgrade.image.size()) {
            return ack(index, OK, STATUS_INDEX);
        }
        if (upgrade.image.size() + dataLength > fileSize) {
            return ack(index, OK, STATUS_DATA_LENGTH);
        }
        upgrade.fileSize = fileSize;
        upgrade.crc = crc;
        upgrade.image.write(frame, 22, dataLength);
        upgrade.nextIndex++;
        return ack(index, OK, OK);
    }

    private byte[] flash(String module) {
        if (upgrade == null || !upgrade.module.equals(module)) {
            return ack(0, DETAIL_FAILED, OK);
        }
        byte[] image = upgrade.image.toByteArray();
        if (image.length != upgrade.fileSize || crc16(image) != upgrade.crc) {
            return ack(0, OK, STATUS_CRC);
        }
        String header = new String(image, 0, Math.min(image.length, 32), StandardCharsets.US_ASCII).split("\n")[0];
        String[] words = header.split(" ");
        if (words.length == 3 && words[0].equals("FW")) {
            if (!words[1].equals(module)) {
                return ack(0, DETAIL_MODULE, OK);
            }
            versions.put(module, words[2]);
        }
        bootMode.put(module, false);
        upgrade = null;
        return ack(0, OK, OK);
    }

    private static byte[] ack(int index, int detail, int status) {
        byte[] reply = {(byte) HEAD, (byte) CMD_UPGRADE, 0x00, 0x06, 0x22, (byte) (index >> 8), (byte) index,
                (byte) detail, (byte) status, 0};
        reply[9] = (byte) sum(reply, 9);
        return reply;
    }

    /** CRC-16/MODBUS (reflected 0xA001, start 0xFFFF) over a whole image. */
    private static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    /** FA cmd len data sum. */
    private static byte[] frame(int cmd, byte[] data) {
        byte[] frame = new byte[data.length + 4];
        frame[0] = (byte) HEAD;
        frame[1] = (byte) cmd;
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 1] = (byte) sum(frame, frame.length - 1);
        return frame;
    }

    /** Low byte of the sum of the first n bytes. */
    private static int sum(byte[] bytes, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return text.toString();
    }
}
