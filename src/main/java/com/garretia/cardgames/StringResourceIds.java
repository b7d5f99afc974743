/*
 * Maps the names of the program's display texts to fixed int ids, held as public static final
 * constants, so other code can refer to a text by name rather than by a raw number. The class has
 * no state and no methods. Every member is a compile-time constant, so the Java compiler copies
 * each value into any class that reads it, and a changed value only takes effect in callers that
 * are recompiled. Declaration order carries no meaning: constants are grouped loosely by name
 * prefix, not sorted by value.
 */
package com.garretia.cardgames;

// String resource ids.
public final class StringResourceIds {

	/**
	 * Declared first, yet its value 2131099821 is larger than the next constant's 2131099652;
	 * anything reading these ids goes by value, so reordering the declarations changes nothing.
	 */
	public static final int abc_search_hint = 2131099821;

	/**
	 * The abc_ ids fill the consecutive run 2131099649 to 2131099661, thirteen values, plus four
	 * more from 2131099819 to 2131099822. A new constant must not reuse any value already in this
	 * class, since two names with one id would stand for the same text.
	 */
	public static final int abc_action_mode_done = 2131099652;

	public static final int abc_activity_chooser_view_see_all = 2131099653;

	public static final int abc_activitychooserview_choose_application = 2131099654;

	public static final int abc_toolbar_collapse_description = 2131099822;

	public static final int abc_shareactionprovider_share_with_application = 2131099661;

	public static final int abc_shareactionprovider_share_with = 2131099660;

	public static final int abc_searchview_description_clear = 2131099655;

	public static final int abc_action_bar_home_subtitle_description_format = 2131099820;

	public static final int abc_action_bar_home_description_format = 2131099819;

	public static final int abc_action_bar_up_description = 2131099650;

	public static final int abc_action_bar_home_description = 2131099649;

	public static final int abc_action_menu_overflow_description = 2131099651;

	public static final int abc_searchview_description_query = 2131099656;

	public static final int abc_searchview_description_search = 2131099657;

	public static final int abc_searchview_description_submit = 2131099658;

	public static final int abc_searchview_description_voice = 2131099659;

	/**
	 * Values need not be contiguous: accept is 2131099823 and app_name is 2131099847, and no
	 * constant in this class falls between them.
	 */
	public static final int accept = 2131099823;

	public static final int app_name = 2131099847;

	public static final int app_url_market_google_play_path = 2131099851;
	public static final int app_url_market_samsung_store_path = 2131099853;

	public static final int auth_google_play_services_client_facebook_display_name = 2131099857;
	public static final int auth_google_play_services_client_google_display_name = 2131099858;

	/**
	 * The common_ constants occupy the unbroken range 2131099662 to 2131099693, one value per
	 * name, ending with common_signin_button_text_long.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131099662;

	public static final int common_android_wear_update_text = 2131099663;

	public static final int common_android_wear_update_title = 2131099664;

	public static final int common_google_play_services_api_unavailable_text = 2131099665;

	public static final int common_google_play_services_enable_button = 2131099666;

	public static final int common_google_play_services_enable_text = 2131099667;
	public static final int common_google_play_services_enable_title = 2131099668;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131099669;
	public static final int common_google_play_services_install_button = 2131099670;
	/**
	 * Phone and tablet texts have separate ids, 2131099671 and 2131099672; nothing in this class
	 * picks between them, so that choice lies with the code that reads them.
	 */
	public static final int common_google_play_services_install_text_phone = 2131099671;
	public static final int common_google_play_services_install_text_tablet = 2131099672;

	public static final int common_google_play_services_install_title = 2131099673;

	public static final int common_google_play_services_invalid_account_text = 2131099674;
	public static final int common_google_play_services_invalid_account_title = 2131099675;
	public static final int common_google_play_services_needs_enabling_title = 2131099676;

	public static final int common_google_play_services_network_error_text = 2131099677;

	public static final int common_google_play_services_network_error_title = 2131099678;

	public static final int common_google_play_services_notification_needs_update_title = 2131099679;

	public static final int common_google_play_services_notification_ticker = 2131099680;
	public static final int common_google_play_services_sign_in_failed_text = 2131099681;
	public static final int common_google_play_services_sign_in_failed_title = 2131099682;

	public static final int common_google_play_services_unknown_issue = 2131099683;

	public static final int common_google_play_services_unsupported_text = 2131099684;

	public static final int common_google_play_services_unsupported_title = 2131099685;

	public static final int common_google_play_services_update_button = 2131099686;

	public static final int common_google_play_services_update_text = 2131099687;

	public static final int common_google_play_services_update_title = 2131099688;

	public static final int common_google_play_services_updating_text = 2131099689;

	public static final int common_google_play_services_updating_title = 2131099690;

	public static final int common_open_on_phone = 2131099691;

	public static final int common_signin_button_text = 2131099692;
	public static final int common_signin_button_text_long = 2131099693;

	/**
	 * These three ids run 2131099859 to 2131099861, so accept and decline are 38 apart rather than
	 * adjacent.
	 */
	public static final int create_calendar_message = 2131099859;
	public static final int create_calendar_title = 2131099860;
	public static final int decline = 2131099861;

	public static final int bottombar_closebutton = 2131099698;

	public static final int bottombar_leftbutton = 2131099699;

	public static final int bottombar_rightbutton = 2131099700;

	/**
	 * Level names and gamehelper_ messages are interleaved in the source. The four game_level ids
	 * still run 2131099719 to 2131099722 in declaration order easy, hard, medium, pro.
	 * gamehelper_sign_in_failed (2131099723) follows them directly, while the other gamehelper_
	 * ids start at 2131099863.
	 */
	public static final int game_leveleasy = 2131099719;

	public static final int gamehelper_app_misconfigured = 2131099863;
	public static final int game_levelhard = 2131099720;
	public static final int gamehelper_license_failed = 2131099864;
	public static final int game_levelmedium = 2131099721;
	public static final int gamehelper_sign_in_failed = 2131099723;

	public static final int game_levelpro = 2131099722;

	public static final int gamehelper_unknown_error = 2131099865;
	/**
	 * The helper_ constants run unbroken from 2131099724 to 2131099759: alert buttons and messages
	 * first, ending with helper_alert_okbutton at 2131099755, then four progress and status texts.
	 */
	public static final int helper_alert_cancelbutton = 2131099724;
	public static final int helper_alert_closebutton = 2131099725;

	public static final int helper_alert_continuebutton = 2131099726;

	public static final int helper_alert_downloadbutton = 2131099727;
	public static final int helper_alert_exitbutton = 2131099728;
	public static final int helper_alert_messagedownloaddeck = 2131099729;
	public static final int helper_alert_messagedownloadtheme = 2131099730;

	public static final int helper_alert_messageerror = 2131099731;
	public static final int helper_alert_messageexit = 2131099732;

	public static final int helper_alert_messagenewgame = 2131099733;

	public static final int helper_alert_messagenewgamelevellock = 2131099734;

	public static final int helper_alert_messagenewgamelosing = 2131099735;

	public static final int helper_alert_messagenewgamemultiopponentabandon = 2131099736;

	public static final int helper_alert_messagenewgamemultiopponentleave = 2131099737;

	/**
	 * The fourteen multiplayer alert ids, from abandon at 2131099738 to wait at 2131099751, are
	 * consecutive and follow the two multiopponent ids at 2131099736 and 2131099737.
	 */
	public static final int helper_alert_messagenewgamemultiplayerabandon = 2131099738;

	public static final int helper_alert_messagenewgamemultiplayerconnection = 2131099739;


	public static final int helper_alert_messagenewgamemultiplayercontinue = 2131099740;

	public static final int helper_alert_messagenewgamemultiplayererror = 2131099741;

	public static final int helper_alert_messagenewgamemultiplayerinvite = 2131099742;

	public static final int helper_alert_messagenewgamemultiplayerinviteaccept = 2131099743;
	public static final int helper_alert_messagenewgamemultiplayerinvitedeny = 2131099744;
	public static final int helper_alert_messagenewgamemultiplayerlevellock = 2131099745;
	public static final int helper_alert_messagenewgamemultiplayerlock = 2131099746;
	public static final int helper_alert_messagenewgamemultiplayerlogoutlock = 2131099747;
	public static final int helper_alert_messagenewgamemultiplayerresume = 2131099748;
	public static final int helper_alert_messagenewgamemultiplayerruleslock = 2131099749;
	public static final int helper_alert_messagenewgamemultiplayertimeout = 2131099750;

	public static final int helper_alert_messagenewgamemultiplayerwait = 2131099751;
	public static final int helper_alert_messagenewversion = 2131099752;
	public static final int helper_alert_messagenointernet = 2131099753;

	public static final int helper_alert_messageoldversion = 2131099754;

	public static final int helper_alert_okbutton = 2131099755;
	public static final int helper_downloadinprogress = 2131099756;
	public static final int helper_statusactive = 2131099757;
	public static final int helper_statusdownload = 2131099758;

	public static final int helper_statusselect = 2131099759;

	/**
	 * The menuleft_ constants form one unbroken run of 31 values, 2131099760 to 2131099790, with
	 * the group button declared after its sub-items in each section.
	 */
	public static final int menuleft_garretia_label = 2131099760;

	public static final int menuleft_gamesbutton = 2131099761;

	public static final int menuleft_info_guidebutton = 2131099762;

	public static final int menuleft_info_mailbutton = 2131099763;

	/**
	 * Rate-us has two ids, 2131099764 and 2131099765, one for each store named by the
	 * app_url_market_ path ids near the top; a caller must choose one of them.
	 */
	public static final int menuleft_info_rateusbutton_google_play = 2131099764;

	public static final int menuleft_info_rateusbutton_samsung_apps = 2131099765;

	public static final int menuleft_info_rulesbutton = 2131099766;

	public static final int menuleft_info_tipsbutton = 2131099767;

	public static final int menuleft_infobutton = 2131099768;

	public static final int menuleft_play_achievementsbutton = 2131099769;

	public static final int menuleft_play_inboxbutton = 2131099770;

	public static final int menuleft_play_invitebutton = 2131099771;

	public static final int menuleft_play_leaderboardsbutton = 2131099772;

	public static final int menuleft_play_multiplayerbutton = 2131099773;

	public static final int menuleft_play_signinbutton = 2131099774;

	public static final int menuleft_play_signoutbutton = 2131099775;

	public static final int menuleft_play_singleplayerbutton = 2131099776;

	public static final int menuleft_playbutton = 2131099777;

	public static final int menuleft_profilebutton = 2131099778;

	public static final int menuleft_share_facebookbutton = 2131099779;

	public static final int menuleft_share_googlebutton = 2131099780;

	public static final int menuleft_share_mailbutton = 2131099781;

	public static final int menuleft_share_twitterbutton = 2131099782;
	public static final int menuleft_sharebutton = 2131099783;
	/**
	 * The six stats ids are consecutive, 2131099784 through 2131099789, so stats1 + 5 equals
	 * stats6; that holds only while every value in the run stays unchanged.
	 */
	public static final int menuleft_stats_stats1 = 2131099784;
	public static final int menuleft_stats_stats2 = 2131099785;
	public static final int menuleft_stats_stats3 = 2131099786;

	public static final int menuleft_stats_stats4 = 2131099787;

	public static final int menuleft_stats_stats5 = 2131099788;

	public static final int menuleft_stats_stats6 = 2131099789;

	public static final int menuleft_statsbutton = 2131099790;

	/**
	 * The music texts take 2131099791 to 2131099793 and the sound texts 2131099794 to 2131099796,
	 * each in disabled, enabled, title order.
	 */
	public static final int menuright_audio_musicdisabled = 2131099791;
	public static final int menuright_audio_musicenabled = 2131099792;
	public static final int menuright_audio_musictitle = 2131099793;

	public static final int menuright_audio_sounddisabled = 2131099794;

	public static final int menuright_audio_soundenabled = 2131099795;
	public static final int menuright_audio_soundtitle = 2131099796;
	public static final int menuright_audiobutton = 2131099797;

	/**
	 * Declared between the audio and chat groups, these two carry the higher values 2131099813 and
	 * 2131099814, so source position says nothing about value.
	 */
	public static final int menuright_rulesbutton = 2131099813;

	public static final int menuright_themebutton = 2131099814;

	/**
	 * The chat texts take 2131099798 to 2131099801, in the same disabled, enabled, title, button
	 * order as the audio group.
	 */
	public static final int menuright_chat_chatdisabled = 2131099798;
	public static final int menuright_chat_chatenabled = 2131099799;
	public static final int menuright_chat_chattitle = 2131099800;
	public static final int menuright_chatbutton = 2131099801;

	public static final int menuright_deckbutton = 2131099802;

	public static final int menuright_level_hintdisabled = 2131099803;

	public static final int menuright_level_hintenabled = 2131099804;

	/**
	 * Declared before leveltitle yet has the higher value, 2131099808 against 2131099807.
	 */
	public static final int menuright_levelbutton = 2131099808;

	public static final int menuright_level_leveltitle = 2131099807;

	/**
	 * The parse_ ids run consecutively from 2131099875 to 2131099883. Each name pair with and
	 * without _debug or _dev is two separate ids, so picking the variant for a build is up to
	 * whatever reads these constants.
	 */
	public static final int parse_key1 = 2131099875;
	public static final int parse_key1_debug = 2131099876;
	public static final int parse_key2 = 2131099877;
	public static final int parse_key2_debug = 2131099878;
	public static final int parse_pathdeck = 2131099879;

	public static final int parse_paththeme = 2131099880;
	public static final int parse_server = 2131099881;
	/**
	 * parse_url is 2131099882 and parse_url_dev is 2131099883.
	 */
	public static final int parse_url = 2131099882;
	public static final int parse_url_dev = 2131099883;


	/**
	 * These five ids, 2131099884 to 2131099888, continue straight on from the parse_ run;
	 * store_picture_title at 2131099888 is the largest value in the class.
	 */
	public static final int save_gamename = 2131099884;

	public static final int save_statname = 2131099885;
	public static final int status_bar_notification_info_overflow = 2131099886;

	public static final int store_picture_message = 2131099887;

	public static final int store_picture_title = 2131099888;

	/**
	 * Declared last but valued 2131099817 and 2131099818, just below the abc_ block at 2131099819
	 * to 2131099822, so the last declaration is not the highest value.
	 */
	public static final int table_opponentturn = 2131099817;

	public static final int table_yourturn = 2131099818;

}
