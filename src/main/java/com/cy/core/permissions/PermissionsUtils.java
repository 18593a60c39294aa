/*
 * Translates Android permission identifiers into short Chinese labels for display. A single static
 * map is filled once by the class's static initializer, and the one public method is a plain
 * lookup against it, so callers need no setup or instance. Keys must match the full permission
 * string exactly, including its package prefix, and nothing changes the map after initialization.
 */
package com.cy.core.permissions;

import java.util.HashMap;

/**
 * 权限工具类
 * 
 */
public class PermissionsUtils {

	/**
	 * Keys are full permission strings and values are display labels. Only the static block below
	 * writes to this map and getPermissionsName only reads it, so its contents are fixed once the
	 * class has been initialized. HashMap.put replaces an existing value, so adding an entry whose
	 * key already appears here would silently overwrite the earlier label rather than keep both.
	 */
	private static HashMap<String, String> sPermissionsMap = new HashMap<String, String>();
	static {
		// The JVM runs this block once, during class initialization, and that finishes before any
		// static method of the class can run, so every entry is present by the first call to
		// getPermissionsName. The order of the put calls has no effect on lookups.
		sPermissionsMap.put("android.permission.ACCESS_CHECKIN_PROPERTIES",
				"访问登记属性");
		// Keys are compared case-sensitively, so a lower-case form of this string would not find
		// the entry.
		sPermissionsMap.put("android.permission.ACCESS_COARSE_LOCATION", "获取错略位置");
		sPermissionsMap.put("android.permission.ACCESS_FINE_LOCATION", "获取精确位置");
		sPermissionsMap.put("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "访问定位额外命令");
		sPermissionsMap.put("android.permission.ACCESS_MOCK_LOCATION", "获取模拟定位信息");
		sPermissionsMap.put("android.permission.ACCESS_NETWORK_STATE", "获取网络状态");
		sPermissionsMap.put("android.permission.ACCESS_SURFACE_FLINGER", "访问Surface Flinger");
		sPermissionsMap.put("android.permission.ACCESS_WIFI_STATE", "获取WiFi状态");
		sPermissionsMap.put("android.permission.ACCOUNT_MANAGER", "账户管理");
		sPermissionsMap.put("android.permission.AUTHENTICATE_ACCOUNTS", "验证账户");
		sPermissionsMap.put("android.permission.BATTERY_STATS", "电量统计");
		sPermissionsMap.put("android.permission.BIND_APPWIDGET", "绑定小插件");
		sPermissionsMap.put("android.permission.BIND_DEVICE_ADMIN", "绑定设备管理");
		sPermissionsMap.put("android.permission.BIND_INPUT_METHOD", "绑定输入法");
		sPermissionsMap.put("android.permission.BIND_REMOTEVIEWS", "绑定RemoteView");
		sPermissionsMap.put("android.permission.BIND_WALLPAPER", "绑定壁纸");
		sPermissionsMap.put("android.permission.BLUETOOTH", "使用蓝牙");
		sPermissionsMap.put("android.permission.BLUETOOTH_ADMIN", "蓝牙管理");
		sPermissionsMap.put("android.permission.BRICK", "变成砖头");
		sPermissionsMap.put("android.permission.BROADCAST_PACKAGE_REMOVED",
				"应用删除时广播");
		sPermissionsMap
				.put("android.permission.BROADCAST_SMS", "收到短信时广播");
		sPermissionsMap.put("android.permission.BROADCAST_STICKY", "连续广播");
		sPermissionsMap
				.put("android.permission.BROADCAST_WAP_PUSH", "WAP PUSH广播");
		sPermissionsMap.put("android.permission.CALL_PHONE", "拨打电话");
		sPermissionsMap.put("android.permission.CALL_PRIVILEGED", "通话权限");
		sPermissionsMap.put("android.permission.CAMERA", "拍照权限");
		sPermissionsMap.put("android.permission.CHANGE_COMPONENT_ENABLED_STATE",
				"改变组件状态");
		sPermissionsMap.put("android.permission.CHANGE_CONFIGURATION", "改变配置");
		sPermissionsMap.put("android.permission.CHANGE_NETWORK_STATE", "改变网络状态");
		sPermissionsMap.put("android.permission.CHANGE_WIFI_MULTICAST_STATE",
				"改变WiFi多播状态");
		sPermissionsMap.put("android.permission.CHANGE_WIFI_STATE", "改变WiFi状态");
		sPermissionsMap.put("android.permission.CLEAR_APP_CACHE", "清除应用缓存");
		sPermissionsMap.put("android.permission.CLEAR_APP_USER_DATA", "清除用户数据");
		sPermissionsMap.put("android.permission.CWJ_GROUP", "底层访问权限");
		sPermissionsMap.put("android.permission.CELL_PHONE_MASTER_EX","手机优化大师扩展权限");
		sPermissionsMap.put("android.permission.CONTROL_LOCATION_UPDATES",
				"控制定位更新");
		sPermissionsMap.put("android.permission.DELETE_CACHE_FILES", "删除缓存文件");
		sPermissionsMap.put("android.permission.DELETE_PACKAGES", "删除应用");
		sPermissionsMap.put("android.permission.DEVICE_POWER", "电源管理");
		sPermissionsMap.put("android.permission.DIAGNOSTIC", "应用诊断");
		sPermissionsMap.put("android.permission.DISABLE_KEYGUARD", "禁用键盘锁");
		sPermissionsMap.put("android.permission.DUMP", "转存系统信息");
		// Two different keys give this same text, since android.permission.STATUS_BAR below maps
		// to it as well, so a label cannot be turned back into one permission.
		sPermissionsMap.put("android.permission.EXPAND_STATUS_BAR", "状态栏控制");
		sPermissionsMap.put("android.permission.FACTORY_TEST", "工厂测试模式");
		sPermissionsMap.put("android.permission.FLASHLIGHT", "使用闪光灯");
		sPermissionsMap.put("android.permission.FORCE_BACK", "强制后退");
		sPermissionsMap.put("android.permission.GET_ACCOUNTS", "访问账户Gmail列表");
		sPermissionsMap.put("android.permission.GET_PACKAGE_SIZE", "获取应用大小");
		sPermissionsMap.put("android.permission.GET_TASKS", "获取任务信息");
		sPermissionsMap.put("android.permission.GLOBAL_SEARCH", "允许全局搜索");
		sPermissionsMap.put("android.permission.HARDWARE_TEST", "硬件测试");
		sPermissionsMap.put("android.permission.INJECT_EVENTS", "注射事件");
		sPermissionsMap.put("android.permission.INSTALL_LOCATION_PROVIDER",
				"安装定位提供");
		sPermissionsMap.put("android.permission.INSTALL_PACKAGES", "安装应用程序");
		sPermissionsMap.put("android.permission.INTERNAL_SYSTEM_WINDOW",
				"内部系统窗口");
		sPermissionsMap.put("android.permission.INTERNET", "访问网络");
		sPermissionsMap.put("android.permission.KILL_BACKGROUND_PROCESSES",
				"结束后台进程");
		sPermissionsMap.put("android.permission.MANAGE_ACCOUNTS", "管理账户");
		sPermissionsMap.put("android.permission.MANAGE_APP_TOKENS", "管理程序引用");
		
		sPermissionsMap.put("android.permission.MTWEAK_USER", "高级权限");
		sPermissionsMap.put("android.permission.MTWEAK_FORUM", "社区权限");
		
		sPermissionsMap.put("android.permission.MASTER_CLEAR", "软格式化");
		sPermissionsMap.put("android.permission.MODIFY_AUDIO_SETTINGS", "修改声音设置");
		sPermissionsMap.put("android.permission.MODIFY_PHONE_STATE", "修改电话状态");
		sPermissionsMap.put("android.permission.MOUNT_FORMAT_FILESYSTEMS",
				"格式化文件系统");
		sPermissionsMap.put("android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
				"挂载文件系统");
		sPermissionsMap.put("android.permission.NFC", "允许NFC通讯");
		sPermissionsMap.put("android.permission.PERSISTENT_ACTIVITY", "永久Activity");
		sPermissionsMap.put("android.permission.PROCESS_OUTGOING_CALLS",
				"处理拨出电话");
		sPermissionsMap.put("android.permission.READ_CALENDAR", "读取日程提醒");
		sPermissionsMap.put("android.permission.READ_CONTACTS", "读取联系人");
		sPermissionsMap.put("android.permission.READ_FRAME_BUFFER", "屏幕截图");
		// Not every key uses the android.permission prefix. This one and its write counterpart
		// further down live under com.android.browser.permission, so passing only
		// READ_HISTORY_BOOKMARKS, or the android.permission form, returns null.
		sPermissionsMap.put("com.android.browser.permission.READ_HISTORY_BOOKMARKS",
				"读取收藏夹和历史记录");
		sPermissionsMap.put("android.permission.READ_INPUT_STATE", "读取输入状态");
		sPermissionsMap.put("android.permission.READ_LOGS", "读取系统日志");
		sPermissionsMap.put("android.permission.READ_PHONE_STATE", "读取电话状态");
		sPermissionsMap.put("android.permission.READ_SMS", "读取短信内容");
		sPermissionsMap.put("android.permission.READ_SYNC_SETTINGS", "读取同步设置");
		sPermissionsMap.put("android.permission.READ_SYNC_STATS", "读取同步状态");
		sPermissionsMap.put("android.permission.REBOOT", "重启设备");
		sPermissionsMap.put("android.permission.RECEIVE_BOOT_COMPLETED",
				"开机自动允许");
		sPermissionsMap.put("android.permission.RECEIVE_MMS", "接收彩信");
		sPermissionsMap.put("android.permission.RECEIVE_SMS", "接收短信");
		sPermissionsMap.put("android.permission.RECEIVE_WAP_PUSH", "接收Wap Push");
		sPermissionsMap.put("android.permission.RECORD_AUDIO", "录音");
		sPermissionsMap.put("android.permission.REORDER_TASKS", "排序系统任务");
		sPermissionsMap.put("android.permission.RESTART_PACKAGES", "结束系统任务");
		sPermissionsMap.put("android.permission.SEND_SMS", "发送短信");
		sPermissionsMap.put("android.permission.SET_ACTIVITY_WATCHER",
				"设置Activity观察其");
		// Another key with its own prefix, com.android.alarm.permission, so a lookup needs this
		// exact full string.
		sPermissionsMap.put("com.android.alarm.permission.SET_ALARM", "设置闹铃提醒");
		sPermissionsMap.put("android.permission.SET_ALWAYS_FINISH", "设置总是退出");
		sPermissionsMap.put("android.permission.SET_ANIMATION_SCALE", "设置动画缩放");
		sPermissionsMap.put("android.permission.SET_DEBUG_APP", "设置调试程序");
		sPermissionsMap.put("android.permission.SET_ORIENTATION", "设置屏幕方向");
		sPermissionsMap.put("android.permission.SET_PREFERRED_APPLICATIONS",
				"设置应用参数");
		sPermissionsMap.put("android.permission.SET_PROCESS_LIMIT", "设置进程限制");
		sPermissionsMap.put("android.permission.SET_TIME", "设置系统时间");
		sPermissionsMap.put("android.permission.SET_TIME_ZONE", "设置系统时区");
		sPermissionsMap.put("android.permission.SET_WALLPAPER", "设置桌面壁纸");
		sPermissionsMap.put("android.permission.SET_WALLPAPER_HINTS", "设置壁纸建议");
		sPermissionsMap.put("android.permission.SIGNAL_PERSISTENT_PROCESSES",
				"发送永久进程信号");
		// Shares its label with EXPAND_STATUS_BAR above; a screen that lists both permissions
		// shows the same text twice.
		sPermissionsMap.put("android.permission.STATUS_BAR", "状态栏控制");
		sPermissionsMap.put("android.permission.SUBSCRIBED_FEEDS_READ", "访问订阅内容");
		sPermissionsMap.put("android.permission.SUBSCRIBED_FEEDS_WRITE", "写入订阅内容");
		sPermissionsMap.put("android.permission.SYSTEM_ALERT_WINDOW", "显示系统窗口");
		sPermissionsMap.put("android.permission.UPDATE_DEVICE_STATS", "更新设备状态");
		sPermissionsMap.put("android.permission.USE_CREDENTIALS", "使用证书");
		sPermissionsMap.put("android.permission.USE_SIP", "使用SIP视频");
		sPermissionsMap.put("android.permission.VIBRATE", "使用振动");
		sPermissionsMap.put("android.permission.WAKE_LOCK", "唤醒锁定");
		sPermissionsMap.put("android.permission.WRITE_APN_SETTINGS", "写入GPRS接入点设置");
		sPermissionsMap.put("android.permission.WRITE_CALENDAR", "写入日程提醒");
		sPermissionsMap.put("android.permission.WRITE_CONTACTS", "写入联系人");
		sPermissionsMap.put("android.permission.WRITE_EXTERNAL_STORAGE",
				"写入外部存储");
		sPermissionsMap.put("android.permission.WRITE_GSERVICES", "写入Google地图数据");
		sPermissionsMap.put("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS",
				"写入收藏夹和历史记录");
		sPermissionsMap.put("android.permission.WRITE_SECURE_SETTINGS",
				"读写系统敏感设置");
		sPermissionsMap.put("android.permission.WRITE_SETTINGS", "读写系统设置");
		// This is the last entry. A new permission can be added anywhere in this block with the
		// same put call, as long as its key is the exact string callers will pass.
		sPermissionsMap.put("android.permission.WRITE_SMS", "编写短信");
	}

	/**
	 * Returns the label for an exact permission string, or null when the string is not a key. That
	 * includes a null permissionsCode, since no null key is ever stored. For example,
	 * "android.permission.CAMERA" returns "拍照权限", while "CAMERA" alone returns null, so callers
	 * must handle null before showing the result.
	 */
	public static String getPermissionsName(String permissionsCode) {
		// This is a single hash lookup with no trimming or case folding, so leading or trailing
		// spaces, or different letter case, make the key miss and yield null.
		return sPermissionsMap.get(permissionsCode);
	}
}
