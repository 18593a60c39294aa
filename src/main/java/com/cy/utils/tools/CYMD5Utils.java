/*
 * Computes MD5 digests of strings as 32-character lowercase hexadecimal text, with an optional key
 * appended before hashing.
 */
package com.cy.utils.tools;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CYMD5Utils {

    /**
     * md5 加密
     *
     * @param plainText 字符串
     * @param key       加密的key，拼接在字符串之后
     */
    public static String String2md5(String plainText, String key) {
        // The key is concatenated to the text, so ("abc", "k") hashes "abck", and a null key
        // appends "null".
        return String2md5(plainText + key);
    }

    /**
     * md5 加密
     *
     * @param plainText 字符串
     */
    public static String String2md5(String plainText) {
        //定义一个字节数组
        byte[] secretBytes;
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("md5");
            //对字符串进行加密
            md.update(plainText.getBytes());
            //获得加密后的数据
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        //将加密后的数据转换为16进制数字
        String md5code = new BigInteger(1, secretBytes).toString(16);// 16进制数字
        // 如果生成数字未满32位，需要前面补0
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }
}
