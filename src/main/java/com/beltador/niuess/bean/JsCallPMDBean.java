/*
 * Carries three text values, type, value and upload, through plain getters and setters with no
 * checks; each field is null until its setter is called.
 */
package com.beltador.niuess.bean;

public class JsCallPMDBean {
    private String type;
    /**
     * 数据
     */
    private String value;
    private String upload;

    public String getType() {
        return type;
    }

    public String getUpload() {
        return upload;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
