/*
 * Holds the response to a registration call: on top of BaseResponse it keeps one Result with
 * creation and update times, a success flag and a reason text. All members are plain accessors,
 * and toString prints the nested Result.
 */
package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

public class Registered extends BaseResponse {

    private Result data;


    public Result getData() {
        return data;
    }

    public void setData(Result data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Registered{" +
                "data=" + data +
                '}';
    }

    /**
     * Inner, not static, so a Result is tied to an enclosing Registered instance. result is false
     * until set and is read through isResult(); reason and both times stay null until set.
     */
    public class Result {
        private String createTime;
        private String updateTime;
        private boolean result;
        private String reason;

        public String getCreateTime() {
            return createTime;
        }

        public String getReason() {
            return reason;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isResult() {
            return result;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", result=" + result +
                    ", reason='" + reason + '\'' +
                    '}';
        }
    }
}
