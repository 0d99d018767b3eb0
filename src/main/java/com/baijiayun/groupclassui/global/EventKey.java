package com.baijiayun.groupclassui.global;

/**
 * Keys for the router's shared subjects and its stored values. RouterImpl creates at most one
 * subject per key, on first request, and every caller then shares it.
 */
public enum EventKey {
    HelpWindow,//打开帮助窗口
    SettingWindow,//打开设置窗口
    CloseDialog,//关闭弹窗
    ReEnterDialog,//重进顶号弹窗
    DisplayChat,//chatbutton is enable
    DisplayEyeCare,//EyeCarebutton is enable 护眼
    DisplayUserList,//userlistbutton is enable
    ForbidHandsUp,//是否开启举手
    DisplayWindowGroupManage,//分窗管理面板 flag
    DisplayWindowAllDissolve,//是否全部解散 flag
    UngroupSelectedList,//是否有成员未分组 size
    JoiningGroupList,//分组组别 size
    GroupDissolveAllEnable,//是否可以解散全部 flag
    BgSingleTapConfirmed,//教室空白处单击

    SelectModeEnable,// 选择状态 flag
    DrawLineModeEnable,//教学模式 flag

    GraphMenuEnable,//图形菜单 flag
    GraphDrawEnable,//自绘 flag
    LaserDrawEnable,//激光笔 flag
    GraphBitmapEnable,//图形展示 flag
    BitmapShapeSelected,//选择了图形 shapes
    BitmapShapeLayerSwitch,//前一层 后一层
    BitmapShapeScale,//修改了大小 bean
    DrawTextEnable,//画文字
    BitmapShapeErase,//擦除了图形 bitmap shape
    BitmapShapeList,//销毁了所有的图形 size
    CoursewareManageEnable,//开启课件管理
    DrawTextSizeEnable,//创建文字 bean
    CoursewarePreview,//打开预览 show
    CoursewarePreviewPageChangeReq,//预览页面翻页request
    CoursewarePreviewPageChangeRes,//预览页面翻页response

    ToolBox,//打开工具箱


    OpenBrowserWindow,//打开浏览器面板
    CloseBrowserDialog,//关闭浏览器面板
    NetworkTipsDialog,//网络弱指示

    GroupManageLayout,//打开 分窗管理面板 bean

    CoursewareDocumentDeleteConfirm,//删除文档 confirm
    CoursewareH5DocumentDeleteConfirm,//删除H5文档 confirm
    CouresewareBitmapShapeConfirm,//清理课件层
    OpenSystemFile,//打开系统文件管理器
    UploadStaticPPTPath,  //静态PPT
    UploadAnimPPTPath, //动态PPT
    DrawTextSend,//文字输入
    DrawWidthChange,//画笔宽度
    CustomGraphWidthChange,//自定义图形宽度
    GraphEraseMode,
    DrawColorChange,
    DrawColorBgChange,
    CachePaintColorMap,
    IsChangedPaintColor,//是否改变过画笔颜色
    DrawTextSizeChange,//文字大小
    SwitchFullScreenCourseware,//切换 全屏课件 flag
    SwitchMaximumCourseware,//切换 最大化课件 flag
    SetMaximumWindowOn, //是否需要设置视频为最大化
    SetMaximumWindowOff, //是否需要设置视频为最大化
    ClosePPTWindow,//PPTwindow close
    RepositionPPTWindow,//PPTwindow reposition
    PPTWindowBringToFront,//PPTwindow closetop
    CloseVideoWindow,//窗口关闭
    ResetToolbarStatus,//reset toolbar status

    MoveVideoWindow,//窗口置顶
    StickVideoWindow,//窗口贴边
    SyncPlayerView,//sync playerview to playerviewlayer
    PlayerViewAdd,//同步friendshappyview
    PlayerViewRemove,
    PlayerViewReposition,
    PlayerViewStick,

    SetFullScreenWindowOn, //是否需要设置视频为最大化
    SetFullScreenWindowOff, //是否需要设置视频为最大化
    ReEnterRoomSuccess, //重进成功
    ChatMessageReceived,//聊天消息更新
    AllowMediaPermissions,//是否开启音视频权限

    ShowVideoMenu,
    HideVideoMenu,
    RepositionVideoMenu,

    AllDocViewList,//同步DocView
    AllPlayerViewList,//同步PlayerView
    AllSnippetViewList,//同步精彩瞬间

    LaserLayerFullScreen,//激光笔图层全屏

    ShowAward,//显示奖杯
    ShowAwardTransfer,//显示奖杯传递动画

    /**
     * RouterImpl.clear() keeps the subjects for these three reminder keys, so their subscribers
     * keep receiving after a clear. Every other key gets a fresh subject after a clear.
     */
    ReminderBlackboardPage,//提醒切换白板
    ReminderMessage,//收到提醒信息
    ReminderErrorMessage,//收到提醒错误信息

    ClearToolbarWindow,//clear toolbar

    KickOutConfirm,//踢人按钮

    LocalAVState,//上下线

    DesktopShare, //桌面共享上下线
    SbbOpenWindow,
    SbbCloseAllLocalWindow,
    SbbShowToolBarWindow,
    SbbAddWindow,
    SbbCloseWindow,
    SbbRepositionWindow,
    SbbBringToFront,
    SbbShowName,

    NetWorkLossRateNotify,//弱网
    Responder, //抢答器广播
    ResponderRecord, //抢答记录

    TeacherTimerWindow, //老师关闭竞速定时器窗口
    StudentTimerWindow, //学生关闭竞速定时器窗口
    TeacherAnswererWindow,//老师关闭抢答窗口
    StudentAnswererWindow,//学生关闭抢答窗口

    LaserShowState, //激光笔状态
    OpenExpressionRaportActivity, //打开表现榜单
    CloseExpressionRaportActivity, //关闭表现榜单
    CloseQuizDialog, //关闭抢答器弹窗

    EditTextShape,//编辑文字图形

    /**
     * Add new keys before the closing semicolon. Keys are used only as HashMap keys here, so their
     * order has no effect in this code.
     */
    Action2Award,
    ;
}
