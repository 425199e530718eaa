/*
 * Keeps a persistent device UUID in the MMKV store behind PrefsStore, along with a source label
 * for the input it was derived from. When the stored id is empty and the APK has a channel, getId
 * waits until more than 1500 ms after its first call, then asks saveId to derive one. saveId
 * prefers a caller-supplied id and otherwise falls back to generateId, which hashes a chain of
 * device values into a name-based UUID. The singleton's fields carry the state between these
 * calls.
 */
package app.ui.core.core.ui;

import android.os.Build;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.core.core.common.AppInfo;
import app.cache.log.store.util.PrefsStore;
import com.xiaomi.ad.common.io.StreamUtils;
import sdk.support.core.util.common.Logger2;
import app.core.core.common.common.StringPool;
import app.core.core.common.common.StringTable;

public class UuidManager {

	public static UuidManager instance;
	public String source;
	public String uuid;
	/**
	 * Counts retries; once it is positive, saveId goes ahead even with an empty id.
	 */
	public int attempts;
	/**
	 * Set at the first getId call that finds no id; 0 means not yet set.
	 */
	public long firstGetTime;

	public static UuidManager getInstance() {
		if (instance == null) {
			instance = new UuidManager();
		}
		return instance;

	}

	public void saveId(String id, boolean forceGenerate) {
		uuid = PrefsStore.getString(StringPool.decode(new byte[]{}, 111), "");
		// A stored id that passes isValidId is never replaced.
		if (!isValidId(uuid)) {
			// A first call with an empty id and no earlier retry only increments attempts, so a
			// later call goes ahead even with an empty id.
			if (attempts > 0 || !TextUtils.isEmpty(id)) {
				//验证传入的id,有效则生成新的UUID
				Logger2.log(StringPool.decode(new byte[]{}, 239), StringPool.decode(new byte[]{}, 44) + id);
				if (isValidId(id)) {
					source = StringTable.decode(new byte[]{}, 192);
					// nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same id always
					// maps to the same UUID.
					uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
					PrefsStore.getMMKV().putString(StringTable.decode(new byte[]{}, 8), uuid);
					PrefsStore.getMMKV().putString(StringPool.decode(new byte[]{}, 109), source);
				} else if (AppInfo.getInstance().getAppName2() != null || forceGenerate) {
					//创建新的UUID
					generateId();
				}
			} else {
				attempts++;
			}
		}
	}

	//获取UUID的来源
	public String getSourceHex() {
		// Falls back first to the stored source and then to a fixed default, caching the result in
		// the field. The return value is the hex of the source's bytes in the platform default
		// charset.
		if (TextUtils.isEmpty(source)) {
			source = PrefsStore.getMMKV().getString(StringTable.decode(new byte[]{}, 237), "");
			if (TextUtils.isEmpty(source)) {
				source = StringTable.decode(new byte[]{}, 78);
			}
		}
		String hex = StreamUtils.bytesToHex(source.getBytes());

		Logger2.log(StringPool.decode(new byte[]{}, 237), StringTable.decode(new byte[]{}, 184) + hex);
		return hex;
	}

	//id非空且不匹配该正则时视为有效
	public boolean isValidId(String id) {
		if (TextUtils.isEmpty(id)) {
			return false;
		}
		// The pattern is compiled on every call and must match the whole id to reject it; an id it
		// matches only in part still counts as valid.
		Pattern pattern = Pattern.compile(StringPool.decode(new byte[]{}, 109));
		Matcher matcher = pattern.matcher(id);
		return !matcher.matches();
	}

	//读取存储的UUID,为空时尝试重新生成
	public String getId() {
		uuid = PrefsStore.getString(StringPool.decode(new byte[]{}, 250), "");
		//第一次只记录时间,间隔超过1500ms后再重新获取
		if (TextUtils.isEmpty(uuid) && AppInfo.getInstance().hasChannel()) {
			long lastUuidGetTime = firstGetTime;
			long curTime = System.currentTimeMillis();
			// For example, an empty read at t=0 only records the time, and a read at t=1000 does
			// nothing. A read at t=1600 retries, and so does every later empty read, because
			// firstGetTime is never reset.
			if (lastUuidGetTime == 0) {
				firstGetTime = curTime;
			} else if (curTime - lastUuidGetTime > 1500) {
				attempts++;
				saveId(DeviceInfo.loadCachedId(), true);
			}
		}
		return uuid;
	}

	public void setId(String id) {
		saveId(id, false);
	}

	//依次尝试多种设备信息生成UUID,全部失败时使用默认值
	public final void generateId() {
		// Each later step runs only while uuid is still invalid, and each success sets both uuid
		// and source. Below Android 8.0, this IMEI step runs first whatever uuid holds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			// deviceId is built even when the IMEI is empty, but only a non-empty IMEI lets it be
			// used.
			String deviceId = DeviceInfo.getImei() + DeviceInfo.getHardware();
			if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
				source = DeviceInfo.getHardware() + StringPool.decode(new byte[]{}, 23);
				uuid = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
			}
			Logger2.log(StringTable.decode(new byte[]{}, 219), StringPool.decode(new byte[]{}, 42) + deviceId);
		}
		if (!isValidId(uuid)) {
			String serial = DeviceInfo.getCachedSerial();
			if (!TextUtils.isEmpty(serial)) {
				source = serial + StringTable.decode(new byte[]{}, 154);
				uuid = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
			}
			Logger2.log(StringPool.decode(new byte[]{}, 211), StringPool.decode(new byte[]{}, 251) + serial);
		}
		if (!isValidId(uuid)) {
			String externalStored = DeviceInfo.getExternalStoredId();
			if (!TextUtils.isEmpty(externalStored)) {
				source = externalStored + StringTable.decode(new byte[]{}, 102);
				uuid = UUID.nameUUIDFromBytes(externalStored.getBytes()).toString();
			}
			Logger2.log(StringTable.decode(new byte[]{}, 35), StringPool.decode(new byte[]{}, 155) + externalStored);
		}
		if (!isValidId(uuid)) {
			String brand = DeviceInfo.getBrand();
			if (!TextUtils.isEmpty(brand) && (brand.toLowerCase()
					.equals(StringTable.decode(new byte[]{}, 37)) || brand.toLowerCase()
					.equals(StringTable.decode(new byte[]{}, 253)))) {
				String propertyAndHardware = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
				if (!TextUtils.isEmpty(DeviceInfo.getSystemProperty(""))) {
					source = DeviceInfo.getHardware() + StringPool.decode(new byte[]{}, 83);
					uuid = UUID.nameUUIDFromBytes(propertyAndHardware.getBytes()).toString();
				}
				Logger2.log(StringTable.decode(new byte[]{}, 192), StringTable.decode(new byte[]{}, 16) + propertyAndHardware);
			}
		}
		//Android 8.0 及以上
		if (!isValidId(uuid)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String serial = DeviceInfo.getSerialNumber();
				if (!TextUtils.isEmpty(serial) && !serial.equals(StringTable.decode(new byte[]{}, 74))) {
					String serialAndBuild = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
					if (!TextUtils.isEmpty(serialAndBuild)) {
						source = DeviceInfo.getBuildId() + StringPool.decode(new byte[]{}, 244);
						uuid = UUID.nameUUIDFromBytes(serialAndBuild.getBytes()).toString();
					}
					Logger2.log(StringPool.decode(new byte[]{}, 42), StringTable.decode(new byte[]{}, 244) + serialAndBuild);
				}
			}
		}

		if (!isValidId(uuid)) {
			String bootAndHardware = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
			if (!TextUtils.isEmpty(bootAndHardware)) {
				source = DeviceInfo.getHardware() + StringTable.decode(new byte[]{}, 87);
				uuid = UUID.nameUUIDFromBytes(bootAndHardware.getBytes()).toString();
			}
			Logger2.log(StringPool.decode(new byte[]{}, 13), StringTable.decode(new byte[]{}, 87) + bootAndHardware);
		}
		//全部失败时使用默认值
		if (!isValidId(uuid)) {
			Logger2.log(StringPool.decode(new byte[]{}, 54), StringTable.decode(new byte[]{}, 69));
			// When every step fails a fixed value is assigned, so uuid is set before the save
			// check below calls equals on it.
			uuid = StringTable.decode(new byte[]{}, 192);
		}

		//更新保存的UUID
		if (!uuid.equals(StringPool.decode(new byte[]{}, 107))) {

			PrefsStore.getMMKV().putString(StringTable.decode(new byte[]{}, 65), uuid);
			PrefsStore.getMMKV().putString(StringPool.decode(new byte[]{}, 135), source);
		}
	}
}
