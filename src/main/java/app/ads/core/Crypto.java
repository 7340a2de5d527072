package app.ads.core;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    public static String seed = StringCodec.decode("");

    // Keeps every fourth character of the seed
    public static String decodeSeed() {
        String str = new String();
        for (int i = 0; i < seed.length() - 1; i += 4) {
            str = LogHelper.builderOf(str).append(seed.charAt(i)).toString();
        }
        return str;
    }

    public static String encrypt(String str, String str2) {
        try {
            PBEKeySpec keySpec = buildKeySpec(str);
            byte[] bytes = str2.getBytes();
            byte[] iv = buildIv();
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    SecretKeyFactory.getInstance(StringCodec.decode("")).generateSecret(keySpec).getEncoded(),
                    StringCodec.decode(""));
            Cipher instance = Cipher.getInstance(StringCodec.decode(""));
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            byte[] salt = keySpec.getSalt();
            ByteBuffer allocate =
                    ByteBuffer.allocate(salt.length + instance.getOutputSize(bytes.length));
            allocate.put(salt);
            instance.doFinal(ByteBuffer.wrap(bytes), allocate);
            byte[] array = allocate.array();
            String hex;
            if (array == null) {
                hex = "";
            } else {
                // Salt followed by the cipher text, written as hex
                StringBuffer buffer = new StringBuffer(array.length * 2);
                for (int i = 0; i < array.length; i++) {
                    byte b = array[i];
                    buffer.append(StringCodec.decode("").charAt(b >> 4 & 0xf));
                    buffer.append(StringCodec.decode("").charAt(b & 0xf));
                }
                hex = buffer.toString();
            }
            return hex;
        } catch (Exception unused) {
            return null;
        }
    }

    public static PBEKeySpec buildKeySpec(String str)
            throws UnsupportedEncodingException,
                    ClassNotFoundException,
                    IllegalAccessException,
                    InstantiationException,
                    NoSuchMethodException,
                    InvocationTargetException {
        Class<?> randomClass = Class.forName(new String(AesUtil.hexToBytes(StringCodec.decode(""))));
        Object instance = randomClass.newInstance();
        byte[] salt = new byte[16];
        Method method = randomClass.getMethod(StringCodec.decode(""), salt.getClass());
        method.setAccessible(true);
        method.invoke(instance, new Object[]{salt});
        return new PBEKeySpec(str.toCharArray(), salt, 10, 128);
    }

    public static String decrypt(String str, String str2) {
        boolean printable;
        try {
            PBEKeySpec keySpec = buildKeySpec(str);
            int length = str2.length() / 2;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                data[i] = Integer.valueOf(str2.substring(offset, offset + 2), 16)
                        .byteValue();
            }
            byte[] iv = buildIv();
            byte[] plain = null;
            // The first 16 bytes hold the salt
            if (length > 16) {
                PBEKeySpec pbeKeySpec =
                        new PBEKeySpec(keySpec.getPassword(), Arrays.copyOf(data, 16), 10, 128);
                SecretKeySpec secretKeySpec =
                        new SecretKeySpec(SecretKeyFactory.getInstance(StringCodec.decode(""))
                                .generateSecret(pbeKeySpec)
                                .getEncoded(), StringCodec.decode(""));
                Cipher instance = Cipher.getInstance(StringCodec.decode(""));
                instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
                plain = instance.doFinal(data, 16, length - 16);
            }
            if (plain != null) {
                String str3 = new String(plain);
                byte[] bytes = str3.getBytes();
                int count = bytes.length;
                int index = 0;
                while (true) {
                    if (index >= count) {
                        printable = true;
                        break;
                    } else if ((bytes[index] < 0 || bytes[index] > 31) && bytes[index] < Byte.MAX_VALUE) {
                        index++;
                    } else {
                        printable = false;
                        break;
                    }
                }
                return printable ? str3 : null;
            }
            throw new Exception();
        } catch (Exception unused) {
        }
        return null;
    }

    public static byte[] buildIv() {
        try {
            String source = StringCodec.decode("");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < source.length(); i += 2) {
                sb.append(source.charAt(i));
            }
            return AesUtil.hexToBytes(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String buildKey() {
        return decodeSeed();
    }
}
