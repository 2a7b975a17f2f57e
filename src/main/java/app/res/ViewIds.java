/*
 * Gives names to Android view ID resource values, so that layouts, view lookups and view tags can
 * be referred to by field name instead of by raw int. Every field is a public static final int
 * marked @IdRes, which lets Android lint flag an ID passed where another resource kind is
 * expected. Most fields carry their value in the declaration and are compile-time constants that
 * javac copies into each class that reads them. The others are blank finals that the static block
 * at the end assigns once, when ViewIds is first initialized. Read in name order, the values climb
 * step by step: Translate holds 2131296281, the blank abLAppBarLayout gets 2131296282 from the
 * static block, and accelerate holds 2131296283.
 */
package app.res;

import androidx.annotation.IdRes;

/**
 * The class is final, so no subclass can declare fields that hide these names. Nothing here holds
 * instance state, and callers read each value as ViewIds.name. Fields are listed in plain
 * character-code order, the order String.compareTo gives. That order puts digits (48–57) first,
 * then capitals (65–90), then '_' (95), then lowercase letters (97–122). So every capitalised name
 * such as ALT or Translate comes ahead of all lowercase ones. This order explains why fields that
 * look unrelated sit side by side with adjacent numbers.
 */
public final class ViewIds {

    /**
     * ALT opens the list with 2131296256. Down to SYM the values rise by exactly one per line, so
     * SYM, twenty lines further on, holds 2131296276, twenty higher. Every field in this
     * capitalised run has an inline value, so any of them can be a case label in a switch over a
     * view ID.
     */
    @IdRes public static final int ALT = 2131296256;
    @IdRes public static final int BOTTOM_END = 2131296257;
    @IdRes public static final int BOTTOM_START = 2131296258;
    /**
     * Backward comes after BOTTOM_END and BOTTOM_START because names are compared by character
     * code, not by dictionary rules. The second characters are 'O' (79) and 'a' (97), and 79 is
     * lower. The same rule puts FUNCTION ahead of FixedBehind, since 'U' (85) is below 'i' (105).
     * Backward and Forward, at 2131296259 and 2131296268, are therefore nine apart, even though
     * they read like a pair.
     */
    @IdRes public static final int Backward = 2131296259;
    /**
     * The four BaseQuickAdapter_ fields take 2131296260 through 2131296263 in a row. All of them
     * are plain ints, so using one in place of another compiles without complaint and just names a
     * different view or tag. Their shared prefix sorts after Backward because the third characters
     * are 's' (115) and 'c' (99).
     */
    @IdRes public static final int BaseQuickAdapter_databinding_support = 2131296260;
    @IdRes public static final int BaseQuickAdapter_dragging_support = 2131296261;
    @IdRes public static final int BaseQuickAdapter_swiping_support = 2131296262;
    @IdRes public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    /**
     * CTRL, like ALT, META, SHIFT, SYM and FUNCTION, is a separate constant placed by name order
     * rather than grouped with the others. ALT is 2131296256, CTRL 2131296264, FUNCTION
     * 2131296265, META 2131296269, SHIFT 2131296272 and SYM 2131296276. No range or mask in this
     * class covers the set, so code that tests for several of them has to list each one.
     */
    @IdRes public static final int CTRL = 2131296264;
    @IdRes public static final int FUNCTION = 2131296265;
    @IdRes public static final int FixedBehind = 2131296266;
    @IdRes public static final int FixedFront = 2131296267;
    @IdRes public static final int Forward = 2131296268;
    @IdRes public static final int META = 2131296269;
    /**
     * MatchLayout (2131296270) and flMatchLayout (2131296724) share a suffix but are different
     * IDs, 454 apart. The capitalised name is sorted into the uppercase run at the top, far from
     * the fl names.
     */
    @IdRes public static final int MatchLayout = 2131296270;
    @IdRes public static final int NO_DEBUG = 2131296271;
    @IdRes public static final int SHIFT = 2131296272;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131296273, 2131296274 and 2131296275. As inline
     * constants their numbers are copied into each class that uses them at compile time. A changed
     * number here reaches those classes only after they are compiled again, and until then they
     * keep the old value.
     */
    @IdRes public static final int SHOW_ALL = 2131296273;
    @IdRes public static final int SHOW_PATH = 2131296274;
    @IdRes public static final int SHOW_PROGRESS = 2131296275;
    @IdRes public static final int SYM = 2131296276;
    /**
     * Scale (2131296277) and the lowercase scale much further down (2131297595) are different
     * fields, 1318 apart. Java names are case-sensitive, so both ViewIds.Scale and ViewIds.scale
     * compile. A slip of case therefore compiles too and silently yields the other number.
     */
    @IdRes public static final int Scale = 2131296277;
    /**
     * TOP_END and TOP_START come before TransactionAmount because their second character, 'O'
     * (79), is below 'r' (114). That same comparison places all three after Scale, since 'S' (83)
     * is below 'T' (84).
     */
    @IdRes public static final int TOP_END = 2131296278;
    @IdRes public static final int TOP_START = 2131296279;
    /**
     * TransactionAmount (2131296280) has no numeric link to tvTransactionDetails,
     * tvTransactionTime and tvTransactionType, which hold 2131298370 to 2131298372. Character-code
     * ordering separates them by 2090.
     */
    @IdRes public static final int TransactionAmount = 2131296280;
    @IdRes public static final int Translate = 2131296281;
    /**
     * abLAppBarLayout has no initializer, which makes it a blank final. javac accepts it only
     * because the static block assigns it exactly once, with 2131296282, the number left free
     * between Translate (2131296281) and accelerate (2131296283). Removing that assignment, or
     * writing a second one, is a compile error. A blank final is not a constant variable, so it
     * cannot be a switch case label or part of an annotation value.
     */
    @IdRes public static final int abLAppBarLayout;
    /**
     * accelerate starts the lowercase names and resumes the inline numbering at 2131296283, right
     * after the value the static block gives abLAppBarLayout. From here on, inline and blank
     * declarations are mixed with no pattern visible in the names. Whether a given field can be a
     * case label has to be read from its own declaration.
     */
    @IdRes public static final int accelerate = 2131296283;
    @IdRes public static final int accessibility_action_clickable_span = 2131296284;
    /**
     * The thirty-two accessibility_custom_action_ fields are numbered _0 to _31 but sorted as
     * text: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. Their values follow
     * that text order, so _2 is 2131296297, twelve above _0 at 2131296285, not two. Adding an
     * index to _0 lands on the wrong field: _0 plus 9 is 2131296294, which is _17, while _9 is
     * 2131296316. Pick these fields by name, or through an array built from the named fields.
     */
    @IdRes public static final int accessibility_custom_action_0 = 2131296285;
    @IdRes public static final int accessibility_custom_action_1 = 2131296286;
    @IdRes public static final int accessibility_custom_action_10 = 2131296287;
    @IdRes public static final int accessibility_custom_action_11 = 2131296288;
    @IdRes public static final int accessibility_custom_action_12 = 2131296289;
    @IdRes public static final int accessibility_custom_action_13 = 2131296290;
    @IdRes public static final int accessibility_custom_action_14 = 2131296291;
    @IdRes public static final int accessibility_custom_action_15 = 2131296292;
    @IdRes public static final int accessibility_custom_action_16 = 2131296293;
    @IdRes public static final int accessibility_custom_action_17 = 2131296294;
    @IdRes public static final int accessibility_custom_action_18 = 2131296295;
    @IdRes public static final int accessibility_custom_action_19 = 2131296296;
    @IdRes public static final int accessibility_custom_action_2 = 2131296297;
    @IdRes public static final int accessibility_custom_action_20 = 2131296298;
    @IdRes public static final int accessibility_custom_action_21 = 2131296299;
    @IdRes public static final int accessibility_custom_action_22 = 2131296300;
    @IdRes public static final int accessibility_custom_action_23 = 2131296301;
    @IdRes public static final int accessibility_custom_action_24 = 2131296302;
    @IdRes public static final int accessibility_custom_action_25 = 2131296303;
    @IdRes public static final int accessibility_custom_action_26 = 2131296304;
    @IdRes public static final int accessibility_custom_action_27 = 2131296305;
    @IdRes public static final int accessibility_custom_action_28 = 2131296306;
    @IdRes public static final int accessibility_custom_action_29 = 2131296307;
    @IdRes public static final int accessibility_custom_action_3 = 2131296308;
    @IdRes public static final int accessibility_custom_action_30 = 2131296309;
    @IdRes public static final int accessibility_custom_action_31 = 2131296310;
    @IdRes public static final int accessibility_custom_action_4 = 2131296311;
    @IdRes public static final int accessibility_custom_action_5 = 2131296312;
    @IdRes public static final int accessibility_custom_action_6 = 2131296313;
    @IdRes public static final int accessibility_custom_action_7 = 2131296314;
    @IdRes public static final int accessibility_custom_action_8 = 2131296315;
    @IdRes public static final int accessibility_custom_action_9 = 2131296316;
    /**
     * The eleven acet fields, acetFeedbackContent to acetSignature, are all blank finals. The
     * static block gives them 2131296317 to 2131296327, the run between
     * accessibility_custom_action_9 (2131296316) and action (2131296328). Because they are not
     * constant variables, a switch with case ViewIds.acetInput fails with "constant expression
     * required", while case ViewIds.action compiles.
     */
    @IdRes public static final int acetFeedbackContent;
    @IdRes public static final int acetGiftInput;
    /**
     * acetInput, acetInputAgain, acetInputContact, acetInputFull, acetInputIdcard, acetInputNewPwd
     * and acetInputRealName hold 2131296319 to 2131296325, in that order. The bare acetInput is a
     * prefix of the other six, and a string that is a prefix of another sorts first, so it gets
     * the lowest of the seven.
     */
    @IdRes public static final int acetInput;
    @IdRes public static final int acetInputAgain;
    @IdRes public static final int acetInputContact;
    @IdRes public static final int acetInputFull;
    @IdRes public static final int acetInputIdcard;
    @IdRes public static final int acetInputNewPwd;
    @IdRes public static final int acetInputRealName;
    @IdRes public static final int acetNickName;
    @IdRes public static final int acetSignature;
    /**
     * action (2131296328) and action0 (2131296329) differ only by the trailing digit; the prefix
     * rule puts the shorter name first. action_bar follows at 2131296330 because '0' (48) is below
     * '_' (95). The seventeen action_ names from action_bar to action_text, 2131296330 to
     * 2131296346, are all inline constants.
     */
    @IdRes public static final int action = 2131296328;
    @IdRes public static final int action0 = 2131296329;
    @IdRes public static final int action_bar = 2131296330;
    @IdRes public static final int action_bar_activity_content = 2131296331;
    @IdRes public static final int action_bar_container = 2131296332;
    @IdRes public static final int action_bar_root = 2131296333;
    @IdRes public static final int action_bar_spinner = 2131296334;
    @IdRes public static final int action_bar_subtitle = 2131296335;
    @IdRes public static final int action_bar_title = 2131296336;
    @IdRes public static final int action_container = 2131296337;
    @IdRes public static final int action_context_bar = 2131296338;
    @IdRes public static final int action_divider = 2131296339;
    @IdRes public static final int action_image = 2131296340;
    @IdRes public static final int action_menu_divider = 2131296341;
    @IdRes public static final int action_menu_presenter = 2131296342;
    @IdRes public static final int action_mode_bar = 2131296343;
    @IdRes public static final int action_mode_bar_stub = 2131296344;
    @IdRes public static final int action_mode_close_button = 2131296345;
    @IdRes public static final int action_text = 2131296346;
    /**
     * actions (2131296347) comes after action_text, not beside action, because at the seventh
     * character 's' (115) is above '_' (95). The two names differ by one letter but are nineteen
     * numbers apart.
     */
    @IdRes public static final int actions = 2131296347;
    @IdRes public static final int activity_chooser_view_content = 2131296348;
    @IdRes public static final int add = 2131296349;
    @IdRes public static final int add_friend_titlebar = 2131296350;
    @IdRes public static final int add_wording = 2131296351;
    @IdRes public static final int agree = 2131296352;
    @IdRes public static final int alertTitle = 2131296353;
    @IdRes public static final int aligned = 2131296354;
    @IdRes public static final int all = 2131296355;
    @IdRes public static final int allsize_textview = 2131296356;
    @IdRes public static final int always = 2131296357;
    @IdRes public static final int animView = 2131296358;
    @IdRes public static final int animateToEnd = 2131296359;
    @IdRes public static final int animateToStart = 2131296360;
    /**
     * appBar is blank and gets 2131296361 from the static block, between animateToStart
     * (2131296360) and app_name (2131296362). appBar sorts ahead of app_name because 'B' (66) is
     * below '_' (95). appsize_textview then follows at 2131296363, since 's' (115) comes after
     * '_'.
     */
    @IdRes public static final int appBar;
    @IdRes public static final int app_name = 2131296362;
    @IdRes public static final int appsize_textview = 2131296363;
    @IdRes public static final int asConfigured = 2131296364;
    @IdRes public static final int async = 2131296365;
    /**
     * The first read of atvAutoTextView, or of any other blank final here, triggers initialization
     * of ViewIds, which runs the whole static block once. Reading an inline constant such as async
     * (2131296365) does not, because javac has already replaced that read with the number. A class
     * that touches only inline constants never initializes ViewIds at all.
     */
    @IdRes public static final int atvAutoTextView;
    @IdRes public static final int audio_content_ll = 2131296367;
    @IdRes public static final int audio_play_iv = 2131296368;
    @IdRes public static final int audio_time_tv = 2131296369;
    @IdRes public static final int audio_unread = 2131296370;
    @IdRes public static final int authorize_app = 2131296371;
    @IdRes public static final int auto = 2131296372;
    @IdRes public static final int autoComplete = 2131296373;
    @IdRes public static final int autoCompleteToEnd = 2131296374;
    @IdRes public static final int autoCompleteToStart = 2131296375;
    @IdRes public static final int automatic = 2131296376;
    @IdRes public static final int avatar = 2131296377;
    /**
     * away_chu (2131296378) and away_ji (2131296379) are adjacent because "_c" sorts before "_j".
     * The same _chu/_ji pairing recurs with handcp_, home_ and ping_, at 2131296778/2131296779,
     * 2131296788/2131296789 and 2131297365/2131297366. Each pair holds two consecutive numbers.
     */
    @IdRes public static final int away_chu = 2131296378;
    @IdRes public static final int away_ji = 2131296379;
    /**
     * bHeaderbanner (static, 2131296380) and the two bOkamiAndPopular fields (2131296381,
     * 2131296382) sort ahead of back because a capital second letter, 'H' (72) or 'O' (79), is
     * below 'a' (97). bOkamiAndPopularBottom comes before bOkamiAndPopularTop because 'B' (66) is
     * below 'T' (84).
     */
    @IdRes public static final int bHeaderbanner;
    @IdRes public static final int bOkamiAndPopularBottom = 2131296381;
    @IdRes public static final int bOkamiAndPopularTop = 2131296382;
    /**
     * back and back_full are blank finals that get 2131296383 and 2131296384, while back_tiny
     * right after them has an inline 2131296385. Whether a field is assigned inline or in the
     * static block changes from one name to the next and does not follow the prefix. Code that
     * treats every back_ name as a constant expression fails to compile at back_full.
     */
    @IdRes public static final int back;
    @IdRes public static final int back_full;
    @IdRes public static final int back_tiny = 2131296385;
    @IdRes public static final int backgroundView = 2131296386;
    @IdRes public static final int barrier = 2131296387;
    @IdRes public static final int baseline = 2131296388;
    @IdRes public static final int battery_level = 2131296389;
    @IdRes public static final int battery_time_layout = 2131296390;
    @IdRes public static final int beginOnFirstDraw = 2131296391;
    @IdRes public static final int beginning = 2131296392;
    /**
     * blackList (2131296393), black_list (2131296394) and black_list_titlebar (2131296395) are
     * three distinct IDs. findViewById matches the exact int a view was given, so a view with one
     * of the first two is not found by asking for the other, even though the names read alike.
     */
    @IdRes public static final int blackList = 2131296393;
    @IdRes public static final int black_list = 2131296394;
    @IdRes public static final int black_list_titlebar = 2131296395;
    @IdRes public static final int blocking = 2131296396;
    @IdRes public static final int both_month_week_view = 2131296397;
    @IdRes public static final int bottom = 2131296398;
    /**
     * bottomLine (2131296399) and bottom_line (2131296400) repeat the pattern of blackList and
     * black_list. 'L' (76) is below '_' (95), so here too the camel-case spelling gets the lower
     * of the two numbers.
     */
    @IdRes public static final int bottomLine = 2131296399;
    @IdRes public static final int bottom_line = 2131296400;
    @IdRes public static final int bottom_progress = 2131296401;
    /**
     * bottom_seek_progress is blank and gets 2131296402 from the static block, filling the gap
     * between bottom_progress (2131296401) and bounce (2131296403). bottom_progress comes first
     * because at the eighth character 'p' (112) is below 's' (115).
     */
    @IdRes public static final int bottom_seek_progress;
    @IdRes public static final int bounce = 2131296403;
    @IdRes public static final int brand = 2131296404;
    @IdRes public static final int brightness_progressbar = 2131296405;
    /**
     * bsvSituationView (2131296406) and csvSituationView (2131296549) differ only in their first
     * letter, and both are assigned in the static block. They sit 143 apart, so one cannot stand
     * in for the other in a lookup.
     */
    @IdRes public static final int bsvSituationView;
    /**
     * The camel-case btn names, btnChat to btnSwitch (2131296407 to 2131296411), come before the
     * underscored btn_cancel to btn_update (2131296412 to 2131296417) because every capital letter
     * sorts below '_'. All eleven are inline constants and may appear as switch case labels.
     */
    @IdRes public static final int btnChat = 2131296407;
    @IdRes public static final int btnCheck = 2131296408;
    @IdRes public static final int btnDel = 2131296409;
    @IdRes public static final int btnOk = 2131296410;
    @IdRes public static final int btnSwitch = 2131296411;
    @IdRes public static final int btn_cancel = 2131296412;
    @IdRes public static final int btn_commit = 2131296413;
    @IdRes public static final int btn_msg_ok = 2131296414;
    @IdRes public static final int btn_neg = 2131296415;
    @IdRes public static final int btn_pos = 2131296416;
    @IdRes public static final int btn_update = 2131296417;
    @IdRes public static final int buttonPanel = 2131296418;
    @IdRes public static final int cache_measures = 2131296419;
    /**
     * calendarView gets 2131296420 from the static block, between cache_measures (2131296419) and
     * cameraView (2131296421). The third characters, 'c', 'l' and 'm', decide that order.
     */
    @IdRes public static final int calendarView;
    @IdRes public static final int cameraView = 2131296421;
    @IdRes public static final int cancel_action = 2131296422;
    @IdRes public static final int cancel_bg = 2131296423;
    @IdRes public static final int cancel_button = 2131296424;
    @IdRes public static final int cancel_imageview = 2131296425;
    @IdRes public static final int capture_layout = 2131296426;
    @IdRes public static final int cb_original = 2131296427;
    /**
     * center, centerCrop, centerInside, center_horizontal and center_vertical hold 2131296428 to
     * 2131296432. center comes first because it is a prefix of the other four, and the camel-case
     * forms come before the underscored ones because capitals sort below '_'.
     */
    @IdRes public static final int center = 2131296428;
    @IdRes public static final int centerCrop = 2131296429;
    @IdRes public static final int centerInside = 2131296430;
    @IdRes public static final int center_horizontal = 2131296431;
    @IdRes public static final int center_vertical = 2131296432;
    @IdRes public static final int chHeader = 2131296433;
    @IdRes public static final int chain = 2131296434;
    @IdRes public static final int chains = 2131296435;
    @IdRes public static final int chart_face_gv = 2131296436;
    /**
     * The twelve chat_ names, chat_at_text_view to chat_voice_input, hold 2131296437 to 2131296448
     * with no blank final among them. Any of them can be a switch case label.
     */
    @IdRes public static final int chat_at_text_view = 2131296437;
    @IdRes public static final int chat_group_apply_layout = 2131296438;
    @IdRes public static final int chat_input_layout = 2131296439;
    @IdRes public static final int chat_layout = 2131296440;
    @IdRes public static final int chat_message_input = 2131296441;
    @IdRes public static final int chat_message_layout = 2131296442;
    @IdRes public static final int chat_notice_layout = 2131296443;
    @IdRes public static final int chat_time_tv = 2131296444;
    @IdRes public static final int chat_tips_tv = 2131296445;
    @IdRes public static final int chat_title_bar = 2131296446;
    @IdRes public static final int chat_to_top = 2131296447;
    @IdRes public static final int chat_voice_input = 2131296448;
    @IdRes public static final int check = 2131296449;
    @IdRes public static final int checkbox = 2131296450;
    @IdRes public static final int checked = 2131296451;
    @IdRes public static final int chip = 2131296452;
    /**
     * chip, chip1, chip2 and chip3 take 2131296452 to 2131296455. chip_group follows at 2131296456
     * because the digits '1' to '3' (49 to 51) are below '_' (95). zero_corner_chip shares the
     * word but sits near the end of the file, at 2131298659.
     */
    @IdRes public static final int chip1 = 2131296453;
    @IdRes public static final int chip2 = 2131296454;
    @IdRes public static final int chip3 = 2131296455;
    @IdRes public static final int chip_group = 2131296456;
    @IdRes public static final int chronometer = 2131296457;
    @IdRes public static final int circle = 2131296458;
    /**
     * circle_bar is blank and gets 2131296459 from the static block. It sits between circle
     * (2131296458), which is its prefix, and circle_center (2131296460), which it precedes because
     * 'b' is below 'c'.
     */
    @IdRes public static final int circle_bar;
    @IdRes public static final int circle_center = 2131296460;
    /**
     * The cl names, from clAgreementContainer (2131296461) to cl_main (2131296501), are 41 fields
     * on 41 numbers. The two kinds are closely interleaved: clAnchorMsg (2131296462) and
     * clBannerPlayer (2131296463) are inline, while clAgreementContainer before them and
     * clConfirmBg after them (2131296464) are blank finals. Even neighbouring cl fields therefore
     * differ in whether they are compile-time constants.
     */
    @IdRes public static final int clAgreementContainer;
    @IdRes public static final int clAnchorMsg = 2131296462;
    @IdRes public static final int clBannerPlayer = 2131296463;
    @IdRes public static final int clConfirmBg;
    @IdRes public static final int clDataContainer;
    @IdRes public static final int clDependentVideos;
    @IdRes public static final int clDetail = 2131296467;
    @IdRes public static final int clDiamondContainer;
    @IdRes public static final int clEventBarContainer;
    @IdRes public static final int clFullScreenBottomBar;
    @IdRes public static final int clFullScreenBottomBarContent;
    @IdRes public static final int clFullScreenSubBottomBarContent = 2131296472;
    @IdRes public static final int clGiftItem = 2131296473;
    @IdRes public static final int clGiftLayoutGroup;
    @IdRes public static final int clGuideContainer;
    @IdRes public static final int clHotCommentVideos;
    @IdRes public static final int clImgTab = 2131296477;
    @IdRes public static final int clLayoutRealTimeCtrlView;
    @IdRes public static final int clLineupBackup;
    @IdRes public static final int clLineupFirst;
    @IdRes public static final int clLiveAnchor;
    @IdRes public static final int clLiveChatContainer;
    @IdRes public static final int clLuckGroup;
    @IdRes public static final int clMain;
    @IdRes public static final int clMatchRefreshContainer;
    @IdRes public static final int clNewestCommentVideos;
    @IdRes public static final int clNotLiveView;
    @IdRes public static final int clPlayerContent = 2131296488;
    @IdRes public static final int clPopularityAnchor;
    @IdRes public static final int clPriceBg = 2131296490;
    @IdRes public static final int clRoot;
    @IdRes public static final int clScoreAwayCards = 2131296492;
    @IdRes public static final int clScoreHomeCards = 2131296493;
    @IdRes public static final int clSimpleOdds;
    @IdRes public static final int clTopicContainer;
    @IdRes public static final int clUnlockView;
    @IdRes public static final int clUpdateBg = 2131296497;
    @IdRes public static final int clUserInfo;
    @IdRes public static final int clViewBg;
    @IdRes public static final int clWorkingView;
    /**
     * cl_main (2131296501) and clMain (2131296484) are separate IDs, 17 apart, and both are blank
     * finals. The underscored name sorts after every camel-case cl name because '_' is above all
     * capitals.
     */
    @IdRes public static final int cl_main;
    /**
     * clarity (2131296502) follows cl_main because '_' (95) is below 'a' (97). For the same reason
     * clear_text, the clip_ names and clockwise come after the whole cl block, not inside it.
     */
    @IdRes public static final int clarity = 2131296502;
    @IdRes public static final int clear_text = 2131296503;
    @IdRes public static final int clip_horizontal = 2131296504;
    @IdRes public static final int clip_vertical = 2131296505;
    @IdRes public static final int clockwise = 2131296506;
    @IdRes public static final int collapseActionView = 2131296507;
    /**
     * company_name, company_name12 and company_name14 hold the consecutive numbers 2131296508 to
     * 2131296510. The digits in the names are not offsets: this class does not read them, and the
     * values differ by one each.
     */
    @IdRes public static final int company_name = 2131296508;
    @IdRes public static final int company_name12 = 2131296509;
    @IdRes public static final int company_name14 = 2131296510;
    @IdRes public static final int compatible = 2131296511;
    @IdRes public static final int complete_button = 2131296512;
    @IdRes public static final int confirm_button = 2131296513;
    @IdRes public static final int contact_check_box = 2131296514;
    @IdRes public static final int contact_indexBar = 2131296515;
    @IdRes public static final int contact_layout = 2131296516;
    /**
     * contact_list_view (2131296517) and contact_listview (2131296518) differ by a single
     * underscore. At the thirteenth character, '_' (95) is below 'v' (118), so the underscored
     * name comes first. Each names its own view, so the two must not be confused.
     */
    @IdRes public static final int contact_list_view = 2131296517;
    @IdRes public static final int contact_listview = 2131296518;
    @IdRes public static final int contact_loading_bar = 2131296519;
    @IdRes public static final int contact_member_list = 2131296520;
    @IdRes public static final int contact_titlebar = 2131296521;
    @IdRes public static final int contact_tvSideBarHint = 2131296522;
    @IdRes public static final int container = 2131296523;
    @IdRes public static final int content = 2131296524;
    @IdRes public static final int contentPanel = 2131296525;
    @IdRes public static final int contentText = 2131296526;
    @IdRes public static final int content_image_iv = 2131296527;
    @IdRes public static final int content_layout = 2131296528;
    @IdRes public static final int content_list_rg = 2131296529;
    @IdRes public static final int content_textview = 2131296530;
    @IdRes public static final int contiguous = 2131296531;
    @IdRes public static final int controls_shadow = 2131296532;
    @IdRes public static final int controls_wrapper = 2131296533;
    /**
     * The ten conversation_ names, conversation_at_msg to conversation_user_icon_view, hold
     * 2131296534 to 2131296543. All are inline and can be case labels.
     */
    @IdRes public static final int conversation_at_msg = 2131296534;
    @IdRes public static final int conversation_icon = 2131296535;
    @IdRes public static final int conversation_last_msg = 2131296536;
    @IdRes public static final int conversation_layout = 2131296537;
    @IdRes public static final int conversation_list = 2131296538;
    @IdRes public static final int conversation_pop_list = 2131296539;
    @IdRes public static final int conversation_time = 2131296540;
    @IdRes public static final int conversation_title = 2131296541;
    @IdRes public static final int conversation_unread = 2131296542;
    @IdRes public static final int conversation_user_icon_view = 2131296543;
    @IdRes public static final int coordinator = 2131296544;
    @IdRes public static final int cos = 2131296545;
    @IdRes public static final int counterclockwise = 2131296546;
    /**
     * cpbLeft and cpbRight are blank finals. The static block gives them 2131296547 and
     * 2131296548, the two numbers between counterclockwise (2131296546) and csvSituationView
     * (2131296549). csvSituationView is itself a blank final, assigned right after them.
     */
    @IdRes public static final int cpbLeft;
    @IdRes public static final int cpbRight;
    @IdRes public static final int csvSituationView;
    @IdRes public static final int ctlCollapsingToolbarLayout;
    /**
     * The ctv names, ctvAnchorRanking to ctvTimeRight, are 36 fields on the 36 numbers from
     * 2131296551 to 2131296586. Inline and blank declarations alternate unevenly here:
     * ctvAnchorRanking, ctvBkSharedVs and ctvColon are inline, while ctvAwayScore, between the
     * first two, is blank.
     */
    @IdRes public static final int ctvAnchorRanking = 2131296551;
    @IdRes public static final int ctvAwayScore;
    @IdRes public static final int ctvBkSharedVs = 2131296553;
    @IdRes public static final int ctvColon = 2131296554;
    @IdRes public static final int ctvDiamonNum;
    @IdRes public static final int ctvFans1;
    @IdRes public static final int ctvFans2;
    @IdRes public static final int ctvFans3;
    @IdRes public static final int ctvHomeScore;
    /**
     * ctvImmediateData1 to 6 hold 2131296560 to 2131296565, ctvInitialData1 to 6 hold 2131296566
     * to 2131296571, and ctvRollingBallData1 to 6 hold 2131296574 to 2131296579. With single
     * digits, text order matches numeric order, so within a group each step of the suffix adds
     * one: ctvInitialData4 is ctvInitialData1 + 3 = 2131296569. All eighteen are blank finals.
     */
    @IdRes public static final int ctvImmediateData1;
    @IdRes public static final int ctvImmediateData2;
    @IdRes public static final int ctvImmediateData3;
    @IdRes public static final int ctvImmediateData4;
    @IdRes public static final int ctvImmediateData5;
    @IdRes public static final int ctvImmediateData6;
    @IdRes public static final int ctvInitialData1;
    @IdRes public static final int ctvInitialData2;
    @IdRes public static final int ctvInitialData3;
    @IdRes public static final int ctvInitialData4;
    @IdRes public static final int ctvInitialData5;
    @IdRes public static final int ctvInitialData6;
    /**
     * ctvPlayerPosition has an inline 2131296572, which breaks the static numbering between
     * ctvInitialData6 (2131296571) and ctvPlayerRating (2131296573). That is why the static block
     * jumps over this number.
     */
    @IdRes public static final int ctvPlayerPosition = 2131296572;
    @IdRes public static final int ctvPlayerRating;
    @IdRes public static final int ctvRollingBallData1;
    @IdRes public static final int ctvRollingBallData2;
    @IdRes public static final int ctvRollingBallData3;
    @IdRes public static final int ctvRollingBallData4;
    @IdRes public static final int ctvRollingBallData5;
    @IdRes public static final int ctvRollingBallData6;
    @IdRes public static final int ctvSharedAssists = 2131296580;
    @IdRes public static final int ctvSharedBackboard = 2131296581;
    @IdRes public static final int ctvSharedScore = 2131296582;
    @IdRes public static final int ctvSharedTime = 2131296583;
    @IdRes public static final int ctvTime = 2131296584;
    @IdRes public static final int ctvTimeLeft = 2131296585;
    @IdRes public static final int ctvTimeRight = 2131296586;
    /**
     * current is blank and gets 2131296587, between ctvTimeRight (2131296586) and custom
     * (2131296588). tv_current further down is a different field, with an inline 2131298419.
     */
    @IdRes public static final int current;
    @IdRes public static final int custom = 2131296588;
    @IdRes public static final int customPanel = 2131296589;
    @IdRes public static final int cut = 2131296590;
    /**
     * dWebView (static, 2131296591) sorts ahead of dataView (2131296592) because its second
     * character, 'W' (87), is below 'a' (97). A capital second letter pulls a name in front of its
     * lowercase neighbours, just as it does for bHeaderbanner and back.
     */
    @IdRes public static final int dWebView;
    @IdRes public static final int dataView = 2131296592;
    @IdRes public static final int date_picker_actions = 2131296593;
    @IdRes public static final int decelerate = 2131296594;
    @IdRes public static final int decelerateAndComplete = 2131296595;
    @IdRes public static final int decor_content_parent = 2131296596;
    /**
     * default is a reserved word in Java, so no field can carry exactly that name, while default_
     * is a legal identifier. It follows decor_content_parent because 'f' (102) is above 'c' (99),
     * and takes 2131296597. default_activity_button (2131296598) and default_mode (2131296599)
     * follow it because default_ is their prefix.
     */
    @IdRes public static final int default_ = 2131296597;
    @IdRes public static final int default_activity_button = 2131296598;
    @IdRes public static final int default_mode = 2131296599;
    @IdRes public static final int delete_button = 2131296600;
    @IdRes public static final int deltaRelative = 2131296601;
    @IdRes public static final int dependency_ordering = 2131296602;
    @IdRes public static final int description = 2131296603;
    @IdRes public static final int design_bottom_sheet = 2131296604;
    @IdRes public static final int design_menu_item_action_area = 2131296605;
    @IdRes public static final int design_menu_item_action_area_stub = 2131296606;
    @IdRes public static final int design_menu_item_text = 2131296607;
    @IdRes public static final int design_navigation_view = 2131296608;
    @IdRes public static final int dialog_button = 2131296609;
    @IdRes public static final int dimensions = 2131296610;
    @IdRes public static final int direct = 2131296611;
    @IdRes public static final int disableHome = 2131296612;
    @IdRes public static final int disablePostScroll = 2131296613;
    @IdRes public static final int disableScroll = 2131296614;
    @IdRes public static final int disabled = 2131296615;
    @IdRes public static final int disjoint = 2131296616;
    @IdRes public static final int divider = 2131296617;
    @IdRes public static final int download_info_progress = 2131296618;
    /**
     * The six drag names, dragDown to dragUp, hold 2131296619 to 2131296624. They are ordered by
     * the word after drag: Down, End, Left, Right, Start, Up. All are inline constants, and they
     * sit together only because of the shared prefix.
     */
    @IdRes public static final int dragDown = 2131296619;
    @IdRes public static final int dragEnd = 2131296620;
    @IdRes public static final int dragLeft = 2131296621;
    @IdRes public static final int dragRight = 2131296622;
    @IdRes public static final int dragStart = 2131296623;
    @IdRes public static final int dragUp = 2131296624;
    @IdRes public static final int dropdown_menu = 2131296625;
    @IdRes public static final int duration_image_tip = 2131296626;
    @IdRes public static final int duration_progressbar = 2131296627;
    /**
     * dvDanmakuView is blank and gets 2131296628, between duration_progressbar (2131296627) and
     * easeIn (2131296629). Its second letter, 'v', is above the 'u' of duration.
     */
    @IdRes public static final int dvDanmakuView;
    @IdRes public static final int easeIn = 2131296629;
    @IdRes public static final int easeInOut = 2131296630;
    @IdRes public static final int easeOut = 2131296631;
    /**
     * edIntegral (2131296632) and edSearch (2131296633) are blank finals. They sort before
     * edit_content_et (2131296634) because their third characters, 'I' (73) and 'S' (83), are
     * below 'i' (105). The three ease names just above, 2131296629 to 2131296631, are inline.
     */
    @IdRes public static final int edIntegral;
    @IdRes public static final int edSearch;
    @IdRes public static final int edit_content_et = 2131296634;
    @IdRes public static final int edit_query = 2131296635;
    @IdRes public static final int edit_title_bar = 2131296636;
    @IdRes public static final int elastic = 2131296637;
    @IdRes public static final int empty_text = 2131296638;
    @IdRes public static final int empty_view = 2131296639;
    @IdRes public static final int enable_service_text = 2131296640;
    @IdRes public static final int end = 2131296641;
    @IdRes public static final int endToStart = 2131296642;
    @IdRes public static final int end_padder = 2131296643;
    @IdRes public static final int enterAlways = 2131296644;
    @IdRes public static final int enterAlwaysCollapsed = 2131296645;
    /**
     * etContent to etVerifyCode are nine blank finals, 2131296646 to 2131296654, filling the run
     * from enterAlwaysCollapsed (2131296645) to exitUntilCollapsed (2131296655). None of them can
     * be a case label, so choosing among several of them needs an if/else chain.
     */
    @IdRes public static final int etContent;
    @IdRes public static final int etEditTopicReply;
    @IdRes public static final int etInput;
    @IdRes public static final int etInputMsg;
    @IdRes public static final int etKey;
    @IdRes public static final int etReason;
    @IdRes public static final int etRemark;
    @IdRes public static final int etTitle;
    @IdRes public static final int etVerifyCode;
    @IdRes public static final int exitUntilCollapsed = 2131296655;
    @IdRes public static final int exit_button = 2131296656;
    /**
     * The 24 exo_ names, exo_ad_overlay to exo_vr, hold 2131296657 to 2131296680 without a gap,
     * and all are inline constants. exo_pause and exo_play read like a pair, but they sit at
     * 2131296668 and 2131296669 only because nothing sorts between them.
     */
    @IdRes public static final int exo_ad_overlay = 2131296657;
    @IdRes public static final int exo_artwork = 2131296658;
    @IdRes public static final int exo_buffering = 2131296659;
    @IdRes public static final int exo_content_frame = 2131296660;
    @IdRes public static final int exo_controller = 2131296661;
    @IdRes public static final int exo_controller_placeholder = 2131296662;
    @IdRes public static final int exo_duration = 2131296663;
    @IdRes public static final int exo_error_message = 2131296664;
    @IdRes public static final int exo_ffwd = 2131296665;
    @IdRes public static final int exo_next = 2131296666;
    @IdRes public static final int exo_overlay = 2131296667;
    @IdRes public static final int exo_pause = 2131296668;
    @IdRes public static final int exo_play = 2131296669;
    @IdRes public static final int exo_position = 2131296670;
    @IdRes public static final int exo_prev = 2131296671;
    @IdRes public static final int exo_progress = 2131296672;
    @IdRes public static final int exo_progress_placeholder = 2131296673;
    @IdRes public static final int exo_repeat_toggle = 2131296674;
    @IdRes public static final int exo_rew = 2131296675;
    @IdRes public static final int exo_shuffle = 2131296676;
    @IdRes public static final int exo_shutter = 2131296677;
    @IdRes public static final int exo_subtitles = 2131296678;
    @IdRes public static final int exo_track_selection_view = 2131296679;
    @IdRes public static final int exo_vr = 2131296680;
    @IdRes public static final int expand = 2131296681;
    @IdRes public static final int expand_activities_button = 2131296682;
    @IdRes public static final int expanded_menu = 2131296683;
    /**
     * The seven face_ names hold 2131296684 to 2131296690. face_viewPager (2131296689) comes
     * before face_view_group (2131296690) because 'P' (80) is below '_' (95).
     */
    @IdRes public static final int face_btn = 2131296684;
    @IdRes public static final int face_first_set = 2131296685;
    @IdRes public static final int face_group_tab_icon = 2131296686;
    @IdRes public static final int face_image = 2131296687;
    @IdRes public static final int face_indicator = 2131296688;
    @IdRes public static final int face_viewPager = 2131296689;
    @IdRes public static final int face_view_group = 2131296690;
    @IdRes public static final int fade = 2131296691;
    @IdRes public static final int fail_info = 2131296692;
    /**
     * ffvLineupFiled is blank and gets 2131296693, between fail_info (2131296692) and file_icon_iv
     * (2131296694). Like every name here it must be used exactly as spelled, since any other
     * spelling is a different identifier or none at all.
     */
    @IdRes public static final int ffvLineupFiled;
    @IdRes public static final int file_icon_iv = 2131296694;
    @IdRes public static final int file_name_tv = 2131296695;
    @IdRes public static final int file_size_tv = 2131296696;
    @IdRes public static final int file_status_tv = 2131296697;
    /**
     * fill, fillCenter, fillEnd, fillStart, fill_horizontal, fill_vertical and filled hold
     * 2131296698 to 2131296704. filled comes last because after "fill" its 'e' (101) is above '_'
     * (95) and above the capitals of the camel-case forms.
     */
    @IdRes public static final int fill = 2131296698;
    @IdRes public static final int fillCenter = 2131296699;
    @IdRes public static final int fillEnd = 2131296700;
    @IdRes public static final int fillStart = 2131296701;
    @IdRes public static final int fill_horizontal = 2131296702;
    @IdRes public static final int fill_vertical = 2131296703;
    @IdRes public static final int filled = 2131296704;
    @IdRes public static final int first_day_of_month = 2131296705;
    @IdRes public static final int first_image = 2131296706;
    /**
     * fit, fitBottomStart, fitCenter, fitEnd, fitStart, fitToContents and fitXY hold 2131296707 to
     * 2131296713. fitXY comes last because 'X' (88) is above 'T' (84).
     */
    @IdRes public static final int fit = 2131296707;
    @IdRes public static final int fitBottomStart = 2131296708;
    @IdRes public static final int fitCenter = 2131296709;
    @IdRes public static final int fitEnd = 2131296710;
    @IdRes public static final int fitStart = 2131296711;
    @IdRes public static final int fitToContents = 2131296712;
    @IdRes public static final int fitXY = 2131296713;
    @IdRes public static final int fiv = 2131296714;
    @IdRes public static final int fixed = 2131296715;
    @IdRes public static final int fixed_height = 2131296716;
    @IdRes public static final int fixed_width = 2131296717;
    /**
     * The fl camel-case names span 2131296718 to 2131296729. flAdvantage and flCharacter
     * (2131296718, 2131296719) are blank finals, as are the last three, flSpecial, flStyle and the
     * one after them (2131296727 to 2131296729). flChatList to flReport in between (2131296720 to
     * 2131296726) are inline.
     */
    @IdRes public static final int flAdvantage;
    @IdRes public static final int flCharacter;
    @IdRes public static final int flChatList = 2131296720;
    @IdRes public static final int flContainer = 2131296721;
    @IdRes public static final int flLiveRoomReport = 2131296722;
    @IdRes public static final int flMainLayout = 2131296723;
    @IdRes public static final int flMatchLayout = 2131296724;
    @IdRes public static final int flRecharge = 2131296725;
    @IdRes public static final int flReport = 2131296726;
    @IdRes public static final int flSpecial;
    @IdRes public static final int flStyle;
    @IdRes public static final int flWeakness;
    /**
     * flip (2131296730) follows every fl camel-case name, since its 'i' (105) is above every
     * capital letter.
     */
    @IdRes public static final int flip = 2131296730;
    @IdRes public static final int floating = 2131296731;
    @IdRes public static final int focusCrop = 2131296732;
    @IdRes public static final int folder_list = 2131296733;
    @IdRes public static final int forever = 2131296734;
    @IdRes public static final int forward_arrow = 2131296735;
    @IdRes public static final int forward_button = 2131296736;
    /**
     * The fourteen forward_ names span 2131296735 to 2131296748. forward_contact_select_list
     * (2131296737) and forward_contact_select_list_layout (2131296738) are adjacent because the
     * first is a prefix of the second.
     */
    @IdRes public static final int forward_contact_select_list = 2131296737;
    @IdRes public static final int forward_contact_select_list_layout = 2131296738;
    @IdRes public static final int forward_conversation_layout = 2131296739;
    @IdRes public static final int forward_label = 2131296740;
    @IdRes public static final int forward_layout = 2131296741;
    @IdRes public static final int forward_merge = 2131296742;
    @IdRes public static final int forward_msg_layout = 2131296743;
    @IdRes public static final int forward_one_by_one = 2131296744;
    @IdRes public static final int forward_select_layout = 2131296745;
    @IdRes public static final int forward_select_list = 2131296746;
    @IdRes public static final int forward_select_list_layout = 2131296747;
    @IdRes public static final int forward_title = 2131296748;
    @IdRes public static final int fouce_view = 2131296749;
    @IdRes public static final int fragment_container_view_tag = 2131296750;
    @IdRes public static final int frameContent = 2131296751;
    @IdRes public static final int friend_profile = 2131296752;
    @IdRes public static final int friend_titlebar = 2131296753;
    @IdRes public static final int front = 2131296754;
    /**
     * fullscreen is blank and gets 2131296755, between front (2131296754) and gAnchor1
     * (2131296756).
     */
    @IdRes public static final int fullscreen;
    /**
     * gAnchor1 to gAnchor3 (2131296756 to 2131296758) and gHomeTitleGroup (2131296759) are blank
     * finals, while gRate right after them has an inline 2131296760. All five come before
     * ghost_view because their second character is a capital. tavAnchor1 to 3, much later at
     * 2131297775 to 2131297777, are unrelated fields.
     */
    @IdRes public static final int gAnchor1;
    @IdRes public static final int gAnchor2;
    @IdRes public static final int gAnchor3;
    @IdRes public static final int gHomeTitleGroup;
    @IdRes public static final int gRate = 2131296760;
    @IdRes public static final int ghost_view = 2131296761;
    @IdRes public static final int ghost_view_holder = 2131296762;
    @IdRes public static final int glide_custom_view_target_tag = 2131296763;
    /**
     * glvVerGiftListView and gnvGiftNum are blank finals that get 2131296764 and 2131296765. They
     * fill the gap between the inline entry at 2131296763 and gone (2131296766).
     */
    @IdRes public static final int glvVerGiftListView;
    @IdRes public static final int gnvGiftNum;
    @IdRes public static final int gone = 2131296766;
    @IdRes public static final int graph = 2131296767;
    @IdRes public static final int graph_wrap = 2131296768;
    @IdRes public static final int group_create_member_list = 2131296769;
    @IdRes public static final int group_create_title_bar = 2131296770;
    @IdRes public static final int group_divider = 2131296771;
    @IdRes public static final int group_list = 2131296772;
    @IdRes public static final int group_list_titlebar = 2131296773;
    @IdRes public static final int group_type_join = 2131296774;
    @IdRes public static final int grouping = 2131296775;
    @IdRes public static final int groups = 2131296776;
    @IdRes public static final int guideline = 2131296777;
    @IdRes public static final int handcp_chu = 2131296778;
    @IdRes public static final int handcp_ji = 2131296779;
    @IdRes public static final int hardware = 2131296780;
    @IdRes public static final int header_title = 2131296781;
    @IdRes public static final int hideable = 2131296782;
    @IdRes public static final int hms_message_text = 2131296783;
    @IdRes public static final int hms_progress_bar = 2131296784;
    @IdRes public static final int hms_progress_text = 2131296785;
    @IdRes public static final int home = 2131296786;
    @IdRes public static final int homeAsUp = 2131296787;
    @IdRes public static final int home_chu = 2131296788;
    @IdRes public static final int home_ji = 2131296789;
    @IdRes public static final int honorRequest = 2131296790;
    @IdRes public static final int horizontal = 2131296791;
    /**
     * horseRaceContainer is blank and gets 2131296792, between horizontal (2131296791) and iInfo
     * (2131296793). ivHorseRaceData (2131296889), mtvHorseRace (2131297275) and vHorseRaceBg
     * (2131298475) share the words but are separate IDs.
     */
    @IdRes public static final int horseRaceContainer;
    /**
     * iInfo and iPlayerInfo (2131296793, 2131296794) lead the i names because their second
     * characters are capitals. ib_close follows at 2131296795.
     */
    @IdRes public static final int iInfo = 2131296793;
    @IdRes public static final int iPlayerInfo = 2131296794;
    @IdRes public static final int ib_close = 2131296795;
    @IdRes public static final int ib_delete = 2131296796;
    @IdRes public static final int icon = 2131296797;
    @IdRes public static final int icon_group = 2131296798;
    /**
     * The field named id holds 2131296799 like any other entry; ViewIds.id is one view ID among
     * the rest. id_recycler sorts right after it, at 2131296800, because id is its prefix.
     */
    @IdRes public static final int id = 2131296799;
    @IdRes public static final int id_recycler = 2131296800;
    @IdRes public static final int ifRoom = 2131296801;
    @IdRes public static final int ignore = 2131296802;
    @IdRes public static final int ignoreRequest = 2131296803;
    @IdRes public static final int image = 2131296804;
    @IdRes public static final int imageView = 2131296805;
    @IdRes public static final int image_flash = 2131296806;
    @IdRes public static final int image_photo = 2131296807;
    @IdRes public static final int image_preview = 2131296808;
    @IdRes public static final int image_switch = 2131296809;
    @IdRes public static final int image_view_crop = 2131296810;
    @IdRes public static final int image_view_logo = 2131296811;
    @IdRes public static final int image_view_state_aspect_ratio = 2131296812;
    @IdRes public static final int image_view_state_rotate = 2131296813;
    @IdRes public static final int image_view_state_scale = 2131296814;
    @IdRes public static final int img_line = 2131296815;
    @IdRes public static final int inAwayTop = 2131296816;
    /**
     * inEdit (2131296817) and inStateView (2131296821) are blank finals woven between the inline
     * inAwayTop (2131296816), inHomeTop (2131296818), inLeft (2131296819) and inRight
     * (2131296820). Reading inHomeTop never initializes ViewIds; reading inEdit does.
     */
    @IdRes public static final int inEdit;
    @IdRes public static final int inHomeTop = 2131296818;
    @IdRes public static final int inLeft = 2131296819;
    @IdRes public static final int inRight = 2131296820;
    @IdRes public static final int inStateView;
    /**
     * in_data, in_prophesy and in_state (2131296822 to 2131296824) are blank. in_top is inline at
     * 2131296825, and in_topic is blank at 2131296826. in_top comes before in_topic because it is
     * a prefix of it.
     */
    @IdRes public static final int in_data;
    @IdRes public static final int in_prophesy;
    @IdRes public static final int in_state;
    @IdRes public static final int in_top = 2131296825;
    @IdRes public static final int in_topic;
    @IdRes public static final int indicator_container = 2131296827;
    @IdRes public static final int info = 2131296828;
    @IdRes public static final int input_extra_area = 2131296829;
    @IdRes public static final int invisible = 2131296830;
    @IdRes public static final int inward = 2131296831;
    @IdRes public static final int is_agree = 2131296832;
    @IdRes public static final int is_read_tv = 2131296833;
    @IdRes public static final int italic = 2131296834;
    @IdRes public static final int item_left = 2131296835;
    @IdRes public static final int item_touch_helper_previous_elevation = 2131296836;
    /**
     * iv alone holds 2131296837. It comes before the largest camel-case block, ivAboutLogo
     * (2131296838) to ivWinRatLeaderboard (2131297000), which is 163 fields on 163 numbers. The
     * underscored iv_ names start only after that block, with iv_arrow at 2131297001.
     */
    @IdRes public static final int iv = 2131296837;
    @IdRes public static final int ivAboutLogo = 2131296838;
    @IdRes public static final int ivAchievementGoal;
    @IdRes public static final int ivAchievementRedCard;
    @IdRes public static final int ivAchievementReplacement;
    @IdRes public static final int ivAchievementYellowCard;
    @IdRes public static final int ivAfterAwayLogo;
    @IdRes public static final int ivAfterHomeLogo;
    @IdRes public static final int ivAliPayTypeSelected;
    @IdRes public static final int ivAlternatives;
    /**
     * ivAnchor (static, 2131296847), ivAnchorLabel (2131296848) and ivAnchorNew (2131296849) come
     * before ivAnchorNew1 to 3 (static, 2131296850 to 2131296852). Each shorter name is a prefix
     * of the ones after it, and prefixes sort first.
     */
    @IdRes public static final int ivAnchor;
    @IdRes public static final int ivAnchorLabel = 2131296848;
    @IdRes public static final int ivAnchorNew = 2131296849;
    @IdRes public static final int ivAnchorNew1;
    @IdRes public static final int ivAnchorNew2;
    @IdRes public static final int ivAnchorNew3;
    @IdRes public static final int ivAnimation;
    @IdRes public static final int ivAnnouncementClose;
    @IdRes public static final int ivArrow = 2131296855;
    @IdRes public static final int ivAvatar = 2131296856;
    @IdRes public static final int ivAway;
    @IdRes public static final int ivAwayLogo;
    /**
     * ivBack and ivBack2 are blank finals with 2131296859 and 2131296860. back and back_full near
     * the top are other IDs, 2131296383 and 2131296384, so a view declared with one of those does
     * not answer to ivBack.
     */
    @IdRes public static final int ivBack;
    @IdRes public static final int ivBack2;
    @IdRes public static final int ivBannerBottomShadow;
    @IdRes public static final int ivBarrageState;
    @IdRes public static final int ivBestType = 2131296863;
    /**
     * ivBg (static, 2131296864) and iv_bg (inline, 2131297002) are separate IDs, 138 apart. case
     * ViewIds.iv_bg compiles, but case ViewIds.ivBg does not.
     */
    @IdRes public static final int ivBg;
    @IdRes public static final int ivBottomHot = 2131296865;
    @IdRes public static final int ivCellBg;
    @IdRes public static final int ivChatBackToBottom;
    @IdRes public static final int ivCloseBtn;
    @IdRes public static final int ivCloseTopic;
    @IdRes public static final int ivCloseView;
    @IdRes public static final int ivCover = 2131296871;
    @IdRes public static final int ivDataContainerBack;
    @IdRes public static final int ivDefinitionLeft = 2131296873;
    @IdRes public static final int ivDefinitionRight = 2131296874;
    /**
     * ivDel (2131296875) and iv_del (2131297004) are 129 apart, and both are inline. ivDeleteInput
     * (static, 2131296876) follows ivDel because ivDel is its prefix.
     */
    @IdRes public static final int ivDel = 2131296875;
    @IdRes public static final int ivDeleteInput;
    @IdRes public static final int ivDependentLabel = 2131296877;
    @IdRes public static final int ivDiamondIcon = 2131296878;
    @IdRes public static final int ivEdit;
    @IdRes public static final int ivExposureList;
    @IdRes public static final int ivFullGiftDiamond = 2131296881;
    @IdRes public static final int ivGiftDiamond = 2131296882;
    /**
     * ivH_Logo is a blank final that gets 2131296883. It comes before ivHandicap (2131296884)
     * because after the shared "ivH" the next characters are '_' (95) and 'a' (97). The same
     * comparison puts tvH_Name ahead of tvHalfScore.
     */
    @IdRes public static final int ivH_Logo;
    @IdRes public static final int ivHandicap;
    @IdRes public static final int ivHeaderBg;
    @IdRes public static final int ivHideList;
    @IdRes public static final int ivHome;
    @IdRes public static final int ivHomeLogo;
    @IdRes public static final int ivHorseRaceData = 2131296889;
    @IdRes public static final int ivHotCommentLabel = 2131296890;
    @IdRes public static final int ivHotIcon = 2131296891;
    @IdRes public static final int ivImage = 2131296892;
    @IdRes public static final int ivInjuredAwayLogo;
    @IdRes public static final int ivInjuredHomeLogo;
    @IdRes public static final int ivItem = 2131296895;
    @IdRes public static final int ivKind = 2131296896;
    @IdRes public static final int ivLeft;
    @IdRes public static final int ivLevelBg = 2131296898;
    @IdRes public static final int ivLikeIcon = 2131296899;
    @IdRes public static final int ivLikeTopicBtn;
    @IdRes public static final int ivLineupHomeTimeDown = 2131296901;
    @IdRes public static final int ivLiveLuckDraw;
    @IdRes public static final int ivLoadingLogo;
    @IdRes public static final int ivLock;
    @IdRes public static final int ivLoginQq = 2131296905;
    @IdRes public static final int ivLoginWechat = 2131296906;
    @IdRes public static final int ivLoginWeibo = 2131296907;
    @IdRes public static final int ivLogo;
    @IdRes public static final int ivLogoBg;
    @IdRes public static final int ivLotteryHandicap;
    @IdRes public static final int ivLuckDraw;
    @IdRes public static final int ivMatchCalendar;
    @IdRes public static final int ivMatchFilter;
    @IdRes public static final int ivMatchGameTypeIcon = 2131296914;
    @IdRes public static final int ivMatchListOrder = 2131296915;
    @IdRes public static final int ivMatchLogo = 2131296916;
    @IdRes public static final int ivMatchSetting;
    @IdRes public static final int ivMatchStateIcon = 2131296918;
    @IdRes public static final int ivMessageSetPassword;
    @IdRes public static final int ivMsgAnchorLabel = 2131296920;
    @IdRes public static final int ivMyDiamond = 2131296921;
    @IdRes public static final int ivMyItemIcon = 2131296922;
    @IdRes public static final int ivNewestCommentLabel = 2131296923;
    @IdRes public static final int ivOpenEmoji;
    @IdRes public static final int ivPaymentAgreement = 2131296925;
    @IdRes public static final int ivPaymentAgreementSelected;
    @IdRes public static final int ivPicture = 2131296927;
    @IdRes public static final int ivPlay = 2131296928;
    @IdRes public static final int ivPlayerAvatar = 2131296929;
    @IdRes public static final int ivPlayerGoal;
    @IdRes public static final int ivPlayerOnFloor = 2131296931;
    @IdRes public static final int ivPlayerPrivateChat;
    @IdRes public static final int ivPlayerReport;
    @IdRes public static final int ivPlayerReportFull;
    @IdRes public static final int ivPlayerShare;
    @IdRes public static final int ivPlayerShareFull;
    @IdRes public static final int ivPoint = 2131296937;
    @IdRes public static final int ivPriceDiamond = 2131296938;
    @IdRes public static final int ivPullDataDown;
    @IdRes public static final int ivPullPaymentDown;
    @IdRes public static final int ivPushGift;
    @IdRes public static final int ivPushGiftFull;
    @IdRes public static final int ivPwdShowHide;
    @IdRes public static final int ivQrCode = 2131296944;
    @IdRes public static final int ivRecordAwayLogo;
    @IdRes public static final int ivRecordHomeLogo;
    @IdRes public static final int ivRedEnvelope = 2131296947;
    @IdRes public static final int ivRefreshBtn;
    @IdRes public static final int ivRemainderDiamond = 2131296949;
    /**
     * The ivReplacement names hold 2131296950 to 2131296956. The first six are inline and the
     * last, ivReplacementYellowToRed, is a blank final. It follows ivReplacementYellowCard because
     * 'C' (67) is below 'T' (84).
     */
    @IdRes public static final int ivReplacementAway = 2131296950;
    @IdRes public static final int ivReplacementGoal = 2131296951;
    @IdRes public static final int ivReplacementHome = 2131296952;
    @IdRes public static final int ivReplacementRedCard = 2131296953;
    @IdRes public static final int ivReplacementReplacement = 2131296954;
    @IdRes public static final int ivReplacementYellowCard = 2131296955;
    @IdRes public static final int ivReplacementYellowToRed;
    @IdRes public static final int ivResult;
    @IdRes public static final int ivRight;
    @IdRes public static final int ivScoreCourt = 2131296959;
    @IdRes public static final int ivScoreFollow = 2131296960;
    @IdRes public static final int ivScoreFootball = 2131296961;
    @IdRes public static final int ivSelectState;
    @IdRes public static final int ivSelectedIcon = 2131296963;
    /**
     * ivShadow1 to 3 are blank finals with 2131296964 to 2131296966. ivShape comes next at
     * 2131296967, since after "ivSha" the letter 'd' is below 'p'.
     */
    @IdRes public static final int ivShadow1;
    @IdRes public static final int ivShadow2;
    @IdRes public static final int ivShadow3;
    @IdRes public static final int ivShape;
    @IdRes public static final int ivShare;
    @IdRes public static final int ivShareVideo;
    @IdRes public static final int ivSharedField;
    @IdRes public static final int ivSize;
    @IdRes public static final int ivSpf;
    @IdRes public static final int ivStatus = 2131296973;
    @IdRes public static final int ivStepIdcard = 2131296974;
    @IdRes public static final int ivStepScan = 2131296975;
    @IdRes public static final int ivStepUser = 2131296976;
    @IdRes public static final int ivSupportLeft;
    @IdRes public static final int ivSupportRight;
    /**
     * ivTab1 is inline at 2131296979, but ivTab2 and ivTab3 come from the static block as
     * 2131296980 and 2131296981. A switch accepts case ViewIds.ivTab1 but not the other two, so
     * code handling all three tabs has to compare with if/else. The matching tvTab1 to tvTab3
     * (2131298333 to 2131298335) are all blank.
     */
    @IdRes public static final int ivTab1 = 2131296979;
    @IdRes public static final int ivTab2;
    @IdRes public static final int ivTab3;
    @IdRes public static final int ivTheProphet;
    @IdRes public static final int ivTheProphetRed;
    @IdRes public static final int ivTitle;
    @IdRes public static final int ivTopBg;
    @IdRes public static final int ivTopBgEdit;
    @IdRes public static final int ivTvBg = 2131296987;
    @IdRes public static final int ivTvLoading = 2131296988;
    @IdRes public static final int ivUserLabelIcon;
    @IdRes public static final int ivUserLabelText;
    @IdRes public static final int ivVerifyResultIcon;
    @IdRes public static final int ivVideoComment;
    @IdRes public static final int ivVideoInfoBg = 2131296993;
    @IdRes public static final int ivVideoLeft = 2131296994;
    @IdRes public static final int ivVideoRight = 2131296995;
    @IdRes public static final int ivVideoShare = 2131296996;
    @IdRes public static final int ivVoice;
    @IdRes public static final int ivVs;
    @IdRes public static final int ivWechatPayTypeSelected;
    @IdRes public static final int ivWinRatLeaderboard = 2131297000;
    /**
     * The iv_ names begin at iv_arrow (2131297001), right after ivWinRatLeaderboard (2131297000),
     * because '_' (95) is above every capital. Among them, iv_close_prophesy (2131297003),
     * iv_index1 to 4 and iv_msg (2131297011) are the blank finals.
     */
    @IdRes public static final int iv_arrow = 2131297001;
    @IdRes public static final int iv_bg = 2131297002;
    @IdRes public static final int iv_close_prophesy;
    @IdRes public static final int iv_del = 2131297004;
    @IdRes public static final int iv_dot = 2131297005;
    @IdRes public static final int iv_god = 2131297006;
    /**
     * iv_index1 to iv_index4 are blank finals holding 2131297007 to 2131297010. The single digit
     * adds one step each, so iv_index3 is iv_index1 + 2 = 2131297009.
     */
    @IdRes public static final int iv_index1;
    @IdRes public static final int iv_index2;
    @IdRes public static final int iv_index3;
    @IdRes public static final int iv_index4;
    @IdRes public static final int iv_msg;
    @IdRes public static final int iv_msg_logo = 2131297012;
    @IdRes public static final int iv_photo = 2131297013;
    @IdRes public static final int iv_play = 2131297014;
    @IdRes public static final int iv_video = 2131297015;
    /**
     * iv_vs (2131297016) and ivVs (2131296998) are 18 apart. tvVs (2131298397) and tv_vs
     * (2131298447) are two more separate IDs with the same stem.
     */
    @IdRes public static final int iv_vs = 2131297016;
    @IdRes public static final int jcameraview = 2131297017;
    /**
     * jsVideoPlayer (2131297018) and jzvdStd (2131297021) are blank finals. The inline jumpToEnd
     * and jumpToStart (2131297019, 2131297020) sit between them because their second letters
     * follow 's' < 'u' < 'z'.
     */
    @IdRes public static final int jsVideoPlayer;
    @IdRes public static final int jumpToEnd = 2131297019;
    @IdRes public static final int jumpToStart = 2131297020;
    @IdRes public static final int jzvdStd;
    @IdRes public static final int labelGroup = 2131297022;
    @IdRes public static final int labeled = 2131297023;
    @IdRes public static final int largeLabel = 2131297024;
    @IdRes public static final int last_select_day = 2131297025;
    @IdRes public static final int last_select_day_ignore_current = 2131297026;
    /**
     * The lav names hold 2131297027 to 2131297035. lavLiveState and lavMatchListStateAni
     * (2131297028, 2131297030) are inline. The numbered lavMatchListStateAni1 to 3 (2131297031 to
     * 2131297033) are blank and follow their prefix. lavSupportLeft and lavSupportRight
     * (2131297034, 2131297035) are blank.
     */
    @IdRes public static final int lavHome;
    @IdRes public static final int lavLiveState = 2131297028;
    @IdRes public static final int lavLoadingAnim;
    @IdRes public static final int lavMatchListStateAni = 2131297030;
    @IdRes public static final int lavMatchListStateAni1;
    @IdRes public static final int lavMatchListStateAni2;
    @IdRes public static final int lavMatchListStateAni3;
    @IdRes public static final int lavSupportLeft;
    @IdRes public static final int lavSupportRight;
    @IdRes public static final int layout = 2131297036;
    @IdRes public static final int layout_aspect_ratio = 2131297037;
    /**
     * layout_bottom (2131297038) and layout_bottom_half (2131297039) are blank.
     * layout_rotate_wheel and layout_scale_wheel (2131297040, 2131297041) are inline. layout_top,
     * layout_top_full and layout_top_half (2131297042 to 2131297044) are blank again, so the
     * layout_ group mixes both kinds in three runs.
     */
    @IdRes public static final int layout_bottom;
    @IdRes public static final int layout_bottom_half;
    @IdRes public static final int layout_rotate_wheel = 2131297040;
    @IdRes public static final int layout_scale_wheel = 2131297041;
    @IdRes public static final int layout_top;
    @IdRes public static final int layout_top_full;
    @IdRes public static final int layout_top_half;
    /**
     * lebAwayEventBar (2131297045) and lebHomeEventBar (2131297046) are blank finals, ordered by
     * 'A' (65) before 'H' (72).
     */
    @IdRes public static final int lebAwayEventBar;
    @IdRes public static final int lebHomeEventBar;
    @IdRes public static final int left = 2131297047;
    @IdRes public static final int leftToRight = 2131297048;
    @IdRes public static final int left_back = 2131297049;
    @IdRes public static final int left_user_icon_view = 2131297050;
    @IdRes public static final int line = 2131297051;
    /**
     * line1 and line3 hold the consecutive 2131297052 and 2131297053. The digits in the names skip
     * 2, but the numbers do not skip anything, so a digit in a name says nothing about the value's
     * offset.
     */
    @IdRes public static final int line1 = 2131297052;
    @IdRes public static final int line3 = 2131297053;
    @IdRes public static final int linear = 2131297054;
    @IdRes public static final int listMode = 2131297055;
    @IdRes public static final int list_item = 2131297056;
    /**
     * The camel-case ll block runs from llAfterAway (2131297057) to 2131297154, 98 fields on 98
     * numbers. The underscored ll_ names follow it, from ll_alert at 2131297155 to ll_week at
     * 2131297176.
     */
    @IdRes public static final int llAfterAway = 2131297057;
    @IdRes public static final int llAlipayContainer;
    @IdRes public static final int llAnchorNameContainer1 = 2131297059;
    @IdRes public static final int llAnchorNameContainer2 = 2131297060;
    @IdRes public static final int llAnchorNameContainer3 = 2131297061;
    @IdRes public static final int llAnnouncementContainer;
    @IdRes public static final int llAway = 2131297063;
    @IdRes public static final int llBackground = 2131297064;
    @IdRes public static final int llCenter = 2131297065;
    @IdRes public static final int llChangePwd;
    @IdRes public static final int llContent = 2131297067;
    @IdRes public static final int llCtrl = 2131297068;
    @IdRes public static final int llCtrlAwayTeam;
    @IdRes public static final int llCtrlHomeTeam;
    @IdRes public static final int llCtrlMatchData;
    @IdRes public static final int llCtrlOddsIndex;
    @IdRes public static final int llDataTabsContainer = 2131297073;
    @IdRes public static final int llEditTopicContainer = 2131297074;
    @IdRes public static final int llEmptyContent;
    @IdRes public static final int llFansContainer1 = 2131297076;
    @IdRes public static final int llFansContainer2 = 2131297077;
    @IdRes public static final int llFansContainer3 = 2131297078;
    @IdRes public static final int llFullGiftContainer;
    @IdRes public static final int llHome = 2131297080;
    @IdRes public static final int llImmediate = 2131297081;
    @IdRes public static final int llInitial = 2131297082;
    @IdRes public static final int llInjuredTitleAway = 2131297083;
    @IdRes public static final int llInjuredTitleHome = 2131297084;
    @IdRes public static final int llInputMsg = 2131297085;
    @IdRes public static final int llInputNumContainer;
    @IdRes public static final int llItems;
    @IdRes public static final int llLabel = 2131297088;
    @IdRes public static final int llLeft = 2131297089;
    /**
     * llLeft (2131297089) and llLeft1 (2131297090) are both inline. llRight and llRight1
     * (2131297126, 2131297127) have the same shape, each pair adjacent because the bare name is a
     * prefix.
     */
    @IdRes public static final int llLeft1 = 2131297090;
    @IdRes public static final int llLineupAwayTeam;
    @IdRes public static final int llLineupAwayTitleBar = 2131297092;
    @IdRes public static final int llLineupHomeTeam;
    @IdRes public static final int llLineupHomeTitle = 2131297094;
    @IdRes public static final int llLineupHomeTitleBar = 2131297095;
    @IdRes public static final int llLiveDataContainer = 2131297096;
    @IdRes public static final int llLiveTabsContainer;
    @IdRes public static final int llLoadingGroup;
    @IdRes public static final int llLot;
    @IdRes public static final int llMain;
    @IdRes public static final int llMatchListAwayName = 2131297101;
    @IdRes public static final int llMatchListHomeName = 2131297102;
    @IdRes public static final int llMatchTabBg = 2131297103;
    @IdRes public static final int llMatchTypeTabBg = 2131297104;
    /**
     * The eleven llMy names, llMyAnchor to llMyUnlockRecord, are all blank finals with 2131297105
     * to 2131297115. llMyMessage comes before llMyMessageAndChat because it is a prefix of it.
     */
    @IdRes public static final int llMyAnchor;
    @IdRes public static final int llMyApplyForAnchor;
    @IdRes public static final int llMyChatList;
    @IdRes public static final int llMyFeedback;
    @IdRes public static final int llMyLiveRoom;
    @IdRes public static final int llMyMessage;
    @IdRes public static final int llMyMessageAndChat;
    @IdRes public static final int llMyNames;
    @IdRes public static final int llMySetting;
    @IdRes public static final int llMyShare;
    @IdRes public static final int llMyUnlockRecord;
    @IdRes public static final int llNoLot;
    @IdRes public static final int llOddsGroupThree;
    @IdRes public static final int llOddsGroupTwo;
    @IdRes public static final int llOddsHeader = 2131297119;
    @IdRes public static final int llOddsView = 2131297120;
    @IdRes public static final int llPaymentsContainer;
    @IdRes public static final int llPhoneNum;
    @IdRes public static final int llPlayerInfo = 2131297123;
    @IdRes public static final int llRatContainer = 2131297124;
    @IdRes public static final int llRealNameNoticeGroup;
    @IdRes public static final int llRight = 2131297126;
    @IdRes public static final int llRight1 = 2131297127;
    @IdRes public static final int llRollingBall = 2131297128;
    @IdRes public static final int llRootView = 2131297129;
    @IdRes public static final int llScheduleTitleHome = 2131297130;
    @IdRes public static final int llScoreAwayCards = 2131297131;
    @IdRes public static final int llScoreHomeCards = 2131297132;
    @IdRes public static final int llScrollContent;
    @IdRes public static final int llSettingAbout;
    @IdRes public static final int llSettings;
    @IdRes public static final int llSettingsScroller = 2131297136;
    @IdRes public static final int llSharedContent;
    @IdRes public static final int llSimpleOddsTitle = 2131297138;
    @IdRes public static final int llThirdPartTitle = 2131297139;
    @IdRes public static final int llTitle;
    @IdRes public static final int llTop;
    @IdRes public static final int llTopicContainer = 2131297142;
    @IdRes public static final int llTopicScrollContent;
    @IdRes public static final int llUnlockType = 2131297144;
    @IdRes public static final int llUpdateDialog = 2131297145;
    @IdRes public static final int llUserAvatar;
    @IdRes public static final int llUserGender;
    @IdRes public static final int llUserInfo;
    @IdRes public static final int llUserItems;
    @IdRes public static final int llUserLabel;
    @IdRes public static final int llUserNickName;
    @IdRes public static final int llUserSignature;
    @IdRes public static final int llWebView;
    @IdRes public static final int llWechatContainer;
    @IdRes public static final int ll_alert = 2131297155;
    @IdRes public static final int ll_background = 2131297156;
    @IdRes public static final int ll_bottom = 2131297157;
    @IdRes public static final int ll_bottom4 = 2131297158;
    @IdRes public static final int ll_center = 2131297159;
    @IdRes public static final int ll_content;
    @IdRes public static final int ll_euro;
    @IdRes public static final int ll_line = 2131297162;
    /**
     * ll_main (inline, 2131297163) and llMain (static, 2131297100) are 63 apart. Only ll_main can
     * be a case label.
     */
    @IdRes public static final int ll_main = 2131297163;
    @IdRes public static final int ll_name = 2131297164;
    @IdRes public static final int ll_nearly;
    @IdRes public static final int ll_style;
    @IdRes public static final int ll_team = 2131297167;
    @IdRes public static final int ll_team_data = 2131297168;
    @IdRes public static final int ll_team_honor;
    @IdRes public static final int ll_title = 2131297170;
    @IdRes public static final int ll_top = 2131297171;
    @IdRes public static final int ll_top4 = 2131297172;
    @IdRes public static final int ll_top_index;
    @IdRes public static final int ll_top_text;
    @IdRes public static final int ll_value = 2131297175;
    @IdRes public static final int ll_week = 2131297176;
    /**
     * The four load_more_ names hold 2131297177 to 2131297180. load_more_loading_view is last
     * because after "load_more_load" its 'i' (105) is above the '_' (95) of the other three.
     */
    @IdRes public static final int load_more_load_complete_view = 2131297177;
    @IdRes public static final int load_more_load_end_view = 2131297178;
    @IdRes public static final int load_more_load_fail_view = 2131297179;
    @IdRes public static final int load_more_loading_view = 2131297180;
    @IdRes public static final int loading = 2131297181;
    @IdRes public static final int loading_progress = 2131297182;
    @IdRes public static final int loading_text = 2131297183;
    @IdRes public static final int login_before_text = 2131297184;
    @IdRes public static final int longImg = 2131297185;
    @IdRes public static final int lottie_layer_name = 2131297186;
    /**
     * lvLevelView is blank (2131297187) and lvUserLevel is inline (2131297188). mBanner and the
     * field after it are blank at 2131297189 and 2131297190; they come ahead of masked because
     * their second character is a capital.
     */
    @IdRes public static final int lvLevelView;
    @IdRes public static final int lvUserLevel = 2131297188;
    @IdRes public static final int mBanner;
    @IdRes public static final int mSVGAKninghtood;
    @IdRes public static final int masked = 2131297191;
    /**
     * The nineteen material_ names, material_clock_display to material_value_index, hold
     * 2131297192 to 2131297210, all inline.
     */
    @IdRes public static final int material_clock_display = 2131297192;
    @IdRes public static final int material_clock_face = 2131297193;
    @IdRes public static final int material_clock_hand = 2131297194;
    @IdRes public static final int material_clock_period_am_button = 2131297195;
    @IdRes public static final int material_clock_period_pm_button = 2131297196;
    @IdRes public static final int material_clock_period_toggle = 2131297197;
    @IdRes public static final int material_hour_text_input = 2131297198;
    @IdRes public static final int material_hour_tv = 2131297199;
    @IdRes public static final int material_label = 2131297200;
    @IdRes public static final int material_minute_text_input = 2131297201;
    @IdRes public static final int material_minute_tv = 2131297202;
    @IdRes public static final int material_textinput_timepicker = 2131297203;
    @IdRes public static final int material_timepicker_cancel_button = 2131297204;
    @IdRes public static final int material_timepicker_container = 2131297205;
    @IdRes public static final int material_timepicker_edit_text = 2131297206;
    @IdRes public static final int material_timepicker_mode_button = 2131297207;
    @IdRes public static final int material_timepicker_ok_button = 2131297208;
    @IdRes public static final int material_timepicker_view = 2131297209;
    @IdRes public static final int material_value_index = 2131297210;
    @IdRes public static final int media_actions = 2131297211;
    @IdRes public static final int menu_crop = 2131297212;
    @IdRes public static final int menu_loader = 2131297213;
    @IdRes public static final int message = 2131297214;
    @IdRes public static final int message_sending_pb = 2131297215;
    @IdRes public static final int message_status_iv = 2131297216;
    @IdRes public static final int messsage_content_layout = 2131297217;
    /**
     * mfnNoticeView (2131297218) and the seven mi...Tabs fields (2131297219 to 2131297225) are
     * blank finals. They come before mid_face_command (2131297226) because 'T' (84) is below 'd'
     * (100), and mfn comes before mi because 'f' is below 'i'.
     */
    @IdRes public static final int mfnNoticeView;
    @IdRes public static final int miDataTabs;
    @IdRes public static final int miEeTitleTabs;
    @IdRes public static final int miFbTitleTabs;
    @IdRes public static final int miLiveTabs;
    @IdRes public static final int miMatchTabs;
    @IdRes public static final int miTabs;
    @IdRes public static final int miTitleTabs;
    @IdRes public static final int mid_face_command = 2131297226;
    @IdRes public static final int mid_tipHeight = 2131297227;
    @IdRes public static final int middle = 2131297228;
    @IdRes public static final int mini = 2131297229;
    @IdRes public static final int mixed = 2131297230;
    @IdRes public static final int mode_all = 2131297231;
    @IdRes public static final int mode_fix = 2131297232;
    @IdRes public static final int mode_only_current = 2131297233;
    @IdRes public static final int mon = 2131297234;
    @IdRes public static final int month_grid = 2131297235;
    @IdRes public static final int month_navigation_bar = 2131297236;
    @IdRes public static final int month_navigation_fragment_toggle = 2131297237;
    @IdRes public static final int month_navigation_next = 2131297238;
    @IdRes public static final int month_navigation_previous = 2131297239;
    @IdRes public static final int month_title = 2131297240;
    @IdRes public static final int more_btn = 2131297241;
    @IdRes public static final int more_groups = 2131297242;
    @IdRes public static final int motion_base = 2131297243;
    @IdRes public static final int msg_body_tv = 2131297244;
    @IdRes public static final int msg_content_fl = 2131297245;
    @IdRes public static final int msg_content_ll = 2131297246;
    @IdRes public static final int msg_forward_content = 2131297247;
    @IdRes public static final int msg_forward_title = 2131297248;
    @IdRes public static final int msg_rev_opt = 2131297249;
    @IdRes public static final int msg_tv_live_name = 2131297250;
    @IdRes public static final int msg_tv_live_status = 2131297251;
    /**
     * The 23 mtrl_ names hold 2131297252 to 2131297274, all inline. Eight of them share
     * mtrl_calendar_ and occupy 2131297253 to 2131297260.
     */
    @IdRes public static final int mtrl_anchor_parent = 2131297252;
    @IdRes public static final int mtrl_calendar_day_selector_frame = 2131297253;
    @IdRes public static final int mtrl_calendar_days_of_week = 2131297254;
    @IdRes public static final int mtrl_calendar_frame = 2131297255;
    @IdRes public static final int mtrl_calendar_main_pane = 2131297256;
    @IdRes public static final int mtrl_calendar_months = 2131297257;
    @IdRes public static final int mtrl_calendar_selection_frame = 2131297258;
    @IdRes public static final int mtrl_calendar_text_input_frame = 2131297259;
    @IdRes public static final int mtrl_calendar_year_selector_frame = 2131297260;
    @IdRes public static final int mtrl_card_checked_layer_id = 2131297261;
    @IdRes public static final int mtrl_child_content_container = 2131297262;
    @IdRes public static final int mtrl_internal_children_alpha_tag = 2131297263;
    @IdRes public static final int mtrl_motion_snapshot_view = 2131297264;
    @IdRes public static final int mtrl_picker_fullscreen = 2131297265;
    @IdRes public static final int mtrl_picker_header = 2131297266;
    @IdRes public static final int mtrl_picker_header_selection_text = 2131297267;
    @IdRes public static final int mtrl_picker_header_title_and_selection = 2131297268;
    @IdRes public static final int mtrl_picker_header_toggle = 2131297269;
    @IdRes public static final int mtrl_picker_text_input_date = 2131297270;
    @IdRes public static final int mtrl_picker_text_input_range_end = 2131297271;
    @IdRes public static final int mtrl_picker_text_input_range_start = 2131297272;
    @IdRes public static final int mtrl_picker_title_text = 2131297273;
    @IdRes public static final int mtrl_view_tag_bottom_padding = 2131297274;
    /**
     * mtvHorseRace is blank and gets 2131297275, between mtrl_view_tag_bottom_padding (2131297274)
     * and multi_mode (2131297276). "mtr" < "mtv" < "mul" sets that position.
     */
    @IdRes public static final int mtvHorseRace;
    @IdRes public static final int multi_mode = 2131297276;
    @IdRes public static final int multipleStatusView;
    @IdRes public static final int multiply = 2131297278;
    @IdRes public static final int musicSeekBar = 2131297279;
    @IdRes public static final int name = 2131297280;
    @IdRes public static final int name_layout = 2131297281;
    @IdRes public static final int name_textview = 2131297282;
    @IdRes public static final int navigation_bar = 2131297283;
    @IdRes public static final int navigation_bar_line = 2131297284;
    @IdRes public static final int navigation_header_container = 2131297285;
    /**
     * netPhoneNum is blank and gets 2131297286, between navigation_header_container (2131297285)
     * and never (2131297287). llPhoneNum and tvPhoneNum elsewhere are separate IDs.
     */
    @IdRes public static final int netPhoneNum;
    @IdRes public static final int never = 2131297287;
    @IdRes public static final int new_friend_list = 2131297288;
    @IdRes public static final int new_friend_titlebar = 2131297289;
    @IdRes public static final int noScroll = 2131297290;
    @IdRes public static final int none = 2131297291;
    @IdRes public static final int normal = 2131297292;
    @IdRes public static final int not_disturb = 2131297293;
    @IdRes public static final int notice_content = 2131297294;
    @IdRes public static final int notice_content_extra = 2131297295;
    @IdRes public static final int notification_background = 2131297296;
    @IdRes public static final int notification_main_column = 2131297297;
    @IdRes public static final int notification_main_column_container = 2131297298;
    @IdRes public static final int np_bar = 2131297299;
    /**
     * nsdContentContainer is blank (2131297300), while nsvShared right after it is inline
     * (2131297301).
     */
    @IdRes public static final int nsdContentContainer;
    @IdRes public static final int nsvShared = 2131297301;
    @IdRes public static final int oauth_back = 2131297302;
    @IdRes public static final int oauth_content = 2131297303;
    @IdRes public static final int oauth_login = 2131297304;
    @IdRes public static final int oauth_logo = 2131297305;
    @IdRes public static final int oauth_mobile_et = 2131297306;
    @IdRes public static final int oauth_title = 2131297307;
    @IdRes public static final int off = 2131297308;
    @IdRes public static final int on = 2131297309;
    @IdRes public static final int one = 2131297310;
    @IdRes public static final int only_month_view = 2131297311;
    @IdRes public static final int only_week_view = 2131297312;
    @IdRes public static final int other_login = 2131297313;
    @IdRes public static final int outline = 2131297314;
    @IdRes public static final int outward = 2131297315;
    /**
     * ovOddsView1 and ovOddsView2 (2131297316, 2131297317) come before ovOddsViewT1 to T3
     * (2131297318 to 2131297320) because digits (48–57) are below 'T' (84). All five are blank
     * finals.
     */
    @IdRes public static final int ovOddsView1;
    @IdRes public static final int ovOddsView2;
    @IdRes public static final int ovOddsViewT1;
    @IdRes public static final int ovOddsViewT2;
    @IdRes public static final int ovOddsViewT3;
    @IdRes public static final int packed = 2131297321;
    @IdRes public static final int page_title = 2131297322;
    @IdRes public static final int page_title_layout = 2131297323;
    @IdRes public static final int page_title_left_group = 2131297324;
    @IdRes public static final int page_title_left_icon = 2131297325;
    @IdRes public static final int page_title_left_text = 2131297326;
    @IdRes public static final int page_title_right_group = 2131297327;
    @IdRes public static final int page_title_right_icon = 2131297328;
    @IdRes public static final int page_title_right_text = 2131297329;
    @IdRes public static final int parallax = 2131297330;
    @IdRes public static final int parent = 2131297331;
    @IdRes public static final int parentPanel = 2131297332;
    @IdRes public static final int parentRelative = 2131297333;
    @IdRes public static final int parent_matrix = 2131297334;
    @IdRes public static final int password_toggle = 2131297335;
    @IdRes public static final int path = 2131297336;
    @IdRes public static final int pathRelative = 2131297337;
    /**
     * The pb names hold 2131297338 to 2131297346. pbExpanding and pbLoadingProgressBar
     * (2131297340, 2131297341) are inline; pbAttack, pbDangerousOffense and pbPlayerProgress to
     * pbUpdateBar are blank.
     */
    @IdRes public static final int pbAttack;
    @IdRes public static final int pbDangerousOffense;
    @IdRes public static final int pbExpanding = 2131297340;
    @IdRes public static final int pbLoadingProgressBar = 2131297341;
    @IdRes public static final int pbPlayerProgress;
    @IdRes public static final int pbShootRight;
    @IdRes public static final int pbShotOff;
    @IdRes public static final int pbSubTitleProgressBar;
    @IdRes public static final int pbUpdateBar;
    @IdRes public static final int peekHeight = 2131297347;
    @IdRes public static final int percent = 2131297348;
    @IdRes public static final int performance = 2131297349;
    /**
     * petInputFirst, petInputFirst1 and petInputSecond hold 2131297350 to 2131297352, and all are
     * blank. The prefix rule puts petInputFirst before petInputFirst1, and 'F' (70) below 'S' (83)
     * puts both ahead of petInputSecond.
     */
    @IdRes public static final int petInputFirst;
    @IdRes public static final int petInputFirst1;
    @IdRes public static final int petInputSecond;
    @IdRes public static final int photo_view = 2131297353;
    @IdRes public static final int photo_view_back = 2131297354;
    /**
     * pictureLeftBack (2131297355) leads the picture_ names (2131297356 to 2131297363) because 'L'
     * (76) is below '_' (95).
     */
    @IdRes public static final int pictureLeftBack = 2131297355;
    @IdRes public static final int picture_id_preview = 2131297356;
    @IdRes public static final int picture_recycler = 2131297357;
    @IdRes public static final int picture_right = 2131297358;
    @IdRes public static final int picture_title = 2131297359;
    @IdRes public static final int picture_tv_cancel = 2131297360;
    @IdRes public static final int picture_tv_ok = 2131297361;
    @IdRes public static final int picture_tv_photo = 2131297362;
    @IdRes public static final int picture_tv_video = 2131297363;
    @IdRes public static final int pin = 2131297364;
    @IdRes public static final int ping_chu = 2131297365;
    @IdRes public static final int ping_ji = 2131297366;
    @IdRes public static final int pop_dialog_text = 2131297367;
    @IdRes public static final int pop_menu_icon = 2131297368;
    @IdRes public static final int pop_menu_label = 2131297369;
    @IdRes public static final int pop_menu_list = 2131297370;
    @IdRes public static final int position = 2131297371;
    @IdRes public static final int postLayout = 2131297372;
    /**
     * poster (2131297373) and the two pp progress fields (2131297374, 2131297375) are blank
     * finals. poster follows postLayout (2131297372) because 'L' (76) is below 'e' (101).
     */
    @IdRes public static final int poster;
    @IdRes public static final int ppPlayerProgress;
    @IdRes public static final int ppRealtimePlayerProgress;
    @IdRes public static final int preview_image = 2131297376;
    @IdRes public static final int preview_pager = 2131297377;
    @IdRes public static final int profile_icon = 2131297378;
    @IdRes public static final int profile_icon_group = 2131297379;
    @IdRes public static final int progress_circular = 2131297380;
    @IdRes public static final int progress_horizontal = 2131297381;
    @IdRes public static final int protocol_ll = 2131297382;
    @IdRes public static final int pwHistory;
    @IdRes public static final int radarView;
    @IdRes public static final int radio = 2131297385;
    @IdRes public static final int range_mode = 2131297386;
    @IdRes public static final int ratio = 2131297387;
    /**
     * reason, reason2, reason3 and reasonLl hold 2131297388 to 2131297391. Digits sort before 'L',
     * so reasonLl comes last.
     */
    @IdRes public static final int reason = 2131297388;
    @IdRes public static final int reason2 = 2131297389;
    @IdRes public static final int reason3 = 2131297390;
    @IdRes public static final int reasonLl = 2131297391;
    @IdRes public static final int recording_icon = 2131297392;
    @IdRes public static final int recording_tips = 2131297393;
    @IdRes public static final int rectangles = 2131297394;
    /**
     * recycleLeft to recycleView (2131297395 to 2131297398) come before all recycler names because
     * 'L', 'R', 'T' and 'V' are below 'r'. Among the recycler names, only recyclerItem
     * (2131297401) is inline; recyclerAway, recyclerHome, recyclerView and recyclerViewVideo are
     * blank.
     */
    @IdRes public static final int recycleLeft;
    @IdRes public static final int recycleRight;
    @IdRes public static final int recycleTop;
    @IdRes public static final int recycleView;
    @IdRes public static final int recyclerAway;
    @IdRes public static final int recyclerHome;
    @IdRes public static final int recyclerItem = 2131297401;
    @IdRes public static final int recyclerView;
    @IdRes public static final int recyclerViewVideo;
    /**
     * refreshLayout, refreshLayoutProphesy and refreshLayoutTopic are blank finals with 2131297404
     * to 2131297406, in prefix order.
     */
    @IdRes public static final int refreshLayout;
    @IdRes public static final int refreshLayoutProphesy;
    @IdRes public static final int refreshLayoutTopic;
    @IdRes public static final int remark = 2131297407;
    @IdRes public static final int replay_text = 2131297408;
    @IdRes public static final int restart = 2131297409;
    /**
     * retry_btn (2131297410) and retry_button (2131297411) are distinct IDs. After "retry_bt", 'n'
     * (110) is below 'u' (117), which puts retry_btn first.
     */
    @IdRes public static final int retry_btn = 2131297410;
    @IdRes public static final int retry_button = 2131297411;
    @IdRes public static final int retry_layout = 2131297412;
    @IdRes public static final int reverse = 2131297413;
    @IdRes public static final int reverseSawtooth = 2131297414;
    @IdRes public static final int right = 2131297415;
    @IdRes public static final int rightArrow = 2131297416;
    @IdRes public static final int rightToLeft = 2131297417;
    @IdRes public static final int right_group_layout = 2131297418;
    @IdRes public static final int right_icon = 2131297419;
    @IdRes public static final int right_side = 2131297420;
    @IdRes public static final int right_user_icon_view = 2131297421;
    /**
     * The camel-case rl block runs from rlAddData (2131297422) to rlVideoInfo (2131297487), 66
     * fields on 66 numbers. The rl_ names follow it, starting with rl_addImage at 2131297488.
     */
    @IdRes public static final int rlAddData;
    @IdRes public static final int rlAfter;
    @IdRes public static final int rlAlbum = 2131297424;
    @IdRes public static final int rlAway;
    @IdRes public static final int rlBegin;
    @IdRes public static final int rlBottom = 2131297427;
    @IdRes public static final int rlChatReportBg;
    @IdRes public static final int rlClickMain = 2131297429;
    @IdRes public static final int rlCountContent;
    @IdRes public static final int rlDataBtn;
    @IdRes public static final int rlDefinitionRoot = 2131297432;
    @IdRes public static final int rlDismiss;
    @IdRes public static final int rlEnterNotice;
    @IdRes public static final int rlFollow;
    @IdRes public static final int rlFullDataBtn;
    @IdRes public static final int rlFullGiftContainer;
    @IdRes public static final int rlFullHeader;
    @IdRes public static final int rlHandicap;
    @IdRes public static final int rlHistory;
    @IdRes public static final int rlHome;
    @IdRes public static final int rlHomeIcons = 2131297442;
    @IdRes public static final int rlImage = 2131297443;
    @IdRes public static final int rlInjury;
    @IdRes public static final int rlInputDialog;
    @IdRes public static final int rlLayoutRealTimeDataView;
    @IdRes public static final int rlLeagueInfo;
    @IdRes public static final int rlLineupTitle;
    @IdRes public static final int rlListContainer = 2131297449;
    @IdRes public static final int rlLock = 2131297450;
    @IdRes public static final int rlLook;
    @IdRes public static final int rlLot1;
    @IdRes public static final int rlLot2;
    @IdRes public static final int rlLot3;
    @IdRes public static final int rlLotteryHandicap;
    @IdRes public static final int rlMain;
    @IdRes public static final int rlMainHome = 2131297457;
    /**
     * rlNearly10 (blank, 2131297458), rlNearly30 (2131297459) and rlNearly7 (2131297460) are
     * ordered as text, so the 7 comes last. Listing these three by value gives the suffixes 10,
     * 30, 7, not 7, 10, 30.
     */
    @IdRes public static final int rlNearly10;
    @IdRes public static final int rlNearly30 = 2131297459;
    @IdRes public static final int rlNearly7 = 2131297460;
    @IdRes public static final int rlNoLot1;
    @IdRes public static final int rlNoLot2;
    @IdRes public static final int rlNow = 2131297463;
    @IdRes public static final int rlNum = 2131297464;
    @IdRes public static final int rlPlayerContainer = 2131297465;
    @IdRes public static final int rlPlayers;
    @IdRes public static final int rlPublishData;
    @IdRes public static final int rlRealTimeDataContainer;
    @IdRes public static final int rlRemark;
    @IdRes public static final int rlSeeContent = 2131297470;
    @IdRes public static final int rlSeekBar = 2131297471;
    @IdRes public static final int rlSimpleHeader;
    @IdRes public static final int rlSize;
    @IdRes public static final int rlSpf;
    @IdRes public static final int rlSwitch = 2131297475;
    @IdRes public static final int rlTeamInfo;
    @IdRes public static final int rlTimeline = 2131297477;
    @IdRes public static final int rlTitle = 2131297478;
    @IdRes public static final int rlTop = 2131297479;
    /**
     * rlTopA_Logo, rlTopA_Name, rlTopBg and rlTopH_Name are blank finals with 2131297480 to
     * 2131297483, ordered by 'A' < 'B' < 'H'. The inline rlTop (2131297479) comes before them as
     * their prefix.
     */
    @IdRes public static final int rlTopA_Logo;
    @IdRes public static final int rlTopA_Name;
    @IdRes public static final int rlTopBg;
    @IdRes public static final int rlTopH_Name;
    @IdRes public static final int rlUnlock = 2131297484;
    @IdRes public static final int rlUserAvatar;
    @IdRes public static final int rlUserInfo = 2131297486;
    @IdRes public static final int rlVideoInfo = 2131297487;
    @IdRes public static final int rl_addImage = 2131297488;
    @IdRes public static final int rl_advantageous;
    @IdRes public static final int rl_anchor;
    @IdRes public static final int rl_anchor_content = 2131297491;
    @IdRes public static final int rl_bottom = 2131297492;
    @IdRes public static final int rl_center = 2131297493;
    @IdRes public static final int rl_content = 2131297494;
    @IdRes public static final int rl_disadvantage;
    @IdRes public static final int rl_handcp = 2131297496;
    /**
     * rl_main (2131297497) and rlMain (2131297456) are 41 apart, and both are blank finals.
     */
    @IdRes public static final int rl_main;
    @IdRes public static final int rl_msg = 2131297498;
    @IdRes public static final int rl_neutral;
    @IdRes public static final int rl_prophesy_main;
    @IdRes public static final int rl_quick_login_root = 2131297501;
    @IdRes public static final int rl_root = 2131297502;
    @IdRes public static final int rl_title = 2131297503;
    @IdRes public static final int rl_top = 2131297504;
    @IdRes public static final int rl_transfer;
    @IdRes public static final int rnsvStepsView;
    @IdRes public static final int rootView = 2131297507;
    @IdRes public static final int rootViewBg = 2131297508;
    @IdRes public static final int rotate_scroll_wheel = 2131297509;
    @IdRes public static final int rounded = 2131297510;
    @IdRes public static final int row_index_key = 2131297511;
    @IdRes public static final int rrView;
    @IdRes public static final int rrlContainer = 2131297513;
    @IdRes public static final int rrlPlayerContainer = 2131297514;
    /**
     * The camel-case rv block is 70 fields on the numbers 2131297515 to 2131297584. Only eleven
     * carry their value inline, the first being rvBkLineupScores (2131297521) and the last rvTag
     * (2131297578). The rest are set in the static block.
     */
    @IdRes public static final int rvAfterAway;
    @IdRes public static final int rvAnchor;
    @IdRes public static final int rvAnchorList;
    @IdRes public static final int rvAway;
    @IdRes public static final int rvBad;
    @IdRes public static final int rvBestPlayerContent;
    @IdRes public static final int rvBkLineupScores = 2131297521;
    @IdRes public static final int rvBkSharedAwayTeams;
    @IdRes public static final int rvBkSharedHomeTeams;
    @IdRes public static final int rvCategoryRecyclerView;
    @IdRes public static final int rvChatRecyclerView;
    @IdRes public static final int rvData;
    @IdRes public static final int rvDefinitions = 2131297527;
    @IdRes public static final int rvDependentVideos;
    @IdRes public static final int rvDevicesRecyclerView = 2131297529;
    @IdRes public static final int rvEdit;
    @IdRes public static final int rvEmojiLayout;
    @IdRes public static final int rvExpandMsg = 2131297532;
    @IdRes public static final int rvExposureList;
    @IdRes public static final int rvExtentRecyclerView;
    @IdRes public static final int rvFactList;
    @IdRes public static final int rvFeedbackImages;
    @IdRes public static final int rvFeedbackList;
    @IdRes public static final int rvFeedbackType;
    @IdRes public static final int rvFullGiftLayout;
    @IdRes public static final int rvGiftLayout;
    @IdRes public static final int rvGood;
    @IdRes public static final int rvHeaderHotMatch;
    @IdRes public static final int rvHistory;
    @IdRes public static final int rvHistoryRecyclerView;
    @IdRes public static final int rvHome;
    @IdRes public static final int rvHotComments;
    @IdRes public static final int rvImage;
    @IdRes public static final int rvInjuredAway;
    @IdRes public static final int rvInjuredHome;
    @IdRes public static final int rvIntegral;
    @IdRes public static final int rvLeft;
    @IdRes public static final int rvLineupAwayPlayers;
    @IdRes public static final int rvLineupAwayScores;
    @IdRes public static final int rvLineupHomePlayers;
    @IdRes public static final int rvLineupHomeScores;
    @IdRes public static final int rvMatchList;
    @IdRes public static final int rvMessage;
    @IdRes public static final int rvMessageRecyclerView;
    @IdRes public static final int rvMoney;
    @IdRes public static final int rvNeutral;
    @IdRes public static final int rvNewestComments;
    @IdRes public static final int rvOkamiOrPopularAnchors = 2131297562;
    /**
     * rvPlayer1 to 3 are blank finals with 2131297563 to 2131297565. rvPlayerContent follows at
     * 2131297566, inline, because digits sort below 'C'.
     */
    @IdRes public static final int rvPlayer1;
    @IdRes public static final int rvPlayer2;
    @IdRes public static final int rvPlayer3;
    @IdRes public static final int rvPlayerContent = 2131297566;
    @IdRes public static final int rvPlayerDetail = 2131297567;
    @IdRes public static final int rvPopContents = 2131297568;
    @IdRes public static final int rvProphesy;
    @IdRes public static final int rvRateRank;
    @IdRes public static final int rvRechargeList;
    @IdRes public static final int rvRecommendationsRecyclerView = 2131297572;
    @IdRes public static final int rvRecyclerView;
    @IdRes public static final int rvRight;
    @IdRes public static final int rvScheduleHome;
    @IdRes public static final int rvScoreRecyclerView;
    @IdRes public static final int rvSellingRecyclerView = 2131297577;
    @IdRes public static final int rvTag = 2131297578;
    @IdRes public static final int rvTeamCount;
    @IdRes public static final int rvTextLive;
    @IdRes public static final int rvTitle;
    @IdRes public static final int rvTopicReply;
    @IdRes public static final int rvTransferInfo;
    @IdRes public static final int rvWinRank;
    /**
     * rv_gallery (2131297585) follows rvWinRank (2131297584) because '_' is above every capital.
     * sat comes next at 2131297586.
     */
    @IdRes public static final int rv_gallery = 2131297585;
    @IdRes public static final int sat = 2131297586;
    @IdRes public static final int save_non_transition_alpha = 2131297587;
    @IdRes public static final int save_overlay_view = 2131297588;
    @IdRes public static final int sawtooth = 2131297589;
    /**
     * sbExtentSeekBar (2131297590) and the four sbv names (2131297591 to 2131297594) are blank.
     * sbvTitle comes before sbvTitleView because it is a prefix of it.
     */
    @IdRes public static final int sbExtentSeekBar;
    @IdRes public static final int sbvBackgroundView;
    @IdRes public static final int sbvMessage;
    @IdRes public static final int sbvTitle;
    @IdRes public static final int sbvTitleView;
    @IdRes public static final int scale = 2131297595;
    @IdRes public static final int scaleView = 2131297596;
    @IdRes public static final int scale_scroll_wheel = 2131297597;
    @IdRes public static final int screen = 2131297598;
    @IdRes public static final int scroll = 2131297599;
    @IdRes public static final int scrollIndicatorDown = 2131297600;
    @IdRes public static final int scrollIndicatorUp = 2131297601;
    /**
     * scrollView (2131297602) and scroll_view (2131297604) are separate IDs, with scroll_layout
     * (2131297603) between them. 'l' below 'v' puts scroll_layout first among the underscored two.
     */
    @IdRes public static final int scrollView = 2131297602;
    @IdRes public static final int scroll_layout = 2131297603;
    @IdRes public static final int scroll_view = 2131297604;
    @IdRes public static final int scrollable = 2131297605;
    /**
     * The sdv block, sdvActivityImg (2131297606) to sdvVideoCover (2131297663), is 58 fields on 58
     * numbers. 34 of them are assigned in the static block and 24 inline.
     */
    @IdRes public static final int sdvActivityImg;
    @IdRes public static final int sdvAnchorAvatar;
    @IdRes public static final int sdvAnchorCover = 2131297608;
    @IdRes public static final int sdvAnchorName;
    @IdRes public static final int sdvAvatar;
    @IdRes public static final int sdvAway;
    @IdRes public static final int sdvAwayIcon;
    @IdRes public static final int sdvAwayLogo;
    @IdRes public static final int sdvAwayPlayerAvatar = 2131297614;
    @IdRes public static final int sdvAwayTeamLogo;
    @IdRes public static final int sdvBannerImg = 2131297616;
    @IdRes public static final int sdvBkSharedAwayTeam;
    @IdRes public static final int sdvBkSharedHomeTeam;
    @IdRes public static final int sdvChatGiftImg = 2131297619;
    @IdRes public static final int sdvContentImg = 2131297620;
    @IdRes public static final int sdvCtrlAwayLogo;
    @IdRes public static final int sdvCtrlHomeLogo;
    @IdRes public static final int sdvEmojiImg = 2131297623;
    @IdRes public static final int sdvFeedbackImage = 2131297624;
    @IdRes public static final int sdvFieldAwayTeamLogo;
    @IdRes public static final int sdvFieldHomeTeamLogo;
    @IdRes public static final int sdvFromGoLogo = 2131297627;
    @IdRes public static final int sdvFromToLogo = 2131297628;
    @IdRes public static final int sdvFullGiftImg;
    @IdRes public static final int sdvGiftImg;
    /**
     * sdvHome, sdvHomeIcon and sdvHomeLogo are blank with 2131297631 to 2131297633.
     * sdvHomePlayerAvatar is inline at 2131297634, and sdvHomeTeamLogo is blank again at
     * 2131297635.
     */
    @IdRes public static final int sdvHome;
    @IdRes public static final int sdvHomeIcon;
    @IdRes public static final int sdvHomeLogo;
    @IdRes public static final int sdvHomePlayerAvatar = 2131297634;
    @IdRes public static final int sdvHomeTeamLogo;
    @IdRes public static final int sdvIcon = 2131297636;
    @IdRes public static final int sdvImage = 2131297637;
    @IdRes public static final int sdvLeagueIcon = 2131297638;
    @IdRes public static final int sdvLeagueLogo;
    @IdRes public static final int sdvLineupAwayTeamLogo;
    @IdRes public static final int sdvLineupHomeTeamLogo;
    @IdRes public static final int sdvLiveAnchorAvatar;
    @IdRes public static final int sdvLiveCover = 2131297643;
    @IdRes public static final int sdvLogo;
    @IdRes public static final int sdvMatchAwayIcon = 2131297645;
    @IdRes public static final int sdvMatchAwayLogo;
    @IdRes public static final int sdvMatchHomeIcon = 2131297647;
    @IdRes public static final int sdvMatchHomeLogo;
    @IdRes public static final int sdvMatchListAnchor = 2131297649;
    @IdRes public static final int sdvMatchListAwayLogo = 2131297650;
    @IdRes public static final int sdvMatchListHomeLogo = 2131297651;
    @IdRes public static final int sdvMessageImg = 2131297652;
    @IdRes public static final int sdvMidAd;
    @IdRes public static final int sdvPlayerAvatar;
    @IdRes public static final int sdvReportAvatar;
    @IdRes public static final int sdvScoreAnchorAvatar = 2131297656;
    @IdRes public static final int sdvTeamLogo = 2131297657;
    @IdRes public static final int sdvTopicImage;
    @IdRes public static final int sdvUserAvatar;
    @IdRes public static final int sdvUserAvatarNotLive;
    @IdRes public static final int sdvUserEmojiImg = 2131297661;
    @IdRes public static final int sdvVerifyCodePic;
    @IdRes public static final int sdvVideoCover = 2131297663;
    /**
     * The ten search_ names, search_badge to search_voice_btn, hold 2131297664 to 2131297673, all
     * inline.
     */
    @IdRes public static final int search_badge = 2131297664;
    @IdRes public static final int search_bar = 2131297665;
    @IdRes public static final int search_button = 2131297666;
    @IdRes public static final int search_close_btn = 2131297667;
    @IdRes public static final int search_edit_frame = 2131297668;
    @IdRes public static final int search_go_btn = 2131297669;
    @IdRes public static final int search_mag_icon = 2131297670;
    @IdRes public static final int search_plate = 2131297671;
    @IdRes public static final int search_src_text = 2131297672;
    @IdRes public static final int search_voice_btn = 2131297673;
    @IdRes public static final int selectLayout = 2131297674;
    @IdRes public static final int select_bar_layout = 2131297675;
    @IdRes public static final int select_checkbox = 2131297676;
    @IdRes public static final int select_dialog_listview = 2131297677;
    @IdRes public static final int selectable_contact_item = 2131297678;
    @IdRes public static final int selected = 2131297679;
    @IdRes public static final int selection_type = 2131297680;
    @IdRes public static final int send_btn = 2131297681;
    @IdRes public static final int service_and_privacy = 2131297682;
    /**
     * setPwd is blank and gets 2131297683, between service_and_privacy (2131297682) and shortcut
     * (2131297684).
     */
    @IdRes public static final int setPwd;
    @IdRes public static final int shortcut = 2131297684;
    @IdRes public static final int showCustom = 2131297685;
    @IdRes public static final int showHome = 2131297686;
    @IdRes public static final int showTitle = 2131297687;
    @IdRes public static final int shrink = 2131297688;
    /**
     * sideBar is blank (2131297689). sin right after it is inline (2131297690), as is cos much
     * earlier (2131296545).
     */
    @IdRes public static final int sideBar;
    @IdRes public static final int sin = 2131297690;
    @IdRes public static final int single_mode = 2131297691;
    @IdRes public static final int sivFullScreenGift;
    @IdRes public static final int size_layout = 2131297693;
    @IdRes public static final int skipCollapsed = 2131297694;
    @IdRes public static final int slide = 2131297695;
    @IdRes public static final int smallLabel = 2131297696;
    @IdRes public static final int snackbar_action = 2131297697;
    @IdRes public static final int snackbar_text = 2131297698;
    @IdRes public static final int snap = 2131297699;
    @IdRes public static final int snapMargins = 2131297700;
    /**
     * snvNotice1 to 3 are blank finals with 2131297701 to 2131297703. They follow snapMargins
     * (2131297700) because 'v' is above 'a'.
     */
    @IdRes public static final int snvNotice1;
    @IdRes public static final int snvNotice2;
    @IdRes public static final int snvNotice3;
    @IdRes public static final int software = 2131297704;
    @IdRes public static final int spacer = 2131297705;
    @IdRes public static final int special_effects_controller_view_tag = 2131297706;
    @IdRes public static final int spherical_gl_surface_view = 2131297707;
    @IdRes public static final int spline = 2131297708;
    @IdRes public static final int split_action_bar = 2131297709;
    @IdRes public static final int spread = 2131297710;
    @IdRes public static final int spread_inside = 2131297711;
    @IdRes public static final int square = 2131297712;
    @IdRes public static final int src_atop = 2131297713;
    @IdRes public static final int src_in = 2131297714;
    @IdRes public static final int src_over = 2131297715;
    @IdRes public static final int srlFooter = 2131297716;
    @IdRes public static final int srlHeader = 2131297717;
    @IdRes public static final int srl_classics_arrow = 2131297718;
    @IdRes public static final int srl_classics_center = 2131297719;
    @IdRes public static final int srl_classics_progress = 2131297720;
    @IdRes public static final int srl_classics_title = 2131297721;
    @IdRes public static final int srl_classics_update = 2131297722;
    @IdRes public static final int srl_tag = 2131297723;
    @IdRes public static final int standard = 2131297724;
    /**
     * start is blank (2131297725), while startHorizontal, startToEnd, startVertical and
     * start_c2c_chat_title (2131297726 to 2131297729) are inline. start_layout is blank again at
     * 2131297730. The prefix rule puts start first, and capitals put the camel-case names ahead of
     * the underscored ones.
     */
    @IdRes public static final int start;
    @IdRes public static final int startHorizontal = 2131297726;
    @IdRes public static final int startToEnd = 2131297727;
    @IdRes public static final int startVertical = 2131297728;
    @IdRes public static final int start_c2c_chat_title = 2131297729;
    @IdRes public static final int start_layout;
    @IdRes public static final int state_aspect_ratio = 2131297731;
    @IdRes public static final int state_rotate = 2131297732;
    @IdRes public static final int state_scale = 2131297733;
    @IdRes public static final int staticLayout = 2131297734;
    @IdRes public static final int staticPostLayout = 2131297735;
    @IdRes public static final int status_bar_latest_event_content = 2131297736;
    @IdRes public static final int stop = 2131297737;
    @IdRes public static final int stretch = 2131297738;
    @IdRes public static final int submenuarrow = 2131297739;
    @IdRes public static final int submit_area = 2131297740;
    @IdRes public static final int sun = 2131297741;
    /**
     * surface_container is blank (2131297742), while surface_view right after it is inline
     * (2131297743).
     */
    @IdRes public static final int surface_container;
    @IdRes public static final int surface_view = 2131297743;
    @IdRes public static final int svContent;
    @IdRes public static final int svGuide;
    @IdRes public static final int svInputWindow;
    /**
     * svgaivData is inline (2131297747) and svgaivFullData is blank (2131297748), ordered by 'D'
     * before 'F'. svContent, svGuide and svInputWindow (2131297744 to 2131297746) come before
     * both, since their third characters are capitals.
     */
    @IdRes public static final int svgaivData = 2131297747;
    @IdRes public static final int svgaivFullData;
    /**
     * The nine switch names, switchBlock to switchSound, are blank finals with 2131297749 to
     * 2131297757.
     */
    @IdRes public static final int switchBlock;
    @IdRes public static final int switchCard;
    @IdRes public static final int switchCloseNote;
    @IdRes public static final int switchHalf;
    @IdRes public static final int switchIndex;
    @IdRes public static final int switchLive;
    @IdRes public static final int switchRank;
    @IdRes public static final int switchShock;
    @IdRes public static final int switchSound;
    /**
     * tPriceDiamondNum (inline, 2131297758) and tVForgetPwd (blank, 2131297759) come before
     * tabMode (2131297760) because 'P' (80) and 'V' (86) are below 'a' (97).
     */
    @IdRes public static final int tPriceDiamondNum = 2131297758;
    @IdRes public static final int tVForgetPwd;
    @IdRes public static final int tabMode = 2131297760;
    /**
     * The fourteen tag_ names, tag_accessibility_actions to tag_window_insets_animation_callback,
     * hold 2131297761 to 2131297774, all inline.
     */
    @IdRes public static final int tag_accessibility_actions = 2131297761;
    @IdRes public static final int tag_accessibility_clickable_spans = 2131297762;
    @IdRes public static final int tag_accessibility_heading = 2131297763;
    @IdRes public static final int tag_accessibility_pane_title = 2131297764;
    @IdRes public static final int tag_image = 2131297765;
    @IdRes public static final int tag_on_apply_window_listener = 2131297766;
    @IdRes public static final int tag_on_receive_content_listener = 2131297767;
    @IdRes public static final int tag_on_receive_content_mime_types = 2131297768;
    @IdRes public static final int tag_screen_reader_focusable = 2131297769;
    @IdRes public static final int tag_state_description = 2131297770;
    @IdRes public static final int tag_transition_group = 2131297771;
    @IdRes public static final int tag_unhandled_key_event_manager = 2131297772;
    @IdRes public static final int tag_unhandled_key_listeners = 2131297773;
    @IdRes public static final int tag_window_insets_animation_callback = 2131297774;
    /**
     * tavAnchor1 to 3 are blank finals with 2131297775 to 2131297777. They are not adjacent to
     * gAnchor1 to 3 (2131296756 to 2131296758).
     */
    @IdRes public static final int tavAnchor1;
    @IdRes public static final int tavAnchor2;
    @IdRes public static final int tavAnchor3;
    @IdRes public static final int test_checkbox_android_button_tint = 2131297778;
    @IdRes public static final int test_checkbox_app_button_tint = 2131297779;
    @IdRes public static final int test_custom_message_tv = 2131297780;
    @IdRes public static final int test_radiobutton_android_button_tint = 2131297781;
    @IdRes public static final int test_radiobutton_app_button_tint = 2131297782;
    @IdRes public static final int test_send_message_btn1 = 2131297783;
    @IdRes public static final int test_send_message_btn2 = 2131297784;
    /**
     * The text names run text (2131297785), text2, the camel-case textEnd to textView
     * (2131297792), then text_input_ and text_view_, then textinput_ up to 2131297804. The order
     * follows 'V' (86) < '_' (95) < 'i' (105), which is why textinput_counter (2131297799) comes
     * after text_view_scale (2131297798).
     */
    @IdRes public static final int text = 2131297785;
    @IdRes public static final int text2 = 2131297786;
    @IdRes public static final int textEnd = 2131297787;
    @IdRes public static final int textSpacerNoButtons = 2131297788;
    @IdRes public static final int textSpacerNoTitle = 2131297789;
    @IdRes public static final int textStart = 2131297790;
    @IdRes public static final int textTop = 2131297791;
    @IdRes public static final int textView = 2131297792;
    @IdRes public static final int text_input_end_icon = 2131297793;
    @IdRes public static final int text_input_error_icon = 2131297794;
    @IdRes public static final int text_input_start_icon = 2131297795;
    @IdRes public static final int text_view_crop = 2131297796;
    @IdRes public static final int text_view_rotate = 2131297797;
    @IdRes public static final int text_view_scale = 2131297798;
    @IdRes public static final int textinput_counter = 2131297799;
    @IdRes public static final int textinput_error = 2131297800;
    @IdRes public static final int textinput_helper_text = 2131297801;
    @IdRes public static final int textinput_placeholder = 2131297802;
    @IdRes public static final int textinput_prefix_text = 2131297803;
    @IdRes public static final int textinput_suffix_text = 2131297804;
    @IdRes public static final int texture_view = 2131297805;
    @IdRes public static final int third_app_dl_progress_text = 2131297806;
    @IdRes public static final int third_app_dl_progressbar = 2131297807;
    @IdRes public static final int third_app_warn_text = 2131297808;
    @IdRes public static final int time = 2131297809;
    @IdRes public static final int tip_type = 2131297810;
    @IdRes public static final int title = 2131297811;
    @IdRes public static final int titleBar = 2131297812;
    @IdRes public static final int titleDividerNoCustom = 2131297813;
    @IdRes public static final int title_bar_rl = 2131297814;
    @IdRes public static final int title_container = 2131297815;
    @IdRes public static final int title_template = 2131297816;
    @IdRes public static final int tl_left = 2131297817;
    @IdRes public static final int toggle = 2131297818;
    @IdRes public static final int toolbar = 2131297819;
    @IdRes public static final int toolbar_title = 2131297820;
    @IdRes public static final int top = 2131297821;
    @IdRes public static final int topPanel = 2131297822;
    @IdRes public static final int top_line = 2131297823;
    /**
     * total is blank and gets 2131297824, between top_line (2131297823) and touch_outside
     * (2131297825).
     */
    @IdRes public static final int total;
    @IdRes public static final int touch_outside = 2131297825;
    @IdRes public static final int transitionToEnd = 2131297826;
    @IdRes public static final int transitionToStart = 2131297827;
    @IdRes public static final int transition_current_scene = 2131297828;
    @IdRes public static final int transition_layout_save = 2131297829;
    @IdRes public static final int transition_position = 2131297830;
    @IdRes public static final int transition_scene_layoutid_cache = 2131297831;
    @IdRes public static final int transition_transform = 2131297832;
    @IdRes public static final int triangle = 2131297833;
    /**
     * tv alone holds 2131297834. The camel-case tv block after it is 576 fields on 2131297835 to
     * 2131298410, and the 38 tv_ names take 2131298411 to 2131298448.
     */
    @IdRes public static final int tv = 2131297834;
    @IdRes public static final int tvAbountVersion;
    @IdRes public static final int tvAboutCheckUpdate;
    @IdRes public static final int tvAboutName = 2131297837;
    @IdRes public static final int tvAchievementGoalNum;
    @IdRes public static final int tvAdvantage;
    @IdRes public static final int tvAfterAwayName;
    @IdRes public static final int tvAfterHomeName;
    @IdRes public static final int tvAgreement;
    /**
     * tvAgreementText1 (2131297843) and tvAgreementText3 (2131297845) are inline, but
     * tvAgreementText2 (2131297844) between them is a blank final. Only the outer two can be case
     * labels.
     */
    @IdRes public static final int tvAgreementText1 = 2131297843;
    @IdRes public static final int tvAgreementText2;
    @IdRes public static final int tvAgreementText3 = 2131297845;
    @IdRes public static final int tvAll;
    @IdRes public static final int tvAllScore;
    @IdRes public static final int tvAllScorePoor;
    @IdRes public static final int tvAllSelect;
    @IdRes public static final int tvAmount = 2131297850;
    @IdRes public static final int tvAnchor = 2131297851;
    @IdRes public static final int tvAnchorFans = 2131297852;
    @IdRes public static final int tvAnchorFollow = 2131297853;
    @IdRes public static final int tvAnchorFollow1;
    @IdRes public static final int tvAnchorFollow2;
    @IdRes public static final int tvAnchorFollow3;
    @IdRes public static final int tvAnchorName = 2131297857;
    @IdRes public static final int tvAnchorName1;
    @IdRes public static final int tvAnchorName2;
    @IdRes public static final int tvAnchorName3;
    @IdRes public static final int tvAnnouncementContent;
    @IdRes public static final int tvAnnualSalary;
    @IdRes public static final int tvAssists = 2131297863;
    @IdRes public static final int tvAssistsValue = 2131297864;
    @IdRes public static final int tvAttack = 2131297865;
    @IdRes public static final int tvAttackLabel;
    @IdRes public static final int tvAuthor = 2131297867;
    @IdRes public static final int tvAway;
    @IdRes public static final int tvAwayAddOne;
    @IdRes public static final int tvAwayAttack;
    @IdRes public static final int tvAwayDangerousOffense;
    @IdRes public static final int tvAwayHistoryRank;
    @IdRes public static final int tvAwayIntegral;
    @IdRes public static final int tvAwayKick;
    @IdRes public static final int tvAwayLabel;
    @IdRes public static final int tvAwayName;
    @IdRes public static final int tvAwayNum;
    @IdRes public static final int tvAwayPlayerLabel = 2131297878;
    @IdRes public static final int tvAwayPlayerName = 2131297879;
    @IdRes public static final int tvAwayRate;
    @IdRes public static final int tvAwayRedCard;
    @IdRes public static final int tvAwayScore;
    @IdRes public static final int tvAwayShootRight;
    @IdRes public static final int tvAwayShotOff;
    @IdRes public static final int tvAwayTeamName;
    @IdRes public static final int tvAwayTeamRank;
    @IdRes public static final int tvAwayTeamStatus;
    @IdRes public static final int tvAwayTeamWin;
    @IdRes public static final int tvAwayYellowCard;
    /**
     * tvAway_1 to 4, tvAway_All, tvAway_Name and tvAway_OT are blank finals with 2131297890 to
     * 2131297896. They follow tvAwayYellowCard (2131297889) because 'Y' (89) is below '_' (95).
     * Within the group, digits come first, then 'A', 'N' and 'O'.
     */
    @IdRes public static final int tvAway_1;
    @IdRes public static final int tvAway_2;
    @IdRes public static final int tvAway_3;
    @IdRes public static final int tvAway_4;
    @IdRes public static final int tvAway_All;
    @IdRes public static final int tvAway_Name;
    @IdRes public static final int tvAway_OT;
    @IdRes public static final int tvBadNum;
    @IdRes public static final int tvBan;
    @IdRes public static final int tvBannerHotIcon = 2131297899;
    @IdRes public static final int tvBannerHotNum = 2131297900;
    @IdRes public static final int tvBannerTitle = 2131297901;
    @IdRes public static final int tvBeidan;
    @IdRes public static final int tvBestPlayer = 2131297903;
    @IdRes public static final int tvBetName;
    @IdRes public static final int tvBetNum = 2131297905;
    @IdRes public static final int tvBetType;
    @IdRes public static final int tvBetValue;
    @IdRes public static final int tvBindPhoneNum;
    @IdRes public static final int tvBirthDate;
    @IdRes public static final int tvBkSharedAwayListName;
    @IdRes public static final int tvBkSharedAwayName;
    @IdRes public static final int tvBkSharedHomeListName;
    @IdRes public static final int tvBkSharedHomeName;
    @IdRes public static final int tvBottomLines = 2131297914;
    @IdRes public static final int tvCamera = 2131297915;
    @IdRes public static final int tvCancel;
    @IdRes public static final int tvCenterName;
    @IdRes public static final int tvCenterValue;
    @IdRes public static final int tvChangeDevices;
    @IdRes public static final int tvCharacter;
    @IdRes public static final int tvChatContent = 2131297921;
    @IdRes public static final int tvChatGiftNum = 2131297922;
    @IdRes public static final int tvCheck = 2131297923;
    @IdRes public static final int tvCity;
    @IdRes public static final int tvClickTimes = 2131297925;
    @IdRes public static final int tvCloseTv;
    @IdRes public static final int tvCoachCn;
    @IdRes public static final int tvCommentContent = 2131297928;
    @IdRes public static final int tvCommentItemBadge;
    @IdRes public static final int tvCommentTime = 2131297930;
    @IdRes public static final int tvCompanyName = 2131297931;
    @IdRes public static final int tvCompetitionBestPlayer;
    @IdRes public static final int tvCompetitionCount;
    @IdRes public static final int tvCompetitionDate;
    @IdRes public static final int tvCompetitionTime;
    /**
     * The seven tvConfirm names, tvConfirm to tvConfirmTitle, are blank finals with 2131297936 to
     * 2131297942. tvConfirm itself comes first as the prefix.
     */
    @IdRes public static final int tvConfirm;
    @IdRes public static final int tvConfirmBtn;
    @IdRes public static final int tvConfirmCancel;
    @IdRes public static final int tvConfirmContent;
    @IdRes public static final int tvConfirmNum;
    @IdRes public static final int tvConfirmOk;
    @IdRes public static final int tvConfirmTitle;
    @IdRes public static final int tvContent;
    @IdRes public static final int tvContext;
    @IdRes public static final int tvCopyRight;
    @IdRes public static final int tvCount = 2131297946;
    @IdRes public static final int tvCreateTime = 2131297947;
    @IdRes public static final int tvCtrlAwayLabel = 2131297948;
    @IdRes public static final int tvCtrlAwayName;
    @IdRes public static final int tvCtrlHomeLabel = 2131297950;
    @IdRes public static final int tvCtrlHomeName;
    @IdRes public static final int tvDangerousAttackLabel;
    @IdRes public static final int tvDate;
    @IdRes public static final int tvDefinition = 2131297954;
    @IdRes public static final int tvDescribe = 2131297955;
    @IdRes public static final int tvDetail;
    @IdRes public static final int tvDeviantAttackLabel;
    @IdRes public static final int tvDeviceName = 2131297958;
    @IdRes public static final int tvDiamondLabel = 2131297959;
    @IdRes public static final int tvDiamondNum = 2131297960;
    @IdRes public static final int tvDoSendGift;
    @IdRes public static final int tvDot = 2131297962;
    @IdRes public static final int tvEmojiName = 2131297963;
    @IdRes public static final int tvEmphasis;
    @IdRes public static final int tvEn;
    @IdRes public static final int tvEnd;
    @IdRes public static final int tvEuro;
    @IdRes public static final int tvExpandGroup = 2131297968;
    @IdRes public static final int tvExpandNum = 2131297969;
    @IdRes public static final int tvFan = 2131297970;
    @IdRes public static final int tvFanNum;
    @IdRes public static final int tvFans;
    @IdRes public static final int tvFansLabel1;
    @IdRes public static final int tvFansLabel2;
    @IdRes public static final int tvFansLabel3;
    /**
     * The three tvFeedbacDetail names (2131297976 to 2131297978) are separate fields from the
     * tvFeedbackDetail ones, such as tvFeedbackDetailTime at 2131297987. They sort ahead of
     * tvFeedbackContactTitle (2131297979) because after "tvFeedbac" the 'D' (68) is below 'k'
     * (107).
     */
    @IdRes public static final int tvFeedbacDetailReplyContainer;
    @IdRes public static final int tvFeedbacDetailReplyTitle = 2131297977;
    @IdRes public static final int tvFeedbacDetailTitle;
    @IdRes public static final int tvFeedbackContactTitle = 2131297979;
    @IdRes public static final int tvFeedbackContentTitle;
    @IdRes public static final int tvFeedbackDetailContainer = 2131297981;
    @IdRes public static final int tvFeedbackDetailContent;
    @IdRes public static final int tvFeedbackDetailImages;
    @IdRes public static final int tvFeedbackDetailReplyContent;
    @IdRes public static final int tvFeedbackDetailReplyTime;
    @IdRes public static final int tvFeedbackDetailState;
    @IdRes public static final int tvFeedbackDetailTime;
    @IdRes public static final int tvFeedbackImagesTitle;
    @IdRes public static final int tvFeedbackRecordContent = 2131297989;
    @IdRes public static final int tvFeedbackRecordState = 2131297990;
    @IdRes public static final int tvFeedbackRecordTime = 2131297991;
    @IdRes public static final int tvFeedbackRecordTitle = 2131297992;
    @IdRes public static final int tvFeedbackType = 2131297993;
    @IdRes public static final int tvFeedbackTypeTitle;
    @IdRes public static final int tvFieldAwayCoach;
    @IdRes public static final int tvFieldAwayFormation;
    @IdRes public static final int tvFieldHomeCoach;
    @IdRes public static final int tvFieldHomeFormation;
    @IdRes public static final int tvFollow;
    @IdRes public static final int tvFollowAnchor;
    @IdRes public static final int tvFollowStatus;
    @IdRes public static final int tvFormat = 2131298002;
    @IdRes public static final int tvFree;
    @IdRes public static final int tvFromGoName = 2131298004;
    @IdRes public static final int tvFromToName = 2131298005;
    @IdRes public static final int tvFullDiamondNum;
    @IdRes public static final int tvFullGiftContent;
    @IdRes public static final int tvFullGiftRecharge;
    @IdRes public static final int tvGain = 2131298009;
    @IdRes public static final int tvGame = 2131298010;
    @IdRes public static final int tvGameNum;
    @IdRes public static final int tvGameType = 2131298012;
    @IdRes public static final int tvGender;
    @IdRes public static final int tvGetVerifyCode;
    @IdRes public static final int tvGiftName;
    @IdRes public static final int tvGiftRecharge;
    @IdRes public static final int tvGoal = 2131298017;
    @IdRes public static final int tvGoalValue = 2131298018;
    @IdRes public static final int tvGoodAnchor = 2131298019;
    @IdRes public static final int tvGoodNum;
    @IdRes public static final int tvGrade = 2131298021;
    @IdRes public static final int tvGuessRate = 2131298022;
    @IdRes public static final int tvGuessResult = 2131298023;
    @IdRes public static final int tvGuessTitle = 2131298024;
    @IdRes public static final int tvGuidBtn;
    /**
     * tvH_Name is blank and gets 2131298026, between tvGuidBtn (2131298025) and tvHalfScore
     * (2131298027). '_' (95) is below 'a' (97).
     */
    @IdRes public static final int tvH_Name;
    @IdRes public static final int tvHalfScore;
    @IdRes public static final int tvHalfScorePoor;
    @IdRes public static final int tvHandCp = 2131298029;
    @IdRes public static final int tvHandicap;
    @IdRes public static final int tvHeight;
    @IdRes public static final int tvHelp;
    @IdRes public static final int tvHistoryConfrontation = 2131298033;
    @IdRes public static final int tvHistoryLabel = 2131298034;
    @IdRes public static final int tvHistoryRank;
    @IdRes public static final int tvHitRate = 2131298036;
    @IdRes public static final int tvHome;
    @IdRes public static final int tvHomeAddOne;
    @IdRes public static final int tvHomeAttack;
    @IdRes public static final int tvHomeDangerousOffense;
    @IdRes public static final int tvHomeHistoryRank;
    @IdRes public static final int tvHomeHot = 2131298042;
    @IdRes public static final int tvHomeIntegral;
    @IdRes public static final int tvHomeKick;
    @IdRes public static final int tvHomeLabel;
    @IdRes public static final int tvHomeLive = 2131298046;
    @IdRes public static final int tvHomeLiveTitle = 2131298047;
    @IdRes public static final int tvHomeName;
    @IdRes public static final int tvHomeNum;
    @IdRes public static final int tvHomePlayerLabel = 2131298050;
    @IdRes public static final int tvHomePlayerName = 2131298051;
    @IdRes public static final int tvHomeRate;
    @IdRes public static final int tvHomeRecommendation = 2131298053;
    @IdRes public static final int tvHomeRedCard;
    @IdRes public static final int tvHomeScore;
    @IdRes public static final int tvHomeShootRight;
    @IdRes public static final int tvHomeShotOff;
    @IdRes public static final int tvHomeTeamName;
    @IdRes public static final int tvHomeTeamRank;
    @IdRes public static final int tvHomeTeamStatus;
    @IdRes public static final int tvHomeTeamWin;
    @IdRes public static final int tvHomeYellowCard;
    /**
     * tvHome_1 to 4, tvHome_All and tvHome_OT are blank finals with 2131298063 to 2131298068,
     * following tvHomeYellowCard (2131298062). The away group has seven names against six here. So
     * tvAway_1 to tvHome_1 is 173 apart, but tvAway_OT to tvHome_OT is 172.
     */
    @IdRes public static final int tvHome_1;
    @IdRes public static final int tvHome_2;
    @IdRes public static final int tvHome_3;
    @IdRes public static final int tvHome_4;
    @IdRes public static final int tvHome_All;
    @IdRes public static final int tvHome_OT;
    @IdRes public static final int tvHotCommentTitle = 2131298069;
    @IdRes public static final int tvHotNum;
    @IdRes public static final int tvHotNumFull;
    /**
     * tvID is inline at 2131298072. It comes after tvHotNumFull because 'H' is below 'I', and
     * before tvImageNum (2131298073) because 'D' (68) is below 'm' (109).
     */
    @IdRes public static final int tvID = 2131298072;
    @IdRes public static final int tvImageNum = 2131298073;
    @IdRes public static final int tvInjured = 2131298074;
    @IdRes public static final int tvInjuredAwayName;
    @IdRes public static final int tvInjuredHomeName;
    @IdRes public static final int tvIntegral;
    @IdRes public static final int tvIntro;
    @IdRes public static final int tvIsliving = 2131298079;
    @IdRes public static final int tvItem = 2131298080;
    @IdRes public static final int tvJinShi = 2131298081;
    @IdRes public static final int tvJoinYear;
    @IdRes public static final int tvKbAwayText;
    @IdRes public static final int tvKbHistoryText;
    @IdRes public static final int tvKbHomeText;
    @IdRes public static final int tvKey;
    @IdRes public static final int tvKeyPass = 2131298087;
    @IdRes public static final int tvKeyPassValue = 2131298088;
    @IdRes public static final int tvKeyTitle;
    @IdRes public static final int tvLanguage;
    @IdRes public static final int tvLast;
    @IdRes public static final int tvLatestUpdate;
    @IdRes public static final int tvLeft;
    @IdRes public static final int tvLeftName;
    @IdRes public static final int tvLeftName1 = 2131298095;
    @IdRes public static final int tvLeftValue;
    @IdRes public static final int tvLeftValue1 = 2131298097;
    @IdRes public static final int tvLevelNum = 2131298098;
    @IdRes public static final int tvLikeNum = 2131298099;
    @IdRes public static final int tvLikeTopicNum;
    @IdRes public static final int tvLineupHomeTime = 2131298101;
    @IdRes public static final int tvLiveAnchorName;
    @IdRes public static final int tvLiveNotice;
    @IdRes public static final int tvLiveTitle = 2131298104;
    @IdRes public static final int tvLock;
    @IdRes public static final int tvLoginBtn;
    @IdRes public static final int tvLoginByPhone;
    @IdRes public static final int tvLoginByPwdSelected;
    @IdRes public static final int tvLoginByVerifySelected;
    @IdRes public static final int tvLoginSubTitle;
    @IdRes public static final int tvLogout;
    @IdRes public static final int tvLot;
    /**
     * tvLot (blank, 2131298112) is the prefix of the group. tvLotName1 to 3 (2131298113 to
     * 2131298115) are inline, while tvLotValue1 to 3 (2131298116 to 2131298118) are blank.
     */
    @IdRes public static final int tvLotName1 = 2131298113;
    @IdRes public static final int tvLotName2 = 2131298114;
    @IdRes public static final int tvLotName3 = 2131298115;
    @IdRes public static final int tvLotValue1;
    @IdRes public static final int tvLotValue2;
    @IdRes public static final int tvLotValue3;
    @IdRes public static final int tvLottery;
    @IdRes public static final int tvLotteryHandicap;
    @IdRes public static final int tvLuckText;
    /**
     * The tvMatch names are inline except tvMatchListCurrentDate (2131298130) and tvMatchTypeLive
     * and tvMatchTypeScore (2131298140, 2131298141), which come from the static block.
     */
    @IdRes public static final int tvMatchAwayName = 2131298122;
    @IdRes public static final int tvMatchAwayScore = 2131298123;
    @IdRes public static final int tvMatchDate = 2131298124;
    @IdRes public static final int tvMatchHomeName = 2131298125;
    @IdRes public static final int tvMatchHomeScore = 2131298126;
    @IdRes public static final int tvMatchListAwayName = 2131298127;
    @IdRes public static final int tvMatchListAwayScore = 2131298128;
    @IdRes public static final int tvMatchListCollection = 2131298129;
    @IdRes public static final int tvMatchListCurrentDate;
    @IdRes public static final int tvMatchListHomeName = 2131298131;
    @IdRes public static final int tvMatchListHomeScore = 2131298132;
    @IdRes public static final int tvMatchListLeague = 2131298133;
    @IdRes public static final int tvMatchListState = 2131298134;
    @IdRes public static final int tvMatchListStatePlaying = 2131298135;
    @IdRes public static final int tvMatchListTime = 2131298136;
    @IdRes public static final int tvMatchListVideo = 2131298137;
    @IdRes public static final int tvMatchState = 2131298138;
    @IdRes public static final int tvMatchTime = 2131298139;
    @IdRes public static final int tvMatchTypeLive;
    @IdRes public static final int tvMatchTypeScore;
    @IdRes public static final int tvMatchUnionName = 2131298142;
    @IdRes public static final int tvMessageBlockTitle = 2131298143;
    @IdRes public static final int tvMessageContent = 2131298144;
    @IdRes public static final int tvMessageItemBadge = 2131298145;
    @IdRes public static final int tvMessageNoteTitle = 2131298146;
    @IdRes public static final int tvMessageText = 2131298147;
    @IdRes public static final int tvMessageTime = 2131298148;
    @IdRes public static final int tvMessageTitle = 2131298149;
    @IdRes public static final int tvMidLine;
    @IdRes public static final int tvMoney = 2131298151;
    @IdRes public static final int tvMonth;
    @IdRes public static final int tvMoreAnchors = 2131298153;
    @IdRes public static final int tvMuckrakingTitle;
    @IdRes public static final int tvMyDiamondLabel = 2131298155;
    @IdRes public static final int tvMyIntroduce;
    @IdRes public static final int tvMyItemBadge = 2131298157;
    @IdRes public static final int tvMyItemTitle = 2131298158;
    @IdRes public static final int tvMyLoginImmediately;
    @IdRes public static final int tvName;
    @IdRes public static final int tvNameChs;
    @IdRes public static final int tvNameEn;
    @IdRes public static final int tvNameLeft = 2131298163;
    @IdRes public static final int tvNameRight = 2131298164;
    @IdRes public static final int tvNearMiddle;
    @IdRes public static final int tvNeutralNum;
    @IdRes public static final int tvNew = 2131298167;
    @IdRes public static final int tvNewTime = 2131298168;
    @IdRes public static final int tvNewestCommentTitle = 2131298169;
    @IdRes public static final int tvNext;
    @IdRes public static final int tvNickName;
    @IdRes public static final int tvNoData;
    @IdRes public static final int tvNoLot;
    @IdRes public static final int tvNoLotName1;
    @IdRes public static final int tvNoLotName2;
    @IdRes public static final int tvNoLotValue1;
    @IdRes public static final int tvNoLotValue2;
    @IdRes public static final int tvNoRecommend;
    @IdRes public static final int tvNoSelect;
    @IdRes public static final int tvNoticeContent = 2131298180;
    @IdRes public static final int tvNowWin = 2131298181;
    @IdRes public static final int tvNum;
    @IdRes public static final int tvNumber = 2131298183;
    @IdRes public static final int tvOddsTitle = 2131298184;
    @IdRes public static final int tvOddsValue = 2131298185;
    @IdRes public static final int tvOddsValue1;
    @IdRes public static final int tvOddsValue2;
    @IdRes public static final int tvOkami;
    @IdRes public static final int tvOkamiTitle;
    @IdRes public static final int tvOmittedPhoneNum;
    @IdRes public static final int tvOpenDefinition;
    @IdRes public static final int tvOpenDefinitionFull;
    @IdRes public static final int tvOpenTv;
    @IdRes public static final int tvOpenTvFull;
    @IdRes public static final int tvOrigin = 2131298195;
    @IdRes public static final int tvOtherPhoneNum = 2131298196;
    @IdRes public static final int tvPaid;
    @IdRes public static final int tvPass = 2131298198;
    @IdRes public static final int tvPassValue = 2131298199;
    @IdRes public static final int tvPayBtn;
    @IdRes public static final int tvPercent = 2131298201;
    @IdRes public static final int tvPhoneNum = 2131298202;
    @IdRes public static final int tvPlace = 2131298203;
    @IdRes public static final int tvPlayContent;
    @IdRes public static final int tvPlayState;
    @IdRes public static final int tvPlayTime;
    @IdRes public static final int tvPlayType;
    @IdRes public static final int tvPlayerGoalNum;
    @IdRes public static final int tvPlayerLabel = 2131298209;
    @IdRes public static final int tvPlayerName;
    @IdRes public static final int tvPlayerNum;
    @IdRes public static final int tvPlayerPosition = 2131298212;
    @IdRes public static final int tvPlayerProgressPrime;
    @IdRes public static final int tvPlayerProgressText;
    @IdRes public static final int tvPlayerProgressTextContainer;
    @IdRes public static final int tvPlayerScore;
    @IdRes public static final int tvPlayerScoreLabel = 2131298217;
    @IdRes public static final int tvPlayerSubValue = 2131298218;
    @IdRes public static final int tvPlayerTime;
    @IdRes public static final int tvPlayerTimeLabel = 2131298220;
    @IdRes public static final int tvPlayerValue = 2131298221;
    @IdRes public static final int tvPopTitle = 2131298222;
    @IdRes public static final int tvPopular;
    @IdRes public static final int tvPopularTitle;
    @IdRes public static final int tvPosition;
    @IdRes public static final int tvPrincipal;
    @IdRes public static final int tvPrivacyAgree;
    @IdRes public static final int tvPrivacyContent;
    @IdRes public static final int tvPrivacyQuit;
    @IdRes public static final int tvPrivateChat;
    @IdRes public static final int tvPrivateMessage;
    @IdRes public static final int tvPrizeContent = 2131298232;
    @IdRes public static final int tvProbability = 2131298233;
    @IdRes public static final int tvProfit;
    @IdRes public static final int tvPromptType;
    @IdRes public static final int tvPublishData;
    @IdRes public static final int tvRaceName = 2131298237;
    @IdRes public static final int tvRank;
    @IdRes public static final int tvRankingRecord = 2131298239;
    @IdRes public static final int tvRate;
    @IdRes public static final int tvRateLabel = 2131298241;
    /**
     * tvRealNameStep1 to 3 hold 2131298242 to 2131298244, all inline.
     */
    @IdRes public static final int tvRealNameStep1 = 2131298242;
    @IdRes public static final int tvRealNameStep2 = 2131298243;
    @IdRes public static final int tvRealNameStep3 = 2131298244;
    @IdRes public static final int tvReason;
    @IdRes public static final int tvReasonNum;
    @IdRes public static final int tvReasonTitle;
    @IdRes public static final int tvRecent = 2131298248;
    @IdRes public static final int tvRecentResults = 2131298249;
    @IdRes public static final int tvRechargeDiamond;
    @IdRes public static final int tvRechargeDiamondLabel = 2131298251;
    @IdRes public static final int tvRecordAwayName;
    @IdRes public static final int tvRecordHomeName;
    @IdRes public static final int tvRed;
    @IdRes public static final int tvRedCard = 2131298255;
    @IdRes public static final int tvRemainderDiamondNum;
    @IdRes public static final int tvRemark;
    @IdRes public static final int tvRemarkNum;
    @IdRes public static final int tvRemarkNumber;
    @IdRes public static final int tvReplacementGoalNum = 2131298260;
    @IdRes public static final int tvReport;
    @IdRes public static final int tvReportSuccessHideTime;
    @IdRes public static final int tvReportSuccessTitle;
    @IdRes public static final int tvReportUserName;
    @IdRes public static final int tvResult;
    @IdRes public static final int tvRight;
    @IdRes public static final int tvRightName;
    @IdRes public static final int tvRightName1 = 2131298268;
    @IdRes public static final int tvRightValue;
    @IdRes public static final int tvRightValue1 = 2131298270;
    /**
     * tvSF (2131298271) comes before tvSai (2131298272) because 'F' (70) is below 'a' (97).
     */
    @IdRes public static final int tvSF = 2131298271;
    @IdRes public static final int tvSai = 2131298272;
    @IdRes public static final int tvSave;
    @IdRes public static final int tvSchedule = 2131298274;
    @IdRes public static final int tvScore = 2131298275;
    @IdRes public static final int tvScoreAwayName = 2131298276;
    @IdRes public static final int tvScoreAwayRanking1 = 2131298277;
    @IdRes public static final int tvScoreAwayRanking2 = 2131298278;
    @IdRes public static final int tvScoreAwayRedCard = 2131298279;
    @IdRes public static final int tvScoreAwayYellowCard = 2131298280;
    @IdRes public static final int tvScoreCenter = 2131298281;
    @IdRes public static final int tvScoreHomeName = 2131298282;
    @IdRes public static final int tvScoreHomeRanking1 = 2131298283;
    @IdRes public static final int tvScoreHomeRanking2 = 2131298284;
    @IdRes public static final int tvScoreHomeRedCard = 2131298285;
    @IdRes public static final int tvScoreHomeYellowCard = 2131298286;
    @IdRes public static final int tvScoreKick = 2131298287;
    @IdRes public static final int tvScoreLeague = 2131298288;
    /**
     * The five tvScoreNotice names are blank finals with 2131298289 to 2131298293, between
     * tvScoreLeague (2131298288) and tvScoreOdds (2131298294). 'N' (78) is below 'O' (79).
     */
    @IdRes public static final int tvScoreNoticeAwayName;
    @IdRes public static final int tvScoreNoticeAwayScore;
    @IdRes public static final int tvScoreNoticeHomeName;
    @IdRes public static final int tvScoreNoticeHomeScore;
    @IdRes public static final int tvScoreNoticeState;
    @IdRes public static final int tvScoreOdds = 2131298294;
    @IdRes public static final int tvScoreShoot = 2131298295;
    @IdRes public static final int tvScoreState = 2131298296;
    @IdRes public static final int tvScoreStatePlaying = 2131298297;
    @IdRes public static final int tvScoreTime = 2131298298;
    @IdRes public static final int tvSeeData;
    @IdRes public static final int tvSeeNum = 2131298300;
    @IdRes public static final int tvSelect = 2131298301;
    @IdRes public static final int tvSellingLabel = 2131298302;
    @IdRes public static final int tvSend;
    @IdRes public static final int tvSendGiftNum;
    @IdRes public static final int tvServerDeviceName;
    @IdRes public static final int tvShareLineup;
    @IdRes public static final int tvShareQQ;
    @IdRes public static final int tvShareTitle = 2131298308;
    @IdRes public static final int tvShareWechat;
    @IdRes public static final int tvShareWechatMoments;
    @IdRes public static final int tvShareWeibo;
    @IdRes public static final int tvSharedLeague;
    @IdRes public static final int tvSharedPlayerName = 2131298313;
    @IdRes public static final int tvSharedPlayerPosition = 2131298314;
    @IdRes public static final int tvSharedTime;
    @IdRes public static final int tvShengC = 2131298316;
    @IdRes public static final int tvShootLabel;
    @IdRes public static final int tvShot = 2131298318;
    @IdRes public static final int tvShotValue = 2131298319;
    @IdRes public static final int tvSilence;
    @IdRes public static final int tvSize;
    @IdRes public static final int tvSpecial;
    @IdRes public static final int tvSpeed;
    @IdRes public static final int tvSpf;
    @IdRes public static final int tvState = 2131298325;
    @IdRes public static final int tvStatus = 2131298326;
    @IdRes public static final int tvStatusLeft = 2131298327;
    @IdRes public static final int tvStatusRight = 2131298328;
    @IdRes public static final int tvStyle;
    @IdRes public static final int tvSubTitle = 2131298330;
    @IdRes public static final int tvSubmit;
    @IdRes public static final int tvSure;
    @IdRes public static final int tvTab1;
    @IdRes public static final int tvTab2;
    @IdRes public static final int tvTab3;
    @IdRes public static final int tvTame = 2131298336;
    @IdRes public static final int tvTameChs = 2131298337;
    @IdRes public static final int tvTameEn = 2131298338;
    @IdRes public static final int tvTeam = 2131298339;
    @IdRes public static final int tvTeamName;
    @IdRes public static final int tvTeamRank;
    @IdRes public static final int tvTeamStatus;
    @IdRes public static final int tvTeamType;
    @IdRes public static final int tvTeamWin;
    @IdRes public static final int tvTextNum;
    @IdRes public static final int tvTie;
    @IdRes public static final int tvTime;
    /**
     * tvTimeLabel1 to 7 hold 2131298348 to 2131298354, inline. tvTime before them (2131298347) and
     * tvTimeout and tvTimes after them (2131298355, 2131298356) are blank. 'L' is below 'o', and
     * 'o' is below 's'.
     */
    @IdRes public static final int tvTimeLabel1 = 2131298348;
    @IdRes public static final int tvTimeLabel2 = 2131298349;
    @IdRes public static final int tvTimeLabel3 = 2131298350;
    @IdRes public static final int tvTimeLabel4 = 2131298351;
    @IdRes public static final int tvTimeLabel5 = 2131298352;
    @IdRes public static final int tvTimeLabel6 = 2131298353;
    @IdRes public static final int tvTimeLabel7 = 2131298354;
    @IdRes public static final int tvTimeout;
    @IdRes public static final int tvTimes;
    @IdRes public static final int tvTitle;
    @IdRes public static final int tvTitleBadge = 2131298358;
    @IdRes public static final int tvTitleFull;
    @IdRes public static final int tvTitleNum;
    @IdRes public static final int tvTitleText = 2131298361;
    @IdRes public static final int tvTop1;
    @IdRes public static final int tvTop2;
    @IdRes public static final int tvTopFollowAnchor;
    @IdRes public static final int tvTopLine = 2131298365;
    @IdRes public static final int tvTopicContent;
    @IdRes public static final int tvTopicTime;
    @IdRes public static final int tvTopicTitle;
    @IdRes public static final int tvTotalScore = 2131298369;
    @IdRes public static final int tvTransactionDetails;
    @IdRes public static final int tvTransactionTime = 2131298371;
    @IdRes public static final int tvTransactionType = 2131298372;
    @IdRes public static final int tvTransfer = 2131298373;
    @IdRes public static final int tvTurn = 2131298374;
    @IdRes public static final int tvType = 2131298375;
    /**
     * tvType is inline (2131298375), but tvType1 to 4 after it (2131298376 to 2131298379) are
     * blank finals.
     */
    @IdRes public static final int tvType1;
    @IdRes public static final int tvType2;
    @IdRes public static final int tvType3;
    @IdRes public static final int tvType4;
    @IdRes public static final int tvUnlock = 2131298380;
    @IdRes public static final int tvUpdateBtn;
    @IdRes public static final int tvUserDiamond;
    @IdRes public static final int tvUserDiamond2;
    @IdRes public static final int tvUserName;
    @IdRes public static final int tvUserNameFull;
    @IdRes public static final int tvUserNameNoLive;
    @IdRes public static final int tvUserSignature;
    @IdRes public static final int tvValue = 2131298388;
    @IdRes public static final int tvVerifyCode;
    @IdRes public static final int tvVerifyResultText;
    @IdRes public static final int tvVerifySubText;
    @IdRes public static final int tvVerifyWarning;
    @IdRes public static final int tvVersionName = 2131298393;
    @IdRes public static final int tvVideoTitle;
    @IdRes public static final int tvVideoType = 2131298395;
    @IdRes public static final int tvViewData;
    @IdRes public static final int tvVs = 2131298397;
    @IdRes public static final int tvWarning;
    @IdRes public static final int tvWeakness;
    @IdRes public static final int tvWeek;
    @IdRes public static final int tvWeight;
    @IdRes public static final int tvWelcom;
    @IdRes public static final int tvWinRate = 2131298403;
    @IdRes public static final int tvWinRateLabel = 2131298404;
    @IdRes public static final int tvWindowTitle;
    @IdRes public static final int tvYcType = 2131298406;
    @IdRes public static final int tvYear;
    @IdRes public static final int tvYearMonth;
    @IdRes public static final int tvYellowCard = 2131298409;
    @IdRes public static final int tvZh;
    /**
     * tv_PlayPause, tv_Quit and tv_Stop (2131298411 to 2131298413) come before tv_bad (2131298414)
     * because capitals are below lowercase letters.
     */
    @IdRes public static final int tv_PlayPause = 2131298411;
    @IdRes public static final int tv_Quit = 2131298412;
    @IdRes public static final int tv_Stop = 2131298413;
    @IdRes public static final int tv_bad = 2131298414;
    @IdRes public static final int tv_brightness = 2131298415;
    /**
     * tv_center (2131298416) is, with tv_vs, one of only two blank finals among the 38 tv_ names;
     * the rest are inline.
     */
    @IdRes public static final int tv_center;
    @IdRes public static final int tv_confirm = 2131298417;
    @IdRes public static final int tv_content = 2131298418;
    @IdRes public static final int tv_current = 2131298419;
    @IdRes public static final int tv_description = 2131298420;
    @IdRes public static final int tv_duration = 2131298421;
    @IdRes public static final int tv_empty = 2131298422;
    @IdRes public static final int tv_folder_name = 2131298423;
    @IdRes public static final int tv_gain = 2131298424;
    @IdRes public static final int tv_gif = 2131298425;
    @IdRes public static final int tv_gl = 2131298426;
    @IdRes public static final int tv_good = 2131298427;
    @IdRes public static final int tv_integral = 2131298428;
    @IdRes public static final int tv_isGif = 2131298429;
    @IdRes public static final int tv_long_chart = 2131298430;
    @IdRes public static final int tv_media_num = 2131298431;
    @IdRes public static final int tv_message_board = 2131298432;
    @IdRes public static final int tv_musicStatus = 2131298433;
    @IdRes public static final int tv_musicTime = 2131298434;
    @IdRes public static final int tv_musicTotal = 2131298435;
    @IdRes public static final int tv_neutral = 2131298436;
    @IdRes public static final int tv_principal = 2131298437;
    @IdRes public static final int tv_profit = 2131298438;
    @IdRes public static final int tv_prompt = 2131298439;
    @IdRes public static final int tv_result = 2131298440;
    @IdRes public static final int tv_selected = 2131298441;
    @IdRes public static final int tv_sign = 2131298442;
    @IdRes public static final int tv_size = 2131298443;
    @IdRes public static final int tv_title = 2131298444;
    @IdRes public static final int tv_top = 2131298445;
    @IdRes public static final int tv_volume = 2131298446;
    /**
     * tv_vs is blank and gets 2131298447, while tvVs is inline at 2131298397, 50 lower.
     */
    @IdRes public static final int tv_vs;
    @IdRes public static final int tv_yc = 2131298448;
    @IdRes public static final int ucrop = 2131298449;
    @IdRes public static final int ucrop_frame = 2131298450;
    @IdRes public static final int ucrop_photobox = 2131298451;
    @IdRes public static final int unchecked = 2131298452;
    @IdRes public static final int uniform = 2131298453;
    @IdRes public static final int unlabeled = 2131298454;
    @IdRes public static final int up = 2131298455;
    @IdRes public static final int useLogo = 2131298456;
    @IdRes public static final int user_id = 2131298457;
    @IdRes public static final int user_name_tv = 2131298458;
    /**
     * The camel-case v block, vAnchorPoint (2131298459) to vVerifyLine (2131298523), is 65 fields
     * on 65 numbers.
     */
    @IdRes public static final int vAnchorPoint = 2131298459;
    @IdRes public static final int vBackground;
    @IdRes public static final int vBottom = 2131298461;
    /**
     * vBottom is inline (2131298461). vBottom1, vBottom1_1, vBottom1_2, vBottom2, vBottom2_1,
     * vBottom3 and vBottom4 are blank finals with 2131298462 to 2131298468. vBottomColorSupplement
     * (2131298469) is blank and vBottomTitleBg (2131298470) is inline. Digits sort before letters,
     * so the numbered forms come first.
     */
    @IdRes public static final int vBottom1;
    @IdRes public static final int vBottom1_1;
    @IdRes public static final int vBottom1_2;
    @IdRes public static final int vBottom2;
    @IdRes public static final int vBottom2_1;
    @IdRes public static final int vBottom3;
    @IdRes public static final int vBottom4;
    @IdRes public static final int vBottomColorSupplement;
    @IdRes public static final int vBottomTitleBg = 2131298470;
    @IdRes public static final int vClick = 2131298471;
    @IdRes public static final int vCtrlOddsLine;
    @IdRes public static final int vDottedLine;
    @IdRes public static final int vHoldFocus;
    @IdRes public static final int vHorseRaceBg = 2131298475;
    @IdRes public static final int vLabel1 = 2131298476;
    @IdRes public static final int vLabel2 = 2131298477;
    @IdRes public static final int vLeft;
    @IdRes public static final int vLine;
    @IdRes public static final int vLine1 = 2131298480;
    @IdRes public static final int vLine2 = 2131298481;
    @IdRes public static final int vLine3;
    @IdRes public static final int vLines = 2131298483;
    @IdRes public static final int vLineupHolder = 2131298484;
    @IdRes public static final int vLoading;
    /**
     * vLocationPoint1 to 5 hold 2131298486 to 2131298490, all inline.
     */
    @IdRes public static final int vLocationPoint1 = 2131298486;
    @IdRes public static final int vLocationPoint2 = 2131298487;
    @IdRes public static final int vLocationPoint3 = 2131298488;
    @IdRes public static final int vLocationPoint4 = 2131298489;
    @IdRes public static final int vLocationPoint5 = 2131298490;
    @IdRes public static final int vMask = 2131298491;
    @IdRes public static final int vMatchListImportantBg = 2131298492;
    @IdRes public static final int vMatchListLine = 2131298493;
    @IdRes public static final int vMatchRefreshAnchor = 2131298494;
    @IdRes public static final int vMatchRefreshBg;
    @IdRes public static final int vMatchRefreshIcon;
    @IdRes public static final int vNumBg = 2131298497;
    @IdRes public static final int vOcclusionBackground;
    @IdRes public static final int vOpenDevBtn;
    @IdRes public static final int vPayDivider;
    @IdRes public static final int vPlayerLine1 = 2131298501;
    @IdRes public static final int vPlayerLine2 = 2131298502;
    @IdRes public static final int vPlayerLine3 = 2131298503;
    @IdRes public static final int vProgress;
    @IdRes public static final int vRight;
    @IdRes public static final int vScoreLine = 2131298506;
    @IdRes public static final int vSharedHeaderBg = 2131298507;
    @IdRes public static final int vStateBarBg;
    @IdRes public static final int vStepLine1 = 2131298509;
    @IdRes public static final int vStepLine2 = 2131298510;
    @IdRes public static final int vTag = 2131298511;
    @IdRes public static final int vTitle;
    @IdRes public static final int vTop = 2131298513;
    /**
     * vTop1 to vTop4 repeat the vBottom shape with 2131298514 to 2131298520, all blank. vTop1 is
     * 52 above vBottom1, and the same 52 separates vTop4 from vBottom4.
     */
    @IdRes public static final int vTop1;
    @IdRes public static final int vTop1_1;
    @IdRes public static final int vTop1_2;
    @IdRes public static final int vTop2;
    @IdRes public static final int vTop2_1;
    @IdRes public static final int vTop3;
    @IdRes public static final int vTop4;
    @IdRes public static final int vTopTitleBg = 2131298521;
    @IdRes public static final int vTopicLine = 2131298522;
    @IdRes public static final int vVerifyLine = 2131298523;
    /**
     * The v_ names hold 2131298524 to 2131298532. v_center_p, v_line, v_ll_lineL and v_ll_lineR
     * are blank; the others are inline.
     */
    @IdRes public static final int v_bg = 2131298524;
    @IdRes public static final int v_center = 2131298525;
    @IdRes public static final int v_center_p;
    @IdRes public static final int v_hide = 2131298527;
    @IdRes public static final int v_line;
    @IdRes public static final int v_ll_lineL;
    @IdRes public static final int v_ll_lineR;
    @IdRes public static final int v_padding = 2131298531;
    @IdRes public static final int v_top = 2131298532;
    /**
     * vceVerifyCode is blank and gets 2131298533, right after v_top (2131298532), because '_' is
     * below 'c'.
     */
    @IdRes public static final int vceVerifyCode;
    @IdRes public static final int verify_result_fail = 2131298534;
    @IdRes public static final int verify_result_sucess = 2131298535;
    @IdRes public static final int version_layout = 2131298536;
    @IdRes public static final int version_textview = 2131298537;
    @IdRes public static final int vertical = 2131298538;
    @IdRes public static final int vfootballLineupLine = 2131298539;
    @IdRes public static final int video = 2131298540;
    /**
     * videoBgView is blank and gets 2131298541. It comes before video_current_time (2131298542)
     * because 'B' (66) is below '_' (95).
     */
    @IdRes public static final int videoBgView;
    @IdRes public static final int video_current_time = 2131298542;
    @IdRes public static final int video_decoder_gl_surface_view = 2131298543;
    @IdRes public static final int video_duration_tv = 2131298544;
    @IdRes public static final int video_item = 2131298545;
    @IdRes public static final int video_line = 2131298546;
    @IdRes public static final int video_play_btn = 2131298547;
    @IdRes public static final int video_play_preview = 2131298548;
    @IdRes public static final int video_play_view = 2131298549;
    @IdRes public static final int video_preview = 2131298550;
    @IdRes public static final int video_quality_wrapper_area = 2131298551;
    @IdRes public static final int video_view = 2131298552;
    @IdRes public static final int video_view_back = 2131298553;
    @IdRes public static final int viewBorder = 2131298554;
    @IdRes public static final int viewClickMask = 2131298555;
    /**
     * viewPager and viewPager2 are blank finals with 2131298556 and 2131298557, between
     * viewClickMask (2131298555) and view_count_tag (2131298558). 'P' is below '_'.
     */
    @IdRes public static final int viewPager;
    @IdRes public static final int viewPager2;
    @IdRes public static final int view_count_tag = 2131298558;
    @IdRes public static final int view_index_tag = 2131298559;
    @IdRes public static final int view_line = 2131298560;
    @IdRes public static final int view_offset_helper = 2131298561;
    @IdRes public static final int view_original_btn = 2131298562;
    @IdRes public static final int view_overlay = 2131298563;
    @IdRes public static final int view_tag = 2131298564;
    @IdRes public static final int view_tree_lifecycle_owner = 2131298565;
    @IdRes public static final int view_tree_saved_state_registry_owner = 2131298566;
    @IdRes public static final int view_tree_view_model_store_owner = 2131298567;
    @IdRes public static final int visible = 2131298568;
    @IdRes public static final int visible_removing_fragment_view_tag = 2131298569;
    @IdRes public static final int voice_input_switch = 2131298570;
    @IdRes public static final int voice_recording_view = 2131298571;
    @IdRes public static final int volume_image_tip = 2131298572;
    @IdRes public static final int volume_progressbar = 2131298573;
    /**
     * The five vp...ViewPager and vpVideoPlayer fields are blank finals with 2131298574 to
     * 2131298578. vp_month and vp_week (2131298579, 2131298580) are inline.
     */
    @IdRes public static final int vpContentViewPager;
    @IdRes public static final int vpDataContentViewPager;
    @IdRes public static final int vpHomeViewPager;
    @IdRes public static final int vpMatchViewPager;
    @IdRes public static final int vpVideoPlayer;
    @IdRes public static final int vp_month = 2131298579;
    @IdRes public static final int vp_week = 2131298580;
    /**
     * The vs names hold 2131298581 to 2131298596. vsEmptyContentHolder (2131298582), vsProphesy
     * (2131298592) and vs_match (2131298596) are blank; the rest are inline.
     */
    @IdRes public static final int vsData = 2131298581;
    @IdRes public static final int vsEmptyContentHolder;
    @IdRes public static final int vsFullGiftViewStub = 2131298583;
    @IdRes public static final int vsInformation = 2131298584;
    @IdRes public static final int vsLayoutRealTimeCtrlViewStub = 2131298585;
    @IdRes public static final int vsLayoutRealTimeViewStub = 2131298586;
    @IdRes public static final int vsList = 2131298587;
    @IdRes public static final int vsNotLive = 2131298588;
    @IdRes public static final int vsPlayerFullScreenBottomBar = 2131298589;
    @IdRes public static final int vsPlayerFullScreenEventBar = 2131298590;
    @IdRes public static final int vsPlayerFullScreenTopBar = 2131298591;
    @IdRes public static final int vsProphesy;
    @IdRes public static final int vsSimpleOdds = 2131298593;
    @IdRes public static final int vsTopic = 2131298594;
    @IdRes public static final int vsTvWorking = 2131298595;
    @IdRes public static final int vs_match;
    /**
     * The 43 wbcf_ names hold 2131298597 to 2131298639, all inline.
     */
    @IdRes public static final int wbcf_act_percent_tv = 2131298597;
    @IdRes public static final int wbcf_back_iv = 2131298598;
    @IdRes public static final int wbcf_back_rl = 2131298599;
    @IdRes public static final int wbcf_bar_title = 2131298600;
    @IdRes public static final int wbcf_button_no = 2131298601;
    @IdRes public static final int wbcf_button_yes = 2131298602;
    @IdRes public static final int wbcf_change_cam_facing = 2131298603;
    @IdRes public static final int wbcf_command_height = 2131298604;
    @IdRes public static final int wbcf_contain = 2131298605;
    @IdRes public static final int wbcf_customer_tip = 2131298606;
    @IdRes public static final int wbcf_dialog_tip = 2131298607;
    @IdRes public static final int wbcf_dialog_title = 2131298608;
    @IdRes public static final int wbcf_fragment_container = 2131298609;
    @IdRes public static final int wbcf_left_button = 2131298610;
    @IdRes public static final int wbcf_left_image = 2131298611;
    @IdRes public static final int wbcf_left_text = 2131298612;
    @IdRes public static final int wbcf_light_height = 2131298613;
    @IdRes public static final int wbcf_light_percent_tv = 2131298614;
    @IdRes public static final int wbcf_light_pyr_tv = 2131298615;
    @IdRes public static final int wbcf_live_back = 2131298616;
    @IdRes public static final int wbcf_live_preview_bottom = 2131298617;
    @IdRes public static final int wbcf_live_preview_layout = 2131298618;
    @IdRes public static final int wbcf_live_preview_mask = 2131298619;
    @IdRes public static final int wbcf_live_tip_tv = 2131298620;
    @IdRes public static final int wbcf_mid_customer_height = 2131298621;
    @IdRes public static final int wbcf_mid_customer_tip = 2131298622;
    @IdRes public static final int wbcf_mid_preview_bottom = 2131298623;
    @IdRes public static final int wbcf_mid_preview_layout = 2131298624;
    @IdRes public static final int wbcf_protocal_btn = 2131298625;
    @IdRes public static final int wbcf_protocal_cb = 2131298626;
    @IdRes public static final int wbcf_protocal_iv = 2131298627;
    @IdRes public static final int wbcf_protocal_title_bar = 2131298628;
    @IdRes public static final int wbcf_protocol_back = 2131298629;
    @IdRes public static final int wbcf_protocol_details = 2131298630;
    @IdRes public static final int wbcf_protocol_left_button = 2131298631;
    @IdRes public static final int wbcf_protocol_webview = 2131298632;
    @IdRes public static final int wbcf_right_button = 2131298633;
    @IdRes public static final int wbcf_right_image = 2131298634;
    @IdRes public static final int wbcf_right_text = 2131298635;
    @IdRes public static final int wbcf_root_view = 2131298636;
    @IdRes public static final int wbcf_statusbar_view = 2131298637;
    @IdRes public static final int wbcf_title_bar = 2131298638;
    @IdRes public static final int wbcf_translucent_view = 2131298639;
    @IdRes public static final int when_playing = 2131298640;
    @IdRes public static final int withText = 2131298641;
    @IdRes public static final int withinBounds = 2131298642;
    @IdRes public static final int wrap = 2131298643;
    @IdRes public static final int wrap_content = 2131298644;
    @IdRes public static final int wrapper_controls = 2131298645;
    @IdRes public static final int wrapper_reset_rotate = 2131298646;
    @IdRes public static final int wrapper_rotate_by_angle = 2131298647;
    @IdRes public static final int wrapper_states = 2131298648;
    /**
     * wvLeft and wvRight are blank finals with 2131298649 and 2131298650, between wrapper_states
     * (2131298648) and wv_protocol (2131298651).
     */
    @IdRes public static final int wvLeft;
    @IdRes public static final int wvRight;
    @IdRes public static final int wv_protocol = 2131298651;
    /**
     * The seven yd_ names hold 2131298652 to 2131298658, all inline.
     */
    @IdRes public static final int yd_navigation_back = 2131298652;
    @IdRes public static final int yd_navigation_rl = 2131298653;
    @IdRes public static final int yd_navigation_title = 2131298654;
    @IdRes public static final int yd_quick_login_body = 2131298655;
    @IdRes public static final int yd_quick_login_privacy_checkbox = 2131298656;
    @IdRes public static final int yd_quick_login_privacy_rl = 2131298657;
    @IdRes public static final int yd_quick_login_privacy_text = 2131298658;
    @IdRes public static final int zero_corner_chip = 2131298659;
    /**
     * zoom holds 2131298660. That is 2404 above ALT's 2131296256, and the 2405 declarations match
     * the 2405 integers in that span.
     */
    @IdRes public static final int zoom = 2131298660;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // The block reads none of these fields and only stores literals, so the order of its lines
        // changes no value. The JVM runs it once, under the class-initialization lock; a thread
        // that touches ViewIds meanwhile waits and then sees every field set. The lines follow
        // declaration order, which makes each number easy to check against its neighbours above.
        abLAppBarLayout = 2131296282;
        acetFeedbackContent = 2131296317;
        acetGiftInput = 2131296318;
        acetInput = 2131296319;
        acetInputAgain = 2131296320;
        acetInputContact = 2131296321;
        acetInputFull = 2131296322;
        acetInputIdcard = 2131296323;
        acetInputNewPwd = 2131296324;
        acetInputRealName = 2131296325;
        acetNickName = 2131296326;
        acetSignature = 2131296327;
        appBar = 2131296361;
        atvAutoTextView = 2131296366;
        // bHeaderbanner, back and back_full get 2131296380, 2131296383 and 2131296384. The skipped
        // 2131296381, 2131296382 and 2131296385 belong to the inline bOkamiAndPopularBottom,
        // bOkamiAndPopularTop and back_tiny. The static numbers interleave with the inline ones
        // rather than forming a separate range.
        bHeaderbanner = 2131296380;
        back = 2131296383;
        back_full = 2131296384;
        bottom_seek_progress = 2131296402;
        bsvSituationView = 2131296406;
        calendarView = 2131296420;
        circle_bar = 2131296459;
        // clAgreementContainer (2131296461) is followed here by clConfirmBg (2131296464). The two
        // numbers in between belong to the inline clAnchorMsg and clBannerPlayer.
        clAgreementContainer = 2131296461;
        clConfirmBg = 2131296464;
        clDataContainer = 2131296465;
        clDependentVideos = 2131296466;
        clDiamondContainer = 2131296468;
        clEventBarContainer = 2131296469;
        clFullScreenBottomBar = 2131296470;
        clFullScreenBottomBarContent = 2131296471;
        clGiftLayoutGroup = 2131296474;
        clGuideContainer = 2131296475;
        clHotCommentVideos = 2131296476;
        clLayoutRealTimeCtrlView = 2131296478;
        clLineupBackup = 2131296479;
        clLineupFirst = 2131296480;
        clLiveAnchor = 2131296481;
        clLiveChatContainer = 2131296482;
        clLuckGroup = 2131296483;
        clMain = 2131296484;
        clMatchRefreshContainer = 2131296485;
        clNewestCommentVideos = 2131296486;
        clNotLiveView = 2131296487;
        clPopularityAnchor = 2131296489;
        clRoot = 2131296491;
        clSimpleOdds = 2131296494;
        clTopicContainer = 2131296495;
        clUnlockView = 2131296496;
        clUserInfo = 2131296498;
        clViewBg = 2131296499;
        clWorkingView = 2131296500;
        cl_main = 2131296501;
        cpbLeft = 2131296547;
        cpbRight = 2131296548;
        csvSituationView = 2131296549;
        ctlCollapsingToolbarLayout = 2131296550;
        ctvAwayScore = 2131296552;
        ctvDiamonNum = 2131296555;
        ctvFans1 = 2131296556;
        ctvFans2 = 2131296557;
        ctvFans3 = 2131296558;
        ctvHomeScore = 2131296559;
        // The eighteen numbered ctv fields are assigned in three runs of six. ctvPlayerRating
        // (2131296573) separates the second and third runs, because the inline ctvPlayerPosition
        // holds 2131296572.
        ctvImmediateData1 = 2131296560;
        ctvImmediateData2 = 2131296561;
        ctvImmediateData3 = 2131296562;
        ctvImmediateData4 = 2131296563;
        ctvImmediateData5 = 2131296564;
        ctvImmediateData6 = 2131296565;
        ctvInitialData1 = 2131296566;
        ctvInitialData2 = 2131296567;
        ctvInitialData3 = 2131296568;
        ctvInitialData4 = 2131296569;
        ctvInitialData5 = 2131296570;
        ctvInitialData6 = 2131296571;
        ctvPlayerRating = 2131296573;
        ctvRollingBallData1 = 2131296574;
        ctvRollingBallData2 = 2131296575;
        ctvRollingBallData3 = 2131296576;
        ctvRollingBallData4 = 2131296577;
        ctvRollingBallData5 = 2131296578;
        ctvRollingBallData6 = 2131296579;
        // Changing a number in this block reaches every caller on the next run without recompiling
        // them, because reads of a blank final go through the field. The inline constants above
        // behave the opposite way.
        current = 2131296587;
        dWebView = 2131296591;
        dvDanmakuView = 2131296628;
        edIntegral = 2131296632;
        edSearch = 2131296633;
        etContent = 2131296646;
        etEditTopicReply = 2131296647;
        etInput = 2131296648;
        etInputMsg = 2131296649;
        etKey = 2131296650;
        etReason = 2131296651;
        etRemark = 2131296652;
        etTitle = 2131296653;
        etVerifyCode = 2131296654;
        ffvLineupFiled = 2131296693;
        flAdvantage = 2131296718;
        flCharacter = 2131296719;
        flSpecial = 2131296727;
        flStyle = 2131296728;
        flWeakness = 2131296729;
        fullscreen = 2131296755;
        gAnchor1 = 2131296756;
        gAnchor2 = 2131296757;
        gAnchor3 = 2131296758;
        gHomeTitleGroup = 2131296759;
        glvVerGiftListView = 2131296764;
        gnvGiftNum = 2131296765;
        horseRaceContainer = 2131296792;
        inEdit = 2131296817;
        inStateView = 2131296821;
        in_data = 2131296822;
        in_prophesy = 2131296823;
        in_state = 2131296824;
        in_topic = 2131296826;
        // The camel-case iv assignments run from ivAchievementGoal to ivWechatPayTypeSelected: 96
        // of the 163 fields in that block. The other 67 are inline.
        ivAchievementGoal = 2131296839;
        ivAchievementRedCard = 2131296840;
        ivAchievementReplacement = 2131296841;
        ivAchievementYellowCard = 2131296842;
        ivAfterAwayLogo = 2131296843;
        ivAfterHomeLogo = 2131296844;
        ivAliPayTypeSelected = 2131296845;
        ivAlternatives = 2131296846;
        ivAnchor = 2131296847;
        ivAnchorNew1 = 2131296850;
        ivAnchorNew2 = 2131296851;
        ivAnchorNew3 = 2131296852;
        ivAnimation = 2131296853;
        ivAnnouncementClose = 2131296854;
        ivAway = 2131296857;
        ivAwayLogo = 2131296858;
        ivBack = 2131296859;
        ivBack2 = 2131296860;
        ivBannerBottomShadow = 2131296861;
        ivBarrageState = 2131296862;
        ivBg = 2131296864;
        ivCellBg = 2131296866;
        ivChatBackToBottom = 2131296867;
        ivCloseBtn = 2131296868;
        ivCloseTopic = 2131296869;
        ivCloseView = 2131296870;
        ivDataContainerBack = 2131296872;
        ivDeleteInput = 2131296876;
        ivEdit = 2131296879;
        ivExposureList = 2131296880;
        ivH_Logo = 2131296883;
        ivHandicap = 2131296884;
        ivHeaderBg = 2131296885;
        ivHideList = 2131296886;
        ivHome = 2131296887;
        ivHomeLogo = 2131296888;
        ivInjuredAwayLogo = 2131296893;
        ivInjuredHomeLogo = 2131296894;
        ivLeft = 2131296897;
        ivLikeTopicBtn = 2131296900;
        ivLiveLuckDraw = 2131296902;
        ivLoadingLogo = 2131296903;
        ivLock = 2131296904;
        ivLogo = 2131296908;
        ivLogoBg = 2131296909;
        ivLotteryHandicap = 2131296910;
        ivLuckDraw = 2131296911;
        ivMatchCalendar = 2131296912;
        ivMatchFilter = 2131296913;
        ivMatchSetting = 2131296917;
        ivMessageSetPassword = 2131296919;
        ivOpenEmoji = 2131296924;
        ivPaymentAgreementSelected = 2131296926;
        ivPlayerGoal = 2131296930;
        ivPlayerPrivateChat = 2131296932;
        ivPlayerReport = 2131296933;
        ivPlayerReportFull = 2131296934;
        ivPlayerShare = 2131296935;
        ivPlayerShareFull = 2131296936;
        ivPullDataDown = 2131296939;
        ivPullPaymentDown = 2131296940;
        ivPushGift = 2131296941;
        ivPushGiftFull = 2131296942;
        ivPwdShowHide = 2131296943;
        ivRecordAwayLogo = 2131296945;
        ivRecordHomeLogo = 2131296946;
        ivRefreshBtn = 2131296948;
        ivReplacementYellowToRed = 2131296956;
        ivResult = 2131296957;
        ivRight = 2131296958;
        ivSelectState = 2131296962;
        ivShadow1 = 2131296964;
        ivShadow2 = 2131296965;
        ivShadow3 = 2131296966;
        ivShape = 2131296967;
        ivShare = 2131296968;
        ivShareVideo = 2131296969;
        ivSharedField = 2131296970;
        ivSize = 2131296971;
        ivSpf = 2131296972;
        ivSupportLeft = 2131296977;
        ivSupportRight = 2131296978;
        // ivTab2 = 2131296980 and ivTab3 = 2131296981 come right after the inline ivTab1. The
        // block jumps from ivSupportRight (2131296978) over ivTab1's 2131296979.
        ivTab2 = 2131296980;
        ivTab3 = 2131296981;
        ivTheProphet = 2131296982;
        ivTheProphetRed = 2131296983;
        ivTitle = 2131296984;
        ivTopBg = 2131296985;
        ivTopBgEdit = 2131296986;
        ivUserLabelIcon = 2131296989;
        ivUserLabelText = 2131296990;
        ivVerifyResultIcon = 2131296991;
        ivVideoComment = 2131296992;
        ivVoice = 2131296997;
        ivVs = 2131296998;
        ivWechatPayTypeSelected = 2131296999;
        iv_close_prophesy = 2131297003;
        iv_index1 = 2131297007;
        iv_index2 = 2131297008;
        iv_index3 = 2131297009;
        iv_index4 = 2131297010;
        iv_msg = 2131297011;
        jsVideoPlayer = 2131297018;
        jzvdStd = 2131297021;
        lavHome = 2131297027;
        lavLoadingAnim = 2131297029;
        lavMatchListStateAni1 = 2131297031;
        lavMatchListStateAni2 = 2131297032;
        lavMatchListStateAni3 = 2131297033;
        lavSupportLeft = 2131297034;
        lavSupportRight = 2131297035;
        layout_bottom = 2131297038;
        layout_bottom_half = 2131297039;
        layout_top = 2131297042;
        layout_top_full = 2131297043;
        layout_top_half = 2131297044;
        lebAwayEventBar = 2131297045;
        lebHomeEventBar = 2131297046;
        llAlipayContainer = 2131297058;
        llAnnouncementContainer = 2131297062;
        llChangePwd = 2131297066;
        llCtrlAwayTeam = 2131297069;
        llCtrlHomeTeam = 2131297070;
        llCtrlMatchData = 2131297071;
        llCtrlOddsIndex = 2131297072;
        llEmptyContent = 2131297075;
        llFullGiftContainer = 2131297079;
        llInputNumContainer = 2131297086;
        llItems = 2131297087;
        llLineupAwayTeam = 2131297091;
        llLineupHomeTeam = 2131297093;
        llLiveTabsContainer = 2131297097;
        llLoadingGroup = 2131297098;
        llLot = 2131297099;
        llMain = 2131297100;
        // The eleven llMy assignments run without a break, 2131297105 to 2131297115. The static
        // run continues through llNoLot, llOddsGroupThree and llOddsGroupTwo to 2131297118, before
        // the inline llOddsHeader at 2131297119. llOddsGroupThree comes before llOddsGroupTwo
        // because 'h' is below 'w'.
        llMyAnchor = 2131297105;
        llMyApplyForAnchor = 2131297106;
        llMyChatList = 2131297107;
        llMyFeedback = 2131297108;
        llMyLiveRoom = 2131297109;
        llMyMessage = 2131297110;
        llMyMessageAndChat = 2131297111;
        llMyNames = 2131297112;
        llMySetting = 2131297113;
        llMyShare = 2131297114;
        llMyUnlockRecord = 2131297115;
        llNoLot = 2131297116;
        llOddsGroupThree = 2131297117;
        llOddsGroupTwo = 2131297118;
        llPaymentsContainer = 2131297121;
        llPhoneNum = 2131297122;
        llRealNameNoticeGroup = 2131297125;
        llScrollContent = 2131297133;
        llSettingAbout = 2131297134;
        llSettings = 2131297135;
        llSharedContent = 2131297137;
        llTitle = 2131297140;
        llTop = 2131297141;
        llTopicScrollContent = 2131297143;
        llUserAvatar = 2131297146;
        llUserGender = 2131297147;
        llUserInfo = 2131297148;
        llUserItems = 2131297149;
        llUserLabel = 2131297150;
        llUserNickName = 2131297151;
        llUserSignature = 2131297152;
        llWebView = 2131297153;
        llWechatContainer = 2131297154;
        ll_content = 2131297160;
        ll_euro = 2131297161;
        ll_nearly = 2131297165;
        ll_style = 2131297166;
        ll_team_honor = 2131297169;
        ll_top_index = 2131297173;
        ll_top_text = 2131297174;
        lvLevelView = 2131297187;
        mBanner = 2131297189;
        mSVGAKninghtood = 2131297190;
        mfnNoticeView = 2131297218;
        // The seven mi...Tabs assignments take 2131297219 to 2131297225 with no inline field in
        // between.
        miDataTabs = 2131297219;
        miEeTitleTabs = 2131297220;
        miFbTitleTabs = 2131297221;
        miLiveTabs = 2131297222;
        miMatchTabs = 2131297223;
        miTabs = 2131297224;
        miTitleTabs = 2131297225;
        mtvHorseRace = 2131297275;
        multipleStatusView = 2131297277;
        netPhoneNum = 2131297286;
        nsdContentContainer = 2131297300;
        ovOddsView1 = 2131297316;
        ovOddsView2 = 2131297317;
        ovOddsViewT1 = 2131297318;
        ovOddsViewT2 = 2131297319;
        ovOddsViewT3 = 2131297320;
        pbAttack = 2131297338;
        pbDangerousOffense = 2131297339;
        pbPlayerProgress = 2131297342;
        pbShootRight = 2131297343;
        pbShotOff = 2131297344;
        pbSubTitleProgressBar = 2131297345;
        pbUpdateBar = 2131297346;
        petInputFirst = 2131297350;
        petInputFirst1 = 2131297351;
        petInputSecond = 2131297352;
        poster = 2131297373;
        ppPlayerProgress = 2131297374;
        ppRealtimePlayerProgress = 2131297375;
        pwHistory = 2131297383;
        radarView = 2131297384;
        recycleLeft = 2131297395;
        recycleRight = 2131297396;
        recycleTop = 2131297397;
        recycleView = 2131297398;
        recyclerAway = 2131297399;
        recyclerHome = 2131297400;
        recyclerView = 2131297402;
        recyclerViewVideo = 2131297403;
        refreshLayout = 2131297404;
        refreshLayoutProphesy = 2131297405;
        refreshLayoutTopic = 2131297406;
        // rlAddData and rlAfter get 2131297422 and 2131297423, and rlAway gets 2131297425.
        // 2131297424 is the inline rlAlbum.
        rlAddData = 2131297422;
        rlAfter = 2131297423;
        rlAway = 2131297425;
        rlBegin = 2131297426;
        rlChatReportBg = 2131297428;
        rlCountContent = 2131297430;
        rlDataBtn = 2131297431;
        rlDismiss = 2131297433;
        rlEnterNotice = 2131297434;
        rlFollow = 2131297435;
        rlFullDataBtn = 2131297436;
        rlFullGiftContainer = 2131297437;
        rlFullHeader = 2131297438;
        rlHandicap = 2131297439;
        rlHistory = 2131297440;
        rlHome = 2131297441;
        rlInjury = 2131297444;
        rlInputDialog = 2131297445;
        rlLayoutRealTimeDataView = 2131297446;
        rlLeagueInfo = 2131297447;
        rlLineupTitle = 2131297448;
        rlLook = 2131297451;
        rlLot1 = 2131297452;
        rlLot2 = 2131297453;
        rlLot3 = 2131297454;
        rlLotteryHandicap = 2131297455;
        rlMain = 2131297456;
        rlNearly10 = 2131297458;
        rlNoLot1 = 2131297461;
        rlNoLot2 = 2131297462;
        rlPlayers = 2131297466;
        rlPublishData = 2131297467;
        rlRealTimeDataContainer = 2131297468;
        rlRemark = 2131297469;
        rlSimpleHeader = 2131297472;
        rlSize = 2131297473;
        rlSpf = 2131297474;
        rlTeamInfo = 2131297476;
        rlTopA_Logo = 2131297480;
        rlTopA_Name = 2131297481;
        rlTopBg = 2131297482;
        rlTopH_Name = 2131297483;
        rlUserAvatar = 2131297485;
        rl_advantageous = 2131297489;
        rl_anchor = 2131297490;
        rl_disadvantage = 2131297495;
        rl_main = 2131297497;
        rl_neutral = 2131297499;
        rl_prophesy_main = 2131297500;
        rl_transfer = 2131297505;
        rnsvStepsView = 2131297506;
        rrView = 2131297512;
        // These 59 rv assignments, rvAfterAway to rvWinRank, together with the 11 inline rv
        // fields, cover the 70 numbers from 2131297515 to 2131297584.
        rvAfterAway = 2131297515;
        rvAnchor = 2131297516;
        rvAnchorList = 2131297517;
        rvAway = 2131297518;
        rvBad = 2131297519;
        rvBestPlayerContent = 2131297520;
        rvBkSharedAwayTeams = 2131297522;
        rvBkSharedHomeTeams = 2131297523;
        rvCategoryRecyclerView = 2131297524;
        rvChatRecyclerView = 2131297525;
        rvData = 2131297526;
        rvDependentVideos = 2131297528;
        rvEdit = 2131297530;
        rvEmojiLayout = 2131297531;
        rvExposureList = 2131297533;
        rvExtentRecyclerView = 2131297534;
        rvFactList = 2131297535;
        rvFeedbackImages = 2131297536;
        rvFeedbackList = 2131297537;
        rvFeedbackType = 2131297538;
        rvFullGiftLayout = 2131297539;
        rvGiftLayout = 2131297540;
        rvGood = 2131297541;
        rvHeaderHotMatch = 2131297542;
        rvHistory = 2131297543;
        rvHistoryRecyclerView = 2131297544;
        rvHome = 2131297545;
        rvHotComments = 2131297546;
        rvImage = 2131297547;
        rvInjuredAway = 2131297548;
        rvInjuredHome = 2131297549;
        rvIntegral = 2131297550;
        rvLeft = 2131297551;
        rvLineupAwayPlayers = 2131297552;
        rvLineupAwayScores = 2131297553;
        rvLineupHomePlayers = 2131297554;
        rvLineupHomeScores = 2131297555;
        rvMatchList = 2131297556;
        rvMessage = 2131297557;
        rvMessageRecyclerView = 2131297558;
        rvMoney = 2131297559;
        rvNeutral = 2131297560;
        rvNewestComments = 2131297561;
        rvPlayer1 = 2131297563;
        rvPlayer2 = 2131297564;
        rvPlayer3 = 2131297565;
        rvProphesy = 2131297569;
        rvRateRank = 2131297570;
        rvRechargeList = 2131297571;
        rvRecyclerView = 2131297573;
        rvRight = 2131297574;
        rvScheduleHome = 2131297575;
        rvScoreRecyclerView = 2131297576;
        rvTeamCount = 2131297579;
        rvTextLive = 2131297580;
        rvTitle = 2131297581;
        rvTopicReply = 2131297582;
        rvTransferInfo = 2131297583;
        rvWinRank = 2131297584;
        sbExtentSeekBar = 2131297590;
        sbvBackgroundView = 2131297591;
        sbvMessage = 2131297592;
        sbvTitle = 2131297593;
        sbvTitleView = 2131297594;
        // These 34 sdv assignments, sdvActivityImg to sdvVerifyCodePic, together with 24 inline
        // sdv fields, fill 2131297606 to 2131297663.
        sdvActivityImg = 2131297606;
        sdvAnchorAvatar = 2131297607;
        sdvAnchorName = 2131297609;
        sdvAvatar = 2131297610;
        sdvAway = 2131297611;
        sdvAwayIcon = 2131297612;
        sdvAwayLogo = 2131297613;
        sdvAwayTeamLogo = 2131297615;
        sdvBkSharedAwayTeam = 2131297617;
        sdvBkSharedHomeTeam = 2131297618;
        sdvCtrlAwayLogo = 2131297621;
        sdvCtrlHomeLogo = 2131297622;
        sdvFieldAwayTeamLogo = 2131297625;
        sdvFieldHomeTeamLogo = 2131297626;
        sdvFullGiftImg = 2131297629;
        sdvGiftImg = 2131297630;
        sdvHome = 2131297631;
        sdvHomeIcon = 2131297632;
        sdvHomeLogo = 2131297633;
        sdvHomeTeamLogo = 2131297635;
        sdvLeagueLogo = 2131297639;
        sdvLineupAwayTeamLogo = 2131297640;
        sdvLineupHomeTeamLogo = 2131297641;
        sdvLiveAnchorAvatar = 2131297642;
        sdvLogo = 2131297644;
        sdvMatchAwayLogo = 2131297646;
        sdvMatchHomeLogo = 2131297648;
        sdvMidAd = 2131297653;
        sdvPlayerAvatar = 2131297654;
        sdvReportAvatar = 2131297655;
        sdvTopicImage = 2131297658;
        sdvUserAvatar = 2131297659;
        sdvUserAvatarNotLive = 2131297660;
        sdvVerifyCodePic = 2131297662;
        setPwd = 2131297683;
        sideBar = 2131297689;
        sivFullScreenGift = 2131297692;
        snvNotice1 = 2131297701;
        snvNotice2 = 2131297702;
        snvNotice3 = 2131297703;
        start = 2131297725;
        start_layout = 2131297730;
        surface_container = 2131297742;
        svContent = 2131297744;
        svGuide = 2131297745;
        svInputWindow = 2131297746;
        svgaivFullData = 2131297748;
        // The nine switch assignments take 2131297749 to 2131297757 consecutively.
        switchBlock = 2131297749;
        switchCard = 2131297750;
        switchCloseNote = 2131297751;
        switchHalf = 2131297752;
        switchIndex = 2131297753;
        switchLive = 2131297754;
        switchRank = 2131297755;
        switchShock = 2131297756;
        switchSound = 2131297757;
        tVForgetPwd = 2131297759;
        tavAnchor1 = 2131297775;
        tavAnchor2 = 2131297776;
        tavAnchor3 = 2131297777;
        total = 2131297824;
        // The camel-case tv assignments run from here to tvZh (2131298410): 351 lines. The other
        // 225 fields of that 576-field block are inline.
        tvAbountVersion = 2131297835;
        tvAboutCheckUpdate = 2131297836;
        tvAchievementGoalNum = 2131297838;
        tvAdvantage = 2131297839;
        tvAfterAwayName = 2131297840;
        tvAfterHomeName = 2131297841;
        tvAgreement = 2131297842;
        tvAgreementText2 = 2131297844;
        tvAll = 2131297846;
        tvAllScore = 2131297847;
        tvAllScorePoor = 2131297848;
        tvAllSelect = 2131297849;
        tvAnchorFollow1 = 2131297854;
        tvAnchorFollow2 = 2131297855;
        tvAnchorFollow3 = 2131297856;
        tvAnchorName1 = 2131297858;
        tvAnchorName2 = 2131297859;
        tvAnchorName3 = 2131297860;
        tvAnnouncementContent = 2131297861;
        tvAnnualSalary = 2131297862;
        tvAttackLabel = 2131297866;
        tvAway = 2131297868;
        tvAwayAddOne = 2131297869;
        tvAwayAttack = 2131297870;
        tvAwayDangerousOffense = 2131297871;
        tvAwayHistoryRank = 2131297872;
        tvAwayIntegral = 2131297873;
        tvAwayKick = 2131297874;
        tvAwayLabel = 2131297875;
        tvAwayName = 2131297876;
        tvAwayNum = 2131297877;
        tvAwayRate = 2131297880;
        tvAwayRedCard = 2131297881;
        tvAwayScore = 2131297882;
        tvAwayShootRight = 2131297883;
        tvAwayShotOff = 2131297884;
        tvAwayTeamName = 2131297885;
        tvAwayTeamRank = 2131297886;
        tvAwayTeamStatus = 2131297887;
        tvAwayTeamWin = 2131297888;
        tvAwayYellowCard = 2131297889;
        tvAway_1 = 2131297890;
        tvAway_2 = 2131297891;
        tvAway_3 = 2131297892;
        tvAway_4 = 2131297893;
        tvAway_All = 2131297894;
        tvAway_Name = 2131297895;
        tvAway_OT = 2131297896;
        tvBadNum = 2131297897;
        tvBan = 2131297898;
        tvBeidan = 2131297902;
        tvBetName = 2131297904;
        tvBetType = 2131297906;
        tvBetValue = 2131297907;
        tvBindPhoneNum = 2131297908;
        tvBirthDate = 2131297909;
        tvBkSharedAwayListName = 2131297910;
        tvBkSharedAwayName = 2131297911;
        tvBkSharedHomeListName = 2131297912;
        tvBkSharedHomeName = 2131297913;
        tvCancel = 2131297916;
        tvCenterName = 2131297917;
        tvCenterValue = 2131297918;
        tvChangeDevices = 2131297919;
        tvCharacter = 2131297920;
        tvCity = 2131297924;
        tvCloseTv = 2131297926;
        tvCoachCn = 2131297927;
        tvCommentItemBadge = 2131297929;
        tvCompetitionBestPlayer = 2131297932;
        tvCompetitionCount = 2131297933;
        tvCompetitionDate = 2131297934;
        tvCompetitionTime = 2131297935;
        tvConfirm = 2131297936;
        tvConfirmBtn = 2131297937;
        tvConfirmCancel = 2131297938;
        tvConfirmContent = 2131297939;
        tvConfirmNum = 2131297940;
        tvConfirmOk = 2131297941;
        tvConfirmTitle = 2131297942;
        tvContent = 2131297943;
        tvContext = 2131297944;
        tvCopyRight = 2131297945;
        tvCtrlAwayName = 2131297949;
        tvCtrlHomeName = 2131297951;
        tvDangerousAttackLabel = 2131297952;
        tvDate = 2131297953;
        tvDetail = 2131297956;
        tvDeviantAttackLabel = 2131297957;
        tvDoSendGift = 2131297961;
        tvEmphasis = 2131297964;
        tvEn = 2131297965;
        tvEnd = 2131297966;
        tvEuro = 2131297967;
        tvFanNum = 2131297971;
        tvFans = 2131297972;
        tvFansLabel1 = 2131297973;
        tvFansLabel2 = 2131297974;
        tvFansLabel3 = 2131297975;
        // The three tvFeedbacDetail assignments, 2131297976 to 2131297978, are followed by the
        // inline tvFeedbackContactTitle (2131297979) before the static run resumes.
        tvFeedbacDetailReplyContainer = 2131297976;
        tvFeedbacDetailTitle = 2131297978;
        tvFeedbackContentTitle = 2131297980;
        tvFeedbackDetailContent = 2131297982;
        tvFeedbackDetailImages = 2131297983;
        tvFeedbackDetailReplyContent = 2131297984;
        tvFeedbackDetailReplyTime = 2131297985;
        tvFeedbackDetailState = 2131297986;
        tvFeedbackDetailTime = 2131297987;
        tvFeedbackImagesTitle = 2131297988;
        tvFeedbackTypeTitle = 2131297994;
        tvFieldAwayCoach = 2131297995;
        tvFieldAwayFormation = 2131297996;
        tvFieldHomeCoach = 2131297997;
        tvFieldHomeFormation = 2131297998;
        tvFollow = 2131297999;
        tvFollowAnchor = 2131298000;
        tvFollowStatus = 2131298001;
        tvFree = 2131298003;
        tvFullDiamondNum = 2131298006;
        tvFullGiftContent = 2131298007;
        tvFullGiftRecharge = 2131298008;
        tvGameNum = 2131298011;
        tvGender = 2131298013;
        tvGetVerifyCode = 2131298014;
        tvGiftName = 2131298015;
        tvGiftRecharge = 2131298016;
        tvGoodNum = 2131298020;
        tvGuidBtn = 2131298025;
        tvH_Name = 2131298026;
        tvHalfScore = 2131298027;
        tvHalfScorePoor = 2131298028;
        tvHandicap = 2131298030;
        tvHeight = 2131298031;
        tvHelp = 2131298032;
        tvHistoryRank = 2131298035;
        tvHome = 2131298037;
        tvHomeAddOne = 2131298038;
        tvHomeAttack = 2131298039;
        tvHomeDangerousOffense = 2131298040;
        tvHomeHistoryRank = 2131298041;
        tvHomeIntegral = 2131298043;
        tvHomeKick = 2131298044;
        tvHomeLabel = 2131298045;
        tvHomeName = 2131298048;
        tvHomeNum = 2131298049;
        tvHomeRate = 2131298052;
        tvHomeRedCard = 2131298054;
        tvHomeScore = 2131298055;
        tvHomeShootRight = 2131298056;
        tvHomeShotOff = 2131298057;
        tvHomeTeamName = 2131298058;
        tvHomeTeamRank = 2131298059;
        tvHomeTeamStatus = 2131298060;
        tvHomeTeamWin = 2131298061;
        tvHomeYellowCard = 2131298062;
        tvHome_1 = 2131298063;
        tvHome_2 = 2131298064;
        tvHome_3 = 2131298065;
        tvHome_4 = 2131298066;
        tvHome_All = 2131298067;
        tvHome_OT = 2131298068;
        tvHotNum = 2131298070;
        tvHotNumFull = 2131298071;
        tvInjuredAwayName = 2131298075;
        tvInjuredHomeName = 2131298076;
        tvIntegral = 2131298077;
        tvIntro = 2131298078;
        tvJoinYear = 2131298082;
        tvKbAwayText = 2131298083;
        tvKbHistoryText = 2131298084;
        tvKbHomeText = 2131298085;
        tvKey = 2131298086;
        tvKeyTitle = 2131298089;
        tvLanguage = 2131298090;
        tvLast = 2131298091;
        tvLatestUpdate = 2131298092;
        tvLeft = 2131298093;
        tvLeftName = 2131298094;
        tvLeftValue = 2131298096;
        tvLikeTopicNum = 2131298100;
        tvLiveAnchorName = 2131298102;
        tvLiveNotice = 2131298103;
        tvLock = 2131298105;
        tvLoginBtn = 2131298106;
        tvLoginByPhone = 2131298107;
        tvLoginByPwdSelected = 2131298108;
        tvLoginByVerifySelected = 2131298109;
        tvLoginSubTitle = 2131298110;
        tvLogout = 2131298111;
        tvLot = 2131298112;
        // tvLotValue1 to 3 get 2131298116 to 2131298118, right after the inline tvLotName1 to 3.
        // tvLot got 2131298112 just before that group.
        tvLotValue1 = 2131298116;
        tvLotValue2 = 2131298117;
        tvLotValue3 = 2131298118;
        tvLottery = 2131298119;
        tvLotteryHandicap = 2131298120;
        tvLuckText = 2131298121;
        tvMatchListCurrentDate = 2131298130;
        tvMatchTypeLive = 2131298140;
        tvMatchTypeScore = 2131298141;
        tvMidLine = 2131298150;
        tvMonth = 2131298152;
        tvMuckrakingTitle = 2131298154;
        tvMyIntroduce = 2131298156;
        tvMyLoginImmediately = 2131298159;
        tvName = 2131298160;
        tvNameChs = 2131298161;
        tvNameEn = 2131298162;
        tvNearMiddle = 2131298165;
        tvNeutralNum = 2131298166;
        tvNext = 2131298170;
        tvNickName = 2131298171;
        tvNoData = 2131298172;
        tvNoLot = 2131298173;
        tvNoLotName1 = 2131298174;
        tvNoLotName2 = 2131298175;
        tvNoLotValue1 = 2131298176;
        tvNoLotValue2 = 2131298177;
        tvNoRecommend = 2131298178;
        tvNoSelect = 2131298179;
        tvNum = 2131298182;
        tvOddsValue1 = 2131298186;
        tvOddsValue2 = 2131298187;
        tvOkami = 2131298188;
        tvOkamiTitle = 2131298189;
        tvOmittedPhoneNum = 2131298190;
        tvOpenDefinition = 2131298191;
        tvOpenDefinitionFull = 2131298192;
        tvOpenTv = 2131298193;
        tvOpenTvFull = 2131298194;
        tvPaid = 2131298197;
        tvPayBtn = 2131298200;
        tvPlayContent = 2131298204;
        tvPlayState = 2131298205;
        tvPlayTime = 2131298206;
        tvPlayType = 2131298207;
        tvPlayerGoalNum = 2131298208;
        tvPlayerName = 2131298210;
        tvPlayerNum = 2131298211;
        tvPlayerProgressPrime = 2131298213;
        tvPlayerProgressText = 2131298214;
        tvPlayerProgressTextContainer = 2131298215;
        tvPlayerScore = 2131298216;
        tvPlayerTime = 2131298219;
        tvPopular = 2131298223;
        tvPopularTitle = 2131298224;
        tvPosition = 2131298225;
        tvPrincipal = 2131298226;
        tvPrivacyAgree = 2131298227;
        tvPrivacyContent = 2131298228;
        tvPrivacyQuit = 2131298229;
        tvPrivateChat = 2131298230;
        tvPrivateMessage = 2131298231;
        tvProfit = 2131298234;
        tvPromptType = 2131298235;
        tvPublishData = 2131298236;
        tvRank = 2131298238;
        tvRate = 2131298240;
        tvReason = 2131298245;
        tvReasonNum = 2131298246;
        tvReasonTitle = 2131298247;
        tvRechargeDiamond = 2131298250;
        tvRecordAwayName = 2131298252;
        tvRecordHomeName = 2131298253;
        tvRed = 2131298254;
        tvRemainderDiamondNum = 2131298256;
        tvRemark = 2131298257;
        tvRemarkNum = 2131298258;
        tvRemarkNumber = 2131298259;
        tvReport = 2131298261;
        tvReportSuccessHideTime = 2131298262;
        tvReportSuccessTitle = 2131298263;
        tvReportUserName = 2131298264;
        tvResult = 2131298265;
        tvRight = 2131298266;
        tvRightName = 2131298267;
        tvRightValue = 2131298269;
        tvSave = 2131298273;
        // The five tvScoreNotice assignments take 2131298289 to 2131298293 and sit between the
        // inline tvScoreLeague and tvScoreOdds.
        tvScoreNoticeAwayName = 2131298289;
        tvScoreNoticeAwayScore = 2131298290;
        tvScoreNoticeHomeName = 2131298291;
        tvScoreNoticeHomeScore = 2131298292;
        tvScoreNoticeState = 2131298293;
        tvSeeData = 2131298299;
        tvSend = 2131298303;
        tvSendGiftNum = 2131298304;
        tvServerDeviceName = 2131298305;
        tvShareLineup = 2131298306;
        tvShareQQ = 2131298307;
        tvShareWechat = 2131298309;
        tvShareWechatMoments = 2131298310;
        tvShareWeibo = 2131298311;
        tvSharedLeague = 2131298312;
        tvSharedTime = 2131298315;
        tvShootLabel = 2131298317;
        tvSilence = 2131298320;
        tvSize = 2131298321;
        tvSpecial = 2131298322;
        tvSpeed = 2131298323;
        tvSpf = 2131298324;
        tvStyle = 2131298329;
        tvSubmit = 2131298331;
        tvSure = 2131298332;
        tvTab1 = 2131298333;
        tvTab2 = 2131298334;
        tvTab3 = 2131298335;
        tvTeamName = 2131298340;
        tvTeamRank = 2131298341;
        tvTeamStatus = 2131298342;
        tvTeamType = 2131298343;
        tvTeamWin = 2131298344;
        tvTextNum = 2131298345;
        tvTie = 2131298346;
        tvTime = 2131298347;
        tvTimeout = 2131298355;
        tvTimes = 2131298356;
        tvTitle = 2131298357;
        tvTitleFull = 2131298359;
        tvTitleNum = 2131298360;
        tvTop1 = 2131298362;
        tvTop2 = 2131298363;
        tvTopFollowAnchor = 2131298364;
        tvTopicContent = 2131298366;
        tvTopicTime = 2131298367;
        tvTopicTitle = 2131298368;
        tvTransactionDetails = 2131298370;
        // tvType1 to 4 get 2131298376 to 2131298379, right after the inline tvType (2131298375).
        tvType1 = 2131298376;
        tvType2 = 2131298377;
        tvType3 = 2131298378;
        tvType4 = 2131298379;
        tvUpdateBtn = 2131298381;
        tvUserDiamond = 2131298382;
        tvUserDiamond2 = 2131298383;
        tvUserName = 2131298384;
        tvUserNameFull = 2131298385;
        tvUserNameNoLive = 2131298386;
        tvUserSignature = 2131298387;
        tvVerifyCode = 2131298389;
        tvVerifyResultText = 2131298390;
        tvVerifySubText = 2131298391;
        tvVerifyWarning = 2131298392;
        tvVideoTitle = 2131298394;
        tvViewData = 2131298396;
        tvWarning = 2131298398;
        tvWeakness = 2131298399;
        tvWeek = 2131298400;
        tvWeight = 2131298401;
        tvWelcom = 2131298402;
        tvWindowTitle = 2131298405;
        tvYear = 2131298407;
        tvYearMonth = 2131298408;
        tvZh = 2131298410;
        tv_center = 2131298416;
        tv_vs = 2131298447;
        // vBackground (2131298460) sits between the inline vAnchorPoint (2131298459) and vBottom
        // (2131298461). The vBottom1 to vBottom4 run follows it.
        vBackground = 2131298460;
        vBottom1 = 2131298462;
        vBottom1_1 = 2131298463;
        vBottom1_2 = 2131298464;
        vBottom2 = 2131298465;
        vBottom2_1 = 2131298466;
        vBottom3 = 2131298467;
        vBottom4 = 2131298468;
        vBottomColorSupplement = 2131298469;
        vCtrlOddsLine = 2131298472;
        vDottedLine = 2131298473;
        vHoldFocus = 2131298474;
        vLeft = 2131298478;
        vLine = 2131298479;
        vLine3 = 2131298482;
        vLoading = 2131298485;
        vMatchRefreshBg = 2131298495;
        vMatchRefreshIcon = 2131298496;
        vOcclusionBackground = 2131298498;
        vOpenDevBtn = 2131298499;
        vPayDivider = 2131298500;
        vProgress = 2131298504;
        vRight = 2131298505;
        vStateBarBg = 2131298508;
        vTitle = 2131298512;
        // vTop1 to vTop4 get 2131298514 to 2131298520, mirroring the vBottom run 52 numbers lower.
        vTop1 = 2131298514;
        vTop1_1 = 2131298515;
        vTop1_2 = 2131298516;
        vTop2 = 2131298517;
        vTop2_1 = 2131298518;
        vTop3 = 2131298519;
        vTop4 = 2131298520;
        v_center_p = 2131298526;
        v_line = 2131298528;
        v_ll_lineL = 2131298529;
        v_ll_lineR = 2131298530;
        vceVerifyCode = 2131298533;
        videoBgView = 2131298541;
        viewPager = 2131298556;
        viewPager2 = 2131298557;
        // The five vp assignments, 2131298574 to 2131298578, come right before the inline vp_month
        // and vp_week.
        vpContentViewPager = 2131298574;
        vpDataContentViewPager = 2131298575;
        vpHomeViewPager = 2131298576;
        vpMatchViewPager = 2131298577;
        vpVideoPlayer = 2131298578;
        vsEmptyContentHolder = 2131298582;
        vsProphesy = 2131298592;
        vs_match = 2131298596;
        // wvLeft and wvRight, 2131298649 and 2131298650, are the last two assignments. Once they
        // run, the block has set every blank final declared above.
        wvLeft = 2131298649;
        wvRight = 2131298650;
    }
}
