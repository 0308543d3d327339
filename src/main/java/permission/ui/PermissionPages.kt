/*
 * Sorts per-app permission records into shared lists by origin (system or installed) and by
 * permission group, and fills in each requested permission's group key and display text.
 * applyPermissionInfo maps one raw permission string onto a PerInfo's key and, unless it is
 * custom, its localized title and description. updateGrantedState sets each PerInfo's granted flag
 * from a PackageInfo's parallel request arrays. classifyPage files a PerBean into lists chosen by
 * its perInfoMap keys, and getPageList hands one of those lists back. All lists live in this
 * object for the whole process and only ever grow here, so the group strings used in classifyPage,
 * getPageList and applyPermissionInfo must stay identical.
 */
package permission.ui

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Build
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.permgr.PerInfo
import net.sollelor.cleankit.ui.cleantools.permgr.PermissionMgrActivity

object PermissionPages {


    /**
     * Receives every bean passed to classifyPage, whatever its origin or groups.
     */
    val allPages = ArrayList<PerBean>()

    /**
     * Each classified bean lands in exactly one of installedPages or systemPages, decided by
     * isSystem.
     */
    val installedPages = ArrayList<PerBean>()
    val systemPages = ArrayList<PerBean>()
    /**
     * The per-group lists below can all hold the same bean, since one app may request permissions
     * from many groups.
     */
    val calendarPages = ArrayList<PerBean>()
    val callLogPages = ArrayList<PerBean>()
    val cameraPages = ArrayList<PerBean>()
    val contactsPages = ArrayList<PerBean>()
    val locationPages = ArrayList<PerBean>()
    val microphonePages = ArrayList<PerBean>()
    val phonePages = ArrayList<PerBean>()
    val sensorPages = ArrayList<PerBean>()
    val smsPages = ArrayList<PerBean>()
    val storagePages = ArrayList<PerBean>()
    val nearbyDevicesPages = ArrayList<PerBean>()
    val notificationPages = ArrayList<PerBean>()

    /**
     * Appends without checking for duplicates, so classifying the same bean twice lists it twice
     * everywhere it matches.
     */
    fun classifyPage(perBean: PerBean) {
        allPages.add(perBean)
        if (perBean.isSystem) {
            systemPages.add(perBean)
        } else {
            installedPages.add(perBean)
        }
        // Map keys are unique, so one call adds a bean at most once per group list. Keys not named
        // below, such as "DISPLAY_ON_TOP" or "ALL_FILE_ACCESS", are skipped and get no list.
        for (entry in perBean.perInfoMap) {
            when (entry.key) {
                "android.permission-group.CAMERA" -> {
                    cameraPages.add(perBean)
                }
                "android.permission-group.SMS" -> {
                    smsPages.add(perBean)
                }
                "android.permission-group.CONTACTS" -> {
                    contactsPages.add(perBean)
                }
                "android.permission-group.CALENDAR" -> {
                    calendarPages.add(perBean)
                }
                "android.permission-group.CALL_LOG" -> {
                    callLogPages.add(perBean)
                }
                "android.permission-group.LOCATION" -> {
                    locationPages.add(perBean)
                }
                "android.permission-group.PHONE" -> {
                    phonePages.add(perBean)
                }
                "android.permission-group.STORAGE" -> {
                    storagePages.add(perBean)
                }
                "android.permission-group.MICROPHONE" -> {
                    microphonePages.add(perBean)
                }
                "android.permission-group.SENSORS" -> {
                    sensorPages.add(perBean)
                }
                "android.permission-group.NEARBY_DEVICES" -> {
                    nearbyDevicesPages.add(perBean)
                }
                "android.permission-group.POST_NOTIFICATIONS" -> {
                    notificationPages.add(perBean)
                }
            }
        }
    }


    /**
     * Returns the shared list object itself, so a caller that changes it changes what later
     * callers see. An unknown type yields a new empty list whose changes are kept nowhere. For
     * example, "PAGE_TYPE_SYSTEM" gives systemPages, while "WRITE_SETTINGS" gives an empty list.
     */
    fun getPageList(pageType: String): ArrayList<PerBean> {
        // Each branch leaves through its own return, so the value of the when is only used by the
        // else branch.
        return when (pageType) {
            "PAGE_TYPE_INSTALLED" -> {
                return installedPages
            }
            "PAGE_TYPE_SYSTEM" -> {
                return systemPages
            }

            "android.permission-group.CAMERA" -> {
                return cameraPages
            }
            "android.permission-group.SMS" -> {
                return smsPages
            }
            "android.permission-group.CONTACTS" -> {
                return contactsPages
            }
            "android.permission-group.CALENDAR" -> {
                return calendarPages
            }
            "android.permission-group.CALL_LOG" -> {
                return callLogPages
            }
            "android.permission-group.LOCATION" -> {
                return locationPages
            }
            "android.permission-group.PHONE" -> {
                return phonePages
            }
            "android.permission-group.STORAGE" -> {
                return storagePages
            }
            "android.permission-group.MICROPHONE" -> {
                return microphonePages
            }
            "android.permission-group.SENSORS" -> {
                return sensorPages
            }
            "android.permission-group.NEARBY_DEVICES" -> {
                return nearbyDevicesPages
            }
            "android.permission-group.POST_NOTIFICATIONS" -> {
                return notificationPages
            }
            else -> ArrayList()
        }
    }


    /**
     * 根据包信息更新权限授予状态
     *
     * @param permInfos 权限信息
     * @param packageInfo 包信息
     *
     */
    fun updateGrantedState(permInfos: Collection<PerInfo>, packageInfo: PackageInfo) {
        // A PerInfo counts as granted when at least one of its permissions is both requested by
        // the package and marked granted.
        for (permInfo in permInfos) {
            // requestedPermissions and requestedPermissionsFlags are parallel arrays: the flag at
            // index i describes the permission at index i.
            val packageNames = packageInfo.requestedPermissions
            val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags

            var hasPer = false

            for (per in permInfo.permissions) {

                // Example: requested [CAMERA, RECORD_AUDIO] with flags [0,
                // REQUESTED_PERMISSION_GRANTED]; for RECORD_AUDIO, indexOf gives 1 and the masked
                // flag is non-zero, so it matches, while CAMERA masks to 0. Infix and binds
                // tighter than !=, so the mask is applied before the comparison. indexOf finds the
                // first occurrence only.
                if (packageNames.contains(per) && (requestedPermissionsFlags[packageNames.indexOf(per)] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0)) {
                    // One granted permission is enough to settle the group, so the rest are not
                    // checked.
                    hasPer = true
                    break
                }
            }

            // Ends up false when the PerInfo has no permissions or none of them is requested and
            // granted.
            permInfo.granted = hasPer
        }
    }


    /**
     * 分组权限的 key 使用原生的权限组名，特殊权限的 key 使用自定义名称；isCustomPer 为 true 时不设置标题和描述
     */
    fun applyPermissionInfo(
        permissionMgrActivity: PermissionMgrActivity,
        perStr: String,
        perInfo: PerInfo,
        isCustomPer: Boolean
    ) {
        // A permission string not listed here leaves perInfo untouched, so its key, title and
        // description keep whatever they held before. Runtime permissions get the platform group
        // names that classifyPage and getPageList match, while special-access permissions get
        // names those two methods do not list.
        when (perStr) {
            // Both the older external-storage permissions and the per-media read permissions fold
            // into the one storage group.
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // 存储空间权限
                perInfo.key = "android.permission-group.STORAGE"
                // A custom PerInfo only gets its key, so any title and description it already has
                // are kept.
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.storage)
                    perInfo.description = permissionMgrActivity.getString(R.string.storage_permission_description)
                }
            }
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS -> {
                // 通讯录权限
                perInfo.key = "android.permission-group.CONTACTS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.contacts)
                    perInfo.description = permissionMgrActivity.getString(R.string.contacts_permission_description)
                }
            }
            // Besides the Manifest constants, several permissions written as literal strings are
            // grouped as phone as well.
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS, "com.android.voicemail.permission.ADD_VOICEMAIL", Manifest.permission.USE_SIP, Manifest.permission.ACCEPT_HANDOVER, "android.permission.ACCESS_UCE_OPTIONS_SERVICE", "android.permission.ACCESS_UCE_PRESENCE_SERVICE" -> {
                // 电话权限
                perInfo.key = "android.permission-group.PHONE"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.telephone)
                    perInfo.description = permissionMgrActivity.getString(R.string.phone_permission_description)
                }
            }
            // Biometric and fingerprint permissions are shown under sensors alongside
            // BODY_SENSORS.
            Manifest.permission.BODY_SENSORS, Manifest.permission.USE_BIOMETRIC, Manifest.permission.USE_FINGERPRINT -> {
                // 传感器权限
                perInfo.key = "android.permission-group.SENSORS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.sensor)
                    perInfo.description = permissionMgrActivity.getString(R.string.sensor_permission_description)
                }
            }
            // Special-access entries such as this one set a title but no description, so
            // description keeps its prior value.
            Manifest.permission.SYSTEM_ALERT_WINDOW, "android.permission.SYSTEM_OVERLAY_WINDOW" -> {
                // 显示在其他应用的上层
                perInfo.key = "DISPLAY_ON_TOP"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.display_on_top)
                }
            }
            // The literal car-speed permission is counted as location too.
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, "com.google.android.gms.permission.CAR_SPEED" -> {
                // 位置权限
                perInfo.key = "android.permission-group.LOCATION"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.location)
                    perInfo.description = permissionMgrActivity.getString(R.string.location_permission_description)
                }
            }
            Manifest.permission.RECORD_AUDIO -> {
                // 麦克风权限
                perInfo.key = "android.permission-group.MICROPHONE"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.microphone)
                    perInfo.description = permissionMgrActivity.getString(R.string.microphone_permission_description)
                }
            }
            Manifest.permission.CAMERA -> {
                // 相机权限
                perInfo.key = "android.permission-group.CAMERA"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.camera)
                    perInfo.description = permissionMgrActivity.getString(R.string.camera_permission_description)
                }
            }
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS, "android.permission.READ_CELL_BROADCASTS" -> {
                // 短信权限
                perInfo.key = "android.permission-group.SMS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.sms)
                    perInfo.description = permissionMgrActivity.getString(R.string.sms_permission_description)
                }
            }
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> {
                // 日历权限
                perInfo.key = "android.permission-group.CALENDAR"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.calendar)
                    perInfo.description = permissionMgrActivity.getString(R.string.calendar_permission_description)
                }
            }
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, "android.permission.PROCESS_OUTGOING_CALLS" -> {
                // 通话记录权限
                perInfo.key = "android.permission-group.CALL_LOG"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.call_log)
                    perInfo.description = permissionMgrActivity.getString(R.string.call_log_permission_description)
                }
            }
            Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.UWB_RANGING -> {
                // Below API 31 these permissions are not grouped at all, so their PerInfo keeps
                // its previous key and never reaches nearbyDevicesPages through this key.
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                // 附近的设备权限
                perInfo.key = "android.permission-group.NEARBY_DEVICES"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.nearby_devices)
                    perInfo.description = permissionMgrActivity.getString(R.string.nearby_devices_permission_description)
                }
                }
            }
            Manifest.permission.POST_NOTIFICATIONS -> {
                // 通知权限
                if (android.os.Build.VERSION.SDK_INT >= 33) {
                // Below API 33 nothing is written here, leaving the notification permission
                // without a group key.
                perInfo.key = "android.permission-group.POST_NOTIFICATIONS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.notifications)
                    perInfo.description = permissionMgrActivity.getString(R.string.notifications_permission_description)
                }
                }
            }
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE -> {
                // 通知访问
                perInfo.key = "NOTIFICATION_ACCESS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.notification_access)
                }
            }
            Manifest.permission.PACKAGE_USAGE_STATS -> {
                // 使用情况访问
                perInfo.key = "USAGE_DATA_ACCESS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.usage_data_access)
                }
            }
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> {
                // 忽略电池优化
                perInfo.key = "OPTIMIZE_BATTERY_USAGE"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.optimize_battery_usage)
                }
            }
            Manifest.permission.ACCESS_NOTIFICATION_POLICY -> {
                // 勿扰权限
                perInfo.key = "DO_NOT_DISTURB"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.do_not_disturb)
                }
            }
            Manifest.permission.MANAGE_EXTERNAL_STORAGE -> {
                // 所有文件访问权限
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    // Only from API 30 up does full file access get its key; on older releases the
                    // PerInfo is left unchanged.
                    perInfo.key = "ALL_FILE_ACCESS"
                    if (!isCustomPer) {
                        perInfo.title = permissionMgrActivity.getString(R.string.all_file_access)
                    }
                }
            }
            Manifest.permission.WRITE_SETTINGS -> {
                // 修改系统设置
                perInfo.key = "WRITE_SETTINGS"
                if (!isCustomPer) {
                    perInfo.title = permissionMgrActivity.getString(R.string.change_settings)
                }
            }
        }
    }

}
