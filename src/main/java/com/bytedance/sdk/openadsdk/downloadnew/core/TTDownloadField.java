/*
 * Holds only constants and no methods: int codes that number download operations and the
 * controller, event-config and download-model accessors, plus String keys that name the fields
 * those operations read or write. Every field is implicitly public, static and final. The CALL_
 * codes and the GET_ pair are compile-time constants, so their literal values are copied into each
 * class that reads them and change there only after those classes are rebuilt. The TT_ keys come
 * from StringDecoder.decode during interface initialization, which the first access to any such
 * key triggers and which runs every decode call in declaration order. Because they are not
 * constant expressions, the keys are not inlined and cannot serve as switch case labels.
 */
package com.bytedance.sdk.openadsdk.downloadnew.core;

import app.ads.core.StringDecoder;

/**
 * The CALL_ values are not declared in numeric order and skip 11: each value from 0 through 153
 * except 11 appears exactly once, so a lookup by number cannot rely on position in this list.
 * GET_DOWNLOAD_PATH and GET_IS_DOWNLOAD_STORAGE reuse 0 and 1 as a separate numbering, so a number
 * alone does not say which family it belongs to.
 */
public interface TTDownloadField {

    /**
     * 显示下载安装弹窗
     */
    int CALL_SHOW_INSTALL_DIALOG = 0;

    /**
     * 获取SDK版本号
     */
    int CALL_OBTAIN_SDK_VERSION = 1;
    /**
     * Code 2 has no description here. Like every CALL_ value it is a plain literal, so a class
     * compiled against the old number keeps that number if this one is changed.
     */
    int CALL_IS_INTERCEPT_EVENT = 2;
    /**
     * 移除事件日志处理器
     */
    int CALL_REMOVE_LOG_HANDLER = 3;
    /**
     * 解除绑定
     */
    int CALL_UN_BIND = 4;
    /**
     * 绑定
     */
    int CALL_BIND = 5;
    /**
     * 判断是否正在下载
     */
    int CALL_IS_DOWNLOADING = 6;
    /**
     * 清空所有下载数据
     */
    int CALL_CLEAR_ALL_DATA = 7;
    /**
     * 取消下载
     */
    int CALL_CANCEL = 8;
    /**
     * 添加下载事件监听
     */
    int CALL_ADD_LOG_HANDLER = 9;
    /**
     * 同步配置
     */
    int CALL_SYNC_CONFIG = 10;
    /**
     * 尝试打开应用市场
     */
    int CALL_TRY_OPEN_MARKET = 12;
    /**
     * 网页尝试开始下载
     */
    int CALL_WEB_TRY_START_DOWNLOAD = 13;
    /**
     * WebView 绑定
     */
    int CALL_WEBVIEW_BIND = 14;
    /**
     * 带五个参数的 action
     */
    int CALL_ACTION_5_PARAMS = 16;

    /**
     * 带七个参数的 action
     */
    int CALL_ACTION_7_PARAMS = 17;

    /**
     * Declared after 16 and 17 but valued 15, it fills the gap between CALL_WEBVIEW_BIND (14) and
     * CALL_ACTION_5_PARAMS (16). Declaration order and numeric order also differ at 24 to 28 and
     * at 49 and 50.
     */
    int CALL_IS_MARKET_URI = 15;
    /**
     * WebView 解绑
     */
    int CALL_WEBVIEW_UNBIND = 18;
    /**
     * 下载信息是否存在
     */
    int CALL_IS_DOWNLOAD_INFO_EXISTED = 19;
    /**
     * 初始化
     */
    int CALL_INIT = 20;
    /**
     * 是否开启了pure enhanced mode
     */
    int CALL_IS_PURE_ENHANCED_MODE_OPENED = 21;
    /**
     * 检查 pure enhanced mode 是否开启
     */
    int CALL_CHECK_PURE_ENHANCED_MODE_ENABLED = 22;

    /**
     * 构造广告下载模型
     */
    int CALL_BUILD_AD_DOWNLOAD_MODEL = 23;
    /**
     * 设置下载模式
     */
    int CALL_SET_DOWNLOAD_MODE = 26;
    /**
     * 获取下载模式
     */
    int CALL_GET_DOWNLOAD_MODE = 27;
    /**
     * 设置是否开启 OPPO 自动下载
     */
    int CALL_SET_ENABLE_OPPO_AUTO_DOWNLOAD = 28;
    /**
     * 构造下载控制器
     */
    int CALL_BUILD_DOWNLOAD_CONTROLLER = 25;
    /**
     * 更新下载模式
     */
    int CALL_UPDATE_DOWNLOAD_MODE = 24;

    /**
     * 构建下载事件配置
     */
    int CALL_BUILD_DOWNLOAD_EVENT_CONFIG = 29;
    /**
     * 设置下载 scene
     */
    int CALL_SET_DOWNLOAD_SCENE = 30;
    /**
     * 设置是否显示 toast 提示
     */
    int CALL_SET_IS_SHOW_TOAST = 31;

    /**
     * 构建带全部参数的下载控制器
     */
    int CALL_BUILD_ALL_PARAMETER_DOWNLOAD_CONTROLLER = 32;
    /**
     * 获取控制器的链接模式
     */
    int CALL_CONTROLLER_GET_LINK_MODE = 33;
    /**
     * 获取控制器是否显示返回弹窗
     */
    int CALL_CONTROLLER_IS_ENABLE_BACK_DIALOG = 34;
    /**
     * 获取控制器是否加入下载管理
     */
    int CALL_CONTROLLER_IS_ADD_TO_DOWNLOAD_MANAGE = 35;
    /**
     * Code 36 sits in the controller getter run from 33 to 42, and the setters start at 43. A
     * setter is not at a fixed offset from its getter: link mode is read by 33 and written by 44
     * (offset 11), while extra JSON is read by 41 and written by 54 (offset 13).
     */
    int CALL_CONTROLLER_GET_EXTRA_CLICK_OPERATION = 36;
    /**
     * 获取控制器是否启用多线程下载
     */
    int CALL_CONTROLLER_IS_ENABLE_MULTIPLE_DOWNLOAD = 37;
    /**
     * 获取控制器的分片下载数量
     */
    int CALL_CONTROLLER_GET_DOWNLOAD_CHUNK_COUNT = 38;
    /**
     * 获取控制器是否使用新的 WebView
     */
    int CALL_CONTROLLER_SHOULD_USE_NEW_WEB_VIEW = 39;
    /**
     * 获取控制器的拦截标志位
     */
    int CALL_CONTROLLER_GET_INTERCEPT_FLAG = 40;
    /**
     * 获取控制器的额外 json 信息
     */
    int CALL_CONTROLLER_GET_EXTRA_JSON = 41;
    /**
     * 获取控制器的额外对象
     */
    int CALL_CONTROLLER_GET_EXTRA_OBJECT = 42;
    /**
     * 设置控制器的下载模式
     */
    int CALL_CONTROLLER_SET_DOWNLOAD_MODE = 43;
    /**
     * 设置控制器的链接模式
     */
    int CALL_CONTROLLER_SET_LINK_MODE = 44;
    /**
     * 是否显示合规弹窗
     */
    int CALL_CONTROLLER_ENABLE_SHOW_COMPLIANCE_DIALOG = 45;
    /**
     * 设置是否显示合规弹窗
     */
    int CALL_CONTROLLER_SET_ENABLE_SHOW_COMPLIANCE_DIALOG = 46;
    /**
     * 是否在卡片出现时自动下载
     */
    int CALL_CONTROLLER_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = 47;
    /**
     * 是否使用新的 Activity
     */
    int CALL_CONTROLLER_ENABLE_NEW_ACTIVITY = 48;
    /**
     * 设置是否使用新的 Activity
     */
    int CALL_CONTROLLER_SET_ENABLE_NEW_ACTIVITY = 50;
    /**
     * 设置是否在卡片出现时自动下载
     */
    int CALL_CONTROLLER_SET_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = 49;
    /**
     * 控制器的 AH 开关
     */
    int CALL_CONTROLLER_ENABLE_AH = 51;
    /**
     * 控制器的 AM 开关
     */
    int CALL_CONTROLLER_ENABLE_AM = 52;
    /**
     * 设置额外对象
     */
    int CALL_CONTROLLER_SET_EXTRA_OBJECT = 53;
    /**
     * 设置额外 json 信息
     */
    int CALL_CONTROLLER_SET_EXTRA_JSON = 54;
    /**
     * 控制器是否开启 OPPO 自动下载
     */
    int CALL_CONTROLLER_ENABLE_OPPO_AUTO_DOWNLOAD = 55;

    /**
     * 构建带全部参数的下载事件配置
     */
    int CALL_BUILD_ALL_PARAMETER_DOWNLOAD_EVENT_CONFIG = 56;
    /**
     * Codes 57 to 71 read fields of the event config that code 56 builds, and 72 to 79 write them.
     * Only the names link a getter to its setter: refer is read by 57 and written by 78.
     */
    int CALL_EVENT_CONFIG_GET_REFER = 57;
    /**
     * The click button tag is read by 58 and written by 73, an offset of 15, which differs from
     * the refer pair above.
     */
    int CALL_EVENT_CONFIG_GET_CLICK_BUTTON_TAG = 58;
    /**
     * The click item tag is read by 59 and written by 76.
     */
    int CALL_EVENT_CONFIG_GET_CLICK_ITEM_TAG = 59;
    /**
     * No CALL_ name in this interface sets the click, start, pause, continue, install or
     * storage-deny labels that 60 to 65 read.
     */
    int CALL_EVENT_CONFIG_GET_CLICK_LABEL = 60;
    int CALL_EVENT_CONFIG_GET_CLICK_START_LABEL = 61;
    int CALL_EVENT_CONFIG_GET_CLICK_PAUSE_LABEL = 62;
    int CALL_EVENT_CONFIG_GET_CLICK_CONTINUE_LABEL = 63;
    int CALL_EVENT_CONFIG_GET_CLICK_INSTALL_LABEL = 64;
    int CALL_EVENT_CONFIG_GET_STORAGE_DENY_LABEL = 65;
    int CALL_EVENT_CONFIG_GET_EXTRA_EVENT_OBJECT = 66;
    /**
     * Code 67 reads the event config's download scene and 77 sets it. Both differ from
     * CALL_SET_DOWNLOAD_SCENE (30), a separate top-level code.
     */
    int CALL_EVENT_CONFIG_GET_DOWNLOAD_SCENE = 67;
    int CALL_EVENT_CONFIG_IS_ENABLE_CLICK_EVENT = 68;
    int CALL_EVENT_CONFIG_IS_ENABLE_V3_EVENT = 69;
    /**
     * This event-config extra JSON pair (70 and 74) is distinct from the controller's extra JSON
     * pair (41 and 54), even though the names are close.
     */
    int CALL_EVENT_CONFIG_GET_EXTRA_JSON = 70;
    int CALL_EVENT_CONFIG_GET_PARAMS_JSON = 71;
    /**
     * The event-config setter run starts here at 72, with extra event object, whose getter is 66.
     */
    int CALL_EVENT_CONFIG_SET_EXTRA_EVENT_OBJECT = 72;
    int CALL_EVENT_CONFIG_SET_CLICK_BUTTON_TAG = 73;
    int CALL_EVENT_CONFIG_SET_EXTRA_JSON = 74;
    int CALL_EVENT_CONFIG_SET_PARAMS_JSON = 75;
    int CALL_EVENT_CONFIG_SET_CLICK_ITEM_TAG = 76;
    int CALL_EVENT_CONFIG_SET_DOWNLOAD_SCENE = 77;
    int CALL_EVENT_CONFIG_SET_REFER = 78;
    /**
     * Code 79 has no matching getter among 57 to 71.
     */
    int CALL_EVENT_CONFIG_SET_QUICK_APP_EVENT_TAG = 79;
    /**
     * Code 80 is distinct from CALL_BUILD_AD_DOWNLOAD_MODEL (23). The download-model getters run
     * from 81 to 122 and the setters from 123 to 153.
     */
    int CALL_BUILD_ALL_PARAM_DOWNLOAD_MODEL = 80;
    /**
     * The id is read by 81 and written by 132 (offset 51), while MD5 is read by 82 and written by
     * 123 (offset 41). So a setter code cannot be computed from its getter code.
     */
    int CALL_DOWNLOAD_MODEL_GET_ID = 81;
    int CALL_DOWNLOAD_MODEL_GET_MD5 = 82;
    int CALL_DOWNLOAD_MODEL_GET_EXPECT_FILE_LENGTH = 83;
    int CALL_DOWNLOAD_MODEL_GET_EXTRA_VALUE = 84;
    int CALL_DOWNLOAD_MODEL_GET_DOWNLOAD_URL = 85;
    int CALL_DOWNLOAD_MODEL_GET_BACKUP_URLS = 86;
    int CALL_DOWNLOAD_MODEL_GET_NOTIFICATION_JUMP_URL = 87;
    /**
     * The name read by 88 is written by CALL_DOWNLOAD_MODEL_SET_APP_NAME (128), so pairs must be
     * matched by meaning, not by identical suffixes.
     */
    int CALL_DOWNLOAD_MODEL_GET_NAME = 88;
    int CALL_DOWNLOAD_MODEL_GET_MIME_TYPE = 89;
    int CALL_DOWNLOAD_MODEL_GET_HEADERS = 90;
    /**
     * Code 91 pairs with setter 126. The top-level CALL_SET_IS_SHOW_TOAST (31) is a different
     * code.
     */
    int CALL_DOWNLOAD_MODEL_IS_SHOW_TOAST = 91;
    int CALL_DOWNLOAD_MODEL_IS_SHOW_NOTIFICATION = 92;
    int CALL_DOWNLOAD_MODEL_IS_NEED_WIFI = 93;
    int CALL_DOWNLOAD_MODEL_IS_IN_EXTERNAL_PUBLIC_DIR = 94;
    int CALL_DOWNLOAD_MODEL_IS_VISIBLE_IN_DOWNLOADS_UI = 95;
    int CALL_DOWNLOAD_MODEL_GET_FILE_PATH = 96;
    int CALL_DOWNLOAD_MODEL_GET_FILE_NAME = 97;
    /**
     * Codes 98, 100 and 101 are named as force flags. No SET_ name in 123 to 153 mentions force.
     */
    int CALL_DOWNLOAD_MODEL_FORCE_WIFI = 98;
    int CALL_DOWNLOAD_MODEL_GET_DOWNLOAD_SETTINGS = 99;
    int CALL_DOWNLOAD_MODEL_FORCE_HIDE_TOAST = 100;
    int CALL_DOWNLOAD_MODEL_FORCE_HIDE_NOTIFICATION = 101;
    int CALL_DOWNLOAD_MODEL_NEED_INDEPENDENT_PROCESS = 102;
    int CALL_DOWNLOAD_MODEL_GET_VERSION_CODE = 103;
    int CALL_DOWNLOAD_MODEL_GET_VERSION_NAME = 104;
    /**
     * The ad flag is read by 105 and written by 133.
     */
    int CALL_DOWNLOAD_MODEL_IS_AD = 105;
    int CALL_DOWNLOAD_MODEL_GET_LOG_EXTRA = 106;
    int CALL_DOWNLOAD_MODEL_GET_PACKAGE_NAME = 107;
    int CALL_DOWNLOAD_MODEL_GET_APP_ICON = 108;
    int CALL_DOWNLOAD_MODEL_GET_DEEP_LINK = 109;
    int CALL_DOWNLOAD_MODEL_GET_CLICK_TRACK_URL = 110;
    int CALL_DOWNLOAD_MODEL_GET_EXTRA = 111;
    int CALL_DOWNLOAD_MODEL_GET_MODEL_TYPE = 112;
    int CALL_DOWNLOAD_MODEL_GET_QUICK_APP_MODEL = 113;
    int CALL_DOWNLOAD_MODEL_AUTO_INSTALL_WITHOUT_NOTIFICATION = 114;
    int CALL_DOWNLOAD_MODEL_SHOULD_DOWNLOAD_WITH_PATCH_APPLY = 115;
    int CALL_DOWNLOAD_MODEL_GET_EXECUTOR_GROUP = 116;
    /**
     * The funnel type is read by 117 and written by 153, the last code.
     */
    int CALL_DOWNLOAD_MODEL_GET_FUNNEL_TYPE = 117;
    int CALL_DOWNLOAD_MODEL_GET_START_TOAST = 118;
    int CALL_DOWNLOAD_MODEL_GET_SDK_MONITOR_SCENE = 119;
    int CALL_DOWNLOAD_MODEL_IS_AUTO_INSTALL = 120;
    int CALL_DOWNLOAD_MODEL_DISTINCT_DIR = 121;
    int CALL_DOWNLOAD_MODEL_ENABLE_PAUSE = 122;
    /**
     * The download-model setter run starts here at 123 and continues without gaps to 153.
     */
    int CALL_DOWNLOAD_MODEL_SET_MD5 = 123;
    int CALL_DOWNLOAD_MODEL_SET_EXPECT_FILE_LENGTH = 124;
    int CALL_DOWNLOAD_MODEL_SET_NEED_WIFI = 125;
    int CALL_DOWNLOAD_MODEL_SET_IS_SHOW_TOAST = 126;
    int CALL_DOWNLOAD_MODEL_SET_EXTRA_VALUE = 127;
    int CALL_DOWNLOAD_MODEL_SET_APP_NAME = 128;
    int CALL_DOWNLOAD_MODEL_SET_EXTRA = 129;
    int CALL_DOWNLOAD_MODEL_SET_START_TOAST = 130;
    int CALL_DOWNLOAD_MODEL_SET_SDK_MONITOR_SCENE = 131;
    int CALL_DOWNLOAD_MODEL_SET_ID = 132;
    int CALL_DOWNLOAD_MODEL_SET_IS_AD = 133;
    int CALL_DOWNLOAD_MODEL_SET_MODEL_TYPE = 134;
    int CALL_DOWNLOAD_MODEL_SET_LOG_EXTRA = 135;
    int CALL_DOWNLOAD_MODEL_SET_PACKAGE_NAME = 136;
    int CALL_DOWNLOAD_MODEL_SET_APP_ICON = 137;
    int CALL_DOWNLOAD_MODEL_SET_DEEP_LINK = 138;
    int CALL_DOWNLOAD_MODEL_SET_CLICK_TRACK_URL = 139;
    int CALL_DOWNLOAD_MODEL_SET_DOWNLOAD_URL = 140;
    int CALL_DOWNLOAD_MODEL_SET_BACKUP_URLS = 141;
    int CALL_DOWNLOAD_MODEL_SET_NOTIFICATION_JUMP_URL = 142;
    int CALL_DOWNLOAD_MODEL_SET_MIME_TYPE = 143;
    int CALL_DOWNLOAD_MODEL_SET_HEADERS = 144;
    int CALL_DOWNLOAD_MODEL_SET_IS_SHOW_NOTIFICATION = 145;
    int CALL_DOWNLOAD_MODEL_SET_FILE_PATH = 146;
    int CALL_DOWNLOAD_MODEL_SET_FILE_NAME = 147;
    int CALL_DOWNLOAD_MODEL_SET_NEED_INDEPENDENT_PROCESS = 148;
    int CALL_DOWNLOAD_MODEL_SET_VERSION_CODE = 149;
    int CALL_DOWNLOAD_MODEL_SET_VERSION_NAME = 150;
    int CALL_DOWNLOAD_MODEL_SET_QUICK_APP_MODEL = 151;
    int CALL_DOWNLOAD_MODEL_SET_AUTO_INSTALL_WITHOUT_NOTIFICATION = 152;
    /**
     * 153 is the highest CALL_ value defined in this interface.
     */
    int CALL_DOWNLOAD_MODEL_SET_FUNNEL_TYPE = 153;
    /**
     * 获取下载路径
     */
    int GET_DOWNLOAD_PATH = 0;
    /**
     * 是否为下载存储目录
     */
    int GET_IS_DOWNLOAD_STORAGE = 1;
    /**
     * 下载 url
     */
    String TT_DOWNLOAD_URL = StringDecoder.decode("");
    /**
     * 下载模型
     */
    String TT_DOWNLOAD_MODEL = StringDecoder.decode("");
    /**
     * 下载状态变化监听
     */
    String TT_DOWNLOAD_STATUSCHANGE_LISTENER = StringDecoder.decode("");
    /**
     * 条目点击监听
     */
    String TT_ITEM_CLICK_LISTENER = StringDecoder.decode("");
    /**
     * 下载按钮点击监听
     */
    String TT_DOWNLOAD_BUTTON_CLICK_LISTENER = StringDecoder.decode("");
    /**
     * 下载事件配置
     */
    String TT_DOWNLOAD_EVENT_CONFIG = StringDecoder.decode("");
    /**
     * 下载控制器配置
     */
    String TT_DOWNLOAD_CONTROLLER = StringDecoder.decode("");
    /**
     * hashcode
     */
    String TT_HASHCODE = StringDecoder.decode("");
    /**
     * Activity对象
     */
    String TT_ACTIVITY = StringDecoder.decode("");
    /**
     * 退出安装框监听
     */
    String TT_EXIT_INSTALL_LISTENER = StringDecoder.decode("");
    /**
     * 拦截标记
     */
    String TT_TAG_INTERCEPT = StringDecoder.decode("");
    /**
     * label
     */
    String TT_LABEL = StringDecoder.decode("");
    /**
     * meta
     */
    String TT_META = StringDecoder.decode("");
    /**
     * hid
     */
    String TT_HID = StringDecoder.decode("");
    /**
     * id
     */
    String TT_ID = StringDecoder.decode("");
    /**
     * 操作的 Button 类型
     */
    String TT_ACTION_TYPE_BUTTON = StringDecoder.decode("");
    /**
     * Is Force
     */
    String TT_FORCE = StringDecoder.decode("");
    /**
     * 事件日志处理器
     */
    String TT_ONEVENT_LOG_HANDLER = StringDecoder.decode("");
    /**
     * 事件扩展信息
     */
    String TT_LOG_EXTRA = StringDecoder.decode("");
    /**
     * 是否禁用弹窗
     */
    String TT_IS_DISABLE_DIALOG = StringDecoder.decode("");
    /**
     * UA
     */
    String TT_USERAGENT = StringDecoder.decode("");
    /**
     * URI
     */
    String TT_URI = StringDecoder.decode("");
    /**
     * 下载路径
     */
    String TT_DOWNLOAD_PATH = StringDecoder.decode("");
    /**
     * 是否为空
     */
    String TT_MATE_IS_EMPTY = StringDecoder.decode("");
    /**
     * AppIcon
     */
    String TT_APP_ICON = StringDecoder.decode("");
    /**
     * 是否显示通知
     */
    String TT_IS_SHOW_NOTIFICATION = StringDecoder.decode("");
    /**
     * 是否无通知自动安装
     */
    String TT_IS_AUTO_INSTALL_WITHOUT_NOTIFICATION = StringDecoder.decode("");
    /**
     * 额外JSON信息
     */
    String TT_EXTRA_JSON = StringDecoder.decode("");
    /**
     * 下载配置
     */
    String TT_DOWNLOAD_SETTINGS = StringDecoder.decode("");
    /**
     * 文件路径
     */
    String TT_FILE_PATH = StringDecoder.decode("");
    /**
     * 应用名
     */
    String TT_APP_NAME = StringDecoder.decode("");
    /**
     * 包名
     */
    String TT_PACKAGE_NAME = StringDecoder.decode("");
    /**
     * 是否使用独立进程下载
     */
    String TT_IS_NEED_INDEPENDENT_PROCESS = StringDecoder.decode("");
    /**
     * Deep Link Url
     */
    String TT_OPEN_URL = StringDecoder.decode("");

    /**
     * WebTitle
     */
    String TT_WEB_TITLE = StringDecoder.decode("");

    /**
     * WebUrl
     */
    String TT_WEB_URL = StringDecoder.decode("");
    /**
     * 自动启动应用
     */
    String TT_AUTO_OPEN = StringDecoder.decode("");
    /**
     * 下载模式
     */
    String TT_DOWNLOAD_MODE = StringDecoder.decode("");
    /**
     * 是否有下载 SDK 配置
     */
    String TT_IS_HAVE_DOWNLOAD_SDK_CONFIG = StringDecoder.decode("");
    /**
     * AH 开关
     */
    String TT_IS_ENABLE_AH = StringDecoder.decode("");
    /**
     * AM 开关
     */
    String TT_IS_ENABLE_AM = StringDecoder.decode("");
    /**
     * OPPO 自动下载开关
     */
    String TT_IS_ENABLE_OPPO_AUTO_DOWNLOAD = StringDecoder.decode("");
    /**
     * tag
     */
    String TT_TAG = StringDecoder.decode("");
    /**
     * click button tag
     */
    String TT_CLICK_BUTTON_TAG = StringDecoder.decode("");
    /**
     * click item tag
     */
    String TT_CLICK_ITEM_TAG = StringDecoder.decode("");
    /**
     * button 点击开始的 label
     */
    String TT_LABEL_CLICK_START = StringDecoder.decode("");
    /**
     * button 点击继续的 label
     */
    String TT_LABEL_CLICK_CONTINUE = StringDecoder.decode("");
    /**
     * button 点击暂停的 label
     */
    String TT_LABEL_CLICK_PAUSE = StringDecoder.decode("");
    /**
     * 存储被拒绝的 label
     */
    String TT_LABEL_STORAGE_DENY = StringDecoder.decode("");
    /**
     * button 点击安装的 label
     */
    String TT_LABEL_CLICK_INSTALL = StringDecoder.decode("");
    /**
     * 点击事件开关
     */
    String TT_IS_ENABLE_CLICK_EVENT = StringDecoder.decode("");
    /**
     * V3事件的开关
     */
    String TT_IS_ENABLE_V3_EVENT = StringDecoder.decode("");
    /**
     * 额外事件对象
     */
    String TT_EXTRA_EVENT_OBJECT = StringDecoder.decode("");
    /**
     * 下载场景
     */
    String TT_DOWNLOAD_SCENE = StringDecoder.decode("");
    /**
     * 是否显示toast提示
     */
    String TT_IS_SHOW_TOAST = StringDecoder.decode("");
    /**
     * 链接模式
     */
    String TT_LINK_MODE = StringDecoder.decode("");
    /**
     * 是否启用返回弹窗
     */
    String TT_IS_ENABLE_BACK_DIALOG = StringDecoder.decode("");
    /**
     * 是否加入下载管理
     */
    String TT_IS_ADD_TO_DOWNLOAD_MANAGE = StringDecoder.decode("");
    /**
     * 额外的点击操作
     */
    String TT_EXTRA_OPERATION = StringDecoder.decode("");
    /**
     * 是否使用新的 WebView
     */
    String TT_SHOULD_USE_NEW_WEB_VIEW = StringDecoder.decode("");
    /**
     * 拦截标志位
     */
    String TT_INTERCEPT_FLAG = StringDecoder.decode("");
    /**
     * 额外信息
     */
    String TT_EXTRA_OBJECT = StringDecoder.decode("");
    /**
     * 是否显示合规弹窗
     */
    String TT_ENABLE_SHOW_COMPLIANCE_DIALOG = StringDecoder.decode("");
    /**
     * 是否在卡片出现时自动下载
     */
    String TT_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = StringDecoder.decode("");
    /**
     * 是否使用新的Activity
     */
    String TT_ENABLE_NEW_ACTIVITY = StringDecoder.decode("");
    /**
     * 点击事件的 label
     */
    String TT_CLICK_LABEL = StringDecoder.decode("");
    /**
     * refer
     */
    String TT_REFER = StringDecoder.decode("");
    /**
     * 参数json
     */
    String TT_PARAMS_JSON = StringDecoder.decode("");
    /**
     * 事件配置的额外json
     */
    String TT_EVENT_CONFIG_EXTRA_JSON = StringDecoder.decode("");
    /**
     * 快应用事件 Tag
     */
    String TT_QUICK_APP_EVENT_TAG = StringDecoder.decode("");
    /**
     * 预期文件长度
     */
    String TT_EXPECT_FILE_LENGTH = StringDecoder.decode("");
    /**
     * 安装包的md5字符串
     */
    String TT_MD5 = StringDecoder.decode("");
    /**
     * 额外值
     */
    String TT_EXTRA_VALUE = StringDecoder.decode("");
    /**
     * 是否为广告下载
     */
    String TT_IS_AD = StringDecoder.decode("");
    /**
     * 下载内容类型
     */
    String TT_MODEL_TYPE = StringDecoder.decode("");
    /**
     * 点击跟踪 url
     */
    String TT_CLICK_TRACK_URL = StringDecoder.decode("");
    /**
     * 备用url
     */
    String TT_BACK_UP_URLS = StringDecoder.decode("");
    /**
     * 通知跳转的Url
     */
    String TT_NOTIFICATION_JUMP_URL = StringDecoder.decode("");
    /**
     * mime type
     */
    String TT_MIME_TYPE = StringDecoder.decode("");
    /**
     * 请求头
     */
    String TT_HEADERS = StringDecoder.decode("");
    /**
     * need wifi
     */
    String TT_NEED_WIFI = StringDecoder.decode("");
    /**
     * 文件名
     */
    String TT_FILE_NAME = StringDecoder.decode("");
    /**
     * version code
     */
    String TT_VERSION_CODE = StringDecoder.decode("");
    /**
     * version name
     */
    String TT_VERSION_NAME = StringDecoder.decode("");
    /**
     * 快应用打开 url
     */
    String TT_QUICK_APP_MODEL_OPEN_URL = StringDecoder.decode("");
    /**
     * 快应用额外数据
     */
    String TT_QUICK_APP_MODEL_EXTRA_DATA = StringDecoder.decode("");
    /**
     * Executor Group
     */
    String TT_EXECUTOR_GROUP = StringDecoder.decode("");
    /**
     * Start download toast
     */
    String TT_START_TOAST = StringDecoder.decode("");
    /**
     * Sdk monitor scene
     */
    String TT_SDK_MONITOR_SCENE = StringDecoder.decode("");
    /**
     * Auto install
     */
    String TT_AUTO_INSTALL = StringDecoder.decode("");
    /**
     * 开启下载目录去重
     */
    String TT_DISTINCT_DIR = StringDecoder.decode("");
    /**
     * 是否允许下载暂停
     */
    String TT_ENABLE_PAUSE = StringDecoder.decode("");
    /**
     * 漏斗类型
     */
    String TT_FUNNEL_TYPE = StringDecoder.decode("");
}
