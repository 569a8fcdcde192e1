/*
 * Holds a login account response: on top of BaseResponse it keeps a list of Result records, each
 * one account with its user id, account name, account type, register IP, domain and nickname. All
 * members are plain accessors, and toString prints the list, which in turn prints each Result.
 */
package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

import java.util.List;

public class LoginAccount extends BaseResponse {
    /**
     * Null until setData stores a list; the stored reference is returned as is, so changes made
     * through it show up here.
     */
    private List<Result> data;

    public List<Result> getData() {
        return data;
    }

    public void setData(List<Result> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginAccount{" +
                "data=" + data +
                '}';
    }

    /**
     * Inner, not static, so a Result can only be created through an enclosing LoginAccount
     * instance and keeps a reference to it. All six fields are strings and start null.
     */
    public class Result {
        private String userId;
        private String account;
        private String accountType;
        private String registerIp;
        private String domain;
        private String accountNickName;

        public String getAccount() {
            return account;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getDomain() {
            return domain;
        }

        public String getRegisterIp() {
            return registerIp;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setRegisterIp(String registerIp) {
            this.registerIp = registerIp;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "userId='" + userId + '\'' +
                    ", account='" + account + '\'' +
                    ", accountType='" + accountType + '\'' +
                    ", registerIp='" + registerIp + '\'' +
                    ", domain='" + domain + '\'' +
                    ", accountNickName='" + accountNickName + '\'' +
                    '}';
        }
    }
}
