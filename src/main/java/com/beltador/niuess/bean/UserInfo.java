/*
 * Models a response whose payload is one Result object, added on top of whatever BaseResponse
 * contributes. Result is a plain holder of account fields: setters store values and getters return
 * them, with no checks or conversion. Attrs is an empty Serializable type nested inside Result.
 * Both toString methods build text by concatenation, so UserInfo's text includes Result's, which
 * in turn includes Attrs's. All three classes are Serializable, and this matters because the
 * nested classes are non-static: each Result or Attrs holds a hidden reference to its enclosing
 * instance, and serializing it also writes that instance.
 */
package com.beltador.niuess.bean;

import com.beltador.niuess.base.BaseResponse;

import java.io.Serializable;

/**
 * If BaseResponse is not itself Serializable, Java serialization does not write its fields, and
 * deserialization then needs BaseResponse to have an accessible no-argument constructor.
 */
public class UserInfo extends BaseResponse implements Serializable {

    /**
     * Stays null until setData is called, and getData returns that null unchanged.
     */
    private Result data;

    public Result getData() {
        return data;
    }

    /**
     * Stores the reference as given and makes no copy, so later changes made through that Result
     * object are visible through getData.
     */
    public void setData(Result data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Uses Result's toString for the payload. For example, with data unset the text is
        // UserInfo{data=null}. Fields inherited from BaseResponse are not included.
        return "UserInfo{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so creating one in Java needs an enclosing UserInfo, written as
     * info.new Result(), and each instance keeps a reference to that UserInfo.
     */
    public class Result implements Serializable {

        /**
         * String fields start as null. Any text, including an empty string, is accepted and
         * returned unchanged.
         */
        private String userId;
        private String username;
        /**
         * These boolean fields default to false, so their is-getters return false until the
         * matching setter is called.
         */
        private boolean accountNonLocked;
        private boolean accountNonExpired;
        private boolean enabled;
        private boolean credentialsNonExpired;
        private String clientId;
        private String domain;
        private String nickName;
        private String avatar;
        private String accountId;
        private String accountType;
        /**
         * Attrs declares no fields, so it carries no data beyond its link to the enclosing Result.
         */
        private Attrs attrs;
        private String tid;
        private String deptId;
        private String sex;
        private String jnumber;
        private String phone;
        private String mobile;
        private String email;
        private String deptName;
        private String creditType;
        private String creditNumber;
        private String statusAct;
        private String birthday;
        private boolean clientOnly;
        private boolean hasRenter;

        /**
         * Getters return the stored field directly and put no default in place of null.
         */
        public String getAccountId() {
            return accountId;
        }

        public String getAccountType() {
            return accountType;
        }

        public Attrs getAttrs() {
            return attrs;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getClientId() {
            return clientId;
        }

        public String getCreditNumber() {
            return creditNumber;
        }

        public String getCreditType() {
            return creditType;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDomain() {
            return domain;
        }

        public String getEmail() {
            return email;
        }

        public String getJnumber() {
            return jnumber;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getStatusAct() {
            return statusAct;
        }

        public String getTid() {
            return tid;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public boolean isAccountNonExpired() {
            return accountNonExpired;
        }

        public boolean isAccountNonLocked() {
            return accountNonLocked;
        }

        public boolean isClientOnly() {
            return clientOnly;
        }

        public boolean isCredentialsNonExpired() {
            return credentialsNonExpired;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isHasRenter() {
            return hasRenter;
        }

        /**
         * Setters assign without checks, so passing null or calling a setter again simply replaces
         * the earlier value.
         */
        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAccountNonExpired(boolean accountNonExpired) {
            this.accountNonExpired = accountNonExpired;
        }

        public void setAccountNonLocked(boolean accountNonLocked) {
            this.accountNonLocked = accountNonLocked;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setAttrs(Attrs attrs) {
            this.attrs = attrs;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientOnly(boolean clientOnly) {
            this.clientOnly = clientOnly;
        }

        public void setCredentialsNonExpired(boolean credentialsNonExpired) {
            this.credentialsNonExpired = credentialsNonExpired;
        }

        public void setCreditNumber(String creditNumber) {
            this.creditNumber = creditNumber;
        }

        public void setCreditType(String creditType) {
            this.creditType = creditType;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setHasRenter(boolean hasRenter) {
            this.hasRenter = hasRenter;
        }

        public void setJnumber(String jnumber) {
            this.jnumber = jnumber;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStatusAct(String statusAct) {
            this.statusAct = statusAct;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // String fields appear in quotes, while booleans and attrs appear bare. A null String
            // prints as userId='null', and an unset attrs prints as attrs=null. Because Attrs does
            // not override toString, a set attrs prints in Object's default form: class name, @
            // and a hex hash code.
            return "Result{" +
                    "userId='" + userId + '\'' +
                    ", username='" + username + '\'' +
                    ", accountNonLocked=" + accountNonLocked +
                    ", accountNonExpired=" + accountNonExpired +
                    ", enabled=" + enabled +
                    ", credentialsNonExpired=" + credentialsNonExpired +
                    ", clientId='" + clientId + '\'' +
                    ", domain='" + domain + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", accountId='" + accountId + '\'' +
                    ", accountType='" + accountType + '\'' +
                    ", attrs=" + attrs +
                    ", tid='" + tid + '\'' +
                    ", deptId='" + deptId + '\'' +
                    ", sex='" + sex + '\'' +
                    ", jnumber='" + jnumber + '\'' +
                    ", phone='" + phone + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", email='" + email + '\'' +
                    ", deptName='" + deptName + '\'' +
                    ", creditType='" + creditType + '\'' +
                    ", creditNumber='" + creditNumber + '\'' +
                    ", statusAct='" + statusAct + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", clientOnly=" + clientOnly +
                    ", hasRenter=" + hasRenter +
                    '}';
        }

        /**
         * Empty and Serializable. As an inner class of Result, each Attrs needs a Result instance
         * to be created, and serializing an Attrs also writes that Result.
         */
        public class Attrs implements Serializable{
        }
    }
}
