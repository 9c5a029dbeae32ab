/*
 * Maps the login-or-register choice to and from the string stored in the intent.
 */
package com.altanex.altanex.controlls.user;

/**
 * 登录或注册, 以字符串值放在"user.login.reg.type"下(BundleFactory.loginRegisterBundle).
 */
public enum LoginRegisterType {
    UserLogin("login"),
    UserRegister("register");

    private String value;

    private LoginRegisterType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Unknown or missing values give UserRegister, which LoginRegisterActivity treats as "not login". */
    public static LoginRegisterType parse(String value) {
        for (LoginRegisterType type : values()) {
            // Matching calls equals on the constant's value, so a null argument matches nothing
            // and falls through to UserRegister.
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UserRegister;
    }
}
