/*
 * Builds an Alipay result either empty or from the raw map, by handing the map to AuthResultParser
 * and copying its six fields. It then answers success checks from the copied codes.
 */
package com.belvelia.lib.subscribe.bean;

import java.util.Map;

import app.util.AuthResultParser;

/**
 * Result of an Alipay authorisation: the raw resultStatus, result and memo, and the user_id,
 * auth_code and result_code read out of result.
 */
public class AuthResult {
    /**
     * Every field starts as an empty string, so a result built with the no-argument constructor
     * fails isSuccess.
     */
    private String resultStatus = "";
    private String result = "";
    private String memo = "";
    private String userId = "";
    private String authCode = "";
    private String resultCode = "";

    public AuthResult() {
    }

    public AuthResult(Map<String, String> rawResult) {
        // The parser returns another AuthResult, and its fields are copied here one by one.
        AuthResult parsed = AuthResultParser.INSTANCE.parseResult(rawResult);
        resultStatus = parsed.resultStatus;
        result = parsed.result;
        memo = parsed.memo;
        userId = parsed.userId;
        authCode = parsed.authCode;
        resultCode = parsed.resultCode;
    }

    /**
     * Status 9000 is success; with checkResultCode the result_code must also be 200.
     */
    public boolean isSuccess(boolean checkResultCode) {
        // Putting the constant first in equals keeps a null status from throwing. For example,
        // status 9000 with result_code 4000 passes isSuccess(false) and fails isSuccess(true).
        return "9000".equals(resultStatus) && (!checkResultCode || "200".equals(resultCode));
    }

    public String getErrorMessage() {
        return memo;
    }

    /**
     * Gives the same value as getErrorMessage, because both read memo.
     */
    public String getMessage() {
        return memo;
    }

    public String getResultStatus() { return resultStatus; }
    public void setResultStatus(String resultStatus) { this.resultStatus = resultStatus; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
}
