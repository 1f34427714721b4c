/*
 * Assigns int identifiers to named items as static final fields that other code reads directly,
 * with no setup or call order beyond class initialization. Some fields get a literal at
 * declaration; the rest are blank finals filled once by the static block, so they are readable
 * only after the class initializes and cannot be used as switch case labels. The values fill
 * 2131034112 through 2131034314 without gaps. They are grouped by name prefix rather than sorted
 * by name, so related fields sit side by side, such as a label at one value and its input at the
 * next.
 */
package com.ixmevo.eproducts.sibleybirds;

/**
 * Holds only static final int fields and no instance state. The first read of any blank final here
 * initializes the class; reads of literal-initialized fields are inlined and do not.
 */
public final class ViewIds
{
   /**
    * The Button* fields are blank finals set to 2131034279 through 2131034285 in the static block,
    * in an order unlike these declarations: ButtonTaxonomicSearch is lowest and ButtonContactUs
    * highest.
    */
   public static final int ButtonAlphabeticSearch;
   public static final int ButtonContactUs;
   public static final int ButtonMyLanguage;
   public static final int ButtonMyList;
   public static final int ButtonMyLocation;
   public static final int ButtonSmartSearch;
   public static final int ButtonTaxonomicSearch;

   public static final int DisplayImageWebView;

   /**
    * Labels carry literals while their matching edit fields are set in the static block, and the
    * two interleave. EditListEntryNameLabel is 2131034218 and EditListEntryNameEditText is
    * 2131034219, and the comments pair ends the group at 2131034228 and 2131034229.
    */
   public static final int EditListEntryCommentsEditText;
   public static final int EditListEntryCommentsLabel = 2131034228;

   public static final int EditListEntryDateEditText;
   public static final int EditListEntryDateLabel = 2131034224;
   public static final int EditListEntryDateLayout = 2131034225;

   public static final int EditListEntryGpsEditText;
   public static final int EditListEntryGpsLabel = 2131034222;

   public static final int EditListEntryLocationEditText;
   public static final int EditListEntryLocationLabel = 2131034220;

   public static final int EditListEntryNameEditText;
   public static final int EditListEntryNameLabel = 2131034218;
   /**
    * EditListEntryRelativeLayout01, at 2131034217, sits just below the name label and opens the
    * EditListEntry run that ends at 2131034229; the date group adds a layout id, 2131034225,
    * between its label and edit text.
    */
   public static final int EditListEntryRelativeLayout01 = 2131034217;

   public static final int EditListEntryTimeEditText;

   /**
    * The Export* ids run from 2131034230 to 2131034235, alternating a literal-initialized caption
    * with a static-block value. For example, ExportToTextView is 2131034230 and ExportToSpinner is
    * 2131034231.
    */
   public static final int ExportDestTextView = 2131034234;
   public static final int ExportDestValueTextView;
   public static final int ExportNameEditText;

   public static final int ExportNameTextView = 2131034232;
   public static final int ExportToSpinner;
   public static final int ExportToTextView = 2131034230;

   public static final int Footer = 2131034266;

   public static final int ImportEmptyTextView;
   public static final int ImportFromSpinner;
   public static final int ImportPreviewListView;
   public static final int ImportWarnTextView = 2131034245;

   /**
    * The Install* ids lie between 2131034249 and 2131034268, and each caption sits one below its
    * value field: InstallSizeTextView is 2131034254 and InstallSizeValueTextView is 2131034255.
    * RelativeLayout01 (2131034261) and Footer (2131034266) fill two slots inside that span.
    */
   public static final int InstallButton = 2131034267;
   public static final int InstallCancelButton;
   public static final int InstallCloseButton = 2131034268;
   public static final int InstallCustomSpinner = 2131034264;
   public static final int InstallCustomTextView = 2131034263;
   public static final int InstallCustomWarning = 2131034265;
   public static final int InstallFilesTextView = 2131034252;
   public static final int InstallFilesValueTextView;
   public static final int InstallHeaderTextView = 2131034249;
   public static final int InstallRelativeLayout03 = 2131034262;
   public static final int InstallSizeTextView = 2131034254;
   public static final int InstallSizeValueTextView;
   public static final int InstallSpeedTextView = 2131034256;
   public static final int InstallSpeedValueTextView;
   public static final int InstallStatusTextView = 2131034250;
   public static final int InstallStatusValueTextView;
   public static final int InstallTimeTextView = 2131034258;
   public static final int InstallTimeValueTextView;

   /**
    * From LocationsRelativeLayout01 (2131034274) to LocationsListView (2131034278) the ids form
    * one consecutive run. Its two static-block fields take 2131034276 and 2131034278.
    */
   public static final int LocationsExistingLabel = 2131034277;
   public static final int LocationsListView;
   public static final int LocationsNewEditText;
   public static final int LocationsNewLabel = 2131034275;
   public static final int LocationsRelativeLayout01 = 2131034274;

   public static final int RelativeLayout01 = 2131034261;

   /**
    * The capitalized Search* ids are literals from 2131034269 to 2131034272, kept apart from the
    * lower-case search_ fields further down.
    */
   public static final int SearchFailedTextView = 2131034270;
   public static final int SearchLinearLayout = 2131034269;
   public static final int SearchResultsListView = 2131034271;
   public static final int SearchResultsTextView = 2131034272;

   /**
    * The abs__ ids are literals scattered over 2131034122 to 2131034164 rather than following name
    * order. abs__home holds the lowest and abs__search_voice_btn the highest; floating, atThumb
    * and edit_query take three slots inside that span.
    */
   public static final int abs__action_bar = 2131034148;
   public static final int abs__action_bar_container = 2131034147;
   public static final int abs__action_bar_subtitle = 2131034131;
   public static final int abs__action_bar_title = 2131034130;
   public static final int abs__action_context_bar = 2131034149;
   public static final int abs__action_menu_divider = 2131034124;
   public static final int abs__action_menu_presenter = 2131034125;
   public static final int abs__action_mode_bar = 2131034152;
   public static final int abs__action_mode_bar_stub = 2131034151;
   public static final int abs__action_mode_close_button = 2131034134;
   public static final int abs__activity_chooser_view_content = 2131034135;
   public static final int abs__checkbox = 2131034144;
   public static final int abs__content = 2131034143;
   public static final int abs__default_activity_button = 2131034138;
   public static final int abs__expand_activities_button = 2131034136;
   public static final int abs__home = 2131034122;
   public static final int abs__icon = 2131034140;
   public static final int abs__image = 2131034137;
   public static final int abs__imageButton = 2131034132;
   public static final int abs__list_item = 2131034139;
   public static final int abs__progress_circular = 2131034126;
   public static final int abs__progress_horizontal = 2131034127;
   public static final int abs__radio = 2131034146;
   public static final int abs__search_badge = 2131034155;
   public static final int abs__search_bar = 2131034154;
   public static final int abs__search_button = 2131034156;
   public static final int abs__search_close_btn = 2131034161;
   public static final int abs__search_edit_frame = 2131034157;
   public static final int abs__search_go_btn = 2131034163;
   public static final int abs__search_mag_icon = 2131034158;
   public static final int abs__search_plate = 2131034159;
   public static final int abs__search_src_text = 2131034160;
   public static final int abs__search_voice_btn = 2131034164;
   public static final int abs__shortcut = 2131034145;
   public static final int abs__split_action_bar = 2131034150;
   public static final int abs__submit_area = 2131034162;
   public static final int abs__textButton = 2131034133;
   public static final int abs__title = 2131034141;
   public static final int abs__titleDivider = 2131034142;
   public static final int abs__up = 2131034123;
   public static final int add_list_entry_comments_edittext;

   /**
    * The add_list_entry_ fields mirror the EditListEntry fields in shape but use their own values,
    * 2131034165 to 2131034176, so the two sets share no number. The date group again has a layout
    * id, 2131034172, between its label and edit text.
    */
   public static final int add_list_entry_comments_label = 2131034175;
   public static final int add_list_entry_date_edittext;
   public static final int add_list_entry_date_label = 2131034171;
   public static final int add_list_entry_date_layout = 2131034172;
   public static final int add_list_entry_gps_edittext;
   public static final int add_list_entry_gps_label = 2131034169;
   public static final int add_list_entry_location_edittext;
   public static final int add_list_entry_location_label = 2131034167;
   public static final int add_list_entry_name_edittext;
   public static final int add_list_entry_name_label = 2131034165;
   public static final int add_list_entry_time_edittext;
   public static final int atThumb = 2131034129;

   /**
    * The audio_ ids are static-block values from 2131034179 to 2131034191. Three
    * literal-initialized fields fill the gaps between them: buttonPanel (2131034183), leftSpacer
    * (2131034185) and rightSpacer (2131034190).
    */
   public static final int audio_comparison_dialog_header1_textview;
   public static final int audio_comparison_dialog_header2_textview;
   public static final int audio_comparison_dialog_list1;
   public static final int audio_comparison_dialog_list2;
   public static final int audio_dialog_close_button;
   public static final int audio_dialog_list;
   public static final int audio_dialog_play_button;
   public static final int audio_dialog_play_textview;
   public static final int audio_dialog_repeat_button;
   public static final int audio_dialog_stop_button;

   public static final int body = 2131034286;

   public static final int buttonPanel = 2131034183;

   public static final int check;
   public static final int count;

   public static final int datePicker;
   public static final int disableHome = 2131034121;

   /**
    * The comparison info group takes 2131034204, and its text views take 2131034206 and
    * 2131034208. The literal scroll1 and scroll2 fields sit between them at 2131034205 and
    * 2131034207.
    */
   public static final int display_comparison_info;
   public static final int display_comparison_info_scroll1 = 2131034205;

   public static final int display_comparison_info_scroll2 = 2131034207;
   public static final int display_comparison_info_textview1;
   public static final int display_comparison_info_textview2;

   public static final int display_comparison_map;
   public static final int display_comparison_map_image1;

   public static final int display_comparison_map_image2;

   public static final int display_comparison_picture;

   public static final int display_comparison_picture_list1;
   public static final int display_comparison_picture_list2;

   public static final int display_info_empty_textview;
   public static final int display_info_progress;

   public static final int display_info_progress_layout;
   public static final int display_info_scroll;

   public static final int display_info_textview;

   public static final int display_info_webview;
   /**
    * display_map_image is set to 2131034196 in the static block, well away from the other
    * display_map_ ids, which are literals at 2131034214 to 2131034216.
    */
   public static final int display_map_image;
   public static final int display_map_info_textview = 2131034215;
   public static final int display_map_usecache_button = 2131034216;
   public static final int display_map_view = 2131034214;
   public static final int display_picture_list;

   public static final int display_viewflipper;

   public static final int edit_query = 2131034153;

   public static final int fast_scroll_view;
   public static final int floating = 2131034128;
   public static final int header = 2131034236;

   public static final int headerPanel = 2131034178;

   public static final int homeAsUp = 2131034118;

   /**
    * These short names are static-block values. layout, text, image, check, icon, text2, webview1
    * and image_item take 2131034237 to 2131034244 in that order, while text1 and text3 sit apart
    * at 2131034295 and 2131034296.
    */
   public static final int icon;
   public static final int image;
   public static final int image_item;

   public static final int layout;
   public static final int leftSpacer = 2131034185;

   public static final int listMode = 2131034114;

   /**
    * The menu_ ids run from 2131034302 to 2131034314. Only menu_overflow (2131034303) is a literal
    * and so the only one allowed as a case label; the others must be compared with ==.
    */
   public static final int menu_audio;

   public static final int menu_clear_search;

   public static final int menu_compare_off;
   public static final int menu_compare_on;

   public static final int menu_home;
   public static final int menu_log;

   public static final int menu_map;
   public static final int menu_overflow = 2131034303;

   public static final int menu_pictures;
   public static final int menu_toggle_info;

   public static final int menu_view_gallery;

   public static final int menu_view_list;

   public static final int menu_wikipedia;
   public static final int message;

   public static final int normal = 2131034113;
   public static final int parentPanel = 2131034177;

   public static final int rightSpacer = 2131034190;

   /**
    * The search_ fields take 2131034288 to 2131034291 in the order layout, edittext, clear button,
    * failed text view, which is the reverse of their declaration order here apart from the text
    * view.
    */
   public static final int search_failed_textview;
   public static final int search_filter_clear_button;
   public static final int search_filter_edittext;
   public static final int search_filter_layout;
   public static final int search_list;

   public static final int showCustom = 2131034120;
   public static final int showHome = 2131034117;
   public static final int showTitle = 2131034119;

   public static final int tabMode = 2131034115;
   public static final int text;
   public static final int text1;
   public static final int text2;
   public static final int text3;
   public static final int timePicker;

   public static final int useLogo = 2131034116;

   /**
    * The view_list_ ids span 2131034297 to 2131034301. Only the clear button, at 2131034299, is a
    * literal; the rest come from the static block.
    */
   public static final int view_list_failed_textview;
   public static final int view_list_filter_clear_button = 2131034299;
   public static final int view_list_filter_edittext;
   public static final int view_list_filter_layout;
   public static final int view_list_list;

   public static final int webview1;
   /**
    * wrap_content holds the lowest value in the class, 2131034112. It and the other camel-case
    * literals (normal, listMode, tabMode, useLogo, showHome, homeAsUp, showTitle, showCustom,
    * disableHome) cover 2131034112 to 2131034121 consecutively.
    */
   public static final int wrap_content = 2131034112;
   /**
    * Runs once at class initialization. Each blank final above must be assigned exactly once here,
    * so removing a line or assigning a field twice fails compilation. The statements follow no
    * declaration order and can be reordered freely, because none reads another field.
    */
   static
   {
      ButtonTaxonomicSearch = 2131034279;
      ButtonAlphabeticSearch = 2131034280;
      ButtonSmartSearch = 2131034281;
      ButtonMyLocation = 2131034282;
      ButtonMyLanguage = 2131034283;
      ButtonMyList = 2131034284;
      ButtonContactUs = 2131034285;

      // message takes 2131034287, one above the literal body at 2131034286.
      message = 2131034287;

      check = 2131034240;
      image = 2131034239;
      text = 2131034238;
      icon = 2131034241;
      text2 = 2131034242;
      webview1 = 2131034243;
      image_item = 2131034244;
      layout = 2131034237;

      EditListEntryNameEditText = 2131034219;
      EditListEntryLocationEditText = 2131034221;
      EditListEntryGpsEditText = 2131034223;
      EditListEntryDateEditText = 2131034226;
      EditListEntryTimeEditText = 2131034227;
      EditListEntryCommentsEditText = 2131034229;

      ExportToSpinner = 2131034231;
      ExportNameEditText = 2131034233;
      ExportDestValueTextView = 2131034235;

      InstallCancelButton = 2131034260;
      InstallFilesValueTextView = 2131034253;
      InstallSizeValueTextView = 2131034255;
      InstallSpeedValueTextView = 2131034257;
      InstallTimeValueTextView = 2131034259;
      InstallStatusValueTextView = 2131034251;

      LocationsNewEditText = 2131034276;
      LocationsListView = 2131034278;

      add_list_entry_name_edittext = 2131034166;
      add_list_entry_location_edittext = 2131034168;

      add_list_entry_gps_edittext = 2131034170;

      add_list_entry_date_edittext = 2131034173;
      add_list_entry_time_edittext = 2131034174;
      add_list_entry_comments_edittext = 2131034176;

      audio_comparison_dialog_header1_textview = 2131034179;

      audio_comparison_dialog_header2_textview = 2131034180;
      audio_comparison_dialog_list1 = 2131034181;
      audio_comparison_dialog_list2 = 2131034182;
      audio_dialog_play_textview = 2131034184;

      audio_dialog_play_button = 2131034186;
      audio_dialog_stop_button = 2131034187;
      audio_dialog_repeat_button = 2131034188;
      audio_dialog_close_button = 2131034189;
      audio_dialog_list = 2131034191;
      datePicker = 2131034192;
      display_viewflipper = 2131034193;
      display_picture_list = 2131034194;

      display_info_scroll = 2131034195;
      display_map_image = 2131034196;

      display_info_textview = 2131034197;

      display_comparison_picture = 2131034198;
      display_comparison_picture_list1 = 2131034199;
      display_comparison_picture_list2 = 2131034200;
      display_comparison_map = 2131034201;
      display_comparison_map_image1 = 2131034202;

      display_comparison_map_image2 = 2131034203;
      display_comparison_info = 2131034204;

      display_comparison_info_textview1 = 2131034206;
      display_comparison_info_textview2 = 2131034208;
      DisplayImageWebView = 2131034209;

      display_info_empty_textview = 2131034210;
      display_info_progress_layout = 2131034211;
      display_info_progress = 2131034212;

      display_info_webview = 2131034213;

      // The import fields take 2131034246 to 2131034248, directly after the literal
      // ImportWarnTextView at 2131034245.
      ImportFromSpinner = 2131034246;
      ImportPreviewListView = 2131034247;
      ImportEmptyTextView = 2131034248;
      view_list_filter_layout = 2131034297;
      view_list_filter_edittext = 2131034298;
      view_list_failed_textview = 2131034300;
      view_list_list = 2131034301;
      // fast_scroll_view, search_list, timePicker, text1 and text3 hold 2131034292 to 2131034296
      // consecutively, just above the search_ filter ids.
      fast_scroll_view = 2131034292;
      search_list = 2131034293;
      timePicker = 2131034294;
      text1 = 2131034295;
      text3 = 2131034296;
      search_filter_clear_button = 2131034290;
      search_filter_edittext = 2131034289;
      search_filter_layout = 2131034288;
      search_failed_textview = 2131034291;

      // count fills 2131034273, the single slot between the Search* literals (ending at
      // 2131034272) and the Locations* run (starting at 2131034274).
      count = 2131034273;
      menu_audio = 2131034302;
      menu_pictures = 2131034304;
      menu_map = 2131034305;
      menu_toggle_info = 2131034306;
      menu_wikipedia = 2131034307;
      menu_log = 2131034308;
      menu_home = 2131034309;
      menu_view_gallery = 2131034310;
      menu_view_list = 2131034311;
      menu_compare_on = 2131034312;
      menu_compare_off = 2131034313;
      menu_clear_search = 2131034314;
   }
}
