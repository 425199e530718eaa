package Item.lib.lib.lib.lib.lib;

import java.security.MessageDigest;

public final class OrderPayManager {

    public static String md5Hex(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        String hash_md5 = null;
        try {
            MessageDigest cMd5_obj = MessageDigest.getInstance("");
            cMd5_obj.update(buffer);
            StringBuffer buf_md5 = new StringBuffer();
            byte[] tmp = cMd5_obj.digest();
            int temp_i;
            for (int i = 0; i < tmp.length; i++) {
                temp_i = tmp[i];
                if (temp_i < 0)
                    temp_i += 256;
                if (temp_i < 16)
                    buf_md5.append("0");
                buf_md5.append(Integer.toHexString(temp_i));
            }
            hash_md5 = buf_md5.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hash_md5;
    }
}
