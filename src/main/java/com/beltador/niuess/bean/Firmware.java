/*
 * Holds a firmware list response: on top of what BaseResponse carries, it keeps a list of Item
 * records, each describing one firmware version for a device, and each Item lists its FirmwareItem
 * files in turn. The three classes are plain getter and setter holders with no logic besides
 * toString, which nests the levels: Firmware prints its list, the list prints each Item, and each
 * Item prints its FirmwareItem list. A list that was never set prints as null.
 */
package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class Firmware extends BaseResponse implements Serializable {

    private static final String TAG = "Firmware";

    /**
     * Stays null until setData is called; setData stores the reference it is given and getData
     * hands back that same reference.
     */
    private List<Firmware.Item> data;


    public List<Firmware.Item> getData() {
        return data;
    }

    public void setData(List<Firmware.Item> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Firmware{" +
                "data=" + data +
                '}';
    }


    /**
     * Static nested class, so an Item can be built without a Firmware; LatestFirmware wraps one
     * directly and RegisterDevice.Result holds lists of its FirmwareItem type.
     */
    public static class Item implements Serializable {

        /**
         * Read through isOpen() and written through setOpen(boolean); it is false until set.
         */
        private boolean isOpen;
        private String deviceId;
        /** 固件ID **/
        private String firmwareId;
        private String versionNumber;

        /**
         * Kept as text exactly as given, not as a number, and separate from the long size field on
         * FirmwareItem.
         */
        private String size;
        private String updateContent;

        private List<FirmwareItem> firmwareItemVos;

        public String getDeviceId() {
            return deviceId;
        }

        public String getFirmwareId() {
            return firmwareId;
        }

        public List<FirmwareItem> getFirmwareItemVos() {
            return firmwareItemVos;
        }


        public String getSize() {
            return size;
        }

        public String getUpdateContent() {
            return updateContent;
        }


        public String getVersionNumber() {
            return versionNumber;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFirmwareId(String firmwareId) {
            this.firmwareId = firmwareId;
        }

        public void setFirmwareItemVos(List<FirmwareItem> firmwareItemVos) {
            this.firmwareItemVos = firmwareItemVos;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "isOpen=" + isOpen +
                    ", deviceId='" + deviceId + '\'' +
                    ", firmwareId='" + firmwareId + '\'' +
                    ", versionNumber='" + versionNumber + '\'' +
                    ", size='" + size + '\'' +
                    ", updateContent='" + updateContent + '\'' +
                    ", firmwareItemVos=" + firmwareItemVos +
                    '}';
        }

        /**
         * Inner, not static, so each FirmwareItem must be created through an enclosing Item
         * instance and holds a hidden reference to it; Java serialization of a FirmwareItem
         * therefore also writes out that Item.
         */
        public class FirmwareItem implements Serializable {

            private String id;
            /** 名称 **/
            private String name;
            /** 资源ID **/
            private String fileId;
            /**
             * The transient modifier keeps this value out of Java serialization, so it reads back
             * as 0 after deserialization.
             */
            private transient long size;


            public String getFileId() {
                return fileId;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "FirmwareItem{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", fileId='" + fileId + '\'' +
                        '}';
            }
        }
    }


}
