package app.ui.core.core.ui;

import android.os.Build;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.core.core.common.AdContainer;
import app.cache.log.store.util.PrefsStore;
import com.xiaomi.ad.common.io.StreamUtils;
import sdk.support.core.util.common.Logger2;
import app.core.core.common.common.StringPool;
import app.core.core.common.common.StringTable;

public class StringDecoder {

	public static StringDecoder pendingActivity;
	public String baseAttached;
	public String created;
	public int enabled;
	public long settings;

	public static StringDecoder getInstance() {
		if (pendingActivity == null) {
			pendingActivity = new StringDecoder();
		}
		return pendingActivity;

	}

	public void saveId(String id, boolean break60Enabled) {
		created = PrefsStore.getString(StringPool.decode(new byte[]{}, 111), "");
		if (!isValidId(created)) {
			if (enabled > 0 || !TextUtils.isEmpty(id)) {
				//验证传入的id,有效则生成新的UUID
				Logger2.log(StringPool.decode(new byte[]{}, 239), StringPool.decode(new byte[]{}, 44) + id);
				if (isValidId(id)) {
					baseAttached = StringTable.decode(new byte[]{}, 192);
					created = UUID.nameUUIDFromBytes(id.getBytes()).toString();
					MMKV mmkv = PrefsStore.getMMKV();
					mmkv.putString(StringTable.decode(new byte[]{}, 8), created);
					MMKV mmkv1 = PrefsStore.getMMKV();
					mmkv1.putString(StringPool.decode(new byte[]{}, 109), baseAttached);
				} else if (AdContainer.getDeviceInfo().getAppName2() != null || break60Enabled) {
					//创建新的UUID
					generateId();
				}
			} else {
				enabled++;
			}
		}
	}

	//获取UUID的来源
	public String getStoredId() {
		if (TextUtils.isEmpty(baseAttached)) {
			baseAttached = PrefsStore.getMMKV().getString(StringTable.decode(new byte[]{}, 237), "");
			if (TextUtils.isEmpty(baseAttached)) {
				baseAttached = StringTable.decode(new byte[]{}, 78);
			}
		}
		String back = StreamUtils.bytesToHex(baseAttached.getBytes());

		Logger2.log(StringPool.decode(new byte[]{}, 237), StringTable.decode(new byte[]{}, 184) + back);
		return back;
	}

	//id非空且不匹配该正则时视为有效
	public boolean isValidId(String id) {
		if (TextUtils.isEmpty(id)) {
			return false;
		}
		Pattern pattern = Pattern.compile(StringPool.decode(new byte[]{}, 109));
		Matcher matcher = pattern.matcher(id);
		return !matcher.matches();
	}

	//读取存储的UUID,为空时尝试重新生成
	public String getId() {
		created = PrefsStore.getString(StringPool.decode(new byte[]{}, 250), "");
		//第一次只记录时间,间隔超过1500ms后再重新获取
		if (TextUtils.isEmpty(created) && AdContainer.getDeviceInfo().hasChannel()) {
			long lastUuidGetTime = settings;
			long curTime = System.currentTimeMillis();
			if (lastUuidGetTime == 0) {
				settings = curTime;
			} else if (curTime - lastUuidGetTime > 1500) {
				enabled++;
				saveId(DeviceInfo.loadCachedId(), true);
			}
		}
		return created;
	}

	public void setId(String id) {
		saveId(id, false);
	}

	//依次尝试多种设备信息生成UUID,全部失败时使用默认值
	public final void generateId() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			String deviceId = DeviceInfo.getImei() + DeviceInfo.getHardware();
			if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
				baseAttached = DeviceInfo.getHardware() + StringPool.decode(new byte[]{}, 23);
				created = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
			}
			Logger2.log(StringTable.decode(new byte[]{}, 219), StringPool.decode(new byte[]{}, 42) + deviceId);
		}
		if (!isValidId(created)) {
			String serial = DeviceInfo.getCachedSerial();
			if (!TextUtils.isEmpty(serial)) {
				baseAttached = serial + StringTable.decode(new byte[]{}, 154);
				created = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
			}
			Logger2.log(StringPool.decode(new byte[]{}, 211), StringPool.decode(new byte[]{}, 251) + serial);
		}
		if (!isValidId(created)) {
			String externalStored = DeviceInfo.getExternalStoredId();
			if (!TextUtils.isEmpty(externalStored)) {
				baseAttached = externalStored + StringTable.decode(new byte[]{}, 102);
				created = UUID.nameUUIDFromBytes(externalStored.getBytes()).toString();
			}
			Logger2.log(StringTable.decode(new byte[]{}, 35), StringPool.decode(new byte[]{}, 155) + externalStored);
		}
		if (!isValidId(created)) {
			String brand = DeviceInfo.getBrand();
			if (!TextUtils.isEmpty(brand) && (brand.toLowerCase()
					.equals(StringTable.decode(new byte[]{}, 37)) || brand.toLowerCase()
					.equals(StringTable.decode(new byte[]{}, 253)))) {
				String androidId = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
				if (!TextUtils.isEmpty(DeviceInfo.getSystemProperty(""))) {
					baseAttached = DeviceInfo.getHardware() + StringPool.decode(new byte[]{}, 83);
					created = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
				}
				Logger2.log(StringTable.decode(new byte[]{}, 192), StringTable.decode(new byte[]{}, 16) + androidId);
			}
		}
		//Android 8.0 及以上
		if (!isValidId(created)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String serial = DeviceInfo.getSerialNumber();
				if (!TextUtils.isEmpty(serial) && !serial.equals(StringTable.decode(new byte[]{}, 74))) {
					String serial28 = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
					if (!TextUtils.isEmpty(serial28)) {
						baseAttached = DeviceInfo.getBuildId() + StringPool.decode(new byte[]{}, 244);
						created = UUID.nameUUIDFromBytes(serial28.getBytes()).toString();
					}
					Logger2.log(StringPool.decode(new byte[]{}, 42), StringTable.decode(new byte[]{}, 244) + serial28);
				}
			}
		}

		if (!isValidId(created)) {
			String elapsed = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
			if (!TextUtils.isEmpty(elapsed)) {
				baseAttached = DeviceInfo.getHardware() + StringTable.decode(new byte[]{}, 87);
				created = UUID.nameUUIDFromBytes(elapsed.getBytes()).toString();
			}
			Logger2.log(StringPool.decode(new byte[]{}, 13), StringTable.decode(new byte[]{}, 87) + elapsed);
		}
		//全部失败时使用默认值
		if (!isValidId(created)) {
			Logger2.log(StringPool.decode(new byte[]{}, 54), StringTable.decode(new byte[]{}, 69));
			created = StringTable.decode(new byte[]{}, 192);
		}

		//更新保存的UUID
		if (!created.equals(StringPool.decode(new byte[]{}, 107))) {

			MMKV mmkv = PrefsStore.getMMKV();
			mmkv.putString(StringTable.decode(new byte[]{}, 65), created);
			MMKV mmkv1 = PrefsStore.getMMKV();
			mmkv1.putString(StringPool.decode(new byte[]{}, 135), baseAttached);
		}
	}
}
