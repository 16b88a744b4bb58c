/*
 * Maps the app's data-binding layouts to their binding classes, and converts between layout ids,
 * root-view tag strings and binding-variable ids. getDataBinder turns a layout resource id into an
 * internal number from 1 to 92 through INTERNAL_LAYOUT_ID_LOOKUP, switches on it, checks the root
 * view's tag against the single string accepted for that layout, and constructs the matching
 * BindingImpl. getLayoutId runs the reverse path, from tag to layout id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a numeric variable id into its name through
 * InnerBrLookup. All three tables are static, filled once in static initializers and only read
 * afterwards, so the methods need no particular call order and keep no per-instance state.
 */
package kr.dravevel.neonote2022;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.dravevel.neonote2022.databinding.ActivityAgreementTermAndPolicyBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityDetailPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityEditPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityFontViewBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityHwrBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityImportFromGdBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityLoginBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityMainBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityMypageBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityOfflineHistoryPagelistBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityPagelistBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityReplayPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivitySearchBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivitySettingBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivitySettingForceModifyBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivitySplashBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivitySplitPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityWebviewBindingImpl;
import kr.dravevel.neonote2022.databinding.ActivityWithdrawalBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogAutoPenBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogMediaExportBottomSheetBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogOfflineTransferBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogPenBottomBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogPenToolBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogProgressBarBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogProgressBindingImpl;
import kr.dravevel.neonote2022.databinding.DialogSyncProgressBarBindingImpl;
import kr.dravevel.neonote2022.databinding.FloatingToolbarLayoutBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentHwrBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentMoreBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentNotebookBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentPageListBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSearchFavoritePagesBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSearchTagPagesBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingAppUpdateBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingAutoOffBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingDevmodeAppsInAppBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingDevmodeBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingDevmodeOptionsBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingEmailBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingExternalServicesBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingFirmwareUpdateBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingPenBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingPenDetailBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingPenImageBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingSyncBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingThemeBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentSettingTranscribeBindingImpl;
import kr.dravevel.neonote2022.databinding.FragmentTimelineBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemAllLanguageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemColorBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemColorFloatingBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemDrawerPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemImportGdBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemInstalledLanguageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemMoreViewBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemMostUsedTagBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemNotebookBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemNotebookLargeBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemOfflineHistoryPagelistBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemOfflineTransferBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemPagelistBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchFavoritePageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchRecentAllBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchRecentBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchResultBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchResultPageAliasBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchResultPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchResultTagBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchTagPageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSearchingPenBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSettingPenAutoPowerOffTimeBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSettingPenBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSettingPenColorBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSettingPenImageBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSettingPenThicknessBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemSettingThemeBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemTagBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemThicknessFloatingBindingImpl;
import kr.dravevel.neonote2022.databinding.ItemTimelineBindingImpl;
import kr.dravevel.neonote2022.databinding.SectionNotebookDummyBottomBindingImpl;
import kr.dravevel.neonote2022.databinding.SectionNotebookType1BindingImpl;
import kr.dravevel.neonote2022.databinding.SectionNotebookTypeSwichBindingImpl;
import kr.dravevel.neonote2022.databinding.SectionTimelineType1BindingImpl;
import kr.dravevel.neonote2022.databinding.SectionTimelineTypeSwichBindingImpl;
import kr.dravevel.neonote2022.databinding.ViewConnectedPenBindingImpl;
import kr.dravevel.neonote2022.databinding.ViewLoading01BindingImpl;
import kr.dravevel.neonote2022.databinding.ViewRoundedBottomSheetTypeSwitchBindingImpl;
import kr.dravevel.neonote2022.databinding.ViewSearchingPenBindingImpl;
import kr.dravevel.neonote2022.databinding.ViewSearchingPenProgressBindingImpl;
import kr.dravevel.neonote2022.databinding.ViewSeparateMenuBindingImpl;
import kr.dravevel.neonote2022.databinding.ViewSplashBgBindingImpl;

/**
 * Subclass of the data binding library's DataBinderMapper. A null result from either getDataBinder
 * means this mapper does not handle the layout id it was given, and collectDependencies names one
 * further mapper to consult. Every method reads only static tables, so separate instances of this
 * class behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads 0 as "not a layout of this mapper", so no layout may ever be given
   * the value 0.
   */
  private static final int LAYOUT_ACTIVITYAGREEMENTTERMANDPOLICY = 1;

  /**
   * The values rise by one in the same order as the put calls in the static block below, which
   * list the layout names alphabetically; here activity_detail_page follows
   * activity_agreement_term_and_policy.
   */
  private static final int LAYOUT_ACTIVITYDETAILPAGE = 2;

  private static final int LAYOUT_ACTIVITYEDITPAGE = 3;

  private static final int LAYOUT_ACTIVITYFONTVIEW = 4;

  private static final int LAYOUT_ACTIVITYHWR = 5;

  private static final int LAYOUT_ACTIVITYIMPORTFROMGD = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMYPAGE = 9;

  private static final int LAYOUT_ACTIVITYOFFLINEHISTORYPAGELIST = 10;

  private static final int LAYOUT_ACTIVITYPAGELIST = 11;

  private static final int LAYOUT_ACTIVITYREPLAYPAGE = 12;

  private static final int LAYOUT_ACTIVITYSEARCH = 13;

  private static final int LAYOUT_ACTIVITYSETTING = 14;

  private static final int LAYOUT_ACTIVITYSETTINGFORCEMODIFY = 15;

  /**
   * activity_splash gets 16 and activity_split_page 17, because "spla" sorts before "spli" in the
   * layout names the values follow.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 16;

  private static final int LAYOUT_ACTIVITYSPLITPAGE = 17;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 18;

  private static final int LAYOUT_ACTIVITYWITHDRAWAL = 19;

  /**
   * The dialog layouts continue straight on from the last activity layout at 19, so the numbers
   * stay one unbroken sequence across all name groups with no gaps to reserve.
   */
  private static final int LAYOUT_DIALOGAUTOPEN = 20;

  private static final int LAYOUT_DIALOGMEDIAEXPORTBOTTOMSHEET = 21;

  private static final int LAYOUT_DIALOGOFFLINETRANSFER = 22;

  private static final int LAYOUT_DIALOGPENBOTTOM = 23;

  private static final int LAYOUT_DIALOGPENTOOL = 24;

  /**
   * dialog_progress (25) comes before dialog_progress_bar (26) because a name that is a prefix of
   * another sorts first.
   */
  private static final int LAYOUT_DIALOGPROGRESS = 25;

  private static final int LAYOUT_DIALOGPROGRESSBAR = 26;

  private static final int LAYOUT_DIALOGSYNCPROGRESSBAR = 27;

  /**
   * floating_toolbar_layout is the only layout between the dialog and fragment groups, and its
   * number 28 keeps the sequence unbroken.
   */
  private static final int LAYOUT_FLOATINGTOOLBARLAYOUT = 28;

  private static final int LAYOUT_FRAGMENTHWR = 29;

  private static final int LAYOUT_FRAGMENTMORE = 30;

  private static final int LAYOUT_FRAGMENTNOTEBOOK = 31;

  private static final int LAYOUT_FRAGMENTPAGELIST = 32;

  private static final int LAYOUT_FRAGMENTSEARCHFAVORITEPAGES = 33;

  private static final int LAYOUT_FRAGMENTSEARCHTAGPAGES = 34;

  private static final int LAYOUT_FRAGMENTSETTINGAPPUPDATE = 35;

  private static final int LAYOUT_FRAGMENTSETTINGAUTOOFF = 36;

  /**
   * fragment_setting_devmode takes 37, and its two longer variants follow at 38 and 39, again by
   * the prefix-first ordering of the layout names.
   */
  private static final int LAYOUT_FRAGMENTSETTINGDEVMODE = 37;

  private static final int LAYOUT_FRAGMENTSETTINGDEVMODEAPPSINAPP = 38;

  private static final int LAYOUT_FRAGMENTSETTINGDEVMODEOPTIONS = 39;

  private static final int LAYOUT_FRAGMENTSETTINGEMAIL = 40;

  private static final int LAYOUT_FRAGMENTSETTINGEXTERNALSERVICES = 41;

  private static final int LAYOUT_FRAGMENTSETTINGFIRMWAREUPDATE = 42;

  private static final int LAYOUT_FRAGMENTSETTINGPEN = 43;

  private static final int LAYOUT_FRAGMENTSETTINGPENDETAIL = 44;

  private static final int LAYOUT_FRAGMENTSETTINGPENIMAGE = 45;

  private static final int LAYOUT_FRAGMENTSETTINGSYNC = 46;

  private static final int LAYOUT_FRAGMENTSETTINGTHEME = 47;

  private static final int LAYOUT_FRAGMENTSETTINGTRANSCRIBE = 48;

  private static final int LAYOUT_FRAGMENTTIMELINE = 49;

  /**
   * The item layouts begin at 50, right after fragment_timeline at 49, and run to 80.
   */
  private static final int LAYOUT_ITEMALLLANGUAGE = 50;

  private static final int LAYOUT_ITEMCOLOR = 51;

  private static final int LAYOUT_ITEMCOLORFLOATING = 52;

  private static final int LAYOUT_ITEMDRAWERPAGE = 53;

  private static final int LAYOUT_ITEMIMPORTGD = 54;

  private static final int LAYOUT_ITEMINSTALLEDLANGUAGE = 55;

  private static final int LAYOUT_ITEMMOREVIEW = 56;

  private static final int LAYOUT_ITEMMOSTUSEDTAG = 57;

  private static final int LAYOUT_ITEMNOTEBOOK = 58;

  private static final int LAYOUT_ITEMNOTEBOOKLARGE = 59;

  private static final int LAYOUT_ITEMOFFLINEHISTORYPAGELIST = 60;

  private static final int LAYOUT_ITEMOFFLINETRANSFER = 61;

  private static final int LAYOUT_ITEMPAGELIST = 62;

  /**
   * After this value, the next declaration jumps to 71, so reading the values in declaration order
   * no longer gives a rising sequence.
   */
  private static final int LAYOUT_ITEMSEARCHFAVORITEPAGE = 63;

  /**
   * Declared here but given 71. The declarations follow the constant names, where ITEMSEARCHINGPEN
   * sorts before ITEMSEARCHRECENT. The values follow the layout names, where item_search_tag_page
   * (70) sorts before item_searching_pen because '_' has a lower character code than 'i'. The
   * switch only needs the values to be distinct.
   */
  private static final int LAYOUT_ITEMSEARCHINGPEN = 71;

  /**
   * 64 follows 63 of LAYOUT_ITEMSEARCHFAVORITEPAGE, not the 71 declared just above, so each number
   * from 1 to 92 is still used once.
   */
  private static final int LAYOUT_ITEMSEARCHRECENT = 64;

  private static final int LAYOUT_ITEMSEARCHRECENTALL = 65;

  private static final int LAYOUT_ITEMSEARCHRESULT = 66;

  private static final int LAYOUT_ITEMSEARCHRESULTPAGE = 67;

  private static final int LAYOUT_ITEMSEARCHRESULTPAGEALIAS = 68;

  private static final int LAYOUT_ITEMSEARCHRESULTTAG = 69;

  /**
   * 70 is the last value before the jump back to 71 for LAYOUT_ITEMSEARCHINGPEN, declared earlier.
   */
  private static final int LAYOUT_ITEMSEARCHTAGPAGE = 70;

  /**
   * 72 follows 71, not 70, so a new layout must take a number not yet used anywhere rather than
   * one more than the constant declared above it; a repeated value would be rejected as a
   * duplicate case label in the switch.
   */
  private static final int LAYOUT_ITEMSETTINGPEN = 72;

  private static final int LAYOUT_ITEMSETTINGPENAUTOPOWEROFFTIME = 73;

  private static final int LAYOUT_ITEMSETTINGPENCOLOR = 74;

  private static final int LAYOUT_ITEMSETTINGPENIMAGE = 75;

  private static final int LAYOUT_ITEMSETTINGPENTHICKNESS = 76;

  private static final int LAYOUT_ITEMSETTINGTHEME = 77;

  private static final int LAYOUT_ITEMTAG = 78;

  private static final int LAYOUT_ITEMTHICKNESSFLOATING = 79;

  private static final int LAYOUT_ITEMTIMELINE = 80;

  /**
   * The section layouts start at 81, after item_timeline at 80; the two "type_swich" layouts are
   * spelled that way in both the constant names and the layout names.
   */
  private static final int LAYOUT_SECTIONNOTEBOOKDUMMYBOTTOM = 81;

  private static final int LAYOUT_SECTIONNOTEBOOKTYPE1 = 82;

  private static final int LAYOUT_SECTIONNOTEBOOKTYPESWICH = 83;

  private static final int LAYOUT_SECTIONTIMELINETYPE1 = 84;

  private static final int LAYOUT_SECTIONTIMELINETYPESWICH = 85;

  private static final int LAYOUT_VIEWCONNECTEDPEN = 86;

  /**
   * The digits in view_loading01 stay part of the name, and the tag string for it in the switch
   * becomes "layout/view_loading01_0".
   */
  private static final int LAYOUT_VIEWLOADING01 = 87;

  private static final int LAYOUT_VIEWROUNDEDBOTTOMSHEETTYPESWITCH = 88;

  private static final int LAYOUT_VIEWSEARCHINGPEN = 89;

  private static final int LAYOUT_VIEWSEARCHINGPENPROGRESS = 90;

  private static final int LAYOUT_VIEWSEPARATEMENU = 91;

  /**
   * 92 is both the highest value and the number of layouts, which is why INTERNAL_LAYOUT_ID_LOOKUP
   * and InnerLayoutIdLookup are both sized 92. Adding a layout means a new constant such as 93, a
   * put in each of those two tables, and a case in the switch of getDataBinder.
   */
  private static final int LAYOUT_VIEWSPLASHBG = 92;

  /**
   * Maps a layout resource id to its internal number. The keys are resource ids, which are large
   * and scattered, so a sparse array is used instead of a plain array indexed by id.
   * SparseIntArray keeps its keys sorted and finds them by binary search, so a lookup among 92
   * keys takes at most about 7 comparisons, since 2 to the 7th is 128.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(92);

  static {
    // The static block runs once, when the class is initialized, which is before any method of it
    // can run, so getDataBinder always sees the full table. Each put pairs an R.layout id with the
    // constant for the same layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement_term_and_policy, LAYOUT_ACTIVITYAGREEMENTTERMANDPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_page, LAYOUT_ACTIVITYDETAILPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_page, LAYOUT_ACTIVITYEDITPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_font_view, LAYOUT_ACTIVITYFONTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hwr, LAYOUT_ACTIVITYHWR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_import_from_gd, LAYOUT_ACTIVITYIMPORTFROMGD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // R.layout.activity_main maps to 8; this is the entry that the worked example in the
    // LAYOUT_ACTIVITYMAIN case relies on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mypage, LAYOUT_ACTIVITYMYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_history_pagelist, LAYOUT_ACTIVITYOFFLINEHISTORYPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pagelist, LAYOUT_ACTIVITYPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_replay_page, LAYOUT_ACTIVITYREPLAYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_force_modify, LAYOUT_ACTIVITYSETTINGFORCEMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_split_page, LAYOUT_ACTIVITYSPLITPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdrawal, LAYOUT_ACTIVITYWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auto_pen, LAYOUT_DIALOGAUTOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_export_bottom_sheet, LAYOUT_DIALOGMEDIAEXPORTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_offline_transfer, LAYOUT_DIALOGOFFLINETRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pen_bottom, LAYOUT_DIALOGPENBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pen_tool, LAYOUT_DIALOGPENTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_bar, LAYOUT_DIALOGPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sync_progress_bar, LAYOUT_DIALOGSYNCPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floating_toolbar_layout, LAYOUT_FLOATINGTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hwr, LAYOUT_FRAGMENTHWR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notebook, LAYOUT_FRAGMENTNOTEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page_list, LAYOUT_FRAGMENTPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_favorite_pages, LAYOUT_FRAGMENTSEARCHFAVORITEPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_tag_pages, LAYOUT_FRAGMENTSEARCHTAGPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_app_update, LAYOUT_FRAGMENTSETTINGAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_auto_off, LAYOUT_FRAGMENTSETTINGAUTOOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_devmode, LAYOUT_FRAGMENTSETTINGDEVMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_devmode_apps_in_app, LAYOUT_FRAGMENTSETTINGDEVMODEAPPSINAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_devmode_options, LAYOUT_FRAGMENTSETTINGDEVMODEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_email, LAYOUT_FRAGMENTSETTINGEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_external_services, LAYOUT_FRAGMENTSETTINGEXTERNALSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_firmware_update, LAYOUT_FRAGMENTSETTINGFIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_pen, LAYOUT_FRAGMENTSETTINGPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_pen_detail, LAYOUT_FRAGMENTSETTINGPENDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_pen_image, LAYOUT_FRAGMENTSETTINGPENIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_sync, LAYOUT_FRAGMENTSETTINGSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_theme, LAYOUT_FRAGMENTSETTINGTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_transcribe, LAYOUT_FRAGMENTSETTINGTRANSCRIBE);
    // fragment_timeline, mapped to 49, is the last fragment layout; the item layouts start with
    // the next put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timeline, LAYOUT_FRAGMENTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_language, LAYOUT_ITEMALLLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color, LAYOUT_ITEMCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_floating, LAYOUT_ITEMCOLORFLOATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_page, LAYOUT_ITEMDRAWERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_import_gd, LAYOUT_ITEMIMPORTGD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_installed_language, LAYOUT_ITEMINSTALLEDLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_more_view, LAYOUT_ITEMMOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_most_used_tag, LAYOUT_ITEMMOSTUSEDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notebook, LAYOUT_ITEMNOTEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notebook_large, LAYOUT_ITEMNOTEBOOKLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offline_history_pagelist, LAYOUT_ITEMOFFLINEHISTORYPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offline_transfer, LAYOUT_ITEMOFFLINETRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pagelist, LAYOUT_ITEMPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_favorite_page, LAYOUT_ITEMSEARCHFAVORITEPAGE);
    // Maps to 64, even though the field for it is declared after LAYOUT_ITEMSEARCHINGPEN; the puts
    // list the layouts in value order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_recent, LAYOUT_ITEMSEARCHRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_recent_all, LAYOUT_ITEMSEARCHRECENTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result, LAYOUT_ITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_page, LAYOUT_ITEMSEARCHRESULTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_page_alias, LAYOUT_ITEMSEARCHRESULTPAGEALIAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_tag, LAYOUT_ITEMSEARCHRESULTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_tag_page, LAYOUT_ITEMSEARCHTAGPAGE);
    // Maps to 71 and sits between the puts for 70 and 72, in value order, unlike the field
    // declarations above, which place LAYOUT_ITEMSEARCHINGPEN earlier.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_searching_pen, LAYOUT_ITEMSEARCHINGPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_pen, LAYOUT_ITEMSETTINGPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_pen_auto_power_off_time, LAYOUT_ITEMSETTINGPENAUTOPOWEROFFTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_pen_color, LAYOUT_ITEMSETTINGPENCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_pen_image, LAYOUT_ITEMSETTINGPENIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_pen_thickness, LAYOUT_ITEMSETTINGPENTHICKNESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_theme, LAYOUT_ITEMSETTINGTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag, LAYOUT_ITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thickness_floating, LAYOUT_ITEMTHICKNESSFLOATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timeline, LAYOUT_ITEMTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_notebook_dummy_bottom, LAYOUT_SECTIONNOTEBOOKDUMMYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_notebook_type1, LAYOUT_SECTIONNOTEBOOKTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_notebook_type_swich, LAYOUT_SECTIONNOTEBOOKTYPESWICH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_timeline_type1, LAYOUT_SECTIONTIMELINETYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_timeline_type_swich, LAYOUT_SECTIONTIMELINETYPESWICH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_connected_pen, LAYOUT_VIEWCONNECTEDPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading01, LAYOUT_VIEWLOADING01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rounded_bottom_sheet_type_switch, LAYOUT_VIEWROUNDEDBOTTOMSHEETTYPESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_searching_pen, LAYOUT_VIEWSEARCHINGPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_searching_pen_progress, LAYOUT_VIEWSEARCHINGPENPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_separate_menu, LAYOUT_VIEWSEPARATEMENU);
    // After this last put, the table holds 92 entries, exactly its initial capacity, so it never
    // had to grow while being filled.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_splash_bg, LAYOUT_VIEWSPLASHBG);
  }

  /**
   * Builds the binding for a layout inflated as one root view. It returns null when layoutId is
   * not in INTERNAL_LAYOUT_ID_LOOKUP. For a known layout, it throws RuntimeException if the view
   * has no tag, and IllegalArgumentException if the tag differs from the one accepted string.
   * Otherwise it returns a new BindingImpl built from component and view. Each successful call
   * constructs a fresh object and keeps no reference to it here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.activity_main, this gives 8. For any layout id not put in the table, such as
    // one from another module, it gives 0, the default that SparseIntArray.get returns for a
    // missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids known to this mapper are checked. For any other id, even the null-tag check is
    // skipped, and the method falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object. Each case compares it with a String literal by calling
      // equals on the literal, so a tag of any other type never matches and leads to that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // A missing tag is reported before the switch, for every known layout, with one message that
      // does not name the layout.
      if(tag == null) {
        // RuntimeException is unchecked, so callers are not forced to catch it, and it propagates
        // out of the binding call.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through to the next one and none
      // needs a break. The order of the cases has no effect on which one runs.
      switch(localizedLayoutId) {
        // Example: a view tagged "layout/activity_agreement_term_and_policy_0", passed with
        // R.layout.activity_agreement_term_and_policy, maps to 1, matches here, and gets a new
        // ActivityAgreementTermAndPolicyBindingImpl.
        case  LAYOUT_ACTIVITYAGREEMENTTERMANDPOLICY: {
          // Each layout accepts exactly one tag, its name wrapped as "layout/<name>_0".
          // InnerLayoutIdLookup uses the same string as its key, so the two must be kept
          // identical.
          if ("layout/activity_agreement_term_and_policy_0".equals(tag)) {
            return new ActivityAgreementTermAndPolicyBindingImpl(component, view);
          }
          // The message appends the received tag through string concatenation, which calls the
          // tag's toString, so the wrong value shows up in the exception text.
          throw new IllegalArgumentException("The tag for activity_agreement_term_and_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILPAGE: {
          if ("layout/activity_detail_page_0".equals(tag)) {
            return new ActivityDetailPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPAGE: {
          if ("layout/activity_edit_page_0".equals(tag)) {
            return new ActivityEditPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFONTVIEW: {
          if ("layout/activity_font_view_0".equals(tag)) {
            return new ActivityFontViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_font_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHWR: {
          if ("layout/activity_hwr_0".equals(tag)) {
            return new ActivityHwrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hwr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMPORTFROMGD: {
          if ("layout/activity_import_from_gd_0".equals(tag)) {
            return new ActivityImportFromGdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_import_from_gd is invalid. Received: " + tag);
        }
        // A view passed with R.layout.activity_login but tagged "layout/activity_main_0" lands
        // here through value 7 and throws, because the tag is compared only with this layout's own
        // string, never with those of other layouts.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Trace: layoutId R.layout.activity_main gives 8 from the lookup, the tag is non-null, and
        // "layout/activity_main_0".equals(tag) is true, so a new
        // ActivityMainBindingImpl(component, view) is returned. The same id with a tag of
        // "layout/activity_main" (no _0) throws below.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPAGE: {
          if ("layout/activity_mypage_0".equals(tag)) {
            return new ActivityMypageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mypage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINEHISTORYPAGELIST: {
          if ("layout/activity_offline_history_pagelist_0".equals(tag)) {
            return new ActivityOfflineHistoryPagelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline_history_pagelist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAGELIST: {
          if ("layout/activity_pagelist_0".equals(tag)) {
            return new ActivityPagelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pagelist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLAYPAGE: {
          if ("layout/activity_replay_page_0".equals(tag)) {
            return new ActivityReplayPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replay_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGFORCEMODIFY: {
          if ("layout/activity_setting_force_modify_0".equals(tag)) {
            return new ActivitySettingForceModifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_force_modify is invalid. Received: " + tag);
        }
        // activity_splash and activity_split_page have separate cases and tag strings, so passing
        // one layout's id with the other's tag throws rather than returning the wrong binding.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLITPAGE: {
          if ("layout/activity_split_page_0".equals(tag)) {
            return new ActivitySplitPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_split_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAWAL: {
          if ("layout/activity_withdrawal_0".equals(tag)) {
            return new ActivityWithdrawalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdrawal is invalid. Received: " + tag);
        }
        // The dialog cases start here at 20 and work like the activity cases: one accepted tag,
        // one binding class, otherwise an exception.
        case  LAYOUT_DIALOGAUTOPEN: {
          if ("layout/dialog_auto_pen_0".equals(tag)) {
            return new DialogAutoPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auto_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDIAEXPORTBOTTOMSHEET: {
          if ("layout/dialog_media_export_bottom_sheet_0".equals(tag)) {
            return new DialogMediaExportBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_media_export_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOFFLINETRANSFER: {
          if ("layout/dialog_offline_transfer_0".equals(tag)) {
            return new DialogOfflineTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_offline_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPENBOTTOM: {
          if ("layout/dialog_pen_bottom_0".equals(tag)) {
            return new DialogPenBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pen_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPENTOOL: {
          if ("layout/dialog_pen_tool_0".equals(tag)) {
            return new DialogPenToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pen_tool is invalid. Received: " + tag);
        }
        // dialog_progress and dialog_progress_bar have tags that differ only in a suffix. Because
        // equals compares whole strings, "layout/dialog_progress_bar_0" does not match this case.
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSBAR: {
          if ("layout/dialog_progress_bar_0".equals(tag)) {
            return new DialogProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSYNCPROGRESSBAR: {
          if ("layout/dialog_sync_progress_bar_0".equals(tag)) {
            return new DialogSyncProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sync_progress_bar is invalid. Received: " + tag);
        }
        // floating_toolbar_layout, at 28, is the only layout name here that ends in "layout", and
        // its tag is still formed the same way, as "layout/floating_toolbar_layout_0".
        case  LAYOUT_FLOATINGTOOLBARLAYOUT: {
          if ("layout/floating_toolbar_layout_0".equals(tag)) {
            return new FloatingToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_toolbar_layout is invalid. Received: " + tag);
        }
        // The fragment cases run from 29 to 49. Their binding classes take the same (component,
        // view) arguments as the activity ones.
        case  LAYOUT_FRAGMENTHWR: {
          if ("layout/fragment_hwr_0".equals(tag)) {
            return new FragmentHwrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hwr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTEBOOK: {
          if ("layout/fragment_notebook_0".equals(tag)) {
            return new FragmentNotebookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notebook is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGELIST: {
          if ("layout/fragment_page_list_0".equals(tag)) {
            return new FragmentPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHFAVORITEPAGES: {
          if ("layout/fragment_search_favorite_pages_0".equals(tag)) {
            return new FragmentSearchFavoritePagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_favorite_pages is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHTAGPAGES: {
          if ("layout/fragment_search_tag_pages_0".equals(tag)) {
            return new FragmentSearchTagPagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_tag_pages is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGAPPUPDATE: {
          if ("layout/fragment_setting_app_update_0".equals(tag)) {
            return new FragmentSettingAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGAUTOOFF: {
          if ("layout/fragment_setting_auto_off_0".equals(tag)) {
            return new FragmentSettingAutoOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_auto_off is invalid. Received: " + tag);
        }
        // fragment_setting_devmode at 37 accepts only "layout/fragment_setting_devmode_0". Tags of
        // its longer variants go to their own cases, 38 and 39, through their own layout ids.
        case  LAYOUT_FRAGMENTSETTINGDEVMODE: {
          if ("layout/fragment_setting_devmode_0".equals(tag)) {
            return new FragmentSettingDevmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_devmode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGDEVMODEAPPSINAPP: {
          if ("layout/fragment_setting_devmode_apps_in_app_0".equals(tag)) {
            return new FragmentSettingDevmodeAppsInAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_devmode_apps_in_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGDEVMODEOPTIONS: {
          if ("layout/fragment_setting_devmode_options_0".equals(tag)) {
            return new FragmentSettingDevmodeOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_devmode_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGEMAIL: {
          if ("layout/fragment_setting_email_0".equals(tag)) {
            return new FragmentSettingEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGEXTERNALSERVICES: {
          if ("layout/fragment_setting_external_services_0".equals(tag)) {
            return new FragmentSettingExternalServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_external_services is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGFIRMWAREUPDATE: {
          if ("layout/fragment_setting_firmware_update_0".equals(tag)) {
            return new FragmentSettingFirmwareUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_firmware_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGPEN: {
          if ("layout/fragment_setting_pen_0".equals(tag)) {
            return new FragmentSettingPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGPENDETAIL: {
          if ("layout/fragment_setting_pen_detail_0".equals(tag)) {
            return new FragmentSettingPenDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_pen_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGPENIMAGE: {
          if ("layout/fragment_setting_pen_image_0".equals(tag)) {
            return new FragmentSettingPenImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_pen_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSYNC: {
          if ("layout/fragment_setting_sync_0".equals(tag)) {
            return new FragmentSettingSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGTHEME: {
          if ("layout/fragment_setting_theme_0".equals(tag)) {
            return new FragmentSettingThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGTRANSCRIBE: {
          if ("layout/fragment_setting_transcribe_0".equals(tag)) {
            return new FragmentSettingTranscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_transcribe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINE: {
          if ("layout/fragment_timeline_0".equals(tag)) {
            return new FragmentTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline is invalid. Received: " + tag);
        }
        // The item cases begin at 50. These bindings are built through the same single-view path
        // as whole screens, because only the layout id decides which case runs.
        case  LAYOUT_ITEMALLLANGUAGE: {
          if ("layout/item_all_language_0".equals(tag)) {
            return new ItemAllLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLOR: {
          if ("layout/item_color_0".equals(tag)) {
            return new ItemColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORFLOATING: {
          if ("layout/item_color_floating_0".equals(tag)) {
            return new ItemColorFloatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_color_floating is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRAWERPAGE: {
          if ("layout/item_drawer_page_0".equals(tag)) {
            return new ItemDrawerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_drawer_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPORTGD: {
          if ("layout/item_import_gd_0".equals(tag)) {
            return new ItemImportGdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_import_gd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSTALLEDLANGUAGE: {
          if ("layout/item_installed_language_0".equals(tag)) {
            return new ItemInstalledLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_installed_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOREVIEW: {
          if ("layout/item_more_view_0".equals(tag)) {
            return new ItemMoreViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_more_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOSTUSEDTAG: {
          if ("layout/item_most_used_tag_0".equals(tag)) {
            return new ItemMostUsedTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_most_used_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEBOOK: {
          if ("layout/item_notebook_0".equals(tag)) {
            return new ItemNotebookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notebook is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTEBOOKLARGE: {
          if ("layout/item_notebook_large_0".equals(tag)) {
            return new ItemNotebookLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notebook_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFLINEHISTORYPAGELIST: {
          if ("layout/item_offline_history_pagelist_0".equals(tag)) {
            return new ItemOfflineHistoryPagelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offline_history_pagelist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFLINETRANSFER: {
          if ("layout/item_offline_transfer_0".equals(tag)) {
            return new ItemOfflineTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offline_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGELIST: {
          if ("layout/item_pagelist_0".equals(tag)) {
            return new ItemPagelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pagelist is invalid. Received: " + tag);
        }
        // Case 63, the last one before the values jump ahead to 71 in the field declarations; the
        // cases here follow the layout names instead.
        case  LAYOUT_ITEMSEARCHFAVORITEPAGE: {
          if ("layout/item_search_favorite_page_0".equals(tag)) {
            return new ItemSearchFavoritePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_favorite_page is invalid. Received: " + tag);
        }
        // Case 64 comes after 63 here, as in the puts, even though its field is declared after
        // LAYOUT_ITEMSEARCHINGPEN.
        case  LAYOUT_ITEMSEARCHRECENT: {
          if ("layout/item_search_recent_0".equals(tag)) {
            return new ItemSearchRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRECENTALL: {
          if ("layout/item_search_recent_all_0".equals(tag)) {
            return new ItemSearchRecentAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_recent_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULT: {
          if ("layout/item_search_result_0".equals(tag)) {
            return new ItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULTPAGE: {
          if ("layout/item_search_result_page_0".equals(tag)) {
            return new ItemSearchResultPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_page is invalid. Received: " + tag);
        }
        // item_search_result_page_alias (68) and item_search_result_page (67) are separate cases,
        // and each rejects the other's tag.
        case  LAYOUT_ITEMSEARCHRESULTPAGEALIAS: {
          if ("layout/item_search_result_page_alias_0".equals(tag)) {
            return new ItemSearchResultPageAliasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_page_alias is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULTTAG: {
          if ("layout/item_search_result_tag_0".equals(tag)) {
            return new ItemSearchResultTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTAGPAGE: {
          if ("layout/item_search_tag_page_0".equals(tag)) {
            return new ItemSearchTagPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_tag_page is invalid. Received: " + tag);
        }
        // Case 71 is placed after case 70, in layout-name order. Since switch cases are matched by
        // value, their order does not matter.
        case  LAYOUT_ITEMSEARCHINGPEN: {
          if ("layout/item_searching_pen_0".equals(tag)) {
            return new ItemSearchingPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_searching_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGPEN: {
          if ("layout/item_setting_pen_0".equals(tag)) {
            return new ItemSettingPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGPENAUTOPOWEROFFTIME: {
          if ("layout/item_setting_pen_auto_power_off_time_0".equals(tag)) {
            return new ItemSettingPenAutoPowerOffTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_pen_auto_power_off_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGPENCOLOR: {
          if ("layout/item_setting_pen_color_0".equals(tag)) {
            return new ItemSettingPenColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_pen_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGPENIMAGE: {
          if ("layout/item_setting_pen_image_0".equals(tag)) {
            return new ItemSettingPenImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_pen_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGPENTHICKNESS: {
          if ("layout/item_setting_pen_thickness_0".equals(tag)) {
            return new ItemSettingPenThicknessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_pen_thickness is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGTHEME: {
          if ("layout/item_setting_theme_0".equals(tag)) {
            return new ItemSettingThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAG: {
          if ("layout/item_tag_0".equals(tag)) {
            return new ItemTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHICKNESSFLOATING: {
          if ("layout/item_thickness_floating_0".equals(tag)) {
            return new ItemThicknessFloatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_thickness_floating is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMELINE: {
          if ("layout/item_timeline_0".equals(tag)) {
            return new ItemTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timeline is invalid. Received: " + tag);
        }
        // The section cases cover 81 to 85. Their names keep the "type1" digit and the "swich"
        // spelling in both the tag string and the class name.
        case  LAYOUT_SECTIONNOTEBOOKDUMMYBOTTOM: {
          if ("layout/section_notebook_dummy_bottom_0".equals(tag)) {
            return new SectionNotebookDummyBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_notebook_dummy_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONNOTEBOOKTYPE1: {
          if ("layout/section_notebook_type1_0".equals(tag)) {
            return new SectionNotebookType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_notebook_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONNOTEBOOKTYPESWICH: {
          if ("layout/section_notebook_type_swich_0".equals(tag)) {
            return new SectionNotebookTypeSwichBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_notebook_type_swich is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONTIMELINETYPE1: {
          if ("layout/section_timeline_type1_0".equals(tag)) {
            return new SectionTimelineType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_timeline_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONTIMELINETYPESWICH: {
          if ("layout/section_timeline_type_swich_0".equals(tag)) {
            return new SectionTimelineTypeSwichBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_timeline_type_swich is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONNECTEDPEN: {
          if ("layout/view_connected_pen_0".equals(tag)) {
            return new ViewConnectedPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_connected_pen is invalid. Received: " + tag);
        }
        // Example: R.layout.view_loading01 gives 87, and the tag must be "layout/view_loading01_0"
        // exactly; "layout/view_loading_01_0" would throw.
        case  LAYOUT_VIEWLOADING01: {
          if ("layout/view_loading01_0".equals(tag)) {
            return new ViewLoading01BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading01 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROUNDEDBOTTOMSHEETTYPESWITCH: {
          if ("layout/view_rounded_bottom_sheet_type_switch_0".equals(tag)) {
            return new ViewRoundedBottomSheetTypeSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_rounded_bottom_sheet_type_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCHINGPEN: {
          if ("layout/view_searching_pen_0".equals(tag)) {
            return new ViewSearchingPenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_searching_pen is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEARCHINGPENPROGRESS: {
          if ("layout/view_searching_pen_progress_0".equals(tag)) {
            return new ViewSearchingPenProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_searching_pen_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSEPARATEMENU: {
          if ("layout/view_separate_menu_0".equals(tag)) {
            return new ViewSeparateMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_separate_menu is invalid. Received: " + tag);
        }
        // The last case, for 92. Together with the 91 before it, every value that
        // INTERNAL_LAYOUT_ID_LOOKUP can return has a case here.
        case  LAYOUT_VIEWSPLASHBG: {
          if ("layout/view_splash_bg_0".equals(tag)) {
            return new ViewSplashBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_splash_bg is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every non-zero value has a case that returns or
    // throws. A null result means "not this mapper's layout", not that a binding failed.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It returns null for a null or empty array
   * and for any layout id not in the table. For a known id, it throws if the first view has no
   * tag, and otherwise returns null as well. No path in it constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes first, so views[0] below is only read when at least one element
    // exists. Without it, an empty array would throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method, with 0 meaning the id is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the other views in the array are never examined. A
      // null element at index 0 would throw NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The message matches the single-view method, so both paths report a missing tag the same
        // way.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whether or not the layout id was known, once the tag check passes.
    return null;
  }

  /**
   * Turns a root-view tag string back into its layout resource id, the reverse of the check in
   * getDataBinder. The result is 0 for a null tag or any unknown string.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map is touched means a null tag does not trigger initialization of
    // InnerLayoutIdLookup, and it gives the same 0 that an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup and builds its map once. Example:
    // "layout/activity_main_0" gives R.layout.activity_main, while "layout/activity_main" or
    // "activity_main_0" gives null because keys are matched exactly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary picks the literal 0 before any unboxing happens, so a missing key yields 0
    // instead of a NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. The first call builds
   * that table; later calls only read it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. Example: 194 gives "vm", 0 gives "_all", and
    // 196 or any negative id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The null for an unknown id is passed back unchanged; callers must handle it.
    return tmpVal;
  }

  /**
   * Returns the one further mapper that should be consulted alongside this one. A new list and a
   * new mapper are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is written with its full package name because the simple name DataBinderMapperImpl
    // inside this file refers to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. As a nested static class, it is initialized
   * only when convertBrIdToString first reads sKeys. The JVM runs its static block once, even if
   * several threads make that first call at the same time.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 196 matches the keys 0 to 195. Binary search over 196 sorted keys takes at
     * most about 8 comparisons, since 2 to the 8th is 256.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(196);

    static {
      // Keys are put in ascending order, so each put lands at the end of the sorted key array. The
      // names also rise in plain character-code order with the ids; "_all" comes first because '_'
      // has a lower code than 'a'.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "activity");
      sKeys.put(3, "address");
      sKeys.put(4, "aliasListStatus");
      sKeys.put(5, "androidZipURL");
      sKeys.put(6, "appName");
      sKeys.put(7, "appUpdateModel");
      sKeys.put(8, "audioCount");
      sKeys.put(9, "autoPower");
      sKeys.put(10, "autoPowerByPenCap");
      sKeys.put(11, "autoPowerOffTime");
      sKeys.put(12, "autoSave");
      sKeys.put(13, "availableStatus");
      sKeys.put(14, "battery");
      sKeys.put(15, "birthday");
      // "bt_id" sits between "birthday" and "cancelable" because names are ordered by character
      // code, with '_' treated like any other character.
      sKeys.put(16, "bt_id");
      sKeys.put(17, "cancelable");
      sKeys.put(18, "checkedPrivacy");
      sKeys.put(19, "checkedPush");
      sKeys.put(20, "checkedTos");
      sKeys.put(21, "city");
      sKeys.put(22, "cityCode");
      sKeys.put(23, "color");
      sKeys.put(24, "colorCode");
      sKeys.put(25, "colorPageCallback");
      // "colorPageCallback" (25) comes before "color_history" (26) because 'P' has a lower
      // character code than '_'.
      sKeys.put(26, "color_history");
      sKeys.put(27, "color_index");
      sKeys.put(28, "companyCode");
      sKeys.put(29, "connected");
      sKeys.put(30, "connectedPenCount");
      sKeys.put(31, "connected_time");
      sKeys.put(32, "country");
      sKeys.put(33, "countryCode");
      sKeys.put(34, "createTime");
      sKeys.put(35, "currentProgress");
      sKeys.put(36, "currentVersion");
      sKeys.put(37, "darkMode");
      sKeys.put(38, "description");
      sKeys.put(39, "downloadPercent");
      sKeys.put(40, "downloaded");
      sKeys.put(41, "downloadedSize");
      sKeys.put(42, "downloading");
      sKeys.put(43, "driveNoteBookFileInfo");
      sKeys.put(44, "echoMode");
      sKeys.put(45, "email");
      sKeys.put(46, "emailCc");
      sKeys.put(47, "emailRecipient");
      sKeys.put(48, "emptyPenList");
      sKeys.put(49, "enabled");
      sKeys.put(50, "existAccount");
      sKeys.put(51, "existOfflineData");
      sKeys.put(52, "externalServiceModel");
      sKeys.put(53, "favoritePagesViewModel");
      sKeys.put(54, "firmwareUpdateModel");
      sKeys.put(55, "floatingImage");
      sKeys.put(56, "folderDriveId");
      sKeys.put(57, "fragment");
      sKeys.put(58, "gender");
      sKeys.put(59, "googleLogin");
      sKeys.put(60, "googleUserName");
      sKeys.put(61, "guideLayoutVisibility");
      sKeys.put(62, "hasPasteStrokes");
      sKeys.put(63, "icon");
      sKeys.put(64, "iconResId");
      sKeys.put(65, "id");
      sKeys.put(66, "imageUri");
      sKeys.put(67, "image_path");
      sKeys.put(68, "isChanging");
      sKeys.put(69, "isNew");
      sKeys.put(70, "isRedoActivate");
      sKeys.put(71, "isSelected");
      sKeys.put(72, "isUndoActivate");
      sKeys.put(73, "itemType");
      sKeys.put(74, "lastModifiedTime");
      sKeys.put(75, "latestVersion");
      sKeys.put(76, "location");
      sKeys.put(77, "login");
      sKeys.put(78, "loginModel");
      // "mSLogin" (79) and "mSUserName" (80) come before "mainImage" (81) because uppercase 'S'
      // has a lower character code than lowercase 'a'.
      sKeys.put(79, "mSLogin");
      sKeys.put(80, "mSUserName");
      sKeys.put(81, "mainImage");
      sKeys.put(82, "maxProgress");
      sKeys.put(83, "model");
      sKeys.put(84, "modelCode");
      sKeys.put(85, "model_name");
      sKeys.put(86, "moreFragmentModel");
      sKeys.put(87, "moreImage");
      sKeys.put(88, "moreItem");
      sKeys.put(89, "name");
      sKeys.put(90, "noteBookViewModel");
      sKeys.put(91, "noteBookWithPages");
      sKeys.put(92, "noteType");
      sKeys.put(93, "notebookFileSize");
      sKeys.put(94, "notebookMessage");
      sKeys.put(95, "offlineNoteCount");
      sKeys.put(96, "onlyWifi");
      // The short names "p1" to "p4w" come before "pageContent" because digits have lower
      // character codes than letters.
      sKeys.put(97, "p1");
      sKeys.put(98, "p2");
      sKeys.put(99, "p3");
      sKeys.put(100, "p4d");
      sKeys.put(101, "p4w");
      sKeys.put(102, "pageContent");
      sKeys.put(103, "pageContentsListStatus");
      sKeys.put(104, "pageCount");
      sKeys.put(105, "pageListStatus");
      sKeys.put(106, "pageWithStroke");
      sKeys.put(107, "password");
      sKeys.put(108, "pen");
      sKeys.put(109, "penItemModel");
      sKeys.put(110, "policy");
      sKeys.put(111, "position");
      sKeys.put(112, "protocol_version");
      sKeys.put(113, "publish");
      sKeys.put(114, "rawData");
      sKeys.put(115, "receivePush");
      sKeys.put(116, "recentItem");
      sKeys.put(117, "resourceType");
      sKeys.put(118, "resourceTypeItem");
      sKeys.put(119, "screenShot01");
      sKeys.put(120, "screenShot02");
      sKeys.put(121, "screenShot03");
      sKeys.put(122, "searchImage");
      // "searchKeyword" (123) and "search_keyword" (128) are distinct names with distinct ids,
      // since lookups compare ids and the names are never matched against each other.
      sKeys.put(123, "searchKeyword");
      sKeys.put(124, "searchPageItemModel");
      sKeys.put(125, "searchPageTagItemModel");
      sKeys.put(126, "searchTagPagesViewModel");
      sKeys.put(127, "searchViewModel");
      sKeys.put(128, "search_keyword");
      sKeys.put(129, "selected");
      sKeys.put(130, "selectedBrushType");
      sKeys.put(131, "selectedCount");
      sKeys.put(132, "selectionMode");
      sKeys.put(133, "sensitivity");
      sKeys.put(134, "serviceName");
      sKeys.put(135, "settingEmailViewModel");
      sKeys.put(136, "settingExternalServiceViewModel");
      sKeys.put(137, "settingFirmwareUpdateViewModel");
      sKeys.put(138, "settingPenDetailViewModel");
      sKeys.put(139, "settingPenViewModel");
      sKeys.put(140, "settingThemeViewModel");
      sKeys.put(141, "size");
      sKeys.put(142, "smartPenBadge");
      sKeys.put(143, "smartPenColor");
      sKeys.put(144, "smartPenThicknessIndex");
      sKeys.put(145, "sound");
      sKeys.put(146, "splashImage");
      sKeys.put(147, "splashLogoImage");
      sKeys.put(148, "stylusHighlightColor");
      sKeys.put(149, "stylusHighlightThicknessIndex");
      sKeys.put(150, "stylusPenColor");
      sKeys.put(151, "stylusPenThicknessIndex");
      sKeys.put(152, "supportSystemSetting");
      sKeys.put(153, "syncAuto");
      sKeys.put(154, "syncAutoTime");
      sKeys.put(155, "syncEnable");
      sKeys.put(156, "syncOnlyWifi");
      sKeys.put(157, "syncTime");
      sKeys.put(158, "tagItem");
      sKeys.put(159, "tagListStatus");
      sKeys.put(160, "tagViewModel");
      sKeys.put(161, "tagWithPage");
      sKeys.put(162, "themeId");
      sKeys.put(163, "themeItemModel");
      sKeys.put(164, "thickness");
      sKeys.put(165, "timelineMessage");
      sKeys.put(166, "title");
      sKeys.put(167, "transcribeViewModel");
      sKeys.put(168, "txtDescription");
      sKeys.put(169, "type");
      sKeys.put(170, "typeCallback");
      sKeys.put(171, "uid");
      sKeys.put(172, "updatable");
      sKeys.put(173, "updated");
      sKeys.put(174, "updating");
      sKeys.put(175, "url");
      sKeys.put(176, "useBackupRestore");
      sKeys.put(177, "useCalendar");
      sKeys.put(178, "useGoogleBackupRestore");
      sKeys.put(179, "useGoogleCalendar");
      sKeys.put(180, "useOutlookCalendar");
      sKeys.put(181, "usedMemory");
      sKeys.put(182, "userModel");
      sKeys.put(183, "userName");
      sKeys.put(184, "userShow");
      sKeys.put(185, "userTitle");
      sKeys.put(186, "usingAllNote");
      sKeys.put(187, "usingLanguage");
      sKeys.put(188, "vaildCc");
      sKeys.put(189, "vaildRecipient");
      sKeys.put(190, "version");
      sKeys.put(191, "viewModel");
      sKeys.put(192, "viewType");
      sKeys.put(193, "visitCount");
      sKeys.put(194, "vm");
      // 195 is the highest key, which gives 196 entries counting key 0, exactly the initial
      // capacity, so no id in the range is missing.
      sKeys.put(195, "voiceMemoCount");
    }
  }

  /**
   * Holds the tag-to-layout-id table used by getLayoutId. Like InnerBrLookup, it is built on its
   * first use, which is the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(92) rounds its table up to 128 buckets, with a resize threshold of 128 times 0.75,
     * which is 96. The 92 tags therefore fit without any rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // R is written with its full package name here and without it in INTERNAL_LAYOUT_ID_LOOKUP.
      // Both refer to the same class, because this file is in package kr.dravevel.neonote2022. A
      // duplicate key would overwrite the earlier entry, so each tag appears once.
      sKeys.put("layout/activity_agreement_term_and_policy_0", kr.dravevel.neonote2022.R.layout.activity_agreement_term_and_policy);
      // The keys are the same literals that getDataBinder compares tags against. If one side
      // changed, getLayoutId would return a layout id whose getDataBinder call then throws
      // IllegalArgumentException for that very tag.
      sKeys.put("layout/activity_detail_page_0", kr.dravevel.neonote2022.R.layout.activity_detail_page);
      sKeys.put("layout/activity_edit_page_0", kr.dravevel.neonote2022.R.layout.activity_edit_page);
      sKeys.put("layout/activity_font_view_0", kr.dravevel.neonote2022.R.layout.activity_font_view);
      sKeys.put("layout/activity_hwr_0", kr.dravevel.neonote2022.R.layout.activity_hwr);
      sKeys.put("layout/activity_import_from_gd_0", kr.dravevel.neonote2022.R.layout.activity_import_from_gd);
      sKeys.put("layout/activity_login_0", kr.dravevel.neonote2022.R.layout.activity_login);
      // "layout/activity_main_0" maps back to R.layout.activity_main, the id that
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 8, which closes the round trip from tag to binding.
      sKeys.put("layout/activity_main_0", kr.dravevel.neonote2022.R.layout.activity_main);
      sKeys.put("layout/activity_mypage_0", kr.dravevel.neonote2022.R.layout.activity_mypage);
      sKeys.put("layout/activity_offline_history_pagelist_0", kr.dravevel.neonote2022.R.layout.activity_offline_history_pagelist);
      sKeys.put("layout/activity_pagelist_0", kr.dravevel.neonote2022.R.layout.activity_pagelist);
      sKeys.put("layout/activity_replay_page_0", kr.dravevel.neonote2022.R.layout.activity_replay_page);
      sKeys.put("layout/activity_search_0", kr.dravevel.neonote2022.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", kr.dravevel.neonote2022.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_force_modify_0", kr.dravevel.neonote2022.R.layout.activity_setting_force_modify);
      sKeys.put("layout/activity_splash_0", kr.dravevel.neonote2022.R.layout.activity_splash);
      sKeys.put("layout/activity_split_page_0", kr.dravevel.neonote2022.R.layout.activity_split_page);
      sKeys.put("layout/activity_webview_0", kr.dravevel.neonote2022.R.layout.activity_webview);
      sKeys.put("layout/activity_withdrawal_0", kr.dravevel.neonote2022.R.layout.activity_withdrawal);
      sKeys.put("layout/dialog_auto_pen_0", kr.dravevel.neonote2022.R.layout.dialog_auto_pen);
      sKeys.put("layout/dialog_media_export_bottom_sheet_0", kr.dravevel.neonote2022.R.layout.dialog_media_export_bottom_sheet);
      sKeys.put("layout/dialog_offline_transfer_0", kr.dravevel.neonote2022.R.layout.dialog_offline_transfer);
      sKeys.put("layout/dialog_pen_bottom_0", kr.dravevel.neonote2022.R.layout.dialog_pen_bottom);
      sKeys.put("layout/dialog_pen_tool_0", kr.dravevel.neonote2022.R.layout.dialog_pen_tool);
      sKeys.put("layout/dialog_progress_0", kr.dravevel.neonote2022.R.layout.dialog_progress);
      sKeys.put("layout/dialog_progress_bar_0", kr.dravevel.neonote2022.R.layout.dialog_progress_bar);
      sKeys.put("layout/dialog_sync_progress_bar_0", kr.dravevel.neonote2022.R.layout.dialog_sync_progress_bar);
      sKeys.put("layout/floating_toolbar_layout_0", kr.dravevel.neonote2022.R.layout.floating_toolbar_layout);
      sKeys.put("layout/fragment_hwr_0", kr.dravevel.neonote2022.R.layout.fragment_hwr);
      sKeys.put("layout/fragment_more_0", kr.dravevel.neonote2022.R.layout.fragment_more);
      sKeys.put("layout/fragment_notebook_0", kr.dravevel.neonote2022.R.layout.fragment_notebook);
      sKeys.put("layout/fragment_page_list_0", kr.dravevel.neonote2022.R.layout.fragment_page_list);
      sKeys.put("layout/fragment_search_favorite_pages_0", kr.dravevel.neonote2022.R.layout.fragment_search_favorite_pages);
      sKeys.put("layout/fragment_search_tag_pages_0", kr.dravevel.neonote2022.R.layout.fragment_search_tag_pages);
      sKeys.put("layout/fragment_setting_app_update_0", kr.dravevel.neonote2022.R.layout.fragment_setting_app_update);
      sKeys.put("layout/fragment_setting_auto_off_0", kr.dravevel.neonote2022.R.layout.fragment_setting_auto_off);
      sKeys.put("layout/fragment_setting_devmode_0", kr.dravevel.neonote2022.R.layout.fragment_setting_devmode);
      sKeys.put("layout/fragment_setting_devmode_apps_in_app_0", kr.dravevel.neonote2022.R.layout.fragment_setting_devmode_apps_in_app);
      sKeys.put("layout/fragment_setting_devmode_options_0", kr.dravevel.neonote2022.R.layout.fragment_setting_devmode_options);
      sKeys.put("layout/fragment_setting_email_0", kr.dravevel.neonote2022.R.layout.fragment_setting_email);
      sKeys.put("layout/fragment_setting_external_services_0", kr.dravevel.neonote2022.R.layout.fragment_setting_external_services);
      sKeys.put("layout/fragment_setting_firmware_update_0", kr.dravevel.neonote2022.R.layout.fragment_setting_firmware_update);
      sKeys.put("layout/fragment_setting_pen_0", kr.dravevel.neonote2022.R.layout.fragment_setting_pen);
      sKeys.put("layout/fragment_setting_pen_detail_0", kr.dravevel.neonote2022.R.layout.fragment_setting_pen_detail);
      sKeys.put("layout/fragment_setting_pen_image_0", kr.dravevel.neonote2022.R.layout.fragment_setting_pen_image);
      sKeys.put("layout/fragment_setting_sync_0", kr.dravevel.neonote2022.R.layout.fragment_setting_sync);
      sKeys.put("layout/fragment_setting_theme_0", kr.dravevel.neonote2022.R.layout.fragment_setting_theme);
      sKeys.put("layout/fragment_setting_transcribe_0", kr.dravevel.neonote2022.R.layout.fragment_setting_transcribe);
      sKeys.put("layout/fragment_timeline_0", kr.dravevel.neonote2022.R.layout.fragment_timeline);
      sKeys.put("layout/item_all_language_0", kr.dravevel.neonote2022.R.layout.item_all_language);
      sKeys.put("layout/item_color_0", kr.dravevel.neonote2022.R.layout.item_color);
      sKeys.put("layout/item_color_floating_0", kr.dravevel.neonote2022.R.layout.item_color_floating);
      sKeys.put("layout/item_drawer_page_0", kr.dravevel.neonote2022.R.layout.item_drawer_page);
      sKeys.put("layout/item_import_gd_0", kr.dravevel.neonote2022.R.layout.item_import_gd);
      sKeys.put("layout/item_installed_language_0", kr.dravevel.neonote2022.R.layout.item_installed_language);
      sKeys.put("layout/item_more_view_0", kr.dravevel.neonote2022.R.layout.item_more_view);
      sKeys.put("layout/item_most_used_tag_0", kr.dravevel.neonote2022.R.layout.item_most_used_tag);
      sKeys.put("layout/item_notebook_0", kr.dravevel.neonote2022.R.layout.item_notebook);
      sKeys.put("layout/item_notebook_large_0", kr.dravevel.neonote2022.R.layout.item_notebook_large);
      sKeys.put("layout/item_offline_history_pagelist_0", kr.dravevel.neonote2022.R.layout.item_offline_history_pagelist);
      sKeys.put("layout/item_offline_transfer_0", kr.dravevel.neonote2022.R.layout.item_offline_transfer);
      sKeys.put("layout/item_pagelist_0", kr.dravevel.neonote2022.R.layout.item_pagelist);
      sKeys.put("layout/item_search_favorite_page_0", kr.dravevel.neonote2022.R.layout.item_search_favorite_page);
      sKeys.put("layout/item_search_recent_0", kr.dravevel.neonote2022.R.layout.item_search_recent);
      sKeys.put("layout/item_search_recent_all_0", kr.dravevel.neonote2022.R.layout.item_search_recent_all);
      sKeys.put("layout/item_search_result_0", kr.dravevel.neonote2022.R.layout.item_search_result);
      sKeys.put("layout/item_search_result_page_0", kr.dravevel.neonote2022.R.layout.item_search_result_page);
      sKeys.put("layout/item_search_result_page_alias_0", kr.dravevel.neonote2022.R.layout.item_search_result_page_alias);
      sKeys.put("layout/item_search_result_tag_0", kr.dravevel.neonote2022.R.layout.item_search_result_tag);
      sKeys.put("layout/item_search_tag_page_0", kr.dravevel.neonote2022.R.layout.item_search_tag_page);
      // Listed in the same layout-name order as the other tables, after item_search_tag_page.
      sKeys.put("layout/item_searching_pen_0", kr.dravevel.neonote2022.R.layout.item_searching_pen);
      sKeys.put("layout/item_setting_pen_0", kr.dravevel.neonote2022.R.layout.item_setting_pen);
      sKeys.put("layout/item_setting_pen_auto_power_off_time_0", kr.dravevel.neonote2022.R.layout.item_setting_pen_auto_power_off_time);
      sKeys.put("layout/item_setting_pen_color_0", kr.dravevel.neonote2022.R.layout.item_setting_pen_color);
      sKeys.put("layout/item_setting_pen_image_0", kr.dravevel.neonote2022.R.layout.item_setting_pen_image);
      sKeys.put("layout/item_setting_pen_thickness_0", kr.dravevel.neonote2022.R.layout.item_setting_pen_thickness);
      sKeys.put("layout/item_setting_theme_0", kr.dravevel.neonote2022.R.layout.item_setting_theme);
      sKeys.put("layout/item_tag_0", kr.dravevel.neonote2022.R.layout.item_tag);
      sKeys.put("layout/item_thickness_floating_0", kr.dravevel.neonote2022.R.layout.item_thickness_floating);
      sKeys.put("layout/item_timeline_0", kr.dravevel.neonote2022.R.layout.item_timeline);
      sKeys.put("layout/section_notebook_dummy_bottom_0", kr.dravevel.neonote2022.R.layout.section_notebook_dummy_bottom);
      sKeys.put("layout/section_notebook_type1_0", kr.dravevel.neonote2022.R.layout.section_notebook_type1);
      sKeys.put("layout/section_notebook_type_swich_0", kr.dravevel.neonote2022.R.layout.section_notebook_type_swich);
      sKeys.put("layout/section_timeline_type1_0", kr.dravevel.neonote2022.R.layout.section_timeline_type1);
      sKeys.put("layout/section_timeline_type_swich_0", kr.dravevel.neonote2022.R.layout.section_timeline_type_swich);
      sKeys.put("layout/view_connected_pen_0", kr.dravevel.neonote2022.R.layout.view_connected_pen);
      // The key keeps the digits of view_loading01 and adds "_0", as in the switch case for 87.
      sKeys.put("layout/view_loading01_0", kr.dravevel.neonote2022.R.layout.view_loading01);
      sKeys.put("layout/view_rounded_bottom_sheet_type_switch_0", kr.dravevel.neonote2022.R.layout.view_rounded_bottom_sheet_type_switch);
      sKeys.put("layout/view_searching_pen_0", kr.dravevel.neonote2022.R.layout.view_searching_pen);
      sKeys.put("layout/view_searching_pen_progress_0", kr.dravevel.neonote2022.R.layout.view_searching_pen_progress);
      sKeys.put("layout/view_separate_menu_0", kr.dravevel.neonote2022.R.layout.view_separate_menu);
      // The last of the 92 puts. Each layout that has a case in getDataBinder also has exactly one
      // tag here.
      sKeys.put("layout/view_splash_bg_0", kr.dravevel.neonote2022.R.layout.view_splash_bg);
    }
  }
}
