/*
 * Keeps one lazily created TCP socket to the device, sends hex commands on background threads,
 * turns replies into EventBus messages, and runs firmware upgrades from files in the app's upgrade
 * folder. connected has to have opened the socket first; every write checks the socket and does
 * nothing when it is down. An upgrade begins in startUpdateGrade, which picks which module's start
 * command goes out first. When the device accepts it, writeData(order, fileName) goes through
 * toUpdate and sendUpgradeOrder to an UpdateUtil run on that same thread, all while holding
 * mIoLock. A successful USB run then sends start commands for the other files, and the
 * upgradeSuccess flag decides whether a BMS file is sent.
 */
package com.beltador.niuess.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.bean.EventMessage;
import com.beltador.niuess.http.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the single TCP connection to the device's access point and sends hex commands on it. It
 * also drives upgrades from the files in the app's upgrade folder.
 */
public class WiFiManager {

    /**
     * Replaced by a new Socket in connected when the probe fails; closeConnection closes it but
     * leaves the reference, so the isClosed checks elsewhere see a dropped link.
     */
    private Socket mSocket;
    private OutputStream mOutStream;//发送指令
    private InputStream mInStream; //接收指令
    // Held by each send thread so only one of them uses the socket and stream fields at a time.
    private final Object mIoLock = new Object();
    // 单例实例
    private static WiFiManager instance;
    /**
     * The device's own access point: string resources device_ap_host and device_ap_port, or the
     * Java system property niuess.device.ap ("host:port" or "host").
     */
    private static InetSocketAddress deviceAddress() {
        Context context = BaseApplication.getContext();
        String host = context.getString(R.string.device_ap_host);
        int port = Integer.parseInt(context.getString(R.string.device_ap_port));
        String override = System.getProperty("niuess.device.ap");
        if (!TextUtils.isEmpty(override)) {
            // Splits at the last colon, so a value like name:8080 gives host name and port 8080. A
            // value with no colon keeps the resource port, and a non-numeric port throws
            // NumberFormatException out of this method.
            int colon = override.lastIndexOf(':');
            if (colon < 0) {
                host = override;
            } else {
                host = override.substring(0, colon);
                port = Integer.parseInt(override.substring(colon + 1));
            }
        }
        return new InetSocketAddress(host, port);
    }

    /**
     * Synchronized so two first callers cannot each create an instance.
     */
    public static synchronized WiFiManager getInstance() {
        if (instance == null) {
            instance = new WiFiManager();
        }
        return instance;
    }

    /**
     * Reset to false in startUpdateGrade and set from the USB run's success callback. A BMS file
     * is upgraded only while it is true, and a USB file only while it is false.
     */
    private boolean upgradeSuccess = false;


    /**
     * 检测socket状态
     */
    public boolean isConnected() {
        // Probes by actually sending one urgent byte. Any exception, including the
        // NullPointerException before any socket exists, closes everything and returns false,
        // which is how the first call to connected decides to build a socket.
        try {
            mSocket.sendUrgentData(0xff);
        } catch (Exception e) {
            closeConnection();
            return false;
        }
        return true;
    }

    public void connected() {
        // Runs on TaskExecutor so the blocking connect stays off the caller's thread. The caller
        // gets no result, so a write made right after this may find the socket not yet connected
        // and send nothing.
        TaskExecutor.getInstance().execute(() -> {
            try {
                if (!isConnected()) {
                    mSocket = new Socket();
                    mSocket.setKeepAlive(true);
                    mSocket.setTcpNoDelay(true);
                    mSocket.setReuseAddress(true);
                    mSocket.connect(deviceAddress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * One try covers all three closes, so an exception from the socket close skips the stream
     * closes.
     */
    private void closeConnection() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
            if (mOutStream != null) {
                mOutStream.close();
            }
            if (mInStream != null) {
                mInStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once. The send and the blocking read happen on a new thread that holds mIoLock,
     * so concurrent calls run one after another in whatever order they get the lock, not in call
     * order.
     */
    public void writeData(String order) {

        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            try {
                new Thread(() -> {
                    synchronized (mIoLock) {
                    try {
                        EventMessage message = new EventMessage();
                        mOutStream = mSocket.getOutputStream();
                        mInStream = mSocket.getInputStream();
                        mOutStream.write(CollectionUtils.stringToByte16(order));
                        // No timeout is set here; the read uses whatever timeout was last set on
                        // this socket, such as the 3 seconds set by UpdateUtil.
                        byte[] buffer = CollectionUtils.readStream(mInStream);
                        String result = CollectionUtils.bytesToHexString(buffer);

                        List<Integer> bleList = new ArrayList<>();
                        if (!TextUtils.isEmpty(result)) {
                            String[] rPowerStr = result.split("/");
                            // The second field 13 marks a text reply and is checked before the
                            // order, so it wins even for FA1001010C. A reply with a single field
                            // throws here, and the exception is logged.
                            if (rPowerStr[1].equals("13")) {//字符类型
                                String data = new String(buffer, StandardCharsets.ISO_8859_1);
                                if (!TextUtils.isEmpty(data)) {
                                    // Reads bytes one-to-one as Latin-1 characters and drops the
                                    // first three and the last; a 10-byte reply yields the 6
                                    // characters of bytes 3 to 8. A reply shorter than 4 bytes
                                    // throws here and is logged.
                                    String contentStr = data.substring(3, data.length() - 1);
                                    message.setFlag(100);
                                    message.setData(contentStr);
                                    EventBusUtils.post(message);
                                }
                            } else if ("FA1001010C".equals(order)) {
                                for (int i = 0; i < rPowerStr.length; i++) {
                                    if (i >= 3) {
                                        // Parses each field from index 3 on as base 16, so 1A
                                        // becomes 26; a non-hex field throws and is logged.
                                        Integer value = Integer.parseInt(rPowerStr[i], 16);
                                        bleList.add(value);
                                    }
                                }
                                bleList.size();
                            } else {
                                // Any other reply is posted as the slash-joined hex string under
                                // flag 102.
                                message.setFlag(102);
                                message.setData(result);
                                EventBusUtils.post(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a module start command. When the device accepts it, with at least ten reply fields and
     * 00 in the eighth, the whole file upgrade runs on this same thread while still holding
     * mIoLock, so other writes queued meanwhile wait until the upgrade ends.
     */
    public void writeData(String order, String fileName) {
        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            try {
                new Thread(() -> {
                    synchronized (mIoLock) {
                    try {
                        mOutStream = mSocket.getOutputStream();
                        mInStream = mSocket.getInputStream();
                        mOutStream.write(CollectionUtils.stringToByte16(order));
                        byte[] buffer = CollectionUtils.readStream(mInStream);
                        String result = CollectionUtils.bytesToHexString(buffer);
                        List<Integer> bleList = new ArrayList<>();
                        if (!TextUtils.isEmpty(result)) {
                            String[] rPowerStr = result.split("/");
                            if (rPowerStr.length >= 10) {
                                if (rPowerStr[7].equals("00")) {
                                    toUpdate(fileName);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * order is the upgrade file's name inside the folder. Characters 5 to 7 of the part before the
     * first dot pick the module: base name ABCDEUSB1 gives USB. A name without a dot does nothing,
     * and a base shorter than 8 characters throws and is logged.
     */
    private void sendUpgradeOrder(String order, int length, String[] fileList) {
        String type = "";
        File file = new File(ToolUtils.filePath((Application) BaseApplication.getContext()) + File.separator + order);
        try {
            String fileName = file.getName();
            if (!TextUtils.isEmpty(fileName)) {
                if (fileName.indexOf(".") != -1) {
                    String moden = fileName.split("\\.")[0];
                    type = moden.substring(5, 8);
                    FileInputStream fis = new FileInputStream(file);
                    // The whole file is read into memory. Its CRC, its space-separated byte list,
                    // the packet count and the length go to getOrderList, which builds the frame
                    // list.
                    byte[] bytes = CollectionUtils.readStreams(fis);
                    String crc = CollectionUtils.getCRC(bytes);
                    String upByte = CollectionUtils.bytesByStringBuilder(bytes);
                    String useri[] = null;
                    if (!TextUtils.isEmpty(upByte)) {
                        useri = upByte.split(" ");
                    }
                    // Packet count in 512-byte chunks, rounded up: 1300 bytes gives 1300 / 512 + 1
                    // = 3, 1024 bytes gives 2.
                    int total = (int) (file.length() % 512 == 0 ? file.length() / 512 : (file.length() / 512) + 1);
                    // 升级指令
                    //升级USB
                    if (type.toUpperCase().equals("USB")) {
                        List<String> list = CollectionUtils.getOrderList(total, 512, useri, crc, type.toUpperCase(), file.length(), "00");
                        // The stream fields passed here may be stale or null; UpdateUtil refetches
                        // them from the socket before each write.
                        UpdateUtil updateUtil = new UpdateUtil(BaseApplication.getContext(), list, mSocket, mInStream, mOutStream, new UpdateSuccess() {
                            @Override
                            public void success(String result, boolean fileSuccess) {
                                // Set before the chained commands are sent. The BMS branch reads
                                // this flag to decide whether to send its frames.
                                upgradeSuccess = fileSuccess;
                                // length is the number of entries in the upgrade folder. With
                                // two, the first non-USB file's start command is sent twice,
                                // 1.5 seconds apart, blocking this thread, and only that one file
                                // is chained. With three, every non-USB file is chained that way.
                                if (length == 2 || length == 3) {
                                    for (int i = 0; i < fileList.length; i++) {
                                        if (!fileList[i].contains("USB")) {
                                            String order = "";
                                            if (fileList[i].contains("BMS")) {
                                                order = CollectionUtils.toUpdate("01", "01", "00");
                                            } else if (fileList[i].contains("INV")) {
                                                order = CollectionUtils.toUpdate("02", "01", "00");
                                            }
                                            if (mSocket != null && !mSocket.isClosed() && mSocket.isConnected()) {
                                                // writeData starts threads that wait on mIoLock,
                                                // which this thread holds through the whole upgrade
                                                // chain. The chained start commands therefore go out
                                                // only after the USB run returns, while the
                                                // 1.5-second sleeps pass with the lock held.
                                                for (int k = 0; k < 2; k++) {
                                                    try {
                                                        Thread.sleep(1500);
                                                        writeData(order, fileList[i]);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }
                                            if (length == 2) {
                                                break;
                                            }
                                        }
                                    }
                                }

                            }

                            @Override
                            public void fail(String result, boolean fileSuccess) {
                            }
                        });
                        // Still false unless a USB run already succeeded since startUpdateGrade,
                        // so a second USB pass in the same run is skipped.
                        if (!upgradeSuccess) {
                            updateUtil.update("03");
                        }
                    }
                    //升级BMS
                    if (type.toUpperCase().equals("BMS")) {
                        // True only after a USB success in this run, which is how a chained BMS
                        // start reaches this point.
                        if (upgradeSuccess) {
                            List<String> list = CollectionUtils.getOrderList(total, 512, useri, crc, type.toUpperCase(), file.length(), "00");
                            UpdateUtil updateUtil = new UpdateUtil(BaseApplication.getContext(), list, mSocket, mInStream, mOutStream, new UpdateSuccess() {
                                @Override
                                public void success(String result, boolean fileSuccess) {

                                }

                                @Override
                                public void fail(String result, boolean fileSuccess) {
                                }
                            });
                            updateUtil.update("01");
                        }
                    }

                    //升级INV
                    if (type.toUpperCase().contains("INV")) {
                        // INV is matched with contains and the others with equals; type is always
                        // exactly three characters here, so both amount to the same test.
                        List<String> list = CollectionUtils.getOrderList(total, 512, useri, crc, type.toUpperCase(), file.length(), "00");
                        // Both callbacks are empty, so an INV run shows its outcome only through
                        // the EventBus messages and progress counts UpdateUtil posts.
                        UpdateUtil updateUtil = new UpdateUtil(BaseApplication.getContext(), list, mSocket, mInStream, mOutStream, new UpdateSuccess() {
                            @Override
                            public void success(String moden, boolean fileSuccess) {
                            }

                            @Override
                            public void fail(String result, boolean b) {
                            }
                        });
                        updateUtil.update("02");
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fileName is the file whose start command the device just accepted. The count passed on
     * covers every folder entry, not only those startUpdateGrade matched, and it is what the
     * chaining in the USB success callback tests.
     */
    private void toUpdate(String fileName) {
//        找到文件夹，遍历文件循环生成升级文件
        File fileFolder = new File(ToolUtils.filePath((Application) BaseApplication.getContext()));
        if (fileFolder.isDirectory()) {
            String[] filelist = fileFolder.list();
            String fileStr = "";
            for (int i = 0; i < filelist.length; i++) {
                File file = new File(ToolUtils.filePath((Application) BaseApplication.getContext()) + File.separator + filelist[i]);
                if (file.isFile() && file.exists()) {
                    long size = (file.length() % 512 == 0 ? file.length() % 512 : (file.length() / 512));
                    fileStr += filelist[i];
                }
            }
            int finalL = filelist.length;
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            sendUpgradeOrder(fileName, finalL, filelist);
        }
    }

    /**
     * Removes the three progress keys, so the summed progress UpdateUtil posts starts again from
     * 0.
     */
    public void clearCount() {
        ShareUtils.deleShare(BaseApplication.getContext(), "bmsCount");
        ShareUtils.deleShare(BaseApplication.getContext(), "invCount");
        ShareUtils.deleShare(BaseApplication.getContext(), "usbCount");
    }

    /**
     * Characters 2 to 4 of type select files with the same characters at 2 to 4; a type of XXBMS
     * picks names like ABBMS.bin. type and every folder entry need at least five characters, or
     * substring throws out of this method.
     */
    public void startUpdateGrade(String type) {
//        找到文件夹，遍历文件循环生成升级文件
        File fileFolder = new File(ToolUtils.filePath((Application) BaseApplication.getContext()));
        if (fileFolder.isDirectory()) {
            String[] filelist = fileFolder.list();
            List<String> list = new ArrayList<>();
            String fileStr = "";

            if (!TextUtils.isEmpty(type)) {
                String newType = type.substring(2, 5);//升级类型 BMS
                if (filelist.length > 0) {
                    for (int i = 0; i < filelist.length; i++) {
                        String fileItem = filelist[i].substring(2, 5);
                        if (newType.equals(fileItem)) {
                            list.add(filelist[i]);
                        }
                    }
                }
            }

            // Cleared before sending, so a success left over from an earlier run cannot unlock a
            // BMS upgrade without a new USB success.
            upgradeSuccess = false;
            clearCount();
            // The module code in the start command follows the file name: 03 for USB, 01 for BMS,
            // 02 for INV, the same codes UpdateUtil uses as its progress keys.
            if (list.size() == 1) {//升级只有一个文件的设备
                String order = "";
                if (list.get(0).contains("USB")) {
                    order = CollectionUtils.toUpdate("03", "01", "00");
                } else if (list.get(0).contains("BMS")) {
                    order = CollectionUtils.toUpdate("01", "01", "00");
                } else if (list.get(0).contains("INV")) {
                    order = CollectionUtils.toUpdate("02", "01", "00");
                }
                writeData(order, list.get(0));//单个文件升级
            } else if (list.size() == 2) {
                for (int i = 0; i < list.size(); i++) {//升级大于一个文件的设备
                    fileStr += list.get(i);
                }
                // A BMS file is never started directly; it is reached only through the chaining in
                // the USB success callback, so the other file goes first.
                if (fileStr.contains("BMS")) {
                    for (int k = 0; k < list.size(); k++) {
                        if (!list.get(k).contains("BMS")) {
                            String order1 = "";
                            if (list.get(k).contains("USB")) {
                                order1 = CollectionUtils.toUpdate("03", "01", "00");
                            } else {
                                order1 = CollectionUtils.toUpdate("02", "01", "00");
                            }
                            writeData(order1, list.get(k));
                            break;
                        }
                    }
                } else {
                    String order1 = "";
                    // USB goes first at either index: [INV, USB] gives first = 1. If neither file
                    // is USB, index 0 gets the INV command.
                    int first = list.get(1).contains("USB") ? 1 : 0;
                    if (list.get(first).contains("USB")) {
                        order1 = CollectionUtils.toUpdate("03", "01", "00");
                    } else {
                        order1 = CollectionUtils.toUpdate("02", "01", "00");
                    }
                    writeData(order1, list.get(first));
                }
            } else if (list.size() == 3) {
                // With three files only the USB file is started; the other two follow through
                // chaining. If none of the three is USB, nothing is sent.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).contains("USB")) {
                        String order = CollectionUtils.toUpdate("03", "01", "00");
                        writeData(order, list.get(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * s is the reply split on "/", or null when nothing usable came back; k is the index of the
     * frame that was sent.
     */
    public interface uploadListener {
        void result(String[] s, int k);
    }

    /**
     * The first argument is the module code passed to startUpgrade (01, 02 or 03); the flag is
     * true on success and false on fail.
     */
    public interface UpdateSuccess {
        void success(String result, boolean fileSuccess);

        void fail(String result, boolean fileSuccess);
    }
}
