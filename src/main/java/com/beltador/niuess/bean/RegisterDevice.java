/*
 * Holds the response listing registered devices, and derives each device's model, color, pictures
 * and display name from its serial string. On top of BaseResponse it keeps a list of Result
 * records. Each Result stores the server fields as given, but getModel, the image getters and
 * getTypeName ignore the stored model and typeName fields and parse id instead. getModel is the
 * base for these getters: it reads the third to fifth characters of id, looks them up in
 * MODEL_FLAGS and returns the entry at the same index in MODELS. An id that is null, shorter than
 * five characters or carries an unknown code therefore makes getModel and every getter built on it
 * throw.
 */
package com.beltador.niuess.bean;

import android.text.TextUtils;

import com.beltador.niuess.R;
import com.beltador.niuess.base.BaseApplication;
import com.beltador.niuess.base.BaseResponse;
import com.beltador.niuess.util.devicebind.BindDevice;

import java.io.Serializable;
import java.util.List;

/**
 * 注册过的设备
 */
public class RegisterDevice extends BaseResponse implements Serializable {

    /**
     * Display model names; getModel returns one of these four strings, and the image and name
     * getters switch on them.
     */
    public static final String MODEL_700 = "NE-700";
    public static final String MODEL_700PRO = "NE-700PRO";
    public static final String MODEL_1200 = "NE-1200";
    public static final String MODEL_1200PRO = "NE-1200PRO";
    /**
     * Three-character model codes as they appear at the third to fifth positions of a serial
     * string; MODEL_FLAGS lists them in the same order as MODELS.
     */
    public static final String MODEL_700_FLAG = "070";
    public static final String MODEL_700PRO_FLAG = "07P";
    public static final String MODEL_1200_FLAG = "120";
    public static final String MODEL_1200PRO_FLAG = "12P";
    /**
     * Single-letter color codes matching the seventh character of a serial string; getModelColor
     * falls back to MODEL_COLOR_BLACK.
     */
    public static final String MODEL_COLOR_BLACK = "B";
    public static final String MODEL_COLOR_WHITE = "W";
    public static final String MODEL_COLOR_GRAY = "G";
    /**
     * MODELS and MODEL_FLAGS are parallel arrays: the flag at index i stands for the model at
     * index i, so reordering or extending one without the other changes what getModel returns.
     */
    public static final String[] MODELS = {MODEL_700, MODEL_700PRO, MODEL_1200, MODEL_1200PRO};
    public static final String[] MODEL_FLAGS = {MODEL_700_FLAG, MODEL_700PRO_FLAG, MODEL_1200_FLAG, MODEL_1200PRO_FLAG};

    private List<RegisterDevice.Result> data;

    public List<RegisterDevice.Result> getData() {
        return data;
    }

    public void setData(List<RegisterDevice.Result> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RegisterDevice{" +
                "data=" + data +
                '}';
    }


    /**
     * One registered device as sent by the server, plus local state such as connection, date, MAC
     * address and upgrade state; it is static, so it is created without an enclosing
     * RegisterDevice.
     */
    public static class Result implements Serializable {
        private String firmwareNumber;
        private String activateTime;
        private int bindingState;
        private String createTime;
        private int disabledState;
        private String extendInformation;
        private String id;
        /**
         * Written by setModel and printed by toString, but getModel() does not read it; the model
         * it returns always comes from id.
         */
        private String model;
        private String name;
        private int onlineState;
        private String typeId;
        private String typeName;
        private String updateTime;
        @BindDevice.BindDeviceState
        private int bindState;
        private int activateState;
        private String firmwareId;
        private String pushFirmwareId;
        /**
         * Files of a pushed firmware; each element is a Firmware.Item.FirmwareItem, which is bound
         * to an enclosing Firmware.Item instance.
         */
        private List<Firmware.Item.FirmwareItem> pushFirmwareItemVos;
        private String pushFirmwareNumber;
        /** 设备图片 **/
        private String pictureId;
        /**
         * Starts at -1 until setProtocolType stores another value.
         */
        private int protocolType = -1;
        private boolean isConnected;
        private String date;
        private int local;
        /** 升级状态 **/
        private String upgradeState = "0";

        private int imageId;
        private String macAddress;

        public int getActivateState() {
            return activateState;
        }

        public String getActivateTime() {
            return activateTime;
        }

        public @BindDevice.BindDeviceState
        int getBindState() {
            return bindState;
        }

        public int getBindingState() {
            return bindingState;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Recomputed from id on every call, so a later setId changes the result; it throws in the
         * same cases as getModel(String).
         */
        public @MODEL
        String getModel() {
            return getModel(id);
        }

        /** 序列号第7位表示机器的颜色，无法取得时按黑色处理 **/
        public @MODEL_COLOR
        String getModelColor() {
            // The fallback covers a null id, an empty one, or one with fewer than seven
            // characters; in each case black is returned before substring is reached.
            if (TextUtils.isEmpty(id) || id.length() < 7) {
                return MODEL_COLOR_BLACK;
            }
            // Takes the character at index 6 and uppercases it: for id "AA07P1w" the result is
            // "W". Any character is returned this way, even one that matches none of B, W or G.
            return id.substring(6, 7).toUpperCase().toUpperCase();
        }

        /**
         * Both 700 models map to the 700 drawable and both 1200 models to the 1200 drawable; the
         * default branch also gives the 700 drawable, and an id that getModel rejects throws
         * before the switch runs.
         */
        public int getModelImageRes() {
            switch (getModel()) {
                case MODEL_700:
                case MODEL_700PRO:
                    return R.drawable.device_700;
                case MODEL_1200:
                case MODEL_1200PRO:
                    return R.drawable.device_1200;
                default:
                    return R.drawable.device_700;
            }
        }

        /**
         * Same model mapping as getModelImageRes, returning the front view drawables instead.
         */
        public int getModelFrontImageRes() {
            switch (getModel()) {
                case MODEL_700:
                case MODEL_700PRO:
                    return R.drawable.device_front_700;
                case MODEL_1200:
                case MODEL_1200PRO:
                    return R.drawable.device_front_1200;
                default:
                    return R.drawable.device_front_700;
            }
        }

        /**
         * Same model mapping again, returning the scale background drawables.
         */
        public int getModelOperationImageRes() {
            switch (getModel()) {
                case MODEL_700:
                case MODEL_700PRO:
                    return R.drawable.device_scale_bg_700;
                case MODEL_1200:
                case MODEL_1200PRO:
                    return R.drawable.device_scale_bg_1200;
                default:
                    return R.drawable.device_scale_bg_700;
            }
        }

        /** 序列号第3-5位表示机器型号 **/
        public @MODEL
        static String getModel(String id) {
            // Characters at indexes 2 to 4 form the code: for id "AA12P9B" the code is "12P",
            // found at index 3 of MODEL_FLAGS, so NE-1200PRO is returned. A null id throws
            // NullPointerException, and an id shorter than five characters throws
            // StringIndexOutOfBoundsException before the loop starts.
            String modelFlag = id.substring(2, 5).toUpperCase();
            for (int i = 0; i < MODEL_FLAGS.length; i++) {
                if (MODEL_FLAGS[i].equals(modelFlag)) {
                    return MODELS[i];
                }
            }
            // An unknown code ends in AssertionError, which is an Error rather than an Exception,
            // so catch blocks written for Exception do not stop it.
            throw new AssertionError("序列号解析错误");
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOnlineState() {
            return onlineState;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setActivateState(int activateState) {
            this.activateState = activateState;
        }

        public void setActivateTime(String activateTime) {
            this.activateTime = activateTime;
        }

        public void setBindingState(int bindingState) {
            this.bindingState = bindingState;
        }

        public void setBindState(int bindState) {
            this.bindState = bindState;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnlineState(int onlineState) {
            this.onlineState = onlineState;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getDisabledState() {
            return disabledState;
        }

        public void setDisabledState(int disabledState) {
            this.disabledState = disabledState;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(int protocolType) {
            this.protocolType = protocolType;
        }

        public String getExtendInformation() {
            return extendInformation;
        }

        public void setExtendInformation(String extendInformation) {
            this.extendInformation = extendInformation;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getFirmwareId() {
            return firmwareId;
        }

        public void setFirmwareId(String firmwareId) {
            this.firmwareId = firmwareId;
        }

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        /**
         * Resolves a localized name through BaseApplication from the parsed model, not from the
         * typeName field written by setTypeName; if no case matches, it returns the empty string
         * it started with.
         */
        public String getTypeName() {
            String typeName = "";
            switch (getModel()) {
                case RegisterDevice.MODEL_700:
                    typeName = BaseApplication.getInstance().getString(R.string.model_700);
                    break;
                case RegisterDevice.MODEL_700PRO:
                    typeName = BaseApplication.getInstance().getString(R.string.model_700Pro);
                    break;
                case RegisterDevice.MODEL_1200:
                    typeName = BaseApplication.getInstance().getString(R.string.model_1200);
                    break;
                case RegisterDevice.MODEL_1200PRO:
                    typeName = BaseApplication.getInstance().getString(R.string.model_1200Pro);
                    break;
            }
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getLocal() {
            return local;
        }

        public void setLocal(int local) {
            this.local = local;
        }

        public boolean isConnected() {
            return isConnected;
        }

        public void setConnected(boolean connected) {
            isConnected = connected;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getUpgradeState() {
            return upgradeState;
        }

        public void setUpgradeState(String upgradeState) {
            this.upgradeState = upgradeState;
        }

        public String getPushFirmwareId() {
            return pushFirmwareId;
        }

        public void setPushFirmwareId(String pushFirmwareId) {
            this.pushFirmwareId = pushFirmwareId;
        }

        public List<Firmware.Item.FirmwareItem> getPushFirmwareItemVos() {
            return pushFirmwareItemVos;
        }

        public void setPushFirmwareItemVos(List<Firmware.Item.FirmwareItem> pushFirmwareItemVos) {
            this.pushFirmwareItemVos = pushFirmwareItemVos;
        }

        public String getPushFirmwareNumber() {
            return pushFirmwareNumber;
        }

        public void setPushFirmwareNumber(String pushFirmwareNumber) {
            this.pushFirmwareNumber = pushFirmwareNumber;
        }

        public String getFirmwareNumber() {
            return firmwareNumber;
        }

        public void setFirmwareNumber(String firmwareNumber) {
            this.firmwareNumber = firmwareNumber;
        }

        /**
         * Prints the raw stored fields, including model and typeName, and never parses id, so it
         * also works for an id that getModel rejects. It leaves out macAddress and the three push
         * firmware fields.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "activateState=" + activateState +
                    ", local=" + local +
                    ", activateTime='" + activateTime + '\'' +
                    ", bindingState=" + bindingState +
                    ", createTime='" + createTime + '\'' +
                    ", disabledState=" + disabledState +
                    ", protocolType=" + protocolType +
                    ", isConnected=" + isConnected +
                    ", extendInformation='" + extendInformation + '\'' +
                    ", firmwareId=" + firmwareId +
                    ", pictureId='" + pictureId + '\'' +
                    ", firmwareNumber='" + firmwareNumber + '\'' +
                    ", id='" + id + '\'' +
                    ", model='" + model + '\'' +
                    ", onlineState=" + onlineState +
                    ", name='" + name + '\'' +
                    ", typeId='" + typeId + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", imageId=" + imageId +
                    ", date='" + date + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", upgradeState='" + upgradeState + '\'' +
                    ", bindState=" + bindState +
                    '}';
        }
    }

    /**
     * Marker annotation with no members, placed on getModel's return. With no retention or target
     * declared, it checks nothing at runtime and only labels the value as one of the MODELS
     * strings.
     */
    public @interface MODEL {
    }

    /**
     * Same kind of marker for getModelColor's return, labelling the value as a color code.
     */
    public @interface MODEL_COLOR {
    }

}
