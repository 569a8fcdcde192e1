/*
 * Keeps each user's list of registered devices with a bind state, saves it as JSON in shared
 * preferences, and reconciles it with the cloud device list. The public calls bindDevice,
 * unbindDevice and syncDevices change local state first, save it, notify listeners and then send
 * an HTTP request through ApiClient. Results come back to onSuccess, onFail and refresh, which
 * route by URL path to the handler methods that finish each state change. State listeners are
 * called on their own Handler. Abnormal-state listeners are called directly and return true to
 * have a device dropped. The device list also serves as the lock that guards it.
 */
package com.beltador.niuess.util.devicebind;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.beltador.niuess.bean.RegisterDevice;
import com.beltador.niuess.bean.RegisterDevice.Result;
import com.beltador.niuess.bean.UserInfo;
import com.beltador.niuess.http.ApiClient;
import com.beltador.niuess.util.LoggUtil;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.util.ToolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BindDeviceManager implements ApiClient.ResultCallback {
    public static final String TAG = "BindDeviceManager";
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile BindDeviceManager INSTANCE;
    /**
     * The live list and also the monitor for every change to it. An empty list is read as "not
     * loaded yet" by getDevices, getDevice, bindDevice and syncDevices.
     */
    private final List<Result> mBindDevices;
    /**
     * Kept for the singleton's whole life, exactly as passed to the first getInstance call.
     */
    private final Context mApplication;
    private final ApiClient mHttpTools;
    /**
     * Maps each state listener to the Handler its callbacks are posted on; one entry per listener.
     */
    private final HashMap<RegisterDevicesBindStateChangedListener, Handler> mBindStateChangedListeners;
    private final List<RegisterDevicesAbnormalListener> mAbnormalListeners;
    /**
     * Set only by initDevices when user info exists. While it is null, saveDevices writes nothing.
     */
    private String mUserId;

    private BindDeviceManager(Context context) {
        mApplication = context;
        mBindDevices = new ArrayList<>();
        mBindStateChangedListeners = new HashMap<>();
        mAbnormalListeners = new ArrayList<>();
        mHttpTools = ApiClient.getInstance(mApplication);
        // Registering here makes ApiClient results arrive in onSuccess, onFail and refresh below,
        // which tell requests apart by URL.
        mHttpTools.addListener(this);
    }

    /**
     * Double-checked locking. Only the context from the first call is used; later contexts are
     * ignored.
     */
    public static BindDeviceManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (BindDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BindDeviceManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public void addRegisterDevicesBindStateChangedListener(RegisterDevicesBindStateChangedListener listener, Handler handler) {
        synchronized (mBindStateChangedListeners) {
            // Adding the same listener again replaces its Handler instead of adding a second
            // entry.
            mBindStateChangedListeners.put(listener, handler);
        }
    }

    public void addRegisterDevicesOutOfListener(RegisterDevicesAbnormalListener listener) {
        synchronized (mAbnormalListeners) {
            if (!mAbnormalListeners.contains(listener)) {
                mAbnormalListeners.add(listener);
            }
        }
    }

    /**
     * For a known sn, a missing MAC is filled in. A BOUND or BINDING device is only re-announced.
     * Any other state restarts binding. An unknown sn gets a new BINDING record, which is saved
     * before the request is sent and then announced.
     */
    public void bindDevice(@NonNull String sn, @Nullable String macAddress) {
        synchronized (mBindDevices) {
            // initDevices clears the list and reloads it from storage, so this only runs when
            // nothing is held in memory.
            if (mBindDevices.size() == 0) {
                initDevices();
            }
            for (Result device : mBindDevices) {
                if (sn.equals(device.getId())) {
                    String.format("Bind device exist: %s, state: %d", sn, device.getBindState());
                    // Only fills an absent MAC; a known address is never overwritten by a later
                    // call.
                    if (device.getMacAddress() == null && macAddress != null) {
                        device.setMacAddress(macAddress);
                    }
                    switch (device.getBindState()) {
                        case BindDevice.DEVICE_STATE_BOUND:
                            notifyBoundDevice(device);
                            break;
                        case BindDevice.DEVICE_STATE_BINDING:
                            notifyBindingDevice(device);
                            break;
                        case BindDevice.DEVICE_STATE_UNBINDING:
                        case BindDevice.DEVICE_STATE_UNBOUND:
                        case BindDevice.DEVICE_STATE_OUT_OF:
                        case BindDevice.DEVICE_STATE_INVALID:
                            // BINDING is saved before the request, so the stored state already
                            // shows the pending bind if no response ever arrives.
                            device.setBindState(BindDevice.DEVICE_STATE_BINDING);
                            saveDevices();
                            performBind(device);
                            notifyBindingDevice(device);
                            break;
                    }
                    return;
                }
            }
            String.format("Bind new device: %s, address: %s", sn, macAddress == null ? "null" : macAddress);
            Result device = new Result();
            device.setId(sn);
            device.setBindState(BindDevice.DEVICE_STATE_BINDING);
            // Milliseconds since the epoch, as a decimal string; performBind sends this same value
            // as "date".
            device.setDate(String.valueOf(new Date().getTime()));
            device.setMacAddress(macAddress);
            mBindDevices.add(device);
            saveDevices();
            performBind(device);
            notifyBindingDevice(device);
        }
    }

    /**
     * Returns the live record, not a copy. Changes to it show in the list and are written by the
     * next saveDevices.
     */
    @Nullable
    public Result getDevice(String sn) {
        synchronized (mBindDevices) {
            if (mBindDevices.size() == 0) {
                initDevices();
            }
            for (Result device : mBindDevices) {
                if (device.getId().equals(sn)) {
                    return device;
                }
            }
            return null;
        }
    }

    /**
     * Returns the internal list itself. The lock is released on return, so a caller iterating it
     * is not protected against concurrent changes.
     */
    public List<Result> getDevices() {
        synchronized (mBindDevices) {
            if (mBindDevices.size() == 0) {
                initDevices();
            }
            return mBindDevices;
        }
    }

    /**
     * Every listener is asked, even after one has returned true; the result is true if any did.
     * For example, replies of false then true give true.
     */
    private boolean dispatchInvalidDeviceEvent(Result device) {
        synchronized (mAbnormalListeners) {
            boolean handled = false;
            for (RegisterDevicesAbnormalListener listener : mAbnormalListeners) {
                if (listener.onBindInvalid(device)) {
                    handled = true;
                }
            }
            return handled;
        }
    }

    private boolean dispatchOutOfEvent(Result device) {
        synchronized (mAbnormalListeners) {
            boolean handled = false;
            for (RegisterDevicesAbnormalListener listener : mAbnormalListeners) {
                if (listener.onOutOf(device)) {
                    handled = true;
                }
            }
            return handled;
        }
    }

    /**
     * Runs after a bind succeeds or fails with code 7000. Only a BINDING record moves to BOUND.
     * Records in other states are left unchanged, yet the loop still returns. An unknown sn is
     * added as BOUND, with no date or MAC.
     */
    private void handleRequestBindDevice(String sn) {
        if (TextUtils.isEmpty(sn))
            return;

        synchronized (mBindDevices) {
            for (Result d : mBindDevices) {
                if (sn.equals(d.getId())) {
                    switch (d.getBindState()) {
                        case BindDevice.DEVICE_STATE_BINDING:
                            d.setBindState(BindDevice.DEVICE_STATE_BOUND);
                            saveDevices();
                            notifyBoundDevice(d);
                            break;
                    }
                    return;
                }
            }
            // The new record skips BINDING and performBind, because the server has already
            // accepted the bind.
            String.format("Bind new device: %s", sn);
            Result device = new Result();
            device.setId(sn);
            device.setBindState(BindDevice.DEVICE_STATE_BOUND);
            mBindDevices.add(device);
            saveDevices();
            notifyBoundDevice(device);
        }
    }

    /**
     * Splits devices into three groups: common (present in both lists), localOnly and cloudOnly.
     * It decides each group's new state, rebuilds the list, saves it, and then dispatches events
     * while still holding the lock.
     */
    private void handleRequestGetDevices(List<Result> data) {
        List<Result> toBinding = new ArrayList<>();
        List<Result> toBound = new ArrayList<>();
        List<Result> toOut = new ArrayList<>();
        List<Result> toInvalid = new ArrayList<>();
        List<Result> localOnly = new ArrayList<>();
        List<Result> cloudOnly = new ArrayList<>();
        List<Result> common = new ArrayList<>();
        synchronized (mBindDevices) {
            String.format("sync devices, local size: %d, cloud size: %d", mBindDevices.size(), data == null ? 0 : data.size());
            for (Result device : mBindDevices) {
                Result remote = null;
                if (data != null) {
                    for (Result r : data) {
                        if (device.getId().equals(r.getId())) {
                            remote = r;
                            break;
                        }
                    }
                }
                if (remote != null) {
                    // The cloud record inherits the local state and replaces the local object. All
                    // other fields come from the cloud. For example, local A is BINDING and the
                    // cloud has A, so the cloud A enters common as BINDING.
                    remote.setBindState(device.getBindState());
                    common.add(remote);
                } else {
                    localOnly.add(device);
                }
            }
            if (data != null) {
                for (Result r : data) {
                    boolean containLocal = false;
                    for (Result d : mBindDevices) {
                        if (r.getId().equals(d.getId())) {
                            containLocal = true;
                            break;
                        }
                    }
                    if (!containLocal) {
                        cloudOnly.add(r);
                    }
                }
            }
            // Any common device not already BOUND is set to BOUND and announced. Continuing the
            // example, A becomes BOUND and goes to toBound.
            for (Result device : common) {
                String.format("Sync common device: %s, state: %d", device.getId(), device.getBindState());
                switch (device.getBindState()) {
                    case BindDevice.DEVICE_STATE_BOUND:
                        break;
                    case BindDevice.DEVICE_STATE_BINDING:
                    case BindDevice.DEVICE_STATE_UNBINDING:
                    case BindDevice.DEVICE_STATE_UNBOUND:
                    case BindDevice.DEVICE_STATE_OUT_OF:
                    case BindDevice.DEVICE_STATE_INVALID:
                        device.setBindState(BindDevice.DEVICE_STATE_BOUND);
                        toBound.add(device);
                        break;
                }
            }
            // A local BOUND device missing from the cloud is treated as gone and becomes OUT_OF.
            // BINDING devices are retried. UNBINDING and UNBOUND stay as they are without events.
            // INVALID devices are reported again.
            for (Result device : localOnly) {
                String.format("Sync local only device: %s, state: %d", device.getId(), device.getBindState());
                switch (device.getBindState()) {
                    case BindDevice.DEVICE_STATE_BOUND:
                    case BindDevice.DEVICE_STATE_OUT_OF:
                        device.setBindState(BindDevice.DEVICE_STATE_OUT_OF);
                        toOut.add(device);
                        break;
                    case BindDevice.DEVICE_STATE_BINDING:
                        toBinding.add(device);
                        break;
                    case BindDevice.DEVICE_STATE_UNBINDING:
                        break;
                    case BindDevice.DEVICE_STATE_UNBOUND:
                        break;
                    case BindDevice.DEVICE_STATE_INVALID:
                        toInvalid.add(device);
                        break;
                }
            }
            // Cloud-only devices are announced as bound, but their state field keeps whatever
            // value the response parsed into.
            toBound.addAll(cloudOnly);
            // The rebuilt order is localOnly, then cloudOnly, then common, so common devices end
            // up after the others.
            mBindDevices.clear();
            mBindDevices.addAll(localOnly);
            mBindDevices.addAll(cloudOnly);
            mBindDevices.addAll(common);
            // Saved once before any listener is called. Each removal a listener triggers is then
            // saved separately.
            saveDevices();
            for (Result device : toOut) {
                boolean handled = dispatchOutOfEvent(device);
                if (handled) {
                    mBindDevices.remove(device);
                    saveDevices();
                }
            }
            for (Result device : toInvalid) {
                boolean handled = dispatchInvalidDeviceEvent(device);
                if (handled) {
                    mBindDevices.remove(device);
                    saveDevices();
                }
            }
            // Listeners hear "binding" before the bind request goes out again for each retried
            // device.
            for (Result device : toBinding) {
                notifyBindingDevice(device);
                performBind(device);
            }
            for (Result device : toBound) {
                notifyBoundDevice(device);
            }
        }
    }

    private void handleRequestUnbindDevice(String sn) {
        if (TextUtils.isEmpty(sn))
            return;

        // Only a device in UNBINDING is dropped, and the method returns right after, so the loop
        // never resumes after the removal. Other states leave the record as it is.
        synchronized (mBindDevices) {
            for (Result d : mBindDevices) {
                if (sn.equals(d.getId())) {
                    switch (d.getBindState()) {
                        case BindDevice.DEVICE_STATE_UNBINDING:
                            d.setBindState(BindDevice.DEVICE_STATE_UNBOUND);
                            mBindDevices.remove(d);
                            saveDevices();
                            notifyUnboundDevice(d);
                            break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * If there is no user info, the list stays empty and mUserId keeps its old value. The storage
     * key is "DEVICES_LOCAL_KEY_" plus the user id, the same key saveDevices writes.
     */
    private void initDevices() {
        mBindDevices.clear();
        UserInfo.Result userInfo = ToolUtils.getUserInfo();
        if (userInfo == null)
            return;
        mUserId = userInfo.getUserId();
        String devicesJsonStr = ShareUtils.getString("DEVICES_LOCAL_KEY_" + mUserId, "");

        // If nothing is stored, the list stays empty, so each later read tries the load again.
        if (!TextUtils.isEmpty(devicesJsonStr)) {

            List<Result> multipleResults = ToolUtils.getDataList(devicesJsonStr, Result.class);
            LoggUtil.e("devices++++====AAA" + ToolUtils.toJson(devicesJsonStr));
            mBindDevices.addAll(multipleResults);
        }
        String.format("Init devices size: %d", mBindDevices.size());
    }

    /**
     * Copies the map so that posting callbacks does not hold the listener lock.
     */
    private Map<RegisterDevicesBindStateChangedListener, Handler> copyBindStateChangedListeners() {
        synchronized (mBindStateChangedListeners) {
            return new HashMap<>(mBindStateChangedListeners);
        }
    }

    private void notifyBindingDevice(Result device) {
        for (Map.Entry<RegisterDevicesBindStateChangedListener, Handler> entry : copyBindStateChangedListeners().entrySet()) {
            final RegisterDevicesBindStateChangedListener listener = entry.getKey();
            final Handler handler = entry.getValue();
            // The posted task checks membership again under the lock, so a listener removed before
            // the task runs is skipped.
            handler.post(() -> {
                synchronized (mBindStateChangedListeners) {
                    if (mBindStateChangedListeners.containsKey(listener))
                        listener.onBinding(device);
                }
            });
        }
    }

    private void notifyBoundDevice(Result device) {
        for (Map.Entry<RegisterDevicesBindStateChangedListener, Handler> entry : copyBindStateChangedListeners().entrySet()) {
            final RegisterDevicesBindStateChangedListener listener = entry.getKey();
            final Handler handler = entry.getValue();
            handler.post(() -> {
                synchronized (mBindStateChangedListeners) {
                    if (mBindStateChangedListeners.containsKey(listener))
                        listener.onBound(device);
                }
            });
        }
    }

    private void notifySynced(@Nullable String error) {
        for (Map.Entry<RegisterDevicesBindStateChangedListener, Handler> entry : copyBindStateChangedListeners().entrySet()) {
            final RegisterDevicesBindStateChangedListener listener = entry.getKey();
            final Handler handler = entry.getValue();
            handler.post(() -> {
                synchronized (mBindStateChangedListeners) {
                    if (mBindStateChangedListeners.containsKey(listener))
                        listener.onSynced(error);
                }
            });
        }
    }

    private void notifyUnbindingDevice(Result device) {
        for (Map.Entry<RegisterDevicesBindStateChangedListener, Handler> entry : copyBindStateChangedListeners().entrySet()) {
            final RegisterDevicesBindStateChangedListener listener = entry.getKey();
            final Handler handler = entry.getValue();
            handler.post(() -> {
                synchronized (mBindStateChangedListeners) {
                    if (mBindStateChangedListeners.containsKey(listener))
                        listener.onUnbinding(device);
                }
            });
        }
    }

    private void notifyUnboundDevice(Result device) {
        for (Map.Entry<RegisterDevicesBindStateChangedListener, Handler> entry : copyBindStateChangedListeners().entrySet()) {
            final RegisterDevicesBindStateChangedListener listener = entry.getKey();
            final Handler handler = entry.getValue();
            handler.post(() -> {
                synchronized (mBindStateChangedListeners) {
                    if (mBindStateChangedListeners.containsKey(listener))
                        listener.onUnbound(device);
                }
            });
        }
    }

    @Override
    public void onError(String url, Call call, IOException e) {
    }

    @Override
    public void onFail(String url, int errorCode, String errorMsg) {
        // The list URL is matched exactly. Bind and unbind URLs are matched by their path prefix,
        // and the sn is the text after it: "/device/user/device/binding/ABC" gives "ABC".
        if (url.equals("/device/user/devices")) {
            String.format("Get devices fail: %s", errorMsg);
            // A failed list fetch still ends the sync for listeners, passing the error text and
            // leaving the local list untouched.
            notifySynced(errorMsg);
        } else if (url.contains("/device/user/device/binding/")) {
            String.format("Bind device fail: %s", errorMsg);
            String sn = url.substring(url.indexOf("/device/user/device/binding/") + "/device/user/device/binding/".length());
            // 1000 marks the device invalid, 7000 treats it as already bound
            if (errorCode == 1000) {
                handleRequestBindInvalidDevice(sn);
            } else if (errorCode == 7000) {
                handleRequestBindDevice(sn);
            }
        } else if (url.contains("/device/user/device/unbind/")) {
            // An unbind failure changes nothing, so the device stays in UNBINDING.
            String.format("Unbind device fail: %s", errorMsg);
        }
    }

    @Override
    public void refresh(String url) {
        // Any of the three request kinds leads to a full syncDevices.
        if (url.equals("/device/user/devices")) {
            syncDevices();
        } else if (url.contains("/device/user/device/binding/")) {
            syncDevices();
        } else if (url.contains("/device/user/device/unbind/")) {
            syncDevices();

        }
    }

    @Override
    public void onSuccess(String url, String responseStr) {
        if (url.equals("/device/user/devices")) {
            String.format("Get devices response: %s", responseStr);
            // If the response cannot be parsed, the list is not reconciled and onSynced is not
            // sent.
            RegisterDevice result = ToolUtils.toObject(responseStr, RegisterDevice.class);
            if (result != null) {
                handleRequestGetDevices(result.getData());
                notifySynced(null);
            }
        } else if (url.contains("/device/user/device/binding/")) {
            String.format("Bind device response: %s", responseStr);
            String sn = url.substring(url.indexOf("/device/user/device/binding/") + "/device/user/device/binding/".length());
            handleRequestBindDevice(sn);
            // After the local bind is marked, the cloud list is fetched again to reconcile.
            performGetDevices();
        } else if (url.contains("/device/user/device/unbind/")) {
            String.format("Unbind device response: %s", responseStr);
            String sn = url.substring(url.indexOf("/device/user/device/unbind/") + "/device/user/device/unbind/".length());
            handleRequestUnbindDevice(sn);
        }
    }

    /**
     * The date falls back to the current time when absent, as for records created in
     * handleRequestBindDevice. The MAC is sent only when known.
     */
    private void performBind(@NonNull Result device) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", device.getId());
        if (device.getDate() == null) {
            params.put("date", String.valueOf(new Date().getTime()));
        } else {
            params.put("date", device.getDate());
        }
        if (device.getMacAddress() != null) {
            params.put("macAddress", device.getMacAddress());
        }
        mHttpTools.putRequest("/device/user/device/binding/" + device.getId(), params);
    }

    /**
     * When no "TOKEN" value is stored, no request is made, so no sync result or onSynced follows.
     */
    private void performGetDevices() {
        String token = ShareUtils.getString("TOKEN", "");
        if (!TextUtils.isEmpty(token)) {
            Map<String, String> params = new HashMap<>();
            mHttpTools.deleteRequest("/device/user/devices", params);
        }
    }

    private void performUnbind(@NonNull String id) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", id);
        mHttpTools.postRequest("/device/user/device/unbind/" + id, params);
    }

    /**
     * Writes the whole list as JSON under the per-user key. Callers already holding the same
     * monitor simply re-enter it.
     */
    private void saveDevices() {
        if (mUserId == null)
            return;
        synchronized (mBindDevices) {
            ShareUtils.putString("DEVICES_LOCAL_KEY_" + mUserId, ToolUtils.toJson(mBindDevices));
        }
    }

    public void removeRegisterDevicesBindStateChangedListener(RegisterDevicesBindStateChangedListener listener) {
        synchronized (mBindStateChangedListeners) {
            mBindStateChangedListeners.remove(listener);
        }
    }

    public void removeRegisterDevicesOutOfListener(RegisterDevicesAbnormalListener listener) {
        synchronized (mAbnormalListeners) {
            mAbnormalListeners.remove(listener);
        }
    }

    /**
     * Devices stored as OUT_OF or INVALID are offered to the abnormal listeners again. The loop
     * runs over a copy so that removals are allowed. The fetch is started only after the lock is
     * released.
     */
    public void syncDevices() {
        synchronized (mBindDevices) {
            if (mBindDevices.size() == 0) {
                initDevices();
            }
            for (Result device : new ArrayList<>(mBindDevices)) {
                if (device.getBindState() == BindDevice.DEVICE_STATE_OUT_OF) {
                    boolean handled = dispatchOutOfEvent(device);
                    if (handled) {
                        mBindDevices.remove(device);
                        saveDevices();
                    }
                } else if (device.getBindState() == BindDevice.DEVICE_STATE_INVALID) {
                    boolean handled = dispatchInvalidDeviceEvent(device);
                    if (handled) {
                        mBindDevices.remove(device);
                        saveDevices();
                    }
                }
            }
        }
        performGetDevices();
    }

    /**
     * Unlike bindDevice, this does not load from storage when the list is empty, so an unloaded
     * list reaches the "not exist" path. BINDING or BOUND devices move to UNBINDING and send a
     * request. UNBINDING devices are only re-announced. Other states are removed locally with no
     * request.
     */
    public void unbindDevice(@NonNull String sn) {
        synchronized (mBindDevices) {
            for (Result device : mBindDevices) {
                if (sn.equals(device.getId())) {
                    String.format("Unbind device: %s, state: %d", sn, device.getBindState());
                    switch (device.getBindState()) {
                        case BindDevice.DEVICE_STATE_BINDING:
                        case BindDevice.DEVICE_STATE_BOUND:
                            device.setBindState(BindDevice.DEVICE_STATE_UNBINDING);
                            saveDevices();
                            notifyUnbindingDevice(device);
                            performUnbind(device.getId());
                            break;
                        case BindDevice.DEVICE_STATE_UNBINDING:
                            notifyUnbindingDevice(device);
                            break;
                        case BindDevice.DEVICE_STATE_UNBOUND:
                        case BindDevice.DEVICE_STATE_OUT_OF:
                        case BindDevice.DEVICE_STATE_INVALID:
                            device.setBindState(BindDevice.DEVICE_STATE_UNBOUND);
                            // The removal is followed by the return below, so iteration never
                            // continues past the change.
                            mBindDevices.remove(device);
                            saveDevices();
                            notifyUnboundDevice(device);
                            break;
                    }
                    return;
                }
            }
        }
        String.format("Unbind device not exist: %s", sn);
    }

    /**
     * After clearing, the next getDevices, getDevice, bindDevice or syncDevices reloads the list
     * from storage.
     */
    public void rebuild() {
        synchronized (mBindDevices) {
            mBindDevices.clear();
        }
    }

    /**
     * Acts only on a device still in BINDING, because failure code 1000 only matters for a pending
     * bind. It saves INVALID before asking listeners, and removes the device if any listener
     * returns true.
     */
    protected void handleRequestBindInvalidDevice(@NonNull String sn) {
        synchronized (mBindDevices) {
            for (Result device : mBindDevices) {
                if (sn.equals(device.getId()) && device.getBindState() == BindDevice.DEVICE_STATE_BINDING) {
                    String.format("Invalid device: %s", sn);
                    device.setBindState(BindDevice.DEVICE_STATE_INVALID);
                    saveDevices();
                    boolean handled = dispatchInvalidDeviceEvent(device);
                    if (handled) {
                        mBindDevices.remove(device);
                        saveDevices();
                    }
                    return;
                }
            }
        }
        String.format("Out of device not exist: %s", sn);
    }

    /**
     * Forces OUT_OF whatever the current state is, then removes the device if any abnormal
     * listener returns true.
     */
    protected void outOfDevice(@NonNull String sn) {
        synchronized (mBindDevices) {
            for (Result device : mBindDevices) {
                if (sn.equals(device.getId())) {
                    String.format("Out of device: %s, state: %d", sn, device.getBindState());
                    device.setBindState(BindDevice.DEVICE_STATE_OUT_OF);
                    saveDevices();
                    boolean handled = dispatchOutOfEvent(device);
                    if (handled) {
                        mBindDevices.remove(device);
                        saveDevices();
                    }
                    return;
                }
            }
        }
        String.format("Out of device not exist: %s", sn);
    }

    /**
     * 修改设备名
     */
    public void modifyDeviceName(final String sn, final String newName,
                                 final ApiClient.ResultCallback callback) {
        // The local name changes only after the server reports success.
        Map<String, Object> map = new HashMap<>();
        map.put("name", newName);
        map.put("sn", sn);

        // Each result is forwarded to the caller's callback when one is given; null callbacks are
        // skipped.
        mHttpTools.postWithCallback("/device/device/name", map, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String url, String response) {
                // The new name is changed in memory only and is written by the next saveDevices.
                // The caller's onSuccess runs while the list lock is held.
                synchronized (mBindDevices) {
                    RegisterDevice.Result device = getDevice(sn);
                    if (device != null) {
                        device.setName(newName);
                    }
                    if (callback != null) {
                        callback.onSuccess(url, response);
                    }
                }
            }

            @Override
            public void onError(String url, Call call, IOException e) {
                if (callback != null) {
                    callback.onError(url, call, e);
                }
            }

            @Override
            public void onFail(String url, int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(url, errorCode, errorMsg);
                }
            }

            @Override
            public void refresh(String url) {
                if (callback != null) {
                    callback.refresh(url);
                }
            }
        });
    }

    /**
     * Each method is called on the Handler registered with the listener, and only while it is
     * still registered.
     */
    public interface RegisterDevicesBindStateChangedListener {
        void onBinding(Result device);

        void onBound(Result device);

        void onSynced(@Nullable String error);

        void onUnbinding(Result device);

        void onUnbound(Result device);
    }

    /**
     * Called directly on the thread that holds the list lock. Returning true from either method
     * has the manager remove the device and save.
     */
    public interface RegisterDevicesAbnormalListener {
        boolean onOutOf(Result device);

        boolean onBindInvalid(Result device);
    }
}
