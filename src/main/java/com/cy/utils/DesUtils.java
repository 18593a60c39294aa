package com.cy.utils;

import android.util.Base64;

import com.cy.utils.tools.ULog;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

    /**
     * Decrypts Base64 text with DES (ECB, PKCS5 padding) under the key's first 8 bytes.
     * Text that cannot be decoded gives "", which HttpHelper.getConfig reports as a failure.
     */
    public static String decodeValue(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            ULog.e("DES解码失败：" + e.getMessage());
            return "";
        }
    }
}
