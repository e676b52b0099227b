/*
 * Declares a fixed table of named int constants, grouped in the nested IdConstants class, that
 * other code reads as static fields; nothing here computes, holds mutable state or needs calls in
 * any set order. The 390 values run from 2131230720 to 2131231109, and each is one more than the
 * constant above it, so every value is distinct. The names are listed in plain character-code
 * order rather than dictionary order. Each field is static final and set from a literal, which
 * makes it a compile-time constant: javac copies the number into every class that names it, so a
 * changed value reaches those classes only when they are recompiled.
 */
package eu.norrofen.nfcaccess;

/**
 * Marked final, so no subclass can add to or shadow the table. It declares no constructor of its
 * own, so Java gives it an implicit public no-argument one, and such an instance would carry no
 * data because everything inside is static.
 */
public final class ResourceIds {

    /**
     * Static nested class, so its fields are reached as ResourceIds.IdConstants.NAME without any
     * ResourceIds instance. As compile-time constants the fields can also serve as case labels in
     * a switch over an int. The compiler rejects two labels with the same value, and since every
     * value here is distinct, any set of these names can share one switch.
     */
    public static final class IdConstants {

        /**
         * The list is ordered by character code: digits come first, then upper-case letters, then
         * the underscore, then lower-case letters. These six all-capital names therefore sit first
         * and take offsets 0 to 5. Any constant's value is 2131230720 plus its zero-based position
         * in the list; for example SYM, the sixth, is 2131230720 + 5 = 2131230725.
         */
        public static final int ALT = 2131230720;
        public static final int CTRL = 2131230721;
        public static final int FUNCTION = 2131230722;
        public static final int META = 2131230723;
        public static final int SHIFT = 2131230724;
        public static final int SYM = 2131230725;
        /**
         * Offset 6 from ALT. It precedes the accessibility_custom_action names because, after the
         * shared prefix accessibility_, the letter a sorts before c.
         */
        public static final int accessibility_action_clickable_span = 2131230726;
        /**
         * The 32 numbered custom actions are ordered as text, not as numbers, so their suffixes
         * are compared digit by digit. The order is _0 and _1, then _10 to _19, then _2, then _20
         * to _29, then _3, _30, _31, and finally _4 to _9. The suffix therefore does not give the
         * offset: _2 is 2131230739 (offset 19) and _9 is 2131230758 (offset 38). Adding n to the
         * value of _0 lands on the field named _n only for n of 0 or 1; for n = 2 it gives
         * 2131230729, which is _10.
         */
        public static final int accessibility_custom_action_0 = 2131230727;
        public static final int accessibility_custom_action_1 = 2131230728;
        public static final int accessibility_custom_action_10 = 2131230729;
        public static final int accessibility_custom_action_11 = 2131230730;
        public static final int accessibility_custom_action_12 = 2131230731;
        public static final int accessibility_custom_action_13 = 2131230732;
        public static final int accessibility_custom_action_14 = 2131230733;
        public static final int accessibility_custom_action_15 = 2131230734;
        public static final int accessibility_custom_action_16 = 2131230735;
        public static final int accessibility_custom_action_17 = 2131230736;
        public static final int accessibility_custom_action_18 = 2131230737;
        public static final int accessibility_custom_action_19 = 2131230738;
        public static final int accessibility_custom_action_2 = 2131230739;
        public static final int accessibility_custom_action_20 = 2131230740;
        public static final int accessibility_custom_action_21 = 2131230741;
        public static final int accessibility_custom_action_22 = 2131230742;
        public static final int accessibility_custom_action_23 = 2131230743;
        public static final int accessibility_custom_action_24 = 2131230744;
        public static final int accessibility_custom_action_25 = 2131230745;
        public static final int accessibility_custom_action_26 = 2131230746;
        public static final int accessibility_custom_action_27 = 2131230747;
        public static final int accessibility_custom_action_28 = 2131230748;
        public static final int accessibility_custom_action_29 = 2131230749;
        public static final int accessibility_custom_action_3 = 2131230750;
        public static final int accessibility_custom_action_30 = 2131230751;
        public static final int accessibility_custom_action_31 = 2131230752;
        public static final int accessibility_custom_action_4 = 2131230753;
        public static final int accessibility_custom_action_5 = 2131230754;
        public static final int accessibility_custom_action_6 = 2131230755;
        public static final int accessibility_custom_action_7 = 2131230756;
        public static final int accessibility_custom_action_8 = 2131230757;
        public static final int accessibility_custom_action_9 = 2131230758;
        /**
         * action0 comes before action_bar because the digit 0 has a lower character code than the
         * underscore, giving them 2131230759 and 2131230760.
         */
        public static final int action0 = 2131230759;
        public static final int action_bar = 2131230760;
        public static final int action_bar_activity_content = 2131230761;
        public static final int action_bar_container = 2131230762;
        public static final int action_bar_root = 2131230763;
        public static final int action_bar_spinner = 2131230764;
        public static final int action_bar_subtitle = 2131230765;
        public static final int action_bar_title = 2131230766;
        /**
         * Names that mix underscores with inner capitals are still placed by character code alone.
         * The three action_configurationsFragment_to_ names sort by the letter after _to_ (e, m,
         * s). All three come before action_container because, after the shared action_con, f is
         * lower than t.
         */
        public static final int action_configurationsFragment_to_editConfigurationFragment = 2131230767;
        public static final int action_configurationsFragment_to_mainFragment = 2131230768;
        public static final int action_configurationsFragment_to_settingsFragment = 2131230769;
        public static final int action_container = 2131230770;
        public static final int action_context_bar = 2131230771;
        public static final int action_divider = 2131230772;
        public static final int action_editConfigurationFragment_to_mainFragment = 2131230773;
        public static final int action_image = 2131230774;
        /**
         * The four action_mainFragment_to_ names follow the same rule on their targets (r, s, t,
         * u) and take 2131230775 to 2131230778. Nothing in the code derives these values, so a new
         * name placed at its sorted position would need every later literal renumbered by hand to
         * keep the one-step sequence.
         */
        public static final int action_mainFragment_to_registerUser = 2131230775;
        public static final int action_mainFragment_to_settingsFragment = 2131230776;
        public static final int action_mainFragment_to_transferFragment = 2131230777;
        public static final int action_mainFragment_to_usersFragment = 2131230778;
        public static final int action_menu_divider = 2131230779;
        public static final int action_menu_presenter = 2131230780;
        public static final int action_mode_bar = 2131230781;
        public static final int action_mode_bar_stub = 2131230782;
        public static final int action_mode_close_button = 2131230783;
        public static final int action_settingsFragment_to_configurationsFragment = 2131230784;
        public static final int action_settingsFragment_to_editConfigurationFragment = 2131230785;
        public static final int action_text = 2131230786;
        public static final int action_usersFragment_to_editUser = 2131230787;
        public static final int actions = 2131230788;
        public static final int activity_chooser_view_content = 2131230789;
        /**
         * Here add comes before addConfigurationFloatingButton because a name that is a prefix of
         * a longer one sorts first. That name in turn comes before adjust_height because the first
         * differing character decides, and d is lower than j.
         */
        public static final int add = 2131230790;
        public static final int addConfigurationFloatingButton = 2131230791;
        public static final int adjust_height = 2131230792;
        public static final int adjust_width = 2131230793;
        public static final int adminButton = 2131230794;
        public static final int alertTitle = 2131230795;
        public static final int all = 2131230796;
        public static final int always = 2131230797;
        public static final int amPm = 2131230798;
        public static final int async = 2131230799;
        public static final int auto = 2131230800;
        public static final int barrier = 2131230801;
        public static final int batchCheckBox = 2131230802;
        public static final int batchExplanationTextView = 2131230803;
        public static final int beginning = 2131230804;
        public static final int blocking = 2131230805;
        public static final int bottom = 2131230806;
        public static final int buttonPanel = 2131230807;
        public static final int buttons_container = 2131230808;
        public static final int cancel_action = 2131230809;
        public static final int cancel_button = 2131230810;
        public static final int cardIdDebugTextView = 2131230811;
        public static final int center = 2131230812;
        public static final int center_horizontal = 2131230813;
        public static final int center_vertical = 2131230814;
        public static final int chains = 2131230815;
        public static final int checkbox = 2131230816;
        public static final int checked = 2131230817;
        public static final int chronometer = 2131230818;
        public static final int clearDataButton = 2131230819;
        public static final int clip_horizontal = 2131230820;
        public static final int clip_vertical = 2131230821;
        public static final int collapseActionView = 2131230822;
        public static final int configDescriptionEditIconImageView = 2131230823;
        public static final int configDescriptionEditText = 2131230824;
        public static final int configDescriptionImageView = 2131230825;
        public static final int configDescriptionSeparator = 2131230826;
        public static final int configDescriptionTextView = 2131230827;
        public static final int configDescriptionTitleTextView = 2131230828;
        public static final int configIdImageView = 2131230829;
        public static final int configIdSeparator = 2131230830;
        public static final int configIdTextView = 2131230831;
        public static final int configIdTitleTextView = 2131230832;
        public static final int configurationCardView = 2131230833;
        public static final int configurationsFragment = 2131230834;
        public static final int configurationsRecyclerView = 2131230835;
        public static final int configureRelaysCardView = 2131230836;
        public static final int confirm_button = 2131230837;
        public static final int container = 2131230838;
        public static final int content = 2131230839;
        public static final int contentPanel = 2131230840;
        public static final int content_text = 2131230841;
        public static final int coordinator = 2131230842;
        public static final int createTransferCardButton = 2131230843;
        public static final int createUserCardButton = 2131230844;
        public static final int custom = 2131230845;
        public static final int customPanel = 2131230846;
        public static final int custom_image = 2131230847;
        public static final int custom_view_container = 2131230848;
        public static final int dark = 2131230849;
        public static final int decor_content_parent = 2131230850;
        public static final int default_activity_button = 2131230851;
        public static final int delayTextView = 2131230852;
        public static final int deleteButton = 2131230853;
        public static final int deleteConfigurationButton = 2131230854;
        public static final int deleteImageView = 2131230855;
        public static final int design_bottom_sheet = 2131230856;
        public static final int design_menu_item_action_area = 2131230857;
        public static final int design_menu_item_action_area_stub = 2131230858;
        public static final int design_menu_item_text = 2131230859;
        public static final int design_navigation_view = 2131230860;
        public static final int dialog_button = 2131230861;
        public static final int dimensions = 2131230862;
        public static final int direct = 2131230863;
        public static final int disableHome = 2131230864;
        public static final int editButton = 2131230865;
        public static final int editConfigurationButton = 2131230866;
        public static final int editConfigurationFragment = 2131230867;
        public static final int editImageView = 2131230868;
        public static final int editSeparator = 2131230869;
        /**
         * editUser (2131230870) precedes edit_query (2131230871) because upper-case U has a lower
         * code than the underscore.
         */
        public static final int editUser = 2131230870;
        public static final int edit_query = 2131230871;
        public static final int enabledCheckBox = 2131230872;
        public static final int enabledInvisibleTextView = 2131230873;
        public static final int enabledTextView = 2131230874;
        /**
         * The prefix rule again: end comes before end_padder, and enterAlways before
         * enterAlwaysCollapsed. The e names run on into the fill names with no gap in the
         * numbering.
         */
        public static final int end = 2131230875;
        public static final int end_padder = 2131230876;
        public static final int enterAlways = 2131230877;
        public static final int enterAlwaysCollapsed = 2131230878;
        public static final int error_frame = 2131230879;
        public static final int error_x = 2131230880;
        public static final int exitUntilCollapsed = 2131230881;
        public static final int expand_activities_button = 2131230882;
        public static final int expanded_menu = 2131230883;
        public static final int explanation1TextView = 2131230884;
        public static final int explanation2TextView = 2131230885;
        public static final int explanationTextView = 2131230886;
        public static final int fill = 2131230887;
        public static final int fill_horizontal = 2131230888;
        public static final int fill_vertical = 2131230889;
        public static final int filled = 2131230890;
        public static final int fixed = 2131230891;
        public static final int forever = 2131230892;
        public static final int ghost_view = 2131230893;
        public static final int globalSettings = 2131230894;
        public static final int gone = 2131230895;
        public static final int group_divider = 2131230896;
        public static final int groups = 2131230897;
        public static final int guidelineBottom = 2131230898;
        public static final int guidelineTop = 2131230899;
        public static final int home = 2131230900;
        public static final int homeAsUp = 2131230901;
        public static final int hour = 2131230902;
        public static final int icon = 2131230903;
        public static final int icon_group = 2131230904;
        public static final int icon_only = 2131230905;
        public static final int ifRoom = 2131230906;
        public static final int image = 2131230907;
        public static final int info = 2131230908;
        public static final int invisible = 2131230909;
        public static final int invisibleIsLatchTextView = 2131230910;
        public static final int invisibleStateTextView = 2131230911;
        public static final int italic = 2131230912;
        public static final int item_touch_helper_previous_elevation = 2131230913;
        public static final int labeled = 2131230914;
        public static final int languageButton = 2131230915;
        public static final int largeLabel = 2131230916;
        public static final int latchRelayDescriptionTextView = 2131230917;
        public static final int latchRelayIsLatchCheckBox = 2131230918;
        public static final int latchRelayNumberTextView = 2131230919;
        public static final int latchRelayStateSwitch = 2131230920;
        public static final int latchRelayTitleTextView = 2131230921;
        public static final int latchRelaysRecyclerView = 2131230922;
        public static final int left = 2131230923;
        public static final int light = 2131230924;
        public static final int line1 = 2131230925;
        public static final int line3 = 2131230926;
        public static final int listMode = 2131230927;
        public static final int list_item = 2131230928;
        public static final int loading = 2131230929;
        public static final int mainFragment = 2131230930;
        public static final int mask_left = 2131230931;
        public static final int mask_right = 2131230932;
        public static final int masked = 2131230933;
        public static final int media_actions = 2131230934;
        public static final int message = 2131230935;
        public static final int middle = 2131230936;
        public static final int mini = 2131230937;
        public static final int minute = 2131230938;
        public static final int mtrl_child_content_container = 2131230939;
        public static final int mtrl_internal_children_alpha_tag = 2131230940;
        public static final int multiply = 2131230941;
        public static final int nameEditIconImageView = 2131230942;
        public static final int nameEditText = 2131230943;
        public static final int nameImageView = 2131230944;
        public static final int nameSeparator = 2131230945;
        public static final int nameTextView = 2131230946;
        public static final int nameTitleTextView = 2131230947;
        public static final int nav_controller_view_tag = 2131230948;
        public static final int nav_graph = 2131230949;
        public static final int nav_host_fragment = 2131230950;
        /**
         * navigation_header_container follows the three nav_ names because, after the shared nav,
         * the underscore has a lower code than i.
         */
        public static final int navigation_header_container = 2131230951;
        public static final int neutral_button = 2131230952;
        public static final int never = 2131230953;
        public static final int noCardsImageView = 2131230954;
        public static final int noCardsTextView = 2131230955;
        public static final int noConfigurationsImageView = 2131230956;
        public static final int noConfigurationsTextView = 2131230957;
        /**
         * noOfSelectedTextView (2131230958) precedes none (2131230959) because capital O has a
         * lower code than lower-case n.
         */
        public static final int noOfSelectedTextView = 2131230958;
        public static final int none = 2131230959;
        public static final int normal = 2131230960;
        public static final int notification_background = 2131230961;
        public static final int notification_main_column = 2131230962;
        public static final int notification_main_column_container = 2131230963;
        public static final int off = 2131230964;
        public static final int on = 2131230965;
        public static final int outline = 2131230966;
        public static final int packed = 2131230967;
        public static final int parallax = 2131230968;
        public static final int parent = 2131230969;
        public static final int parentPanel = 2131230970;
        public static final int parent_matrix = 2131230971;
        public static final int percent = 2131230972;
        public static final int pin = 2131230973;
        public static final int progressWheel = 2131230974;
        public static final int progress_circular = 2131230975;
        public static final int progress_dialog = 2131230976;
        public static final int progress_horizontal = 2131230977;
        public static final int radio = 2131230978;
        public static final int registerUserButton = 2131230979;
        public static final int relayNumberInvisibleTextView = 2131230980;
        public static final int relayNumberTextView = 2131230981;
        public static final int relayTextView = 2131230982;
        public static final int relaysCountSpinner = 2131230983;
        public static final int relaysImageView = 2131230984;
        public static final int relaysLayout = 2131230985;
        public static final int relaysRecyclerView = 2131230986;
        public static final int relaysSeparator = 2131230987;
        public static final int relaysSeparator1 = 2131230988;
        public static final int relaysTextView = 2131230989;
        public static final int relaysTitleTextView = 2131230990;
        public static final int resetDeviceButton = 2131230991;
        public static final int right = 2131230992;
        public static final int right_icon = 2131230993;
        public static final int right_side = 2131230994;
        public static final int saveButton = 2131230995;
        public static final int saveImageView = 2131230996;
        public static final int saveSeparator = 2131230997;
        public static final int save_image_matrix = 2131230998;
        public static final int save_non_transition_alpha = 2131230999;
        public static final int save_scale_type = 2131231000;
        public static final int screen = 2131231001;
        public static final int scroll = 2131231002;
        public static final int scrollIndicatorDown = 2131231003;
        public static final int scrollIndicatorUp = 2131231004;
        public static final int scrollView = 2131231005;
        public static final int scrollable = 2131231006;
        public static final int search_badge = 2131231007;
        public static final int search_bar = 2131231008;
        public static final int search_button = 2131231009;
        public static final int search_close_btn = 2131231010;
        public static final int search_edit_frame = 2131231011;
        public static final int search_go_btn = 2131231012;
        public static final int search_mag_icon = 2131231013;
        public static final int search_plate = 2131231014;
        public static final int search_src_text = 2131231015;
        public static final int search_voice_btn = 2131231016;
        public static final int seconds = 2131231017;
        public static final int selectAll = 2131231018;
        public static final int select_dialog_listview = 2131231019;
        public static final int selected = 2131231020;
        public static final int separator = 2131231021;
        public static final int separator2 = 2131231022;
        public static final int settingsButton = 2131231023;
        public static final int settingsFragment = 2131231024;
        public static final int shortcut = 2131231025;
        public static final int showCustom = 2131231026;
        public static final int showHome = 2131231027;
        public static final int showTitle = 2131231028;
        public static final int smallLabel = 2131231029;
        public static final int snackbar_action = 2131231030;
        public static final int snackbar_text = 2131231031;
        public static final int snap = 2131231032;
        public static final int snapMargins = 2131231033;
        public static final int spacer = 2131231034;
        public static final int split_action_bar = 2131231035;
        public static final int spread = 2131231036;
        public static final int spread_inside = 2131231037;
        public static final int src_atop = 2131231038;
        public static final int src_in = 2131231039;
        public static final int src_over = 2131231040;
        public static final int standard = 2131231041;
        public static final int start = 2131231042;
        public static final int stateTextView = 2131231043;
        public static final int status_bar_latest_event_content = 2131231044;
        public static final int stretch = 2131231045;
        public static final int submenuarrow = 2131231046;
        public static final int submit_area = 2131231047;
        public static final int success_frame = 2131231048;
        public static final int success_tick = 2131231049;
        public static final int tabMode = 2131231050;
        public static final int tag_accessibility_actions = 2131231051;
        public static final int tag_accessibility_clickable_spans = 2131231052;
        public static final int tag_accessibility_heading = 2131231053;
        public static final int tag_accessibility_pane_title = 2131231054;
        public static final int tag_screen_reader_focusable = 2131231055;
        public static final int tag_transition_group = 2131231056;
        public static final int tag_unhandled_key_event_manager = 2131231057;
        public static final int tag_unhandled_key_listeners = 2131231058;
        /**
         * From text to textinput_counter the full ordering rule is visible. text2 precedes
         * textSpacerNoButtons because 2 is lower than S. textViewAboutDescription precedes
         * text_input_password_toggle because V is lower than the underscore. That in turn precedes
         * textinput_counter because the underscore is lower than i.
         */
        public static final int text = 2131231059;
        public static final int text2 = 2131231060;
        public static final int textSpacerNoButtons = 2131231061;
        public static final int textSpacerNoTitle = 2131231062;
        public static final int textStart = 2131231063;
        public static final int textViewAboutDescription = 2131231064;
        public static final int text_input_password_toggle = 2131231065;
        public static final int textinput_counter = 2131231066;
        public static final int textinput_error = 2131231067;
        public static final int textinput_helper_text = 2131231068;
        public static final int time = 2131231069;
        public static final int timePicker = 2131231070;
        public static final int title = 2131231071;
        public static final int titleDividerNoCustom = 2131231072;
        public static final int title_template = 2131231073;
        public static final int title_text = 2131231074;
        public static final int top = 2131231075;
        public static final int topPanel = 2131231076;
        public static final int touch_outside = 2131231077;
        public static final int transferCardButton = 2131231078;
        public static final int transferFloatingButton = 2131231079;
        public static final int transferFragment = 2131231080;
        public static final int transferImageView = 2131231081;
        public static final int transferSeparator = 2131231082;
        public static final int transferToCardButton = 2131231083;
        public static final int transferUsersRecyclerView = 2131231084;
        public static final int transition_current_scene = 2131231085;
        public static final int transition_layout_save = 2131231086;
        public static final int transition_position = 2131231087;
        public static final int transition_scene_layoutid_cache = 2131231088;
        public static final int transition_transform = 2131231089;
        public static final int unchecked = 2131231090;
        public static final int uniform = 2131231091;
        public static final int unlabeled = 2131231092;
        public static final int up = 2131231093;
        public static final int useLogo = 2131231094;
        public static final int userCardView = 2131231095;
        public static final int usersButton = 2131231096;
        public static final int usersFragment = 2131231097;
        public static final int usersRecyclerView = 2131231098;
        public static final int versionTV = 2131231099;
        public static final int view_offset_helper = 2131231100;
        public static final int visible = 2131231101;
        public static final int warning_frame = 2131231102;
        public static final int wide = 2131231103;
        public static final int withText = 2131231104;
        public static final int wrap = 2131231105;
        public static final int wrap_content = 2131231106;
        /**
         * x, y and z close the list at offsets 387 to 389. So z is 2131230720 + 389 = 2131231109,
         * the largest value, and the next number after the run would be 2131231110.
         */
        public static final int x = 2131231107;
        public static final int y = 2131231108;
        public static final int z = 2131231109;

        /**
         * Public no-argument constructor with an empty body. Any instance made through it has no
         * fields of its own, since every field above is static, and reading a constant through an
         * instance reference still yields the static value.
         */
        public IdConstants()
        {
        }
    }
}
