/*
 * Receives an account-binding outcome: success with code and user id, or failure.
 */
package com.jalvevel.aresvirus;

public interface IOnBindAccountCallback {

    void OnSuccCallback(int nMsgCode, String szUserId);

    void OnFailCallback(String szInfo);
}
