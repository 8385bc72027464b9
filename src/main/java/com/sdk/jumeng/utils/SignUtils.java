/*
 * Builds request signatures in hybrid form. Parameters are flattened to a sorted key=value string,
 * and the caller's combined text is hashed with SHA-256. A fresh AES-128 key then encrypts the hex
 * digest, and the embedded RSA public key encrypts that AES key. getSignPair returns both results
 * Base64-encoded as (encryptedKey, sign), and main shows the order in which the signed text is
 * assembled.
 */
package com.sdk.jumeng.utils;

import android.util.Pair;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.Hashing;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.io.BaseEncoding;
import com.sdk.jumeng.utils.log.Logger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SignUtils {
    /**
     * Base64 text of an X.509-encoded RSA public key; encryptRSA decodes it on every call to wrap
     * the generated AES key.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkGFQM2FROHc+lZDYIAB4hAndUNbcO+uy86KW0pkjG1243d7qcp0HfM4tapwEVnVUzUj5Wu7PnVwwsdw11Fpcimg5RK/vK26QFO6NsDcJ26Sav+P71gmU/Nz5RlaEIzMOStOfW54ejyeAgXN5EniXo26On+YFTvfCyRaXJC5EFbwIDAQAB";

    /**
     * Sample run: rewardType=3 and ecpm=12 sort to ecpm=12&rewardType=3. The path, that string, a
     * fixed request id and the millisecond timestamp are joined with no separators, and the result
     * is signed.
     */
    public static void main() {
        // 准备数据
        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("rewardType", "3");
        paramsMap.put("ecpm", "12");


        long timestamp = System.currentTimeMillis();
        String path = "/user/v1/task/done";
        String jsonText = sort(paramsMap);

        String combinedData = path + jsonText + "123456" + timestamp;


        Pair<String, String> pair = getSignPair(combinedData);

        String requestId = "123456";

        // 打印结果
        Logger.e("SignUtilsrequestId: " + requestId);
        Logger.e("SignUtilstimestamp: " + timestamp);
        Logger.e("SignUtilsencryptedKey: " + pair.first);
        Logger.e("SignUtilssign: " + pair.second);
    }
    /**
     * TreeMap orders keys by case-sensitive natural String order, so uppercase sorts before
     * lowercase. A null key throws. Values are appended through String.valueOf, so null prints as
     * null. Nothing is escaped, and an empty map gives an empty string.
     */
    public static String sort(Map<String, Object> paramsMap) {
        // 将 paramsMap 按照键排序
        TreeMap<String, Object> sortedParams = new TreeMap<>(paramsMap);

        // 拼接参数
        StringBuilder concatenatedParams = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            if (concatenatedParams.length() > 0) {
                concatenatedParams.append("&");
            }
            concatenatedParams
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue());
        }

        // 返回拼接后的参数字符串
        return concatenatedParams.toString();
    }
    /**
     * Each call generates a new random AES key, so sign differs every time even for identical
     * input. Recovering the digest needs the matching RSA private key to unwrap the first element
     * first. Any checked failure is rethrown as RuntimeException.
     */
    public static Pair<String, String> getSignPair(String combinedData) {
        try {
            String sha256Data = sha256(combinedData);
            SecretKey aesKey = generateAESKey();
            String encryptedKey = encryptRSA(aesKey.getEncoded(), PUBLIC_KEY);
            String sign = encryptAES(sha256Data.getBytes(StandardCharsets.UTF_8), aesKey);

            Logger.e("SignUtilssha256Data=" + sha256Data + "encryptedKey=" + encryptedKey + "sign=" + sign);

            return new Pair<>(encryptedKey, sign);
        } catch (Exception e) {
            // 使用运行时异常包装原始异常
            throw new RuntimeException(e);
        }
    }

    /**
     * Guava's HashCode.toString gives the 32-byte digest as 64 lowercase hex characters, and those
     * characters are what gets encrypted.
     */
    public static String sha256(String data) throws Exception {
        return Hashing.sha256().hashString(data, StandardCharsets.UTF_8).toString();
    }

    public static SecretKey generateAESKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);
        return keyGen.generateKey();
    }

    public static String encryptRSA(byte[] plainText, String publicKey) throws Exception {
        byte[] publicBytes = BaseEncoding.base64().decode(publicKey);


        Logger.e("SignUtil------publicKeyBytes: " + Arrays.toString(publicBytes));

        // Plain RSA uses the provider's default mode and padding, and doFinal runs only once, so
        // the plaintext must fit in a single block.
        Cipher cipher = Cipher.getInstance("RSA");
        PublicKey publicKeyObj = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicBytes));
        cipher.init(Cipher.ENCRYPT_MODE, publicKeyObj);
        byte[] encryptedBytes = cipher.doFinal(plainText);
        Logger.e("SignUtil-----encryptedBytes: " + Arrays.toString(encryptedBytes));

        return BaseEncoding.base64().encode(encryptedBytes);
    }

    public static String encryptAES(byte[] data, SecretKey aesKey) throws Exception {
        // No IV is supplied; the mode and padding are the provider defaults for plain AES.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey);
        byte[] encryptedData = cipher.doFinal(data);
        return BaseEncoding.base64().encode(encryptedData);
    }
}
