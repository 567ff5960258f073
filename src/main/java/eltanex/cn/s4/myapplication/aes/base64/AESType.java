/*
 * Four block cipher mode names; key returns the constant's exact name, such as CBC.
 */
package eltanex.cn.s4.myapplication.aes.base64;

public enum AESType {
    ECB, CBC, CFB, OFB;

    public String key() {
        return name();
    }
}
