/*
 * Groups named int constants that identify resources, with one nested holder class for each kind:
 * attributes, styles, strings, layouts, ids, drawables, dimensions, colors, booleans, integers,
 * animations and one misc value. Code can then refer to a resource by field name instead of by raw
 * number. The holders share no state and have no methods. Their only links are numeric: every
 * StyleableRes array lists attribute ids, and all but one of those ids equal a field in AttrRes.
 * Each kind occupies its own numeric band, and the bands shown do not overlap; for example,
 * AttrRes spans 2130771968 to 2130771999 while LayoutRes spans 2130903040 to 2130903091.
 */
package app.resource;

/**
 * Every member is a static nested class, so callers reach a value as R2.Kind.name and never need
 * an instance. Each int field is static final and set from a literal, so Java treats it as a
 * compile-time constant and copies its value into every class that reads it. A changed number here
 * therefore takes effect in a caller only after that caller is recompiled too.
 */
public final class R2 {
    /**
     * Pairs attribute-id arrays with index fields. For each group there is one int[] listing
     * attribute ids in ascending numeric order, and one int named Group_attr for each attribute
     * giving that attribute's position in the array. The index fields are declared in name order,
     * not array order, so the reliable way to check a pairing is to look up the array element at
     * the stated index.
     */
    public static final class StyleableRes {
        /**
         * Index 0 holds 2130771969, which equals AttrRes.exampleString, and
         * CanChangeIntercepterLayout_exampleString below is 0, so the two agree. Likewise indices
         * 1, 2 and 3 hold the values of AttrRes.exampleDimension, exampleColor and
         * exampleDrawable.
         */
        public static final int[] CanChangeIntercepterLayout = { 2130771969, 2130771970, 2130771971, 2130771972 };
        public static final int   CanChangeIntercepterLayout_exampleColor = 2;
        public static final int   CanChangeIntercepterLayout_exampleDimension = 1;
        public static final int   CanChangeIntercepterLayout_exampleDrawable = 3;
        /**
         * It is 0 rather than 3 even though it is declared last, because positions follow the
         * numeric order of the ids in the array and not the alphabetical order of these field
         * names.
         */
        public static final int   CanChangeIntercepterLayout_exampleString = 0;
        /**
         * Three attribute ids, each equal to the AttrRes field with the same suffix: AniBackColor
         * at 0 (2130771973), AniForeColor at 1 (2130771974) and CircleSmaller at 2 (2130771975).
         */
        public static final int[] CirCleRefreshLayout = { 2130771973, 2130771974, 2130771975 };
        public static final int   CirCleRefreshLayout_AniBackColor = 0;
        public static final int   CirCleRefreshLayout_AniForeColor = 1;
        /**
         * This is the last valid index of the group; an index of 3 or more would fall outside the
         * three-element array.
         */
        public static final int   CirCleRefreshLayout_CircleSmaller = 2;
        /**
         * Nine entries, 2130771976 through 2130771984, one for each index field below. They are
         * the values of AttrRes.centered through AttrRes.background, so indices 0 to 8 are all
         * taken. A new attribute would need both a longer array and a fresh index for its field.
         */
        public static final int[] CirclePageIndicator = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
        /**
         * Position 8, the final slot, holds 2130771984, equal to AttrRes.background. That is a
         * different id from the background entry of UnderlinePageIndicator, which sits at its
         * index 0 with value 16842964.
         */
        public static final int   CirclePageIndicator_background = 8;
        /**
         * Worked lookup: CirclePageIndicator[CirclePageIndicator_centered] is
         * CirclePageIndicator[0], which is 2130771976, the value of AttrRes.centered.
         */
        public static final int   CirclePageIndicator_centered = 0;
        public static final int   CirclePageIndicator_fillColor = 1;
        /**
         * Shares its suffix with IntegerRes.default_circle_indicator_orientation. In the same way,
         * radius, strokeWidth, fillColor, pageColor, strokeColor, centered and snap share suffixes
         * with default_circle_indicator_ fields in DimenRes, ColorRes and BoolRes. Nothing in this
         * class ties such a pair together, so any pairing lives in the code that reads both.
         */
        public static final int   CirclePageIndicator_orientation = 3;
        public static final int   CirclePageIndicator_pageColor = 2;
        public static final int   CirclePageIndicator_radius = 4;
        public static final int   CirclePageIndicator_snap = 5;
        public static final int   CirclePageIndicator_strokeColor = 6;
        public static final int   CirclePageIndicator_strokeWidth = 7;
        /**
         * Five attribute ids, 2130771985 to 2130771989, matching AttrRes.edge_size, edge_flag,
         * shadow_left, shadow_right and shadow_bottom in that order. StyleRes.SwipeBackLayout has
         * the same simple name but is a single int, so the enclosing class must be written
         * whenever both are in scope.
         */
        public static final int[] SwipeBackLayout = { 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
        public static final int   SwipeBackLayout_edge_flag = 1;
        /**
         * It is 0 because edge_size has the smallest id in the group (2130771985), even though
         * edge_flag is declared above it.
         */
        public static final int   SwipeBackLayout_edge_size = 0;
        public static final int   SwipeBackLayout_shadow_bottom = 4;
        public static final int   SwipeBackLayout_shadow_left = 2;
        public static final int   SwipeBackLayout_shadow_right = 3;
        /**
         * Index 0 holds 16842964, the only array value here that matches no AttrRes field and lies
         * outside the AttrRes band. Being the smallest number, it comes first in ascending order.
         * The other four entries, 2130771990 to 2130771993, equal AttrRes.fades, fadeDelay,
         * fadeLength and selectedColor.
         */
        public static final int[] UnderlinePageIndicator = { 16842964, 2130771990, 2130771991, 2130771992, 2130771993 };
        /**
         * Reads slot 0, so it resolves to 16842964 and not to AttrRes.background (2130771984).
         */
        public static final int   UnderlinePageIndicator_android_background = 0;
        public static final int   UnderlinePageIndicator_fadeDelay = 2;
        public static final int   UnderlinePageIndicator_fadeLength = 3;
        /**
         * It is 1, one past the background entry at 0; every other index in this group is shifted
         * up by one for the same reason.
         */
        public static final int   UnderlinePageIndicator_fades = 1;
        public static final int   UnderlinePageIndicator_selectedColor = 4;
        /**
         * Three style-reference attributes: indices 0, 1 and 2 map to
         * AttrRes.vpiCirclePageIndicatorStyle, vpiTabPageIndicatorStyle and
         * vpiUnderlinePageIndicatorStyle (2130771994 to 2130771996).
         */
        public static final int[] ViewPagerIndicator = { 2130771994, 2130771995, 2130771996 };
        public static final int   ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int   ViewPagerIndicator_vpiTabPageIndicatorStyle = 1;
        public static final int   ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 2;
        /**
         * The group name is lower case, and each index field repeats it as a prefix, so a rename
         * must touch the array and all three index fields together. The entries equal
         * AttrRes.border_in_thickness, border_inside_color and border_outside_color.
         */
        public static final int[] roundedimageview = { 2130771997, 2130771998, 2130771999 };
        public static final int   roundedimageview_border_in_thickness = 0;
        public static final int   roundedimageview_border_inside_color = 1;
        public static final int   roundedimageview_border_outside_color = 2;
    }

    /**
     * Style ids: thirteen consecutive values from 2131492864 to 2131492876 in declaration order,
     * which here is also name order. They lie above every other band in this class.
     */
    public static final class StyleRes {
        public static final int CustomTabPageIndicator      = 2131492864;
        public static final int CustomTabPageIndicator_Text = 2131492865;
        public static final int CustomUnderlinePageIndicator= 2131492866;
        public static final int MainActivityTheme           = 2131492867;
        public static final int PYWTheme                    = 2131492868;
        /**
         * PYWTheme, PYWTheme_Divider and its Horizontal and Vertical variants are four separate
         * ids, each one apart. Nothing in these numbers records that one name extends another.
         */
        public static final int PYWTheme_Divider            = 2131492869;
        public static final int PYWTheme_Divider_Horizontal = 2131492870;
        public static final int PYWTheme_Divider_Vertical   = 2131492871;
        public static final int PYWTheme_Widget_Dialog      = 2131492872;
        /**
         * Its prefix is PYWheme, so a search for PYWTheme does not find it, although its value
         * 2131492873 continues the same run.
         */
        public static final int PYWheme_Widget_RadioButton_Tab = 2131492873;
        public static final int StyledIndicators            = 2131492874;
        /**
         * Same simple name as StyleableRes.SwipeBackLayout but a single int, 2131492875. Which one
         * a reference means depends only on the enclosing class written before it.
         */
        public static final int SwipeBackLayout             = 2131492875;
        public static final int noAnimation                 = 2131492876;
    }

    /**
     * String ids: sixteen consecutive values from 2131427328 to 2131427343 in declaration order.
     * The fields carry only ids; the text each one names is not held here.
     */
    public static final class StringRes {
        public static final int action_settings    = 2131427328;
        public static final int app_name           = 2131427329;
        public static final int contact_number     = 2131427330;
        public static final int copyright          = 2131427331;
        public static final int copyright_detail   = 2131427332;
        public static final int current_version    = 2131427333;
        public static final int follow_us          = 2131427334;
        public static final int frient_play_promise= 2131427335;
        public static final int just_back          = 2131427336;
        public static final int nums               = 2131427337;
        public static final int qq_number          = 2131427338;
        public static final int regex_code         = 2131427339;
        public static final int use_rule           = 2131427340;
        public static final int user_agreement     = 2131427341;
        public static final int version_hint       = 2131427342;
        public static final int version_update     = 2131427343;
    }

    /**
     * Single-member holder whose one id, 2131034112, sits in a band of its own between AnimRes and
     * BoolRes.
     */
    public static final class MiscRes {
        public static final int channel = 2131034112;
    }

    /**
     * Layout ids: fifty-two consecutive values from 2130903040 to 2130903091 following declaration
     * order. A field's offset from activity_account_management equals its position in the list;
     * for example, item_banner_image is 2130903071, 31 above the first.
     */
    public static final class LayoutRes {
        public static final int activity_account_management         = 2130903040;
        public static final int activity_commodity_detail            = 2130903041;
        public static final int activity_commonquestion              = 2130903042;
        public static final int activity_gamecomodities_list         = 2130903043;
        public static final int activity_getback_psw                = 2130903044;
        public static final int activity_help_center                 = 2130903045;
        public static final int activity_login                       = 2130903046;
        public static final int activity_main                        = 2130903047;
        public static final int activity_navigation                  = 2130903048;
        public static final int activity_newscenter                  = 2130903049;
        public static final int activity_order_detail                = 2130903050;
        public static final int activity_order_list                  = 2130903051;
        public static final int activity_register                    = 2130903052;
        public static final int activity_shopping_address            = 2130903053;
        public static final int activity_special_detail              = 2130903054;
        public static final int activity_splash                      = 2130903055;
        public static final int activity_wechat                      = 2130903056;
        public static final int common_choose_dialog                 = 2130903057;
        public static final int common_dialog                        = 2130903058;
        public static final int common_listview                      = 2130903059;
        public static final int common_single_choice_dialog          = 2130903060;
        public static final int common_swipelistview                 = 2130903061;
        /**
         * IdRes.common_title_bar has the same name but the value 2131296263. The two lie in
         * different bands, so passing one where the other kind is expected gives a number that no
         * entry of that kind holds.
         */
        public static final int common_title_bar                     = 2130903062;
        public static final int dialog_charge_type                   = 2130903063;
        public static final int dialog_check_update                  = 2130903064;
        public static final int dialog_custom_progress               = 2130903065;
        public static final int dialog_select_area                   = 2130903066;
        public static final int dialog_select_price                  = 2130903067;
        public static final int fragment_homelist                    = 2130903068;
        public static final int fragment_salelist                    = 2130903069;
        public static final int fragment_usercenter                  = 2130903070;
        public static final int item_banner_image                    = 2130903071;
        public static final int item_block_grid                      = 2130903072;
        public static final int item_block_list                      = 2130903073;
        public static final int item_block_recommend                 = 2130903074;
        public static final int item_commodity_class                 = 2130903075;
        public static final int item_game_commodities_list           = 2130903076;
        public static final int item_home_gridview                   = 2130903077;
        public static final int item_innergrid                       = 2130903078;
        public static final int item_innerlist                       = 2130903079;
        public static final int item_left_area                       = 2130903080;
        public static final int item_news_list                       = 2130903081;
        public static final int item_order_list                      = 2130903082;
        public static final int item_right_area                      = 2130903083;
        public static final int item_select_price                    = 2130903084;
        public static final int view_footer_loading                  = 2130903085;
        public static final int view_homepage_banner                 = 2130903086;
        public static final int view_loading                         = 2130903087;
        public static final int view_loading_faile                   = 2130903088;
        public static final int view_promonews                       = 2130903089;
        public static final int view_sale_fragment_head              = 2130903090;
        public static final int view_swipeback_layout                = 2130903091;
    }

    /**
     * One-member holder. Its field shares its suffix with
     * StyleableRes.CirclePageIndicator_orientation, while the other default_circle_indicator_
     * fields are split across DimenRes, ColorRes and BoolRes.
     */
    public static final class IntegerRes {
        public static final int default_circle_indicator_orientation = 2131361792;
    }

    /**
     * View ids. Here the fields follow name order while the values do not, so neighbouring lines
     * can be far apart: all is 2131296259 while btn_buy just below is 2131296442. The values run
     * from 2131296256 (item_order_state) to 2131296481 (layout_swipe).
     */
    public static final class IdRes {
        /**
         * all, bottom, left, right, horizontal, vertical and item_order_state take the seven
         * lowest values in this class, 2131296256 to 2131296262.
         */
        public static final int all              = 2131296259;
        public static final int bottom           = 2131296260;
        public static final int btn_buy          = 2131296442;
        public static final int btn_cancle       = 2131296401;
        public static final int btn_dialog_cancle= 2131296387;
        public static final int btn_dialog_ok    = 2131296388;
        public static final int btn_logout       = 2131296427;
        public static final int btn_ok           = 2131296402;
        public static final int btn_plamform_value= 2131296278;
        public static final int btn_recharge_value= 2131296285;
        public static final int btn_register_submit= 2131296307;
        public static final int btn_request_validate_code= 2131296305;
        public static final int btn_start_login  = 2131296317;
        public static final int btn_submit       = 2131296267;
        public static final int btn_usercenter_login= 2131296410;
        public static final int cb_check         = 2131296363;
        /**
         * Shares its name with LayoutRes.common_title_bar (2130903062). Only the enclosing class
         * decides which of the two numbers a reference yields.
         */
        public static final int common_title_bar = 2131296263;
        public static final int custom_loading_view= 2131296474;
        public static final int custom_tipslayout= 2131296288;
        public static final int et_confirm_psw   = 2131296357;
        public static final int et_game_account  = 2131296366;
        public static final int et_game_nick     = 2131296361;
        public static final int et_game_psw      = 2131296368;
        public static final int et_login_password= 2131296315;
        public static final int et_login_psw     = 2131296356;
        public static final int et_login_qq      = 2131296355;
        public static final int et_login_username= 2131296314;
        public static final int et_new_psw       = 2131296265;
        public static final int et_new_repsw     = 2131296266;
        public static final int et_old_psw       = 2131296264;
        public static final int et_phone_num     = 2131296369;
        public static final int et_qq_num        = 2131296371;
        public static final int et_register_input_phone_num= 2131296301;
        public static final int et_register_input_validate_code= 2131296304;
        public static final int et_register_phone= 2131296353;
        public static final int et_verfiy_code   = 2131296354;
        public static final int focus_image      = 2131296428;
        public static final int fragment_news    = 2131296328;
        public static final int horizontal       = 2131296257;
        public static final int image_indicator  = 2131296327;
        public static final int images_layout = 2131296475;
        public static final int images_viewpager = 2131296326;
        public static final int img_game_icon    = 2131296333;
        public static final int item_order_state = 2131296256;
        public static final int iv_arrow         = 2131296464;
        public static final int iv_bottom_divider= 2131296459;
        public static final int iv_close         = 2131296391;
        public static final int iv_close_btn     = 2131296471;
        public static final int iv_commodity_flag= 2131296445;
        public static final int iv_commodity_state= 2131296270;
        public static final int iv_common_title_bar_back= 2131296394;
        public static final int iv_divider       = 2131296292;
        public static final int iv_float_view    = 2131296268;
        public static final int iv_game_icon     = 2131296271;
        public static final int iv_head          = 2131296460;
        public static final int iv_head_line     = 2131296430;
        public static final int iv_home_title    = 2131296320;
        public static final int iv_img_logo      = 2131296383;
        public static final int iv_left_block    = 2131296462;
        public static final int iv_load_faile    = 2131296477;
        public static final int iv_loading       = 2131296476;
        public static final int iv_red_point     = 2131296418;
        public static final int iv_sale_icon     = 2131296435;
        public static final int iv_sale_state    = 2131296444;
        public static final int iv_special_end   = 2131296382;
        public static final int iv_wechat_attention= 2131296385;
        public static final int kg_layout_scrollview= 2131296312;
        public static final int kg_layout_userlogin= 2131296313;
        public static final int layout_account   = 2131296365;
        public static final int layout_area      = 2131296358;
        public static final int layout_autonick  = 2131296362;
        public static final int layout_bottom    = 2131296441;
        public static final int layout_bottomview= 2131296269;
        public static final int layout_check_update= 2131296424;
        public static final int layout_commodity_info= 2131296448;
        public static final int layout_common    = 2131296392;
        public static final int layout_common_dialog_title= 2131296389;
        public static final int layout_content   = 2131296298;
        public static final int layout_head      = 2131296291;
        public static final int layout_indicator = 2131296349;
        public static final int layout_innergrid = 2131296431;
        public static final int layout_innerlist = 2131296432;
        public static final int layout_intro     = 2131296280;
        public static final int layout_item      = 2131296461;
        public static final int layout_load_faile= 2131296308;
        public static final int layout_loading   = 2131296403;
        public static final int layout_login     = 2131296409;
        public static final int layout_logined   = 2131296412;
        public static final int layout_news_center= 2131296419;
        public static final int layout_nick      = 2131296360;
        public static final int layout_order     = 2131296467;
        public static final int layout_order_center= 2131296416;
        public static final int layout_order_info= 2131296332;
        public static final int layout_price     = 2131296283;
        public static final int layout_promo     = 2131296479;
        public static final int layout_psw       = 2131296367;
        public static final int layout_qq        = 2131296370;
        public static final int layout_result    = 2131296345;
        public static final int layout_roles     = 2131296359;
        public static final int layout_sale_info = 2131296437;
        public static final int layout_scrollview= 2131296299;
        /**
         * Highest id in the class, 2131296481. It is declared among the layout_ names rather than
         * at the end because this holder follows name order.
         */
        public static final int layout_swipe  = 2131296481;
        public static final int layout_title     = 2131296384;
        public static final int layout_title_bar = 2131296290;
        public static final int layout_title_info= 2131296454;
        public static final int layout_user_register= 2131296300;
        public static final int left             = 2131296261;
        public static final int loading_layout   = 2131296473;
        public static final int lv_list          = 2131296393;
        public static final int lv_list_left     = 2131296406;
        public static final int lv_list_right    = 2131296407;
        public static final int progress_loading_bar= 2131296404;
        public static final int rb_new_first     = 2131296296;
        public static final int rb_new_times     = 2131296297;
        public static final int rb_old_first     = 2131296294;
        public static final int rb_old_times     = 2131296295;
        public static final int rb_tab_about     = 2131296324;
        public static final int rb_tab_main      = 2131296323;
        public static final int rb_tab_mine      = 2131296325;
        public static final int refresh          = 2131296408;
        public static final int register_account_tips= 2131296302;
        public static final int rg_home_tab      = 2131296322;
        public static final int rg_title_tab     = 2131296293;
        public static final int right            = 2131296262;
        public static final int rl_app_info      = 2131296272;
        public static final int rl_app_info_advance= 2131296376;
        public static final int rl_app_info_normal= 2131296372;
        public static final int rl_phone_num     = 2131296303;
        public static final int tv_account_setting= 2131296414;
        public static final int tv_addt          = 2131296331;
        public static final int tv_app           = 2131296279;
        public static final int tv_area          = 2131296463;
        public static final int tv_attention_wechat= 2131296422;
        public static final int tv_belong_to     = 2131296275;
        public static final int tv_block_name    = 2131296429;
        public static final int tv_charge_alipay = 2131296398;
        public static final int tv_choose_plaform= 2131296277;
        public static final int tv_choose_price  = 2131296284;
        public static final int tv_commodity_desc= 2131296281;
        /**
         * The fields ending in 1, 2 and 3 have consecutive values 2131296450 to 2131296452.
         * Nothing here fixes that step, so referring to each field by name keeps working if the
         * numbers change.
         */
        public static final int tv_commodity_details1= 2131296450;
        public static final int tv_commodity_details2= 2131296451;
        public static final int tv_commodity_details3= 2131296452;
        public static final int tv_commodity_include= 2131296282;
        public static final int tv_commodity_state= 2131296434;
        public static final int tv_common_dialog_title= 2131296390;
        public static final int tv_common_title_bar_right= 2131296396;
        public static final int tv_common_title_bar_title= 2131296395;
        public static final int tv_comondity_name= 2131296449;
        public static final int tv_contact       = 2131296310;
        public static final int tv_content_message= 2131296400;
        public static final int tv_content_title = 2131296399;
        public static final int tv_dialog_content= 2131296386;
        public static final int tv_discount      = 2131296286;
        public static final int tv_extra         = 2131296364;
        public static final int tv_first_discount_num= 2131296433;
        public static final int tv_game_account  = 2131296342;
        public static final int tv_game_area     = 2131296338;
        public static final int tv_game_bottom_advance= 2131296379;
        public static final int tv_game_discount = 2131296453;
        public static final int tv_game_gift     = 2131296457;
        public static final int tv_game_hot      = 2131296455;
        public static final int tv_game_intro    = 2131296274;
        public static final int tv_game_left     = 2131296374;
        public static final int tv_game_name     = 2131296273;
        public static final int tv_game_name_advance= 2131296377;
        public static final int tv_game_new      = 2131296456;
        public static final int tv_game_nick     = 2131296340;
        public static final int tv_game_originprice= 2131296337;
        public static final int tv_game_party    = 2131296458;
        public static final int tv_game_plaform  = 2131296335;
        public static final int tv_game_prenick  = 2131296341;
        public static final int tv_game_price    = 2131296373;
        public static final int tv_game_price_advance= 2131296380;
        public static final int tv_game_right_advance= 2131296378;
        public static final int tv_game_role     = 2131296339;
        public static final int tv_game_time     = 2131296375;
        public static final int tv_game_time_advance= 2131296381;
        public static final int tv_has_new       = 2131296426;
        public static final int tv_help_center   = 2131296423;
        public static final int tv_isnew         = 2131296468;
        public static final int tv_loading_tips  = 2131296405;
        public static final int tv_loading_wrong = 2131296478;
        public static final int tv_login         = 2131296321;
        public static final int tv_login_forgot_password= 2131296319;
        public static final int tv_login_wrong_tips= 2131296316;
        public static final int tv_news_center   = 2131296420;
        public static final int tv_news_content  = 2131296466;
        public static final int tv_news_num      = 2131296421;
        public static final int tv_now_price     = 2131296446;
        public static final int tv_oder_list_center= 2131296417;
        public static final int tv_old_price     = 2131296447;
        public static final int tv_order_id      = 2131296330;
        public static final int tv_order_name    = 2131296334;
        public static final int tv_order_time    = 2131296469;
        public static final int tv_os            = 2131296276;
        public static final int tv_pay_price     = 2131296287;
        public static final int tv_phone_num     = 2131296343;
        public static final int tv_price         = 2131296470;
        public static final int tv_privilege     = 2131296309;
        public static final int tv_promo_content = 2131296480;
        public static final int tv_qq            = 2131296311;
        public static final int tv_qq_num        = 2131296344;
        public static final int tv_register_phone_error_tip= 2131296306;
        public static final int tv_result        = 2131296346;
        public static final int tv_result_account= 2131296347;
        public static final int tv_result_psw    = 2131296348;
        public static final int tv_sale_name     = 2131296436;
        public static final int tv_sale_num      = 2131296438;
        public static final int tv_sale_originprice= 2131296440;
        public static final int tv_sale_price    = 2131296439;
        public static final int tv_sale_time     = 2131296443;
        public static final int tv_send_time     = 2131296465;
        public static final int tv_start_reg_imdi= 2131296318;
        public static final int tv_text          = 2131296472;
        public static final int tv_tips          = 2131296329;
        public static final int tv_total         = 2131296336;
        public static final int tv_total_price   = 2131296397;
        public static final int tv_update        = 2131296425;
        public static final int tv_usercenter_reg= 2131296411;
        public static final int tv_username      = 2131296413;
        public static final int tv_version_name  = 2131296415;
        public static final int underlinepageindicatorex= 2131296351;
        public static final int vertical         = 2131296258;
        public static final int view_page        = 2131296352;
        public static final int wg_tabpageindicator= 2131296350;
        public static final int wv_webview       = 2131296289;
    }

    /**
     * Drawable ids: 124 consecutive values from 2130837504 to 2130837627 in declaration order,
     * which is also name order. All img_ fields come first, and the selector_ fields start at
     * 2130837605.
     */
    public static final class DrawableRes {
        public static final int img_alipay_icon  = 2130837504;
        public static final int img_android_icon = 2130837505;
        public static final int img_arrow_down   = 2130837506;
        public static final int img_arrow_right  = 2130837507;
        public static final int img_arrow_right_white= 2130837508;
        public static final int img_banner_default= 2130837509;
        public static final int img_border_item_normal_bg= 2130837510;
        public static final int img_border_item_pressed_bg= 2130837511;
        public static final int img_border_normal= 2130837512;
        public static final int img_border_normal_default= 2130837513;
        public static final int img_border_normal_pressed= 2130837514;
        public static final int img_cancle_btn_bg_normal= 2130837515;
        public static final int img_cancle_btn_bg_pressed= 2130837516;
        public static final int img_check_box_checked= 2130837517;
        public static final int img_check_box_normal= 2130837518;
        public static final int img_check_update = 2130837519;
        public static final int img_checkbox_checked= 2130837520;
        public static final int img_checkbox_normal= 2130837521;
        public static final int img_classfiy_tab_normal_left= 2130837522;
        public static final int img_classfiy_tab_normal_lmiddle= 2130837523;
        public static final int img_classfiy_tab_normal_right= 2130837524;
        public static final int img_classfiy_tab_normal_rmiddle= 2130837525;
        public static final int img_classfiy_tab_pressed_left= 2130837526;
        public static final int img_classfiy_tab_pressed_lmiddle= 2130837527;
        public static final int img_classfiy_tab_pressed_right= 2130837528;
        public static final int img_classfiy_tab_pressed_rmiddle= 2130837529;
        /**
         * Has the word color in its name, yet it is a value in the drawable band, not a ColorRes
         * id; the same holds for img_tab_text_color.
         */
        public static final int img_classfiytab_text_color= 2130837530;
        public static final int img_clock        = 2130837531;
        public static final int img_close_btn    = 2130837532;
        public static final int img_commoditydetail_first= 2130837533;
        public static final int img_commoditydetail_times= 2130837534;
        public static final int img_common_dialog_bottom_bg= 2130837535;
        public static final int img_common_dialog_title_bg= 2130837536;
        public static final int img_contact_qq   = 2130837537;
        public static final int img_delete_btn   = 2130837538;
        public static final int img_edit_bg_normal= 2130837539;
        public static final int img_edit_bg_selected= 2130837540;
        public static final int img_flag_gift_bg = 2130837541;
        public static final int img_flag_hot_bg  = 2130837542;
        public static final int img_flag_new_bg  = 2130837543;
        public static final int img_get_validate_code_normal= 2130837544;
        public static final int img_get_validate_code_pressed= 2130837545;
        public static final int img_gray_btn_normal= 2130837546;
        public static final int img_gray_btn_pressed= 2130837547;
        public static final int img_green_border = 2130837548;
        public static final int img_green_border_notop= 2130837549;
        public static final int img_home_title   = 2130837550;
        public static final int img_hot_flag     = 2130837551;
        public static final int img_iclauncher   = 2130837552;
        public static final int img_icon_default = 2130837553;
        public static final int img_ios_icon     = 2130837554;
        public static final int img_loading      = 2130837555;
        public static final int img_loading_failed= 2130837556;
        /**
         * img_nav_page0 to img_nav_page3 are four consecutive ids, 2130837557 to 2130837560.
         */
        public static final int img_nav_page0    = 2130837557;
        public static final int img_nav_page1    = 2130837558;
        public static final int img_nav_page2    = 2130837559;
        public static final int img_nav_page3    = 2130837560;
        public static final int img_new_flag     = 2130837561;
        public static final int img_news_center_icon= 2130837562;
        public static final int img_news_num_bg  = 2130837563;
        public static final int img_orange_btn_normal= 2130837564;
        public static final int img_orange_btn_pressed= 2130837565;
        public static final int img_order_list_icon= 2130837566;
        public static final int img_phone        = 2130837567;
        public static final int img_privilege_icon= 2130837568;
        public static final int img_qq_icon      = 2130837569;
        public static final int img_question_icon= 2130837570;
        public static final int img_radius_border_normal= 2130837571;
        public static final int img_radius_border_pressed= 2130837572;
        public static final int img_radius_left  = 2130837573;
        public static final int img_red_border   = 2130837574;
        public static final int img_red_border_notop= 2130837575;
        public static final int img_red_point    = 2130837576;
        public static final int img_refund       = 2130837577;
        public static final int img_right_arrow_white= 2130837578;
        public static final int img_sale_state   = 2130837579;
        public static final int img_setting_icon = 2130837580;
        public static final int img_shadow_bottom= 2130837581;
        public static final int img_shadow_left  = 2130837582;
        public static final int img_shadow_right = 2130837583;
        public static final int img_shengpay_icon= 2130837584;
        public static final int img_slidingmenu_shadow= 2130837585;
        public static final int img_sp_bg        = 2130837586;
        public static final int img_special_end  = 2130837587;
        public static final int img_splash       = 2130837588;
        public static final int img_tab_contact_normal= 2130837589;
        public static final int img_tab_contact_pressed= 2130837590;
        public static final int img_tab_main_normal= 2130837591;
        public static final int img_tab_main_pressed= 2130837592;
        public static final int img_tab_mine_normal= 2130837593;
        public static final int img_tab_mine_pressed= 2130837594;
        public static final int img_tab_text_color= 2130837595;
        public static final int img_titlebar_back= 2130837596;
        public static final int img_translucence_bg= 2130837597;
        public static final int img_trash        = 2130837598;
        public static final int img_trumpet      = 2130837599;
        public static final int img_usercenter_head_bg= 2130837600;
        public static final int img_wechat_bg    = 2130837601;
        public static final int img_wechat_bottom= 2130837602;
        public static final int img_wechat_content= 2130837603;
        public static final int img_yyb_logo     = 2130837604;
        /**
         * First selector_ id, 2130837605, directly after img_yyb_logo at 2130837604.
         */
        public static final int selector_add_btn = 2130837605;
        public static final int selector_address_checkbox= 2130837606;
        public static final int selector_border_normal= 2130837607;
        public static final int selector_borders_item_bg= 2130837608;
        public static final int selector_cancle_btn_bg= 2130837609;
        public static final int selector_charge_type_checkbox= 2130837610;
        public static final int selector_classfiy_tab_bg_left= 2130837611;
        public static final int selector_classfiy_tab_bg_lmiddle= 2130837612;
        public static final int selector_classfiy_tab_bg_right= 2130837613;
        public static final int selector_classfiy_tab_bg_rmiddle= 2130837614;
        public static final int selector_common_item_bg= 2130837615;
        public static final int selector_edge_btn= 2130837616;
        public static final int selector_edit_bg = 2130837617;
        public static final int selector_get_validate_code_btn= 2130837618;
        public static final int selector_gray_btn = 2130837619;
        public static final int selector_gray_message_detail= 2130837620;
        public static final int selector_orange_btn= 2130837621;
        public static final int selector_orange_circle_bg= 2130837622;
        public static final int selector_radius_border_bg= 2130837623;
        public static final int selector_tab_about= 2130837624;
        public static final int selector_tab_main= 2130837625;
        public static final int selector_tab_mine= 2130837626;
        public static final int selector_tabindicator_text= 2130837627;
    }

    /**
     * Dimension ids: 21 consecutive values from 2131230720 to 2131230740 in declaration order.
     */
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin   = 2131230721;
        public static final int common_adapter_little      = 2131230722;
        public static final int common_btn_height          = 2131230723;
        public static final int common_icon_width_and_height = 2131230724;
        public static final int common_item_height         = 2131230725;
        public static final int common_large               = 2131230726;
        public static final int common_larger              = 2131230727;
        public static final int common_larger_icon_width_and_height= 2131230728;
        public static final int common_little              = 2131230729;
        public static final int common_medium              = 2131230730;
        public static final int common_server_medium       = 2131230731;
        public static final int common_small               = 2131230732;
        public static final int common_super               = 2131230733;
        public static final int common_title_height        = 2131230734;
        /**
         * Shares the radius suffix with StyleableRes.CirclePageIndicator_radius; the next field
         * pairs with strokeWidth in the same way.
         */
        public static final int default_circle_indicator_radius= 2131230735;
        public static final int default_circle_indicator_stroke_width= 2131230736;
        public static final int dialog_btn_height          = 2131230737;
        public static final int dialog_btn_width           = 2131230738;
        public static final int text_size_super            = 2131230739;
        public static final int usercenter_usericon_height = 2131230740;
    }

    /**
     * Color ids: 41 consecutive values from 2131165184 to 2131165224 in declaration order. Each
     * field holds an id, not the color it names.
     */
    public static final class ColorRes {
        public static final int btn_color_pressed           = 2131165184;
        public static final int common_background           = 2131165185;
        public static final int common_black                = 2131165186;
        public static final int common_blue                 = 2131165187;
        public static final int common_blue_text            = 2131165188;
        public static final int common_bottom_background    = 2131165189;
        public static final int common_gray_darker          = 2131165190;
        public static final int common_gray_light           = 2131165191;
        public static final int common_gray_lighter         = 2131165192;
        public static final int common_gray_more_lighter    = 2131165193;
        public static final int common_green                = 2131165194;
        public static final int common_hint_color           = 2131165195;
        public static final int common_item_divider         = 2131165196;
        public static final int common_item_pressed         = 2131165197;
        public static final int common_orange               = 2131165198;
        public static final int common_pink                 = 2131165199;
        public static final int common_red                  = 2131165200;
        public static final int common_title_background     = 2131165201;
        public static final int common_transparent          = 2131165202;
        public static final int common_usercenter_textcolor = 2131165203;
        public static final int common_white                = 2131165204;
        public static final int common_white_lighter        = 2131165205;
        /**
         * This field and the next two share suffixes with CirclePageIndicator_fillColor, pageColor
         * and strokeColor in StyleableRes.
         */
        public static final int default_circle_indicator_fill_color= 2131165206;
        public static final int default_circle_indicator_page_color= 2131165207;
        public static final int default_circle_indicator_stroke_color= 2131165208;
        public static final int discount_bg                 = 2131165209;
        public static final int homepage_spread_color_tv_content= 2131165210;
        public static final int homepage_spread_color_tv_title= 2131165211;
        public static final int shipping_address_bg_item    = 2131165212;
        public static final int shipping_address_bg_line    = 2131165213;
        public static final int shipping_address_color_account_line= 2131165214;
        public static final int shipping_address_color_btn_add_shape= 2131165215;
        public static final int shipping_address_color_iv_line= 2131165216;
        public static final int shipping_address_color_tv_momey= 2131165217;
        public static final int tab_gray                    = 2131165218;
        public static final int tips_red                    = 2131165219;
        public static final int tv_color_black              = 2131165220;
        public static final int tv_color_black_password     = 2131165221;
        public static final int tv_color_blue               = 2131165222;
        public static final int tv_color_gray_bg            = 2131165223;
        public static final int tv_color_white              = 2131165224;
    }

    /**
     * Two consecutive ids, 2131099648 and 2131099649. As with every holder here, the int is the
     * resource's id, not the boolean it names.
     */
    public static final class BoolRes {
        public static final int default_circle_indicator_centered = 2131099648;
        public static final int default_circle_indicator_snap     = 2131099649;
    }

    /**
     * Attribute ids, the values that fill the StyleableRes arrays. The 32 fields use every value
     * from 2130771968 to 2130771999 exactly once. They are sorted by name here rather than by
     * value, so an attribute's array position must be read from the matching StyleableRes index
     * field.
     */
    public static final class AttrRes {
        public static final int AniBackColor              = 2130771973;
        public static final int AniForeColor              = 2130771974;
        public static final int CircleSmaller             = 2130771975;
        /**
         * The only attribute id here that appears in no StyleableRes array: 2130771968 is the
         * lowest value in the band, and every array holds only larger AttrRes values or 16842964.
         */
        public static final int SwipeBackLayoutStyle      = 2130771968;
        /**
         * Found in CirclePageIndicator at index 8; the background slot of UnderlinePageIndicator
         * uses 16842964 instead.
         */
        public static final int background                = 2130771984;
        public static final int border_in_thickness       = 2130771997;
        public static final int border_inside_color       = 2130771998;
        public static final int border_outside_color      = 2130771999;
        public static final int centered                  = 2130771976;
        public static final int edge_flag                 = 2130771986;
        public static final int edge_size                 = 2130771985;
        public static final int exampleColor              = 2130771971;
        public static final int exampleDimension          = 2130771970;
        public static final int exampleDrawable           = 2130771972;
        public static final int exampleString             = 2130771969;
        public static final int fadeDelay                 = 2130771991;
        public static final int fadeLength                = 2130771992;
        public static final int fades                     = 2130771990;
        public static final int fillColor                 = 2130771977;
        public static final int orientation               = 2130771979;
        public static final int pageColor                 = 2130771978;
        public static final int radius                    = 2130771980;
        public static final int selectedColor             = 2130771993;
        public static final int shadow_bottom             = 2130771989;
        public static final int shadow_left               = 2130771987;
        public static final int shadow_right              = 2130771988;
        public static final int snap                      = 2130771981;
        public static final int strokeColor               = 2130771982;
        public static final int strokeWidth               = 2130771983;
        /**
         * This field and the next two fill StyleableRes.ViewPagerIndicator at indices 0, 1 and 2.
         */
        public static final int vpiCirclePageIndicatorStyle= 2130771994;
        public static final int vpiTabPageIndicatorStyle  = 2130771995;
        public static final int vpiUnderlinePageIndicatorStyle= 2130771996;
    }

    /**
     * Animation ids: three consecutive values from 2130968576 to 2130968578 in declaration order.
     */
    public static final class AnimRes {
        public static final int fade_in  = 2130968576;
        public static final int fade_out = 2130968577;
        public static final int loading  = 2130968578;
    }
}
