/*
 * Sends a prepared list of upgrade frames for one module over an already open socket, one frame at
 * a time, and after the last frame is acknowledged sends a closing command. update walks the list,
 * and updateGj writes each frame and hands the split hex reply to a listener. The listener retries
 * a missing or short reply up to three times. Each acknowledged frame stores its one-based index
 * under a per-module key in ShareUtils and posts the sum of all three keys on EventBus as
 * progress. startUpgrade sends the closing command and reports the outcome through an
 * UpdateSuccess callback. The socket, streams and per-frame fields are unsynchronized; WiFiManager
 * runs all of this on one thread while it holds its I/O lock.
 */
package com.beltador.niuess.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateUtil {

    /**
     * Collects every retry reply for the current frame and is cleared before each frame; if
     * retries ran but this is still empty, update stops the whole run.
     */
    private String allStr = "";

    /**
     * Passed to startUpgrade when the last frame is acknowledged, so the closing result goes to
     * whoever built this instance.
     */
    private WiFiManager.UpdateSuccess updateSuccess;
    /**
     * Hex frame strings in send order; index k is the frame number given to the listener, and the
     * last index triggers the closing command.
     */
    private final List<String> blockingDeque;
    /**
     * The same Socket object WiFiManager owns, so timeouts set here stay on it for WiFiManager's
     * later reads.
     */
    private Socket mSocket;
    /**
     * The two stream fields are refetched from mSocket before every write, so the values passed to
     * the constructor are replaced on first use.
     */
    private OutputStream mOutStream;
    private InputStream mInStream;
    private Context context;
    /**
     * Set only after a retry read returns, whether or not it brought data, so a retry that throws
     * before the read returns leaves it false.
     */
    private boolean isNotReturn = false;//超时未返回-主动通知退出
    /**
     * Each of these three holds k+1 for the last acknowledged frame of its module (03 USB, 01 BMS,
     * 02 INV) and is mirrored to ShareUtils; acknowledging frame index 4 of a BMS run stores 5.
     */
    private int usbCount = 0;//USB升级次数
    private int bmsCount = 0; //BMS升级次数
    private int invCount = 0;//INV升级次数

    public UpdateUtil(Context context, List<String> blockingDeque, Socket mSocket, InputStream mInStream, OutputStream mOutStream, WiFiManager.UpdateSuccess updateSuccess) {
        this.blockingDeque = blockingDeque;
        this.mSocket = mSocket;
        this.mInStream = mInStream;
        this.mOutStream = mOutStream;
        this.updateSuccess = updateSuccess;
        this.context = context;
    }

    //启动升级
    public void startUpgrade(String moden, WiFiManager.UpdateSuccess updateSuccess) {
        // Replies arrive as hex bytes joined by "/". The second-to-last field is the main status
        // and the third-to-last is a detail code; only 00 and 00 calls success. A reply with fewer
        // than three fields throws on indexing, is caught below and reported as fail. A main
        // status outside 00 to 05 also triggers none.
        String order = CollectionUtils.toUpdate(moden, "03", "00");
        // With the socket missing, unconnected or closed, nothing is sent and neither callback is
        // called.
        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            try {
                mOutStream = mSocket.getOutputStream();
                mInStream = mSocket.getInputStream();
                mOutStream.write(CollectionUtils.stringToByte16(order));
                // The 2-second timeout bounds the read of the closing reply; data frames use 3
                // seconds.
                mSocket.setSoTimeout(2000);
                byte[] buffer = CollectionUtils.readStream(mInStream);
                String result = CollectionUtils.bytesToHexString(buffer);
                if (!TextUtils.isEmpty(result)) {
                    String[] rpowerStr = result.split("/");
                    // Main status 00 leads on to the detail code; any detail code other than 00
                    // calls fail, and a detail code outside the listed ones posts no message.
                    if (rpowerStr[rpowerStr.length - 2].equals("00")) {
                        //成功
                        if (rpowerStr[rpowerStr.length - 3].equals("00")) {
                            updateSuccess.success(moden, true);

                        } else {// 哪个模块没有升级成功
                            updateSuccess.fail(moden, false);
                            if ("01".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("接收数据长度与长度域不匹配");
                            } else if ("02".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("长度域与命令长度不匹配");
                            } else if ("03".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("单板类型无效");
                            } else if ("04".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("命令号无效");
                            } else if ("05".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("握手字错误");
                            } else if ("06".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("校验错误");
                            } else if ("07".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("操作失败");
                            } else if ("08".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("未连接错误");
                            } else if ("09".equals(rpowerStr[rpowerStr.length - 3])) {
                                EventBus.getDefault().post("模块地址不匹配");
                            } else if ("ff".toUpperCase().equals(rpowerStr[rpowerStr.length - 3].toUpperCase())) {
                                EventBus.getDefault().post("未定义错误");
                            }
                        }

                    } else if ("01".equals(rpowerStr[rpowerStr.length - 2])) {
                        updateSuccess.fail(moden, false);
                        EventBus.getDefault().post("说明程序不支持升级功能，升级失败");
                    } else if ("02".equals(rpowerStr[rpowerStr.length - 2])) {
                        updateSuccess.fail(moden, false);
                        EventBus.getDefault().post("包序号错误");
                    } else if ("03".equals(rpowerStr[rpowerStr.length - 2])) {
                        updateSuccess.fail(moden, false);
                        EventBus.getDefault().post("FLASH地址错误");
                    } else if ("04".equals(rpowerStr[rpowerStr.length - 2])) {
                        updateSuccess.fail(moden, false);
                        EventBus.getDefault().post("数据长度错误");
                    } else if ("05".equals(rpowerStr[rpowerStr.length - 2])) {
                        updateSuccess.fail(moden, false);
                        EventBus.getDefault().post("总包CRC不匹配，执行升级失败");
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                updateSuccess.fail(moden, false);
            }
        }

    }

    /**
     * Blocks the caller for the whole run: each frame waits 300 ms before sending plus up to 3
     * seconds for its read, and more when retries run. With 100 frames that is at least 30 seconds
     * of sleep alone. An exception in one frame is logged, and the loop moves to the next frame.
     */
    public void update(String moden) {
        for (int k = 0; k < blockingDeque.size(); k++) {
            // Reset per frame because the listener writes these two fields and the check after
            // updateGj reads them.
            isNotReturn = false;
            allStr = "";
            try {
                Thread.sleep(300);
                // updateGj calls the listener on this same thread before returning, so isNotReturn
                // and allStr are already set when the check below runs. If the socket is down,
                // the listener is never called and the next frame follows.
                updateGj(blockingDeque.get(k), k, new WiFiManager.uploadListener() {
                    @Override
                    public void result(String[] rPower, int k) {
                        // A null reply or one with fewer than ten fields is not trusted. Up to
                        // three resends follow, each with its own 3-second read.
                        if (rPower == null || rPower.length < 10) {
                            for (int j = 0; j < 3; j++) {
                                if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
                                    try {
                                        mOutStream = mSocket.getOutputStream();
                                        mInStream = mSocket.getInputStream();
                                        // Resends the same frame k, not the next one, and appends
                                        // each reply to allStr.
                                        mOutStream.write(CollectionUtils.stringToByte16(blockingDeque.get(k)));
                                        mSocket.setSoTimeout(3000);
                                        byte[] buffer = CollectionUtils.readStream(mInStream);
                                        String result = CollectionUtils.bytesToHexString(buffer);
                                        allStr += result;
                                        isNotReturn = true;
                                        if (TextUtils.isEmpty(result)) {
                                            // Only the third empty reply triggers the failure
                                            // notice, and it goes through a BaseTimer callback
                                            // rather than at once; the loop itself ends through
                                            // the isNotReturn check after updateGj.
                                            if (j == 2) {
                                                BaseTimer.getInstance().startTimer(5000, new BaseTimer.TimerCallBack() {
                                                    @Override
                                                    public void callback(int count) {
                                                        EventBus.getDefault().post("升级失败");
                                                    }
                                                });
                                            }
                                        }
                                        if (!TextUtils.isEmpty(result)) {
                                            String[] rPowerStr = result.split("/");
                                            // A retry reply with at least ten fields counts as
                                            // acknowledged without looking at its status fields,
                                            // unlike the first-reply branch below.
                                            if (rPowerStr != null && rPowerStr.length >= 10) {
                                                // The closing command runs before progress is
                                                // recorded, so the success or fail callback fires
                                                // while the last frame's count is not yet stored.
                                                if (k == blockingDeque.size() - 1) {// 最后发送结束包
                                                    startUpgrade(moden, updateSuccess);
                                                }
                                                if (moden.equals("01")) {
                                                    bmsCount = k+1;
                                                    ShareUtils.putInt("bmsCount", bmsCount);
                                                } else if (moden.equals("02")) {
                                                    invCount = k+1;
                                                    ShareUtils.putInt("invCount", invCount);
                                                } else if (moden.equals("03")) {
                                                    usbCount = k+1;
                                                    ShareUtils.putInt("usbCount", usbCount);
                                                }
                                                // Sums all three modules' stored counts; after 10
                                                // USB frames and 3 BMS frames the posted string is
                                                // 13. clearCount in WiFiManager removes the keys
                                                // before a new run.
                                                int count = ShareUtils.getInt("bmsCount", 0) + ShareUtils.getInt("invCount", 0) + ShareUtils.getInt("usbCount", 0);
                                                EventBus.getDefault().post(String.valueOf(count));
                                                // Leaves the listener at the first good retry, so no
                                                // further resend of this frame happens.
                                                return;
                                            }
                                        }
                                    } catch (final Exception e) {
                                        // A failed retry is logged and the next attempt follows;
                                        // isNotReturn and allStr keep whatever earlier attempts
                                        // set.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            //返回结果
                            if (rPower[rPower.length - 2].equals("00") && rPower[rPower.length - 3].equals("00")) {
                                if (k == blockingDeque.size() - 1) {// 最后发送结束包
                                    startUpgrade(moden, updateSuccess);
                                }
                                if (moden.equals("01")) {
                                    bmsCount = k+1;
                                    ShareUtils.putInt("bmsCount", bmsCount);
                                } else if (moden.equals("02")) {
                                    invCount = k+1;
                                    ShareUtils.putInt("invCount", invCount);
                                } else if (moden.equals("03")) {
                                    usbCount = k+1;
                                    ShareUtils.putInt("usbCount", usbCount);
                                }
                                int count = ShareUtils.getInt("bmsCount", 0) + ShareUtils.getInt("invCount", 0) + ShareUtils.getInt("usbCount", 0);
                                EventBus.getDefault().post(String.valueOf(count));
                            }
                        }
                    }
                });
                // Stops the run only when retries were made and none of them returned any bytes; a
                // single non-empty retry reply lets the next frame go out.
                if (isNotReturn) {//没有结果-主动结束
                    if (TextUtils.isEmpty(allStr)) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Sends one frame and passes the reply fields to the listener, or null when the read returned
     * nothing. Socket exceptions are logged here and passed to the listener as null.
     */
    public void updateGj(String order, int m, WiFiManager.uploadListener listener) {
        if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
            try {
                mOutStream = mSocket.getOutputStream();
                mInStream = mSocket.getInputStream();
                mOutStream.write(CollectionUtils.stringToByte16(order));

                // The 3-second timeout stays on the shared socket after this call, so it also
                // bounds later reads in WiFiManager.writeData.
                mSocket.setSoTimeout(3000);
                byte[] buffer = CollectionUtils.readStream(mInStream);
                String result = CollectionUtils.bytesToHexString(buffer);

                if (!TextUtils.isEmpty(result)) {
                    String[] rData = result.split("/");
                    listener.result(rData, m);
                } else {

                    listener.result(null, m);
                }

            } catch (final Exception e) {
                e.printStackTrace();
                listener.result(null, m);
            }
        }
    }
}
