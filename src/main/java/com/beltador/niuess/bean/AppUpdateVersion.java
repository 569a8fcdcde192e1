/*
 * Holds the payload of a response that describes an available app release: the outer object
 * extends BaseResponse and carries one Result in its data field, and Result is a plain bean of
 * release fields with getters, setters and a debug string. Nothing here validates or converts
 * values; strings such as times and versions are kept exactly as set, and numeric fields stay 0
 * until a setter runs. Callers read release details through getData() and then the Result getters,
 * so a null data means no release details were set.
 */
package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

public class AppUpdateVersion extends BaseResponse {

    /**
     * Null until setData runs; toString then prints "data=null" rather than failing, because
     * string concatenation turns a null reference into the text null.
     */
    private Result data;

    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    @Override public String toString() {
        return "AppUpdateVersion{" + "data=" + data + '}';
    }

    /**
     * Declared as a non-static inner class, so every Result instance is bound to an enclosing
     * AppUpdateVersion and can only be constructed through one, for example outer.new Result(); it
     * has no constructor beyond the default.
     */
    public class Result {
        private String addrApk;
        private String addrVcode;
        private int appAgent;
        private String appCompatibleVersion;
        private String appName;
        private String appVersion;
        private String createTime;
        private String id;
        private String packgeName;
        private int popupRate;
        private String releaseTime;
        /**
         * Stored as a long rather than an int, so sizes above Integer.MAX_VALUE (2147483647) are
         * held without overflow.
         */
        private long sizeApk;
        private int state;
        private String updateTime;
        private String upgradeTips;
        private int upgradeType;

        public String getAddrApk() {
            return addrApk;
        }

        public String getAddrVcode() {
            return addrVcode;
        }

        public int getAppAgent() {
            return appAgent;
        }

        public String getAppCompatibleVersion() {
            return appCompatibleVersion;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getPackgeName() {
            return packgeName;
        }

        public int getPopupRate() {
            return popupRate;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public long getSizeApk() {
            return sizeApk;
        }

        public int getState() {
            return state;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpgradeTips() {
            return upgradeTips;
        }

        public int getUpgradeType() {
            return upgradeType;
        }

        public void setAddrApk(String addrApk) {
            this.addrApk = addrApk;
        }

        public void setAddrVcode(String addrVcode) {
            this.addrVcode = addrVcode;
        }

        public void setAppAgent(int appAgent) {
            this.appAgent = appAgent;
        }

        public void setAppCompatibleVersion(String appCompatibleVersion) {
            this.appCompatibleVersion = appCompatibleVersion;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPackgeName(String packgeName) {
            this.packgeName = packgeName;
        }

        public void setPopupRate(int popupRate) {
            this.popupRate = popupRate;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setSizeApk(long sizeApk) {
            this.sizeApk = sizeApk;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpgradeTips(String upgradeTips) {
            this.upgradeTips = upgradeTips;
        }

        public void setUpgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
        }

        /**
         * Lists the fields in a fixed order that differs from the declaration order and leaves
         * popupRate out, so that value does not appear in logs built from this string; string
         * fields are wrapped in single quotes, numbers are not.
         */
        @Override public String toString() {
            return "Result{" + "createTime='" + createTime + '\'' + ", updateTime='" + updateTime + '\''
                + ", id='" + id + '\'' + ", appName='" + appName + '\'' + ", packgeName='" + packgeName
                + '\'' + ", appAgent=" + appAgent + ", appVersion='" + appVersion + '\''
                + ", appCompatibleVersion='" + appCompatibleVersion + '\'' + ", upgradeType=" + upgradeType
                + ", upgradeTips='" + upgradeTips + '\'' + ", releaseTime='" + releaseTime + '\''
                + ", state=" + state + ", addrVcode='" + addrVcode + '\'' + ", addrApk='" + addrApk + '\''
                + ", sizeApk=" + sizeApk + '}';
        }
    }
}
