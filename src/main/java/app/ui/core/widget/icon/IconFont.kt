package app.ui.core.widget.icon

import app.ui.core.widget.icon.font.IconGlyphSet

enum class IconFont(@JvmField val codePoint: Char) : IconGlyphSet {
    // 账号
    IconAccount('\ue900'),

    // 投诉
    IconAccusation('\ue901'),

    // 推广
    IconAdvertising('\ue902'),

    IconArrowDownBold('\ue903'),

    // 向下箭头
    IconArrowDown('\ue904'),

    IconArrowLeftBold('\ue905'),

    // 左箭头
    IconArrowLeft('\ue906'),

    IconArrowRightBold('\ue907'),

    // 箭头
    IconArrowRight('\ue908'),

    IconArrowUpBold('\ue909'),

    // 向上箭头
    IconArrowUp('\ue90a'),

    /**
     * The Award group runs CircleFill, then Fill, then the plain outline on consecutive code
     * points, the same order used by the Cart, Column, Fire, Trophy and Voucher groups.
     */
    IconAwardCircleFill('\ue90b'),

    IconAwardFill('\ue90c'),

    IconAward('\ue90d'),

    // 垃圾桶
    IconBin('\ue90e'),

    // 必应
    IconBing('\ue90f'),

    IconBook('\ue910'),

    // 不值
    IconBuzhi('\ue911'),

    // 日历
    IconCalendar('\ue912'),

    // 摄像机
    IconCameraR('\ue913'),

    // 摄像机
    IconCameraFill('\ue914'),

    // 转换摄像头
    IconCameraSwitch('\ue915'),

    // 相机描边
    IconCamera('\ue916'),

    // 购物车圆形背景
    IconCartCircleFill('\ue917'),

    // 购物车（实心）
    IconCartFill('\ue918'),

    // 购物车
    IconCart('\ue919'),

    // 分类
    IconCategory('\ue91a'),

    // 图表
    IconChart('\ue91b'),

    // 加粗对号
    IconCheckBold('\ue91c'),

    // 圆形背景对号
    IconCheckCircleFill('\ue91d'),

    // 圆形描边对号
    IconCheckCircle('\ue91e'),

    // 方形背景对号
    IconCheckSquareFill('\ue91f'),

    // 方形描边对号
    IconCheckSquare('\ue920'),

    // 对号
    IconCheck('\ue921'),

    // 圆
    IconCircle('\ue922'),

    // 时钟
    IconClockFill('\ue923'),

    // 时间
    IconClock('\ue924'),

    // 关闭
    IconClose('\ue925'),

    IconColumnCircleFill('\ue926'),

    IconColumnFill('\ue927'),

    IconColumn('\ue928'),

    // 对话R
    IconCommentR('\ue929'),

    // 回复
    IconComment('\ue92a'),

    IconContentsBold('\ue92b'),

    // 实心复制
    IconCopyFill('\ue92c'),

    // 复制
    IconCopy('\ue92d'),

    IconCouponFill('\ue92e'),

    IconCoupon('\ue92f'),

    IconCover('\ue930'),

    IconCrossBold('\ue931'),

    IconCrossCircleFill('\ue932'),

    IconCrossCircle('\ue933'),

    // 错号
    IconCross('\ue934'),

    IconCutting('\ue935'),

    IconDecline('\ue936'),

    IconDiamond('\ue937'),

    IconDislikeRecently('\ue938'),

    // 不喜欢
    IconDislike('\ue939'),

    IconDownload('\ue93a'),

    // 邮箱
    IconEmail('\ue93b'),

    // 点评R
    IconEvaluateR('\ue93c'),

    // 点评
    IconEvaluate('\ue93d'),

    IconExclamation('\ue93e'),

    // 表情
    IconExpression('\ue93f'),

    /**
     * An Off variant comes just before its plain glyph here, as it does for Flag, Flashbulb and
     * Tag.
     */
    IconEyeOff('\ue940'),

    IconEye('\ue941'),

    // 女
    IconFemale('\ue942'),

    // 按条件搜索
    IconFilter('\ue943'),

    // 火焰
    IconFireCircleFill('\ue944'),

    // 火焰图标
    IconFireFill('\ue945'),

    IconFire('\ue946'),

    IconFixedPhone('\ue947'),

    IconFlagDoubleLine('\ue948'),

    IconFlagOff('\ue949'),

    IconFlag('\ue94a'),

    // 灭灯
    IconFlashbulbOff('\ue94b'),

    // 亮灯
    IconFlashbulb('\ue94c'),

    // 折叠
    IconFold('\ue94d'),

    // 字体
    IconFont('\ue94e'),

    IconForbid('\ue94f'),

    // 礼品
    IconGift('\ue950'),

    IconHeartCheck('\ue951'),

    // 爱心加
    IconHeartPlus('\ue952'),

    // 爱心
    IconHeart('\ue953'),

    IconHistogram('\ue954'),

    IconHome('\ue955'),

    IconICircleFill('\ue956'),

    IconICircle('\ue957'),

    // 键盘
    IconKeyboard('\ue958'),

    // 实验室
    IconLab('\ue959'),

    IconLighting('\ue95a'),

    // 链接
    IconLink('\ue95b'),

    // 位置
    IconLocation('\ue95c'),

    // 锁
    IconLock('\ue95d'),

    // 喇叭
    IconLoudspeakerFill('\ue95e'),

    IconLoudspeaker('\ue95f'),

    IconMagnifier('\ue960'),

    // 麦克风
    IconMicrophone('\ue961'),

    // 任务
    IconMission('\ue962'),

    IconMoreHorizontalCircleFill('\ue963'),

    IconMoreHorizontal('\ue964'),

    IconMoreVerticalCircleFill('\ue965'),

    IconMoreVertical('\ue966'),

    IconMute('\ue967'),

    IconPaster('\ue968'),

    // 电话
    IconPhone('\ue969'),

    // 图片
    IconPicture('\ue96a'),

    IconPlanet('\ue96b'),

    IconPlayFill('\ue96c'),

    // 播放
    IconPlay('\ue96d'),

    IconPlusBold('\ue96e'),

    // 圆形背景加号
    IconPlusCircleFill('\ue96f'),

    IconPlusFill('\ue970'),

    // 加号
    IconPlus('\ue971'),

    IconPurse('\ue972'),

    // 视频录制
    IconRecorder('\ue973'),

    // 红包
    IconRedEnvelope('\ue974'),

    // 刷新
    IconRefresh('\ue975'),

    // 返回
    IconReturn('\ue976'),

    IconRise('\ue977'),

    // 机器
    IconRobot('\ue978'),

    // 左转
    IconRotateLeft('\ue979'),

    // 右转
    IconRotateRight('\ue97a'),

    IconScan('\ue97b'),

    // 全屏
    IconScreen('\ue97c'),

    // 选择圆
    IconSelectCircle('\ue97d'),

    // 客服
    IconService('\ue97e'),

    IconFader('\ue97f'),

    // 齿轮
    IconSet('\ue980'),

    // 分享
    IconShare('\ue981'),

    // 商城
    IconShop('\ue982'),

    // 购物袋圆背景
    IconShoppingBagCircleFill('\ue983'),

    // 购物袋实心
    IconShoppingBagFill('\ue987'),

    // 购物袋
    IconShoppingBag('\ue988'),

    IconSocial('\ue989'),

    // 描边方形
    IconSquare('\ue98a'),

    /**
     * Star and Stop each put the Fill glyph before the outline glyph.
     */
    IconStarFill('\ue98b'),

    IconStar('\ue98c'),

    IconStopFill('\ue98d'),

    IconStop('\ue98e'),

    // 存储
    IconStorage('\ue98f'),

    // 标签
    IconTagCircleFill('\ue990'),

    // 标签实心
    IconTagFill('\ue991'),

    // 标签删除
    IconTagOff('\ue992'),

    // 标签描边
    IconTag('\ue993'),

    // 已赞
    IconThumbUpFill('\ue994'),

    // 点赞描边
    IconThumbUp('\ue995'),

    // 举报圆形
    IconTipOffCircleFill('\ue996'),

    // 举报
    IconTipOff('\ue997'),

    // 话题
    IconTopicCircleFill('\ue998'),

    // 话题描边
    IconTopic('\ue999'),

    // 向下三角形
    IconTriangleDownFill('\ue99a'),

    // 左三角形
    IconTriangleLeftFill('\ue99b'),

    // 右三角形
    IconTriangleRightFill('\ue99c'),

    // 向上实心三角
    IconTriangleUpFill('\ue99d'),

    /**
     * Trophy and Voucher repeat the CircleFill, Fill, plain triple.
     */
    IconTrophyCircleFill('\ue99e'),

    IconTrophyFill('\ue99f'),

    IconTrophy('\ue9a0'),

    IconUnfold('\ue9a1'),

    IconVolume('\ue9a2'),

    IconVoucherCircleFill('\ue9a3'),

    IconVoucherFill('\ue9a4'),

    IconVoucher('\ue9a5'),

    // 微博
    IconWeibo('\ue9a6'),

    IconWriteR('\ue9a7'),

    // 写文章
    IconWrite('\ue9a8'),

    IconZhi('\ue9a9'),


    IconRefreshBold('\ue9aa'),
    IconCircleFill('\ue9ab'),

    /**
     * The four Heavy arrows follow the Down, Left, Right, Up order of the Arrow and Triangle
     * groups.
     */
    IconArrowDownHeavy('\ue9ac'),
    IconArrowLeftHeavy('\ue9ad'),
    IconArrowRightHeavy('\ue9ae'),
    IconArrowUpHeavy('\ue9af'),

    IconCheckCircleBoldFill('\ue9b0'),
    IconCheckHeavy('\ue9b1'),
    IconCheckSquareBoldFill('\ue9b2'),
    IconCrossHeavy('\ue9b3'),
    IconPlusHeavy('\ue9b4'),
    IconBlacklist('\ue9b5'),
    IconRelieve('\ue9b6'),
    IconArrowRightCircle('\ue9b7'),
    IconMoreVerticalBold('\ue9b8'),


    IconPencil('\ue9b9'),
    IconPlusCircleSquare('\ue9ba'),
    IconPlusCircle('\ue9bb'),
    /**
     * The chevrons take consecutive code points in the same Down, Left, Right, Up order.
     */
    IconChevronDown('\ue9bc'),
    IconChevronLeft('\ue9bd'),
    IconChevronRight('\ue9be'),
    IconChevronUp('\ue9bf'),
}
